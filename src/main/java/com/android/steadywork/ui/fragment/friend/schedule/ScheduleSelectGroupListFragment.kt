/*
 * A screen for picking schedule participants by group chat. It builds a list of groups from the
 * cached conversations and filters it by name as the user types; if email entry is on, a typed
 * email becomes a row of its own. Tapping a group opens ScheduleSelectGroupUserListFragment with
 * the current selection and all the options forwarded in a Bundle. The chosen contacts live in
 * selectedContactsAdapter, shown as a horizontal strip. mAdapter keeps an id map and the
 * must-select set that match that strip. Selection changes travel both ways over EventBus as
 * SelectContactsBus, and the OK button hands the strip's data to
 * SelectUserUtils.selectParticipants.
 */
package com.android.steadywork.ui.fragment.friend.schedule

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
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.CancelSelectUserBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.databinding.FragmentSelectUserBinding
import com.android.steadywork.ui.adapter.calendar.SelectedContactsAdapter
import com.android.steadywork.ui.adapter.schedule.ScheduleSelectGroupListAdapter
import com.android.steadywork.viewmodel.state.SelectGroupListViewModel
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The binding supplies the group recyclerView, the horizontal rlList strip, the search editText,
 * btnOk and the waterView used for the watermark.
 */
class ScheduleSelectGroupListFragment :
    BaseFragment<SelectGroupListViewModel, FragmentSelectUserBinding>() {
    /**
     * Created in initAdapter. Its data list is the current selection, which initData fills, events
     * edit and the OK button submits, so initAdapter must run before initData touches it.
     */
    private lateinit var selectedContactsAdapter: SelectedContactsAdapter

    /**
     * Besides the group rows, this adapter keeps the steady-work id map through putSteadyWorkIdMap
     * and removeSteadyWorkIdMap, and it answers isMustSelectedContact for the must-select entries.
     */
    private val mAdapter by lazy { ScheduleSelectGroupListAdapter() }

    // 是否可以取消自己
    private var isCanCancelMyself = true

    // 群聊列表数据
    private val mGroupList = mutableListOf<SGroupInfoBean>()

    // 判断输入的是否邮箱
    private var isNeedAddEmail = false

    /**
     * Layout manager for the selected-contacts strip. initAdapter sets it horizontal, and after
     * additions it scrolls to the last index, for example to position 3 when the strip holds 4
     * items.
     */
    private val linearLayoutManager = LinearLayoutManager(getActivity())

    // 需要隐藏的数据
    private var hideImUserIds = arrayListOf<String>()

    // 选择日历时间 创建日历成员列表
    private val memberBeans = mutableListOf<CalendarDetail.User>().toMutableList()

    // 是否为忙闲状态选择
    private var isBusyStateSelect = false


    // 是否时多选项
    private var mIsMultiple = true

    // 是否是创建日历选择成员
    private var isCreateCalendarMember = false

    // 来源
    private var source = 0

    // 调用方法类型
    private var mType = -1

    // 我的imUserId
    private var myImUserId: String = ""

    // 我的 tenantId
    private var myTenantId = 0

    // 交集企业Id集合
    private val intersectionTenantIds = mutableListOf<Int>()

    // 必选联系人列表
    private val mustSelectedContacts = mutableListOf<String>()


    /**
     * Each time seleWaterMark emits, the shared watermark is drawn again onto this screen's
     * waterView.
     */
    override fun createObserver() {
        super.createObserver()
        eventViewModel.run {
            seleWaterMark.observe(this@ScheduleSelectGroupListFragment) {
                WaterMarkManager.getInstance().setViewToBackground(
                    2,
                    mDatabind.waterView
                )
            }
        }
    }

    /**
     * Reads the launch arguments and seeds the selection strip and mAdapter's maps. It then builds
     * mGroupList from the conversations and shows it.
     */
    override fun initData() {
        super.initData()
        val bundle = arguments
        bundle?.let {
            // Keys are read only when present, so a missing key leaves the field's default in
            // place.
            if (it.containsKey("isNeedAddEmail")) {
                isNeedAddEmail = it.getBoolean("isNeedAddEmail")
            }
            if (it.containsKey("type")) {
                mType = it.getInt("type")
            }
            if (it.containsKey("source")) {
                source = it.getInt("source")
            }
            if (it.containsKey("intersectionTenantIds")) {
                val ids = it.getIntArray("intersectionTenantIds")
                ids?.let { array ->
                    intersectionTenantIds.addAll(array.toMutableList())
                }
            }
            // Defaults to 0 when absent, and the user's own imUserId is then looked up for that
            // tenant.
            myTenantId = it.getInt("myTenantId", 0)
            myImUserId = TenantImUserIdMapping.getImUserIdByTenantId(myTenantId)
            if (it.containsKey("isMultiple")) {
                mIsMultiple = it.getBoolean("isMultiple", true)
            }
            (it.getSerializable("SelectedContactsList") as? ArrayList<SelectedContactsBean>)?.let {
                    beans ->
                for (bean in beans) {
                    if (bean.imUserId.isNotEmpty()) {
                        // 可跨企业时使用联系人自己的tenantId
                        val finalTenantId = if (
                            SelectUserUtils.canCrossEnterprise(
                                myTenantId,
                                intersectionTenantIds)) {
                            bean.tenantId
                        } else {
                            myTenantId
                        }

                        val contactsBean = appViewModel.getContactUserInfo(
                            bean.imUserId, finalTenantId
                        )
                        // A contact that cannot be resolved is left out of the strip.
                        if (null != contactsBean) {
                            contactsBean.isSelected = true
                            selectedContactsAdapter.data.add(contactsBean)
                            mAdapter.putSteadyWorkIdMap(contactsBean)
                        }
                    } else if (bean.scheduleEmail.isNotEmpty()) {
                        selectedContactsAdapter.addData(ContactUserBean(bean.scheduleEmail))
                    }
                }
            }
            if (it.containsKey("isCanCancelMyself")) {
                isCanCancelMyself = it.getBoolean("isCanCancelMyself", true)
            }
            if (it.containsKey("hideUserIds")) {
                (it.getSerializable("hideUserIds") as? ArrayList<String>)?.let { hiddenIds ->
                    hideImUserIds.addAll(hiddenIds)
                }
            }
            if (it.containsKey("isCreateCalendarMember")) {
                isCreateCalendarMember = it.getBoolean("isCreateCalendarMember", false)
            }
            (it.getSerializable("SelectedMemberList") as? ArrayList<CalendarDetail.User>)?.let { selectedMembers ->
                memberBeans.addAll(
                    selectedMembers
                )
            }
            if (it.containsKey("isBusyStateSelect")) {
                isBusyStateSelect = it.getBoolean("isBusyStateSelect", false)
            }
            // Must-select contacts go into mAdapter both as the raw strings and, once resolved,
            // into its id map.
            if (it.containsKey("MustSelectedContactsList")) {
                it.getStringArray("MustSelectedContactsList")?.let { array ->
                    mustSelectedContacts.addAll(array)
                    mAdapter.putMustSelectedContacts(array.toMutableList())
                    for (item in array) {
                        // 格式为 imUserId_tenantId
                        val imUserIdAndTenantId = item.split("_")
                        val imUserId = imUserIdAndTenantId[0]
                        // For "u42_7" the split gives imUserId "u42" and tenantId 7. The second
                        // part must therefore be present and numeric.
                        val tenantId = imUserIdAndTenantId[1].toInt()
                        val bean = appViewModel.getContactUserInfo(imUserId, tenantId)
                        if (bean != null) {
                            mAdapter.putSteadyWorkIdMap(bean)
                        } else {
                            val myTenantBean = appViewModel.getContactUserInfo(imUserId,
                                myTenantId
                            )
                            myTenantBean?.let { myTenantContact ->
                                mAdapter.putSteadyWorkIdMap(myTenantContact)
                            }
                        }
                    }
                }
            }
            // Members outside the contact list are built by hand from the schedule member fields.
            // The meeting-remind flag is set only when the member has it.
            if (it.containsKey("notInContactAndExternalList")) {
                (it.getSerializable("notInContactAndExternalList") as? ArrayList<ScheduleDetailResp.Member>)?.let { list ->
                    for (member in list) {
                        val data = ContactUserBean()
                        data.userId = member.userId
                        data.nickName = member.name
                        data.avatar = member.picture
                        data.imUserId = member.imUserId
                        data.tenantId = member.tenantId
                        if (member.isMeetingRemind) {
                            data.isMeetingRemindSelect = true
                        }
                        selectedContactsAdapter.addData(data)
                        linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
                    }
                }
            }
        }

        // 群聊列表
        val conversations = ConversationManager.getInstance().mapConversation.values.toMutableList()
        // The conversations are sorted by their natural ordering, which fixes the order of groups
        // in mGroupList.
        conversations.sort()
        // Holds groupId_tenantId keys, for example "g1_5", so the same group under the same tenant
        // is added only once across the tenant loop.
        var tempArray = arrayListOf<String>()

        for (conversation in conversations) {
            // Only conversations with groupType 1 and status 0 are considered.
            if (conversation.groupType == 1 && conversation.status == 0) {
                // In cross-enterprise mode each intersecting tenant is queried separately. A group
                // is kept when its groupStatus is 1 or 4 and its memberStatus is not 3.
                if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                    for (id in intersectionTenantIds) {
                        val group = SGroupManager.getGroupInfo(
                            conversation.groupID,
                            id,
                            100
                        )
                        if (group?.groupStatus == 1 ||
                            group?.groupStatus == 4
                        ) {
                            if (group.memberStatus != 3 &&
                                !tempArray.contains("${group.groupId}_${group.tenantId}")) {
                                mGroupList.add(group)
                                tempArray.add("${group.groupId}_${group.tenantId}")
                            }
                        }
                    }
                } else {
                    // In single-tenant mode only myTenantId is queried, and the conversation's own
                    // tenantId must also equal myTenantId.
                    val group = SGroupManager.getGroupInfo(
                        conversation.groupID,
                        myTenantId,
                        101
                    )
                    if (group?.groupStatus == 1 ||
                        group?.groupStatus == 4
                    ) {
                        if (group.memberStatus != 3
                            && conversation.tenantId == myTenantId
                        ) {
                            mGroupList.add(group)
                            group.groupId
                        }
                    }
                }
            }
        }
        // Shows the full list, then sets the OK counter. The multi-select view is shown only when
        // mIsMultiple is true.
        setList(mGroupList)

        setSelectedNumber()
        if (mIsMultiple) {
            mDatabind.selectUser.visibility = View.VISIBLE
        } else {
            mDatabind.selectUser.visibility = View.GONE
        }
    }

    /**
     * Registers for EventBus here, and onDestroyView unregisters. initAdapter runs here as well,
     * which creates selectedContactsAdapter.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 用来绑定状态
        mDatabind.viewModel = mViewModel

        EventBus.getDefault().register(this)

        mDatabind.titleLayout.titleLayout.init(
            mDatabind.titleLayout.titleLayout.context.getString(R.string.select_from_group),
            "nav_back.png",
            "",
            { finish() },
            { })
        mDatabind.titleLayout.leftClose.visibility = View.VISIBLE
        // 左上角关闭
        mDatabind.titleLayout.leftClose.setOnClickListener {
            // Closing posts a cancel event carrying source, and an empty SelectContactsBus that
            // the finishing screens, this one included, react to in onMessageEvent.
            eventViewModel.cancelSelectUser.postValue(CancelSelectUserBean(true, source))
            EventBus.getDefault().post(SelectContactsBus(arrayListOf(), false, true))
            finish()
        }
        // 底部确定按钮
        mDatabind.btnOk.setOnClickListener {
            // Submits the strip's current data together with the mode flags and the count of
            // must-select contacts.
            SelectUserUtils.selectParticipants(
                this, isCreateCalendarMember, isBusyStateSelect,
                selectedContactsAdapter.data, true, source, mType, mustSelectedContacts.size
            )
        }
        // 使用全局水印view
        WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.waterView)

        initAdapter()
        initEdit()
    }

    /**
     * 初始化adapter
     */
    private fun initAdapter() {
        // 已选用户列表
        selectedContactsAdapter = SelectedContactsAdapter()
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mDatabind.rlList.init(linearLayoutManager, selectedContactsAdapter)
        // 子布局点击事件
        selectedContactsAdapter.setOnItemClickListener { _, _, position ->
            val contactUser = selectedContactsAdapter.getItem(position)
            contactUser.isSelected = true
            setSelectUser(contactUser, position)
        }

        mDatabind.rlIndexBar.visibility = View.GONE

        val layoutManager = CustomLinearLayoutManager(context)
        mDatabind.recyclerView.layoutManager = layoutManager
        mDatabind.recyclerView.adapter = mAdapter
        (mDatabind.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // 设置item监听事件
        mAdapter.setOnItemClickListener { _, _, position ->
            val data = mAdapter.data[position]
            val email = data.email
            if (email.isEmpty()) {
                val bundle = Bundle()
                // setBundleData writes the current selection into the Bundle before the rest of
                // this screen's options are copied in for the child screen.
                SelectUserUtils.setBundleData(bundle, selectedContactsAdapter)
                bundle.putBoolean("isCanCancelMyself", isCanCancelMyself)
                bundle.putParcelable("groupBean", data)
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
                bundle.putStringArray("MustSelectedContactsList", mustSelectedContacts.toTypedArray())
                startContainerActivity(
                    ScheduleSelectGroupUserListFragment::class.java.canonicalName,
                    bundle
                )
            } else {
                // The email row is posted as one selected email-only contact (empty imUserId,
                // tenant 0). onMessageEvent here receives it as well and merges it into the strip
                // through setScheduleSelectMap.
                val selectedContacts = arrayListOf<SelectedContactsBean>()
                selectedContacts.add(
                    SelectedContactsBean("", 0, data.email, false)
                )
                EventBus.getDefault().post(
                    SelectContactsBus(selectedContacts, true, false)
                )
            }
            // The search text is cleared after each tap, which sends the text callback back to the
            // empty-text branch.
            if (mDatabind.editText.text.isNotEmpty()) {
                mDatabind.editText.setText("")
            }
        }
    }

    /**
     * 搜索框
     */
    @SuppressLint("SetTextI18n")
    private fun initEdit() {
        // 清空输入框内容
        mDatabind.btnClean.setOnClickListener {
            mDatabind.editText.setText("")
            mDatabind.editText.clearFocus()
        }
        // editText输入改变事件回调
        mDatabind.editText.initSearch(activity, true, 0L) { s ->
            // 搜索框中输入的内容
            val searchText = s.trim().toString().lowercase()
            if (searchText.isNotEmpty()) {
                val list = arrayListOf<SGroupInfoBean>()
                if (searchText.isEmail && isNeedAddEmail) {
                    list.add(SGroupInfoBean(searchText))
                } else {
                    for (bean in mGroupList) {
                        if (bean.groupName.lowercase().contains(searchText)) {
                            list.add(bean)
                        }
                    }
                }
                setList(list)

                // This runs after setList so the empty view reflects the filtered list and not
                // mGroupList.
                if (list.isEmpty()) {
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                } else {
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            } else {
                // With empty text the list stays blank while the box has focus and returns to all
                // groups once it loses focus.
                if (mDatabind.editText.hasFocus()) {
                    setList(mutableListOf())
                } else {
                    setList(mGroupList)
                }
            }
        }
        // 监听搜索框焦点
        mDatabind.editText.setOnFocusChangeListener { _, b ->
            if (b) {
                mDatabind.titleLayout.rightText.visibility = View.GONE
                if (mDatabind.editText.text.isEmpty()) {
                    setList(mutableListOf())
                }
            } else {
                mDatabind.titleLayout.rightText.visibility = View.VISIBLE
                if (mDatabind.editText.text.isEmpty()) {
                    setList(mGroupList)
                }
            }
        }
    }

    /**
     * 刷新列表数据
     * @param data List<SGroupInfoBean> 数据
     */
    private fun setList(data: MutableList<SGroupInfoBean>) {
        // The empty view here follows mGroupList, not the list passed in. Search results set it
        // again afterwards.
        if (mGroupList.isEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
        mAdapter.setList(data)
    }

    /**
     * 选择联系人
     * @param contactUserBean ContactUserBean 联系人
     * @param position Int 在底部选择联系人列表放的位置
     */
    @SuppressLint("SetTextI18n")
    private fun setSelectUser(contactUserBean: ContactUserBean, position: Int) {
        // Toggles one contact. Deselecting removes it from the strip and from mAdapter's id map;
        // selecting appends it and adds it to the map.
        if (contactUserBean.isSelected) {
            // Must-select contacts cannot be removed. The check is made under both the contact's
            // tenantId and its myTenantId, and a match ends the call with nothing changed.
            if (mAdapter.isMustSelectedContact(contactUserBean.imUserId, contactUserBean.tenantId)) {
                return
            }
            if (mAdapter.isMustSelectedContact(contactUserBean.imUserId,
                    contactUserBean.myTenantId)) {
                return
            }

            contactUserBean.isSelected = false
            // 取消选中
            if (position >= 0) {
                selectedContactsAdapter.removeAt(position)
            } else {
                SelectUserUtils.removeFromSelectedContactsAdapter(
                    selectedContactsAdapter, contactUserBean)
            }

            // Email-only contacts never enter the id map, so they are not removed from it.
            if (contactUserBean.scheduleEmail.isEmpty()) {
                mAdapter.removeSteadyWorkIdMap(contactUserBean)
            }
        } else {
            contactUserBean.isSelected = true
            selectedContactsAdapter.addData(contactUserBean)

            if (contactUserBean.scheduleEmail.isEmpty()) {
                mAdapter.putSteadyWorkIdMap(contactUserBean)
            }
        }
        // After the counter is updated, the new state of this single contact is posted so the
        // other selection screens can match it.
        setSelectedNumber()
        // 通知上一级界面数据变化
        EventBus.getDefault().post(
            SelectContactsBus(
                arrayListOf(
                    SelectedContactsBean(
                        contactUserBean.imUserId,
                        contactUserBean.tenantId,
                        contactUserBean.scheduleEmail,
                        contactUserBean.isExternalFriend
                    )
                ),
                contactUserBean.isSelected, false
            )
        )
    }

    /**
     * 设置底部选择的联系人数量
     */
    @SuppressLint("SetTextI18n")
    private fun setSelectedNumber() {
        // Only items with isShowInBottom count. With 3 items of which 2 are shown, the button
        // reads the ok string followed by "(2)".
        if (selectedContactsAdapter.data.isNotEmpty()) {
            mDatabind.btnOk.text =
                ("" + resources.getString(R.string.ok) + "(" + selectedContactsAdapter.data.let {
                    val tempArray = arrayListOf<Any>()
                    for (item in it) {
                        if (item.isShowInBottom) {
                            tempArray.add(item)
                        }
                    }
                    tempArray
                }.size + ")")
        } else {
            mDatabind.btnOk.text = resources.getString(R.string.ok)
        }
    }

    /**
     * Matches the register call in initView, so no events are delivered to this screen after its
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 接收同级或者下级界面传来的参数
     * @param event SelectContactsBus 参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SelectContactsBus) {
        // A finish signal closes this screen. Any other event is merged into the strip and then
        // into mAdapter's state.
        if (event.childIsFinish) {
            finish()
        } else {
            // For deselect events each matching strip entry is gathered first and then removed in
            // one pass, so the strip's list is not changed while it is being iterated.
            if (!event.isSelect) {
                val tempList = ArrayList<ContactUserBean>()
                for (selectedContactsBean in event.selectedUsers) {
                    for (data in selectedContactsAdapter.data) {
                        // A contact is identified by imUserId plus tenantId plus scheduleEmail. The
                        // same imUserId under another tenant is a different entry.
                        if (selectedContactsBean.imUserId == data.imUserId && selectedContactsBean.tenantId == data.tenantId &&
                            selectedContactsBean.scheduleEmail == data.scheduleEmail) {
                            tempList.add(data)
                        }
                    }
                }
                selectedContactsAdapter.data.removeAll(tempList)
                selectedContactsAdapter.notifyDataSetChanged()
            }

            // Keys are imUserId_tenantId, so the same user under tenants 3 and 5 gives two
            // separate entries for setScheduleSelectMap to check the event against.
            val selectedTempMap = hashMapOf<String, ContactUserBean>()
            selectedContactsAdapter.data.forEach { bean ->
                selectedTempMap[bean.imUserId + "_" + bean.tenantId] = bean
            }
            SelectUserUtils.setScheduleSelectMap(
                event,
                selectedTempMap,
                myTenantId, intersectionTenantIds, mAdapter, selectedContactsAdapter
            )
            // After merging, the strip scrolls to its last item, and the OK counter is refreshed.
            linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)

            setSelectedNumber()
        }
    }
}
