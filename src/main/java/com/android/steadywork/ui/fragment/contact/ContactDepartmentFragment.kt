/*
 * Shows one level of a contact tree: the direct users and sub-departments of one organization
 * node, or of a tag turned into a synthetic node, in a RecyclerView. initView reads the arguments,
 * resolves mContactOrgBean from the tag or from appViewModel.contactOrgMap, sets up the title bar
 * and row clicks, then calls setData. setData filters out hidden and search-removed entries, moves
 * the creator to the top, fills the adapter and picks one of two footer builders. Department
 * clicks and the back key use the NavController found in onViewCreated, or fall back to container
 * activities and finish when there is none. Each appViewModel.currentOrg emission looks the shown
 * node up again by orgId and rebuilds the list.
 */
package com.android.steadywork.ui.fragment.contact

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import app.support.AppLog
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.util.SWContactsFilterTool
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactType
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.Tag
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.model.enums.ArchPermissionType
import com.android.steadywork.data.model.enums.UserType
import com.android.steadywork.databinding.FragmentContactDepartmentBinding
import com.android.steadywork.databinding.ItemContactDepartmentFooterAddMemberBinding
import com.android.steadywork.databinding.ItemContactDepartmentFooterMemberCountBinding
import com.android.steadywork.ui.activity.h5.WebH5Activity
import com.android.steadywork.ui.adapter.contact.ContactCompanyAdapter
import com.android.steadywork.viewmodel.state.ContactCompanyViewModel
import com.yz.fastimage.FastImageView

