package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.steadywork.app.AppKt;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.app.util.TagSpanUtil;
import com.android.steadywork.app.util.TenantUtil;
import com.android.steadywork.app.widget.flowLayout.TagFlowLayout;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageProperties;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.MessageSelfDestructTimerView;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;
import com.yz.fastimage.FastImageView;

import java.util.Collections;

import app.theme.ThemeManager;

/**
 * Base of the bubble messages (text, voice, files and shared cards): the bubble container, the
 * sending status, the unread dot, the self-destruct timer, folding of long content and the long
 * press that opens the message's menu. The subclass binds its own views in layoutVariableViews.
 */
public abstract class MessageContentHolder extends MessageBaseHolder {
    public LinearLayout msg_content_container;
    public ConstraintLayout mContentLayout;
    public ImageView statusImage;
    public ProgressBar sendingProgress;
    public View unReadView;
    public View readLayout;
    public TextView readText;
    public FastImageView readAllView;
    public MessageSelfDestructTimerView messageSelfDestructTimerView;
    public FastImageView leftUserIcon;
    public FastImageView rightUserIcon;
    public TextView usernameText;
    public MessageProperties properties = MessageProperties.getInstance();
    public boolean isPinned;
    /** Set by the adapter when the message is of a kind this app can't show, shown as text instead. */
    public boolean isNotSupportApplicationMessage;
    /** Height in px above which a foldable bubble is cut; 0 turns folding off. */
    public int foldMaxHeight;
    protected boolean isFolded;

