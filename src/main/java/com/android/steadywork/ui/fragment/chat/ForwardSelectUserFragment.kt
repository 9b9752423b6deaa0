/*
 * Lets the user pick contacts, external friends and groups as targets for forwarding chat
 * messages. It confirms the choice through showForwardDialog, then either posts a ForwardEvent or,
 * when several contacts are picked with mIsMultiple false, creates a group first. Selection state
 * lives in several places that the code keeps in step by hand: selectMap, keyed by imUserId and
 * tenantId; the chip strip in selectedContactsAdapter; the isSelected flags on contact beans; the
 * group picks held by mAdapter; and, when mIsMultiple is true, the target strip in
 * forwardUserAdapter. Child pages are opened with getBundle and report back through
 * ForwardSelectContactsBus. initView creates the adapters that initData fills from the arguments,
 * so initView has to run first.
 */
package com.android.steadywork.ui.fragment.chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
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
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.ext.showCreateGroupAlertDialog
import com.android.steadywork.app.ext.showForwardDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.bus.ChangeForwardBus
import com.android.steadywork.data.model.bean.bus.FinishForwardBus
import com.android.steadywork.data.model.bean.bus.ForwardSelectContactsBus
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.chat.ForwardUserBean
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.ForwardSelectedContactsBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentForwardSelectUserBinding
import com.android.steadywork.databinding.LayoutSelectUserHeaderBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.calendar.SelectUserItemDecoration
import com.android.steadywork.ui.adapter.calendar.SelectedContactsAdapter
import com.android.steadywork.ui.adapter.chat.ForwardSelectContactsAdapter
import com.android.steadywork.ui.adapter.chat.ForwardUserAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.ForwardSelectUserViewModel
import com.im.imsdk.entitys.GroupInfoBean
import com.im.imsdk.gson.GsonUtil
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexBean
import com.tencent.qcloud.tuicore.util.PinyinUtil
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuicontact.util.ContactUtils

import app.theme.ThemeManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.util.ArrayList
import java.util.HashMap

import me.hgj.jetpackmvvm.ext.parseState

import org.greenrobot.eventbus.ThreadMode

/**
 * Select the contacts or groups to forward messages to
 */
open class ForwardSelectUserFragment : BaseFragment<ForwardSelectUserViewModel, FragmentForwardSelectUserBinding>() {

    /**
     * Main list adapter. It holds contact beans and, in multiple-mode search results,
     * SGroupInfoBean rows, and it tracks which groups are picked by group id and tenant.
     */
    private val mAdapter: ForwardSelectContactsAdapter by lazy {
        ForwardSelectContactsAdapter()
    }
    /**
     * Full contact list shown while the search box is empty and unfocused. setList and setAnyList
     * use its emptiness to decide whether the empty view shows.
     */
    private val mBaseContactList = mutableListOf<ContactUserBean>()
    /**
     * Index-letter decoration for the main list. addHeaderView adds it and removeHeaderView
     * removes it, so its presence marks normal (non-search) mode.
     */
    private lateinit var itemDecoration: SelectUserItemDecoration
    /**
     * Chip strip of selected contacts. createGroup, getBundle and single-mode forward all read
     * their targets from it.
     */
    private lateinit var selectedContactsAdapter: SelectedContactsAdapter
    /**
     * Horizontal layout manager of the chip strip. onMessageEvent scrolls it to the last chip.
     */
    private val linearLayoutManager = LinearLayoutManager(activity)
    /**
     * imUserIds handed to shouldDisplayUser so those users never appear in this page's lists or
     * its search.
     */
    private val hideImUserIds = ArrayList<String>()
    /**
     * Read from the "isMultiSelect" argument and only passed through to showForwardDialog.
     */
    private var isMultiSelect = false
    /**
     * Selected contacts keyed as imUserId + "_" + tenantId, e.g. "u7_12". Every list refresh
     * recomputes each contact's isSelected flag from this map.
     */
    private val selectMap = HashMap<String, ContactUserBean>()
    /**
     * Handles group creation for the several-contacts forward. Its result is observed in
     * createObserver.
     */
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    private var mGroupId: String = ""
    /**
     * Members passed in as "SelectedMemberList"; they are passed on unchanged to child pages.
     */
    private val memberBeans = mutableListOf<CalendarDetail.User>()
    /**
     * Tenant ids read from the arguments. They are handed to shouldDisplayUser and to mAdapter to
     * limit which users are listed.
     */
    private val intersectionTenantIds = mutableListOf<Int>()
    /**
     * One entry per intersection tenant, looked up in initData.
     */
    private val myImUserIds = mutableListOf<String>()
    /**
     * Own imUserId for myTenantId, handed to the group-creation callback.
     */
    private var myImUserId: String = ""
    /**
     * Forward mode from "forward_mode", passed to the dialog and to child pages.
     */
    private var mMode: Int = 0
    /**
     * Current tenant. It filters external friends and selects the user whose imUserId is used for
     * getSingleChat; it is 0 when the argument is missing.
     */
    private var myTenantId = 0
    /**
     * Only overwritten when "startIndex" is present, so it otherwise stays 0. It is carried
     * unchanged into every ForwardEvent.
     */
    private var startIndex = 0
    /**
     * Target strip shown in rvHeader in multiple mode. Its data is the forward target list, and
     * the click handlers refuse to grow it past 9 entries.
     */
    private lateinit var forwardUserAdapter: ForwardUserAdapter
    /**
     * Messages being forwarded, read from "messageList". Their count is what the dialog receives.
     */
    private var messageBeanList = ArrayList<TUIMessageBean>()
    /**
     * Stays true unless the "isMultiple" argument says otherwise. It switches between the
     * target-strip flow and the OK-button flow.
     */
    private var mIsMultiple = true
    private var mMergeMessageTitle = ""
    private var mLeaveMessage = ""
    /**
     * Passed through unchanged to ForwardEvent and to child pages.
     */
    private var source = 5
    /**
     * Passed through unchanged to ForwardEvent and to child pages.
     */
    private var fragmentId = ""
    /**
     * Controls whether the external-friends entry in the header is visible, and is passed on to
     * child pages.
     */
    private var canSelectExternal = true
    /** The messages confirmed in the forward dialog, sent on to a group made for several contacts. */
    private var forwardMessages: List<TUIMessageBean> = emptyList()

