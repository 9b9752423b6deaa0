/*
 * Lets the user pick members of one group, either several at once or a single one, and keeps a
 * horizontal strip of chosen contacts in step with a searchable member list. initData reads the
 * fragment arguments (preselected, must-select, prohibited and hidden users, tenant ids and mode
 * flags), fills the list from the cached group members, then requests fresh members;
 * createObserver sorts that result and screens it again. Selection state lives in each bean's
 * isSelected, in selectMap keyed "imUserId_tenantId" and in the strip adapter's data, with
 * mAdapter's own id map mirrored through put/removeSteadyWorkIdMap; setSelectUser and selectAll
 * update all of these together. Every change is posted on EventBus as a SelectContactsBus. A
 * single-mode pick sets eventViewModel.selectUserList and finishes, while the OK button hands the
 * strip's data to SelectUserUtils.selectParticipants.
 */
package com.android.steadywork.ui.fragment.group

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initRightText
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.ext.isEmail
import com.android.steadywork.app.ext.showSingleButtonDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.bus.SelectContactsBus
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.CancelSelectUserBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentSelectUserBinding
import com.android.steadywork.ui.adapter.calendar.SelectContactsAdapter
import com.android.steadywork.ui.adapter.calendar.SelectedContactsAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.SelectGroupUserListViewModel
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import kotlin.comparisons.compareBy
import me.hgj.jetpackmvvm.ext.parseState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class SelectGroupUserListFragment :
    BaseFragment<SelectGroupUserListViewModel, FragmentSelectUserBinding>() {
    /**
     * Adapter for the member list, either full or filtered by search. initData passes it its own
     * copies of the type, tenant ids, prohibited users and must-select keys, and the selection
     * code here asks it whether a member is locked.
     */
    private val mAdapter: SelectContactsAdapter by lazy { SelectContactsAdapter() }
    /**
     * Screened member list that search filters against. screenData rebuilds it, so each bean's
     * isSelected is worked out again from selectMap on every rebuild.
     */
    private val mContactUserBeans: ArrayList<ContactUserBean> = ArrayList()
    private lateinit var selectedContactsAdapter: SelectedContactsAdapter
    private var isSelectAll: Boolean = false
    /**
     * Layout manager for the horizontal selected strip. initAdapter sets its orientation, and
     * selection changes scroll it to the last index so the newest pick is shown.
     */
    private val linearLayoutManager = LinearLayoutManager(activity)
    private var isCreateCalendarMember = false //是否在创建日程选择成员使用
    private var isBusyStateSelect = false
    private var isNeedAddEmail = false//是否允许输入邮箱
    private var isCanCancelMyself = true
    /**
     * Taken from the "groupId" argument. It keys both the GroupMemberManager cache lookup and the
     * network request.
     */
    private var mGroupId: String = ""
    /**
     * Ids handed to SelectUserUtils.shouldDisplayUser, so screenData leaves these users out of the
     * list.
     */
    private var hideImUserIds = ArrayList<String>()
    private var source: Int = 0
    private var memberBeans = ArrayList<CalendarDetail.User>()
    /**
     * Filled from "MustSelectedContactsList". Only its size is used here, when passed to
     * selectParticipants.
     */
    private var mustSelectedContacts = ArrayList<String>() //以空间id和ImUserId组成的key：ImUserId_tenantId
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    /**
     * When false, tapping a member returns that one user at once and closes the screen. There is
     * no strip and no select-all in that mode.
     */
    private var mIsMultiple = true
    /**
     * Holds only id-based selections under "imUserId_tenantId". Email-only beans never enter it
     * and are matched in the strip by scheduleEmail instead.
     */
    private val selectMap: HashMap<String, ContactUserBean> = hashMapOf()
    /**
     * The current user's IM id for myTenantId. It is set in initData and used for the "cannot
     * cancel myself" checks.
     */
    private var myImUserId = ""
    /**
     * One of the current user's IM ids for each entry of intersectionTenantIds. It is used to
     * recognise the user's own identities in cross-enterprise mode.
     */
    private val myImUserIds = ArrayList<String>()
    /**
     * When canCrossEnterprise is true, screenData drops members whose tenant is not in this list.
     */
    private val intersectionTenantIds = ArrayList<Int>()
    /**
     * Keys of the form "imUserId_tenantId". Members with these keys are refused by both a single
     * tap and select-all.
     */
    private var mProhibitedUsers: ArrayList<String> = arrayListOf()
    private var mType: Int = -1
    private var myTenantId = 0

    /**
     * Counts a bean as covered when it is selected, or when it cannot be picked anyway. In
     * cross-enterprise mode that is another identity of the same person already chosen, or one of
     * the user's own ids that may not be cancelled. Otherwise it is only the user's own id when it
     * may not be cancelled. Example: 5 beans, 3 selected and the user's own unselected locked
     * entry gives 4, not 5, so isSelectAll stays false.
     */
    private fun checkSelectAll() {
        val list = mContactUserBeans
        var i = 0
        for (bean in list) {
            if (bean.isSelected) {
                i++
            }
            if (!bean.isSelected) { //未选中
                val isSelect = if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                    mAdapter.isAnotherIdentitySelected(bean) ||  (myImUserIds.contains(bean.imUserId) && !isCanCancelMyself)
                } else {
                    myImUserId== bean.imUserId && !isCanCancelMyself
                }
                if (isSelect)
                    i++
            }
        }
        // An empty list gives 0 == 0, so isSelectAll becomes true; setRightText then hides the
        // right-hand text anyway.
        isSelectAll = i == mContactUserBeans.size
        setRightText()
    }


    /**
     * Wires the horizontal strip of chosen contacts and the vertical member list. Both route their
     * clicks through setSelectUser.
     */
    @SuppressLint("SetTextI18n")
    private fun initAdapter() { //选中的布局
        selectedContactsAdapter = SelectedContactsAdapter()
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mDatabind.rlList.init(linearLayoutManager, selectedContactsAdapter)
        selectedContactsAdapter.setOnItemClickListener { adapter, view, position ->
            //取消选中
            val item = selectedContactsAdapter.getItem(position) as ContactUserBean
            // Forcing isSelected to true sends setSelectUser into its deselect branch. The
            // non-negative position lets that branch remove the strip item at this index directly.
            item.isSelected = true
            setSelectUser(item, position)
        }
        // The alphabet index bar is not used on this screen.
        mDatabind.rlIndexBar.visibility = View.GONE

        // This local manager shadows the field, so the field stays bound to the strip and can
        // still be scrolled from the selection code.
        val linearLayoutManager = CustomLinearLayoutManager(context)
        mDatabind.recyclerView.layoutManager = linearLayoutManager
        mDatabind.recyclerView.adapter = mAdapter
        val animator = mDatabind.recyclerView.itemAnimator
        (animator as SimpleItemAnimator).supportsChangeAnimations = false
        mAdapter.setOnItemClickListener { adapter, view, position -> //点选
            val bean: BaseContactBean = mAdapter.data[position]
            if (bean is ContactUserBean) {
                if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)){
                    // A tap on a person whose other tenant identity is already chosen is ignored.
                    if (mAdapter.isAnotherIdentitySelected(bean)){
                        return@setOnItemClickListener
                    }
                }
                setSelectUser(bean, -1)
                val text = mDatabind.editText.text
                // Clears the search box after each pick so the next search starts empty.
                if (text.isNotEmpty()) {
                    mDatabind.editText.setText("")
                }
            }
        }
    }

    //编辑
    @SuppressLint("SetTextI18n")
    private fun initEdit() {
        // The clean button also drops focus, so the focus listener below restores the full list.
        mDatabind.btnClean.setOnClickListener {
            mDatabind.editText.setText("")
            mDatabind.editText.clearFocus()
        }
        mDatabind.editText.initSearch(activity, true, 0L) {
            // Both the query and each nickName are lower-cased with Locale.ROOT, so matching
            // ignores case in the same way on every device locale.
            val content = it.trim().toString().lowercase(Locale.ROOT)
            if (content.isNotEmpty()) {
                val mFilteredContactUserBeans = ArrayList<ContactUserBean>()
                // When email entry is allowed and the query is an email, the only result is a new
                // bean built from the text. This lets an address outside the group be picked.
                if (content.isEmail && isNeedAddEmail) {
                    val newUserBean = ContactUserBean(content)
                    mFilteredContactUserBeans.add(newUserBean)
                } else {
                    for (bean in mContactUserBeans) {
                        val nickName = bean.nickName.lowercase(Locale.ROOT)
                        if (nickName.contains(content)) {
                            // Matches already present in the strip are marked selected again
                            // before they are shown.
                            val list = selectedContactsAdapter.data
                            for (item in list) {
                                if (bean.imUserId == item.imUserId) {
                                    bean.isSelected = true
                                }
                            }
                            mFilteredContactUserBeans.add(bean)
                        }
                    }
                }
                setList(mFilteredContactUserBeans)
                // setList sets the empty view from mContactUserBeans, so it is set again here from
                // the filtered result.
                if (mFilteredContactUserBeans.isEmpty()) {
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                } else {
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            } else {
                // With an empty query, a focused box shows nothing until the user types, and an
                // unfocused box shows every member.
                if (mDatabind.editText.hasFocus()) {
                    setList(arrayListOf())
                } else {
                    setList(mContactUserBeans)
                }
            }

        }
        // Mirrors the empty-query rule of the search callback whenever focus changes.
        mDatabind.editText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (mDatabind.editText.text.isEmpty()) {
                    setList(arrayListOf())
                }
            } else {
                if (mDatabind.editText.text.isEmpty()) {
                    setList(mContactUserBeans)
                }
            }
        }
    }

    /**
     * Builds mContactUserBeans from raw group members. In cross-enterprise mode it skips members
     * outside intersectionTenantIds, and it skips members without contact info in appViewModel. It
     * keeps only those that shouldDisplayUser accepts and that are not external friends. It then
     * refreshes the list, the OK count and the select-all text.
     */
    private fun screenData(list: List<SGroupUserInfoBean>) {
        mContactUserBeans.clear()
        for (bean in list) {
            if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds) && !intersectionTenantIds.contains(bean.tenantId)) {
                continue
            }
            // A member with no known contact info is dropped silently.
            val contactUserInfo = appViewModel.getContactUserInfo(bean.imUserId, bean.tenantId) ?: continue
            if (SelectUserUtils.shouldDisplayUser(contactUserInfo, myTenantId, hideImUserIds, intersectionTenantIds) && !contactUserInfo.isExternalFriend) {
                val memberKey = contactUserInfo.imUserId + "_" + contactUserInfo.tenantId
                // Selection comes from the selectMap key, so a network refresh keeps earlier picks
                // marked.
                contactUserInfo.isSelected = selectMap.containsKey(memberKey)
                mContactUserBeans.add(contactUserInfo)
            }
        }
        setList(mContactUserBeans)
        setSelectedNumber()
        checkSelectAll()
    }

    /**
     * Toggles based on the current isSelectAll. When everything is covered, it deselects each
     * member the lock rules allow; otherwise it selects each allowed member whose key is not
     * prohibited. Every changed member is collected into one list and posted in a single
     * SelectContactsBus.
     */
    private fun selectAll() {
        val myUserInfo = appViewModel.getMyUserInfo(myTenantId)
        // This local id comes from getMyUserInfo and shadows the field of the same name inside
        // this method.
        val myImUserId = myUserInfo?.imUserId ?: ""
        val bean = ArrayList<SelectedContactsBean>()
        for (member in mContactUserBeans) {
            if (isSelectAll) {
                // A true condition keeps the member selected. In single-tenant mode that is a
                // must-select contact or the user's own locked id. In cross mode it depends on the
                // adapter's noSelectedOrMyself check plus the own-id rule.
                var condition =
                    if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                        !mAdapter.noSelectedOrMyself(member) && (!myImUserIds.contains(member.imUserId) || isCanCancelMyself)
                    } else {
                        mAdapter.isMustSelectedContact(member.imUserId, member.tenantId) || (myImUserId == member.imUserId && !isCanCancelMyself)
                    }
                if (!condition) {
                    val selectedContactsBean =
                        SelectedContactsBean(
                            member.imUserId,
                            member.tenantId,
                            member.scheduleEmail,
                            member.isExternalFriend
                        )
                    bean.add(selectedContactsBean)
                    //取消选择
                    member.isSelected = false
                    mAdapter.removeSteadyWorkIdMap(member)
                    selectMap.remove(member.imUserId + "_" + member.tenantId)
                    selectedContactsAdapter.remove(member)
                }
            } else {
                val condition = if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                    mAdapter.noSelectedOrMyself(member) || (myImUserIds.contains(member.imUserId) && !isCanCancelMyself)
                } else {
                    // In single-tenant mode every member qualifies, and only the prohibited check
                    // below can exclude one.
                    true
                }
                if (condition && !mProhibitedUsers.contains(member.imUserId + "_" + member.tenantId)) {
                    val selectedContactsBean =
                        SelectedContactsBean(
                            member.imUserId,
                            member.tenantId,
                            member.scheduleEmail,
                            member.isExternalFriend
                        )
                    bean.add(selectedContactsBean)
                    //选择
                    member.isSelected = true
                    mAdapter.putSteadyWorkIdMap(member)
                    val memberKey = member.imUserId + "_" + member.tenantId
                    // Already-selected members are not added to the strip a second time.
                    if (!selectMap.containsKey(memberKey)) {
                        selectedContactsAdapter.addData(member)
                        selectMap[memberKey] = member
                    }

                }
            }
        }
        // One full refresh after the loop, instead of one per member.
        mAdapter.notifyDataSetChanged()
        //修改右上方的全选/取消全选
        isSelectAll = !isSelectAll
        setRightText()
        setSelectedNumber()
        linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
        val selectContactsBus = SelectContactsBus(bean, isSelectAll, false)
        EventBus.getDefault().post(selectContactsBus)
    }

    /**
     * The empty view follows the whole member list, not the list being shown.
     */
    private fun setList(list: List<ContactUserBean>) {
        if (mContactUserBeans.isEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
        mAdapter.setList(list)
    }


    /**
     * Only multi-select mode shows this text. It reads unselect_all when everything is covered and
     * is hidden when there are no members.
     */
    private fun setRightText() {
        if (mIsMultiple) {
            if (isSelectAll) {
                mDatabind.titleLayout.rightText.text = getString(R.string.unselect_all)
            } else {
                mDatabind.titleLayout.rightText.text = getString(R.string.select_all)
            }
            mDatabind.titleLayout.rightText.visibility =
                if (mContactUserBeans.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Toggles one bean. In single mode it either warns on a repeat pick or returns the bean and
     * finishes. In multi mode it first applies the guards for own locked id, must-select contact,
     * other identity chosen and prohibited key. It then adds or removes the bean, refreshes the
     * counters and posts a one-item bus with the new isSelected.
     */
    private fun setSelectUser(bean: ContactUserBean, position: Int) {
        // 不可取消自己时，点击自己不做处理
        val myUserInfo = appViewModel.getMyUserInfo(myTenantId)
        // This guard compares userId, while the later own-id guards compare imUserId.
        if (myUserInfo != null && bean.userId == myUserInfo.userId && !isCanCancelMyself) return
        //单选直接放回数据，不判断其它
        if (!mIsMultiple) {
            if (selectedContactsAdapter.data.isNotEmpty()) {
                val imUserId = bean.imUserId
                // Picking the person already held in the strip shows a tip instead of returning
                // again.
                if (imUserId == selectedContactsAdapter.data[0].imUserId) {
                    val string = getString(R.string.single_select_tip)
                    mActivity.showSingleButtonDialog(string) {}
                    return
                }
            }
            val list = ArrayList<ContactUserBean>()
            list.add(bean)
            // The pick goes back through eventViewModel, and the same empty bus with its third
            // flag true is posted that the close button posts.
            eventViewModel.selectUserList.value = SelectedUserBean(list, source)
            val selectContacts: ArrayList<SelectedContactsBean> = ArrayList()
            val selectContactsBus = SelectContactsBus(selectContacts, false, true)
            EventBus.getDefault().post(selectContactsBus)
            finish()
            return
        }
        //选
        if (bean.isSelected && (bean.imUserId == myImUserId || myImUserIds.contains(bean.imUserId)) && !isCanCancelMyself) {
            return
        }
        if (mAdapter.isMustSelectedContact(bean.imUserId, bean.tenantId)) {
            return
        }
        if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds) && mAdapter.isAnotherIdentitySelected(bean)){
            return
        }
        if (mProhibitedUsers.contains(bean.imUserId + "_" + bean.tenantId)) {
            return
        }

        if (!bean.isSelected) {
            bean.isSelected = true
            // Email beans are matched in the strip by address. A second pick of an address already
            // there finds it and turns the tap into a removal.
            if (bean.scheduleEmail.isNotEmpty()) { //邮箱
                var indexOf: Int = -1
                for (i in 0 until selectedContactsAdapter.data.size) {
                    val selected: ContactUserBean = selectedContactsAdapter.data[i]
                    if (selected.scheduleEmail == bean.scheduleEmail) {
                        indexOf = i
                        break
                    }
                }
                if (indexOf >= 0) {
                    bean.isSelected = false
                    selectedContactsAdapter.removeAt(indexOf)
                } else {
                    selectedContactsAdapter.addData(bean)
                }
            } else {
                val memberKey = bean.imUserId + "_" + bean.tenantId
                selectMap[memberKey] = bean
                selectedContactsAdapter.addData(bean)
            }
            // Only id-based contacts are recorded in the adapter's map.
            if (bean.scheduleEmail.isEmpty()) {
                mAdapter.putSteadyWorkIdMap(bean)
                mAdapter.notifyDataSetChanged()
            }
        } else {
            if ((bean.imUserId == myImUserId || myImUserIds.contains(bean.imUserId)) && !isCanCancelMyself) {
                return
            }
            bean.isSelected = false
            // A non-negative position only comes from a strip click; member-list taps pass -1.
            if (position >= 0) {  //已选列表中点击移除
                if (bean.scheduleEmail.isEmpty()) {
                    selectMap.remove(bean.imUserId + "_" + bean.tenantId)
                }
                selectedContactsAdapter.removeAt(position)
            } else if (bean.scheduleEmail.isNotEmpty()) {   //邮箱
                var selectedEmailBean: ContactUserBean? = null
                for (selected in selectedContactsAdapter.data) {
                    if (selected.scheduleEmail == bean.scheduleEmail) {
                        selectedEmailBean = selected
                        break
                    }
                }
                if (selectedEmailBean != null) {
                    selectedContactsAdapter.remove(selectedEmailBean)
                }
            } else {
                val memberKey = bean.imUserId + "_" + bean.tenantId
                val selectedUserBean =
                    selectMap.remove(memberKey)
                // The bean stored in selectMap may be a different object from the tapped one, for
                // example one preselected in initData. The stored one is removed when present,
                // otherwise the tapped bean.
                SelectUserUtils.removeFromSelectedContactsAdapter(selectedContactsAdapter, selectedUserBean ?: bean)
            }
            if (bean.scheduleEmail.isEmpty()) {
                mAdapter.removeSteadyWorkIdMap(bean)
                mAdapter.notifyDataSetChanged()
            }
        }
        checkSelectAll()
        setSelectedNumber()
        // Keeps the newest pick visible in the strip.
        linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
        val beans = ArrayList<SelectedContactsBean>()
        val selectedContactsBean =
            SelectedContactsBean(
                bean.imUserId,
                bean.tenantId,
                bean.scheduleEmail,
                bean.isExternalFriend
            )
        beans.add(selectedContactsBean)
        // The bus carries the bean's state after the toggle, so listeners can tell an add from a
        // removal.
        val selectContactsBus = SelectContactsBus(beans, bean.isSelected, false)
        EventBus.getDefault().post(selectContactsBus)
    }

    //设置已选多少人
    @SuppressLint("SetTextI18n")
    private fun setSelectedNumber() {
        // The OK label shows the count of chosen contacts, email entries included.
        if (selectedContactsAdapter.data.isNotEmpty()) {
            mDatabind.btnOk.text =
                resources.getString(R.string.ok) + "(" + selectedContactsAdapter.data.size + ")"
        } else {
            mDatabind.btnOk.text = resources.getString(R.string.ok)
        }

    }

    @SuppressLint("SetTextI18n")
    private fun setTitle() {
        // This is only the starting text, which setRightText replaces once members are known.
        val titleName = getString(R.string.select_all)
        mDatabind.titleLayout.titleLayout.initRightText(
            "",
            "nav_back.png",
            titleName,
            { finish() }, { selectAll() })
        mDatabind.titleLayout.leftClose.visibility = View.VISIBLE
        // The close button posts a cancel through eventViewModel and EventBus before finishing,
        // while the back arrow just finishes.
        mDatabind.titleLayout.leftClose.setOnClickListener { //点X点到后退，通知eventBus取消
            eventViewModel.cancelSelectUser.postValue(CancelSelectUserBean(true, source))
            val selectContactsBus = SelectContactsBus(ArrayList(), false, true)
            EventBus.getDefault().post(selectContactsBus)
            finish()
        }
    }

    /**
     * Redraws the watermark when eventViewModel signals it. On each group-user result it stores
     * the members in GroupMemberManager, sorts them and screens them; on failure it shows a toast.
     */
    override fun createObserver() {
        super.createObserver()
        eventViewModel.let { it ->
            it.seleWaterMark.observe(this) {
                WaterMarkManager.getInstance().setViewToBackground(
                    2,
                    mDatabind.waterView
                )
            }
        }
        //获取群成员列表
        requestGroupViewModel.getGroupUserResult.observe(this) {
            parseState(it, {
                //存放所有群组成员
                GroupMemberManager.insertWithDiff(mGroupId, it, myTenantId)
                // The sort is done in place, so the returned list is not needed here.
                sortGroupUser(it)
                screenData(it)
            }, {
                showToast(it)
            })
        }
    }

    /**
     * Sorts in place: memberType 1 first, then 2, then the rest, each group by pinyin of nickName
     * and then by creationDate. compareBy on a Boolean puts false first, so types [3, 1, 2] end up
     * as [1, 2, 3].
     */
    private fun sortGroupUser(list: MutableList<SGroupUserInfoBean>): List<SGroupUserInfoBean> {
        // 自定义排序规则
        list.sortWith(compareBy<SGroupUserInfoBean> { it.memberType != 1 }
            .thenBy { it.memberType != 2 }
            .thenBy { StrUtil.toPinyin(it.nickName) }
            .thenBy { it.creationDate }
        )
        return list
    }

    /**
     * Reads the arguments, then shows cached members, then requests fresh ones. Order matters:
     * intersectionTenantIds must be read before myImUserIds is filled and before preselected users
     * are resolved, and myTenantId must be set before the preselected list is read.
     */
    override fun initData() {
        super.initData()
        arguments?.let {
            if (it.containsKey("isNeedAddEmail"))
                isNeedAddEmail = it.getBoolean("isNeedAddEmail")
            if (it.containsKey("type")) {
                mType = it.getInt("type")
                mAdapter.setType(mType)
            }
            if (it.containsKey("prohibitedUsers")) {
                val userArray = it.getStringArray("prohibitedUsers")
                if (userArray != null) {
                    mProhibitedUsers.addAll(userArray)
                    mAdapter.setProhibitedUsers(mProhibitedUsers)
                }
            }
            if (it.containsKey("source")) {
                source = it.getInt("source")
            }
            if (it.containsKey("intersectionTenantIds")) {
                val tenantIds = it.getIntArray("intersectionTenantIds")
                if (tenantIds != null){
                    intersectionTenantIds.addAll(tenantIds.toMutableList())
                }
                for (ids in intersectionTenantIds) {
                    // Adds one of the current user's ids per intersection tenant.
                    myImUserIds.add(appViewModel.getMyImUserIdByTenantId(ids))
                }
                mAdapter.setIntersectionTenantIds(intersectionTenantIds)
            }
            /*如果是多空间要使用该空间的用户；单空间自然是让自己空间*/
            myTenantId = it.getInt("myTenantId", 0)
            mAdapter.setMyTenantId(myTenantId)
            myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
            //是否可多选，默认可多选
            if (it.containsKey("isMultiple")) {
                mIsMultiple = it.getBoolean("isMultiple", true)
            }
            //传过来的选中列表
            (it.getSerializable("SelectedContactsList") as? ArrayList<SelectedContactsBean>)?.let { selectedContactsBeans ->
                for (item in selectedContactsBeans) {
                    if (item.imUserId.isNotEmpty()) {
                        // Outside cross-enterprise mode, a preselected user is looked up in the
                        // user's own tenant, though the selectMap key still uses item.tenantId.
                        var tenantId = myTenantId
                        if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                            tenantId = item.tenantId
                        }
                        val contactUserInfo = appViewModel.getContactUserInfo(item.imUserId, tenantId)
                        if (contactUserInfo != null) {
                            contactUserInfo.isSelected = true
                            val memberKey = item.imUserId + "_" + item.tenantId
                            selectMap[memberKey] = contactUserInfo
                            // Appends straight to the strip's data list, so the strip is not
                            // notified per item.
                            selectedContactsAdapter.data.add(contactUserInfo)
                            mAdapter.putSteadyWorkIdMap(contactUserInfo)
                        }
                    } else if (item.email.isNotEmpty()) {
                        val contactUserBean = ContactUserBean(item.email)
                        selectedContactsAdapter.addData(contactUserBean)
                    }
                }
            }
            //是否可取消我自己
            if (it.containsKey("isCanCancelMyself"))
                isCanCancelMyself = it.getBoolean("isCanCancelMyself", true)
            if (it.containsKey("groupId"))
                mGroupId = it.getString("groupId") ?: ""
            if (it.containsKey("groupName")) {
                mDatabind.titleLayout.title.text = it.getString("groupName") ?: ""
            }
            if (it.containsKey("hideUserIds")) { //选择时过滤掉的
                it.getSerializable("hideUserIds")?.let { hideUserIds ->
                    (hideUserIds as? ArrayList<String>)?.let { hides ->
                        hideImUserIds.addAll(hides)
                    }
                }
            }
            if (it.containsKey("isCreateCalendarMember")) {
                isCreateCalendarMember = it.getBoolean(
                    "isCreateCalendarMember",
                    false
                )
            }
            (it.getSerializable("SelectedMemberList") as? ArrayList<CalendarDetail.User>)?.let { selectedMemberList ->
                memberBeans.addAll(selectedMemberList)
            }
            if (it.containsKey("isBusyStateSelect"))
                isBusyStateSelect = it.getBoolean("isBusyStateSelect", false)
            if (it.containsKey("MustSelectedContactsList")) {
                it.getStringArray("MustSelectedContactsList")?.let { selectedArray ->
                    mustSelectedContacts.addAll(selectedArray)
                    mAdapter.putMustSelectedContacts(selectedArray.toMutableList())
                    // For these types, each must-select key is split at "_" and registered in the
                    // adapter's map. The lookup falls back to the user's own tenant when no
                    // contact exists in the key's tenant. Example: "u1_7" gives imUserId "u1" and
                    // tenantId 7.
                    if (mType == FriendFragmentType.JOIN_VIDEO_CHAT.type || mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type){
                        for (item in selectedArray) {
                            val split = item.split("_")
                            val imUserId = split[0]
                            val tenantId = split[1].toInt()
                            val sameSpaceContactUser = appViewModel.getContactUserInfo(imUserId, tenantId)
                            if (sameSpaceContactUser != null) {
                                mAdapter.putSteadyWorkIdMap(sameSpaceContactUser)
                            } else {
                                val myTenantContactUser = appViewModel.getContactUserInfo(imUserId, myTenantId)
                                if (myTenantContactUser != null) {
                                    mAdapter.putSteadyWorkIdMap(myTenantContactUser)
                                }
                            }
                        }
                    }
                }
            }

        }
        // Passed only after the argument has been read.
        mAdapter.setCanCancelMyself(isCanCancelMyself)
        //本地先使用群成员缓存
        val searchByGroupId = GroupMemberManager.searchByGroupId(mGroupId, myTenantId).toMutableList()
        sortGroupUser(searchByGroupId)
        screenData(searchByGroupId)

        if (mIsMultiple) {
            mDatabind.selectUser.visibility = View.VISIBLE
        } else {
            mDatabind.selectUser.visibility = View.GONE
            // Single mode clears the select-all text.
            mDatabind.titleLayout.rightText.setText("")
        }
        mAdapter.setMultiple(mIsMultiple)
        //获取接口数据
        requestGroupViewModel.getGroupUser(mutableListOf(mGroupId), myTenantId)
    }

    override fun initView(savedInstanceState: Bundle?) {

        mDatabind.viewModel = mViewModel

        // Registration is paired with unregister in onDestroyView.
        EventBus.getDefault().register(this)
        setTitle()

        initEdit()
        initAdapter()

        mDatabind.btnOk.setOnClickListener {
            // OK hands over the strip's current data, email entries included, together with the
            // mode flags and the count of must-select contacts.
            SelectUserUtils.selectParticipants(
                this,
                isCreateCalendarMember,
                isBusyStateSelect,
                selectedContactsAdapter.data,
                true,
                source, mType,
                mustSelectedContacts.size
            )
        }

        // Draws the watermark once at start; createObserver redraws it on later signals.
        WaterMarkManager.getInstance().setViewToBackground(
            2,
            mDatabind.waterView
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 接收到分发到事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SelectContactsBus) {
    }

}
