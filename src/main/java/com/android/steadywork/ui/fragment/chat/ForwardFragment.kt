/*
 * Shows the list of recent chats that messages or shared content can be forwarded to, and sends
 * them after the user confirms. Chats can be sent one at a time or picked several at once.
 * initView reads the fragment arguments and builds both lists. initAdapter filters the
 * conversation cache into rows. Row taps, events from the search and contact pickers, and the
 * title buttons all edit one shared selectItems list, which drives the row marks, the header strip
 * and the done label. forward opens the confirm dialog and passes the chosen targets on to
 * SelectUserUtils.checkForwardUserList.
 */
package com.android.steadywork.ui.fragment.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initRightText
import com.android.steadywork.app.ext.showForwardDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.SGConversationManager
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.bus.ChangeForwardBus
import com.android.steadywork.data.model.bean.bus.FinishForwardBus
import com.android.steadywork.data.model.bean.chat.ForwardUserBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.resp.ChatSessionResp
import com.android.steadywork.data.model.enums.SearchType
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.android.steadywork.databinding.FragmentForwardBinding
import com.android.steadywork.ui.adapter.chat.ForwardAdapter
import com.android.steadywork.ui.adapter.chat.ForwardUserAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.ForwardViewModel
import com.im.imsdk.conversation.Conversation
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.gson.GsonUtil
import com.tencent.qcloud.tuikit.tuichat.bean.bus.CloudShareResultEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.state.ResultState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers itself on the EventBus in initView and unregisters in onDestroy. This lets the search
 * and contact picker screens it opens report their picks back through ChangeForwardBus and
 * FinishForwardBus.
 */
class ForwardFragment : BaseFragment<ForwardViewModel, FragmentForwardBinding>() {

    /**
     * Rows come from the filtered conversation cache. Each item is a Conversation.
     */
    private lateinit var forwardAdapter: ForwardAdapter
    /**
     * Horizontal header strip that shows the current multi-select picks.
     */
    private lateinit var forwardUserAdapter: ForwardUserAdapter

    /**
     * Read from the "isCustomerService" argument only when that key is present. When true, the
     * contact picker entry is hidden and only customer service groups are listed.
     */
    private var isCustomerService: Boolean = false
    /**
     * Whether the screen is in multi-select mode. The right title button switches it on, and the
     * back button switches it off.
     */
    private var isMultiple: Boolean = false
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    /**
     * Messages to forward, taken from the "messageList" argument. When it is empty, forward
     * refuses to open the dialog.
     */
    private var messageBeanList: ArrayList<TUIMessageBean> = ArrayList()
    /**
     * Overwritten by getInt("messageSize") whenever arguments exist, so a missing key gives 0, not
     * 1.
     */
    private var messageSize: Int = 1
    /**
     * Not used here. It is only passed on to the pickers and to checkForwardUserList.
     */
    private var startIndex: Int = 0
    /**
     * Filled from the "source" argument. Once arguments exist, a missing key gives 0. It picks the
     * title text and the tenant scope, and whether the back button posts a cloud result event.
     */
    private var source: Int = FROM_THE_CHAT
    private var isMultiSelect: Boolean = false
    /**
     * Targets picked in multi-select mode, in the order they were chosen. Row taps,
     * ChangeForwardBus events and the back button all change it, and each change is pushed to
     * forwardUserAdapter and showSelectUser.
     */
    private val selectItems: MutableList<ForwardUserBean> = mutableListOf()
    private var mLeaveMessage: String = ""
    /**
     * Kept in a field because it is attached with observeForever. onDestroy must remove it by
     * reference.
     */
    private var myGroupResultObserver: Observer<ResultState<ChatSessionResp>>? = null
    /**
     * Tenant of the current user. For approval shares it is the only tenant whose chats are
     * listed, and the only one sent to the pickers.
     */
    private var myTenantId: Int = 0

    /**
     * Passed through to the dialog and the pickers as "forward_mode". It is not read here.
     */
    private var mMode: Int = 0

    /**
     * 合并转发时，聊天记录的标题
     */
    private var mMergeMessageTitle: String = ""

    /**
     * Falls back to the literal text "null" when the argument is missing. It is passed to the
     * contact picker and to checkForwardUserList.
     */
    private var fragmentId: String = ""

