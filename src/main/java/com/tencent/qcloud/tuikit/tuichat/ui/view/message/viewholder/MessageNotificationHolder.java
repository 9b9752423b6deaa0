/*
 * Base class for notification-style message cards. The constructor finds the shared row views and
 * inflates the subclass's content layout into the content frame, and layoutViews sets the tenant
 * tag and the time header before subclasses fill their own fields. The time header compares each
 * message with the previous visible item from the adapter and is shown when the gap is at least
 * five minutes or when no previous item is looked up. Highlighting runs a reversing color
 * animation that tints the content frame's background and removes the tint when the animation ends
 * or is canceled.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.steadywork.app.AppKt;
import com.android.steadywork.app.util.TagSpanUtil;
import com.android.steadywork.app.util.TenantUtil;
import com.android.steadywork.app.widget.tagView.TagView;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.tencent.qcloud.tuicore.util.DateTimeUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageProperties;
import com.tencent.qcloud.tuikit.tuichat.bean.message.BaseNotificationMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.ICommonMessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemClickListener;
import com.yz.fastimage.FastImageView;

import java.util.Date;

import app.theme.ThemeManager;

public abstract class MessageNotificationHolder extends MessageBaseHolder {

    public static final int MSG_TYPE_HEADER_VIEW = -99;

    public LinearLayout ll_chat_time;
    // time
    public View view_chat_time_line_left;
    public View view_chat_time_line_right;
    public TextView chatTimeText; //时间文本显示
    public FrameLayout msgContentFrame;
    public LinearLayout msg_content_container;
    public RelativeLayout mRoot;
    public RelativeLayout mContentLayout;   // 消息内容区域
    /**
     * Shared styling singleton. Its time bubble, font color and font size replace the layout
     * defaults only when they are set.
     */
    public MessageProperties properties = MessageProperties.getInstance();
    /**
     * Must be set through setAdapter before any position above 1 is bound, because the time header
     * reads the previous visible item from it.
     */
    public ICommonMessageAdapter mAdapter;
    public TagView tagView;
    /**
     * Null until setOnItemClickListener is called; subclasses check it before forwarding taps.
     */
    protected OnItemClickListener onItemClickListener;
    /**
     * Created on the first startHighLight call and reused after that.
     */
    private ValueAnimator highLightAnimator;

    public MessageNotificationHolder(View itemView) {
        super(itemView);
        ll_chat_time = itemView.findViewById(R.id.ll_chat_time);
        view_chat_time_line_left = itemView.findViewById(R.id.view_chat_time_line_left);
        view_chat_time_line_right = itemView.findViewById(R.id.view_chat_time_line_right);
        chatTimeText = itemView.findViewById(R.id.chat_time_tv);
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        msg_content_container = itemView.findViewById(R.id.msg_content_container);
        // 初始化布局
        mContentLayout = itemView.findViewById(R.id.message_content_layout);
        mRoot = itemView.findViewById(R.id.rl_root);
        // This runs inside the base constructor, before subclass fields are assigned, so
        // getVariableLayout must not depend on subclass state. The subclasses shown return a
        // constant layout id.
        initVariableLayout();

        view_chat_time_line_left.setBackgroundColor(Color.TRANSPARENT);
        view_chat_time_line_right.setBackgroundColor(Color.TRANSPARENT);
        tagView = itemView.findViewById(R.id.tag_view);

        TextView tv_view_detail = itemView.findViewById(R.id.tv_view_detail);
        FastImageView iv_view_detail_arrow = itemView.findViewById(R.id.iv_view_detail_arrow);
        // The view-detail link and arrow exist only in some card layouts, hence the null checks.
        // When present, they take the theme's link color.
        if (tv_view_detail != null)
            tv_view_detail.setTextColor(ThemeManager.getInstance().getCurrentTheme().getLinkTextColor());
        if (iv_view_detail_arrow != null)
            iv_view_detail_arrow.setTintColor(ThemeManager.getInstance().getCurrentTheme().getLinkTextColor());

    }

    private void setVariableLayout(int layoutId) {
        // Inflating only into an empty frame keeps a repeated call from adding a second copy of
        // the content layout.
        if (msgContentFrame != null && msgContentFrame.getChildCount() == 0) {
            View.inflate(itemView.getContext(), layoutId, msgContentFrame);
        }
    }

    @Override
    public void clearHighLightBackground() {
        Drawable background = msgContentFrame.getBackground();
        if (background != null) {
            // Removing the filter restores the background's own colors. A frame without a
            // background is left as it is.
            background.setColorFilter(null);
        }
    }

    @Override
    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public void initVariableLayout() {
        // A layout id of 0 means the subclass has no variable content, so nothing is inflated.
        if (getVariableLayout() != 0) {
            setVariableLayout(getVariableLayout());
        }
    }

    @Override
    public void layoutViews(final TUIMessageBean msg, final int position) {
        // Only notification beans get tag and time handling; for any other type this method
        // changes nothing.
        if (msg instanceof BaseNotificationMessageBean) {
            if (tagView != null) {
                // The tag appears only when the chat has no own tenant id and the user belongs to
                // more than one enterprise. The tenant is resolved from the message receiver's IM
                // user id.
                if (presenter.getChatInfo().getMyTenantId() == 0 && AppKt.getAppViewModel().getEnterpriseCount() > 1) {
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setTagText(TenantUtil.INSTANCE.getTenantNameById(TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver()), true, true), false, true);
                    tagView.setTagColor(TenantUtil.INSTANCE.getColorByTenantId(TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver())));
                } else {
                    tagView.setVisibility(View.GONE);
                }
            }
            final ViewGroup.LayoutParams params = mRoot.getLayoutParams();
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the row height follows its content.
            params.height = -2;

            // Each style override applies only when it is configured; a null bubble or a zero
            // color or size keeps the layout's default.
            if (properties.getChatTimeBubble() != null) {
                chatTimeText.setBackground(properties.getChatTimeBubble());
            }

            if (properties.getChatTimeFontColor() != 0) {
                chatTimeText.setTextColor(properties.getChatTimeFontColor());
            }

            if (properties.getChatTimeFontSize() != 0) {
                chatTimeText.setTextSize(properties.getChatTimeFontSize());
            }

            // 计算时间条目方式
            long messageTime = msg.getMessageTime();
            // Messages flagged as not shown skip both the time header and the offline-marker
            // handling.
            if (!msg.isNoShowMsg()) {
                TUIMessageBean previousMessageBean = null;
                long lastMessageTime = 0;
                // Positions 0 and 1 never look up a previous item, so they always take the branch
                // that shows the time header.
                if (position > 1) {
                    previousMessageBean = mAdapter.getVisibleItem(position - 1);
                    lastMessageTime = previousMessageBean.getMessageTime();
                }
                if (previousMessageBean != null) {
                    // The gap is in milliseconds: 5 * 60 * 1000 = 300000. A message 4 minutes
                    // after the previous one hides the header, while one 6 minutes after shows it.
                    if (msg.getMessageTime() - previousMessageBean.getMessageTime() >= 5 * 60 * 1000) {
                        ll_chat_time.setVisibility(View.VISIBLE);
                        chatTimeText.setText(DateTimeUtil.getTimeFormatText(new Date(msg.getMessageTime())));
                    } else {
                        ll_chat_time.setVisibility(View.GONE);
                    }
                    // The offline marker counts when it is positive and this message is at or
                    // after it. If the previous message came before the marker, lastMessageBean is
                    // cleared. In every branch the new-message alert row is hidden.
                    long firstOfflineMessageTime = presenter.firstOfflineMessageTime;
                    if (firstOfflineMessageTime > 0 && messageTime >= firstOfflineMessageTime) {
                        if (lastMessageTime < firstOfflineMessageTime) {
                            llNewMessageAlert.setVisibility(View.GONE);
                            lastMessageBean = null;
                        } else {
                            llNewMessageAlert.setVisibility(View.GONE);
                        }
                    } else {
                        llNewMessageAlert.setVisibility(View.GONE);
                    }
                } else {
                    ll_chat_time.setVisibility(View.VISIBLE);
                    chatTimeText.setText(DateTimeUtil.getTimeFormatText(new Date(msg.getMessageTime())));
                    long firstOfflineMessageTime = presenter.firstOfflineMessageTime;
                    // With no previous item, being at or after the offline marker is enough to
                    // clear lastMessageBean. The alert row is hidden either way.
                    if (firstOfflineMessageTime > 0 && messageTime >= firstOfflineMessageTime) {
                        llNewMessageAlert.setVisibility(View.GONE);
                        lastMessageBean = null;
                    } else {
                        llNewMessageAlert.setVisibility(View.GONE);
                    }
                }

            }
        }

    }

    @Override
    public void setAdapter(ICommonMessageAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void setHighLightBackground(int color) {
        Drawable background = msgContentFrame.getBackground();
        if (background != null) {
            // SRC_IN replaces the drawable's colors with the given color but keeps its alpha, so
            // the tint follows the background's shape.
            background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 标题带有标签
     */
    public void setTitleWithTag(TextView titleView, CharSequence title, TUIMessageBean msg) {
        if (titleView == null)
            return;
        // isGroup holds the same condition that shows the tag view in layoutViews. It is passed to
        // the span builder together with the receiver tenant's name and color.
        boolean isGroup = presenter.getChatInfo().getMyTenantId() == 0 && AppKt.getAppViewModel().getEnterpriseCount() > 1;
        int tenantId = TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver());
        String tag = TenantUtil.INSTANCE.getTenantNameById(tenantId, true, true);
        String tagColor = TenantUtil.INSTANCE.getColorByTenantId(tenantId);
        CharSequence stringBuilder = TagSpanUtil.buildTitleWithTenantTag(mContext, title, tag, tagColor, isGroup, false);
        titleView.setText(stringBuilder);
    }

    @Override
    public void startHighLight() {
        final int darkColor = itemView.getResources().getColor(R.color.chat_message_bubble_high_light_dark_color);
        final int lightColor = itemView.getResources().getColor(R.color.chat_message_bubble_high_light_light_color);
        // The two colors are captured only when the animator is first built. Later calls reuse
        // that animator and its colors, and calling start while it runs restarts it.
        if (highLightAnimator == null) {
            ArgbEvaluator evaluator = new ArgbEvaluator();
            highLightAnimator = new ValueAnimator();
            highLightAnimator.setIntValues(darkColor, lightColor);
            highLightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    Integer value = (Integer) animation.getAnimatedValue();
                    setHighLightBackground(value);
                }
            });
            highLightAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    clearHighLightBackground();
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {
                    clearHighLightBackground();
                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {

                }
            });
            highLightAnimator.setEvaluator(evaluator);
            // Three repeats in REVERSE mode give four 250 ms passes (dark to light, light to dark,
            // dark to light, light to dark), about one second in total. The last pass ends on the
            // dark color just before the end listener clears the tint.
            highLightAnimator.setRepeatCount(3);
            highLightAnimator.setDuration(250);
            highLightAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }
        highLightAnimator.start();

    }

    @Override
    public void stopHighLight() {
        if (highLightAnimator != null) {
            // Canceling triggers onAnimationCancel, and ValueAnimator also calls onAnimationEnd
            // after a cancel, so the tint is cleared there. The explicit clear below also covers
            // the case where no animator was ever built.
            highLightAnimator.cancel();
        }
        clearHighLightBackground();
    }

}
