package com.android.steadywork.ui.adapter.businesscard

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.ext.getStringToLong
import com.android.steadywork.app.ext.toMillis
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.util.applySolid
import com.android.steadywork.data.model.bean.businesscard.BusinessCardExchangeBean
import com.android.steadywork.data.model.bean.businesscard.IsReadEnum
import com.android.steadywork.databinding.ItemBusinessCardExchangeBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.theme.ThemeManager

class BusinessCardExchangeListAdapter : BaseQuickAdapter<BusinessCardExchangeBean, BaseDataBindingHolder<ItemBusinessCardExchangeBinding>>(
    R.layout.item_business_card_exchange
) {

    // 三天毫秒数
    private val threeDaysMillis = 1000L * 60 * 60 * 24 * 3
    /**
     * 判断更新日期是否在三天以内
     */
    private fun isWithinThreeDays(updatedDateStr: String): Boolean {
        val timestamp = parseUpdatedDate(updatedDateStr)
        // A date that cannot be parsed yields 0, and that row is grouped as older than three days.
        if (timestamp <= 0L) {
            return false
        }

        val currentTime = System.currentTimeMillis()
        // Future dates give a negative difference and count as recent. A row exactly 259,200,000
        // ms (three days) old still counts as recent.
        return (currentTime - timestamp) <= threeDaysMillis
    }

    /**
     * 解析更新日期，依次尝试常用格式
     */
    private fun parseUpdatedDate(updatedDateStr: String): Long {
        if (updatedDateStr.isBlank()) {
            return 0L
        }

        // The pattern list is tried only when toMillis returns a non-positive value. The first
        // positive result wins, so a time at or before the epoch is treated as unparsed.
        val primary = updatedDateStr.toMillis()
        if (primary > 0) {
            return primary
        }

        val patterns = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
        )

        for (i in patterns.indices) {
            val parsed = updatedDateStr.getStringToLong(patterns[i])
            if (parsed > 0) {
                return parsed
            }
        }

        return 0L
    }

    /**
     * 获取分组名称
     */
    fun getGroupName(position: Int): String {
        if (position < 0 || position >= data.size) {
            return ""
        }
        
        val item = data[position]
        return if (isWithinThreeDays(item.updatedDate)) {
            context.getString(R.string.last_three_days)
        } else {
            context.getString(R.string.three_days_ago)
        }
    }
    
    /**
     * 判断是否是分组的第一个item
     */
    fun isGroupHeader(position: Int): Boolean {
        if (position < 0 || position >= data.size) {
            return false
        }
        
        // The first row always gets a header, whichever group it falls in.
        if (position == 0) {
            return true
        }
        
        // 前一个item在三天以内而当前item不在时，当前item开始新分组
        val currentIsWithinThree = isWithinThreeDays(data[position].updatedDate)
        val previousIsWithinThree = isWithinThreeDays(data[position - 1].updatedDate)
        
        // Only a switch from recent to older opens a group, so the grouping holds only while
        // recent items come before older ones. A switch from older to recent gets no header.
        return previousIsWithinThree && !currentIsWithinThree
    }
    
    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<ItemBusinessCardExchangeBinding>,
        item: BusinessCardExchangeBean
    ) {
        holder.dataBinding?.apply {
            // 使用bindingAdapterPosition获取当前位置
            val adapterPosition = holder.bindingAdapterPosition
            // Without a valid position the header cannot be worked out from the previous row, so
            // the row is left unbound.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            val theme = ThemeManager.instance.getCurrentTheme()
            
            // 处理分组显示
            val isGroupHeader = isGroupHeader(adapterPosition)
            if (isGroupHeader) {
                tvSection.isVisible = true
                tvSection.text = getGroupName(adapterPosition)
                tvSection.setTextColor(theme.secondaryTextColor())
            } else {
                tvSection.isVisible = false
            }

            cardLayout.applySolid(theme.cardBackgroundColor(), 12f, theme.cardBorderColor, 1f)
            ivAvatar.setImageHeaderUrl(item.senderPicture ?: "")

            titleWithTagView.text = item.senderName ?: ""
            titleWithTagView.setTextColor(theme.primaryTextColor())
            

            // 设置租户
            val tenantName = TenantUtil.getTenantNameById(item.senderTenantId, true, true)
            if (tenantName.isNotBlank()) {
                // parseColor throws on a malformed tenant color string, and that case falls back
                // to the theme accent color.
                val color = runCatching { Color.parseColor(TenantUtil.getColorByTenantId(item.senderTenantId)) }.getOrElse {
                    theme.accentColor()
                }
                titleWithTagView.setTagTextColor(color)
                titleWithTagView.setTagText(tenantName)
            } else {
                // 设置企业名称
                if (!item.senderCompanyName.isNullOrEmpty()) {
                    titleWithTagView.setTagTextColor(Color.parseColor("#999999"))
                    titleWithTagView.setTagText("@${item.senderCompanyName}")
                }
            }

            // 设置职位
            tvPost.isVisible = !item.senderPostName.isNullOrBlank()
            tvPost.text = item.senderPostName ?: ""
            tvPost.setTextColor(theme.secondaryTextColor())

            // 设置接收者企业（从应用级企业列表缓存匹配）
            val matchedEnterprise = appViewModel.enterpriseList.value?.firstOrNull {
                it.tenantId == item.receiverTenantId
            }

            // The cached enterprise entry takes precedence over the bean's own name and color. An
            // empty name hides the company line.
            val receiverCompanyName = matchedEnterprise?.showNameNotAt ?: item.receiverCompanyName ?: ""
            val receiverThemeColor = matchedEnterprise?.color ?: item.receiverThemeColor ?: ""

            if (receiverCompanyName.isNotEmpty()) {
                tvCompany.isVisible = true
                tvCompany.text = "@${receiverCompanyName}"
                
                // 设置企业名称颜色
                if (receiverThemeColor.isNotEmpty()) {
                    tvCompany.setTextColor(Color.parseColor(receiverThemeColor))
                } else {
                    tvCompany.setTextColor(Color.parseColor("#999999"))
                }
            } else {
                tvCompany.isVisible = false
            }
            
            // 设置未读状态
            val isUnread = item.isRead == IsReadEnum.Unread.type
            viewUnread.isVisible = isUnread
            if (isUnread) {
                viewUnread.applySolid(theme.badgeColor(), 6f, theme.cardBackgroundColor(), 0.67f)
            }
        }
    }
}