    /**
     * Approval shares force this to false. Otherwise the "canSelectExternal" argument decides, and
     * it defaults to true.
     */
    private var canSelectExternal = true

    /**
     * Applies the watermark and registers for events. It wires the title buttons, parses the
     * arguments, then builds the adapters, so the filter in initAdapter sees the parsed source,
     * tenant and flags.
     */
    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance().setView(2, mDatabind.waterView)
        //注册事件
        EventBus.getDefault().register(this)
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.titleLayout.initRightText(getString(R.string.forward_button),
            "nav_back.png",
            getString(R.string.multi),
            {
                // Back while in multi-select mode leaves that mode instead of closing. It clears
                // every selection mark and restores the single-select title, label and right
                // button.
                if (isMultiple) {
                    isMultiple = false
                    // Each selected item's mark is cleared in the adapter before the list itself
                    // is emptied. Clearing first would make repeat run zero times.
                    repeat(selectItems.size) {
                        forwardAdapter.removeSelectItem(
                            selectItems[it].groupId,
                            selectItems[it].myTenantId,
                            it
                        )
                    }
                    selectItems.clear()
                    forwardUserAdapter.setList(selectItems)
                    forwardAdapter.multiple = isMultiple
                    // showSelectUser hides the right text and sets tvName for an empty selection.
                    // The next lines then override both, so they must stay after this call.
                    showSelectUser()
                    mDatabind.titleLayout.rightText.visibility = View.VISIBLE
                    mDatabind.tvName.text = getString(R.string.create_new_chat)
                    if (source == FROM_THE_CHAT || source == FROM_THE_IMAGE_PREVIEW) {
                        mDatabind.titleLayout.title.text = getString(R.string.forward_button)
                    } else {
                        mDatabind.titleLayout.title.text = getString(R.string.share)
                    }
                    // Replaces the "done(0)" label that showSelectUser just set.
                    mDatabind.titleLayout.rightText.text = getString(R.string.multi)
                } else {
                    // Cloud shares tell the caller the user backed out before the screen closes.
                    if (source == FROM_THE_CLOUD) {
                        EventBus.getDefault()
                            .post(CloudShareResultEvent(2))
                    }
                    finish()
                }
            },
            {
                // When multi-select is off, this button switches it on. When it is on, the button
                // sends the current picks and does nothing if none are picked.
                if (isMultiple) {
                    if (selectItems.isEmpty()) return@initRightText
                    //多选点击完成
                    forward(selectItems)
                } else {
                    isMultiple = true
                    forwardAdapter.multiple = isMultiple
                    // Stays hidden until showSelectUser finds at least one pick.
                    mDatabind.titleLayout.rightText.visibility = View.GONE
                    mDatabind.tvName.text = getString(R.string.select_from_friend_list)
                    mDatabind.titleLayout.title.text = getString(R.string.select_contact)
                }
            })
        mDatabind.titleLayout.line.visibility = View.GONE
        arguments?.let {
            //转发数据
            val list = it.getSerializable("messageList")
            if (list != null) {
                if (list is Array<*>) {
                    list.forEach { item ->
                        if (item is TUIMessageBean) {
                            messageBeanList.add(item)
                        }
                    }
                } else if (list is ArrayList<*>) {
                    list.forEach { item ->
                        if (item is TUIMessageBean) {
                            messageBeanList.add(item)
                        }
                    }
                }
            }

            startIndex = it.getInt("startIndex", 0)
            messageSize = it.getInt("messageSize")
            isMultiSelect = it.getBoolean("isMultiSelect")
            source = it.getInt("source")
            myTenantId = it.getInt("myTenantId")
            mMode = it.getInt("forward_mode")
            mMergeMessageTitle = it.getString("mergeMessageTitle", "")
            fragmentId = it.getString("fragmentId", "null")
            if (it.containsKey("isCustomerService")) {
                isCustomerService = it.getBoolean("isCustomerService")
            }
            // Approval shares always exclude external contacts and groups, whatever the caller
            // passed.
            if (source == FROM_THE_SHARE_APPROVAL) {
                //审批分享数据，不允许转发到外部联系人/群聊
                canSelectExternal = false
            } else if (it.containsKey("canSelectExternal")) {
                canSelectExternal = it.getBoolean("canSelectExternal", true)
            }
            if (isCustomerService) {
                mDatabind.selectFriend.visibility = View.GONE
            }
        }
        // Only sources 5 (chat) and 15 (image preview) keep the "forward" title. Every other
        // source is shown as a share.
        if (source != FROM_THE_CHAT && source != FROM_THE_IMAGE_PREVIEW) {
            //分享功能
            mDatabind.titleLayout.title.text = getString(R.string.share)
        }
        initAdapter()
        initUserAdapter()

