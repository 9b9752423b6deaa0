/*
 * Extends AppCompatEditText so that each change of its selection or cursor is forwarded to a
 * single listener. onSelectionChanged calls the base class first and then passes the new start and
 * end on.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The composer's text field, which tells a listener each time its selection moves.
 */
public class TIMMentionEditText extends AppCompatEditText {

    public interface OnSelectionChangeListener {
        void onSelectionChange(int start, int end);
    }

    /**
     * Null until one is set, so selection moves before then reach no one.
     */
    private OnSelectionChangeListener onSelectionChangeListener;

    public TIMMentionEditText(Context context) {
        super(context);
    }

    public TIMMentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.onSelectionChangeListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The base class handles the change first, so the listener sees positions that are already
        // applied.
        super.onSelectionChanged(selStart, selEnd);
        if (onSelectionChangeListener != null) {
            onSelectionChangeListener.onSelectionChange(selStart, selEnd);
        }
    }
}
