/*
 * Searches the chat history of one conversation and shows the matching messages. The screen opens
 * in one of two ways: from inside a conversation, where the arguments carry groupId plus either
 * friendInfo or groupInfo, or from a global search result, where the arguments carry a
 * SearchDataBean and a keyword but no groupId. initData reads the arguments and fills the header;
 * initView wires the search box, the header click and the result list. Typed text is debounced
 * through searchRunnable on mainHandler. search then queries requestMessageViewModel on an IO
 * coroutine and posts the results back to the adapter and loadsir, which initView must create
 * before any search runs.
 */
package com.android.steadywork.ui.fragment.message

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.hideSoftKeyboard
import com.android.steadywork.app.ext.initEditText
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.startChatActivity
import com.android.steadywork.app.ext.startMergedFileTransferAssistantChat
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.android.steadywork.databinding.FragmentMessageSearchRecordBinding
import com.android.steadywork.ui.adapter.message.SearchResultRecordAdapter
import com.android.steadywork.ui.fragment.chat.ChatHistoryCalendarFragment
import com.android.steadywork.ui.fragment.chat.GroupAllUserFragment
import com.android.steadywork.viewmodel.request.RequestMessageViewModel
import com.android.steadywork.viewmodel.state.MessageViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.entitys.GroupInfoBean
import com.kingja.loadsir.core.LoadService
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuichat.util.ChatUtils
import com.tencent.qcloud.tuikit.tuicontact.util.ContactUtils
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Keeps its state in mutable fields that initData fills and that search, the header click and
 * ProxyClick read later, so initData's assignments decide which conversation every later action
 * targets.
 */
class MessageSearchRecordFragment : BaseFragment<MessageViewModel, FragmentMessageSearchRecordBinding>() {

    /**
     * Empty when the screen is opened from a global search result; search then copies
     * searchDataBean.groupID into it. Several branches compare it with the literal
     * "FileTransferAssistant".
     */
    lateinit var groupId: String

    /**
     * Read from the arguments, defaulting to 0, and passed to every group, contact and
     * conversation lookup. A value of 0 together with the "FileTransferAssistant" id sends the
     * header click to the merged assistant chat.
     */
    var myTenantId: Int = 0

    /**
     * Filled from the "groupInfo" argument when opened inside a conversation, or from
     * SGroupManager in the global-search group branch. It decides member-search visibility and
     * supplies the group fields for the header click and searchGroupMembers.
     */
    var groupInfo: SGroupInfoBean? = null

    var friendInfo: ContactUserBean? = null

    val mSearchResultRecordAdapter: SearchResultRecordAdapter by lazy { SearchResultRecordAdapter() }

    /**
     * Load-state wrapper around the result list, created in initView; search switches it between
     * success and empty.
     */
    lateinit var loadsir: LoadService<Any>

    private val requestMessageViewModel: RequestMessageViewModel by viewModels()

    /**
     * IM id of the single-chat partner; the header click looks the contact up again by this id. It
     * stays empty when no contact was found.
     */
    var imUserId = ""
    /**
     * Reads the edit text when it runs, not when it is posted, so a delayed run always searches
     * the latest input. Nulling it in onDestroy stops afterTextChanged from posting any more runs.
     */
    private var searchRunnable: Runnable? = null
    /**
     * Only the starting keyword of the global-search entry; later searches read the edit text
     * instead.
     */
    private var keyword = ""
    /**
     * Decides single-chat versus group behaviour: member search visibility and which route the
     * header click takes.
     */
    private var isSingleSearch = true
    private lateinit var searchDataBean: SearchDataBean
    /**
     * Delay in milliseconds. Example: typing "abc" with keystrokes 100 ms apart reschedules the
     * runnable each time, so a single search runs 300 ms after the "c".
     */
    private val debounceDelay: Long = 300
    /**
     * While true, search reschedules instead of starting a second query. onSuccess and onError
     * both clear it.
     */
    var isSearching = false


