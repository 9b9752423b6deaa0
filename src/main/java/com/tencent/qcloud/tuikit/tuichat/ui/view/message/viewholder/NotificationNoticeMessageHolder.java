/*
 * Renders a notification notice message as a themed card with an application icon and a single
 * styled title. layoutViews builds the title as a SpannableStringBuilder from the bean's title and
 * may add two styled suffixes. For linked notices of message type 39 it appends an accent-coloured
 * "view detail" string, and for linked notices of any type it makes the card clickable. When the
 * chat's own tenant id is 0 and the user belongs to more than one enterprise, it also appends the
 * receiver's tenant name in a smaller, optionally coloured span. The card shape is applied once in
 * the constructor, while the listener and text are reset on every bind.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.Spanned;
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
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.NotificationNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class NotificationNoticeMessageHolder extends MessageNotificationHolder {
    private final FastImageView applicationIcon;
    private final TextView tvTitle;
    private final FrameLayout shadowLayout;
    private final TextView tvCompany;

    public NotificationNoticeMessageHolder(View itemView) {
        super(itemView);
        applicationIcon = itemView.findViewById(R.id.application_icon);
        tvTitle = itemView.findViewById(com.android.steadywork.R.id.tv_title);
        shadowLayout = itemView.findViewById(R.id.shadowLayout);
        tvCompany = itemView.findViewById(R.id.tv_company);

        // Theme colours are read once here, so a holder created before a theme change keeps the
        // card colours it was built with.
        ShapeViewUtil.applySolid(shadowLayout,
                ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor(),
                12,
                ThemeManager.getInstance().getCurrentTheme().getBorderColor(),
                1,
                0.5f
        );
    }

    /**
     * The accent colour is fixed when the holder is created, and this one span object is reused on
     * every bind, each time on a freshly built builder.
     */
    private final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ThemeManager.getInstance().getCurrentTheme().getAccentColor());

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_notification_notice;
    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        if (msg instanceof NotificationNoticeMessageBean) {
            NotificationNoticeMessageBean bean = (NotificationNoticeMessageBean) msg;
            // The separate tenant label is always hidden for this message type; the tenant name
            // goes into the title text further down instead.
            tvCompany.setVisibility(View.GONE);
            applicationIcon.setImageName(EnterpriseAppBean.getIcon(presenter.getChatInfo().getApplicationType()));
            SpannableStringBuilder span = new SpannableStringBuilder(bean.getTitle());
            // Clearing first means a reused holder showing an unlinked notice, or one with an
            // empty title, does not keep a previous message's click handler.
            shadowLayout.setOnClickListener(null);
            // Both a link flag and a non-empty title are required; the title is dereferenced here
            // and in the builder above, so it is expected to be non-null.
            if (bean.getHasLink() && !bean.getTitle().isEmpty()) {
                if (msg.getMsgType() == 39) {
                    span.append(" " + TUIChatService.getAppContext().getString(com.android.steadywork.R.string.welcome_view_detail));
                    // The span runs from the end of the title to the end of the builder, covering
                    // the space and the suffix. For example, title "Hi" (length 2) plus " View"
                    // gives a span over [2, 7).
                    span.setSpan(foregroundColorSpan, bean.getTitle().length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                shadowLayout.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageClick(v, position, msg);
                    }
                });
            }

            // append the receiver's tenant name when the user belongs to several enterprises
            if (presenter.getChatInfo().getMyTenantId() == 0 && AppKt.getAppViewModel().getEnterpriseCount() > 1) {
                String tenantName = " " + TenantUtil.INSTANCE.getTenantNameById(TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver()),
                        true, true);
                String color = TenantUtil.INSTANCE.getColorByTenantId(TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver()));
                // The start is taken before appending, so both spans cover exactly the appended
                // text, including its leading space.
                int start = span.length();
                span.append(tenantName);
                // An empty colour string yields no colour span, so the name keeps the view's text
                // colour, but the size span is still applied.
                ForegroundColorSpan colorSpan = TextUtils.isEmpty(color) ? null : new ForegroundColorSpan(Color.parseColor(color));
                // 12sp is converted to pixels first, and the false flag tells the span that the
                // size is already in pixels rather than dip.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtil.INSTANCE.sp2px(mContext, 12f), false);
                int end = span.length();
                if (colorSpan != null) {
                    span.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                span.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tvTitle.setText(span);
        }
    }
}
