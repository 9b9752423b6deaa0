/*
 * Shows the external contacts of the selected tenant as an expandable list of groups, with a
 * search mode that switches to a flat list of matching contacts. Loading is a chain: lazyLoadData
 * requests the groups, their success caches them in the database and requests the friends, and the
 * friend result runs setGroupData and then setView. setGroupData fills each group from
 * appViewModel.externalFriendKeyIMUserIdMap and adds contacts that belong to no group as extra
 * groups named by enterprise. On resume the same build runs from the database cache, and
 * expandedGroupKeys carries each group's expanded state through every rebuild.
 */
package com.android.steadywork.ui.fragment.friend

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.db.ExternalFriendGroupDbController
import com.android.steadywork.app.db.ExternalFriendSubItemDbController
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initLeft
import com.android.steadywork.app.ext.setTitleMarginHorizontal
import com.android.steadywork.app.ext.showCompanyManagerDialog
import com.android.steadywork.app.ext.showSetGroupIdNameDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.withWordBox
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.app.util.SubItemSortUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.friend.FriendRequestBean
import com.android.steadywork.data.model.bean.friend.GroupItemNode
import com.android.steadywork.data.model.bean.friend.SubItemNode
import com.android.steadywork.data.model.enums.AddFriendType
import com.android.steadywork.data.model.enums.FriendSourceType
import com.android.steadywork.databinding.FragmentExternalFriendsBinding
import com.android.steadywork.ui.adapter.friend.ExternalFriendsAdapter
import com.android.steadywork.ui.dialog.MessageCompanyListBottomDialog
import com.android.steadywork.ui.floatview.FloatUtils
import com.android.steadywork.ui.fragment.contact.AddFriendVerifyFragment
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.viewmodel.request.RequestContactViewModel
import com.android.steadywork.viewmodel.state.ExternalFriendViewModel
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import com.tencent.qcloud.tuicore.util.PinyinUtil
import me.hgj.jetpackmvvm.ext.parseStateHasTime

