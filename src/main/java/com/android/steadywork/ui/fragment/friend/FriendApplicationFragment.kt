/*
 * Shows the user's friend applications, merged from a local database cache and a server fetch, and
 * lets the user open, verify or agree to each one. initData fills allList from the database and
 * requests the server list. The result observer replaces locally pending rows with the server
 * data, and setView filters allList by the selected tenant into the adapter. An agree tap goes
 * through requestContactViewModel. Its result, sync events from other devices and the app-wide
 * deleteFriendApply and agreeFriendApply events all update the database, allList and the adapter.
 * A floating enterprise switcher sets mViewModel.tenantId, and the lifecycle callbacks show, hide
 * and dismiss it.
 */
package com.android.steadywork.ui.fragment.friend

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.callback.IContactCallback
import com.android.steadywork.app.db.ContactUserDbController
import com.android.steadywork.app.db.FriendApplicationDbController
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showCompanyManagerDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.withWordBox
import com.android.steadywork.app.manger.CustomContentManager
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.friend.FriendRequestBean
import com.android.steadywork.data.model.enums.AddFriendType
import com.android.steadywork.data.model.enums.FriendRequestStatusType
import com.android.steadywork.data.model.enums.FriendSourceType
import com.android.steadywork.data.model.enums.FriendStatusType
import com.android.steadywork.databinding.FragmentFriendApplicationBinding
import com.android.steadywork.ui.adapter.contact.FriendApplicationItemDecoration
import com.android.steadywork.ui.adapter.friend.FriendsApplicationAdapter
import com.android.steadywork.ui.dialog.MessageCompanyListBottomDialog
import com.android.steadywork.ui.floatview.FloatUtils
import com.android.steadywork.ui.fragment.contact.AddFriendVerifyFragment
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.viewmodel.request.RequestContactViewModel
import com.android.steadywork.viewmodel.state.FriendApplicationViewModel
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.group.GroupKey
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.mapping.MessageMapping
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import com.tencent.qcloud.tuikit.tuicontact.util.ContactUtils
import app.support.AppLog
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import org.json.JSONObject

class FriendApplicationFragment : BaseFragment<FriendApplicationViewModel, FragmentFriendApplicationBinding>() {

