/*
 * Runs a keyword search and shows the matches in a list, then opens the right chat when a row is
 * tapped. search() starts RequestMessageViewModel.searchByKeyword on a background dispatcher and
 * adds matching application entries through searchApplications. It then posts back to the main
 * thread to fill mSearchResultAdapter and switch loadSir between empty and success. Taps are
 * routed by the row's itemType to contact, group, message-record or application handling. Each
 * route either opens a chat when ConversationManager already holds the conversation, or creates
 * the conversation first and opens the chat in its callback. When a contact has no imGroupId, or
 * no file transfer assistant group is cached, a request goes through requestGroupViewModel and the
 * observers in createObserver finish the navigation.
 */
package com.android.steadywork.ui.fragment.message

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.hideSoftKeyboard
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.startChatActivity
import com.android.steadywork.app.ext.startMergedFileTransferAssistantChat
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.SearchResultHeaderBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.databinding.FragmentMessageSearchBinding
import com.android.steadywork.ui.adapter.message.MultiSearchResultItem
import com.android.steadywork.ui.adapter.message.SearchResultAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.request.RequestMessageViewModel
import com.android.steadywork.viewmodel.state.MessageSearchViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.im.imsdk.appExt.NotificationApplicationType
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.group.GroupKey
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.kingja.loadsir.core.LoadService
import com.tencent.qcloud.tuicore.util.PinyinUtil
import com.tencent.qcloud.tuikit.tuichat.util.ChatUtils
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.parseState

class MessageSearchFragment : BaseFragment<MessageSearchViewModel, FragmentMessageSearchBinding>() {
    /**
     * Assigned in initView. Because it is lateinit, calling search before initView throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var loadSir: LoadService<Any>
    /**
     * Its text holds the keyword whose results are on screen. search compares against it to skip
     * repeating the same keyword.
     */
    internal val mSearchResultAdapter: SearchResultAdapter by lazy { SearchResultAdapter(arrayListOf()) }
    /**
     * Set when a contact without an imGroupId is tapped, and read by the createGroupResult
     * observer once the group exists.
     */
    private var clickContact: ContactUserBean? = null
    /**
     * True from the moment a search is launched until its posted main-thread block runs. While it
     * is true, new keywords are queued instead of searched.
     */
    internal var isSearching = false

    private val requestMessageViewModel: RequestMessageViewModel by viewModels()
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    /**
     * Main-looper handler used only for the delayed retry; onDestroy clears it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val debounceDelay = 300L
    /**
     * The newest keyword passed to search. The retry runnable searches it, and finished searches
     * compare their own keyword against it.
     */
    private var pendingRetryKeyword: String = ""

    /**
     * Re-enters search with whatever keyword is newest when it fires. Example: "ab" arrives while
     * "a" is still running, so this is posted for 300 ms later. If "a" has finished by then, "ab"
     * runs; if not, search posts it again.
     */
    private val retrySearchRunnable = Runnable {
        search(pendingRetryKeyword)
    }

