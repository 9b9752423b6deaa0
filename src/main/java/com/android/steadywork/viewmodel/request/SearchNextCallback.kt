/*
 * Continues a position-by-position search. Each callback receives one step's results, appends
 * their message infos to the shared list, and calls RequestMessageViewModel.searchNext for the
 * next position. The shared list and the outer callback are handed along the chain unchanged. An
 * error goes straight to the outer callback, and searchNext is not called again.
 */
package com.android.steadywork.viewmodel.request

import android.util.Pair
import com.im.imsdk.conversation.ConversationKey
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuisearch.bean.MessageInfo
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchMessageBean
import com.tencent.qcloud.tuikit.tuisearch.util.TUISearchUtils

class SearchNextCallback(
    private val position: Int,
    private val messages: MutableList<MessageInfo>,
    private val keys: List<ConversationKey>,
    private val callBack: IUIKitCallback<Pair<Int, List<SearchMessageBean>>>,
    private val viewModel: RequestMessageViewModel,
    private val keywordList: List<String>?,
    private val messageTypeList: List<Int>?,
    private val index: Int
) : IUIKitCallback<Pair<Int, List<SearchMessageBean>>> {

    override fun onError(module: String, errCode: Int, errMsg: String) {
        TUISearchUtils.callbackOnError(callBack, module, errCode, errMsg)
    }

    /**
     * A null pair, list or bean adds nothing, but the chain still moves on to the next position.
     */
    override fun onSuccess(pair: Pair<Int, List<SearchMessageBean>>?) {
        pair?.second?.forEach { bean ->
            bean?.messageInfoList?.let(messages::addAll)
        }
        // Passes the same messages list with position + 1, so results from every step build up in
        // one list.
        RequestMessageViewModel.searchNext(
            keys,
            callBack,
            messages,
            viewModel,
            keywordList,
            messageTypeList,
            index,
            position + 1
        )
    }
}
