package com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter bar of the @-mention member list: the same bar as {@link IndexBar}.
 */
public class IndexBar1 extends IndexBar {

    public IndexBar1(Context context) {
        super(context);
    }

    public IndexBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
