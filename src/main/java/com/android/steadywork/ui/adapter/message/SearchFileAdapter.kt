/*
 * Binds file-message search results into rows. Each row shows a title and avatar, the file name
 * with every case-insensitive match of the keyword tinted, the message time, a file-type icon and
 * the formatted file size. The screen sets text, myTenantId, name and avatar before binding, and
 * convert reads them on each bind. A non-empty name overrides the per-sender lookup. Otherwise the
 * sender's current profile is fetched from appViewModel, and the avatar falls back to the result's
 * stored iconPath.
 */
package com.android.steadywork.ui.adapter.message

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.databinding.ItemSearchFileBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.im.imsdk.message.FileElement
import com.im.imsdk.utils.FileUtil
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.tencent.qcloud.tuicore.util.FileUtil as TUIChatFileUtil
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean
import com.yz.fastimage.FastImageView
import app.theme.ThemeManager
import java.util.Date
import java.util.regex.Pattern

class SearchFileAdapter :
    BaseQuickAdapter<SearchDataBean, BaseDataBindingHolder<ItemSearchFileBinding>>(R.layout.item_search_file) {

    /**
     * This value is replaced in init by the current theme color, so rows are tinted with the theme
     * color.
     */
    private var highLightColor = Color.rgb(0x33, 0x70, 0xFF)

    /**
     * This tenant resolves the current user's IM id and profile, and convert compares that id with
     * item.userID.
     */
    var myTenantId = 0

    /**
     * This is the search keyword that matcherSearchText highlights inside each file name.
     */
    var text = ""

    /**
     * 群名称
     */
    var name = ""

    /**
     * 群头像
     */
    var avatar = ""

    init {
        highLightColor = ThemeManager.getInstance().currentTheme.themeColor
    }

    /**
     * Returns text with a foreground span of color over every case-insensitive match of keyword,
     * and an empty string for null or empty text. Pattern.quote makes the keyword match literally,
     * so "a.b" matches only "a.b" and not "axb". For example, "Report_report.pdf" with keyword
     * "report" gets spans over 0–6 and 7–13.
     */
    private fun matcherSearchText(color: Int, text: String?, keyword: String): SpannableString {
        return if (text == null || TextUtils.isEmpty(text)) {
            SpannableString.valueOf("")
        } else {
            val spannableString = SpannableString(text)
            val p: Pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE)
            val m = p.matcher(spannableString)
            while (m.find()) {
                val start = m.start()
                val end = m.end()
                spannableString.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spannableString
        }
    }

    /**
     * The title is first set from item.title and may then be overwritten by name or a profile
     * name, so item.title remains when no lookup applies.
     */
    override fun convert(holder: BaseDataBindingHolder<ItemSearchFileBinding>, item: SearchDataBean) {
        holder.setText(R.id.title, item.title)

        // A non-empty name makes every row show that name and avatar, loaded as a channel image,
        // instead of the sender's details.
        if (!TextUtils.isEmpty(name)) {
            holder.getView<FastImageView>(R.id.ivAvatar).setChannelImageHeaderUrl(avatar)
            holder.setText(R.id.title, name)
        } else {
            //这里做兼容逻辑 如果联系人更新头像或者昵称 不去改远端消息库 本地处理一下
            if (!TextUtils.isEmpty(item.userID)) {
                // When the sender is the current user for myTenantId, the local profile supplies
                // the avatar and nickname. Without a profile, the avatar falls back to iconPath.
                if (item.userID == appViewModel.getMyImUserIdByTenantId(myTenantId)) {
                    val myUserInfo = appViewModel.getMyUserInfo(myTenantId)
                    if (myUserInfo != null) {
                        holder.getView<FastImageView>(R.id.ivAvatar).setImageHeaderUrl(myUserInfo.avatar)
                        if (holder.setText(R.id.title, myUserInfo.nickName) == null) {
                            holder.getView<FastImageView>(R.id.ivAvatar).setImageHeaderUrl(item.iconPath)
                        }
                    } else {
                        holder.getView<FastImageView>(R.id.ivAvatar).setImageHeaderUrl(item.iconPath)
                    }
                } else {
                    // Other senders are looked up by userID together with the result's own
                    // tenantId, not myTenantId. A non-empty alias is preferred over the nickname.
                    val contactUserInfo = appViewModel.getContactUserInfo(item.userID, item.tenantId)
                    if (contactUserInfo != null) {
                        holder.getView<FastImageView>(R.id.ivAvatar).setImageHeaderUrl(contactUserInfo.avatar)
                        if (!TextUtils.isEmpty(contactUserInfo.userAlias)) {
                            if (holder.setText(R.id.title, contactUserInfo.userAlias) == null) {
                                holder.getView<FastImageView>(R.id.ivAvatar).setImageHeaderUrl(item.iconPath)
                            }
                        } else {
                            if (holder.setText(R.id.title, contactUserInfo.nickName) == null) {
                                holder.getView<FastImageView>(R.id.ivAvatar).setImageHeaderUrl(item.iconPath)
                            }
                        }
                    } else {
                        holder.getView<FastImageView>(R.id.ivAvatar).setImageHeaderUrl(item.iconPath)
                    }
                }
            }
        }

        holder.setText(R.id.sub_title, matcherSearchText(highLightColor, item.fileName, text))

        // The time view is made visible on every bind and filled from the located message's
        // timestamp.
        holder.setGone(R.id.tvTime, false)
        holder.setText(
            R.id.tvTime, DateTimeUtil.getTimeFormatText(
                Date(item.locateTimMessage.message.timestamp), false
            )
        )

        // The type icon is chosen from the file name alone.
        holder.getView<FastImageView>(R.id.iv_file_type).setImageName(FileUtil.getFileTypeRes(item.fileName))

        //文件大小
        val iMessageBaseElements = item.locateTimMessage.message.messageBaseElements[0] as FileElement
        val size = iMessageBaseElements.fileSize
        // fileSize is widened to Long for formatFileSize.
        holder.setText(R.id.tvSize, TUIChatFileUtil.formatFileSize(size.toLong()))
    }
}
