/*
 * Lets the user pick external friends as schedule participants, meeting or video-chat invitees, or
 * group members, and report the choice back. initData builds the full list from the app's external
 * friend map, restores earlier selections, and loads must-selected keys passed in by the caller.
 * selectMap, keyed "imUserId_tenantId", records which contacts are checked; each row's isSelected
 * flag and the bottom tray adapter are re-synced from it after every change. Changes are broadcast
 * as SelectContactsBus events, and this fragment also consumes them. initView must run before
 * initData, because initData uses the tray adapter that initAdapter creates.
 */
package com.android.steadywork.ui.fragment.friend.schedule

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
import com.android.steadywork.app.util.ScheduleBottomTrayContext
import com.android.steadywork.app.util.ScheduleBottomTrayUtils
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.bus.SelectContactsBus
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.CancelSelectUserBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.bean.validAllMeUsers
import com.android.steadywork.data.model.enums.ExternalCommunicationType
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentSelectUserBinding
import com.android.steadywork.ui.adapter.calendar.SelectedContactsAdapter
import com.android.steadywork.ui.adapter.schedule.ScheduleSelectExternalContactsAdapter
import com.android.steadywork.ui.adapter.schedule.ScheduleSelectUserItemDecoration
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.SelectExternalFriendViewModel
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import app.theme.ThemeManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import me.hgj.jetpackmvvm.ext.parseState
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale

/**
 * After every toggle, the methods follow the same order: update selectMap and the tray, re-sync
 * isSelected flags from the map, notify the list, then refresh the select-all label and the OK
 * count.
 */
