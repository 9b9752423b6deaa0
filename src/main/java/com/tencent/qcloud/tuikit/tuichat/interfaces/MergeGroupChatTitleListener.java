/*
 * Contract between a chat screen and its title bar: the implementer hands out the bar's views,
 * takes titles, icons and status text, and receives click, double-click, unread-count and big-text
 * preview callbacks. Callers fetch views through the getters and push state through the setters;
 * no call order is fixed here.
 */
package com.tencent.qcloud.tuikit.tuichat.interfaces;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.yz.fastimage.FastImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 聊天title
 */
public interface MergeGroupChatTitleListener {

    @NonNull
    LinearLayout getLeftGroupView();

    void getLeftGroupViewClick();

    @NonNull
    LinearLayout getRightGroupView();

    @NonNull
    FastImageView getLeftIcon();

    @NonNull
    TextView getRightText();

    @NonNull
    FastImageView getRightIcon2();

    @NonNull
    FastImageView getRightIcon3();

    @NonNull
    View getPreviewBigTextLeftIcon();

    @NonNull
    CharSequence getLeftTitle();

    @Nullable
    View getMiddleTitleView();

    void setCustomerStatus(int customerStatus);

    void setServiceViewVis(boolean isVis);

    void setTitle(@Nullable String title, @NonNull ITitleBarLayout.Position position);

    void setCenterTitle2(@Nullable String title);

    void setMiddleIcon(@Nullable String icon);

    void setStatus(@Nullable String status, @Nullable String statusList, @Nullable String substatus);

    boolean setRightIcon2Visible(boolean isVisible);

    void onUnreadCountListener(long count);

    void onTextHolderDoubleClick(@NonNull TextView textView, @NonNull TUIMessageBean message);

    void onBottomButtonH5Click(int optionType, @NonNull String content, @NonNull String id, boolean isReEdit);

    /**
     * 切换标题区域
     */
    void onSwitchTitleBarStyle();

    /**
     * 显示loading框
     */
    void isVisibleProgress(boolean dialogVisible);

    /**
     * 大文字预览关闭按钮
     */
    void onPreviewBigTextCancel();

    /**
     * 大文字预览右侧点击按钮
     */
    void showPreviewBigTextRightText();

    void setRightIconVisible(int index);

    /**
     * The three click handlers and setRightIcon2Visible return a boolean whose meaning is left to
     * each implementer.
     */
    boolean rightIconClick();

    boolean rightIcon2Click();

    boolean rightIcon3Click();
}
