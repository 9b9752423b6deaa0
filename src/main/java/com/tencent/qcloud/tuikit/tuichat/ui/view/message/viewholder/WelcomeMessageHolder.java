/*
 * Shows an application's welcome notification as a card. The constructor gives the card frame a
 * themed fill and stroke once. layoutViews runs the parent's binding, then sets the icon from the
 * chat's application type and the title from the welcome content, appending the receiver's tenant
 * name when my tenant id is 0 and there is more than one enterprise.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.steadywork.app.AppKt;
import com.android.steadywork.app.util.DensityUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.app.util.TenantUtil;
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.WelcomeMessageBean;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class WelcomeMessageHolder extends MessageNotificationHolder {
    private final FastImageView applicationIcon;
    private final TextView tvTitle;
    private final FrameLayout shadowLayout;
    private final TextView tvCompany;
    private final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ThemeManager.getInstance().getCurrentTheme().getAccentColor());

    public WelcomeMessageHolder(View itemView) {
        super(itemView);
        applicationIcon = itemView.findViewById(R.id.application_icon);
        tvTitle = itemView.findViewById(com.android.steadywork.R.id.tv_title);
        shadowLayout = itemView.findViewById(R.id.shadowLayout);
        tvCompany = itemView.findViewById(R.id.tv_company);
        // The card style is applied once at construction, not on each bind.
        ShapeViewUtil.applySolid(shadowLayout, ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor(), 12
                ,ThemeManager.getInstance().getCurrentTheme().getCardStrokeColor(), 1, 0.5f);
    }


    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_welcome;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void layoutViews(TUIMessageBean msg, int position) {
        // The parent binding always runs first; a bean of another type returns right after it.
        super.layoutViews(msg, position);
        if (!(msg instanceof WelcomeMessageBean)) {
            return;
        }
        WelcomeMessageBean welcomeMessageBean = (WelcomeMessageBean) msg;
        // tvCompany is hidden on every bind and never shown here; the tenant name goes into the
        // title instead.
        tvCompany.setVisibility(View.GONE);
        int type = presenter.getChatInfo().getApplicationType();
        // An application type of 0 or below leaves the icon as it was.
        if (type > 0) {
            applicationIcon.setImageName(EnterpriseAppBean.getIcon(type));
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(welcomeMessageBean.getContent());
        // With content "Welcome" (length 7) and a tenant name of length 4, the spans cover
        // positions 7 to 12: the leading space plus the name. The name is coloured with the
        // tenant's colour and sized at 12sp.
        if (presenter.getChatInfo().getMyTenantId() == 0 && AppKt.getAppViewModel().getEnterpriseCount() > 1) {
            String tenantName = " " + TenantUtil.INSTANCE.getTenantNameById(TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver()), true, true);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(TenantUtil.INSTANCE.getColorByTenantId(TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver()))));
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtil.INSTANCE.sp2px(mContext, 12), false);
            int start = builder.length();
            builder.append(tenantName);
            int end = builder.length();
            builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvTitle.setText(builder);
    }
}
