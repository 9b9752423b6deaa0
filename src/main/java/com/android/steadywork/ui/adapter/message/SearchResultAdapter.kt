/*
 * Binds a sectioned search result list. Its rows are section headers plus items for contacts,
 * channels, groups, customer-service accounts, chat records and applications, and the search
 * keyword is highlighted in names. setNewInstance and convertHeader record each section's item
 * count and whether its header is present, and convert adds these counts up to find where each
 * section's rows fall, so only the first three items of a section show until its "show all" footer
 * is tapped. Footer click listeners toggle per-section expand flags and then call
 * notifyDataSetChanged, so every row rebinds against the new flag. Per-type helpers fill avatar,
 * title, subtitle and tag, sharing matcherSearchText for highlighting and showTagView for the
 * enterprise tag and external-contact icon. Hidden rows stay in the list and are only set gone, so
 * positions never move when a section expands or collapses.
 */
package com.android.steadywork.ui.adapter.message

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.SearchResultHeaderBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean
import com.yz.fastimage.FastImageView
import java.util.regex.Pattern

/**
 * The layout passed to the base constructor is the section header layout. Item layouts come from
 * addItemType in init, and all six item types share item_search_result, so a recycled row view can
 * move between sections.
 */
class SearchResultAdapter(data: ArrayList<MultiSearchResultItem>) :
    BaseSectionQuickAdapter<MultiSearchResultItem, BaseViewHolder>(
        R.layout.item_search_result_header,
        data
    ) {
    /**
     * Item count of the contacts section, read from its header. convert uses it to place the
     * contact footer, and it is part of every later section's offset.
     */
    private var contactCount = 0
    private var channelCount = 0
    private var groupCount = 0
    /**
     * Each *HeaderCount field is 0 or 1 and stands for the header row in front of that section's
     * items. For instance the channel header sits at contactHeaderCount + contactCount.
     */
    private var contactHeaderCount = 0
    private var channelHeaderCount = 0
    private var groupHeaderCount = 0
    private var conversationCount = 0
    private var conversationHeaderCount = 0
    private var applicationCount = 0
    private var applicationHeaderCount = 0

    /**
     * Expand flags, one per collapsible section; while a flag is false, only that section's first
     * three items are visible. The section's footer listener sets it, and only the opposite footer
     * or setNewInstance clears it; applications have no flag.
     */
    private var isContactExpand = false
    private var isChannelExpand = false
    private var isGroupExpand = false
    private var isConversationExpand = false
    private var isCustomerServiceExpand = false
    /**
     * Customer-service counterparts of the count fields above; both enter the offsets of the
     * chat-record section.
     */
    private var customServiceCount = 0
    private var customServiceCountHeaderCount = 0

    /**
     * Search keyword highlighted in titles and in matching chat-record subtitles. Callers set it
     * before rows bind, and a change only affects rows bound afterwards.
     */
    var text = ""
    /**
     * Replaced in init by the theme color and never reassigned afterwards, so highlights keep the
     * theme color that was current when the adapter was built.
     */
    private var highLightColor = Color.rgb(0x33, 0x70, 0xff)

    init {
        highLightColor = ThemeManager.getInstance().currentTheme.themeColor
        // -99: section header; 1: contacts, 2: channels, 3: groups, 4: customer service, 5: chat records, 6: applications
        addItemType(-99, R.layout.item_search_result_header)
        // All item types share one row layout, which is why convert sets the gone state of
        // content, divider and footer on every path instead of trusting the recycled view.
        addItemType(1, R.layout.item_search_result)
        addItemType(3, R.layout.item_search_result)
        addItemType(4, R.layout.item_search_result)
        addItemType(2, R.layout.item_search_result)
        addItemType(5, R.layout.item_search_result)
        addItemType(6, R.layout.item_search_result)
    }

    /**
     * The view type comes straight from each item's itemType, so it has to be one of the types
     * registered in init for a layout to exist.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType
    }

    /**
     * A new result list resets every flag and count. A fresh search then starts collapsed, and
     * counts from the previous results cannot shift the offsets; the counts are then refilled from
     * the new list's headers.
     */
    override fun setNewInstance(searchDataBeanList: MutableList<MultiSearchResultItem>?) {
        // The base list is replaced first, and all flags and counts are rebuilt within this same
        // call, so convert never mixes counts from old and new results.
        super.setNewInstance(searchDataBeanList)
        isContactExpand = false
        isChannelExpand = false
        isGroupExpand = false
        isConversationExpand = false
        contactCount = 0
        channelCount = 0
        groupCount = 0
        contactHeaderCount = 0
        channelHeaderCount = 0
        groupHeaderCount = 0
        conversationCount = 0
        conversationHeaderCount = 0
        applicationCount = 0
        applicationHeaderCount = 0
        isCustomerServiceExpand = false
        customServiceCount = 0
        customServiceCountHeaderCount = 0
        // Headers are read here as well as in convertHeader because RecyclerView binds only rows
        // on screen. A later section's offset needs the counts of earlier sections even when their
        // headers are off screen and never bound.
        searchDataBeanList?.forEach {
            // Non-header items give null from the safe cast and are skipped; a second header of
            // the same type overwrites the first one's count.
            val header = it.data as? SearchResultHeaderBean ?: return@forEach
            when (header.type) {
                1 -> { contactCount = header.count; contactHeaderCount = 1 }
                2 -> { channelCount = header.count; channelHeaderCount = 1 }
                3 -> { groupCount = header.count; groupHeaderCount = 1 }
                4 -> { customServiceCount = header.count; customServiceCountHeaderCount = 1 }
                5 -> { conversationCount = header.count; conversationHeaderCount = 1 }
                6 -> { applicationCount = header.count; applicationHeaderCount = 1 }
            }
        }
    }

    public override fun convert(holder: BaseViewHolder, item: MultiSearchResultItem) {
        // The member count view is filled only by channel and group rows, so it is hidden first
        // and shown again by those helpers.
        holder.setGone(R.id.number, true)
        // Every branch below decides content, divider and footer visibility from the row's
        // layoutPosition and the section's expand flag.
        when (item.itemType) {
            // The arithmetic puts the contacts header at position 0, so while collapsed, positions
            // 1 to 3 are the first three contacts. Example: contactCount 5 shows positions 1, 2
            // and 3 with the footer on 3, while positions 4 and 5 are set gone.
            1 -> { // contacts
                if (!isContactExpand) {
                    if (holder.layoutPosition < 3) {
                        holder.setGone(R.id.rl_content, false)
                        holder.setGone(R.id.view_line, false)
                        holder.setGone(R.id.more_layout, true)
                        convertContact(holder, item)
                    } else if (holder.layoutPosition == 3) {
                        holder.setGone(R.id.rl_content, false)
                        holder.setGone(R.id.view_line, true)
                        holder.setGone(R.id.more_layout, contactCount <= 3)
                        holder.setText(
                            R.id.more_title,
                            context.getString(R.string.show_all) + "(" + contactCount + ")"
                        )
                        holder.getView<FastImageView>(R.id.search_icon_contact)
                            .setImageName("arrow_down.png")
                        // The listener is set again on every bind, so it always flips the flag of
                        // the section this row currently belongs to.
                        holder.getView<RelativeLayout>(R.id.more_layout)
                            .setOnClickListener { view: View? ->
                                KeyboardUtils.hideSoftInput(context as Activity)
                                isContactExpand = true
                                notifyDataSetChanged()
                            }
                        convertContact(holder, item)
                    } else {
                        holder.setGone(R.id.rl_content, true)
                        holder.setGone(R.id.view_line, true)
                        holder.setGone(R.id.more_layout, true)
                    }
                } else {
                    holder.setGone(R.id.rl_content, false)
                    holder.setGone(R.id.view_line, false)
                    convertContact(holder, item)
                    if (holder.layoutPosition < contactCount) {
                        holder.setGone(R.id.more_layout, true)
                    } else {
                        holder.setGone(R.id.more_layout, false)
                        holder.setGone(R.id.view_line, true)
                        holder.setText(R.id.more_title, context.getString(R.string.put_away))
                        holder.getView<FastImageView>(R.id.search_icon_contact)
                            .setImageName("arrow_up.png")
                        holder.getView<RelativeLayout>(R.id.more_layout)
                            .setOnClickListener { view: View? ->
                                KeyboardUtils.hideSoftInput(context as Activity)
                                isContactExpand = false
                                notifyDataSetChanged()
                            }
                    }
                }
            }
            2 -> { // channels
                if (!isChannelExpand) {
                    // The channel header follows the contacts at contactHeaderCount +
                    // contactCount. Example: a header plus 5 contacts puts the channel header at
                    // 6, so positions 7 to 9 are the first three channels and 9 holds the footer.
                    if (holder.layoutPosition < contactHeaderCount + contactCount + 3) {
                        holder.setGone(R.id.rl_content, false)
                        holder.setGone(R.id.view_line, false)
                        holder.setGone(R.id.more_layout, true)
                        convertChannel(holder, item)
                    } else if (holder.layoutPosition == contactHeaderCount + contactCount + 3) {
                        holder.setGone(R.id.rl_content, false)
                        holder.setGone(R.id.view_line, true)
                        // The footer appears only for more than three channels, and its title
                        // appends the full count, e.g. "(8)" for eight channels.
                        holder.setGone(R.id.more_layout, channelCount <= 3)
                        holder.setText(
                            R.id.more_title,
                            context.getString(R.string.show_all) + "(" + channelCount + ")"
                        )
                        holder.getView<FastImageView>(R.id.search_icon_contact)
                            .setImageName("arrow_down.png")
                        holder.getView<RelativeLayout>(R.id.more_layout)
                            .setOnClickListener { view: View? ->
                                KeyboardUtils.hideSoftInput(context as Activity)
                                isChannelExpand = true
                                notifyDataSetChanged()
                            }
                        convertChannel(holder, item)
                    } else {
                        holder.setGone(R.id.rl_content, true)
                        holder.setGone(R.id.view_line, true)
                        holder.setGone(R.id.more_layout, true)
                    }
                } else {
                    holder.setGone(R.id.rl_content, false)
                    holder.setGone(R.id.view_line, false)
                    convertChannel(holder, item)
                    // Expanded, the last channel is at contactHeaderCount + contactCount +
                    // channelCount, with no term for the channel header. With 1 + 5 + 4 = 10,
                    // channels occupy 7 to 10 and 10 gets put-away.
                    if (holder.layoutPosition < contactHeaderCount + contactCount + channelCount) {
                        holder.setGone(R.id.more_layout, true)
                    } else {
                        holder.setGone(R.id.more_layout, false)
                        holder.setGone(R.id.view_line, true)
                        holder.setText(R.id.more_title, context.getString(R.string.put_away))
                        holder.getView<FastImageView>(R.id.search_icon_contact)
                            .setImageName("arrow_up.png")
                        holder.getView<RelativeLayout>(R.id.more_layout)
                            .setOnClickListener { view: View? ->
                                KeyboardUtils.hideSoftInput(context as Activity)
                                isChannelExpand = false
                                notifyDataSetChanged()
                            }
                    }
                }
            }
            3 -> { // groups
                if (!isGroupExpand) {
                    // Each preceding section contributes its header flag plus its full count, even
                    // while collapsed. Example: a header with 5 contacts and a header with 4
                    // channels put the group header at 11 and the group footer on 1 + 5 + 1 + 4 +
                    // 3 = 14.
                    if (holder.layoutPosition < contactHeaderCount + contactCount + channelHeaderCount + channelCount + 3) {
                        holder.setGone(R.id.rl_content, false)
                        holder.setGone(R.id.view_line, false)
                        holder.setGone(R.id.more_layout, true)
                        convertGroup(holder, item)
                    } else if (holder.layoutPosition == contactHeaderCount + contactCount + channelHeaderCount + channelCount + 3) {
                        holder.setGone(R.id.rl_content, false)
                        holder.setGone(R.id.view_line, true)
                        holder.setGone(R.id.more_layout, groupCount <= 3)
                        holder.setText(
                            R.id.more_title,
                            context.getString(R.string.show_all) + "(" + groupCount + ")"
                        )
                        holder.getView<FastImageView>(R.id.search_icon_contact)
                            .setImageName("arrow_down.png")
                        holder.getView<RelativeLayout>(R.id.more_layout)
                            .setOnClickListener { view: View? ->
                                KeyboardUtils.hideSoftInput(context as Activity)
                                isGroupExpand = true
                                notifyDataSetChanged()
                            }
                        convertGroup(holder, item)
                    } else {
                        holder.setGone(R.id.rl_content, true)
                        holder.setGone(R.id.view_line, true)
                        holder.setGone(R.id.more_layout, true)
                    }
                } else {
                    holder.setGone(R.id.rl_content, false)
                    holder.setGone(R.id.view_line, false)
                    convertGroup(holder, item)
                    // The expanded threshold is the offset before the group header plus
                    // groupCount, which lands on the last group.
                    if (holder.layoutPosition < contactHeaderCount + contactCount + channelHeaderCount + channelCount + groupCount) {
                        holder.setGone(R.id.more_layout, true)
                    } else {
                        holder.setGone(R.id.more_layout, false)
                        holder.setGone(R.id.view_line, true)
                        holder.setText(R.id.more_title, context.getString(R.string.put_away))
                        holder.getView<FastImageView>(R.id.search_icon_contact)
                            .setImageName("arrow_up.png")
                        holder.getView<RelativeLayout>(R.id.more_layout)
                            .setOnClickListener { view: View? ->
                                KeyboardUtils.hideSoftInput(context as Activity)
                                isGroupExpand = false
                                notifyDataSetChanged()
                            }
                    }
                }
            }
            4 -> { // customer service
                if (!isCustomerServiceExpand) {
                    // Adds the group section to the offset; a missing group section contributes 0
                    // from both of its counts.
                    if (holder.layoutPosition < contactHeaderCount + contactCount + channelHeaderCount + channelCount + groupHeaderCount + groupCount + 3) {
                        holder.setGone(R.id.rl_content, false)
                        holder.setGone(R.id.view_line, false)
                        holder.setGone(R.id.more_layout, true)
                        convertCustomerService(holder, item)
                    } else if (holder.layoutPosition == contactHeaderCount + contactCount + channelHeaderCount + channelCount + groupHeaderCount + groupCount + 3) {
                        holder.setGone(R.id.rl_content, false)
                        holder.setGone(R.id.view_line, true)
                        holder.setGone(R.id.more_layout, customServiceCount <= 3)
                        holder.setText(
                            R.id.more_title,
                            context.getString(R.string.show_all) + "(" + customServiceCount + ")"
                        )
                        holder.getView<FastImageView>(R.id.search_icon_contact)
                            .setImageName("arrow_down.png")
                        holder.getView<RelativeLayout>(R.id.more_layout)
                            .setOnClickListener { view: View? ->
                                KeyboardUtils.hideSoftInput(context as Activity)
                                isCustomerServiceExpand = true
                                notifyDataSetChanged()
                            }
                        convertCustomerService(holder, item)
                    } else {
                        holder.setGone(R.id.rl_content, true)
                        holder.setGone(R.id.view_line, true)
                        holder.setGone(R.id.more_layout, true)
                    }
                } else {
                    holder.setGone(R.id.rl_content, false)
                    holder.setGone(R.id.view_line, false)
                    convertCustomerService(holder, item)
                    // Lands on the last customer-service row, the same way the group threshold
                    // does.
                    if (holder.layoutPosition < contactHeaderCount + contactCount + channelHeaderCount + channelCount + groupHeaderCount + groupCount + customServiceCount) {
                        holder.setGone(R.id.more_layout, true)
                    } else {
                        holder.setGone(R.id.more_layout, false)
                        holder.setGone(R.id.view_line, true)
                        holder.setText(R.id.more_title, context.getString(R.string.put_away))
                        holder.getView<FastImageView>(R.id.search_icon_contact)
                            .setImageName("arrow_up.png")
                        holder.getView<RelativeLayout>(R.id.more_layout)
                            .setOnClickListener { view: View? ->
                                KeyboardUtils.hideSoftInput(context as Activity)
                                isCustomerServiceExpand = false
                                notifyDataSetChanged()
                            }
                    }
                }
            }
            5 -> { // chat records
                if (!isConversationExpand) {
                    // Chat records come after all four earlier sections, so their third row sits
                    // at the sum of those sections' header flags and counts plus 3.
                    if (holder.layoutPosition < contactHeaderCount + contactCount + channelHeaderCount + channelCount +
                        groupHeaderCount + groupCount + customServiceCountHeaderCount + customServiceCount + 3
                    ) {
                        holder.setGone(R.id.rl_content, false)
                        holder.setGone(R.id.view_line, false)
                        holder.setGone(R.id.more_layout, true)
                        convertConversation(holder, item)
                    } else if (holder.layoutPosition == contactHeaderCount + contactCount + channelHeaderCount + channelCount +
                        groupHeaderCount + groupCount + customServiceCountHeaderCount + customServiceCount + 3
                    ) {
                        holder.setGone(R.id.rl_content, false)
                        holder.setGone(R.id.view_line, true)
                        holder.setGone(R.id.more_layout, conversationCount <= 3)
                        holder.setText(
                            R.id.more_title,
                            context.getString(R.string.show_all) + "(" + conversationCount + ")"
                        )
                        holder.getView<FastImageView>(R.id.search_icon_contact)
                            .setImageName("arrow_down.png")
                        holder.getView<RelativeLayout>(R.id.more_layout)
                            .setOnClickListener { view: View? ->
                                KeyboardUtils.hideSoftInput(context as Activity)
                                isConversationExpand = true
                                notifyDataSetChanged()
                            }
                        convertConversation(holder, item)
                    } else {
                        holder.setGone(R.id.rl_content, true)
                        holder.setGone(R.id.view_line, true)
                        holder.setGone(R.id.more_layout, true)
                    }
                } else {
                    // Here the divider is set per branch below: shown on inner rows and hidden on
                    // the footer row.
                    holder.setGone(R.id.rl_content, false)
                    convertConversation(holder, item)
                    // Same terms as the collapsed offset in a different order, without the 3 and
                    // plus conversationCount, so it lands on the last chat record.
                    if (holder.layoutPosition < conversationCount + customServiceCount +
                        customServiceCountHeaderCount + groupHeaderCount + groupCount +
                        channelHeaderCount + channelCount + contactCount + contactHeaderCount
                    ) {
                        holder.setGone(R.id.more_layout, true)
                        holder.setGone(R.id.view_line, false)
                    } else {
                        holder.setGone(R.id.more_layout, false)
                        holder.setText(R.id.more_title, context.getString(R.string.put_away))
                        holder.setGone(R.id.view_line, true)
                        holder.getView<FastImageView>(R.id.search_icon_contact)
                            .setImageName("arrow_up.png")
                        holder.getView<RelativeLayout>(R.id.more_layout)
                            .setOnClickListener { view: View? ->
                                KeyboardUtils.hideSoftInput(context as Activity)
                                isConversationExpand = false
                                notifyDataSetChanged()
                            }
                    }
                }
            }
            // Applications have no expand state and no footer; every application row is shown in
            // full.
            6 -> { // applications
                holder.setGone(R.id.rl_content, false)
                holder.setGone(R.id.view_line, false)
                holder.setGone(R.id.more_layout, true)
                convertApplication(holder, item)
            }
        }
    }

    /**
     * Binding a header records its section's item count and marks the section present. The row
     * offsets in convert read these fields, which setNewInstance also fills from the new list's
     * headers. A section with no header keeps both of its counts at 0 and
     * adds nothing to later offsets.
     */
    public override fun convertHeader(helper: BaseViewHolder, item: MultiSearchResultItem) {
        // The unchecked cast throws if a header-type item carries data other than
        // SearchResultHeaderBean.
        val header = item.data as SearchResultHeaderBean
        // Header types outside 1 to 6 leave the title and all counts untouched.
        when (header.type) {
            1 -> {
                helper.setText(R.id.title, R.string.friend)
                contactCount = header.count
                contactHeaderCount = 1
            }
            2 -> {
                helper.setText(R.id.title, R.string.subscription)
                channelCount = header.count
                channelHeaderCount = 1
            }
            3 -> {
                helper.setText(R.id.title, R.string.group_chat)
                groupCount = header.count
                groupHeaderCount = 1
            }
            4 -> {
                helper.setText(R.id.title, R.string.customer_service_account)
                customServiceCount = header.count
                customServiceCountHeaderCount = 1
            }
            5 -> {
                helper.setText(R.id.title, R.string.conversation_search_chat_record)
                conversationCount = header.count
                conversationHeaderCount = 1
            }
            6->{
                helper.setText(R.id.title, context.getString(R.string.app_notification))
                applicationCount = header.count
                applicationHeaderCount = 1
            }
        }
    }

    private fun convertContact(holder: BaseViewHolder, item: MultiSearchResultItem) {
        // A row whose data is not a ContactUserBean gets nothing beyond what convert already set.
        if (item.data is ContactUserBean) {
            val bean = item.data as ContactUserBean
            holder.setBackgroundColor(R.id.view_line, ThemeManager.getInstance().currentTheme.dividerColor)
            holder.getView<ConversationIconView>(R.id.ivAvatar).setImageHeaderUrl(bean.avatar)
            // The title color applies to the whole text, while the keyword spans from
            // matcherSearchText override it only on the matched characters.
            if (bean.workStatus == WorkStatusEnum.LeaveOffice.type) {
                holder.setTextColorRes(R.id.title, R.color.text_color_999999)
            } else {
                holder.setTextColorRes(R.id.title, R.color.text_color_2D2D2D)
            }
            // With an alias, the title shows the alias and the nickname moves to the subtitle row,
            // both highlighted. Without one, the nickname becomes the title and the nickname row
            // is hidden.
            if (!TextUtils.isEmpty(bean.userAlias)) {
                holder.setText(
                    R.id.title,
                    matcherSearchText(
                        highLightColor,
                        bean.withLeaveOfficeDisplayPrefix(bean.userAlias), text
                    )
                )
                holder.setGone(R.id.ll_nickname, false)
                holder.setGone(R.id.tv_nickname, false)
                holder.setText(
                    R.id.sub_title,
                    matcherSearchText(
                        highLightColor,
                        bean.withLeaveOfficeDisplayPrefix(bean.nickName), text
                    )
                )
            } else {
                holder.setText(
                    R.id.title,
                    matcherSearchText(
                        highLightColor,
                        bean.withLeaveOfficeDisplayPrefix(bean.nickName), text
                    )
                )
                holder.setGone(R.id.ll_nickname, true)
                holder.setGone(R.id.tv_nickname, true)
            }
            val tagView = holder.getView<TagView>(R.id.tag_view)
            // myTenantId wins when positive; otherwise the contact's tenantId picks the enterprise
            // tag.
            showTagView(
                tagView,
                holder.getView(R.id.view_external),
                if (bean.myTenantId > 0) bean.myTenantId else bean.tenantId,
                bean.isExternalFriend()
            )
            // Greys the tag only after showTagView has set its text and color, so this overrides
            // the tag's own color.
            if (bean.workStatus == WorkStatusEnum.LeaveOffice.type) {
                tagView.setTextColor(context.getColor(R.color.text_color_999999))
            }
        }
    }

    private fun convertChannel(holder: BaseViewHolder, item: MultiSearchResultItem) {
        // Uses the channel-style avatar; the title and the member count, e.g. "(12)", are set only
        // when the group name is non-empty.
        if (item.data is SGroupInfoBean) {
            val bean = item.data as SGroupInfoBean
            holder.setBackgroundColor(R.id.view_line, ThemeManager.getInstance().currentTheme.dividerColor)
            holder.getView<ConversationIconView>(R.id.ivAvatar)
                .setChannelImageHeaderUrl(bean.groupAvatar)
            if (!TextUtils.isEmpty(bean.groupName)) {
                val groupNameSpan = matcherSearchText(highLightColor, bean.groupName, text)
                holder.setGone(R.id.number, false)
                holder.setText(R.id.number, "(" + bean.currentUserNumber + ")")
                holder.setText(R.id.title, groupNameSpan)
                holder.setGone(R.id.ll_nickname, true)
                holder.setGone(R.id.tv_nickname, true)
            }
            // No external flag is passed, so the default false keeps the external icon hidden for
            // channels.
            showTagView(
                holder.getView(R.id.tag_view),
                holder.getView(R.id.view_external),
                bean.tenantId
            )
        }
    }

    private fun convertGroup(holder: BaseViewHolder, item: MultiSearchResultItem) {
        // Same as convertChannel except that the avatar is built from the whole bean and the
        // external icon follows isExternalGroup.
        if (item.data is SGroupInfoBean) {
            val bean = item.data as SGroupInfoBean
            holder.setBackgroundColor(R.id.view_line, ThemeManager.getInstance().currentTheme.dividerColor)
            holder.getView<ConversationIconView>(R.id.ivAvatar).setGroupInfo(bean)
            if (!TextUtils.isEmpty(bean.groupName)) {
                val groupNameSpan = matcherSearchText(highLightColor, bean.groupName, text)
                holder.setGone(R.id.number, false)
                holder.setText(R.id.number, "(" + bean.currentUserNumber + ")")
                holder.setText(R.id.title, groupNameSpan)
                holder.setGone(R.id.ll_nickname, true)
                holder.setGone(R.id.tv_nickname, true)
            }
            showTagView(
                holder.getView(R.id.tag_view),
                holder.getView(R.id.view_external),
                bean.tenantId,
                bean.isExternalGroup
            )
        }
    }

    private fun convertCustomerService(holder: BaseViewHolder, item: MultiSearchResultItem) {
        if (item.data is SGroupInfoBean) {
            val bean = item.data as SGroupInfoBean
            holder.setBackgroundColor(R.id.view_line, ThemeManager.getInstance().currentTheme.dividerColor)
            val customerService = bean.customerService
            val name: String
            val headerImg: String
            // When the customer-service record has customerServiceUserType 1, its own name and
            // avatar replace the group's; otherwise the group name and avatar are shown.
            if (customerService != null && customerService!!.customerServiceUserType == 1) {
                name = customerService.customerName
                headerImg = customerService.avatar
            } else {
                name = bean.groupName
                headerImg = bean.groupAvatar
            }
            holder.getView<ConversationIconView>(R.id.ivAvatar).setImageHeaderUrl(headerImg)
            if (!TextUtils.isEmpty(name)) {
                val groupNameSpan = matcherSearchText(highLightColor, name, text)
                // Customer-service rows never show a member count.
                holder.setGone(R.id.number, true)
                holder.setText(R.id.title, groupNameSpan)
                holder.setGone(R.id.ll_nickname, true)
                holder.setGone(R.id.tv_nickname, true)
            }
            val tagView = holder.getView<TagView>(R.id.tag_view)
            val viewExternal = holder.getView<FastImageView>(R.id.view_external)
            // When the consult link equals the platform link, both tag and external icon are
            // hidden and showTagView is not called.
            if (isPlatformCustomerService(bean)) {
                tagView.setVisibility(View.GONE)
                viewExternal.setVisibility(View.GONE)
            } else {
                showTagView(tagView, viewExternal, bean.tenantId)
            }
        }
    }

    private fun convertConversation(holder: BaseViewHolder, item: MultiSearchResultItem) {
        if (item.data is SearchDataBean) {
            val bean = item.data as SearchDataBean
            holder.setBackgroundColor(R.id.view_line, ThemeManager.getInstance().currentTheme.dividerColor)
            val tagView = holder.getView<TagView>(R.id.tag_view)
            val viewExternal = holder.getView<FastImageView>(R.id.view_external)
            // getGroupType picks how avatar, title, count and tag are filled; the subtitle is
            // handled after the when, the same way for every type.
            when (bean.getGroupType()) {
                0 -> { // one-to-one chat
                    // One-to-one chats look the contact up by user and tenant. When found, its
                    // avatar, display name, enterprise name and work status win over the search
                    // bean's title and icon path.
                    val c2CInfo = appViewModel.getContactUserInfo(bean.userID, bean.tenantId)
                    if (c2CInfo != null) {
                        holder.getView<ConversationIconView>(R.id.ivAvatar)
                            .setImageHeaderUrl(c2CInfo.avatar)
                        holder.setText(R.id.title, c2CInfo.showName)
                        // Passing the enterprise name lets showTagView fall back to an "@name" tag
                        // when the tenant is missing from the enterprise list.
                        showTagView(
                            tagView,
                            viewExternal,
                            if (c2CInfo.myTenantId > 0) c2CInfo.myTenantId else c2CInfo.tenantId,
                            c2CInfo.isExternalFriend(),
                            c2CInfo.enterpriseName
                        )

                        if (c2CInfo.workStatus == WorkStatusEnum.LeaveOffice.type) {
                            holder.setTextColorRes(R.id.title, R.color.text_color_999999)
                            tagView.setTextColor(context.getColor(R.color.text_color_999999))
                        } else {
                            holder.setTextColorRes(R.id.title, R.color.text_color_2D2D2D)
                        }
                    } else {
                        holder.setText(R.id.title, bean.title)
                        holder.setTextColorRes(R.id.title, R.color.text_color_2D2D2D)
                        holder.getView<ConversationIconView>(R.id.ivAvatar)
                            .setImageHeaderUrl(bean.iconPath)
                        showTagView(tagView, viewExternal, bean.tenantId)
                    }
                }
                1 -> { // group
                    // Group chats always take the title from the search bean. Cached group info,
                    // when present, adds the group avatar and the member count.
                    val groupInfo =
                        SGroupManager.getGroupInfo(bean.groupID, bean.tenantId, 44)
                    holder.setText(R.id.title, bean.title)
                    holder.setTextColorRes(R.id.title, R.color.text_color_2D2D2D)
                    if (groupInfo != null) {
                        holder.getView<ConversationIconView>(R.id.ivAvatar).setGroupInfo(groupInfo)
                        holder.setGone(R.id.number, false)
                        holder.setText(R.id.number, "(" + groupInfo.currentUserNumber + ")")
                    } else {
                        holder.getView<ConversationIconView>(R.id.ivAvatar)
                            .setGroupImageHeaderUrl(bean.iconPath)
                    }
                    showTagView(
                        tagView,
                        viewExternal,
                        bean.tenantId,
                        if (groupInfo != null) groupInfo!!.isExternalGroup else null
                    )
                }
                7 ->{ // channel
                    // Mirrors the group branch but keeps the external icon hidden and falls back
                    // to the channel-style avatar.
                    val groupInfo =
                        SGroupManager.getGroupInfo(bean.groupID, bean.tenantId, 45)
                    holder.setText(R.id.title, bean.title)
                    holder.setTextColorRes(R.id.title, R.color.text_color_2D2D2D)
                    if (groupInfo != null) {
                        holder.getView<ConversationIconView>(R.id.ivAvatar).setGroupInfo(groupInfo)
                        holder.setGone(R.id.number, false)
                        holder.setText(R.id.number, "(" + groupInfo.currentUserNumber + ")")
                    } else {
                        holder.getView<ConversationIconView>(R.id.ivAvatar)
                            .setChannelImageHeaderUrl(bean.iconPath)
                    }
                    showTagView(tagView, viewExternal, bean.tenantId)
                }
                6->{ // customer service
                    holder.setGone(R.id.number, true)
                    val groupInfo =
                        SGroupManager.getGroupInfo(bean.groupID, bean.tenantId, 46)
                    // The bean title is set first and overwritten when group info is found: by the
                    // customer's name for user type 1, otherwise by the group name.
                    holder.setText(R.id.title, bean.title)
                    holder.setTextColorRes(R.id.title, R.color.text_color_2D2D2D)
                    if (groupInfo != null) {
                        val customerService = groupInfo.customerService
                        if (customerService != null && customerService.customerServiceUserType == 1) {
                            holder.setText(R.id.title, customerService.customerName)
                            holder.getView<ConversationIconView>(R.id.ivAvatar)
                                .setImageHeaderUrl(customerService.avatar)
                        } else {
                            holder.setText(R.id.title, groupInfo.groupName)
                            holder.getView<ConversationIconView>(R.id.ivAvatar)
                                .setCustomerServiceImageHeaderUrl(groupInfo.groupAvatar)
                        }
                    } else {
                        holder.getView<ConversationIconView>(R.id.ivAvatar)
                            .setCustomerServiceImageHeaderUrl(bean.iconPath)
                    }
                    // isPlatformCustomerService returns false for null group info, so a failed
                    // lookup still shows the normal tag.
                    if (isPlatformCustomerService(groupInfo)) {
                        tagView.setVisibility(View.GONE)
                        viewExternal.setVisibility(View.GONE)
                    } else {
                        showTagView(tagView, viewExternal, bean.tenantId)
                    }
                }
                11->{ // file transfer assistant
                    // The file transfer assistant never shows a tag or external icon. Its name and
                    // avatar come from the shared view model, with a string resource and a bundled
                    // image as fallback.
                    tagView.setVisibility(View.GONE)
                    viewExternal.setVisibility(View.GONE)
                    holder.setTextColorRes(R.id.title, R.color.text_color_2D2D2D)
                    val fileTransfer = appViewModel.personFileAssistantGroup
                    if (fileTransfer != null) {
                        val conversationIconView =
                            holder.getView<ConversationIconView>(R.id.ivAvatar)
                        holder.setText(R.id.title, fileTransfer.groupName)
                        conversationIconView.setImageHeaderUrl(fileTransfer.groupAvatar)
                    } else {
                        holder.setText(R.id.title, context.getString(R.string.file_transfer_assistant))
                        holder.getView<ConversationIconView>(R.id.ivAvatar)
                            .setImageName("default_avatar.png")
                    }
                }
                else -> {
                    // Any other group type is shown from the search bean alone, with a group-style
                    // avatar.
                    holder.setText(R.id.title, bean.title)
                    holder.setTextColorRes(R.id.title, R.color.text_color_2D2D2D)
                    holder.getView<ConversationIconView>(R.id.ivAvatar)
                        .setGroupImageHeaderUrl(bean.iconPath)
                    showTagView(tagView, viewExternal, bean.tenantId)
                }
            }
            // Only subtitles flagged as matching get keyword highlighting. It goes through
            // FaceManager so emoji in the message text are rendered together with the highlight.
            if (bean.isSubTextMatch == 1) {
                FaceManager.handlerEmojiTextWithHighLight(
                    holder.getView<TextView>(R.id.sub_title),
                    bean.subTitle,
                    text,
                    highLightColor
                )
            } else {
                holder.setText(R.id.sub_title, bean.subTitle)
            }
        }
    }

    private fun convertApplication(holder: BaseViewHolder, item: MultiSearchResultItem) {
        // Application rows take either an SGroupInfoBean, of which only group type 11 is filled
        // in, or an Int enterprise id whose name and icon come from EnterpriseAppBean.
        val imageView = holder.getView<ConversationIconView>(R.id.ivAvatar)
        holder.setBackgroundColor(R.id.view_line, ThemeManager.getInstance().currentTheme.dividerColor)
        // The avatar corner radius comes from the avatar_radius dimension and is applied on every
        // application bind.
        imageView.setRadius(context.resources.getDimensionPixelSize(R.dimen.avatar_radius))
        if (item.data is SGroupInfoBean){
            val groupInfo = item.data as SGroupInfoBean
            when(groupInfo.groupType) {
                11 -> { // file transfer assistant
                    imageView.setImageName("default_avatar.png")
                    holder.setText(R.id.title, context.getString(R.string.file_transfer_assistant))
                    holder.setGone(R.id.ll_nickname, true)
                }
            }
        }else if (item.data is Int){
            val enterpriseId = item.data as Int
            holder.setText(R.id.title, EnterpriseAppBean.getName(context, enterpriseId))
            imageView.setImageName(EnterpriseAppBean.getIcon(enterpriseId))
            holder.setGone(R.id.ll_nickname, true)
        }

        // No external icon view is passed, so only the enterprise tag changes, based on the item's
        // own tenantId.
        showTagView(holder.getView(R.id.tag_view), null, item.tenantId)
    }

    private fun isPlatformCustomerService(bean: SGroupInfoBean?): Boolean {
        // True only when the bean has a customer-service record whose non-empty consultLink equals
        // UrlConfig.platformConsultLink; a null bean, record or link gives false.
        var consultLink: String = ""
        if (bean?.customerService !== null) {
            consultLink = bean!!.customerService.consultLink ?: ""
        }
        return !TextUtils.isEmpty(consultLink) && consultLink == UrlConfig.platformConsultLink
    }

    /**
     * Wraps text in a SpannableString and colors every case-insensitive occurrence of keyWord.
     * Example: text "banana" with keyword "AN" gives spans 1–3 and 3–5; matches never overlap
     * because find resumes after each one.
     */
    private fun matcherSearchText(color: Int, text: String?, keyWord: String): SpannableString {
        // Null or empty text yields an empty span string, so a missing name clears the view
        // instead of throwing.
        if (text == null || TextUtils.isEmpty(text)) {
            return SpannableString.valueOf("")
        }
        val ss = SpannableString(text)
        // Pattern.quote makes characters such as "." or "+" in the keyword match literally rather
        // than as regex syntax.
        val pattern: Pattern = Pattern.compile(Pattern.quote(keyWord), Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(ss)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            ss.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ss
    }

    /**
     * Sets a row's external-contact icon and enterprise tag. The icon shows only when
     * isExternalFriend is true, so false and null both hide it, and a null view is skipped.
     */
    private fun showTagView(
        tagView: TagView,
        externalFriendImageView: FastImageView?,
        tenantId: Int,
        isExternalFriend: Boolean? = false,
        enterpriseName: String? = null
    ) {
        externalFriendImageView?.setVisibility(if (isExternalFriend == true) View.VISIBLE else View.GONE)
        // The tag is hidden first so a recycled row never keeps an old one. It is shown again only
        // for a positive tenantId that is found in the enterprise list or comes with a non-empty
        // enterpriseName.
        tagView.setVisibility(View.GONE)
        if (tenantId > 0) {
            // The list is read from the view model's current value; if that is null or has no
            // matching tenant, the name fallback below applies.
            val info = appViewModel.enterpriseList.value?.find { it.tenantId == tenantId } // 到主列表找
            if (info != null) {
                tagView.setVisibility(View.VISIBLE)
                tagView.setTagText(info.showName)
                tagView.setTagColor(info.color)
            } else if (!enterpriseName.isNullOrEmpty()) {
                tagView.setVisibility(View.VISIBLE)
                tagView.setTagText("@$enterpriseName")
                tagView.setTagColor("#999999")
            }
        }
    }
}
