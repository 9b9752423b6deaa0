/*
 * Lets the user pick contacts of one tenant, either to create a group or to add them to an
 * existing group or subscription, depending on the "type" argument. initView reads the arguments,
 * builds the tenant's contact list from the app-wide contact map, and wires two lists: the indexed
 * main list with checkboxes and a horizontal strip of chosen contacts. The strip's data is the
 * single record of the current selection; the done button, the join-result handler and
 * refreshSubmitButton all read it. The done button sends createGroup or joinGroup through
 * RequestGroupViewModel, and the observers set up in createObserver save the outcome locally, then
 * open the chat or close the screen. Contacts picked on the search screen arrive as
 * ContactSelectBus events, so EventBus registration spans onCreate to onDestroy.
 */
package com.android.steadywork.ui.fragment.contact

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showCreateGroupAlertDialog
import com.android.steadywork.app.ext.showInviteGroupMemberDialog
import com.android.steadywork.app.ext.showSetGroupNameDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.startChatActivity
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.SWContactsFilterTool
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.bus.ContactSelectBus
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.ContactType
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.data.model.bean.req.CreateTenantGroupReq
import com.android.steadywork.data.model.bean.resp.ContactOrgResp
import com.android.steadywork.data.model.bean.subscription.CreateGroupResp
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.data.model.enums.SearchType
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.android.steadywork.databinding.FragmentContactSelectBinding
import com.android.steadywork.ui.adapter.calendar.SelectedContactsAdapter
import com.android.steadywork.ui.adapter.contact.ContactCompanyAdapter
import com.android.steadywork.ui.adapter.contact.ContactItemDecoration
import com.android.steadywork.ui.fragment.chat.ForwardSearchUserFragment
import com.android.steadywork.viewmodel.request.RequestContactViewModel
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.ContactCompanyViewModel
import com.im.imsdk.conversation.ConversationManager
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import org.greenrobot.eventbus.ThreadMode
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState

