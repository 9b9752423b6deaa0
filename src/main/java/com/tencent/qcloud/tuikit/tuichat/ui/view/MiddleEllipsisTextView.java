package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that cuts the middle when it is too long, so a file name keeps its start and
 * its extension.
 */
public class MiddleEllipsisTextView extends AppCompatTextView {

    public MiddleEllipsisTextView(Context context) {
        this(context, null);
    }

    public MiddleEllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }
}
