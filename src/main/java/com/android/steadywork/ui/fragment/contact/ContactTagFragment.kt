/*
 * Shows a tenant's company tags as a list and opens the department screen for the tapped tag. The
 * tenant id comes from the fragment arguments into mViewModel. The title, the tag list and the org
 * tree are read from shared appViewModel maps keyed by that id. Back presses and item clicks go
 * through a NavController found in onViewCreated. When the view is not inside a navigation host,
 * that controller stays null, and these paths fall back to finishing or to starting a container
 * activity. Private helpers build footer rows that count the distinct visible members of an org
 * tree. For creators, managers and HR users they also offer an add-member entry, unless a
 * ProhibitContacts permission covers the user, one of their orgs or an ancestor org.
 */
package com.android.steadywork.ui.fragment.contact

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.util.SWContactsFilterTool
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.PermissionOrgOrUserBean
import com.android.steadywork.data.model.bean.contact.Tag
import com.android.steadywork.data.model.bean.resp.ContactOrgResp
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.model.enums.ArchPermissionType
import com.android.steadywork.data.model.enums.UserType
import com.android.steadywork.databinding.FragmentContactDepartmentBinding
import com.android.steadywork.databinding.ItemContactDepartmentFooterAddMemberBinding
import com.android.steadywork.ui.activity.h5.WebH5Activity
import com.android.steadywork.ui.adapter.contact.CompanyTagAdapter
import com.android.steadywork.viewmodel.state.ContactCompanyViewModel
import com.yz.fastimage.FastImageView
import app.support.AppLog

class ContactTagFragment : BaseFragment<ContactCompanyViewModel, FragmentContactDepartmentBinding>() {

    /**
     * Created on first access, which happens when initView attaches it to the recycler view.
     */
    val mAdapter: CompanyTagAdapter by lazy { CompanyTagAdapter() }

    /**
     * Stays null when findNavController throws, and each navigation call below then takes its
     * fallback path.
     */
    private var navController: NavController? = null

    /**
     * Written only by findOrgById, which stores the matching node of an org tree here.
     */
    private var mContactOrgBean: ContactOrgBean? = null

