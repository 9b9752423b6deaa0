/*
 * Lets the user pick which members a calendar view is filtered by: contacts passed in the
 * arguments fill a vertical list, and the selected ones also appear in a horizontal strip above
 * it. A tap in either list flips a bean's isSelected flag, and the fragment copies that flag
 * across baseContactList and both adapters, then refreshes the count on the OK button. A search
 * box filters baseContactList by nickname. On OK, the whole of baseContactList is posted to
 * eventViewModel.selectContactsBusyFilter, so the receiver must read isSelected to know who was
 * chosen.
 */
package com.android.steadywork.ui.fragment.calendar

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.FragmentCalendarMemberFilterBinding
import com.android.steadywork.ui.adapter.calendar.CalendarMemberFilterContactsAdapter
import com.android.steadywork.ui.adapter.calendar.SelectedContactsAdapter
import com.android.steadywork.viewmodel.state.SelectContactsViewModel
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager

/**
 * 描述 : 日程—筛选人员
 */
class CalendarMemberFilterFragment : BaseFragment<SelectContactsViewModel, FragmentCalendarMemberFilterBinding>() {

    private var isCanCancelMyself: Boolean = false

    /**
     * Tenant id from the arguments, or 0 when absent; it is used to look up the current user's IM
     * id, and that user is kept selected and cannot be toggled off.
     */
    private var myTenantId: Int = 0

    private val contactsAdapter: CalendarMemberFilterContactsAdapter by lazy {
        CalendarMemberFilterContactsAdapter()
    }

    private val selectedContactsAdapter: SelectedContactsAdapter by lazy {
        SelectedContactsAdapter()
    }

    private val mManager: CustomLinearLayoutManager by lazy {
        CustomLinearLayoutManager(context)
    }

