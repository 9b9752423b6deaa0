/*
 * Handles one page of message search results by collapsing the matches into one entry per
 * conversation, then fetching conversation details and choosing a subtitle for each entry. The
 * state lives on the view model: a key set for deduplication, the accumulated entry list, and a
 * map from conversation id to its search hit. All three are cleared when page 0 arrives, so later
 * pages append to them. onSuccess gathers the new conversation keys and asks the view model for
 * their ConversationInfo. Its nested callback builds the entries, sets subtitles, drops entries
 * whose subtitle stays empty, merges file-transfer-assistant results and reports the whole
 * accumulated list. Errors from either stage go to the caller's callback.
 */
package com.android.steadywork.viewmodel.request

import android.text.TextUtils
import android.util.Pair
import com.android.steadywork.R
import com.android.steadywork.app.util.ShareNoticeTitleUtil
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.message.FileElement
import com.im.imsdk.message.ShareEmailElement
import com.im.imsdk.message.ShareNoticeElement
import com.im.imsdk.message.TextAtElement
import com.im.imsdk.message.TextElement
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuisearch.TUISearchService
import com.tencent.qcloud.tuikit.tuisearch.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchMessageBean
import com.tencent.qcloud.tuikit.tuisearch.util.TUISearchUtils
import java.util.ArrayList
import java.util.Locale
import me.hgj.jetpackmvvm.base.appContext

/**
 * Turns a page of message search results into conversation search entries with a matching subtitle.
 */
