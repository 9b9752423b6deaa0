/*
 * Chat screen for group and one-to-one conversations, built on the base chat fragment. It reads a
 * GroupInfo from its arguments and creates a GroupChatPresenter. It fills in the group type, lead
 * id and avatar from the locally stored conversation, then wires the chat view's item callbacks to
 * detail pages, web pages, mention input and calls. Several feeds keep the screen current: group
 * announcement and pin listeners, a PC-online status listener, IM events passed through a Handler,
 * and a one-second Timer that polls the peer's online status and the group's voice-call
 * participants. The presenter's ChatInfo is the shared state most callbacks read. initView
 * registers the listeners and starts the timer; onDestroy undoes both and tells the presenter the
 * chat was exited.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.android.steadywork.app.AppKt;
import com.android.steadywork.app.config.AppConfig;
import com.android.steadywork.app.config.UrlConfig;
import com.android.steadywork.app.manger.CallManager;
import com.android.steadywork.app.manger.GroupMemberManager;
import com.android.steadywork.app.manger.GroupVoiceCallManger;
import com.android.steadywork.app.manger.MeetingEntryHelper;
import com.android.steadywork.app.manger.SGroupManager;
import com.android.steadywork.app.util.AppUtil;
import com.android.steadywork.app.util.CacheUtil;
import com.android.steadywork.app.util.ChatUtils;
import com.android.steadywork.app.util.ClickUtil;
import com.android.steadywork.app.util.ContactUtil;
import com.android.steadywork.app.util.DatetimeUtil;
import com.android.steadywork.app.util.DialogUtil;
import com.android.steadywork.app.util.LeaveScheduleDisplayUtil;
import com.android.steadywork.app.util.ScheduleTimeZoneUtil;
import com.android.steadywork.app.util.TimeUtil;
import com.android.steadywork.app.util.ToastUtil;
import com.android.steadywork.app.util.Utilities;
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailRespBuilder;
import com.android.steadywork.data.model.bean.contact.ContactUserBean;
import com.android.steadywork.data.model.bean.friend.FriendRequestBean;
import com.android.steadywork.data.model.bean.group.SGroupInfoBean;
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean;
import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean;
import com.android.steadywork.data.model.enums.AddFriendType;
import com.android.steadywork.data.model.enums.AnnouncementDetailType;
import com.android.steadywork.data.model.enums.ApplicationType;
import com.android.steadywork.data.model.enums.CallStatusType;
import com.android.steadywork.data.model.enums.FriendSourceType;
import com.android.steadywork.data.model.enums.FriendStatusType;
import com.android.steadywork.data.model.enums.StatisticsTimeType;
import com.android.steadywork.data.model.enums.WorkStatusEnum;
import com.android.steadywork.ui.activity.ContainerActivity;
import com.android.steadywork.ui.activity.GroupVoiceCallActivity;
import com.android.steadywork.ui.activity.h5.WebCloudActivity;
import com.android.steadywork.ui.activity.h5.WebEmailActivity;
import com.android.steadywork.ui.activity.h5.WebH5Activity;
import com.android.steadywork.ui.fragment.calendar.CalendarDetailListFragment;
import com.android.steadywork.ui.fragment.calendar.NewScheduleFragment;
import com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment;
import com.android.steadywork.ui.fragment.chat.ChatReadDetailFragment;
import com.android.steadywork.ui.fragment.contact.AddFriendVerifyFragment;
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment;
import com.android.steadywork.ui.fragment.friend.GroupInviteManageFragment;
import com.android.steadywork.ui.fragment.message.NoticeDetailFragment;
import com.android.steadywork.ui.fragment.message.WelcomeDetailFragment;
import com.android.steadywork.ui.fragment.workspace.InvoiceDetailFragment;
import com.android.steadywork.ui.fragment.workspace.LoginReminderFragment;
import com.android.steadywork.ui.fragment.workspace.MineStatisticsFragment;
import com.android.steadywork.ui.fragment.workspace.PunchMainFragment;
import com.android.steadywork.ui.fragment.workspace.PunchStatisticsFragment;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.im.imsdk.bean.req.ExtendValueBeans;
import com.im.imsdk.bean.req.VoiceCallReceiverInfo;
import com.im.imsdk.bean.resp.UserCallStatusBean;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.db.GroupMessageDbController;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.event.CustomContentEvent;
import com.im.imsdk.event.IMEventManager;
import com.im.imsdk.event.SystemMessageEvent;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.message.CloudElement;
import com.im.imsdk.message.GroupAnnouncementListener;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageCenter;
import com.im.imsdk.message.PCOnlineMessageListener;
import com.im.imsdk.message.PinnedMessageBean;
import com.im.imsdk.message.ShareCloudElement;
import com.im.imsdk.socket.IMWebSocketClient;
import com.im.imsdk.v1.V2TIMCallback;
import com.im.imsdk.v1.V2TIMGroupTipsElem;
import com.im.imsdk.v1.V2TIMMessage;
import com.dalralia.manager.ConferenceController;
import com.dalralia.ui.fragment.MeetingMinutesDetailFragment;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.AnnouncementMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ApprovalCopyMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ApprovalRejectMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.AttendanceReminderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CalendarPermissionChangeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CalendarShareMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CloudMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomContentMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomerServiceMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.LoginReminderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.MeetingRoomMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.NotificationNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PayrollReminderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PerformanceMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PunchExceptionMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PunchReportMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PunchRuleMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.QuickEmojiReplyBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ScheduleChangeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ScheduleMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareApprovalMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareCalendarMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareCloudMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareEmailMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareMeetingMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareMeetingMinutesMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareSchedulerMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TemplateChangeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.component.AudioPlayer;
import com.tencent.qcloud.tuikit.tuichat.interfaces.ChatViewInitCompleteListener;
import com.tencent.qcloud.tuikit.tuichat.interfaces.OnSubscribeListener;
import com.tencent.qcloud.tuikit.tuichat.interfaces.SetNoDisturbListener;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemClickListener;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.SoundMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import com.blankj.utilcode.util.BarUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

import org.json.JSONException;

import permission.PermissionInterceptor;

import app.support.AppLog;
import app.support.MainThreadRunner;

import java.util.Collections;

/**
 * Implements PCOnlineMessageListener so BaseManager can push online-status maps into
 * onPCOnlineMessageReceived. Group type 0 chats are handled through a single contact, the lead id,
 * while other types go through group membership checks.
 */
public class TUIGroupChatFragment extends TUIBaseChatFragment implements PCOnlineMessageListener {
    public static final String TAG = "TUIGroupChatFragment";
    /**
     * Null until onCreateView finds both arguments and a GroupInfo. getChatInfo guards against
     * null, but the click callbacks, the Handler and the timer read presenter fields directly, so
     * they assume setup has completed.
     */
    private GroupChatPresenter presenter;
    /**
     * The listener fields below are plain slots filled by the public setters.
     * mSetNoDisturbListener and mOnSubscribeListener reach the presenter only inside onCreateView,
     * so they must be set before the view is created to have any effect there.
     */
    private ChatViewInitCompleteListener mChatViewInitCompleteListener;
    private OnAdapterItemClickListener mOnAdapterItemClickListener;
    private OnAdapterItemLongClickListener mOnAdapterItemLongClickListener;
    private OnCustomerServiceEndClickListener mOnCustomerServiceEndClickListener;
    private OnCustomerServiceRateClickListener mOnCustomerServiceRateClickListener;
    private OnNoticeRevokeClickListener mOnNoticeRevokeClickListener;
    private OnSubscribeListener mOnSubscribeListener;
    private SetNoDisturbListener mSetNoDisturbListener;
    /**
     * One Timer and its task, created together in startTimerTask and cancelled together in
     * startTimerTask or stopTimeTask, so at most one polling loop runs per fragment.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Count of timer ticks, incremented once a second and never reset. It drives the once-a-minute
     * online query (pollingTimes % 60 == 1) and the flag passed to showGroupVoiceCallTip for the
     * first two ticks.
     */
    private Long pollingTimes = 0L;
    /**
     * Guards against opening two image previews at once. It is set true before the preview opens
     * and then takes the boolean returned by TUIChatUtils.onMessagePicClick; while it is true,
     * picture taps are ignored.
     */
    private boolean imageIsPreviewClick = false;
    /**
     * Set only in initView when the peer contact qualifies for online tracking; it enables the
     * periodic sendPCOnlineMessage call in the timer.
     */
    private boolean isOtherOnlineInQuery = false;
    /**
     * When true, every timer tick issues an HTTP request for the group's voice-call participants.
     * onResume and system notice 13 set it; stopVoiceCallTimerTask clears it.
     */
    private boolean isVoiceCallInQuery = false;

    /**
     * Holds at most one entry, the peer's IM user id. initView clears it and adds at most one id,
     * and only for group type 0. onPCOnlineMessageReceived compares incoming keys against its
     * first element.
     */
    private final List<String> otherImUserIdList = new ArrayList<>();

    /**
     * Each callback first checks that the event's group id matches this chat. Events for other
     * groups are dropped, so one shared BaseManager registration is enough.
     */
    private final GroupAnnouncementListener mGroupAnnouncementListener = new GroupAnnouncementListener() {
        @Override
        public void onGroupAnnouncement(String groupId, String messageId, int announcement) {
            // getChatInfo returns null before the presenter exists, so events arriving that early
            // are ignored.
            if (getChatInfo() != null && getChatInfo().getGroupId().equals(groupId)) {
                MainThreadRunner.post(() -> {
                    // The announcement id arrives as a string and is parsed to a long for the
                    // database lookup. If no stored message matches, no tip is shown.
                    MessageBean messageBean = GroupMessageDbController.getInstance().searchMessageById(groupId, getChatInfo().getMyImUserId(), Long.parseLong(messageId));
                    if (messageBean != null) {
                        Message message = MessageMapping.getTMessage(messageBean);
                        showGroupAnnouncementTip(message);
                    }
                });
            }
        }

        // For a pin, the message is loaded from the local database, wrapped in a V2TIMMessage,
        // parsed into a TUIMessageBean and inserted at index 0, so the newest pin heads the list
        // and the tip. For an unpin, every matching entry is removed and the tip falls back to the
        // new head, or is hidden when the list is empty.
        @Override
        public void onMessagePinned(PinnedMessageBean pinnedMessageBean, boolean isPinned) {
            if (getChatInfo() != null && getChatInfo().getGroupId().equals(pinnedMessageBean.getGroupId())) {
                MainThreadRunner.post(() -> {
                    if (isPinned) {
                        MessageBean messageBean = GroupMessageDbController.getInstance().searchMessageById(pinnedMessageBean.getGroupId(), getChatInfo().getMyImUserId(), pinnedMessageBean.getMessageId());
                        if (messageBean != null) {
                            Message message = MessageMapping.getTMessage(messageBean);
                            V2TIMMessage v2TIMMessage = new V2TIMMessage();
                            v2TIMMessage.setMessage(message);
                            TUIMessageBean parseMessage = ChatMessageParser.parseMessage(v2TIMMessage);
                            // Inserting at the head is what makes showGroupPinTip display the most
                            // recent pin. If the database lookup fails, nothing is added, but the
                            // pin flag is still updated below.
                            presenter.pinnedMessageInfoList.add(0, parseMessage);
                            showGroupPinTip(parseMessage);
                        }
                    } else {
                        // The stored id is a string, so the event's numeric message id is turned
                        // into a string before comparing. Both group id and message id must match
                        // for removal.
                        presenter.pinnedMessageInfoList.removeIf(messageBean -> messageBean.getGroupId().equals(pinnedMessageBean.getGroupId())
                                && messageBean.getId().equals(pinnedMessageBean.getMessageId() + ""));
                        if (!presenter.pinnedMessageInfoList.isEmpty()) {
                            showGroupPinTip(presenter.pinnedMessageInfoList.get(0));
                        } else {
                            showGroupPinTip(null);
                        }
                    }
                    // Runs after both branches so message items reflect the new pin state, and the
                    // id list broadcast by notifyPinnedMessageChanged always follows the list
                    // changes above.
                    presenter.updateMessagePinChanged(pinnedMessageBean.getMessageId().toString(), isPinned);
                    notifyPinnedMessageChanged();
                });
            }
        }

        @Override
        public void onMessagePinnedRefresh(String groupId) {
            if (getChatInfo() != null && getChatInfo().getGroupId().equals(groupId)) {
                // Reloads the full pinned list through the presenter. onSuccess reads
                // presenter.pinnedMessageInfoList rather than the data argument to choose the tip.
                presenter.loadPinnedMessageList(getChatInfo().getGroupId(), getChatInfo().getMyImUserId(), new IUIKitCallback<List<TUIMessageBean>>() {
                    @Override
                    public void onSuccess(List<TUIMessageBean> data) {
                        if (!presenter.pinnedMessageInfoList.isEmpty()) {
                            showGroupPinTip(presenter.pinnedMessageInfoList.get(0));
                        } else {
                            showGroupPinTip(null);
                        }

                        notifyPinnedMessageChanged();
                    }

                    // Load errors are ignored, so the tip and the pinned list keep their previous
                    // state.
                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                    }
                });
            }
        }

