/*
 * Shows the members of one discussion group, lets the user filter them by name and switch the
 * enterprise they are scoped to. Each onResume calls setData, which reads the group's rows from
 * ExternalFriendSubItemDbController, keeps those found in appViewModel's friend map for the
 * selected tenant, sorts them into allList and shows them through setView. The search box's
 * TextWatcher builds filtered copies of allList and shows them through setSearchView. Picking an
 * enterprise in the title's switch view stores its tenantId and runs setData again. The add and
 * remove buttons open GroupMemberAddOrRemoveFragment with the same group and a type of 1 or 2.
 */
package com.android.steadywork.ui.fragment.friend

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.db.ExternalFriendSubItemDbController
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initRightText
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.setCallbackBackgroundColor
import com.android.steadywork.app.ext.setEmptyWaterMark
import com.android.steadywork.app.ext.showCompanyManagerDialog
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.SubItemSortUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.friend.SubItemNode
import com.android.steadywork.databinding.FragmentGroupMemberManagementBinding
import com.android.steadywork.ui.adapter.friend.GroupMemberManagementAdapter
import com.android.steadywork.ui.dialog.MessageCompanyListBottomDialog
import com.android.steadywork.ui.floatview.FloatUtils
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.viewmodel.state.GroupMemberManagementViewModel
import com.kingja.loadsir.core.LoadService
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import java.util.Locale

/**
 * 功能：讨论组成员管理界面
 */
