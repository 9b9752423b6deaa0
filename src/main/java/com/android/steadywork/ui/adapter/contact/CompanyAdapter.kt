/*
 * Binds a tree-shaped company contact list in a RecyclerView, with organization rows that expand
 * and collapse, user rows, a dashed add-contact row and letter headers. getItemViewType maps each
 * bean class to a view type from 0 to 3, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder fills it from the current theme, the enterprise list and contact lookups.
 * isManageMode and isDisplayByName are read on every bind, so a change to them shows only after
 * rows are rebound. In by-name mode a user's subtitle joins department and post, and when both
 * exist the text is fitted to the view's measured width after layout, with a generation tag so a
 * recycled row ignores stale layout callbacks.
 */
package com.android.steadywork.ui.adapter.contact

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.ItemContactCompanyLetterHeaderBinding
import com.android.steadywork.databinding.ItemContactNodeManagerBinding
import com.android.steadywork.databinding.ItemContactNodeOrgBinding
import com.android.steadywork.databinding.ItemContactNodeUserBinding
import com.chad.library.adapter4.BaseNodeAdapter
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.TitleWithTagView
import com.chad.library.adapter.base.entity.node.BaseNode

class CompanyAdapter : BaseNodeAdapter() {

    private companion object {
        const val DEPT_POST_SEPARATOR = " · "
    }

    /**
     * Counter bumped once per two-part subtitle bind; each pending layout callback keeps its own
     * value and compares it with the view's tag, so only the latest bind on a view may rewrite its
     * text.
     */
    private var subtitleBindGeneration = 0

    /**
     * Stored in a subtitle TextView's tag while a department-and-post text is pending or applied;
     * one-part and post-only binds set the tag to null, which makes any earlier callback on that
     * view do nothing.
     */
    data class SubtitleBindTag(val generation: Int, val dept: String, val post: String)

