package com.tencent.qcloud.tuikit.tuichat.interfaces;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.yz.fastimage.FastImageView;

import gf0.l_2;
import gf0.m_2;

/**
 * 聊天title
 */
public interface MergeGroupChatTitleListener {

    /**
     * Getters for the title bar's own views, so callers can change them directly instead of going
     * through the setters below.
     */
    @l_2
    LinearLayout getLeftGroupView();

    void getLeftGroupViewClick();

    @l_2
    LinearLayout getRightGroupView();

    @l_2
    FastImageView getLeftIcon();

    @l_2
    TextView getRightText();

    @l_2
    FastImageView getRightIcon2();

    @l_2
    FastImageView getRightIcon3();

    @l_2
    View getPreviewBigTextLeftIcon();

    @l_2
    CharSequence getLeftTitle();

    @m_2
    View getMiddleTitleView();

    void setCustomerStatus(int customerStatus);

    void setServiceViewVis(boolean isVis);

    void setTitle(@m_2 String title, @l_2 ITitleBarLayout.Position position);

    void setCenterTitle2(@m_2 String title);

    void setMiddleIcon(@m_2 String icon);

    void setStatus(@m_2 String status, @m_2 String statusList, @m_2 String substatus);

    boolean setRightIcon2Visible(boolean isVisible);

    void onUnreadCountListener(long count);

    void onTextHolderDoubleClick(@l_2 TextView textView, @l_2 TUIMessageBean message);

    void onBottomButtonH5Click(int optionType, @l_2 String content, @l_2 String id, boolean isReEdit);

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

    /**
     * Controls which right icon is shown, chosen by index.
     */
    void setRightIconVisible(int index);

    /**
     * Click hooks for the three right icons; each returns a boolean result to the caller.
     */
    boolean rightIconClick();

    boolean rightIcon2Click();

    boolean rightIcon3Click();
}
