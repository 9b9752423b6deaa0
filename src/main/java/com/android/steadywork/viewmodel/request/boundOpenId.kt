/*
 * Packs openId, which may be null, and loginType into a BoundOpenidReq for the boundOpenid API
 * call.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.req.BoundOpenidReq

suspend fun boundOpenId(openId: String?, loginType: Int) = getApiService().boundOpenid(BoundOpenidReq(openId,loginType))