class GroupMemberManagementFragment :
    BaseFragment<GroupMemberManagementViewModel, FragmentGroupMemberManagementBinding>() {


    /**
     * Created lazily on first access, which happens when initAdapter binds the RecyclerView.
     */
    private val mManager: CustomLinearLayoutManager by lazy { CustomLinearLayoutManager(context) }
    /**
     * Both are assigned in initView, so setView, setSearchView and setEmptyView only work after
     * initView has run.
     */
    private lateinit var mAdapter: GroupMemberManagementAdapter
    private lateinit var loadsir: LoadService<Any>

    /**
     * Filled from arguments in initData; a missing "groupId" key reads as 0.
     */
    private var mGroupId = 0
    private var mGroupName = ""

    /**
     * Members of the current tenant as of the last setData call. It is cleared and refilled on
     * every reload, and each search filters it.
     */
    val allList = mutableListOf<SubItemNode>()

    /**
     * A non-null info selects that enterprise directly. Null opens the company manager dialog with
     * the current list and tenant; one callback shows MessageCompanyListBottomDialog and the other
     * selects the chosen enterprise.
     */
    private val floatClickListener = object : FloatUtils.OnItemClickListener {
        override fun onItemClick(info: EnterpriseInfo?) {
            if (info != null) {
                setEnterpriseSelect(info)
            } else {
                val mEnterpriseList: MutableList<EnterpriseInfo> = mViewModel.mEnterpriseList
                val enterpriseId: Int = mViewModel.tenantId.get()
                this@GroupMemberManagementFragment.showCompanyManagerDialog(
                    mEnterpriseList,
                    enterpriseId,
                    {
                        MessageCompanyListBottomDialog().show(childFragmentManager,
                            "MessageCompanyListBottomDialog")
                    },
                    { info ->
                        setEnterpriseSelect(info)
                    })
            }
        }
    }

    override fun createObserver() {

        // Applies the watermark to the list again whenever the watermark event fires.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setView(2, mDatabind.rvFriends)
        }

        appViewModel.enterpriseList.observe(this) {
            // Sorts highest sort first and replaces the view model list's contents in place before
            // rebuilding the switch view.
            val sortedEnterprises = it.sortedByDescending { item -> item.sort }.toMutableList()

            mViewModel.mEnterpriseList.clear()
            mViewModel.mEnterpriseList.addAll(sortedEnterprises)
            showFloatView()
        }

    }

    override fun initData() {
        super.initData()
        arguments?.let {
            mGroupId = it.getInt("groupId")
            mGroupName = it.getString("groupName") ?: ""
        }

        setTitle()

        // Uses the enterprise list already loaded, ordered by realSort() in descending order. It
        // is copied only when it has more than two entries, so with two entries the switch view
        // gets an empty list.
        appViewModel.enterpriseList.value?.let {
            val list = it.sortedByDescending { item -> item.realSort() }.toMutableList()

            mViewModel.mEnterpriseList.clear()
            if (list.size > 2) {
                mViewModel.mEnterpriseList.addAll(list)
            }
            showFloatView()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance().setView(2, mDatabind.rvFriends)
        mDatabind.viewModel = mViewModel

        // Wraps rvFriends so it can swap between the empty state and the list; the retry callback
        // does nothing.
        loadsir = loadServiceInit(mDatabind.rvFriends) {

        }
        loadsir.setCallbackBackgroundColor(ThemeManager.getInstance().currentTheme.backgroundColor)
        loadsir.setEmptyWaterMark(2, true)

        // Clearing the text fires afterTextChanged with an empty value, which restores the full
        // list.
        mDatabind.btnClean.setOnClickListener {
            mDatabind.editText.setText("")
        }

        mDatabind.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // An empty query shows allList through setView, which also updates the remove
                // button.
                if (TextUtils.isEmpty(s?.toString())) {
                    mDatabind.btnClean.visibility = View.GONE
                    setView(allList)
                } else {
                    mDatabind.btnClean.visibility = View.VISIBLE

                    // Matching ignores case on both sides, so the query "an" keeps a member shown
                    // as "Ann". Matches are copied into new nodes holding only tenantId, contact,
                    // userId, imUserId and myTenantId.
                    val list = mutableListOf<SubItemNode>()
                    for (item in allList) {
                        val realName = item.contactUserBean.showName
                        if (realName.lowercase(Locale.getDefault())
                                .contains(s.toString().lowercase(Locale.getDefault()))
                        ) {
                            val temp = SubItemNode()
                            temp.tenantId = item.tenantId
                            temp.contactUserBean = item.contactUserBean
                            temp.userId = item.userId
                            temp.imUserId = item.imUserId
                            temp.myTenantId = item.myTenantId
                            list.add(temp)
                        }
                    }

                    // Sorted like allList. setSearchView leaves the remove button as it is, so a
                    // search with no results does not hide it.
                    SubItemSortUtil.sort(list)
                    setSearchView(list)
                }
            }

        })
        initAdapter()

        setClick()
    }

    @SuppressLint("SetTextI18n")
    private fun initAdapter() {
        mAdapter = GroupMemberManagementAdapter()

        mDatabind.rvFriends.init(mManager, mAdapter)
        (mDatabind.rvFriends.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as SubItemNode

            // Clearing the query fires the watcher, so the full list is back before the profile
            // opens.
            if (mDatabind.editText.text.isNotEmpty()) {
                mDatabind.editText.setText("")
            }
            val bundle = Bundle()
            bundle.putString("imUserId", item.imUserId)
            bundle.putInt("myTenantId", item.myTenantId)
            startContainerActivity(
                OthersHomePageFragment::class.java.canonicalName, bundle
            )
        }
    }

    private fun setClick() {
        // Add and remove pass the same group id and name and differ only in "type".
        mDatabind.btnAdd.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("groupId", mGroupId)
            bundle.putString("groupName", mGroupName)
            bundle.putInt("type", 1) // 1是添加  2是删除
            startContainerActivity(GroupMemberAddOrRemoveFragment::class.java.canonicalName,bundle)
        }

        mDatabind.btnRemove.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("groupId", mGroupId)
            bundle.putString("groupName", mGroupName)
            bundle.putInt("type", 2) // 1是添加  2是删除
            startContainerActivity(GroupMemberAddOrRemoveFragment::class.java.canonicalName,bundle)
        }
    }

    private fun setData() {
        allList.clear()
        // Rows come from the local database for this group. A row is kept only if the friend map
        // holds a contact for it.
        val list = ExternalFriendSubItemDbController.get().searchByGroupId(mGroupId)
        for (item in list) {
            // For example, imUserId "u1" with myTenantId 5 gives the key "u1_5".
            val tag = "${item.imUserId}_${item.myTenantId}"
            if (appViewModel.externalFriendKeyIMUserIdMap.containsKey(tag)) {
                // A tenantId of 0 keeps every row, while tenantId 5 keeps only rows whose
                // myTenantId is 5.
                if (mViewModel.tenantId.get() == 0 || item.myTenantId == mViewModel.tenantId.get()) {
                    val temp = SubItemNode()
                    temp.tenantId = item.tenantId
                    temp.userId = item.userId
                    temp.imUserId = item.imUserId
                    temp.contactUserBean =
                        appViewModel.externalFriendKeyIMUserIdMap[tag]!!
                    temp.groupId = item.groupId
                    temp.sort = item.sort
                    temp.myTenantId = item.myTenantId
                    temp.externalContactId = item.externalContactId
                    allList.add(temp)
                }
            }
        }

        SubItemSortUtil.sort(allList)
        setView(allList)
        // A query still in the search box is applied again to the reloaded members.
        val query = mDatabind.editText.text.toString()
        if (query.isNotEmpty()) {
            // Setting the same text fires afterTextChanged again, which filters the new allList
            // and replaces the full list shown just above. The cursor is then moved to the end.
            mDatabind.editText.setText(query)
            mDatabind.editText.setSelection(query.length)
        }
    }

    private fun setEnterpriseSelect(info: EnterpriseInfo) {
        // A fast repeat click is ignored entirely, so the tenant stays as it was.
        if (ClickUtil.isFastClick()) {
            return
        }

        // The tenant is stored in the view model and in FloatUtils under this screen's float tag
        // before the list is rebuilt for it.
        mViewModel.tenantId.set(info.tenantId)
        FloatUtils.setSelectTenantId(mViewModel.floatTag, info.tenantId)
        FloatUtils.setFloatImage(info, mViewModel.floatTag)

        setData()
    }

    private fun setEmptyView() {
        // The empty state is shown 100 ms later. If mainHandler is null, nothing is shown.
        mainHandler?.postDelayed({
            val hint = getString(R.string.dont_have_user)
            loadsir.showEmpty(
                "external_friends_no_data.png",
                hint
            )
        }, 100)
    }


    /**
     * Same as setView but leaves btnRemove untouched.
     */
    fun setSearchView(list: MutableList<SubItemNode>) {


        if(list.isEmpty()){
            setEmptyView()
        }else{
            loadsir.showSuccess()
            mAdapter.setList(list)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setTitle() {

        val titleLayout = mDatabind.titleLayout.titleLayout

        // The title shows the group name, and the back icon closes the page.
        titleLayout.initRightText(mGroupName, "nav_back.png", "", { closePager() }, {

        })
        mDatabind.titleLayout.line.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    fun setView(list: MutableList<SubItemNode>) {

        // With no members there is nothing to remove, so the remove button is hidden.
        if(list.isEmpty()){
            setEmptyView()
            mDatabind.btnRemove.visibility = View.GONE
        }else{
            mDatabind.btnRemove.visibility = View.VISIBLE
            loadsir.showSuccess()
            mAdapter.setList(list)
        }
    }

    private fun showFloatView() {
        // The switch view is rebuilt from the current enterprise list and selected tenant each
        // time either one changes.
        mDatabind.titleLayout.switchEnterpriseView.initView(
            mViewModel.mEnterpriseList,
            mViewModel.tenantId.get(),
            floatClickListener
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the floating view registered under this screen's tag when the view is torn
        // down.
        FloatUtils.dismiss(mViewModel.floatTag)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made on the add or remove screen show up on return.
        setData()
    }
}
