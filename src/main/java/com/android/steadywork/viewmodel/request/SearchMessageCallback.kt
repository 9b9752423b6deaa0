/*
 * Turns a message-search result into the row beans of a search list and hands them to the caller's
 * IUIKitCallback. It takes a Pair of a total count and a SearchMessageBean list, the shape
 * SearchMessagesCallback passes on. It reads the message infos of the first bean and builds one
 * SearchDataBean per message, or one per matching file element. Rows collect in
 * viewModel.searchDataBeanList, which is shared state: a non-paged search clears it first, and a
 * paged search appends to what earlier pages left there. Every path, error or empty result
 * included, ends in exactly one callback to the caller with that list or with the error.
 */
package com.android.steadywork.viewmodel.request

import android.text.TextUtils
import android.util.Pair

import com.android.steadywork.R
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.message.FileElement
import com.im.imsdk.message.MessageBaseElement
import com.im.imsdk.message.RichTextElement
import com.im.imsdk.message.ShareEmailElement
import com.im.imsdk.message.ShareNoticeElement
import com.im.imsdk.message.TextAtElement
import com.im.imsdk.message.TextElement
import com.im.imsdk.v1.V2TIMMessage
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuisearch.bean.MessageInfo
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchMessageBean
import com.tencent.qcloud.tuikit.tuisearch.util.TUISearchLog
import com.tencent.qcloud.tuikit.tuisearch.util.TUISearchUtils

import java.util.Locale

import me.hgj.jetpackmvvm.base.appContext

/**
 * 搜索消息回调
 */