    /**
     * Holds the callback registered in the latest onResume so the next onResume can remove it
     * before adding a new one.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    override fun createObserver() {
        super.createObserver()
        // Re-applies the watermark to waterView each time seleWaterMark emits, so a change made
        // elsewhere reaches this screen while it is shown.
        eventViewModel.seleWaterMark.observe(this) {
            mDatabind.waterView.let { WaterMarkManager.getInstance().setView(2, it) }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Applies the watermark during setup so it appears without waiting for a seleWaterMark
        // emission.
        mDatabind.waterView.let { WaterMarkManager.getInstance().setView(2, it) }
        arguments?.let {
            // Without a tenantId argument, mViewModel keeps the tenant id it already had, and the
            // title, the tag list and every lookup below use that value.
            if (it.containsKey("tenantId")) {
                val tenantId: Int = it.getInt("tenantId")
                mViewModel.tenantId = tenantId
            }
        }
        //初始化 topbar
        mDatabind.titleLayout.titleLayout.init(
            TenantUtil.getTenantNameById(mViewModel.tenantId, false, false),
            "nav_back.png",
            "nav_search.png",
            {
                //返回
                try {
                    // popBackStack returns a non-null Boolean, so finish() runs only when
                    // navController is null, not when the back stack has nothing to pop.
                    navController?.popBackStack() ?: finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            {
                //搜索
                val arguments: Bundle = Bundle()
                // The search screen receives the tenant under the key myTenantId, not tenantId.
                arguments.putInt("myTenantId", mViewModel.tenantId)
                this@ContactTagFragment.startContainerActivity(ContactSearchFragment::class.java.canonicalName, arguments)
            }
        )

        mDatabind.recyclerView.setLayoutManager(LinearLayoutManager(this.context))
        mDatabind.recyclerView.setAdapter(mAdapter)

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val tag: Tag = mAdapter.data[position]
            // A click does nothing until the org tree for this tenant is present in
            // orgBeanTreeMap, and the tree itself is not passed on.
            val contactOrgBean: ContactOrgBean? = appViewModel.orgBeanTreeMap.get(mViewModel.tenantId)
            contactOrgBean?.let {
                val arguments: Bundle = Bundle()
                // The department screen receives the tenant, the tapped Tag as a Parcelable and
                // isTag set to true.
                arguments.putInt("tenantId", mViewModel.tenantId)
                arguments.putParcelable("tag", tag)
                arguments.putBoolean("isTag", true)
                // navigate returns Unit, so the container activity is started only when
                // navController is null.
                navController?.navigate(R.id.ContactDepartmentFragment, arguments)
                    ?: this@ContactTagFragment.startContainerActivity(ContactDepartmentFragment::class.java, arguments)
            }
        }

        // Runs after the adapter is attached, so the list and the empty view reflect companyTagMap
        // as soon as the view is built.
        setData()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e(TAG, "onDestroy: ")
    }

    override fun onResume() {
        super.onResume()
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        // The previous callback is removed first, so only one is registered at a time.
        backPressedCallback?.remove()
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // As with the title bar's back button, finish() runs only when no NavController
                // was found.
                navController?.popBackStack() ?: finish()
            }
        }
        backPressedCallback = callback
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // findNavController throws IllegalStateException when the view is not inside a
            // navigation host; the exception is logged and navController is left null.
            navController = Navigation.findNavController(view)
        } catch (e: IllegalStateException) {
            AppLog.d2(TAG, "未注册Navigation")
        }
        super.onViewCreated(view, savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    private fun addFooterView(contactOrgBean: ContactOrgBean?) {
        // Clears earlier footers so that repeated calls replace the rows instead of stacking them.
        mAdapter.removeAllFooterView()
        val contactOrgResp: ContactOrgResp? = appViewModel.archOrgMap.get(mViewModel.tenantId)
        contactOrgResp?.let {
            // The count footer appears only when this tenant's archOrgMap response allows showing
            // employees, and here it may show a total of zero.
            if (contactOrgResp.showEmployees) {
                //添加code footer
                val idSet: MutableSet<Long> = mutableSetOf<Long>()
                // Fills idSet with distinct visible user ids across the whole subtree; the footer
                // shows the set's size.
                calculateTotalUserCount(contactOrgBean, idSet)
                val footerViewCode: View = this.layoutInflater.inflate(R.layout.item_contact_department_footer_member_count, null)
                val tvDescCode: TextView = footerViewCode.findViewById(R.id.tv_content)
                tvDescCode.text = getString(R.string.total_x_person, idSet.size)
                mAdapter.addFooterView(footerViewCode)
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun addFooterViewWithAddMember(contactOrgBean: ContactOrgBean?) {
        mAdapter.removeAllFooterView()
        // Only creators, managers and HR users of this tenant may see the add-member row.
        val myUserTypeList: List<Int> = listOf(UserType.Creator.type, UserType.Manager.type, UserType.HRS.type)
        val userInfoBean: ContactUserBean? = appViewModel.getMyUserInfo(mViewModel.tenantId)
        userInfoBean?.let {
            if (myUserTypeList.contains(it.userType)) {
                // Even those users lose the row when a ProhibitContacts permission names them or
                // one of their orgs.
                if (!isLimitToEveryone()) {
                    //添加一个"添加成员"的footerview
                    val footerViewAddMember: View = ItemContactDepartmentFooterAddMemberBinding.inflate(layoutInflater).root
                    val ivAddMember: FastImageView = footerViewAddMember.findViewById(R.id.iv_add_contact)
                    ivAddMember.setCornerRadius(100f, 100f, 100f, 100f)
                    val clAddMember: ConstraintLayout = footerViewAddMember.findViewById(R.id.cl_add_contact)
                    clAddMember.setOnClickListener {
                        // Opens the web page for adding a user under this tenant.
                        context?.let { context -> WebH5Activity.openActivity(context, ApplicationType.Unknow, mViewModel.tenantId, "addUser") }
                    }
                    mAdapter.addFooterView(footerViewAddMember)
                }
            }
        }
        //添加code footer
        val idSet: MutableSet<Long> = mutableSetOf<Long>()
        calculateTotalUserCount(contactOrgBean, idSet)
        val contactOrgResp: ContactOrgResp? = appViewModel.archOrgMap.get(mViewModel.tenantId)
        contactOrgResp?.let {
            // Unlike addFooterView, an empty subtree yields no count footer at all.
            if (contactOrgResp.showEmployees && idSet.isNotEmpty()) {
                val footerViewCode: View = this.layoutInflater.inflate(R.layout.item_contact_department_footer_member_count, null)
                val tvDescCode: TextView = footerViewCode.findViewById(R.id.tv_content)
                tvDescCode.text = getString(R.string.total_x_person, idSet.size)
                mAdapter.addFooterView(footerViewCode)
            }
        }

    }

    /**
     * Walks the org tree depth first, collecting user ids into idSet. A hidden user is skipped,
     * and a hidden child org is skipped together with its whole subtree. Because idSet is a set, a
     * user listed in two departments is counted once: users 7 and 9 under A plus user 7 under A's
     * child B give a size of 2. A null bean adds nothing.
     */
    private fun calculateTotalUserCount(contactOrgBean: ContactOrgBean?, idSet: MutableSet<Long>) {
        contactOrgBean?.let { bean ->
            // 统计当前组织下的用户ID
            bean.user?.forEach { user ->
                if (!user.isHide) {
                    idSet.add(user.userId)
                }
            }
            if (!bean.children.isNullOrEmpty()) {
                bean.children?.forEach { child: ContactOrgBean ->
                    if (!child.isHide) {
                        calculateTotalUserCount(child, idSet)
                    }
                }
            }
        }
    }

