/*
 * Shows one enterprise application's enable switch and its visible range, and lets the user switch
 * the application on or off, remove a range entry, or add entries through a
 * contacts-and-organisations picker. initView reads tenant id, application type and status from
 * the arguments into the view model, and initData then asks the server for the visible range.
 * Server replies arrive through the LiveData observers registered in createObserver, which replace
 * the view model's range list and rebuild the chips. Every range change sends the whole list and
 * then reloads it from the server. A switch change is held in pendingEnable until its reply
 * arrives.
 */
package com.android.steadywork.ui.fragment.workspace

import android.os.Bundle
import com.android.steadywork.app.util.ShapeViewUtil
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.data.model.bean.contact.SelectedContactsAndOrgBean
import com.android.steadywork.data.model.bean.req.UpdateEnterpriseApplicationReq
import com.android.steadywork.data.model.bean.req.UpdateVisibleRangeReq
import com.android.steadywork.data.model.bean.req.VisibleRangeItemReq
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean
import com.android.steadywork.data.model.bean.resp.EnterpriseApplicationStatusBean
import com.android.steadywork.data.model.bean.resp.GetVisibleRangeRes
import com.android.steadywork.databinding.FragmentAppManageDetailBinding
import com.android.steadywork.ui.fragment.calendar.SelectContactsAndOrgFragment
import com.android.steadywork.viewmodel.request.RequestEnterpriseViewModel
import com.android.steadywork.viewmodel.state.AppManageDetailViewModel
import app.theme.ThemeManager
import com.yz.fastimage.FastImageView
import me.hgj.jetpackmvvm.ext.parseState

class AppManageDetailFragment : BaseFragment<AppManageDetailViewModel, FragmentAppManageDetailBinding>() {

    private val requestEnterpriseViewModel: RequestEnterpriseViewModel by viewModels()
    /**
     * Requested switch state while an enable request is in flight; null otherwise. It is set in
     * toggleEnable and cleared on success, empty or error.
     */
    private var pendingEnable: Boolean? = null

    /**
     * Re-run at start-up and on every theme change so the card follows the current theme colours.
     */
    private fun applyCardTheme() {
        val color = ThemeManager.getInstance().getCurrentTheme()
        ShapeViewUtil.applySolid(
            mDatabind.llCard,
            fillColor = color.getCardBgColor(),
            cornerRadius = 12f,
            strokeWidthDp = 0.5f
        )
        mDatabind.itemApp.setSubTextColorInt(color.getTextSecondaryColor())
        mDatabind.itemApp.setSwitchTrackOnColorInt(color.getThemeColor())
    }

    private fun applyEnableResult() {
        // A reply with no request in flight changes nothing. Clearing first means a repeated reply
        // cannot apply the state twice.
        val enable = pendingEnable ?: return
        pendingEnable = null
        // 1 = enabled, 2 = disabled
        mViewModel.setStatus(if (enable) 1 else 2)
        bindAppRow()
    }

    /**
     * Also restores the switch after a failed or refused toggle, because the checked state is
     * always rebuilt from mViewModel.status.
     */
    private fun bindAppRow() {
        val color = ThemeManager.getInstance().getCurrentTheme()
        val appName = EnterpriseAppBean.getManageName(requireContext(), mViewModel.applicationType)
        mDatabind.titleLayout.setTitleText(appName)
        mDatabind.itemApp.setText(appName)
        mDatabind.itemApp.setLeftImageName(EnterpriseAppBean.getWorkSpaceIcon(mViewModel.applicationType))
        mDatabind.itemApp.setLeftIconSizeDp(40)
        mDatabind.itemApp.setTextStartGapDp(10)
        mDatabind.itemApp.setItemPaddingDp(0, 8, 0, 8)
        mDatabind.itemApp.setTextSizeSp(14f)
        mDatabind.itemApp.setSubTextSizeSp(12f)
        mDatabind.itemApp.setSubTextColorInt(color.getTextSecondaryColor())
        mDatabind.itemApp.setSubText(
            EnterpriseApplicationStatusBean(
                status = mViewModel.status,
                applicationType = mViewModel.applicationType
            ).statusLabel(requireContext())
        )
        mDatabind.itemApp.setEndSwitchVisible(true)
        mDatabind.itemApp.setRightIconVisible(false)
        mDatabind.itemApp.setBorder(0, color.getCardBgColor())
        // Setting checked here can fire the switch listener, but toggleEnable returns at once when
        // the value matches the status, so no request loop starts.
        mDatabind.itemApp.setSwitchChecked(mViewModel.status == 1)
    }