    /** 联系人列表icon的左边距（以dp为单位）*/
    val startMarginDp = 20
    /**
     * Built once with the theme color read at construction and shared as the background of every
     * non-manage organization icon.
     */
    var iconBgDrawable: Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(ThemeManager.instance.currentTheme.myIconBgColor)
    }

    var isManageMode = false
    /** 是否按名称显示联系人 */
    var isDisplayByName = false

    /**
     * The numbers match getItemViewType; its -1 for an unknown bean falls to the else branch and
     * gets an organization row.
     */
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ContactOrgHodler(parent)
            1 -> ContactUserHodler(parent)
            2 -> ManagerContactHodler(parent)
            3 -> LetterHeaderHodler(parent)
            else -> ContactOrgHodler(parent)
        }
    }

    class ContactOrgHodler(parent: ViewGroup, val viewBinding: ItemContactNodeOrgBinding = ItemContactNodeOrgBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) :
        RecyclerView.ViewHolder(viewBinding.root)

    class ContactUserHodler(parent: ViewGroup, val viewBinding: ItemContactNodeUserBinding = ItemContactNodeUserBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) :
        RecyclerView.ViewHolder(viewBinding.root)

    class ManagerContactHodler(parent: ViewGroup, val viewBinding: ItemContactNodeManagerBinding = ItemContactNodeManagerBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) :
        RecyclerView.ViewHolder(viewBinding.root)

    class LetterHeaderHodler(parent: ViewGroup, val viewBinding: ItemContactCompanyLetterHeaderBinding = ItemContactCompanyLetterHeaderBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) :
        RecyclerView.ViewHolder(viewBinding.root)

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?
    ) {
        when (holder) {
            is ContactOrgHodler ->{
                val contactOrgBean = item as ContactOrgBean
                // Expansion state comes from the base adapter and drives both the arrow image and,
                // for root rows, the name color set in bindManageOrg.
                val isOpen = isOpened(item)
                holder.viewBinding.apply {
                    tvName.text = contactOrgBean.orgName

                    // The arrow is hidden for organizations with no children, because there is
                    // nothing to expand.
                    ivArrow.visibility = if (contactOrgBean.getChildNode().isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    if (isOpen) {
                        ivArrow.setImageName("contact_list_collapse.png")
                    } else {
                        ivArrow.setImageName("contact_list_expand.png")
                    }
                }

                // Runs in both modes; outside manage mode the icon background, image, tint and
                // margin it sets are replaced below, while the name color it sets stays.
                bindManageOrg(holder, contactOrgBean, isOpen)
                if (isManageMode) return

                holder.viewBinding.ivIcon.apply {
                    background = iconBgDrawable
                    // Clears the tint left from an earlier bind so a loaded logo is shown in its
                    // own colors.
                    setColorFilter(0)
                }
                if (contactOrgBean.parentOrgId == 0) { //根节点（部门）
                    // The enterprise is looked up in the live list first and in the cached list
                    // only when the live one is null or has no match for this tenant.
                    val enterpriseList = appViewModel.enterpriseList.value
                    val enterprise = enterpriseList?.firstOrNull {
                        it.tenantId == contactOrgBean.tenantId
                    } ?: CacheUtil.getEnterpriseList().firstOrNull {
                        it.tenantId == contactOrgBean.tenantId
                    }
                    val floatBall = enterprise?.floatBallOrgLogo
                    // A logo is used only when it is non-empty and is not the default avatar name;
                    // otherwise the company icon is tinted with the theme color.
                    if (!floatBall.isNullOrEmpty() && floatBall != "default_avatar.png") {
                        holder.viewBinding.ivIcon.setCompanyImageUrl(
                            floatBall,
                            ThemeManager.instance.currentTheme.themeColor
                        )
                    } else {
                        holder.viewBinding.ivIcon.setImageName("contact_list_company.png")
                        holder.viewBinding.ivIcon.setColorFilter(
                            ThemeManager.instance.currentTheme.themeColor)
                    }
                } else {    //子节点（子部门）
                    holder.viewBinding.ivIcon.setImageName("contact_list_node.png")
                    holder.viewBinding.ivIcon.setColorFilter(
                        ThemeManager.instance.currentTheme.themeColor)
                }
                val lp = holder.viewBinding.ivIcon.layoutParams as ViewGroup.MarginLayoutParams
                // Indents the icon by tree depth, for example level 2 gives twice the 20dp step
                // converted to pixels.
                lp.marginStart = itemStartMargin(contactOrgBean.level)
                holder.viewBinding.ivIcon.layoutParams = lp
            }
            is ContactUserHodler -> {
                val contactUserBean = item as ContactUserBean

                val remark = ContactUtil.getUserAliasOrNickNameByImUserId(
                    contactUserBean.imUserId, contactUserBean.showName, contactUserBean.myTenantId)
                // The alias or nickname lookup wins; an empty result falls back to the bean's
                // nickName, or to an empty string when that is null.
                val name = remark.ifEmpty { contactUserBean.nickName.orEmpty() }
                bindUserTitle(holder.viewBinding.titleWithTag, name, contactUserBean)
                holder.viewBinding.ivIcon.setImageHeaderUrl(contactUserBean.avatar)
                val lp = holder.viewBinding.ivIcon.layoutParams as ViewGroup.MarginLayoutParams
                lp.marginStart = itemStartMargin(contactUserBean.level)
                holder.viewBinding.ivIcon.layoutParams = lp

                bindUserPostSubtitle(holder.viewBinding.tvPost, contactUserBean)

                if (isManageMode) {
                    // Manage mode hides the enterprise tag and reuses the online indicator slot as
                    // an edit icon.
                    holder.viewBinding.titleWithTag.setTagText("")
                    holder.viewBinding.ivOnline.setColorFilter(ThemeManager.instance.currentTheme.textSecondaryColor)
                    holder.viewBinding.ivOnline.setImageName("contact_list_edit.png")
                    holder.viewBinding.ivOnline.visibility = View.VISIBLE
                } else {
                    holder.viewBinding.ivOnline.setColorFilter(0)
                    // Status 1 shows the online icon and 2 the gray one; any other value clears
                    // the image.
                    when (ContactUtil.getPCOnlineStatus(contactUserBean.imUserId)) {
                        1 -> holder.viewBinding.ivOnline.setImageName("contact_list_online.png")
                        2 -> holder.viewBinding.ivOnline.setImageName("contact_list_online_gray.png")
                        else -> holder.viewBinding.ivOnline.setImageName(null)
                    }
                }
            }
            is ManagerContactHodler -> {
                // The fill is the list background made fully transparent, so only the dashed
                // theme-colored outline with rounded corners is visible.
                ShapeViewUtil.applySolidDashedStroke(
                    holder.viewBinding.managerContact,
                    ColorUtils.setAlphaComponent(ThemeManager.instance.currentTheme.listBgColor, 0),
                    8f,
                    ThemeManager.instance.currentTheme.themeColor,
                    1f
                )
                holder.viewBinding.ivAddContact.setColorFilter(ThemeManager.instance.currentTheme.themeColor)
            }
            is LetterHeaderHodler -> {
                val header = item as LetterHeaderBean
                val theme = ThemeManager.instance.currentTheme
                holder.viewBinding.tvLetter.text = header.letter
                holder.viewBinding.tvLetter.setTextColor(theme.textSecondaryColor)
            }
        }
    }

    override fun isInitialOpen(position: Int, item: Any): Boolean {
        // Every organization starts collapsed, whatever its position.
        return false;
    }

    /**
     * Decides node identity for the base adapter. Users compare tenant, user, own tenant and
     * orgIds, so the same user listed under different organizations counts as different nodes; the
     * add-contact row is identified by tenant alone and headers by letter.
     */
    override fun isSameNode(item1: Any, item2: Any): Boolean {
        return when {
            item1 is ContactOrgBean && item2 is ContactOrgBean -> {
                item1.tenantId == item2.tenantId && item1.orgId == item2.orgId
            }
            item1 is ContactUserBean && item2 is ContactUserBean -> {
                item1.tenantId == item2.tenantId &&
                        item1.userId == item2.userId &&
                        item1.myTenantId == item2.myTenantId &&
                        item1.orgIds == item2.orgIds
            }
            item1 is MangerContactBean && item2 is MangerContactBean -> {
                item1.tenantId == item2.tenantId
            }
            item1 is LetterHeaderBean && item2 is LetterHeaderBean -> {
                item1.letter == item2.letter
            }
            else -> false
        }
    }

    override fun getItemViewType(
        position: Int,
        list: List<Any>
    ): Int {
        // Values must stay in step with onCreateViewHolder and with LetterHeaderBean's itemType of
        // 3.
        return when (list[position]) {
            is ContactOrgBean -> 0
            is ContactUserBean -> 1
            is MangerContactBean -> 2
            is LetterHeaderBean -> 3
            else -> -1
        }
    }

    override fun getChildNodeList(
        position: Int,
        parent: Any
    ): MutableList<Any>? {
        // Only organization beans have children; every other row is a leaf.
        return if (parent is ContactOrgBean) {
            parent.getChildNode() as MutableList<Any>?
        } else {
            null
        }
    }

    private fun itemStartMargin(level: Int): Int {
        return level * DensityUtil.dp2px(context, startMarginDp)
    }

    /**
     * Three cases: both parts empty hides the view; one part empty shows that part with end
     * ellipsis; both present shows the joined text first and then refines it to the measured
     * width.
     */
    private fun bindByNameSubtitle(view: TextView, dept: String, post: String) {
        if (dept.isEmpty() && post.isEmpty()) {
            view.tag = null
            view.visibility = View.GONE
            view.text = ""
            return
        }
        if (dept.isEmpty() || post.isEmpty()) {
            view.tag = null
            view.visibility = View.VISIBLE
            view.ellipsize = TextUtils.TruncateAt.END
            view.text = dept.ifEmpty { post }
            return
        }

        // 用绑定代数标记视图，避免复用后旧的布局回调覆盖新内容
        val generation = ++subtitleBindGeneration
        // Set before layout so the row has a sensible ellipsized text even if the width is not yet
        // known.
        val fullText = "$dept$DEPT_POST_SEPARATOR$post"
        view.visibility = View.VISIBLE
        view.tag = SubtitleBindTag(generation, dept, post)
        view.ellipsize = TextUtils.TruncateAt.END
        view.text = fullText

        // When the view already has a settled width the fitted text is applied at once instead of
        // waiting for a layout pass.
        if (view.isLaidOut && !view.isLayoutRequested) {
            val bind = view.tag as? SubtitleBindTag
            if (bind?.generation == generation) {
                applyDeptPostSubtitle(view, dept, post)
            }
            return
        }

        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed on the first call so each bind triggers at most one refit.
                v.removeOnLayoutChangeListener(this)
                val bind = v.tag as? SubtitleBindTag
                // A newer bind on this view, or a one-part or post-only bind that cleared the tag,
                // makes the generations differ and the stale result is dropped.
                if (bind?.generation == generation) {
                    applyDeptPostSubtitle(view, dept, post)
                }
            }
        })
    }

    private fun bindManageOrg(
        holder: ContactOrgHodler,
        bean: ContactOrgBean,
        isOpened: Boolean
    ) {
        val theme = ThemeManager.instance.currentTheme
        // Only an opened root organization gets the theme color for its name; every other row uses
        // the primary text color.
        holder.viewBinding.tvName.setTextColor(
            if (isOpened && bean.parentOrgId == 0) theme.themeColor else theme.textPrimaryColor
        )
        ShapeViewUtil.applySolidOval(holder.viewBinding.ivIcon, theme.myIconBgColor)

        holder.viewBinding.ivIcon.apply {
            setImageName("contact_list_company.png")
            setColorFilter(theme.themeColor)
        }
        val lp = holder.viewBinding.ivIcon.layoutParams as ViewGroup.MarginLayoutParams
        lp.marginStart = itemStartMargin(bean.level)
        holder.viewBinding.ivIcon.layoutParams = lp
    }

    private fun bindUserPostSubtitle(view: TextView, bean: ContactUserBean) {
        // By-name mode shows department and post; the post is trimmed here but not in the
        // post-only path below.
        if (isDisplayByName) {
            val dept = resolveDeptName(bean)
            val post = bean.postName?.trim().orEmpty()
            bindByNameSubtitle(view, dept, post)
            return
        }

        val post = bean.postName ?: ""
        // Clearing the tag cancels any department-and-post callback still pending from a by-name
        // bind of this recycled view.
        view.tag = null
        // An empty post hides the view and leaves its old text in place, since it is not shown.
        view.visibility = if (post.isNotEmpty()) View.VISIBLE else View.GONE
        if (post.isNotEmpty()) {
            view.ellipsize = TextUtils.TruncateAt.END
            view.text = post
        }
    }

    private fun bindUserTitle(
        titleView: TitleWithTagView,
        name: String,
        bean: ContactUserBean
    ) {
        val theme = ThemeManager.instance.currentTheme
        titleView.setTextColor(theme.textPrimaryColor)
        titleView.setText(name)
        // The enterprise tag is shown only in by-name mode outside manage mode; all other cases
        // clear it.
        if (isDisplayByName && !isManageMode) {
            val enterprise = appViewModel.enterpriseList.value?.firstOrNull { it.tenantId == bean.tenantId }
                ?: CacheUtil.getEnterpriseList().firstOrNull { it.tenantId == bean.tenantId }
            // The enterprise's showName is used as is; only the fallback enterpriseName is trimmed
            // and prefixed with "@", for example "Acme" becomes "@Acme".
            val tag = enterprise?.showName?.takeIf { it.isNotEmpty() }
                ?: bean.enterpriseName?.trim()?.takeIf { it.isNotEmpty() }?.let { "@$it" }.orEmpty()

            if (tag.isEmpty()) {
                titleView.setTagText("")
                return
            }

            // Any failure while getting or parsing the tenant color falls back to the secondary
            // text color.
            val tagColor = try {
                Color.parseColor(TenantUtil.getColorByTenantId(bean.tenantId))
            } catch (e: Throwable) {
                theme.textSecondaryColor
            }
            titleView.setTagTextColor(tagColor)
            titleView.setTagBackgroundColor(Color.TRANSPARENT)
            titleView.setTagText(tag)
        } else {
            titleView.setTagText("")
        }
    }

    /**
     * Department priority: the non-empty org chain string, then the name of the first org marked
     * main with isMainOrg equal to 1, then the first org's name, otherwise an empty string.
     */
    private fun resolveDeptName(bean: ContactUserBean): String {
        bean.orgChainString?.takeIf { it.isNotEmpty() }?.let { return it }
        val mainOrg = bean.orgs?.firstOrNull { it.isMainOrg == 1 }?.orgName?.takeIf { it.isNotEmpty() }
        if (mainOrg != null) return mainOrg
        return bean.orgs?.firstOrNull()?.orgName?.takeIf { it.isNotEmpty() }.orEmpty()
    }

    private fun applyDeptPostSubtitle(view: TextView, dept: String, post: String) {
        // Width inside the padding; zero or less means the view has no usable width, so the plain
        // joined text with end ellipsis is kept.
        val availWidth = view.width - view.paddingLeft - view.paddingRight
        val fullText = "$dept$DEPT_POST_SEPARATOR$post"
        if (availWidth <= 0) {
            view.ellipsize = TextUtils.TruncateAt.END
            view.text = fullText
            return
        }

        // Ellipsis is switched off because the fitted string is already cut to width, so the view
        // must not cut it again.
        view.ellipsize = null
        view.text = formatDeptPostSubtitle(dept, post, view.paint, availWidth)
    }

    private fun formatDeptPostSubtitle(
        dept: String,
        post: String,
        paint: TextPaint,
        availWidth: Int
    ): String {
        val separatorWidth = paint.measureText(DEPT_POST_SEPARATOR)
        val deptWidth = paint.measureText(dept)
        val postWidth = paint.measureText(post)
        if (deptWidth + separatorWidth + postWidth <= availWidth) {
            return "$dept$DEPT_POST_SEPARATOR$post"
        }

        // Space for the two parts once the separator is reserved. If neither part exceeds half of
        // it, they fit together and were already returned above, so the else branch below only
        // handles a long post.
        val contentWidth = availWidth - separatorWidth
        val halfContentWidth = contentWidth / 2f
        val deptNeedsTruncate = deptWidth > halfContentWidth
        val postNeedsTruncate = postWidth > halfContentWidth

        return when {
            // Example with avail 200, separator 10, dept 120 and post 100: total 230 is too wide,
            // content is 190 and half is 95; both exceed 95, so dept is cut to 95 and post gets
            // 190 minus the cut dept's measured width.
            deptNeedsTruncate && postNeedsTruncate -> {
                val shownDept = ellipsizeEnd(dept, paint, halfContentWidth)
                val shownPost = ellipsizeEnd(
                    post,
                    paint,
                    contentWidth - paint.measureText(shownDept)
                )
                "$shownDept$DEPT_POST_SEPARATOR$shownPost"
            }
            // Only dept is long and post is kept whole; for example dept 160 and post 40 with
            // content 190 leaves 150 for dept.
            deptNeedsTruncate -> {
                val shownDept = ellipsizeEnd(dept, paint, contentWidth - postWidth)
                "$shownDept$DEPT_POST_SEPARATOR$post"
            }
            else -> {
                val shownPost = ellipsizeEnd(post, paint, contentWidth - deptWidth)
                "$dept$DEPT_POST_SEPARATOR$shownPost"
            }
        }
    }

    private fun ellipsizeEnd(text: String, paint: TextPaint, maxWidth: Float): String {
        // No room at all gives an empty part rather than an ellipsis alone.
        if (maxWidth <= 0f) return ""
        if (paint.measureText(text) <= maxWidth) return text
        return TextUtils.ellipsize(text, paint, maxWidth, TextUtils.TruncateAt.END).toString()
    }

    /**
     * Add-contact row bean with no children, matched to view type 2 and identified by tenant.
     */
    class MangerContactBean(
        val tenantId: Int
    ) : BaseNode() {
        override val childNode: MutableList<BaseNode>? = null
    }

    /**
     * Letter header row for the alphabetical list; its item type of 3 matches the header view
     * type.
     */
    class LetterHeaderBean(
        val letter: String
    ) : BaseContactBean() {
        override val itemType: Int
            get() = 3

        override fun getTarget(): String = letter

        init {
            // The letter is also used as the bean's index tag.
            setBaseIndexTag(letter)
        }
    }
}
