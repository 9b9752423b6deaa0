/*
 * Builds the bar in code as a horizontal row of five children in a fixed order: back icon, left
 * text, middle text, right text, right icon. The middle text has width 0 and weight 1, so it takes
 * the space the others leave while the side items keep their natural size. setTitle fills one of
 * the three text slots.
 */
package com.tencent.qcloud.tuicore.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.yz.fastimage.FastImageView;

/**
 * The title bar of the chat lists: a back icon on the left, a title, and an icon on the right.
 */
public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final FastImageView leftIcon;
    private final TextView leftTitle;
    private final TextView middleTitle;
    private final TextView rightTitle;
    private final FastImageView rightIcon;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 44 dp in pixels, the square size of both icons, for example 132 px at density 3.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        leftIcon = new FastImageView(context);
        // Only the back icon gets an image here. The right icon stays empty until setRightIcon is
        // called.
        leftIcon.setImageName("nav_back.png");
        addView(leftIcon, new LayoutParams(size, size));
        leftTitle = new TextView(context);
        addView(leftTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        middleTitle = new TextView(context);
        middleTitle.setGravity(Gravity.CENTER);
        middleTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        middleTitle.setSingleLine(true);
        addView(middleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightTitle = new TextView(context);
        addView(rightTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightIcon = new FastImageView(context);
        addView(rightIcon, new LayoutParams(size, size));
    }

    @Override
    public void setTitle(String title, Position position) {
        // The other two slots are cleared, so only one title shows at a time. A null position
        // clears all three.
        leftTitle.setText(position == Position.LEFT ? title : "");
        middleTitle.setText(position == Position.MIDDLE ? title : "");
        rightTitle.setText(position == Position.RIGHT ? title : "");
    }

    public void setRightIcon(String imageName) {
        rightIcon.setImageName(imageName);
    }

    public FastImageView getLeftIcon() {
        return leftIcon;
    }

    public FastImageView getRightIcon() {
        return rightIcon;
    }
}