class ContactSelectFragment : BaseFragment<ContactCompanyViewModel, FragmentContactSelectBinding>() {
    // Selection mode, one of the FriendFragmentType values
    private var type = 0
    /**
     * Both request view models are scoped to this fragment; their LiveData results are consumed in
     * createObserver.
     */
    private val requestContactViewModel: RequestContactViewModel by viewModels()
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    val adapter: ContactCompanyAdapter by lazy { ContactCompanyAdapter() }
    /**
     * Horizontal strip of chosen contacts; its data list is what the done button turns into
     * request members.
     */
    private val selectedAdapter: SelectedContactsAdapter by lazy { SelectedContactsAdapter() }
    private val contactItemDecoration: ContactItemDecoration by lazy { ContactItemDecoration(context) }
    /**
     * Target group for the join modes; stays empty when the argument is absent.
     */
    private var groupId = ""
    /**
     * Existing members passed in for the join modes; they are kept in the contact list but cannot
     * be toggled.
     */
    private var selectedContactsList: MutableList<SGroupUserInfoBean> = ArrayList()
    /**
     * imUserIds of the existing members, handed to the adapter as groupMembers so clicks and bus
     * events can skip them.
     */
    private var selectedContactsImUserIdList: MutableList<String> = ArrayList()
    private var myTenantId = 0
    override fun initView(savedInstanceState: Bundle?) {
        val arguments = arguments
        if (arguments != null) {
            type = arguments.getInt("type")
            groupId = arguments.getString("groupId", "")
            myTenantId = arguments.getInt("myTenantId", 0)
            // Only overwritten when the key is present, so the default false is kept otherwise.
            if (arguments.containsKey("isSubscriber")) {
                isSubscriber = arguments.getBoolean("isSubscriber", false)
            }
            if (type == FriendFragmentType.JOIN_GROUP.type || type == FriendFragmentType.JOIN_SUBSCRIPTION.type) {
                // The serializable is read as a raw list and filterIsInstance drops any element
                // that is not an SGroupUserInfoBean; a missing argument leaves tempList null and
                // nothing is added.
                var tempList: MutableList<SGroupUserInfoBean>? = (arguments.getSerializable("groupMembers") as? List<*>)?.filterIsInstance<SGroupUserInfoBean>()?.toMutableList()
                if (tempList != null) {
                    selectedContactsList.addAll(tempList)
                    for (item in selectedContactsList) {
                        selectedContactsImUserIdList.add(item.imUserId)
                    }
                    adapter.groupMembers = selectedContactsImUserIdList
                }
            }
        }
        // The title is select_subscribers only for JOIN_SUBSCRIPTION, otherwise select_contact;
        // the left action closes the screen and the right action is empty because the done click
        // is wired separately below.
        mDatabind.titleLayout.titleLayout.init(resources.getString(if (type == FriendFragmentType.JOIN_SUBSCRIPTION.type) R.string.select_subscribers else R.string.select_contact), "nav_back.png", "", {
            finish()
        }, {

        })
        mDatabind.titleLayout.rightText.setOnClickListener {
            // An empty selection makes the click a no-op; refreshSubmitButton also hides the
            // button in that state.
            if (selectedAdapter.data.isNotEmpty()) {
                //Collect the selected members
                val members: MutableList<CreateTenantGroupReq.MemberBean> = ArrayList()
                for (selectItem in selectedAdapter.data) {
                    val userId: Long = selectItem.userId
                    val memberImUserId = selectItem.imUserId
                    // Contacts without an imUserId are left out, so the request can carry fewer
                    // members than the strip shows.
                    if (memberImUserId != null) {
                        members.add(CreateTenantGroupReq.MemberBean(userId, memberImUserId, selectItem.tenantId))
                    }
                }
                // The name is kept in mViewModel.createGroupName because handleCreateGroupCallBack
                // reads it back when building the local group record.
                if (type == FriendFragmentType.CREATE_GROUP.type) {//Ask for the group name before creating the group
                    showSetGroupNameDialog { groupName ->
                        mViewModel.createGroupName.set(groupName)
                        requestGroupViewModel.createGroup(1, groupName, members, myTenantId)
                    }
                } else if (type == FriendFragmentType.JOIN_GROUP.type || type == FriendFragmentType.JOIN_SUBSCRIPTION.type) {//The group leader and manager who enter the group do not need to verify, others need to verify
                    // Group info comes from local storage; if it is missing the screen shows E80
                    // and closes without sending anything.
                    val sGroupInfoBean = SGroupManager.getGroupInfo(groupId, myTenantId, 98)
                    if (sGroupInfoBean != null) {
                        if (sGroupInfoBean.isAllowAutoJoin) {//If setting to perform automatic joining, skip the review content directly
                            requestGroupViewModel.joinGroup(groupId, myTenantId, members)
                        } else {//Review needs to be performed
                            // If my user info or my member record in this group is not found, no
                            // request is sent and the click has no visible effect.
                            val userinfo = appViewModel.getMyUserInfo(myTenantId)
                            if (userinfo != null) {
                                val member = GroupMemberManager.searchByGroupIdAndImUserId(groupId, userinfo.imUserId, myTenantId)
                                if (member != null) {
                                    if (member.memberType == 1 || member.memberType == 2) {
                                        //If you are the leader or manager of the group
                                        requestGroupViewModel.joinGroup(groupId, myTenantId, members)
                                    } else {//Review needs to be performed
                                        showInviteGroupMemberDialog { inviteContent ->
                                            requestGroupViewModel.joinGroup(groupId, myTenantId, members, inviteContent)
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtil.showToast(R.string.E80)
                        finish()
                    }
                }
            }
        }
        //Reset the index bar margins
        val lp = mDatabind.rlIndexBar.layoutParams as ViewGroup.MarginLayoutParams
        lp.setMargins(0, 0, 0, 0)
        mDatabind.rlIndexBar.layoutParams = lp
        // The same layout manager is given to the index bar so that tapping an index letter can
        // scroll this list.
        val mManager = CustomLinearLayoutManager(context)
        mDatabind.recyclerView.layoutManager = mManager
        mDatabind.recyclerView.adapter = adapter
        mDatabind.recyclerView.addItemDecoration(contactItemDecoration)
        //Contact indexer navigation bar
        mDatabind.contactIndexBar.setNeedRealIndex(true)
        mDatabind.contactIndexBar.setLayoutManager(mManager)
        adapter.isCreateTop = false
        // With checkboxes shown, the item click below refuses to toggle contacts that are already
        // group members.
        adapter.showCheckBox = true //Set whether to display CheckBox
        mDatabind.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Keeps the index bar's highlighted letter in step with the first visible row; the
                // cast assumes every row is a BaseIndexBean.
                if (mDatabind.contactIndexBar.visibility == View.VISIBLE && recyclerView.layoutManager is CustomLinearLayoutManager) {
                    val firstVisibleItemPosition = (recyclerView.layoutManager as CustomLinearLayoutManager?)!!.findFirstVisibleItemPosition()
                    if (adapter.data.size > 0 && firstVisibleItemPosition > -1) {
                        mDatabind.contactIndexBar.setSelectText((adapter.data[firstVisibleItemPosition] as BaseIndexBean?)!!.baseIndexTag)
                    }
                }
            }
        })
        // Only rows of ContactType.user react; rows of other types are ignored.
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.data[position] as BaseContactBean?
            if (bean!!.itemType == ContactType.user) {
                val contactUserBean = adapter.data[position] as ContactUserBean
                if (adapter.showCheckBox) {
                    if (adapter.groupMembers!!.contains(contactUserBean.imUserId)) {
                        return@setOnItemClickListener
                    }
                }
                //Multiple selection logic
                contactUserBean.isSelected = !contactUserBean.isSelected
                // The row is redrawn before the strip is updated so the checkbox reflects the
                // toggled isSelected flag.
                adapter.notifyItemChanged(position)
                if (contactUserBean.isSelected) {
                    // Adding and removing keep the strip in the same order as the user's clicks.
                    selectedAdapter.data.add(contactUserBean)
                } else {
                    selectedAdapter.data.remove(contactUserBean)
                }
                //Refresh bottom list
                selectedAdapter.notifyDataSetChanged()

                //Submit button operation
                refreshSubmitButton()
            }
        }
        //Contacts of the current tenant
        val contactUserBeanList: MutableList<ContactUserBean> = ArrayList()
        // Starts from the app-wide map of contacts keyed by imUserId, so these ContactUserBean
        // objects are shared with the rest of the app.
        val temp: Collection<ContactUserBean> = appViewModel.contactKeyIMUserIdMap.values
        // filter returns every contact whose tenantId matches; the loop below then removes the
        // ones that must not be shown.
        val tempSingle = temp.filter { it.tenantId == myTenantId }
        if (tempSingle != null) {
            contactUserBeanList.addAll(tempSingle)
        }

        // An explicit iterator is used so entries can be removed while walking the list.
        val contactIterator = contactUserBeanList.iterator()
        while (contactIterator.hasNext()) {
            val contactUserBean = contactIterator.next()
            //Existing group members stay in the list
            if (!selectedContactsList.isNullOrEmpty() && selectedContactsImUserIdList.contains(contactUserBean.imUserId)) {
                continue
            }

            //Note: Filter your own, employees who have resigned or been dismissed, and employees who have deleted friends
            if (contactUserBean.imUserId == appViewModel.getMyImUserIdByTenantId(myTenantId) || contactUserBean.workStatus == WorkStatusEnum.LeaveOffice.type ||
                    (SWContactsFilterTool.getInstance().setSearchRemoveUserIds[contactUserBean.tenantId]!=null &&
                            SWContactsFilterTool.getInstance().setSearchRemoveUserIds[contactUserBean.tenantId]!!.contains(contactUserBean.userId)) || contactUserBean.isDeleteByFriend) {
                contactIterator.remove()
            }
        }
        // The filtered contacts are appended to whatever allContacts already holds, as a new list;
        // for example 0 existing plus 5 kept gives 5 rows.
        mViewModel.allContacts = mViewModel.allContacts + contactUserBeanList
        // The index bar and the adapter receive the same list, so index tags and row positions
        // line up.
        mDatabind.contactIndexBar.setSourceDatas(mViewModel.allContacts)//Set contact data for indexer navigation bar
                .invalidate()
        adapter.setList(mViewModel.allContacts)

        mDatabind.recyclerViewSelected.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mDatabind.recyclerViewSelected.adapter = selectedAdapter
        // Tapping a chosen contact removes it from the strip and clears its check in the main
        // list.
        selectedAdapter.setOnItemClickListener { _, _, position ->
            //logic of removing members
            val item = selectedAdapter.data[position]
            adapter.notifyItemChanged(position)
            selectedAdapter.removeAt(position)

            //Uncheck the removed member in the contact list
            for (contactItem in adapter.data) {
                // Matching is by imUserId, so the check is cleared even on a row object different
                // from the one in the strip.
                if (contactItem is ContactUserBean && contactItem.imUserId == item.imUserId) {
                    contactItem.isSelected = false
                    adapter.notifyDataSetChanged()
                }
            }

            //Refresh submit button status
            refreshSubmitButton()
        }
        // The strip always starts empty; existing members from the arguments are never placed in
        // it.
        selectedAdapter.setList(ArrayList())

        //Refresh submit button status
        refreshSubmitButton()
        initEdit()
    }

    private fun initEdit() {
        // Opens the search screen in multiple-selection mode over all search types, without
        // forwarding; this fragment receives ContactSelectBus events in onMessageEvent.
        mDatabind.editText.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("fromFragmentName", ContactSelectFragment::class.java.canonicalName)
            bundle.putBoolean("isMultiple", true)
            bundle.putInt("searchType", SearchType.ALL.type)
            bundle.putBoolean("isForward", false)
            bundle.putBoolean("isSubscriber", isSubscriber)
            bundle.putInt("myTenantId", myTenantId)
            startContainerActivity(ForwardSearchUserFragment::class.java.canonicalName!!, bundle)
        }
    }

