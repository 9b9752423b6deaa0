package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.theme.ThemeManager;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.app.widget.watermaster.WaterMarkManager;
import com.android.steadywork.data.model.bean.contact.ContactUserBean;
import com.android.steadywork.data.model.bean.group.SGroupInfoBean;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.interfaces.MergeGroupChatTitleListener;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageRecyclerView;
import com.android.steadywork.ui.fragment.chat.ForwardFragment;
import com.tencent.qcloud.tuikit.tuichat.util.DialogUtil;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * A chat screen's body: a line that tells the chat's state (muted, do-not-disturb, the other user
 * gone), the message list and the composer, which gives way to Forward and Cancel while messages
 * are picked. The group screen drives it through its presenter.
 */
public class ChatView extends LinearLayout {

    /** Told the text of a message the user turns into a schedule. */
    public interface MessageToScheduleClickListener {
        void onClick(String contentText);
    }

    private static final int PAGE_SIZE = 20;

    private final TextView stateView;
    private final TextView bottomButton;
    private final LinearLayout multiSelectBar;
    /** Offered in place of the composer to someone outside the group or channel: join, or subscribe. */
    private final TextView joinButton;
    private final MessageRecyclerView messageLayout;
    private final MessageAdapter adapter = new MessageAdapter();
    public final InputView mInputView;
    /** Whether the user may not send in this group now. */
    public boolean isMuting;
    private boolean mutedAll;
    private GroupChatPresenter presenter;
    private ChatInfo chatInfo;
    private FragmentManager fragmentManager;
    private MergeGroupChatTitleListener mergeGroupChatTitleListener;
    private MessageToScheduleClickListener messageToScheduleClickListener;
    private Runnable onCustomerServiceNewConsultClickListener;
    private boolean noDisturb;
    private String title2;
    private Integer onlineStatus;
    /** Whether the composer showed when multi-select began, so that cancelling restores it as it was. */
    private boolean inputVisibleBeforeSelect = true;

