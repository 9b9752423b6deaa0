/*
 * Renders a clock-in result card. layoutViews sets a fixed title and a content line from
 * getStringBuilder, and it picks a normal or warning icon by comparing the bean's status with
 * PunchStatus values. getStringBuilder joins the clock-in time as HH:mm, a start-work or off-work
 * word and, for three status codes, a dash and a status label. It reads strings through
 * TUIChatService's application context, not through a view. The card is painted once from the
 * theme in the constructor, and clicks go to the inherited onItemClickListener.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.steadywork.R;
import com.android.steadywork.app.util.DatetimeUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.data.model.enums.PunchStatus;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PunchResultMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class PunchResultMessageHolder extends MessageNotificationHolder {

    private final TextView tvTitle;
    private final TextView tvContent;
    private final FastImageView ivIcon;
    private final FrameLayout shadowLayout;

    public PunchResultMessageHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvContent = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_content);
        ivIcon = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.iv_icon);
        shadowLayout = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.shadowLayout);
        ShapeViewUtil.applySolid(
                shadowLayout,
                ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor(),
                12f,
                ThemeManager.getInstance().getCurrentTheme().getCardBorderColor(),
                1f,
                0.5f
        );
    }

    @Override
    public int getVariableLayout() {
        return com.tencent.qcloud.tuikit.tuichat.R.layout.message_adapter_content_punch_result;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        if (msg instanceof PunchResultMessageBean) {
            PunchResultMessageBean bean = (PunchResultMessageBean) msg;
            // The title is always the fixed result string, not a value from the bean.
            setTitleWithTag(tvTitle, tvTitle.getResources().getString(R.string.punch_result), msg);
            StringBuilder stringBuilder = getStringBuilder(bean);
            tvContent.setText(stringBuilder.toString());
            // Only the normal, late, early and missing statuses set an icon. Any other status hides
            // the icon.
            if (bean.getStatus() == PunchStatus.NORMAL.getType()) {
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageName("punch_noti_normal.png");
            } else if (bean.getStatus() == PunchStatus.LATELY.getType() || bean.getStatus() == PunchStatus.EARLY.getType() || bean.getStatus() == PunchStatus.LACK.getType()) {
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageName("punch_noti_warning.png");
            } else {
                ivIcon.setVisibility(View.GONE);
            }

            // Replaced on every bind so the lambda carries this bind's position and message.
            shadowLayout.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(view, position, msg);
                }
            });
        }
    }

    @NonNull
    private static StringBuilder getStringBuilder(PunchResultMessageBean bean) {
        StringBuilder stringBuilder = new StringBuilder();
        // 打卡时间
        try {
            // Parses the bean's time string to a Calendar and shows only hours and minutes on a
            // 24-hour clock.
            stringBuilder.append(DatetimeUtil.INSTANCE.dateFormat(DatetimeUtil.INSTANCE.stringToCalendar(bean.getTime()).getTime(), "HH:mm"));
        } catch (Exception e) {
            // 解析失败时显示原始值
            stringBuilder.append(bean.getTime());
        }
        // 上/下班
        if (bean.getType() == 1) {
            stringBuilder.append(TUIChatService.getAppContext().getString(R.string.start_work));
        } else {
            stringBuilder.append(TUIChatService.getAppContext().getString(R.string.off_work));
        }
        // 正常，迟到，早退
        if (bean.getStatus() == 1) {
            stringBuilder.append("-");
            stringBuilder.append(TUIChatService.getAppContext().getString(R.string.punch_status_normal));
        } else if (bean.getStatus() == 4) {
            stringBuilder.append("-");
            stringBuilder.append(TUIChatService.getAppContext().getString(R.string.punch_status_lately));
        } else if (bean.getStatus() == 5) {
            stringBuilder.append("-");
            stringBuilder.append(TUIChatService.getAppContext().getString(R.string.punch_status_early));
        }
        return stringBuilder;
    }
}
