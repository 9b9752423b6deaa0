/*
 * Binds external customer service rows with avatar, name and an enterprise tag whose colour is
 * optional. During a search, the first case-insensitive match of the keyword set through
 * setKeyWord is painted in the theme colour.
 */
package com.android.steadywork.ui.adapter.customerservice

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceExternalBean
import com.android.steadywork.databinding.ItemCustomerServiceExternalBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 外部客服列表；搜索时名称中的关键字用主题色标出
 */
class CustomerServiceExternalAdapter :
    BaseQuickAdapter<CustomerServiceExternalBean, BaseViewHolder>(R.layout.item_customer_service_external) {

    private var keyWord = ""

    /**
     * Only stores the keyword. Rows pick it up on their next bind, so the caller has to refresh
     * the list for it to show.
     */
    fun setKeyWord(keyWord: String) {
        this.keyWord = keyWord
    }

    override fun convert(holder: BaseViewHolder, item: CustomerServiceExternalBean) {
        val binding = ItemCustomerServiceExternalBinding.bind(holder.itemView)
        binding.ivAvatar.setCustomerServiceImageHeaderUrl(item.displayAvatar())
        val name = item.displayName()
        val text = SpannableString(name)
        // An empty keyword skips the search. For example, keyword "ab" in name "xAbc" gives start
        // 1 and colours indices 1 up to 3, exclusive.
        val start = if (keyWord.isEmpty()) -1 else name.indexOf(keyWord, ignoreCase = true)
        if (start >= 0) {
            text.setSpan(
                ForegroundColorSpan(ThemeManager.instance.getCurrentTheme().themeColor),
                start, start + keyWord.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.conversationTitle.text = text
        binding.conversationTitle.setTagText(item.displayEnterpriseTag())
        // A tag colour that Color.parseColor cannot read is dropped, and the tag keeps the colour
        // it last had.
        runCatching { Color.parseColor(item.displayEnterpriseTagColor()) }.getOrNull()?.let {
            binding.conversationTitle.setTagTextColor(it)
        }
    }
}
