/*
 * Lets the user pick members of a group to promote to group manager, then sends the choice and
 * closes the page. Members come first from the local GroupMemberManager cache and then from a
 * getGroupUser request; each result goes through setData, which keeps only same-tenant members of
 * type 0 or 2. It refills managerMap and allDate. Taps move a member between the selected map of
 * mAdapter and the horizontal selectGroupUserAdapter strip, and the title's right button appears
 * only while that strip is non-empty. A successful setGroupManager writes the new managers back
 * into the cache before the page closes.
 */
package com.android.steadywork.ui.fragment.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showError
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.data.model.bean.req.AddGroupManagerReq.ManagerBean
import com.android.steadywork.databinding.FragmentAddMuteUserBinding
import com.android.steadywork.ui.adapter.chat.AddGroupManagerAdapter
import com.android.steadywork.ui.adapter.friend.SelectGroupUserAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.AddGroupManagerViewModel
import com.kingja.loadsir.core.LoadService
import com.tencent.qcloud.tuicore.util.PinyinUtil
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.ext.view.afterTextChange

class AddGroupManagerFragment : BaseFragment<AddGroupManagerViewModel, FragmentAddMuteUserBinding>() {

    //群聊ID
    private var groupId = ""
    /**
     * Read from the arguments; a value of 7 switches the title to the select_subscribers string.
     */
    private var groupType: Int = 1
    /**
     * Tenant used to filter members, to look up contact aliases and to key every cache and request
     * call.
     */
    private var myTenantId: Int = 0

    //    群所有成员
    private lateinit var mAdapter: AddGroupManagerAdapter
    /**
     * Vertical layout manager for the full member list, created on first use in initAdapter.
     */
    private val mManager: LinearLayoutManager by lazy {
        LinearLayoutManager(activity)
    }

    //    已选择成员
    private lateinit var selectGroupUserAdapter: SelectGroupUserAdapter

    //所有群成员 数据源
    private var allDate = mutableListOf<SGroupUserInfoBean>()

    //    已是管理员的成员
    private val managerMap = mutableMapOf<String, SGroupUserInfoBean>()

