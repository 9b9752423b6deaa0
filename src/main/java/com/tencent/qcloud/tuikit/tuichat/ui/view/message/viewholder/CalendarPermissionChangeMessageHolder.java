/*
 * Shows a notification that calendar permissions have changed: the Schedule app icon, the message
 * title followed by the accent-colored calendar_view string, and an optional tenant tag. Views are
 * looked up and the card frame is styled once in the constructor, and layoutViews runs the base
 * binding before filling them for each CalendarPermissionChangeMessageBean. The tenant tag is
 * added only when the chat's own tenant id is 0 and the app has more than one enterprise. Its text
 * and color come from the tenant of the message receiver. Tapping the card frame reports the
 * message click.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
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
import com.android.steadywork.data.model.enums.ApplicationType;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CalendarPermissionChangeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class CalendarPermissionChangeMessageHolder extends MessageNotificationHolder {

    /**
     * Built once per holder from the theme at construction time, so a later theme change does not
     * recolor the link text of holders that already exist.
     */
    private final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ThemeManager.getInstance().getCurrentTheme().getAccentColor());
    private final FastImageView applicationIcon;
    private final TextView tvTitle;
    private final FrameLayout shadowLayout;

    public CalendarPermissionChangeMessageHolder(View itemView) {
        super(itemView);
        applicationIcon = itemView.findViewById(R.id.application_icon);
        tvTitle = itemView.findViewById(com.android.steadywork.R.id.tv_title);
        shadowLayout = itemView.findViewById(R.id.shadowLayout);
        // Styled only here, not in layoutViews, so the frame keeps the theme colors that were
        // current when the holder was created.
        ShapeViewUtil.applySolid(
            shadowLayout,
            ThemeManager.getInstance().getCurrentTheme().getSurfaceColor(), 12,
            ThemeManager.getInstance().getCurrentTheme().getBorderColor(), 1, 0.5f);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_calendar_permission_change;
    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        if (msg instanceof CalendarPermissionChangeMessageBean) {
            CalendarPermissionChangeMessageBean bean = (CalendarPermissionChangeMessageBean) msg;
            // The icon is always the Schedule application's icon, whatever the message says.
            applicationIcon.setImageName(EnterpriseAppBean.getIcon(ApplicationType.Schedule.getType()));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                    bean.getTitle() + " " + tvTitle.getContext().getString(com.android.steadywork.R.string.calendar_view)
            );
            // The span starts at the title's length, so it covers the space and the calendar_view
            // text. For example, with a 4-char title and a 6-char string the builder is 11 long,
            // and the span covers indices 4 to 11.
            spannableStringBuilder.setSpan(
                foregroundColorSpan,
                bean.getTitle().length(),
                spannableStringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // The tenant tag is shown only for tenant id 0 combined with more than one enterprise;
            // any other combination leaves just the title and the link.
            if(presenter.getChatInfo().getMyTenantId() == 0 && AppKt.getAppViewModel().getEnterpriseCount() > 1){
                // The leading space separates the tag from the link text. Both the name and the
                // color look up the receiver's tenant id separately.
                String tenantName = " " + TenantUtil.INSTANCE.getTenantNameById(TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver()), true, true);
                // Color.parseColor throws IllegalArgumentException if the tenant's color string
                // cannot be parsed.
                int color = Color.parseColor(TenantUtil.INSTANCE.getColorByTenantId(TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver())));
                int start = spannableStringBuilder.length();
                spannableStringBuilder.append(tenantName);
                // This local span shadows the accent-colored field, so only the tag range gets the
                // tenant color.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                // Passing false for dip makes the span size raw pixels, which is why 12sp is
                // converted to px first.
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.INSTANCE.sp2px(mContext, 12f), false);
                int end = spannableStringBuilder.length();
                spannableStringBuilder.setSpan(
                    foregroundColorSpan,
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                spannableStringBuilder.setSpan(
                    absoluteSizeSpan,
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
            tvTitle.setText(spannableStringBuilder);
            shadowLayout.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            });
        }
    }
}