class ContactDepartmentFragment :
    BaseFragment<ContactCompanyViewModel, FragmentContactDepartmentBinding>() {
    private var isTag = false
    /**
     * Node whose direct users and children are listed; while it is null, setData does nothing, so
     * neither rows nor the empty layout appear.
     */
    private var mContactOrgBean: ContactOrgBean? = null
    /**
     * Non-null only when onViewCreated finds the view inside a navigation graph; null makes row
     * clicks and back use activities instead.
     */
    private var navController: NavController? = null
    /**
     * Holds the callback registered in onResume so it can be removed before the next one is added.
     */
    private var backCallback: OnBackPressedCallback? = null

    /**
     * 适配器
     */
    val mAdapter: ContactCompanyAdapter by lazy { ContactCompanyAdapter() }

    /**
     * Clears any footer, then adds a member-count row only when the tenant's org response has
     * showEmployees. The count is the number of distinct visible user IDs in the whole subtree.
     * For example, a department with users 1 and 2 and a child with users 2 and 3 gives the set
     * {1,2,3}, shown as 3.
     */
    @SuppressLint("SetTextI18n")
    private fun addFooterView(bean: ContactOrgBean) {
        mAdapter.removeAllFooterView()
        val contactOrgResp = appViewModel.archOrgMap[mViewModel.tenantId]
        if (contactOrgResp != null && contactOrgResp.showEmployees) {
            val view =
                layoutInflater.inflate(R.layout.item_contact_department_footer_member_count, null)
            val tvContent = view.findViewById<TextView>(R.id.tv_content)
            val set = mutableSetOf<Long>()
            calculateTotalUserCount(bean, set)

            if (set.isNotEmpty()) {
                tvContent.text = getString(R.string.total_x_person, set.size)
            } else {
                tvContent.text = getString(R.string.total_x_person, 0)
            }
            mAdapter.addFooterView(view)
        }
    }

    /**
     * Used on the company home page. It adds an "add contact" row only for Creator, Manager or HRS
     * users who are not blocked by isLimitToEveryone. Below that it adds a member-count row, but
     * only when showEmployees is set and the count is above zero.
     */
    @SuppressLint("SetTextI18n")
    private fun addFooterViewWithAddMember(bean: ContactOrgBean) {
        mAdapter.removeAllFooterView()
        //添加底部“添加联系人”
        val userType = listOf(UserType.Creator.type, UserType.Manager.type, UserType.HRS.type)
        val myUserInfo = appViewModel.getMyUserInfo(mViewModel.tenantId)
        // When no user info is found, contains(null) is false, so the add row is not shown.
        if (userType.contains(myUserInfo?.userType) && !isLimitToEveryone()) {
            val layoutBinding =
                ItemContactDepartmentFooterAddMemberBinding.inflate(
                    layoutInflater,
                )
            layoutBinding.root.findViewById<FastImageView>(R.id.iv_add_contact)
                .setCornerRadius(100f, 100f, 100f, 100f)
            layoutBinding.root.findViewById<ConstraintLayout>(R.id.cl_add_contact)
                .setOnClickListener {
                    // context is null once the fragment is detached, and then the click does
                    // nothing.
                    context?.apply {
                        WebH5Activity.openActivity(
                            this,
                            ApplicationType.Unknow,
                            mViewModel.tenantId,
                            "addUser"
                        )
                    }
                }
            mAdapter.addFooterView(layoutBinding.root)
        }
        val set = mutableSetOf<Long>()
        calculateTotalUserCount(bean, set)
        //添加底部显示部门下总人数
        val contactOrgResp = appViewModel.archOrgMap[mViewModel.tenantId]
        if (contactOrgResp != null && contactOrgResp.showEmployees) {
            if (set.isNotEmpty()) {
                val layoutBinding =
                    ItemContactDepartmentFooterMemberCountBinding.inflate(layoutInflater)
                layoutBinding.root.findViewById<TextView>(R.id.tv_content).text =
                    getString(R.string.total_x_person, set.size)
                mAdapter.addFooterView(layoutBinding.root)
            }
        }
    }

    /**
     * Depth-first walk that adds each non-hidden user's ID to the shared set, so a user listed in
     * several departments is counted once. A hidden child skips its whole subtree. The
     * search-remove sets used by setData are not applied here.
     */
    private fun calculateTotalUserCount(bean: ContactOrgBean?, set: MutableSet<Long>) {
        bean?.user?.forEach {
            if (!it.isHide) {
                set.add(it.userId)
            }
        }
        if (!bean?.children.isNullOrEmpty()) {
            bean?.children?.forEach {
                if (!it.isHide) {
                    calculateTotalUserCount(it, set)
                }
            }
        }
    }

    /**
     * Depth-first search that stores the node whose orgId matches. Once a node matches, its
     * children are not searched. If nothing matches, mContactOrgBean keeps its previous value.
     */
    private fun findOrgById(id: Int, bean: ContactOrgBean) {
        if (bean.orgId == id) {
            mContactOrgBean = bean
        } else {
            bean.children?.forEach {
                findOrgById(id, it)
            }
        }
    }

    /**
     * Returns true when any ProhibitContacts permission names the current user directly, through a
     * non-org recipient whose assignerId equals the user's ID. It also returns true when any of
     * the user's orgs in SWContactsFilterTool.myOrgsMap is covered through
     * queryOrgLimitToEveryone.
     */
    private fun isLimitToEveryone(): Boolean {
        val contactOrgResp = appViewModel.archOrgMap[mViewModel.tenantId]
        if (contactOrgResp != null) {
            // filterNotNull drops null permission entries before matching.
            contactOrgResp.allUserPermission?.filterNotNull()?.forEach { permissionBean ->
                if (permissionBean.permissionType == ArchPermissionType.ProhibitContacts.type) {
                    for (member in permissionBean.recipients) {
                        if (!member.isOrg) {
                            val userInfo = appViewModel.getMyUserInfo(mViewModel.tenantId)
                            // Without user info for the tenant, no direct match is possible.
                            if (userInfo != null && member.assignerId == userInfo.userId) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        // A tenant missing from myOrgsMap skips the org check.
        val myOrgsMap = SWContactsFilterTool.getInstance().myOrgsMap[mViewModel.tenantId]
        myOrgsMap?.values?.forEach {
            if (queryOrgLimitToEveryone(it)) {
                return true
            }
        }
        return false
    }

    /**
     * Checks this org and then its ancestors against the org recipients of ProhibitContacts
     * permissions. The Int orgId is widened to Long to compare with assignerId. The parent is
     * found by a linear scan of allOrgList for the org's tenant, and parentOrgId 0 ends the climb.
     * Example: org 12 with parent 5 and recipient org 5 gives 12≠5, then the parent 5 is found and
     * matches, so the result is true.
     */
    private fun queryOrgLimitToEveryone(orgBean: ContactOrgBean): Boolean {
        val contactOrgResp = appViewModel.archOrgMap[mViewModel.tenantId]
        if (contactOrgResp != null) {
            contactOrgResp.allUserPermission?.filterNotNull()?.forEach { permissionBean ->
                if (permissionBean.permissionType == ArchPermissionType.ProhibitContacts.type) {
                    for (member in permissionBean.recipients) {
                        if (member.isOrg) {
                            if (orgBean.orgId.toLong() == member.assignerId) {
                                return true
                            }
                            if (orgBean.parentOrgId != 0) {
                                val allList = appViewModel.allOrgList[orgBean.tenantId]
                                var parentOrgBean: ContactOrgBean? = null
                                if (allList != null) {
                                    for (orgItem in allList) {
                                        if (orgItem.orgId == orgBean.parentOrgId) {
                                            parentOrgBean = orgItem
                                            break
                                        }
                                    }
                                }
                                // A parent missing from allOrgList stops the climb at this level.
                                if (parentOrgBean != null) {
                                    if (queryOrgLimitToEveryone(parentOrgBean)) {
                                        return true
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Builds the rows from one level only: the direct users first, then the direct children of
     * mContactOrgBean. For each user it skips hidden ones and those in setSearchRemoveUserIds for
     * the user's tenant. A missing set for a tenant means nothing is removed.
     */
    private fun setData() {
        val contactOrgBean = mContactOrgBean
        if (contactOrgBean != null) {
            val data = mutableListOf<BaseContactBean>()
            var createUser: ContactUserBean? = null
            //被创建者的详细信息
            contactOrgBean.user?.forEach {
                if (!it.isHide) {
                    val removeUserSet =
                        SWContactsFilterTool.getInstance().setSearchRemoveUserIds[it.tenantId]
                    if (removeUserSet != null) {
                        if (!removeUserSet.contains(it.userId)) {
                            // A creator is not appended in place. It is held back and inserted at
                            // the front after the loop.
                            if (it.isCreate) {
                                createUser = it
                            } else {
                                data.add(it)
                            }
                        }
                    } else {
                        if (it.isCreate) {
                            createUser = it
                        } else {
                            data.add(it)
                        }
                    }
                }
            }
            // Children are filtered the same way, using setSearchRemoveOrgIds keyed by the child's
            // own tenantId.
            contactOrgBean.children?.forEach {
                if (!it.isHide) {
                    val removeOrgSet =
                        SWContactsFilterTool.getInstance().setSearchRemoveOrgIds[it.tenantId]
                    if (removeOrgSet != null) {
                        if (!removeOrgSet.contains(it.orgId)) {
                            data.add(it)
                        }
                    } else {
                        data.add(it)
                    }
                }
            }
            if (createUser != null) {
                // Example: users [A, C(creator), B] and child D give the rows [C, A, B, D].
                data.add(0, createUser!!)
            }
            // Footers are only built when there are rows. The empty case clears both the list and
            // the footers and shows the empty layout.
            if (data.isNotEmpty()) {
                mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                mAdapter.setList(data)
                //显示底部成员数量
                if (mViewModel.isCompanyHomePage) {
                    //添加底部“添加联系人”
                    addFooterViewWithAddMember(contactOrgBean)
                } else {
                    addFooterView(contactOrgBean)
                }
            } else {
                mAdapter.setList(emptyList())
                mAdapter.removeAllFooterView()
                mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 需要事件分发的放在这里
     */
    override fun createObserver() {
        super.createObserver()
        // Applies the watermark again to waterView each time seleWaterMark emits.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance()
                .setViewToBackground(2, mDatabind.waterView)
        }
        // A null tree skips the lookup. When there is no match, the old node is kept. setData runs
        // on every emission.
        appViewModel.currentOrg.observe(this) { bean ->
            if (bean != null) {
                mContactOrgBean?.apply {
                    findOrgById(this.orgId, bean)
                }
            }
            setData()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun initView(savedInstanceState: Bundle?) {
        //初始化ViewModel
        mDatabind.setViewModel(mViewModel)
        WaterMarkManager.getInstance()
            .setViewToBackground(2, mDatabind.waterView)
        // Defaults: orgId 0 skips the map lookup below, and an empty title falls back to the
        // node's name.
        var tenantId = 0
        var orgId = 0
        var title = ""
        arguments?.apply {
            // tenantId is read before the tag because the tag's user lookups use
            // mViewModel.tenantId. Without the key, the view model keeps its current value.
            if (containsKey("tenantId")) {
                tenantId = getInt("tenantId")
                mViewModel.tenantId = tenantId
            }
            isTag = getBoolean("isTag")
            // A tag becomes a synthetic node. Its user entries resolve through getContactUserInfo
            // and its org entries through contactOrgMap, and entries that are not found are
            // skipped. The tag name becomes orgName and so the title.
            val tag: Tag? = getParcelable("tag")
            if (tag != null) {
                mContactOrgBean = ContactOrgBean()
                val users = arrayListOf<ContactUserBean>()
                val orgs = arrayListOf<ContactOrgBean>()
                tag.tagDetails?.forEach {
                    if (it.userId > 0) {
                        val bean =
                            appViewModel.getContactUserInfo(mViewModel.tenantId, it.userId)
                        bean?.apply {
                            users.add(this)
                        }
                    }
                    // An entry with both a userId and an orgId counts only as a user.
                    if (it.orgId > 0 && it.userId == 0L) {
                        val bean = appViewModel.contactOrgMap[it.orgId]
                        bean?.apply {
                            orgs.add(this)
                        }
                    }
                }
                mContactOrgBean?.apply {
                    this.user = users
                }
                mContactOrgBean?.apply {
                    this.children = orgs
                }
                mContactOrgBean?.apply {
                    this.orgName = tag.tagName
                }
            } else {
                // The presence of "title" marks the company home page, which makes setData use
                // addFooterViewWithAddMember.
                orgId = getInt("orgId")
                if (containsKey("title")) {
                    mViewModel.isCompanyHomePage = true
                    title = getString("title").toString()
                }
            }
        }
        if (orgId > 0) {
            val orgBean = appViewModel.contactOrgMap[orgId]
            // A hidden or unknown org leaves mContactOrgBean null, so the list stays blank.
            if (orgBean != null && !orgBean.isHide) {
                mContactOrgBean = orgBean
            }
        }
        if (title.isEmpty()) {
            mContactOrgBean?.orgName?.let {
                title = it
            }
        }
        mDatabind.titleLayout.titleLayout.init(
            title,
            "nav_back.png",
            "nav_search.png",
            {
                // Exceptions from finish are printed and not rethrown.
                try {
                    this.finish()
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            },
            {
                val bundle = Bundle()
                // The search button opens ContactSearchFragment in a container activity with an
                // empty bundle.
                startContainerActivity(
                    ContactSearchFragment::class.java.canonicalName,
                    bundle
                )
            }
        )
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = mAdapter
        // The casts rely on itemType matching the bean class: user rows carry ContactUserBean and
        // org rows carry ContactOrgBean.
        mAdapter.setOnItemClickListener { _, _, position ->
            when (mAdapter.data[position].itemType) {
                ContactType.user -> {
                    // A user row opens that user's home page, passing the user's imUserId and this
                    // screen's tenant.
                    val bundle = Bundle()
                    bundle.putString(
                        "imUserId",
                        (mAdapter.data[position] as ContactUserBean).imUserId
                    )
                    bundle.putInt("myTenantId", mViewModel.tenantId)
                    startContainerActivity(
                        OthersHomePageFragment::class.java.canonicalName,
                        bundle
                    )
                }
                ContactType.org -> {
                    // A department row opens this same fragment one level deeper, with the same
                    // tenant and the clicked orgId.
                    val bundle = Bundle()
                    bundle.putInt("tenantId", mViewModel.tenantId)
                    bundle.putInt("orgId", (mAdapter.data[position] as ContactOrgBean).orgId)
                    // The field is copied into a local val so the null check allows a smart cast.
                    val navController = navController
                    if (navController != null) {
                        navController.navigate(R.id.ContactDepartmentFragment, bundle)
                    } else {
                        startContainerActivity(
                            ContactDepartmentFragment::class.java,
                            bundle
                        )
                    }
                }
            }
        }
        // Initial fill. The currentOrg observer rebuilds the list again later.
        setData()
    }

    /**
     * The earlier callback is removed before a new one is added, so repeated resumes leave one
     * active callback. It is bound to viewLifecycleOwner, so it also goes away with the view. Back
     * pops the nav stack when a NavController exists, otherwise it finishes.
     */
    override fun onResume() {
        super.onResume()
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val navController = navController
                if (navController != null) {
                    navController.popBackStack()
                } else {
                    this@ContactDepartmentFragment
                        .finish()
                }
            }
        }.also { backCallback = it })
    }

    /**
     * findNavController throws IllegalStateException when the view is not hosted in a navigation
     * graph. The exception is logged and navController stays null. It is assigned before
     * super.onViewCreated, so anything run from that call already sees it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            navController = Navigation.findNavController(view)
        } catch (e: IllegalStateException) {
            AppLog.d2(TAG, "未注册Navigation")
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
