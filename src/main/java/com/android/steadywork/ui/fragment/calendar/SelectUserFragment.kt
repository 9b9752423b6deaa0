/*
 * Runs a contact picker screen whose behaviour depends on the type, tenant and selection values
 * passed in its arguments. initData reads those arguments, builds a base list from one-to-one
 * conversations, and shows it in an indexed RecyclerView under a header of entry buttons that open
 * further pickers. A selection lives in two places that are kept in step: selectMap, keyed
 * "imUserId_tenantId", and the horizontal selectedContactsAdapter strip. Taps, search results and
 * SelectContactsBus events from child pickers all change both, and the OK button hands the strip's
 * data to SelectUserUtils. initAdapter sets the lateinit fields that addHeaderView and
 * setSelectedNumber use, so initView must run before initData.
 */
package com.android.steadywork.ui.fragment.calendar

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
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
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.isEmail
import com.android.steadywork.app.ext.showCreateGroupAlertDialog
import com.android.steadywork.app.ext.showSingleButtonDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.bus.SelectContactsBus
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.CancelSelectUserBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentSelectUserBinding
import com.android.steadywork.databinding.LayoutSelectUserHeaderBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.calendar.SelectContactsAdapter
import com.android.steadywork.ui.adapter.calendar.SelectUserItemDecoration
import com.android.steadywork.ui.adapter.calendar.SelectedContactsAdapter
import com.android.steadywork.ui.fragment.friend.SelectExternalFriendFragment
import com.android.steadywork.ui.fragment.group.SelectGroupListFragment
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.SelectUserViewModel
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.db.GroupMessageDbController
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexBean
import com.tencent.qcloud.tuicore.util.PinyinUtil
import app.theme.ThemeManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import me.hgj.jetpackmvvm.ext.parseState

/**
 * Most behaviour branches on mType compared with FriendFragmentType values, so the same screen
 * serves group creation and joining, subscriptions, schedule or plain participant selection, video
 * chat and meetings.
 */
class SelectUserFragment : BaseFragment<SelectUserViewModel, FragmentSelectUserBinding>() {

    companion object {
        const val FROM_DEFAULT = 0
        const val FROM_CLOUD = 1
        const val FROM_EMAIL = 2
        const val FROM_DRAG = 3
        const val FROM_SCHEDULE_KNOWN = 4
        const val FROM_MEETING_MINUTES_ADDITIONAL = 5
    }

    /**
     * Main list adapter. Besides rows it holds the must-selected, prohibited and tenant settings
     * pushed to it in initData, plus a map filled through putSteadyWorkIdMap and
     * removeSteadyWorkIdMap.
     */
    private val mAdapter: SelectContactsAdapter by lazy { SelectContactsAdapter() }
    /**
     * Strip of chosen contacts. Its data is what OK submits and what each header button copies
     * into the bundle for the child picker it opens.
     */
    private lateinit var selectedContactsAdapter: SelectedContactsAdapter
    private var isCanCancelMyself = true
    /**
     * Conversation contacts built once in initData. setList shows it again whenever the search
     * text is empty and the field is not focused.
     */
    private val mBaseContactList: MutableList<ContactUserBean> = ArrayList()
    /**
     * Set to horizontal in initAdapter and used for the selected strip. onMessageEvent scrolls it
     * to the last chip after a child picker reports changes.
     */
    private val linearLayoutManager =
        LinearLayoutManager(activity)
    /**
     * Created in initAdapter. addHeaderView attaches it and removeHeaderView detaches it, so it is
     * present exactly while the header is.
     */
    private lateinit var itemDecoration: SelectUserItemDecoration
    private var mIsTodoSelect = false
    private var myTenantId = 0
    /**
     * Ids that shouldDisplayUser uses to filter users, also forwarded to child pickers when the
     * list is not empty.
     */
    private var hideImUserIds = arrayListOf<String>()
    /**
     * Stays -1 when the arguments carry no "type". In that case no mType branch matches: the
     * header keeps its layout defaults and OK does nothing.
     */
    private var mType = -1
    /**
     * Key is "imUserId_tenantId". setSelectUser adds entries only for beans without a
     * scheduleEmail, so email-only picks live solely in the strip.
     */
    private val selectMap = hashMapOf<String, ContactUserBean>()
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    private var mGroupId = ""
    private var mOrgId = 0
    private var isCreateCalendarMember = false
    private var source: Int = 0
    /**
     * Entries use the "imUserId_tenantId" form. initData splits them on "_" and
     * setBaseContactList-style keys are compared against them.
     */
    private var mustSelectedContacts = mutableListOf<String>()
    private var isBusyStateSelect = false
    private var mIsMultiple = true
    private var mIsBottomShowMust = true
    /**
     * Message ids gathered in initData for join types. They are sent with joinGroup only while
     * includeMessageSelected is on.
     */
    private val messageIds = mutableListOf<Long>()
    /**
     * Tenants the picker may span. canCrossEnterprise decides from these together with myTenantId
     * whether lookups are done per tenant.
     */
    private val intersectionTenantIds = mutableListOf<Int>()
    /**
     * Keys in "imUserId_tenantId" form. setSelectUser ignores a tap on any matching bean.
     */
    private var mProhibitedUsers = mutableListOf<String>()
    /**
     * The current user's own id in each intersection tenant. Used with myImUserId to recognise the
     * user when isCanCancelMyself is false.
     */
    private val myImUserIds = mutableListOf<String>()
    private var myImUserId = ""
    private var isNeedAddEmail: Boolean = false

