/*
 * Renders a clock-in correction reminder card. The constructor looks up the views and paints the
 * card background from the current theme. layoutViews fills the title and description from fixed
 * string resources and the content from the bean's date. It then restyles the handle button from
 * the theme and sends card clicks to the inherited onItemClickListener. Messages that are not a
 * PunchExceptionMessageBean leave every view as the previous bind left it.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.steadywork.R;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PunchExceptionMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import app.theme.ThemeManager;

public class PunchExceptionMessageHolder extends MessageNotificationHolder {

    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvDesc;
    private final TextView btnHandle;
    private final FrameLayout shadowLayout;

    public PunchExceptionMessageHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvContent = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_content);
        tvDesc = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_desc);
        shadowLayout = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.shadowLayout);
        btnHandle = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.btn_handle);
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
        return com.tencent.qcloud.tuikit.tuichat.R.layout.message_adapter_content_punch_exception;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        if (msg instanceof PunchExceptionMessageBean) {
            PunchExceptionMessageBean bean = (PunchExceptionMessageBean) msg;
            // The title always comes from a resource, never from the bean.
            setTitleWithTag(tvTitle, mContext.getString(R.string.clock_in_correction_reminder), msg);
            // The date and the resource text are joined with no separator, so any spacing must
            // already be in one of them.
            String content = bean.getDate() + tvContent.getContext().getString(R.string.clock_in_abnormality);
            tvContent.setText(content);
            tvDesc.setText(R.string.clock_in_correction_alert);

            // Styled on every bind with radius 4 and no border, so the button picks up the theme
            // current at bind time, while the card keeps the colours set in the constructor.
            ShapeViewUtil.applySolid(
                    btnHandle,
                    ThemeManager.getInstance().getCurrentTheme().getButtonBackgroundColor(),
                    4f,
                    null,
                    0f,
                    0.1f
            );
            btnHandle.setTextColor(ThemeManager.getInstance().getCurrentTheme().getButtonTextColor());

            // Only the card gets a click listener here; the null check covers a holder bound
            // before any listener is set.
            shadowLayout.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(view, position, msg);
                }
            });
        }
    }
}
