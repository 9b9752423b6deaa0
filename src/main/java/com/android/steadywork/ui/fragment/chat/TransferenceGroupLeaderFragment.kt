/*
 * Lets the user pick another member of a group and, after a confirmation dialog, hand them the
 * owner role. Members are first shown from the GroupMemberManager cache, then refreshed by
 * getGroupUser, whose result is merged into the cache and read back. setData keeps only members of
 * the user's tenant, sets the current owner aside, sorts the rest and copies them to allDate so
 * the search box can restore them. After a successful transfer the cache swaps the two members'
 * types, backToChatEvent is set and the page closes. Matching system events and backToChatEvent
 * also close it, and the forever observer and IMEventManager registration are released in
 * onDestroy.
 */
package com.android.steadywork.ui.fragment.chat

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showError
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.databinding.FragmentTransferenceGroupLeaderBinding
import com.android.steadywork.ui.adapter.chat.TransferenceGroupLeaderAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.TransferenceGroupLeaderViewModel
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.SystemMessageEvent
import com.kingja.loadsir.core.LoadService
import com.tencent.qcloud.tuicore.util.PinyinUtil
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.ext.view.afterTextChange

class TransferenceGroupLeaderFragment : BaseFragment<TransferenceGroupLeaderViewModel, FragmentTransferenceGroupLeaderBinding>() {

    /**
     * Read from arguments in initView. It keys every cache read and request, and onEvent drops
     * events whose groupId differs.
     */
    private var groupId: String = ""
    /**
     * Members whose tenantId differs from this value are left out of both the list and the search
     * results.
     */
    private var myTenantId: Int = 0

    //群类型 1群聊 7订阅号
    private var groupType: Int = 1

    /**
     * Must be created before initAdapter runs, because setData calls showEmpty or showSuccess on
     * it.
     */
    private lateinit var loadsir: LoadService<Any>

    private val requestGroupViewModel: RequestGroupViewModel by viewModels()

    /**
     * Kept so onDestroy can remove it, since observeForever is not tied to the fragment's
     * lifecycle.
     */
    private var backToChatEventObserver: Observer<Boolean>? = null

    private val mAdapter: TransferenceGroupLeaderAdapter by lazy { TransferenceGroupLeaderAdapter() }
    private val mManager: LinearLayoutManager by lazy { LinearLayoutManager(activity) }

    /**
     * Set to true when the user confirms a transfer and back to false when the request fails.
     * onEvent checks it so that an owner-change notice caused by this page's own transfer shows no
     * "not owner" toast.
     */
    private var isActive = false

    /**
     * The member with memberType 1 found by the latest setData. After a successful transfer it is
     * demoted to type 0. It keeps its old value if a later list has no owner.
     */
    private var leaderBean: SGroupUserInfoBean? = null

    /**
     * The sorted list from the last setData, owner excluded. Restored whenever the search text
     * becomes empty.
     */
    private var allDate: MutableList<SGroupUserInfoBean> = mutableListOf()

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        // On success the response is merged with insertWithDiff and the cache is re-read, so the
        // list shows cache contents rather than the raw response. On failure, the retry on the
        // error layout repeats the same request.
        requestGroupViewModel.getGroupUserResult.observe(this) {
            parseState(it, {
                GroupMemberManager.insertWithDiff(groupId, it, myTenantId)
                val copyList = GroupMemberManager.searchByGroupId(groupId, myTenantId)
                setData(copyList)
            }, {
                showToast(it)
                loadsir.showError {
                    requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
                }
            })
        }

        requestGroupViewModel.setAsGroupLeaderResult.observe(this) {
            // Only the error callback and the callback with attached objects act. The attached
            // object is cast to SGroupUserInfoBean and treated as the new owner.
            parseStateAndRequestAttachedParameters(it, { _, _ ->

            }, { error, _ ->
                showToast(error)
                // Clearing the flag lets later owner-change notices show their toast again.
                this.isActive = false
                // Error code 92 closes the page. Any other error leaves it open for another
                // attempt.
                if (error.errCode == 92) {
                    closePager()
                }
            }, {

            }, { _, objects ->
                val list = mutableListOf<SGroupUserInfoBean>()
                (objects as SGroupUserInfoBean).also {
                    // The new owner gets type 1 and the previous owner, if any, type 0. Both are
                    // written in one insertOrReplaceInTx call.
                    it.memberType = 1
                    list.add(it)
                }
                leaderBean?.also {
                    it.memberType = 0
                    list.add(it)
                }
                GroupMemberManager.insertOrReplaceInTx(groupId, false, list, myTenantId)
                ToastUtil.showToast(getString(R.string.transference_success))
                eventViewModel.backToChatEvent.value = true
                closePager()
            })
        }

