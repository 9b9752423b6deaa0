/*
 * A contact picker screen for choosing people for schedules, meetings, video chats, group
 * creation, group joins and subscriptions. initData reads the launch arguments and restores
 * earlier picks into selectMap and the bottom tray (selectedContactsAdapter). It then builds a
 * recent-contacts list from one-to-one conversations. Row and tray taps go through setSelectUser,
 * which updates that shared state and posts a SelectContactsBus. The fragment receives those buses
 * in onMessageEvent, as it does ones from the child pickers it opens, and re-syncs every row's
 * check state from selectMap. initData and addHeaderView need initAdapter to have run first, since
 * they use selectedContactsAdapter and itemDecoration.
 */
package com.android.steadywork.ui.fragment.friend.schedule

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.ext.isEmail
import com.android.steadywork.app.ext.showCreateGroupAlertDialog
import com.android.steadywork.app.ext.showSingleButtonDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.ScheduleBottomTrayContext
import com.android.steadywork.app.util.ScheduleBottomTrayUtils
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.bus.SelectContactsBus
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.CancelSelectUserBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.AdapterSelectContactsBinding
import com.android.steadywork.databinding.FragmentSelectUserBinding
import com.android.steadywork.databinding.LayoutSelectUserHeaderBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.calendar.SelectedContactsAdapter
import com.android.steadywork.ui.adapter.schedule.ScheduleSelectContactsAdapter
import com.android.steadywork.ui.adapter.schedule.ScheduleSelectUserItemDecoration
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.SelectUserViewModel
import com.base.baselib.theme.ThemeColor
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.db.GroupMessageDbController
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import com.tencent.qcloud.tuicore.util.PinyinUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.theme.ThemeManager
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale
import me.hgj.jetpackmvvm.ext.parseState

/**
 * selectMap and the bottom tray hold the selection state together. The main list rows only mirror
 * it through their isSelected flags, which syncListSelectionFromSelectMap rewrites after every
 * change.
 */
class ScheduleSelectUserFragment : BaseFragment<SelectUserViewModel, FragmentSelectUserBinding>() {

    /**
     * Values for the "source" argument. This class never branches on them. It only stores the
     * value and hands it back in SelectedUserBean and CancelSelectUserBean, in child picker
     * bundles and to selectParticipants.
     */
    companion object {
        const val FROM_DEFAULT: Int = 0          //默认
        const val FROM_CLOUD: Int = 1            //云盘
        const val FROM_EMAIL: Int = 2            //邮件
        const val FROM_DRAG: Int = 3             //拖拽
        const val FROM_SCHEDULE_KNOWN: Int = 4
    }

    /**
     * Read from arguments and only forwarded to the contacts picker bundle.
     */
    private var mOrgId: Int = 0

    /**
     * When true, a search string that passes isEmail becomes a single email-only row instead of a
     * name search.
     */
    private var isNeedAddEmail = false
    /**
     * Like isCreateCalendarMember below, this is only carried into child picker bundles and into
     * selectParticipants.
     */
    private var isBusyStateSelect: Boolean = false
    private var isCreateCalendarMember: Boolean = false
    /**
     * When true, the friend-group entry in the header is hidden whatever the type.
     */
    private var mIsTodoSelect: Boolean = false
    private var source = FROM_DEFAULT
    /**
     * The horizontal bottom tray of picked contacts, created in initAdapter. Its data is what
     * createGroup, selectParticipants and the OK button count use.
     */
    private lateinit var selectedContactsAdapter: SelectedContactsAdapter
    private var myTenantId = 0
    private val mAdapter by lazy { ScheduleSelectContactsAdapter() }
    /**
     * Present on the RecyclerView only while the header is shown. The scroll listener treats
     * itemDecorationCount > 0 as the sign that the indexed full list is on screen.
     */
    private lateinit var itemDecoration: ScheduleSelectUserItemDecoration
    /**
     * When false, tapping a must-selected contact in setSelectUser does nothing, so it cannot be
     * deselected.
     */
    private var isCanCancelMyself = true //是否能取消自己
    /**
     * Recent conversation contacts built once in initData, with no repeated imUserId_tenantId key.
     * It is shown again whenever the search box is empty and unfocused.
     */
    private val mBaseContactList = mutableListOf<ContactUserBean>()
    /**
     * Drives the bottom tray, switched to horizontal in initAdapter. Callers scroll it to the last
     * index after additions so the newest pick stays visible.
     */
    private val linearLayoutManager = LinearLayoutManager(activity)
    private var hideImUserIds = ArrayList<String>()//不显示的联系人IMUserId
    /**
     * A FriendFragmentType value. It stays -1 when the "type" argument is absent.
     */
    private var mType = -1
    /**
     * Keyed "imUserId_tenantId", for example "u1_12". It is the record of which person contacts
     * are selected; email-only picks are tracked in the tray by scheduleEmail instead.
     */
    private val selectMap = HashMap<String, ContactUserBean>()
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()

    private var mGroupId: String = ""

    private var mIsMultiple: Boolean = true//是否为多选 默认为true
    /**
     * When false, restored must-selected contacts stay in the tray with isShowInBottom false, so
     * the OK button count leaves them out.
     */
    private var mIsBottomShowMust: Boolean = true//必选联系人是否在底部显示 默认为true

    // 入群时附带的聊天记录消息ID
    private val messageIds = mutableListOf<Long>()

    /**
     * Tenants the picker may span. When canCrossEnterprise is true, conversation contacts are
     * looked up under each of these tenants.
     */
    private val intersectionTenantIds: MutableList<Int> = mutableListOf()

    //禁止选择的用户
    private var mProhibitedUsers = mutableListOf<String>()

