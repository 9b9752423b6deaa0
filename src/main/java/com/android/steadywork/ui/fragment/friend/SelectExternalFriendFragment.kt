/*
 * Shows a pickable list of external contacts for one tenant, keeps a horizontal strip of chosen
 * people in step with it, and then hands the final choice to group creation or joining, or returns
 * it as participants. initData reads the fragment arguments and restores earlier picks into
 * selectMap and the strip. It then builds mBaseContactList from appViewModel's external-friend map
 * and, in join modes, collects message ids from GroupMessageDbController. Contact picks update the
 * bean's isSelected flag, selectMap keyed "imUserId_tenantId", the strip adapter and mAdapter's id
 * map together, post a SelectContactsBus event, and refresh the select-all label and the OK count.
 * Search swaps the shown list and hides the index bar, and requestGroupViewModel results come back
 * through the observers set in createObserver.
 */
package com.android.steadywork.ui.fragment.friend

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initRightText
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.ext.isEmail
import com.android.steadywork.app.ext.showCreateGroupAlertDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.bus.SelectContactsBus
import com.android.steadywork.data.model.bean.contact.CancelSelectUserBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.bean.validAllMeUsers
import com.android.steadywork.data.model.enums.ExternalCommunicationType
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentSelectUserBinding
import com.android.steadywork.ui.adapter.calendar.SelectContactsAdapter
import com.android.steadywork.ui.adapter.calendar.SelectUserItemDecoration
import com.android.steadywork.ui.adapter.calendar.SelectedContactsAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.SelectExternalFriendViewModel
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.parseState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectExternalFriendFragment :
    BaseFragment<SelectExternalFriendViewModel, FragmentSelectUserBinding>() {

    /**
     * Strip of chosen contacts. It is assigned only in initAdapter, so anything that touches it,
     * including initData's restore loop and setSelectedNumber, needs initView to have run first.
     */
    private lateinit var selectedContactsAdapter: SelectedContactsAdapter
    /**
     * Index decoration for the main list. It is attached and removed together with the index bar's
     * visibility by setItemDecoration and removeItemDecoration.
     */
    private lateinit var itemDecoration: SelectUserItemDecoration
    /**
     * Created lazily on first use, so initData's configuration calls and initAdapter's attach
     * share one instance.
     */
    private val mAdapter: SelectContactsAdapter by lazy {
        SelectContactsAdapter()
    }
    /**
     * Full external-contact list built in initData. Search results are filtered from it, and the
     * list falls back to it when the search box is empty and unfocused. Its emptiness drives the
     * empty view and whether the select-all button shows.
     */
    private val mBaseContactList = mutableListOf<ContactUserBean>()
    /**
     * Layout manager of the horizontal strip, used by several methods to scroll to the newest
     * pick. It is a different object from the local CustomLinearLayoutManager that initAdapter
     * gives the main list.
     */
    private val linearLayoutManager = LinearLayoutManager(activity)
    /**
     * Picked contacts keyed "imUserId_tenantId". setList and initData copy membership in this map
     * into each bean's isSelected, so it is the record that survives list swaps during search.
     */
    private val selectMap = mutableMapOf<String, ContactUserBean>()
    /**
     * Mode taken from the type argument. It decides which extra checks apply and whether OK
     * creates or joins a group or returns participants.
     */
    private var mType = FriendFragmentType.CREATE_GROUP.type
    private val requestGroupViewModel by viewModels<RequestGroupViewModel>()
    /**
     * Target group for join modes. It is used both to load join messages and to send the join
     * request.
     */
    private var mGroupId = ""
    /**
     * Keys in "imUserId_tenantId" form that must stay picked. The select-all handler checks them
     * directly, createGroup receives them, and selectParticipants receives their count.
     */
    private val mustSelectedContacts = mutableListOf<String>()
    /**
     * Message ids filled by initData in join modes. While this is empty, the message checkbox row
     * ignores taps.
     */
    private val messageIds = mutableListOf<Long>()

    /**
     * Caller tag, passed back in CancelSelectUserBean and to selectParticipants.
     */
    private var source = 0
    /**
     * True when the title button means unselect all. setRightText(true) recomputes it, and the
     * select-all handler flips it directly after a change.
     */
    private var isSelectAll = false
    private var isBusyStateSelect = false

    /**
     * When this is set, a search text that passes isEmail becomes a single email-only result
     * instead of a name search.
     */
    private var isNeedAddEmail = false // 是否需要添加邮箱地址

    private var myTenantId = 0
    private var myImUserId = ""
    /**
     * Users left out of the non-schedule list through shouldDisplayUser.
     */
    private var hideImUserIds: ArrayList<String> = arrayListOf()
    /**
     * Tenant ids from the caller, shared with mAdapter and used by canCrossEnterprise, contact
     * restore and shouldDisplayUser.
     */
    private val intersectionTenantIds = mutableListOf<Int>()

    /**
     * Registers three observers: the watermark refresh, the group-creation result and the
     * group-join result.
     */
    override fun createObserver() {
        super.createObserver()
        eventViewModel.seleWaterMark.observe(this) {
            // Redraws the watermark on waterView each time seleWaterMark emits.
            WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.waterView)
        }
        // parseState receives, in order, a success handler, an error handler that shows a toast,
        // two nulls, a handler that repeats the success path, and a handler that shows the
        // no-external-permission dialog.
        requestGroupViewModel.createGroupResult.observe(this) { resultState ->
            parseState(resultState, {
                SelectUserUtils.handleCreateGroupCallBack(
                    this,
                    it,
                    myTenantId,
                    mViewModel.createGroupName.get(),
                    myImUserId,
                    true
                )
            }, {
                showToast(it)
            }, null, null, {
                SelectUserUtils.handleCreateGroupCallBack(
                    this,
                    it,
                    myTenantId,
                    mViewModel.createGroupName.get(),
                    myImUserId,
                    true
                )
            },
                {
                    // 权限不足
                    val tips = getString(R.string.you_not_external_permission)
                    showCreateGroupAlertDialog(tips) {}
                })

        }
        // selectedContactsAdapter.data is read when the result arrives, not when the request was
        // sent, so it is whatever the strip holds at that moment.
        requestGroupViewModel.joinGroupResult.observe(this) { resultState ->
            SelectUserUtils.joinGroupParseState(
                this,
                resultState,
                selectedContactsAdapter.data,
                mGroupId,
                myTenantId,
                mType,
                true
            )
        }
    }

    /**
     * Argument parsing runs before the list build because the filters need myTenantId, mType,
     * hideImUserIds and intersectionTenantIds.
     */
    override fun initData() {
        super.initData()
        arguments?.let {
            if (it.containsKey("isNeedAddEmail")) {
                isNeedAddEmail = it.getBoolean("isNeedAddEmail")
            }
            // 需要隐藏的用户
            if (it.containsKey("hideUserIds")) {
                // Only an ArrayList value is accepted. Any other type leaves hideImUserIds empty.
                val serializable = it.getSerializable("hideUserIds")
                val array = serializable as? ArrayList<*>
                array?.let { list ->
                    hideImUserIds.addAll(list as ArrayList<String>)
                }
            }
            if (it.containsKey("intersectionTenantIds")) {
                val tenantIds = it.getIntArray("intersectionTenantIds")
                tenantIds?.let {
                    intersectionTenantIds.addAll(tenantIds.toMutableList())
                }
                // Handed to mAdapter even when the int array is null; the list then stays empty.
                mAdapter.setIntersectionTenantIds(intersectionTenantIds)
            }
            if (it.containsKey("source")) {
                source = it.getInt("source")
            }
            if (it.containsKey("isBusyStateSelect")) {
                isBusyStateSelect = it.getBoolean("isBusyStateSelect", false)
            }
            // The adapter learns the mode, the schedule tag flag and external-list mode only when
            // a type argument is present. Without one, mType stays CREATE_GROUP.
            if (it.containsKey("type")) {
                mType = it.getInt("type")
                mAdapter.setType(mType)
                mAdapter.setVisTag(mType == FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type)
                mAdapter.setIsExternalList(true)
            }
            // Defaults to 0 when the key is absent, and myImUserId is looked up for whatever id
            // results.
            myTenantId = it.getInt("myTenantId", 0)
            mAdapter.setMyTenantId(myTenantId)
            myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)

            // Each earlier pick is restored into selectMap and the strip through SelectUserUtils,
            // and the restored bean is also registered in mAdapter's id map.
            val selectedContactsSerializable = it.getSerializable("SelectedContactsList")
            val selectedContactsList = selectedContactsSerializable as? ArrayList<*>
            selectedContactsList?.let { result ->
                (result as ArrayList<SelectedContactsBean>).forEach { selected ->
                    SelectUserUtils.restoreScheduleSelectedContact(
                        selected,
                        myTenantId,
                        intersectionTenantIds,
                        selectMap,
                        selectedContactsAdapter
                    ) { bean ->
                        mAdapter.putSteadyWorkIdMap(bean)
                    }
                }
            }
            if (it.containsKey("groupId")) {
                mGroupId = it.getString("groupId", "")
            }
            // Must-select entries arrive as "imUserId_tenantId" strings and go both to the local
            // list and to the adapter.
            if (it.containsKey("MustSelectedContactsList")) {
                val mustSelectedContactsList = it.getStringArray("MustSelectedContactsList")
                mustSelectedContactsList?.let { list ->
                    mustSelectedContacts.addAll(list)
                    mAdapter.putMustSelectedContacts(list.toMutableList())
                    if (mType == FriendFragmentType.JOIN_VIDEO_CHAT.type
                        || mType == FriendFragmentType.JOIN_MEETING.type
                        || mType == FriendFragmentType.CREATE_GROUP.type
                        || mType == FriendFragmentType.JOIN_GROUP.type
                        || mType == FriendFragmentType.CREATE_SUBSCRIPTION.type
                        || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type
                    ) {
                        // Each key is resolved to a contact bean so mAdapter's id map holds it.
                        // For example, "u1_7" first looks up (u1, 7), then (u1, myTenantId); when
                        // neither is found, the key is skipped.
                        list.forEach { must ->
                            val strings = must.split("_")
                            val imUserId = strings[0]
                            val tenantId = Integer.parseInt(strings[1])
                            val contactUserInfo =
                                appViewModel.getContactUserInfo(imUserId, tenantId)
                            if (contactUserInfo != null) {
                                mAdapter.putSteadyWorkIdMap(contactUserInfo)
                            } else {
                                val myTenantUserInfo =
                                    appViewModel.getContactUserInfo(
                                        imUserId,
                                        myTenantId
                                    )
                                if (myTenantUserInfo != null) {
                                    mAdapter.putSteadyWorkIdMap(myTenantUserInfo)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Cleared first so that running initData again does not duplicate contacts.
        mBaseContactList.clear()
        // Tenants the user belongs to. The non-schedule branch leaves out contacts from any of
        // them.
        val tenantIds = mutableListOf<Int>()
        appViewModel.userInfoMap.value?.values?.forEach { allMeUsers ->
            tenantIds.add(allMeUsers.tenantId)
        }
        // Schedule mode gathers contacts across every valid identity of the user that passes the
        // Add check, not just myTenantId.
        if (mType == FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type) {
            val allMeUsersList = appViewModel.userInfoMap.value?.values?.validAllMeUsers()
                ?: arrayListOf()
            val externalUserList = mutableListOf<UserInfo>()
            allMeUsersList.forEach { user ->
                if (user.externalCommunicationType.any { type -> type == ExternalCommunicationType.Add.type }) {
                    externalUserList.add(user)
                }
            }
            if (externalUserList.isNotEmpty()) {
                val tenantIdList = externalUserList.map {
                    it.tenantId
                }.toSet()
                val friendIds = mutableSetOf<String>()
                // friendIds.add returns false for a key already seen, so each imUserId_tenantId is
                // added once. It sits last in the condition, so only contacts that pass the other
                // checks are recorded.
                appViewModel.externalFriendKeyIMUserIdMap.values.forEach { contactUser ->
                    val key = contactUser.imUserId + "_" + contactUser.tenantId
                    if (tenantIdList.contains(contactUser.myTenantId) && contactUser.isDeleteByExternalContact.not() && friendIds.add(
                            key
                        )
                    ) {
                        contactUser.isSelected = selectMap.containsKey(key)
                        mBaseContactList.add(contactUser)
                    }
                }
            }
        } else {
            // Other modes use only the identity for myTenantId, and only if it has Add. A contact
            // must pass shouldDisplayUser, be a mutual external friend deleted by neither side,
            // belong to this identity, and not be in one of the user's own tenants.
            val friendIds = mutableSetOf<String>()
            val myUserInfo = appViewModel.getMyUserInfo(myTenantId)
            if (myUserInfo != null) {
                if (myUserInfo.externalCommunicationType.contains(ExternalCommunicationType.Add.type)) {
                    appViewModel.externalFriendKeyIMUserIdMap.values.forEach { contactUser ->
                        val key = contactUser.imUserId + "_" + contactUser.tenantId
                        if (SelectUserUtils.shouldDisplayUser(
                                contactUser,
                                myUserInfo.myTenantId,
                                hideImUserIds,
                                intersectionTenantIds
                            ) && contactUser.isExternalFriend && contactUser.isFriend && contactUser.isDeleteByFriend.not()
                            && contactUser.isDeleteByExternalContact.not()
                            && tenantIds.contains(contactUser.tenantId).not()
                            && (contactUser.myTenantId == myUserInfo.myTenantId) && friendIds.add(
                                key
                            )
                        ) {
                            contactUser.isSelected = selectMap.containsKey(key)
                            mBaseContactList.add(contactUser)
                        }
                    }
                }
            }
        }
        // The index bar receives the full list, so its letters follow mBaseContactList rather than
        // any search result.
        mDatabind.contactIndexBar.setSourceDatas(mBaseContactList).invalidate()
        setList(mBaseContactList)
        // Sets the select-all label to match the restored picks.
        setRightText(true)
        // Join modes load the group's join messages so they can be attached to the request.
        if (mType == FriendFragmentType.JOIN_GROUP.type
            || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type
        ) {
            // Cutoff compared with both messageId and customLong2. A message whose id is below it
            // adds that id; otherwise its customLong2 is added if that is below it; otherwise
            // nothing is added.
            val timeLine: Long = 1640966400000
            val rootComments = GroupMessageDbController.getInstance()
                .getJoinGroupMessages(
                    mGroupId,
                    TenantImUserIdMapping.getImUserIdByTenantId(
                        myTenantId
                    ),
                    30
                )
            rootComments.forEach { message ->
                if (message.messageId < timeLine) {
                    messageIds.add(message.messageId)
                } else {
                    if (message.customLong2 < timeLine) {
                        messageIds.add(message.customLong2)
                    }
                }
            }
            // The label follows the number of rows returned, not messageIds.size. For example, 0
            // rows gives no history, 12 rows gives all history, and 30 rows gives the
            // count-formatted text.
            if (rootComments.isEmpty()) {
                mDatabind.tvMessages.text = getString(R.string.no_chat_history_attached)
            } else if (rootComments.size < 30) {
                mDatabind.tvMessages.text = getString(R.string.attached_all_chat_history)
            } else {
                mDatabind.tvMessages.text =
                    getString(R.string.attached_x_chat_history, rootComments.size)
            }
        }
        // Sets the OK text and enabled state for whatever was restored.
        setSelectedNumber()
    }

    /**
     * Binds the view model and registers for EventBus, which onDestroyView undoes. It then builds
     * the title, search and lists, and wires the OK and message-checkbox taps.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //使用DataBinding配置VM,这行代码不能少
        mDatabind.viewModel = mViewModel
        EventBus.getDefault().register(this)
        setTitle()
        initEdit()
        initAdapter()
        // Participant modes return the strip through selectParticipants; every other mode goes
        // through createGroup.
        mDatabind.btnOk.setOnClickListener {
            if (mType == FriendFragmentType.JOIN_VIDEO_CHAT.type
                || mType == FriendFragmentType.JOIN_MEETING.type
                || mType == FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type
            ) {
                SelectUserUtils.selectParticipants(
                    this,
                    false,
                    isBusyStateSelect,
                    selectedContactsAdapter.data,
                    true,
                    source,
                    mType,
                    mustSelectedContacts.size
                )
            } else {
                createGroup()
            }
        }
        mDatabind.llSelectMessages.setOnClickListener {
            // The toggle is ignored when there are no messages to attach.
            if (messageIds.isEmpty()) {
                return@setOnClickListener
            }
            // createGroup's join callback reads includeMessageSelected later to decide whether
            // messageIds are sent.
            mViewModel.includeMessageSelected.set(!mViewModel.includeMessageSelected.get())
            if (mViewModel.includeMessageSelected.get()) {
                mDatabind.imgSelect.setImageName(
                    "check_box_sel.png",
                    Color.parseColor("#3D4CA1"),
                    ThemeManager.getInstance().currentTheme.themeColor
                )
            } else {
                mDatabind.imgSelect.setImageName("check_box_nor.png")
            }
        }
        WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.waterView)
    }

    /**
     * Unregisters in step with initView's register, so the subscription ends with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Does nothing while the strip is empty. Otherwise SelectUserUtils picks the create or the
     * join callback; the last argument tells it whether this is CREATE_GROUP mode.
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
            { groupName, groupMembers ->
                mViewModel.createGroupName.set(groupName)
                // The name is stored first because the createGroupResult observer reads
                // createGroupName when the result arrives.
                requestGroupViewModel.createGroup(1, groupName, groupMembers, myTenantId)
            },
            { applyReason, groupMembers ->
                val messages =
                    if (mViewModel.includeMessageSelected.get()) messageIds else arrayListOf()
                // Messages are attached only when the checkbox is on; otherwise an empty list is
                // sent.
                requestGroupViewModel.joinGroup(
                    mGroupId,
                    myTenantId,
                    groupMembers,
                    applyReason,
                    messages
                )
            },
            mType == FriendFragmentType.CREATE_GROUP.type
        )
    }

    /**
     * Builds the horizontal strip and the vertical contact list with its index bar and scroll
     * sync. itemDecoration must be set here before setItemDecoration runs.
     */
    @SuppressLint("SetTextI18n")
    private fun initAdapter() {
        itemDecoration = SelectUserItemDecoration(context)

        selectedContactsAdapter = SelectedContactsAdapter()
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mDatabind.rlList.init(linearLayoutManager, selectedContactsAdapter)

        // A strip tap looks for the same contact in the currently shown list, matching by email
        // for email entries and by imUserId plus tenantId otherwise.
        selectedContactsAdapter.setOnItemClickListener { _, _, position ->
            val selectedContact = selectedContactsAdapter.getItem(position)
            selectedContact.isSelected = true
            val index = mAdapter.data.indexOfFirst {
                if (it is ContactUserBean) {
                    if (selectedContact.scheduleEmail.isNotEmpty()) {
                        it.scheduleEmail == selectedContact.scheduleEmail
                    } else {
                        it.imUserId == selectedContact.imUserId && it.tenantId == selectedContact.tenantId
                    }
                } else {
                    false
                }
            }
            // Marking the found row as picked makes setSelectUser take its deselect branch, so a
            // strip tap on a listed contact removes the pick.
            if (index >= 0) {
                (mAdapter.data[index] as? ContactUserBean)?.isSelected = true
                setSelectUser(index)
                return@setOnItemClickListener
            }
            // When the contact is not in the shown list, for example after a search, it is removed
            // from the selection state directly.
            removeSelectionForBottomBarBean(selectedContact)
        }

        mDatabind.rlIndexBar.layoutParams =
            (mDatabind.rlIndexBar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(0, 0, 0, 0)
            }

        // The main list gets its own CustomLinearLayoutManager under the same name as the strip's
        // field. The index bar scrolls through this one.
        val linearLayoutManager = CustomLinearLayoutManager(context)
        //设置布局管理器
        mDatabind.recyclerView.layoutManager = linearLayoutManager
        //设置Adapter
        mDatabind.recyclerView.adapter = mAdapter
        (mDatabind.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        mDatabind.contactIndexBar.setNeedRealIndex(true)
        mDatabind.contactIndexBar.setLayoutManager(linearLayoutManager)
        mDatabind.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Letter sync runs only while the decoration is attached, that is, while the full
                // list is shown rather than search results.
                if (mDatabind.recyclerView.itemDecorationCount > 0) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val position = layoutManager.findFirstVisibleItemPosition()
                    if (mAdapter.data.isNotEmpty() && position > -1) {
                        val contactBean = mAdapter.data[position]
                        if (contactBean.baseIndexTag.isNotEmpty()) {
                            mDatabind.contactIndexBar.setSelectText(contactBean.baseIndexTag)
                        }
                    }
                }
            }
        })
        // A row tap toggles the pick, then clears any search text.
        mAdapter.setOnItemClickListener { _, _, position ->
            setSelectUser(position)
            val text = mDatabind.editText.text
            if (text.isNotEmpty()) {
                mDatabind.editText.setText("")
            }
        }
        setItemDecoration()
    }

    @SuppressLint("SetTextI18n")
    private fun initEdit() {
        mDatabind.btnClean.setOnClickListener {
            mDatabind.editText.setText("")
            mDatabind.editText.clearFocus()
        }
        // Search callback. It covers three cases: an email entry, a name filter and empty text.
        mDatabind.editText.initSearch(activity, true, 0L) {
            val search = it.trim().lowercase()
            if (search.isNotEmpty()) {
                val varList = mutableListOf<ContactUserBean>()
                // With email adding on, a valid address becomes a one-item result built from the
                // typed text, and contacts are not searched.
                if (search.isEmail && isNeedAddEmail) {
                    varList.add(ContactUserBean(search))
                } else {
                    // Matching is a lowercase substring test on nickName, so "an" matches "Ann"
                    // and "Joan". setList then rewrites isSelected from selectMap regardless of
                    // the strip check here.
                    mBaseContactList.forEach { contactUser ->
                        val name = contactUser.nickName.lowercase()
                        if (name.contains(search)) {
                            selectedContactsAdapter.data.forEach { contact ->
                                if (contactUser.imUserId == contact.imUserId) {
                                    contactUser.isSelected = true
                                }
                            }
                            varList.add(contactUser)
                        }
                    }
                }
                // Search results hide the index decoration and bar, since their letters would not
                // match.
                removeItemDecoration()
                setList(varList)
                if (varList.isEmpty()) {
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                } else {
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            } else {
                // Empty text with focus shows a blank list waiting for input; without focus, the
                // full list and the index return.
                if (mDatabind.editText.hasFocus()) {
                    removeItemDecoration()
                    setList(mutableListOf())
                } else {
                    setItemDecoration()
                    setList(mBaseContactList)
                }
            }
        }
        // Follows the same rule as the empty-text branch: focusing an empty box blanks the list,
        // and losing focus restores it.
        mDatabind.editText.setOnFocusChangeListener { view, isFocus ->
            if (isFocus) {
                val text = mDatabind.editText.text
                if (text.isEmpty()) {
                    removeItemDecoration()
                    setList(mutableListOf())
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            } else {
                val text = mDatabind.editText.text
                if (text.isEmpty()) {
                    setItemDecoration()
                    setList(mBaseContactList)
                }
            }
        }
    }

    /**
     * The count guard hides the bar and removes the decoration only when it is attached.
     */
    private fun removeItemDecoration() {
        if (mDatabind.recyclerView.itemDecorationCount > 0) {
            mDatabind.rlIndexBar.visibility = View.GONE
            mDatabind.recyclerView.removeItemDecoration(itemDecoration)
        }
    }

    /**
     * Deselects a strip contact that is not in the shown list. Must-select contacts are left
     * untouched.
     */
    private fun removeSelectionForBottomBarBean(bean: ContactUserBean) {
        if (mAdapter.isMustSelectedContact(
                bean.imUserId,
                bean.tenantId
            )
        ) return //不取消已经是必须选中状态的人选
        val selectedContactsList = mutableListOf(
            SelectedContactsBean(
                bean.imUserId,
                bean.tenantId,
                bean.scheduleEmail,
                bean.isExternalFriend
            )
        )
        // Email entries are not keyed in selectMap, so only the strip entry is removed before the
        // event and the UI refresh.
        if (bean.scheduleEmail.isNotEmpty()) {
            // 邮箱地址
            val selectedBean = selectedContactsAdapter.data.find {
                it.scheduleEmail == bean.scheduleEmail
            }
            if (selectedBean != null) {
                selectedContactsAdapter.remove(selectedBean)
            }
            EventBus.getDefault().post(SelectContactsBus(selectedContactsList, false, false))
            setRightText(true)
            setSelectedNumber()
            // coerceAtLeast(0) keeps the scroll target valid once the strip is empty: a size of 0
            // gives position 0.
            linearLayoutManager.scrollToPosition(
                (selectedContactsAdapter.data.size - 1).coerceAtLeast(
                    0
                )
            )
            return
        }
        // Removing the key makes later setList calls show the contact as unpicked.
        selectMap.remove(bean.imUserId + "_" + bean.tenantId)
        val index = mAdapter.data.indexOfFirst {
            if (it is ContactUserBean) {
                it.imUserId == bean.imUserId && it.tenantId == bean.tenantId
            } else {
                false
            }
        }
        // Only a row present in the current list is updated and redrawn.
        if (index >= 0) {
            (mAdapter.data[index] as ContactUserBean).isSelected = false
            mAdapter.notifyItemChanged(index)
        }
        val selectedBean = selectedContactsAdapter.data.find {
            it.imUserId == bean.imUserId && it.tenantId == bean.tenantId
        }
        if (selectedBean != null) {
            selectedContactsAdapter.remove(selectedBean)
        }
        // The event carries a one-item list and false, marking a removal.
        EventBus.getDefault().post(SelectContactsBus(selectedContactsList, false, false))
        setRightText(true)
        setSelectedNumber()
        linearLayoutManager.scrollToPosition(
            (selectedContactsAdapter.data.size - 1).coerceAtLeast(
                0
            )
        )
    }

    /**
     * Adds the decoration only when none is attached, so repeated calls do not stack it.
     */
    private fun setItemDecoration() {
        if (mDatabind.recyclerView.itemDecorationCount.equals(0)) {
            mDatabind.rlIndexBar.visibility = View.VISIBLE
            mDatabind.recyclerView.addItemDecoration(itemDecoration)
        }
    }

    /**
     * The empty view follows mBaseContactList, not varList; the search callback corrects it
     * afterwards for results. isSelected is rewritten from selectMap before every display.
     */
    private fun setList(varList: List<ContactUserBean>) {
        if (mBaseContactList.isEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
        varList.forEach { currentContactUser ->
            currentContactUser.isSelected =
                selectMap.containsKey(currentContactUser.imUserId + "_" + currentContactUser.tenantId)
        }
        mAdapter.setList(varList)
    }

    /**
     * With isShow true, recomputes isSelectAll over mBaseContactList. A contact counts as covered
     * if it is picked, must-select, or, in group and subscription modes, blocked by another
     * identity already picked. The first uncovered contact stops the loop with false, so [picked,
     * must, free] gives false, and an empty list gives false. With isShow false, the caller's
     * value is kept.
     */
    private fun setRightText(isShow: Boolean) {
        if (isShow) {
            isSelectAll = mBaseContactList.isNotEmpty()
            for (item in mBaseContactList) {
                if (item.isSelected.not()) {
                    if (mAdapter.isMustSelectedContact(
                            item.imUserId,
                            item.tenantId
                        )
                    ) {
                        // 必选项
                        isSelectAll = true
                    } else {
                        isSelectAll = if (mType == FriendFragmentType.CREATE_SUBSCRIPTION.type
                            || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type
                            || mType == FriendFragmentType.CREATE_GROUP.type
                            || mType == FriendFragmentType.JOIN_GROUP.type
                        ) {
                            mAdapter.isAnotherIdentitySelected(item)
                        } else {
                            false
                        }
                    }
                }
                if (isSelectAll.not()) {
                    break
                }
            }
        }
        if (isSelectAll) {
            mDatabind.titleLayout.rightText.text = getString(R.string.unselect_all)
        } else {
            mDatabind.titleLayout.rightText.text = getString(R.string.select_all)
        }
        // The title button is hidden when there is nothing to select.
        mDatabind.titleLayout.rightText.visibility =
            if (mBaseContactList.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Toggles the contact at position in mAdapter.data, keeping isSelected, selectMap, the strip
     * and mAdapter's id map in step, then posts the change and refreshes the label and count.
     */
    private fun setSelectUser(position: Int) {
        val baseContactBean = mAdapter.data[position]
        if (baseContactBean is ContactUserBean) {
            if (mAdapter.isMustSelectedContact(
                    baseContactBean.imUserId,
                    baseContactBean.tenantId
                )
            ) return //不取消已经是必须选中状态的人
            // 跨企业协作群不满足点击条件
            if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds, mType)
                && mAdapter.isAnotherIdentitySelected(baseContactBean)
            ) {
                return
            }
            // Built before the toggle; the event's added flag is read from isSelected after the
            // toggle.
            val selectedContactsList = mutableListOf(
                SelectedContactsBean(
                    baseContactBean.imUserId,
                    baseContactBean.tenantId,
                    baseContactBean.scheduleEmail,
                    baseContactBean.isExternalFriend
                )
            )
            if (baseContactBean.isSelected) {
                baseContactBean.isSelected = false
                selectMap.remove(baseContactBean.imUserId + "_" + baseContactBean.tenantId)
                selectedContactsAdapter.remove(baseContactBean)
                mAdapter.removeSteadyWorkIdMap(baseContactBean)
            } else {
                baseContactBean.isSelected = true
                selectMap[baseContactBean.imUserId + "_" + baseContactBean.tenantId] =
                    baseContactBean
                selectedContactsAdapter.addData(baseContactBean)
                mAdapter.putSteadyWorkIdMap(baseContactBean)
            }
            // Every row is redrawn, not only this one. The event then reports the new isSelected
            // as its added or removed flag.
            mAdapter.notifyDataSetChanged()
            EventBus.getDefault()
                .post(SelectContactsBus(selectedContactsList, baseContactBean.isSelected, false))

            setRightText(true)
            setSelectedNumber()
            linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
        }
    }

    /**
     * The count includes only strip entries with isShowInBottom, so three entries with one hidden
     * show the ok text followed by (2). OK is enabled whenever the strip is non-empty, and the
     * message row shows only in JOIN_GROUP mode.
     */
    @SuppressLint("SetTextI18n")
    private fun setSelectedNumber() {
        if (selectedContactsAdapter.data.isNotEmpty()) {
            mDatabind.btnOk.text = resources.getString(R.string.ok) + "(${selectedContactsAdapter.data.filter {
                it.isShowInBottom
            }.size})"
            mDatabind.btnOk.isEnabled = true
            if (mType == FriendFragmentType.JOIN_GROUP.type) {
                mDatabind.llSelectMessages.visibility = View.VISIBLE
            }
        } else {
            mDatabind.btnOk.text = resources.getString(R.string.ok)
            mDatabind.btnOk.isEnabled = false
            mDatabind.llSelectMessages.visibility = View.GONE
        }
        // Called after the visibility change because it reads llSelectMessages' visibility.
        updateRlListEndConstraint()
    }

    @SuppressLint("SetTextI18n")
    private fun setTitle() {
        mDatabind.titleLayout.titleLayout.initRightText(getString(R.string.external_address_book),
            "nav_back.png",
            getString(R.string.select_all),
            {
                finish()
            }) {
            // Skips must-select contacts and contacts blocked by another identity. If isSelectAll
            // is set, it unpicks the rest; otherwise it picks only the unpicked ones. Each changed
            // contact is collected for a single bus event.
            val selectedContactsList = mutableListOf<SelectedContactsBean>()
            var isChange = false
            mBaseContactList.forEach { contact ->
                if (mustSelectedContacts.contains(contact.imUserId + "_" + contact.tenantId)) return@forEach //不取消已经是必须选中状态的人
                val anotherIdentitySelected =
                    if (mType == FriendFragmentType.CREATE_SUBSCRIPTION.type
                        || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type
                        || mType == FriendFragmentType.CREATE_GROUP.type
                        || mType == FriendFragmentType.JOIN_GROUP.type
                    ) {
                        mAdapter.isAnotherIdentitySelected(contact)
                    } else {
                        false
                    }
                if (anotherIdentitySelected) return@forEach // 跨协作群别表冲突
                if (isSelectAll) {
                    isChange = true
                    contact.isSelected = false
                    selectMap.remove(contact.imUserId + "_" + contact.tenantId)
                    mAdapter.removeSteadyWorkIdMap(contact)
                    selectedContactsAdapter.remove(contact)
                } else {
                    if (contact.isSelected) {
                        return@forEach
                    }
                    isChange = true
                    contact.isSelected = true
                    selectMap[contact.imUserId + "_" + contact.tenantId] = contact
                    mAdapter.putSteadyWorkIdMap(contact)
                    selectedContactsAdapter.addData(contact)
                }
                selectedContactsList.add(
                    SelectedContactsBean(
                        contact.imUserId,
                        contact.tenantId,
                        contact.scheduleEmail,
                        contact.isExternalFriend
                    )
                )
            }
            // Without any change nothing flips; for example, when every contact is must-select,
            // the label stays as it is.
            if (isChange.not()) return@initRightText
            mAdapter.notifyDataSetChanged()
            // Flipped directly, and setRightText(false) keeps this value instead of recounting, so
            // the label follows the action just taken.
            isSelectAll = isSelectAll.not()

            setRightText(false)
            setSelectedNumber()
            linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
            // After the flip, isSelectAll is true when contacts were added, so it serves as the
            // event's added flag.
            EventBus.getDefault().post(SelectContactsBus(selectedContactsList, isSelectAll, false))
        }
        mDatabind.titleLayout.line.visibility = View.GONE
        mDatabind.titleLayout.leftClose.visibility = View.VISIBLE
        // Closing posts a cancel carrying source and an empty bus event whose third flag is true,
        // then finishes.
        mDatabind.titleLayout.leftClose.setOnClickListener {
            eventViewModel.cancelSelectUser.postValue(
                CancelSelectUserBean(
                    true,
                    source
                )
            )
            val selectedContactsList = mutableListOf<SelectedContactsBean>()
            EventBus.getDefault().post(SelectContactsBus(selectedContactsList, false, true))
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SelectContactsBus) {

    }

    /**
     * One end constraint is UNSET before the other is set so the two don't conflict. Reassigning
     * layoutParams then makes the strip lay out again.
     */
    private fun updateRlListEndConstraint() {
        val isMessageVisible = mDatabind.llSelectMessages.visibility == View.VISIBLE

        val layoutParams = mDatabind.rlList.layoutParams as ConstraintLayout.LayoutParams
        if (isMessageVisible) {
            // 让 RecyclerView 的终点与父布局对齐
            layoutParams.endToStart = ConstraintLayout.LayoutParams.UNSET
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        } else {
            // 让 RecyclerView 的终点对齐到 btn_ok 的起点
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
            layoutParams.endToStart = R.id.btn_ok
        }
        mDatabind.rlList.layoutParams = layoutParams
    }
}
