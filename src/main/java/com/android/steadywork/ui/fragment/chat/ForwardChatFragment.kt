/*
 * Shows the messages inside a forwarded merged message as a list, and lets the user open shared
 * items or forward the whole bundle again. When the view is created, one presenter and one adapter
 * are linked in forward mode. The arguments are read, and the presenter is told to download the
 * merged content. EventBus ties the screen to the rest of the app. Forward events are matched to
 * this instance by fragmentId, deletions of the top-level merged message close it, and file-URL
 * events refresh visible rows. A static companion field holds the top-level bundle while a page-0
 * screen is open.
 */
package com.android.steadywork.ui.fragment.chat

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.bus.FinishForwardBus
import com.android.steadywork.data.model.enums.AnnouncementDetailType
import com.android.steadywork.databinding.FragmentForwardChatBinding
import com.android.steadywork.ui.activity.h5.WebCloudActivity
import com.android.steadywork.ui.activity.h5.WebEmailActivity
import com.android.steadywork.ui.fragment.message.NoticeDetailFragment
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.gson.GsonUtil
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.bus.MessageDeleteEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.MergeMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.QuickEmojiReplyBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareCloudMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareEmailMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareNoticeMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.presenter.ForwardPresenter
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemClickListener
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageAdapter
import com.tencent.qcloud.tuikit.tuichat.util.DialogUtil
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import events.FileUrlEvent
import org.greenrobot.eventbus.ThreadMode

class ForwardChatFragment : BaseFragment<BaseViewModel, FragmentForwardChatBinding>() {

    /**
     * Lazily built once per fragment and handed to both the presenter and the message layout in
     * initView, so all three share the same list data.
     */
    private val mForwardChatAdapter: MessageAdapter by lazy { MessageAdapter() }
    private var chatInfo: ChatInfo? = null
    private var mMessageInfo: MergeMessageBean? = null
    private val presenter: ForwardPresenter by lazy { ForwardPresenter() }
    /**
     * Set in initView to "fragment_" plus this instance's hash code. It is passed along when
     * forwarding so that the ForwardEvent that comes back can be matched to the screen that
     * started it.
     */
    private var fragmentId = ""
    /**
     * Nesting level read from the arguments, defaulting to 1. Only level 0 writes and clears the
     * shared companion field.
     */
    private var page = 1

    companion object {
        /**
         * Static, so it is shared by every open instance. It is set only by a page-0 screen and
         * read by the MessageDeleteEvent handler of every instance, so deleting the top-level
         * bundle closes nested screens too.
         */
        var forwardChatMergeMessageBean: TUIMessageBean? = null
    }

    /**
     * Blocks a second image preview while one is being opened. It is reset only by whatever value
     * TUIChatUtils.onMessagePicClick returns.
     */
    private var imageIsPreviewClick = false

