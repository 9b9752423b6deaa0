/*
 * Binds enterprise rows, where each item pairs an EnterpriseInfo with a selected flag. convert
 * splits the work into two parts. The content part (icon and name) is rebuilt only when a key made
 * from tenant id, name and logo URL differs from the key stored in the row's root tag. The
 * selection part (fill and border) is applied on every bind. Because the key ignores the selected
 * flag, a row whose only change is selection keeps its loaded icon and only restyles its fill and
 * border. A tenant id of 0 stands for the "all" entry.
 */
package com.android.steadywork.ui.adapter.me

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.android.steadywork.R
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.databinding.ItemSwitchEnterpriseBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.theme.ThemeManager

class SwitchEnterpriseAdapter : BaseQuickAdapter<SwitchEnterpriseItem, BaseDataBindingHolder<ItemSwitchEnterpriseBinding>>(
    R.layout.item_switch_enterprise
) {

    /**
     * Clears the icon and tint first so no image or tint from a previously bound row stays on a
     * recycled view.
     */
    private fun bindContent(binding: ItemSwitchEnterpriseBinding, item: SwitchEnterpriseItem) {
        binding.itemEnterprise.leftIcon.clear()
        binding.itemEnterprise.setLeftIconTintColorInt(null)
        // The tenant id 0 entry uses a fixed icon, the "all" string and a primary-color icon
        // background, then returns early so it skips the translucent background set at the end.
        if (item.enterprise.tenantId == 0) {
            binding.itemEnterprise.leftIcon.setImageName("all_company_icon.png")
            binding.itemEnterprise.setText(context.resources.getString(R.string.all))
            binding.itemEnterprise.setLeftIconBgColorInt(ThemeManager.getInstance().getCurrentTheme().getPrimaryColor())
            return
        }
        binding.itemEnterprise.setText(item.enterprise.showNameNotAt)
        val logoUrl = item.enterprise.floatBallOrgLogoUrl
        // With no logo URL, the row shows a placeholder icon tinted with the primary color.
        // Otherwise it loads the logo from the avatar base URL plus the stored path.
        if (logoUrl.isEmpty()) {
            binding.itemEnterprise.setLeftIconTintColorInt(ThemeManager.getInstance().getCurrentTheme().getPrimaryColor())
            binding.itemEnterprise.leftIcon.setImageName("contact_list_company.png")
        } else {
            binding.itemEnterprise.leftIcon.setCompanyImageUrl(
                UrlConfig.avatarUrl + logoUrl,
                ThemeManager.getInstance().getCurrentTheme().getPrimaryColor()
            )
        }
        // An alpha of 26 out of 255 makes the icon background about 10% opaque.
        binding.itemEnterprise.setLeftIconBgColorInt(
            ColorUtils.setAlphaComponent(ThemeManager.getInstance().getCurrentTheme().getIconBgColor(), 26)
        )
    }

    private fun bindSelection(binding: ItemSwitchEnterpriseBinding, item: SwitchEnterpriseItem) {
        if (item.selected) {
            // (255 * 0.1f) is 25.5, which truncates to an alpha of 25 for the selected fill.
            binding.itemEnterprise.setFillColorInt(
                ColorUtils.setAlphaComponent(
                    ThemeManager.getInstance().getCurrentTheme().getPrimaryColor(),
                    (255 * 0.1f).toInt()
                )
            )
            binding.itemEnterprise.setBorder(1, ThemeManager.getInstance().getCurrentTheme().getPrimaryColor())
        } else {
            // An unselected row gets a fixed light gray fill, and its border width is set back to
            // 0.
            binding.itemEnterprise.setFillColorInt(Color.parseColor("#F3F4F6"))
            binding.itemEnterprise.setBorder(0, 0)
        }
    }

    /**
     * For example, tenant 5 named Acme with logo a.png gives "5|Acme|a.png". A change in any of
     * those three fields produces a new key and forces the content to rebind.
     */
    private fun contentKey(item: SwitchEnterpriseItem): String {
        return buildString {
            append(item.enterprise.tenantId)
            append('|')
            append(item.enterprise.showNameNotAt)
            append('|')
            append(item.enterprise.floatBallOrgLogoUrl)
        }
    }

    override fun convert(holder: BaseDataBindingHolder<ItemSwitchEnterpriseBinding>, item: SwitchEnterpriseItem) {
        holder.dataBinding?.run {
            val key = contentKey(item)
            // A new view has no tag, so the first bind always fills in the content.
            if (root.tag != key) {
                root.tag = key
                bindContent(this, item)
            }
            bindSelection(this, item)
            // The icon corner radius of 24dp is converted to pixels and applied on every bind, on
            // both paths.
            itemEnterprise.leftIcon.setCornerRadius(DensityUtil.dp2pxF(context, 24f))
        }
    }
}
