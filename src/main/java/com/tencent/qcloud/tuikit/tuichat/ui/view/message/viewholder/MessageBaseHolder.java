package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.app.AppKt;
import com.android.steadywork.data.model.bean.contact.ContactUserBean;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.ICommonMessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemClickListener;

/**
 * Base of every chat message row. The subclass layout from getVariableLayout is inflated into
 * msgContentFrame when the holder is made; the adapter hands in the presenter, the adapter, the
 * click listener and the forward and multi-select modes before layoutViews binds a message.
 */
public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {
    protected static final String TAG = MessageBaseHolder.class.getSimpleName();

    /** The message under the "new messages" alert, cleared once the alert's place is bound. */
    public static TUIMessageBean lastMessageBean;

    protected Context mContext;
    public GroupChatPresenter presenter;
    public ICommonMessageAdapter mAdapter;
    protected OnItemClickListener onItemClickListener;
    public boolean isForwardMode;
    public boolean isMultiSelectMode;
    /** 1 when a forwarded message is shown as received from its first sender. */
    public int forwardMode;
    public View llNewMessageAlert;
    public FrameLayout msgContentFrame;
    private ValueAnimator highLightAnimator;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        llNewMessageAlert = itemView.findViewById(R.id.ll_new_message_alert);
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        initVariableLayout();
    }

    public abstract int getVariableLayout();

    /** Inflates the variable layout once into an empty content frame; 0 means none. */
    public void initVariableLayout() {
        if (getVariableLayout() != 0 && msgContentFrame != null && msgContentFrame.getChildCount() == 0) {
            View.inflate(itemView.getContext(), getVariableLayout(), msgContentFrame);
        }
    }

    /** Binds msg at position; the new-message alert stays hidden unless the adapter shows it. */
    public void layoutViews(TUIMessageBean msg, int position) {
        if (llNewMessageAlert != null) {
            llNewMessageAlert.setVisibility(View.GONE);
        }
    }

    public void setAdapter(ICommonMessageAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /** The signed-in user's info in tenantId, or null. */
    protected ContactUserBean getMyUserInfo(int tenantId) {
        return AppKt.getAppViewModel().getMyUserInfo(tenantId);
    }

    public void setHighLightBackground(int color) {
        Drawable background = msgContentFrame == null ? null : msgContentFrame.getBackground();
        if (background != null) {
            background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public void clearHighLightBackground() {
        Drawable background = msgContentFrame == null ? null : msgContentFrame.getBackground();
        if (background != null) {
            background.setColorFilter(null);
        }
    }

    /** Flashes the bubble between the dark and light high-light colours, then clears the tint. */
    public void startHighLight() {
        if (highLightAnimator == null) {
            highLightAnimator = ValueAnimator.ofArgb(
                    itemView.getResources().getColor(R.color.chat_message_bubble_high_light_dark_color),
                    itemView.getResources().getColor(R.color.chat_message_bubble_high_light_light_color));
            highLightAnimator.addUpdateListener(animation -> setHighLightBackground((Integer) animation.getAnimatedValue()));
            highLightAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    clearHighLightBackground();
                }
            });
            highLightAnimator.setRepeatCount(3);
            highLightAnimator.setDuration(250);
            highLightAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }
        highLightAnimator.start();
    }

    public void stopHighLight() {
        if (highLightAnimator != null) {
            highLightAnimator.cancel();
        }
        clearHighLightBackground();
    }

    /** Called when the row leaves the screen; subclasses drop what they hold for the old message. */
    public void onRecycled() {
        stopHighLight();
    }
}
