/*
 * Renders a payroll reminder message in one of two card layouts, chosen by the bean's data type.
 * Types 1 and 2 show the first card, with the bean's extra text as the title and a fixed content
 * string. Type 1 also shows the publish view, and type 2 shows the detail view instead. Type 3
 * hides that card and shows the second card, with an application icon and a span title that may
 * carry the receiver's tenant name. Any other data type leaves both cards' visibility as it was
 * from the previous bind. Taps on either card are forwarded to onItemClickListener, and any
 * exception during binding is logged and ends that bind.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.steadywork.R;
import com.android.steadywork.app.AppKt;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.app.util.TenantUtil;
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PayrollReminderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.android.steadywork.app.util.DensityUtil;
import com.tencent.qcloud.tuikit.tuichat.util.NoBoldSpan;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class PayrollReminderMessageHolder extends MessageNotificationHolder {
    private final ConstraintLayout clRoot;
    private final ConstraintLayout clRoot3;
    private final TextView tvTitle;
    private final TextView tvTitle3;
    private final TextView tvContent;
    private final TextView tvPublish;
    private final FrameLayout shadowLayout;
    private final FastImageView applicationIcon;
    private final FrameLayout shadowLayout3;
    private final ConstraintLayout cl_detail;

    public PayrollReminderMessageHolder(View itemView) {
        super(itemView);
        // cl_root, tv_title and cl_detail are resolved through the imported app R class; the other
        // views use the tuichat R class.
        clRoot = itemView.findViewById(R.id.cl_root);
        clRoot3 = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.cl_root_3);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvTitle3 = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title_3);
        tvContent = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_content);
        tvPublish = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_publish);
        shadowLayout = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.shadowLayout);
        applicationIcon = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.application_icon);
        shadowLayout3 = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.shadowLayout_3);
        cl_detail = itemView.findViewById(R.id.cl_detail);

        ShapeViewUtil.applySolid(shadowLayout,
                ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor(),
                12,
                ThemeManager.getInstance().getCurrentTheme().getBorderColor(),
                1,
                0.5f
        );

        // Both cards get the same themed background, corner radius and border, read once at
        // construction.
        ShapeViewUtil.applySolid(shadowLayout3,
                ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor(),
                12,
                ThemeManager.getInstance().getCurrentTheme().getBorderColor(),
                1,
                0.5f
        );
    }

    @Override
    public int getVariableLayout() {
        return com.tencent.qcloud.tuikit.tuichat.R.layout.message_adapter_content_payroll;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);

        if (msg instanceof PayrollReminderMessageBean) {
            final PayrollReminderMessageBean bean = (PayrollReminderMessageBean) msg;

            try {
                if (bean.getDataType() == 1) {
                    clRoot.setVisibility(View.VISIBLE);
                    clRoot3.setVisibility(View.GONE);

                    // For data types 1 and 2 the title text comes from getExtra, not from a
                    // dedicated title field.
                    setTitleWithCompany(bean.getExtra(), bean.getReceiver());
                    tvContent.setText(mContext.getString(com.android.steadywork.R.string.message_payroll_data_content_1));
                    tvPublish.setVisibility(View.VISIBLE);
                    // Type 1 shows the publish view and hides the detail block; type 2 below does
                    // the reverse.
                    cl_detail.setVisibility(View.GONE);
                } else if (bean.getDataType() == 2) {
                    clRoot.setVisibility(View.VISIBLE);
                    clRoot3.setVisibility(View.GONE);

                    setTitleWithCompany(bean.getExtra(), bean.getReceiver());
                    tvContent.setText(mContext.getString(com.android.steadywork.R.string.message_payroll_data_content_2));
                    tvPublish.setVisibility(View.GONE);
                    cl_detail.setVisibility(View.VISIBLE);
                } else if (bean.getDataType() == 3) {
                    clRoot.setVisibility(View.GONE);
                    clRoot3.setVisibility(View.VISIBLE);

                    // The type 3 icon is chosen from the chat's application type, not from the
                    // message.
                    applicationIcon.setImageName(EnterpriseAppBean.getIcon(presenter.getChatInfo().getApplicationType()));
                    SpannableStringBuilder span = new SpannableStringBuilder(bean.getExtra());
                    if (presenter.getChatInfo().getMyTenantId() == 0 && AppKt.getAppViewModel().getEnterpriseCount() > 1) {
                        String tenantName = " " + TenantUtil.INSTANCE.getTenantNameById(TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver()),
                                true, true);
                        String color = TenantUtil.INSTANCE.getColorByTenantId(TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver()));
                        // The start is taken before appending, so both spans cover exactly the
                        // tenant name and its leading space.
                        int start = span.length();
                        span.append(tenantName);
                        // Color.parseColor throws IllegalArgumentException for an empty or unknown
                        // colour string. The outer catch logs it, and tvTitle3 and the type 3
                        // listener are then left as they were from the previous bind.
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtil.INSTANCE.sp2px(mContext, 12f), false);
                        int end = span.length();
                        span.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvTitle3.setText(span);
                    // Only type 3 makes the second card clickable; for types 1 and 2 that card is
                    // hidden.
                    shadowLayout3.setOnClickListener(v -> {
                        if (onItemClickListener != null) {
                            onItemClickListener.onMessageClick(v, position, msg);
                        }
                    });
                }

                // This listener is set for every data type, including type 3, where its card is
                // hidden.
                shadowLayout.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageClick(v, position, msg);
                    }
                });
            } catch (Exception e) {
                // Only the exception message is logged, and the remaining binding steps after the
                // failure point are skipped.
                IMLog.e(TAG, e.getMessage());
            }
        }
    }

    // shows the title, followed by the receiver's tenant name when the user belongs to several enterprises
    private void setTitleWithCompany(String title, String receiver) {
        // The suffix is added under the same condition as type 3: the chat's own tenant id is 0
        // and the user belongs to more than one enterprise.
        if (presenter.getChatInfo().getMyTenantId() == 0 && AppKt.getAppViewModel().getEnterpriseCount() > 1) {
            StringBuilder span = new StringBuilder(title);
            String tenantName = " " + TenantUtil.INSTANCE.getTenantNameById(TenantImUserIdMapping.getTenantIdByImUserId(receiver),
                    true, true);
            span.append(tenantName);
            String color = TenantUtil.INSTANCE.getColorByTenantId(TenantImUserIdMapping.getTenantIdByImUserId(receiver));
            // All three spans cover from title.length() to the end. For example, title "May
            // payroll" (11 chars) plus " T1" gives the range [11, 14), leaving the title itself
            // unstyled.
            SpannableStringBuilder ssb = new SpannableStringBuilder(span);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtil.INSTANCE.sp2px(mContext, 12f), false);
            ssb.setSpan(sizeSpan, title.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new NoBoldSpan(), title.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The colour here is parsed without an emptiness check, so an empty colour throws and
            // is caught by layoutViews' catch before setText runs.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color)), title.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvTitle.setText(ssb);
        } else {
            // For a single-enterprise user, or when the chat has its own tenant id, the plain
            // title is shown with no suffix.
            tvTitle.setText(title);
        }
    }
}