    /**
     * Connects the two search triggers: the keyboard's search action runs immediately, and text
     * edits run after the debounce delay.
     */
    private fun initSearch() {

        searchRunnable = Runnable {
            search(mDatabind.searchTitle.editText.text.trim().toString())
        }

        mDatabind.searchTitle.editText.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // A null event comes from the soft keyboard. Skipping ACTION_DOWN means a hardware
                // Enter, which sends a down and an up event, searches once. Returning true
                // consumes the action.
                if (keyEvent == null || keyEvent.action != KeyEvent.ACTION_DOWN) {
                    activity.hideSoftKeyboard()
                    search(mDatabind.searchTitle.editText.text.trim().toString())
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
        mDatabind.searchTitle.editText.addTextChangedListener(
            object : TextWatcher {

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    searchRunnable?.let {
                        // Removing before posting keeps at most one pending run, so each edit
                        // restarts the 300 ms window.
                        mainHandler?.removeCallbacks(it)
                        mainHandler?.postDelayed(it, debounceDelay)
                    }
                }
            },
        )
    }

    /**
     * Re-applies the watermark whenever seleWaterMark emits, using the same call initView makes
     * for the first draw.
     */
    override fun createObserver() {
        super.createObserver()
        eventViewModel.seleWaterMark
            .observe(this) {
                WaterMarkManager.getInstance().setViewToBackground(1, mDatabind.waterView)
            }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        arguments?.let {
            groupId = it.getString("groupId", "")
            myTenantId = it.getInt("myTenantId", 0)
            // The adapter is told groupType 11 for the assistant id before either branch runs. The
            // global branch overwrites it with searchDataBean.groupType.
            if (groupId == "FileTransferAssistant"){
                mSearchResultRecordAdapter.groupType = 11
            }
            mSearchResultRecordAdapter.myTenantId = myTenantId
            // Global-search entry: the arguments must hold a SearchDataBean under "data",
            // otherwise the cast throws. The function row is hidden, the keyword is put into the
            // box, and the header is filled according to groupType.
            if (TextUtils.isEmpty(groupId)) {
                mDatabind.rlFunction.visibility = View.GONE
                searchDataBean = it.get("data") as SearchDataBean
                keyword = it.getString("keyword", "")
                mDatabind.searchTitle.editText.setText(keyword)
                mSearchResultRecordAdapter.groupType = searchDataBean.groupType
                when (searchDataBean.groupType) {
                    // 单聊
                    0 -> {
                        isSingleSearch = true
                        friendInfo =
                            appViewModel.getContactUserInfo(searchDataBean.userID, myTenantId)
                        friendInfo?.let { fuInfo ->
                            imUserId = fuInfo.imUserId
                            mDatabind.tvName.text = fuInfo.showName
                            mDatabind.ivAvatar.setImageHeaderUrl(fuInfo.avatar)
                            // A contact whose workStatus equals LeaveOffice gets the grey name
                            // colour; everyone else gets the dark one.
                            if (fuInfo.workStatus == WorkStatusEnum.LeaveOffice.type) {
                                mDatabind.tvName.setTextColor(
                                    resources.getColor(R.color.text_color_999999),
                                )
                            } else {
                                mDatabind.tvName.setTextColor(
                                    resources.getColor(R.color.text_color_2D2D2D),
                                )
                            }
                        } ?: kotlin.run {
                            // When no contact is found, the name falls back to the search result
                            // title and the avatar is left unchanged.
                            mDatabind.tvName.text = searchDataBean.title
                        }

                    }

                    // 客服
                    6 -> {
                        isSingleSearch = false
                        val groupInfo = SGroupManager.getGroupInfo(
                            searchDataBean.groupID,
                            myTenantId,
                            135,
                        )
                        groupInfo?.let { info ->
                            if (info.customerService.customerServiceUserType == 1) {
                                mDatabind.tvName.text = info.customerService.customerName
                                mDatabind.ivAvatar.setImageHeaderUrl(info.customerService.avatar)
                            } else {
                                mDatabind.tvName.text = info.groupName
                                mDatabind.ivAvatar.setCustomerServiceImageHeaderUrl(info.groupAvatar)
                            }
                        } ?: kotlin.run {
                            mDatabind.tvName.text = searchDataBean.title
                            mDatabind.ivAvatar.setCustomerServiceImageHeaderUrl("")
                        }

                    }

                    // 文件传输助手
                    11 -> {
                        isSingleSearch = false
                        val fileManager = appViewModel.getPersonFileAssistantGroup()
                        fileManager?.let { file ->
                            mDatabind.tvName.text = file.groupName
                            mDatabind.ivAvatar.setImageHeaderUrl(file.groupAvatar)
                        } ?: kotlin.run {
                            mDatabind.tvName.text = getString(R.string.file_transfer_assistant)
                            mDatabind.ivAvatar.setImageName("default_avatar.png")
                        }
                    }

                    else -> {
                        //群聊
                        isSingleSearch = false
                        val groupInfoBean = SGroupManager.getGroupInfo(
                            searchDataBean.groupID,
                            myTenantId,
                            136,
                        )
                        // Appends the member count, for example title "Team" with
                        // currentUserNumber 12 shows "Team(12)".
                        if (groupInfoBean != null) {
                            mDatabind.tvName.text =
                                "${searchDataBean.title}(${groupInfoBean.currentUserNumber})"
                        } else {
                            mDatabind.tvName.text = searchDataBean.title
                        }
                        val groupInfo = SGroupManager.getGroupInfo(
                            searchDataBean.groupID,
                            myTenantId,
                            137,
                        )
                        groupInfo?.let {
                            // Writes the search result title into the groupName of the object
                            // SGroupManager returned, so later uses of that object show the same
                            // title.
                            it.groupName = searchDataBean.title
                            // Groups of type 1 draw their avatar from the group info; every other
                            // type uses the result's iconPath.
                            if (it.groupType == 1) {
                                mDatabind.ivAvatar.setGroupInfo(it)
                            } else {
                                mDatabind.ivAvatar.setImageHeaderUrl(searchDataBean.iconPath)
                            }
                            // The qualified name is needed because the local val groupInfo shadows
                            // the field.
                            this@MessageSearchRecordFragment.groupInfo = it
                        } ?: kotlin.run {
                            mDatabind.ivAvatar.setImageHeaderUrl(searchDataBean.iconPath)
                        }

                    }

                }
                // Runs right away with the passed keyword. An empty keyword only clears the list
                // and shows the function row again.
                search(keyword)
            } else {
                // Opened inside a conversation: the presence of the "friendInfo" key alone selects
                // single chat. Otherwise the "groupInfo" parcelable is required, because the !!
                // throws without it. Both cases hide the header and show the function row.
                isSingleSearch = it.containsKey("friendInfo")
                if (isSingleSearch) {
                    friendInfo = it.getSerializable("friendInfo") as ContactUserBean
                    mDatabind.llHeader.visibility = View.GONE
                    mDatabind.rlFunction.visibility = View.VISIBLE
                    imUserId = friendInfo?.imUserId ?: ""
                } else {
                    //群聊
                    groupInfo = it.getParcelable<Parcelable>("groupInfo")!! as SGroupInfoBean
                    mDatabind.llHeader.visibility = View.GONE
                    mDatabind.rlFunction.visibility = View.VISIBLE
                }

            }
            //个人不给于搜索群成员/群成员昵称
            var hasGroupMember = true
            // Member search is hidden for single chats, for the assistant id and for groups of
            // type 11 or 7. A group whose groupInfo is still null keeps it visible.
            if (isSingleSearch || groupId == "FileTransferAssistant") {
                hasGroupMember = false
            } else {
                groupInfo?.let { group ->
                    if (group.groupType == 11) {
                        hasGroupMember = false
                    } else if (group.groupType == 7) {
                        hasGroupMember = false
                    }
                }
            }
            mDatabind.tvGroupMembers.isVisible = hasGroupMember
            mDatabind.searchLine.isVisible = hasGroupMember
        }
    }

