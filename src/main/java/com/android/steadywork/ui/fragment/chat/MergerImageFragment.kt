/*
 * Shows a vertical list of image and video chat messages passed in as a serialized array, scrolled
 * so the chosen item sits near the vertical middle, with long-press action menus and a
 * multi-select mode for forwarding or deleting several rows at once. Arguments are read in
 * initData, the adapter is wired in initView and filled in lazyLoadData. A group chat listener, a
 * LiveData observer and EventBus subscribers all remove rows when messages are deleted elsewhere.
 * Every pin, send, revoke, delete and forward call goes through the shared companion presenter and
 * is skipped while it is null. After each selection change, setSelectView must run so the title
 * bar and bottom bar match the adapter's selected positions.
 */
package com.android.steadywork.ui.fragment.chat

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.BuildConfig
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.constant.Constants
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.event.AppViewModel
import com.android.steadywork.app.ext.XPopupExt
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.isPadDevice
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.util.VoiceTelephoneUtils
import com.android.steadywork.app.widget.dialog.PhotoMessageSelectPopup
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.model.enums.CloudDriveH5Enum
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.android.steadywork.databinding.FragmentMergerImageBinding
import com.android.steadywork.ui.dialog.MessageFileUploadToCloudDialog
import com.im.imsdk.bean.message.ExtendValueBean
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.SystemMessageEvent
import com.im.imsdk.message.MessageCenter
import com.im.imsdk.message.MessageKey
import com.im.imsdk.v1.V2TIMCallback
import com.im.imsdk.v1.V2TIMManager
import com.lxj.xpopup.impl.BottomListPopupView
import com.lxj.xpopup.widget.VerticalRecyclerView
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.ChatPopMenuAction
import com.tencent.qcloud.tuikit.tuichat.bean.OnPopActionClickListener
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.MergeMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.MergerImageMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.QuickEmojiReplyBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.QuickReplyEmojiMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.VideoMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.popmenu.PhotoPopDialogFragment
import com.tencent.qcloud.tuikit.tuichat.interfaces.GroupChatEventListener
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemClickListener
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MergerImageItemDecoration
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MergerImageMessageAdapter
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MyItemTouchListener
import com.tencent.qcloud.tuikit.tuichat.util.DialogUtil
import com.tencent.qcloud.tuikit.tuichat.util.FileExpiryUtil
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.util.getScreenHeight
import me.hgj.jetpackmvvm.ext.util.getScreenWidth
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.android.steadywork.app.util.DensityUtil
import app.support.NightModeHelper

class MergerImageFragment : BaseFragment<BaseViewModel, FragmentMergerImageBinding>() {

    /**
     * Only read for the title bar text in initView, where a null value gives an empty title.
     */
    private var mMessageInfo: MergeMessageBean? = null
    /**
     * Filled in initData in the argument array's order and handed to the adapter in lazyLoadData;
     * mPosition indexes into it.
     */
    private var messageList: MutableList<TUIMessageBean> = mutableListOf()
    /**
     * Group id from the arguments; the delete listeners and observers drop any event whose group
     * id differs from this value.
     */
    private var mGroupId: String = ""
    private var mDecoration: MergerImageItemDecoration? = null
    /**
     * True whenever groupType is non-zero; it selects the group-chat branch of the delete options
     * in showDeleteDialog.
     */
    private var isGroup = false
    /**
     * Stays -1 until initData runs, which then reads the argument with a default of 0.
     */
    private var myMemberType = -1
    private var memberStatus = -1
    /**
     * Latest value from emojiMsgMapEvent, null until the first emission; it is passed whole to the
     * quick emoji bottom dialog.
     */
    internal var mEmojiMsgMap: Map<String, Map<Int, Map<String, MessageBean>>>? = null
    /**
     * Read from the arguments in both initView and initData, each falling back to 0 when arguments
     * are missing; many menu and delete rules branch on its exact value.
     */
    private var groupType = -1
    private var myTenantId = 0
    /**
     * Index in messageList of the item to scroll to; it must be a valid index or initData throws
     * when reading messageList[mPosition].
     */
    private var mPosition = 0
    private lateinit var groupChatEventListener: GroupChatEventListener
    /**
     * Lazy, so the context is read on first use in initAdapter or initData, after the fragment is
     * attached.
     */
    private val linearLayoutManager by lazy { LinearLayoutManager(context) }

    /**
     * Blocks a second preview while one is being opened: it is set to true before the call and
     * then replaced by the call's Boolean result, so taps stay ignored while that result is true.
     */
    private var imageIsPreviewClick = false

    /**
     * Holds the rows, the multi-select flag, the selected positions and the last touch coordinates
     * used to place the long-press menu.
     */
    internal val imageAdapter by lazy { MergerImageMessageAdapter() }

    /**
     * Kept as a field so its list view can get the divider setup before show is called.
     */
    private var deletePopupView: BottomListPopupView? = null

    /**
     * Set to 0 or 1 in toForward and read later in onMessageEvent when the contact choice comes
     * back, so its value must survive between those two calls.
     */
    private var forwardMode: Int = 0

    /**
     * The messages the next share will send: replaced in toForward, narrowed to unexpired messages
     * on confirmation, and overwritten in onMessageEvent by a non-empty event list.
     */
    private val forwardMsgs = mutableListOf<TUIMessageBean>()