    /**
     * 添加 HeaderView
     */
    private fun addHeaderView() {
        // Guarded so repeated calls from initEdit's text and focus handlers add only one header.
        // It pushes the empty view 150dp down so it sits below the header, shows the index bar,
        // attaches the decoration and inflates three entry rows. Each row opens a
        // ContainerActivity page carrying a snapshot of the current selection.
        if (!mAdapter.hasHeaderLayout()) {
            if (context != null) {
                val llEmpty = (mDatabind.emptyLayout.llEmpty.layoutParams as RelativeLayout.LayoutParams)
                llEmpty.setMargins(0, DensityUtil.dp2px(context!!, 150), 0, 0)
            }
            mDatabind.rlIndexBar.visibility = View.VISIBLE
            // onScrolled tests itemDecorationCount to tell whether the full list is showing.
            // Skipping this line would stop the index letter from tracking the scroll.
            mDatabind.recyclerView.addItemDecoration(itemDecoration)
            val llHeader = LayoutSelectUserHeaderBinding.inflate(LayoutInflater.from(context))
            val binding = llHeader.root
            // Opens SelectContactsFragment. Each chip is reduced to a SelectedContactsBean
            // (imUserId, tenantId, scheduleEmail, isExternalFriend) so the child can pre-mark
            // them. This bundle is the widest of the three, adding showCloseBtn, groupId, orgId
            // and prohibitedUsers.
            binding.findViewById<ConstraintLayout>(R.id.cl_add_friend).setOnClickListener {
                val bundle = Bundle()
                val selectedUserIdList = arrayListOf<SelectedContactsBean>()
                selectedContactsAdapter.data.forEach {
                    selectedUserIdList.add(
                        SelectedContactsBean(
                            it.imUserId,
                            it.tenantId,
                            it.scheduleEmail,
                            it.isExternalFriend
                        )
                    )
                }
                bundle.putSerializable("SelectedContactsList", ArrayList(selectedUserIdList))
                bundle.putBoolean("isCanCancelMyself", isCanCancelMyself)
                bundle.putBoolean("showCloseBtn", true)
                bundle.putInt("type", mType)
                bundle.putBoolean("isCreateCalendarMember", isCreateCalendarMember)
                bundle.putSerializable("SelectedMemberList", ArrayList(memberBeans))
                bundle.putBoolean("isBusyStateSelect", isBusyStateSelect)
                bundle.putStringArray(
                    "MustSelectedContactsList",
                    mustSelectedContacts.toTypedArray()
                )
                bundle.putSerializable("groupId", mGroupId)
                // The key is written only when there are ids, so a child that finds no
                // "hideUserIds" key sees nothing hidden.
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
                    SelectContactsFragment::class.java.canonicalName,
                    bundle
                )
            }
            // Opens SelectGroupListFragment with almost the same selection snapshot. Unlike the
            // row above, it sends no groupId, orgId, prohibitedUsers or showCloseBtn.
            val friendBtn = binding.findViewById<ConstraintLayout>(R.id.cl_friend)
            friendBtn.setOnClickListener {
                val bundle = Bundle()
                val selectedUserIdList = arrayListOf<SelectedContactsBean>()
                selectedContactsAdapter.data.forEach {
                    selectedUserIdList.add(
                        SelectedContactsBean(
                            it.imUserId,
                            it.tenantId,
                            it.scheduleEmail,
                            it.isExternalFriend
                        )
                    )
                }
                bundle.putSerializable("SelectedContactsList", ArrayList(selectedUserIdList))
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
                bundle.putStringArray(
                    "MustSelectedContactsList",
                    mustSelectedContacts.toTypedArray()
                )
                startContainerActivity(
                    SelectGroupListFragment::class.java.canonicalName,
                    bundle
                )
            }
            // Opens SelectExternalFriendFragment. This row lets SelectUserUtils.setBundleData
            // write the selection rather than building the list inline.
            val groupBtn = binding.findViewById<ConstraintLayout>(R.id.cl_group_manage)
            groupBtn.setOnClickListener {
                val bundle = Bundle()
                SelectUserUtils.setBundleData(bundle, selectedContactsAdapter)
                if (hideImUserIds.isNotEmpty()) {
                    bundle.putSerializable("hideUserIds", hideImUserIds)
                }
                bundle.putInt("type", mType)
                bundle.putSerializable("groupId", mGroupId)
                bundle.putInt("myTenantId", myTenantId)
                bundle.putStringArray(
                    "MustSelectedContactsList",
                    mustSelectedContacts.toTypedArray()
                )
                bundle.putInt("source", source)
                bundle.putBoolean("isBusyStateSelect", isBusyStateSelect)
                // Chooses the tenant scope for the external-friend picker. Join and create group
                // types, video chat and meetings forward intersectionTenantIds as given.
                // SCHEDULE_SELECT_PARTICIPANTS sends every tenant from getMyAllTenantId. Any other
                // type is limited to intArrayOf(myTenantId).
                if (mType == FriendFragmentType.JOIN_VIDEO_CHAT.type || mType == FriendFragmentType.JOIN_MEETING.type
                    || mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type
                    || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type
                ) {
                    bundle.putIntArray(
                        "intersectionTenantIds",
                        intersectionTenantIds.toIntArray()
                    )
                } else if (mType == FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type) {
                    bundle.putIntArray(
                        "intersectionTenantIds",
                        SelectUserUtils.getMyAllTenantId()
                    )
                } else {
                    bundle.putIntArray("intersectionTenantIds", intArrayOf(myTenantId))
                }
                bundle.putBoolean("isNeedAddEmail", isNeedAddEmail)
                startContainerActivity(
                    SelectExternalFriendFragment::class.java.canonicalName,
                    bundle
                )
            }
            // Only these types change button visibility; other types keep the layout defaults.
            // Group and subscription types hide recent contacts and show the group row.
            // JOIN_MEETING shows the friend row but hides the group row.
            if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type
                || mType == FriendFragmentType.CREATE_SUBSCRIPTION.type || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type
            ) {
                binding.findViewById<LinearLayout>(R.id.recent_contacts).visibility = View.GONE
                groupBtn.visibility = View.VISIBLE
            } else if (mType == FriendFragmentType.SELECT_PARTICIPANTS.type) {
                friendBtn.visibility = View.VISIBLE
            } else if (mType == FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type) {
                friendBtn.visibility = View.VISIBLE
                groupBtn.visibility = View.VISIBLE
            } else if (mType == FriendFragmentType.JOIN_VIDEO_CHAT.type) {
                groupBtn.visibility = View.VISIBLE
                friendBtn.visibility = View.VISIBLE
            } else if (mType == FriendFragmentType.JOIN_MEETING.type) {
                groupBtn.visibility = View.GONE
                friendBtn.visibility = View.VISIBLE
            }
            if (mIsTodoSelect) {
                friendBtn.visibility = View.GONE
            }
            mAdapter.addHeaderView(binding)
            mAdapter.setIsAddHeader(true)
            // With one header row the index bar offsets its positions by one, matching
            // dataPosition in onScrolled.
            mDatabind.contactIndexBar.setSGHeaderViewCount(1)
        }
    }

    private fun clickBtnOk() {
        // Group-like types go through createGroup. Participant types pass the strip's data and the
        // must-selected count to selectParticipants. Types in neither list, CREATE_SUBSCRIPTION
        // among them, fall through without action.
        if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type
            || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type
        ) {
            createGroup()
        } else if (mType == FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type || mType == FriendFragmentType.SELECT_PARTICIPANTS.type
            || mType == FriendFragmentType.JOIN_VIDEO_CHAT.type || mType == FriendFragmentType.JOIN_MEETING.type
        ) {
            SelectUserUtils.selectParticipants(
                this,
                isCreateCalendarMember,
                isBusyStateSelect,
                selectedContactsAdapter.data,
                false,
                source,
                mType,
                mustSelectedContacts.size
            )
        }
    }

    private fun createGroup() {
        // SelectUserUtils.createGroup gets two callbacks: the first creates a group and the second
        // sends a join request. Which one runs is decided inside that helper.
        if (selectedContactsAdapter.data.isEmpty()) return//创建群组必须选择至少一个群成员
        SelectUserUtils.createGroup(
            this,
            selectedContactsAdapter.data,
            myTenantId,
            mType,
            mustSelectedContacts,
            mGroupId,
            { groupName, userIds ->
                mViewModel.createGroupName.set(groupName)
                // The name is stored in mViewModel first because the createGroupResult observer
                // reads it back to handle the response.
                requestGroupViewModel.createGroup(1, groupName, userIds, myTenantId)
            },
            { applyReason, selectIds ->
                requestGroupViewModel.joinGroup(
                    mGroupId,
                    myTenantId,
                    selectIds,
                    applyReason,
                    if (mViewModel.includeMessageSelected.get()) {
                        // Message history is attached only when the user has toggled
                        // llSelectMessages on. Otherwise an empty list is sent.
                        this.messageIds
                    } else {
                        arrayListOf()
                    }
                )
            },
            false
        )
    }

    /**
     * Filled from the "SelectedMemberList" argument and forwarded unchanged to the child pickers.
     */
    private val memberBeans = arrayListOf<CalendarDetail.User>()

    /**
     * 设置适配器
     */
    @SuppressLint("SetTextI18n")
    private fun initAdapter() {
        // Sets the lateinit itemDecoration and selectedContactsAdapter. addHeaderView,
        // setSelectUser and setSelectedNumber use them, so this must run first.
        itemDecoration = SelectUserItemDecoration(context)
        selectedContactsAdapter = SelectedContactsAdapter()
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        mDatabind.rlList.init(linearLayoutManager, selectedContactsAdapter)

        selectedContactsAdapter.setOnItemClickListener { adapter, view, position ->
            val contactUserBean = selectedContactsAdapter.getItem(position) as ContactUserBean
            // Forcing isSelected true sends setSelectUser down its deselect branch. The real
            // position lets it removeAt that chip directly, so tapping a chip always removes it
            // unless a guard returns early.
            contactUserBean.isSelected = true
            setSelectUser(contactUserBean, position)
            //取消选中
        }
        val indexBarParams =
            mDatabind.rlIndexBar.layoutParams as ViewGroup.MarginLayoutParams
        indexBarParams.setMargins(0, 0, 0, 0)
        mDatabind.rlIndexBar.layoutParams = indexBarParams

        val customLayoutManager = CustomLinearLayoutManager(context)
        mDatabind.recyclerView.layoutManager = customLayoutManager
        mDatabind.recyclerView.adapter = mAdapter
        (mDatabind.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mDatabind.contactIndexBar.setNeedRealIndex(true) //设置需要真实的索引
            .setLayoutManager(customLayoutManager)  //设置RecyclerView的LayoutManager
        // 设置屏幕右侧索引条的滑动事件，利用RecyclerView的滑动事件
        mDatabind.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The decoration exists only while the header does, so the index letter is updated
                // only for the full list and not for search results.
                if (mDatabind.recyclerView.itemDecorationCount > 0) {
                    //获取当前屏幕最顶部item position
                    val firstVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // The header takes adapter slot 0. For example, first visible item 3 with a
                    // header gives data index 2. If the header itself is on top, the index is -1
                    // and the bounds check skips it.
                    val dataPosition =
                        firstVisibleItemPosition - (if (mAdapter.hasHeaderLayout()) 1 else 0)
                    if (mAdapter.data.isNotEmpty() && dataPosition > -1 && dataPosition < mAdapter.data.size) {
                        val bean =
                            mAdapter.data[dataPosition] as BaseIndexBean
                        val firstVisiblePositionTag: String = (bean).baseIndexTag
                        if (firstVisiblePositionTag.isNotEmpty()) mDatabind.contactIndexBar
                            .setSelectText((bean).baseIndexTag)
                    }
                }
            }
        })

        // Only ContactUserBean rows are selectable. Passing -1 makes setSelectUser find the chip
        // by key or email instead of by position. Any search text is then cleared.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val contactUserBean = mAdapter.data[position] as BaseContactBean
            if (contactUserBean is ContactUserBean) {
                setSelectUser(contactUserBean, -1)
            }
            if (mDatabind.editText.text.isNotEmpty()) {
                mDatabind.editText.setText("")
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun initEdit() {
        // Clearing the text and dropping focus lets the handlers below bring back the header and
        // full list.
        mDatabind.btnClean.setOnClickListener {
            mDatabind.editText.setText("")
            mDatabind.editText.clearFocus()
        }
        mDatabind.editText.initSearch(activity, true, 0) {
            // Matching is case-insensitive: the query is trimmed and lowercased here, and contains
            // is also called with ignoreCase true.
            if (it.trim().toString().lowercase().isNotEmpty()) {
                val searchText = it.trim().toString().lowercase()
                val contactNewList = mutableListOf<ContactUserBean>()
                // When the query is an email and isNeedAddEmail is set, the only result is a new
                // bean built from that text, so an address outside the contacts can be picked.
                if (searchText.isEmail && isNeedAddEmail) {
                    contactNewList.add(ContactUserBean(searchText))
                } else {
                    for (contactUserBean in appViewModel.contactKeyIMUserIdMap.values) {
                        if (!SelectUserUtils.shouldDisplayUser(
                                contactUserBean,
                                myTenantId,
                                hideImUserIds,
                                intersectionTenantIds
                            )
                        ) continue
                        // A contact matches on a substring or a PinyinUtil match of either
                        // nickName or userAlias.
                        if (contactUserBean.nickName.contains(
                                searchText,
                                true
                            ) || PinyinUtil.match(searchText, contactUserBean.nickName)
                            || (contactUserBean.userAlias.contains(
                                searchText,
                                true
                            ) || PinyinUtil.match(searchText, contactUserBean.userAlias))
                        ) {
                            selectedContactsAdapter.data.forEach { email ->
                                if (contactUserBean.imUserId == email.imUserId) {
                                    contactUserBean.isSelected = true
                                }
                            }
                            contactNewList.add(contactUserBean)
                        }
                    }
                    if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type
                        || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type
                    ) {
                        // Group and subscription modes also search external friends. These must
                        // pass the display filter, belong to myTenantId, and be current friends
                        // not deleted on either side.
                        for (contactUserBean in appViewModel.externalFriendKeyIMUserIdMap.values) {
                            if (!SelectUserUtils.shouldDisplayUser(
                                    contactUserBean,
                                    myTenantId,
                                    hideImUserIds,
                                    intersectionTenantIds
                                ) || contactUserBean.myTenantId != myTenantId ||
                                !contactUserBean.isExternalFriend || !contactUserBean.isFriend || contactUserBean.isDeleteByFriend || contactUserBean.isDeleteByExternalContact
                                || contactUserBean.isDeleteByFriend
                            )
                                continue
                            // Reset before matching so that a flag left from an earlier search
                            // cannot show a bean as picked when its chip is gone.
                            contactUserBean.isSelected = false
                            if (contactUserBean.nickName.contains(
                                    searchText,
                                    true
                                ) || PinyinUtil.match(searchText, contactUserBean.nickName)
                                || (contactUserBean.userAlias.contains(
                                    searchText,
                                    true
                                ) || PinyinUtil.match(searchText, contactUserBean.userAlias))
                            ) {
                                selectedContactsAdapter.data.forEach { email ->
                                    if (contactUserBean.imUserId == email.imUserId) {
                                        contactUserBean.isSelected = true
                                    }
                                }
                                if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type
                                    || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type
                                ) {
                                    // Deduplicates by imUserId across both maps. For example, an
                                    // id already found among contacts is not listed again as an
                                    // external friend.
                                    if (!contactNewList.stream()
                                            .anyMatch { it.imUserId == contactUserBean.imUserId }
                                    ) {
                                        contactNewList.add(contactUserBean)
                                    }
                                } else {
                                    contactNewList.add(contactUserBean)
                                }
                            }
                        }
                    }
                }
                removeHeaderView()
                // Search results show without the header or index bar. setList then recomputes
                // every isSelected from selectMap keys, so map membership decides the final
                // checkmarks.
                setList(contactNewList)

                // Decided by the result list. This overrides the choice setList just made from
                // mBaseContactList.
                if (contactNewList.isEmpty()) {
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                } else {
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            } else {

                // An empty but focused field shows a blank list awaiting input. An unfocused empty
                // field returns to the header and full list.
                if (mDatabind.editText.hasFocus()) {
                    removeHeaderView()
                    setList(arrayListOf())
                } else {
                    addHeaderView()
                    setList(mBaseContactList)
                    if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type) {
                        mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                    }
                }
            }
        }
        // Mirrors the empty-text rule above for focus changes, so entering or leaving the field
        // with no text switches between the blank search view and the full list.
        mDatabind.editText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (mDatabind.editText.text.isEmpty()) {
                    removeHeaderView()
                    setList(arrayListOf())
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            } else {
                if (mDatabind.editText.text.isEmpty()) {
                    addHeaderView()
                    setList(mBaseContactList)
                    if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type) {
                        mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun removeHeaderView() {
        // Inverse of addHeaderView, guarded the same way. It resets the empty-view margin, hides
        // the index bar, detaches the decoration and sets the header count back to 0.
        if (mAdapter.hasHeaderLayout()) {
            if (context != null) {
                (mDatabind.emptyLayout.llEmpty.layoutParams as RelativeLayout.LayoutParams).setMargins(
                    0,
                    0,
                    0,
                    0
                )
            }
            mDatabind.rlIndexBar.visibility = View.GONE
            mDatabind.recyclerView.removeItemDecoration(itemDecoration)
            mAdapter.removeAllHeaderView()
            mAdapter.setIsAddHeader(false)
            mDatabind.contactIndexBar.setSGHeaderViewCount(0)
        }
    }

    private fun setBaseContactList(
        contactUserBean: ContactUserBean,
        cacheList: MutableList<String>
    ) {
        // The same key form is used in selectMap, mustSelectedContacts and mProhibitedUsers. For
        // example, user "u1" in tenant 5 gives "u1_5" and in tenant 7 gives "u1_7". Both can enter
        // the list, but a second conversation for "u1_5" is skipped through cacheList.
        val imUserId = "${contactUserBean.imUserId}_${contactUserBean.tenantId}"
        if (!SelectUserUtils.shouldDisplayUser(
                contactUserBean,
                myTenantId,
                hideImUserIds,
                intersectionTenantIds
            ) || cacheList.contains(imUserId)
        )
            return
        // Group and subscription modes drop contacts that are not friends or were deleted by
        // either side. All other modes drop external friends entirely.
        if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type
            || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type
        ) {
            if (contactUserBean.isDeleteByFriend || !contactUserBean.isFriend || contactUserBean.isDeleteByExternalContact) {
                return
            }
        } else if (contactUserBean.isExternalFriend) {
            return
        }
        // The initial checkmark comes from selectMap, which initData may already have filled from
        // the selected-contacts argument.
        contactUserBean.isSelected = selectMap.containsKey("${contactUserBean.imUserId}_${contactUserBean.tenantId}")
        mBaseContactList.add(contactUserBean)
        cacheList.add(imUserId)
    }

    /**
     * 设置列表数据
     */
    private fun setList(it: MutableList<ContactUserBean>) {
        // Based on mBaseContactList, not on the list passed in. Group and subscription types never
        // show the empty view here, even with no conversations.
        if (mBaseContactList.isEmpty()) {
            if (mType != FriendFragmentType.CREATE_GROUP.type && mType != FriendFragmentType.JOIN_GROUP.type
                && mType != FriendFragmentType.JOIN_SUBSCRIPTION.type && mType != FriendFragmentType.CREATE_SUBSCRIPTION.type
            ) {
                mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
            }
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
        for (contactUserBean in it) {
            // Recomputed on every call so each row's checkmark equals map membership, whatever
            // flag the bean carried before.
            contactUserBean.isSelected =
                selectMap.containsKey("${contactUserBean.imUserId}_${contactUserBean.tenantId}")
        }
        mAdapter.setList(it)
    }

    /**
     * 选择联系人
     * bean: ContactUserBean
     * position: Int 字母索引时position为-1;
     */
    private fun setSelectUser(bean: ContactUserBean, position: Int) {
        // Single-select mode does not toggle. Tapping the contact already first in the strip shows
        // a dialog. Any other tap publishes just that bean with source to eventViewModel, posts a
        // SelectContactsBus on EventBus and returns.
        if (!mIsMultiple) {
            if (selectedContactsAdapter.data.isNotEmpty()) {
                if (bean.imUserId == selectedContactsAdapter.data[0].imUserId) {
                    mActivity.showSingleButtonDialog(getString(R.string.single_select_tip)) { }
                    return
                }
            }
            eventViewModel.selectUserList.value = SelectedUserBean(mutableListOf(bean), source)
            EventBus.getDefault().post(SelectContactsBus(arrayListOf(), false, true))
            return
        }
        // Guards run in this order: must-selected contacts cannot change, a user whose other
        // tenant identity is chosen cannot be picked when crossing enterprises, and prohibited
        // keys are ignored.
        if (mAdapter.isMustSelectedContact(bean.imUserId, bean.tenantId)) return//必选项,不能取消
        if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds) && mAdapter.isAnotherIdentitySelected(bean)) return//已选中该用户的其他身份
        if (bean.imUserId + "_" + bean.tenantId in mProhibitedUsers) return // 禁选用户
        if (bean.isSelected) {
            // The current user counts as self under the main tenant id or any per-tenant id. When
            // isCanCancelMyself is false, deselecting self does nothing.
            if (bean.imUserId == myImUserId || bean.imUserId in myImUserIds) {
                if (!isCanCancelMyself) return
            }
            bean.isSelected = false
            // A non-negative position means the tap came from the strip, so the chip is removed in
            // place. The map entry goes only for non-email beans because only those were stored.
            if (position >= 0) {
                //取消选中
                if (bean.scheduleEmail.isEmpty()) {
                    selectMap.remove("${bean.imUserId}_${bean.tenantId}")
                }
                selectedContactsAdapter.removeAt(position)
            } else {
                // From the main list, email beans are matched by address. Others are removed using
                // the instance stored in selectMap, or the bean itself if the key was missing.
                if (bean.scheduleEmail.isNotEmpty()) {
                    val firstOrNull =
                        selectedContactsAdapter.data.firstOrNull { it.scheduleEmail == bean.scheduleEmail }
                    if (firstOrNull != null) {
                        selectedContactsAdapter.remove(firstOrNull)
                    }
                } else {
                    SelectUserUtils.removeFromSelectedContactsAdapter(
                        selectedContactsAdapter, selectMap.remove(
                            "${bean.imUserId}_${bean.tenantId}"
                        ) ?: bean
                    )
                }
            }
            // Email picks never enter the adapter's id map, so only account beans update it and
            // refresh the rows.
            if (bean.scheduleEmail.isEmpty()) {
                mAdapter.removeSteadyWorkIdMap(bean)
                mAdapter.notifyDataSetChanged()
            }
        } else {
            bean.isSelected = true
            // An address already in the strip is removed instead of added again, so picking the
            // same email twice toggles it off.
            if (bean.scheduleEmail.isNotEmpty()) {
                val firstOrNull =
                    selectedContactsAdapter.data.firstOrNull { it.scheduleEmail == bean.scheduleEmail }
                if (firstOrNull != null) {
                    selectedContactsAdapter.remove(firstOrNull)
                } else {
                    selectedContactsAdapter.addData(bean)
                }
            } else {
                selectMap["${bean.imUserId}_${bean.tenantId}"] = bean
                selectedContactsAdapter.addData(bean)
            }
            if (bean.scheduleEmail.isEmpty()) {
                mAdapter.putSteadyWorkIdMap(bean)
                mAdapter.notifyDataSetChanged()
            }
        }
        // Run after every path that reaches here, so the count, the OK state and the strip layout
        // follow the change.
        setSelectedNumber()
    }

    /**
     * 设置选中用户数量
     */
    @SuppressLint("SetTextI18n")
    private fun setSelectedNumber() {
        // The count includes only beans with isShowInBottom. For example, three chips where one is
        // a must-selected contact restored with mIsBottomShowMust false gives "OK(2)". An empty
        // strip disables OK only for CREATE_GROUP, JOIN_GROUP and JOIN_SUBSCRIPTION.
        if (selectedContactsAdapter.data.isNotEmpty()) {
            if (mDatabind.selectUser.visibility == View.GONE) {
                mDatabind.selectUser.visibility = View.VISIBLE
            }
            mDatabind.btnOk.text =
                resources.getString(R.string.ok) + "(" + selectedContactsAdapter.data.filter { it.isShowInBottom }.size + ")"
            mDatabind.btnOk.isEnabled = true
            if (mType == FriendFragmentType.JOIN_GROUP.type) {
                mDatabind.llSelectMessages.visibility = View.VISIBLE
            }
        } else {
            if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type) {
                mDatabind.selectUser.visibility = View.GONE
            }
            mDatabind.btnOk.text = resources.getString(R.string.ok)
            mDatabind.btnOk.isEnabled =
                mType != FriendFragmentType.CREATE_GROUP.type && mType != FriendFragmentType.JOIN_GROUP.type && mType != FriendFragmentType.JOIN_SUBSCRIPTION.type
            mDatabind.llSelectMessages.visibility = View.GONE
        }
        updateRlListEndConstraint()
    }


    /**
     * Updates the endToEnd and endToStart constraints of the rlList based on the visibility of llSelectMessages
     */
    private fun updateRlListEndConstraint() {
        // In ConstraintLayout, -1 clears a constraint. With the messages toggle visible the strip
        // ends at the parent; otherwise it ends where btn_ok starts.
        val isSelectMessagesVisible = mDatabind.llSelectMessages.visibility == View.VISIBLE

        val rlListLayoutParams = mDatabind.rlList.layoutParams as ConstraintLayout.LayoutParams
        if (isSelectMessagesVisible) {
            rlListLayoutParams.endToStart = -1
            rlListLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        } else {
            rlListLayoutParams.endToEnd = -1
            rlListLayoutParams.endToStart = R.id.btn_ok
        }
        mDatabind.rlList.layoutParams = rlListLayoutParams
    }

    override fun createObserver() {
        super.createObserver()
        // Reapplies the watermark to the list background whenever seleWaterMark emits.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.recyclerView)
        }

        //点击ok创建群组返回的回调
        requestGroupViewModel.createGroupResult.observe(this) { resultState ->
            parseState(resultState, { createGroupResp ->
                SelectUserUtils.handleCreateGroupCallBack(
                    this,
                    createGroupResp,
                    myTenantId,
                    mViewModel.createGroupName.get(),
                    myImUserId,
                    false
                )
            }, {
                showToast(it)
            }, onTenantOutOfDate = {
                SelectUserUtils.handleCreateGroupCallBack(
                    this,
                    it,
                    myTenantId,
                    mViewModel.createGroupName.get(),
                    myImUserId,
                    false
                )
            }, onNoPermission = {
                showCreateGroupAlertDialog(getString(R.string.you_not_external_permission)) {

                }
            })
        }

        requestGroupViewModel.joinGroupResult.observe(this) { resultState ->
            SelectUserUtils.joinGroupParseState(
                this, resultState, selectedContactsAdapter.data, mGroupId, myTenantId, mType, false
            )
        }


    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()

        // The order of reads matters. The intersection tenants, type, must-selected list and
        // mIsBottomShowMust are all read before "SelectedContactsList", because that loop and its
        // callback use them. Only myTenantId is read unconditionally, with default 0.
        val bundle = arguments
        bundle?.run {
            if (containsKey("isNeedAddEmail")) {
                isNeedAddEmail = bundle.getBoolean("isNeedAddEmail")
            }
            if (containsKey("source")) {
                source = bundle.getInt("source")
            }
            if (containsKey("orgId")) {
                mOrgId = bundle.getInt("orgId", 0)
            }
            if (containsKey("isTodoSelect")) {
                mIsTodoSelect = bundle.getBoolean("isTodoSelect", false)
            }
            if (containsKey("intersectionTenantIds")) {
                bundle.getIntArray("intersectionTenantIds")?.toMutableList()
                    ?.run { intersectionTenantIds.addAll(this) }
                // Each intersection tenant adds the current user's id in that tenant to
                // myImUserIds, for the self check in setSelectUser.
                intersectionTenantIds.forEach {
                    myImUserIds.add(appViewModel.getMyImUserIdByTenantId(it))
                }
                mAdapter.setIntersectionTenantIds(intersectionTenantIds)
            }
            if (containsKey("prohibitedUsers")) {
                bundle.getStringArray("prohibitedUsers")?.run {
                    mProhibitedUsers.addAll(this)
                    mAdapter.setProhibitedUsers(mProhibitedUsers)
                }
            }
            myTenantId = bundle.getInt("myTenantId", 0)
            mAdapter.setMyTenantId(myTenantId)
            myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
            if (containsKey("type")) {
                mType = bundle.getInt("type")
                mAdapter.setType(mType)
            }
            if (containsKey("isMultiple")) {
                mIsMultiple = bundle.getBoolean("isMultiple", true)
            }
            if (containsKey("mIsBottomShowMust")) {
                mIsBottomShowMust = bundle.getBoolean("mIsBottomShowMust", true)
            }
            if (containsKey("MustSelectedContactsList")) {
                bundle.getStringArray("MustSelectedContactsList")?.run {
                    mustSelectedContacts.addAll(this)
                    mAdapter.putMustSelectedContacts(this.toMutableList())
                    if (mType == FriendFragmentType.JOIN_VIDEO_CHAT.type || mType == FriendFragmentType.JOIN_MEETING.type
                        || mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type
                    ) {
                        // Each entry must be "id_tenant" with an integer tenant; otherwise
                        // strings[1] or toInt throws. For example, "abc_12" looks up "abc" in
                        // tenant 12 and falls back to myTenantId when that lookup returns null.
                        this.forEach {
                            val strings = it.split("_")
                            val steadyWorkId = strings[0]
                            val tenantId = strings[1].toInt()
                            val contactUserBean =
                                appViewModel.getContactUserInfo(steadyWorkId, tenantId)
                            if (contactUserBean != null) {
                                mAdapter.putSteadyWorkIdMap(contactUserBean)
                            } else {
                                val contactUserInfo =
                                    appViewModel.getContactUserInfo(steadyWorkId, myTenantId)
                                if (contactUserInfo != null) {
                                    mAdapter.putSteadyWorkIdMap(contactUserInfo)
                                }
                            }
                        }
                    }
                }
            }
            getSerializable("SelectedContactsList")?.run {
                this as? ArrayList<SelectedContactsBean>
            }?.forEach {
                // Video chat and meeting types only mark these users in the adapter's map, without
                // adding chips. Other types hand selectMap and the strip to
                // restoreScheduleSelectedContact.
                if (mType == FriendFragmentType.JOIN_VIDEO_CHAT.type || mType == FriendFragmentType.JOIN_MEETING.type) {
                    if (it.imUserId.isNotEmpty()) {
                        val contactUserBean = SelectUserUtils.resolveContactUserForScheduleSelect(
                            it, myTenantId, intersectionTenantIds
                        )
                        if (contactUserBean != null) {
                            mAdapter.putSteadyWorkIdMap(contactUserBean)
                        }
                    }
                } else {
                    SelectUserUtils.restoreScheduleSelectedContact(
                        it, myTenantId, intersectionTenantIds, selectMap, selectedContactsAdapter
                    ) { user ->
                        val key = "${user.imUserId}_${user.tenantId}"
                        // A must-selected user counts in the bottom total only if
                        // mIsBottomShowMust allows it. Any other user always counts.
                        user.isShowInBottom = key !in mustSelectedContacts || mIsBottomShowMust
                        mAdapter.putSteadyWorkIdMap(user)
                    }
                }
            }
            if (containsKey("isCanCancelMyself")) {
                isCanCancelMyself = bundle.getBoolean("isCanCancelMyself", true)
            }
            if (containsKey("hideUserIds")) {
                val array = bundle.getSerializable("hideUserIds") as? ArrayList<String>
                array?.run {
                    hideImUserIds.addAll(this)
                }
            }
            if (containsKey("groupId")) {
                mGroupId = bundle.getString("groupId", "")
            }
            if (containsKey("isCreateCalendarMember")) {
                isCreateCalendarMember = bundle.getBoolean("isCreateCalendarMember", false)
            }
            getSerializable("SelectedMemberList")?.run {
                this as? ArrayList<CalendarDetail.User>
            }?.run {
                memberBeans.addAll(this)
            }
            if (containsKey("isBusyStateSelect")) {
                isBusyStateSelect = bundle.getBoolean("isBusyStateSelect", false)
            }
            // Join types read up to 30 of the user's join messages for mGroupId. Each adds
            // messageId when it is below the fixed threshold, or else customLong2 when that value
            // is below it.
            if (mType == FriendFragmentType.JOIN_GROUP.type || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type) {
                val currentGroupMessages = GroupMessageDbController.getInstance()
                    .getJoinGroupMessages(mGroupId, myImUserId, 30);
                if (currentGroupMessages.isNotEmpty()) {
                    for (messageBean in currentGroupMessages) {
                        if (messageBean.messageId < 1640966400000) {
                            messageIds.add(messageBean.messageId)
                        } else if (messageBean.customLong2 < 1640966400000) {
                            messageIds.add(messageBean.customLong2)
                        }
                    }
                }
                // The label reports none, all (fewer than 30 returned) or the count. Exactly 30 is
                // shown as a count, since more may exist.
                if (currentGroupMessages.isEmpty()) {
                    mDatabind.tvMessages.text = getString(R.string.no_chat_history_attached)
                } else if (currentGroupMessages.size < 30) {
                    mDatabind.tvMessages.text =
                        getString(R.string.attached_all_chat_history)
                } else {
                    mDatabind.tvMessages.text =
                        getString(R.string.attached_x_chat_history, currentGroupMessages.size)
                }
            }
        }
        // The strip area shows only in multi-select mode. Single mode returns on the first tap, so
        // no strip is needed.
        if (mIsMultiple) {
            mDatabind.selectUser.visibility = View.VISIBLE
        } else {
            mDatabind.selectUser.visibility = View.GONE
        }
        mAdapter.setMultiple(mIsMultiple)
        //构造数据
        addHeaderView()
        // Group and subscription types skip the conversation scan and start with an empty base
        // list, relying on search and the header rows.
        mBaseContactList.clear()
        if (mType != FriendFragmentType.CREATE_GROUP.type && mType != FriendFragmentType.JOIN_GROUP.type
            && mType != FriendFragmentType.JOIN_SUBSCRIPTION.type && mType != FriendFragmentType.CREATE_SUBSCRIPTION.type
        ) {
            val cacheList = mutableListOf<String>()
            // Only conversations with groupType 0 and status 0 are used, in their natural sort
            // order. Across enterprises each conversation's leadId is looked up in every
            // intersection tenant, so one person can appear once per tenant.
            ConversationManager.getInstance().mapConversation.values.toMutableList()
                .sorted().forEach { conversation ->
                    if (conversation.groupType != 0 || conversation.status != 0) return@forEach
                    if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                        intersectionTenantIds.forEach {
                            val contactUserBean =
                                appViewModel.getContactUserInfo(conversation.leadId, it)
                            if (contactUserBean != null) {
                                setBaseContactList(contactUserBean, cacheList)
                            }
                        }
                    } else {
                        val contactUserBean =
                            appViewModel.getContactUserInfo(conversation.leadId, myTenantId)
                        if (contactUserBean != null) {
                            setBaseContactList(contactUserBean, cacheList)
                        }
                    }
                }
        }
        // The index bar gets the same list before setList, so its letters match the rows shown.
        mDatabind.contactIndexBar.setSourceDatas(mBaseContactList)
            .invalidate()
        mAdapter.setCanCancelMyself(isCanCancelMyself)

        setList(mBaseContactList)
        if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type) {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
        // Sets the OK text and enabled state from any selection restored out of the arguments.
        setSelectedNumber()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registers this fragment on EventBus to receive SelectContactsBus. onDestroyView
        // unregisters it, so the two calls stay paired with the view lifecycle.
        mDatabind.viewModel = mViewModel
        WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.recyclerView)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        EventBus.getDefault().register(this)
        onKeyDown()
        mDatabind.titleLayout.titleLayout.init(getString(R.string.select_contact), "nav_close.png",
            "", {
                // Closing posts a CancelSelectUserBean with source before finishing, so the caller
                // hears of the cancel. The back key in onKeyDown does the same.
                eventViewModel.cancelSelectUser.postValue(CancelSelectUserBean(true, source))
                finish()
            }, {

            })
        mDatabind.titleLayout.line.visibility = View.GONE
        initEdit()
        initAdapter()
        mDatabind.btnOk.setOnClickListener {
            clickBtnOk()
        }
        mDatabind.llSelectMessages.setOnClickListener {
            // The toggle works only when messages were collected. Its state is read by
            // createGroup's join callback.
            if (messageIds.isEmpty()) return@setOnClickListener
            mViewModel.includeMessageSelected.set(!mViewModel.includeMessageSelected.get())
            if (mViewModel.includeMessageSelected.get()) {
                mDatabind.imgSelect.setImageName(
                    "check_box_sel.png", Color.parseColor("#3D4CA1"),
                    ThemeManager.getInstance().currentTheme.getTintColor()
                )
            } else {
                mDatabind.imgSelect.setImageName("check_box_nor.png")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    fun onKeyDown() {
        (activity as ContainerActivity).setOnKeyDownListener(
            object : BaseActivity.OnKeyDownListener {
                override fun onKeyDown(
                    keyCode: Int,
                    event: KeyEvent
                ): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        eventViewModel.cancelSelectUser.postValue(CancelSelectUserBean(true, source))
                        finish()
                        return true
                    }
                    return false
                }
            })
    }

    /**
     * Delivered on the main thread, so it can change adapters and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(bus: SelectContactsBus) {
        // A finished child closes this picker too. Otherwise setSelectMap merges the child's
        // choices into selectMap and both adapters, and every checkmark is then recomputed from
        // the map.
        if (bus.childIsFinish) {
            finish()
        } else {
            SelectUserUtils.setSelectMap(
                bus,
                selectMap,
                myTenantId,
                intersectionTenantIds,
                mAdapter,
                selectedContactsAdapter,
                mType,
            )

            // Scrolls the strip to its last chip so the newest picks are in view.
            linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
            mBaseContactList.forEach {
                it.isSelected = selectMap.containsKey("${it.imUserId}_${it.tenantId}")
            }

            for (contactUserBean in mAdapter.data) {
                if (contactUserBean is ContactUserBean) {
                    contactUserBean.isSelected = selectMap.containsKey(
                        "${contactUserBean.imUserId}_${contactUserBean.tenantId}"
                    )
                }
            }
            mAdapter.notifyDataSetChanged()
            setSelectedNumber()
        }
    }

}
