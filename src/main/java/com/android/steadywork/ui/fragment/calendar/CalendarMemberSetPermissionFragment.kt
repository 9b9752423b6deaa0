/*
 * Shows a calendar's share members and lets the user change each member's role or remove them. The
 * starting list comes from the fragment arguments: either a given member list or one built from
 * the selected contacts. The add button opens SelectUserFragment with the current members and a
 * tenant scope. The picker's result comes back through eventViewModel.selectCalendarUser and
 * replaces the list. When the fragment is destroyed, the final adapter data is published to
 * selectCalendarUserPermissions.
 */
package com.android.steadywork.ui.fragment.calendar

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showPermissionDialog
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentSetCalendarMemberPermissionBinding
import com.android.steadywork.ui.adapter.calendar.AddShareCalendarMemberAdapterAll
import com.android.steadywork.viewmodel.state.EmptyViewModel

/**
 * @Description 日历共享成员及权限设置页面
 */
class CalendarMemberSetPermissionFragment :
    BaseFragment<EmptyViewModel, FragmentSetCalendarMemberPermissionBinding>() {

    /**
     * Filled only from the "SelectedContactsList" argument. It is used only to build the starting
     * members when no member list was passed.
     */
    private val mSelectContactsList = ArrayList<ContactUserBean>()
    var allMemberList: MutableList<CalendarDetail.User> = mutableListOf()
    private var isDefaultCalendar = false
    /**
     * Stays 0 when the "myTenantId" argument is absent, because Bundle.getInt returns 0 for a
     * missing key.
     */
    private var myTenantId = 0
    /**
     * When not empty, this list sets the picker's tenant scope for a non-default calendar;
     * otherwise the picker is limited to myTenantId.
     */
    private val intersectionTenantIds = arrayListOf<Int>()

    private var selectContactsObserver: Observer<List<CalendarDetail.User>>? = null

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        /** 选择联系人后的数据返回 */
        selectContactsObserver = Observer { list ->
            //新选择的成员若之前已存在，则保留之前设置的权限(subscribeRole、subscribeType)
            val oldMemberMaps = adapter.data.associateBy { it.userId }
            // Old and new members are matched by userId alone. For example, if user 7 already had
            // role 1, user 7 comes back from the picker with role 1 and keeps its type. Users not
            // seen before keep the values the picker gave them.
            val selectBeans = ArrayList<CalendarDetail.User>().apply {
                list.forEach {
                    val oldMember = oldMemberMaps[it.userId]
                    val value = if (oldMember != null) {
                        it.copy(
                            subscribeRole = oldMember.subscribeRole,
                            subscribeType = oldMember.subscribeType
                        )
                    } else {
                        it
                    }
                    add(value)
                }
            }
            // setList replaces the whole list, so any member missing from the picker's result is
            // dropped.
            adapter.setList(selectBeans)
            mDatabind.titleLayout.title.text = resources.getString(R.string.share_member_dot) + adapter.data.size
        }
        // Observed with the fragment as lifecycle owner, so results are delivered only while the
        // fragment is active.
        eventViewModel.selectCalendarUser.observe(this, selectContactsObserver!!)
    }

    /**
     * 选择联系人 adapter
     */
    private val adapter: AddShareCalendarMemberAdapterAll by lazy {
        AddShareCalendarMemberAdapterAll()
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.apply {
            val selectContactsList =
                getSerializable("SelectedContactsList") as? ArrayList<ContactUserBean>
            val selectMemberList =
                getSerializable("SelectedMemberList") as? ArrayList<CalendarDetail.User>
            myTenantId = getInt("myTenantId")
            if (containsKey("isDefaultCalendar")) {
                isDefaultCalendar = getBoolean("isDefaultCalendar")
            }
            if (containsKey("intersectionTenantIds")) {
                val arrays = getIntArray("intersectionTenantIds")
                arrays?.let {
                    intersectionTenantIds.addAll(it.toMutableList())
                }
            }
            // A "SelectedMemberList" argument is read only when "SelectedContactsList" is also
            // present. Without the contacts list, the page starts empty.
            if (selectContactsList != null) {
                //选中的联系人集合
                mSelectContactsList.addAll(selectContactsList)
                if (selectMemberList != null) {
                    allMemberList = selectMemberList
                    adapter.setList(allMemberList)
                } else {
                    // Each contact becomes a member with subscribeRole 2 and subscribeType 1, the
                    // defaults for newly added members.
                    mSelectContactsList.onEach { item ->
                        allMemberList.add(
                            CalendarDetail.User(
                                headPortraitUrl = item.avatar,
                                tenantId = item.tenantId,
                                userName = item.getNickName(),
                                subscribeRole = 2,
                                subscribeType = 1,
                                userId = item.userId
                            )
                        )
                    }
                    adapter.setList(allMemberList)
                }
            }
        }

        //标题栏
        mDatabind.titleLayout.titleLayout.init("", "nav_back.png", "nav_add.png",
            leftClick = {
                //返回
                closePager()
            },
            rightClick = {
                //选择联系人
                selectContacts()
            })
        // At this point allMemberList and the adapter hold the same entries, so this count equals
        // the adapter's size.
        mDatabind.titleLayout.title.text =
            "${resources.getString(R.string.share_member_dot)}${allMemberList.size}"
        mDatabind.recyclerView.init(LinearLayoutManager(requireContext()), adapter)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // The first callback stores the chosen role on the item. The second removes the member
            // and refreshes the count in the title.
            this@CalendarMemberSetPermissionFragment.showPermissionDialog(
                item, {
                    item.subscribeRole = it
                    // Uses the position captured when the item was clicked, so it assumes the list
                    // has not changed while the dialog was open.
                    adapter.notifyItemChanged(position, null)
                }, {
                    adapter.removeAt(position)
                    mDatabind.titleLayout.title.text =
                        "${resources.getString(R.string.share_member_dot)}${adapter.data.size}"
                })
        }
    }

    override fun onDestroy() {
        // Publishes the members, including role edits and removals, before calling
        // super.onDestroy.
        eventViewModel.selectCalendarUserPermissions.value = adapter.data
        super.onDestroy()
    }

    /**
     * 选择联系人
     */
    fun selectContacts() {
        val bundle = Bundle()
        val localContactList = arrayListOf<SelectedContactsBean>()
        adapter.data.forEach {
            // Only imUserId and tenantId are carried over; the name is empty and the flag is
            // false.
            localContactList.add(SelectedContactsBean(it.imUserId, it.tenantId, "", false))
        }
        bundle.putSerializable("SelectedContactsList", localContactList)
        bundle.putSerializable("SelectedMemberList", ArrayList(adapter.data))
        val hideUserIds = arrayListOf<String>()
        // The current user's "userId_tenantId" key is sent as a hidden id, but only when user info
        // exists for myTenantId.
        appViewModel.getMyUserInfo(myTenantId)?.let {
            hideUserIds.add("${it.userId}_${it.tenantId}")
        }
        bundle.putSerializable("hideUserIds", hideUserIds)
        //标记为新建日历成员
        bundle.putBoolean("isCreateCalendarMember", true)
        bundle.putInt("type", FriendFragmentType.SELECT_PARTICIPANTS.type)
        bundle.putInt("myTenantId", myTenantId)

        // The tenant scope is chosen in this order: all of my tenants for a default calendar, then
        // intersectionTenantIds if present, then only myTenantId plus its orgId when the org tree
        // has an entry for it.
        if (isDefaultCalendar){
            bundle.putIntArray("intersectionTenantIds",SelectUserUtils.getMyAllTenantId())
        }else{
            if (intersectionTenantIds.isNotEmpty()){
                bundle.putIntArray("intersectionTenantIds",intersectionTenantIds.toIntArray())
            }else{
                appViewModel.orgBeanTreeMap[myTenantId]?.let {
                    bundle.putInt("orgId",it.orgId)
                }
                bundle.putIntArray("intersectionTenantIds", intArrayOf(myTenantId))
            }
        }

        // The picker's choice comes back through the selectCalendarUser observer registered in
        // createObserver.
        startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
    }
}
