/*
 * Binds announcement rows into a swipeable list item. convert fills the title, summary, optional
 * tenant label, labelled time, author, a badge chosen by pageType, and the swipe buttons. Swipe
 * actions depend on appViewModel.canPublishNotice for the row's tenant. Which buttons show depends
 * on status and on whether publishDate is under 24 hours old. Dates pass through parseServerDate
 * before being shown or compared. Callers set pageType and isShowCompanyName before binding,
 * because convert reads both on every bind.
 */
package com.android.steadywork.ui.fragment.announcement.adapter

import android.graphics.Color
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.AnnouncementI18nUtil
import com.android.steadywork.app.util.ShapeViewUtil.CornerRadiiDp
import com.android.steadywork.app.util.applySolid
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.databinding.ItemAnnouncementListBinding
import com.android.steadywork.ui.fragment.announcement.bean.SystemAnnouncementBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.theme.ThemeManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class AnnouncementListItemAdapter :
    BaseQuickAdapter<SystemAnnouncementBean, BaseDataBindingHolder<ItemAnnouncementListBinding>>(
        R.layout.item_announcement_list
    ) {
    // 0:主页1:收件箱2:草稿箱3:已发布
    var pageType: Int = 0
    /**
     * When true, convert shows the tenant name in companyText and colors it with the tenant's
     * color.
     */
    var isShowCompanyName: Boolean = false

    /**
     * Reformats a server timestamp to "yyyy-MM-dd HH:mm" in the default locale. Blank input gives
     * "", and text that no pattern parses is returned unchanged.
     */
    private fun formatPublishDate(dateText: String?): String {
        if (dateText.isNullOrBlank()) return ""
        val outputFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val date = parseServerDate(dateText) ?: return dateText
        return outputFormatter.format(date)
    }

    /**
     * True only if the date lies from zero up to just under 24 hours in the past. A future date
     * gives a negative difference and is false. For example, 23 hours old is true, and exactly 24
     * hours old is false.
     */
    private fun isWithin24Hours(dateText: String?): Boolean {
        val date = parseServerDate(dateText) ?: return false
        val timePassed = System.currentTimeMillis() - date.time
        return timePassed in 0 until TimeUnit.HOURS.toMillis(24)
    }

    // 依次尝试服务端可能返回的各种时间格式
    private fun parseServerDate(dateText: String?): Date? {
        if (dateText.isNullOrBlank()) return null
        // Order matters because parse(String) may stop before the end of the text. A
        // space-separated value with seconds fails every 'T' pattern and matches "yyyy-MM-dd
        // HH:mm:ss". Were "yyyy-MM-dd HH:mm" earlier, it would match first and drop the seconds.
        val formats = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm"
        )
        for (format in formats) {
            val parsed = runCatching {
                // A failed parse throws, and runCatching turns that into null so the loop tries
                // the next pattern.
                SimpleDateFormat(format, Locale.getDefault()).parse(dateText)
            }.getOrNull()
            if (parsed != null) return parsed
        }
        return null
    }

    private fun updateSwipeActionVisibility(
        item: SystemAnnouncementBean,
        delBtn: View,
        cehuiBtn: View,
        bianjiBtn: View,
        rightMenu: View,
        isVisible: Boolean
    ) {
        // Status 1 or 3 shows delBtn and bianjiBtn. Status 2 shows only cehuiBtn while
        // isWithin24Hours holds, and only delBtn afterwards. Any other status shows none.
        val (showDel, showCehui, showBianji) = when (item.status) {
            1, 3 -> Triple(true, false, true)  // 草稿/已撤回：删除+编辑
            2 -> if (isWithin24Hours(item.publishDate)) {
                Triple(false, true, false)  // 24小时内：撤回
            } else {
                Triple(true, false, false)  // 24小时后：删除
            }
            else -> Triple(false, false, false)
        }
        delBtn.visibility = if (isVisible && showDel) View.VISIBLE else View.GONE
        cehuiBtn.visibility = if (isVisible && showCehui) View.VISIBLE else View.GONE
        bianjiBtn.visibility = if (isVisible && showBianji) View.VISIBLE else View.GONE
        // rightMenu is shown only when isVisible and at least one button is. With status 0, for
        // instance, the whole menu stays hidden even for a user allowed to publish.
        rightMenu.visibility = if (isVisible && (showDel || showCehui || showBianji)) View.VISIBLE else View.GONE
    }

    override fun convert(holder : BaseDataBindingHolder<ItemAnnouncementListBinding>, item : SystemAnnouncementBean) {
        holder.dataBinding?.apply {
            val isPublishEnable = appViewModel.canPublishNotice(item.tenantId)
            swipeRevealLayout.setCanLeftSwipe(isPublishEnable)
            swipeRevealLayout.isEnabled = isPublishEnable
            // Holders are recycled, so a row left open is closed when its new item may not be
            // swiped.
            if (!isPublishEnable) {
                swipeRevealLayout.resetStatus()
            }
            // updateSwipeActionVisibility below sets rightMenu again from status, and that later
            // value is what remains.
            rightMenu.visibility = if (isPublishEnable) View.VISIBLE else View.GONE
            titleText.text = AnnouncementI18nUtil.resolveNoticeTitle(item.title, item.languageContents)
            contentText.text = AnnouncementI18nUtil.resolveNoticeSummary(item.`abstract`, item.languageContents)
            // 200 dp in pixels, for example 600 px at density 3. It caps the title width only
            // while companyText is visible.
            val maxWidthPx = (200 * context.resources.displayMetrics.density).toInt()
            if (isShowCompanyName) {
                //公司名称
                val companyName = TenantUtil.getTenantNameById(item.tenantId, true, true)
                companyText.text = companyName
                companyText.visibility = if (companyName.isNotBlank()) View.VISIBLE else View.GONE
                titleText.maxWidth = if (companyText.visibility != View.VISIBLE) Integer.MAX_VALUE else maxWidthPx
                // Color.parseColor throws on text it cannot read, so an invalid tenant color falls
                // back to the theme's text color.
                val companyColor = runCatching { Color.parseColor(TenantUtil.getColorByTenantId(item.tenantId)) }
                    .getOrElse { ThemeManager.getInstance().currentTheme.textColor }
                companyText.setTextColor(companyColor)
            } else {
                companyText.visibility = View.GONE
                titleText.maxWidth = Integer.MAX_VALUE
            }
            //消息发布时间
            val (displayTime, labelResId) = when (item.status) {
                1 -> Pair(item.publishDate, R.string.announcement_item_draft_time)
                3 -> Pair(item.revokedDate, R.string.announcement_item_revoke_time)
                else -> Pair(item.publishDate, R.string.announcement_item_time)
            }
            timeText.text = context.getString(labelResId, formatPublishDate(displayTime))
            if(item.author.isNotEmpty()){
                //部门公布的名字
                departmentText.text = item.author
                departmentText.visibility = View.VISIBLE
            }else{
                departmentText.visibility = View.GONE
            }

            // 状态角标：0:主页1:收件箱2:草稿箱3:已发布4:已撤回
            when (pageType) {
                0 -> {//主页
                    when (item.status) {
                        1 -> {
                            stateIcon.text = context.getString(R.string.announcement_tab_draft)
                            stateIcon.visibility = View.VISIBLE
                        }

                        3 -> {
                            stateIcon.text = context.getString(R.string.announcement_tab_recalled)
                            stateIcon.visibility = View.VISIBLE
                        }

                        else -> {
                            stateIcon.visibility = View.GONE
                        }
                    }
                }

                1 -> {//收件箱
                    stateIcon.visibility = View.GONE
                }

                2 -> {//草稿箱
                    stateIcon.text = context.getString(R.string.announcement_tab_draft)
                    stateIcon.visibility = View.VISIBLE
                }

                3 -> {//已发布
                    stateIcon.visibility = View.GONE
                }

                4 -> {//已撤回
                    stateIcon.text = context.getString(R.string.announcement_tab_recalled)
                    stateIcon.visibility = View.VISIBLE
                }
            }

            updateSwipeActionVisibility(
                item,
                delBtn,
                cehuiBtn,
                bianjiBtn,
                rightMenu,
                isPublishEnable
            )
            // Backgrounds are rebuilt on every bind from ThemeManager's current theme, so a theme
            // change appears once rows are rebound.
            stateIcon.applySolid(
                fillColor = ThemeManager.getInstance().currentTheme.warningBlueColor,
                cornerRadiiDp = CornerRadiiDp(0f, 12f, 0f, 12f),
                fillAlpha = 0.2f
            )
            itemContent.applySolid(
                fillColor = ThemeManager.getInstance().currentTheme.cardBgColor,
                cornerRadius = 12f,
                strokeColor = ThemeManager.getInstance().currentTheme.cardBorderColor,
                strokeWidthDp = 1f,
                fillAlpha = 0.5f
            )
        }
    }

}
