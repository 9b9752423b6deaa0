package com.android.steadywork.ui.fragment.contact

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.support.AppLog
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.FragmentContactCompanyBinding
import com.android.steadywork.databinding.ItemContactCompanyFooterBinding
import com.android.steadywork.ui.fragment.businesscard.BusinessCardExchangeListFragment
import com.android.steadywork.ui.fragment.chat.SGGroupListFragment
import com.android.steadywork.ui.fragment.customerservice.CustomerServiceListFragment
import com.android.steadywork.ui.fragment.friend.ExternalFriendFragment
import com.android.steadywork.ui.fragment.friend.FriendApplicationFragment
import com.android.steadywork.ui.fragment.friend.GroupInviteManageFragment
import com.android.steadywork.ui.fragment.subscription.CreateSubscriptionFragment
import com.android.steadywork.ui.adapter.contact.CompanyAdapter
import com.android.steadywork.viewmodel.state.ContactCompanyViewModel
import com.github.promeg.pinyinhelper.Pinyin

/**
 * The company page of the contacts: one collapsible tree per enterprise, starting at the root
 * org that ContactHomeFragment builds into appViewModel.orgBeanTreeMap, in the order of the
 * enterprise list; or, when "display by name" is on, every member of those trees once, under
 * letter headers. Tapping an org opens or closes it; tapping a member opens the member's home
 * page.
 *
 * This page was missing from the recovered sources (nav_main starts at it, and
 * BuildCompanyListAsync calls [buildCompanyList]); it is rebuilt from CompanyAdapter, which was
 * written for it, and from ContactDepartmentFragment's handling of the same rows.
 */
class ContactCompanyFragment : BaseFragment<ContactCompanyViewModel, FragmentContactCompanyBinding>() {

    private val adapter: CompanyAdapter by lazy { CompanyAdapter() }

    private var navController: NavController? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Outside a NavHost this stays null and orgs open in a container activity.
        try {
            navController = Navigation.findNavController(view)
        } catch (e: IllegalStateException) {
            AppLog.d2(TAG, "未注册Navigation")
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.titleLayout.titleLayout.initClose(this, getString(R.string.contact))
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter.isDisplayByName = mViewModel.isDisplayByName.get()
        adapter.setOnItemClickListener { _, _, position -> onItemClick(position) }
        initEntries()
    }