    public ChatView(Context context) {
        this(context, null);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        stateView = new TextView(context);
        stateView.setVisibility(GONE);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageRecyclerView(context);
        messageLayout.setAdapter(adapter);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        bottomButton = new TextView(context);
        bottomButton.setVisibility(GONE);
        addView(bottomButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        multiSelectBar = new LinearLayout(context);
        multiSelectBar.setVisibility(GONE);
        multiSelectBar.addView(barButton(com.android.steadywork.R.string.forward_button, v -> forwardSelected()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        multiSelectBar.addView(barButton(com.android.steadywork.R.string.cancel, v -> cancleMultiSelect()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(multiSelectBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        joinButton = new TextView(context);
        joinButton.setGravity(Gravity.CENTER);
        joinButton.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        joinButton.setVisibility(GONE);
        joinButton.setTextColor(Color.WHITE);
        ShapeViewUtil.applySolid(joinButton, ThemeManager.getInstance().getCurrentTheme().getPrimaryColor(), 8f);
        joinButton.setOnClickListener(v -> {
            if (presenter != null && presenter.getOnSubscribeListener() != null) presenter.getOnSubscribeListener().onSubscribe();
        });
        LayoutParams joinParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int joinMargin = (int) (16 * getResources().getDisplayMetrics().density);
        joinParams.setMargins(joinMargin, joinMargin / 2, joinMargin, joinMargin);
        addView(joinButton, joinParams);
        mInputView = new InputView(context);
        addView(mInputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPresenter(GroupChatPresenter presenter) {
        this.presenter = presenter;
        presenter.setMessageListAdapter(adapter);
        presenter.setRecordingInterrupter(() -> mInputView.discardVoiceRecording(false));
        adapter.setPresenter(presenter);
        messageLayout.setPresenter(presenter);
        mInputView.setPresenter(presenter);
    }

    public GroupChatPresenter getPresenter() {
        return presenter;
    }

    /** Shows the chat: its state line, its draft and its latest messages. */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        mInputView.setChatInfo(chatInfo);
        noDisturb = chatInfo != null && chatInfo.isNoDisturb();
        refreshState();
        refreshJoin();
        if (presenter != null) {
            presenter.loadMessages(PAGE_SIZE);
        }
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public MessageRecyclerView getMessageLayout() {
        return messageLayout;
    }

    public InputView getInputLayout() {
        return mInputView;
    }

    public void setMergeGroupChatTitleListener(MergeGroupChatTitleListener listener) {
        this.mergeGroupChatTitleListener = listener;
    }

    public MergeGroupChatTitleListener getMergeGroupChatTitleListener() {
        return mergeGroupChatTitleListener;
    }

    public void setMessageToScheduleClickListener(MessageToScheduleClickListener listener) {
        this.messageToScheduleClickListener = listener;
    }

    public void setOnCustomerServiceNewConsultClickListener(Runnable listener) {
        this.onCustomerServiceNewConsultClickListener = listener;
    }

    /** Whether the chat is a channel (group type 7), where only its managers post. */
    public boolean getIsChannel() {
        return chatInfo != null && chatInfo.getGroupType() == 7;
    }

    /** The state line: muted first, then the other user gone, then do-not-disturb. */
    private void refreshState() {
        String state = null;
        if (isMuting) {
            state = getContext().getString(mutedAll ? R.string.muting_all : R.string.chat_muted);
        } else if (presenter != null && presenter.isDeleteByFriend()) {
            state = getContext().getString(R.string.not_friend_any_more);
        } else if (noDisturb) {
            state = getContext().getString(R.string.chat_no_disturb);
        }
        showState(state);
    }

    /** Someone outside (member status 3) a group or channel that stands is offered to join it instead of writing. */
    private void refreshJoin() {
        boolean outside = chatInfo != null && chatInfo.getMemberStatus() == 3 && chatInfo.getGroupStatus() != 3
                && (chatInfo.getGroupType() == 1 || getIsChannel());
        joinButton.setText(getIsChannel() ? R.string.to_subscribe : R.string.join_group);
        joinButton.setVisibility(outside ? VISIBLE : GONE);
        if (outside) mInputView.setVisibility(GONE);
    }

    private void showState(String state) {
        stateView.setText(state);
        stateView.setVisibility(TextUtils.isEmpty(state) ? GONE : VISIBLE);
    }

    /** Closes the composer, the whole group muted ({@code all}) or this member alone. */
    public void setMuteView(boolean all) {
        mutedAll = all;
        mute(true);
    }

    public void cancelMuteView() {
        mute(false);
    }

    private void mute(boolean muting) {
        isMuting = muting;
        mInputView.setEnabled(!muting);
        mInputView.getInputText().setEnabled(!muting);
        refreshState();
    }

    /** Redraws the do-not-disturb state that the callers set on the chat info. */
    public void setDisturbView() {
        noDisturb = chatInfo != null && chatInfo.isNoDisturb();
        refreshState();
    }

    public void cancelDisturbView() {
        noDisturb = false;
        refreshState();
    }

    /** Turns do-not-disturb the other way and tells the group screen. */
    public void changeNoDisturb() {
        noDisturb = !noDisturb;
        refreshState();
        if (presenter != null && presenter.getSetNoDisturbListener() != null) {
            presenter.getSetNoDisturbListener().onSetNoDisturb(noDisturb);
        }
    }

    /** The other user left the company: nothing can be sent to them. */
    public void setLeaveOfficeView() {
        String name = chatInfo == null ? "" : chatInfo.getChatName();
        showState(getContext().getString(com.android.steadywork.R.string.x_already_left_current_company, name));
        mInputView.getInputText().setEnabled(false);
    }

    public void deleteByFriend() {
        refreshState();
    }

    public void addByFriend() {
        refreshState();
    }

    /** The user is no longer in the group: the reason replaces the composer. */
    public void inGroupError(String tips) {
        showState(tips);
        mInputView.setVisibility(GONE);
    }

    public void inGroupNormal() {
        mInputView.setVisibility(VISIBLE);
        refreshState();
    }

    /** Shows the bottom button with its pending count, or hides it at 0. */
    public void showBottomButtonLayout(String text, int count) {
        bottomButton.setText(text);
        bottomButton.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /** Shows a customer-service group's state; the new-consult button starts another consultation. */
    public void setCustomerServiceView(SGroupInfoBean groupInfo) {
        if (groupInfo == null) {
            return;
        }
        // The title names the other side: the customer for the service's staff (user type 1), else the service.
        boolean staff = groupInfo.customerService != null && groupInfo.customerService.getCustomerServiceUserType() == 1;
        onGroupNameChanged(staff ? groupInfo.customerService.getCustomerName() : groupInfo.getGroupName());
        bottomButton.setOnClickListener(onCustomerServiceNewConsultClickListener == null ? null : v -> onCustomerServiceNewConsultClickListener.run());
    }

    /** The other user's mood, beside the title. */
    public void setMoodStatus(ContactUserBean contactUserBean) {
        if (mergeGroupChatTitleListener != null && contactUserBean != null) {
            mergeGroupChatTitleListener.setStatus(contactUserBean.moodStatus == 0 ? null : String.valueOf(contactUserBean.moodStatus), null, null);
        }
    }

    /** The other user's devices online, by device type. */
    public void setOnlineStatus(Integer status) {
        onlineStatus = status;
    }

    public void onGroupNameChanged(String title) {
        if (chatInfo != null) {
            chatInfo.setChatName(title);
        }
        if (mergeGroupChatTitleListener != null) {
            mergeGroupChatTitleListener.setTitle(title, com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout.Position.MIDDLE);
        }
    }

    public void setTitle2(String title) {
        title2 = title;
        if (mergeGroupChatTitleListener != null) {
            mergeGroupChatTitleListener.setCenterTitle2(title);
        }
    }

    public void setRightIcon2Visible(boolean visible) {
        if (mergeGroupChatTitleListener != null) {
            mergeGroupChatTitleListener.setRightIcon2Visible(visible);
        }
    }

    /** Messages sent from now on last this many seconds; 0 keeps them. */
    public void onSelfDestructChanged(int seconds) {
        if (chatInfo != null) {
            chatInfo.setSelfDestruct(seconds);
        }
        mInputView.updateMessageSelfDestructButton(seconds);
    }

    public void updateGroupInfo() {
        refreshState();
        adapterRefresh();
    }

    public void upDataWaterMark() {
        WaterMarkManager.Companion.getInstance().setView(1, messageLayout);
    }

    public void adapterRefresh() {
        adapter.notifyDataSetChanged();
    }

    public void updateRecyclerView() {
        adapterRefresh();
    }

    /** Shows a message whose image or video finished downloading. */
    public void changeImageOrVideoDownloadStatus(TUIMessageBean message) {
        int position = adapter.getMessagePosition(message.getId());
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
    }

    /** Reloads the messages after the user joined the channel. */
    public void joinChannelAndRefreshMsg() {
        inGroupNormal();
        refreshJoin();
        if (presenter != null) {
            presenter.loadMessages(PAGE_SIZE);
        }
    }

    public void scrollToEnd() {
        if (adapter.getItemCount() > 0) {
            messageLayout.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /** The newest message that reached the server, for the read report. */
    public TUIMessageBean getLastServerMessage() {
        List<TUIMessageBean> messages = adapter.getVisibleDataSource();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getStatus() == TUIMessageBean.MSG_STATUS_SEND_SUCCESS) {
                return messages.get(i);
            }
        }
        return null;
    }

    public void sendMessage(TUIMessageBean message, boolean onlineUserOnly) {
        if (presenter != null && message != null) {
            presenter.sendMessage(getContext(), message, onlineUserOnly, this::scrollToEnd);
        }
    }

    /** Sends the emoji at index as a quick reply to a message. */
    public void sendQuickEmoji(TUIMessageBean message, boolean onlineUserOnly, int index) {
        if (presenter != null) sendMessage(TUIChatUtils.sendQuickEmoji(presenter.getChatInfo().getMyTenantId(), presenter.revokeQuickReplyBeanMap, index, message), onlineUserOnly);
    }

    public void replyMessage(TUIMessageBean message) {
        mInputView.setReplyMessage(message);
    }

    /** Sends what the user typed in the big-text preview. */
    public void sendPreviewBigText() {
        mInputView.send();
    }

    /** Puts the text of a message into the composer to edit it as rich text. */
    public void enterRichText(TextView textView) {
        mInputView.getInputText().setText(textView.getText());
        mInputView.showSoftInput();
    }

    public void editRichText() {
        mInputView.showSoftInput();
    }

    public boolean isMultiSelect() {
        return adapter.isMultiSelectMode();
    }

    public boolean isShowMultiSelectCheckBox() {
        return adapter.isMultiSelectMode();
    }

    /** Multi-select mode, with the message picked: each message gets a box, the composer gives way. */
    public void startMultiSelect(TUIMessageBean message) {
        if (!adapter.isMultiSelectMode()) inputVisibleBeforeSelect = mInputView.getVisibility() == VISIBLE;
        adapter.setMultiSelectMode(true);
        adapter.setSelected(message, true);
        multiSelectBar.setVisibility(VISIBLE);
        mInputView.setVisibility(GONE);
    }

    public void cancleMultiSelect() {
        if (adapter.isMultiSelectMode()) mInputView.setVisibility(inputVisibleBeforeSelect ? VISIBLE : GONE);
        adapter.setMultiSelectMode(false);
        multiSelectBar.setVisibility(GONE);
    }

    /** Ends multi-select after the chosen messages were deleted, or when all is true. */
    public void hideDeletePopupView(List<String> messageIds, boolean all) {
        if (all || !messageIds.isEmpty()) {
            cancleMultiSelect();
        }
    }

    private TextView barButton(int text, OnClickListener onClick) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(android.view.Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(onClick);
        return button;
    }

    /** Forwards the picked messages, one by one or merged into one as the user chooses. */
    private void forwardSelected() {
        List<TUIMessageBean> picked = adapter.getSelectedItems();
        if (picked.isEmpty() || presenter == null) {
            return;
        }
        DialogUtil.Companion.forwardDialog(getContext(), null, mode -> {
            presenter.setForwardMode(mode);
            TUIChatUtils.toForward(activity(), presenter.getChatInfo() == null ? 0 : presenter.getChatInfo().getMyTenantId(), new ArrayList<>(picked),
                    picked.size() > 1, mode, presenter.getMergeMessageTitle(), ForwardFragment.FROM_THE_CHAT, presenter.getChatInfo());
            cancleMultiSelect();
            return Unit.INSTANCE;
        });
    }

    public boolean isOpenKeyboard() {
        return mInputView.getInputText().hasFocus();
    }

    /** A tap on the list's empty space closes the keyboard. */
    public void emptySpaceClick() {
        mInputView.getInputText().clearFocus();
    }

    public void finishActivity() {
        Activity activity = activity();
        if (activity != null) {
            activity.finish();
        }
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
