/*
 * Fills each item_country_code row from the country inside a CountryCodeIndexBean, writing its
 * name and plus-prefixed area code. It tints both texts and the divider from the theme
 * ThemeManager returns at bind time, so rows bound again after a theme change take the new
 * colours.
 */
package com.android.steadywork.ui.adapter.login

import android.annotation.SuppressLint
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.login.CountryCodeIndexBean
import com.android.steadywork.databinding.ItemCountryCodeBinding
import com.android.steadywork.ui.adapter.friend.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class CountryCodeAdapter : BaseAdapter<CountryCodeIndexBean, ItemCountryCodeBinding>(R.layout.item_country_code) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<ItemCountryCodeBinding>, item: CountryCodeIndexBean) {
        val themeData = ThemeManager.getInstance().getCurrentTheme()
        // A holder without a data binding is left unchanged instead of failing on the text
        // assignments.
        val binding = holder.dataBinding ?: return
        binding.tvName.text = item.country.getName(context)
        binding.tvArea.text = "+${item.country.areaCode}"
        binding.tvName.setTextColor(themeData.getTextPrimaryColor())
        binding.tvArea.setTextColor(themeData.getTextPrimaryColor())
        binding.divider.setBackgroundColor(themeData.getDividerColor())
    }

}