    override fun createObserver() {
        // On success, stores the new groupId on the remembered contact, saves the contact through
        // appViewModel and opens the chat. If no contact was remembered, nothing happens.
        requestGroupViewModel.createGroupResult.observe(this) { resultState ->
            parseState(resultState, {
                clickContact?.let { contact ->
                    contact.imGroupId = it.groupId
                    appViewModel.saveContactUserInfo(contact, true)
                    openChatActivity(contact)
                }
            }, {
                // On failure, the error from parseState is shown as a toast and no chat opens.
                showToast(it)
            })
        }

        // Fires after getFileAssistant was requested because no matching group was cached.
        requestGroupViewModel.getFileAssistantResult.observe(this) { resultState ->
            parseState(resultState, { sGroupInfoBean ->
                SGroupManager.savaSGroupInfo(sGroupInfoBean)
                openConversation(
                    sGroupInfoBean.groupId,
                    sGroupInfoBean.groupType,
                    sGroupInfoBean.tenantId,
                    sGroupInfoBean.groupName,
                    sGroupInfoBean.groupAvatar,
                    sGroupInfoBean.imUserId,
                    sGroupInfoBean.isNoDisturb,
                    sGroupInfoBean.isExternalGroup
                )
            }, {
                showToast(it)
            })
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        val rootView = mDatabind.recyclerView
        // The lambda passed to loadServiceInit is empty.
        loadSir =
            loadServiceInit(rootView) {
            }

        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = mSearchResultAdapter
        // Header rows only label sections and are ignored. Other rows are routed by itemType: 1
        // contact, 2 to 4 group, 5 message record, 6 application.
        mSearchResultAdapter.setOnItemClickListener { _, _, position ->
            if (mSearchResultAdapter.getItem(position).isHeader) {
                return@setOnItemClickListener
            }
            val listIndex =
                mSearchResultAdapter.getItem(position).itemType
            val tenantId =
                mSearchResultAdapter.getItem(position).tenantId
            val dataBean =
                mSearchResultAdapter.getItem(position).data
            when (listIndex) {
                1 -> {
                    val data = dataBean as ContactUserBean
                    // A contact with tenantId 0 whose steadyWorkUserId is the signed-in user's own
                    // goes to the merged file transfer assistant chat instead of a one-to-one
                    // chat.
                    if (data.tenantId == 0
                        && data.steadyWorkUserId == appViewModel.getMyUserInfo()?.steadyWorkUserId
                    ) {
                        startMergedFileTransferAssistantChat()
                        return@setOnItemClickListener
                    }
                    // Without an imGroupId there is no chat group yet. The contact is remembered
                    // and createFriendGroup is requested, passing data.tenantId twice; the
                    // createGroupResult observer then opens the chat.
                    if (TextUtils.isEmpty(data.imGroupId)) {
                        clickContact = data
                        requestGroupViewModel.createFriendGroup(
                            data.userId,
                            data.imUserId,
                            data.tenantId,
                            data.tenantId,
                            true
                        )
                    } else {
                        openChatActivity(data)
                    }
                }

                2, 3, 4 -> {
                    val data = dataBean as SGroupInfoBean
                    // type 3 looks the group up with 131, types 2 and 4 with 132
                    val groupInfo =
                        SGroupManager.getGroupInfo(
                            data.groupId,
                            data.tenantId,
                            if (listIndex == 3) 131 else 132
                        )
                    // A group missing from SGroupManager shows the E35 toast and opens nothing.
                    if (groupInfo == null) {
                        ToastUtil.showToast(R.string.E35)
                        return@setOnItemClickListener
                    }
                    // A memberStatus or groupStatus of 3 is refused with the same toast.
                    if (groupInfo.memberStatus == 3 || groupInfo.groupStatus == 3) {
                        ToastUtil.showToast(R.string.E35)
                        return@setOnItemClickListener
                    }
                    // An existing conversation is opened at once. Otherwise createConversation
                    // builds it from data.groupKey, and the chat opens only in its completion
                    // callback.
                    if (ConversationManager.getInstance().getConversation(
                            data.groupId,
                            data.tenantId
                        ) != null
                    ) {
                        startChatActivity(
                            data.groupId,
                            data.groupType,
                            data.tenantId,
                            data.groupName,
                            data.isNoDisturb
                        )
                    } else {
                        ConversationManager.getInstance().createConversation(
                            data.groupKey,
                            data.groupName,
                            data.groupAvatar,
                            data.groupType,
                            data.imUserId,
                            data.isExternalGroup,
                            null
                        ) {
                            startChatActivity(
                                data.groupId,
                                data.groupType,
                                data.tenantId,
                                data.groupName,
                                data.isNoDisturb
                            )
                        }
                    }
                }

                5 -> {
                    val data = dataBean as SearchDataBean
                    // Only records with groupType 1 or 7 must already have a local conversation;
                    // if not, the E35 toast is shown. Other group types skip this check.
                    if (data.groupType == 1
                        || data.groupType == 7
                    ) {
                        if (ConversationManager.getInstance()
                                .getConversation(data.groupID, data.tenantId) == null
                        ) {
                            ToastUtil.showToast(R.string.E35)
                            return@setOnItemClickListener
                        }
                    }
                    // When isSubTextMatch is 1, ChatUtils builds the chat info and opens the chat
                    // directly. Any other value opens MessageSearchRecordFragment to list the
                    // matching records.
                    if (data.isSubTextMatch == 1) {
                        ChatUtils.generateChatInfo(data) { chatInfo ->
                            ChatUtils.startChatActivityByChatInfo(
                                chatInfo,
                                activity,
                                data.tenantId
                            )
                        }
                    } else {
                        val bundle = Bundle()
                        // The record is passed through the bundle, so this cast needs the
                        // SearchDataBean to be Parcelable or it throws ClassCastException. The
                        // keyword sent is the adapter's text, which is the keyword of the results
                        // on screen.
                        bundle.putParcelable("data", dataBean as Parcelable)
                        bundle.putInt("myTenantId", data.tenantId)
                        bundle.putString("keyword", mSearchResultAdapter.text)
                        startContainerActivity(
                            MessageSearchRecordFragment::class.java.canonicalName,
                            bundle
                        )
                    }
                }

                6 -> {
                    // An Int row is an application type added by searchApplications. It opens that
                    // application's chat, with the enum name as id, 8 as group type, tenant 0 and
                    // the localized application name.
                    if (dataBean is Int) {
                        startChatActivity(
                            NotificationApplicationType.fromType(dataBean)
                                .name,
                            8,
                            0,
                            EnterpriseAppBean.getName(context, dataBean),
                            false, 0
                        )
                    } else if (dataBean is SGroupInfoBean) {
                        // groupType 11 with tenantId 0 is the merged assistant returned by
                        // SGroupManager.getMergedFileTransferAssistant, so it takes the merged
                        // chat path.
                        if (dataBean.groupType == 11 && dataBean.tenantId == 0) {
                            startMergedFileTransferAssistantChat()
                            return@setOnItemClickListener
                        }
                        // 获取文件传阅助手群
                        val list =
                            appViewModel.groupListMap.values.filter { it.groupType == 11 && it.tenantId == dataBean.tenantId }
                        if (list.isEmpty()) {
                            requestGroupViewModel.getFileAssistant(dataBean.tenantId)
                        } else {
                            val fileTransferAssistant = list[0]
                            // The tenant passed here is the tenantId field of the tapped row, not
                            // the cached group's tenantId.
                            openConversation(
                                fileTransferAssistant.groupId,
                                fileTransferAssistant.groupType,
                                tenantId,
                                fileTransferAssistant.groupName,
                                fileTransferAssistant.groupAvatar,
                                fileTransferAssistant.imUserId,
                                fileTransferAssistant.isNoDisturb,
                                fileTransferAssistant.isExternalGroup
                            )
                        }
                    }
                }
            }
        }

        // As soon as the list starts moving (any non-idle state), a visible soft keyboard is
        // hidden.
        mDatabind.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // activity is null once the fragment is detached, so the check is skipped then.
                activity?.let {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE && KeyboardUtils.isSoftInputVisible(it)) {
                        activity.hideSoftKeyboard()
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a queued retry so no search starts after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Opens a one-to-one chat as group type 0. Both the title and the createConversation name come
     * from the contact's alias or nickname in myTenantId, falling back to showName. The GroupKey
     * pairs imGroupId with the contact's myIMUserId and myTenantId.
     */
    private fun openChatActivity(cuser: ContactUserBean) {
        if (ConversationManager.getInstance()
                .getConversation(cuser.imGroupId, cuser.myTenantId) == null
        ) {
            // 创建会话
            val key = GroupKey(cuser.imGroupId, cuser.myIMUserId, cuser.myTenantId)
            // The chat opens only in the completion callback, after the conversation exists.
            ConversationManager.getInstance().createConversation(
                key,
                ContactUtil.getUserAliasOrNickNameByImUserId(
                    cuser.imUserId,
                    cuser.showName,
                    cuser.myTenantId
                ),
                cuser.avatar,
                0,
                cuser.imUserId, false, null
            ) {
                startChatActivity(
                    cuser.imGroupId,
                    0,
                    cuser.myTenantId,
                    ContactUtil.getUserAliasOrNickNameByImUserId(
                        cuser.imUserId,
                        cuser.showName,
                        cuser.myTenantId
                    ),
                    cuser.isNoDisturb
                )
            }
        } else {
            startChatActivity(
                cuser.imGroupId,
                0,
                cuser.myTenantId,
                ContactUtil.getUserAliasOrNickNameByImUserId(
                    cuser.imUserId,
                    cuser.showName,
                    cuser.myTenantId
                ),
                cuser.isNoDisturb
            )
        }
    }

    /**
     * Opens a group chat, creating the conversation first if ConversationManager has none for this
     * groupId and tenantId. Its GroupKey takes the IM user id from TenantImUserIdMapping for the
     * tenant. The imUserId parameter is passed separately to createConversation.
     */
    private fun openConversation(
        groupId: String,
        groupType: Int,
        tenantId: Int,
        groupName: String,
        groupAvatar: String,
        imUserId: String,
        isNoDisturb: Boolean = false,
        isExternalGroup: Boolean = false
    ) {
        if (ConversationManager.getInstance().getConversation(groupId, tenantId) == null) {
            val key = GroupKey(
                groupId,
                TenantImUserIdMapping.getImUserIdByTenantId(tenantId),
                tenantId
            )
            ConversationManager.getInstance().createConversation(
                key,
                groupName,
                groupAvatar,
                groupType,
                imUserId,
                isExternalGroup,
                null
            ) {
                startChatActivity(
                    groupId,
                    groupType,
                    tenantId,
                    groupName,
                    isNoDisturb
                )
            }
        } else {
            startChatActivity(
                groupId,
                groupType,
                tenantId,
                groupName,
                isNoDisturb
            )
        }
    }

    /**
     * Appends application matches to dataList. An entry matches when its localized name contains
     * the keyword ignoring case, or PinyinUtil matches the keyword against it. The file transfer
     * assistant is added only when SGroupManager returns a merged assistant.
     */
    internal fun searchApplications(
        dataList: MutableList<MultiSearchResultItem>,
        keyword: String
    ) {
        val applicationList = mutableListOf<MultiSearchResultItem>()
        val fileTransferAssistant = getString(R.string.file_transfer_assistant)
        if (fileTransferAssistant.contains(keyword, true)
            || PinyinUtil.match(
                keyword,
                getString(R.string.file_transfer_assistant)
            )
        ) {
            val assistant = SGroupManager.getMergedFileTransferAssistant()
            assistant?.let {
                applicationList.add(
                    MultiSearchResultItem(
                        6,
                        it,
                        false,
                        0
                    )
                )
            }
        }
        // A conversation application is listed only if appViewModel.enterpriseAppList holds an
        // entry with the same applicationType. A null list adds nothing, because the any-check
        // must equal true.
        for (item in ApplicationType.conversationApplications) {
            if (EnterpriseAppBean.getName(context, item.type).contains(keyword, true)
                || PinyinUtil.match(
                    keyword,
                    EnterpriseAppBean.getName(context, item.type)
                )
            ) {
                if (appViewModel.enterpriseAppList.value?.any { it.applicationType == item.type } == true) {
                    applicationList.add(
                        MultiSearchResultItem(
                            6,
                            item.type,
                            false,
                            0
                        )
                    )
                }
            }
        }

        // A header row (itemType -99, isHeader true) is inserted in front only when something
        // matched. Example: the assistant and one application match, so dataList gains [header,
        // assistant, application] after the message results.
        if (applicationList.isNotEmpty()) {
            applicationList.add(
                0, MultiSearchResultItem(
                    -99,
                    SearchResultHeaderBean(6, 1),
                    true
                )
            )
            dataList.addAll(applicationList)
        }
    }

    /**
     * 搜索
     */
    fun search(keyword: String) {
        // Records the keyword as the newest one and cancels any queued retry. This way only the
        // latest keyword can be retried later.
        pendingRetryKeyword = keyword
        handler.removeCallbacks(retrySearchRunnable)
        // An empty keyword needs no request; it clears the shown keyword and the list and shows
        // the success state.
        if (TextUtils.isEmpty(keyword)) {
            mSearchResultAdapter.text = ""
            mSearchResultAdapter.setList(arrayListOf())
            loadSir.showSuccess()
        } else {
            // A keyword equal to the one already shown does nothing. Example: with "ab" on screen,
            // search("ab") returns without searching.
            if (mSearchResultAdapter.text != keyword){
                // Only one search runs at a time. A newer keyword waits 300 ms on the handler and
                // then re-enters search.
                if (isSearching) {
                    pendingRetryKeyword = keyword
                    handler.removeCallbacks(retrySearchRunnable)
                    handler.postDelayed(retrySearchRunnable, debounceDelay)
                } else {
                    isSearching = true
                    // The search runs on Dispatchers.Default inside mViewModel's scope. The list
                    // 0, 48, 2 is passed to searchByKeyword unchanged.
                    mViewModel.viewModelScope.launch(Dispatchers.Default) {
                        requestMessageViewModel.searchByKeyword(
                            keyword,
                            listOf(
                                0,
                                48,
                                2,
                            ),
                            object :
                                RequestMessageViewModel.SearchByKeywordCallBack {
                                override fun callback(list: List<MultiSearchResultItem>) {
                                    // Copied into a mutable list so searchApplications can append
                                    // application rows after the message results.
                                    val data = list.toMutableList()
                                    searchApplications(data, keyword)
                                    val handler = Handler(Looper.getMainLooper())
                                    // Adapter and loadSir updates are posted to the main thread.
                                    // isSearching is cleared before the staleness check, so a
                                    // dropped result still frees the next search.
                                    handler.post {
                                        isSearching = false
                                        // Results for a keyword that is no longer the newest
                                        // requested one are dropped.
                                        if (keyword != pendingRetryKeyword) return@post
                                        if (data.isEmpty()) {
                                            loadSir.showEmpty()
                                        } else {
                                            loadSir.showSuccess()
                                        }
                                        // Stored together with the new list so later calls can
                                        // detect a repeated keyword.
                                        mSearchResultAdapter.text = keyword
                                        mSearchResultAdapter.setNewInstance(data)
                                    }
                                }
                            })
                    }
                }
            }
        }
    }
}