    // Adds active contacts whose nickname or alias contains the keyword and that are not yet in dataList
    private fun search(CItyStr: String, sourceDatas: MutableList<ContactUserBean>, dataList: MutableList<ContactUserBean>) {
        for (item in sourceDatas) {
            if (item.workStatus != WorkStatusEnum.LeaveOffice.type && !item.isMySelf) {
                var isConstrained = false
                if (item.nickName.contains(CItyStr) || (item.userAlias != null && item.userAlias.contains(CItyStr))) {
                    for (k in dataList) {
                        if (k.userId == item.userId) {
                            isConstrained = true
                            break
                        }
                    }
                    if (!isConstrained) {
                        dataList.add(item)
                    }
                }
            }
        }
    }

    /**
     * The two contact results are observed with observeForever, which has no lifecycle owner, so
     * onDestroy must remove those observers; the group results use this fragment as owner.
     */
    override fun createObserver() {
        super.createObserver()
        //Search for employee data in the organization
        getOrgResultObserver?.let {
            requestContactViewModel.getOrgResult.observeForever(it)
        }
        getUserListResultObserver?.let {
            requestContactViewModel.getUserListResult.observeForever(it)
        }
        // Success and the call404 path both go to handleCreateGroupCallBack; a missing-permission
        // result only shows a dialog whose action is empty.
        requestGroupViewModel.createGroupResult.observe(this) { result ->
            parseState(result, { resultResponse -> handleCreateGroupCallBack(resultResponse) }, { error -> showToast(error) }, onNoPermission = {
                showCreateGroupAlertDialog(getString(R.string.you_not_external_permission)) {}
            }, call404 = { resultResponse -> handleCreateGroupCallBack(resultResponse) })
        }
        // On success every ContactUserBean in the strip is stored locally as an ordinary member,
        // with memberType 0 and memberStatus 0.
        requestGroupViewModel.joinGroupResult.observe(this) { result ->
            parseState(result, { resultResponse ->
                val joinMembers: MutableList<SGroupUserInfoBean> = ArrayList()
                for (item in selectedAdapter.data) {
                    if (item is ContactUserBean) {
                        val groupUserInfoBean = SGroupUserInfoBean()
                        groupUserInfoBean.groupId = groupId
                        groupUserInfoBean.imUserId = item.imUserId
                        groupUserInfoBean.userId = item.userId
                        groupUserInfoBean.nickName = item.nickName
                        groupUserInfoBean.avatar = item.avatar
                        groupUserInfoBean.memberType = 0
                        groupUserInfoBean.isNoDisturb = false
                        groupUserInfoBean.memberStatus = 0
                        joinMembers.add(groupUserInfoBean)
                    }
                }
                GroupMemberManager.insertOrReplaceInTx(groupId, false, joinMembers, myTenantId)
                //Update currentUserNumber
                val sGroupInfoBean = SGroupManager.getGroupInfo(groupId, myTenantId, 99)
                if (sGroupInfoBean != null) {
                    sGroupInfoBean.currentUserNumber = sGroupInfoBean.currentUserNumber + joinMembers.size
                    SGroupManager.savaSGroupInfo(sGroupInfoBean)
                }
                // If setCreateToast returns false the screen closes at once; otherwise closing is
                // left to the callback passed to it.
                if (!SelectUserUtils.setCreateToast(this, false, resultResponse.joinGroupReturnErrorCode, resultResponse.invalidEnterpriseImUserIds, resultResponse.invalidUserRelationImUserIds,
                                resultResponse.invalidExternalContactImUserIds, resultResponse.invalidOtherTenantImUserIds, myTenantId) {
                            finish()
                        }) {
                    finish()
                }
            }, { error ->
                showToast(error, type == FriendFragmentType.JOIN_SUBSCRIPTION.type)
                // For error code 80, back-to-chat and message-page-finish are signalled before the
                // screen closes.
                if (error.errCode == 80) {
                    eventViewModel.backToChatEvent.value = true
                    appViewModel.messagePageFinish.value = true
                    finish()
                }
            }, call404 = { resultResponse ->
                SelectUserUtils.setCreateToast(this, false, resultResponse.joinGroupReturnErrorCode, resultResponse.invalidEnterpriseImUserIds, resultResponse.invalidUserRelationImUserIds,
                        resultResponse.invalidExternalContactImUserIds, resultResponse.invalidOtherTenantImUserIds, myTenantId) {}
            })
        }
    }

