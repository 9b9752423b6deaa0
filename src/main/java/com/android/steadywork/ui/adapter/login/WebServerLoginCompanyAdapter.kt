/*
 * Lists EnterpriseInfo companies by name, shows the selected marker only on the row whose tenantId
 * equals selectedTenantId, and sets each logo on a round themed background. The logo comes from
 * floatBallOrgLogo, then logoUrl, then a bundled company image tinted with the theme colour,
 * skipping any value that is empty or equals "default_avatar.png".
 */
package com.android.steadywork.ui.adapter.login

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

class WebServerLoginCompanyAdapter : BaseQuickAdapter<EnterpriseInfo, BaseViewHolder>(R.layout.item_web_server_login_company) {
    /**
     * One oval drawable serves as the background of every row, with its colour taken from the
     * theme when the adapter is created.
     */
    var iconBgDrawable: Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(ThemeManager.getInstance().getCurrentTheme().getMyIconBgColor())
    }

    /**
     * Starts at -1; convert reads it at bind time, so a new value shows only after rows are bound
     * again.
     */
    var selectedTenantId = -1

    override fun convert(holder: BaseViewHolder, item: EnterpriseInfo) {
        holder.getView<TextView>(R.id.tv_5).text = item.name
        holder.getView<View>(R.id.iv_selected).visibility =
            if (item.tenantId == selectedTenantId) View.VISIBLE else View.GONE
        val fastImageView = holder.getView<FastImageView>(R.id.iv_logo).apply {
            background = iconBgDrawable
        }
        if (!item.floatBallOrgLogo.isNullOrEmpty() && item.floatBallOrgLogo != "default_avatar.png") {
            fastImageView.setCompanyImageUrl(item.floatBallOrgLogo, ThemeManager.getInstance().getCurrentTheme().getThemeColor())
            return
        }
        if (item.logoUrl.isNotEmpty() && item.logoUrl != "default_avatar.png") {
            fastImageView.setCompanyImageUrl(item.logoUrl, ThemeManager.getInstance().getCurrentTheme().getThemeColor())
            return
        }
        // Reached only when neither URL field gave a usable logo; the bundled image takes the
        // theme colour as a filter.
        fastImageView.setImageName("contact_list_company.png")
        fastImageView.setColorFilter(ThemeManager.getInstance().getCurrentTheme().getThemeColor())
    }

}