    /**
     * Must run before any search, since it creates loadsir. It also binds ProxyClick for the
     * layout's click handlers.
     */
    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance().setViewToBackground(1, mDatabind.waterView)
        mDatabind.click = ProxyClick()
        mDatabind.searchTitle.searchTitleRoot.initEditText(
            mDatabind.searchTitle.searchTitleRoot.resources.getString(R.string.search),
        ) {
            // The search bar's back action closes this page.
            closePager()
        }
        initSearch()
        val recyclerView = mDatabind.recyclerView
        // The load service wraps the list with an empty retry callback, so its state only changes
        // through search.
        loadsir = recyclerView.loadServiceInit {
        }
        // Opens the conversation behind the header through one of three routes: the merged
        // assistant chat, a single chat, or a group chat.
        mDatabind.rlItem.setOnClickListener {
            // Tenant 0 with the assistant id opens the merged assistant chat and skips both other
            // routes.
            if (groupId == "FileTransferAssistant" && myTenantId == 0) {
                startMergedFileTransferAssistantChat()
                return@setOnClickListener
            }
            if (isSingleSearch) {
                // Looks the contact up again by imUserId rather than using friendInfo. If the
                // lookup fails, the click does nothing.
                val testFuInfo = appViewModel.getContactUserInfo(imUserId, myTenantId)
                testFuInfo?.let { fuInfo ->
                    val groupInfo = SGroupManager.getGroupInfo(
                        fuInfo.imGroupId, myTenantId,
                        134,
                    )
                    // When SGroupManager knows the contact's imGroupId, the existing conversation
                    // is reused; if none exists, one is created and the chat opens in the creation
                    // callback.
                    groupInfo?.let {
                        val conversation =
                            ConversationManager.getInstance().getConversation(groupInfo.groupId,groupInfo.tenantId)
                        if (conversation == null) {
                            ConversationManager.getInstance().createConversation(
                                groupInfo.groupKey,
                                groupInfo.groupName,
                                groupInfo.groupAvatar,
                                groupInfo.groupType,
                                groupInfo.imUserId,
                                false,
                                null,

                                ) { conversationCreate ->
                                startChatActivity(
                                    groupInfo.groupId,
                                    groupInfo.groupType,
                                    groupInfo.tenantId,
                                    groupInfo.groupName,
                                    fuInfo.isNoDisturb
                                )
                            }
                        }else{
                            // A conversation with status 1 is reset to 0 and refreshed with true;
                            // any other status is refreshed with false. The chat then opens either
                            // way.
                            if (conversation.status == 1){
                                conversation.status = 0
                                ConversationManager.getInstance().refreshConversationList(
                                    conversation, true,
                                    15
                                )
                            }else{
                                ConversationManager.getInstance().refreshConversationList(
                                    conversation,
                                    false,
                                    16
                                )
                            }
                            startChatActivity(
                                groupInfo.groupId,
                                groupInfo.groupType,
                                groupInfo.tenantId,
                                groupInfo.groupName,
                                fuInfo.isNoDisturb
                            )
                        }
                    } ?: kotlin.run {
                        // No known group: ContactUtils resolves the single chat and loading stays
                        // visible until its callback. A null result shows the E35 toast; onError
                        // only hides the loading.
                        showLoading("")
                        ContactUtils.getSingleChat(
                            imUserId,
                            appViewModel.getMyImUserIdByTenantId(fuInfo.myTenantId),
                            object : ContactUtils.OnSingleChatListener {
                                override fun onSingleChatListener(bean: GroupInfoBean?) {
                                    dismissLoading()
                                    if (bean != null) {
                                        startChatActivity(
                                            bean.groupId,
                                            bean.groupType,
                                            fuInfo.myTenantId,
                                            mDatabind.tvName.text.toString(),
                                            fuInfo.isNoDisturb
                                        )

                                    } else {
                                        ToastUtil.showToast(R.string.E35)
                                    }
                                }

                                override fun onError() {
                                    dismissLoading()
                                }
                            },
                        )
                    }
                }
            } else {
                // Group route: an existing conversation opens directly. Otherwise one is created
                // from groupInfo, defaulting to groupType 1 and not external when groupInfo is
                // null, and the chat opens once creation returns.
                val conversation = ConversationManager.getInstance()
                    .getConversation(groupId,myTenantId)
                conversation?.let {
                    startChatActivity(
                        groupId,
                        it.groupType,
                        it.tenantId,
                        groupInfo?.groupName,
                        groupInfo?.isNoDisturb ?: false
                    )
                } ?: kotlin.run {
                    ConversationManager.getInstance().createConversation(
                        groupInfo?.groupKey,
                        groupInfo?.groupName,
                        groupInfo?.groupAvatar,
                        groupInfo?.groupType ?: 1,
                        groupInfo?.imUserId,
                        groupInfo?.isExternalGroup ?: false,
                        null,

                        ) { conversationCreate ->
                        startChatActivity(
                            groupId,
                            conversationCreate.groupType,
                            conversationCreate.tenantId,
                            groupInfo?.groupName,
                            groupInfo?.isNoDisturb ?: false
                        )
                    }
                }
            }
        }
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = mSearchResultRecordAdapter
        // Opens the chat at the tapped result, using the message's own tenant rather than
        // myTenantId.
        mSearchResultRecordAdapter.setOnItemClickListener { _, _, position ->
            val messageBean = mSearchResultRecordAdapter.getItem(position)
            ChatUtils.generateChatInfo(
                messageBean
            ) {
                ChatUtils.startChatActivityByChatInfo(
                    it, activity, messageBean.tenantId
                )
            }
        }
        // Any drag or fling of the list hides a visible keyboard; reaching idle leaves it as it
        // is.
        mDatabind.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                activity?.let {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        if (KeyboardUtils.isSoftInputVisible(it)) {
                            KeyboardUtils.hideSoftInput(mDatabind.searchTitle.editText)
                        }
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the runnable makes afterTextChanged's null check skip any later debounce posts.
        searchRunnable = null
    }