    /**
     * Wires the recycler view and all adapter callbacks; the item decoration is created here but
     * is only attached while multi-select mode is on.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initAdapter() {
        mDecoration = MergerImageItemDecoration(context)
        mDatabind.rvImage.layoutManager = linearLayoutManager
        mDatabind.rvImage.adapter = imageAdapter
        // With no item animator, notifyItemRemoved and notifyItemChanged take effect at once,
        // without any change animation.
        mDatabind.rvImage.itemAnimator = null
        // The touch listener reports a row position, which is passed to setSelect; the bars are
        // refreshed afterwards so the count stays correct.
        context?.let { context ->
            val listener = MyItemTouchListener(context, mDatabind.rvImage) { position ->
                imageAdapter.setSelect(position)
                setSelectView()
            }
            mDatabind.rvImage.addOnItemTouchListener(listener)
        }

        // Registers the select icon so its taps reach the child click listener below instead of
        // the item click listener.
        imageAdapter.addChildClickViewIds(R.id.iv_select)

        imageAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_select) {
                imageAdapter.setSelect(position)
                setSelectView()
            }
        }

        // In multi-select mode a tap changes that row's selection; otherwise it opens the preview,
        // unless a preview is still pending.
        imageAdapter.setOnItemClickListener { adapter, _, position ->
            if (imageAdapter.isMultiSelectMode) {
                imageAdapter.setSelect(position)
                setSelectView()
            } else if (!imageIsPreviewClick) {
                imageIsPreviewClick = true
                // The preview receives the whole adapter list plus the tapped message, so it can
                // page through every row; its result becomes the new guard value.
                imageIsPreviewClick = TUIChatUtils.onMessagePicClick(
                    activity, imageAdapter.data, imageAdapter.data[position] as TUIMessageBean, 0,
                    myTenantId,true
                )
            }
        }

        // Returning true consumes the long press, so for groupType 6 no menu appears and no other
        // handler runs.
        imageAdapter.setOnItemLongClickListener { adapter, view, position ->
            if (groupType == 6) {
                return@setOnItemLongClickListener true
            }
            if (!imageAdapter.isMultiSelectMode) {
                val actions = ArrayList<ChatPopMenuAction>()
                val item = imageAdapter.getItem(position)
                val isType7Group = groupType == 7
                // True only in groupType 7 when the chat's leadId equals my IM user id for this
                // tenant; a null presenter or chatInfo gives false.
                val isGroupLead =
                    groupType == 7 &&
                            presenter?.chatInfo?.leadId == appViewModel.getMyImUserIdByTenantId(myTenantId)
                initPopActions(item, isType7Group, isGroupLead, position, actions)
                // The menu is placed at the adapter's last recorded touch point and anchored to
                // the long-pressed row view.
                val pop = PhotoPopDialogFragment.newInstance(
                    imageAdapter.touchX.toInt(), imageAdapter.touchY.toInt(), actions, view
                )
                pop.setEmojiClickListener(object : PhotoPopDialogFragment.OnReplayEmojiClickListener {
                    override fun onClick(isReplay: Boolean, index: Int) {
                        // sendQuickEmoji builds the emoji reply for this item; a null result sends
                        // nothing, otherwise the message is sent and the row is redrawn once
                        // sending finishes.
                        TUIChatUtils.sendQuickEmoji(myTenantId, null, index, item)?.let { sendQuickEmojiMessage(it, position) }
                    }
                })
                pop.show(requireActivity().supportFragmentManager, "")
            }
            return@setOnItemLongClickListener true
        }

        // Of these callbacks, only the read count and emoji tag handlers act; the rest are empty,
        // so those gestures do nothing on this screen.
        imageAdapter.setOnClickListener(object : OnItemClickListener {
            override fun onMessagePicClick(
                view: View?, position: Int, messageInfo: TUIMessageBean?, type: Int
            ) {

            }

            override fun onUserIconClick(
                view: View?, position: Int, bean: TUIMessageBean?
            ) {

            }

            override fun onUserIconLongClick(
                view: View?, position: Int, messageInfo: TUIMessageBean?
            ) {

            }

            override fun onTipsEmptySpaceClick(view: View?) {}

            override fun onReadCountClick(view: View?, position: Int, bean: TUIMessageBean?) {
                // Opens the read-detail page with the message's group, tenant, id and read count;
                // a null bean is ignored.
                if (bean != null) {
                    val bundle = Bundle()
                    bundle.putString("groupId", bean.groupId)
                    bundle.putInt("myTenantId", bean.myTenantId)
                    bundle.putString("messageId", bean.id)
                    bundle.putInt("readCount", bean.readNum)
                    startContainerActivity(ChatReadDetailFragment::class.java.canonicalName, bundle )
                }
            }

            override fun onNoticeRevokeClick(messageInfo: TUIMessageBean?) {}

            override fun onMessageLongClick(
                view: View?, position: Int, messageInfo: TUIMessageBean?
            ) {

            }

            override fun onTextHolderDoubleClick(
                textView: TextView?, position: Int, messageInfo: TUIMessageBean?
            ) {

            }

            override fun onTodoInviteApply(view: View?, position: Int, messageInfo: TUIMessageBean?) {

            }

            override fun onTelephoneMessageClick(view: View?, position: Int, messageInfo: TUIMessageBean?) {
            }

            override fun onTagClick(
                view: View?,
                position: Int,
                emojiMsgMap: Map<Int, Map<String, MessageBean>>?,
                emojiDetailTypeBeen: List<TUIMessageBean>?,
                messageInfo: QuickEmojiReplyBean?
            ) {
                // Passes both the fragment-wide emoji map from the event flow and the per-message
                // map from the tapped tag.
                TUIChatUtils.showQuickEmojiBottomDialog(
                    context, groupType, mGroupId, myTenantId, myMemberType, memberStatus,
                    mEmojiMsgMap,
                    emojiMsgMap, emojiDetailTypeBeen, messageInfo,
                    false, "", "", "", null
                )
            }

            override fun onChatHistoryClick(view: View?, position: Int, bean: TUIMessageBean?) {

            }

            override fun onEditRecallMessageClick(view: View?, position: Int, bean: TUIMessageBean?) {

            }
        })
    }

    /**
     * The listener is registered with TUIChatService here and removed in onDestroy; since it is
     * lateinit, initView must run before onDestroy.
     */
    private fun initListener() {
        groupChatEventListener = object : GroupChatEventListener {
            override fun handleDelete(
                groupIds: List<String>, msgIds: List<String>, deleteImUserId: String
            ) {
                // Events that do not list this group are ignored; deletes and revokes are both
                // handled by removing the rows.
                if (!groupIds.contains(mGroupId)) return
                // Ids arrive as strings and are converted with toLong, which throws on a
                // non-numeric id.
                refreshMessageDeleted(msgIds.map { it.toLong() })
            }

            override fun handleRevoke(groupIds: List<String>, msgIds: List<String>) {
                if (!groupIds.contains(mGroupId)) return
                refreshMessageDeleted(msgIds.map { it.toLong() })
            }

            override fun onReceiveMessageRead(
                groupId: String, myImUserId: String, msgIDMap: Map<Int, List<Long>>?
            ) {

            }

            override fun clearGroupMessage(groupId: String) {
            }

            override fun onGroupNameChanged(groupId: String, newName: String) {}

            override fun onGroupAnnouncementChanged(groupId: String, myImUserId: String, count: Int) {}

            override fun exitGroupChat(groupId: String) {}

            override fun onReceiveNewMessage(message: TUIMessageBean) {

            }

            override fun onGroupForceExit(groupID: String?) {}

            override fun onGroupChatMessageRefresh(groupId: String) {}

            override fun onReceiveMessageModified(messageBean: TUIMessageBean) {}

            override fun onReceiveMessageEdited(messageInfo: TUIMessageBean?) {}

            override fun onApplied(groupId: String?, unreadCount: Int) {}

            override fun onReceiveMessageCleaned(key: MessageKey) {}

            override fun onReceiveMessageSelfDestructStart(
                groupId: String, myImUserId: String, startImUserId: Long, startTime: Long
            ) {}

            override fun onReceiveMessageSelfDestructEnd(
                groupId: String?, myImUserId: String?, startImUserId: Long
            ) {}
        }
        TUIChatService.getInstance().addGroupChatEventListener(groupChatEventListener)
    }