    /** True on the external-friends page, which lists those friends from the start, without the header. */
    protected open val listsExternalFriends = false

    /**
     * Set header view
     */
    private fun addHeaderView() {
        // The guard keeps the header, its decoration and the index bar from being added twice. It
        // also keeps them off the external-friends page.
        if (!listsExternalFriends && !mAdapter.hasHeaderLayout()) {
            if (mIsMultiple) {
                // The target strip only exists in multiple mode.
                mDatabind.rvHeader.visibility = View.VISIBLE
            }
            // Pushes the empty view 150dp down so it sits below the header. removeHeaderView
            // resets the margin to zero.
            context?.let {
                (mDatabind.emptyLayout.llEmpty.layoutParams as RelativeLayout.LayoutParams)
                    .setMargins(
                        0, DensityUtil.dp2px(it, 150), 0,
                        0
                    )
            }
            // The index bar is only shown together with the header, since the scroll listener
            // syncs it only while the decoration is present.
            mDatabind.rlIndexBar.visibility = View.VISIBLE
            val recyclerView = mDatabind.recyclerView
            recyclerView.addItemDecoration(itemDecoration)
            // A fresh header is inflated on each add, which is safe because removeHeaderView
            // removes all headers.
            val node = LayoutSelectUserHeaderBinding.inflate(LayoutInflater.from(requireContext()))
            // Opens the contact picker with the current selection, so it can show the same state
            // and report changes back through ForwardSelectContactsBus.
            node.root.findViewById<ConstraintLayout>(R.id.cl_add_friend)
                .setOnClickListener {
                    startContainerActivity(
                        ForwardSelectContactsFragment::class.java.canonicalName,
                        getBundle()
                    )
                }

            // Opens the external-friends page. The visibility set here is overridden just below by
            // canSelectExternal.
            node.root.findViewById<ConstraintLayout>(R.id.cl_group_manage).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    startContainerActivity(
                        ForwardSelectExternalFriendFragment::class.java.canonicalName,
                        getBundle()
                    )
                }
            }
            node.root.findViewById<LinearLayout>(R.id.recent_contacts).visibility =
                View.GONE
            // Hides the external-friends entry when external contacts may not be chosen.
            node.root.findViewById<ConstraintLayout>(R.id.cl_group_manage).visibility =
                if (canSelectExternal) View.VISIBLE else View.GONE
            mAdapter.addHeaderView(node.root)
            // Tells the adapter and the index bar that one header row precedes the data, so letter
            // positions are offset by one.
            mAdapter.setIsAddHeader(true)
            mDatabind.contactIndexBar.setSGHeaderViewCount(1)
        }
    }

    /**
     * Create a Group
     */
    private fun createGroup() {
        // Nothing is created when the chip strip is empty.
        if (selectedContactsAdapter.data.isEmpty()) {
            return
        }
        // The name callback stores the group name in the view model before the request.
        // createObserver later reads it back when the result arrives.
        SelectUserUtils.createGroup(this, selectedContactsAdapter.data,
            myTenantId, FriendFragmentType.CREATE_GROUP.type, arrayListOf(), mGroupId,
            { groupName, bean ->
                mViewModel.createGroupName.set(groupName)
                requestGroupViewModel.createGroup(1, groupName, bean, myTenantId)
            }, { _, _ ->
            }, false)
    }

    /**
     * Close the fragment and notify the forward flow to close
     */
    private fun finishFragment() {
        // Both events are posted before the host activity finishes. If the fragment is detached
        // and activity is null, nothing is posted and nothing closes.
        activity?.let {
            EventBus.getDefault().post(FinishForwardBus(true))
            EventBus.getDefault().post(ForwardSelectContactsBus(arrayListOf(), false, true))
            it.finish()
        }
    }

    /**
     * Forward
     */
    private fun forward() {
        // Multiple mode forwards to the target strip as it stands, users and groups alike.
        // Otherwise each chip is converted to a user ForwardUserBean, in the same way setSel
        // builds one.
        val list = mutableListOf<ForwardUserBean>()
        if (mIsMultiple) list.addAll(forwardUserAdapter.data) else {
            selectedContactsAdapter.data.forEach {
                list.add(
                    ForwardUserBean(
                        it.avatar,
                        it.getNickName(),
                        it.getUserAlias() ?: "",
                        false,
                        it.imGroupId ?: "",
                        it.imUserId,
                        0,
                        it.getMyTenantId()
                    )
                )
            }
        }
        // No dialog opens without at least one target.
        if (list.isEmpty()) {
            return
        }
        // The first callback runs when the dialog is confirmed. The second saves the target list
        // in forwardUserList, which onResume uses to reopen the dialog.
        showForwardDialog(mIsMultiple, messageBeanList,
            messageBeanList.size, list, isMultiSelect, mMode,
            mMergeMessageTitle, myTenantId, { msg, lMsg, groupName ->
                mLeaveMessage = lMsg
                // Kept because, with several contacts, the group is created first and
                // createObserver forwards these messages only after the result arrives.
                forwardMessages = msg
                // Multiple mode sends one ForwardEvent carrying every target, then closes the
                // whole forward flow.
                if (mIsMultiple) {
                    EventBus.getDefault().post(
                        ForwardEvent(
                            list,
                            startIndex,
                            mLeaveMessage,
                            source,
                            fragmentId,
                            msg
                        )
                    )
                    finishFragment()
                } else {
                    // One contact is forwarded to directly. Two or more go through createGroup,
                    // and the forward happens in createObserver once the group exists.
                    if (list.size == 1) {
                        EventBus.getDefault().post(
                            ForwardEvent(
                                list, startIndex,
                                mLeaveMessage, source, fragmentId, msg
                            )
                        )
                        finishFragment()
                    } else {
                        createGroup()
                    }
                }
            }, {
                mViewModel.forwardUserList.postValue(list)
            })
    }

    /**
     * Packs the selection and the forward context for child pages, using the keys initData reads
     * back. A key renamed on one side only is silently lost, because the reads fall back to
     * defaults.
     */
    private fun getBundle(): Bundle {
        val bundle = Bundle()
        val chatInfos: MutableList<ForwardSelectedContactsBean> = ArrayList()
        // Each chip is reduced to id, tenant and external flag. initData rebuilds the full contact
        // beans from these through appViewModel.
        selectedContactsAdapter.data.forEach {
            chatInfos.add(
                ForwardSelectedContactsBean(
                    it.imUserId,
                    it.tenantId,
                    it.isExternalFriend()
                )
            )
        }
        //Selected contacts
        bundle.putSerializable("SelectedContactsList", ArrayList(chatInfos))
        // Copied into a new ArrayList so the bundle gets a Serializable list.
        bundle.putSerializable("SelectedMemberList", ArrayList(memberBeans))
        bundle.putSerializable("groupId", mGroupId)
        // Only written when non-empty. The reader checks containsKey, so an absent key means no
        // hidden users.
        if (hideImUserIds.isNotEmpty()) bundle.putSerializable("hideUserIds", hideImUserIds)
        //Whether it is multiple selection mode
        bundle.putBoolean("isMultiple", mIsMultiple)
        bundle.putInt("myTenantId", myTenantId)
        bundle.putBoolean("canSelectExternal", canSelectExternal)
        bundle.putIntArray("intersectionTenantIds", intersectionTenantIds.toIntArray())
        bundle.putString("mergeMessageTitle", mMergeMessageTitle)
        bundle.putSerializable("messageList", messageBeanList)
        bundle.putInt("forward_mode", mMode)
        bundle.putInt("startIndex", startIndex)
        bundle.putInt("source", source)
        bundle.putString("fragmentId", fragmentId)
        // Forward targets travel as JSON, which initData parses back with GsonUtil.jsonToList into
        // the target strip.
        bundle.putString("data", GsonUtil.toJsonString(forwardUserAdapter.data))
        return bundle
    }

    @SuppressLint("SetTextI18n")
    private fun initAdapter() {
        // Creates the chip strip and the main list. initData relies on both existing.
        itemDecoration = SelectUserItemDecoration(context)
        selectedContactsAdapter = SelectedContactsAdapter()
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mDatabind.rlList.init(linearLayoutManager, selectedContactsAdapter)
        // A chip is always a selected contact. Forcing isSelected to true sends setSelectUser down
        // its deselect branch, which removes the chip at this position.
        selectedContactsAdapter.setOnItemClickListener { _, _, position ->
            val bean = selectedContactsAdapter.getItem(position) as ContactUserBean
            bean.isSelected = true
            setSelectUser(bean, position)
        }

        //indexbar or letter bar
        val params = mDatabind.rlIndexBar
            .layoutParams as ViewGroup.MarginLayoutParams
        // Clears any layout margins on the index bar container.
        params.setMargins(0, 0, 0, 0)
        mDatabind.rlIndexBar.layoutParams = params
        // The main list and the index bar share one layout manager, so tapping a letter can scroll
        // the list.
        val layoutManager = CustomLinearLayoutManager(context)
        mDatabind.recyclerView.run {
            this.layoutManager = layoutManager
            this.adapter = mAdapter
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        //show the real index and follow the list's layout manager
        mDatabind.contactIndexBar.setNeedRealIndex(true)
        mDatabind.contactIndexBar.setLayoutManager(layoutManager)
        // Keeps the index bar's highlighted letter in step with the first visible contact while
        // scrolling.
        mDatabind.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The decoration is only attached while the header is shown, so the highlight is
                // not updated during search results.
                if (mDatabind.recyclerView.itemDecorationCount > 0) {
                    // Subtracts the header rows. For example, adapter position 5 with one header
                    // gives data index 4, and position 0 gives -1 for the header itself.
                    val pos = (recyclerView.layoutManager as LinearLayoutManager)
                        .findFirstVisibleItemPosition() - mAdapter.headerLayoutCount
                    // A negative index means the header is on top, so nothing is highlighted.
                    if (mAdapter.data.isNotEmpty() && pos > -1) {
                        val itemData = mAdapter.data[pos]
                        // Only contact rows carry an index tag; group rows are skipped.
                        if (itemData is BaseContactBean) {
                            val contactBean = itemData as BaseIndexBean
                            // Rows with an empty tag leave the current letter unchanged.
                            if (contactBean.baseIndexTag.isNotEmpty()) {
                                mDatabind.contactIndexBar
                                    .setSelectText(contactBean.baseIndexTag)
                            }
                        }
                    }
                }
            }
        })

        // Contact rows toggle through setSelectUser with index -1. Group rows are only selectable
        // in multiple mode and only change mAdapter's group picks and the target strip, never
        // selectMap.
        mAdapter.setOnItemClickListener { _, _, id ->
            val bean = mAdapter.data[id]
            if (bean is ContactUserBean) {
                setSelectUser(bean, -1)
            } else if (bean is SGroupInfoBean) {
                if (mIsMultiple) {
                    // Groups become targets with the group flag set to true and an empty imUserId.
                    val forwardUserBean = ForwardUserBean(
                        bean.avatar,
                        bean.groupName,
                        "",
                        true,
                        bean.groupId ?: "",
                        "",
                        1,
                        bean.tenantId
                    )
                    // The adapter's own group pick list decides whether this tap selects or
                    // deselects.
                    if (mAdapter.containsGroupSelectList(bean.groupId, bean.tenantId)) {
                        mAdapter.removeGroupSelectList(bean.groupId, bean.tenantId)
                        forwardUserAdapter.remove(forwardUserBean)
                        // Posts with true on removal; the add path below posts with false.
                        EventBus.getDefault().post(ChangeForwardBus(forwardUserBean, true, ""))
                    } else {
                        // Caps targets at 9: with 9 already picked, a tenth tap only shows the
                        // forward_max_user toast.
                        if (forwardUserAdapter.data.size >= 9) {
                            val string = getString(R.string.forward_max_user)
                            ToastUtil.showToast(string)
                        } else {
                            mAdapter.addGroupSelectList(bean.groupId, bean.tenantId)
                            forwardUserAdapter.addData(forwardUserBean)
                            EventBus.getDefault().post(ChangeForwardBus(forwardUserBean, false, ""))
                        }
                    }
                    // Refreshes the Done(n) count and the visibility of the target strip.
                    setSelectedNumber()
                }
            }
            // Clearing the search box after a click runs the search callback with empty input;
            // leaving the box then brings the header and the full list back, as Clear does.
            if (mDatabind.editText.text.isNotEmpty()) {
                mDatabind.editText.setText("")
                mDatabind.editText.clearFocus()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initEdit() {
        // Emptying the box and dropping focus leads the search callback and the focus listener to
        // restore the header and the full list.
        mDatabind.btnClean.setOnClickListener {
            mDatabind.editText.setText("")
            mDatabind.editText.clearFocus()
        }
        // Search contacts, external friends and groups by name or pinyin
        mDatabind.editText.initSearch(activity, true, 0L) {
            val input = it.trim().lowercase()
            if (input.isNotEmpty()) {
                mDatabind.btnClean.visibility = View.VISIBLE
                val list = mutableListOf<Any>()
                // Colleague contacts are filtered by shouldDisplayUser before any name match.
                appViewModel.contactKeyIMUserIdMap.values
                    .forEach { parentInfo ->
                        if (SelectUserUtils.shouldDisplayUser(
                                parentInfo,
                                myTenantId,
                                hideImUserIds,
                                intersectionTenantIds
                            )
                        ) {
                            if (parentInfo.getNickName().contains(input, ignoreCase = true)
                                || PinyinUtil.match(input, parentInfo.getNickName())
                            ) {
                                // Flags set here are overwritten anyway, because setAnyList
                                // recomputes isSelected from selectMap.
                                selectedContactsAdapter.data.forEach { bean ->
                                    if (parentInfo.imUserId == bean.imUserId) {
                                        parentInfo.isSelected = true
                                    }
                                }
                                list.add(parentInfo)
                            }
                        }
                    }
                // External friends must additionally belong to myTenantId, be flagged external and
                // not have deleted the user.
                appViewModel.externalFriendKeyIMUserIdMap.values
                    .forEach { parentInfo ->
                        if (SelectUserUtils.shouldDisplayUser(
                                parentInfo,
                                myTenantId,
                                hideImUserIds,
                                intersectionTenantIds
                            ) && parentInfo.getMyTenantId() == myTenantId && parentInfo.isExternalFriend() && !parentInfo.isDeleteByFriend
                        ) {
                            // Resets the flag of any friend that passes the filter before the name
                            // check, so an earlier selection is not left on a non-matching friend.
                            parentInfo.isSelected = false
                            if (parentInfo.getNickName().contains(input, ignoreCase = true)
                                || PinyinUtil.match(input, parentInfo.getNickName())
                            ) {
                                selectedContactsAdapter.data.forEach { bean ->
                                    if (parentInfo.imUserId == bean.imUserId) {
                                        parentInfo.isSelected = true
                                    }
                                }
                                list.add(parentInfo)
                            }
                        }
                    }
                // Groups are only searchable in multiple mode, and only those passing the type and
                // status checks.
                if (mIsMultiple) {
                    SGroupManager.getAllGroupInfo().forEach { info ->
                        if ((info.groupType == 1 || info.groupType == 7) && info.groupStatus == 1
                            && (info.memberStatus == 0 || info.memberStatus == 1)
                        ) {
                            if (info.groupName.contains(input, ignoreCase = true)
                                || PinyinUtil.match(input, info.groupName)
                            ) {
                                list.add(info)
                            }
                        }
                    }
                }
                // Search results show without header, index bar or letter decoration.
                removeHeaderView()
                setAnyList(list)
                // Decides the empty view from the results, overriding setAnyList, which decides it
                // from the full list.
                if (list.isEmpty()) {
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                } else {
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            } else {
                // Empty input: a focused box shows a blank list, and an unfocused one brings back
                // the header and the full list.
                mDatabind.btnClean.visibility = View.GONE
                if (mDatabind.editText.hasFocus()) {
                    removeHeaderView()
                    setList(mutableListOf())
                } else {
                    addHeaderView()
                    setList(mBaseContactList)
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            }
        }
        // An empty search box shows nothing while focused and the full list otherwise
        mDatabind.editText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Entering an empty box clears the list straight away, before any text is
                    // typed.
                    if (mDatabind.editText.text.isEmpty()) {
                        removeHeaderView()
                        setList(mutableListOf())
                        mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                    }
                } else {
                    // Leaving an empty box restores the header and the full list. This is the path
                    // that completes Clear and list clicks.
                    if (mDatabind.editText.text.isEmpty()) {
                        addHeaderView()
                        setList(mBaseContactList)
                        mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                    }
                }
            }
    }

    /**
     * Creates the target strip in rvHeader. It must exist before initData, forward or
     * setSelectedNumber read forwardUserAdapter.
     */
    private fun initUserAdapter() {
        forwardUserAdapter = ForwardUserAdapter()
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val recyclerView = mDatabind.rvHeader
        recyclerView.init(linearLayoutManager, forwardUserAdapter)
    }

    /**
     * Remove header view
     */
    private fun removeHeaderView() {
        // Undoes addHeaderView step by step. The guard makes repeated calls do nothing.
        if (mAdapter.hasHeaderLayout()) {
            context?.let {
                (mDatabind.emptyLayout.llEmpty.layoutParams as RelativeLayout.LayoutParams)
                    .setMargins(
                        0, 0, 0,
                        0
                    )
            }
            mDatabind.rlIndexBar.visibility = View.GONE
            val recyclerView = mDatabind.recyclerView
            recyclerView.removeItemDecoration(itemDecoration)
            mAdapter.removeAllHeaderView()
            mAdapter.setIsAddHeader(false)
            mDatabind.contactIndexBar.setSGHeaderViewCount(0)
            // Hides the target strip while searching. setSelectedNumber shows it again when
            // targets exist.
            if (mIsMultiple) mDatabind.rvHeader.visibility = View.GONE
        }
    }

    /**
     * Show the search results of contacts and groups
     *
     * @param list Fuzzy search matches to be displayed
     */
    private fun setAnyList(list: MutableList<Any>) {
        // Bases the empty view on the full list, not on the results. The search callback corrects
        // it right after this call.
        if (mBaseContactList.isEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
        list.forEach {
            if (it is ContactUserBean) {
                // Only contacts get their flag refreshed; group rows keep the selection held by
                // mAdapter.
                it.isSelected = selectMap.containsKey(it.imUserId + "_" + it.tenantId)
            }
        }
        mAdapter.setList(list)
    }

    /**
     * Set up user list
     *
     * @param parentInfo
     * @param tmpList Keys (imUserId_tenantId) of the users already added
     */
    private fun setBaseContactList(
        parentInfo: ContactUserBean,
        tmpList: MutableList<String>
    ) {
        // The dedupe key follows the selectMap format, so the same user under two tenants counts
        // as two entries.
        val imUserId = parentInfo.imUserId + "_" + parentInfo.tenantId
        val show = SelectUserUtils.shouldDisplayUser(
            parentInfo,
            myTenantId,
            hideImUserIds,
            intersectionTenantIds
        )
        // Skips hidden users, users already added through tmpList, and users who deleted the
        // current user.
        if (!show || tmpList.contains(imUserId) || parentInfo.isDeleteByFriend) {
            return
        }
        parentInfo.isSelected = selectMap.containsKey(parentInfo.imUserId + "_" + parentInfo.tenantId)
        mBaseContactList.add(parentInfo)
        tmpList.add(imUserId)
    }

    /**
     * Set List
     *
     * @param list Contacts to display
     */
    private fun setList(list: MutableList<ContactUserBean>) {
        // Same empty-view rule as setAnyList: it depends on the full list, not on the list passed
        // in.
        if (mBaseContactList.isEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
        list.forEach {
            // Recomputes flags from selectMap, so picks made on child pages show as checked here
            // too.
            it.isSelected = selectMap.containsKey(it.imUserId + "_" + it.tenantId)
        }
        mAdapter.setList(list)
    }

    /**
     * Adds one contact to every selection store. Callers only reach it for unselected beans, so
     * the chips and targets are not duplicated.
     */
    private fun setSel(bean: ContactUserBean) {
        bean.isSelected = true
        selectMap[bean.imUserId + "_" + bean.tenantId] = bean
        selectedContactsAdapter.addData(bean)
        // Redraws every row, since the bean may appear in the list under any position.
        mAdapter.notifyDataSetChanged()
        if (mIsMultiple) {
            val forwardUserBean = ForwardUserBean(
                bean.avatar,
                bean.getNickName(),
                bean.getUserAlias() ?: "",
                false,
                bean.imGroupId ?: "",
                bean.imUserId,
                0,
                bean.getMyTenantId()
            )
            forwardUserAdapter.addData(forwardUserBean)
            // Posts with false to announce an added target, the opposite of the removal case.
            EventBus.getDefault().post(ChangeForwardBus(forwardUserBean, false, ""))
        }
    }

    /**
     * Selected people
     *
     * @param contactUserBean The contact to select or deselect
     * @param index Position in the selected contacts list, or -1 when clicked in the contact list
     */
    private fun setSelectUser(contactUserBean: ContactUserBean, index: Int) {
        // Deselect path. It is reached from the list with the bean's own flag, or from a chip
        // after the chip listener forced the flag.
        if (contactUserBean.isSelected) { //Cancel selected
            contactUserBean.isSelected = false
            // A chip click knows its strip position. A list click passes -1 and must find the chip
            // by key.
            if (index >= 0) {
                selectMap.remove(contactUserBean.imUserId + "_" + contactUserBean.tenantId)
                selectedContactsAdapter.removeAt(index)
            } else {
                val keyToRemove = contactUserBean.imUserId + "_" + contactUserBean.tenantId
                val removedBean = selectMap.remove(keyToRemove)
                // Passes the bean stored in selectMap when there is one, otherwise the clicked
                // bean, to locate the chip to remove.
                SelectUserUtils.removeFromSelectedContactsAdapter(selectedContactsAdapter, removedBean ?: contactUserBean)
            }
            mAdapter.notifyDataSetChanged()
            if (mIsMultiple) {
                val forwardUserBean = ForwardUserBean(
                    contactUserBean.avatar,
                    contactUserBean.getNickName(),
                    contactUserBean.getUserAlias() ?: "",
                    false,
                    contactUserBean.imGroupId ?: "",
                    contactUserBean.imUserId,
                    0,
                    contactUserBean.getMyTenantId()
                )
                // Removes from the target strip a new bean built from the same fields that setSel
                // used.
                forwardUserAdapter.remove(forwardUserBean)
                EventBus.getDefault().post(ChangeForwardBus(forwardUserBean, true, ""))
            }
        } else {
            // The 9-target cap only applies in multiple mode, and only when adding.
            if (mIsMultiple && forwardUserAdapter.data.size >= 9) {
                val string = getString(R.string.forward_max_user)
                ToastUtil.showToast(string)
                return
            }
            // Single mode selects at once; multiple mode first needs the contact's chat group id.
            if (!mIsMultiple) {
                setSel(contactUserBean)
            } else {
                // Without an imGroupId, getSingleChat is asked for the one-to-one chat with the
                // current tenant's own imUserId. The contact is selected only when a group comes
                // back; a null result or an error just closes the loading dialog.
                if (TextUtils.isEmpty(contactUserBean.imGroupId)) {
                    showLoading()
                    ContactUtils.getSingleChat(
                        contactUserBean.imUserId,
                        appViewModel.userInfoMap.value?.get(myTenantId)?.imUserId,
                        object : ContactUtils.OnSingleChatListener {
                            override fun onSingleChatListener(groupInfoBean: GroupInfoBean?) {
                                dismissLoading()
                                groupInfoBean?.let {
                                    contactUserBean.imGroupId = it.groupId
                                    setSel(contactUserBean)
                                    setSelectedNumber()
                                }
                            }

                            override fun onError() {
                                dismissLoading()
                            }
                        })
                } else {
                    setSel(contactUserBean)
                }
            }
        }

        // Runs immediately even when selection is still pending. The async callback refreshes the
        // count again once setSel has run.
        setSelectedNumber()
    }

    /**
     * Update the currently selected number
     */
    @SuppressLint("SetTextI18n")
    private fun setSelectedNumber() {
        // Single mode: the OK button shows the count, e.g. "OK(3)", and is disabled with no chips.
        if (!mIsMultiple) {
            if (selectedContactsAdapter.data.isNotEmpty()) {
                mDatabind.selectUser.visibility = View.VISIBLE
                mDatabind.btnOk.text = resources.getString(R.string.ok) + "(" +
                        selectedContactsAdapter.data.size + ")"
                mDatabind.btnOk.isEnabled = true
            } else {
                mDatabind.selectUser.visibility = View.GONE
                mDatabind.btnOk.text = resources.getString(R.string.ok)
                mDatabind.btnOk.isEnabled = false
            }
        } else {
            // Multiple mode: the title's right text shows, e.g., "Done(2)". It and the target
            // strip are hidden when there are no targets.
            mDatabind.titleLayout.rightText.text = getString(R.string.done) +
                    "(" + forwardUserAdapter.data.size + ")"
            if (forwardUserAdapter.data.isNotEmpty()) {
                mDatabind.titleLayout.rightText.visibility = View.VISIBLE
                mDatabind.rvHeader.visibility = View.VISIBLE
            } else {
                mDatabind.titleLayout.rightText.visibility = View.GONE
                mDatabind.rvHeader.visibility = View.GONE
            }
        }
    }

    /**
     * Reapplies the watermark to the main list whenever seleWaterMark fires. Handles the group
     * creation started by createGroup.
     */
    override fun createObserver() {
        super.createObserver()
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance()
                .setView(2, mDatabind.recyclerView)
        }
        requestGroupViewModel.createGroupResult.observe(this) {
            // The success callback and the callback after the two null slots both forward into the
            // new group. They use the name, leave message and forwardMessages stored before the
            // request.
            parseState(it, { data ->
                SelectUserUtils.handleForwardCreateGroupCallBack(
                    this, data, myTenantId,
                    mViewModel.createGroupName.get(), myImUserId,
                    true, startIndex, mLeaveMessage, source, fragmentId, forwardMessages
                )
            }, { error ->
                showToast(error)
            }, null, null, { group ->
                SelectUserUtils.handleForwardCreateGroupCallBack(
                    this, group, myTenantId,
                    mViewModel.createGroupName.get(), myImUserId,
                    true, startIndex, mLeaveMessage, source, fragmentId, forwardMessages
                )
            }, {
                // The last callback shows the you_not_external_permission dialog instead of
                // forwarding.
                val string = getString(R.string.you_not_external_permission)
                showCreateGroupAlertDialog(string) { }
            })
        }
    }

    /**
     * Read the arguments and set up the initial lists
     */
    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The adapters created in initView are filled here, so this must run after initView.
        super.initData()
        arguments?.let { extras ->
            forwardUserAdapter.setList(
                GsonUtil.jsonToList(
                    extras.getString("data"),
                    ForwardUserBean::class.java
                )
            )
            // Only targets whose contact info is found enter selectMap and the chip strip; the
            // rest stay only in the target strip.
            for (bean in forwardUserAdapter.data) {
                appViewModel.getContactUserInfo(bean.imUserId, bean.myTenantId)?.let {
                    it.isSelected = true
                    selectMap[bean.imUserId + "_" + bean.myTenantId] = it
                    selectedContactsAdapter.data.add(it)
                }
            }

            // A missing key gives the text "null", because toString is called on a nullable
            // string.
            fragmentId = extras.getString("fragmentId").toString()
            source = extras.getInt("source")
            if (extras.containsKey("startIndex")) {
                startIndex = extras.getInt("startIndex", 0)
            }
            // Defaults to false when the key is absent.
            isMultiSelect = extras.getBoolean("isMultiSelect")
            mMode = extras.getInt("forward_mode")
            mMergeMessageTitle = extras.getString("mergeMessageTitle").toString()
            messageBeanList =
                extras.getSerializable("messageList") as ArrayList<TUIMessageBean>
            // Own imUserIds are collected for every intersection tenant, and the main adapter is
            // handed the same tenant list.
            if (extras.containsKey("intersectionTenantIds")) {
                intersectionTenantIds.addAll(
                    extras.getIntArray("intersectionTenantIds")?.toMutableList()
                        ?: mutableListOf()
                )
                intersectionTenantIds.forEach {
                    myImUserIds.add(appViewModel.getMyImUserIdByTenantId(it))
                }
                mAdapter.setIntersectionTenantIds(intersectionTenantIds)
            }
            // Read after the target strip was filled above, so those lookups used each target's
            // own myTenantId instead.
            myTenantId = extras.getInt("myTenantId", 0)
            myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
            // Without the key, multiple mode stays on.
            if (extras.containsKey("isMultiple")) {
                mIsMultiple = extras.getBoolean("isMultiple", true)
            }
            // Expects the format written by getBundle. External friends are looked up under
            // myTenantId but keyed in selectMap by their own tenantId.
            val selectedContactsList =
                extras.getSerializable("SelectedContactsList")
                        as? ArrayList<ForwardSelectedContactsBean>
            selectedContactsList?.forEach {
                appViewModel.getContactUserInfo(
                    it.imUserId,
                    if (it.isExternalFriend) myTenantId else it.tenantId
                )?.let { parentInfo ->
                    parentInfo.isSelected = true
                    selectMap[it.imUserId + "_" + it.tenantId] = parentInfo
                    selectedContactsAdapter.data.add(parentInfo)
                }
            }
            // The key is only present when getBundle had hidden users to pass.
            if (extras.containsKey("hideUserIds")) {
                (extras.getSerializable("hideUserIds") as? ArrayList<String>?)?.let {
                    hideImUserIds.addAll(it)
                }
            }
            canSelectExternal = extras.getBoolean("canSelectExternal", true)
            if (extras.containsKey("groupId")) {
                mGroupId = extras.getString("groupId", "")
            }
            (extras.getSerializable("SelectedMemberList") as? ArrayList<CalendarDetail.User>?)?.let {
                memberBeans.addAll(it)
            }
        }
        // The bottom bar with the OK button is only used in single mode.
        if (!mIsMultiple) {
            mDatabind.selectUser.visibility = View.VISIBLE
        } else {
            mDatabind.selectUser.visibility = View.GONE
        }
        // The adapter learns the mode before any rows are set.
        mAdapter.setMultiple(mIsMultiple)
        // Adds the header here, after the arguments are read, because it depends on mIsMultiple
        // and canSelectExternal.
        addHeaderView()
        mBaseContactList.clear()
        // The external-friends page fills its list with the same filter the search uses for
        // external friends.
        if (listsExternalFriends) mBaseContactList.addAll(appViewModel.externalFriendKeyIMUserIdMap.values.filter {
            SelectUserUtils.shouldDisplayUser(it, myTenantId, hideImUserIds, intersectionTenantIds) &&
                    it.getMyTenantId() == myTenantId && it.isExternalFriend() && !it.isDeleteByFriend
        })
        // The index bar builds its letters from the same list the main adapter shows.
        mDatabind.contactIndexBar
            .setSourceDatas(mBaseContactList)
            .invalidate()
        setList(mBaseContactList)
        setSelectedNumber()
        // Hides the empty view regardless of what setList decided.
        mDatabind.emptyLayout.llEmpty.visibility = View.GONE
    }

    /**
     * Sets up views and listeners. btnOk (single mode) and the title's right text (multiple mode)
     * both lead to forward.
     */
    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance()
            .setView(2, mDatabind.recyclerView)
        mDatabind.viewModel = mViewModel
        // Pan mode keeps the search box and strips in place when the keyboard opens.
        activity?.window
            ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Registration is undone in onDestroyView. Registering again without that would make
        // EventBus throw.
        EventBus.getDefault().register(this)
        // Requires ContainerActivity as host; any other activity fails the cast in onKeyDown.
        onKeyDown()
        mDatabind.titleLayout.titleLayout.init(getString(R.string.select_contact),
            "nav_back.png", "", {
                finish()
            }, { })
        mDatabind.titleLayout.line.visibility = View.GONE
        initEdit()
        initAdapter()
        initUserAdapter()
        mDatabind.btnOk.setOnClickListener {
            forward()
        }
        mDatabind.titleLayout.rightText.setOnClickListener {
            forward()
        }
        mDatabind.llSelectMessages.setOnClickListener {
            // Toggles includeMessageSelected. The check icon is tinted with the current theme
            // colour when on.
            mViewModel.includeMessageSelected.set(!mViewModel.includeMessageSelected.get())
            if (mViewModel.includeMessageSelected.get()) {
                mDatabind.imgSelect.setImageName("check_box_sel.png",
                    Color.parseColor("#3D4CA1"),
                    ThemeManager.getInstance().currentTheme.themeColor)
            } else {
                mDatabind.imgSelect.setImageName("check_box_nor.png")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Back closes the page through finish() and reports the key as handled, so the activity's
     * default back action is skipped.
     */
    fun onKeyDown() {
        requireActivity().let { fragment ->
            (fragment as ContainerActivity).setOnKeyDownListener(object : BaseActivity.OnKeyDownListener {
                override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        finish()
                        return true
                    }
                    return false
                }
            })
        }
    }

    /**
     * Receives selection changes from child pages. A finished child closes this page too;
     * otherwise every selection store here is resynced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardSelectContactsBus) {
        if (event.childIsFinish) {
            finish()
        } else {
            // SelectUserUtils applies the event to selectMap and the chip strip; the flags below
            // are then recomputed from that map.
            SelectUserUtils.setForwardSelectMap(
                event,
                selectMap,
                myTenantId,
                selectedContactsAdapter
            )
            // Scrolls the chip strip so the newest chip is in view.
            linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
            // Both the full list and the rows on screen are refreshed, since during search
            // mAdapter shows a different list.
            mBaseContactList.forEach {
                it.isSelected = selectMap.containsKey(it.imUserId + "_" + it.tenantId)
            }
            mAdapter.data.forEach {
                if (it is ContactUserBean) {
                    it.isSelected = selectMap.containsKey(it.imUserId + "_" + it.tenantId)
                }
            }
            mAdapter.notifyDataSetChanged()
            // Mirrors the change into the target strip. Additions here are not checked against the
            // 9-target cap.
            if (mIsMultiple) {
                for (bean in event.selectedUsers) {
                    if (event.isSelect) {
                        // Looks up external friends under myTenantId, the same rule initData uses.
                        val contactUserBean = appViewModel.getContactUserInfo(
                            bean.imUserId, if (bean.isExternalFriend) myTenantId else bean.tenantId
                        )
                        // Users without contact info are not added as targets.
                        contactUserBean?.let {
                            forwardUserAdapter.addData(
                                ForwardUserBean(
                                    contactUserBean.avatar,
                                    contactUserBean.getNickName(),
                                    contactUserBean.getUserAlias() ?: "",
                                    false,
                                    contactUserBean.imGroupId ?: "",
                                    bean.imUserId,
                                    0,
                                    contactUserBean.getMyTenantId()
                                )
                            )
                        }
                    } else {
                        // Removal matches the user id and compares the event's tenant (my own
                        // tenant for external friends) with the entry's myTenantId.
                        forwardUserAdapter.data.removeIf {
                            (it.imUserId == bean.imUserId) && ((if (bean.isExternalFriend) myTenantId else bean.tenantId) == it.myTenantId)
                        }
                        // removeIf changes the list directly, so the adapter is told to redraw in
                        // full.
                        forwardUserAdapter.notifyDataSetChanged()
                    }
                }
            }

            // Refreshes the counts after the stores change.
            setSelectedNumber()
        }
    }

    /**
     * A non-empty forwardUserList reopens the forward dialog on return. Posting an empty list
     * afterwards stops the next resume from reopening it again.
     */
    override fun onResume() {
        super.onResume()
        //Reopen the forward dialog for a pending forward list
        mViewModel.forwardUserList.value?.let {
            if (it.isNotEmpty()) {
                forward()
                mViewModel.forwardUserList.postValue(arrayListOf())
            }
        }
    }

}