    /**
     * Holds every contact bean from the arguments; search results and the selected strip are built
     * from its beans, and OK sends it back.
     */
    private val baseContactList: MutableList<BaseContactBean> = ArrayList()


    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.statusBar.layoutParams.height = StatusBarUtil.getStatusBarHeight(mActivity)
        // Read before initAdapter and setView, because both compare contacts against the current
        // user of this tenant.
        myTenantId = arguments?.getInt("myTenantId") ?: 0
        initAdapter()
        setView()
        setClick()
        initEdit()
    }


    private fun initAdapter() {
        contactsAdapter.setMyTenantId(myTenantId)
        contactsAdapter.setVisTag(true)
        contactsAdapter.setCanCancelMyself(false)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mDatabind.rlList.init(layoutManager, selectedContactsAdapter)
        mDatabind.rvFriends.init(mManager, contactsAdapter)

        // Turning off change animations lets notifyItemChanged redraw a toggled row without the
        // default change animation.
        val defaultAnimator = mDatabind.rvFriends.itemAnimator as SimpleItemAnimator
        defaultAnimator.supportsChangeAnimations = false

        contactsAdapter.setOnItemClickListener { _, _, position ->
            val contactBean = contactsAdapter.data[position] as BaseContactBean
            val contactUserBean = contactBean as ContactUserBean
            // Taps on the current user's own row are ignored, so that user always stays selected.
            if (contactUserBean.imUserId == appViewModel.getMyImUserIdByTenantId(myTenantId)) {
                return@setOnItemClickListener
            }
            // The new flag is copied onto every bean in baseContactList that has the same
            // imUserId, so the full list agrees even when the tapped row came from a search
            // result.
            contactUserBean.isSelected = !contactUserBean.isSelected
            for (bean in baseContactList) {
                if ((bean as ContactUserBean).imUserId == contactUserBean.imUserId) {
                    bean.isSelected = contactUserBean.isSelected
                }
            }
            contactsAdapter.notifyItemChanged(position)
            if (contactUserBean.isSelected) {
                // 当前的选择时选中的话就添加到下面的列表中
                selectedContactsAdapter.addData(contactUserBean)
            } else {
                // 当前的选择是取消选中的话就从下面的列表中移除相应的人员
                var selectedIndex: Int = -1
                // The scan keeps the last index whose imUserId matches; if it stays -1, no chip is
                // removed.
                for ((index, value) in selectedContactsAdapter.data.withIndex()) {
                    value as ContactUserBean
                    if (value.imUserId == contactUserBean.imUserId) {
                        selectedIndex = index
                    }
                }
                if (selectedIndex >= 0) {
                    selectedContactsAdapter.removeAt(selectedIndex)
                }
            }
            setSelectedNumber()
        }

        // Tapping a chip deselects that member, except the current user, whose chip stays in
        // place; the count is refreshed in both cases.
        selectedContactsAdapter.setOnItemClickListener { _, _, position ->
            val contactUserBean = selectedContactsAdapter.data[position] as ContactUserBean
            if (contactUserBean.imUserId != appViewModel.getMyImUserIdByTenantId(myTenantId)) {
                contactUserBean.isSelected = false
                selectedContactsAdapter.removeAt(position)
                for (bean in baseContactList) {
                    if ((bean as ContactUserBean).imUserId == contactUserBean.imUserId) {
                        bean.isSelected = contactUserBean.isSelected
                    }
                }
                // Each matching row triggers notifyDataSetChanged, so the whole contact list is
                // redrawn rather than one row.
                for (value in contactsAdapter.data) {
                    value as ContactUserBean
                    if (value.imUserId == contactUserBean.imUserId) {
                        value.isSelected = contactUserBean.isSelected
                        contactsAdapter.notifyDataSetChanged()
                    }
                }
            }
            setSelectedNumber()
        }
    }

    private fun initEdit() {
        // For non-empty trimmed text, the matches are shown, or the empty view if none match;
        // blank text clears the list.
        mDatabind.editText.initSearch(activity, true, 0L) {
            val content = it.trim().toString()
            if (content.isNotEmpty()) {
                val searchList: MutableList<ContactUserBean> = ArrayList()
                search(content, baseContactList, searchList)
                contactsAdapter.setList(searchList)
                if (searchList.isEmpty()) {
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                } else {
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            } else {
                contactsAdapter.setList(ArrayList())
            }
        }
        // Gaining focus with an empty box clears the list, while losing focus with an empty box
        // restores the full list and sets the empty view from its size.
        mDatabind.editText.setOnFocusChangeListener { _, focus ->
            if (focus) {
                if (mDatabind.editText.text.isEmpty()) {
                    contactsAdapter.setList(ArrayList())
                }
            } else {
                if (mDatabind.editText.text.isEmpty()) {
                    if (baseContactList.size == 0) {
                        mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                    } else {
                        mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                    }
                    contactsAdapter.setList(baseContactList)
                }
            }
        }
    }

    /**
     * Adds each ContactUserBean whose nickName contains content (case-sensitive) to searchList,
     * skipping any userId already added; for example, two beans with userId 5 that both match "An"
     * give one entry. Items of other types are skipped.
     */
    private fun search(content: String, list: List<BaseContactBean>, searchList: MutableList<ContactUserBean>) {
        for (search in list) {
            if (search is ContactUserBean) {
                if (search.nickName.contains(content)) {
                    var isAdd = true
                    for (bean in searchList) {
                        if (bean.userId == search.userId) {
                            isAdd = false
                            break
                        }
                    }
                    if (isAdd) searchList.add(search)
                }
            }
        }
    }

    private fun setClick() {
        mDatabind.btnCancel.setOnClickListener {
            finish()
        }
        mDatabind.btnOk.setOnClickListener {
            // 点击确定会将数据发送到上一层页面中
            eventViewModel.selectContactsBusyFilter.value = baseContactList as MutableList<ContactUserBean>
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setSelectedNumber() {
        // With three chips, the button reads the R.string.ok text followed by "(3)"; with none, it
        // shows the plain text.
        if (selectedContactsAdapter.data.isNotEmpty()) {
            mDatabind.btnOk.text = resources.getString(R.string.ok) + "(" + selectedContactsAdapter.data.size.toString() + ")"
        } else {
            mDatabind.btnOk.text = resources.getString(R.string.ok)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setView() {
        val selectedList: MutableList<ContactUserBean> = ArrayList()
        arguments?.apply {
            // 从上一层页面获取数据
            for (bean in this.getSerializable("data") as MutableList<ContactUserBean>) {
                // The current user is forced to selected before being added, so that user always
                // starts in the strip.
                if (bean.imUserId == appViewModel.getMyImUserIdByTenantId(myTenantId)) {
                    bean.isSelected = true
                }
                baseContactList.add(bean)
                if (bean.isSelected) {
                    // Beans already marked selected in the incoming data are collected in order,
                    // and this list fills the strip.
                    selectedList.add(bean)
                }
            }
        }

        if (baseContactList.isEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }

        contactsAdapter.setList(baseContactList)
        selectedContactsAdapter.setList(selectedList)
        setSelectedNumber()
    }

}
