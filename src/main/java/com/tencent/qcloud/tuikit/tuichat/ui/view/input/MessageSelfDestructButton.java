/*
 * Shows a message self-destruct setting as either a timer icon or a formatted duration text. All
 * three constructors inflate the same layout and look up both child views, so the views are ready
 * before any caller uses setMessageSelfDestruct. Each call to setMessageSelfDestruct shows exactly
 * one of the two views and hides the other.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tuicore.util.DateTimeUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.yz.fastimage.FastImageView;

public class MessageSelfDestructButton extends FrameLayout {
    /**
     * Icon shown when the self-destruct value is zero.
     */
    private FastImageView ivTimer;
    /**
     * Text shown for any non-zero self-destruct value, and cleared from view when the value is
     * zero.
     */
    private TextView tvTimer;

    public MessageSelfDestructButton(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Inflates button_message_self_destruct into this frame and caches both child views;
     * setMessageSelfDestruct assumes this has already run.
     */
    private void initViews() {
        inflate(getContext(), R.layout.button_message_self_destruct, this);
        this.ivTimer = (FastImageView) findViewById(R.id.iv_timer);
        this.tvTimer = (TextView) findViewById(R.id.tv_timer);
    }

    public MessageSelfDestructButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageSelfDestructButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Zero hides the text and shows the icon. Any other value hides the icon and shows the
     * duration formatted by DateTimeUtil.
     */
    public void setMessageSelfDestruct(long messageSelfDestruct) {
        if (messageSelfDestruct == 0) {
            this.tvTimer.setVisibility(GONE);
            this.ivTimer.setVisibility(VISIBLE);
        } else {
            this.ivTimer.setVisibility(GONE);
            this.tvTimer.setVisibility(VISIBLE);
            this.tvTimer.setText(DateTimeUtil.formatMessageSelfDestruct(messageSelfDestruct, true));
        }
    }
}
