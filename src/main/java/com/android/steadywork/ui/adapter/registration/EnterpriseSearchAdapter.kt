/*
 * Binds one enterprise search result: the name, the logo or a default icon, a themed card, and an
 * action button with a hint line that depend on the invite status. item.inviteStatus is mapped to
 * EnterpriseInviteStatus; for a pending invitation, item.invitationSource then picks between a
 * handle action and a reviewing state. The two private helpers style btnAction, and each sets its
 * enabled state, text, text colour and background together.
 */
package com.android.steadywork.ui.adapter.registration

import android.view.View
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.me.EnterpriseSearchBean
import com.android.steadywork.data.model.enums.EnterpriseInvitationSource
import com.android.steadywork.data.model.enums.EnterpriseInviteStatus
import com.android.steadywork.databinding.ItemEnterpriseSearchBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class EnterpriseSearchAdapter :
    BaseQuickAdapter<EnterpriseSearchBean, BaseDataBindingHolder<ItemEnterpriseSearchBinding>>(R.layout.item_enterprise_search) {

    override fun convert(
        holder: BaseDataBindingHolder<ItemEnterpriseSearchBinding>,
        item: EnterpriseSearchBean,
    ) {
        val theme = ThemeManager.getInstance().currentTheme
        val inviteState = EnterpriseInviteStatus.from(item.inviteStatus)

        val binding = holder.dataBinding ?: return
        binding.tvName.text = item.name

        val logoUrl = item.floatBallOrgLogo
        if (logoUrl.isNotEmpty()) {
            binding.ivLogo.setImageHeaderUrl(logoUrl)
        } else {
            binding.ivLogo.setImageName("enterprise_default_icon.png")
        }

        // Every branch sets tvHint's visibility and restyles the button, so a recycled row never
        // keeps the previous result's hint or action.
        when (inviteState) {
            // None, Revoked and Refuse all allow a new application, shown as an enabled primary
            // button with the hint hidden.
            EnterpriseInviteStatus.None,
            EnterpriseInviteStatus.Revoked,
            EnterpriseInviteStatus.Refuse,
                -> {
                binding.tvHint.visibility = View.GONE
                val actionText = context.getString(R.string.enterprise_search_apply)
                applyPrimaryAction(binding, actionText, enabled = true)
            }

            // An already joined enterprise gets a greyed, disabled button with the joined label.
            EnterpriseInviteStatus.Success -> {
                binding.tvHint.visibility = View.GONE
                val actionText = context.getString(R.string.enterprise_search_status_joined)
                applyDisabledAction(binding, actionText)
            }

            // A pending invitation is split by its source. When the source is Enterprise, the hint
            // is shown and the button offers to handle the invitation. Any other source shows the
            // disabled reviewing label with no hint.
            EnterpriseInviteStatus.ToBeInvited -> {
                val invitationSource = EnterpriseInvitationSource.from(item.invitationSource)
                if (invitationSource == EnterpriseInvitationSource.Enterprise) {
                    binding.tvHint.visibility = View.VISIBLE
                    binding.tvHint.text = context.getString(R.string.enterprise_search_invite_hint)
                    val actionText = context.getString(R.string.enterprise_search_handle)
                    applyPrimaryAction(binding, actionText, enabled = true)
                } else {
                    binding.tvHint.visibility = View.GONE
                    val actionText = context.getString(R.string.join_enterprise_status_reviewing)
                    applyDisabledAction(binding, actionText)
                }
            }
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
    }

    /**
     * Gives the button a filled look: white text on the theme colour with radius 8. enabled is
     * applied as passed.
     */
    private fun applyPrimaryAction(
        binding: ItemEnterpriseSearchBinding,
        actionText: String,
        enabled: Boolean,
    ) {
        val theme = ThemeManager.getInstance().currentTheme
        binding.btnAction.isEnabled = enabled
        binding.btnAction.text = actionText
        binding.btnAction.setTextColor(binding.btnAction.context.getColor(R.color.color_FFFFFF))
        ShapeViewUtil.applySolid(
            view = binding.btnAction,
            fillColor = theme.themeColor,
            cornerRadius = 8f,
        )
    }

    /**
     * Always disables the button and shows secondary-colour text on the cancel_nor fill, which
     * contrasts with applyPrimaryAction's theme-coloured fill.
     */
    private fun applyDisabledAction(binding: ItemEnterpriseSearchBinding, actionText: String) {
        val theme = ThemeManager.getInstance().currentTheme
        binding.btnAction.isEnabled = false
        binding.btnAction.text = actionText
        binding.btnAction.setTextColor(theme.textSecondaryColor)
        ShapeViewUtil.applySolid(
            view = binding.btnAction,
            fillColor = binding.btnAction.context.getColor(R.color.cancel_nor),
            cornerRadius = 8f,
        )
    }
}
