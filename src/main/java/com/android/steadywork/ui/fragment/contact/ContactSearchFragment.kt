/*
 * Searches locally cached contacts, departments and company tags for a typed keyword and lists the
 * matches in sections, each with a header. Tapping a result opens a profile or department page.
 * The edit text callback trims and lowercases the input, then calls search only when the text
 * differs from the adapter's stored key. search filters the app-wide maps held by appViewModel by
 * tenant, work status and the removal sets in SWContactsFilterTool. The tenant id comes from the
 * fragment arguments in initView, and a value of zero turns the tenant filter off.
 */
package com.android.steadywork.ui.fragment.contact

import com.chad.library.adapter.base.entity.MultiItemEntity
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initEditText
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.util.SWContactsFilterTool
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.ContactHeaderBean
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactType
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.Tag
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.android.steadywork.databinding.FragmentContactSearchBinding
import com.android.steadywork.ui.adapter.contact.ContactSearchAdapter
import com.android.steadywork.viewmodel.state.ContactHomeViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.tencent.qcloud.tuicore.util.PinyinUtil
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class ContactSearchFragment : BaseFragment<ContactHomeViewModel, FragmentContactSearchBinding>() {
    private val contactSearchAdapter: ContactSearchAdapter by lazy {
        ContactSearchAdapter()
    }

    override fun createObserver() {
        super.createObserver()
        // The watermark is registered again on each seleWaterMark emission, so waterView follows
        // watermark changes.
        eventViewModel.seleWaterMark.observe(this) {
            // 注册水印
            WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.waterView)
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // 注册水印
        WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.waterView)
        mDatabind.emptyLayout.llEmpty.setBackgroundColor(Color.TRANSPARENT)
        // The keyboard starts hidden; lazyLoadData shows it later.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        arguments?.let {
            // getInt gives 0 when the argument is absent, and search treats 0 as "search all
            // tenants".
            mViewModel.myTenantId.set(it.getInt("myTenantId"))
        }
        mDatabind.searchTitle.run {
            val hintText = searchTitleRoot.resources.getString(R.string.message_search)
            searchTitleRoot.initEditText(hintText) {
                closePager()
            }
            // Input is limited to 50 characters.
            editText.filters =
                arrayOf(InputFilter.LengthFilter(50))
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.initSearch(activity, true, 0L) {
                // Lowercasing with Locale.ROOT matches the lowercased fields in containsKey and
                // findOrgsWithOrgName, so "  Li " becomes "li".
                val key = it.trim().toString().lowercase(Locale.ROOT)
                if (!TextUtils.isEmpty(key)) {
                    // The adapter's key doubles as the last searched term, so repeat callbacks
                    // with the same text are skipped.
                    if (contactSearchAdapter.key != key) {
                        search(key)
                    }
                } else {
                    // The stored key is reset so that typing the same term again searches again.
                    // For blank input the empty view is hidden, not shown.
                    contactSearchAdapter.key = ""
                    contactSearchAdapter.setList(arrayListOf())

                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            }
        }
        mDatabind.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ContactSearchFragment.context)
            adapter = contactSearchAdapter
        }
        contactSearchAdapter.setOnItemClickListener { _, _, position ->
            val item = contactSearchAdapter.data[position]
            when (item.itemType) {
                ContactType.user -> {
                    // The cast relies on itemType agreeing with the bean's class.
                    item as ContactUserBean
                    val bundle = Bundle()
                    bundle.putString("imUserId", item.imUserId)
                    bundle.putInt("myTenantId", item.myTenantId)
                    startContainerActivity(
                        OthersHomePageFragment::class.java.canonicalName,
                        bundle
                    )
                }

                ContactType.org -> {
                    item as ContactOrgBean
                    val bundle = Bundle()
                    bundle.putInt("tenantId", item.tenantId)
                    bundle.putInt("orgId", item.orgId)
                    startContainerActivity(
                        ContactDepartmentFragment::class.java.canonicalName,
                        bundle
                    )
                }

                ContactType.tag -> {
                    item as Tag
                    val bundle = Bundle()
                    // A null tenantId is sent as 0.
                    bundle.putInt("tenantId", item.tenantId ?: 0)
                    bundle.putParcelable("tag", item)
                    startContainerActivity(
                        ContactDepartmentFragment::class.java.canonicalName,
                        bundle
                    )
                }
            }
        }
    }

    /**
     * Builds one flat list in the order users, departments, tags. Each non-empty section is
     * preceded by its header, and empty sections are left out entirely.
     */
    private fun search(key: String) {
        val contactList = arrayListOf<MultiItemEntity>()
        val userList = ArrayList<BaseContactBean>()
        appViewModel.contactKeyIMUserIdMap.forEach {
            // Users who have left the office are never listed.
            if (it.value.workStatus == WorkStatusEnum.LeaveOffice.type) {
                return@forEach
            }
            //不在同一个企业不搜索
            if (!(it.value.myTenantId == mViewModel.myTenantId.get()) && mViewModel.myTenantId.get() != 0) {
                return@forEach
            }
            //搜索移除的成员
            val userIds = (SWContactsFilterTool.getInstance().setSearchRemoveUserIds.get(it.value.tenantId))
            if (userIds?.contains(it.value.userId) == true) {
                return@forEach
            }
            containsKey(it.value, key, userList)
        }
        if (userList.isNotEmpty()) {
            contactList.add(ContactHeaderBean(requireContext().getString(R.string.contact)))
            contactList.addAll(userList)
        }
        // Collections.list copies the map's values into a new list, so the filtering below never
        // touches the cached map.
        val contactTeamList = Collections.list(appViewModel.contactOrgMap.elements())
        val orgList = findOrgsWithOrgName(contactTeamList, key) as MutableList<ContactOrgBean>
        // Removal goes through the iterator so that entries can be dropped while traversing
        // without a concurrent modification error.
        var iterator = orgList.iterator()
        while (iterator.hasNext()){
            val item = iterator.next()
            val orgIds = (SWContactsFilterTool.getInstance().setSearchRemoveOrgIds.get(item.tenantId))
            if (orgIds?.contains(item.orgId) == true) {
                iterator.remove()
            }
        }
        if (orgList.isNotEmpty()) {
            contactList.add(ContactHeaderBean(getString(R.string.department)))
            contactList.addAll(orgList)
        }
        val tagList = searchTagsByKeyword(appViewModel.companyTagMap, key)
        if (tagList.isNotEmpty()) {
            contactList.add(ContactHeaderBean(getString(R.string.company_tag)))
            contactList.addAll(tagList)
        }
        // The key is stored only after a search completes, for the duplicate check in the input
        // callback.
        contactSearchAdapter.key = key
        contactSearchAdapter.setList(contactList)
        // The empty view appears only when no section matched.
        if (contactList.isNotEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        }
    }

    /**
     * 判断是否含有当前key
     */
    private fun containsKey(
        data: ContactUserBean,
        key: String,
        userList: MutableList<BaseContactBean>
    ) {
        // The first matching check wins, so each user is added at most once. Alias matches (type
        // 1) take precedence over nickname matches (type 2). The type is written onto the shared
        // cached bean itself.
        if (data.userAlias?.lowercase(Locale.ROOT)?.contains(key) == true) {
            data.searchMatchType = 1
            userList.add(data)
        } else if (PinyinUtil.match(key, data.userAlias)) {
            data.searchMatchType = 1
            userList.add(data)
        } else if (data.nickName?.lowercase(Locale.ROOT)?.contains(key) == true) {
            data.searchMatchType = 2
            userList.add(data)
        } else if (PinyinUtil.match(key, data.nickName)) {
            data.searchMatchType = 2
            userList.add(data)
        }
    }

    /**
     * Plain lowercase substring match on orgName with no pinyin fallback; the key is expected to
     * be lowercase already.
     */
    private fun findOrgsWithOrgName(orgList: MutableList<ContactOrgBean>, key: String): MutableList<ContactOrgBean> {
        val result = mutableListOf<ContactOrgBean>()
        for (org in orgList) {
            if (org.orgName.lowercase(Locale.ROOT).contains(key)){
                result.add(org)
            }
        }
        return result
    }

    fun searchTagsByKeyword(
        companyTagMap: Map<Int, List<Tag>>,
        keyword: String
    ): List<Tag> {
        // search never passes a blank key, but a direct caller with one gets an empty list.
        if (keyword.isBlank()) {
            return emptyList()
        }
        val result = mutableListOf<Tag>()
        for ((tenantId, tagList) in companyTagMap) {
            // Comparison ignores case. copy stamps each tag with its map key as tenantId, which
            // the click handler sends on, while the cached tag stays unchanged.
            tagList.filter { tag -> tag.tagName.contains(keyword, ignoreCase = true) }
                .mapTo(result) { tag -> tag.copy(tenantId = tenantId) }
        }
        return result
    }
    override fun lazyLoadData() {
        super.lazyLoadData()
        // Shows the keyboard once the page is lazily loaded, after initView hid it.
        KeyboardUtils.showSoftInput(mDatabind.searchTitle.editText)
    }
}
