package com.tencent.qcloud.tuikit.tuichat.ui.view.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.greendao.ConversationDbController;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.message.DraftMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The composer under a chat: the text field and its send button. It keeps the message being
 * replied to or edited, the @-mentions typed in, and the chat's draft.
 */
public class InputView extends LinearLayout {

    /** Told when a voice recording starts (1), stops (2) or is cancelled (3). */
    public interface ChatInputHandler {
        void onRecordStatusChanged(int status);
    }

    /** Told the seconds recorded so far. */
    public interface VoiceTimeListener {
        void onListener(int seconds);
    }

    /** Told the hint to show over the voice panel and its background. */
    public interface VoiceTipsListener {
        void onListener(String tips, int backgroundRes);
    }

    /** Told whether the voice panel shows. */
    public interface VoiceViewListener {
        void onListener(boolean show);
    }

    /** Told whether the permissions asked for were granted. */
    public interface OnCheckPermissionListener {
        void onListener(boolean granted);
    }

    private final EditText inputText;
    private final Button sendButton;
    private GroupChatPresenter presenter;
    private ChatInfo chatInfo;
    private ChatInputHandler chatInputHandler;
    private TUIMessageBean replyMessage;
    private TUIMessageBean editMessage;
    private long messageSelfDestruct;
    /** The members picked for @-mentions: IM user id to the name typed for them. */
    private final Map<String, String> atUsers = new LinkedHashMap<>();

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inputText = new EditText(context);
        inputText.setHint(R.string.layout_chat_input_hint);
        addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(context);
        sendButton.setText(R.string.send);
        sendButton.setOnClickListener(v -> send());
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPresenter(GroupChatPresenter presenter) {
        this.presenter = presenter;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        Conversation conversation = conversation();
        if (conversation != null && conversation.getDraftMessage() != null
                && !TextUtils.isEmpty(conversation.getDraftMessage().getDraftText())) {
            inputText.setText(conversation.getDraftMessage().getDraftText());
        }
    }

    /** A muted chat closes the whole composer: its send button too. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        sendButton.setEnabled(enabled);
    }

    public void setChatInputHandler(ChatInputHandler chatInputHandler) {
        this.chatInputHandler = chatInputHandler;
    }

    public ChatInputHandler getChatInputHandler() {
        return chatInputHandler;
    }

    public EditText getInputText() {
        return inputText;
    }

    public String getInputTextString() {
        return inputText.getText().toString();
    }

    /** Sends the typed text, as an edit of the message being edited when there is one; nothing while the composer is closed (muted). */
    public void send() {
        String text = getInputTextString().trim();
        if (TextUtils.isEmpty(text) || presenter == null || !isEnabled()) {
            return;
        }
        // A member whose "@name" was deleted again is not told.
        List<String> atUserIds = new ArrayList<>();
        for (Map.Entry<String, String> atUser : atUsers.entrySet()) {
            if (text.contains("@" + atUser.getValue())) {
                atUserIds.add(atUser.getKey());
            }
        }
        TUIMessageBean message = replyMessage != null ? ChatMessageBuilder.buildReplyMessage(text, replyMessage, atUserIds)
                : atUserIds.isEmpty() ? ChatMessageBuilder.buildTextMessage(text) : ChatMessageBuilder.buildTextAtMessage(text, atUserIds);
        if (editMessage != null) {
            message.getV2TIMMessage().getMessage().setEditTargetMessageId(editMessage.getId());
        }
        message.getV2TIMMessage().getMessage().setSelfDestruct((int) messageSelfDestruct);
        presenter.sendMessage(getContext(), presenter.preProcessMessage(message), false, null);
        inputText.setText("");
        replyMessage = null;
        editMessage = null;
        atUsers.clear();
    }

    /** Adds "@name " for the member with the given id at the cursor; the member is told of the message sent. */
    public void addInputText(String name, String userId) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Editable text = inputText.getText();
        text.insert(Math.max(inputText.getSelectionStart(), 0), "@" + name + " ");
        atUsers.put(userId, name);
    }

    /** The text of a recalled message, for the field: sent again, it is a new message. */
    public String setEditMessageContent(TUIMessageBean message) {
        replyMessage = null;
        String content = message == null ? null : message.getExtra();
        return content == null ? "" : content;
    }

    /** Replies to the message with what is typed next. */
    public void setReplyMessage(TUIMessageBean message) {
        replyMessage = message;
        editMessage = null;
        showSoftInput();
    }

    /** Stops editing when the message being edited is the one with the given id. */
    public void exitEdit(String messageId) {
        if (editMessage != null && TextUtils.equals(editMessage.getId(), messageId)) {
            editMessage = null;
            inputText.setText("");
        }
    }

    /** Stops editing whatever message is being edited. */
    public void exitEdit() {
        if (editMessage != null) {
            exitEdit(editMessage.getId());
        }
    }

    /** Stops replying to whatever message is replied to. */
    public void exitReply() {
        replyMessage = null;
    }

    /** Stops replying when the message replied to is the one with the given id. */
    public void exitReply(String messageId) {
        if (replyMessage != null && TextUtils.equals(replyMessage.getId(), messageId)) {
            replyMessage = null;
        }
    }

    public void showSoftInput() {
        inputText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputText, 0);
        }
    }

    /** The composer shows no emoji panel of its own: nothing to hide but the keyboard's state. */
    public void hideEmojiView() {
        inputText.requestFocus();
    }

    /** Drops a voice recording in progress. */
    public void discardVoiceRecording(boolean showCancelToast) {
        if (chatInputHandler != null) {
            chatInputHandler.onRecordStatusChanged(3);
        }
    }

    /** How long the messages sent now last, in seconds; 0 keeps them. */
    public void updateMessageSelfDestructButton(long messageSelfDestruct) {
        this.messageSelfDestruct = messageSelfDestruct;
    }

    /** Keeps what is typed as the chat's draft, shown in the chat list and restored on return. */
    public void setDraft() {
        Conversation conversation = conversation();
        if (conversation == null) {
            return;
        }
        DraftMessage draft = new DraftMessage();
        draft.setDraftText(getInputTextString());
        draft.setDraftTimestamp(BaseManager.getInstance().getServerTime());
        conversation.setDraftMessage(TextUtils.isEmpty(getInputTextString()) ? null : draft);
        ConversationDbController.getInstance().update(conversation);
    }

    private Conversation conversation() {
        return chatInfo == null ? null : ConversationManager.getInstance().getConversation(chatInfo.getGroupId(), chatInfo.getMyTenantId());
    }
}