    /**
     * Searches the subtree depth first and stores a node whose orgId equals orgId in
     * mContactOrgBean; when no node matches, the field keeps its previous value.
     */
    private fun findOrgById(orgId: Int, contactOrgBean: ContactOrgBean) {
        if (contactOrgBean.orgId == orgId) {
            mContactOrgBean = contactOrgBean
            return
        } else if (contactOrgBean.children != null) {
            for (child in contactOrgBean.children!!) {
                findOrgById(orgId, child)
            }
        }
    }

    private fun isLimitToEveryone(): Boolean {
        // Keeps only the ProhibitContacts entries from this tenant's user permissions, dropping
        // null items; with no response or no permissions, this first check finds nothing.
        val permissionProhibitItems: List<PermissionOrgOrUserBean>? = appViewModel.archOrgMap.get(mViewModel.tenantId)?.allUserPermission?.filterNotNull()?.filter { it.permissionType == ArchPermissionType.ProhibitContacts.type }
        permissionProhibitItems?.forEach { permissionProhibitItem ->
            for (recipient in permissionProhibitItem.recipients) {
                // A user recipient blocks the current user when its assignerId equals the user's
                // own userId.
                if (!recipient.isOrg) {
                    val userInfoBean: ContactUserBean? = appViewModel.getMyUserInfo(mViewModel.tenantId)
                    userInfoBean?.let {
                        if (recipient.assignerId == userInfoBean.userId) {
                            return true
                        }
                    }
                }
            }
        }

        // Second check: each org the current user belongs to, taken from SWContactsFilterTool for
        // this tenant, is tested together with its ancestors.
        val contactOrgBeanMyOrgMap: Map<Int, ContactOrgBean>? = SWContactsFilterTool.instance.myOrgsMap.get(mViewModel.tenantId)
        contactOrgBeanMyOrgMap?.let {
            for (contactOrgBean in contactOrgBeanMyOrgMap.values) {
                val isLimit: Boolean = queryOrgLimitToEveryone(contactOrgBean)
                if (isLimit) {
                    return true
                }
            }
        } ?: run {
            // With no org map for this tenant, the user is treated as not limited.
            return false
        }
        return false
    }

    /**
     * Returns true when an org recipient of any ProhibitContacts permission is this org or one of
     * its ancestors. For each org recipient it compares the org id, then climbs to the parent
     * found in allOrgList by parentOrgId and repeats. Example: org 12 with parent 5 and a
     * recipient whose assignerId is 5 fails the first comparison, finds org 5 and returns true on
     * the recursive call.
     */
    private fun queryOrgLimitToEveryone(contactOrgBean: ContactOrgBean): Boolean {
        //获取禁止查看成员permission item
        val permissionProhibitItems: List<PermissionOrgOrUserBean>? = appViewModel.archOrgMap.get(mViewModel.tenantId)?.allUserPermission?.filterNotNull()?.filter { it.permissionType == ArchPermissionType.ProhibitContacts.type }
        permissionProhibitItems?.forEach { permissionProhibitItem ->
            for (recipient in permissionProhibitItem.recipients) {
                if (recipient.isOrg) {
                    if (contactOrgBean.orgId.toLong() == recipient.assignerId) {
                        return true
                    }
                    if (contactOrgBean.parentOrgId != 0) {//0为顶层
                        val contactOrgBeanList: List<ContactOrgBean>? = appViewModel.allOrgList.get(contactOrgBean.tenantId)
                        // A parent missing from allOrgList ends the climb for that recipient
                        // without a match.
                        val focusPathBean: ContactOrgBean? = contactOrgBeanList?.find { it.orgId == contactOrgBean.parentOrgId }
                        focusPathBean?.let {
                            val isLimit: Boolean = queryOrgLimitToEveryone(focusPathBean)
                            if (isLimit) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }


    private fun setData() {
        // The empty view shows when the tenant has no tag list or an empty one.
        appViewModel.companyTagMap.get(mViewModel.tenantId)?.let {
            if (it.isNotEmpty()) {
                mDatabind.emptyLayout.llEmpty.visibility = View.GONE
            } else {
                mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
            }
        } ?: run {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        }

        // Replaces the adapter's data with the tenant's tags; item clicks index mAdapter.data by
        // the clicked position.
        mAdapter.setList(appViewModel.companyTagMap.get(mViewModel.tenantId))


    }

}