class ExternalFriendFragment :
    BaseFragment<ExternalFriendViewModel, FragmentExternalFriendsBinding>() {

    private lateinit var friendsAdapter: ExternalFriendsAdapter
    private val requestContactViewModel: RequestContactViewModel by viewModels()

    /**
     * Becomes true when any user-info entry has a non-empty externalCommunicationType or a group
     * request succeeds, and nothing here sets it back to false. It decides whether onResume
     * reloads from the database and whether float-view clicks are handled.
     */
    private var hasExternalPermission: Boolean = false
    /**
     * Groups as they come from the server or database, without the enterprise groups. Every
     * rebuild through setGroupData starts from this list.
     */
    private var mGroupList: MutableList<GroupItemNode> = ArrayList()
    /**
     * The tree handed to the adapter. Callers clear it before setGroupData, which appends the
     * enterprise groups first and the real groups after them.
     */
    internal var allList: MutableList<GroupItemNode> = ArrayList()
    /**
     * Holds the keys from groupExpandKey of the groups that are expanded. Insertion order is kept.
     */
    private val expandedGroupKeys = linkedSetOf<String>()
    /**
     * Keyed by object identity, not equals. For each group node it holds the member list from
     * before any tenant filter, so a later tenant switch filters from the full set. Example: a
     * group holds members of tenants 1 and 2; after selecting tenant 1, switching to tenant 2
     * still finds the tenant-2 members here. It is cleared whenever mGroupList gets new node
     * objects.
     */
    private val groupFullMembers = java.util.IdentityHashMap<GroupItemNode, MutableList<SubItemNode>>()

    override fun initView(savedInstanceState: Bundle?) {
        // The same call runs again whenever eventViewModel.seleWaterMark fires.
        WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.rvFriends)
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        // Permission is known from cached user info before any network answer, so onResume can
        // reload from the database right away.
        val map = appViewModel.userInfoMap.value
        map?.forEach {
            if (it.value.externalCommunicationType.isNotEmpty()) {

                hasExternalPermission = true
            }
        }

        initAdapter()
        setTitle()
        // The top bar, error view and empty view stay hidden until permission or a result decides
        // which one to show.
        mDatabind.topLayout.visibility = View.GONE
        mDatabind.errorLayout.llError.visibility = View.GONE
        mDatabind.emptyLayout.llEmpty.visibility = View.GONE
    }

    override fun initData() {
        super.initData()
        appViewModel.enterpriseList.value?.let { list ->
            val enterpriseList = list.sortedByDescending { enterprise ->
                enterprise.realSort()
            }.toMutableList()
            mViewModel.mEnterpriseList.clear()
            // With two or fewer enterprises the list is left empty. The enterpriseList observer in
            // createObserver refills it from the sort field without this size check.
            if (enterpriseList.size > 2) {
                mViewModel.mEnterpriseList.addAll(enterpriseList)
            }
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Starts the chain: groups first, then friends.
        requestContactViewModel.getExternalFriendsGroup()
    }

    override fun createObserver() {
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.rvFriends)
        }

        // On success the group table is replaced and the friends are requested, because members
        // are joined only when the friend result arrives. On error the retry view appears only if
        // no contacts are cached. On an empty result the empty view is shown and the top bar is
        // hidden.
        requestContactViewModel.externalFriendGroupResult.observe(this) { resultState ->
            parseStateHasTime(resultState, { t, hasTime ->
                setHasExternalPermissionView()
                // The table is emptied before the insert, so groups deleted on the server do not
                // stay in the cache.
                ExternalFriendGroupDbController.get().removeAll()
                ExternalFriendGroupDbController.get().insertOrReplaceInTx(t)
                mGroupList.clear()
                // The new nodes are different objects, so old identity-keyed full-member lists
                // would never match them again.
                groupFullMembers.clear()
                mGroupList.addAll(t)
                //刷新分组下面的成员数据
                requestContactViewModel.getFriends()
            }, {
                showToast(it)
                val allNewList = appViewModel.externalFriendKeyIMUserIdMap.values.toMutableList()
                if (allNewList.isEmpty()) {
                    mDatabind.errorLayout.llError.visibility = View.VISIBLE
                    mDatabind.errorLayout.errorText.setOnClickListener {
                        requestContactViewModel.getExternalFriendsGroup()
                    }
                }
            }, onEmpty = {
                showEmpty()
                mDatabind.topLayout.visibility = View.GONE
            })
        }

        // ContactUtil.saveFriendInfo runs first. setGroupData then reads
        // externalFriendKeyIMUserIdMap and, with insertDb true, rewrites the member table.
        requestContactViewModel.friendResult.observe(this) { resultState ->
            parseStateHasTime(resultState, { t, hasTime ->
                ContactUtil.saveFriendInfo(t)
                allList.clear()
                setGroupData(mGroupList, true)
                //更新UI
                setView(allList)
            }, {
                showToast(it)
                val allNewList = appViewModel.externalFriendKeyIMUserIdMap.values.toMutableList()
                if (allNewList.isEmpty()) {
                    mDatabind.errorLayout.llError.visibility = View.VISIBLE
                    mDatabind.errorLayout.errorText.setOnClickListener {
                        requestContactViewModel.getFriends()
                    }
                }
            })
        }

        // A created group is added collapsed to allList, the database and the adapter, and then
        // its member-management screen opens with the new groupId and name.
        requestContactViewModel.newGroupResult.observe(this) { resultState ->
            parseStateHasTime(resultState, { t, hasTime ->
                t.isExpanded = false
                allList.add(t)
                ExternalFriendGroupDbController.get().insertOrReplace(t)
                friendsAdapter.addData(t)
                val bundle = Bundle()
                bundle.putInt("groupId", t.groupId)
                bundle.putString("groupName", t.name)
                startContainerActivity(
                    GroupMemberManagementFragment::class.java.canonicalName,
                    bundle
                )
            }, {
                showToast(it)
            })
        }

        //外部通讯录选择企业列表
        appViewModel.enterpriseList.observe(this) { list ->
            // 使用 .toMutableList() 来创建一个新的可变列表
            val enterpriseList = list.sortedByDescending { it.sort }.toMutableList()
            // Unlike initData, this keeps every enterprise, sorted by sort, and then rebuilds the
            // enterprise switcher.
            mViewModel.mEnterpriseList.clear()
            mViewModel.mEnterpriseList.addAll(enterpriseList)
            showFloatView()
        }
    }

    override fun onPause() {
        super.onPause()
        // The float view is hidden while paused and shown again by onResume.
        FloatUtils.hide(mViewModel.floatTag)
    }

    override fun onResume() {
        super.onResume()
        showFloatView()

        // Runs on every resume, including a return from group management or settings, so edits
        // saved to the database appear without a network request.
        if (hasExternalPermission) {
            mDatabind.topLayout.visibility = View.VISIBLE
            mDatabind.titleLayout.rightIcon.visibility = View.VISIBLE
            getDbFriends()
        }
    }

    /**
     * Rebuilds the tree from the cache. Each group loads its own members by groupId and gets its
     * saved expanded state back. insertDb is false, so the member table is not rewritten.
     */
    private fun getDbFriends() {
        val list =
            ExternalFriendGroupDbController.get().searchAll()
        val listTemp: MutableList<GroupItemNode> = ArrayList()
        for (itemNode in list) {
            itemNode.members =
                ExternalFriendSubItemDbController.get().searchByGroupId(itemNode.groupId)
            restoreExpanded(itemNode)
            listTemp.add(itemNode)
        }
        allList.clear()
        mGroupList.clear()
        groupFullMembers.clear()
        mGroupList.addAll(listTemp)

        /**
         * 展开上一次选中的企业信息
         */
        setGroupData(listTemp, false)
        //更新UI
        setView(allList)
    }

    @SuppressLint("SetTextI18n")
    private fun initAdapter() {
        friendsAdapter = ExternalFriendsAdapter()
        val manager = CustomLinearLayoutManager(this.requireContext())
        mDatabind.rvFriends.init(manager, friendsAdapter)
        // 禁用Item动画效果
        (mDatabind.rvFriends.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        friendsAdapter.addChildClickViewIds(R.id.icon_list)
        // Only the icon_list view of a group row answers; it opens that group's member management.
        friendsAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.icon_list -> {
                    val todoItem = friendsAdapter.getItem(position)
                    if (todoItem is GroupItemNode) {
                        val bundle = Bundle()
                        bundle.putInt("groupId", todoItem.groupId)
                        bundle.putString("groupName", todoItem.name)
                        startContainerActivity(
                            GroupMemberManagementFragment::class.java.canonicalName,
                            bundle
                        )
                    }
                }
            }
        }

        friendsAdapter.setOnItemClickListener { _, _, position ->
            val todoItem = friendsAdapter.getItem(position)
            if (todoItem is SubItemNode) {
                if (mDatabind.editText.text.isNotEmpty()) {
                    mDatabind.editText.setText("")
                }
                val bundle = Bundle()
                val myUserInfo = appViewModel.getMyUserInfo()
                // A null myUserInfo never matches. When the row is the user's own entry, its
                // tenantId is passed as myTenantId, while the other two branches pass the row's
                // myTenantId.
                if (myUserInfo?.steadyWorkUserId == todoItem.contactUserBean.steadyWorkUserId.toString()) {
                    bundle.putString("imUserId", todoItem.imUserId)
                    bundle.putInt(
                        "myTenantId",
                        todoItem.tenantId
                    )
                    startContainerActivity(
                        OthersHomePageFragment::class.java.canonicalName,
                        bundle
                    )
                } else {
                    // A contact who is not yet a friend opens the verify screen with a request
                    // built from the contact's fields; applyUserId is 0 and the source is marked
                    // as the external contact list.
                    if (!todoItem.contactUserBean.isFriend) {
                        bundle.putInt(
                            "addFriendType",
                            AddFriendType.AddFriend.type
                        )

                        val friendRequestBean = FriendRequestBean().apply {
                            userId = todoItem.contactUserBean.userId
                            tenantId = todoItem.contactUserBean.tenantId
                            avatar = todoItem.contactUserBean.avatar
                            nickName = todoItem.contactUserBean.nickName
                            orgName = todoItem.contactUserBean.enterpriseName
                            gender = todoItem.contactUserBean.gender
                            imUserId = todoItem.contactUserBean.imUserId
                            applyUserId = 0
                        }
                        bundle.putParcelable(
                            "friendRequestBean",
                            friendRequestBean
                        )
                        bundle.putInt(
                            "myTenantId",
                            todoItem.myTenantId
                        )
                        bundle.putInt("sourceType", FriendSourceType.ExternalContact.type)
                        startContainerActivity(
                            AddFriendVerifyFragment::class.java.canonicalName,
                            bundle
                        )
                    } else {
                        // An existing friend opens that person's home page.
                        bundle.putString("imUserId", todoItem.imUserId)
                        bundle.putInt(
                            "myTenantId",
                            todoItem.myTenantId
                        )
                        startContainerActivity(
                            OthersHomePageFragment::class.java.canonicalName,
                            bundle
                        )
                    }
                }
            } else if (todoItem is GroupItemNode) {
                //分组折叠
                friendsAdapter.expandOrCollapse(position)

                // expandOrCollapse has already flipped isExpanded, so the key records the new
                // state, and setGroupData and getDbFriends restore it on the next rebuild.
                val expandKey = groupExpandKey(todoItem)
                if (todoItem.isExpanded) {
                    expandedGroupKeys.add(expandKey)
                } else {
                    expandedGroupKeys.remove(expandKey)
                }
            }
        }
    }

    inner class ProxyClick {
        /**
         * The new group's sort is one above the highest sort in the database; for example, a
         * maximum of 4 gives 5.
         */
        fun addGroupId() {
            //分组名称
            showSetGroupIdNameDialog { name ->
                val groupSort = ExternalFriendGroupDbController.get().maxSort + 1
                //新建分组
                requestContactViewModel.newGroup(name, groupSort)
            }
        }
    }

    private fun onManagerIconClick() {
        mDatabind.editText.setText("")
        val bundle = Bundle()
        // The settings screen gets the tenant that is selected at the moment.
        bundle.putInt("tenantId", mViewModel.tenantId.get())
        startContainerActivity(
            ExternalFriendSettingFragment::class.java.canonicalName,
            bundle
        )
    }

    @SuppressLint("SetTextI18n")
    private fun setTitle() {
        with(mDatabind) {
            // `or` evaluates both checks. The manager icon appears only for a creator or manager
            // role or with external-communication permission in the selected tenant.
            if (appViewModel.hasCreatorOrManagerRole(mViewModel.tenantId.get()) or appViewModel.hasExternalCommunicationPermission(
                    mViewModel.tenantId.get()
                )
            ) {
                titleLayout.titleLayout.init(
                    getString(R.string.external_address_book), "nav_back.png",
                    "external_manager_icon.png",
                    { finish() },
                    { onManagerIconClick() })
            } else {
                titleLayout.titleLayout.initLeft(
                    getString(R.string.external_address_book)
                ) { finish() }
            }
            titleLayout.middleContainer.setTitleMarginHorizontal(50f)
            titleLayout.line.visibility = View.GONE

            ivClear.setOnClickListener {
                editText.setText("")
            }
            ivClear.withWordBox()

            // Empty text restores the group tree and the group buttons. Any other text hides the
            // buttons and shows a flat, filtered list.
            editText.addTextChangedListener(afterTextChanged = {
                if (TextUtils.isEmpty(it?.toString())) {
                    (ivClear.parent as View).visibility = View.GONE
                    setView(allList)
                    btnGroup.visibility = View.VISIBLE
                    addGroupIcon.visibility = View.VISIBLE
                    tvAddGroup.visibility = View.VISIBLE
                } else {
                    (ivClear.parent as View).visibility = View.VISIBLE
                    btnGroup.visibility = View.GONE
                    addGroupIcon.visibility = View.GONE
                    tvAddGroup.visibility = View.GONE

                    val searchResultList = ArrayList<SubItemNode>()
                    val allNewList = appViewModel.externalFriendKeyIMUserIdMap.values.toMutableList()
                    // A contact matches when the query is contained, ignoring case, in nickName or
                    // userAlias, or when PinyinUtil matches either one.
                    allNewList.forEach { bean ->
                        if (bean.nickName.contains(
                                "$it",
                                true
                            ) || PinyinUtil.match("$it", bean.nickName) || bean.userAlias.contains(
                                "$it",
                                true
                            ) || PinyinUtil.match("$it", bean.userAlias)
                        ) {
                            // A tenantId of 0 means no tenant filter; otherwise only contacts seen
                            // from the selected tenant are kept.
                            if (bean.myTenantId == mViewModel.tenantId.get() || mViewModel.tenantId.get() == 0) {
                                val mSubItemNode = SubItemNode()
                                //这个租户id是外部成员的
                                mSubItemNode.tenantId = bean.tenantId
                                mSubItemNode.contactUserBean = bean
                                mSubItemNode.userId = bean.userId
                                mSubItemNode.imUserId = bean.imUserId
                                mSubItemNode.myTenantId = bean.myTenantId
                                searchResultList.add(mSubItemNode)
                            }
                        }
                    }
                    setSearchView(searchResultList)
                }
            })
        }
    }

    /**
     * Does nothing without permission. A chosen enterprise is selected at once, and a null one
     * opens the company manager dialog, whose selection goes through the same path.
     */
    private val floatClickListener = object : FloatUtils.OnItemClickListener {
        override fun onItemClick(enterpriseInfo: EnterpriseInfo?) {
            if (!hasExternalPermission) {
                return
            }
            if (enterpriseInfo != null) {
                setEnterpriseSelect(enterpriseInfo)
            } else {
                showCompanyManagerDialog(
                    mViewModel.mEnterpriseList,
                    mViewModel.tenantId.get(),
                    { MessageCompanyListBottomDialog().show(childFragmentManager, "MessageCompanyListBottomDialog") },
                    { setEnterpriseSelect(it) })
            }
        }
    }

    private fun showFloatView() {
        mDatabind.titleLayout.switchEnterpriseView.initView(
            mViewModel.mEnterpriseList,
            mViewModel.tenantId.get(),
            floatClickListener
        )
    }

    private fun showEmpty() {
        // Clears the adapter and shows the empty view instead of the error view.
        friendsAdapter.setList(ArrayList())
        mDatabind.errorLayout.llError.visibility = View.GONE
        mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        mDatabind.emptyLayout.imgEmpty.setImageName("external_friends_no_data.png")
        mDatabind.emptyLayout.tvEmpty.text = getString(R.string.dont_have_user)
    }

    private fun setEnterpriseSelect(enterpriseInfo: EnterpriseInfo) {
        // A fast repeat click or an active sortMode ignores the selection.
        if (!ClickUtil.isFastClick() && !mViewModel.sortMode.get()) {
            //选择企业数据回调
            mViewModel.tenantId.set(enterpriseInfo.tenantId)
            FloatUtils.setSelectTenantId(mViewModel.floatTag, enterpriseInfo.tenantId)
            FloatUtils.setFloatImage(enterpriseInfo, mViewModel.floatTag)

            // Clearing the keys makes every group start collapsed after a tenant switch.
            expandedGroupKeys.clear()
            //更新UI (前端驱动)
            allList.clear()
            // The title is rebuilt because the manager icon depends on the selected tenant's role.
            setTitle()
            // Filters mGroupList again for the new tenant, using the full member lists in
            // groupFullMembers, without touching the database.
            setGroupData(mGroupList, false)
            //更新UI
            setView(allList)
        }
    }

    /*分组数据*/
    private fun setGroupData(groupList: List<GroupItemNode>, insertDb: Boolean) {
        // A member is kept when the key built from imUserId and myTenantId is in
        // externalFriendKeyIMUserIdMap and the tenant filter passes. For example, imUserId "a"
        // with myTenantId 7 gives "a_7", which is kept when tenant 7 or 0 is selected. Contacts
        // that are kept are removed from the pool, and what is left becomes the enterprise groups.
        val contactList: MutableList<ContactUserBean> = ArrayList()
        val groupItemSet: MutableList<GroupItemNode> = ArrayList()
        val deleteSubItemNodeList: MutableList<SubItemNode> = java.util.ArrayList()
        groupList.forEach { groupItemNode ->
            val removeMemberList: MutableList<SubItemNode> = ArrayList()
            // The first list seen for a node object is kept, so later calls never start from an
            // already-filtered members list.
            val fullMembers = groupFullMembers.getOrPut(groupItemNode) { groupItemNode.members.toMutableList() }
            fullMembers.forEach {
                val externalIMUserId = "${it.imUserId}_${it.myTenantId}"
                if (appViewModel.externalFriendKeyIMUserIdMap.containsKey(externalIMUserId) && (it.myTenantId == mViewModel.tenantId.get() || mViewModel.tenantId.get() == 0)) {
                    // Only kept members are collected, so with insertDb true the member table ends
                    // up holding just the members that passed the tenant filter.
                    if (insertDb) {
                        deleteSubItemNodeList.add(it)
                    }
                    it.contactUserBean =
                        appViewModel.externalFriendKeyIMUserIdMap[externalIMUserId] as ContactUserBean
                    contactList.add(it.contactUserBean)
                } else {
                    removeMemberList.add(it)
                }
            }
            // Only members is replaced; fullMembers keeps every member for later tenant switches.
            groupItemNode.members = fullMembers.filterNot { it in removeMemberList }.toMutableList()
            restoreExpanded(groupItemNode)
            groupItemSet.add(groupItemNode)
        }

        if (insertDb) {
            // The whole member table is emptied before the insert, so members who left a group do
            // not remain in the cache.
            ExternalFriendSubItemDbController.get().deleteAll()
            if (deleteSubItemNodeList.isNotEmpty()) {
                ExternalFriendSubItemDbController.get().insertOrReplaceInTx(deleteSubItemNodeList)
            }
        }
        //加上云上其他成员
        val allNewList = appViewModel.externalFriendKeyIMUserIdMap.values.toMutableList()
        // removeAll compares by equals, so what is left is the contacts that are in no displayed
        // group.
        allNewList.removeAll(contactList)
        addNotGroupId(allNewList)
        // Added after addNotGroupId, so the real groups come after the enterprise groups.
        allList.addAll(groupItemSet)
    }

    /**
     * An empty list shows the empty view. Otherwise each group's members are sorted in place
     * before the adapter gets the list.
     */
    internal fun setView(list: List<GroupItemNode>) {
        if (list.isEmpty()) {
            showEmpty()
            return
        }
        mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        mDatabind.errorLayout.llError.visibility = View.GONE
        //排序
        for (groupItemNot: GroupItemNode in list) {
            SubItemSortUtil.sort(groupItemNot.members)
        }
        friendsAdapter.setList(list)
    }

    internal fun setSearchView(list: List<SubItemNode>) {
        if (list.isEmpty()) {
            showEmpty()
            return
        }
        mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        mDatabind.errorLayout.llError.visibility = View.GONE
        //排序
        val sorted = list.toMutableList()
        SubItemSortUtil.sort(sorted)
        friendsAdapter.setList(sorted)
    }

    /**
     * Applies the tenant filter, then groups contacts by trimmed enterpriseName, with a blank name
     * grouped under the not-grouped label. Groups are ordered named first, then by smallest
     * tenantId, then by full pinyin, then by raw name. Example: "B" with tenant 3, "A" with tenant
     * 5, and a blank name give B, A, then the label.
     */
    private fun addNotGroupId(otherAllList: List<ContactUserBean>) {
        val unNamedLabel = getString(R.string.not_group_id)
        val filtered = otherAllList.filter { item ->
            item.myTenantId == mViewModel.tenantId.get() || mViewModel.tenantId.get() == 0
        }

        if (filtered.isEmpty()) {
            return
        }

        val groupedByName = filtered.groupBy { item ->
            item.enterpriseName.trim().ifEmpty { unNamedLabel }
        }
        val sortedByName = groupedByName.entries.sortedWith(
            compareBy<Map.Entry<String, List<ContactUserBean>>> { entry ->
                entry.key == unNamedLabel
            }.thenBy { entry ->
                entry.value.minOfOrNull { user -> user.tenantId } ?: Int.MAX_VALUE
            }.thenBy { entry ->
                PinyinUtil.getFullPinyin(entry.key).ifEmpty { entry.key }
            }.thenBy { entry ->
                entry.key
            }
        )

        sortedByName.forEach { entry ->
            val searchGroupItemNotGroupId = GroupItemNode().apply {
                name = entry.key
                // A groupId of -1 marks a group that exists only on screen; groupExpandKey
                // identifies such groups by name.
                groupId = -1
                sort = -1
                members = entry.value.map { contactUserBean ->
                    SubItemNode().apply {
                        groupId = -1
                        userId = contactUserBean.userId
                        tenantId = contactUserBean.tenantId
                        myTenantId = contactUserBean.myTenantId
                        this.contactUserBean = contactUserBean
                        imUserId = contactUserBean.imUserId
                    }
                }.toMutableList()
            }
            restoreExpanded(searchGroupItemNotGroupId)
            allList.add(searchGroupItemNotGroupId)
        }
    }

    /**
     * Example: groupId 12 gives "group_12", and an enterprise group named "Acme" gives
     * "auto_Acme".
     */
    private fun groupExpandKey(groupItemNode: GroupItemNode): String {
        return if (groupItemNode.groupId == -1) {
            "auto_${groupItemNode.name}"
        } else {
            "group_${groupItemNode.groupId}"
        }
    }

    private fun restoreExpanded(groupItemNode: GroupItemNode) {
        // Groups whose key is absent come back collapsed.
        groupItemNode.isExpanded = expandedGroupKeys.contains(groupExpandKey(groupItemNode))
    }

    /**
     * Called on every successful group result, so the top bar and right icon appear even when the
     * cached user info gave no permission.
     */
    private fun setHasExternalPermissionView() {
        hasExternalPermission = true
        mDatabind.topLayout.visibility = View.VISIBLE
        mDatabind.titleLayout.rightIcon.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the keys means a recreated view starts with every group collapsed, and the
        // float view is removed rather than only hidden.
        expandedGroupKeys.clear()
        FloatUtils.dismiss(mViewModel.floatTag)
    }
}
