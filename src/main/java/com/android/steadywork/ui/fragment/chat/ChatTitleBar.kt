/*
 * Builds a horizontal title bar in code and serves it to the chat through
 * MergeGroupChatTitleListener. The getters hand back the bar's own views, the setters write text,
 * icons and visibility into them, and the callbacks it has no use for do nothing. Every view is
 * made with the fragment's context from requireContext(), so the fragment must be attached when
 * the bar is constructed. Pressing the more icon runs rightIcon2Click, which reads the child
 * chat's info and the group cache to pick the page to open.
 */
package com.android.steadywork.ui.fragment.chat

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.ext.withWordBox
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.ui.fragment.subscription.PublisherMoreFragment
import com.android.steadywork.ui.fragment.subscription.SubscriberMoreFragment
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.interfaces.MergeGroupChatTitleListener
import com.yz.fastimage.FastImageView

/**
 * The chat screen's title bar: back and its words on the left, the chat's name, member count, icon
 * and status in the middle, and on the right the icon that opens the chat's "more" page (hidden
 * while the user is out of the group or the group is dissolved).
 */
class ChatTitleBar(private val chat: MergeGroupChatFragment) : LinearLayout(chat.requireContext()), MergeGroupChatTitleListener {
    private val leftGroup = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private val rightGroup = LinearLayout(context)
    private val back = FastImageView(context).apply { setImageName("nav_back.png") }
    private val leftWords = TextView(context).apply { setText(R.string.layout_back) }
    private val title = TextView(context).apply { gravity = Gravity.CENTER; isSingleLine = true }
    private val title2 = TextView(context)
    private val middleIcon = FastImageView(context).apply { visibility = GONE }
    private val status = TextView(context).apply { visibility = GONE }
    private val rightWords = TextView(context)
    private val more = FastImageView(context).apply { setImageName("nav_more.png"); contentDescription = context.getString(R.string.more) }
    /** More's icon and its word, pressed as one. */
    private val moreBox = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private val rightIcon3 = FastImageView(context).apply { visibility = GONE }

    init {
        gravity = Gravity.CENTER_VERTICAL
        // This is 44 dp in pixels. At density 3.0 it gives 132 px, which sizes the back, more and
        // third icons, and a quarter of it (33 px) pads the right side of the more word.
        val size = (44 * resources.displayMetrics.density).toInt()
        leftGroup.addView(back, LayoutParams(size, size))
        leftGroup.addView(leftWords)
        addView(leftGroup)
        // Zero width with weight 1 gives the title all the space left over, which pushes the right
        // group to the end of the bar.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        listOf(title2, middleIcon, status).forEach { addView(it) }
        rightGroup.addView(rightWords)
        moreBox.addView(more, LayoutParams(size, size))
        moreBox.addView(TextView(context).apply { setText(R.string.more); setPadding(0, 0, size / 4, 0) })
        rightGroup.addView(moreBox)
        rightGroup.addView(rightIcon3, LayoutParams(size, size))
        addView(rightGroup)
        more.setOnClickListener { rightIcon2Click() }
        more.withWordBox()
    }

    override fun getLeftGroupView(): LinearLayout = leftGroup

    override fun getLeftGroupViewClick() {
        // Fires whatever click listener was set on leftGroup; this class sets none itself.
        leftGroup.performClick()
    }

    override fun getRightGroupView(): LinearLayout = rightGroup

    override fun getLeftIcon(): FastImageView = back

    override fun getRightText(): TextView = rightWords

    override fun getRightIcon2(): FastImageView = more

    override fun getRightIcon3(): FastImageView = rightIcon3

    override fun getPreviewBigTextLeftIcon(): View = back

    override fun getLeftTitle(): CharSequence = leftWords.text

    override fun getMiddleTitleView(): View = title

    override fun setCustomerStatus(customerStatus: Int) {}

    override fun setServiceViewVis(isVis: Boolean) {}

    /**
     * LEFT writes the back words, RIGHT writes the right-side words, and any other position writes
     * the middle title.
     */
    override fun setTitle(title: String?, position: ITitleBarLayout.Position) {
        (if (position == ITitleBarLayout.Position.LEFT) leftWords else if (position == ITitleBarLayout.Position.RIGHT) rightWords else this.title).text = title
    }

    override fun setCenterTitle2(title: String?) {
        title2.text = title
    }

    override fun setMiddleIcon(icon: String?) {
        // A null or empty name hides the icon and keeps its old image; any other name shows the
        // icon and loads that image.
        middleIcon.visibility = if (icon.isNullOrEmpty()) GONE else VISIBLE
        if (!icon.isNullOrEmpty()) middleIcon.setImageName(icon)
    }

    override fun setStatus(status: String?, statusList: String?, substatus: String?) {
        // Only status is used. An empty string still shows the view; only null hides it.
        this.status.visibility = if (status == null) GONE else VISIBLE
        this.status.text = status
    }

    /**
     * Shows or hides the icon and its word together, and returns the value it was given.
     */
    override fun setRightIcon2Visible(isVisible: Boolean): Boolean {
        moreBox.visibility = if (isVisible) VISIBLE else GONE
        return isVisible
    }

    override fun onUnreadCountListener(count: Long) {}

    override fun onTextHolderDoubleClick(textView: TextView, message: TUIMessageBean) {}

    override fun onBottomButtonH5Click(optionType: Int, content: String, id: String, isReEdit: Boolean) {}

    override fun onSwitchTitleBarStyle() {}

    override fun isVisibleProgress(dialogVisible: Boolean) {}

    override fun onPreviewBigTextCancel() {}

    override fun showPreviewBigTextRightText() {}

    /**
     * Index 2 shows only the more box, 3 shows only the third icon, and any other index hides
     * both.
     */
    override fun setRightIconVisible(index: Int) {
        moreBox.visibility = if (index == 2) VISIBLE else GONE
        rightIcon3.visibility = if (index == 3) VISIBLE else GONE
    }

    override fun rightIconClick(): Boolean = false

    /** Opens the chat's "more" page: a 1:1 chat's, a group's, or a subscription's as its publisher or a subscriber sees it. */
    override fun rightIcon2Click(): Boolean {
        // If the child chat has no chat info, nothing opens and false is returned.
        val info = chat.chatFragment.chatInfo ?: return false
        val bundle = Bundle().apply {
            putString("groupId", info.groupId)
            putInt("myTenantId", info.myTenantId)
            // For groupType 0 the lead's IM id is passed; for other types it is the user's own.
            putString("imUserId", if (info.groupType == 0) info.leadId else info.myImUserId)
        }
        val group = SGroupManager.getGroupInfo(info.groupId, info.myTenantId)
        val page = when (info.groupType) {
            0 -> ChatMoreFragment::class.java
            1 -> GroupChatMoreFragment::class.java
            // The user gets the publisher page if they own the cached group (its imUserId equals
            // theirs) or are listed in managerIds. With no cached group they get the subscriber
            // page.
            7 -> if (group != null && (group.imUserId == info.myImUserId || group.managerIds.contains(info.myImUserId))) PublisherMoreFragment::class.java else SubscriberMoreFragment::class.java
            else -> return false
        }
        chat.startContainerActivity(page, bundle)
        return true
    }

    override fun rightIcon3Click(): Boolean = false
}