        //搜索
        mDatabind.tvSearch.setOnClickListener {
            // Hands the current mode and scope to the search screen. Its picks come back as
            // ChangeForwardBus events naming this class. Approval shares limit the search to
            // myTenantId, and other sources use all of the user's tenants.
            val bundle = Bundle()
            bundle.putString("fromFragmentName", ForwardFragment::class.java.canonicalName)
            bundle.putBoolean("isMultiple", isMultiple)
            bundle.putInt("startIndex", startIndex)
            bundle.putInt("searchType", SearchType.ALL.type)
            bundle.putBoolean("isForward", true)
            bundle.putInt("forward_mode", mMode)
            bundle.putString("mergeMessageTitle", mMergeMessageTitle)
            bundle.putInt("myTenantId", myTenantId)
            bundle.putInt("source", source)
            bundle.putSerializable("canSelectExternal", canSelectExternal)
            bundle.putBoolean("isCustomerService", isCustomerService)
            if (source == FROM_THE_SHARE_APPROVAL) {
                bundle.putIntArray("intersectionTenantIds", intArrayOf(myTenantId))
            } else {
                bundle.putIntArray("intersectionTenantIds", SelectUserUtils.myAllTenantId)
            }
            startContainerActivity(
                ForwardSearchUserFragment::class.java.canonicalName,
                bundle
            )
        }

