/*
 * Shows the group chats the current user can pick from and keeps a horizontal strip of already
 * selected contacts, for use inside a contact picker. initData reads the arguments bundle,
 * rebuilds the selected contacts, then builds mGroupList from group conversations in
 * ConversationManager, using SGroupManager group info. initView registers on EventBus, wires the
 * title bar and OK button, then calls initAdapter and initEdit. Tapping a group either posts an
 * email selection or opens SelectGroupUserListFragment with the current picker state. Selection
 * changes arrive back as SelectContactsBus events in onMessageEvent. initData uses
 * selectedContactsAdapter, which is only assigned in initAdapter, so initView must have run before
 * it.
 */
package com.android.steadywork.ui.fragment.group

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.ext.isEmail
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.bus.SelectContactsBus
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.contact.CancelSelectUserBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentSelectUserBinding
import com.android.steadywork.ui.adapter.calendar.SelectedContactsAdapter
import com.android.steadywork.ui.adapter.group.SelectGroupListAdapter
import com.android.steadywork.viewmodel.state.SelectGroupListViewModel
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment that both posts and subscribes to SelectContactsBus, so its own posts also reach
 * onMessageEvent.
 */
@Suppress("NAME_SHADOWING", "DEPRECATION")
class SelectGroupListFragment : BaseFragment<SelectGroupListViewModel, FragmentSelectUserBinding>() {

    /**
     * Bottom strip of chosen contacts; its data is the selection that the OK button and the child
     * screen receive.
     */
    private lateinit var selectedContactsAdapter: SelectedContactsAdapter
    /**
     * Caller's origin code, echoed back in the cancel event, the OK handler and the child bundle.
     */
    private var source = 0
    private val mAdapter by lazy { SelectGroupListAdapter() }
    /**
     * When false, an entry whose imUserId equals myImUserId cannot be removed in setSelectUser.
     */
    private var isCanCancelMyself = true
    /**
     * Full, unfiltered group list; search results are filtered from it and never replace it.
     */
    private val mGroupList: MutableList<SGroupInfoBean> = mutableListOf()
    private val linearLayoutManager = LinearLayoutManager(activity)
    /**
     * Forwarded to the child screen only when non-empty.
     */
    private var hideImUserIds: ArrayList<String> = arrayListOf()
    private var isCreateCalendarMember = false
    /**
     * Calendar members from the arguments, forwarded unchanged to the child screen.
     */
    private val memberBeans = mutableListOf<CalendarDetail.User>()
    private var isBusyStateSelect = false
    private var mIsMultiple = true
    private var myImUserId = ""
    private var myTenantId = 0
    /**
     * Tenants the picker may span; with SelectUserUtils.canCrossEnterprise it decides whether
     * groups and contacts come from these tenants or only myTenantId.
     */
    private val intersectionTenantIds = mutableListOf<Int>()
    /**
     * Contact keys that must stay selected; for some types each is "imUserId_tenantId", as parsed
     * in initData.
     */
    private val mustSelectedContacts = mutableListOf<String>()
    /**
     * FriendFragmentType value; -1 when the arguments carry no "type".
     */
    private var mType = -1
    /**
     * Lets a typed email address appear as a single pickable search result.
     */
    private var isNeedAddEmail = false

