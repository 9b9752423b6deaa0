/*
 * A centred text view whose setUnreadCount turns a count into its label.
 */
package com.tencent.qcloud.tuicore.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The red badge with an unread count; counts above 99 show as "99+".
 */
public class UnreadCountTextView extends AppCompatTextView {

    public UnreadCountTextView(Context context) {
        this(context, null);
    }

    public UnreadCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setUnreadCount(int count) {
        // Counts up to 99 show unchanged, including 0 and negatives such as -1, and 100 or more
        // show the capped label.
        setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
