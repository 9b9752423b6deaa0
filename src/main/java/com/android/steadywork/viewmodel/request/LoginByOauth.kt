/*
 * Builds a multipart third-party login request from an optional avatar part and five text fields
 * from LoginByOauthReq, sends both, and returns the token response.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.TokenBean
import com.android.steadywork.data.model.bean.req.LoginByOauthReq

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import java.util.LinkedHashMap

import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 第三方登錄接口
 */
suspend fun RequestLoginRegisterViewModel.loginByOauth(avatarFile: RequestBody?, loginByOauthReq: LoginByOauthReq): ApiResponse<TokenBean?> {
    // A null avatarFile gives a null part, so no avatar is sent; otherwise the part is named
    // avatar with a fixed file name.
    val imagePart : MultipartBody.Part? = avatarFile?.let {
        MultipartBody.Part.createFormData("avatar", "steady_user_header", it)
    }
    // Each field becomes a UTF-8 plain-text body keyed by its form name, and LinkedHashMap keeps
    // them in insertion order.
    val hashMap = LinkedHashMap<String, RequestBody>()
    hashMap["openId"] = loginByOauthReq.openId.toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())
    hashMap["phoneNo"] = loginByOauthReq.phoneNo.toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())
    hashMap["areaCode"] = loginByOauthReq.areaCode.toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())
    // loginType and registerChannel are turned into text with toString() before wrapping.
    hashMap["loginType"] = loginByOauthReq.loginType.toString().toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())
    hashMap["registerChannel"] = loginByOauthReq.registerChannel.toString().toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())

    return getApiService().loginByOauth(imagePart, hashMap)
}