    /**
     * Only groupType 0 is checked: it returns true, with an optional toast, when the chat's
     * workStatus equals the LeaveOffice type. A null presenter or chatInfo returns false.
     */
    private fun checkOtherLeaveOffice(showToast: Boolean): Boolean {
        if (groupType == 0) {
            val chatInfo = presenter?.chatInfo
            if (chatInfo != null && chatInfo.workStatus == WorkStatusEnum.LeaveOffice.type) {
                if (showToast) {
                    ToastUtil.showToast(R.string.person_leave)
                }
                return true
            }
        }
        return false
    }

    /**
     * Builds the long-press menu into actions. Each action carries a priority, and the list is
     * sorted by it at the end, so the order of the add calls does not matter. For example, reply
     * 2, forward 3, delete 5 and pin 10 always appear in that order.
     */
    private fun initPopActions(
        msg: TUIMessageBean?, isType7Group: Boolean, isGroupLead: Boolean, position: Int, actions: MutableList<ChatPopMenuAction>
    ) {
        // A null message returns before actions is cleared, so the caller's list stays unchanged.
        if (msg == null) return
        val morePopActions = mutableListOf<ChatPopMenuAction>()
        val elemType = msg.v2TIMMessage.elemType
        val isMergerImage = msg is MergerImageMessageBean
        // Forward is offered only when status is neither 3 nor 1 and the element type is in this
        // set, or the message is an emoji or merged image message.
        if (msg.status != 3 && msg.status != 1 &&
            (elemType == 1 ||
                    elemType == 3 ||
                    elemType == 6 ||
                    VoiceTelephoneUtils.isEmojiMessage(msg) ||
                    elemType == 5 ||
                    elemType == 12 ||
                    elemType == 11 ||
                    elemType == 14 ||
                    elemType == 28 ||
                    isMergerImage)
        ) {
            val forwardAction = ChatPopMenuAction(
                requireContext().getString(R.string.forward_button), "chat_msg_forward.png",
                3,
                OnPopActionClickListener {
                    // The message to forward is read from the adapter at click time, by position,
                    // not from msg; an expired resource stops the forward with a toast.
                    val forwardMsg = imageAdapter.data[position] as TUIMessageBean
                    if (FileExpiryUtil.isExpiry(forwardMsg.expiryDate)) {
                        ToastUtil.showToast(R.string.message_forward_resource_has_expired)
                        return@OnPopActionClickListener
                    }
                    toForward(mutableListOf(forwardMsg))
                }
            )
            morePopActions.add(forwardAction)
        }

        // Pin and unpin appear for groupType 0, or for groupType 1 when neither my memberStatus
        // field nor the chat's groupStatus is 3.
        if (groupType == 0 ||
            (groupType == 1 && memberStatus != 3 && presenter?.chatInfo?.groupStatus != 3)) {
            if (elemType == 1
                || elemType == 3
                || elemType == 5
                || elemType == 6
                || (elemType == 28 && !msg.isGroupAnnouncement)
                || elemType == 11
                || elemType == 12
            ) {
                // The current pin state, looked up by group id and numeric message id, decides
                // whether the unpin or the pin action is added; both use priority 10.
                val isPin = MessageCenter.isPinned(msg.groupId, msg.id.toLong())
                if (isPin) {
                    // 取消置顶
                    morePopActions.add(ChatPopMenuAction(
                        requireContext().getString(R.string.message_cancel_pin_action), "chat_msg_cancel_pin.png",
                        10,
                        OnPopActionClickListener { pinMessage(msg, false) })
                    )
                } else {
                    // 消息置顶
                    morePopActions.add(ChatPopMenuAction(
                        requireContext().getString(R.string.message_pin_action), "chat_msg_pin.png",
                        10,
                        OnPopActionClickListener { pinMessage(msg, true) })
                    )
                }
            }
        }

        // Save to cloud needs a build with isMY false, status 2, element type 3, 5 or 6 and an
        // unexpired message, plus the cloud drive app enabled for the chat's tenant (0 when
        // presenter is null).
        if (!BuildConfig.isMY
            && msg.status == 2
            && (elemType == 3 || elemType == 5 || elemType == 6)
            && !msg.isExpiry
        ) {
            val appId = presenter?.chatInfo?.myTenantId ?: 0
            val isEnterpriseAppEnable = AppViewModel.isEnterpriseAppEnable(appId,
                ApplicationType.CloudDrive)
            if (isEnterpriseAppEnable) {
                // 转存到网盘
                val saveToCloudAction = OnPopActionClickListener {
                    // A true result means the user may act, matching pinMessage, where false makes
                    // it return; on false the helper shows its own toast.
                    if (TUIChatUtils.checkIsNotInGroupOrNotFriendAndToast(mGroupId, myTenantId, myMemberType)) {
                        MessageFileUploadToCloudDialog.uploadFileToCloud(context,
                            CloudDriveH5Enum.SaveToCloud, myTenantId,
                            msg, mGroupId, groupType,
                            presenter?.chatInfo?.leadId ?: "")
                    }
                }
                morePopActions.add(ChatPopMenuAction(
                    requireContext().getString(R.string.save_to_cloud),
                    "chat_msg_savetocloud.png", 4, saveToCloudAction
                ))
            }
        }

        // 删除
        if (groupType != 8 && !(groupType == 7 && myMemberType == 0)) {
            // Reached only outside groupType 8, and not in groupType 7 when myMemberType is 0; it
            // deletes just this message through the same dialog used for bulk delete.
            val deleteAction = OnPopActionClickListener {
                toDeleteMsg(mutableListOf(msg), "", true)
            }
            morePopActions.add(
                ChatPopMenuAction(
                    requireContext().getString(R.string.delete_action),
                    "chat_msg_delete.png",
                    5, deleteAction
                )
            )
        }

        // Not offered for merged image messages or in groupType 8; choosing it enters multi-select
        // mode with the pressed row already selected.
        if (!isMergerImage && groupType != 8) {
            morePopActions.add(
                ChatPopMenuAction(
                    requireContext().getString(R.string.titlebar_mutiselect),
                    "chat_msg_multiselect.png",
                    6, OnPopActionClickListener {
                        setMultiSelectMode(true)
                        imageAdapter.setSelect(position)
                        setSelectView()
                    }
                )
            )
        }

        //消息可重新编辑
        if (!msg.isOverEditTime) {
            // This action never edits: it only shows a toast saying that only plain text messages
            // can be edited.
            morePopActions.add(ChatPopMenuAction(
                requireContext().getString(R.string.edit_action), "chat_msg_edit.png",
                8,
                OnPopActionClickListener {
                    val message = requireContext().getString(R.string.only_plain_text_messages_support_editing)
                    showToast(message)
                }
            )
            )
        }

        // Reply needs the same status rule as forward, and in groupType 7 only the lead gets it;
        // the user must also be a friend or group member, and merged image messages are excluded.
        if (msg.status != 3
            && msg.status != 1) {
            if (!isType7Group || isGroupLead) {
                val appId = presenter?.chatInfo?.myTenantId ?: 0
                if (TUIChatUtils.isFriendOrInGroup(msg.groupId, appId)) {
                    if (!isMergerImage) {
                        // 图文消息不支持回复，只支持转发
                        morePopActions.add(ChatPopMenuAction(
                            requireContext().getString(R.string.reply_button), "chat_msg_reply.png",
                            2,
                            OnPopActionClickListener {
                                // The reply event carries the row at this position, and the page
                                // then closes.
                                eventViewModel.sendReplayMsgEvent(imageAdapter.getItem(position)); closePager()
                            }
                        )
                        )
                    }
                }
            }
        }

        // 消息转存至网盘
        if ((elemType == 3 || elemType == 5 || elemType == 6)
            && msg.isSelf
            && !msg.isExpiry
        ) {
            // Unlike save to cloud, this needs the message to be my own, and it is neither limited
            // to status 2 nor gated by isMY; it uploads with TransferSource.
            val appId = presenter?.chatInfo?.myTenantId ?: 0
            val isEnterpriseAppEnable = AppViewModel.isEnterpriseAppEnable(appId,
                ApplicationType.CloudDrive)
            if (isEnterpriseAppEnable) {
                morePopActions.add(
                    ChatPopMenuAction(
                        requireContext().getString(R.string.message_source_to_cloud_action), "chat_msg_convert_cloud.png",
                        11,
                        OnPopActionClickListener {
                            if (TUIChatUtils.checkIsNotInGroupOrNotFriendAndToast(mGroupId, myTenantId, myMemberType)) {
                                MessageFileUploadToCloudDialog.uploadFileToCloud(context,
                                    CloudDriveH5Enum.TransferSource, myTenantId,
                                    msg, mGroupId, groupType,
                                    presenter?.chatInfo?.leadId ?: "")
                            }
                        }
                    )
                )
            }
        }

        // 收藏
        if (AppConfig.supportCollectMessage) {
            // Collect needs the message's numeric id to be below this fixed threshold, no
            // self-destruct and no expiry-based hiding, in addition to the AppConfig switch.
            if (msg.id.toLong() < 1640966400000
                && msg.selfDestruct == 0
                && !FileExpiryUtil.shouldHideCollectForExpired(msg)
            ) {
                // Reads groupType, memberStatus and groupStatus from the chat info, not the
                // fields, so a null presenter makes every comparison false and hides collect.
                val canCollect = presenter?.chatInfo?.groupType == 0
                        || presenter?.chatInfo?.groupType == 11
                        || (presenter?.chatInfo?.groupType == 1
                        && presenter?.chatInfo?.memberStatus != 3
                        && presenter?.chatInfo?.groupStatus != 3)
                // Only element types 3 and 5 can be collected, which is narrower than the cloud
                // actions above.
                if (canCollect && (elemType == 3 || elemType == 5)) {
                    val collectAction = OnPopActionClickListener {
                        eventViewModel.sendCollectMsgEvent(msg)
                    }
                    morePopActions.add(ChatPopMenuAction(
                            requireContext().getString(R.string.collect_msg_action), "chat_msg_cancel_collect.png",
                            12, collectAction
                        )
                    )
                }
            }
        }
        // sortBy is stable, so actions with equal priority keep the order they were added in.
        actions.clear()
        morePopActions.sortBy { it.priority }
        actions.addAll(morePopActions)
    }