class ScheduleSelectExternalFriendFragment :
    BaseFragment<SelectExternalFriendViewModel, FragmentSelectUserBinding>() {
    /**
     * Created lazily on first use; initData configures it with the type, tenant ids, must-selected
     * keys and restored identities before the list is shown.
     */
    private val mAdapter by lazy { ScheduleSelectExternalContactsAdapter() }

    /**
     * The unfiltered contact list built in initData. Search shows filtered copies of its beans,
     * but select-all and the select-all label always work over this full list, not the list on
     * screen.
     */
    private val mBaseContactList = ArrayList<ContactUserBean>()
    /**
     * Attached only while the full list is shown. Its presence (itemDecorationCount > 0) is how
     * the scroll listener and the add/remove helpers know whether search mode is active.
     */
    private lateinit var itemDecoration: ScheduleSelectUserItemDecoration

    /**
     * Drives the horizontal bottom tray (rlList), not the main contact list; it is used to scroll
     * the tray to its last chip after changes.
     */
    private val linearLayoutManager = LinearLayoutManager(activity)

    /**
     * Maps "imUserId_tenantId" to the chosen bean; for example, user u1 in tenant 5 is stored
     * under "u1_5". A LinkedHashMap keeps the entries in selection order.
     */
    private val selectMap = LinkedHashMap<String, ContactUserBean>()
    /**
     * Holds the bottom tray items. It is assigned in initAdapter, so reading it before initView
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedContactsAdapter: SelectedContactsAdapter

    //类型
    private var mType = FriendFragmentType.CREATE_GROUP.type

    /**
     * Scoped to this fragment; its createGroupResult and joinGroupResult are observed in
     * createObserver.
     */
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()

    /**
     * Set from the "groupId" argument; used for joinGroup and for loading join-group messages.
     */
    private var mGroupId = ""

    /**
     * Must-selected "imUserId_tenantId" keys taken from the arguments; their count is passed to
     * selectParticipants as existingCount.
     */
    private val mustSelectedContacts = ArrayList<String>()

    /**
     * Filled only in JOIN_GROUP mode; sent with joinGroup only while includeMessageSelected is on.
     */
    private val messageIds = ArrayList<Long>()

    /**
     * Written only by updateSelectAllButton, so it mirrors whether the select-all label currently
     * reads "unselect all".
     */
    private var isSelectAll = false

    //当前用户的企业id
    private var myTenantId = 0

    /**
     * Resolved from appViewModel for myTenantId in initData; passed to the create-group result
     * handler.
     */
    private var myImUserId = ""

    //隐藏的联系人
    private var hideImUserIds = ArrayList<String>()
    /**
     * When true, a search query that is an email address becomes a single new ContactUserBean row
     * instead of a name match.
     */
    private var isNeedAddEmail = false

    /**
     * Together with myTenantId, this decides canCrossEnterprise. That result turns on the rule
     * that a contact whose other identity is already selected cannot be picked.
     */
    private val intersectionTenantIds = ArrayList<Int>()//交集企业id

    /**
     * Passed back as the result type to selectParticipants and in CancelSelectUserBean when the
     * screen is closed.
     */
    private var source = 0
    /**
     * Forwarded as isBusy to selectParticipants.
     */
    private var isBusyStateSelect = false
    /**
     * Defaults to true. When false, must-selected rows cannot be toggled from the list, the tray
     * or select-all.
     */
    private var isCanCancelMyself = true

    /** 列表数据与适配器当前数据合并去重，供 [SelectUserUtils.clearSchedulePersonDeselection] 使用 */
    private fun allListContacts(): List<ContactUserBean> {
        val seen = LinkedHashSet<ContactUserBean>()
        for (u in mBaseContactList) seen.add(u)
        for (item in mAdapter.data) {
            if (item is ContactUserBean) seen.add(item)
        }
        return seen.toList()
    }

    private fun createGroup() {
        // Creating a group needs at least one chosen member, so an empty tray does nothing.
        if (selectedContactsAdapter.data.isEmpty()) {
            return
        }
        // The utility collects the name or apply reason and then calls one of the two listeners.
        // createListener stores the name in the view model so the createGroupResult observer can
        // read it later. joinListener sends messageIds only when the include-messages toggle is
        // on.
        SelectUserUtils.createGroup(
            this,
            selectedContactsAdapter.data,
            myTenantId,
            mType,
            mustSelectedContacts,
            mGroupId,
            createListener = { name, memberBeans ->
                mViewModel.createGroupName.set(name)
                requestGroupViewModel.createGroup(
                    1,
                    name,
                    memberBeans,
                    myTenantId
                )
                Unit
            },
            joinListener = { applyReason, memberBeans ->
                requestGroupViewModel.joinGroup(
                    mGroupId,
                    myTenantId,
                    memberBeans,
                    applyReason,
                    if (mViewModel.includeMessageSelected.get()) messageIds else ArrayList()
                )
                Unit
            },
            true
        )
    }

    /** 底栏点击取消选中：仅更新列表与底栏，不 finish */
    private fun deselectFromBottomTray(bean: ContactUserBean) {
        // Locked must-selected chips stay in the tray when tapped.
        if (isMustSelectedRow(bean) && !isCanCancelMyself) {
            return
        }
        // Removes the anchor from selectMap and both adapters and returns the contacts that were
        // deselected. The cross-enterprise flag is passed as isSelected. The returned list is
        // posted with a false second argument, which here marks a removal.
        val seen =
            SelectUserUtils.clearSchedulePersonDeselection(
                anchor = bean,
                selectMap = selectMap,
                adapter = mAdapter,
                selectedContactsAdapter = selectedContactsAdapter,
                listContacts = allListContacts(),
                isSelected =
                    SelectUserUtils.canCrossEnterprise(
                        myTenantId,
                        intersectionTenantIds
                    )
            )
        if (seen.isNotEmpty()) {
            EventBus.getDefault().post(SelectContactsBus(seen, false, false))
        }
        // The flags must be rebuilt from selectMap before notifying, because rows render from
        // isSelected and updateSelectAllButton reads it.
        syncListSelectionFromSelectMap()
        mAdapter.notifyDataSetChanged()
        updateSelectAllButton()
        setSelectedNumber()
        // coerceAtLeast(0) keeps the target at 0 when the tray becomes empty; otherwise size - 1
        // would be -1.
        linearLayoutManager.scrollToPosition(
            (selectedContactsAdapter.data.size - 1).coerceAtLeast(0)
        )
    }

    @SuppressLint("SetTextI18n")
    private fun initAdapter() {
        itemDecoration = ScheduleSelectUserItemDecoration(context)
        selectedContactsAdapter = SelectedContactsAdapter()
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // The tray uses the field's horizontal manager; the main list gets its own manager below.
        mDatabind.rlList.init(linearLayoutManager, selectedContactsAdapter)
        // Tapping a tray chip deselects that contact but leaves the screen open.
        selectedContactsAdapter.setOnItemClickListener { _, _, position ->
            deselectFromBottomTray(selectedContactsAdapter.getItem(position) as ContactUserBean)
        }
        mDatabind.rlIndexBar.apply {
            val layoutParams = mDatabind.rlIndexBar.layoutParams as ViewGroup.MarginLayoutParams
            // Margins are reset to zero on the index bar container at setup.
            layoutParams.setMargins(0, 0, 0, 0)
            this.layoutParams = layoutParams
        }
        // This local manager shadows the field. It belongs to the main list, and the index bar
        // scrolls through it, while the field still serves the tray.
        val linearLayoutManager = CustomLinearLayoutManager(context)
        mDatabind.recyclerView.layoutManager = linearLayoutManager
        // Change animations are turned off so the frequent notifyDataSetChanged calls redraw rows
        // without the default change fade.
        mDatabind.recyclerView.adapter = mAdapter
        (mDatabind.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        mDatabind.contactIndexBar.apply {
            setNeedRealIndex(true)
            setLayoutManager(linearLayoutManager)
        }
        mDatabind.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only while the decoration is attached, meaning the full list is shown, does the
                // index bar follow the top visible row's index tag.
                if (mDatabind.recyclerView.itemDecorationCount > 0) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    //获取在操作离容器顶部最近的item的索引
                    val topVisibleItemIndex = layoutManager.findFirstVisibleItemPosition()
                    // findFirstVisibleItemPosition returns -1 when no row is visible, so that case
                    // is skipped along with an empty list.
                    if (mAdapter.data.isNotEmpty() && topVisibleItemIndex > -1) {
                        val data = mAdapter.data[topVisibleItemIndex]
                        if (data.baseIndexTag.isNotEmpty()) {
                            mDatabind.contactIndexBar.setSelectText(data.baseIndexTag)
                        }
                    }
                }
            }
        })
        // After a row is toggled, any search text is cleared.
        mAdapter.setOnItemClickListener { _, _, position ->
            setSelectUser(position)
            if (mDatabind.editText.text.isNotEmpty()) {
                mDatabind.editText.setText("")
            }
        }
        // The screen starts with the full list, so the decoration and index bar are attached at
        // once.
        setItemDecoration()
    }

    @SuppressLint("SetTextI18n")
    private fun initEdit() {
        // Clearing focus as well as text lets the focus listener put back the full indexed list.
        mDatabind.btnClean.setOnClickListener {
            mDatabind.editText.setText("")
            mDatabind.editText.clearFocus()
        }
        mDatabind.editText.initSearch(activity, true, 0L) {
            // The query is trimmed and lowercased with Locale.ROOT, so matching ignores case
            // whatever the device locale. For example, "  Ann " becomes "ann", which matches the
            // nickname "Joanne".
            val content = it.trim().toString().lowercase(Locale.ROOT)
            if (content.isNotEmpty()) {
                val searchList = ArrayList<ContactUserBean>()
                // With isNeedAddEmail on, an email query shows only a fresh bean built from that
                // address; name matching is skipped.
                if (content.isEmail && isNeedAddEmail) {
                    val contactUserBean = ContactUserBean(content)
                    searchList.add(contactUserBean)
                } else {
                    for (info in mBaseContactList) {
                        val contactInfo = info.nickName.lowercase(Locale.ROOT)
                        if (contactInfo.contains(content)) {
                            // Matched beans get their checked state from selectMap so the filtered
                            // rows show the current selection.
                            info.isSelected = selectMap.containsKey("${info.imUserId}_${info.tenantId}")
                            searchList.add(info)
                        }
                    }
                }
                // The search results have no index, so the decoration and index bar are removed.
                removeItemDecoration()
                setList(searchList)
                // This runs after setList, because setList sets the empty view from the full list;
                // here it is set again from the search results.
                if (searchList.isEmpty()) {
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                } else {
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            } else {
                // An empty query while focused shows a blank list waiting for input; an empty
                // query without focus restores the full indexed list.
                if (mDatabind.editText.hasFocus()) {
                    removeItemDecoration()
                    setList(ArrayList())
                } else {
                    setItemDecoration()
                    setList(mBaseContactList)
                }
            }
        }
        // Focus changes apply the same rule when the text is empty: gaining focus blanks the list,
        // losing it brings back the full list.
        mDatabind.editText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (mDatabind.editText.text.isEmpty()) {
                    removeItemDecoration()
                    setList(ArrayList())
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            } else {
                if (mDatabind.editText.text.isEmpty()) {
                    setItemDecoration()
                    setList(mBaseContactList)
                }
            }
        }
    }

    /**
     * A row counts as must-selected if its key matches either its own tenantId or its myTenantId.
     */
    private fun isMustSelectedRow(bean: ContactUserBean): Boolean =
        mAdapter.isMustSelectedContact(bean.imUserId, bean.tenantId) ||
            mAdapter.isMustSelectedContact(bean.imUserId, bean.myTenantId)

    /**
     * Rows that are must-selected, already selected, or blocked by another selected identity count
     * as checked, so rows that cannot be picked do not stop the list from reading as all selected.
     */
    private fun isRowCheckedForSelectAll(bean: ContactUserBean): Boolean {
        if (isMustSelectedRow(bean)) {
            return true
        }
        if (bean.isSelected) {
            return true
        }
        return SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds) &&
            mAdapter.isAnotherIdentitySelected(bean)
    }

    /** 列表当前是否已全部勾选（用于全选按钮） */
    private fun isAllRowsCheckedForSelectAll(): Boolean =
        mBaseContactList.isNotEmpty() &&
            mBaseContactList.all { isRowCheckedForSelectAll(it) }

    /**
     * Must-selected rows are selectable only while isCanCancelMyself is true.
     */
    private fun isSelectableRow(bean: ContactUserBean): Boolean =
        !isMustSelectedRow(bean) || isCanCancelMyself

    /**
     * Both helpers check itemDecorationCount first, so the decoration is never added twice or
     * removed when absent, and the index bar visibility follows it.
     */
    private fun removeItemDecoration() {
        if (mDatabind.recyclerView.itemDecorationCount > 0) {
            mDatabind.rlIndexBar.visibility = View.GONE
            mDatabind.recyclerView.removeItemDecoration(itemDecoration)
        }
    }

    /**
     * Builds a new context on each call, so the utilities always see the current adapters, tenant
     * ids and isCanCancelMyself.
     */
    private fun scheduleBottomTrayContext() =
        ScheduleBottomTrayContext(
            bottomAdapter = selectedContactsAdapter,
            listAdapter = mAdapter,
            mustSelectedContacts = mustSelectedContacts,
            myTenantId = myTenantId,
            intersectionTenantIds = intersectionTenantIds,
            isCanCancelMyself = isCanCancelMyself
        )

    private fun setItemDecoration() {
        if (mDatabind.recyclerView.itemDecorationCount == 0) {
            mDatabind.rlIndexBar.visibility = View.VISIBLE
            mDatabind.recyclerView.addItemDecoration(itemDecoration)
        }
    }

    /**
     * The empty view depends on the full list, not on the list passed in. Each bean's flag is
     * refreshed from selectMap before the adapter gets it.
     */
    private fun setList(list: List<ContactUserBean>) {
        if (mBaseContactList.isEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
        for (beanIndex in list) {
            beanIndex.isSelected =
                selectMap.containsKey("${beanIndex.imUserId}_${beanIndex.tenantId}")
        }
        mAdapter.setList(list)
        updateSelectAllButton()
    }

    /**
     * Toggles one list row. Locked must-selected rows and rows whose other identity is already
     * chosen are ignored. Otherwise a checked row is deselected through the shared utility, and an
     * unchecked row is added to selectMap and the tray.
     */
    private fun setSelectUser(position: Int) {
        val baseContactBean = mAdapter.data[position]
        if (baseContactBean is ContactUserBean) {
            if (isMustSelectedRow(baseContactBean) && !isCanCancelMyself) {
                return
            }
            // The one-item payload is built up front and is used only when the row is being
            // selected.
            val safeList = ArrayList<SelectedContactsBean>().apply {
                add(
                    SelectedContactsBean(
                        baseContactBean.imUserId,
                        baseContactBean.tenantId,
                        baseContactBean.scheduleEmail,
                        baseContactBean.isExternalFriend
                    )
                )
            }
            // 跨企业时，已选中另一身份的联系人不可再选
            if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds) &&
                mAdapter.isAnotherIdentitySelected(baseContactBean)
            ) {
                // Under cross-enterprise rules, the same person under another identity is already
                // chosen, so this row cannot be picked.
                return
            }
            val isSelect = baseContactBean.isSelected
            // isSelected was last synced from selectMap, so it tells whether this key is currently
            // chosen.
            if (isSelect) {
                val deselectedContacts =
                    SelectUserUtils.clearSchedulePersonDeselection(
                        anchor = baseContactBean,
                        selectMap = selectMap,
                        adapter = mAdapter,
                        selectedContactsAdapter = selectedContactsAdapter,
                        listContacts = allListContacts(),
                        isSelected =
                            SelectUserUtils.canCrossEnterprise(
                                myTenantId,
                                intersectionTenantIds
                            )
                    )
                if (deselectedContacts.isNotEmpty()) {
                    EventBus.getDefault().post(SelectContactsBus(deselectedContacts, false, false))
                }
                syncListSelectionFromSelectMap()
            } else {
                // A selection writes to three places: the flag, selectMap under
                // "imUserId_tenantId", and the tray when addIfNeeded decides the tray needs it.
                baseContactBean.isSelected = true
                selectMap["${baseContactBean.imUserId}_${baseContactBean.tenantId}"] = baseContactBean
                ScheduleBottomTrayUtils.addIfNeeded(baseContactBean, scheduleBottomTrayContext())
                // The adapter also records this contact's identity, which its
                // isAnotherIdentitySelected checks rely on.
                mAdapter.putSteadyWorkIdMap(baseContactBean)
                EventBus.getDefault().post(SelectContactsBus(safeList, true, false))
            }
            mAdapter.notifyDataSetChanged()
            // pruneOnly runs after both branches so the tray is trimmed against the list adapter
            // state that was just updated.
            ScheduleBottomTrayUtils.pruneOnly(scheduleBottomTrayContext())
            updateSelectAllButton()
            setSelectedNumber()
            linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setSelectedNumber() {
        if (selectedContactsAdapter.data.isNotEmpty()) {
            mDatabind.btnOk.text =
                "${resources.getString(R.string.ok)}(${selectedContactsAdapter.data.filter { (it as ContactUserBean).isShowInBottom }.size})"
            mDatabind.btnOk.isEnabled = true
            // The include-messages option appears only when joining a group.
            if (mType == FriendFragmentType.JOIN_GROUP.type) {
                mDatabind.llSelectMessages.visibility = View.VISIBLE
            }
        } else {
            mDatabind.btnOk.text = resources.getString(R.string.ok)
            mDatabind.btnOk.isEnabled = false
            mDatabind.llSelectMessages.visibility = View.GONE
        }
        // This must run after the visibility change above, because the constraint choice reads
        // that visibility.
        updateRlListEndConstraint()
    }

    /** 底栏显示消息选项时列表右端贴父布局右端，否则贴 OK 按钮左侧 */
    private fun updateRlListEndConstraint() {
        // Exactly one of endToStart and endToEnd is set, and the other is UNSET, so the two
        // constraints never conflict.
        val msgVisible = mDatabind.llSelectMessages.visibility == View.VISIBLE
        val lp = mDatabind.rlList.layoutParams as ConstraintLayout.LayoutParams
        if (msgVisible) {
            lp.endToStart = ConstraintLayout.LayoutParams.UNSET
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        } else {
            lp.endToEnd = ConstraintLayout.LayoutParams.UNSET
            lp.endToStart = R.id.btn_ok
        }
        // The params are assigned back so the new constraints are applied.
        mDatabind.rlList.layoutParams = lp
    }

    @SuppressLint("SetTextI18n")
    private fun setTitle() {
        // Back only finishes this screen; the right-hand text toggles select-all.
        mDatabind.titleLayout.titleLayout.initRightText(
            getString(R.string.external_address_book),
            leftImg = "nav_back.png",
            getString(R.string.select_all),
            leftClick = { finish() },
            rightClick = { toggleSelectAll() }
        )
        mDatabind.titleLayout.leftClose.visibility = View.VISIBLE
        // The close button cancels the whole selection. It posts a cancel value and a bus event
        // with childIsFinish true, which the other subscribers receive and which this fragment's
        // own onMessageEvent handles by finishing.
        mDatabind.titleLayout.leftClose.setOnClickListener {
            eventViewModel.cancelSelectUser.postValue(CancelSelectUserBean(true, source))
            EventBus.getDefault().post(SelectContactsBus(ArrayList(), false, true))
            finish()
        }
        updateSelectAllButton()
    }

    /**
     * Rebuilds flags on both the full list and the adapter data, because search rows can be beans
     * that are not in the full list.
     */
    private fun syncListSelectionFromSelectMap() {
        mBaseContactList.forEach { bean ->
            bean.isSelected = selectMap.containsKey("${bean.imUserId}_${bean.tenantId}")
        }
        mAdapter.data.forEach { item ->
            if (item is ContactUserBean) {
                item.isSelected = selectMap.containsKey("${item.imUserId}_${item.tenantId}")
            }
        }
    }

    /**
     * The direction comes from the current state: if every row counts as checked, all selectable
     * rows are cleared; otherwise unchecked rows are added. For example, with rows A (locked
     * must-selected), B (selected) and C, not all are checked, so only C is added.
     */
    private fun toggleSelectAll() {
        if (mBaseContactList.isEmpty()) {
            updateSelectAllButton()
            return
        }
        val shouldSelectAll = !isAllRowsCheckedForSelectAll()
        // Locked must-selected rows are never touched by select-all.
        val selectableRows = mBaseContactList.filter { isSelectableRow(it) }
        val rowsToSync = ArrayList<ContactUserBean>()
        if (!shouldSelectAll) {
            for (bean in selectableRows) {
                val key = "${bean.imUserId}_${bean.tenantId}"
                if (bean.isSelected) {
                    bean.isSelected = false
                    rowsToSync.add(bean)
                    val removed = selectMap.remove(key)
                    if (removed != null) {
                        // The instance removed from the map is preferred for tray removal, because
                        // the tray may hold that instance rather than the list bean.
                        SelectUserUtils.removeFromSelectedContactsAdapter(selectedContactsAdapter, removed)
                    } else {
                        SelectUserUtils.removeFromSelectedContactsAdapter(selectedContactsAdapter, bean)
                    }
                    mAdapter.removeSteadyWorkIdMap(bean)
                }
            }
        } else {
            for (bean in selectableRows) {
                val key = "${bean.imUserId}_${bean.tenantId}"
                // Rows whose other identity is already chosen are skipped, just as in
                // setSelectUser.
                if (!bean.isSelected && !mAdapter.isAnotherIdentitySelected(bean)) {
                    bean.isSelected = true
                    rowsToSync.add(bean)
                    selectMap[key] = bean
                    ScheduleBottomTrayUtils.addIfNeeded(bean, scheduleBottomTrayContext())
                    mAdapter.putSteadyWorkIdMap(bean)
                }
            }
        }
        mAdapter.notifyDataSetChanged()
        setSelectedNumber()
        linearLayoutManager.scrollToPosition((selectedContactsAdapter.data.size - 1).coerceAtLeast(0))
        // Only rows whose state actually changed go into the payload, posted with the direction as
        // the second argument.
        val selectedContactsPayload =
            rowsToSync.map { bean ->
                SelectedContactsBean(
                    bean.imUserId,
                    bean.tenantId,
                    bean.scheduleEmail,
                    bean.isExternalFriend
                )
            }.toMutableList()
        EventBus.getDefault().post(SelectContactsBus(selectedContactsPayload, shouldSelectAll, false))
        syncListSelectionFromSelectMap()
        // After the map is settled, the tray is reconciled with selectMap; the last argument is
        // true when this was a deselect-all.
        ScheduleBottomTrayUtils.sync(
            scheduleBottomTrayContext(),
            selectMap,
            !shouldSelectAll
        )
        // A second notify shows the flags after the bus event and the tray sync have run.
        mAdapter.notifyDataSetChanged()
        updateSelectAllButton()
    }

    private fun updateSelectAllButton() {
        val selectAllButton = mDatabind.titleLayout.rightText
        // With no contacts the select-all button is hidden and the flag is reset.
        if (mBaseContactList.isEmpty()) {
            selectAllButton.visibility = View.GONE
            isSelectAll = false
            return
        }
        selectAllButton.visibility = View.VISIBLE
        isSelectAll = isAllRowsCheckedForSelectAll()
        selectAllButton.text =
            if (isSelectAll) {
                getString(R.string.unselect_all)
            } else {
                getString(R.string.select_all)
            }
    }

    override fun createObserver() {
        super.createObserver()
        // Any watermark change re-applies the watermark to this screen's background view.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.waterView)
        }
        requestGroupViewModel.createGroupResult.observe(this) {
            // Success and tenant-out-of-date go to the same handler, which receives the group name
            // stored by createListener. Errors are shown as a toast, and lack of permission opens
            // a dialog.
            parseState(it, {
                SelectUserUtils.handleCreateGroupCallBack(this, it, myTenantId, mViewModel.createGroupName.get(), myImUserId, true)
            }, {
                showToast(it)
            }, onTenantOutOfDate = {
                SelectUserUtils.handleCreateGroupCallBack(this, it, myTenantId, mViewModel.createGroupName.get(), myImUserId, true)
            }, onNoPermission = {
                showCreateGroupAlertDialog(getString(R.string.you_not_external_permission)) {}
            })
        }
        // Join results are handled entirely by the shared utility, which is given the current tray
        // members.
        requestGroupViewModel.joinGroupResult.observe(this) {
            SelectUserUtils.joinGroupParseState(this, it, selectedContactsAdapter.data, mGroupId,
                myTenantId, mType, true)
        }
    }

    override fun initData() {
        super.initData()
        // Each argument is read only if present, so the field defaults stand when the caller
        // leaves a key out.
        arguments?.apply {
            if (containsKey("isNeedAddEmail")) {
                isNeedAddEmail = getBoolean("isNeedAddEmail")
            }
            if (containsKey("hideUserIds")) {
                // A safe cast, so a missing or mismatched value adds nothing.
                val list = getSerializable("hideUserIds") as? ArrayList<String>
                if (list != null) {
                    hideImUserIds.addAll(list)
                }
            }
            if (containsKey("intersectionTenantIds")) {
                getIntArray("intersectionTenantIds")?.let {
                    intersectionTenantIds.addAll(it.toMutableList())
                }
                // The adapter gets the tenant list even when the array is null, in which case the
                // list is empty.
                mAdapter.setIntersectionTenantIds(intersectionTenantIds)
            }
            if (containsKey("source")) {
                source = getInt("source")
            }
            if (containsKey("isBusyStateSelect")) {
                isBusyStateSelect = getBoolean("isBusyStateSelect", false)
            }
            if (containsKey("isCanCancelMyself")) {
                isCanCancelMyself = getBoolean("isCanCancelMyself", true)
            }
            // The type sets the adapter's mode; index tags become visible only for schedule
            // participant selection.
            if (containsKey("type")) {
                mType = getInt("type")
                mAdapter.setType(mType)
                mAdapter.setVisTag(mType == FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type)
                mAdapter.setIsExternalList(true)
            }
            // With no "myTenantId" argument this is 0, and myImUserId is looked up for 0.
            myTenantId = getInt("myTenantId", 0)
            mAdapter.setMyTenantId(myTenantId)
            myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
            // Earlier selections are rebuilt into selectMap and the tray, and each restored bean
            // is also registered with the adapter's identity map.
            val list = getSerializable("SelectedContactsList") as? ArrayList<SelectedContactsBean>
            if (list != null) {
                list.forEach {
                    SelectUserUtils.restoreScheduleSelectedContact(
                        bean = it,
                        myTenantId = myTenantId,
                        intersectionTenantIds = intersectionTenantIds,
                        selectMap = selectMap,
                        selectedContactsAdapter = selectedContactsAdapter,
                        onRestored = { contactUserBean -> mAdapter.putSteadyWorkIdMap(contactUserBean) }
                    )
                }
            }
            //群id
            if (containsKey("groupId")) {
                mGroupId = getString("groupId", "")
            }
            //由上一个界面传过来
            if (containsKey("MustSelectedContactsList")) {
                // Each key is split on "_". For example, "u1_5" gives imUserId "u1" and tenant 5.
                // The contact is looked up in that tenant first, then in myTenantId.
                getStringArray("MustSelectedContactsList")?.let {
                    mustSelectedContacts.addAll(it)
                    mAdapter.putMustSelectedContacts(it.toMutableList())
                    it.forEach { selectKey ->
                        val keys = selectKey.split("_")
                        // 在所有联系人里找到正确的联系人
                        val imUserId = keys[0]
                        val tenantId = keys[1].toInt()
                        val contactInfo = appViewModel.getContactUserInfo(imUserId, tenantId)
                        if (contactInfo != null) {
                            mAdapter.putSteadyWorkIdMap(contactInfo)
                        } else {
                            val mInfo = appViewModel.getContactUserInfo(imUserId, myTenantId)
                            if (mInfo != null) {
                                mAdapter.putSteadyWorkIdMap(mInfo)
                            }
                        }
                    }
                }
            }
            // These members are added only to the tray, not to selectMap, so they show as chips
            // but no list row is checked for them.
            if (containsKey("notInContactAndExternalList")) {
                val notInContactAndExternalList =
                    getSerializable("notInContactAndExternalList") as? ArrayList<ScheduleDetailResp.Member>
                if (notInContactAndExternalList != null) {
                    notInContactAndExternalList.forEach { member ->
                        val contactUserBean = ContactUserBean()
                        contactUserBean.userId = member.userId
                        contactUserBean.nickName = member.name
                        contactUserBean.avatar = member.picture
                        contactUserBean.imUserId = member.imUserId
                        contactUserBean.tenantId = member.tenantId
                        // The meeting-remind flag is carried over to the new bean.
                        if (member.isMeetingRemind) {
                            contactUserBean.setMeetingRemindSelect(true)
                        }
                        selectedContactsAdapter.addData(contactUserBean)
                        linearLayoutManager.scrollToPosition(
                            selectedContactsAdapter.data.size - 1
                        )
                    }
                }
            }
        }
        // Clearing first keeps a repeated initData from duplicating rows.
        mBaseContactList.clear()
        //获取不显示的tenantId
        val userMap = ArrayList<Int>()
        // Collects the tenant ids of the user's own identities; in the non-participant branch,
        // friends in any of these tenants are left out.
        appViewModel.userInfoMap.value?.values?.forEach {
            userMap.add(it.tenantId)
        }

        // For schedule participants, friends are gathered from every identity that has the Add
        // communication type, matched on each friend's myTenantId and deduped by key.
        if (mType == FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type) {
            val allMeUsers =
                appViewModel.userInfoMap.value?.values?.validAllMeUsers() ?: ArrayList()
            val singleRelationUsers =
                allMeUsers.filter {
                    it.externalCommunicationType.any { type -> type == ExternalCommunicationType.Add.type }
                }
            if (singleRelationUsers.isNotEmpty()) {
                val tIds = singleRelationUsers.map { it.tenantId }.toSet()
                val imUserIds = LinkedHashSet<String>()
                appViewModel.externalFriendKeyIMUserIdMap.values.forEach { it ->
                    val key = "${it.imUserId}_${it.tenantId}"
                    if (it.myTenantId in tIds && imUserIds.add(key)) {
                        it.isSelected = selectMap.containsKey(key)
                        mBaseContactList.add(it)
                    }
                }
            }
        } else {
            // Otherwise only the current tenant's identity counts, and only if it has the Add
            // type; shouldDisplayUser also filters out hidden and out-of-scope users.
            val imUserIds = LinkedHashSet<String>()
            val myUserInfo = appViewModel.getMyUserInfo(myTenantId)
            if (myUserInfo != null) {
                if (myUserInfo.externalCommunicationType.contains(ExternalCommunicationType.Add.type)) {
                    appViewModel.externalFriendKeyIMUserIdMap.values.forEach { it ->
                        val key = "${it.imUserId}_${it.tenantId}"
                        if (SelectUserUtils.shouldDisplayUser(
                                it,
                                myUserInfo.myTenantId,
                                hideImUserIds,
                                intersectionTenantIds
                            ) &&
                            it.tenantId !in userMap &&
                            imUserIds.add(key)
                        ) {
                            // Because imUserIds.add(key) is checked last in the condition above, a
                            // key is recorded only when the other checks pass, and a repeated key
                            // is skipped.
                            it.isSelected = selectMap.containsKey(key)
                            mBaseContactList.add(it)
                        }
                    }
                }
            }
        }

        //一进来默认全部展示
        mDatabind.contactIndexBar.setSourceDatas(mBaseContactList).invalidate()
        // Initial selections and must-selected keys are already loaded, so setList shows them
        // checked.
        setList(mBaseContactList)
        //初始可能已有已选/必选，须与 setList 后统一刷新全选文案
        updateSelectAllButton()
        // In join mode, join-group messages are loaded with a count argument of 30. A message id
        // below the fixed threshold is kept as is; otherwise customLong2 is kept if it is below
        // the threshold, and the message is skipped if neither is.
        if (mType == FriendFragmentType.JOIN_GROUP.type) {
            val joinGroupMessages = GroupMessageDbController.getInstance().getJoinGroupMessages(
                mGroupId,
                TenantImUserIdMapping.getImUserIdByTenantId(myTenantId),
                30
            )
            joinGroupMessages.forEach {
                if (it.messageId < 1640966400000) {
                    messageIds.add(it.messageId)
                } else {
                    if (it.customLong2 < 1640966400000) {
                        messageIds.add(it.customLong2)
                    }
                }
            }

            // The label reads none when there are no messages, all when there are fewer than 30,
            // and the count otherwise.
            if (joinGroupMessages.isEmpty()) {
                mDatabind.tvMessages.text = getString(R.string.no_chat_history_attached)
            } else {
                if (joinGroupMessages.size < 30) {
                    mDatabind.tvMessages.text = getString(R.string.attached_all_chat_history)
                } else {
                    mDatabind.tvMessages.text =
                        getString(R.string.attached_x_chat_history, joinGroupMessages.size)
                }
            }
        }

        // Run last so the OK count and the message option reflect the restored tray.
        setSelectedNumber()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registration here pairs with the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        // setTitle runs before the list is filled, so its updateSelectAllButton call hides the
        // button until initData refreshes it.
        setTitle()
        initEdit()
        initAdapter()
        mDatabind.btnOk.setOnClickListener {
            // Participant-style types return the tray contents through selectParticipants; any
            // other type goes on to create or join a group.
            if (mType == FriendFragmentType.JOIN_VIDEO_CHAT.type ||
                mType == FriendFragmentType.JOIN_MEETING.type ||
                mType == FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type
            ) {
                SelectUserUtils.selectParticipants(
                    this,
                    isCalendar = false,
                    isBusy = isBusyStateSelect,
                    contactUserBeans = selectedContactsAdapter.data,
                    isFinishSelectContacts = true,
                    resultType = source,
                    selectType = mType,
                    existingCount = mustSelectedContacts.size
                )
            } else {
                createGroup()
            }
        }
        mDatabind.llSelectMessages.setOnClickListener {
            // The toggle does nothing when there are no messages to attach.
            if (messageIds.isEmpty()) {
                return@setOnClickListener
            }
            // Flipping the flag also switches the checkbox icon; the checked icon uses the current
            // theme's primary color.
            mViewModel.includeMessageSelected.set(!mViewModel.includeMessageSelected.get())
            if (mViewModel.includeMessageSelected.get()) {
                mDatabind.imgSelect.setImageName(
                    "check_box_sel.png",
                    Color.parseColor("#3D4CA1"),
                    ThemeManager.getInstance().currentTheme.primaryColor
                )
            } else {
                mDatabind.imgSelect.setImageName("check_box_nor.png")
            }
        }
        // The watermark is applied once at setup; createObserver re-applies it on each change.
        WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.waterView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Events this fragment posts also arrive here, because it is registered, so each local change
     * runs this handler too, along with events from other screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SelectContactsBus) {
        // A childIsFinish event closes this screen without applying any contacts.
        if (event.childIsFinish) {
            finish()
            return
        }
        // The event's contacts are merged into selectMap and the tray, and then the usual refresh
        // chain follows.
        ScheduleBottomTrayUtils.applySelectContactsBus(
            event,
            selectMap,
            scheduleBottomTrayContext()
        )
        syncListSelectionFromSelectMap()
        mAdapter.notifyDataSetChanged()
        updateSelectAllButton()
        setSelectedNumber()
        linearLayoutManager.scrollToPosition(
            (selectedContactsAdapter.data.size - 1).coerceAtLeast(0)
        )
    }
}
