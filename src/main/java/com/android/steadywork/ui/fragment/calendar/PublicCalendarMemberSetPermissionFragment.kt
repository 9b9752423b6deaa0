/*
 * Lets the user review the members of a public calendar and edit each member's role and creatable
 * schedule types. initView fills the list from the fragment arguments. Tapping a row opens a
 * permission dialog that edits or removes that member, and the add button opens SelectUserFragment
 * with the current members. The users picked there come back through
 * eventViewModel.selectCalendarUser, where createObserver merges them with the permissions already
 * set. When the fragment is destroyed, the adapter's data, which holds the working member list, is
 * posted to eventViewModel.selectCalendarUserPermissions.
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
import com.android.steadywork.app.ext.showPublicPermissionDialog
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.calendar.CreateableScheduleTypes
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentSetCalendarMemberPermissionBinding
import com.android.steadywork.ui.adapter.calendar.AddSharePublicCalendarMemberAdapterAll
import com.android.steadywork.viewmodel.state.EmptyViewModel

class PublicCalendarMemberSetPermissionFragment :
    BaseFragment<EmptyViewModel, FragmentSetCalendarMemberPermissionBinding>() {
    private var selectContactsObserver: Observer<List<CalendarDetail.User>>? = null
    private val mSelectContactsList = ArrayList<ContactUserBean>()
    /**
     * Tenant used to find the current user to hide in the picker and, by default, to limit the
     * picker to this tenant.
     */
    private var myTenantId = 0
    /**
     * Schedule types offered in the permission dialog, taken from the arguments.
     */
    private var canCreateTypes: List<CreateableScheduleTypes>? = null
    private var isDefaultCalendar = false //是否是默认公共日历
    /**
     * Fills the adapter in initView; later edits, removals and the title count go through
     * adapter.data instead.
     */
    var allMemberList = mutableListOf<CalendarDetail.User>()
    private val adapter: AddSharePublicCalendarMemberAdapterAll by lazy { AddSharePublicCalendarMemberAdapterAll() }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        selectContactsObserver = Observer {
            // Permissions of the rows shown now, keyed by userId; if two rows share a userId, the
            // last one wins.
            val selectUserPermission = adapter.data.associateBy { it.userId }
            val list = it.map {
                // Example: rows [A with a custom role] and a new selection [A, B] give [A with the
                // custom role kept, B as returned].
                val permission = selectUserPermission[it.userId]
                if (permission != null) {
                    // keep the permissions already set for members that were selected again
                    it.copy(subscribeRole = permission.subscribeRole, subscribeType = permission.subscribeType, createableScheduleTypes = permission.createableScheduleTypes)
                } else it
            }.toMutableList()
            adapter.setList(list)
            mDatabind.titleLayout.title.text = getString(R.string.share_member_dot) + adapter.data.size
        }
        // Bound to the fragment's lifecycle, so updates arrive only while the fragment is active.
        eventViewModel.selectCalendarUser.observe(this, selectContactsObserver!!)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            val taskDetail = it.getSerializable("SelectedContactsList") as? ArrayList<ContactUserBean>
            canCreateTypes = it.getSerializable("canCreateTypes") as? ArrayList<CreateableScheduleTypes>
            val selectedUserList = it.getSerializable("SelectedMemberList") as? ArrayList<CalendarDetail.User>
            myTenantId = it.getInt("myTenantId")
            // Without the key the flag stays false, so the picker is limited by
            // intersectionTenantIds or myTenantId.
            if (it.containsKey("isDefaultCalendar")) {
                isDefaultCalendar = it.getBoolean("isDefaultCalendar")
            }
            if (it.containsKey("intersectionTenantIds")) {
                val values = it.getIntArray("intersectionTenantIds")
                if (values != null) {
                    intersectionTenantIds.addAll(values.toList())
                }
            }
            // Members load only when SelectedContactsList is present; a SelectedMemberList without
            // it is ignored.
            taskDetail?.let { list ->
                mSelectContactsList.addAll(list)
                if (selectedUserList != null) {
                    allMemberList = selectedUserList
                    adapter.setList(allMemberList)
                } else {
                    // With no ready member list, each contact becomes a User with the fixed values
                    // 2 and 1 for the two middle fields.
                    mSelectContactsList.forEach { bean ->
                        val user = CalendarDetail.User(bean.avatar, bean.tenantId, bean.nickName, 2, 1, bean.userId)
                        allMemberList.add(user)
                    }
                    adapter.setList(allMemberList)
                }
            }
        }

        // The left icon closes the page and the right icon opens the member picker.
        mDatabind.titleLayout.titleLayout.init("", "nav_back.png", "nav_add.png", {
            closePager()
        }, {
            selectContacts()
        })

        mDatabind.titleLayout.title.text = getString(R.string.share_member_dot) + allMemberList.size

        mDatabind.recyclerView.init(LinearLayoutManager(requireContext()), adapter)

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            showPublicPermissionDialog(canCreateTypes, item, { calendarMemberRole, listCanCreateTypes ->
                item.subscribeRole = calendarMemberRole
                // Only the types ticked in the dialog (isFilterSelect) are kept for this member.
                item.createableScheduleTypes = listCanCreateTypes.filter { it.isFilterSelect }.toMutableList()
                adapter.notifyItemChanged(position, null)
            }, {
                // Removes the row and refreshes the count, so the next selection and the result
                // posted in onDestroy leave this member out.
                adapter.removeAt(position)
                mDatabind.titleLayout.title.text = getString(R.string.share_member_dot) + adapter.data.size
            })
        }
    }

    override fun onDestroy() {
        // Posted before super.onDestroy so the final list, with every edit and removal, reaches
        // the screen that opened this one.
        eventViewModel.selectCalendarUserPermissions.value = adapter.data
        super.onDestroy()
    }

    /**
     * Filled from the arguments and passed on to scope the picker when this is not the default
     * calendar.
     */
    private val intersectionTenantIds = ArrayList<Int>()

    fun selectContacts() {
        val bundle = Bundle()
        val selectedContactsList = ArrayList<SelectedContactsBean>()
        adapter.data.forEach {
            // Marks current members by imUserId and tenantId so the picker shows them as already
            // selected.
            selectedContactsList.add(SelectedContactsBean(it.imUserId, it.tenantId, "", false))
        }
        bundle.putSerializable("SelectedContactsList", selectedContactsList)
        bundle.putSerializable("SelectedMemberList", ArrayList(adapter.data))

        val hideUserIds = ArrayList<String>()
        val myUserInfo = appViewModel.getMyUserInfo(myTenantId)
        myUserInfo?.let {
            // The current user is hidden by a "userId_tenantId" key; for example, userId 7 in
            // tenant 3 gives "7_3".
            hideUserIds.add("${it.userId}_${it.tenantId}")
        }
        bundle.putSerializable("hideUserIds", hideUserIds)

        bundle.putBoolean("isCreateCalendarMember", true)
        bundle.putInt("type", FriendFragmentType.SELECT_PARTICIPANTS.type)
        bundle.putInt("myTenantId", myTenantId)
        // Scope: the default calendar uses all of the user's tenants, otherwise the given
        // intersection, and failing that only myTenantId plus its orgId when known.
        if (isDefaultCalendar) {
            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.myAllTenantId)
        } else {
            if (intersectionTenantIds.isNotEmpty()) {
                bundle.putIntArray("intersectionTenantIds", intersectionTenantIds.toIntArray())
            } else {
                appViewModel.orgBeanTreeMap[myTenantId]?.let {
                    bundle.putInt("orgId", it.orgId)
                }
                bundle.putIntArray("intersectionTenantIds", intArrayOf(myTenantId))
            }
        }
        startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
    }
}