class SearchMessageCallback(
    private val isGetByPage: Boolean,
    private val viewModel: RequestMessageViewModel,
    private val callback: IUIKitCallback<List<SearchDataBean>>,
    private val keywordList: List<String>?,
    private val conversationKey: ConversationKey?,
    private val messageTypeList: List<Int>?
) : IUIKitCallback<Any> {
    override fun onError(
        module: String,
        code: Int,
        errMsg: String
    ) {
        // Logs the failure and, for a non-paged search, drops the previous rows before passing
        // module, code and errMsg on unchanged.
        TUISearchLog.e(viewModel.TAG, "searchMessages code = $code, desc = $errMsg")
        if (!isGetByPage) {
            viewModel.searchDataBeanList.clear()
        }
        TUISearchUtils.callbackOnError(
            callback,
            module,
            code,
            errMsg
        )
    }

    /**
     * Unchecked cast to the Pair shape; the typed overload below does all the work, so anything
     * passed here must be that Pair or null.
     */
    override fun onSuccess(data: Any?) {
        onSuccess(data as Pair<Int, List<SearchMessageBean>>?)
    }

    fun onSuccess(data: Pair<Int, List<SearchMessageBean>>?) {
        // A null data leaves items null, which sends control to the final else branch and reports
        // the current list.
        var items: List<SearchMessageBean?>? = null
        var totalCount: Int?
        if (data != null) {
            items = data.second
        }
        if (data != null) {
            totalCount = data.first
        }
        // Clearing happens before any row is built, so a fresh search never mixes its rows with
        // those of an earlier search.
        if (!isGetByPage) {
            viewModel.searchDataBeanList.clear()
        }

        if (items != null&& !items.isEmpty()){
            // Only the first SearchMessageBean is read; any further beans in the list are ignored.
            val searchMessageBean = items[0]
            var messageInfoList: List<MessageInfo>? = null
            if (searchMessageBean != null) {
                messageInfoList = searchMessageBean.getMessageInfoList()
            }
            // With no matching messages the current list is reported: empty for a fresh search,
            // the earlier pages for a paged one.
            if (messageInfoList == null || messageInfoList.isEmpty()) {
                TUISearchUtils.callbackOnSuccess(callback, viewModel.searchDataBeanList)
                return
            }
            if (messageInfoList != null && !messageInfoList.isEmpty()) {
                // Only the first keyword is used, lowercased with Locale.ROOT so matching ignores
                // case the same way on every device locale; for example "Report" becomes "report"
                // and matches a file named "Q3_REPORT.pdf" once that is lowercased too. A null
                // keyword list gives an empty keyword, which selects the no-keyword branches
                // below.
                val keyword = keywordList?.get(0)?.lowercase(Locale.ROOT) ?: ""

                for (info in messageInfoList) {
                    val bean = SearchDataBean()
                    // Rows whose conversation has that exact group id get groupType 11; other rows
                    // keep the bean's default.
                    if(conversationKey?.groupId=="FileTransferAssistant"){
                        bean.groupType = 11
                    }
                    var title: String? = null
                    var iconPath: String? = null
                    // The title falls back through friendRemark, nameCard and nickName to groupId;
                    // for example, an empty remark and a nameCard of "Ann" give "Ann". The same
                    // value is used as nickName.
                    if (!TextUtils.isEmpty(info.friendRemark)) {
                        title = info.friendRemark
                    } else if (!TextUtils.isEmpty(info.nameCard)) {
                        title = info.nameCard
                    } else if (!TextUtils.isEmpty(info.nickName)) {
                        title = info.nickName
                    } else{
                        title = info.groupId
                    }
                    iconPath = info.faceUrl
                    bean.title = title
                    bean.nickName = title
                    bean.iconPath = iconPath
                    bean.userID = info.fromUser
                    bean.groupID = info.groupId
                    bean.tenantId=info.timMessage.myTenantId
                    bean.iconPath = info.faceUrl
                    // True only when messageTypeList includes 0; a null list counts as false.
                    val containsText = messageTypeList?.contains(0)?:false
                    // Messages with more than one element go through the element-by-element
                    // handling; single-element messages use viewModel.getMessageText in the else
                    // branch.
                    if (info.timMessage.message.messageBaseElements.size > 1) {
                        var hasFile = false
                        for (element in info.timMessage.message.messageBaseElements) {
                            if (element is FileElement) {
                                hasFile = true
                                break
                            }
                        }
                        // Without type 0 requested, a multi-element message is kept only if it
                        // holds at least one FileElement.
                        if (!containsText && !hasFile) {
                            continue
                        }
                        // No keyword: with type 0 the message gives one row built from its first
                        // element only; without it, each FileElement gets its own row.
                        if (TextUtils.isEmpty(keyword)) {
                            if (containsText) {
                                val element: MessageBaseElement =
                                    info.timMessage.message.messageBaseElements[0]
                                if (element is TextElement) {
                                    bean.subTitle = element.textContent
                                } else if (element is TextAtElement) {
                                    bean.subTitle = element.atTextContent
                                } else if (element is FileElement) {
                                    // elemType 6 selects the R.string.file_extra prefix; otherwise
                                    // the name is wrapped in brackets, so "a.pdf" gives "[a.pdf]".
                                    if (info.timMessage.elemType == 6) {
                                        bean.subTitle =
                                            appContext.getString(R.string.file_extra) + element.fileName
                                    } else {
                                        bean.subTitle =
                                            "[" + element.fileName + "]"
                                    }
                                    bean.setFileName(element.fileName)
                                    bean.fileSize = element.fileSize
                                }
                                bean.locateTimMessage = info.timMessage
                                viewModel.searchDataBeanList.add(bean)
                            } else {
                                // Walking the indices in reverse adds file rows last element
                                // first; for elements [text, a.pdf, b.pdf] the rows come out
                                // b.pdf, then a.pdf.
                                for (j in info.timMessage.message.messageBaseElements.indices.reversed()) {
                                    val element: MessageBaseElement =
                                        info.timMessage.message.messageBaseElements[j]
                                    if (element is FileElement) {
                                        val fileElement = SearchDataBean()
                                        fileElement.title = title
                                        fileElement.iconPath = iconPath
                                        fileElement.userID = info.fromUser
                                        fileElement.groupID = info.groupId
                                        fileElement.iconPath = info.faceUrl
                                        if (info.timMessage.elemType == 6) {
                                            fileElement.subTitle =
                                                appContext.getString(R.string.file_extra) + element.fileName
                                        } else {
                                            fileElement.subTitle =
                                                "[" + element.fileName + "]"
                                        }
                                        fileElement.setFileName(element.fileName)
                                        fileElement.fileSize = element.fileSize
                                        // locateTimMessage for a file row is a new message holding
                                        // only this element, with the original timestamp as both
                                        // server and client time, instead of the full source
                                        // message.
                                        val v2TIMMessage = V2TIMMessage()
                                        v2TIMMessage.message.serverTime =
                                            info.timMessage.message.timestamp
                                        v2TIMMessage.message.clientTime =
                                            info.timMessage.message.timestamp
                                        v2TIMMessage.message.messageBaseElements.add(element)
                                        fileElement.locateTimMessage = v2TIMMessage
                                        viewModel.searchDataBeanList.add(fileElement)
                                    }
                                }
                            }
                        } else {
                            if (containsText) {
                                // For these originalMessageType values, the subtitle is one string
                                // built from every element, and matching runs on the concatenated
                                // text and file names rather than on each element alone.
                                if (info.timMessage.message.originalMessageType==24||info.timMessage.message.originalMessageType==8||info.timMessage.message.originalMessageType==7||info.timMessage.message.originalMessageType==48){
                                    var title=StringBuilder()
                                    var fileNames=StringBuilder()
                                    for (element in info.timMessage.message.messageBaseElements){
                                        // Types 1, 6, 11 and 12 are cast to TextElement,
                                        // FileElement and TextAtElement as shown, so an element
                                        // whose elementType disagrees with its class would throw
                                        // here; types 3 and 5 add a fixed resource string, and
                                        // other types add nothing.
                                        when(element.elementType){
                                            3->{
                                                title.append(appContext.getString(R.string.picture_extra))
                                            }
                                            5->{
                                                title.append(appContext.getString(R.string.video_extra))
                                            }
                                            1->{
                                                val textElement = element as TextElement
                                                title.append(textElement.textContent)
                                                fileNames.append(textElement.textContent)
                                            }
                                            6->{
                                                if (info.timMessage.elemType == 6) {
                                                    title.append(appContext.getString(R.string.file_extra))
                                                    val fileElement = element as FileElement
                                                    title.append(fileElement.fileName )
                                                    fileNames.append(fileElement.fileName)
                                                }else{
                                                    val fileElement = element as FileElement
                                                    title.append("[" + fileElement.fileName + "]")
                                                    fileNames.append(fileElement.fileName)
                                                }
                                            }
                                            11->{
                                                title.append((element as TextAtElement).atTextContent)
                                            }
                                            12->{
                                                title.append((element as TextAtElement).atTextContent)
                                            }
                                            else->{

                                            }
                                        }
                                    }
                                        // Example: elements [text "Plan", file "Q3.pdf"] with
                                        // elemType other than 6 and keyword "q3" give fileNames
                                        // "PlanQ3.pdf", lowercased "planq3.pdf", which contains
                                        // "q3", so the subtitle becomes "Plan[Q3.pdf]".
                                        var text=fileNames.toString()
                                        val textContent=text?.lowercase(Locale.ROOT)
                                        if (textContent?.contains(keyword)!!) {
                                            bean.subTitle=title.toString()
                                        }

                                }else{
                                    // Otherwise, the first text, at-text or file element whose
                                    // lowercased content contains the keyword sets the subtitle
                                    // and ends the scan; a file match here always uses the
                                    // file_extra prefix, whatever elemType is.
                                    for (j in info.timMessage.message.messageBaseElements.indices) {
                                        val element: MessageBaseElement =
                                            info.timMessage.message.messageBaseElements[j]
                                        if (element is TextElement) {
                                            val textElement = element
                                            val textContent =
                                                textElement.textContent.lowercase(Locale.ROOT)
                                            if (textContent.contains(keyword)) {
                                                bean.subTitle = textElement.textContent
                                                break
                                            }
                                        } else if (element is TextAtElement) {
                                            val atTextElement = element
                                            val atTextContent =
                                                atTextElement.atTextContent.lowercase(Locale.ROOT)
                                            if (atTextContent.contains(keyword)) {
                                                bean.subTitle = atTextElement.atTextContent
                                                break
                                            }
                                        } else if (element is FileElement) {
                                            val fileElement = element
                                            val fileNameContent =
                                                fileElement.fileName.lowercase(Locale.ROOT)
                                            if (fileNameContent.contains(keyword)) {
                                                bean.subTitle =
                                                    appContext.getString(R.string.file_extra) + fileElement.fileName
                                                bean.setFileName(fileElement.fileName)
                                                bean.fileSize = fileElement.fileSize
                                                break
                                            }
                                        }
                                    }
                                }
                                // One row per message is added on this text path, holding the
                                // whole original message for locating.
                                bean.locateTimMessage = info.timMessage
                                viewModel.searchDataBeanList.add(bean)

                            }else{
                                // Keyword without type 0: each FileElement whose lowercased name
                                // contains the keyword becomes its own row, in reverse element
                                // order, with the tenant id copied from the source message.
                                for (j in info.timMessage.message.messageBaseElements.indices.reversed()) {
                                    val element: MessageBaseElement =info.timMessage.message.messageBaseElements[j]
                                    if (element is FileElement) {
                                        val fileElement = element
                                        val fileNames =fileElement.fileName.lowercase(Locale.ROOT)
                                        if (fileNames.contains(keyword)) {
                                            val subBean = SearchDataBean()
                                            subBean.title = title
                                            subBean.iconPath = iconPath
                                            subBean.userID = info.fromUser
                                            subBean.groupID = info.groupId
                                            subBean.tenantId = info.timMessage.myTenantId
                                            subBean.iconPath = info.faceUrl
                                            subBean.subTitle =
                                                appContext.getString(R.string.file_extra) + fileElement.fileName
                                            subBean.setFileName(fileElement.fileName)
                                            subBean.fileSize = fileElement.fileSize
                                            val v2TIMMessage = V2TIMMessage()
                                            v2TIMMessage.message.serverTime =
                                                info.timMessage.message.timestamp
                                            v2TIMMessage.message.clientTime =
                                                info.timMessage.message.timestamp
                                            v2TIMMessage.message.messageBaseElements.add(element)
                                            subBean.locateTimMessage = v2TIMMessage
                                            viewModel.searchDataBeanList.add(subBean)
                                        }
                                    }
                                }
                            }

                        }
                    } else {
                        // A single-element message becomes a row only when that element is one of
                        // the six listed kinds; any other kind is dropped.
                        val element: MessageBaseElement =
                            info.timMessage.message.messageBaseElements[0]
                        if (element is TextElement || element is TextAtElement
                            || element is FileElement
                            || element is ShareNoticeElement
                            || element is ShareEmailElement
                            || element is RichTextElement
                        ) {

                            bean.subTitle = viewModel.getMessageText(info)
                            bean.locateTimMessage = info.timMessage
                            viewModel.searchDataBeanList.add(bean)
                        }
                    }
                }
                // Reports the whole accumulated list, earlier pages included when paging, not only
                // the rows added by this call.
                TUISearchUtils.callbackOnSuccess(callback, viewModel.searchDataBeanList)
            }
    }else{
            // An absent or empty result still reports the current list, so a fresh search yields
            // an empty list and a paged search keeps its earlier rows.
            TUISearchLog.i(
                viewModel.TAG,
                "searchMessages searchMessageBeanList is empty"
            )
            TUISearchUtils.callbackOnSuccess(callback, viewModel.searchDataBeanList)
        }
    }
}
