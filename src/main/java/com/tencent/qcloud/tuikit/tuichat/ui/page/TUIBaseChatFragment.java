package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean;
import com.im.imsdk.message.Message;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.interfaces.MergeGroupChatTitleListener;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatTipMenuLayout;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;

import java.util.List;

/**
 * The base of a chat screen: the title bar it is handed, the tips over the chat (pinned message, announcement, the group's
 * call) and the chat view. The screen that extends it makes the presenter.
 */
public abstract class TUIBaseChatFragment extends Fragment {
    protected View baseView;
    protected ChatTipMenuLayout chatTipMenuLayout;
    protected ChatView chatView;
    private MergeGroupChatTitleListener mergeGroupChatTitleListener;
    private String mergeMessageTitle = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // The chat fills the screen that holds it, its input at the bottom.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mergeGroupChatTitleListener instanceof View && ((View) mergeGroupChatTitleListener).getParent() == null) {
            root.addView((View) mergeGroupChatTitleListener);
        }
        chatTipMenuLayout = new ChatTipMenuLayout(inflater.getContext());
        root.addView(chatTipMenuLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        chatView = new ChatView(inflater.getContext());
        chatView.setMergeGroupChatTitleListener(mergeGroupChatTitleListener);
        root.addView(chatView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        baseView = root;
        return root;
    }

    /** Sets up the views once the presenter has its chat. */
    public void initView() {
        if (chatTipMenuLayout != null) {
            chatTipMenuLayout.setChatInfo(getChatInfo());
        }
    }

    public abstract GroupChatPresenter getPresenter();

    public ChatInfo getChatInfo() {
        return getPresenter() == null ? null : getPresenter().getChatInfo();
    }

    public ChatView getChatView() {
        return chatView;
    }

    public void setMergeGroupChatTitleListener(MergeGroupChatTitleListener listener) {
        mergeGroupChatTitleListener = listener;
        if (chatView != null) {
            chatView.setMergeGroupChatTitleListener(listener);
        }
    }

    public MergeGroupChatTitleListener getMergeGroupChatTitleListener() {
        return mergeGroupChatTitleListener;
    }

    public void setMergeMessageTitle(String mergeMessageTitle) {
        this.mergeMessageTitle = mergeMessageTitle;
    }

    public String getMergeMessageTitle() {
        return mergeMessageTitle;
    }

    /** Shows the pinned message over the chat; null hides it. */
    public void showGroupPinTip(TUIMessageBean message) {
        if (chatTipMenuLayout != null) {
            chatTipMenuLayout.setPinShow(message);
        }
    }

    /** Shows the group's announcement over the chat; null hides it. */
    public void showGroupAnnouncementTip(Message message) {
        if (chatTipMenuLayout != null) {
            chatTipMenuLayout.setNoticeShow(message);
        }
    }

    /** Shows who is in the group's call; null or empty hides it. */
    public void showGroupVoiceCallTip(List<VoiceCallUserStatusBean> list, boolean isEnterShow) {
        if (chatTipMenuLayout != null) {
            chatTipMenuLayout.setCallShow(list, isEnterShow);
        }
    }

    /** Puts the text into the composer, replacing what was typed. */
    public void setDraw(String text) {
        if (chatView != null) {
            EditText input = chatView.getInputLayout().getInputText();
            input.setText(text);
            input.setSelection(input.getText().length());
        }
    }
}