    /**
     * Opens the chat for the new group, then closes this screen.
     */
    private fun finishActivity(item: SGroupInfoBean) {
        startChatActivity(item.groupId, item.groupType, item.tenantId, item.groupName)
        finish()
    }

    private fun handleCreateGroupCallBack(resultResponse: CreateGroupResp) {
        val item = SGroupInfoBean()
        // A positive currentUserNumber is treated as a created group; with 0, nothing is saved
        // locally and no chat is opened, but the toast logic still runs.
        if (resultResponse.currentUserNumber > 0) {
            item.groupId = resultResponse.groupId
            item.groupType = resultResponse.groupType
            item.maxUserNumber = resultResponse.maxUserNumber
            item.currentUserNumber = resultResponse.currentUserNumber
            // The name read here is the one stored by the set-name dialog before createGroup was
            // called.
            item.groupName = mViewModel.createGroupName.get()
            item.groupAvatar = ""
            item.announcement = ""
            //Add group owner key
            val userinfo = appViewModel.getMyUserInfo(myTenantId)
            if (userinfo != null) {
                item.imUserId = userinfo.imUserId//Group owner imUserId
                item.tenantId = userinfo.tenantId
            }
            SGroupManager.savaSGroupInfo(item)
            //Create the conversation if it does not exist yet
            if (!ConversationManager.getInstance().mapConversation.containsKey(resultResponse.groupId)) {
                ConversationManager.getInstance()
                        .createConversation(item.groupKey, item.groupName, item.groupAvatar, item.groupType, appViewModel.getMyImUserIdByTenantId(myTenantId), false, null, null)
            }
        }
        // Same return rule as the join handler: false opens the chat at once, true defers it to
        // the callback, and both still require currentUserNumber > 0.
        if (!SelectUserUtils.setCreateToast(this, true, resultResponse.joinGroupReturnErrorCode, resultResponse.invalidEnterpriseImUserIds, resultResponse.invalidUserRelationImUserIds,
                resultResponse.invalidExternalContactImUserIds, resultResponse.invalidOtherTenantImUserIds, myTenantId) {
                    if (resultResponse.currentUserNumber > 0)
                        finishActivity(item)
                }) {
            if (resultResponse.currentUserNumber > 0)
                finishActivity(item)
        }
    }