    private fun pinMessage(msg: TUIMessageBean, isPin: Boolean) {
        // Both checks show their own toast before returning, so a blocked pin always gives
        // feedback.
        if (checkOtherLeaveOffice(true))
            return
        if (!TUIChatUtils.checkIsNotInGroupOrNotFriendAndToast(mGroupId, myTenantId, myMemberType))
            return
        presenter?.pinMessage(msg, isPin)
    }

    /**
     * Pairs a message with one of the ACTION codes in its companion.
     */
    data class MessagePopClickEvent(val message: TUIMessageBean, val action: Int) {
        companion object {
            const val ACTION_DELETE = 1
            const val ACTION_REVOKE = 2
        }
    }

    /**
     * Posted through EventBus by onEvent after a system-notice deletion and handled in
     * onMessageNotifyEvent, where only ACTION_DELETE has an effect; every registered instance
     * receives it.
     */
    data class MessageNotifyEvent(val action: Int, val messageIds: List<Long>) {
        companion object {
            const val ACTION_DELETE = 1
            const val ACTION_REVOKE = 2
        }
    }

    /**
     * For each id, scans every row and removes all rows with that numeric id, duplicates included.
     * For example, ids [2] over rows with ids [1,2,3] remove index 1 and leave [1,3]. An empty id
     * list removes nothing but still reaches the empty-list check.
     */
    private fun refreshMessageDeleted(messageIdList: List<Long>) {
        var removed = false
        messageIdList.forEach { it ->
            val iterator = imageAdapter.data.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (it == item.id.toLong()) {
                    // The index is taken before iterator.remove, so notifyItemRemoved is given the
                    // removed row's old position.
                    val index = imageAdapter.data.indexOf(item)
                    iterator.remove()
                    removed = true
                    if (index >= 0) {
                        imageAdapter.notifyItemRemoved(index)
                    }
                }
            }
        }