    /**
     * The entries above the tree, scrolled with it (the company footer binding): friends, friend requests, exchanged
     * cards, a new subscription, group join requests, customer service and one's group chats, with their counts.
     */
    private fun initEntries() {
        val entries = ItemContactCompanyFooterBinding.inflate(layoutInflater, mDatabind.recyclerView, false)
        val entriesAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(entries.root) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun getItemCount() = 1
        }
        mDatabind.recyclerView.adapter = ConcatAdapter(entriesAdapter, adapter)
        entries.clFriend.setOnClickListener { startContainerActivity(ExternalFriendFragment::class.java) }
        entries.clAddFriend.setOnClickListener { startContainerActivity(FriendApplicationFragment::class.java) }
        entries.clBusinessCard.setOnClickListener { startContainerActivity(BusinessCardExchangeListFragment::class.java) }
        entries.clSubscriptionList.setOnClickListener { startContainerActivity(CreateSubscriptionFragment::class.java) }
        entries.clGroupManage.setOnClickListener { startContainerActivity(GroupInviteManageFragment::class.java) }
        entries.clCustomerService.setOnClickListener { startContainerActivity(CustomerServiceListFragment::class.java) }
        entries.clGroupList.setOnClickListener { startContainerActivity(SGGroupListFragment::class.java, Bundle().apply { putBoolean("isGroup", true) }) }
        eventViewModel.newFriendRequestCountEvent.observe(viewLifecycleOwner) { count ->
            entries.tvMessageCount.visibility = if (count > 0) View.VISIBLE else View.GONE
            entries.tvMessageCount.text = count.toString()
        }
        eventViewModel.newInitiateJoinGroupCountEvent.observe(viewLifecycleOwner) { count ->
            entries.tvGroupManageCount.visibility = if (count > 0) View.VISIBLE else View.GONE
            entries.tvGroupManageCount.text = count.toString()
        }
    }

    override fun createObserver() {
        super.createObserver()
        // The org trees are (re)built by ContactHomeFragment, which signals this when done.
        eventViewModel.archOrgMapDataGetFinished.observe(viewLifecycleOwner) { refresh() }
        appViewModel.enterpriseList.observe(viewLifecycleOwner) { refresh() }
    }

    override fun initData() {
        super.initData()
        refresh()
    }

    private fun refresh() {
        if (!isAdded) return
        val enterprises = appViewModel.enterpriseList.value.orEmpty()
        val roots = appViewModel.orgBeanTreeMap.values.toList()
        adapter.isDisplayByName = mViewModel.isDisplayByName.get()
        adapter.submitList(buildCompanyList(mViewModel.isDisplayByName.get(), roots, enterprises))
        mViewModel.isInited.set(true)
    }

    /**
     * The rows of the page. Root orgs follow the enterprise order (enterprises sorted by
     * realSort, highest first; tenants missing from the list go last); an org with no id (an
     * enterprise without an org tree) is left out. By name: the members of all trees, each
     * user once per tenant, sorted by name under "A"…"Z" and "#" headers.
     */
    internal fun buildCompanyList(
        byName: Boolean,
        rootOrgs: List<ContactOrgBean>,
        enterpriseList: List<EnterpriseInfo>,
    ): List<Any> {
        val order = enterpriseList.sortedByDescending { it.realSort() }
            .mapIndexed { index, info -> info.tenantId to index }
            .toMap()
        val roots = rootOrgs.filter { it.orgId > 0 }
            .sortedBy { order[it.tenantId] ?: Int.MAX_VALUE }
        // A creator or manager gets the row that manages the enterprise's members under its root.
        if (!byName) return roots.flatMap { root ->
            listOfNotNull(root, CompanyAdapter.MangerContactBean(root.tenantId).takeIf { appViewModel.hasCreatorOrManagerRole(root.tenantId) })
        }

        val users = LinkedHashMap<String, ContactUserBean>()
        fun collect(org: ContactOrgBean) {
            org.user?.forEach { users.putIfAbsent("${it.tenantId}_${it.userId}", it) }
            org.children?.forEach { collect(it) }
        }
        roots.forEach { collect(it) }
        val out = ArrayList<Any>()
        users.values
            .map { letterOf(it.showName.orEmpty()) to it }
            .sortedWith(compareBy<Pair<String, ContactUserBean>>({ if (it.first == "#") 1 else 0 }, { it.first }, { it.second.showName.orEmpty() }))
            .groupBy({ it.first }, { it.second })
            .forEach { (letter, members) ->
                out.add(CompanyAdapter.LetterHeaderBean(letter))
                out.addAll(members)
            }
        return out
    }

    /** The index letter of a name: its first letter, or its pinyin's for a Chinese character. */
    private fun letterOf(name: String): String {
        val c = name.firstOrNull() ?: return "#"
        val letter = if (Pinyin.isChinese(c)) Pinyin.toPinyin(c).firstOrNull() ?: '#' else c
        val upper = letter.uppercaseChar()
        return if (upper in 'A'..'Z') upper.toString() else "#"
    }

    private fun onItemClick(position: Int) {
        when (val item = adapter.getItem(position)) {
            is ContactUserBean -> {
                val bundle = Bundle()
                bundle.putString("imUserId", item.imUserId)
                bundle.putInt("myTenantId", item.tenantId)
                startContainerActivity(OthersHomePageFragment::class.java.canonicalName, bundle)
            }
            is ContactOrgBean -> {
                if (item.parentOrgId == 0) {
                    // A company root opens and closes in place.
                    adapter.openOrClose(position)
                } else {
                    val bundle = Bundle()
                    bundle.putInt("tenantId", item.tenantId)
                    bundle.putInt("orgId", item.orgId)
                    val controller = navController
                    if (controller != null) {
                        controller.navigate(R.id.ContactDepartmentFragment, bundle)
                    } else {
                        startContainerActivity(ContactDepartmentFragment::class.java, bundle)
                    }
                }
            }
            is CompanyAdapter.MangerContactBean -> {
                startContainerActivity(ManageContactFragment::class.java, Bundle().apply { putInt(ManageContactFragment.ARG_TENANT_ID, item.tenantId) })
            }
            else -> Unit
        }
    }
}