    /**
     * Held in fields because they are registered with observeForever and must be removed by the
     * same instance in onDestroy.
     */
    private var deleteFriendApplyObserver: Observer<Long>? = null
    private var agreeFriendApplyObserver: Observer<Long>? = null
    private val friendsApplicationAdapter by lazy { FriendsApplicationAdapter() }
    private val requestContactViewModel: RequestContactViewModel by viewModels()
    /**
     * Unfiltered master list, sorted by friendRequestId descending after a server load. The
     * adapter only ever receives the subset chosen by setView, so removals must hit both this list
     * and the adapter.
     */
    private val allList = mutableListOf<FriendRequestBean>()
    /**
     * Maps the adapter position sent with an agree request to the row tapped at that moment. Both
     * result branches remove the entry, so finished requests leave nothing behind.
     */
    private val pendingAgreeRequests = mutableMapOf<Int, FriendRequestBean>()

    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance().setViewToBackground(2,mDatabind.waterView)
        addLoadingObserve(requestContactViewModel)
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.titleLayout.init(getString(R.string.new_friend), "nav_back.png", "", {
            finish()
        }, {

        }, titleColor = ThemeManager.getInstance().getCurrentTheme().getTextColor())
        mDatabind.ivClear.setOnClickListener { mDatabind.editText.setText("") }
        mDatabind.ivClear.withWordBox()
        initAdapter()
    }

    /**
     * Sets up the list and routes taps on the row body and on the status label. Row taps open a
     * profile or verify screen; status taps start an agree request.
     */
    private fun initAdapter() {
        mDatabind.rvFriendApplication.init(LinearLayoutManager(context), friendsApplicationAdapter)
        mDatabind.rvFriendApplication.addItemDecoration(FriendApplicationItemDecoration(context))
        friendsApplicationAdapter.addChildClickViewIds(R.id.layout_content, R.id.tv_status)
        friendsApplicationAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = friendsApplicationAdapter.data[position]
            when (view.id) {
                R.id.layout_content -> {
                    val bundle = Bundle()
                    bundle.putParcelable("friendRequestBean", bean)
                    if (bean.status == FriendRequestStatusType.FriendRequest.type) {
                        // An applicant equal to the row's user opens the verify flow. The same
                        // condition gates the agree tap on tv_status, so only these rows can be
                        // agreed from the list.
                        if (bean.applyUserId == bean.userId) {
                            bundle.putInt("myTenantId", bean.myTenantId)
                            bundle.putInt("addFriendType", AddFriendType.Verify.type)
                            startContainerActivity(
                                AddFriendVerifyFragment::class.java.canonicalName,
                                bundle
                            )
                        } else {
                            // For other pending rows, a fresh bean is passed that copies only the
                            // identity fields and sets applyUserId to 0. The add-friend screen
                            // therefore gets no request id or status from this application and is
                            // tagged with the ScanQRCode source type.
                            bundle.putInt("addFriendType", AddFriendType.AddFriend.type)
                            val friendTemp = FriendRequestBean()
                            friendTemp.userId = bean.userId
                            friendTemp.tenantId = bean.tenantId
                            friendTemp.gender = bean.gender
                            friendTemp.nickName = bean.nickName
                            friendTemp.orgName = bean.orgName
                            friendTemp.avatar = bean.avatar
                            friendTemp.imUserId = bean.imUserId
                            friendTemp.applyUserId = 0L
                            bundle.putParcelable("friendRequestBean", friendTemp)
                            bundle.putInt("myTenantId", bean.myTenantId)
                            bundle.putInt("sourceType", FriendSourceType.ScanQRCode.type)
                            startContainerActivity(
                                AddFriendVerifyFragment::class.java.canonicalName,
                                bundle
                            )
                        }
                    } else if (bean.status == FriendRequestStatusType.Friend.type) {
                        // The profile screen is opened only when contact info for this IM user and
                        // tenant is already stored. Otherwise the tap does nothing.
                        if (appViewModel.getContactUserInfo(bean.imUserId, bean.myTenantId) != null) {
                            bundle.putString("imUserId", bean.imUserId)
                            bundle.putInt("myTenantId", bean.myTenantId)
                            startContainerActivity(
                                OthersHomePageFragment::class.java.canonicalName,
                                bundle
                            )
                        }
                    }
                }

                R.id.tv_status -> {
                    // Rows that fail this check ignore the status tap. The position is passed as
                    // the request's attached value, so the result observer can find the row again
                    // through pendingAgreeRequests.
                    if ((bean.status == FriendRequestStatusType.FriendRequest.type) && (bean.applyUserId == bean.userId)) {
                        pendingAgreeRequests[position] = bean
                        requestContactViewModel.agreeFriend(
                            bean.friendRequestId,
                            bean.imUserId,
                            bean.tenantId,
                            bean.userId,
                            position,
                            true,
                            bean.myTenantId
                        )
                    }
                }
            }
        }

    }

    override fun createObserver() {
        super.createObserver()
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setViewToBackground(2,mDatabind.waterView)
        }
        // On success, every local row still in FriendRequest status is deleted before the server
        // data is inserted. Pending applications missing from the server response disappear, while
        // accepted rows stay. For example, local rows 5 (pending) and 3 (friend) plus a server
        // list containing 7 leave 7 and 3, shown in that order.
        requestContactViewModel.friendRequestBeanResult.observe(viewLifecycleOwner, Observer { resultState ->
            parseState(resultState, { data ->
                val myFriendApplication = FriendApplicationDbController.get().searchAll()
                val sentApplyList = mutableListOf<FriendRequestBean>()
                for (application in myFriendApplication) {
                    if (application.status == FriendRequestStatusType.FriendRequest.type) {
                        sentApplyList.add(application)
                    }
                }
                val friendRequestIds = sentApplyList.map { it.friendRequestId }
                FriendApplicationDbController.get().removeWithFriendRequestIds(friendRequestIds)
                FriendApplicationDbController.get().insertOrReplaceInTx(data)
                val newList = FriendApplicationDbController.get().searchAll()
                    .sortedByDescending { it.friendRequestId }
                allList.clear()
                allList.addAll(newList)
                setView()
            }, {
                showToast(it)
                // A failure shows the empty layout with the error text only when nothing is listed
                // yet. A cached list stays visible with just the toast.
                if (friendsApplicationAdapter.data.isEmpty()) {
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                    mDatabind.emptyLayout.tvEmpty.text = it.errorMsg
                }
            })
        })
        eventViewModel.syncEvent.observe(this) { event ->
            // sync type 6: status of a friend application changed on another device
            if (event.syncType == 6) {
                // A content that is not JSON, or lacks either key, is logged and the whole event
                // is dropped.
                var friendRequestId = 0L
                val type: Int
                try {
                    val jsonObject = JSONObject(event.syncContent)
                    friendRequestId = jsonObject.getLong("friendRequestId")
                    type = jsonObject.getInt("type")
                } catch (e: Exception) {
                    AppLog.e2(TAG, e.message)
                    return@observe
                }
                // Type 1 marks the matching row as friend, and type 2 deletes it; any other type
                // is ignored. Both search the adapter data, so a row hidden by the tenant filter
                // is not touched by this path.
                when (type) {
                    1 -> {
                        try {
                            for (i in 0 until friendsApplicationAdapter.data.size) {
                                val friend = friendsApplicationAdapter.data[i]
                                if (friend.friendRequestId == friendRequestId) {
                                    agreeFriendApplication(i)
                                    break
                                }
                            }
                        } catch (e: Exception) {
                            AppLog.e2(TAG, e.message)
                        }
                    }

                    2 -> {
                        try {
                            for (i in 0 until friendsApplicationAdapter.data.size) {
                                val friend = friendsApplicationAdapter.data[i]
                                if (friend.friendRequestId == friendRequestId) {
                                    deleteApplication(i)
                                    break
                                }
                            }
                        } catch (e: Exception) {
                            AppLog.e2(TAG, e.message)
                        }
                    }
                }
            }
        }
        // Removes the application from the database, the adapter and allList, then re-filters. The
        // loop stops right after the removal, because iterating further over a list that has just
        // changed is not allowed.
        deleteFriendApplyObserver = Observer<Long> { friendRequestId ->
            for (bean in friendsApplicationAdapter.data){
                if (bean.friendRequestId==friendRequestId){
                    FriendApplicationDbController.get().remove(friendRequestId)
                    friendsApplicationAdapter.remove(bean)
                    allList.remove(bean)
                    setView()
                    break
                }
            }

        }
        // observeForever keeps this firing while the fragment is stopped, so other screens'
        // deletions still reach it. It is removed only in onDestroy.
        eventViewModel.deleteFriendApply.observeForever(deleteFriendApplyObserver!!)
        // Marks the matching adapter row as friend, persists it and refreshes only that row. Rows
        // filtered out of the adapter are not updated here.
        agreeFriendApplyObserver = Observer<Long> {
            for (i in 0 until friendsApplicationAdapter.data.size) {
                if (friendsApplicationAdapter.getItem(i).friendRequestId == it) {
                    val bean = friendsApplicationAdapter.getItem(i)
                    bean.status = FriendRequestStatusType.Friend.type
                    FriendApplicationDbController.get().insertOrReplace(bean)
                    friendsApplicationAdapter.notifyItemChanged(i)
                    break
                }
            }
        }
        eventViewModel.agreeFriendApply.observeForever(agreeFriendApplyObserver!!)
        appViewModel.enterpriseList.observe(this) {
            // Only enterprises with a positive tenantId are kept, ordered by sort descending. The
            // floating switcher is then rebuilt from this list.
            val newEnterpriseList = it.filter { it.tenantId > 0 }.sortedByDescending { it.sort }
                .toMutableList()
            mViewModel.mEnterpriseList.clear()
            mViewModel.mEnterpriseList.addAll(newEnterpriseList)
            showFloatView()
        }
        // attachedData is the adapter position passed to agreeFriend on the status tap. It is used
        // to look up the row recorded at tap time, which is then matched by friendRequestId.
        requestContactViewModel.agreeFriendRequestResult.observe(viewLifecycleOwner, Observer { resultState ->
            parseStateAndRequestAttachedParameters(resultState, {enterpriseUser,attachedData->
                eventViewModel.addFriendSuccessEvent.value =enterpriseUser.imUserId
                // A response whose position has no recorded tap stops here. By then
                // addFriendSuccessEvent has already been set.
                val tapped = pendingAgreeRequests.remove(attachedData as Int)
                    ?: return@parseStateAndRequestAttachedParameters
                // The fresh instance from allList is preferred over the snapshot taken at tap
                // time, in case a server reload replaced the row in the meantime.
                val bean = allList.firstOrNull { it.friendRequestId == tapped.friendRequestId } ?: tapped
                // Tells other devices about the change with type 1, the same type the syncEvent
                // handler treats as an agreed application.
                SyncManager.syncFriendApplicationInfoChangeMessage(
                    1,
                    bean.friendRequestId,
                    bean.userId,
                    bean.tenantId,
                    appViewModel.getMyImUserIdByTenantId(bean.myTenantId)
                )

                // The row is saved before agreeFriendApply is set. LiveData delivers that value at
                // once to the observeForever observer, which switches the status to friend and
                // saves the row again.
                FriendApplicationDbController.get().insertOrReplace(bean)
                eventViewModel.agreeFriendApply.value = bean.friendRequestId
                appViewModel.saveContactUserInfo(enterpriseUser, true)
                // The conversation is created only after the custom add-friend message has been
                // sent. It is titled with the contact's alias, or the nickname when there is no
                // alias.
                CustomContentManager.sendCustomContentMessage(enterpriseUser.imGroupId, enterpriseUser.myTenantId,
                    null,  FriendStatusType.ADD_FRIEND.type, onSuccess = {
                        ConversationManager.getInstance().createConversation(
                            GroupKey(enterpriseUser.imGroupId,
                                enterpriseUser.myIMUserId,
                                enterpriseUser.myTenantId),enterpriseUser.userAlias?:enterpriseUser.nickName,
                            enterpriseUser.avatar,
                            0,
                            enterpriseUser.imUserId,
                            MessageMapping.getTMessage(
                                it
                            )
                        )

                    })
            }, { contactBuddyUser, attachedData ->
                val tapped = pendingAgreeRequests.remove(attachedData as Int)
                // For error codes 229 and 225 a permission toast is shown:
                // other_dont_have_permission for 229, dont_have_permission for 225. The
                // application is then removed through deleteFriendApply. Any other error only
                // shows the standard toast.
                if (contactBuddyUser.errCode == 225 || contactBuddyUser.errCode == 229) {
                    if (contactBuddyUser.errCode == 229) {
                        ToastUtil.showToast(
                            TUIChatUtils.getResString(
                                context,
                                R.string.other_dont_have_permission
                            )
                        )
                    } else {
                        ToastUtil.showToast(
                            TUIChatUtils.getResString(
                                context,
                                R.string.dont_have_permission
                            )
                        )
                    }
                    tapped?.let { eventViewModel.deleteFriendApply.value = it.friendRequestId }
                } else {
                    showToast(contactBuddyUser)
                }
            })
        })
    }

    override fun initData() {
        super.initData()
        // Enterprises are ordered by realSort here. When there are more than two, they fill the
        // switcher list; otherwise the filter is pinned to the current tenant, or 0 (all tenants)
        // when none is set.
        val initList = appViewModel.enterpriseList.value?.sortedByDescending { it.realSort() }?.toMutableList()
        if (initList != null) {
            mViewModel.mEnterpriseList.clear()
            if (initList.size > 2) {
                mViewModel.mEnterpriseList.addAll(initList)
            } else {
                mViewModel.tenantId.set(appViewModel.currentTenantId.value ?: 0)
            }
        }
        // The cached database rows are shown first, before the server request. Its result arrives
        // through the friendRequestBeanResult observer and replaces them.
        val myFriendApplication = FriendApplicationDbController.get().searchAll()
        allList.clear()
        allList.addAll(myFriendApplication)
        setView()
        requestContactViewModel.getFriendRequest()
    }

    private fun setView() {
        // A tenantId of 0 shows every application. Any other value keeps only rows whose
        // myTenantId matches it.
        val list = if ( mViewModel.tenantId.get() == 0) {
            allList
        } else {
            allList.filter{it.myTenantId== mViewModel.tenantId.get()}
        }
        friendsApplicationAdapter.setList(list)
        if (list.isEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
    }

    /**
     * Removes one row by adapter position from the database, allList and the adapter without
     * re-filtering. The empty layout is shown when the last row goes, but it is never hidden here.
     */
    private fun deleteApplication(position: Int) {
        val bean = friendsApplicationAdapter.data[position]
        val friendApplication = FriendApplicationDbController.get()
        friendApplication.remove(bean.friendRequestId)
        allList.removeAll { it.friendRequestId == bean.friendRequestId }
        friendsApplicationAdapter.removeAt(position)
        if (friendsApplicationAdapter.data.isEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        }
    }

    /**
     * The in-memory status is changed and the row redrawn, but the bean is not written to the
     * database here. Sync and contact updates run only when their optional arguments are given;
     * the syncEvent handler passes neither.
     */
    private fun agreeFriendApplication(position: Int, contactBuddyUser: ContactUserBean? = null,friendRequests: FriendRequestBean? = null) {
        eventViewModel.refreshMessageTopCount.value = true
        val bean = friendsApplicationAdapter.data[position]
        bean.status = FriendRequestStatusType.Friend.type
        friendsApplicationAdapter.notifyItemChanged(position)
        friendRequests?.let {
            SyncManager.syncFriendApplicationInfoChangeMessage(
                1,
                it.friendRequestId,
                it.userId,
                it.tenantId,
                appViewModel.getMyImUserIdByTenantId(bean.myTenantId)
            )
        }
        contactBuddyUser?.let {
            updateLocalFriend(it)
        }

    }

    private val floatClickListener =object :
        FloatUtils.OnItemClickListener {
        // A null enterprise opens the company dialog, whose listener selects through the same path
        // as a direct pick.
        override fun onItemClick(enterpriseInfo: EnterpriseInfo?) {
            if (enterpriseInfo != null) {
                setEnterpriseSelect(enterpriseInfo)
            } else {
                showCompanyManagerDialog(mViewModel.mEnterpriseList, mViewModel.tenantId.get(), btnManager = {
                    MessageCompanyListBottomDialog().show(childFragmentManager, "MessageCompanyListBottomDialog")
                }, listener = {
                    setEnterpriseSelect(it)
                })
            }
        }
    }

    private fun setEnterpriseSelect(enterpriseInfo: EnterpriseInfo){
        // The selection is ignored during rapid repeat clicks and while sort mode is on, so the
        // list filter and the float state stay in step.
        if (ClickUtil.isFastClick()||mViewModel.sortMode.get()) return
        mViewModel.tenantId.set(enterpriseInfo.tenantId)
        FloatUtils.setSelectTenantId(mViewModel.floatTag, enterpriseInfo.tenantId)
        FloatUtils.setFloatImage(enterpriseInfo, mViewModel.floatTag)
        setView()
    }

    private fun showFloatView() {
        // Rebuilt on each resume and each enterprise list change, so the switcher reflects the
        // current list and the selected tenant.
        mDatabind.titleLayout.switchEnterpriseView.initView(mViewModel.mEnterpriseList, mViewModel.tenantId.get(),floatClickListener )
        mDatabind.titleLayout.line.visibility = View.GONE
    }

    /**
     * Saves the contact and signals friendListChange at once, then fetches the single-chat
     * details. On success it copies over each non-null detail field, saves again and signals
     * again; on failure the first save stands. The profile screen opens without waiting for that
     * callback.
     */
    private fun updateLocalFriend(contactBuddyUser: ContactUserBean) {

        ContactUserDbController.get().insertOrReplace(contactBuddyUser)
        eventViewModel.friendListChange.value=true
        ContactUtils.getSingleChat(contactBuddyUser.imUserId, appViewModel.getMyImUserIdByTenantId(contactBuddyUser.myTenantId),object : IContactCallback {
            override fun onSuccess(contactBean: ContactUserBean?) {
                contactBean?.phoneNo?.let {
                    contactBuddyUser.phoneNo = it
                }
                contactBean?.email?.let {
                    contactBuddyUser.email = it
                }
                contactBean?.gender?.let {
                    contactBuddyUser.gender = it
                }
                contactBean?.description?.let {
                    contactBuddyUser.description = it
                }
                contactBean?.showFriendPhone?.let {
                    contactBuddyUser.showFriendPhone = it
                }
                contactBean?.forbidFriendPrivateChat?.let {
                    contactBuddyUser.forbidFriendPrivateChat = it
                }
                ContactUserDbController.get().insertOrReplace(contactBuddyUser)
                eventViewModel.friendListChange.value=true
            }

            override fun onFail() {

            }
        })

        BaseManager.getInstance().conversationListener?.onForceRefresh()
        val bundle = Bundle()
        bundle.putString("imUserId", contactBuddyUser.imUserId)
        bundle.putInt("myTenantId", contactBuddyUser.myTenantId)
        startContainerActivity(OthersHomePageFragment::class.java.canonicalName, bundle)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause hiding the floating view, so it is visible only while this screen is
        // in the foreground.
        showFloatView()
    }

    override fun onPause() {
        super.onPause()
        FloatUtils.hide(mViewModel.floatTag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The floating view is dismissed with the view. The forever observers stay registered
        // until onDestroy, because they were not tied to the view lifecycle.
        FloatUtils.dismiss(mViewModel.floatTag)
    }

    override fun onDestroy() {
        super.onDestroy()
        deleteFriendApplyObserver?.let {
            eventViewModel.deleteFriendApply.removeObserver(it)
        }
        agreeFriendApplyObserver?.let {
            eventViewModel.agreeFriendApply.removeObserver(it)
        }
    }

}