class SearchConversationCallback(
    private val pageIndex: Int,
    private val viewModel: RequestMessageViewModel,
    private val callback: IUIKitCallback<List<SearchDataBean>>,
    private val messageTypeList: List<Int>?,
    private val keywordList: List<String>
) :
    IUIKitCallback<Any?> {

    /**
     * Expects data to be a Pair of the total match count and the page's SearchMessageBean list.
     * Null data gives no beans and a null total, so only the page-0 reset happens before an empty
     * conversation lookup.
     */
    override fun onSuccess(data: Any?) {
        val searchResult = data as Pair<Int, List<SearchMessageBean>>?
        val searchBeanList = searchResult?.second
        val totalCount: Int? = searchResult?.first
        // Page 0 starts a fresh search, so the shared state is wiped. Later pages keep it, so
        // conversations already seen are skipped and their entries are retained.
        if (pageIndex == 0) {
            viewModel.conversationSearchKeySet.clear()
            viewModel.conversationSearchDataBeans.clear()
            viewModel.msgCountInConversationMap.clear()
            // Only page 0 can end early, with an error, when nothing matched. A null total does
            // not trigger this.
            if (totalCount == 0) {
                TUISearchUtils.callbackOnError(callback, -1, "search conversation , total count is 0")
                return
            }
        }
        val conversationIDList: MutableList<ConversationKey> = ArrayList()
        if (searchBeanList != null) {
            for (searchBean in searchBeanList) {
                // Skips conversations that became entries on an earlier page. The key set is only
                // updated in the nested callback, so ids repeated within this page are each added,
                // and the map keeps the last bean.
                if (viewModel.conversationSearchKeySet.contains(searchBean?.conversationKey?.conversationId)) {
                    continue
                }
                if (searchBean == null) {
                    continue
                }
                conversationIDList.add(searchBean.conversationKey)
                // Stores the bean by conversation id so the nested callback can look up its
                // message count and first matching message.
                viewModel.msgCountInConversationMap[searchBean.conversationKey.conversationId] = searchBean
            }
        }
        // Conversation details arrive through this callback. All subtitle work and the final
        // notification to the caller happen inside it.
        viewModel.getConversationList(conversationIDList,
            object : IUIKitCallback<List<ConversationInfo>?> {
                override fun onSuccess(timConversationResult: List<ConversationInfo>?) {
                    if (timConversationResult != null) {
                        for (info in timConversationResult) {
                            // Builds one entry per returned conversation. A null info yields a
                            // tenant and group type of 0 and null ids.
                            val dataBean = SearchDataBean()
                            dataBean.groupID = info?.groupId
                            dataBean.tenantId = info?.tenantId ?: 0
                            dataBean.groupType = info?.groupType ?: 0
                            dataBean.userID = info?.leadId
                            dataBean.setIconPath(info?.iconPath)
                            dataBean.setTitle(info?.title)
                            if (info != null) {
                                dataBean.groupType = info.groupType
                            } else {
                                dataBean.groupType = 0
                            }
                            viewModel.conversationSearchDataBeans.add(dataBean)
                            // Adds the entry's string key to the shared set so later pages skip
                            // this conversation.
                            viewModel.conversationSearchKeySet.add(dataBean.conversationStringKey)
                        }
                    }
                    if (viewModel.conversationSearchDataBeans.size > 0) {
                        // Revisits every accumulated entry, including those from earlier pages, by
                        // looking up its conversationStringKey in the map filled above.
                        for (i in 0 until viewModel.conversationSearchDataBeans.size) {
                            val searchBean =
                                viewModel.msgCountInConversationMap[viewModel.conversationSearchDataBeans[i].conversationStringKey]
                            // A single matching message gives a subtitle taken from that message
                            // and sets subTextMatch to 1. Several matches give a count instead.
                            // Entries with no bean or a count of 0 are left untouched here.
                            if (searchBean != null && searchBean.messageCount == 1) {
                                viewModel.conversationSearchDataBeans[i].subTextMatch = 1
                                if (searchBean.messageInfoList.size > 0) {
                                    val locationMsg = searchBean.messageInfoList[0]
                                    // checkText is true only when the requested message types
                                    // include 0. A null type list counts as false.
                                    val checkText = messageTypeList?.contains(0) ?: false

                                    // Messages with more than one element get a subtitle matched
                                    // against the keyword. Single-element messages use the view
                                    // model's plain message text.
                                    if (locationMsg.timMessage.message.messageBaseElements.size > 1) {
                                        // Only the first keyword is used. It is lowercased with
                                        // Locale.ROOT, so matching ignores case regardless of the
                                        // device locale. A missing or null keyword becomes empty,
                                        // which lets the first eligible element win.
                                        var keyword = if (keywordList.isNotEmpty()) {
                                            val keyword = keywordList[0]
                                            keyword ?: ""
                                        } else {
                                            ""
                                        }
                                        keyword = keyword.lowercase(Locale.ROOT)
                                        if (checkText) {
                                            val size =
                                                locationMsg.timMessage.message.messageBaseElements.size
                                            // The first text, at-text, share-notice or share-email
                                            // element whose text contains the keyword becomes the
                                            // subtitle. Other element types are passed over. For
                                            // example, keyword "foo" matches the text "Hello FOO",
                                            // so the subtitle is "Hello FOO".
                                            for (index in 0 until size) {
                                                val message =
                                                    locationMsg.timMessage.message.messageBaseElements[index]
                                                if (message is TextElement) {
                                                    if (!TextUtils.isEmpty(keyword)) {
                                                        if (!message.textContent.lowercase(Locale.ROOT)
                                                                .contains(keyword)
                                                        ) {
                                                            continue
                                                        }
                                                    }
                                                    viewModel.conversationSearchDataBeans[i].subTitle =
                                                        message.textContent
                                                    break
                                                } else if (message is TextAtElement) {
                                                    if (!TextUtils.isEmpty(keyword)) {
                                                        if (!message.atTextContent.lowercase(Locale.ROOT)
                                                                .contains(keyword)
                                                        ) {
                                                            continue
                                                        }
                                                    }
                                                    viewModel.conversationSearchDataBeans[i].subTitle =
                                                        message.atTextContent
                                                    break
                                                } else if (message is ShareNoticeElement) {
                                                    // Notice and email subtitles get a localized prefix
                                                    // from resources. The notice is matched on its
                                                    // resolved content. The email is matched on title
                                                    // but shown through showTitle().
                                                    val content = ShareNoticeTitleUtil.resolve(message)
                                                    if (!TextUtils.isEmpty(keyword)) {
                                                        if (!content.lowercase(Locale.ROOT)
                                                                .contains(keyword)
                                                        ) {
                                                            continue
                                                        }
                                                    }
                                                    viewModel.conversationSearchDataBeans[i].subTitle =
                                                        appContext.getString(R.string.notice) + content
                                                    break
                                                } else if (message is ShareEmailElement) {
                                                    if (!TextUtils.isEmpty(keyword)) {
                                                        if (!message.title.lowercase(Locale.ROOT)
                                                                .contains(keyword)
                                                        ) {
                                                            continue
                                                        }
                                                    }
                                                    viewModel.conversationSearchDataBeans[i].subTitle =
                                                        appContext.getString(R.string.email) + message.showTitle()
                                                    break
                                                }
                                            }
                                        } else if (locationMsg.timMessage.message.originalMessageType == 24
                                            || locationMsg.timMessage.message.originalMessageType == 8
                                            || locationMsg.timMessage.message.originalMessageType == 7
                                        ) {
                                            // Joins the elements into one preview; only text and file names are matched
                                            val contentBuilder = StringBuilder()
                                            // contentBuilder is the displayed preview, which
                                            // includes labels for files, videos and pictures.
                                            // sbContent is the text tested for the keyword. For
                                            // example, a text "report" followed by a file "q1.pdf"
                                            // gives the preview "report" plus the file label plus
                                            // "q1.pdf", and the match text "reportq1.pdf".
                                            val sbContent = StringBuilder()
                                            val size =
                                                locationMsg.timMessage.message.messageBaseElements.size
                                            for (j in 0 until size) {
                                                val mBase =
                                                    locationMsg.timMessage.message.messageBaseElements[j]
                                                // Each element is cast according to its elementType,
                                                // so a listed type code must belong to the cast
                                                // class. Unlisted types add nothing.
                                                when (mBase.elementType) {
                                                    1 -> {
                                                        contentBuilder.append((mBase as TextElement).textContent)
                                                        sbContent.append(mBase.textContent)
                                                    }
                                                    // At-text contributes to the preview only, so it
                                                    // cannot make the keyword match.
                                                    11, 12 -> contentBuilder.append(
                                                        (mBase as TextAtElement).atTextContent
                                                    )
                                                    6 -> {
                                                        contentBuilder.append(appContext.getString(R.string.file_extra))
                                                        contentBuilder.append((mBase as FileElement).fileName)
                                                        sbContent.append((mBase).fileName)
                                                    }
                                                    5 -> contentBuilder.append(appContext.getString(R.string.video_extra))
                                                    3 -> contentBuilder.append(appContext.getString(R.string.picture_extra))
                                                }
                                            }
                                            // If the match text lacks the keyword, the subtitle
                                            // stays empty and the file fallback below gets a
                                            // chance.
                                            if (sbContent.toString()
                                                    .lowercase(Locale.ROOT).contains(keyword)
                                            ) {
                                                viewModel.conversationSearchDataBeans[i].subTitle =
                                                    contentBuilder.toString()
                                            }
                                        }
                                        // Fallback for both multi-element branches: the first file
                                        // element whose name contains the keyword is shown with
                                        // the file label. With an empty keyword, any file element
                                        // qualifies.
                                        if (TextUtils.isEmpty(viewModel.conversationSearchDataBeans[i].subTitle)) {
                                            val size =
                                                locationMsg.timMessage.message.messageBaseElements.size
                                            for (index in 0 until size) {
                                                val mBase =
                                                    locationMsg.timMessage.message.messageBaseElements[index]
                                                if (mBase is FileElement) {
                                                    if (!TextUtils.isEmpty(keyword)) {
                                                        if (!mBase.fileName.lowercase(Locale.ROOT)
                                                                .contains(keyword)
                                                        ) {
                                                            continue
                                                        }
                                                    }
                                                    viewModel.conversationSearchDataBeans[i].subTitle =
                                                        appContext.getString(R.string.file_extra) + mBase.fileName
                                                    break
                                                }
                                            }
                                        }
                                    } else {
                                        // Single-element messages take the view model's text for
                                        // the message, with no keyword check.
                                        viewModel.conversationSearchDataBeans[i].subTitle =
                                            viewModel.getMessageText(searchBean.messageInfoList[0])
                                    }
                                    // Stores the matched message so the entry can locate it.
                                    // SearchDataBeanComparator orders entries by this message's
                                    // timestamp.
                                    viewModel.conversationSearchDataBeans[i].locateTimMessage =
                                        searchBean.messageInfoList[0].timMessage
                                } else {
                                    // With no message info the subtitle is empty, so the cleanup
                                    // pass below removes this entry.
                                    viewModel.conversationSearchDataBeans[i].subTitle = ""
                                    viewModel.conversationSearchDataBeans[i].locateTimMessage = null
                                }
                                // Refines the entry from the conversation manager's conversation,
                                // looked up by userID and tenant. Group type 0 replaces userID
                                // with leadId. Group type 1 sets groupName and uses the userID as
                                // groupID.
                                if (viewModel.msgCountInConversationMap.containsKey(viewModel.conversationSearchDataBeans[i].conversationStringKey)) {
                                    val userId = viewModel.conversationSearchDataBeans[i].userID
                                    val tenantId =
                                        viewModel.conversationSearchDataBeans[i].tenantId
                                    if (userId != null) {
                                        val conversationInfo = ConversationManager.getInstance()
                                            .getConversation(userId, tenantId)
                                        if (conversationInfo != null) {
                                            viewModel.conversationSearchDataBeans[i].groupType =
                                                conversationInfo.groupType
                                            if (conversationInfo.groupType == 0) {
                                                viewModel.conversationSearchDataBeans[i].userID =
                                                    conversationInfo.leadId
                                            } else if (conversationInfo.groupType == 1) {
                                                viewModel.conversationSearchDataBeans[i].groupName =
                                                    conversationInfo.groupName
                                                viewModel.conversationSearchDataBeans[i].groupID =
                                                    userId
                                            }
                                        }
                                    }
                                }
                            } else if (searchBean != null && searchBean.messageCount > 1) {
                                // Several matches: the subtitle is the resource string formatted
                                // with the count, so 3 matches fill the placeholder with 3.
                                // subTextMatch is set to 0.
                                val subTitle = TUISearchService.getAppContext().getString(R.string.conversation_search_more_records)
                                viewModel.conversationSearchDataBeans[i].subTitle = String.format(subTitle, searchBean.messageCount)
                                viewModel.conversationSearchDataBeans[i].subTextMatch = 0
                                // Applies the same conversation-manager refinement as the
                                // single-match path.
                                val userId = viewModel.conversationSearchDataBeans[i].userID
                                val tenantId = viewModel.conversationSearchDataBeans[i].tenantId
                                if (userId != null) {
                                    val conversationInfo = ConversationManager.getInstance()
                                        .getConversation(userId, tenantId)
                                    if (conversationInfo != null) {
                                        viewModel.conversationSearchDataBeans[i].groupType = conversationInfo.groupType
                                        if (conversationInfo.groupType == 0) {
                                            viewModel.conversationSearchDataBeans[i].userID =
                                                conversationInfo.leadId
                                        } else if (conversationInfo.groupType == 1) {
                                            viewModel.conversationSearchDataBeans[i].groupName = conversationInfo.groupName
                                            viewModel.conversationSearchDataBeans[i].groupID = userId
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Entries without a subtitle are collected first and removed afterwards, so
                    // the list is not modified while it is being iterated. This drops
                    // conversations where no element matched the keyword.
                    val removeLists: MutableList<SearchDataBean> = ArrayList()
                    for (searchDataBean in viewModel.conversationSearchDataBeans) {
                        if (TextUtils.isEmpty(searchDataBean.subTitle)) {
                            removeLists.add(searchDataBean)
                        }
                    }
                    viewModel.conversationSearchDataBeans.removeAll(removeLists)
                    // File-transfer-assistant results are merged after filtering. The caller then
                    // receives the full list accumulated across pages, not just this page's
                    // additions.
                    viewModel.mergeFileTransferAssistantResults()
                    TUISearchUtils.callbackOnSuccess(
                        callback,
                        viewModel.conversationSearchDataBeans
                    )
                }

                // A failure of the conversation lookup is forwarded unchanged. Entries and keys
                // recorded so far stay in the shared state.
                override fun onError(module: String, code: Int, desc: String) {
                    TUISearchUtils.callbackOnError(callback, module, code, desc)
                }
            })
    }

    /**
     * A failure of the message search itself is forwarded unchanged, and the shared state is not
     * reset.
     */
    override fun onError(module: String, code: Int, desc: String) {
        TUISearchUtils.callbackOnError(callback, module, code, desc)
    }
}
