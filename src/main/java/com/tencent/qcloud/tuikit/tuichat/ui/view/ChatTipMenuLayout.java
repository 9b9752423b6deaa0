/*
 * Shows a group chat's header tips: an ongoing group call, a group announcement and a pinned
 * message, with a tab bar to switch between them when more than one is present. showMenuSet
 * records which tips currently have content and selectedMenu records which one is displayed.
 * setCallShow and setNoticeShow add or remove entries and toggle their views, then call
 * handlerMenuChanged, which decides whether the tab bar is shown and picks a default tab before
 * updateSelectedStatus restyles the tabs. Tab clicks set selectedMenu and leave only the matching
 * panel visible. setChatInfo has to run before setCallShow, which reads getChatInfo() on its first
 * line without a null check.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeManager;

import com.android.steadywork.app.AppKt;
import com.android.steadywork.app.config.AppConfig;
import com.android.steadywork.app.manger.CallManager;
import com.android.steadywork.app.manger.GroupVoiceCallManger;
import com.android.steadywork.app.manger.SGroupManager;
import com.android.steadywork.app.util.AppUtil;
import com.android.steadywork.app.util.CacheUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.app.util.ToastUtil;
import com.android.steadywork.data.model.bean.group.SGroupInfoBean;
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean;
import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean;
import com.android.steadywork.data.model.enums.ApplicationType;
import com.android.steadywork.data.model.enums.CallStatusType;
import com.android.steadywork.ui.activity.GroupVoiceCallActivity;
import com.android.steadywork.ui.activity.h5.WebH5Activity;
import com.android.steadywork.ui.adapter.voicecall.GroupVoiceCallUserTipAdapter;
import com.im.imsdk.bean.resp.UserCallStatusBean;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.db.GroupMessageDbController;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.message.Message;
import com.im.imsdk.socket.IMWebSocketClient;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;
import com.yz.fastimage.FastImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.android.steadywork.app.ext.CustomViewExtKt;

/**
 * Every constructor calls init, so all view fields and listeners are set by the time construction
 * returns.
 */
public class ChatTipMenuLayout extends LinearLayout {
    private static final Logger log = LoggerFactory.getLogger(ChatTipMenuLayout.class);
    private ChatInfo chatInfo;
    private LinearLayout ll_group_menu;

    private LinearLayout ll_group_call_menu;
    private LinearLayout ll_group_notice_menu;
    private LinearLayout ll_group_pin_menu;
    private TextView tv_group_call_menu;
    private TextView tv_group_notice_menu;
    private TextView tv_group_pin_menu;
    private FastImageView iv_group_call_menu;
    private FastImageView iv_group_notice_menu;
    private FastImageView iv_group_pin_menu;
    //群置顶消息Tip
    private CardView mGroupPinTip;
    private TextView tv_group_pin_title;
    private TextView tv_group_pin_content;
    //群公告Tip
    private CardView mGroupAnnouncementTip;
    private TextView tv_group_announcement_title;
    private TextView tv_group_announcement_content;
    private FastImageView iv_group_announcement_close;
    //通话
    private LinearLayout mGroupVoiceCallTip;
    private FastImageView mIvVoiceArrow;
    private TextView joinGroupCall;
    private TextView mBtnVoiceJoin;
    private RecyclerView mRecyclerViewVoice;
    private TextView mTvVoiceTitle;
    private GroupVoiceCallUserTipAdapter mGroupVoiceCallUserTipAdapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Tips that currently have content. Adding an entry twice has no effect, and valueAt(0)
     * follows ArraySet's hash-ordered storage rather than the order in which tips were added.
     */
    private final ArraySet<ChatTipMenuEnum> showMenuSet = new ArraySet<>();
    /**
     * null means no tab is chosen; updateSelectedStatus then hides the tab bar.
     */
    private ChatTipMenuEnum selectedMenu = null;
    /**
     * Copy of the last non-empty participant list given to setCallShow; joinGroupCallActivity
     * reads its first entry to choose voice or video. It stays null until such a list arrives.
     */
    private List<VoiceCallUserStatusBean> GroupCallList;