        //创建新聊天
        mDatabind.selectFriend.setOnClickListener {
            // Opens the contact picker with the messages and the current picks, serialised as JSON
            // under "data". The user's own "userId_tenantId" key is put on the hide list so they
            // cannot forward to themselves.
            val bundle = Bundle()
            bundle.putInt("myTenantId", myTenantId)
            val hideUserIds = ArrayList<String>()
            val myUserInfo = appViewModel.getMyUserInfo(myTenantId)
            if (myUserInfo != null) {
                hideUserIds.add("${myUserInfo.userId}_${myUserInfo.tenantId}")
            }
            bundle.putSerializable("messageList", messageBeanList)
            bundle.putSerializable("hideUserIds", hideUserIds)
            if (source == FROM_THE_SHARE_APPROVAL) {
                bundle.putIntArray("intersectionTenantIds", intArrayOf(myTenantId))
            } else {
                bundle.putIntArray("intersectionTenantIds", SelectUserUtils.myAllTenantId)
            }
            bundle.putBoolean("isMultiSelect", isMultiSelect)
            bundle.putBoolean("isMultiple", isMultiple)
            bundle.putInt("forward_mode", mMode)
            bundle.putInt("startIndex", startIndex)
            bundle.putInt("source", source)
            bundle.putString("fragmentId", fragmentId)
            bundle.putString(
                "data",
                GsonUtil.toJsonString(selectItems)
            )
            bundle.putString("mergeMessageTitle", mMergeMessageTitle)
            bundle.putBoolean("canSelectExternal", canSelectExternal)
            startContainerActivity(
                ForwardSelectUserFragment::class.java.canonicalName,
                bundle
            )
        }
    }

    // Asked once createObserver listens: the result goes only to observers older than it.
    override fun initData() {
        //获取群聊列表
        requestGroupViewModel.getMyGroup(false)
    }


    /**
     * Re-applies the watermark when its setting changes. It also listens for the group list that
     * initData requests.
     */
    override fun createObserver() {
        super.createObserver()
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setView(2, mDatabind.waterView)
        }
        // On success, the group sessions get their top and star flags applied first. They are then
        // cached in a coroutine tied to this fragment's lifecycle. On failure, the error is shown
        // as a toast.
        myGroupResultObserver = Observer { response ->
            parseState(response, {
                SGroupManager.applyChatSessionTopAndStar(it)
                //数据缓存
                lifecycleScope.launch {
                    SGConversationManager.updateCacheConversation(
                        it.sessionList,
                        SearchType.NONE.type,
                        2
                    )
                }
            }, {
                showToast(it)
            })
        }
        // observeForever is not tied to the view lifecycle, so this observer stays attached until
        // onDestroy removes it. The !! holds because the field was assigned just above.
        requestGroupViewModel.getMyGroupResult.observeForever(myGroupResultObserver!!)
    }

    /**
     * Undoes the two registrations that do not end on their own: the EventBus subscriber from
     * initView and the forever observer from createObserver.
     */
    override fun onDestroy() {
        super.onDestroy()
        //反注册事件
        EventBus.getDefault().unregister(this)
        myGroupResultObserver?.let {
            requestGroupViewModel.getMyGroupResult.removeObserver(it)
        }
    }

    /**
     * 转发给选中的用户
     */
    private fun forward(list: List<ForwardUserBean>) {
        // Does nothing but show a toast when there is nothing to forward, for example when the
        // "messageList" argument held no TUIMessageBean.
        if (messageBeanList.isEmpty()) {
            ToastUtil.showToast(R.string.message_forward_resource_has_expired)
            return
        }
        // The first callback runs on confirm. It stores the leave message and passes the targets
        // to checkForwardUserList, and is skipped if the fragment is no longer attached. The
        // second callback puts the targets in the view model, and onResume later reads them to
        // reopen this dialog.
        showForwardDialog(isMultiple,
            messageBeanList, messageSize, list.toMutableList(), isMultiSelect, mMode, mMergeMessageTitle, myTenantId,
            { messageInfoList, leaveMessage, _ ->
                mLeaveMessage = leaveMessage
                activity?.let {
                    SelectUserUtils.checkForwardUserList(
                        it,
                        list.toMutableList(),
                        startIndex,
                        mLeaveMessage,
                        source,
                        fragmentId,
                        messageInfoList
                    )
                }
            }, {
                mViewModel.forwardUserList.postValue(list)
            })
    }

    /**
     * 初始化聊天记录列表
     */
    private fun initAdapter() {
        forwardAdapter = ForwardAdapter()
        forwardAdapter.setTenantIds(SelectUserUtils.myAllTenantId.toMutableList())
        val layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )
        mDatabind.rvList.init(
            layoutManager,
            forwardAdapter
        )
        val clone = ArrayList<Conversation>()
        // Works on a copy of the cached map's values, so filtering and sorting never touch the
        // cache.
        val sSet = ConversationManager.getInstance().getMapConversation().values.toMutableList()
        val userSet = ArrayList<String>()
        val groupSet = ArrayList<String>()
        for (conversation in sSet) {
            // Approval shares skip conversations from other tenants. Any conversation whose status
            // is not 0 is skipped for every source.
            if ((source == FROM_THE_SHARE_APPROVAL && conversation.tenantId != myTenantId) || conversation.status != 0) {
                continue
            }
            if (conversation.groupType == 0) {
                //单聊
                if (!isCustomerService) {
                    // Single chats are listed only when contact info exists and the screen is not
                    // in customer service mode.
                    val contactBean =
                        appViewModel.getContactUserInfo(conversation.leadId, conversation.tenantId)
                    if (contactBean != null) {
                        // The key is "imUserId_tenantId", so two conversations with the same
                        // person in the same tenant show only once, and the first one wins.
                        val userKey = "${contactBean.imUserId}_${contactBean.tenantId}"
                        // The empty branches act as filters. A contact is left out if they are an
                        // external friend who deleted the user, if they have the LeaveOffice work
                        // status, if their key was already seen, or if they are external when
                        // external picks are off.
                        if ((contactBean.isExternalFriend && contactBean.isDeleteByFriend) || contactBean.workStatus == WorkStatusEnum.LeaveOffice.type) {
                        } else if (userSet.contains(userKey)) {
                        } else if (!canSelectExternal && contactBean.isExternalFriend) {
                        } else {
                            clone.add(conversation)
                            userSet.add(userKey)
                        }
                    }
                }
            } else {
                //群聊
                val sGroupInfoBean = SGroupManager.getGroupInfo(
                    conversation.groupID, conversation.tenantId, 49
                )
                if (sGroupInfoBean != null) {
                    // Customer service mode accepts only groupType 6 whose customerService.status
                    // is 1 or 2. Otherwise only types 1, 7 and 11 pass.
                    val typeMatched = if (isCustomerService) {
                        sGroupInfoBean.groupType == 6 &&
                                (sGroupInfoBean.customerService.status == 1 ||
                                        sGroupInfoBean.customerService.status == 2)
                    } else {
                        sGroupInfoBean.groupType == 1 || sGroupInfoBean.groupType == 7 ||
                                sGroupInfoBean.groupType == 11
                    }
                    if (!typeMatched) {
                        //群类型不符合不显示
                        continue
                    }
                    //按群状态和成员状态判断是否显示
                    val isVisible = (sGroupInfoBean.groupStatus == 1 || sGroupInfoBean.groupStatus == 4) &&
                            (if (sGroupInfoBean.groupStatus == 4) {
                                sGroupInfoBean.myImUserId == sGroupInfoBean.imUserId ||
                                        sGroupInfoBean.managerIds.contains(sGroupInfoBean.myImUserId) ||
                                        sGroupInfoBean.memberStatus == 1
                            } else if (sGroupInfoBean.memberStatus == 2) {
                                sGroupInfoBean.myImUserId == sGroupInfoBean.imUserId ||
                                        sGroupInfoBean.managerIds.contains(sGroupInfoBean.myImUserId)
                            } else {
                                sGroupInfoBean.memberStatus == 0
                            })
                    val groupKey = "${conversation.groupID}_${conversation.tenantId}"
                    // A visible group is added once per "groupID_tenantId". External groups are
                    // left out when external picks are off. Type 7 also needs myImUserId to equal
                    // imUserId or appear in managerIds.
                    if (isVisible && !groupSet.contains(groupKey) &&
                        (canSelectExternal || !sGroupInfoBean.isExternalGroup) &&
                        (sGroupInfoBean.groupType != 7 ||
                                sGroupInfoBean.myImUserId == sGroupInfoBean.imUserId ||
                                sGroupInfoBean.managerIds.contains(sGroupInfoBean.myImUserId))
                    ) {
                        clone.add(conversation)
                        groupSet.add(groupKey)
                    }
                }
            }
        }
        //排序-只保留一个类型为11的会话，并排在首位
        val filter = clone.filter { it.groupType == 11 }
        // Among groupType 11 rows, the one with tenantId 0 is kept, and otherwise the first one.
        // For example, with tenants 3, 0 and 5, only the tenant 0 row survives.
        var aiConversationConversation = filter.find { it.tenantId == 0 }
        if (aiConversationConversation == null) {
            aiConversationConversation = filter.firstOrNull()
        }
        aiConversationConversation?.let {
            clone.removeAll { conversation ->
                conversation.groupType == 11
            }
            // Adds the chosen row back at the end. The sort below then moves it to the front.
            clone.add(clone.size, it)
        }
        // Any groupType 11 row sorts before every other row. All other pairs use Conversation's
        // own compareTo.
        clone.sortWith { o1, o2 ->
            val flag1 = o1?.groupType == 11
            val flag2 = o2?.groupType == 11
            when {
                flag1 && !flag2 -> {
                    -1
                }

                !flag1 && flag2 -> {
                    1
                }

                else -> {
                    o1!!.compareTo(o2!!)
                }
            }
        }
        forwardAdapter.setList(clone)

        // In single-select mode, a tap forwards to that one conversation at once. It is sent as an
        // empty list if the conversation has no contact info.
        forwardAdapter.setOnItemClickListener { _, _, position ->
            if (!forwardAdapter.multiple) {
                //单选点击立即发送
                val forwardUserList = ArrayList<Conversation>()
                forwardUserList.add(forwardAdapter.data[position])
                val conversationToForwardUser = conversationToForwardUser(forwardUserList)
                forward(conversationToForwardUser)
                return@setOnItemClickListener
            }
            val forwardUser = forwardAdapter.data[position] as Conversation
            //将会话数据转换为Tim数据类型数据
            val forwardUserBean: ForwardUserBean? = conversationToForwardUser(forwardUser)
            // A single chat with no contact info cannot be picked.
            if (forwardUserBean == null) return@setOnItemClickListener
            // Tapping a picked row removes it, using ForwardUserBean equality. Tapping an unpicked
            // row adds it, unless getMaxSelectCount is already reached.
            if (selectItems.contains(forwardUserBean)) {
                selectItems.remove(forwardUserBean)
                forwardAdapter.removeSelectItem(forwardUserBean.groupId, forwardUserBean.myTenantId,
                    position)
                // The whole list is redrawn only when the count crosses the limit. With a limit of
                // 9, that is going from 9 picks down to 8.
                if (selectItems.size == forwardAdapter.getMaxSelectCount() - 1) {
                    forwardAdapter.notifyDataSetChanged()
                }
            } else {
                if (selectItems.size >= forwardAdapter.getMaxSelectCount()) return@setOnItemClickListener
                addSelectItem(forwardUserBean)
                forwardAdapter.setSelectItem(forwardUserBean.groupId, forwardUserBean.myTenantId,
                    position)
                // Likewise, the whole list is redrawn only when the count reaches the limit, such
                // as 8 picks up to 9.
                if (selectItems.size == forwardAdapter.getMaxSelectCount()) {
                    forwardAdapter.notifyDataSetChanged()
                }
            }
            forwardUserAdapter.setList(selectItems)
            showSelectUser()
        }

    }

    /**
     * Shows a toast and adds nothing once 9 picks exist. It also skips duplicates, so both row
     * taps and picker events can call it repeatedly.
     */
    private fun addSelectItem(forwardUserBean: ForwardUserBean) {
        if (selectItems.size >= 9) {
            //不能超过9个
            ToastUtil.showToast(getString(R.string.forward_max_user))
            return
        }
        if (!selectItems.contains(forwardUserBean)) {
            selectItems.add(forwardUserBean)
        }
    }

    /**
     * 初始化用户列表
     */
    private fun initUserAdapter() {
        forwardUserAdapter = ForwardUserAdapter()
        val layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        mDatabind.rvHeader.init(
            layoutManager,
            forwardUserAdapter
        )
    }

    /**
     * 会话数据转Tim数据
     */
    private fun conversationToForwardUser(list: List<Conversation>): List<ForwardUserBean> {
        // Converts each conversation and drops the single chats whose contact info is missing. The
        // result can be shorter than the input, or empty.
        return list.map {
            conversationToForwardUser(it)
        }.filterNotNull()
    }

    /**
     * 会话数据转Tim数据
     */
    private fun conversationToForwardUser(forwardUser: Conversation): ForwardUserBean? {
        // Single chats take avatar, nickname and alias from the contact, with an empty alias
        // replaced by "". They carry leadId and the flag false. Groups take the conversation's
        // face URL and name, with an empty leadId and the flag true. Both use groupID, or "" when
        // it is null.
        return if (forwardUser.groupType == 0) {
            //聊天为单聊时，获取该用户基本信息
            val contactBean: ContactUserBean? = appViewModel.getContactUserInfo(forwardUser)
            if (contactBean != null) {
                ForwardUserBean(
                    contactBean.avatar,
                    contactBean.nickName,
                    if (TextUtils.isEmpty(contactBean.userAlias)) "" else contactBean.userAlias,
                    false,
                    forwardUser.groupID ?: "",
                    forwardUser.leadId,
                    forwardUser.groupType,
                    forwardUser.tenantId
                )
            } else {
                null
            }
        } else {
            ForwardUserBean(
                forwardUser.groupFaceUrl,
                forwardUser.groupName,
                "",
                true,
                forwardUser.groupID ?: "",
                "",
                forwardUser.groupType,
                forwardUser.tenantId
            )
        }
    }

    /**
     * 展示已经选中的用户
     */
    @SuppressLint("SetTextI18n")
    private fun showSelectUser() {
        // The label always shows the pick count, for example "done(3)". With no picks, the label
        // and header strip are hidden and tvName asks the user to pick from friends.
        mDatabind.titleLayout.rightText.text = getString(
            R.string.done
        ) + "(${selectItems.size})"
        if (selectItems.isNotEmpty()) {
            mDatabind.titleLayout.rightText.visibility = View.VISIBLE
            mDatabind.rvHeader.visibility = View.VISIBLE
        } else {
            mDatabind.titleLayout.rightText.visibility = View.GONE
            mDatabind.rvHeader.visibility = View.GONE
            mDatabind.tvName.text = getString(R.string.select_from_friend_list)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChangeForwardBus) {
        // Events that name another screen are ignored. Events with an empty name are always
        // handled.
        if (event.fromFragmentName.isNotEmpty() && event.fromFragmentName != ForwardFragment::class.java.canonicalName) {
            return
        }
        // In multi-select mode, the event adds or removes a pick and marks the first row whose
        // groupID matches. Tenant is not compared when matching. Outside multi-select mode, the
        // picked target is forwarded at once.
        if (isMultiple) {
            if (event.isDelete) {
                selectItems.remove(event.forwardUserBean)
                for (index in forwardAdapter.data.indices) {
                    val conversation = forwardAdapter.data[index]
                    if (conversation.groupID == event.forwardUserBean.groupId) {
                        forwardAdapter.removeSelectItem(conversation.groupID,
                            conversation.tenantId, index)
                        break
                    }
                }
            } else {
                addSelectItem(event.forwardUserBean)
                for (index in forwardAdapter.data.indices) {
                    val conversation = forwardAdapter.data[index]
                    if (conversation.groupID == event.forwardUserBean.groupId) {
                        forwardAdapter.setSelectItem(conversation.groupID, conversation.tenantId,
                            index)
                        break
                    }
                }
            }
            forwardUserAdapter.setList(selectItems)
            showSelectUser()
        } else {
            forward(mutableListOf(event.forwardUserBean))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FinishForwardBus) {
        // Closes this screen when another screen reports that the forward is done.
        if (event.isFinish) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reopens the confirm dialog for targets saved by forward's second callback. The saved
        // list is then emptied, so the dialog opens only once per save.
        mViewModel.forwardUserList.value?.let { users ->
            if (users.isNotEmpty()) {
                forward(users)
                mViewModel.forwardUserList.postValue(ArrayList())
            }
        }
    }

    /**
     * Codes for the "source" argument. Approval shares (12) limit the tenants and exclude external
     * targets. Cloud (13) posts a result when the user backs out. Chat (5) and image preview (15)
     * keep the forward title, and 5 is the field's initial value.
     */
    companion object {
        /**
         * 广场列表
         */
        const val FROM_THE_SQUARE_ALL_LIST: Int = 1

        /**
         * 广场搜索列表
         */
        const val FROM_THE_SQUARE_FILTER_LIST: Int = 2

        /**
         * 广场附近列表
         */
        const val FROM_THE_SQUARE_NEARBY_LIST: Int = 3

        /**
         * 广场详情
         */
        const val FROM_THE_SQUARE_DETAIL: Int = 4

        /**
         * 通讯录订阅号详情
         */
        const val FROM_THE_SUBSCRIPTION: Int = 6

        /**
         * 分享(订阅号，广场详情等)
         */
        const val FROM_THE_SHARE: Int = 7

        /**
         * 合并转发消息列表
         */
        const val FROM_THE_MERGE_MESSAGE_DETAILS: Int = 8

        /**
         * 合并转发图片列表
         */
        const val FROM_THE_MERGE_IMAGE_DETAILS: Int = 9

        /**
         * 日历分享
         */
        const val FROM_THE_SHARE_CALENDAR: Int = 10

        /**
         * 日程安排分享
         */
        const val FROM_THE_SHARE_SCHEDULER: Int = 11

        /**
         * 审批分享
         */
        const val FROM_THE_SHARE_APPROVAL: Int = 12

        /**
         * 从云盘分享
         */
        const val FROM_THE_CLOUD: Int = 13

        /**
         * 通知列表页
         */
        const val FROM_THE_NOTICE: Int = 14

        /**
         * 从图片预览分享
         */
        const val FROM_THE_IMAGE_PREVIEW: Int = 15

        /**
         * 从图片预览编辑页发送
         */
        const val FROM_THE_IMAGE_PREVIEW_EDIT: Int = 16

        /**
         * 邮箱添加转发
         */
        const val FROM_THE_EMAIL: Int = 16

        /**
         * 从H5转发
         */
        const val FROM_THE_H5: Int = 17

        /**
         * 从会议转发
         */
        const val FROM_THE_MEETING: Int = 18

        /**
         * 从文件预览转发
         */
        const val FROM_THE_FILE_VIEW: Int = 19

        /**
         * 从收藏消息转发
         */
        const val FROM_THE_COLLECT_MESSAGE: Int = 20

        /**
         * 从名片转发
         */
        const val FROM_THE_BUSINESS_CARD: Int = 21

        /**
         * 会议纪要
         */
        const val FROM_THE_MEETING_MINUTES: Int = 22

        /**
         * 从聊天转发
         */
        const val FROM_THE_CHAT: Int = 5

    }

}
