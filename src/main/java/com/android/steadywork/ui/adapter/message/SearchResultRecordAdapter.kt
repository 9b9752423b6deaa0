/*
 * Binds chat-record search results. Each row gets a title and avatar chosen by groupType, the
 * message summary rendered through FaceManager with the keyword highlighted, and the message time.
 * Callers set groupType, myTenantId, groupName, groupAvatar and text before binding, and convert
 * reads them on each bind. Customer-service, channel and personal file assistant searches take
 * their title from group data. Other searches resolve the sender through contacts, the current
 * group member cache or the user's own profile, falling back to the result's stored title and
 * iconPath.
 */
package com.android.steadywork.ui.adapter.message

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean
import app.theme.ThemeManager
import java.util.Date
import java.util.regex.Pattern

class SearchResultRecordAdapter : BaseQuickAdapter<SearchDataBean, BaseViewHolder>(R.layout.item_search_result) {

    /**
     * This value selects the branch in convert: 6, 7 and 11 have their own handling, and any other
     * value uses sender lookup.
     */
    var groupType = 0

    /**
     * This value is replaced in init by the current theme color, which becomes the highlight color
     * passed to FaceManager.
     */
    private var highLightColor = Color.rgb(0x33, 0x70, 0xFF)

    init {
        highLightColor = ThemeManager.getInstance().currentTheme.themeColor
    }

    /**
     * This tenant fetches the current user's profile, whose imUserId decides whether a row is the
     * user's own message.
     */
    var myTenantId = 0

    /**
     * 群名称
     */
    var groupName = ""

    /**
     * 群头像
     */
    var groupAvatar = ""

    /**
     * 搜索关键字
     */
    var text = ""

