/*
 * Hosts the edit preview layout as a RelativeLayout; all three constructors call initViews, so the
 * layout is inflated the same way whether the bar is built in code or from XML.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.qcloud.tuikit.tuichat.R;

public class EditPreviewBar extends RelativeLayout {
    public EditPreviewBar(Context context) {
        super(context);
        initViews();
    }

    /**
     * Inflates edit_preview_layout with this view as the parent, so its children are attached
     * directly under the bar.
     */
    private void initViews() {
        inflate(getContext(), R.layout.edit_preview_layout, this);
    }

    public EditPreviewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EditPreviewBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