    override fun createObserver() {
        super.createObserver()
        // Each time the watermark selection changes, the watermark is reapplied to waterView with
        // the same type value used at setup.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setView(
                1,
                mDatabind.waterView
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so the three @Subscribe handlers only
        // receive events while the fragment exists.
        EventBus.getDefault().register(this)
        WaterMarkManager.getInstance().setViewToBackground(
            1,
            mDatabind.waterView
        )
        fragmentId = "fragment_${this.hashCode()}"
        mForwardChatAdapter.setForwardMode(true)
        // The presenter and adapter are wired to each other, and then both to the layout, before
        // init() starts the download that fills the adapter.
        presenter.setMessageListAdapter(mForwardChatAdapter)
        mForwardChatAdapter.setPresenter(presenter)
        mDatabind.chatMessageLayout.setAdapter(mForwardChatAdapter)
        mDatabind.chatMessageLayout.setPresenter(presenter)
        // The fast-click guard stops repeated taps from closing twice. When a merged message is
        // present, init() runs afterwards and replaces this listener with one that has no guard.
        mDatabind.titleLayout.setOnLeftIconClickListener {
            if (!ClickUtil.isFastClick()) {
                closePager()
            }
        }
        mDatabind.chatMessageLayout.setOnItemClickListener(object : OnItemClickListener {
            override fun onUserIconClick(view: View, position: Int, messageInfo: TUIMessageBean) {

            }

            override fun onUserIconLongClick(
                view: View,
                position: Int,
                messageInfo: TUIMessageBean
            ) {
            }

            override fun onMessageLongClick(
                view: View,
                position: Int,
                messageInfo: TUIMessageBean
            ) {
            }

            override fun onTodoInviteApply(
                view: View,
                position: Int,
                messageInfo: TUIMessageBean
            ) {
            }

            override fun onReadCountClick(
                view: View,
                position: Int,
                messageInfo: TUIMessageBean
            ) {
            }

            override fun onMessagePicClick(
                view: View,
                position: Int,
                messageInfo: TUIMessageBean,
                imgIndex: Int
            ) {
                if (!imageIsPreviewClick) {
                    imageIsPreviewClick = true
                    // The flag was set to true first, so taps during the call are ignored.
                    // Afterwards it takes the call's result, and previews stay blocked while that
                    // result is true.
                    imageIsPreviewClick = TUIChatUtils.onMessagePicClick(
                        activity,
                        presenter.getLoadedData(),
                        messageInfo,
                        imgIndex,
                        presenter.getChatInfo().myTenantId,
                        false
                    )
                }
            }

            override fun onChatHistoryClick(view: View?, position: Int, messageInfo: TUIMessageBean?) {
            }

            override fun onTagClick(
                view: View?,
                position: Int,
                map: MutableMap<Int, MutableMap<String, MessageBean>>?,
                list: MutableList<TUIMessageBean>?,
                bean: QuickEmojiReplyBean?
            ) {
            }

            override fun onEditRecallMessageClick(
                view: View,
                position: Int,
                messageInfo: TUIMessageBean
            ) {
            }

            override fun onTextHolderDoubleClick(
                view: TextView?,
                position: Int,
                messageInfo: TUIMessageBean?
            ) {
            }

            override fun onNoticeRevokeClick(msg: TUIMessageBean) {
            }

            override fun onTipsEmptySpaceClick(view: View) {
            }

            override fun onTelephoneMessageClick(
                view: View,
                position: Int,
                messageInfo: TUIMessageBean
            ) {
            }

            override fun onMessageClick(view: View?, position: Int, messageInfo: TUIMessageBean?) {
                super.onMessageClick(view, position, messageInfo)
                if (messageInfo != null) {
                    val bundle = Bundle()
                    try {
                        // The element type picks the handler. Any other type does nothing, and a
                        // failed cast or missing field is caught below and only printed.
                        when (messageInfo.getV2TIMMessage().elemType) {
                            // shared cloud content
                            54 -> {
                                val shareCloudMessageBean: ShareCloudMessageBean =
                                    messageInfo as ShareCloudMessageBean
                                // The share item content ids are joined with commas, with no
                                // trailing comma. For example, ids 11 and 12 give "11,12".
                                val sbShareContentId = StringBuilder()
                                for (shareItem in shareCloudMessageBean.shareList) {
                                    if (sbShareContentId.isNotEmpty()) {
                                        sbShareContentId.append(",")
                                    }
                                    sbShareContentId.append(shareItem.contentId)
                                }
                                // Only the nickname is URL-encoded. The ids, avatar, user id and
                                // timestamp are placed into the query string as they are.
                                WebCloudActivity.openActivity(
                                    requireContext(),
                                    presenter.getChatInfo().myTenantId,
                                    "share-content?contentIds=${sbShareContentId}&operatorName=${Uri.encode(shareCloudMessageBean.nikeName)}&avatarId=${shareCloudMessageBean.avatar}&operatorUserId=${shareCloudMessageBean.userId}&shareTime=${shareCloudMessageBean.shareTimestamp}",
                                    false
                                )
                            }

                            // shared notice
                            55 -> {
                                val shareNoticeMessageBean: ShareNoticeMessageBean =
                                    messageInfo as ShareNoticeMessageBean
                                // recordId is converted to Long because NoticeDetailFragment
                                // receives it under the "recordId" key as a long.
                                bundle.putLong("recordId", shareNoticeMessageBean.recordId.toLong())
                                bundle.putInt("tenantId", shareNoticeMessageBean.tenantId)
                                bundle.putInt(
                                    "noticeType",
                                    AnnouncementDetailType.Message.type
                                )
                                startContainerActivity(
                                    NoticeDetailFragment::class.java.canonicalName,
                                    bundle
                                )
                            }

                            // shared email
                            56 -> {
                                val shareEmailMessageBean: ShareEmailMessageBean =
                                    messageInfo as ShareEmailMessageBean
                                val url =
                                    "emailDetails?emailFolderType=${shareEmailMessageBean.emailSearchType}&id=${shareEmailMessageBean.recordId}&isFromMessage=1"
                                // Gets the current user's profile for this chat's tenant. A null
                                // result always leads to the see-only toast.
                                val teamMembers =
                                    appViewModel.getMyUserInfo(
                                        presenter.getChatInfo().myTenantId.toInt()
                                    )
                                // Access is granted if the user's "email_tenant" key is in the
                                // receiver or CC strings, if the sender equals the user's email,
                                // or if the chat tenant equals the email's tenant. For example,
                                // email a@b with tenant 3 searches for "a@b_3".
                                if (teamMembers != null
                                    && (shareEmailMessageBean.emailReceiverAddress.contains("${teamMembers.email}_${shareEmailMessageBean.tenantId}")
                                            || shareEmailMessageBean.emailCCAddress.contains("${teamMembers.email}_${shareEmailMessageBean.tenantId}")
                                            || "${shareEmailMessageBean.emailSender}_${shareEmailMessageBean.tenantId}" == "${teamMembers.email}_${shareEmailMessageBean.tenantId}"
                                            || presenter.getChatInfo().myTenantId == shareEmailMessageBean.tenantId)
                                ) {
                                    WebEmailActivity.openActivity(
                                        requireContext(),
                                        presenter.getChatInfo().myTenantId,
                                        url,
                                        false
                                    )
                                } else {
                                    val seeOnlyTip = getString(R.string.see_only_tip)
                                    ToastUtil.showToast(seeOnlyTip)
                                }

                            }

                            else -> {
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        })
        init()
    }

    private fun init() {
        // Without arguments nothing loads, and the list stays empty.
        val arguments = arguments
        if (arguments != null) {
            mMessageInfo =
                arguments.getSerializable("forward_merge_message_key") as MergeMessageBean?
            page = arguments.getInt("page", 1)
            // The cast is non-null, so the "chatInfo" argument must be present. Its value is then
            // required by the presenter.
            chatInfo = arguments.getSerializable("chatInfo") as ChatInfo
            presenter.setChatInfo(chatInfo!!)
            presenter.setPage(page)
            if (mMessageInfo != null) {
                // Only the top-level screen (page 0) publishes its bundle to the shared field,
                // which the deletion handler compares against.
                if (page == 0) {
                    forwardChatMergeMessageBean = mMessageInfo
                }
                mDatabind.titleLayout.apply {
                    // Replaces the left-icon listener from initView, so back taps here are not
                    // filtered by ClickUtil.
                    setTitleText(mMessageInfo?.getTitle() ?: "")
                    setRightIconName("nav_more.png")
                    setRightIconVisible(true)
                    setOnLeftIconClickListener {
                        closePager()
                    }
                    setOnRightIconClickListener {
                        // The menu has one entry. Choosing it sends the bundle, this page level
                        // and fragmentId to ReceivedShareManager, and the outcome comes back as a
                        // ForwardEvent with this fragmentId.
                        val forwardArr = arrayOf(resources.getString(R.string.forward_button))
                        activity?.let { it ->
                            chatInfo?.let { chatInfo ->
                                DialogUtil.forwardDialog(it, forwardArr) { _ ->
                                    mMessageInfo?.let { messageBean ->
                                        ReceivedShareManager.toShareMergeMessage(
                                            it,
                                            arrayListOf(messageBean),
                                            page,
                                            fragmentId,
                                            chatInfo.myTenantId
                                        )
                                    }
                                }
                            }

                        }
                    }
                }
                // Runs only after the chat info and page are set on the presenter, because the
                // download works with that state.
                presenter.downloadMergerMessage(mMessageInfo)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Page 0 clears the shared field so that a closed top-level screen no longer matches later
        // deletion events.
        presenter.onExitChat("")
        if (page == 0) {
            forwardChatMergeMessageBean = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(forwardEvent: ForwardEvent) {
        // 8: sharing a merged message from this page
        if (forwardEvent.source == 8 && fragmentId == forwardEvent.fragmentId) {
            // Nothing happens if the fragment is detached or no merged message was loaded.
            activity?.let {
                if (mMessageInfo != null) {
                    // Before the bundle is sent on, its message id is set to "0" and it is marked
                    // as sent by the current user.
                    mMessageInfo!!.getV2TIMMessage().message.msgID = "0"
                    mMessageInfo!!.isSelf = true
                    ReceivedShareManager.shareToContacts(forwardEvent, it, mMessageInfo!!)
                }
            }
        }
    }
    /**
     * Finds rows whose message elements mention originUrl and redraws the visible ones. Each
     * message's elements are turned into JSON and searched as plain text, so a match anywhere in
     * any field counts.
     */
    fun updateItemWithOriginUrl(originUrl: String) {
        try {
            val visibleMessages =
                mForwardChatAdapter.visibleDataSource
            for (message in visibleMessages) {
                val messageBaseElements = GsonUtil.toJsonString(message.v2TIMMessage.message.messageBaseElements)
                if (messageBaseElements.contains(originUrl)) {
                    // The position is looked up by message id. Rows outside the visible positions
                    // are skipped and redraw normally when scrolled in.
                    val position =
                        mForwardChatAdapter.getMessagePosition(message.v2TIMMessage.message.msgID)
                    if (mForwardChatAdapter.getVisiblePositions().contains(position)) {
                        // 如果消息在可视区域，刷新对应的 item
                        mForwardChatAdapter.notifyItemChanged(position)
                    }
                }
            }
        } catch (e: Exception) {
            // Errors while serialising or looking up are printed and stop the scan, and rows
            // already refreshed stay refreshed.
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageDeleteEvent) {
        // Non-top-level screens react only while a page-0 screen still holds the shared bundle.
        if (forwardChatMergeMessageBean == null) return
        // All three must match: the group, the receiver as the current IM user, and the bundle's
        // id among the deleted ids.
        if (event.groupId == forwardChatMergeMessageBean?.groupId
            && event.myImUserId == forwardChatMergeMessageBean?.receiver
            && event.msgIds.contains(forwardChatMergeMessageBean?.id)
        ) {
            // Tells other screens to close with FinishForwardBus before this one finishes.
            EventBus.getDefault().post(FinishForwardBus(true))
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FileUrlEvent?) {
        // Null events and empty URLs are ignored, which makes the non-null assertion below safe to
        // reach.
        event ?: return
        if (TextUtils.isEmpty(event.url)) return
        updateItemWithOriginUrl(event.url!!)
    }
}