    public MessageContentHolder(View itemView) {
        super(itemView);
        msg_content_container = itemView.findViewById(R.id.msg_content_container);
        mContentLayout = itemView.findViewById(R.id.message_content_layout);
        statusImage = itemView.findViewById(R.id.message_status_iv);
        sendingProgress = itemView.findViewById(R.id.message_sending_pb);
        unReadView = itemView.findViewById(R.id.message_unread_view);
        readLayout = itemView.findViewById(R.id.message_read_layout);
        readText = itemView.findViewById(R.id.message_read_text);
        readAllView = itemView.findViewById(R.id.message_read_all);
        messageSelfDestructTimerView = itemView.findViewById(R.id.self_destruct_timer_view);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        usernameText = itemView.findViewById(R.id.user_name_tv);
    }

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);

    /**
     * Shows the sending state (1 sending, 2 sent, 3 failed) and the self-destruct timer, folds a
     * long bubble, then lets the subclass bind its content.
     */
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        if (statusImage != null) {
            statusImage.setVisibility(msg.getStatus() == 3 && !isForwardMode ? View.VISIBLE : View.GONE);
        }
        if (sendingProgress != null) {
            sendingProgress.setVisibility(msg.getStatus() == 1 && !isForwardMode ? View.VISIBLE : View.GONE);
        }
        if (messageSelfDestructTimerView != null) {
            if (msg.getSelfDestruct() > 0 && !isForwardMode) {
                messageSelfDestructTimerView.setVisibility(View.VISIBLE);
                messageSelfDestructTimerView.setMessage(msg);
            } else {
                messageSelfDestructTimerView.setVisibility(View.GONE);
            }
        }
        if (hasFoldMode() && foldMaxHeight > 0) {
            showFoldUI(msg);
        } else {
            isFolded = false;
        }
        if (msg_content_container != null) {
            // A bubble round content that wraps (a text, a voice, a sticker) wraps it too; a card that fills its bubble
            // gets the widest a bubble's content may grow. Either stands on its sender's side, so the menu that it anchors finds that side.
            LinearLayout.LayoutParams side = (LinearLayout.LayoutParams) msg_content_container.getLayoutParams();
            View shown = msgContentFrame == null || msgContentFrame.getChildCount() == 0 ? null : msgContentFrame.getChildAt(0);
            side.width = shown != null && shown.getLayoutParams().width == LinearLayout.LayoutParams.MATCH_PARENT
                    ? getContainerMaxWidth() : LinearLayout.LayoutParams.WRAP_CONTENT;
            side.gravity = presenter != null && presenter.getChatInfo() != null && isMessageShowOnRight(msg) ? Gravity.END : Gravity.START;
            // A long press on the bubble (the text inside hands its own on to it) opens the message's menu.
            msg_content_container.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(msg_content_container, position, msg);
                }
                return true;
            });
        }
        if (readLayout != null && presenter != null && presenter.getChatInfo() != null && !isForwardMode) {
            // My sent message shows who read it; a tap on the count lists them.
            TUIChatUtils.setReadText(readLayout, false, readText, readAllView, msg, presenter.getChatInfo().getGroupType(), v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onReadCountClick(readLayout, position, msg);
                }
            });
        }
        TagFlowLayout tags = itemView.findViewById(R.id.quickEmojiFlowLayout);
        if (tags != null && presenter != null) {
            // The quick emoji replies to the message; a press on one lists who replied.
            TUIChatUtils.setQuickEmojiDate(msg, presenter.mEmojiMsgMap, tags, (view, index, replies, emoji) -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onTagClick(view, index, replies, Collections.singletonList(msg), emoji);
                }
            });
            // The tags stand under the bubble: on the right under mine, on the left under others'.
            if (presenter.getChatInfo() != null) {
                ((LinearLayout.LayoutParams) tags.getLayoutParams()).gravity = isMessageShowOnRight(msg) ? Gravity.END : Gravity.START;
            }
        }
        layoutSender(msg, position);
        layoutVariableViews(msg, position);
    }

    /**
     * Shows who sent msg: others' picture on the left with their name over the bubble in a group,
     * mine on the right; a tap on either opens the person, a long press on another's picture mentions them.
     */
    private void layoutSender(TUIMessageBean msg, int position) {
        if (leftUserIcon == null || rightUserIcon == null || usernameText == null || presenter == null || presenter.getChatInfo() == null) {
            return;
        }
        int myTenantId = presenter.getChatInfo().getMyTenantId();
        boolean right = isMessageShowOnRight(msg);
        FastImageView icon = right ? rightUserIcon : leftUserIcon;
        leftUserIcon.setVisibility(right ? View.GONE : View.VISIBLE);
        rightUserIcon.setVisibility(right ? View.VISIBLE : View.GONE);
        // A message of mine that is still being sent has no sender yet.
        String sender = right && TextUtils.isEmpty(msg.getSender()) ? presenter.getChatInfo().getMyImUserId() : msg.getSender();
        icon.setImageHeaderUrl(sender == null ? msg.getFaceUrl() : TUIChatUtils.getGroupDisplayAvatar(msg.getGroupId(), sender, msg.getFaceUrl(), myTenantId));
        boolean showName = !right && !TextUtils.isEmpty(msg.getGroupId());
        usernameText.setVisibility(showName ? View.VISIBLE : View.GONE);
        if (showName) {
            usernameText.setText(TUIChatUtils.getGroupDisplayName(msg.getGroupId(), msg.getSender(), msg.getNickName(), false, myTenantId));
        }
        View.OnClickListener open = v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onUserIconClick(v, position, msg);
            }
        };
        icon.setOnClickListener(open);
        usernameText.setOnClickListener(open);
        leftUserIcon.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onUserIconLongClick(v, position, msg);
            }
            return true;
        });
    }

    /** Whether this kind of bubble may be folded; off unless a subclass allows it. */
    public boolean hasFoldMode() {
        return false;
    }

    /** Marks the bubble folded; subclasses cap their content at foldMaxHeight. */
    public void showFoldUI(TUIMessageBean msg) {
        isFolded = true;
    }

    /** Unfolds the bubble; subclasses lift their height cap. */
    public void expandMessageLayout(TUIMessageBean msg) {
        isFolded = false;
    }

    /** Called once a received self-destructing message has been read; restarts its timer. */
    public void onSelfDestructRead(TUIMessageBean msg) {
        if (messageSelfDestructTimerView != null) {
            messageSelfDestructTimerView.setMessage(msg);
        }
    }

    /** Whether msg is drawn on the right, as the user's own, in this chat. */
    protected boolean isMessageShowOnRight(TUIMessageBean msg) {
        return TUIChatUtils.isMessageShowOnRight(msg.getV2TIMMessage(), presenter.getChatInfo().getGroupType(), presenter.getChatInfo().getMyTenantId());
    }

    /** The widest a bubble's content may grow: two thirds of the screen. */
    public int getContainerMaxWidth() {
        return ScreenUtil.getScreenWidth(mContext) * 2 / 3;
    }

    /**
     * Gives a card or file row its rounded background: rows inside a bubble take the panel colour,
     * whole cards the card colour.
     */
    public void setFileBg(TUIMessageBean msg, View view, boolean isInner) {
        if (view == null) {
            return;
        }
        int color = isInner ? ThemeManager.getInstance().getCurrentTheme().getPanelBackgroundColor()
                : ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor();
        ShapeViewUtil.applySolid(view, color, isInner ? 6 : 8, null, 0, 1);
    }

    /**
     * Sets title with the tenant tag of the message's receiver, shown only in the combined view
     * (my tenant id 0) with more than one enterprise.
     */
    public void setTitleWithTag(TextView titleView, CharSequence title, TUIMessageBean msg) {
        if (titleView == null) {
            return;
        }
        boolean isGroup = presenter.getChatInfo().getMyTenantId() == 0 && AppKt.getAppViewModel().getEnterpriseCount() > 1;
        int tenantId = TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver());
        String tag = TenantUtil.INSTANCE.getTenantNameById(tenantId, true, true);
        String tagColor = TenantUtil.INSTANCE.getColorByTenantId(tenantId);
        titleView.setText(TagSpanUtil.buildTitleWithTenantTag(mContext, title, tag, tagColor, isGroup, false));
    }
}