        // Any true value closes this page, including the one this fragment sets itself after a
        // successful transfer.
        backToChatEventObserver = Observer<Boolean> {
            if (it) {
                closePager()
            }
        }.also {
            eventViewModel.backToChatEvent.observeForever(it)
        }
    }

    /**
     * The cached list is already on screen from initAdapter. This request refreshes it through
     * getGroupUserResult.
     */
    override fun initData() {
        super.initData()
        requestGroupViewModel.getGroupUser(mutableListOf(this.groupId), myTenantId)
    }

    override fun initView(savedInstanceState: Bundle?) {

        arguments?.also {
            groupId = it.getString("groupId").toString()
            // getInt returns 0 when the key is absent. Only groupType 7 picks the subscription
            // wording, and every other value picks the group wording.
            groupType = it.getInt("groupType")
            myTenantId = it.getInt("myTenantId")
            mDatabind.titleLayout.also {
                it.setTitleText(
                    if (groupType == 7) {
                        getString(R.string.select_transferor)
                    } else {
                        getString(R.string.sel_new_leader)
                    }
                )
                it.setOnLeftIconClickListener {
                    finish()
                }
            }
        }

        // 添加多状态布局
        loadsir = mDatabind.rvUser.loadServiceInit {
        }
        // Runs after the arguments are read, so the adapter and the cache lookup use the real
        // groupId and myTenantId.
        initAdapter()

        IMEventManager.register(this)

        // Empty text restores allDate. Otherwise the cache is read again, skipping the owner and
        // other tenants. Each member matches if its contact alias, or failing that its nickname,
        // contains the text ignoring case or passes PinyinUtil.match. For example, "li" matches
        // the nickname "Lisa".
        mDatabind.editText.afterTextChange {
            mAdapter.setSearchKey(it)
            val searchedList: MutableList<SGroupUserInfoBean> = mutableListOf()
            if (it.isEmpty()) {
                searchedList.addAll(allDate)
            } else {
                val copyList = GroupMemberManager.searchByGroupId(groupId, myTenantId)
                for (item in copyList) {
                    if (item.memberType == 1) {
                        continue
                    }
                    if (item.tenantId != myTenantId) {
                        continue
                    }
                    // When an alias exists but does not match, the nickname is still tested, so
                    // members can be found by either name.
                    val userAliasInfo = appViewModel.getContactUserInfo(item.imUserId, item.tenantId)
                     if (userAliasInfo != null){
                         if (userAliasInfo.userAlias.contains(
                                 it, true
                             ) || PinyinUtil.match(
                                 it, userAliasInfo.userAlias
                             )
                         ) {
                             searchedList.add(item)
                         } else if (item.nickName.contains(
                                 it, true
                             ) || PinyinUtil.match(it, item.nickName)
                         ) {
                             searchedList.add(item)
                         }
                     } else {
                         if (item.nickName.contains(
                                 it, true
                             ) || PinyinUtil.match(it, item.nickName)
                         ) {
                             searchedList.add(item)
                         }
                     }
                }
            }
            // The empty layout shows even when the search merely found nothing.
            if (searchedList.isEmpty()) {
                loadsir.showEmpty()
            } else {
                loadsir.showSuccess()
            }
            mAdapter.setList(arrayListOf())
            // Same order as setData. Because false sorts before true, type 1 comes first, then
            // type 2, then the uppercase pinyin of target, then creationDate.
            searchedList.sortWith(compareBy(
                { it.memberType != 1 },
                { it.memberType != 2 },
                { StrUtil.toPinyin(it.target).uppercase() },
                { it.creationDate }
            )
            )
            mAdapter.setList(searchedList)
        }
    }

    /**
     * Both registrations made during setup are released here. Otherwise the forever observer and
     * the event registration would outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        backToChatEventObserver?.also {
            eventViewModel.backToChatEvent.removeObserver(it)
        }
        IMEventManager.unregister(this)
    }

    /**
     * Ignores events for other groups or tenants. Notice 5 from the user's own id closes the page,
     * with a toast only if no transfer of ours is in progress. Notices 19 and 20 close it when
     * they name the user.
     */
    fun onEvent(event: SystemMessageEvent) {
        if (groupId != event.groupId) {
            return
        }
        if (myTenantId != event.myTenantId) {
            return
        }
        val systemMessageBean = event.systemMessageBean
        // Shadows the field, with the same value because of the check above.
        val myTenantId = event.myTenantId
        val myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
        when (systemMessageBean.noticeType) {
            5 -> {
                if (systemMessageBean.fromId == myImUserId) {
                    // The toast and close run via mainHandler. If mainHandler is null, nothing
                    // happens.
                    mainHandler?.post {
                        if (!isActive) {
                            if (groupType == 7) {
                                ToastUtil.showToast(R.string.you_not_owner)
                            } else if (groupType == 1) {
                                ToastUtil.showToast(R.string.you_not_group_owner)
                            }
                        }
                        closePager()
                    }
                }
            }

            19, 20 -> {
                if (systemMessageBean.isUserInfoContains(myImUserId)) {
                    closePager()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initAdapter() {
        mDatabind.rvUser.init(mManager, mAdapter)
        // Set here because initView has already read myTenantId from the arguments.
        mAdapter.myTenantId = myTenantId
        (mDatabind.rvUser.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // item的点击事件
        mAdapter.setOnItemClickListener { _, _, position ->
            setAsGroupLeader(position)
        }

        // Tapping the row or its img_select child both lead to the same confirmation.
        mAdapter.addChildClickViewIds(R.id.img_select)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            setAsGroupLeader(position)
        }

        // Shows cached members at once, before the network result arrives.
        val copyList = GroupMemberManager.searchByGroupId(groupId, myTenantId)
        setData(copyList)
    }

    private fun setAsGroupLeader(position: Int) {
        // The position indexes the adapter's current list, which may be the filtered search
        // result.
        val item = mAdapter.getItem(position)
        (activity as AppCompatActivity).showCommonAlertDialog(
            if (groupType == 7) {
                getString(R.string.transfer_subscription_ownership)
            } else {
                getString(R.string.transfer_of_group_owner)
            }, if (groupType == 7) {
                getString(R.string.select_transferor_confirm, item.nickName)
            } else {
                getString(R.string.sel_user_to_group_leader, item.nickName)
            }
        ) {
            // Set before the request so that an owner-change notice arriving for this transfer
            // does not show the "not owner" toast.
            isActive = true
            requestGroupViewModel.setAsGroupLeader(groupId, myTenantId, item)
        }
    }

    /**
     * Skips other tenants and stores the type-1 member in leaderBean instead of listing it. For
     * example, [A type 0 "zhang", B type 2 "wang", C type 0 "an"] sorts to B, C, A: the type 2
     * member first, then by pinyin.
     */
    private fun setData(list: List<SGroupUserInfoBean>) {
        val newList: MutableList<SGroupUserInfoBean> = mutableListOf()
        // 筛选出群主，添加到新列表中
        list.forEach {
            if (it.tenantId != myTenantId) {
                return@forEach
            }
            if (it.memberType == 1) {
                leaderBean = it
            } else {
                newList.add(it)
            }
        }
        newList.sortWith(compareBy(
            { it.memberType != 1 },
            { it.memberType != 2 },
            { StrUtil.toPinyin(it.target).uppercase() },
            { it.creationDate }
        ))
        mAdapter.setList(newList)
        if (newList.isEmpty()) {
            loadsir.showEmpty()
        } else {
            loadsir.showSuccess()
        }
        // Refreshed on every load, so clearing the search shows the newest data.
        allDate.clear()
        allDate.addAll(newList)
    }
}