        // Selected positions no longer match the rows once any row is gone.
        if (removed && imageAdapter.isMultiSelectMode) {
            imageAdapter.unSelectAll()
            setSelectView()
        }

        // Closes the page once no rows are left, including when the list was already empty before
        // the call.
        if (imageAdapter.data.isEmpty()) {
            closePager()
        }
    }

    /**
     * Opens the title bar's more-menu bubble under the right icon; only item 0 is handled, and it
     * enters multi-select mode with nothing selected.
     */
    private fun rightClick() {
        val context = requireContext()
        val listener = object : PhotoMessageSelectPopup.OnMenuItemClickListener {
            override fun onItemClick(position: Int) {
                when (position) {
                    0 -> {
                        setMultiSelectMode(true)
                        setSelectView()
                    }
                }
            }
        }

        val photoSelectPopup = PhotoMessageSelectPopup(context, listener)
        photoSelectPopup
            .setArrowHeight(DensityUtil.dp2px(requireContext(), 7f))
            .setArrowWidth(DensityUtil.dp2px(requireContext(), 7f))
            .setArrowRadius(0)
            .setBubbleShadowColor(Color.TRANSPARENT)
            .setBubbleBgColor(ContextCompat.getColor(requireContext(), R.color.color_FFFFFF))

        // offsetX is converted from dp, while offsetY is passed as a raw pixel value.
        XPopup.Builder(getContext())
            .atView(mDatabind.titleLayout.rightIcon)
            .offsetX(DensityUtil.dp2px(requireContext(), 8f))
            .offsetY(30)
            .hasShadowBg(false)
            .dismissOnTouchOutside(true)
            .asCustom(photoSelectPopup)
            .show()
    }

    /**
     * The position comes from the long press; once sending finishes, that row is redrawn so the
     * new emoji reply shows.
     */
    internal fun sendQuickEmojiMessage(message: QuickReplyEmojiMessageBean, position: Int) {
        presenter?.sendMessage(context, message, false) {
            imageAdapter.notifyItemChanged(position)
        }
    }

    private fun setClick() {
        // The right text label ends multi-select mode, which also clears the selection.
        mDatabind.titleLayout.rightText.setOnClickListener {
            setMultiSelectMode(false)
        }
        mDatabind.titleLayout.tvLeft.setOnClickListener {
            // The left label toggles between selecting every row and selecting none, then updates
            // its own text through setSelectView.
            if (imageAdapter.isSelectAll()) {
                imageAdapter.unSelectAll()
            } else {
                imageAdapter.selectAll()
            }
            setSelectView()
        }

        mDatabind.btnDelete.setOnClickListener {
            // With nothing selected, both bottom buttons do nothing, because toDeleteMsg and
            // toForward return on an empty list.
            toDeleteMsg(getSelectMsg(),"",true)
        }
        mDatabind.btnShare.setOnClickListener {
            toForward(getSelectMsg().toMutableList())
        }
    }
    /**
     * Swaps the title bar between its normal icons and the select-all and done labels, and adds or
     * removes the selection decoration. Entering the mode does not refresh the bars, so callers
     * run setSelectView themselves.
     */
    private fun setMultiSelectMode(isMultiSelect: Boolean) {
        if (isMultiSelect) {
            imageAdapter.isMultiSelectMode = true
            mDatabind.titleLayout.leftIcon.visibility = View.GONE
            mDatabind.titleLayout.tvLeft.visibility = View.VISIBLE
            mDatabind.titleLayout.rightText.visibility = View.VISIBLE
            mDatabind.titleLayout.rightIcon.visibility = View.GONE
            mDecoration?.let {
                mDatabind.rvImage.addItemDecoration(it)
            }
        } else {
            imageAdapter.isMultiSelectMode = false
            mDatabind.titleLayout.leftIcon.visibility = View.VISIBLE
            mDatabind.titleLayout.tvLeft.visibility = View.GONE
            mDatabind.titleLayout.rightText.visibility = View.GONE
            mDatabind.titleLayout.rightIcon.visibility = View.VISIBLE
            mDecoration?.let {
                mDatabind.rvImage.removeItemDecoration(it)
            }
            imageAdapter.unSelectAll() // 取消多选时，默认将所有项取消选择
            setSelectView()
        }
    }

    /**
     * Updates the select-all label, the selection count text, the button alpha and the bottom
     * bar's visibility from the adapter's current selection.
     */
    private fun setSelectView() {
        if (imageAdapter.isSelectAll()) {
            mDatabind.titleLayout.tvLeft.text = getString(R.string.unselect_all)
        } else {
            mDatabind.titleLayout.tvLeft.text = getString(R.string.select_all)
        }

        // 是否选择图片和视频的标识
        var selectImage = false
        var selectVideo = false
        imageAdapter.selectPositions.forEach { it ->
            val item = imageAdapter.data[it] as TUIMessageBean

            if (item is ImageMessageBean) selectImage = true
            else if (item is VideoMessageBean) selectVideo = true
        }
        // The text is chosen by type: 2 images and 1 video give the mixed string with 3, 2 images
        // only give selected_number with 2, and selections with no image fall to the video string.
        if (imageAdapter.selectPositions.isNotEmpty()) {
            mDatabind.imgForward.alpha = 1f
            mDatabind.imgDelete.alpha = 1f
            val size = imageAdapter.selectPositions.size
            mDatabind.tvSelectNumber.text = when {
                selectImage && selectVideo -> getString(R.string.select_number_video_and_image,size)
                selectImage -> getString(R.string.selected_number,size)
                else -> getString(R.string.selected_number_video,size)
            }
        } else {
            // With nothing selected, the count shows 0 with the mixed string and both buttons are
            // dimmed to half opacity.
            mDatabind.tvSelectNumber.text = getString(R.string.select_number_video_and_image,0)
            mDatabind.imgForward.alpha = 0.5f
            mDatabind.imgDelete.alpha = 0.5f
        }

        // The bottom bar is shown only while multi-select mode is on.
        mDatabind.rlShare.visibility = if (imageAdapter.isMultiSelectMode) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Chooses the delete options. isForEveryone is true only when every message is my own.
     * GroupType 11 gets a single confirm item and a private chat gets both choices. In groups, a
     * member type other than 0 in groupType 7 gets everyone only, member type 2 gets both only for
     * own messages, other non-zero types get both, and member type 0 follows own-message rules
     * outside groupType 7 and gets me only inside it.
     */
    private fun showDeleteDialog(deleteMessageInfoLisT: List<TUIMessageBean>, content: String, openDialog: Boolean) {
        val everyone = requireContext().getString(R.string.delete_for_everyone)
        val me = requireContext().getString(R.string.delete_for_me)
        val isForEveryone = deleteMessageInfoLisT.none { !it.isSelf }
        val items = if (groupType == 11) {
            arrayOf(requireContext().getString(R.string.sure))
        } else if (!isGroup) { // 单聊
            arrayOf(everyone, me)
        } else { // 群聊
            when {
                myMemberType != 0 && groupType == 7 -> arrayOf(everyone)

                myMemberType != 0 && myMemberType == 2 ->
                    if (isForEveryone) {
                        arrayOf(everyone, me)
                    } else {
                        arrayOf(me)
                    }

                myMemberType != 0 -> arrayOf(everyone, me)
                groupType != 7 -> if (isForEveryone) {
                    arrayOf(everyone, me)
                } else {
                    arrayOf(me)
                }

                else -> arrayOf(me)
            }
        }
        val message = requireContext().getString(R.string.really_delete_message)
        deletePopupView = XPopupExt.fitNavigationBar(
            XPopup.Builder(context)
                .isDarkTheme(NightModeHelper.isDarkModeSupported(requireContext()))
                .hasShadowBg(true)
                .hasStatusBar(false)
                .dismissOnTouchOutside(true)
                .asBottomList(
                    message, items, null, -1,
                    { _, s ->
                        val mySender = appViewModel.getMyUserInfo(myTenantId)?.nickName
                        val avatar = appViewModel.getMyUserInfo(myTenantId)?.avatar
                        val extendValue = if (appViewModel.getMyUserInfo(myTenantId) != null) ExtendValueBean(mySender, avatar) else null
                        // Whether to delete for everyone is decided by comparing the chosen
                        // label's text, so it is false for groupType 11 and for the delete-for-me
                        // item.
                        val isMySend = groupType != 11 &&
                                s != requireContext().getString(R.string.delete_for_me)
                        presenter?.let { chatPresenter ->
                            val isFriendOrInGroup = TUIChatUtils.isFriendOrInGroup(mGroupId, chatPresenter.chatInfo?.myTenantId ?: 0)
                            // The last argument is true when the user is neither a friend nor in
                            // the group for this chat.
                            chatPresenter.deleteMessageInfos(deleteMessageInfoLisT, isMySend, extendValue, !isFriendOrInGroup)
                        }
                        // Any choice leaves multi-select mode, which clears the selection.
                        setMultiSelectMode(false)
                    }, R.layout.chat_delete_layout, R.layout.chat_revoke_item
                )
        )

        deletePopupView?.let {
            // The list view comes from the popup's own layout and gets a divider that matches the
            // dark mode setting before the popup is shown.
            val recyclerView: VerticalRecyclerView = it.findViewById(R.id.recyclerView)
            recyclerView.setupDivider(NightModeHelper.isDarkModeSupported(requireContext()))
            it.show()
        }
    }

    /**
     * Shows a one-item bottom list with an empty title; confirming shows a loading indicator,
     * which the revoke callback hides on success or error.
     */
    private fun showRevokeDialog(msg: TUIMessageBean) {
        val message = ""
        val items = arrayOf(resources.getString(R.string.ok))

        XPopupExt.fitNavigationBar(
            XPopup.Builder(context)
                .dismissOnBackPressed(true)
                .isDarkTheme(NightModeHelper.isDarkModeSupported(requireContext()))
                .dismissOnTouchOutside(true)
                .hasStatusBar(false)
                .asBottomList(message, items, null, -1, { _, _ ->
                    showLoading("")
                    presenter?.revokeMessage(msg, object : IUIKitCallback<Void?> {
                        override fun onSuccess(data: Void?) {
                            dismissLoading()
                        }

                        override fun onError(module: String?, errCode: Int, errMsg: String?) {
                            dismissLoading()
                        }
                    })
                }, R.layout.chat_revoke_layout, R.layout.chat_revoke_item)
        ).show()
    }


    /**
     * Maps each selected position to its row, in the order the adapter stores the positions.
     */
    private fun getSelectMsg(): List<TUIMessageBean> {
        // 获取多选位置
        val selectPositions = imageAdapter.selectPositions
        val selectMsg = mutableListOf<TUIMessageBean>()
        selectPositions.forEach { p ->
            selectMsg.add(imageAdapter.data[p] as TUIMessageBean)
        }
        return selectMsg
    }

    internal fun toDeleteMsg(messageInfo: List<TUIMessageBean>, content: String, isDialog: Boolean) {
        // An empty list shows no dialog.
        if (messageInfo.isEmpty()) return
        showDeleteDialog(messageInfo, content, isDialog)
    }

    /**
     * Remembers msgs in forwardMsgs, then forwards with source 9, which is the value
     * onMessageEvent checks for. Outside multi-select mode it forwards directly in mode 0. In
     * multi-select mode a dialog asks for the mode, expired messages are dropped, and if any were
     * dropped the user confirms first. For example, 3 selected with 1 expired leaves 2, asks for
     * confirmation, and then forwards 2 with the merge flag true.
     */
    private fun toForward(msgs: MutableList<TUIMessageBean>) {
        if (msgs.isEmpty()) return
        forwardMsgs.clear()
        forwardMsgs.addAll(msgs)
        context?.let { it ->
            if (!imageAdapter.isMultiSelectMode) {// 非多选消息转发
                forwardMode = 0
                presenter?.let { chatPresenter ->
                    TUIChatUtils.toForward(activity,
                        myTenantId,
                        msgs, msgs.size > 1, forwardMode, chatPresenter.mergeMessageTitle,
                        9, chatPresenter.chatInfo)
                }
            } else {// 多选消息转发
                // Inside this callback, it is the chosen option index; outside, it was the
                // context.
                DialogUtil.forwardDialog(it, null) {
                    val messageList = msgs.filter {
                        val expiryDate = FileExpiryUtil.getExpiryDateForPreview(it)
                        !FileExpiryUtil.isExpiry(expiryDate)
                    }.toMutableList()
                    // When every selected message has expired, only a toast is shown and nothing
                    // is forwarded.
                    if (messageList.isEmpty()) {
                        ToastUtil.showToast(R.string.message_forward_resource_has_expired)
                        return@forwardDialog
                    }
                    if (it == 0) {
                        forwardMode = 0
                        // In mode 0, forwardMsgs is narrowed to the unexpired messages before the
                        // confirmation; in mode 1 below, this happens only after the user
                        // confirms.
                        if (messageList.size != msgs.size) {
                            forwardMsgs.clear()
                            forwardMsgs.addAll(messageList)
                            showCommonAlertDialog(getString(R.string.hint),
                                getString(R.string.chat_forward_cant_send1), getString(R.string.yes), getString(R.string.no)) {
                                presenter?.let { chatPresenter ->
                                    TUIChatUtils.toForward(activity, myTenantId, messageList,
                                        messageList.size > 1, forwardMode,
                                        chatPresenter.mergeMessageTitle, 9,
                                        chatPresenter.chatInfo)
                                }
                            }
                        } else {
                            presenter?.let { chatPresenter ->
                                TUIChatUtils.toForward(activity, myTenantId, msgs,
                                    msgs.size > 1, forwardMode,
                                    chatPresenter.mergeMessageTitle, 9,
                                    chatPresenter.chatInfo)
                            }
                        }
                    } else {
                        // Mode 1 stores 1 in forwardMode and passes the literal 1 to toForward, so
                        // onMessageEvent later shares with the same mode.
                        forwardMode = 1
                        if (messageList.size != msgs.size) {
                            showCommonAlertDialog(getString(R.string.hint),
                                getString(R.string.chat_forward_cant_send1), getString(R.string.yes), getString(R.string.no)) {
                                presenter?.let { chatPresenter ->
                                    forwardMsgs.clear()
                                    forwardMsgs.addAll(messageList)
                                    TUIChatUtils.toForward(activity, myTenantId, messageList,
                                        messageList.size > 1, 1,
                                        chatPresenter.mergeMessageTitle, 9,
                                        chatPresenter.chatInfo)
                                }
                            }
                        } else {
                            presenter?.let { chatPresenter ->
                                TUIChatUtils.toForward(activity, myTenantId, msgs,
                                    msgs.size > 1, 1,
                                    chatPresenter.mergeMessageTitle, 9,
                                    chatPresenter.chatInfo)
                            }
                        }
                    }
                }
                // Multi-select mode ends right after the dialog opens, before a choice is made;
                // msgs is already captured, so clearing the selection does not change what gets
                // forwarded.
                setMultiSelectMode(false)
            }
        }
    }

    /**
     * Both subscriptions are tied to this fragment's lifecycle. Each emoji map emission redraws
     * every row, and a group delete for this group removes the listed rows; a null messageIds
     * throws because of the non-null assertion.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        super.createObserver()
        lifecycleScope.launch {
            eventViewModel.emojiMsgMapEvent.collect {
                mEmojiMsgMap = it
                imageAdapter.notifyDataSetChanged()
            }
        }
        eventViewModel.groupMessageDelete.observe(this) {
            if (it.groupId != mGroupId) return@observe
            refreshMessageDeleted(it.messageIds!!.toList())
        }
    }

    override fun initData() {
        super.initData()
        // Without arguments, every field keeps its initial value and no scroll is applied.
        if (arguments != null) {
            mGroupId = arguments?.getString("groupId", "") ?: ""
            groupType = arguments?.getInt("groupType") ?: 0
            myTenantId = arguments?.getInt("myTenantId") ?: 0
            isGroup = groupType != 0
            myMemberType = arguments?.getInt("myMemberType") ?: 0
            memberStatus = arguments?.getInt("memberStatus") ?: 0
            mPosition = arguments?.getInt("position") ?: 0
            // The safe cast leaves a list of the wrong type empty, and any element that is not a
            // TUIMessageBean is skipped.
            val array = arguments?.getSerializable("merger_image_message_key") as? Array<*>
            array?.forEach {
                if (it is TUIMessageBean) {
                    messageList.add(it)
                    // The title is taken from the first message for which the title is still
                    // empty; a blank display name lets a later message try again.
                    if (mDatabind.titleLayout.title.text.isEmpty()) {
                        val title = TUIChatUtils.getGroupDisplayName(
                            it.groupId,
                            it.senderUserID,
                            it.nickName,
                            false, myTenantId
                        )
                        mDatabind.titleLayout.title.text = title
                    }
                }
            }
            // The adapter gets the tenant and group type here, before lazyLoadData hands it the
            // rows.
            imageAdapter.myTenantId = myTenantId
            imageAdapter.groupType = groupType
            val messageBean = messageList[mPosition]
            var scollHeight = 0
            context?.let {
                val image = calculateImage(it, messageBean)
                // The offset centres the item in the area below the 75dp bar. For example, a
                // 2000px screen, a 225px bar and a 600px displayed height give (2000-225-600)/2 =
                // 587.
                scollHeight = (getScreenHeight(it) - ScreenUtil.dip2px(75f) - image.second) / 2
            }
            // RecyclerView keeps this as a pending scroll and applies it on the next layout, so it
            // works even though the adapter has no rows yet.
            linearLayoutManager.scrollToPositionWithOffset(mPosition, scollHeight)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both registrations are undone in onDestroy.
        EventBus.getDefault().register(this)
        IMEventManager.register(this)
        initListener()
        mDatabind.titleLayout.tvLeft.text = getString(R.string.select_all)
        mDatabind.titleLayout.rightText.text = getString(R.string.done)
        setClick()
        groupType = arguments?.getInt("groupType") ?: 0
        // For groupType 6 the right icon is empty and its click does nothing, matching the
        // disabled long-press menu.
        mDatabind.titleLayout.titleLayout.init(mMessageInfo?.title ?: "",
            rightImg = if (groupType != 6) "nav_more.png" else "",
            leftClick = {
                closePager()
            },
            rightClick = {
                if (groupType != 6) {
                    rightClick()
                }
            })
        initAdapter()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // The rows are set here rather than in initData, so the list is bound when the base class
        // calls its lazy-load step.
        imageAdapter.setList(messageList)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT -> {
                // Both orientations trigger a full redraw, so the rows are rebound for the new
                // screen size.
                imageAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        TUIChatService.getInstance().removeGroupChatEventListener(groupChatEventListener)
        IMEventManager.unregister(this)
        // presenter lives in the companion object, so destroying any instance clears it for every
        // other instance too.
        presenter = null
    }

    /**
     * Handles system notices only for this group and tenant. A notice of type 21 that includes my
     * IM user id deletes the listed messages locally, and on success posts MessageNotifyEvent so
     * onMessageNotifyEvent removes the rows. Errors are ignored, so the rows stay.
     */
    fun onEvent(event: SystemMessageEvent) {
        val systemMessageBean = event.systemMessageBean
        if (event.groupId == mGroupId && event.myTenantId == myTenantId) {
            val myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
            if (systemMessageBean.noticeType == 21 && systemMessageBean.isUserInfoContains(myImUserId)) {
                V2TIMManager.getConversationManager()
                    .deleteMessagesAndUpdateConversation(systemMessageBean.groupId, myTenantId,
                        systemMessageBean.messageIds, systemMessageBean.fromId,
                        object : V2TIMCallback {
                            override fun onSuccess() {
                                EventBus.getDefault().post(
                                    MessageNotifyEvent(MessageNotifyEvent.ACTION_DELETE,
                                        systemMessageBean.messageIds.toList())
                                )
                            }

                            override fun onError(code: Int, desc: String?) {}
                        })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        // Only forwards started here, with source 9, are handled; a non-empty event list replaces
        // forwardMsgs, while an empty one keeps the earlier selection.
        if (event.source == 9) {
            if (event.messageList.isNotEmpty()) {
                forwardMsgs.clear()
                forwardMsgs.addAll(event.messageList)
            }
            val activity = activity
            if (activity != null) {
                // Shares with the forwardMode last set by toForward; nothing happens without an
                // activity or a presenter.
                presenter?.let { chatPresenter ->
                    ReceivedShareManager.shareToContacts(event, activity, forwardMode,
                        chatPresenter.mergeMessageTitle, forwardMsgs, true)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageNotifyEvent(event: MessageNotifyEvent) {
        // Only ACTION_DELETE removes rows; ACTION_REVOKE is ignored here.
        when (event.action) {
            MessageNotifyEvent.ACTION_DELETE -> {
                refreshMessageDeleted(event.messageIds)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume redraws all rows, for example after returning from the preview or the
        // read-detail page.
        imageAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Shared by all instances and read through null-safe calls throughout; this class only
         * clears it, in onDestroy.
         */
        var presenter: ChatPresenter? = null
        /**
         * Lower bound, 90dp in pixels, for the displayed height when an item is scaled to fit the
         * width.
         */
        private val minHeight = ScreenUtil.dip2px(90f)
        /**
         * Returns the displayed width and height of an image or video within an area 32dp narrower
         * than the screen (or than the pad's side share) and 75dp shorter. Items taller than the
         * area fit its height, others fit its width. For example, a 1000x2000 area with a 2000x500
         * image gives height 250, raised to minHeight. Non-media messages have 0x0 sizes, give a
         * NaN ratio and end as (area width, minHeight).
         */
        fun calculateImage(context: Context, msg: TUIMessageBean): Pair<Int, Int> {
            var imageWidth = 0
            var imageHeight = 0
            if (msg is ImageMessageBean) {
                imageWidth = msg.imgWidth
                imageHeight = msg.imgHeight
            } else if (msg is VideoMessageBean) {
                imageWidth = msg.imgWidth
                imageHeight = msg.imgHeight
            }
            // On a pad, only the 1 - PAD_MAIN_RATIO share of the screen width is used, before
            // subtracting 32dp.
            val screenWidth = if (App.instance.isPadDevice()) {
                (getScreenWidth(context) * (1.0 - Constants.PAD_MAIN_RATIO)).toInt() - ScreenUtil.dip2px(
                    32f
                )
            } else {
                getScreenWidth(context) - ScreenUtil.dip2px(32f)
            }

            val screenHeight = getScreenHeight(context) - ScreenUtil.dip2px(75f)
            // An image 500 wide and 2000 tall in a 1000x2000 area has ratio 4, which is at least
            // 2, so it scales to (500, 2000).
            return if ((imageHeight.toFloat() / imageWidth.toFloat()) >= (screenHeight.toFloat() / screenWidth.toFloat())) {
                // 优先以竖直方向为基准进行缩放
                val width = (screenHeight.toFloat() / imageHeight.toFloat() * imageWidth).toInt()
                Pair(width, screenHeight)
            } else {
                // 优先以水平方向为基准进行缩放
                val height = (screenWidth.toFloat() / imageWidth.toFloat() * imageHeight).toInt()
                Pair(screenWidth, height.coerceAtLeast(minHeight))
            }
        }
    }
}
