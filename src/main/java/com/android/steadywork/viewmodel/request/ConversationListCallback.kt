/*
 * Bridges an IM SDK conversation query to a UI kit callback: the SDK calls either onError or
 * onSuccess, and each path forwards its outcome to callBack through TUISearchUtils.
 */
package com.android.steadywork.viewmodel.request

import com.im.imsdk.v1.V2TIMConversation
import com.im.imsdk.v1.V2TIMValueCallback
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuisearch.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuisearch.util.ConversationUtils
import com.tencent.qcloud.tuikit.tuisearch.util.TUISearchLog
import com.tencent.qcloud.tuikit.tuisearch.util.TUISearchUtils

class ConversationListCallback(
    private val callBack: IUIKitCallback<MutableList<ConversationInfo?>?>,
    private val model: RequestMessageViewModel
) : V2TIMValueCallback<List<V2TIMConversation>> {

    /**
     * Logs the failure under model's TAG, then passes the same code and description on to
     * callBack.
     */
    override fun onError(code: Int, desc: String) {
        TUISearchLog.e(model.TAG,"getConversation code = $code, desc = $desc")
        TUISearchUtils.callbackOnError(callBack, code, desc)
    }

    /**
     * The nullable list goes straight to ConversationUtils, which turns it into ConversationInfo
     * items.
     */
    override fun onSuccess(conversations: List<V2TIMConversation>?) {
        val result = ConversationUtils.convertV2TIMConversationList(conversations)
        TUISearchUtils.callbackOnSuccess(callBack, result)
    }
}