    /**
     * Resolved from myTenantId in initData. It is used for the join-group message lookup and the
     * create/join group callbacks.
     */
    private var myImUserId = ""

    /**
     * Hooks theme, watermark and group request results. A create result that is a success or a
     * tenant-out-of-date case both go to handleCreateGroupCallBack. Errors show a toast, and a
     * missing permission opens a dialog.
     */
    override fun createObserver() {
        super.createObserver()
        mViewModel.themeColor.observe(viewLifecycleOwner) { themeColor ->
            applyContactIndexBarTheme(themeColor)
        }
        //添加水印
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.recyclerView)
        }
        //创建群组
        requestGroupViewModel.createGroupResult.observe(this) {
            parseState(it, {
                // createGroupName was set in createGroup's callback just before the request, so it
                // holds the name that was sent.
                SelectUserUtils.handleCreateGroupCallBack(this, it, myTenantId, mViewModel.createGroupName.get(), myImUserId, false)
            }, {
                showToast(it)
            }, onTenantOutOfDate = {
                SelectUserUtils.handleCreateGroupCallBack(this, it, myTenantId, mViewModel.createGroupName.get(), myImUserId, false)
            }, onNoPermission = {
                showCreateGroupAlertDialog(getString(R.string.you_not_external_permission)) {}
            })
        }
        //用于加入群聊并且声请
        requestGroupViewModel.joinGroupResult.observe(this) {
            // The tray data is read when the result arrives, not when the request was sent.
            SelectUserUtils.joinGroupParseState(this, it, selectedContactsAdapter.data, mGroupId, myTenantId, mType, false)
        }
    }

    /**
     * The default argument uses the live theme value, or the current theme when the observer has
     * not delivered yet, as happens during initAdapter.
     */
    private fun applyContactIndexBarTheme(themeColor: ThemeColor = mViewModel.themeColor.value ?: ThemeManager.instance.currentTheme) {
        mDatabind.contactIndexBar
            .setIndexTextColor(themeColor.textSecondaryColor, themeColor.themeColor)
            .setSideBarHintTextColor(themeColor.themeColor)
    }

    /**
     * Each key is guarded by containsKey, so missing arguments keep the field defaults. The order
     * matters: intersectionTenantIds, myTenantId and mType are set before the selected lists are
     * restored, because the restore calls use them. mustSelectedContacts is filled before
     * SelectedContactsList, because the restore callback checks it.
     */
    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        arguments?.let {
            if (it.containsKey("isNeedAddEmail")) {
                isNeedAddEmail = it.getBoolean("isNeedAddEmail")
            }
            if (it.containsKey("source")) {
                source = it.getInt("source")
            }

            if (it.containsKey("orgId")) {
                mOrgId = it.getInt("orgId", 0)
            }
            if (it.containsKey("isTodoSelect")) {
                mIsTodoSelect = it.getBoolean("isTodoSelect", false)
            }

            if (it.containsKey("intersectionTenantIds")) {
                // The same list is handed to the adapter, after the ids from the argument have
                // been added to it.
                it.getIntArray("intersectionTenantIds")?.let { intTenantIds -> intersectionTenantIds.addAll(intTenantIds.toMutableList()) }
                mAdapter.setIntersectionTenantIds(intersectionTenantIds)
            }
            //获取禁止选择的用户
            if (it.containsKey("prohibitedUsers")) {
                it.getStringArray("prohibitedUsers")?.let { users ->
                    mProhibitedUsers.addAll(users)
                    mAdapter.setProhibitedUsers(mProhibitedUsers)
                }
            }
            // Read without a containsKey guard, so a missing value becomes tenant 0.
            myTenantId = it.getInt("myTenantId", 0)
            mAdapter.setMyTenantId(myTenantId)
            // This must follow the myTenantId assignment, since the lookup is per tenant.
            myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
            if (it.containsKey("type")) {
                mType = it.getInt("type")
                mAdapter.setType(mType)
            }

            if (it.containsKey("isMultiple")) {
                mIsMultiple = it.getBoolean("isMultiple", true)
            }
            if (it.containsKey("mIsBottomShowMust")) {
                mIsBottomShowMust = it.getBoolean("mIsBottomShowMust", true)
            }

            // Each entry must have the form imUserId_tenantId with an integer tenant. For example,
            // "abc_12" gives user abc in tenant 12.
            if (it.containsKey("MustSelectedContactsList")) {
                it.getStringArray("MustSelectedContactsList")?.let { list ->
                    mustSelectedContacts.addAll(list)
                    mAdapter.putMustSelectedContacts(list.toMutableList())

                    for (userId in list) {
                        val ids = userId.split("_")
                        val imUserId = ids[0]
                        val tenantId = ids[1].toInt()
                        // The contact is looked up under the entry's own tenant first, then under
                        // myTenantId. A contact found either way is registered in the adapter's id
                        // map; if neither finds one, nothing is registered.
                        appViewModel.getContactUserInfo(imUserId, tenantId)?.let { users ->
                            mAdapter.putSteadyWorkIdMap(users)
                        } ?: run {
                            appViewModel.getContactUserInfo(imUserId,myTenantId)?.let { users ->
                                mAdapter.putSteadyWorkIdMap(users)
                            }

                        }

                    }
                }
            }
            // For video chat and meeting types, earlier picks with an imUserId are only resolved
            // into the adapter's id map; this branch does not put them into selectMap or the tray.
            // Other types restore each pick into selectMap and the tray. The callback then sets
            // isShowInBottom: a must-selected contact gets false only when mIsBottomShowMust is
            // false, and any other contact gets true.
            if (it.getSerializable("SelectedContactsList") is ArrayList<*>) {
                (it.getSerializable("SelectedContactsList") as? ArrayList<SelectedContactsBean>)?.let { selectedContacts ->
                    for (contacts in selectedContacts.toMutableList()) {
                        when (mType) {
                            FriendFragmentType.JOIN_VIDEO_CHAT.type, FriendFragmentType.JOIN_MEETING.type -> {
                                if (contacts.imUserId.isNotEmpty()) {
                                    SelectUserUtils.resolveContactUserForScheduleSelect(contacts, myTenantId, intersectionTenantIds)?.let { contact -> mAdapter.putSteadyWorkIdMap(contact) }
                                }
                            }
                            else -> {
                                SelectUserUtils.restoreScheduleSelectedContact(contacts, myTenantId, intersectionTenantIds, selectMap, selectedContactsAdapter) {
                                    it.isShowInBottom = (!mustSelectedContacts.contains("${it.imUserId}_${it.tenantId}") || mIsBottomShowMust)
                                    mAdapter.putSteadyWorkIdMap(it)
                                }
                            }
                        }
                    }
                }
            }
            //加入不在联系人和外部联系人列表中的对象
            if (it.containsKey("notInContactAndExternalList")) {
               // These members are added straight to the tray as new ContactUserBeans, with no
               // selectMap entry. Their meeting-remind flag is carried over.
               if( it.getSerializable("notInContactAndExternalList") is ArrayList<*>){
                   (it.getSerializable("notInContactAndExternalList") as? ArrayList<ScheduleDetailResp.Member>)?.let { list ->
                       for (item in list.toMutableList()) {
                           var contactUserBean = ContactUserBean()
                           contactUserBean.userId = item.userId
                           contactUserBean.nickName = item.name
                           contactUserBean.avatar = item.picture
                           contactUserBean.imUserId = item.imUserId
                           contactUserBean.tenantId = item.tenantId
                           if(item.isMeetingRemind){
                               contactUserBean.isMeetingRemindSelect = true
                           }
                           selectedContactsAdapter.addData(contactUserBean)
                           linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
                       }
                   }
               }

            }


            if (it.containsKey("isCanCancelMyself")) {
                isCanCancelMyself = it.getBoolean("isCanCancelMyself", true)
            }
            // These contacts are passed to shouldDisplayUser when the base list and search results
            // are built, and forwarded to child pickers.
            if (it.containsKey("hideUserIds")) {
                (it.getSerializable("hideUserIds") as? ArrayList<String>)?.let {
                    hideImUserIds.addAll(it)
                }
            }
            if (it.containsKey("groupId")) {
                mGroupId = it.getString("groupId", "")
            }
            if (it.containsKey("isCreateCalendarMember")) {
                isCreateCalendarMember = it.getBoolean("isCreateCalendarMember", false)
            }
            // Kept only so it can be forwarded in child picker bundles.
            if (it.getSerializable("SelectedMemberList") is ArrayList<*>) {
                (it.getSerializable("SelectedMemberList") as? ArrayList<CalendarDetail.User>)?.let { list ->
                    memberBeans.addAll(list)
                }
            }
            if (it.containsKey("isBusyStateSelect")) {
                isBusyStateSelect = it.getBoolean("isBusyStateSelect", false)
            }
            // Fetches the join-group history with a limit argument of 30, the same number the
            // label check below uses. Each message contributes its messageId if that is below the
            // fixed cutoff, otherwise its customLong2 if that is below it, otherwise nothing.
            if (mType == FriendFragmentType.JOIN_GROUP.type) {
                val chatHistoryMessages = GroupMessageDbController.getInstance().getJoinGroupMessages(mGroupId, myImUserId, 30)
                if (chatHistoryMessages.isNotEmpty()) {
                    chatHistoryMessages.forEach {
                        // 只附带早于分界时间点的消息
                        if (it.messageId < 1640966400000L) {
                            messageIds.add(it.messageId)
                        } else if (it.customLong2 < 1640966400000L) {
                            messageIds.add(it.customLong2)
                        }
                    }
                }
                // No messages shows the "none" text. For example, 12 messages shows "all
                // attached", and 30 shows the count text with 30.
                if (chatHistoryMessages.isEmpty()) {
                    mDatabind.tvMessages.text = getString(R.string.no_chat_history_attached)
                } else if (chatHistoryMessages.size < 30) {
                    mDatabind.tvMessages.text = getString(R.string.attached_all_chat_history)
                } else {
                    mDatabind.tvMessages.text = getString(R.string.attached_x_chat_history, chatHistoryMessages.size)
                }
            }
        }
        // Only the initial state. setSelectedNumber shows the bar later once the tray is
        // non-empty.
        mDatabind.selectUser.visibility = if (mIsMultiple) {
            View.VISIBLE
        } else {
            View.GONE
        }
        mAdapter.setMultiple(mIsMultiple)

        // The header goes in before the list is built, so the empty layout's 150dp margin and the
        // index bar header offset are already set.
        addHeaderView()
        mBaseContactList.clear()

        // 添加会话联系人列表
        if(mType != FriendFragmentType.CREATE_GROUP.type && mType != FriendFragmentType.JOIN_GROUP.type ){
            val imUserIds = ArrayList<String>()
            // A copy of the conversations, sorted by the beans' own ordering, so the base list
            // follows that order.
            ConversationManager.getInstance().mapConversation.values.toMutableList().apply {
                sort()

                for (conversationBean in this.toMutableList()) {
                    // Only conversations with groupType 0 and status 0 are used. Their leadId is
                    // looked up as the contact's im user id.
                    if (conversationBean.groupType == 0 && conversationBean.status == 0) {
                        // Across enterprises, one lookup is made per tenant, so one person can add
                        // a row per tenant. The imUserIds key list blocks a repeated
                        // imUserId_tenantId pair.
                        if(SelectUserUtils.canCrossEnterprise(myTenantId,intersectionTenantIds)){
                            intersectionTenantIds.forEach {
                                appViewModel.getContactUserInfo(conversationBean.leadId, it)?.let { contactUserBean ->
                                    setBaseContactList(
                                        contactUserBean, imUserIds
                                    )
                                }
                            }
                        }else{
                            appViewModel.getContactUserInfo(conversationBean.leadId, myTenantId)?.let { contactUserBean ->
                                setBaseContactList(
                                    contactUserBean, imUserIds
                                )
                            }
                        }

                    }
                }
            }
        }

        // The index bar and the adapter get the same list.
        mDatabind.contactIndexBar.setSourceDatas(mBaseContactList).invalidate()
        setList(mBaseContactList)
        if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type) {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
        setSelectedNumber()
        // Aligns the tray with selectMap after the restores above.
        ScheduleBottomTrayUtils.sync(scheduleBottomTrayContext(), selectMap)

    }

    /**
     * 合并基础联系人与当前列表中的联系人（去重）
     */
    private fun allListContacts() = buildSet {
        mBaseContactList.forEach { this.add(it) }
        mAdapter.data.filterIsInstance<ContactUserBean>().forEach { this.add(it) }
    }.toList()



    /**
     * Adds a contact only if shouldDisplayUser passes and its key is new. Further filters depend
     * on the type. Subscription skips external friends. Create and join group skip contacts
     * deleted by the friend. Every other type skips all external friends. The isSelected flag is
     * set from selectMap before the row is stored.
     */
    private fun setBaseContactList(contactUserBean: ContactUserBean, imUserIds: MutableList<String>) {
        val key = "${contactUserBean.imUserId}_${contactUserBean.tenantId}"
        if (SelectUserUtils.shouldDisplayUser(contactUserBean, myTenantId, hideImUserIds, intersectionTenantIds) && !imUserIds.contains(key)) {
            when {
                mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type -> {
                    if (mType == FriendFragmentType.JOIN_SUBSCRIPTION.type) { //订阅的时候不显示外部好友
                        if (contactUserBean.isExternalFriend) return
                    } else {//创建群聊的时候不显示被外部好友删除的好友
                        if (contactUserBean.isDeleteByFriend) return
                    }
                }
                else -> {
                    if (contactUserBean.isExternalFriend) return
                }
            }
            contactUserBean.isSelected = selectMap.containsKey("${contactUserBean.imUserId}_${contactUserBean.tenantId}")
            mBaseContactList.add(contactUserBean)
            imUserIds.add(key)
        }
    }

    /**
     * Bus handling can re-show must-selected contacts in the tray. When mIsBottomShowMust is
     * false, this hides the first tray match for each id again. It redraws only if a flag actually
     * changed.
     */
    private fun applyMustSelectedBottomVisibility() {
        if (mIsBottomShowMust) return
        var hasChanged = false
        mustSelectedContacts.forEach { mustSelectId ->
            val mustSelectedContact = selectedContactsAdapter.data.firstOrNull { "${it.imUserId}_${it.tenantId}" == mustSelectId }
            if (mustSelectedContact?.isShowInBottom == true) {
                mustSelectedContact.isShowInBottom = false
                hasChanged = true
            }
        }
        if (hasChanged) {
            selectedContactsAdapter.notifyDataSetChanged()
        }
    }


    /**
     * Forwarded as "SelectedMemberList" to the contacts picker and the friend group picker.
     */
    private val memberBeans = mutableListOf<CalendarDetail.User>()
    /**
     * Entries are "imUserId_tenantId". Besides guarding deselection, their count goes to
     * selectParticipants, and the list is forwarded to every child picker.
     */
    private val mustSelectedContacts = mutableListOf<String>()// 必须选中的联系人 界面不可取消

    /**
     * Used while searching. It clears the empty-layout top margin, hides the index bar, drops the
     * decoration and sets the header count to 0, so the index maps positions straight to data. The
     * hasHeaderLayout guard makes repeat calls no-ops, and addHeaderView mirrors it, so the
     * decoration is never added twice.
     */
    private fun removeHeaderView() {
        if (mAdapter.hasHeaderLayout()) {
            context?.let {
                (mDatabind.emptyLayout.llEmpty.layoutParams as RelativeLayout.LayoutParams).setMargins(0, 0, 0, 0)
            }
            mDatabind.rlIndexBar.visibility = View.GONE
            mDatabind.recyclerView.removeItemDecoration(itemDecoration)
            // 移除所有头部信息
            mAdapter.removeAllHeaderView()
            mAdapter.setIsAddHeader(false)
            mDatabind.contactIndexBar.setSGHeaderViewCount(0)
        }
    }

    /**
     * Inflates a fresh header each time it is re-added. Each click builds its bundle from the
     * fields at click time. Child pickers report picks back through SelectContactsBus, which
     * onMessageEvent handles.
     */
    private fun addHeaderView() {
        if (!mAdapter.hasHeaderLayout()) {
            context?.let {
                (mDatabind.emptyLayout.llEmpty.layoutParams as RelativeLayout.LayoutParams).setMargins(0, DensityUtil.dp2px(it, 150), 0, 0)
            }
            mDatabind.rlIndexBar.visibility = View.VISIBLE
            mDatabind.recyclerView.addItemDecoration(itemDecoration)
            val headerBinding = LayoutSelectUserHeaderBinding.inflate(LayoutInflater.from(context))
            val headView = headerBinding.root
            // Opens the full contacts picker with the whole picker state, including the current
            // tray through setBundleData.
            headView.findViewById<ConstraintLayout>(R.id.cl_add_friend).setOnClickListener {
                val bundle = Bundle()
                SelectUserUtils.setBundleData(bundle, selectedContactsAdapter)
                bundle.putBoolean("isCanCancelMyself", isCanCancelMyself)
                bundle.putBoolean("showCloseBtn", true)
                bundle.putInt("type", mType)
                bundle.putBoolean("isCreateCalendarMember", isCreateCalendarMember)
                bundle.putSerializable("SelectedMemberList", ArrayList(memberBeans))
                bundle.putBoolean("isBusyStateSelect", isBusyStateSelect)
                bundle.putStringArray("MustSelectedContactsList", mustSelectedContacts.toTypedArray())
                bundle.putBoolean("mIsBottomShowMust", mIsBottomShowMust)
                bundle.putSerializable("groupId", mGroupId)
                if (hideImUserIds.isNotEmpty()) {
                    bundle.putSerializable("hideUserIds", hideImUserIds)
                }
                bundle.putBoolean("isMultiple", mIsMultiple)
                bundle.putInt("myTenantId", myTenantId)
                bundle.putInt("orgId", mOrgId)
                bundle.putIntArray("intersectionTenantIds", intersectionTenantIds.toIntArray())
                bundle.putStringArray("prohibitedUsers", mProhibitedUsers.toTypedArray())
                bundle.putInt("source", source)
                bundle.putBoolean("isNeedAddEmail", isNeedAddEmail)
                startContainerActivity(
                    ScheduleSelectContactsFragment::class.java.canonicalName, bundle
                )
            }

            // Unlike the entry above, this bundle carries no groupId, orgId or prohibitedUsers.
            val clFriend = headView.findViewById<ConstraintLayout>(R.id.cl_friend)

            clFriend.setOnClickListener {
                val bundle = Bundle()
                SelectUserUtils.setBundleData(bundle, selectedContactsAdapter)
                bundle.putBoolean("isCanCancelMyself", isCanCancelMyself)

                bundle.putBoolean("isCreateCalendarMember", isCreateCalendarMember)
                bundle.putSerializable("SelectedMemberList", ArrayList(memberBeans))
                bundle.putBoolean("isBusyStateSelect", isBusyStateSelect)
                if (hideImUserIds.isNotEmpty()) {
                    bundle.putSerializable("hideUserIds", hideImUserIds)
                }

                bundle.putBoolean("isMultiple", mIsMultiple)
                bundle.putInt("myTenantId", myTenantId)
                bundle.putInt("type", mType)
                bundle.putIntArray("intersectionTenantIds", intersectionTenantIds.toIntArray())
                bundle.putInt("source", source)
                bundle.putBoolean("isNeedAddEmail", isNeedAddEmail)
                bundle.putStringArray("MustSelectedContactsList", mustSelectedContacts.toTypedArray())
                bundle.putBoolean("mIsBottomShowMust", mIsBottomShowMust)
                startContainerActivity(
                    ScheduleSelectGroupListFragment::class.java.canonicalName, bundle
                )
            }
            // The tenant scope depends on the type. Video chat and meeting pass the current
            // intersection list, schedule participants pass every tenant of the user, and any
            // other type passes only myTenantId.
            val clExternalFriend = headView.findViewById<ConstraintLayout>(R.id.cl_group_manage)
            clExternalFriend.setOnClickListener {
                val bundle = Bundle()
                if (hideImUserIds.isNotEmpty()) {
                    bundle.putSerializable("hideUserIds", hideImUserIds)
                }
                SelectUserUtils.setBundleData(bundle, selectedContactsAdapter)
                bundle.putInt("type", mType)
                bundle.putSerializable("groupId", mGroupId)
                bundle.putInt("myTenantId", myTenantId)
                bundle.putStringArray("MustSelectedContactsList", mustSelectedContacts.toTypedArray())
                bundle.putInt("source", source)
                if (mType == FriendFragmentType.JOIN_VIDEO_CHAT.type || mType == FriendFragmentType.JOIN_MEETING.type) {
                    bundle.putIntArray("intersectionTenantIds", intersectionTenantIds.toIntArray())
                } else if (mType == FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type) {
                    bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
                } else {
                    bundle.putIntArray("intersectionTenantIds", intArrayOf(myTenantId))
                }
                bundle.putBoolean("isNeedAddEmail", isNeedAddEmail)
                bundle.putBoolean("isCanCancelMyself", isCanCancelMyself)
                bundle.putBoolean("isBusyStateSelect", isBusyStateSelect)
                startContainerActivity(
                    ScheduleSelectExternalFriendFragment::class.java.canonicalName, bundle
                )
            }

            if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type) {// 创建群聊和加入群不显示常用联系人
                headView.findViewById<LinearLayout>(R.id.recent_contacts).visibility = View.GONE
                clExternalFriend.visibility = View.VISIBLE
            } else if (mType == FriendFragmentType.SELECT_PARTICIPANTS.type) {
                clFriend.visibility = View.VISIBLE
            } else if (mType == FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type) {
                clFriend.visibility = View.VISIBLE
                clExternalFriend.visibility = View.VISIBLE
            } else if (mType == FriendFragmentType.JOIN_VIDEO_CHAT.type) {
                clExternalFriend.visibility = View.VISIBLE
                clFriend.visibility = View.VISIBLE
            } else if (mType == FriendFragmentType.JOIN_MEETING.type) {
                clExternalFriend.visibility = View.GONE
                clFriend.visibility = View.VISIBLE
            }

            // 待办选择时不显示该入口
            if (mIsTodoSelect) {
                clFriend.visibility = View.GONE
            }

            mAdapter.addHeaderView(headView)
            mAdapter.setIsAddHeader(true)
            // Tells the index bar that one header row comes before the data, so its jump positions
            // are offset by one.
            mDatabind.contactIndexBar.setSGHeaderViewCount(1)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initAdapter() {
        itemDecoration = ScheduleSelectUserItemDecoration(context)
        selectedContactsAdapter = SelectedContactsAdapter()
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mDatabind.rlList.init(
            linearLayoutManager,
            selectedContactsAdapter
        )
        selectedContactsAdapter.setOnItemClickListener { adapter, _, position ->
            val contactUserBean = adapter.getItem(position) as ContactUserBean
            contactUserBean.isSelected = true
            setSelectUser(contactUserBean, position)
        }

        (mDatabind.rlIndexBar.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(0, 0, 0, 0)
            mDatabind.rlIndexBar.layoutParams = this
        }

        mDatabind.recyclerView.layoutManager =
            CustomLinearLayoutManager(context)
        mDatabind.recyclerView.adapter = mAdapter
        (mDatabind.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mDatabind.contactIndexBar.apply {
            setNeedRealIndex(true)
            setLayoutManager(mDatabind.recyclerView.layoutManager as CustomLinearLayoutManager)
            applyContactIndexBarTheme()
        }
        // Works only while the decoration is present, that is, on the full list with its header.
        // It converts the first visible position to a data index by subtracting the header count.
        // For example, with 1 header and first visible position 4, it reads data[3] and highlights
        // that row's index tag.
        mDatabind.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (mDatabind.recyclerView.itemDecorationCount > 0) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val dataPosition = firstVisibleItemPosition - mAdapter.headerLayoutCount
                    if (mAdapter.data.isNotEmpty() && dataPosition > -1 && dataPosition < mAdapter.data.size) {
                        val item: BaseContactBean = mAdapter.data[dataPosition]
                        val baseIndexTag = item.baseIndexTag
                        if (baseIndexTag.isNotEmpty()) {
                            mDatabind.contactIndexBar.setSelectText(item.baseIndexTag)
                        }
                    }
                }
            }
        })
        // Only contact rows toggle selection. Any tap also clears a non-empty search, and the
        // search callback then restores the list for the current focus state.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            if (item is ContactUserBean) {
                setSelectUser(item, -1)
            }
            val length = mDatabind.editText.text.length
            if (length > 0) {
                mDatabind.editText.setText("")
            }
        }
    }

    // 设置选中用户
    private fun setSelectUser(contactUserBean: ContactUserBean, position: Int) {
        if (mIsMultiple) {//多选
            // The must-selected check tries both the contact's tenantId and its myTenantId.
            if ((mAdapter.isMustSelectedContact(contactUserBean.imUserId, contactUserBean.tenantId) || mAdapter.isMustSelectedContact(contactUserBean.imUserId, contactUserBean.myTenantId)) && !isCanCancelMyself) {//必须选中的联系人不可取消
                return
            }

            // 跨企业且已选中该联系人的另一身份时禁止勾选
            if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds) && mAdapter.isAnotherIdentitySelected(contactUserBean)) {
                return
            }

            if (mProhibitedUsers.contains("${contactUserBean.imUserId}_${contactUserBean.tenantId}")) {
                return
            }

            if (contactUserBean.isSelected) {
                if (contactUserBean.scheduleEmail.isEmpty()) {
                    // Removes the person from selectMap, the tray and the rows across identities.
                    // The returned items, or this contact alone when none came back, go out in one
                    // deselect bus, then the method returns.
                    val items = SelectUserUtils.clearSchedulePersonDeselection(contactUserBean, selectMap, mAdapter, selectedContactsAdapter, allListContacts(), SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds))
                    syncListSelectionFromSelectMap()
                    mAdapter.notifyDataSetChanged()
                    val selectedContactsBeans = items.ifEmpty { mutableListOf(SelectedContactsBean(contactUserBean.imUserId, contactUserBean.tenantId, contactUserBean.scheduleEmail, contactUserBean.isExternalFriend)) }
                    EventBus.getDefault().post(
                        SelectContactsBus(selectedContactsBeans, false, false)
                    )
                    setSelectedNumber()
                    return
                } else {
                    contactUserBean.isSelected = false
                    selectedContactsAdapter.data.filter { it.scheduleEmail == contactUserBean.scheduleEmail }.let { selected ->
                        selected.firstOrNull()?.let { selectedContactsAdapter.remove(it) }
                    }
                }
            } else {
                contactUserBean.isSelected = true
                if (contactUserBean.scheduleEmail.isNotEmpty()) {
                    // Tapping an email already in the tray removes it and leaves the row
                    // unselected, so an email cannot appear twice.
                    selectedContactsAdapter.data.filter { it.scheduleEmail == contactUserBean.scheduleEmail }.let { selected ->
                        selected.firstOrNull()?.let {
                            contactUserBean.isSelected = false
                            selectedContactsAdapter.remove(it)
                        } ?: run {
                            selectedContactsAdapter.addData(contactUserBean)
                        }
                    }
                } else {
                    selectMap["${contactUserBean.imUserId}_${contactUserBean.tenantId}"] = contactUserBean

                    ScheduleBottomTrayUtils.addIfNeeded(
                        contactUserBean, scheduleBottomTrayContext()
                    )
                }
                // Only person contacts are registered in the adapter's id map and redrawn here.
                if (contactUserBean.scheduleEmail.isEmpty()) {
                    mAdapter.putSteadyWorkIdMap(contactUserBean)
                    mAdapter.notifyDataSetChanged()
                }
            }
            val selectedContactsBean = SelectedContactsBean(
                contactUserBean.imUserId,
                contactUserBean.tenantId,
                contactUserBean.scheduleEmail,
                contactUserBean.isExternalFriend
            )

            // The bus carries the contact's new state. For example, after an email was found
            // already in the tray, it carries false.
            EventBus.getDefault().post(
                SelectContactsBus(
                    mutableListOf(selectedContactsBean),
                    contactUserBean.isSelected,
                    false
                )
            )
            setSelectedNumber()
        } else {
            // Only the tray's first entry is compared. Picking that same person again shows the
            // single-select tip instead of returning.
            if (selectedContactsAdapter.data.isNotEmpty() && contactUserBean.imUserId == selectedContactsAdapter.data[0].imUserId) {
                mActivity.showSingleButtonDialog(getString(R.string.single_select_tip)) {

                }
                return
            }
            //将当前数据回传回通知
            eventViewModel.selectUserList.value = SelectedUserBean(
                mutableListOf(
                    contactUserBean
                ), source
            )
            EventBus.getDefault().post(
                SelectContactsBus(mutableListOf(), false, true)
            )

        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the EventBus.getDefault().register(this) call in initView.
        EventBus.getDefault().unregister(this)
    }


    // 创建群组和加入群聊
    private fun clickBtnOk() {
        if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type) {
            createGroup()
        } else if (mType == FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type || mType == FriendFragmentType.SELECT_PARTICIPANTS.type || mType == FriendFragmentType.JOIN_VIDEO_CHAT.type || mType == FriendFragmentType.JOIN_MEETING.type) {
            // 选择联系人
            SelectUserUtils.selectParticipants(
                this,
                isCreateCalendarMember,
                isBusyStateSelect,
                selectedContactsAdapter.data,
                false,
                source,mType,mustSelectedContacts.size
            )
        }
    }

    /**
     * An empty tray is a no-op. The OK button is also disabled then for these types. Creating uses
     * request kind 1. Joining attaches messageIds only when the include-messages toggle is on.
     */
    private fun createGroup() {
        if (selectedContactsAdapter.data.isEmpty()) {
            return
        }
        SelectUserUtils.createGroup(
            this,
            selectedContactsAdapter.data,
            myTenantId,
            mType,
            mustSelectedContacts,
            mGroupId,
            { groupName, memberBeans ->
                // 创建群组
                mViewModel.createGroupName.set(groupName)
                requestGroupViewModel.createGroup(
                    1,//创建群
                    groupName,
                    memberBeans,
                    myTenantId
                )
            },
            { applyReason, memberBeans ->
                requestGroupViewModel.joinGroup(
                    mGroupId, myTenantId, memberBeans, applyReason, if (mViewModel.includeMessageSelected.get()) {
                        messageIds
                    } else {
                        mutableListOf()
                    }
                )
            }, false
        )
    }


    /**
     * The empty layout here follows mBaseContactList, not li. Search callers set it again from
     * their own result. Flags are synced before binding so the rows show the right check state.
     */
    private fun setList(li: List<ContactUserBean>) {//重置列表数据
        if (mBaseContactList.isEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
        syncListSelectionFromSelectMap(li)
        mAdapter.setList(li)
    }

    /**
     * By default it covers both the base list and the rows on screen, since search rows can be
     * different objects from base rows.
     */
    private fun syncListSelectionFromSelectMap(contacts: Iterable<ContactUserBean> = mBaseContactList + mAdapter.data.filterIsInstance<ContactUserBean>()) {
        contacts.forEach { contact ->
            contact.isSelected = selectMap.containsKey("${contact.imUserId}_${contact.tenantId}")
        }
    }


    @SuppressLint("SetTextI18n")
    private fun setSelectedNumber() {
        if (!selectedContactsAdapter.data.isEmpty()) {
            if (mDatabind.selectUser.visibility == View.GONE) {
                mDatabind.selectUser.visibility = View.VISIBLE
            }
            mDatabind.btnOk.text =
                resources.getString(R.string.ok) + "(${selectedContactsAdapter.data.count { it.isShowInBottom }})"
            mDatabind.btnOk.isEnabled = true
            if (mType == FriendFragmentType.JOIN_GROUP.type) {
                mDatabind.llSelectMessages.visibility = View.VISIBLE
            }
        } else {
            if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type) {
                mDatabind.selectUser.visibility = View.GONE
            }
            mDatabind.btnOk.text = resources.getString(R.string.ok)
            mDatabind.btnOk.isEnabled = !(mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type)
            mDatabind.llSelectMessages.visibility = View.GONE
        }
        updateRlListEndConstraint()
    }

    /**
     * When the messages row is visible, the tray spans to the parent's end. Otherwise it ends at
     * the OK button. This must run after llSelectMessages' visibility is set.
     */
    private fun updateRlListEndConstraint() {
        val showSelectMessages = mDatabind.llSelectMessages.visibility == View.VISIBLE
        (mDatabind.rlList.layoutParams as ConstraintLayout.LayoutParams).apply {
            if (showSelectMessages) {
                endToStart = ConstraintLayout.LayoutParams.UNSET
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                endToEnd = ConstraintLayout.LayoutParams.UNSET
                endToStart = com.android.steadywork.R.id.btn_ok
            }
            mDatabind.rlList.layoutParams = this
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initEdit() {
        mDatabind.btnClean.setOnClickListener {
            mDatabind.editText.setText("")
            mDatabind.editText.clearFocus()
        }
        mDatabind.editText.initSearch(activity, true, 0) { editable ->
            var str = editable.trim().toString()
            str = str.lowercase(Locale.ROOT)
            if (str.isNotEmpty()) {//搜索
                val tempList = ArrayList<ContactUserBean>()
                if (str.isEmail && isNeedAddEmail) {
                    //是否为邮箱下面为添加邮箱
                    tempList.add(ContactUserBean(str))
                } else {
                    appViewModel.contactKeyIMUserIdMap.values.forEach {
                        if (SelectUserUtils.shouldDisplayUser(it, myTenantId, hideImUserIds, intersectionTenantIds)) {
                            if (it.nickName.contains(str, true) || PinyinUtil.match(str, it.nickName)) {
                                it.isSelected = selectMap.containsKey("${it.imUserId}_${it.tenantId}")
                                tempList.add(it)
                            }
                        }
                    }
                    if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type) {
                        appViewModel.externalFriendKeyIMUserIdMap.values.forEach {
                            if (SelectUserUtils.shouldDisplayUser(it, myTenantId, hideImUserIds, intersectionTenantIds) && it.myTenantId == myTenantId && it.isExternalFriend) {
                                if(mType == FriendFragmentType.JOIN_SUBSCRIPTION.type){
                                    if ( it.isExternalFriend) return@forEach
                                }else{
                                    if (it.isDeleteByFriend) return@forEach
                                }
                                // Non-matching entries are left unselected, and matching ones take
                                // their flag from selectMap.
                                it.isSelected = false
                                if (it.nickName.contains(str, true) || PinyinUtil.match(str, it.nickName)) {
                                    it.isSelected = selectMap.containsKey("${it.imUserId}_${it.tenantId}")
                                    tempList.add(it)
                                }
                            }
                        }
                    }
                }
                // Search results replace the list without a header. The empty layout is then
                // decided by the result count, overriding setList.
                removeHeaderView()
                setList(tempList)
                if (tempList.isEmpty()) {
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                } else {
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            } else {
                // Empty text with focus shows a blank list that waits for input. Without focus,
                // the header and the recent contacts return.
                if (mDatabind.editText.hasFocus()) {
                    removeHeaderView()
                    setList(mutableListOf())
                } else {//全部
                    addHeaderView()
                    setList(mBaseContactList)
                    if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type) {
                        mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                    }
                }
            }
        }
        // Mirrors the empty-text cases above when focus changes without a text edit.
        mDatabind.editText.setOnFocusChangeListener { _, b ->
            //获取焦点
            if (b) {
                val s: Editable = mDatabind.editText.text
                if (s.isEmpty()) {
                    removeHeaderView()
                    setList(mutableListOf())
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            } else {
                //失去焦点
                val s: Editable = mDatabind.editText.text
                if (s.isEmpty()) {
                    addHeaderView()
                    setList(mBaseContactList)
                    if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type) {
                        mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Registers for EventBus before any selection can post. Closing from the title bar or the back
     * key posts a cancel event carrying source and then finishes. initAdapter must come before
     * initData's use of the tray.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.recyclerView)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        EventBus.getDefault().register(this)
        onKeyDown()
        mDatabind.titleLayout.titleLayout.init(getString(R.string.select_contact), "nav_close.png", "", {//关闭
            eventViewModel.cancelSelectUser.postValue(CancelSelectUserBean(true, source))
            finish()
        }, {

        })
        initEdit()
        initAdapter()
        mDatabind.btnOk.setOnClickListener {
            clickBtnOk()
        }
        // The toggle only works when there are message ids to attach. The icon follows the new
        // value.
        mDatabind.llSelectMessages.setOnClickListener {
            if (messageIds.isEmpty()) {
                return@setOnClickListener
            }
            mViewModel.includeMessageSelected.set(!mViewModel.includeMessageSelected.get())
            if (mViewModel.includeMessageSelected.get()) {
                mDatabind.imgSelect.setImageName("check_box_sel.png", Color.parseColor("#3D4CA1"), ThemeManager.instance.currentTheme.themeColor)
            } else {
                mDatabind.imgSelect.setImageName("check_box_nor.png")
            }
        }
    }

    /**
     * Requires the host to be a ContainerActivity. Back is consumed and treated like close. Other
     * keys pass through.
     */
    fun onKeyDown() {
        val ac = activity as ContainerActivity
        ac.setOnKeyDownListener(object : BaseActivity.OnKeyDownListener {
            override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
                    eventViewModel.cancelSelectUser.postValue(CancelSelectUserBean(true, source))
                    finish()
                    return true
                }
                return false
            }
        })
    }

    /**
     * Runs on the main thread. A finish bus closes the picker. Any other event is applied to
     * selectMap and the tray first, because that step can re-show must-selected contacts that
     * applyMustSelectedBottomVisibility then hides again. After that the rows are re-synced and
     * the count refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SelectContactsBus) {
        if (event.childIsFinish) {
            finish()
            return
        }

        ScheduleBottomTrayUtils.applySelectContactsBus(event, selectMap, scheduleBottomTrayContext())
        applyMustSelectedBottomVisibility()
        linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
        syncListSelectionFromSelectMap()
        mAdapter.notifyDataSetChanged()
        setSelectedNumber()

    }

    /**
     * Built fresh on each call, so the tray utilities see the current tenant, must-selected and
     * cancel settings.
     */
    private fun scheduleBottomTrayContext(): ScheduleBottomTrayContext<BaseContactBean, AdapterSelectContactsBinding> {
        return ScheduleBottomTrayContext(
            adapter = selectedContactsAdapter,
            userAdapter = mAdapter,
            mustSelectedContacts = mustSelectedContacts,
            myTenantId = myTenantId,
            intersectionTenantIds = intersectionTenantIds,
            isCanCancelMyself = isCanCancelMyself
        )
    }
}