    override fun createObserver() {
        super.createObserver()
        // Re-applies the watermark whenever seleWaterMark changes; initView applies it once at
        // start.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.waterView)
        }
    }

    private fun initAdapter() {
        selectedContactsAdapter = SelectedContactsAdapter()
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mDatabind.rlList.init(linearLayoutManager, selectedContactsAdapter)
        // The tapped strip item is forced to selected first, so setSelectUser takes its removal
        // branch, and tapping a chip deselects it.
        selectedContactsAdapter.setOnItemClickListener { _, _, position ->
            val item = selectedContactsAdapter.getItem(position) as ContactUserBean
            item.isSelected = true
            setSelectUser(item, position)
        }
        mDatabind.rlIndexBar.visibility = View.GONE
        mDatabind.recyclerView.layoutManager = CustomLinearLayoutManager(context)
        mDatabind.recyclerView.adapter = mAdapter
        (mDatabind.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean: SGroupInfoBean = mAdapter.data[position] as SGroupInfoBean
            // A non-empty email marks the synthetic entry built from a typed address in initEdit;
            // it is selected directly rather than opening a group.
            if (bean.email.isNotEmpty()) {
                val list = mutableListOf<SelectedContactsBean>()
                list.add(SelectedContactsBean("", 0, bean.email, false))
                val bus = SelectContactsBus(list, true, false)
                EventBus.getDefault().post(bus)
            } else {
                val bundle = Bundle()
                val list: MutableList<SelectedContactsBean> = mutableListOf()
                // The current strip contents are copied into serializable beans so the child
                // screen starts with the same selection.
                for (contactUserBean: ContactUserBean in selectedContactsAdapter.data as MutableList<ContactUserBean>) {
                    list.add(
                        SelectedContactsBean(
                            contactUserBean.imUserId,
                            contactUserBean.tenantId,
                            contactUserBean.scheduleEmail,
                            contactUserBean.isExternalFriend()
                        )
                    )
                }
                bundle.putSerializable("SelectedContactsList", ArrayList(list))
                bundle.putBoolean("isCanCancelMyself", isCanCancelMyself)
                bundle.putString("groupId", bean.groupId)
                bundle.putString("groupName", bean.groupName)
                bundle.putBoolean("isCreateCalendarMember", isCreateCalendarMember)
                bundle.putSerializable("SelectedMemberList", ArrayList(memberBeans))
                bundle.putBoolean("isBusyStateSelect", isBusyStateSelect)
                if (hideImUserIds.isNotEmpty()) {
                    bundle.putSerializable("hideUserIds", hideImUserIds)
                }
                bundle.putBoolean("isMultiple", mIsMultiple)
                bundle.putInt("myTenantId", myTenantId)
                bundle.putIntArray("intersectionTenantIds", intersectionTenantIds.toIntArray())
                bundle.putInt("source", source)
                bundle.putInt("type", mType)
                bundle.putBoolean("isNeedAddEmail", isNeedAddEmail)
                bundle.putStringArray(
                    "MustSelectedContactsList",
                    mustSelectedContacts.toTypedArray()
                )
                startContainerActivity(
                    SelectGroupUserListFragment::class.java.canonicalName,
                    bundle
                )
            }
            // Any tap on a result resets the search box.
            if (mDatabind.editText.text.isNotEmpty()) {
                mDatabind.editText.setText("")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initEdit() {
        mDatabind.btnClean.setOnClickListener {
            mDatabind.editText.setText("")
            mDatabind.editText.clearFocus()
        }
        mDatabind.editText.initSearch(activity, true, 0L) {
            // Trims and lowercases the query so matching ignores case, e.g. "  Team " becomes
            // "team" and matches a group named "Dev Team".
            val filterData = it.trim().toString().lowercase()
            if (filterData.isNotEmpty()) {
                val list = mutableListOf<SGroupInfoBean>()
                // An email query with isNeedAddEmail set yields only the one email entry; group
                // names are not searched.
                if (filterData.isEmail && isNeedAddEmail) {
                    list.add(SGroupInfoBean(filterData))
                } else {
                    for (i: SGroupInfoBean in mGroupList) {
                        if (i.groupName.lowercase().contains(filterData)) {
                            list.add(i)
                        }
                    }
                }
                setList(list)
                // Runs after setList because setList bases the empty view on mGroupList; this
                // overrides it to reflect the filtered result.
                if (list.isEmpty()) {
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                } else {
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            } else {
                // An empty query shows nothing while typing is active and the full list once focus
                // is gone; the focus listener below keeps the same rule.
                if (mDatabind.editText.hasFocus()) {
                    setList(mutableListOf())
                } else {
                    setList(mGroupList)
                }
            }
        }
        mDatabind.editText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                //获取焦点
                if (hasFocus) {
                    // The title's right-hand text is hidden while searching and restored on blur.
                    mDatabind.titleLayout.rightText.visibility = View.GONE
                    if (mDatabind.editText.text.isEmpty()) {
                        setList(mutableListOf())
                    }
                } else {//失去焦点
                    mDatabind.titleLayout.rightText.visibility = View.VISIBLE
                    if (mDatabind.editText.text.isEmpty()) {
                        setList(mGroupList)
                    }
                }
            }
    }

    /**
     * Sets the empty view from whether any group was loaded at all, not from the list passed in;
     * callers showing filtered results set it again afterwards.
     */
    private fun setList(list: MutableList<SGroupInfoBean>) {
        if (mGroupList.isEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
        mAdapter.setList(list)
    }

    @SuppressLint("SetTextI18n")
    private fun setSelectUser(item: ContactUserBean, position: Int) {
        if (item.isSelected) {
            // Leaves the current user selected when self-removal is not allowed; nothing is posted
            // in that case.
            if (item.imUserId == myImUserId && !isCanCancelMyself) {
                return
            }
            item.isSelected = false
            // A negative position means the caller has no strip index, so SelectUserUtils finds
            // the matching entry instead.
            if (position >= 0) {
                selectedContactsAdapter.removeAt(position)
            } else {
                SelectUserUtils.removeFromSelectedContactsAdapter(
                    selectedContactsAdapter,
                    item
                )
            }
            if (item.scheduleEmail.isEmpty()) {
                mAdapter.removeSteadyWorkIdMap(item)
            }
        } else {
            item.isSelected = true
            selectedContactsAdapter.addData(item)
            if (item.scheduleEmail.isEmpty()) {
                mAdapter.putSteadyWorkIdMap(item)
            }
        }
        setSelectedNumber()
        // The bus carries only the toggled contact, not the whole selection.
        val arrayList = mutableListOf<SelectedContactsBean>()
        arrayList.add(
            SelectedContactsBean(
                item.imUserId,
                item.tenantId,
                item.scheduleEmail,
                item.isExternalFriend()
            )
        )
        val bus = SelectContactsBus(arrayList, item.isSelected, false)
        EventBus.getDefault().post(bus)
    }

    @SuppressLint("SetTextI18n")
    private fun setSelectedNumber() {
        if (selectedContactsAdapter.data.isNotEmpty()) {
            // Counts only entries flagged isShowInBottom, e.g. three selected with two flagged
            // gives the OK string followed by "(2)".
            val list = selectedContactsAdapter.data.filter { item -> item.isShowInBottom }
            mDatabind.btnOk.text = resources.getString(R.string.ok) + "(${
                list.size
            })"
        } else {
            mDatabind.btnOk.text = resources.getString(R.string.ok)
        }
    }

    override fun initData() {
        super.initData()
        arguments?.let { bundle ->
            if (bundle.containsKey("isNeedAddEmail")) {
                isNeedAddEmail = bundle.getBoolean("isNeedAddEmail")
            }
            if (bundle.containsKey("type")) {
                mType = bundle.getInt("type")
            }
            if (bundle.containsKey("source")) {
                source = bundle.getInt("source")
            }
            if (bundle.containsKey("intersectionTenantIds")) {
                val intArray = bundle.getIntArray("intersectionTenantIds")
                if (intArray != null) {
                    intersectionTenantIds.addAll(intArray.toMutableList())
                }
            }
            // A missing "myTenantId" yields 0, and myImUserId is then looked up for tenant 0.
            myTenantId = bundle.getInt("myTenantId", 0)
            myImUserId = TenantImUserIdMapping.getImUserIdByTenantId(myTenantId)
            if (bundle.containsKey("isMultiple")) {
                mIsMultiple = bundle.getBoolean("isMultiple", true)
            }
            // Each bean is restored either as a known contact (by imUserId) or, when it has no
            // imUserId, as an email-only entry.
            val selectedContactsList =
                bundle.getSerializable("SelectedContactsList") as? ArrayList<SelectedContactsBean>
            // Contacts are resolved in myTenantId unless cross-enterprise picking is allowed, in
            // which case each bean's own tenantId is used.
            var tenantId = myTenantId
            selectedContactsList?.forEach {
                if (it.imUserId.isNotEmpty()) {
                    if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                        tenantId = it.tenantId
                    }
                    val user = appViewModel.getContactUserInfo(it.imUserId, tenantId)
                    // Beans whose contact cannot be resolved are skipped.
                    if (user != null) {
                        user.isSelected = true
                        selectedContactsAdapter.data.add(user)
                        mAdapter.putSteadyWorkIdMap(user)
                    }
                } else if (it.scheduleEmail.isNotEmpty()) {
                    selectedContactsAdapter.addData(ContactUserBean(it.scheduleEmail))
                }
            }
            if (bundle.containsKey("isCanCancelMyself")) {
                isCanCancelMyself = bundle.getBoolean("isCanCancelMyself", true)
            }
            if (bundle.containsKey("hideUserIds")) {
                val imUserIds = bundle.getSerializable("hideUserIds") as? ArrayList<String>
                if (imUserIds != null) {
                    hideImUserIds.addAll(imUserIds)
                }
            }
            if (bundle.containsKey("isCreateCalendarMember")) {
                isCreateCalendarMember = bundle.getBoolean("isCreateCalendarMember", false)
            }
            val selectedMemberList =
                bundle.getSerializable("SelectedMemberList") as? ArrayList<CalendarDetail.User>
            if (selectedMemberList != null) {
                memberBeans.addAll(selectedMemberList)
            }
            if (bundle.containsKey("isBusyStateSelect")) {
                isBusyStateSelect = bundle.getBoolean("isBusyStateSelect", false)
            }
            if (bundle.containsKey("MustSelectedContactsList")) {
                val imUserIds = bundle.getStringArray("MustSelectedContactsList")
                if (imUserIds != null) {
                    mustSelectedContacts.addAll(imUserIds)
                    mAdapter.putMustSelectedContacts(imUserIds.toMutableList())
                    // For these four types each must-selected entry is also resolved to a contact
                    // and put into mAdapter's id map.
                    if ((mType == FriendFragmentType.JOIN_VIDEO_CHAT.type) || (mType == FriendFragmentType.JOIN_MEETING.type) || (mType == FriendFragmentType.CREATE_GROUP.type) || (mType == FriendFragmentType.JOIN_GROUP.type)) {
                        // Each entry is "imUserId_tenantId"
                        imUserIds.forEach {
                            // Every entry must contain "_" followed by an integer, or the split
                            // index or toInt throws; e.g. "u1_7" gives imUserId "u1" and tenant 7.
                            val split = it.split("_")
                            val imUserId = split[0]
                            tenantId = split[1].toInt()
                            val contactUserInfo =
                                appViewModel.getContactUserInfo(imUserId, tenantId)
                            if (contactUserInfo != null) {
                                mAdapter.putSteadyWorkIdMap(contactUserInfo)
                            } else {
                                // Falls back to the user's own tenant when the contact is not
                                // found under the tenant named in the entry.
                                val contactUserInfo =
                                    appViewModel.getContactUserInfo(imUserId, myTenantId)
                                if (contactUserInfo != null) {
                                    mAdapter.putSteadyWorkIdMap(contactUserInfo)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Conversations are sorted before filtering, so mGroupList keeps that sorted order.
        val list = ConversationManager.getInstance().mapConversation.values.toMutableList()
        list.sort()
        val set = mutableListOf<String>()
        list.forEach { conversation ->
            if (conversation.groupType == 1 && conversation.status == 0) {
                // Cross-enterprise mode looks the group up once per allowed tenant and can add one
                // entry per tenant.
                if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                    intersectionTenantIds.forEach {
                        val groupInfo =
                            SGroupManager.getGroupInfo(
                                conversation.groupID,
                                it,
                                102
                            )

                        // Accepts group status 1 or 4 with memberStatus other than 3; the
                        // "groupId_tenantId" key in set stops duplicates.
                        if (groupInfo != null && (groupInfo.groupStatus == 1 || groupInfo.groupStatus == 4) && groupInfo.memberStatus != 3 && !set.contains(
                                groupInfo.groupId + "_" + groupInfo.tenantId
                            )
                        ) {
                            mGroupList.add(groupInfo)
                            set.add(groupInfo.groupId + "_" + groupInfo.tenantId)
                        }
                    }
                } else {
                    val groupInfo = SGroupManager.getGroupInfo(
                        conversation.groupID,
                        myTenantId,
                        103
                    )
                    // Single-tenant mode also requires the conversation to belong to myTenantId;
                    // no duplicate check is made here.
                    if (groupInfo != null && (groupInfo.groupStatus == 1 || groupInfo.groupStatus == 4) && groupInfo.memberStatus != 3&& conversation.tenantId == myTenantId) {
                        groupInfo.groupId
                        mGroupList.add(groupInfo)
                    }
                }
            }
        }
        // Shows the full list first; the search callbacks switch between it and filtered results
        // later.
        setList(mGroupList)
        setSelectedNumber()
        // The selected-contacts strip is shown only in multiple-selection mode.
        if (mIsMultiple) {
            mDatabind.selectUser.visibility = View.VISIBLE
        } else {
            mDatabind.selectUser.visibility = View.GONE
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // Balanced by EventBus.getDefault().unregister(this) in onDestroyView, so events are handled only while the view
        // exists.
        EventBus.getDefault().register(this)
        mDatabind.titleLayout.titleLayout.init(mDatabind.titleLayout.titleLayout.context.getString(R.string.select_from_group),
            "nav_back.png",
            "",
            {
                // The back arrow only closes this screen, posting no selection change.
                finish()
            }, {

            })
        mDatabind.titleLayout.leftClose.visibility = View.VISIBLE
        // The close button cancels the whole picker: it signals cancelSelectUser with source,
        // posts an empty bus with the last flag true, then finishes.
        mDatabind.titleLayout.leftClose.setOnClickListener {
            eventViewModel.cancelSelectUser.postValue(CancelSelectUserBean(true, source))
            EventBus.getDefault().post(SelectContactsBus(arrayListOf(), false, true))
            finish()
        }
        mDatabind.btnOk.setOnClickListener {
            // Hands the full strip contents and the must-selected count to
            // SelectUserUtils.selectParticipants.
            SelectUserUtils.selectParticipants(
                this,
                isCreateCalendarMember,
                isBusyStateSelect,
                selectedContactsAdapter.data,
                true,
                source,
                mType,
                mustSelectedContacts.size
            )
        }
        WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.waterView)
        // initAdapter must run before initEdit and initData because both use the adapters it sets
        // up.
        initAdapter()
        initEdit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: SelectContactsBus) {
        // A child-finished event closes this screen too, and the selection is left untouched.
        if (messageEvent.childIsFinish) {
            finish()
            return
        }
        // Rebuilds a lookup of the current selection keyed "imUserId_tenantId" so
        // SelectUserUtils.setSelectMap can merge the event into both adapters.
        val selectMap = HashMap<String, ContactUserBean>()
        for (contactUserBean: ContactUserBean in selectedContactsAdapter.data as MutableList<ContactUserBean>) {
            selectMap[contactUserBean.imUserId + "_" + contactUserBean.tenantId] =
                contactUserBean
        }
        SelectUserUtils.setSelectMap(
            messageEvent,
            selectMap,
            myTenantId,
            intersectionTenantIds,
            mAdapter,
            selectedContactsAdapter
        )
        // Scrolls the strip to its last entry so the newest selection is visible, then refreshes
        // the OK count.
        linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
        setSelectedNumber()
    }
}
