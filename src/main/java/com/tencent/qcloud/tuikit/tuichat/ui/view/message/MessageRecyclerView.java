/*
 * Sets up a vertical linear list and hands the click listener to a MessageAdapter, whichever of
 * setOnItemClickListener and setAdapter is called first. It also runs the long-press action menu.
 * The open menu and its message are kept in popMenu and popMenuMessage, so a later call can close
 * it, and any open menu is closed before a new one is built. The scroll anchor pair saves the
 * first visible row and its offset, then puts the list back at that row.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.ui.fragment.chat.ForwardFragment;
import com.im.imsdk.message.MessageCenter;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatPopMenuAction;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.component.popmenu.ChatPopMenuDialogFragment;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemClickListener;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The list of a chat's messages, fed by its presenter through a {@link MessageAdapter}.
 */
public class MessageRecyclerView extends RecyclerView {
    private ChatPresenter presenter;
    private OnItemClickListener onItemClickListener;
    private ChatPopMenuDialogFragment popMenu;
    private TUIMessageBean popMenuMessage;
    /**
     * NO_POSITION means no anchor is saved.
     */
    private int anchorPosition = NO_POSITION;
    private int anchorOffset;

    public MessageRecyclerView(Context context) {
        this(context, null);
    }

    public MessageRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    public ChatPresenter getPresenter() {
        return presenter;
    }

