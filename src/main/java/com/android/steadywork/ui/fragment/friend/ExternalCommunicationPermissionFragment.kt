/*
 * Lets a user who is creator or manager in an enterprise view and edit two permission ranges for
 * it: the external-contact range (Add type) and the delete-friend range (Delete type). initData
 * settles the tenant, then requests both lists; the result observer fills contactList and
 * deleteList in the view model and renders them as removable chips in two WrapFlowLayouts. The add
 * buttons open a contact/org picker whose result comes back through eventViewModel, is merged with
 * the current entries and submitted. Removing a chip submits the list without it. Each successful
 * update rebuilds the local list from the request it answers, and only then redraws.
 */
package com.android.steadywork.ui.fragment.friend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.app.widget.WrapFlowLayout
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.contact.SelectedContactsAndOrgBean
import com.android.steadywork.data.model.bean.req.CommunicationRange
import com.android.steadywork.data.model.bean.req.UpdateExternalCommunicationReq
import com.android.steadywork.data.model.bean.resp.ExternalCommunicationModel
import com.android.steadywork.data.model.enums.ExternalCommunicationType
import com.android.steadywork.data.model.enums.UserType
import com.android.steadywork.databinding.FragmentExternalCommunicationPermissionBinding
import com.android.steadywork.ui.floatview.FloatUtils
import com.android.steadywork.ui.fragment.calendar.SelectContactsAndOrgFragment
import com.android.steadywork.viewmodel.request.RequestContactViewModel
import com.android.steadywork.viewmodel.state.ExternalCommunicationPermissionViewModel
import com.base.baselib.theme.ThemeColor
import com.yz.fastimage.FastImageView
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters

