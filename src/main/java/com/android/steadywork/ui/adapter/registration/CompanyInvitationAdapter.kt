/*
 * Binds one company invitation card: the company name, a logo with a bundled default when no URL
 * is given, an optional invite-time line, and themed backgrounds for the card and its ignore and
 * confirm buttons. Colours are read from the current theme on each bind, so recycled cards follow
 * theme changes.
 */
package com.android.steadywork.ui.adapter.registration

import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.me.CompanyInvitationBean
import com.android.steadywork.databinding.ItemCompanyInvitationBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class CompanyInvitationAdapter :
    BaseQuickAdapter<CompanyInvitationBean, BaseDataBindingHolder<ItemCompanyInvitationBinding>>(R.layout.item_company_invitation) {

    override fun convert(
        holder: BaseDataBindingHolder<ItemCompanyInvitationBinding>,
        item: CompanyInvitationBean,
    ) {
        val theme = ThemeManager.getInstance().currentTheme
        // Without a data binding, the row stays as its layout was inflated and nothing else is
        // bound.
        val binding = holder.dataBinding ?: return

        binding.tvCompanyName.text = item.enterpriseName
        val logoUrl = item.floatBallOrgLogo
        if (logoUrl.isNotEmpty()) {
            binding.ivLogo.setImageHeaderUrl(logoUrl)
        } else {
            binding.ivLogo.setImageName("enterprise_default_icon.png")
        }

        // An unparsable date becomes null and ends up as an empty string, so the label is cleared
        // rather than showing a half-filled template. A parsed date is formatted with
        // DATE_PATTERN_MM and placed into company_invitation_invite_time.
        val inviteDate = DatetimeUtil.parseDateSafe(item.invitationDate)
        val inviteTimeText = inviteDate
            ?.let { DatetimeUtil.dateFormat(it, DatetimeUtil.DATE_PATTERN_MM) }
            .orEmpty()
        binding.tvInviteTime.text = if (inviteTimeText.isNotEmpty()) {
            context.getString(R.string.company_invitation_invite_time, inviteTimeText)
        } else {
            ""
        }

        val cardView = binding.cardRoot
        ShapeViewUtil.applySolid(
            view = cardView,
            fillColor = theme.cardBgColor,
            cornerRadius = 12f,
            strokeColor = theme.cardBorderColor,
            strokeWidthDp = 1f,
            strokeAlpha = 0.5f,
        )

        val ignoreView = binding.tvIgnore
        // The ignore button shares the card's fill and takes the theme colour for its stroke, with
        // a stroke width of 0 dp.
        ShapeViewUtil.applySolid(
            view = ignoreView,
            fillColor = theme.cardBgColor,
            cornerRadius = 8f,
            strokeColor = theme.themeColor,
            strokeWidthDp = 0f,
        )

        val confirmView = binding.tvConfirm
        ShapeViewUtil.applySolid(
            view = confirmView,
            fillColor = theme.btnPrimaryColor,
            cornerRadius = 8f,
        )
    }
}
