/*
 * Runs the message-centre network requests and the app-wide search over local contacts, channels,
 * groups and chat messages. Network calls go through `request`, which posts a `ResultState` into
 * one of the `UnPeekLiveData` fields. Keyword search reads local databases synchronously and
 * builds one flat `searchResultList`, with a header item before each section. It then starts an
 * asynchronous IM-SDK message search and appends a conversation section before calling back.
 * Message hits are grouped per conversation, named through `getConversationList`, and the
 * file-transfer-assistant conversations are searched in turn by `searchNext` and folded into one
 * row keyed `"FileTransferAssistant"` with tenant 0.
 */
package com.android.steadywork.viewmodel.request

import android.text.TextUtils
import android.util.Pair
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.db.ContactUserDbController
import com.android.steadywork.app.db.ExternalFriendDbController
import com.android.steadywork.app.db.SGroupsDbController
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.SWContactsFilterTool
import com.android.steadywork.app.util.ShareNoticeTitleUtil
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.data.model.MessageCountBean
import com.android.steadywork.data.model.bean.SearchResultHeaderBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.message.SystemMessageResponse
import com.android.steadywork.data.model.enums.SearchType
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.android.steadywork.ui.adapter.message.MultiSearchResultItem
import com.im.imsdk.appExt.FileTransferAssistantManager
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.message.TextAtElement
import com.im.imsdk.v1.V2TIMConversation
import com.im.imsdk.v1.V2TIMManager
import com.im.imsdk.v1.V2TIMMessageSearchParam
import com.im.imsdk.v1.V2TIMValueCallback
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuicore.util.PinyinUtil
import com.tencent.qcloud.tuikit.tuisearch.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuisearch.bean.MessageInfo
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchMessageBean
import com.tencent.qcloud.tuikit.tuisearch.util.TUISearchLog
import com.tencent.qcloud.tuikit.tuisearch.util.TUISearchUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestMessageViewModel : BaseViewModel() {

    /**
     * Log tag for every `TUISearchLog` call in this class.
     */
    val TAG = "RequestMessageViewModel"
    /**
     * Page size handed to `searchLocalMessages` for every page. Because it is a `var`, a caller
     * can change it between pages.
     */
    var CONVERSATION_MESSAGE_PAGE_SIZE = 10

    /**
     * 获取系统消息数据
     */
    var getSystemMessageResult = UnPeekLiveData<ResultState<SystemMessageResponse>>()

    /**
     * 提交系统消息返回数据
     */
    var postSystemMessageResult = UnPeekLiveData<ResultState<Any>>()

    var readSystemMessageResult = UnPeekLiveData<ResultState<Any>>()

    /** 会话消息中高级搜索的关键字 */
    val conversationSearchKeySet: MutableSet<String> = mutableSetOf()

    /** 会话消息分组数据 */
    internal val conversationSearchDataBeans: MutableList<SearchDataBean> = mutableListOf()

    /** 会话消息数量集合 */
    internal val msgCountInConversationMap: MutableMap<String, SearchMessageBean> = hashMapOf()

    /**
     * Shared output of both keyword searches. It is cleared at the start of each search, and this
     * same instance is handed to the callback, so the next search empties what an earlier caller
     * received.
     */
    private var searchResultList: MutableList<MultiSearchResultItem> = mutableListOf()

    /** 会话消息数据 */
    internal val searchDataBeanList: MutableList<SearchDataBean> = mutableListOf()

    /** 获取消息数量 */
    var getMessageCountResult = UnPeekLiveData<ResultState<MessageCountBean>>()


    /**
     * Runs `GetMessageCountRequest` through jetpackmvvm's `request` with no loading dialog, and
     * posts success or failure into `getMessageCountResult`.
     */
    fun getMessageCount() {
        request({ GetMessageCountRequest()() }, getMessageCountResult, false, "")
    }

    /**
     * 获取系统消息
     */
    fun getSystemMessage(id: Int, page: Int, messageReadType: Int) {
        // Passes the id, page and read-type filter straight to `GetSystemMessageRequest`. The
        // outcome lands in `getSystemMessageResult`.
        request({ GetSystemMessageRequest(id, page, messageReadType)() }, getSystemMessageResult, false, "")
    }

    fun postSystemMessage(ids: List<Long>, type: Int) {
        // The ids are copied into a mutable list because that is the list type
        // `PostSystemMessageRequest` is built with.
        request({ PostSystemMessageRequest(ids.toMutableList(), type)() }, postSystemMessageResult, false, "")
    }

    // 按消息元素类型拼接用于展示的文本
    fun getMessageText(info: MessageInfo?): String {
        // The base text is empty for a null info or `elemType` 9. For `elemType` 12, the first
        // base element is cast to `TextAtElement` and its at-text is used, which throws if that
        // text is null. Any other type casts `extra` to `String`, which throws if `extra` holds
        // another type.
        var text = if (info != null && info.timMessage.elemType != 9) {
            if (info.timMessage.elemType == 12) {
                (info.timMessage.message.messageBaseElements[0] as TextAtElement).atTextContent!!
            } else {
                info.extra as String
            }
        } else {
            ""
        }
        // The checks below each append to the base text for one element type. Only the last one
        // returns early, so at most one of them applies to a given message.
        if (info != null && info.timMessage.elemType == 6) {
            text += info.timMessage.fileElem.fileName
        }
        if (info != null && info.timMessage.elemType == 55) {
            // The prefix is the localized notice label in square brackets. The title goes through
            // `ShareNoticeTitleUtil` with its per-language contents. For example, a base text "hi"
            // gives "hi[<notice label>]<resolved title>".
            text += "[" + App.instance.getString(R.string.notice) + "]" +
                    ShareNoticeTitleUtil.resolve(
                        info.timMessage.shareNoticeElem.title,
                        info.timMessage.shareNoticeElem.languageContents
                    )
        }
        if (info != null && info.timMessage.elemType == 56) {
            text += "[" + App.instance.getString(R.string.email) + "]" + info.timMessage.shareEmailElem.title
        }
        // For `elemType` 61, the rich-text body is appended to the base text and returned
        // directly.
        if (info != null && info.timMessage.elemType == 61) {
            return text + info.timMessage.richTextElem.text
        }
        return text
    }

    /**
     * Fetches the given conversations from the SDK and turns each into a `ConversationInfo` with a
     * string key. This key must match `ConversationKey.conversationId`, because
     * `searchConversation` and `searchMessage` look up their per-conversation hits with it.
     */
    fun getConversationList(
        conversationKeyList: List<ConversationKey?>?,
        callBack: IUIKitCallback<List<ConversationInfo>?>
    ) {
        V2TIMManager.getConversationManager()
            .getConversationList(conversationKeyList, object : V2TIMValueCallback<ArrayList<V2TIMConversation?>?> {
                // A null list still reports success, with an empty result.
                override fun onSuccess(v2TIMConversations: ArrayList<V2TIMConversation?>?) {
                    val conversationInfoList: MutableList<ConversationInfo> = ArrayList()
                    if (v2TIMConversations != null) {
                        for (v2TIMConversation in v2TIMConversations) {
                            // The `!!` means a null entry in the SDK list throws here. If the
                            // builder returns null, that conversation is left out.
                            val conversationInfo = ConversationInfo.Builder()
                                .builderV2TIMConversation(v2TIMConversation!!)
                                .build()
                            if (conversationInfo != null) {
                                // If the SDK gives no `conversationID`, a key is composed as id,
                                // then underscore, then `tenantId`. The group id is used when
                                // present, otherwise the user id. For example, group "g1" with
                                // tenant 3 gives "g1_3".
                                if (!TextUtils.isEmpty(v2TIMConversation.conversationID)) {
                                    conversationInfo.conversationStringKey = v2TIMConversation.conversationID
                                } else {
                                    val groupId = v2TIMConversation.groupID
                                    if (groupId != null) {
                                        conversationInfo.conversationStringKey =
                                            v2TIMConversation.groupID + "_" + v2TIMConversation.tenantId
                                    } else {
                                        conversationInfo.conversationStringKey =
                                            v2TIMConversation.userID + "_" + v2TIMConversation.tenantId
                                    }
                                }
                                conversationInfoList.add(conversationInfo)
                            }
                        }
                    }
                    TUISearchUtils.callbackOnSuccess(callBack, conversationInfoList)
                }

                // SDK errors are forwarded to the caller unchanged.
                override fun onError(error: Int, desc: String) {
                    TUISearchUtils.callbackOnError(callBack, error, desc)
                }
            })
    }


    /**
     * Collects the keys of every conversation that belongs to the file transfer assistant. Keys
     * come from `FileTransferAssistantManager` first, then from the groups `SGroupManager` lists.
     */
    private fun fileTransferAssistantConversationKeys(): List<ConversationKey> {
        val conversations = FileTransferAssistantManager.getConversations()
            .map { it.conversationKey }
        // Blank group ids are dropped. So is the merged placeholder id, which keeps the
        // placeholder from routing back into its own merged search. `distinctBy` keeps the first
        // key for each `conversationId`, so a conversation found by both sources is searched once.
        return (conversations + SGroupManager.getFileTransferAssistant()
            .map { ConversationKey(it.groupId, it.tenantId) })
            .filter { !it.groupId.isNullOrEmpty() && it.groupId != "FileTransferAssistant" }
            .distinctBy { it.conversationId }
    }

    // 将文件传输助手的多个会话结果合并为一条
    internal fun mergeFileTransferAssistantResults() {
        // Rows with `groupType` 11 are the ones folded together; the merged row is given the same
        // `groupType`. With no such rows, the list is left untouched.
        val fileResults = conversationSearchDataBeans.filter { it.groupType == 11 }
        if (fileResults.isEmpty()) return

        // Hit counts are summed per row from `msgCountInConversationMap`, and a row with no entry
        // adds 0. For example, rows with 2 and 1 hits give 3, so the subtitle becomes the "more
        // records" text with 3.
        val messageCount = fileResults.sumOf { msgCountInConversationMap[it.conversationStringKey]?.messageCount ?: 0 }
        // The merged row carries the placeholder group id and tenant 0. These are exactly the
        // values `searchMessages` and `searchFiles` check to expand back into all file-assistant
        // conversations.
        val first = SearchDataBean().apply {
            groupID = "FileTransferAssistant"
            tenantId = 0
            groupType = 11
            title = appContext.getString(R.string.file_transfer_assistant)
            subTitle =
                if (messageCount == 1) fileResults.first().subTitle else appContext.getString(R.string.conversation_search_more_records, messageCount)
            subTextMatch = if (messageCount == 1) 1 else 0
        }
        // The index is read before removal, so the merged row takes the place of the first file
        // row. For example, [A, F1, B, F2] gives index 1, then [A, B], then [A, merged, B].
        val index = conversationSearchDataBeans.indexOf(fileResults.first())
        conversationSearchDataBeans.removeAll(fileResults.toSet())
        conversationSearchDataBeans.add(index, first)
    }

    private fun searchMergedFileTransferAssistant(
        keywordList: List<String?>?,
        messageTypeList: List<Int?>?,
        index: Int,
        callback: IUIKitCallback<Pair<Int, List<SearchMessageBean>>>
    ) {
        // Starts the sequential walk at position 0 with an empty accumulator for the collected
        // messages.
        searchNext(fileTransferAssistantConversationKeys(), callback, mutableListOf(), this, keywordList, messageTypeList, index, 0)
    }

    private fun searchMessages(
        keywordList: List<String?>?,
        messageTypeList: List<Int?>?,
        conversationKey: ConversationKey?,
        index: Int,
        callback: IUIKitCallback<Pair<Int, List<SearchMessageBean>>>
    ) {
        // The merged placeholder key is not a real conversation. It is expanded into every
        // file-assistant conversation instead of being sent to the SDK.
        if (conversationKey?.groupId == "FileTransferAssistant" && conversationKey.tenantId == 0) {
            searchMergedFileTransferAssistant(keywordList, messageTypeList, index, callback)
            return
        }
        // The same page size and page index apply to every search. Leaving `conversationKey` unset
        // when it is null makes the search unscoped, which is how the global conversation search
        // runs.
        val param = V2TIMMessageSearchParam()
        param.keywordList = keywordList
        param.messageTypeList = messageTypeList
        param.pageSize = CONVERSATION_MESSAGE_PAGE_SIZE
        param.pageIndex = index
        if (conversationKey != null) {
            param.conversationKey = conversationKey
        }
        V2TIMManager.getMessageManager()
            .searchLocalMessages(param, SearchMessagesCallback(callback, this))
    }

    private fun searchSelfCreateChannels(keyword: String): List<SGroupInfoBean> {
        // Delegates to the groups database, which does the matching against the keyword.
        return SGroupsDbController.get().searchMySelfCreateSubscription(keyword)
    }

    //搜索联系人与外部好友
    private fun searchContacts(keyword: String, noTeam: Boolean): MutableList<ContactUserBean> {
        val contactUserBeans = mutableListOf<ContactUserBean>()
        // The IM ids of users in `userInfoMap` are collected here. A contact whose id is in this
        // set is excluded when `noTeam` is set.
        val allUserImIdList = appViewModel.userInfoMap.value?.values?.map { it.imUserId }
        val myTenantIdList = appViewModel.getMyTenantIdList()
        ContactUserDbController.get().searchAll(myTenantIdList).forEach {
            // Even though `searchAll` takes the tenant list, each row's `myTenantId` is checked
            // again, and rows outside it are skipped.
            if (!myTenantIdList.contains(it.myTenantId)) return@forEach
            // A contact matches when the keyword is a substring of its nickname or alias, or when
            // `PinyinUtil` matches it against either field.
            if (it.nickName.contains(keyword) || it.userAlias.contains(keyword) || PinyinUtil.match(keyword, it.nickName) || PinyinUtil.match(keyword, it.userAlias)) {
                // A match is kept only when `noTeam` is true and `userInfoMap` is loaded and lacks
                // this IM id. A null map makes the comparison with `false` fail, so nothing is
                // added.
                if (noTeam && allUserImIdList?.contains(it.imUserId) == false) {
                    contactUserBeans.add(it)
                }
            }
        }
        ExternalFriendDbController.get().searchAll(myTenantIdList).forEach {
            // External entries are considered only while `isFriend` is set. They are not filtered
            // by `myTenantId`.
            if (!it.isFriend) return@forEach
            if (it.nickName.contains(keyword) || it.userAlias.contains(keyword) || PinyinUtil.match(keyword, it.nickName) || PinyinUtil.match(keyword, it.userAlias)) {
                if (noTeam && allUserImIdList?.contains(it.imUserId) == false) {
                    contactUserBeans.add(it)
                }
            }
        }
        return contactUserBeans
    }

    //搜索客服群
    private fun searchCustomerService(keyword: String): MutableList<SGroupInfoBean> {
        val groups = mutableListOf<SGroupInfoBean>()
        SGroupsDbController.get().getAllByGroupType(6).forEach {
            if (it.groupName.contains(keyword) || PinyinUtil.match(keyword, it.groupName)) {
                groups.add(it)
            }
        }
        return groups
    }

    //获取当前组织群
    private fun searchGroups(keyword: String): MutableList<SGroupInfoBean> {
        val groups = mutableListOf<SGroupInfoBean>()
        // Groups with `groupType` 1 are matched by substring or pinyin on the group name. Results
        // come back in database order; callers sort them if needed.
        SGroupsDbController.get().getAllByGroupType(1).forEach {
            if (it.groupName.contains(keyword) || PinyinUtil.match(keyword, it.groupName)) {
                groups.add(it)
            }
        }
        return groups
    }

    //搜索会话消息
    private fun searchConversation(
        searchKeywordList: List<String?>?,
        messageTypeList: List<Int?>?,
        index: Int,
        callback: IUIKitCallback<List<SearchDataBean>>
    ) {
        // A null or empty keyword list returns without ever invoking `callback`.
        if (!searchKeywordList.isNullOrEmpty()) {
            searchMessages(searchKeywordList, messageTypeList, null, index,
                object : IUIKitCallback<Pair<Int, List<SearchMessageBean>>> {
                    override fun onSuccess(data: Pair<Int, List<SearchMessageBean>>?) {
                        val searchMessageBeanList = data?.second
                        // A page after the first is filtered and appended to `searchDataBeanList`,
                        // and the whole accumulated list is returned. An empty later page returns
                        // without calling back.
                        if (index > 0) {
                            if (searchMessageBeanList == null || searchMessageBeanList.isEmpty()) {
                                return
                            }
                            for (msgBean in searchMessageBeanList) {
                                var totalCount = msgBean.messageCount
                                for (msgInfo in msgBean.messageInfoList) {
                                    // When the first keyword is non-empty, each hidden message
                                    // subtracts one from the conversation's count. For example, a
                                    // count of 3 with two hidden hits leaves 1, so the row is
                                    // kept; with three hidden it drops to 0 and the row is
                                    // skipped.
                                    if (!TextUtils.isEmpty(searchKeywordList[0]) && msgInfo.shouldHide) {
                                        totalCount--
                                    }
                                }
                                if (totalCount >= 1) {
                                    val searchDataBean = getSearchDataBean(msgBean)
                                    searchDataBeanList.add(searchDataBean)
                                }
                            }
                            val fullData = Pair(data!!.first, searchDataBeanList)
                            TUISearchUtils.callbackOnSuccess(callback, fullData.second)
                            return
                        }
                        // On the first page with no hits, the shared `searchDataBeanList` is
                        // reported as it stands.
                        if (searchMessageBeanList == null || searchMessageBeanList.isEmpty()) {
                            TUISearchUtils.callbackOnSuccess(callback, searchDataBeanList)
                            return
                        }
                        // The grouped list is reset only here, on a first page that has hits. The
                        // map is filled before the names are fetched, so the async reply can look
                        // each conversation up.
                        conversationSearchDataBeans.clear()
                        for (searchMessageBean in searchMessageBeanList) {
                            msgCountInConversationMap[searchMessageBean.conversationKey.conversationId] = searchMessageBean
                        }
                        getConversationList(searchMessageBeanList.map { it.conversationKey }, object : IUIKitCallback<List<ConversationInfo>?> {
                            override fun onSuccess(data: List<ConversationInfo>?) {
                                if (data == null || data.isEmpty()) {
                                    TUISearchLog.v(TAG, "getConversationList data is null")
                                    mergeFileTransferAssistantResults()
                                    TUISearchUtils.callbackOnSuccess(callback, conversationSearchDataBeans)
                                    return
                                }
                                for (conversationInfo in data) {
                                    if (TextUtils.isEmpty(conversationInfo.conversationStringKey)) {
                                        continue
                                    }
                                    // The map lookup relies on `conversationStringKey` equalling
                                    // the `conversationId` used as the map key. A miss passes
                                    // null, and `getSearchDataBean` throws on it.
                                    val searchDataBean = getSearchDataBean(msgCountInConversationMap[conversationInfo.conversationStringKey])
                                    searchDataBean.faceUrl = conversationInfo.iconUrlList
                                    searchDataBean.title = conversationInfo.conversationName
                                    searchDataBean.conversationId = conversationInfo.conversationStringKey
                                    // The hit's row is drawn by the chat's kind, a 1:1 chat as its other user.
                                    searchDataBean.groupType = conversationInfo.groupType
                                    searchDataBean.userID = conversationInfo.leadId
                                    conversationSearchDataBeans.add(searchDataBean)
                                }
                                // File-assistant rows are folded only after every conversation row
                                // has been added, so the merged count and position cover all of
                                // them.
                                mergeFileTransferAssistantResults()
                                TUISearchUtils.callbackOnSuccess(callback, conversationSearchDataBeans)
                            }

                            override fun onError(module: String?, errorCode: Int, errorMsg: String?) {
                                TUISearchLog.e(TAG, "getConversationList error: errorCode = $errorCode errorMsg = $errorMsg")
                                TUISearchUtils.callbackOnError(callback, errorCode, errorMsg)
                            }
                        }
                        )
                    }

                    // Takes the tenant and group from the first message, so the bean must be
                    // non-null with a non-empty message list. A count above 1 shows the "more
                    // records" text, for example with 4. A single hit shows its text content, and
                    // `subTextMatch` is 1 only in that case.
                    fun getSearchDataBean(searchMessageBean: SearchMessageBean?): SearchDataBean {
                        val searchDataBean = SearchDataBean()
                        searchDataBean.tenantId = searchMessageBean!!.messageInfoList[0].timMessage.myTenantId
                        searchDataBean.groupID = searchMessageBean.messageInfoList[0].timMessage.message.groupKey.groupId
                        if (searchMessageBean.messageCount > 1) {
                            val moreRecords: String = appContext.getString(R.string.conversation_search_more_records, searchMessageBean.messageCount)
                            searchDataBean.subTitle = moreRecords
                            searchDataBean.subTextMatch = 0
                        } else {
                            searchDataBean.subTitle = searchMessageBean.messageInfoList[0].timMessage.message.textElement.textContent
                            searchDataBean.subTextMatch = 1
                        }
                        return searchDataBean
                    }

                    override fun onError(module: String?, errorCode: Int, errorMsg: String?) {
                        TUISearchLog.e(TAG, "searchByKeyword searchMessages onError: errorCode = $errorCode errorMsg = $errorMsg")
                        TUISearchUtils.callbackOnError(callback, errorCode, errorMsg)
                    }
                })
        }
    }

    /**
     * Resolves the merged placeholder into all file-assistant conversation keys, and any other key
     * into a one-item list. The collection then runs on `Dispatchers.IO`, with the `withContext`
     * scope passed to `collectFileSearchResults`.
     */
    suspend fun searchFiles(
        keyword: String,
        key: ConversationKey
    ): List<SearchDataBean> {
        val conversationKeys = if (key.groupId == "FileTransferAssistant" && key.tenantId == 0) {
            fileTransferAssistantConversationKeys()
        } else {
            listOf(key)
        }
        return withContext(Dispatchers.IO) {
            collectFileSearchResults(this, conversationKeys, keyword)
        }
    }

    /**
     * Receives the flat list of header and result items once a keyword search has finished.
     */
    interface SearchByKeywordCallBack {
        fun callback(list: List<MultiSearchResultItem>)
    }

    //通过关键字进行搜索
    fun searchByKeyword(keyword: String, messageTypeList: List<Int?>, callback: SearchByKeywordCallBack) {
        searchResultList.clear()
        // Contacts are searched with `noTeam` true, so users in `userInfoMap` are excluded.
        var contacts = searchContacts(keyword, true)
        // 加入文件传输助手
        val personFileAssistantGroup = appViewModel.personFileAssistantGroup
        // The personal file assistant is offered as a contact when its group name contains the
        // keyword; pinyin is not checked here. The user info from `getMyUserInfo(0)` is given the
        // group's avatar and name and put first.
        if (personFileAssistantGroup != null && personFileAssistantGroup.groupName.contains(keyword)) {
            val personFileAssistant = appViewModel.getMyUserInfo(0)
            if (personFileAssistant != null) {
                personFileAssistant.avatar = personFileAssistantGroup.groupAvatar
                personFileAssistant.nickName = personFileAssistantGroup.groupName
                contacts.add(0, personFileAssistant)
            }
        }
        // The loop walks backwards so that `removeAt(i)` only shifts entries already visited. For
        // example, removing index 3 of 5 leaves indices 0 to 2 unchanged.
        for (i in contacts.indices.reversed()) {
            val item = contacts[i]
            // 离职员工不参与以下过滤
            if (item.workStatus == WorkStatusEnum.LeaveOffice.type) {
                continue
            }
            // 去除屏蔽的好友
            if (item.tenantId > 0) {
                // The filter tool's map is keyed by tenant id. An entry is treated as the set of
                // user ids to hide, and a null entry hides nobody.
                val removeUserIds = SWContactsFilterTool.getInstance().setSearchRemoveUserIds[item.tenantId] as Set<Long>?
                if (removeUserIds != null && removeUserIds.contains(item.userId)) {
                    contacts.removeAt(i)
                    continue
                }
            }
            // 没有群组的用户直接删除
            if (item.tenantId > 0 && TextUtils.isEmpty(item.imGroupId)) {
                contacts.removeAt(i)
            }
        }

        if (contacts.isNotEmpty()) {
            // The first sort key puts names whose uppercased `toPinyin` form starts with a letter
            // (`false`) before all others (`true`), including empty names. Within each half,
            // entries are ordered by that uppercased pinyin text, and empty names use "*".
            contacts = contacts.sortedWith(
                compareBy(
                    { if (TextUtils.isEmpty(it.showName)) true else StrUtil.toPinyin(it.showName).uppercase().firstOrNull()?.isLetter() != true },
                    { if (TextUtils.isEmpty(it.showName)) "*" else StrUtil.toPinyin(it.showName).uppercase() }
                )
            ).toMutableList()

            // Each section begins with a header item carrying -99 and a `SearchResultHeaderBean`
            // with the section id and its size. The rows that follow use the same section id as
            // their item type.
            val headResultItem = MultiSearchResultItem(-99, SearchResultHeaderBean(1, contacts.size), true)
            searchResultList.add(headResultItem)
            contacts.forEach {
                val resultItem = MultiSearchResultItem(1, it, false)
                searchResultList.add(resultItem)
            }
        }

        // Channels are groups of `groupType` 7. They are sorted with the same rule as contacts and
        // listed as section 2.
        var channels = searchChannels(keyword)
        if (channels.isNotEmpty()) {
            channels = channels.sortedWith(
                compareBy(
                    { if (TextUtils.isEmpty(it.groupName)) true else StrUtil.toPinyin(it.groupName).uppercase().firstOrNull()?.isLetter() != true },
                    { if (TextUtils.isEmpty(it.groupName)) "*" else StrUtil.toPinyin(it.groupName).uppercase() }
                )
            ).toMutableList()

            val headResultItem = MultiSearchResultItem(-99, SearchResultHeaderBean(2, channels.size), true)
            searchResultList.add(headResultItem)
            channels.forEach {
                val resultItem = MultiSearchResultItem(2, it, false)
                searchResultList.add(resultItem)
            }
        }

        // Groups come from `searchGroups` and form section 3, sorted the same way.
        var groups = searchGroups(keyword)
        if (groups.isNotEmpty()) {
            groups = groups.sortedWith(
                compareBy(
                    { if (TextUtils.isEmpty(it.groupName)) true else StrUtil.toPinyin(it.groupName).uppercase().firstOrNull()?.isLetter() != true },
                    { if (TextUtils.isEmpty(it.groupName)) "*" else StrUtil.toPinyin(it.groupName).uppercase() }
                )
            ).toMutableList()

            val headResultItem = MultiSearchResultItem(-99, SearchResultHeaderBean(3, groups.size), true)
            searchResultList.add(headResultItem)
            groups.forEach {
                val resultItem = MultiSearchResultItem(3, it, false)
                searchResultList.add(resultItem)
            }
        }
        // Message hits are searched on page 0 with the single keyword. Their rows form section 5,
        // sorted by conversation title with the same pinyin rule.
        searchConversation(listOf(keyword), messageTypeList, 0, object : IUIKitCallback<List<SearchDataBean>> {
            override fun onSuccess(searchDataBeanList: List<SearchDataBean>?) {
                if (!searchDataBeanList.isNullOrEmpty()) {
                    val searchDataBeanListSort = searchDataBeanList.toMutableList().sortedWith(
                        compareBy(
                            { if (TextUtils.isEmpty(it.title)) true else StrUtil.toPinyin(it.title).uppercase().firstOrNull()?.isLetter() != true },
                            { if (TextUtils.isEmpty(it.title)) "*" else StrUtil.toPinyin(it.title).uppercase() }
                        )
                    )
                    searchResultList.add(
                        MultiSearchResultItem(
                            -99,
                            SearchResultHeaderBean(5, searchDataBeanListSort.size),
                            true
                        )
                    )
                    searchDataBeanListSort.forEach {
                        searchResultList.add(MultiSearchResultItem(5, it, false))
                    }
                }
                callback.callback(searchResultList)
            }

            // On error, the caller still receives the contact, channel and group sections gathered
            // so far.
            override fun onError(module: String?, code: Int, desc: String?) {
                callback.callback(searchResultList)
            }
        })
    }

    /**
     * 新建群聊 搜索联系人 群组
     */
    fun searchFriendAndGroupAndSelfCreateChannelByKeyword(keyword: String, type: Int, noTeam: Boolean, callback: SearchByKeywordCallBack) {
        searchResultList.clear()
        // `GROUP` skips contacts, and `FRIEND` returns right after them. Any other type gets
        // contacts, then self-created channels, then groups.
        if (type != SearchType.GROUP.type) {
            val contacts = searchContacts(keyword, noTeam)
            if (contacts.isNotEmpty()) {
                val headResultItem = MultiSearchResultItem(-99, SearchResultHeaderBean(1, contacts.size), true)
                searchResultList.add(headResultItem)
                contacts.forEach {
                    val resultItem = MultiSearchResultItem(1, it, false)
                    searchResultList.add(resultItem)
                }
            }
            if (type == SearchType.FRIEND.type) {
                callback.callback(searchResultList)
                return
            }
        }
        //已经创建的频道
        val selfCreateChannels = searchSelfCreateChannels(keyword)
        if (selfCreateChannels.isNotEmpty()) {
            val headResultItem = MultiSearchResultItem(-99, SearchResultHeaderBean(2, selfCreateChannels.size), true)
            searchResultList.add(headResultItem)
            selfCreateChannels.forEach {
                val resultItem = MultiSearchResultItem(2, it, false)
                searchResultList.add(resultItem)
            }
        }
        //组织群
        val groups = searchGroups(keyword)
        if (groups.isNotEmpty()) {
            val headResultItem = MultiSearchResultItem(-99, SearchResultHeaderBean(3, groups.size), true)
            searchResultList.add(headResultItem)
            groups.forEach {
                val resultItem = MultiSearchResultItem(3, it, false)
                searchResultList.add(resultItem)
            }
        }
        callback.callback(searchResultList)
    }

    /**
     * Same matching as `searchGroups`, but over groups with `groupType` 7.
     */
    private fun searchChannels(keyword: String): MutableList<SGroupInfoBean> {

        val subscriptionList = mutableListOf<SGroupInfoBean>()
        SGroupsDbController.get().getAllByGroupType(7).forEach {
            if (it.groupName.contains(keyword) || PinyinUtil.match(keyword, it.groupName)) {
                subscriptionList.add(it)
            }
        }
        return subscriptionList
    }

    /**
     * 会话 chat_group
     */
    fun searchMessage(keywordList: List<String?>?, messageTypeList: List<Int?>?, conversationKey: ConversationKey?,
                      index: Int, callback: IUIKitCallback<List<SearchDataBean>?>) {
        TUISearchLog.d(TAG, "searchMessage() index = $index")
        // In one chat each hit is a row of its own (its sender, words and time).
        if (conversationKey != null) {
            // The unchecked casts let `SearchMessageCallback` serve as the pair-typed callback
            // `searchMessages` expects. It is told whether this is a later page and receives the
            // non-null keywords and types.
            @Suppress("UNCHECKED_CAST")
            return searchMessages(keywordList, messageTypeList, conversationKey, index, SearchMessageCallback(index > 0, this, callback as IUIKitCallback<List<SearchDataBean>>,
                keywordList?.filterNotNull(), conversationKey, messageTypeList?.filterNotNull()) as IUIKitCallback<Pair<Int, List<SearchMessageBean>>>)
        }
        // Without a conversation key, this is the same unscoped, grouped-per-conversation search
        // as `searchConversation`. The difference is that the keyword list may be null here.
        searchMessages(keywordList, messageTypeList, conversationKey, index,
            object : IUIKitCallback<Pair<Int, List<SearchMessageBean>>> {
                override fun onSuccess(
                    data: Pair<Int, List<SearchMessageBean>>?
                ) {
                    val searchMessageBeanList = data?.second
                    if (index > 0) {
                        if (searchMessageBeanList == null || searchMessageBeanList.isEmpty()) {
                            return
                        }
                        for (msgBean in searchMessageBeanList) {
                            var totalCount = msgBean.messageCount
                            for (msgInfo in msgBean.messageInfoList) {
                                // As in `searchConversation`, hidden hits count against the total
                                // only when the first keyword is non-empty. A conversation whose
                                // total drops below 1 gets no row.
                                if (!TextUtils.isEmpty(keywordList?.get(0)) && msgInfo.shouldHide) {
                                    totalCount--
                                }
                            }
                            if (totalCount < 1) {
                                continue
                            }
                            val searchDataBean = getSearchDataBean(msgBean)
                            searchDataBeanList.add(searchDataBean)
                        }
                        val fullData = Pair(data!!.first, searchDataBeanList)
                        TUISearchUtils.callbackOnSuccess(callback, fullData.second)
                    } else {
                        if (searchMessageBeanList == null || searchMessageBeanList.isEmpty()) {
                            TUISearchUtils.callbackOnSuccess(callback, searchDataBeanList)
                            return
                        }
                        // The grouped list is reset and the count map filled before the async name
                        // lookup, because that lookup reads the map by `conversationStringKey`.
                        conversationSearchDataBeans.clear()
                        for (searchMessageBean in searchMessageBeanList) {
                            msgCountInConversationMap[searchMessageBean.conversationKey.conversationId] = searchMessageBean
                        }
                        getConversationList(searchMessageBeanList.map { it.conversationKey },
                            object : IUIKitCallback<List<ConversationInfo>?> {
                                override fun onSuccess(
                                    data: List<ConversationInfo>?
                                ) {
                                    if (data == null || data.isEmpty()) {
                                        TUISearchLog.v(TAG, "getConversationList data is null")
                                        mergeFileTransferAssistantResults()
                                        TUISearchUtils.callbackOnSuccess(callback, conversationSearchDataBeans)
                                        return
                                    }
                                    for (conversationInfo in data) {
                                        if (TextUtils.isEmpty(conversationInfo.conversationStringKey)) {
                                            continue
                                        }
                                        // A conversation whose string key has no map entry passes
                                        // null here, and the `!!` in `getSearchDataBean` throws.
                                        val searchDataBean =
                                            getSearchDataBean(msgCountInConversationMap[conversationInfo.conversationStringKey])
                                        searchDataBean.faceUrl = conversationInfo.iconUrlList
                                        searchDataBean.title = conversationInfo.conversationName
                                        searchDataBean.conversationId = conversationInfo.conversationStringKey
                                        searchDataBean.groupType = conversationInfo.groupType
                                        searchDataBean.userID = conversationInfo.leadId
                                        conversationSearchDataBeans.add(searchDataBean)
                                    }
                                    // File-assistant rows are merged into one row before the list
                                    // is returned, just as in `searchConversation`.
                                    mergeFileTransferAssistantResults()
                                    TUISearchUtils.callbackOnSuccess(callback, conversationSearchDataBeans)
                                }

                                override fun onError(
                                    module: String?,
                                    errorCode: Int,
                                    errorMsg: String?
                                ) {
                                    TUISearchLog.e(
                                        TAG,
                                        "getConversationList error: errorCode = $errorCode errorMsg = $errorMsg"
                                    )
                                    TUISearchUtils.callbackOnError(
                                        callback,
                                        errorCode,
                                        errorMsg
                                    )
                                }
                            }
                        )
                    }
                }

                // The bean must be non-null with at least one message, because tenant, group and
                // single-hit text are all read from message 0.
                fun getSearchDataBean(searchMessageBean: SearchMessageBean?): SearchDataBean {
                    val searchDataBean = SearchDataBean()
                    searchDataBean.tenantId =
                        searchMessageBean!!.messageInfoList[0].timMessage.myTenantId
                    searchDataBean.groupID =
                        searchMessageBean.messageInfoList[0].timMessage.message.groupKey.groupId
                    if (searchMessageBean.messageCount > 1) {
                        val moreRecords: String =
                            appContext.getString(R.string.conversation_search_more_records, searchMessageBean.messageCount)
                        searchDataBean.subTitle = moreRecords
                        searchDataBean.subTextMatch = 0
                    } else {
                        searchDataBean.subTitle =
                            searchMessageBean.messageInfoList[0].timMessage.message.textElement.textContent
                        searchDataBean.subTextMatch = 1
                    }
                    return searchDataBean
                }

                override fun onError(
                    module: String?,
                    errorCode: Int,
                    errorMsg: String?
                ) {
                    TUISearchLog.e(
                        TAG,
                        "searchByKeyword searchMessages onError: errorCode = $errorCode errorMsg = $errorMsg"
                    )
                    TUISearchUtils.callbackOnError(callback, errorCode, errorMsg)
                }
            }
        )
    }

    companion object {
        // 依次搜索文件传输助手的各个会话，全部完成后合并为一条结果
        internal fun searchNext(
            conversationKeys: List<ConversationKey>,
            callback: IUIKitCallback<Pair<Int, List<SearchMessageBean>>>,
            items: MutableList<MessageInfo>,
            model: RequestMessageViewModel,
            keywordList: List<String?>?,
            messageTypeList: List<Int?>?,
            index: Int,
            position: Int
        ) {
            // Once all positions are done, the hits are wrapped in one bean under the placeholder
            // key, and the pair's first value is the total. For example, keys [k1, k2] where k1
            // gives 3 messages and k2 fails produce one bean with 3 messages and a count of 3. An
            // empty key list reports a bean with none at once.
            if (position == conversationKeys.size) {
                val messageBean = SearchMessageBean()
                messageBean.conversationKey = ConversationKey("FileTransferAssistant", 0)
                // Messages from different conversations are interleaved by timestamp, newest
                // first.
                messageBean.messageInfoList = items.sortedByDescending { it.timMessage.message.timestamp }
                messageBean.messageCount = items.size
                TUISearchUtils.callbackOnSuccess(callback, Pair(items.size, listOf(messageBean)))
                return
            }
            model.searchMessages(
                keywordList, messageTypeList, conversationKeys[position], index,
                object : IUIKitCallback<Pair<Int, List<SearchMessageBean>>> {
                    override fun onSuccess(data: Pair<Int, List<SearchMessageBean>>?) {
                        // Every bean a conversation returns adds its messages to the shared
                        // accumulator before the next position starts.
                        data?.second?.forEach { items.addAll(it.messageInfoList) }
                        searchNext(
                            conversationKeys, callback, items, model,
                            keywordList, messageTypeList, index, position + 1
                        )
                    }

                    override fun onError(module: String?, errorCode: Int, errorMsg: String?) {
                        searchNext(
                            conversationKeys, callback, items, model,
                            keywordList, messageTypeList, index, position + 1
                        )
                    }
                }
            )
        }
    }
}