/** 对外互通权限管理 */
class ExternalCommunicationPermissionFragment :
    BaseFragment<ExternalCommunicationPermissionViewModel, FragmentExternalCommunicationPermissionBinding>() {

    /**
     * Scoped to this fragment; addLoadingObserve in initView ties its loading state to the page's
     * loading dialog.
     */
    private val requestContactViewModel: RequestContactViewModel by viewModels()

    /** 等待选择结果的权限类型（添加/删除） */
    private var pendingExternalType: Int? = null
    /**
     * True while a bindTags runnable is posted to the root view, so scheduleBindTags turns a burst
     * of requests into one rebind.
     */
    private var bindTagsPosted = false
    /**
     * Set once per flow layout so that repeated bindFlow calls never stack more than one
     * layout-change listener on it.
     */
    private var contactFlowWidthListening = false
    private var deleteFlowWidthListening = false
    /**
     * Last positive width seen by each flow's listener; a rebind is scheduled only when the width
     * differs from it.
     */
    private var contactFlowLastWidth = 0
    private var deleteFlowLastWidth = 0

    /**
     * Receives the enterprise picked in the title bar switcher; a null pick is ignored.
     */
    private val floatClickListener = object : FloatUtils.OnItemClickListener {
        override fun onItemClick(info: EnterpriseInfo?) {
            if (info == null) return
            setEnterpriseSelect(info)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        addLoadingObserve(requestContactViewModel)

        // A missing or zero "tenantId" argument becomes 0, which resolveTenantId replaces;
        // initEnterprise may still override the result if that tenant is not in its filtered list.
        mViewModel.tenantId = resolveTenantId(arguments?.getInt("tenantId", 0) ?: 0)

        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }
        // isFastClick drops rapid repeat taps so the picker is not opened twice.
        mDatabind.ivContactAdd.setOnClickListener {
            if (ClickUtil.isFastClick()) return@setOnClickListener
            openSelectRange(ExternalCommunicationType.Add.type)
        }
        mDatabind.ivDeleteAdd.setOnClickListener {
            if (ClickUtil.isFastClick()) return@setOnClickListener
            openSelectRange(ExternalCommunicationType.Delete.type)
        }

        // At this point the chips reflect whatever the view model lists already hold; the request
        // result redraws them.
        applyTheme()
        bindTags()
    }

    override fun createObserver() {
        super.createObserver()

        // Chip colors are read when the chips are created, so a theme change re-tints the cards
        // and rebuilds every chip.
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            applyTheme()
            bindTags()
        }

        // Each new enterprise list reruns initEnterprise, which may switch the tenant and reload.
        appViewModel.enterpriseList.observe(viewLifecycleOwner) {
            initEnterprise()
        }

        // A picker result is used only when this fragment opened the picker; pendingExternalType
        // is cleared before submitting, so a later emission without a new request is dropped.
        eventViewModel.selectContactsAndOrg.observe(viewLifecycleOwner) { list ->
            val type = pendingExternalType ?: return@observe
            pendingExternalType = null
            submitList(type, mergePickerResult(type, list))
        }

        requestContactViewModel.externalCommunicationResult.observe(viewLifecycleOwner,
            Observer { resultState ->
                parseState(resultState, { data ->
                    mViewModel.contactList.clear()
                    // Null lists from the server become empty lists.
                    mViewModel.contactList.addAll(data.externalContact.orEmpty())
                    mViewModel.deleteList.clear()
                    mViewModel.deleteList.addAll(data.deleteFriends.orEmpty())
                    // The first bindTags may measure against a fallback width before layout; the
                    // posted second pass remeasures once the flow has a real width.
                    bindTags()
                    scheduleBindTags()
                }, { showToast(it) })
            }
        )

        requestContactViewModel.updateExternalCommunicationResult.observe(viewLifecycleOwner,
            Observer { resultState ->
                // The update answers without data, so a success arrives as onEmpty; both apply it.
                val onUpdated: (Any?, Any?) -> Unit = { _, attached: Any? ->
                    (attached as? UpdateExternalCommunicationReq)?.let { req ->
                        applyLocalList(req)
                        // The request attached to the call, not a server response, becomes the new
                        // local list.
                        bindTags()
                    }
                }
                // The error callback ignores the attached request and only shows a toast; the
                // local lists stay as they were.
                parseStateAndRequestAttachedParameters(resultState, onUpdated, { error, _ -> showToast(error) },
                    onEmpty = onUpdated)
            }
        )
    }

    /**
     * initEnterprise runs first so that loadList uses the settled tenant.
     */
    override fun initData() {
        super.initData()
        initEnterprise()
        loadList()
    }

    /**
     * Both cards use the theme card color at half alpha with 12f corners; the add icons take the
     * dark text color.
     */
    private fun applyTheme() {
        val color = ThemeManager.getInstance().getCurrentTheme()
        mDatabind.llContactCard.shapeSolid(color.getCardBgColor(), 12f, alpha = 0.5f)
        mDatabind.llDeleteCard.shapeSolid(color.getCardBgColor(), 12f, alpha = 0.5f)
        mDatabind.ivContactAdd.setTintColor(color.getTextDarkColor())
        mDatabind.ivDeleteAdd.setTintColor(color.getTextDarkColor())
    }

    /**
     * Keeps only enterprises with a positive tenantId where the user is creator or manager,
     * highest realSort first.
     */
    private fun initEnterprise() {
        val list = appViewModel.enterpriseList.value.orEmpty()
            .filter { it.tenantId > 0 && isCreatorOrManager(it.tenantId) }
            .sortedByDescending { it.realSort() }
            .toMutableList()
        mViewModel.mEnterpriseList.clear()
        mViewModel.mEnterpriseList.addAll(list)

        val oldTenantId = mViewModel.tenantId
        // Example: tenantId is 5 but the user only manages tenants 7 and 9, and the app's current
        // tenant is 9, so resolveDefaultTenantId yields 9.
        if (mViewModel.tenantId <= 0 || list.none { it.tenantId == mViewModel.tenantId }) {
            mViewModel.tenantId = resolveDefaultTenantId(list)
        }
        showSwitchEnterpriseView()

        // Reloads only when a previously valid tenant changed to another valid one; when the old
        // id was 0, the loadList in initData does the first load.
        if (oldTenantId > 0 && oldTenantId != mViewModel.tenantId && mViewModel.tenantId > 0) {
            mViewModel.contactList.clear()
            mViewModel.deleteList.clear()
            mViewModel.contactExpanded = false
            mViewModel.deleteExpanded = false
            bindTags()
            loadList()
        }
    }

    /** 当前用户在该企业是否为创建者或管理员 */
    private fun isCreatorOrManager(tenantId: Int): Boolean {
        // With no user info for the tenant, the answer is false.
        val userInfo = appViewModel.getMyUserInfo(tenantId)
        return userInfo?.let { it.userType == UserType.Creator.type || it.userType == UserType.Manager.type } == true
    }

    private fun resolveDefaultTenantId(list: List<EnterpriseInfo>): Int {
        // Prefers the app's current tenant when it is in the filtered list, then the first entry
        // (highest realSort). An empty list yields 0, which blocks loading and submitting.
        val currentTenantId = appViewModel.currentTenantId.value ?: 0
        if (currentTenantId > 0 && list.any { it.tenantId == currentTenantId }) return currentTenantId
        return list.firstOrNull()?.tenantId ?: 0
    }

    private fun resolveTenantId(tenantId: Int): Int {
        // A positive argument wins. Otherwise the current tenant is used if the user is creator or
        // manager there, then the first userInfoMap entry with either role, and finally the
        // current tenant regardless of role.
        if (tenantId > 0) return tenantId
        val currentTenantId = appViewModel.currentTenantId.value ?: 0
        if (isCreatorOrManager(currentTenantId)) return currentTenantId
        return appViewModel.userInfoMap.value?.values
            ?.firstOrNull { it.userType == UserType.Creator.type || it.userType == UserType.Manager.type }
            ?.tenantId ?: currentTenantId
    }

    private fun setEnterpriseSelect(info: EnterpriseInfo) {
        // Clears both lists and collapses them before the request, so chips from the old tenant
        // never show under the new one.
        if (ClickUtil.isFastClick()) return
        if (mViewModel.tenantId == info.tenantId) return
        mViewModel.tenantId = info.tenantId
        mViewModel.contactList.clear()
        mViewModel.deleteList.clear()
        mViewModel.contactExpanded = false
        mViewModel.deleteExpanded = false
        bindTags()
        showSwitchEnterpriseView()
        loadList()
    }

    private fun showSwitchEnterpriseView() {
        // The count uses the unfiltered enterprise list, while the switcher is given the filtered
        // mEnterpriseList.
        val isShow = (appViewModel.enterpriseList.value?.count { it.tenantId > 0 } ?: 0) > 1
        mDatabind.titleLayout.initSwitchEnterpriseView(
            mViewModel.mEnterpriseList,
            mViewModel.tenantId,
            floatClickListener,
            isShow
        )
    }

    private fun loadList(isShowLoading: Boolean = true) {
        // No request is made without a tenant. isShowLoading defaults to true and is passed
        // through unchanged.
        if (mViewModel.tenantId <= 0) return
        requestContactViewModel.getExternalCommunicationList(mViewModel.tenantId, isShowLoading)
    }

    private fun openSelectRange(externalType: Int) {
        if (mViewModel.tenantId <= 0) return
        // Records which list the picker's answer belongs to; the selectContactsAndOrg observer
        // reads and clears it.
        pendingExternalType = externalType
        val selected = ArrayList<SelectedContactsAndOrgBean>()
        // Current entries become the picker's preselection; entries that toSelectedBean cannot
        // convert (tags, uncached users) are left out here and kept by mergePickerResult.
        currentList(externalType).forEach { toSelectedBean(it)?.let(selected::add) }
        val bundle = Bundle().apply {
            putSerializable("SelectedContactsList", selected)
            putBoolean("isShowMyself", true)
            putInt("orgId", 0)
            putBoolean("isAllowedNotSelect", true)
            putBoolean("showCloseBtn", false)
            putBoolean("isNoticePublish", false)
            putInt("myTenantId", mViewModel.tenantId)
            // The current tenant is passed both as myTenantId and as the only entry of
            // intersectionTenantIds.
            putIntArray("intersectionTenantIds", intArrayOf(mViewModel.tenantId))
            putString(
                "title",
                getString(
                    if (externalType == ExternalCommunicationType.Add.type) {
                        R.string.external_contact_permission
                    } else {
                        R.string.delete_friend_permission
                    }
                )
            )
        }
        startContainerActivity(SelectContactsAndOrgFragment::class.java.canonicalName, bundle)
    }

    private fun currentList(externalType: Int): MutableList<ExternalCommunicationModel> {
        // Any type other than Delete maps to contactList, so an unknown type edits the contact
        // range.
        return if (externalType == ExternalCommunicationType.Delete.type) mViewModel.deleteList else mViewModel.contactList
    }

    private fun toSelectedBean(model: ExternalCommunicationModel): SelectedContactsAndOrgBean? {
        // A user is preselected by imUserId, which needs the contact cache; a user missing from
        // the cache or without imUserId returns null. Orgs need a positive id, and anything else
        // returns null.
        return if (model.isUser()) {
            val user = appViewModel.getContactUserInfo(mViewModel.tenantId, model.userId) ?: return null
            if (user.imUserId.isNullOrEmpty()) null else SelectedContactsAndOrgBean(user.imUserId, 0, mViewModel.tenantId)
        } else if (model.isOrg() && model.orgId > 0) {
            SelectedContactsAndOrgBean("", model.orgId, mViewModel.tenantId)
        } else {
            null
        }
    }

    /**
     * Builds the submitted range as a union. Picker users and orgs come first, deduplicated by id,
     * then every current tag, user or org whose id is not present yet. Example: current list is
     * user 11 and tag 3, and the picker returns user 11 and org 20; the result is user 11 (from
     * the picker), org 20, tag 3.
     */
    private fun mergePickerResult(
        externalType: Int,
        selected: List<SelectedContactsAndOrgBean>
    ): List<CommunicationRange> {
        val result = ArrayList<CommunicationRange>()
        val users = HashSet<Long>()
        val orgs = HashSet<Int>()
        val tags = HashSet<Long>()
        selected.forEach { item ->
            if (item.imUserId.isNotEmpty()) {
                // A picked user is resolved by imUserId and tenant; the first of its orgIds
                // becomes orgId (0 if none), and an unresolved user (userId 0) is dropped.
                val user = appViewModel.getContactUserInfo(item.imUserId, item.myTenantId)
                val userId = user?.userId ?: 0L
                val orgId = user?.orgIds?.firstOrNull()?.toInt() ?: 0
                if (userId > 0 && users.add(userId)) {
                    result.add(CommunicationRange(orgId = orgId, userId = userId, tenantId = mViewModel.tenantId, name = user?.nickName))
                }
            } else if (item.orgId > 0 && orgs.add(item.orgId)) {
                result.add(
                    CommunicationRange(
                        orgId = item.orgId,
                        tenantId = mViewModel.tenantId,
                        name = appViewModel.contactOrgMap[item.orgId]?.orgName
                    )
                )
            }
        }
        // Tags cannot be chosen in the picker, so only this loop carries them into the result.
        currentList(externalType).forEach { model ->
            if (model.isTag() && model.tagId > 0) {
                if (tags.add(model.tagId)) result.add(toRange(model))
            } else if (model.isUser() && model.userId > 0) {
                if (users.add(model.userId)) result.add(toRange(model))
            } else if (model.isOrg() && model.orgId > 0) {
                if (orgs.add(model.orgId)) result.add(toRange(model))
            }
        }
        return result
    }

    private fun removeItem(externalType: Int, model: ExternalCommunicationModel) {
        // 按对象引用排除被删除的项
        val next = currentList(externalType).filterNot { it === model }.map(::toRange)
        // The local list stays unchanged until the update succeeds and applyLocalList rebuilds it.
        submitList(externalType, next)
    }

    private fun submitList(externalType: Int, ranges: List<CommunicationRange>) {
        if (mViewModel.tenantId <= 0) return
        // The request carries the new ranges and also the current local list converted to ranges.
        requestContactViewModel.updateExternalCommunication(
            UpdateExternalCommunicationReq(
                mViewModel.tenantId,
                externalType,
                ranges.toMutableList(),
                currentList(externalType).map(::toRange).toMutableList()
            )
        )
    }

    /** 以提交的范围为准重建本地列表，能匹配到的项沿用原有对象 */
    private fun applyLocalList(req: UpdateExternalCommunicationReq) {
        // A snapshot is taken first because list is the same object as currentList; clearing it
        // would otherwise leave nothing for toModels to match against.
        val old = currentList(req.externalType).toList()
        val list = currentList(req.externalType)
        list.clear()
        list.addAll(req.list.orEmpty().toModels(old, req.externalType))
        // Only the edited section collapses; the other keeps its expanded state.
        if (req.externalType == ExternalCommunicationType.Delete.type) {
            mViewModel.deleteExpanded = false
        } else {
            mViewModel.contactExpanded = false
        }
    }

    private fun bindTags() {
        // Observers and posted runnables can call this after the view is gone, so it stops here
        // when the fragment is detached.
        if (!isAdded || view == null) return
        // 传入列表副本
        bindFlow(mDatabind.flowContact, mViewModel.contactList.toList(), mViewModel.contactExpanded, { mViewModel.contactExpanded = !mViewModel.contactExpanded; bindTags() }) {
            removeItem(ExternalCommunicationType.Add.type, it)
        }
        bindFlow(mDatabind.flowDelete, mViewModel.deleteList.toList(), mViewModel.deleteExpanded, { mViewModel.deleteExpanded = !mViewModel.deleteExpanded; bindTags() }) {
            removeItem(ExternalCommunicationType.Delete.type, it)
        }
    }

    /**
     * Rebuilds the flow from scratch each call. shouldFold is true when all tags fit within
     * COLLAPSED_MAX_LINES; then every tag is shown with no extra chip. Otherwise, when collapsed,
     * it shows as many tags as fit beside a "more" chip; when expanded, it shows all tags plus a
     * collapse chip. Example: 20 tags where 12 fit beside the chip gives 12 tags and "more" with
     * count 8.
     */
    private fun bindFlow(
        flowLayout: WrapFlowLayout,
        list: List<ExternalCommunicationModel>,
        expanded: Boolean,
        onToggle: () -> Unit,
        onRemove: (ExternalCommunicationModel) -> Unit
    ) {
        val color = ThemeManager.getInstance().getCurrentTheme()
        flowLayout.removeAllViews()
        if (list.isEmpty()) {
            flowLayout.visibility = View.GONE
            return
        }
        val inflater = LayoutInflater.from(requireContext())
        val flowContentWidth = resolveFlowContentWidth(flowLayout)
        val tagViews = list.map { createTagView(inflater, flowLayout, color, it, onRemove) }
        val tagWidths = tagViews.map { flowLayout.measureChildWidth(it, flowContentWidth) }
        val shouldFold = flowLayout.fitsInMaxLines(tagWidths, flowContentWidth, COLLAPSED_MAX_LINES)
        val visibleViews = if (expanded || shouldFold) {
            tagViews
        } else {
            // The "more" chip is measured with the full count, so its label is never shorter in
            // digits than the remainder finally shown.
            val moreWidth = flowLayout.measureChildWidth(createMoreView(inflater, flowLayout, color, false, list.size, onToggle), flowContentWidth)
            val visibleCount = flowLayout.computeCollapsedVisibleCount(
                childWidths = tagWidths,
                maxWidth = flowContentWidth,
                maxLines = COLLAPSED_MAX_LINES,
                moreWidth = moreWidth
            )
            // Negative counts from the layout helper become 0.
            tagViews.take(visibleCount.coerceAtLeast(0))
        }
        visibleViews.forEach(flowLayout::addView)
        if (!shouldFold) {
            flowLayout.addView(
                createMoreView(inflater, flowLayout, color, expanded, (list.size - visibleViews.size).coerceAtLeast(0), onToggle)
            )
        }
        flowLayout.visibility = if (flowLayout.childCount > 0) View.VISIBLE else View.GONE
        ensureFlowWidthListener(flowLayout)
    }

    private fun createTagView(
        inflater: LayoutInflater,
        parent: WrapFlowLayout,
        color: ThemeColor,
        model: ExternalCommunicationModel,
        onRemove: (ExternalCommunicationModel) -> Unit
    ): View {
        // The close frame, not the whole chip, triggers removal. It passes this exact model
        // object, which removeItem matches by reference; bindTags copies the list but keeps the
        // same element references.
        val item = inflater.inflate(R.layout.item_app_manage_range_tag, parent, false)
        val name = item.findViewById<TextView>(R.id.tvName)
        val icon = item.findViewById<FastImageView>(R.id.ivType)
        val close = item.findViewById<FastImageView>(R.id.ivClose)
        val closeFrame = item.findViewById<View>(R.id.flClose)
        name.text = displayName(model)
        name.setTextColor(color.getTextMainColor())
        bindTagIcon(icon, model)
        close.setTintColor(color.getTextDarkColor())
        item.shapeSolid(color.getCardBgColor(), 3f, color.getTextDarkColor(), 1f, 0f)
        closeFrame.setOnClickListener {
            if (ClickUtil.isFastClick()) return@setOnClickListener
            onRemove(model)
        }
        return item
    }

    /**
     * Drawn in the theme color over a 25% alpha background of the same color; a tap runs the
     * toggle, which flips the expanded flag and rebinds.
     */
    private fun createMoreView(
        inflater: LayoutInflater,
        parent: WrapFlowLayout,
        color: ThemeColor,
        expanded: Boolean,
        count: Int,
        onClick: () -> Unit
    ): View {
        val item = inflater.inflate(R.layout.item_external_permission_more_tag, parent, false)
        val text = item.findViewById<TextView>(R.id.tvMore)
        val icon = item.findViewById<FastImageView>(R.id.ivMore)
        // 展开时显示"收起"，收起时显示剩余数量
        if (expanded) {
            text.text = getString(R.string.put_away)
            icon.setImageName("mamage_admin_collapse.png")
        } else {
            text.text = getString(R.string.external_permission_more, count)
            icon.setImageName("mamage_admin_expand.png")
        }
        text.setTextColor(color.getThemeColor())
        icon.setTintColor(color.getThemeColor())
        item.shapeSolid(color.getThemeColor(), 3f, alpha = 0.25f)
        item.setOnClickListener {
            if (ClickUtil.isFastClick()) return@setOnClickListener
            onClick()
        }
        return item
    }

    private fun displayName(model: ExternalCommunicationModel): String {
        // A non-blank name from the server wins; otherwise the contact or org cache is used, and
        // an entry found in neither shows an empty label.
        if (!model.name.isNullOrBlank()) return model.name
        return when {
            model.isUser() -> appViewModel.getContactUserInfo(mViewModel.tenantId, model.userId)?.nickName.orEmpty()
            model.isOrg() -> appViewModel.contactOrgMap[model.orgId]?.orgName.orEmpty()
            else -> ""
        }
    }

    private fun bindTagIcon(icon: FastImageView, model: ExternalCommunicationModel) {
        // The order matters: user and tag are checked before orgType. orgType 3 gets the
        // department icon, and orgType 1 or 2 or a company orgId gets the company icon.
        icon.setImageName(
            when {
                model.isUser() -> ICON_USER
                model.isTag() -> ICON_TAG
                model.orgType == 3 -> ICON_DEPT
                model.orgType == 2 || model.orgType == 1 || SelectUserUtils.isCompany(model.orgId) -> ICON_COMPANY
                else -> ICON_DEPT
            }
        )
    }

    private fun resolveFlowContentWidth(flowLayout: WrapFlowLayout): Int {
        // The width is 0 before the first layout. The method then falls back to the parent's inner
        // width minus the flow's padding, and finally to screen width minus 64dp, never below 1.
        // Example: a 1080px screen at density 3 gives 1080 - 192 = 888.
        val currentWidth = flowLayout.width - flowLayout.paddingLeft - flowLayout.paddingRight
        if (currentWidth > 0) return currentWidth
        val parentView = flowLayout.parent as? View
        if (parentView != null && parentView.width > 0) {
            return parentView.width - parentView.paddingLeft - parentView.paddingRight - flowLayout.paddingLeft - flowLayout.paddingRight
        }
        val fallbackWidth = resources.displayMetrics.widthPixels - DensityUtil.dp2px(requireContext(), 64)
        return fallbackWidth.coerceAtLeast(1)
    }

    private fun ensureFlowWidthListener(flowLayout: WrapFlowLayout) {
        // Keyed by view id; any flow other than flowContact uses the delete-side flags.
        val isContactFlow = flowLayout.id == R.id.flowContact
        val alreadyListening = if (isContactFlow) contactFlowWidthListening else deleteFlowWidthListening
        if (alreadyListening) return
        if (isContactFlow) contactFlowWidthListening = true else deleteFlowWidthListening = true
        // The listener compares the outer width with the last one seen. The first positive width
        // always schedules a rebind, so chips first measured with a fallback width are laid out
        // again.
        flowLayout.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            val newWidth = view.width
            val lastWidth = if (isContactFlow) contactFlowLastWidth else deleteFlowLastWidth
            if (newWidth <= 0 || newWidth == lastWidth) return@addOnLayoutChangeListener
            if (isContactFlow) contactFlowLastWidth = newWidth else deleteFlowLastWidth = newWidth
            scheduleBindTags()
        }
    }

    private fun scheduleBindTags() {
        // The flag is reset inside the runnable before the view check, so a runnable that finds
        // the view gone does not block later scheduling.
        if (bindTagsPosted) return
        val hostView = view ?: return
        bindTagsPosted = true
        hostView.post {
            bindTagsPosted = false
            if (!isAdded || view == null) return@post
            bindTags()
        }
    }

    private fun toRange(model: ExternalCommunicationModel): CommunicationRange {
        // Ids that are not positive become null. Anything that is neither user nor tag is sent as
        // an org range.
        return when {
            model.isUser() -> CommunicationRange(
                orgId = model.orgId.takeIf { it > 0 },
                tenantId = mViewModel.tenantId,
                userId = model.userId.takeIf { it > 0 },
                name = model.name
            )
            model.isTag() -> CommunicationRange(
                tagId = model.tagId.takeIf { it > 0 }?.toInt(),
                tenantId = mViewModel.tenantId,
                name = model.name
            )
            else -> CommunicationRange(
                orgId = model.orgId.takeIf { it > 0 },
                tenantId = mViewModel.tenantId,
                name = model.name
            )
        }
    }

    /**
     * Reuses an old model when one matches a range, keeping its server fields. Otherwise it builds
     * a model from the range, falling back to the current tenant and deriving orgType from the
     * orgId.
     */
    private fun List<CommunicationRange>.toModels(
        old: List<ExternalCommunicationModel>,
        externalType: Int
    ): List<ExternalCommunicationModel> {
        return map { range ->
            old.find { matches(it, range) } ?: ExternalCommunicationModel(
                orgId = range.orgId ?: 0,
                tagId = range.tagId?.toLong() ?: 0L,
                userId = range.userId ?: 0L,
                tenantId = range.tenantId ?: mViewModel.tenantId,
                name = range.name,
                orgType = resolveOrgType(range.orgId ?: 0),
                externalType = externalType
            )
        }
    }

    /**
     * Matching priority is userId, then tagId, then orgId. User models also carry an orgId, so the
     * org match excludes user and tag models. Example: a user model with orgId 20 does not match
     * an org range with orgId 20.
     */
    private fun matches(model: ExternalCommunicationModel, range: CommunicationRange): Boolean {
        return when {
            (range.userId ?: 0L) > 0L -> model.userId == range.userId
            (range.tagId ?: 0) > 0 -> model.tagId == range.tagId?.toLong()
            (range.orgId ?: 0) > 0 -> model.orgId == range.orgId && !model.isUser() && !model.isTag()
            else -> false
        }
    }

    private fun resolveOrgType(orgId: Int): Int {
        // Returns 0 when there is no org, 2 for a company orgId and 3 otherwise; bindTagIcon maps
        // 2 to the company icon and 3 to the department icon.
        if (orgId <= 0) return 0
        if (SelectUserUtils.isCompany(orgId)) return 2
        return 3
    }

    companion object {
        /** 收起时最多展示的行数 */
        private const val COLLAPSED_MAX_LINES = 4
        /**
         * Image asset names passed to FastImageView.setImageName by bindTagIcon.
         */
        private const val ICON_USER = "mamage_admin_person.png"
        private const val ICON_TAG = "mamage_admin_tag.png"
        private const val ICON_COMPANY = "mamage_admin_company.png"
        private const val ICON_DEPT = "mamage_admin_org.png"
    }
}
