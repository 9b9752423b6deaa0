/*
 * Binds a template-change notification into a card with a tagged title, content text and click
 * forwarding. The constructor styles the card once using the current theme's colours. layoutViews
 * runs the parent bind first, then fills the texts only when the message is a
 * TemplateChangeMessageBean.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.steadywork.R;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TemplateChangeMessageBean;

import app.theme.ThemeManager;

public class TemplateChangeMessageHolder extends MessageNotificationHolder {

    private final TextView tvTitle;
    private final TextView tvContent;
    private final FrameLayout shadowLayout;

    public TemplateChangeMessageHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvContent = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_content);
        shadowLayout = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.shadowLayout);

        // Theme colours are read only at construction, so a later theme change does not restyle an
        // existing holder.
        ShapeViewUtil.applySolid(shadowLayout, ThemeManager.getInstance().getCurrentTheme().getCardSolidColor(), 12.0f,
                ThemeManager.getInstance().getCurrentTheme().getCardStrokeColor(), 1.0f, 0.5f);
    }

    @Override
    public int getVariableLayout() {
        return com.tencent.qcloud.tuikit.tuichat.R.layout.message_adapter_content_template_change;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        // The parent bind runs before the type check, so it also applies to messages of other
        // types.
        super.layoutViews(msg, position);

        if (msg instanceof TemplateChangeMessageBean == false) {
            return;
        }

        TemplateChangeMessageBean change = (TemplateChangeMessageBean) msg;
        setTitleWithTag(tvTitle, change.getTitle(), msg);
        tvContent.setText(change.getContent());

        // The click forwards this bind's position and msg to the shared listener, if one is set.
        shadowLayout.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageClick(v, position, msg);
            }
        });
    }

}