    public ChatTipMenuLayout(Context context) {
        super(context);
        init();
    }

    public ChatTipMenuLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public ChatTipMenuLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Reconciles the tab bar with showMenuSet. It only makes the newly chosen panel visible and
     * never hides the others, so callers must already have hidden the panel of any tip they
     * removed. For example, closing the pin while CALL, NOTICE and PIN were shown and PIN was
     * selected leaves two entries and a null selection, so valueAt(0) becomes the selected tab and
     * its panel is shown.
     */
    private void handlerMenuChanged() {
        if (showMenuSet.isEmpty()) {
            //清空
            ll_group_menu.setVisibility(GONE);
            selectedMenu = null;
        } else if (showMenuSet.size() == 2) {
            ll_group_menu.setVisibility(VISIBLE);
            // contains(null) is false, so a cleared selection also falls through to choosing the
            // default tab.
            if (!showMenuSet.contains(selectedMenu)) {
                //默认选中第一个tab
                ChatTipMenuEnum chatTipMenuEnum = showMenuSet.valueAt(0);
                selectedMenu = chatTipMenuEnum;
                switch (chatTipMenuEnum) {
                    case CALL:
                        mGroupVoiceCallTip.setVisibility(VISIBLE);
                        break;
                    case NOTICE:
                        mGroupAnnouncementTip.setVisibility(VISIBLE);
                        break;
                    case PIN:
                        mGroupPinTip.setVisibility(VISIBLE);
                        break;

                }
            }
        } else if (showMenuSet.size() == 1) {
            ll_group_menu.setVisibility(GONE);
            ChatTipMenuEnum chatTipMenuEnum = showMenuSet.valueAt(0);
            if (chatTipMenuEnum != selectedMenu) {
                selectedMenu = chatTipMenuEnum;
                switch (chatTipMenuEnum) {
                    case CALL:
                        mGroupVoiceCallTip.setVisibility(VISIBLE);
                        break;
                    case NOTICE:
                        mGroupAnnouncementTip.setVisibility(VISIBLE);
                        break;
                    case PIN:
                        mGroupPinTip.setVisibility(VISIBLE);
                        break;

                }
            }
        } else {
            ll_group_menu.setVisibility(VISIBLE);
        }
        // Runs for every branch; when the selection ended up null it hides the tab bar again.
        updateSelectedStatus(selectedMenu);
    }