    /**
     * Looks up messages matching keyword in the current conversation and shows them. Repeat
     * keywords and calls made during a running query do not start a new request.
     */
    fun search(keyword: String) {
        // An empty keyword resets adapter.text as well, so the same word typed again afterwards
        // still triggers a query.
        if (TextUtils.isEmpty(keyword)) {
            mSearchResultRecordAdapter.text = ""
            mSearchResultRecordAdapter.setNewInstance(ArrayList())
            mSearchResultRecordAdapter.notifyDataSetChanged()
            loadsir.showSuccess()
            mDatabind.rlFunction.visibility = View.VISIBLE
            return
        }
        // adapter.text holds the keyword of the last displayed result. Example: "abc" is shown,
        // the user deletes "c" and types it again, and no new query runs for "abc".
        if (mSearchResultRecordAdapter.text != keyword) {
            // A running query causes a reschedule. The rescheduled run reads the edit text, not
            // this keyword argument.
            if (isSearching) {
                searchRunnable?.let {
                    mainHandler?.removeCallbacks(it)
                    mainHandler?.postDelayed(it, debounceDelay)
                }
            } else {
                // Uses groupId with myTenantId when set; otherwise uses the search result's
                // groupID and its own tenantId.
                val conversationKey = if (!TextUtils.isEmpty(groupId)) {
                    ConversationKey(groupId, myTenantId)
                } else {
                    ConversationKey(
                        searchDataBean.groupID,
                        searchDataBean.tenantId
                    )
                }
                // After this copy, ProxyClick and the header click use the result's conversation,
                // and later searches build their key from groupId and myTenantId.
                if (TextUtils.isEmpty(groupId)) {
                    groupId = searchDataBean.groupID
                }
                mViewModel.viewModelScope.launch(Dispatchers.IO) {
                    isSearching = true
                    // Queries the single keyword, limited to the listed message types, inside
                    // conversationKey. Results come back through the callback, not as a return
                    // value.
                    requestMessageViewModel.searchMessage(
                        listOf(keyword),
                        listOf(
                            0,
                            2,
                            8,
                            24
                        ),
                        conversationKey,
                        0,
                        object : IUIKitCallback<List<SearchDataBean>?> {
                            override fun onSuccess(data: List<SearchDataBean>?) {
                                // Posted to the main thread because it changes views and the
                                // adapter. A result always hides the function row.
                                mainHandler?.post {
                                    isSearching = false
                                    mDatabind.rlFunction.visibility = View.GONE
                                    if (data?.isNotEmpty() == true) {
                                        // For conversations of type 7 or 11, the adapter also
                                        // receives the group name and avatar.
                                        SGroupManager.getGroupInfo(
                                            conversationKey.groupId,
                                            myTenantId,
                                            138
                                        )?.let {
                                            if (it.groupType == 7 || it.groupType == 11) {
                                                mSearchResultRecordAdapter.groupName =
                                                    it.groupName
                                                mSearchResultRecordAdapter.groupAvatar =
                                                    it.groupAvatar
                                            }
                                        }
                                        loadsir.showSuccess()
                                    } else {
                                        loadsir.showEmpty()
                                    }
                                    // Recorded after the result arrives, so the repeat-keyword
                                    // check compares against what is on screen.
                                    mSearchResultRecordAdapter.text = keyword
                                    mSearchResultRecordAdapter.setNewInstance(data as MutableList<SearchDataBean>?)
                                    mSearchResultRecordAdapter.notifyDataSetChanged()
                                }

                            }

                            // Runs without posting to the main thread. The list and load state
                            // keep their previous content; only the flag, the loading dialog and a
                            // log line change.
                            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                                isSearching = false
                                dismissLoading()
                                LogUtils.eTag(TAG, "onError$errMsg")
                            }
                        },
                    )
                }
            }



        }
    }

    /**
     * Click handlers bound to the layout through mDatabind.click. Each one opens another container
     * fragment with this groupId and myTenantId.
     */
    inner class ProxyClick {
        //搜索文件
        fun searchFile() {
            val bundle = Bundle()
            bundle.putString("groupId", groupId)
            bundle.putInt("myTenantId", myTenantId)
            startContainerActivity(MessageSearchFileFragment::class.java.canonicalName, bundle)
        }

        //搜索图片和视频
        fun searchImageAndVideo() {
            val bundle = Bundle()
            bundle.putString("groupId", groupId)
            bundle.putInt("myTenantId", myTenantId)
            startContainerActivity(
                MessageSearchImageAndVideoFragment::class.java.canonicalName,
                bundle
            )
        }

        //搜索按时间查找
        fun searchDate() {
            val bundle = Bundle()
            bundle.putString("groupId", groupId)
            bundle.putInt("myTenantId", myTenantId)
            startContainerActivity(ChatHistoryCalendarFragment::class.java.canonicalName, bundle)
        }

        //搜索群成员
        fun searchGroupMembers() {
            // Opens the member search only when SGroupManager knows the group. It passes the
            // group's imUserId as leader and a groupType that defaults to 1 when groupInfo is
            // null.
            val groupInfo = SGroupManager.getGroupInfo(groupId, myTenantId,139)
            groupInfo?.let { bean ->
                val bundle = Bundle()
                bundle.putString("groupId", groupId)
                bundle.putInt("myTenantId", myTenantId)
                bundle.putInt("type", 1)
                bundle.putString("leaderImUserId", bean.imUserId)
                bundle.putBoolean("isSearchChatHistory", true)
                bundle.putInt("groupType", this@MessageSearchRecordFragment.groupInfo?.groupType ?: 1)
                startContainerActivity(GroupAllUserFragment::class.java.canonicalName, bundle)
            }
        }
    }


}