    /**
     * Must be assigned before initAdapter runs, because initAdapter calls setData, which shows the
     * empty or success state through it.
     */
    private lateinit var loadsir: LoadService<Any>

    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            groupId = it.getString("groupId").toString()
            groupType = it.getInt("groupType")
            myTenantId = it.getInt("myTenantId")
            mDatabind.titleLayout.titleLayout.initClose(
                this,
                if (groupType == 7) getString(R.string.select_subscribers) else getString(
                    R.string.select_group_user
                )
            )
            // The button stays hidden until selectItem finds at least one selected member.
            mDatabind.titleLayout.rightBtn.setOnClickListener {
                addManager()
            }
        }
        loadsir = mDatabind.rvGroup.loadServiceInit {

        }
        // Runs after loadsir exists and before the search listener, so mAdapter is set when the
        // first text change arrives.
        initAdapter()
        mDatabind.editText.afterTextChange { mKey ->
            mAdapter.setSearchKey(mKey)
            val searchList = mutableListOf<SGroupUserInfoBean>()
            // An empty key restores the list last built by setData.
            if (mKey.isEmpty()) {
                searchList.addAll(allDate)
            } else {
                // A non-empty key filters the cached members of this group rather than allDate.
                // Only type 0 and type 2 members of this tenant are kept, and managerMap is not
                // rebuilt here.
                GroupMemberManager.searchByGroupId(groupId, myTenantId).forEach {
                    if (it.memberType != 0 && it.memberType != 2) return@forEach
                    if (it.tenantId == myTenantId) {
                        // When the user has a contact entry, a match on either the contact alias
                        // or the nickname keeps the member; otherwise only the nickname is tested,
                        // both by substring ignoring case and by PinyinUtil matching.
                        appViewModel.getContactUserInfo(it.imUserId, myTenantId)?.let { option ->
                            if (option.userAlias.contains(mKey, true)
                                || PinyinUtil.match(mKey, option.userAlias)
                            ) {
                                searchList.add(it)
                            } else if (it.nickName.contains(mKey, true)
                                || PinyinUtil.match(mKey, it.nickName)
                            ) {
                                searchList.add(it)
                            }
                        } ?: run {
                            if (it.nickName.contains(mKey, true)
                                || PinyinUtil.match(mKey, it.nickName)
                            ) {
                                searchList.add(it)
                            }
                        }

                    }
                }
            }
            // The empty view is chosen from the filtered result, so a search with no hits shows
            // the empty state even when members exist.
            if (searchList.isEmpty()) {
                loadsir.showEmpty()
            } else {
                loadsir.showSuccess()
            }
            // The list is cleared before the sorted result is set.
            mAdapter.setList(mutableListOf())
            // Booleans sort false first, so member type 1 comes before type 2, then all others;
            // ties fall to the uppercase pinyin of target, then creationDate. Types [0, 2, 1] come
            // out as 1, 2, 0.
            searchList.sortWith(
                compareBy(
                    { it.memberType != 1 },
                    { it.memberType != 2 },
                    { StrUtil.toPinyin(it.target).uppercase() },
                    { it.creationDate })
            )

            mAdapter.setList(searchList)
        }
    }

    override fun initData() {
        super.initData()
        // Asks for fresh members of this one group; the cached list from initAdapter stays on
        // screen until the reply arrives.
        requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        requestGroupViewModel.getGroupUserResult.observe(this) {
            // On success the server list is merged into the cache with insertWithDiff and then
            // drives the screen.
            parseState(it, { groupList ->
                GroupMemberManager.insertWithDiff(
                    groupId, groupList, myTenantId
                )
                setData(groupList)
            }, { error ->
                showToast(error)
                // The retry error page replaces the list only when nothing is shown yet, so a
                // cached list survives a failed refresh.
                if (mAdapter.data.isEmpty()) {
                    loadsir.showError {
                        requestGroupViewModel.getGroupUser(
                            mutableListOf(groupId),
                            myTenantId
                        )
                    }
                }
            })
        }
        requestGroupViewModel.setGroupManagerResult.observe(this) { resultState ->
            parseStateAndRequestAttachedParameters(
                resultState,
                { _, _ -> },
                { error, _ ->
                    showToast(error)
                    // Error code 92 closes the page as well as showing the toast.
                    if (error.errCode == 92) {
                        closePager()
                    }
                },
                {},
                { _, response ->
                    val managerList = response as MutableList<SGroupUserInfoBean>
                    managerList.forEach {
                        it.memberType = 2
                        it.memberStatus = 0
                    }
                    GroupMemberManager.insertOrReplaceInTx(
                        groupId,
                        false,
                        managerList,
                        myTenantId
                    )
                    closePager()
                }
            )
        }
    }

    /**
     * Builds one request entry per selected member, in strip order, and passes the selected beans
     * along as well.
     */
    private fun addManager() {
        val managerList = mutableListOf<ManagerBean>()

        selectGroupUserAdapter.data.forEach {
            managerList.add(
                ManagerBean(
                    it.imUserId,
                    it.userId.toLong(),
                    it.nickName
                )
            )
        }
        // Sends the managers together with the selected beans, which come back to the success
        // handler above.
        requestGroupViewModel.setGroupManager(
            groupId,
            myTenantId,
            managerList,
            selectGroupUserAdapter.data
        )
    }

    //初始化Adapter
    @SuppressLint("SetTextI18n")
    private fun initAdapter() {
        selectGroupUserAdapter = SelectGroupUserAdapter()
        val layoutManager = LinearLayoutManager(activity)
        // The selected-members strip scrolls sideways and starts empty.
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL

        mDatabind.rlList.init(layoutManager, selectGroupUserAdapter)
        selectGroupUserAdapter.setList(mutableListOf())
        mAdapter = AddGroupManagerAdapter()
        mDatabind.rvGroup.init(mManager, mAdapter)

        (mDatabind.rvGroup.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false


        // A tap on the row and a tap on its img_select child both run selectItem, so either
        // toggles the same member.
        mAdapter.setOnItemClickListener { _, _, position ->
            selectItem(position)
        }

        mAdapter.myTenantId = myTenantId


        mAdapter.addChildClickViewIds(R.id.img_select)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            selectItem(position)
        }
        // Fills the list from the cache right away, so the screen is not blank while initData's
        // request is in flight.
        setData(GroupMemberManager.searchByGroupId(groupId, myTenantId))

    }

    /**
     * Toggles one member in or out of the selection. Existing managers cannot be toggled, and a
     * new pick is refused once selected plus existing managers reach 10: with 8 managers and 2
     * picks, a third pick shows max_group_manager.
     */
    private fun selectItem(position: Int) {
        with(mAdapter.getItem(position)) {
            if (managerMap.containsKey(
                    imUserId
                )
            ) return
            if (mAdapter.containsSelectContactsMapKey(this)) {
                mAdapter.removeSelectContactsMap(this)
                selectGroupUserAdapter.remove(this)
            } else {
                if (selectGroupUserAdapter.data.size + managerMap.size >= 10) {
                    ToastUtil.showToast(getString(R.string.max_group_manager))
                    return
                }
                mAdapter.putSelectContactsMap(this)
                selectGroupUserAdapter.addData(this)
            }
            mAdapter.notifyItemChanged(position)
            // selectCount mirrors the strip size and decides whether the right button shows, with
            // rightText as its label.
            mViewModel.selectCount.set(selectGroupUserAdapter.data.size)
            if (mViewModel.selectCount.get()!! > 0) {
                mDatabind.titleLayout.rightBtn.visibility = View.VISIBLE
                mDatabind.titleLayout.rightBtn.text = mViewModel.rightText
            } else {
                mDatabind.titleLayout.rightBtn.visibility = View.GONE
            }
            // The strip is hidden whenever nothing is selected.
            if (selectGroupUserAdapter.data.isNotEmpty()) {
                mDatabind.rlList.visibility = View.VISIBLE
            } else {
                mDatabind.rlList.visibility = View.GONE
            }
            selectGroupUserAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds managerMap on every call, so it always matches the latest member list, and hands it
     * to the adapter through setMuteMap.
     */
    private fun setData(groupList: List<SGroupUserInfoBean>) {
        val beanList = mutableListOf<SGroupUserInfoBean>()
        managerMap.clear()
        groupList.forEach {
            // Members of other tenants are dropped; type 2 members are both shown and recorded as
            // managers, type 0 members are only shown.
            if (it.tenantId != myTenantId) return@forEach
            if (it.memberType == 2) {
                managerMap[it.imUserId] = it
                beanList.add(it)
            }
            if (it.memberType == 0) {
                beanList.add(it)
            }
        }
        mAdapter.setMuteMap(managerMap)
        beanList.sortWith(
            compareBy(
                { it.memberType != 1 },
                { it.memberType != 2 },
                { StrUtil.toPinyin(it.target).uppercase() },
                { it.creationDate })
        )
        mAdapter.setList(beanList)
        if (beanList.isEmpty()) {
            loadsir.showEmpty()
        } else {
            loadsir.showSuccess()
        }

        // allDate keeps the sorted list, so clearing the search box restores it.
        allDate.clear()
        allDate.addAll(beanList)
    }


}