    /**
     * Spans every case-insensitive, literal match of keyword in text with color. Null or empty
     * text returns an empty SpannableString.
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
     * Shared row state is reset first, because holders are reused and the branches below change
     * the title color or title only in some cases. The more layout is hidden and the title gets
     * the default color.
     */
    override fun convert(holder: BaseViewHolder, item: SearchDataBean) {
        val ivAvatar = holder.getView<ConversationIconView>(R.id.ivAvatar)
        holder.setGone(R.id.more_layout, true)
        holder.getView<TextView>(R.id.title)
            .setTextColor(ivAvatar.resources.getColor(R.color.text_color_2D2D2D))

        //搜索群聊
        when (groupType) {
            // 客服群
            6 -> {
                // Group info is fetched by the result's group and tenant. If it is null, this
                // branch sets neither title nor avatar.
                val sGroupInfoBean =
                    SGroupManager.getGroupInfo(item.groupID, item.tenantId, 46)
                if (sGroupInfoBean != null) {
                    // A message from the group's customer-service user shows that person,
                    // preferring the contact's current nickname and avatar over those stored on
                    // the group. Any other sender shows the group name and a
                    // customer-service-style avatar.
                    if (item.userID == sGroupInfoBean.customerService.customerIMUserId) {
                        val contactUserInfo = appViewModel.getContactUserInfo(item.userID, item.tenantId)
                        if (contactUserInfo != null) {
                            holder.setText(R.id.title, contactUserInfo.nickName)
                            holder.getView<ConversationIconView>(R.id.ivAvatar)
                                .setImageHeaderUrl(contactUserInfo.avatar)
                        } else {
                            holder.setText(R.id.title, sGroupInfoBean.customerService.customerName)
                            holder.getView<ConversationIconView>(R.id.ivAvatar)
                                .setImageHeaderUrl(sGroupInfoBean.customerService.avatar)
                        }
                    } else {
                        holder.setText(R.id.title, sGroupInfoBean.groupName)
                        holder.getView<ConversationIconView>(R.id.ivAvatar)
                            .setCustomerServiceImageHeaderUrl(sGroupInfoBean.groupAvatar)
                    }
                }
            }

            // 频道
            7 -> {
                // Every row shows groupName and groupAvatar, whatever the sender.
                holder.setText(R.id.title, groupName)
                holder.getView<ConversationIconView>(R.id.ivAvatar).setChannelImageHeaderUrl(groupAvatar)
            }

            // 个人文件助手
            11 -> {
                // The name and avatar come from appViewModel's personFileAssistantGroup. If it is
                // null, nothing is set here.
                val sGroupInfoBean = appViewModel.personFileAssistantGroup
                if (sGroupInfoBean != null) {
                    ivAvatar.setImageHeaderUrl(sGroupInfoBean.avatar)
                    holder.setText(R.id.title, sGroupInfoBean.groupName)
                }
            }

            else -> {
                //这里做兼容逻辑 如果联系人更新头像或者昵称 不去改远端消息库 本地处理一下
                if (!TextUtils.isEmpty(item.userID)) {
                    // The imUserId is compared as a String. If no profile exists for myTenantId,
                    // the comparison is against the text "null", so the sender is treated as
                    // another user.
                    if (item.userID != appViewModel.getMyUserInfo(myTenantId)?.imUserId.toString()) {
                        val contactUserInfo = appViewModel.getContactUserInfo(item.userID, item.tenantId)
                        if (contactUserInfo != null) {
                            ivAvatar.setImageHeaderUrl(contactUserInfo.avatar)
                            // ContactUtil picks the shown name for this imUserId and tenant from
                            // showName. An empty result falls back to the nickName stored on the
                            // result.
                            val showNameAlias = ContactUtil.getUserAliasOrNickNameByImUserId(
                                contactUserInfo.imUserId,
                                contactUserInfo.showName,
                                item.tenantId
                            )
                            if (showNameAlias.isEmpty()) {
                                holder.setText(R.id.title, item.nickName)
                            } else {
                                holder.setText(R.id.title, showNameAlias)
                            }

                            // Contacts whose workStatus equals the LeaveOffice type get a grey
                            // title, and all others get the default color.
                            if (contactUserInfo.workStatus == WorkStatusEnum.LeaveOffice.type) {
                                holder.getView<TextView>(R.id.title)
                                    .setTextColor(ivAvatar.resources.getColor(R.color.text_color_999999))
                            } else {
                                holder.getView<TextView>(R.id.title)
                                    .setTextColor(ivAvatar.resources.getColor(R.color.text_color_2D2D2D))
                            }
                        } else {
                            // Without a contact entry, the sender is looked up in
                            // GroupChatPresenter.sCurrentGroupMembers. If that also fails, the row
                            // falls back to the result's iconPath and title.
                            val memberDetail = GroupChatPresenter.sCurrentGroupMembers[item.userID]
                            if (memberDetail != null) {
                                ivAvatar.setImageHeaderUrl(memberDetail.avatar)
                                if (holder.setText(R.id.title, memberDetail.nickName) == null) {
                                    ivAvatar.setImageHeaderUrl(item.iconPath)
                                    holder.setText(R.id.title, item.title)
                                }
                            } else {
                                ivAvatar.setImageHeaderUrl(item.iconPath)
                                holder.setText(R.id.title, item.title)
                            }
                        }
                    } else {
                        val myUserInfo = appViewModel.getMyUserInfo(myTenantId)
                        if (myUserInfo != null) {
                            ivAvatar.setImageHeaderUrl(myUserInfo.avatar)
                            if (holder.setText(R.id.title, myUserInfo.nickName) == null) {
                                ivAvatar.setImageHeaderUrl(item.iconPath)
                                holder.setText(R.id.title, item.title)
                            }
                        } else {
                            ivAvatar.setImageHeaderUrl(item.iconPath)
                            holder.setText(R.id.title, item.title)
                        }
                    }
                }
            }
        }

        // The subtitle takes the raw subTitle, the keyword and the theme highlight color.
        FaceManager.handlerEmojiTextWithHighLight(
            holder.getView(R.id.sub_title),
            item.subTitle,
            text,
            highLightColor
        )

        // The time is shown on every row, taken from the located message's timestamp.
        holder.setGone(R.id.tvTime, false)
        holder.setText(
            R.id.tvTime, DateTimeUtil.getTimeFormatText(
                Date(item.locateTimMessage.message.timestamp), false
            )
        )
    }
}
