/*
 * Renders a login-reminder notification card. The shared notification base inflates this holder's
 * layout and sets the time header, then this class fills in the title with a tenant tag, the
 * enterprise name, an optional device, the formatted login time and the login type. Taps on the
 * card go to the item click listener set on the holder.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.app.util.TimeUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.LoginReminderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import app.theme.ThemeManager;

/**
 * 登录提醒
 */
public class LoginReminderMessageHolder extends MessageNotificationHolder {
    private final FrameLayout shadowLayout;
    private final TextView tvTitle;
    private final LinearLayout ll_login_device;
    private final TextView tv_enterprise_name;
    private final TextView tv_login_device;

    private final TextView tv_login_time;
    private final TextView tv_login_type;

    /**
     * The base constructor has already inflated the layout from getVariableLayout into the content
     * frame, so these lookups find the card's views. The themed card background is applied once
     * here, not on every bind.
     */
    public LoginReminderMessageHolder(View itemView) {
        super(itemView);
        shadowLayout = itemView.findViewById(R.id.shadowLayout);
        tvTitle = itemView.findViewById(com.android.steadywork.R.id.tv_title);
        ll_login_device = itemView.findViewById(R.id.ll_login_device);
        tv_enterprise_name = itemView.findViewById(R.id.tv_enterprise_name);
        tv_login_device = itemView.findViewById(R.id.tv_login_device);
        tv_login_time = itemView.findViewById(R.id.tv_login_time);
        tv_login_type = itemView.findViewById(R.id.tv_login_type);

        ShapeViewUtil.applySolid(shadowLayout, ThemeManager.getInstance().getCurrentTheme().getCardSolidColor(), 12F, ThemeManager.getInstance().getCurrentTheme().getCardStrokeColor(), 1F, 0.5f);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_login_reminder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, final int position) {
        // Calling the base first sets the tenant tag view and the time header before the card
        // fields are filled.
        super.layoutViews(msg, position);

        if (msg instanceof LoginReminderMessageBean) {
            LoginReminderMessageBean loginReminderMessageBean = (LoginReminderMessageBean) msg;
            setTitleWithTag(tvTitle, loginReminderMessageBean.getTitle(), msg);

            tv_enterprise_name.setText(loginReminderMessageBean.getEnterpriseName());
            // Holders are recycled, so both visibility states are set each time. An empty or null
            // device hides the whole row instead of showing a blank value.
            if (TextUtils.isEmpty(loginReminderMessageBean.getLoginDevice())) {
                ll_login_device.setVisibility(View.GONE);
            } else {
                ll_login_device.setVisibility(View.VISIBLE);
                tv_login_device.setText(loginReminderMessageBean.getLoginDevice());
            }
            // The login time string is parsed with an ISO-style pattern that includes milliseconds
            // and a zone offset, then reformatted with the display pattern from the string
            // resources.
            tv_login_time.setText(TimeUtil.INSTANCE.formatServerTimeToOther(loginReminderMessageBean.getLoginTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", tv_login_time.getResources().getString(com.android.steadywork.R.string.yyyy_m_d_hh_mm)));
            tv_login_type.setText(loginReminderMessageBean.getLoginTypeStr());
        }
        // This listener is attached even when the message is not a login reminder. The null check
        // drops taps until a listener is set.
        shadowLayout.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageClick(v, position, msg);
            }
        });
    }
}