    private fun bindTags() {
        val color = ThemeManager.getInstance().getCurrentTheme()
        mDatabind.flowRange.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        // Entries with isTag set get no chip, yet they stay in the list and are still sent back on
        // every update.
        val tagItems = mViewModel.getVisibleRange().filter { !it.isTag }
        tagItems.forEach { item ->
            val tagView = inflater.inflate(R.layout.item_app_manage_range_tag, mDatabind.flowRange, false)
            val tvName = tagView.findViewById<TextView>(R.id.tvName)
            val ivType = tagView.findViewById<FastImageView>(R.id.ivType)
            val flClose = tagView.findViewById<View>(R.id.flClose)
            tvName.text = displayName(item)
            tvName.setTextColor(color.getTextColor())
            bindTagIcon(ivType, item)
            val tagBg = color.getCardBgColor()
            val tagBorder = color.getTextDarkColor()
            tagView.shapeSolid(tagBg, 3f, tagBorder, 1f, 0f)
            // Counts the whole list, hidden tag entries included. With one user and one tag entry
            // the size is 2, so the user chip is removable. With a single entry no close button
            // appears.
            val canRemove = mViewModel.getVisibleRange().size > 1
            flClose.visibility = if (canRemove) View.VISIBLE else View.GONE
            flClose.setOnClickListener(if (canRemove) View.OnClickListener { removeRangeItem(item) } else null)
            mDatabind.flowRange.addView(tagView)
        }
        // The flow container is hidden when every entry is a tag entry or the list is empty.
        mDatabind.flowRange.visibility = if (tagItems.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * A non-blank server name wins. Otherwise users are looked up in the cached contacts by tenant
     * and user id, and organisations in the org map by orgId. The result is empty text when
     * nothing matches.
     */
    private fun displayName(item: GetVisibleRangeRes): String = when {
        !item.name.isNullOrBlank() -> item.name
        item.isUser -> appViewModel.getContactUserInfo(
            tenantId = mViewModel.tenantId,
            userId = item.userId
        )?.nickName.orEmpty()
        item.isOrg -> appViewModel.contactOrgMap[item.orgId]?.orgName.orEmpty()
        else -> ""
    }

    private fun loadVisibleRange() {
        // The ids default to 0 when arguments are missing, so no request is made without both.
        if (mViewModel.tenantId <= 0 || mViewModel.applicationType <= 0) return
        requestEnterpriseViewModel.getVisibleRange(
            mViewModel.applicationType,
            mViewModel.tenantId
        )
    }

    // Combines the picker's selection with the existing tags and with entries the picker cannot represent.
    private fun mergePickerResult(selected: List<SelectedContactsAndOrgBean>): List<VisibleRangeItemReq> {
        val result = ArrayList<VisibleRangeItemReq>()
        // Ids picked in this round, used below to skip the matching existing entries so none is
        // sent twice.
        val pickedUserIds = LinkedHashSet<Long>()
        val pickedOrgIds = LinkedHashSet<Int>()
        selected.forEach { item ->
            when {
                // orgId is checked first, so a picker entry that carries both an org and a user is
                // sent as an org.
                item.orgId > 0 -> {
                    pickedOrgIds.add(item.orgId)
                    result.add(VisibleRangeItemReq(orgId = item.orgId))
                }
                item.imUserId.isNotEmpty() -> {
                    val userId = appViewModel.getContactUserInfo(
                        imUserId = item.imUserId,
                        tenantId = item.myTenantId
                    )?.userId ?: 0L
                    // Picked users whose imUserId has no cached contact with a positive userId are
                    // dropped.
                    if (userId > 0) {
                        pickedUserIds.add(userId)
                        result.add(VisibleRangeItemReq(userId = userId))
                    }
                }
            }
        }
        // Existing entries that could be preselected in the picker were left out by the user if
        // they are absent now. Only entries the picker cannot show are carried over. Example:
        // existing users A (resolvable) and B (no cached contact) with an empty picker result keep
        // only B.
        mViewModel.getVisibleRange().forEach { item ->
            when {
                // Tags are always kept, since toSelectedBean never turns a tag into a picker
                // entry.
                item.isTag && item.tagId > 0 -> {
                    result.add(VisibleRangeItemReq(tagId = item.tagId))
                }
                item.isUser && item.userId > 0 && item.userId !in pickedUserIds -> {
                    if (toSelectedBean(item) == null) {
                        result.add(VisibleRangeItemReq(userId = item.userId))
                    }
                }
                item.isOrg && item.orgId > 0 && item.orgId !in pickedOrgIds && toSelectedBean(item) == null -> {
                    result.add(VisibleRangeItemReq(orgId = item.orgId))
                }
            }
        }
        return result
    }

    private fun openSelectRange() {
        // Only entries toSelectedBean can convert are preselected. The rest are merged back in by
        // mergePickerResult.
        val selected = ArrayList<SelectedContactsAndOrgBean>()
        mViewModel.getVisibleRange().forEach { item ->
            toSelectedBean(item)?.let { selected.add(it) }
        }
        val bundle = Bundle().apply {
            putSerializable("SelectedContactsList", selected)
            putBoolean("isShowMyself", true)
            putInt("orgId", 0)
            putBoolean("isAllowedNotSelect", true)
            putBoolean("showCloseBtn", false)
            // The picker is limited to the current tenant. Its result comes back through
            // eventViewModel.selectContactsAndOrg.
            putInt("myTenantId", mViewModel.tenantId)
            putIntArray(
                "intersectionTenantIds",
                intArrayOf(mViewModel.tenantId)
            )
        }
        startContainerActivity(
            SelectContactsAndOrgFragment::class.java.canonicalName,
            bundle
        )
    }

    private fun removeRangeItem(item: GetVisibleRangeRes) {
        // At least one entry must remain.
        if (mViewModel.getVisibleRange().size <= 1) return
        submitVisibleRange(
            visibleRange = mViewModel.getVisibleRange().filter { it !== item }.map { toRangeReq(it) }
        )
    }

    private fun submitVisibleRange(visibleRange: List<VisibleRangeItemReq>) {
        if (mViewModel.tenantId <= 0 || mViewModel.applicationType <= 0) return
        // A merge can come out empty because the picker allows an empty selection. The user is
        // warned instead of the range being cleared.
        if (visibleRange.isEmpty()) {
            showToast(getString(R.string.visible_range_keep_one))
            return
        }
        requestEnterpriseViewModel.updateVisibleRange(
            UpdateVisibleRangeReq(
                tenantId = mViewModel.tenantId,
                applicationType = mViewModel.applicationType,
                list = visibleRange
            )
        )
    }

    /**
     * Users and tags are decided before orgType. orgType 3 maps to department, and 1 or 2 map to
     * company. Any other orgType falls back to SelectUserUtils.isCompany on the orgId.
     */
    private fun tagTypeIcon(item: GetVisibleRangeRes): String = when {
        item.isUser -> ICON_USER
        item.isTag -> ICON_TAG
        item.orgType == 3 -> ICON_DEPT
        item.orgType == 1 || item.orgType == 2 ->
            ICON_COMPANY
        SelectUserUtils.isCompany(item.orgId) -> ICON_COMPANY
        else -> ICON_DEPT
    }

    private fun bindTagIcon(view: FastImageView, item: GetVisibleRangeRes) {
        val url = item.iconUrl
        // A remote icon is used only for tag entries with a non-blank URL. Every other entry uses
        // a bundled image name.
        if (item.isTag && !url.isNullOrBlank()) {
            view.setImageUrl(url)
        } else {
            view.setImageName(tagTypeIcon(item))
        }
    }

    private fun toRangeReq(item: GetVisibleRangeRes): VisibleRangeItemReq = when {
        // Non-positive ids become null through takeIf. Anything that is neither user nor tag is
        // sent as an org.
        item.isUser -> VisibleRangeItemReq(userId = item.userId.takeIf { it > 0L })
        item.isTag -> VisibleRangeItemReq(tagId = item.tagId.takeIf { it > 0 })
        else -> VisibleRangeItemReq(orgId = item.orgId.takeIf { it > 0 })
    }

    private fun toSelectedBean(item: GetVisibleRangeRes): SelectedContactsAndOrgBean? = when {
        // A user needs a cached contact with a non-empty imUserId. An org needs a positive orgId.
        // Tags and other kinds give null, which marks them as not selectable in the picker.
        item.isUser -> {
            val user = appViewModel.getContactUserInfo(
                tenantId = mViewModel.tenantId,
                userId = item.userId
            ) ?: return null
            val imUserId = user.imUserId
            if (imUserId.isNullOrEmpty()) {
                null
            } else {
                SelectedContactsAndOrgBean(
                    imUserId = imUserId,
                    orgId = 0,
                    myTenantId = mViewModel.tenantId
                )
            }
        }
        item.isOrg -> {
            if (item.orgId <= 0) {
                null
            } else {
                SelectedContactsAndOrgBean(
                    imUserId = "",
                    orgId = item.orgId,
                    myTenantId = mViewModel.tenantId
                )
            }
        }
        else -> null
    }

    private fun toggleEnable(enabled: Boolean) {
        // Without valid ids no request is sent, and the switch is put back to the stored status.
        if (mViewModel.tenantId <= 0 || mViewModel.applicationType <= 0) {
            bindAppRow()
            return
        }
        val currentEnabled = mViewModel.status == 1
        if (enabled == currentEnabled) return
        // Stored before the request so the result observer knows which state to apply.
        pendingEnable = enabled
        requestEnterpriseViewModel.applicationEnable(
            UpdateEnterpriseApplicationReq(
                tenantId = mViewModel.tenantId,
                status = enabled,
                applicationType = mViewModel.applicationType
            )
        )
    }

    override fun createObserver() {
        super.createObserver()
        // A theme change redraws the card, the app row and the chips.
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            applyCardTheme()
            bindAppRow()
            bindTags()
        }
        eventViewModel.selectContactsAndOrg.observe(viewLifecycleOwner) { selected ->
            submitVisibleRange(mergePickerResult(selected))
        }
        // A successful load replaces the view model's list in place. An empty reply clears it, so
        // removed entries disappear.
        requestEnterpriseViewModel.getVisibleRangeResult.observe(viewLifecycleOwner) { state ->
            parseState(
                state,
                onSuccess = {
                    mViewModel.getVisibleRange().clear()
                    mViewModel.getVisibleRange().addAll(it)
                    bindTags()
                },
                onError = { showToast(it) },
                onLoading = { },
                onEmpty = {
                    mViewModel.getVisibleRange().clear()
                    bindTags()
                }
            )
        }
        requestEnterpriseViewModel.applicationEnableResult.observe(viewLifecycleOwner) { state ->
            parseState(
                state,
                onSuccess = { applyEnableResult() },
                onError = {
                    pendingEnable = null
                    showToast(it)
                    bindAppRow()
                },
                onLoading = { },
                onEmpty = { applyEnableResult() }
            )
        }
        // After any range update the list is fetched again rather than patched locally.
        requestEnterpriseViewModel.updateVisibleRangeResult.observe(viewLifecycleOwner) { state ->
            parseState(
                state,
                onSuccess = { loadVisibleRange() },
                onError = { showToast(it) },
                onLoading = { },
                onEmpty = { loadVisibleRange() }
            )
        }
    }

    override fun initData() {
        super.initData()
        loadVisibleRange()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.setOnLeftIconClickListener { closePager() }
        addLoadingObserve(requestEnterpriseViewModel)
        // Without arguments all three values stay 0, which blocks loading and toggling.
        arguments?.let { args ->
            mViewModel.tenantId = args.getInt(ARG_TENANT_ID, 0)
            mViewModel.applicationType = args.getInt(ARG_APPLICATION_TYPE, 0)
            mViewModel.setStatus(args.getInt(ARG_STATUS, 0))
        }
        mDatabind.itemApp.setOnSwitchCheckedChangeListener { checked ->
            toggleEnable(checked)
        }
        mDatabind.ivAdd.withWord(mDatabind.root.findViewById(R.id.addWord))
        mDatabind.ivAdd.setOnClickListener {
            // Fast repeated taps are ignored so the picker is not opened twice.
            if (ClickUtil.isFastClick()) return@setOnClickListener
            openSelectRange()
        }
        applyCardTheme()
        bindAppRow()
    }

    companion object {
        /**
         * Argument keys read in initView. Callers must supply all three for the screen to work.
         */
        const val ARG_TENANT_ID = "tenantId"
        const val ARG_APPLICATION_TYPE = "applicationType"
        const val ARG_STATUS = "status"

        /**
         * Image names passed to setImageName by tagTypeIcon.
         */
        private const val ICON_USER = "mamage_admin_person.png"
        private const val ICON_TAG = "mamage_admin_tag.png"
        private const val ICON_DEPT = "mamage_admin_org.png"
        private const val ICON_COMPANY = "mamage_admin_company.png"
    }
}
