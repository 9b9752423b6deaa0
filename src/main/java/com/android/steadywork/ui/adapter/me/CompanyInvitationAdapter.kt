/*
 * Binds each CompanyInvitationBean into an invitation card. The card shows the company name, a
 * logo with fallbacks, and themed styling for the card, the ignore button and the confirm button.
 * Colors come from the theme that is current when the row is bound. A theme switch therefore shows
 * only on rows that are bound again.
 */
package com.android.steadywork.ui.adapter.me

import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.applySolid
import com.android.steadywork.data.model.bean.me.CompanyInvitationBean
import com.android.steadywork.databinding.ItemCompanyInvitationBinding
import com.base.baselib.theme.ThemeColor
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class CompanyInvitationAdapter : BaseQuickAdapter<CompanyInvitationBean, BaseDataBindingHolder<ItemCompanyInvitationBinding>>
    (R.layout.item_company_invitation) {

    override fun convert(holder: BaseDataBindingHolder<ItemCompanyInvitationBinding>, item: CompanyInvitationBean) {
        // The theme is read once per bind, so the card and both buttons use colors from the same
        // theme.
        val theme: ThemeColor = ThemeManager.getInstance().currentTheme
        holder.dataBinding?.apply {
            val position = holder.bindingAdapterPosition
            tvCompanyName.text = item.enterpriseName
            // orgLogo takes priority and floatBallOrgLogo is used when it is empty. If both are
            // empty, the bundled placeholder image is shown.
            val avatarUrl = item.orgLogo.ifEmpty {
                item.floatBallOrgLogo
            }
            if (avatarUrl.isNotEmpty()) {
                ivLogo.setImageHeaderUrl(avatarUrl)
            } else {
                ivLogo.setImageName("company_invitation_logo_placeholder.png")
            }
            cardRoot.applySolid(
                theme.cardBgColor,
                12f,
                theme.cardBorderColor,
                1f,
                0.5f
            )
            // The ignore button is outlined in the theme color over the card background. The
            // confirm button is filled with the primary button color. Both use radius 8f.
            tvIgnore.applySolid(
                theme.cardBgColor,
                8f,
                theme.themeColor,
                1f
            )
            tvConfirm.applySolid(
                theme.btnPrimaryColor,
                8f
            )
        }
    }
}