        // This overload receives an already mapped Message, so it skips the database lookup and
        // only shows the tip on the main thread.
        @Override
        public void onGroupAnnouncement(Message message) {
            if (getChatInfo() != null && getChatInfo().getGroupId().equals(message.getGroupID())) {
                MainThreadRunner.post(() -> {
                    showGroupAnnouncementTip(message);
                });
            }
        }
    };


    /**
     * Applies friend-status changes that onEvent(CustomContentEvent) packs into android.os.Message
     * objects: arg1 carries the event type and obj carries the sender's IM user id. The Handler
     * uses the looper of the thread that constructs the fragment.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull android.os.Message msg) {
            super.handleMessage(msg);
            int type = msg.arg1;
            String fromId = (String) msg.obj;
            // Only group type 0 chats react. Other types just log the type, so friend changes
            // never alter group chats.
            if (presenter.getChatInfo().getGroupType() == 0) {
                ContactUserBean contactUserBean = AppKt.getAppViewModel().getContactUserInfo(fromId, getChatInfo().getMyTenantId());
                if (contactUserBean != null) {
                    // The cached contact is marked and saved, and a friend-list change is
                    // signalled. The chat header switches to the deleted state only when the
                    // sender is this chat's lead, so events about other contacts update the cache
                    // alone.
                    if (type == FriendStatusType.DELETE_BY_FRIEND.getType()) {
                        contactUserBean.setIsDeleteByFriend(true);
                        AppKt.getAppViewModel().saveContactUserInfo(contactUserBean, true);
                        AppKt.getEventViewModel().getFriendListChange().setValue(true);
                        if (presenter.getChatInfo().getLeadId().equals(fromId)) {
                            setIsDeleteByFriend(contactUserBean);
                        }
                        chatView.getMessageLayout().isNeedHideChatPopMenu();
                    } else if (type == FriendStatusType.ADD_FRIEND.getType()) {
                        contactUserBean.setIsDeleteByFriend(false);
                        AppKt.getAppViewModel().saveContactUserInfo(contactUserBean, true);
                        AppKt.getEventViewModel().getFriendListChange().setValue(true);
                        if (presenter.getChatInfo().getLeadId().equals(fromId)) {
                            setAddFriend(contactUserBean);
                        }
                        chatView.getMessageLayout().isNeedHideChatPopMenu();
                    } else if (type == FriendStatusType.BLACK_BY_FRIEND.getType()) {
                        chatView.getMessageLayout().isNeedHideChatPopMenu();
                    }
                }
            } else {
                AppLog.e2(TUIGroupChatFragment.TAG, "收到type：" + type);
            }
        }
    };

    /**
     * Takes the text that setEditMessageContent returns for the recalled message, inserts it at
     * the cursor through insertString, and then opens the soft keyboard for editing.
     */
    private void editRecallMessageClick(TUIMessageBean messageInfo) {
        insertString(chatView.getInputLayout().setEditMessageContent(messageInfo));
        getChatView().getInputLayout().showSoftInput();
    }

    /**
     * Inserts text at the cursor, keeping the input at or under 1000 characters. For example, 950
     * existing plus 50 inserted gives exactly 1000 and is accepted, while 950 plus 60 gives 1010,
     * so a toast appears and nothing is inserted. The emoji panel is hidden first in both cases.
     */
    public void insertString(String replaceWord) {
        getChatView().getInputLayout().hideEmojiView();
        EditText inputEdit = getChatView().getInputLayout().getInputText();
        if (inputEdit != null) {
            if (inputEdit.length() + replaceWord.length() > 1000) {
                ToastUtil.showToast(requireContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.recall_text_too_long));
            } else {
                int editStart = inputEdit.getSelectionStart();
                inputEdit.getText().insert(editStart, replaceWord);
                // Moves the cursor to the end of the inserted text, so a second insert continues
                // after the first.
                inputEdit.setSelection(editStart + replaceWord.length());
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // When arguments are missing, or the fragment is being restored from saved state, the base
        // view is returned with no presenter and initView is never run. Later lifecycle methods
        // check for a null presenter and do nothing.
        baseView = super.onCreateView(inflater, container , savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null || savedInstanceState != null) {
            return baseView;
        }
        // The chat must arrive as a serializable GroupInfo under the "chatInfo" key. Without it
        // the screen stays uninitialised, just as when arguments are missing.
        GroupInfo chatInfo = (GroupInfo) bundle.getSerializable("chatInfo");
        if (chatInfo == null) {
            return baseView;
        }
        presenter = new GroupChatPresenter();
        presenter.initListener();
        presenter.setGroupInfo(chatInfo);
        String mergeTitle = "";
        // The stored conversation overrides group type, lead id and avatar. A null lead id becomes
        // "", so the equals calls in the Handler and elsewhere do not hit null. Without a
        // conversation, the GroupInfo values are kept and the merge title stays "".
        Conversation conversation = ConversationManager.getInstance().getConversation(chatInfo.getGroupId(), chatInfo.getMyTenantId());
        if (conversation != null) {
            chatInfo.setGroupType(conversation.getGroupType());
            chatInfo.setLeadId(conversation.getLeadId() == null ? "" : conversation.getLeadId());
            chatInfo.setChannelAvatar(conversation.getGroupFaceUrl());

            // For a one-to-one chat, the forward title combines the peer's and my nicknames. It
            // stays "" if my own user info is missing. The presenter also takes the peer's
            // deleted-friend flag and avatar here.
            if (conversation.getGroupType() == 0) {
                ContactUserBean contactUserBean = AppKt.getAppViewModel().getContactUserInfo(conversation);
                if (contactUserBean != null) {
                    ContactUserBean userBean = AppKt.getAppViewModel().getMyUserInfo(getChatInfo().getMyTenantId());
                    if (userBean != null) {
                        mergeTitle = getString(com.tencent.qcloud.tuikit.tuichat.R.string.forward_chats_c2c, contactUserBean.getNickName(), userBean.getNickName());
                    }
                    if (contactUserBean.isDeleteByFriend) {
                        presenter.setDeleteByFriend(true);
                    }
                    presenter.setFaceUrl(contactUserBean.getAvatar());
                } else {
                    TUIChatLog.e("TUIGroupChatFragment", "ConversationCommonHolder  没查询到好友信息       leadId:   " + conversation.getLeadId());
                }
            } else if (conversation.getGroupType() == 11) {
                SGroupInfoBean group = App.Companion.getAppViewModelInstance().getPersonFileAssistantGroup();
                if (group != null) {
                    mergeTitle = getString(R.string.x_forward_chats, group.getGroupName());
                } else {
                    mergeTitle = getString(R.string.file_transfer_assistant_chats);
                }
            } else if (conversation.getGroupType() == 1) {
                mergeTitle = getString(com.tencent.qcloud.tuikit.tuichat.R.string.forward_chats);
            } else if (conversation.getGroupType() == 7) {
                mergeTitle = getString(R.string.channel_chats);
            }
        }

        // The same title is given to both the fragment and the presenter, so merged forwards built
        // on either side carry it.
        setMergeMessageTitle(mergeTitle);
        presenter.setMergeMessageTitle(mergeTitle);

        if (mSetNoDisturbListener != null) {
            presenter.addSetNoDisturbListener(mSetNoDisturbListener);
        }
        if (mOnSubscribeListener != null) {
            presenter.setOnSubscribeListener(mOnSubscribeListener);
        }

        // initView runs only on this path, which guarantees a presenter and ChatInfo for the
        // registrations and callbacks it sets up.
        initView();

        return baseView;
    }

    /**
     * Returns a new ARGB_8888 bitmap the same size as the input, with red, green and blue scaled
     * by rgb and alpha unchanged. The input bitmap is not modified. With rgb 0.8, a channel of 200
     * becomes 160.
     */
    public Bitmap changeBitmapBrightness(Bitmap bitmap, float rgb) {
        ColorMatrix colorMatrix = new ColorMatrix();
        //改变亮度
        colorMatrix.setScale(rgb, rgb, rgb, 1.0F);
        //新建画笔
        Paint mPaint = new Paint();
        //设置颜色过滤
        mPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        //新建一个相同尺寸的位图
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //在新位图上新建画布
        Canvas canvas = new Canvas(result);
        //把原位图画到画布上，并且按照颜色改变画笔的颜色规则来调整位图颜色的亮度
        canvas.drawBitmap(bitmap, 0, 0, mPaint);
        return result;
    }

    /**
     * Requests permissions and reports the result through the listener. The listener gets false
     * only on an ordinary denial and true only when all permissions are granted. On a permanent
     * denial, the app is flagged through setNeedDisconnect and the system permission page opens
     * instead. A partial grant calls getDenied, and neither of these two cases calls the listener.
     */
    public void checkPermission(List<String> permissions, InputView.OnCheckPermissionListener listener) {
        XXPermissions.with(requireContext())
                .permission(permissions)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            App.Companion.setNeedDisconnect(true);
                            XXPermissions.startPermissionActivity(requireContext(), permissions);
                        } else {
                            listener.onListener(false);
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            listener.onListener(true);
                        } else {
                            XXPermissions.getDenied(requireContext(), permissions);
                        }
                    }
                });
    }

    /**
     * Returns null until onCreateView has created the presenter. Code that may run earlier, such
     * as the announcement listener, checks for that.
     */
    @Override
    public ChatInfo getChatInfo() {
        if (presenter == null) {
            return null;
        }
        return presenter.getChatInfo();
    }

    public OnAdapterItemLongClickListener getOnAdapterItemLongClickListener() {
        return mOnAdapterItemLongClickListener;
    }

    public OnCustomerServiceEndClickListener getOnCustomerServiceEndClickListener() {
        return mOnCustomerServiceEndClickListener;
    }

    public OnCustomerServiceRateClickListener getOnCustomerServiceRateClickListener() {
        return mOnCustomerServiceRateClickListener;
    }

    public OnNoticeRevokeClickListener getOnNoticeRevokeClickListener() {
        return mOnNoticeRevokeClickListener;
    }


    /**
     * Handles only single-entry maps, and only when a peer is being tracked. When the key matches
     * the tracked peer and the peer has not left the company according to ChatInfo's work status,
     * the status value is posted to the chat view's thread. The loop breaks at the first match.
     */
    @Override
    public void onPCOnlineMessageReceived(Map<String, Integer> map) {
        if (!otherImUserIdList.isEmpty() && map.size() == 1) {
            for (String key : map.keySet()) {
                if (Objects.equals(key, otherImUserIdList.get(0)) && presenter != null) {
                    if (presenter.getChatInfo().getWorkStatus() != WorkStatusEnum.LeaveOffice.getType()) {
                        getChatView().post(() -> {
                            getChatView().setOnlineStatus(map.get(key));
                        });
                    }
                    break;
                }
            }
        }
    }

    /**
     * Host callback for message element types 21 and 63 in onMessageClick. Its JSONException is
     * caught by the general catch there and only logged.
     */
    public interface OnAdapterItemClickListener {
        void onItemClick(View view, int position, TUIMessageBean messageInfo) throws JSONException;
    }

    /**
     * Exposed through getOnAdapterItemLongClickListener. Long clicks inside this fragment open the
     * popup menu directly and do not call it.
     */
    public interface OnAdapterItemLongClickListener {
        void onItemLongClick(View view, int position, TUIMessageBean messageInfo);
    }

    /**
     * The three interfaces below are forwarded unchanged from the message layout's item callbacks.
     * If no listener is set, the event is dropped.
     */
    public interface OnCustomerServiceEndClickListener {
        void onCustomerServiceEnd(String id);
    }

    public interface OnCustomerServiceRateClickListener {
        void onCustomerServiceRate(CustomerServiceMessageBean messageInfo);
    }

    public interface OnNoticeRevokeClickListener {
        void onNoticeRevoke(TUIMessageBean messageInfo);
    }

    /**
     * Runs once after the presenter exists. The order is: bind presenter, child fragment manager
     * and ChatInfo to the chat view, reset the caller count, notify the init listener, choose
     * whether to track the peer online, register the announcement and PC-online listeners, install
     * click handlers, observe no-disturb changes, and finally start the timer.
     */
    @Override
    public void initView() {
        super.initView();
        // Registers this fragment with IMEventManager; the two onEvent overloads at the end of the
        // class receive the system and custom-content events.
        IMEventManager.register(this);
        chatView.setPresenter(presenter);
        chatView.setFragmentManager(getChildFragmentManager());
        chatView.setChatInfo(presenter.getChatInfo());
        // Reset to 0 here; the voice-call poll later sets it to the number of participants still
        // in the call.
        getChatInfo().callingPeopleNum = 0;
        if (mChatViewInitCompleteListener != null) {
            mChatViewInitCompleteListener.onComplete();
        }
        // A peer is tracked only if its contact is cached, it has not left the company, and it is
        // either a mutual friend who has not deleted me or belongs to my own tenant. Otherwise the
        // list stays empty and no online query is sent.
        if (presenter.getChatInfo().getGroupType() == 0) {
            otherImUserIdList.clear();
            ContactUserBean contactUserBean = AppKt.getAppViewModel().getContactUserInfo(presenter.getChatInfo().getLeadId(), presenter.getChatInfo().getMyTenantId());
            if (contactUserBean != null && contactUserBean.workStatus != WorkStatusEnum.LeaveOffice.getType()) {
                if ((contactUserBean.isFriend && !contactUserBean.isDeleteByFriend) || contactUserBean.tenantId == getChatInfo().getMyTenantId()) {
                    isOtherOnlineInQuery = true;
                    otherImUserIdList.add(contactUserBean.getImUserId());
                }
            }
        }
        // Announcement and pin listeners matter only for group types 0 and 1. onDestroy removes
        // the listener regardless of type.
        if (presenter.getChatInfo().getGroupType() == 1 || presenter.getChatInfo().getGroupType() == 0) {
            BaseManager.getInstance().addGroupAnnouncementListener(mGroupAnnouncementListener);
        }
        // The contains check prevents a second registration if initView runs again for the same
        // fragment.
        if (!BaseManager.getInstance().getPCOnlineMessageListenerList().contains(this)) {
            BaseManager.getInstance().registerPCOnlineMessageListener(this);
        }

        // Turns selected message text into a new schedule; createType 3 and the text are passed to
        // NewScheduleFragment.
        chatView.setMessageToScheduleClickListener(contentText -> {
            Bundle bundle = new Bundle();
            bundle.putInt("createType", 3);
            bundle.putString("todoContentText", contentText);
            ContainerActivity.openActivity(requireContext(), NewScheduleFragment.class, bundle);
        });
        chatView.getMessageLayout().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onChatHistoryClick(View view, int position, TUIMessageBean messageInfo) {

            }

            @Override
            public void onCustomerServiceEndClick(String id) {
                if (mOnCustomerServiceEndClickListener != null) {
                    mOnCustomerServiceEndClickListener.onCustomerServiceEnd(id);
                }
            }

            @Override
            public void onCustomerServiceRateClick(CustomerServiceMessageBean messageInfo) {
                if (mOnCustomerServiceRateClickListener != null) {
                    mOnCustomerServiceRateClickListener.onCustomerServiceRate(messageInfo);
                }
            }

            @Override
            public void onUserIconLongClick(View view, int position, TUIMessageBean messageBean) {
                // Inserts an @-mention of the message sender. This requires a type 1 group with a
                // cached member map, a chat view that is not muted, group status 1 (or status 4
                // when my member type is not 0), my member status 0 or 1, and the sender present
                // in the member map. The stored member nickname is preferred over the one carried
                // in the message.
                if (presenter != null && GroupChatPresenter.sCurrentGroupMembers != null && !getChatView().isMuting && presenter.getChatInfo().getGroupType() == 1) {
                    if (presenter.getChatInfo().getGroupStatus() == 1 || (presenter.getChatInfo().getGroupStatus() == 4 && presenter.getMyMemberType() != 0)) {
                        if (presenter.getChatInfo().getMemberStatus() == 0 || presenter.getChatInfo().getMemberStatus() == 1) {
                            String userId = messageBean.getV2TIMMessage().getSender();
                            if (GroupChatPresenter.sCurrentGroupMembers.containsKey(userId)) {
                                SGroupUserInfoBean member = GroupMemberManager.INSTANCE.searchByGroupIdAndImUserId(presenter.getChatInfo().getGroupId(), userId, presenter.getChatInfo().getMyTenantId());
                                String nickName = member != null ? member.getNickName() : messageBean.getV2TIMMessage().getNickName();
                                chatView.getInputLayout().addInputText(nickName, userId);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNoticeRevokeClick(TUIMessageBean messageInfo) {
                if (mOnNoticeRevokeClickListener != null) {
                    mOnNoticeRevokeClickListener.onNoticeRevoke(messageInfo);
                }
            }

            // Opens the read-detail page unless group read receipts are disabled. The tenant id is
            // derived from the message's receiver IM id rather than taken from ChatInfo.
            @Override
            public void onReadCountClick(View view, int position, TUIMessageBean messageInfo) {
                if (TUIChatUtils.isGroupReadDisabled(getChatInfo())) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("groupId", messageInfo.getGroupId());
                bundle.putInt("myTenantId", TenantImUserIdMapping.getTenantIdByImUserId(messageInfo.getReceiver()));
                bundle.putString("messageId", messageInfo.getId());
                bundle.putInt("readCount", messageInfo.getReadNum());
                ContainerActivity.openActivity(requireContext(), ChatReadDetailFragment.class, bundle);
            }

            // The view id decides the target. The left avatar opens the sender's profile (types 0
            // and 1). The right avatar opens my own home page (types 0, 1 and 11). The name label
            // does the same as one of the two depending on whether the message is mine.
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onUserIconClick(View view, int position, TUIMessageBean messageBean) {
                if (messageBean == null) {
                    return;
                }
                int id = view.getId();
                if (id == com.tencent.qcloud.tuikit.tuichat.R.id.left_user_icon_view) {
                    if (presenter.getChatInfo().getGroupType() == 1 || presenter.getChatInfo().getGroupType() == 0) {
                        toFriendInfo(messageBean.getGroupId(), messageBean.getSenderUserID());
                    }
                } else if (id == com.tencent.qcloud.tuikit.tuichat.R.id.right_user_icon_view) {
                    if (presenter.getChatInfo().getGroupType() == 0 || presenter.getChatInfo().getGroupType() == 1 || presenter.getChatInfo().getGroupType() ==11) {
                        Bundle bundle = new Bundle();
                        bundle.putString("imUserId", getChatInfo().getMyImUserId());
                        bundle.putInt("myTenantId", messageBean.getMyTenantId());
                        ContainerActivity.openActivity(requireContext(), OthersHomePageFragment.class, bundle);
                    }
                } else if (id == com.tencent.qcloud.tuikit.tuichat.R.id.user_name_tv) {
                    if (messageBean.isSelf()) {
                        if (presenter.getChatInfo().getGroupType()==0 || presenter.getChatInfo().getGroupType() == 1 || presenter.getChatInfo().getGroupType() == 11) {
                            Bundle bundle = new Bundle();
                            bundle.putString("imUserId", getChatInfo().getMyImUserId());
                            bundle.putInt("myTenantId", messageBean.getMyTenantId());
                            ContainerActivity.openActivity(requireContext(), OthersHomePageFragment.class, bundle);
                        }
                    } else {
                        if (presenter.getChatInfo().getGroupType() == 1 || presenter.getChatInfo().getGroupType() == 0) {
                            toFriendInfo(messageBean.getGroupId(), messageBean.getSenderUserID());
                        }
                    }
                }
            }

            @Override
            public void onTipsEmptySpaceClick(View v) {
                getChatView().emptySpaceClick();
            }

            @Override
            public void onEditRecallMessageClick(View view, int position, TUIMessageBean messageInfo) {
                getChatView().getInputLayout().discardVoiceRecording(false);
                if (chatView.isShowMultiSelectCheckBox()) {
                    return;
                }
                if (presenter.getChatInfo().getGroupType() == 0) {
                    if (TUIChatUtils.isFriend(messageInfo.getGroupId(), getChatInfo().getMyTenantId())) {
                        editRecallMessageClick(messageInfo);
                    } else {
                        ToastUtil.showToast(getResources().getString(R.string.not_friend_any_more));
                    }
                } else {
                    if (TUIChatUtils.isInGroup(messageInfo.getGroupId(), getChatInfo().getMyTenantId())) {
                        editRecallMessageClick(messageInfo);
                    } else {
                        ToastUtil.showToast(getResources().getString(R.string.not_in_group));
                    }
                }
            }

            // Marks every loaded group-tip message of tip type 23 through setLocalCustomInt(1,
            // true), refreshes the list so the tips redraw, and opens the invite management page
            // if the fragment still has an activity.
            @Override
            public void onTodoInviteApply(View view, int position, TUIMessageBean messageInfo) {
                for (TUIMessageBean message : presenter.getLoadedMessageInfoList()) {
                    V2TIMGroupTipsElem groupTipsElem = message.getV2TIMMessage().getGroupTipsElem();
                    if (groupTipsElem != null && groupTipsElem.getType() == 23) {
                        message.getV2TIMMessage().setLocalCustomInt(1, true);
                    }
                }

                chatView.adapterRefresh();

                if (getActivity() != null) {
                    ContainerActivity.openActivity(requireContext(), GroupInviteManageFragment.class);
                }
            }

            @Override
            public void onTextHolderDoubleClick(TextView textView, int position, TUIMessageBean messageInfo) {
                if (getMergeGroupChatTitleListener() != null) {
                    getMergeGroupChatTitleListener().onTextHolderDoubleClick(textView, messageInfo);
                }
            }

            // Opens the quick-emoji sheet with the chat's type, ids, member rights and emoji maps.
            // Picking an emoji sends it through chatView.sendQuickEmoji with the chosen index.
            @Override
            public void onTagClick(View view, int position, Map<Integer, Map<String, MessageBean>> emjiMessageMaps, List<TUIMessageBean> messageBeans, QuickEmojiReplyBean emojiBean) {
                TUIChatUtils.showQuickEmojiBottomDialog(requireContext(), getChatInfo().getGroupType(), getChatInfo().getGroupId(), presenter.getChatInfo().getMyTenantId(),
                        presenter.getMyMemberType(), getChatInfo().getMemberStatus(), presenter.mEmojiMsgMap, emjiMessageMaps, messageBeans,
                        emojiBean, chatView.getIsChannel(), getChatInfo().getChannelAvatar(), getChatInfo().getChatName(), getChatInfo().getLeadId(), (messageBean, index) -> chatView.sendQuickEmoji(messageBean, false, index));
            }

            // First starts the countdown of a received self-destruct message that has not yet
            // begun (end time 0): it reports the read and sets the end time to server time plus
            // the duration in milliseconds, on success and on error alike. With a 30-second timer
            // and server time T, the end time becomes T + 30000. The click is then routed by
            // element type.
            @Override
            public void onMessageClick(View view, int position, TUIMessageBean messageInfo) {
                OnItemClickListener.super.onMessageClick(view, position, messageInfo);
                if (messageInfo != null) {
                    if (!messageInfo.isSelf() && messageInfo.getSelfDestruct() > 0 && messageInfo.getEndTime() == 0L) {
                        // A single-entry map from message id to destruct seconds, the shape
                        // messageSelfDestructBatchRead takes for a batch of one.
                        Map m = Collections.singletonMap(Long.parseLong(messageInfo.getId()), (long) messageInfo.getSelfDestruct());

                        MessageCenter.getInstance().messageSelfDestructBatchRead(messageInfo.getGroupId(), messageInfo.getReceiver(), m, false, new V2TIMCallback() {
                            @Override
                            public void onError(int code, String desc) {
                                messageInfo.getV2TIMMessage().getMessage().setEndTime(BaseManager.getInstance().getServerTime() + messageInfo.getSelfDestruct() * 1000L);
                                getPresenter().updateMessageInfo(messageInfo);
                            }

                            @Override
                            public void onSuccess() {
                                messageInfo.getV2TIMMessage().getMessage().setEndTime(BaseManager.getInstance().getServerTime() + messageInfo.getSelfDestruct() * 1000L);
                                getPresenter().updateMessageInfo(messageInfo);
                            }
                        });
                    }

                    try {
                        Bundle bundle = new Bundle();
                        // Each case casts messageInfo to the bean class for that element type. A
                        // mismatched cast, number parse or null lookup throws into the catch at
                        // the end, which logs it and opens nothing.
                        switch (messageInfo.getV2TIMMessage().getElemType()) {
                            case 15:
                                bundle.putSerializable("data", (AnnouncementMessageBean) messageInfo);
                                bundle.putInt("tenantId", messageInfo.getMyTenantId());
                                bundle.putInt("noticeType", AnnouncementDetailType.Message.getType());
                                ContainerActivity.openActivity(requireContext(), NoticeDetailFragment.class, bundle);
                                break;
                            // Types 16, 17 and 26 all open the punch main page for the message's
                            // tenant.
                            case 16:
                            case 17:
                            case 26:
                                bundle.putInt("tenantId", messageInfo.getMyTenantId());
                                ContainerActivity.openActivity(requireContext(), PunchMainFragment.class, bundle);
                                break;
                            case 18:
                                PayrollReminderMessageBean payrollReminderMessageBean = (PayrollReminderMessageBean) messageInfo;
                                // Only payroll messages with data type 2 open the payslip page;
                                // other data types do nothing on click.
                                if (payrollReminderMessageBean.getDataType() == 2) {
                                    WebH5Activity.Companion.openActivity(
                                            requireContext(),
                                            ApplicationType.Wages,
                                            messageInfo.getMyTenantId(),
                                            "payslipDetail?id=" + payrollReminderMessageBean.recordId,
                                            UrlConfig.INSTANCE.getPaySlipH5Url(),
                                            false,
                                            -1,
                                            null
                                    );
                                }
                                break;
                            case 19:
                            case 20:
                            case 30:
                            case 40:
                                PerformanceMessageBean performanceMessageBean = (PerformanceMessageBean) messageInfo;
                                // Performance types 0 and 6 show an alert pointing to the desktop
                                // workspace; every other type opens the performance web page at
                                // the message's app route.
                                if (performanceMessageBean.getType() == 0 || performanceMessageBean.getType() == 6) {
                                    DialogUtil.showCommonAlertDialog(requireContext(), getString(R.string.sw_qingdenglu_pcduangongzuotaikaoheguanli_jinxingchuli), false, () -> {
                                        return null;
                                    });
                                } else {
                                    WebH5Activity.Companion.openActivity(requireContext(), ApplicationType.Self, messageInfo.getMyTenantId(), performanceMessageBean.getAppRoute(), UrlConfig.INSTANCE.getPerformanceH5Url(), false, false, -1, null);
                                }
                                break;
                            case 21:
                                if (mOnAdapterItemClickListener != null) {
                                    mOnAdapterItemClickListener.onItemClick(view, position, messageInfo);
                                }
                                break;
                            // Types 22 and 45 share this logic. A non-empty revoke id opens the
                            // withdrawal detail with both ids; otherwise the approval detail opens
                            // for the record id alone.
                            case 22:
                                ApprovalCopyMessageBean approvalCopyMessageBean = (ApprovalCopyMessageBean) messageInfo;
                                String recordId = approvalCopyMessageBean.recordId;
                                if (!TextUtils.isEmpty(approvalCopyMessageBean.getRevokeId())) {
                                    WebH5Activity.Companion.openActivity(
                                            requireContext(),
                                            ApplicationType.FlowInstance,
                                            messageInfo.getMyTenantId(),
                                            "withdrawDetail?id=" + recordId + "&revokeId=" + approvalCopyMessageBean.getRevokeId(),
                                            true,
                                            false,
                                            -1,
                                            null
                                    );
                                } else {
                                    WebH5Activity.Companion.openActivity(requireContext(), ApplicationType.FlowInstance, messageInfo.getMyTenantId(), "ExamineDetail?id=" + recordId, true, false, -1, null);
                                }
                                break;
                            case 45:
                                ApprovalCopyMessageBean approvalCopyMessageBean2 = (ApprovalCopyMessageBean) messageInfo;
                                String recordId2 = approvalCopyMessageBean2.recordId;
                                if (!TextUtils.isEmpty(approvalCopyMessageBean2.getRevokeId())) {
                                    WebH5Activity.Companion.openActivity(
                                            requireContext(),
                                            ApplicationType.FlowInstance,
                                            messageInfo.getMyTenantId(),
                                            "withdrawDetail?id=" + recordId2 + "&revokeId=" + approvalCopyMessageBean2.getRevokeId(),
                                            true,
                                            false,
                                            -1,
                                            null
                                    );
                                } else {
                                    WebH5Activity.Companion.openActivity(requireContext(), ApplicationType.FlowInstance, messageInfo.getMyTenantId(), "ExamineDetail?id=" + recordId2, true, false, -1, null);
                                }
                                break;
                            case 43:
                                ApprovalRejectMessageBean approvalRejectMessageBean = (ApprovalRejectMessageBean) messageInfo;
                                String rejectRecordId = approvalRejectMessageBean.recordId;
                                // Reject messages follow the same rule, reading revokeId from a
                                // field instead of a getter.
                                if (!TextUtils.isEmpty(approvalRejectMessageBean.revokeId)) {
                                    WebH5Activity.Companion.openActivity(
                                            requireContext(),
                                            ApplicationType.FlowInstance,
                                            messageInfo.getMyTenantId(),
                                            "withdrawDetail?id=" + rejectRecordId + "&revokeId=" + approvalRejectMessageBean.revokeId,
                                            true,
                                            false,
                                            -1,
                                            null
                                    );
                                } else {
                                    WebH5Activity.Companion.openActivity(requireContext(), ApplicationType.FlowInstance, messageInfo.getMyTenantId(), "ExamineDetail?id=" + rejectRecordId, true, false, -1, null);
                                }
                                break;
                            case 23:
                                ScheduleMessageBean scheduleMessageBean = (ScheduleMessageBean) messageInfo;
                                bundle.putString("scheduleId", scheduleMessageBean.getRecordId());
                                // The start date is parsed and reformatted to yyyy-MM-dd. The
                                // calendar id comes from the message only when its type is 1;
                                // otherwise the user's default calendar is used.
                                bundle.putString("scheduleStartTime", DatetimeUtil.INSTANCE.formatDate(DatetimeUtil.INSTANCE.stringToCalendar(scheduleMessageBean.getStartDate()).getTime(), "yyyy-MM-dd"));
                                if (scheduleMessageBean.getType() == 1) {
                                    bundle.putLong("calendarId", scheduleMessageBean.getCalendarId());
                                } else {
                                    bundle.putLong("calendarId", CacheUtil.getMyDefaultCalendarId());
                                }
                                bundle.putInt("repeat", scheduleMessageBean.getRepeat());
                                bundle.putInt("tenantId", messageInfo.getMyTenantId());
                                ContainerActivity.openActivity(requireContext(), ScheduleDetailFragment.class, bundle);
                                break;
                            case 24:
                                MeetingRoomMessageBean meetingRoomMessageBean = (MeetingRoomMessageBean) messageInfo;
                                bundle.putString("scheduleId", meetingRoomMessageBean.getRecordId());
                                // Unlike type 23, the meeting-room start date is passed exactly as
                                // received, without reformatting.
                                bundle.putString("scheduleStartTime", meetingRoomMessageBean.getStartDate());
                                bundle.putLong("calendarId",  meetingRoomMessageBean.getCalendarId());
                                bundle.putInt("repeat", meetingRoomMessageBean.getRepeat());
                                bundle.putInt("tenantId", messageInfo.getMyTenantId());
                                ContainerActivity.openActivity(requireContext(), ScheduleDetailFragment.class, bundle);
                                break;
                            case 25:
                                AttendanceReminderMessageBean attendanceReminderMessageBean = (AttendanceReminderMessageBean) messageInfo;
                                String date = "";
                                // The begin date is cut down to yyyy-MM. If parsing fails, date
                                // stays "" and the attendance page still opens with an empty date.
                                try {
                                    Date beginDate = DatetimeUtil.INSTANCE.stringToCalendar(attendanceReminderMessageBean.getBeginDate()).getTime();
                                    date = DatetimeUtil.INSTANCE.dateFormat(beginDate, "yyyy-MM");
                                } catch (Exception ignore) {
                                }
                                WebH5Activity.Companion.openActivity(requireContext(), ApplicationType.ClockIn, messageInfo.getMyTenantId(), "workAttendance?id=" + attendanceReminderMessageBean.recordId + "&date=" + date, false, -1, null);
                                break;
                            case 27:
                                PunchExceptionMessageBean punchExceptionMessageBean = (PunchExceptionMessageBean) messageInfo;
                                // getMyUserInfo is dereferenced directly. If the user is not
                                // cached, the resulting exception is caught below and the click
                                // does nothing.
                                long id = AppKt.getAppViewModel().getMyUserInfo(messageInfo.getMyTenantId()).userId;
                                bundle.putLong("userId", id);
                                bundle.putInt("tab", StatisticsTimeType.DAY.getType());
                                bundle.putString("date", punchExceptionMessageBean.getDate());
                                bundle.putInt("tenantId", messageInfo.getMyTenantId());
                                bundle.putString("groupId", messageInfo.getGroupId());
                                bundle.putLong("messageId", Long.parseLong(messageInfo.getId()));
                                ContainerActivity.openActivity(requireContext(), MineStatisticsFragment.class, bundle);
                                break;
                            case 31:
                                bundle.putSerializable("data", (LoginReminderMessageBean) messageInfo);
                                ContainerActivity.openActivity(requireContext(), LoginReminderFragment.class, bundle);
                                break;
                            case 32:
                                CalendarShareMessageBean calendarShareMessageBean = (CalendarShareMessageBean) messageInfo;
                                bundle.putLong("CalendarId", Integer.parseInt(calendarShareMessageBean.getRecordId()));
                                int tenantId = calendarShareMessageBean.getCalendarTenantId();
                                // For shared calendars, a calendar tenant of -1 means the calendar
                                // belongs to my own tenant.
                                if (tenantId == -1)
                                    tenantId = messageInfo.getMyTenantId();
                                bundle.putInt("calendarTenantId", tenantId);
                                bundle.putInt("tenantId", messageInfo.getMyTenantId());
                                bundle.putBoolean("isFromChat", true);
                                ContainerActivity.openActivity(requireContext(), CalendarDetailListFragment.class, bundle);
                                break;
                            case 49:
                                ContainerActivity.openActivity(requireContext(), WelcomeDetailFragment.class, bundle);
                                break;
                            case 35:
                                CalendarPermissionChangeMessageBean calendarPermissionChangeMessageBean = (CalendarPermissionChangeMessageBean) messageInfo;
                                bundle.putLong("CalendarId", Integer.parseInt(calendarPermissionChangeMessageBean.getRecordId()));
                                bundle.putInt("tenantId", calendarPermissionChangeMessageBean.getMyTenantId());
                                // For permission-change messages, a calendar tenant of 0 (not -1
                                // as in types 32 and 50) falls back to my own tenant.
                                if (calendarPermissionChangeMessageBean.getCalendarTenantId() == 0) {
                                    bundle.putInt("calendarTenantId", messageInfo.getMyTenantId());
                                } else {
                                    bundle.putInt("calendarTenantId", calendarPermissionChangeMessageBean.getCalendarTenantId());
                                }
                                bundle.putBoolean("isFromChat", true);
                                ContainerActivity.openActivity(requireContext(), CalendarDetailListFragment.class, bundle);
                                break;
                            case 38:
                                ScheduleChangeMessageBean scheduleChangeMessageBean = (ScheduleChangeMessageBean) messageInfo;
                                bundle.putString("scheduleId", scheduleChangeMessageBean.getRecordId());
                                bundle.putString("scheduleStartTime", DatetimeUtil.INSTANCE.formatDate(DatetimeUtil.INSTANCE.stringToCalendar(scheduleChangeMessageBean.getStartDate()).getTime(), "yyyy-MM-dd"));
                                // Same steps as type 23, applied to a schedule-change message.
                                if (scheduleChangeMessageBean.getType() == 1) {
                                    bundle.putLong("calendarId", scheduleChangeMessageBean.getCalendarId());
                                } else {
                                    bundle.putLong("calendarId", CacheUtil.getMyDefaultCalendarId());
                                }
                                bundle.putInt("repeat", scheduleChangeMessageBean.getRepeat());
                                bundle.putInt("tenantId", messageInfo.getMyTenantId());
                                ContainerActivity.openActivity(requireContext(), ScheduleDetailFragment.class, bundle);
                                break;
                            case 39:
                                bundle.putInt("data", Integer.parseInt(((NotificationNoticeMessageBean) messageInfo).getRecordId()));
                                bundle.putInt("myTenantId", messageInfo.getMyTenantId());
                                ContainerActivity.openActivity(requireContext(), InvoiceDetailFragment.class, bundle);
                                break;
                            case 29:
                                TemplateChangeMessageBean templateChangeMessageBean = (TemplateChangeMessageBean) messageInfo;
                                WebH5Activity.Companion.openWebH5FullScreen(requireContext(), ApplicationType.FlowInstance, messageInfo.getMyTenantId(), "addbill2?selectedIds=" + templateChangeMessageBean.recordId, true);
                                break;
                            case 41:
                                PunchRuleMessageBean punchRuleMessageBean = (PunchRuleMessageBean) messageInfo;
                                // With neither old nor new content, the click is ignored.
                                // Otherwise today's daily statistics open with the time selector
                                // shown.
                                if (TextUtils.isEmpty(punchRuleMessageBean.getContent()) && TextUtils.isEmpty(punchRuleMessageBean.getNewContent())) {
                                    break;
                                }
                                long punchTabUserId = AppKt.getAppViewModel().getMyUserInfo(messageInfo.getMyTenantId()).userId;
                                bundle.putLong("userId", punchTabUserId);
                                bundle.putInt("tab", StatisticsTimeType.DAY.getType());
                                bundle.putBoolean("showTimeSelect", true);
                                bundle.putInt("tenantId", messageInfo.getMyTenantId());
                                bundle.putString("date", DatetimeUtil.INSTANCE.dateFormat(new Date(), "yyyy-MM-dd"));
                                ContainerActivity.openActivity(requireContext(), MineStatisticsFragment.class, bundle);
                                break;
                            case 50:
                                ShareCalendarMessageBean shareCalendarMessageBean = (ShareCalendarMessageBean) messageInfo;
                                bundle.putLong("CalendarId", Long.parseLong(shareCalendarMessageBean.getRecordId()));
                                if (shareCalendarMessageBean.getCalendarTenantId() == -1) {
                                    bundle.putInt("calendarTenantId", messageInfo.getMyTenantId());
                                } else {
                                    bundle.putInt("calendarTenantId", shareCalendarMessageBean.getCalendarTenantId());
                                }
                                bundle.putInt("tenantId", messageInfo.getMyTenantId());
                                bundle.putBoolean("isFromChat", true);
                                ContainerActivity.openActivity(requireContext(), CalendarDetailListFragment.class, bundle);
                                break;
                            case 51:
                                ShareSchedulerMessageBean shareSchedulerMessageBean = (ShareSchedulerMessageBean) messageInfo;
                                // For festival type 1, a ScheduleDetailResp is built from the
                                // message and passed as holidayData. The all-day flag is computed
                                // once for the builder and again for the bundle with the same
                                // inputs.
                                if (shareSchedulerMessageBean.getCalendarFestivalType() == 1) {
                                    ScheduleDetailRespBuilder builder = new ScheduleDetailRespBuilder().
                                            isAllDay(ScheduleTimeZoneUtil.isTrustedAllDay(shareSchedulerMessageBean.isAllDay(), shareSchedulerMessageBean.getStartDate(), shareSchedulerMessageBean.getCalendarFestivalType())).
                                            startTime(shareSchedulerMessageBean.getStartDate()).
                                            endTime(shareSchedulerMessageBean.getEndDate()).
                                            name(shareSchedulerMessageBean.getTitle()).
                                            calendarId(shareSchedulerMessageBean.getCalendarId());
                                    bundle.putSerializable("holidayData", builder.build());
                                }
                                bundle.putInt("scheduleType", shareSchedulerMessageBean.getCalendarFestivalType());
                                bundle.putBoolean("isAllDay", ScheduleTimeZoneUtil.isTrustedAllDay(shareSchedulerMessageBean.isAllDay(), shareSchedulerMessageBean.getStartDate(), shareSchedulerMessageBean.getCalendarFestivalType()));
                                bundle.putString("calendarName", shareSchedulerMessageBean.getCalendarName());
                                bundle.putString("calendarColor", shareSchedulerMessageBean.getCalendarColor());
                                bundle.putString("scheduleId", shareSchedulerMessageBean.getRecordId());
                                // Leave schedules take the start date from the server wall-clock
                                // value as a plain local date; other schedules go through
                                // stringToCalendar and yyyy-MM-dd formatting.
                                if (LeaveScheduleDisplayUtil.isLeave(shareSchedulerMessageBean.getCalendarFestivalType(), shareSchedulerMessageBean.getCalendarFestivalTypeId(), shareSchedulerMessageBean.getTitle())) {
                                    bundle.putString("scheduleStartTime", ScheduleTimeZoneUtil.parseServerWallClockDateTime(shareSchedulerMessageBean.getStartDate()).toLocalDate().toString());
                                } else {
                                    bundle.putString("scheduleStartTime", DatetimeUtil.INSTANCE.formatDate(DatetimeUtil.INSTANCE.stringToCalendar(shareSchedulerMessageBean.getStartDate()).getTime(), "yyyy-MM-dd"));
                                }
                                bundle.putLong("calendarId", shareSchedulerMessageBean.getCalendarId());
                                bundle.putInt("repeat", shareSchedulerMessageBean.getRepeat());
                                bundle.putInt("source", 2);
                                bundle.putInt("tenantId", messageInfo.getMyTenantId());
                                ContainerActivity.openActivity(requireContext(), ScheduleDetailFragment.class, bundle);
                                break;
                            case 52:
                                ShareApprovalMessageBean shareApprovalMessageBean = (ShareApprovalMessageBean) messageInfo;
                                if (!TextUtils.isEmpty(shareApprovalMessageBean.getRevokeId())) {
                                    WebH5Activity.Companion.openWebH5FullScreen(requireContext(), ApplicationType.FlowInstance, messageInfo.getMyTenantId(), "withdrawDetail?id=" + shareApprovalMessageBean.getRecordId() + "&revokeId=" + shareApprovalMessageBean.getRevokeId(), false);
                                } else {
                                    WebH5Activity.Companion.openWebH5FullScreen(requireContext(), ApplicationType.FlowInstance, messageInfo.getMyTenantId(), "ExamineDetail?id=" + shareApprovalMessageBean.getRecordId(), false);
                                }
                                break;
                            case 42:
                                PunchReportMessageBean punchReportMessageBean = (PunchReportMessageBean) messageInfo;
                                // Only report type 2 opens statistics. Attendance type 1 maps to
                                // the day tab, 2 to the week tab, and anything else to the month
                                // tab.
                                if (punchReportMessageBean.getType() == 2) {
                                    bundle.putBoolean("isSingle", true);
                                    if (punchReportMessageBean.getAttendanceType() == 1) { // 日报表
                                        bundle.putInt("tab", StatisticsTimeType.DAY.getType());
                                    } else if (punchReportMessageBean.getAttendanceType() == 2) { // 周报表
                                        bundle.putInt("tab", StatisticsTimeType.WEEK.getType());
                                    } else {
                                        bundle.putInt("tab", StatisticsTimeType.MONTH.getType());
                                    }
                                    bundle.putString("date", punchReportMessageBean.getStartDate());
                                    bundle.putInt("tenantId", messageInfo.getMyTenantId());
                                    bundle.putBoolean("showPunchStatisticsStandaloneTitle", true);
                                    ContainerActivity.openActivity(requireContext(), PunchStatisticsFragment.class, bundle);
                                }
                                break;
                            case 47:
                                WebH5Activity.Companion.openActivity(requireContext(), ApplicationType.FlowInstance, messageInfo.getMyTenantId(), "mainPage/MyApproval", true, false, -1, null);
                                break;
                            case 55:
                                ShareNoticeMessageBean shareNoticeMessageBean = (ShareNoticeMessageBean) messageInfo;
                                long recordId4 = Long.parseLong(shareNoticeMessageBean.getRecordId());
                                bundle.putLong("recordId", recordId4);
                                // This case takes the tenant from ChatInfo, whereas the other
                                // cases use the message's tenant.
                                bundle.putInt("tenantId", getChatInfo().getMyTenantId());
                                bundle.putInt("noticeType", AnnouncementDetailType.Message.getType());
                                ContainerActivity.openActivity(requireContext(), NoticeDetailFragment.class, bundle);
                                break;
                            case 63:
                                if (mOnAdapterItemClickListener != null) {
                                    mOnAdapterItemClickListener.onItemClick(view, position, messageInfo);
                                }
                                break;
                            case 65:
                                ShareMeetingMinutesMessageBean shareMeetingMinutesMessageBean = (ShareMeetingMinutesMessageBean) messageInfo;
                                // When the meeting application is not enabled, a toast is shown
                                // and the method returns. A missing meeting id just leaves the
                                // switch.
                                if (!CacheUtil.INSTANCE.isEnterpriseAppEnable(ApplicationType.Meeting, 0)) {
                                    ToastUtil.showToast(R.string.app_no_open);
                                    return;
                                }
                                if (TextUtils.isEmpty(shareMeetingMinutesMessageBean.getMeetingId())) {
                                    break;
                                }
                                Bundle minutesBundle = new Bundle();
                                minutesBundle.putString("sharedMinutesMeetingId", shareMeetingMinutesMessageBean.getMeetingId());
                                minutesBundle.putString("sharedMinutesTitle", shareMeetingMinutesMessageBean.getTitle());
                                ContainerActivity.openActivity(requireContext(), MeetingMinutesDetailFragment.class, minutesBundle);
                                break;
                            case 56:
                                ShareEmailMessageBean shareMailMessageBean = (ShareEmailMessageBean) messageInfo;
                                String url = "emailDetails?emailFolderType=" + shareMailMessageBean.getEmailSearchType() + "&id=" + shareMailMessageBean.getRecordId() + "&isFromMessage=1&originalTenantId=" + shareMailMessageBean.getOriginalTenantId() + "&originalUserId=" + shareMailMessageBean.getOriginalUserId();
                                ContactUserBean myBean = AppKt.getAppViewModel().getMyUserInfo(messageInfo.getMyTenantId());
                                // The match uses the user's email followed by "_" and the mail's
                                // tenant id. For tenant 5, the code searches the receiver and CC
                                // strings for the email with "_5" appended, compares the sender
                                // the same way, or accepts any mail from the same tenant as this
                                // chat.
                                if (myBean != null) {//自己是收件人、抄送人、发件人，或当前会话与邮件同租户时可以查看邮件详情，否则只能查看分享的内容
                                    boolean canSeeMailDetail =
                                            shareMailMessageBean.getEmailReceiverAddress().contains(myBean.getEmail() + "_" + shareMailMessageBean.getTenantId())
                                                    || shareMailMessageBean.getEmailCCAddress().contains(myBean.getEmail() + "_" + shareMailMessageBean.getTenantId())
                                                    || (shareMailMessageBean.getEmailSender() + "_" + shareMailMessageBean.getTenantId()).equals(myBean.getEmail() + "_" + shareMailMessageBean.getTenantId())
                                                    || getPresenter().getChatInfo().getMyTenantId() == shareMailMessageBean.getTenantId();
                                    if (canSeeMailDetail) {
                                        WebEmailActivity.Companion.openActivity(requireContext(), messageInfo.getMyTenantId(), url, false);
                                        break;
                                    }
                                }
                                // Reached when my user info is missing or none of the conditions
                                // hold, so only the shared summary remains visible.
                                ToastUtil.showToast(getString(R.string.see_only_tip));
                                break;
                            case 54:
                                ShareCloudMessageBean shareCloudMessageBean = (ShareCloudMessageBean) messageInfo;
                                // Joins all shared content ids with commas; ids 7 and 9 give
                                // "7,9", which Uri.encode turns into "7%2C9" in the URL.
                                StringBuilder contentIds = new StringBuilder();
                                for (ShareCloudElement.ShareCloudBean bean : shareCloudMessageBean.getShareList()) {
                                    if (contentIds.length() > 0) {
                                        contentIds.append(",");
                                    }
                                    contentIds.append(bean.contentId);
                                }

                                String shareKey = "";
                                if (shareCloudMessageBean.getShareList() != null && !shareCloudMessageBean.getShareList().isEmpty()) {
                                    shareKey = shareCloudMessageBean.getShareList().get(0).shareKey;
                                }
                                String shareCloudUrl;
                                // A share key on the first item selects the share-page URL keyed
                                // by that key; without one, the share-content URL lists the joined
                                // ids. Operator name and avatar are URL-encoded, while user id and
                                // timestamp are appended as they are.
                                if (!TextUtils.isEmpty(shareKey)) {
                                    shareCloudUrl = "share-page?shareKey=" + Uri.encode(shareKey) + "&operatorName=" + Uri.encode(shareCloudMessageBean.getNikeName()) + "&avatarId=" + Uri.encode(shareCloudMessageBean.getAvatar()) + "&operatorUserId=" + shareCloudMessageBean.getUserId() + "&shareTime=" + shareCloudMessageBean.getShareTimestamp();
                                } else {
                                    shareCloudUrl = "share-content?contentIds=" + Uri.encode(contentIds.toString()) + "&operatorName=" + Uri.encode(shareCloudMessageBean.getNikeName()) + "&avatarId=" + Uri.encode(shareCloudMessageBean.getAvatar()) + "&operatorUserId=" + shareCloudMessageBean.getUserId() + "&shareTime=" + shareCloudMessageBean.getShareTimestamp();
                                }
                                WebCloudActivity.Companion.openActivity(requireContext(), messageInfo.getMyTenantId(), shareCloudUrl, false, false, -1, null);
                                break;
                            case 53:
                                CloudMessageBean cloudMessageBean = (CloudMessageBean) messageInfo;
                                // Weekly reports build a URL from the stats dates, reformatted to
                                // yyyy-MM-dd, and four counters. Delete operations open nothing.
                                // Any other operation jumps to the first content item when there
                                // is one.
                                if (cloudMessageBean.cloudDriveOperationType == CloudElement.CloudDriveOperationType.WeekReport) {
                                    CloudElement.StatsData statsData = cloudMessageBean.statsData;
                                    TimeUtil timeUtil = TimeUtil.INSTANCE;
                                    String weeklyReportUrl = "weeklyFileReport?startDate=" + timeUtil.formatServerTimeToOther(statsData.startDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd") +
                                            "&endDate=" + timeUtil.formatServerTimeToOther(statsData.endDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd") +
                                            "&createCount=" + statsData.createFolderCount + "&uploadCount=" + statsData.uploadCount +
                                            "&deleteCount=" + statsData.deleteCount + "&moveCount=" + statsData.moveCount;
                                    WebCloudActivity.Companion.openActivity(requireContext(), messageInfo.getMyTenantId(), weeklyReportUrl, UrlConfig.INSTANCE.getCloudH5Url(), false, false, -1, null);
                                } else if (cloudMessageBean.cloudDriveOperationType != CloudElement.CloudDriveOperationType.Delete) {
                                    if (!cloudMessageBean.getContentMessages().isEmpty()) {
                                        String text = "jump-page?contentId=" + cloudMessageBean.getContentMessages().get(0).contentId;
                                        WebCloudActivity.Companion.openActivity(requireContext(), messageInfo.getMyTenantId(), text, UrlConfig.INSTANCE.getCloudH5Url(), false, false, -1, null);
                                    }
                                }
                                break;
                            case 59:
                                ShareMeetingMessageBean meetingMessageBean = (ShareMeetingMessageBean) messageInfo;
                                // Same enablement check as type 65; a missing meeting id skips the
                                // join.
                                if (!CacheUtil.INSTANCE.isEnterpriseAppEnable(ApplicationType.Meeting, 0)) {
                                    ToastUtil.showToast(R.string.app_no_open);
                                    return;
                                }

                                String meetingId = meetingMessageBean.getMeetingId();
                                if (TextUtils.isEmpty(meetingId)) {
                                    break;
                                }
                                MeetingEntryHelper.joinByMeetingId(requireContext(), meetingId);
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        // Any failure in the dispatch above ends here, so a bad message makes the
                        // click do nothing instead of crashing.
                        AppLog.e2(TAG, "onMessageClick:" + e.getMessage());
                    }
                }
            }

            @Override
            public void onMessageLongClick(View view, int position, TUIMessageBean messageBean) {

                // Channel chats where my member status is 3 get no long-click menu.
                if (chatView.getChatInfo() != null && chatView.getChatInfo().getMemberStatus() == 3 && chatView.getIsChannel()) {
                    return;
                }
                // The keyboard state is read before recording is interrupted, so the menu gets the
                // state as it was when the user pressed.
                boolean isKeyboardOpen = getChatView().isOpenKeyboard();
                if (chatView != null && chatView.getPresenter() != null) {
                    chatView.getPresenter().interruptRecordingForOtherAction();
                }
                View decorView = (ViewGroup) baseView.getRootView();
                int widthOffset = 10;
                int heightOffset = 10;
                // The background for the popup menu is the root view drawn at one tenth of its
                // size. A 1080x2400 root gives a 108x240 bitmap, and the scale call makes the full
                // view fit into it.
                Bitmap dstBitmap = Bitmap.createBitmap((int) (decorView.getMeasuredWidth() / (float) widthOffset), (int) (decorView.getMeasuredHeight() / (float) heightOffset), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(dstBitmap);
                canvas.scale(0.1f, 0.1f);
                decorView.draw(canvas);
                // The status bar height is scaled by the same factor and those rows are cropped
                // off. A 96-pixel bar removes 9 rows, leaving 108x231, which is then blurred with
                // radius 20.
                final int statusBarHeight = (int) (BarUtils.getStatusBarHeight() / (float) heightOffset);
                dstBitmap = Bitmap.createBitmap(dstBitmap, 0, statusBarHeight, dstBitmap.getWidth(), dstBitmap.getHeight() - statusBarHeight);
                Utilities.stackBlurBitmap(dstBitmap, 20);
                // Audio playing or paused is stopped, with its progress cached through
                // SoundMessageHolder, before the menu covers the list.
                if (AudioPlayer.getInstance().isPlaying() || AudioPlayer.getInstance().isPlaySessionActive()) {
                    SoundMessageHolder.cacheCurrentAudioProgress();
                    AudioPlayer.getInstance().stopPlay();
                }
                chatView.getMessageLayout().findViewHolderForAdapterPosition(position);

                Bitmap finalDstBitmap = dstBitmap;
                // The blurred background is darkened to 80% brightness, and the menu gets position
                // - 1 together with whether my member type is not 0.
                chatView.getMessageLayout().showItemPopMenu(position - 1, messageBean, getChildFragmentManager(), view, changeBitmapBrightness(finalDstBitmap, 0.8f), isKeyboardOpen, chatView.getIsChannel(), presenter.getMyMemberType() != 0, () -> {
                });
            }


            @Override
            public void onTelephoneMessageClick(View view, int position, TUIMessageBean messageInfo) {
                // Checks run in a fixed order and each failure stops with a toast or silently:
                // socket connected, no system phone call, no meeting room joined, still in the
                // group or a friend, and not an external contact. Only then are permissions
                // requested.
                if (!IMWebSocketClient.isAvailable) {
                    ToastUtil.showToast(getString(R.string.voice_call_net_error));
                    return;
                }
                // 如果系统电话正在通话，提示不能进行即时通讯通话
                if (AppUtil.INSTANCE.isSystemTelephonyCalling(requireContext())) {
                    ToastUtil.showToast(getString(R.string.system_telephony_calling));
                    return;
                }
                //如果会议正在通话
                if (!TextUtils.isEmpty(ConferenceController.getInstance().getRoomState().getRoomId().getValue())) {
                    ToastUtil.showToast(requireContext().getString(R.string.meeting_is_calling));
                    return;
                }
                if (!TUIChatUtils.checkIsNotInGroupOrNotFriendAndToast(getChatInfo().getGroupId(), getChatInfo().getMyTenantId(), presenter.getMyMemberType())) {
                    return;
                }
                if (TUIChatUtils.showExternalContactToast(getContext(), presenter.getChatInfo().getMyTenantId(), getChatInfo().getGroupType() == 0, presenter.getChatInfo().getLeadId(), false)) {
                    return;
                }
                checkPermission(GroupVoiceCallManger.Companion.getRequiredPermissions(), isGranted -> {
                    if (isGranted) {
                        GroupVoiceCallManger groupVoiceCallManger = GroupVoiceCallManger.Companion.getInstance();
                        // With no call in progress a new call starts. If a call is already running
                        // in this group, its call screen reopens with the current status; a call
                        // in another group only produces a toast.
                        if (groupVoiceCallManger.getCallPhoneStatus() == CallStatusType.NOTHING.getType()) {
                            CustomContentMessageBean customContentMessageBean = (CustomContentMessageBean) messageInfo;
                            boolean isVideoCall = customContentMessageBean.getBusinessID().equals("message_videocall");

                            // This check comes before the contact lookup and applies to voice and
                            // video calls alike.
                            if (!AppConfig.enableVideoCall) {
                                ToastUtil.showToast(requireContext().getString(R.string.call_video_project_close));
                                return;
                            }

                            // The peer's contact must be cached; otherwise nothing happens after
                            // the permission grant. Peers who have left the company get a toast.
                            ContactUserBean contactUserBean = AppKt.getAppViewModel().getContactUserInfo(getChatInfo().getLeadId(), getChatInfo().getMyTenantId());
                            if (contactUserBean != null) {
                                if (contactUserBean.getWorkStatus() == WorkStatusEnum.LeaveOffice.getType()) {
                                    ToastUtil.showToast(requireContext().getString(R.string.person_leave));
                                    return;
                                }

                                // The peer is added to the manager's invited list before callPhone
                                // is made, along with the extension data describing the peer.
                                groupVoiceCallManger.getInvitedUserList().add(VoiceCallUserStatusBean.Companion.getDefault(contactUserBean, false, presenter.getChatInfo().getGroupId()));

                                ExtendValueBeans extendValueBeans = new ExtendValueBeans();
                                extendValueBeans.setAvatar(contactUserBean.getAvatar());
                                extendValueBeans.setNickName(contactUserBean.getNickName());
                                extendValueBeans.setImUserId(contactUserBean.getImUserId());
                                extendValueBeans.setIsOpenMic("0");
                                extendValueBeans.setIsOpenVideo("0");
                                extendValueBeans.setSteadyWorkUserId(contactUserBean.getSteadyWorkUserId());
                                extendValueBeans.setTenantId(String.valueOf(contactUserBean.getTenantId()));
                                extendValueBeans.setGroupid(contactUserBean.getImGroupId());
                                extendValueBeans.setInviteuserid(getChatInfo().getMyImUserId());

                                if (isVideoCall) {
                                    CallManager.setMBusinessID("message_videocall");
                                } else {
                                    CallManager.setMBusinessID("steady_message_voicecall");
                                }

                                ContactUserBean bean = AppKt.getAppViewModel().getMyUserInfo(getChatInfo().getMyImUserId());
                                String selfName = bean != null ? bean.getNickName() : "";

                                List<VoiceCallReceiverInfo> receiveUserIdList = new ArrayList<>();
                                receiveUserIdList.add(new VoiceCallReceiverInfo(getChatInfo().getLeadId(), contactUserBean.getNickName(), extendValueBeans));

                                // The business id and channel type are finally taken from the
                                // message: "message_videocall" selects single video, and anything
                                // else selects single voice.
                                CallManager.setMBusinessID(customContentMessageBean.getBusinessID());
                                if (Objects.equals(customContentMessageBean.getBusinessID(), "message_videocall")) {
                                    CallManager.setMChannelType(UserCallStatusBean.ChannelType.SINGLE_VIDEO.type);
                                } else {
                                    CallManager.setMChannelType(UserCallStatusBean.ChannelType.SINGLE_VOICE.type);
                                }

                                // On success the call screen opens only if the fragment is still
                                // added and has a context. An error shows its message, or its code.
                                groupVoiceCallManger.callPhone(selfName, getChatInfo().getMyTenantId(), getChatInfo().getGroupId(), receiveUserIdList,
                                        () -> {
                                            if (isAdded()) {
                                                Context activity = getContext();
                                                if (activity != null) {
                                                    Intent intent = new Intent(activity, GroupVoiceCallActivity.class);
                                                    intent.putExtra("groupId", getChatInfo().getGroupId());
                                                    intent.putExtra("type", CallStatusType.CALL_OUT.getType());
                                                    intent.putExtra("myTenantId", getChatInfo().getMyTenantId());
                                                    activity.startActivity(intent);
                                                }
                                            }
                                            // Both callbacks are Kotlin lambdas, so they return
                                            // Unit.INSTANCE.
                                            return Unit.INSTANCE;
                                        }, (code, s) -> {
                                            ToastUtil.showToast(s == null || s.isEmpty() ? String.valueOf(code) : s);
                                            return Unit.INSTANCE;
                                        });
                            }
                        } else {
                            if (presenter.getChatInfo().getGroupId().equals(groupVoiceCallManger.getChannel())) {
                                Intent intent = new Intent(requireContext(), GroupVoiceCallActivity.class);
                                intent.putExtra("myTenantId", getChatInfo().getMyTenantId());
                                intent.putExtra("type", groupVoiceCallManger.getCallPhoneStatus());
                                requireContext().startActivity(intent);
                            } else {
                                ToastUtil.showToast(requireContext().getString(R.string.voice_is_calling));
                            }
                        }
                    } else {
                        TUIChatLog.i(TAG, "startVideoRecord checkPermission failed");
                    }
                });
            }

            @Override
            public void onMessagePicClick(View view, int position, TUIMessageBean messageInfo, int index) {
                // While a preview is open or opening, further image taps are ignored.
                if (imageIsPreviewClick) {
                    return;
                }
                if (presenter != null) {
                    // The first tap on an unread self-destruct image only starts its countdown, as
                    // in onMessageClick, and returns without showing the image. The next tap opens
                    // the preview.
                    if (!messageInfo.isSelf() && messageInfo.getSelfDestruct() > 0 && messageInfo.getEndTime() == 0L) {
                        Map m = Collections.singletonMap(Long.parseLong(messageInfo.getId()), (long) messageInfo.getSelfDestruct());

                        MessageCenter.getInstance().messageSelfDestructBatchRead(messageInfo.getGroupId(), messageInfo.getReceiver(), m, false, new V2TIMCallback() {
                            @Override
                            public void onError(int code, String desc) {
                                messageInfo.getV2TIMMessage().getMessage().setEndTime(BaseManager.getInstance().getServerTime() + messageInfo.getSelfDestruct() * 1000L);
                                getPresenter().updateMessageInfo(messageInfo);
                            }

                            @Override
                            public void onSuccess() {
                                messageInfo.getV2TIMMessage().getMessage().setEndTime(BaseManager.getInstance().getServerTime() + messageInfo.getSelfDestruct() * 1000L);
                                getPresenter().updateMessageInfo(messageInfo);
                            }
                        });
                        return;
                    }
                    imageIsPreviewClick = true;
                    // A self-destruct image is previewed alone; a normal image is previewed among
                    // all loaded messages so the user can swipe through them.
                    if (messageInfo.getSelfDestruct() > 0) {
                        List<TUIMessageBean> msgs = new ArrayList<>();
                        msgs.add(messageInfo);
                        imageIsPreviewClick = TUIChatUtils.onMessagePicClick(getActivity(), msgs, messageInfo, index, getChatInfo().getMyTenantId(),true);
                    } else {
                        List<TUIMessageBean> msgs = presenter.getLoadedMessageInfoList();
                        imageIsPreviewClick = TUIChatUtils.onMessagePicClick(getActivity(), msgs, messageInfo, index, getChatInfo().getMyTenantId(),
                                true);
                    }
                }

            }

        });
        if (chatView.getMergeGroupChatTitleListener() != null) {
            // The title bar's back view ignores fast repeated taps, stops any recording, and then
            // finishes the activity.
            chatView.getMergeGroupChatTitleListener().getLeftGroupView().setOnClickListener(v -> {

                if (ClickUtil.INSTANCE.isFastClick())
                    return;

                if (chatView.getPresenter() != null) {
                    chatView.getPresenter().interruptRecordingForOtherAction();
                }

                chatView.finishActivity();
            });
        }

        // Bound to the view lifecycle, so the observer stops with the view. Only events for this
        // group update the no-disturb flag and its view.
        AppKt.getEventViewModel().getNoDisturbEvent().observe(getViewLifecycleOwner(), noDisturbEvent -> {
            if (noDisturbEvent.getGroupId().equals(presenter.getChatInfo().getGroupId())) {
                chatView.getChatInfo().setNoDisturb(noDisturbEvent.isNoDisturb());
                chatView.setDisturbView();
            }

        });
        // The timer starts last, after the peer list and query flags above are settled.
        startTimerTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and removes every registration made in initView, then reports the exit
        // to the presenter for this group id.
        stopTimeTask();
        IMEventManager.unregister(this);
        BaseManager.getInstance().removeGroupAnnouncementListener(mGroupAnnouncementListener);
        if (BaseManager.getInstance().getPCOnlineMessageListenerList().contains(this)) {
            BaseManager.getInstance().unRegisterPCOnlineMessageListener(this);
        }
        if (presenter != null && presenter.getChatInfo() != null) {
            presenter.onExitChat(presenter.getChatInfo().getGroupId());
        }
    }

    @Override
    public void onResume() {
        // Refreshes state that may have changed while the screen was hidden. With no presenter
        // (missing arguments or restored state) it returns at once.
        super.onResume();
        if (presenter == null) {
            return;
        }
        if (chatTipMenuLayout != null) {
            chatTipMenuLayout.setChatInfo(presenter.getChatInfo());
        }
        // For one-to-one chats, avatar and title are refreshed from the cached contact. The
        // adapter is redrawn only when the deleted-friend flag actually changed, and the group's
        // self-destruct setting is copied to ChatInfo and the input button.
        if (presenter.getChatInfo().getGroupType() == 0) {
            ContactUserBean contactUserBean = AppKt.getAppViewModel().getContactUserInfo(presenter.getChatInfo().getLeadId(), presenter.getChatInfo().getMyTenantId());
            if (contactUserBean != null) {
                presenter.setFaceUrl(contactUserBean.getAvatar());
                String title = ContactUtil.getUserAliasOrNickNameByImUserId(contactUserBean.imUserId, contactUserBean.getShowName(), presenter.getChatInfo().getMyTenantId());
                chatView.onGroupNameChanged(title);
                boolean isDelete = presenter.isDeleteByFriend();
                if (isDelete != contactUserBean.isDeleteByFriend) {
                    presenter.setDeleteByFriend(contactUserBean.isDeleteByFriend);
                    chatView.adapterRefresh();
                }
            }
            final SGroupInfoBean sGroupInfoBean = SGroupManager.getGroupInfo(getChatInfo().getGroupId(), getChatInfo().getMyTenantId(), 166);
            if (sGroupInfoBean != null) {
                presenter.getChatInfo().setSelfDestruct(sGroupInfoBean.messageSelfDestruct);
                chatView.mInputView.updateMessageSelfDestructButton(sGroupInfoBean.messageSelfDestruct);
            }
        } else if (presenter.getChatInfo().getGroupType() == 1) {
            final SGroupInfoBean sGroupInfoBean = SGroupManager.getGroupInfo(getChatInfo().getGroupId(), getChatInfo().getMyTenantId(), 167);
            // Voice-call polling resumes for type 1 groups only when group status is 1 and my
            // member status is 0. This is how polling restarts after onStop.
            if (sGroupInfoBean != null && sGroupInfoBean.getGroupStatus() == 1 && sGroupInfoBean.getMemberStatus() == 0) {
                isVoiceCallInQuery = true;
            }
            Conversation conversation = ConversationManager.getInstance().getConversation(presenter.getChatInfo().getGroupId(), presenter.getChatInfo().getMyTenantId());
            // An announcement id above 0 means the conversation has a current announcement; it is
            // looked up by that id and shown as a tip.
            if (conversation != null && conversation.getGroupAnnouncementId() > 0) {
                MessageBean messageBean = GroupMessageDbController.getInstance().searchMessageByAnnouncementId(conversation.getGroupID(),
                        TenantImUserIdMapping.getImUserIdByTenantId(conversation.getTenantId()), conversation.getGroupAnnouncementId());
                if (messageBean != null) {
                    showGroupAnnouncementTip(MessageMapping.getTMessage(messageBean));
                }
            }

        }
        if (presenter.getChatInfo() == null || TextUtils.isEmpty(presenter.getChatInfo().getGroupId())) {
            return;
        }
        TUIMessageBean lastMessage = chatView.getLastServerMessage();
        if (chatView != null && lastMessage != null) {
            // Reports the last server message as read each time the screen resumes, using that
            // message's group, receiver and id.
            presenter.groupReadReport(lastMessage.getGroupId(), lastMessage.getReceiver(), lastMessage.getId(), false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping only clears the voice-call flag and hides its tip. The Timer itself keeps
        // running, and online polling continues.
        if (presenter != null && presenter.getChatInfo().getGroupType() == 1) {
            stopVoiceCallTimerTask();
        }
    }

    /**
     * Cancels any previous timer first, so calling this twice leaves one loop. pollingTimes is not
     * reset, so the tick count continues across restarts.
     */
    private void startTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                pollingTimes++;
                if (isOtherOnlineInQuery) {
                    // With the counter starting at 0, the first tick makes it 1 and sends the
                    // query at once; later queries go out at ticks 61, 121 and so on, about once a
                    // minute.
                    if (pollingTimes % 60 == 1) {
                        if (!otherImUserIdList.isEmpty()) {
                            MessageCenter.getInstance().sendPCOnlineMessage(otherImUserIdList);
                        }
                    }
                }
                //每秒查询一次群是否正在语音通话
                if (isVoiceCallInQuery) {
                    // The request path replaces $1 with my IM user id and $2 with the group id.
                    HttpClientUtils.get("$1/usercallstatus/$2".replace("$1", getChatInfo().getMyImUserId()).
                            replace("$2", getChatInfo().getGroupId()), new HttpClientUtils.OnRequestCallBack() {
                        @Override
                        public void onError(int code, String error) {
                            if (isAdded()) {
                                // Error code 47 ends polling for this group; any other error
                                // leaves the flag set, so the request repeats on the next tick.
                                if (code == 47) {
                                    stopVoiceCallTimerTask();
                                }
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            if (!isAdded()) {
                                return;
                            }

                            final SGroupInfoBean sGroupInfoBean = SGroupManager.getGroupInfo(getChatInfo().getGroupId(), getChatInfo().getMyTenantId(), 168);
                            // Polling stops when the group is no longer cached, its status is 3,
                            // or my member status is not 0 or 1.
                            if (sGroupInfoBean == null || sGroupInfoBean.getGroupStatus() == 3 || !(sGroupInfoBean.getMemberStatus() == 0 || sGroupInfoBean.getMemberStatus() == 1)) {
                                stopVoiceCallTimerTask();
                                return;
                            }

                            List<VoiceCallUserStatusBean> dataList = GsonUtil.jsonToList(result, VoiceCallUserStatusBean.class);
                            // Removes participants with status 3 in place. The j-- makes the
                            // element that shifted into slot j get checked too: statuses [3, 1, 3]
                            // become [1].
                            for (int j = 0; j < dataList.size(); j++) {
                                //去除通话已挂断的人
                                if (dataList.get(j).getStatus() == 3) {
                                    dataList.remove(j);
                                    j--; // 修改索引位置
                                }
                            }
                            getChatInfo().callingPeopleNum = dataList.size();
                            // An empty list means nobody is left in the call, so polling stops and
                            // the tip hides.
                            if (dataList.isEmpty()) {
                                stopVoiceCallTimerTask();
                            } else {
                                //当前正在本群主动呼出
                                if (presenter.getChatInfo().getGroupId().equals(GroupVoiceCallManger.Companion.getInstance().getChannel()) && GroupVoiceCallManger.Companion.getInstance().getCallPhoneStatus() == CallStatusType.CALL_OUT.getType()) {
                                    showGroupVoiceCallTip(null, false);
                                } else {
                                    showGroupVoiceCallTip(dataList, pollingTimes < 3);
                                }
                            }
                        }
                    });
                }
            }
        };
        // The first run is immediate, then one run every 1000 ms on the Timer's own thread.
        timer.schedule(timerTask, 0, 1000);
    }

    private void stopTimeTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Clears the poll flag and hides the voice-call tip; the timer keeps ticking for the online
     * query.
     */
    private void stopVoiceCallTimerTask() {
        isVoiceCallInQuery = false;
        showGroupVoiceCallTip(null, false);
    }

    @Override
    public GroupChatPresenter getPresenter() {
        return presenter;
    }

    private void refreshRecyclerView() {
    }

    /**
     * Both of these methods do nothing before the chat view exists.
     */
    public void inGroupError(String tips) {
        if (chatView == null) {
            return;
        }
        chatView.inGroupError(tips);
    }

    public void inGroupNormal() {
        if (chatView == null) {
            return;
        }
        chatView.inGroupNormal();
    }


    /**
     * Stores the listener only; the presenter receives it in onCreateView.
     */
    public void addSetNoDisturbListener(SetNoDisturbListener listener) {
        mSetNoDisturbListener = listener;
    }

    /**
     * Restores the chat view for a re-added friend, clears the presenter's deleted flag, refreshes
     * the avatar, and scrolls to the newest message.
     */
    public void setAddFriend(ContactUserBean contactUserBean) {
        if (chatView != null) {
            chatView.addByFriend();
        }
        if (presenter != null) {
            presenter.setDeleteByFriend(false);
            presenter.setFaceUrl(contactUserBean.getAvatar());
        }
        if (chatView != null) {
            chatView.scrollToEnd();
        }
    }

    /**
     * Clears the title's middle icon, switches the view to the deleted state, sets the presenter's
     * flag and avatar, and scrolls to the end. Each step is skipped if its view or presenter is
     * missing.
     */
    public void setIsDeleteByFriend(ContactUserBean contactUserBean) {
        if (chatView != null) {
            if (chatView.getMergeGroupChatTitleListener() != null) {
                chatView.getMergeGroupChatTitleListener().setMiddleIcon("");
            }
            chatView.deleteByFriend();

        }

        if (presenter != null) {
            presenter.setDeleteByFriend(true);
            presenter.setFaceUrl(contactUserBean.getAvatar());
        }

        if (chatView != null) {
            chatView.scrollToEnd();
        }
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener listener) {
        mOnAdapterItemClickListener = listener;
    }

    public void setOnAdapterItemLongClickListener(OnAdapterItemLongClickListener listener) {
        mOnAdapterItemLongClickListener = listener;
    }

    public void setOnChatViewInitCompleteListener(ChatViewInitCompleteListener onChatViewInitCompleteListener) {
        mChatViewInitCompleteListener = onChatViewInitCompleteListener;
    }

    public void setOnCustomerServiceEndClickListener(OnCustomerServiceEndClickListener listener) {
        mOnCustomerServiceEndClickListener = listener;
    }

    public void setOnCustomerServiceRateClickListener(OnCustomerServiceRateClickListener listener) {
        mOnCustomerServiceRateClickListener = listener;
    }

    public void setOnNoticeRevokeClickListener(OnNoticeRevokeClickListener listener) {
        mOnNoticeRevokeClickListener = listener;
    }

    public void setOnSubscribeListener(OnSubscribeListener listener) {
        mOnSubscribeListener = listener;
    }

    /**
     * Only replaces the field; the chat view keeps whatever presenter initView bound to it.
     */
    public void setPresenter(GroupChatPresenter presenter) {
        this.presenter = presenter;
    }

    public void setRightIcon2Visible(boolean visible) {
        if (chatView == null) {
            return;
        }
        chatView.setRightIcon2Visible(visible);
    }

    public void setTitle(String string) {
        if (chatView == null) {
            return;
        }
        chatView.onGroupNameChanged(string);
    }

    public void setTitle2(String string) {
        if (chatView == null) {
            return;
        }
        chatView.setTitle2(string);
    }

    /**
     * A cached contact opens its profile when it is a friend, not an external contact, or one of
     * my own accounts; an external non-friend opens the add-friend page. Without a cached contact,
     * the group member record is shown; failing that, a lookup by IM user id is posted to the
     * event view model.
     */
    private void toFriendInfo(String groupId, String userId) {
        ContactUserBean userBean = AppKt.getAppViewModel().getContactUserInfo(userId, getChatInfo().getMyTenantId());
        if (userBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("imUserId", userBean.imUserId);
            bundle.putInt("myTenantId", userBean.getMyTenantId());
            boolean isMine = AppKt.getAppViewModel().getMyImUserIdList().contains(userBean.imUserId);
            if (userBean.isFriend || !userBean.isExternalFriend() || isMine) {
                ContainerActivity.openActivity(requireContext(), OthersHomePageFragment.class, bundle);
            } else {
                bundle.putInt("addFriendType", AddFriendType.AddFriend.getType());
                // The request bean is built from the contact with apply user id 0, and the source
                // is marked as account search.
                bundle.putParcelable("friendRequestBean", getUserBean(userBean));
                bundle.putInt("sourceType", FriendSourceType.AccountToSearch.getType());
                ContainerActivity.openActivity(requireContext(), AddFriendVerifyFragment.class, bundle);
            }
        } else {
            SGroupUserInfoBean sGroupUserInfoBean = GroupMemberManager.INSTANCE.searchByGroupIdAndImUserId(groupId, userId, presenter.getChatInfo().getMyTenantId());
            if (sGroupUserInfoBean != null) {
                ChatUtils.INSTANCE.seeGroupMemberInfo(requireContext(), sGroupUserInfoBean);
            } else {
                AppKt.getEventViewModel().getSearchUserInfoByImUserId().postValue(userId);
            }
        }
    }

    /**
     * Copies the contact's identity fields into a new FriendRequestBean for the add-friend flow.
     */
    @NonNull
    private static FriendRequestBean getUserBean(ContactUserBean userBean) {
        FriendRequestBean bean = new FriendRequestBean();
        bean.setUserId(userBean.getUserId());
        bean.setTenantId(userBean.getTenantId());
        bean.setAvatar(userBean.getAvatar());
        bean.setNickName(userBean.getNickName());
        bean.setOrgName(userBean.getEnterpriseName());
        bean.setGender(userBean.getGender());
        bean.setImUserId(userBean.getImUserId());
        bean.setApplyUserId(0L);
        return bean;
    }

    /**
     * Collects the numeric ids of the presenter's pinned messages and posts them as one list.
     * Empty ids are skipped, and non-numeric ones are logged and skipped.
     */
    private void notifyPinnedMessageChanged() {
        List<Long> ids = new ArrayList<>();
        getPresenter().getPinMessageList().forEach(bean -> {
            try {
                if (!TextUtils.isEmpty(bean.getId())) {
                    ids.add(Long.parseLong(bean.getId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        AppKt.getEventViewModel().getPinListChanged().postValue(ids);

    }

    public void onEvent(SystemMessageEvent event) {
        // Only notices for this group and tenant, arriving while the fragment is attached to an
        // activity, switch voice-call polling on or off.
        if (event.getGroupId().equals(getChatInfo().getGroupId()) && getActivity() != null && event.getMyTenantId() == getChatInfo().getMyTenantId()) {
            switch (event.getSystemMessageBean().noticeType) {
                case 13:
                    // 群语音通话开始
                    isVoiceCallInQuery = true;
                    break;
                case 14:
                    // 群语音通话结束
                    stopVoiceCallTimerTask();
                    break;
            }
        }
    }

    /**
     * Forwards the event type and sender id through the Handler, so the friend-status handling
     * above runs on the Handler's looper rather than on the thread that posted the event.
     */
    public void onEvent(CustomContentEvent event) {
        android.os.Message message = new android.os.Message();
        message.arg1 = event.getType();
        message.obj = event.getFromId();
        handler.sendMessage(message);
    }

}