    /**
     * Only the first organization is used: its name becomes the title, and the list becomes its
     * users followed by its child units; an empty result changes nothing.
     */
    private var getOrgResultObserver: Observer<ResultState<ContactOrgResp>>? = Observer { result ->
        parseState(result, { contactOrgResp: ContactOrgResp ->
            contactOrgResp.organization.let {
                if (it.isNotEmpty()) {
                    mDatabind.titleLayout.title.setText(it[0].orgName)
                    val data = java.util.ArrayList<BaseContactBean>()
                    it[0].user?.let {
                        data.addAll(it)
                    }
                    it[0].children?.let {
                        data.addAll(it)
                    }
                    // The index bar and the adapter are both replaced with the same data so index
                    // positions match the rows.
                    mDatabind.contactIndexBar.setSourceDatas(data).invalidate()
                    if(mDatabind.contactIndexBar.visibility==View.VISIBLE){
                        adapter.setList(data)
                    }else{
                        adapter.setList(data)
                    }

                }
            }
        }, { error: AppException ->
            showToast(error)
        })
    }

    /**
     * Only the error path acts, by showing a toast.
     */
    private var getUserListResultObserver : Observer<ResultState<List<ContactUserBean>>>? = Observer { result ->
        parseState(result, { list ->

        }, { error: AppException ->
            showToast(error)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the view exists, so bus events from the search screen are accepted for
        // the fragment's whole life.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered before the selection flags are cleared, so no further event can mark a
        // contact.
        EventBus.getDefault().unregister(this)
        //Set the status when everyone is selected to unchecked during model destruction
        for (item in adapter.data) {
            if (item is ContactUserBean) {
                item.isSelected = false
            }
        }
        // Needed because observeForever observers are not removed automatically.
        getOrgResultObserver?.let{
            requestContactViewModel.getOrgResult.removeObserver(it)
        }
        getUserListResultObserver?.let{
            requestContactViewModel.getUserListResult.removeObserver(it)
        }
    }

    /**
     * Delivered on the main thread, since it touches the adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ContactSelectBus) {
        // Contacts that are already group members are ignored; the loop below also ignores
        // contacts already in the strip.
        if (!adapter.groupMembers!!.contains(event.selectedContact.imUserId)) {//Skip contacts already in the group
            for (contactItem in selectedAdapter.data) {
                if (contactItem.imUserId == event.selectedContact.imUserId) {
                    return
                }
            }
            event.selectedContact.isSelected = true
            // The event's contact object itself is appended to the strip, flagged as selected.
            selectedAdapter.data.add(event.selectedContact)
            selectedAdapter.notifyItemInserted(selectedAdapter.data.size - 1)
            // position counts every row, of any type, so it matches the adapter index passed to
            // notifyItemChanged.
            var position = 0
            for (contactBean in adapter.data) {
                if (contactBean is ContactUserBean && contactBean.imUserId == event.selectedContact.imUserId) {
                    contactBean.isSelected = true
                    adapter.notifyItemChanged(position)
                    //Submit button operation
                    refreshSubmitButton()
                }
                //Check the next data
                position++
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun refreshSubmitButton() {
        if (selectedAdapter.data.isNotEmpty()) {
            mDatabind.titleLayout.rightText.text = resources.getString(R.string.done) + "(" + selectedAdapter.data.size + ")"
            mDatabind.titleLayout.rightText.visibility = View.VISIBLE
        } else {
            mDatabind.titleLayout.rightText.text = resources.getString(R.string.done)
            mDatabind.titleLayout.rightText.visibility = View.GONE
        }
    }

    /**
     * Read from the arguments only when the key is present, and passed on to the search screen.
     */
    private var isSubscriber = false
}
