/*
 * Adapts the IM SDK's message-search callback to the UI kit callback. A successful result is
 * converted into SearchMessageBeans and delivered as a Pair of total count and beans, while errors
 * are logged and passed on.
 */
package com.android.steadywork.viewmodel.request

import android.util.Pair

import com.im.imsdk.v1.V2TIMMessageSearchResult
import com.im.imsdk.v1.V2TIMValueCallback
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBeanUtil
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchMessageBean
import com.tencent.qcloud.tuikit.tuisearch.util.TUISearchLog
import com.tencent.qcloud.tuikit.tuisearch.util.TUISearchUtils

/**
 * 搜索消息回调
 */
class SearchMessagesCallback(
    private val callBack: IUIKitCallback<Pair<Int, List<SearchMessageBean>>>,
    private val viewModel: RequestMessageViewModel
) : V2TIMValueCallback<V2TIMMessageSearchResult> {
    override fun onError(
        code: Int,
        desc: String
    ) {
        TUISearchLog.e(viewModel.TAG, "searchMessages code = $code, desc = $desc")
        // The view model's TAG is passed as the module argument of the error.
        TUISearchUtils.callbackOnError(callBack,viewModel.TAG, code, desc)
    }

    override fun onSuccess(result: V2TIMMessageSearchResult?) {
        // A null result passes null to the converter and gives a null total count in the Pair.
        val searchMessageBeanList =
            SearchDataBeanUtil.convertSearchResultItems2SearchMessageBeans(
                result?.messageSearchResultItems
            )
        TUISearchUtils.callbackOnSuccess(callBack,
            Pair(
                result?.totalCount,
                searchMessageBeanList
            )
        )
    }
}