    /** Hands the listener to the message adapter, now and when one is set later. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        if (getAdapter() instanceof MessageAdapter) {
            ((MessageAdapter) getAdapter()).setOnItemClickListener(listener);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof MessageAdapter && onItemClickListener != null) {
            ((MessageAdapter) adapter).setOnItemClickListener(onItemClickListener);
        }
    }

    /** Keeps the first visible row and its offset while the forward source dialog covers the list. */
    public void saveScrollAnchorForSourceDialog() {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
            // On an empty list the position stays NO_POSITION, and the restore then does nothing.
            // The offset is the row's top, which is negative when the row is partly scrolled off:
            // -30 brings it back 30 px above the edge.
            anchorPosition = manager.findFirstVisibleItemPosition();
            android.view.View first = manager.findViewByPosition(anchorPosition);
            anchorOffset = first == null ? 0 : first.getTop();
        }
    }

    public void restoreScrollAnchorAfterSourceDialog() {
        if (anchorPosition != NO_POSITION && getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(anchorPosition, anchorOffset);
        }
        // An anchor is used once; a second restore without a new save does nothing.
        anchorPosition = NO_POSITION;
    }

    /**
     * Shows the action menu over a long-pressed message: copying its text, and for a sent message
     * recalling, forwarding, picking several to forward, deleting and pinning it; onDismiss runs
     * when the menu closes.
     */
    public void showItemPopMenu(int position, TUIMessageBean message, FragmentManager fragmentManager, View anchor, Bitmap bitmap,
                                boolean isKeyboardOpen, boolean isChannel, boolean isManager, Runnable onDismiss) {
        // Closes any menu still open, so at most one is shown at a time.
        isNeedHideChatPopMenu();
        List<ChatPopMenuAction> actions = new ArrayList<>();
        // Copy is offered for any message with non-empty extra text, whatever its state.
        if (!TextUtils.isEmpty(message.getExtra())) {
            actions.add(new ChatPopMenuAction(getContext().getString(R.string.copy_action), "chat_pop_copy.png", 0, openKeyboard -> {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", message.getExtra()));
                isNeedHideChatPopMenu();
            }));
        }
        // The other actions need a presenter and a successfully sent message, so a message in any
        // other state gets at most the copy action.
        if (presenter != null && message.getStatus() == TUIMessageBean.MSG_STATUS_SEND_SUCCESS) {
            // A sent message: recalled by its sender (or a manager), forwarded, pinned and deleted as
            // the gallery's menu does; the ranks are those of that menu.
            if (message.isSelf() || isManager) {
                actions.add(new ChatPopMenuAction(getContext().getString(R.string.recall_action), "chat_msg_edit.png", 1,
                        openKeyboard -> presenter.revokeMessage(message, null)));
            }
            actions.add(new ChatPopMenuAction(getContext().getString(R.string.forward_button), "chat_msg_forward.png", 3, openKeyboard -> {
                ChatInfo chatInfo = presenter.getChatInfo();
                // Forward mode 0 is set on the presenter before the forward screen opens with this
                // single message. A missing chat info gives tenant id 0.
                presenter.setForwardMode(0);
                TUIChatUtils.toForward(activity(), chatInfo == null ? 0 : chatInfo.getMyTenantId(), new ArrayList<>(Collections.singletonList(message)),
                        false, 0, presenter.getMergeMessageTitle(), ForwardFragment.FROM_THE_CHAT, chatInfo);
            }));
            actions.add(new ChatPopMenuAction(getContext().getString(R.string.titlebar_mutiselect), "chat_msg_multiselect.png", 6, openKeyboard -> {
                // This works only when the list is a direct child of a ChatView; otherwise the
                // action does nothing.
                if (getParent() instanceof ChatView) ((ChatView) getParent()).startMultiSelect(message);
            }));
            actions.add(new ChatPopMenuAction(getContext().getString(R.string.delete_action), "chat_msg_delete.png", 5,
                    openKeyboard -> presenter.deleteMessageInfos(new ArrayList<>(Collections.singletonList(message)), false, null, false)));
            // The pin lookup takes the message id as a long. The label, icon and action all follow
            // the current pin state, so the same item pins or unpins.
            boolean pinned = MessageCenter.isPinned(message.getGroupId(), Long.parseLong(message.getId()));
            actions.add(new ChatPopMenuAction(getContext().getString(pinned ? R.string.message_cancel_pin_action : R.string.message_pin_action),
                    pinned ? "chat_msg_cancel_pin.png" : "chat_msg_pin.png", 10, openKeyboard -> presenter.pinMessage(message, !pinned)));
        }
        ChatPopMenuDialogFragment menu = ChatPopMenuDialogFragment.Companion.newInstance(bitmap, anchor, isKeyboardOpen, !isChannel, actions, -1, -1, message, true);
        // An emoji of the menu's row is sent as a quick reply to the message.
        menu.setEmojiClickListener((openKeyboard, index) -> {
            if (getParent() instanceof ChatView) ((ChatView) getParent()).sendQuickEmoji(message, false, index);
        });
        // Kept so that isNeedHideChatPopMenu can close this menu and compare its message.
        popMenu = menu;
        popMenuMessage = message;
        menu.show(fragmentManager, "ChatPopMenu");
        if (onDismiss != null) {
            // The callback is registered with recursive set to false, so it sees only this
            // manager's own fragments. It unregisters itself when this menu is destroyed, so
            // onDismiss runs once.
            fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentDestroyed(FragmentManager fm, androidx.fragment.app.Fragment f) {
                    if (f == menu) {
                        fm.unregisterFragmentLifecycleCallbacks(this);
                        onDismiss.run();
                    }
                }
            }, false);
        }
    }

    private Activity activity() {
        Context context = getContext();
        // Walks down ContextWrapper base contexts until it reaches an Activity, because a themed
        // or wrapped context can sit over it.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** Closes the action menu if one is open. */
    public void isNeedHideChatPopMenu() {
        // isAdded skips a menu that is no longer attached. Dismissing with state loss allowed
        // avoids the exception a plain dismiss throws once the state is saved.
        if (popMenu != null && popMenu.isAdded()) {
            popMenu.dismissAllowingStateLoss();
        }
        popMenu = null;
        popMenuMessage = null;
    }

    /** Closes the action menu when it is over one of the given messages, and says why. */
    public void isNeedHideChatPopMenu(List<String> messageIds, int reasonRes) {
        // Nothing happens unless a menu is open and its message's id is in the given list.
        if (popMenu != null && popMenuMessage != null && messageIds.contains(popMenuMessage.getId())) {
            isNeedHideChatPopMenu();
            Toast.makeText(getContext(), reasonRes, Toast.LENGTH_SHORT).show();
        }
    }
}