    /**
     * Inflates the layout and binds all children. The tab listeners refer to panel fields that are
     * assigned further down, which works because they only run on a click after init has finished.
     */
    private void init() {
        View.inflate(getContext(), R.layout.chat_tip_menu_layout, this);
        ll_group_menu = findViewById(R.id.ll_group_menu);
        ll_group_call_menu = findViewById(R.id.ll_group_call_menu);
        ll_group_notice_menu = findViewById(R.id.ll_group_notice_menu);
        ll_group_pin_menu = findViewById(R.id.ll_group_pin_menu);
        tv_group_call_menu = findViewById(R.id.tv_group_call_menu);
        tv_group_notice_menu = findViewById(R.id.tv_group_notice_menu);
        tv_group_pin_menu = findViewById(R.id.tv_group_pin_menu);
        iv_group_call_menu = findViewById(R.id.iv_group_call_menu);
        iv_group_notice_menu = findViewById(R.id.iv_group_notice_menu);
        iv_group_pin_menu = findViewById(R.id.iv_group_pin_menu);
        // Each tab click marks its tab selected and shows only its own panel, hiding the other
        // two.
        ll_group_call_menu.setOnClickListener(view -> {
            selectedMenu = ChatTipMenuEnum.CALL;
            updateSelectedStatus(selectedMenu);

            mGroupVoiceCallTip.setVisibility(VISIBLE);
            mGroupAnnouncementTip.setVisibility(GONE);
            mGroupPinTip.setVisibility(GONE);
        });
        ll_group_notice_menu.setOnClickListener(view -> {
            selectedMenu = ChatTipMenuEnum.NOTICE;
            updateSelectedStatus(selectedMenu);

            mGroupVoiceCallTip.setVisibility(GONE);
            mGroupAnnouncementTip.setVisibility(VISIBLE);
            mGroupPinTip.setVisibility(GONE);
        });
        ll_group_pin_menu.setOnClickListener(view -> {
            selectedMenu = ChatTipMenuEnum.PIN;
            updateSelectedStatus(selectedMenu);

            mGroupVoiceCallTip.setVisibility(GONE);
            mGroupAnnouncementTip.setVisibility(GONE);
            mGroupPinTip.setVisibility(VISIBLE);
        });
        /*置顶帖*/
        mGroupPinTip = findViewById(R.id.cv_group_pin);
        tv_group_pin_title = findViewById(R.id.tv_group_pin_title);
        tv_group_pin_content = findViewById(R.id.tv_group_pin_content);
        // Closing the pin stores the current server time for this group and IM user in CacheUtil,
        // then drops PIN from the set.
        findViewById(R.id.iv_group_pin_close).setOnClickListener(view -> {
            if (chatInfo == null) {
                return;
            }
            //记录关闭时间
            CacheUtil.INSTANCE.setCancelPinTimestamp(chatInfo.getGroupId(), chatInfo.getMyImUserId(), BaseManager.getInstance().getServerTime());
            //隐藏
            showMenuSet.remove(ChatTipMenuEnum.PIN);
            ll_group_pin_menu.setVisibility(GONE);
            mGroupPinTip.setVisibility(GONE);
            // Clearing the selection makes handlerMenuChanged pick another remaining tip as the
            // default instead of keeping a removed one.
            if (selectedMenu == ChatTipMenuEnum.PIN) {
                selectedMenu = null;
            }
            handlerMenuChanged();
        });
        /*公告*/
        mGroupAnnouncementTip = findViewById(R.id.cv_group_announcement);
        tv_group_announcement_title = findViewById(R.id.tv_group_announcement_title);
        tv_group_announcement_content = findViewById(R.id.tv_group_announcement_content);
        iv_group_announcement_close = findViewById(R.id.iv_group_announcement_close);
        /*通话*/
        mGroupVoiceCallTip = findViewById(R.id.ll_voice_call_tip);
        mIvVoiceArrow = findViewById(R.id.iv_voice_arrow);
        joinGroupCall = findViewById(R.id.joinGroupCall);
        ShapeViewUtil.applySolid(joinGroupCall,
                ThemeManager.getInstance().getCurrentTheme().getPrimaryColor(),
                4f,
                null, 0f, 1f);
        mTvVoiceTitle = findViewById(R.id.tv_voice_call_tip_title);
        mBtnVoiceJoin = findViewById(R.id.btn_voice_call_join);

        mBtnVoiceJoin.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryColor());
        ShapeViewUtil.applySolid(mBtnVoiceJoin,
                ThemeManager.getInstance().getCurrentTheme().getPrimaryColor(),
                4f,
                null, 0f, 0.5f);
        mRecyclerViewVoice = findViewById(R.id.recyclerViewGroupVoice);
        //设置布局水平展示
        mRecyclerViewVoice.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mGroupVoiceCallUserTipAdapter = new GroupVoiceCallUserTipAdapter();
        mRecyclerViewVoice.setAdapter(mGroupVoiceCallUserTipAdapter);
        // Toggles between the collapsed form, which shows only joinGroupCall, and the expanded
        // form, which shows the participant list and mBtnVoiceJoin. The visibility of
        // mBtnVoiceJoin serves as the current state.
        mIvVoiceArrow.setOnClickListener(v -> {
            if (mBtnVoiceJoin.getVisibility() == View.VISIBLE) {
                joinGroupCall.setVisibility(VISIBLE);
                mRecyclerViewVoice.setVisibility(GONE);
                mBtnVoiceJoin.setVisibility(View.GONE);
                mIvVoiceArrow.setImageName("group_call_tip_expand.png");
            } else {
                joinGroupCall.setVisibility(GONE);
                mRecyclerViewVoice.setVisibility(VISIBLE);
                mBtnVoiceJoin.setVisibility(View.VISIBLE);
                mIvVoiceArrow.setImageName("group_call_tip_collapse.png");
            }
        });
        // Both join buttons lead to the same entry point, so the checks in joinGroupCallActivity
        // apply to each.
        mBtnVoiceJoin.setOnClickListener(v -> joinGroupCallActivity());
        joinGroupCall.setOnClickListener(v -> joinGroupCallActivity());

    }

    @SuppressLint("SetTextI18n")
    private void updateSelectedStatus(ChatTipMenuEnum chatTipMenuEnum) {
        if (chatTipMenuEnum == null) {
            ll_group_menu.setVisibility(GONE);
            return;
        }
        //选中：通话
        if (chatTipMenuEnum == ChatTipMenuEnum.CALL) {
            ShapeViewUtil.applySolid(ll_group_call_menu,
                    ThemeManager.getInstance().getCurrentTheme().getPrimaryColor(),
                    4f,
                    null, 0f, 1f);
            iv_group_call_menu.setImageName("group_notices_call_sel.png");
        } else {
            ll_group_call_menu.setBackgroundResource(R.drawable.chat_top_tip_bg_nor);
            iv_group_call_menu.setImageName("group_notices_call_nor.png");
        }
        tv_group_call_menu.setSelected(chatTipMenuEnum == ChatTipMenuEnum.CALL);
        //选中：公告
        if (chatTipMenuEnum == ChatTipMenuEnum.NOTICE) {
            ShapeViewUtil.applySolid(ll_group_notice_menu,
                    ThemeManager.getInstance().getCurrentTheme().getPrimaryColor(),
                    4f,
                    null, 0f, 1f);
            iv_group_notice_menu.setImageName("group_notices_notice_sel.png");
        } else {
            ll_group_notice_menu.setBackgroundResource(R.drawable.chat_top_tip_bg_nor);
            iv_group_notice_menu.setImageName("group_notices_notice_nor.png");
        }
        tv_group_notice_menu.setSelected(chatTipMenuEnum == ChatTipMenuEnum.NOTICE);
        //选中：置顶
        if (chatTipMenuEnum == ChatTipMenuEnum.PIN) {
            ShapeViewUtil.applySolid(ll_group_pin_menu,
                    ThemeManager.getInstance().getCurrentTheme().getPrimaryColor(),
                    4f,
                    null, 0f, 1f);
            iv_group_pin_menu.setImageName("group_notices_pin_sel.png");
        } else {
            ll_group_pin_menu.setBackgroundResource(R.drawable.chat_top_tip_bg_nor);
            iv_group_pin_menu.setImageName("group_notices_pin_nor.png");
        }
        tv_group_pin_menu.setSelected(chatTipMenuEnum == ChatTipMenuEnum.PIN);
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public CardView getGroupPinTip() {
        return mGroupPinTip;
    }

    @SuppressLint("SetTextI18n")
    public void setPinShow(TUIMessageBean message) {
    }

    /*公告*/
    @SuppressLint("SetTextI18n")
    public void setNoticeShow(Message message) {
        if (message != null) {
            // On status 4 or empty content, the NOTICE entry is removed and the tab bar is rebuilt
            // before returning.
            if (message.getMessageStatus() == 4 || TextUtils.isEmpty(message.getOriginalMessage())) {
                showMenuSet.remove(ChatTipMenuEnum.NOTICE);
                ll_group_notice_menu.setVisibility(GONE);
                mGroupAnnouncementTip.setVisibility(GONE);
                handlerMenuChanged();
                return;
            }
            showMenuSet.add(ChatTipMenuEnum.NOTICE);
            ll_group_notice_menu.setVisibility(VISIBLE);
            // The panel is shown here only when no tab is chosen. Otherwise the current tab keeps
            // its panel and handlerMenuChanged decides whether the selection moves.
            if (selectedMenu == null) {
                mGroupAnnouncementTip.setVisibility(VISIBLE);
            }
            // Tapping the announcement dismisses it locally, clears the conversation's
            // announcement flag and id, and refreshes the conversation list. It then opens the
            // notice page for this group and announcement.
            mGroupAnnouncementTip.setOnClickListener(view -> {
                showMenuSet.remove(ChatTipMenuEnum.NOTICE);
                ll_group_notice_menu.setVisibility(GONE);
                mGroupAnnouncementTip.setVisibility(GONE);
                handlerMenuChanged();
                Conversation conversation = ConversationManager.getInstance().getConversation(message.getGroupID(), chatInfo.getMyTenantId());
                conversation.setHasGroupAnnouncement(false);
                conversation.setGroupAnnouncementId(0);
                ConversationManager.getInstance().refreshConversationList(conversation, false, 13);
                SGroupInfoBean info = SGroupManager.getGroupInfo(chatInfo.getGroupId(), chatInfo.getMyTenantId(), 169);
                // Editing is allowed when the group info names the current IM user as owner or
                // lists them in managerIds. For example, a manager gets canEdit=1 in the page path
                // and a plain member gets 0. Missing group info also yields 0.
                boolean canEdit = (info != null && (Objects.equals(info.getImUserId(), chatInfo.getMyImUserId()) || info.getManagerIds().contains(chatInfo.getMyImUserId())));
                WebH5Activity.Companion.openActivity(getContext(), ApplicationType.Unknow,
                        chatInfo.getMyTenantId(),
                        "groupNoticeInfo?groupId=" + message.getGroupID() + "&groupAnnouncementId=" + message.getGroupAnnouncementId() + "&canEdit=" + (canEdit ? 1 : 0),
                        false,
                        -1,
                        null);
            });
            //点击关闭，整个公告tip关闭（点击内容时，也关闭tip）
            CustomViewExtKt.withWordBox(iv_group_announcement_close);
            // The close button performs the same local dismissal and conversation reset as tapping
            // the content, but does not open the notice page.
            iv_group_announcement_close.setOnClickListener(view -> {
                showMenuSet.remove(ChatTipMenuEnum.NOTICE);
                ll_group_notice_menu.setVisibility(GONE);
                mGroupAnnouncementTip.setVisibility(GONE);
                handlerMenuChanged();
                Conversation conversation = ConversationManager.getInstance().getConversation(message.getGroupID(), chatInfo.getMyTenantId());
                conversation.setHasGroupAnnouncement(false);
                conversation.setGroupAnnouncementId(0);
                ConversationManager.getInstance().refreshConversationList(conversation, false, 14);

            });
            tv_group_announcement_title.setText(getContext().getString(com.android.steadywork.R.string.have_published_notice, message.getNickName()));
            tv_group_announcement_content.setText(TUIChatUtils.attachmentTextToGroupNotice(message.getOriginalMessage()));
        } else {
            showMenuSet.remove(ChatTipMenuEnum.NOTICE);
            ll_group_notice_menu.setVisibility(GONE);
            mGroupAnnouncementTip.setVisibility(GONE);
        }
        // Reached for a null message and for a shown notice; the status-4/empty path already
        // called this before returning.
        handlerMenuChanged();
    }

    //是否展示通话
    public void setCallShow(List<VoiceCallUserStatusBean> list, Boolean isEnterShow) {
        if (getChatInfo().getGroupType() != 1) {
            return;
        }
        mainHandler.post(() -> {
            if (list != null && !list.isEmpty()) {
                showMenuSet.add(ChatTipMenuEnum.CALL);
                ll_group_call_menu.setVisibility(VISIBLE);
                // The call panel is reset to its collapsed form only while hidden, so a visible
                // panel keeps the user's expanded or collapsed choice across updates.
                if (mGroupVoiceCallTip.getVisibility() == GONE) {
                    joinGroupCall.setVisibility(VISIBLE);
                    mRecyclerViewVoice.setVisibility(GONE);
                    mBtnVoiceJoin.setVisibility(GONE);
                    mIvVoiceArrow.setImageName("group_call_tip_expand.png");
                }
                if (getChatInfo() != null)
                    getChatInfo().setVoiceCalling(true);

                // Each participant is copied into GroupCallList. isCalling becomes true when a
                // participant found in sCurrentGroupMembers has the current user's IM user id.
                List<VoiceCallUserStatusBean> projectedList = new ArrayList<>();
                GroupCallList = new ArrayList<>();
                boolean isCalling = false;
                for (int i = 0, size = list.size(); i < size; i++) {
                    VoiceCallUserStatusBean voiceCallUserStatusBean = list.get(i);
                    GroupCallList.add(voiceCallUserStatusBean);
                    SGroupUserInfoBean userInfo = GroupChatPresenter.sCurrentGroupMembers.get(voiceCallUserStatusBean.getUserId());
                    if (userInfo != null) {
                        projectedList.add(voiceCallUserStatusBean);

                        if (userInfo.getImUserId().equals(getChatInfo().getMyImUserId())) {
                            isCalling = true;
                        }
                    }
                }
                // The adapter gets the full incoming list, including users not found among the
                // current group members. Its size is later used for the member limit in
                // joinGroupCallActivity.
                mGroupVoiceCallUserTipAdapter.setNewInstance(list);
                mGroupVoiceCallUserTipAdapter.notifyDataSetChanged();
                if (getChatInfo() != null) {
                    if (isCalling) {
                        if (getChatInfo().getGroupId().equals(GroupVoiceCallManger.Companion.getInstance().getChannel())) {
                            if (GroupVoiceCallManger.Companion.getInstance().getCallPhoneStatus() == CallStatusType.CALLING.getType() || GroupVoiceCallManger.Companion.getInstance().getCallPhoneStatus() == CallStatusType.CALL_OUT.getType()) {
                                // Every branch below shows the same string with the participant
                                // count, e.g. 3 participants produce the title for 3.
                                mTvVoiceTitle.setText(getResources().getString(com.android.steadywork.R.string.chat_group_call_tip_calling, list.size()));
                            } else {
                                mTvVoiceTitle.setText(getResources().getString(com.android.steadywork.R.string.chat_group_call_tip_calling, list.size()));
                            }
                        } else {
                            mTvVoiceTitle.setText(getResources().getString(com.android.steadywork.R.string.chat_group_call_tip_calling, list.size()));
                        }
                    } else {
                        mTvVoiceTitle.setText(getResources().getString(com.android.steadywork.R.string.chat_group_call_tip_calling, list.size()));
                    }
                }
                // performClick runs the call tab's listener, which shows the call panel, hides the
                // other two and restyles the tabs.
                if (isEnterShow) {
                    selectedMenu = ChatTipMenuEnum.CALL;
                    ll_group_call_menu.performClick();
                }
            } else {
                // With no participants, the call tip is removed and its panel is reset to the
                // collapsed, hidden state.
                showMenuSet.remove(ChatTipMenuEnum.CALL);
                if (getChatInfo() != null)
                    getChatInfo().setVoiceCalling(false);
                ll_group_call_menu.setVisibility(GONE);
                mGroupVoiceCallTip.setVisibility(GONE);
                mRecyclerViewVoice.setVisibility(GONE);
                mBtnVoiceJoin.setVisibility(GONE);
                mIvVoiceArrow.setImageName("group_call_tip_expand.png");
                if (getChatInfo() != null) {
                    Conversation conversation = ConversationManager.getInstance().getConversation(getChatInfo().getGroupId(), getChatInfo().getMyTenantId());
                    // When the call ends and the conversation still records an announcement id
                    // above zero, the announcement is loaded from the local message database and
                    // shown again through setNoticeShow.
                    if (conversation != null && conversation.getGroupAnnouncementId() > 0) {
                        MessageBean messageBean = GroupMessageDbController.getInstance().searchMessageByAnnouncementId(getChatInfo().getGroupId(), getChatInfo().getMyImUserId(), conversation.getGroupAnnouncementId());
                        if (messageBean != null) {
                            Message tMessage = MessageMapping.getTMessage(messageBean);
                            setNoticeShow(tMessage);
                        }
                    }
                }
            }
            // Runs inside the posted task after either branch, so the tab bar reflects the updated
            // set.
            handlerMenuChanged();
        });
    }

    /**
     * Checks run in order: socket availability, an active system phone call, an existing app call,
     * the member limit, and the same work account already in the call under another IM user. Only
     * then is the call screen launched.
     */
    public void joinGroupCallActivity() {
        int callStatus;
        if (!IMWebSocketClient.isAvailable) {
            ToastUtil.showToast(R.string.net_error);
            return;
        }
        if (AppUtil.INSTANCE.isSystemTelephonyCalling(getContext())) {
            ToastUtil.showToast(getContext().getString(com.android.steadywork.R.string.system_telephony_calling));
            return;
        }
        // When the group call manager is idle the screen opens in join mode; otherwise the status
        // held by the event view model is passed through.
        if (GroupVoiceCallManger.Companion.getInstance().getCallPhoneStatus() == CallStatusType.NOTHING.getType()) {
            callStatus = CallStatusType.JOIN_GROUP_VOICE.getType();
        } else {
            callStatus = AppKt.getEventViewModel().getCallPhoneStatus().getValue();
        }
        //若正在通话中，直接打开当前通话界面
        if (CallManager.checkIsCalling(false)) {
            Intent intent = new Intent(getContext(), GroupVoiceCallActivity.class);
            intent.putExtra("type", callStatus);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context is not
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            return;
        }

        /*属于当前群组内的成员，并且限制通话人数*/
        String userId;
        if (getChatInfo() != null) {
            // The limit applies only when it is above 1. For example, with a limit of 9 and 9
            // participants in the adapter, the toast is shown and nothing is launched.
            if (AppConfig.Companion.getCallMemberLimit() > 1 && mGroupVoiceCallUserTipAdapter.getData().size() >= AppConfig.Companion.getCallMemberLimit()) {
                ToastUtil.showToast(getContext().getString(com.android.steadywork.R.string.call_member_limit, AppConfig.Companion.getCallMemberLimit()));
                return;
            }
            // The current user's work account id in this tenant, compared with each participant's
            // extend value below.
            userId = AppKt.getAppViewModel().getMyUserInfo(getChatInfo().getMyTenantId()).steadyWorkUserId;
            boolean isJoinGroupCall = false;
            // A participant with the same work account id but a different IM user id means this
            // account is already in the call elsewhere, so the method returns without a message.
            for (VoiceCallUserStatusBean bean : mGroupVoiceCallUserTipAdapter.getData()) {
                if (bean.getExtendValue() != null) {
                    if (Objects.equals(userId, bean.getExtendValue().getSteadyWorkUserId())) {
                        if (!Objects.equals(bean.getExtendValue().getImUserId(), getChatInfo().getMyImUserId())) {
                            isJoinGroupCall = true;
                            break;
                        }
                    }
                }
            }
            if (isJoinGroupCall) {
                return;
            }
        } else {
            return;
        }
        //判断接听音话还是视频
        if (!GroupCallList.isEmpty()) {
            CallManager.setMChannelType(GroupCallList.get(0).getChannelType());
            if (GroupCallList.get(0).getChannelType() == UserCallStatusBean.ChannelType.GROUP_VIDEO.type) {
                CallManager.setMBusinessID("message_videocall");
            } else {
                CallManager.setMBusinessID("steady_message_voicecall");
            }
        }
        GroupVoiceCallManger.Companion.getInstance().setShowGroupUI(true);
        //参与群组语音
        Intent intent = new Intent(getContext(), GroupVoiceCallActivity.class);
        intent.putExtra("type", callStatus);
        // autoAnswer is true only when the passed status is CALL_IN; the join status set for an
        // idle manager yields false.
        intent.putExtra("autoAnswer", callStatus == CallStatusType.CALL_IN.getType());
        intent.putExtra("groupId", getChatInfo().getGroupId());
        intent.putExtra("myTenantId", getChatInfo().getMyTenantId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * The order of these constants does not decide the default tab; handlerMenuChanged takes
     * whichever entry ArraySet stores first.
     */
    public enum ChatTipMenuEnum {
        /*语音通话*/
        CALL,
        /*群公告*/
        NOTICE,
        /*群置顶帖*/
        PIN,
    }
}
