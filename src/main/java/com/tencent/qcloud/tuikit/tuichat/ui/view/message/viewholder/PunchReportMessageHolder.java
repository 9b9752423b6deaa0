/*
 * Renders an attendance report card in one of two variants from a single layout: type 2 shows the
 * second container with normal and abnormal counts and a built summary, and any other type shows
 * the first container with the attendance app icon and the title. The constructor paints both card
 * frames once from the current theme. For type 2 the summary has up to two lines: the exception
 * counts, joined with "、" and preceded by a header, then a leave-and-attendance header followed by
 * the reissue and leave counts. Each part appears only when its count is above zero.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean;
import com.android.steadywork.data.model.enums.ApplicationType;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PunchReportMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class PunchReportMessageHolder extends MessageNotificationHolder {

    private final TextView tvTitle1;
    private final TextView tvTitle2;
    private final TextView tv_normal_num;
    private final TextView tv_abnormal_num;
    private final TextView tv_abnormal_detail;
    private final FastImageView applicationIcon;
    private final FrameLayout shadowLayout_1;
    private final FrameLayout shadowLayout_2;
    private final ConstraintLayout cl_root_1;
    private final ConstraintLayout cl_root_2;

    public PunchReportMessageHolder(View itemView) {
        super(itemView);
        // R here is the chat module's resource class, while the summary strings use
        // com.android.steadywork.R by full name.
        tvTitle1 = itemView.findViewById(R.id.tv_title_1);
        tvTitle2 = itemView.findViewById(R.id.tv_title_2);
        tv_normal_num = itemView.findViewById(R.id.tv_normal_num);
        tv_abnormal_num = itemView.findViewById(R.id.tv_abnormal_num);
        tv_abnormal_detail = itemView.findViewById(R.id.tv_abnormal_detail);
        shadowLayout_1 = itemView.findViewById(R.id.shadowLayout_1);
        shadowLayout_2 = itemView.findViewById(R.id.shadowLayout_2);
        applicationIcon = itemView.findViewById(R.id.application_icon);
        cl_root_1 = itemView.findViewById(R.id.cl_root_1);
        cl_root_2 = itemView.findViewById(R.id.cl_root_2);
        ShapeViewUtil.applySolid(
                shadowLayout_1,
                ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor(),
                12f,
                ThemeManager.getInstance().getCurrentTheme().getCardBorderColor(),
                1f,
                0.5f
        );
        ShapeViewUtil.applySolid(
                shadowLayout_2,
                ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor(),
                12f,
                ThemeManager.getInstance().getCurrentTheme().getCardBorderColor(),
                1f,
                0.5f
        );
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_punch_report;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        if (msg instanceof PunchReportMessageBean) {
            PunchReportMessageBean bean = (PunchReportMessageBean) msg;
            // Both containers are toggled in each branch because a reused holder may still show
            // the other variant.
            if (bean.getType() == 2) {
                cl_root_1.setVisibility(View.GONE);
                cl_root_2.setVisibility(View.VISIBLE);
                Context context = tvTitle2.getContext();
                setTitleWithTag(tvTitle2, bean.getTitle(), msg);
                // Appending "" turns the count into text, since setText with a bare int would look
                // it up as a resource id.
                tv_normal_num.setText(bean.getNormalNum() + "");
                tv_abnormal_num.setText(bean.getAbnormalNum() + "");
                // Each count is added only when it is above zero, so a report with nothing to note
                // leaves the builder empty.
                StringBuilder builder = new StringBuilder();
                // 迟到
                if (bean.getLatelyNum() > 0) {
                    builder.append(context.getString(com.android.steadywork.R.string.clock_late, bean.getLatelyNum()));
                }
                // 早退
                if (bean.getEarlyNum() > 0) {
                    // A "、" goes in only when something is already there, so the list never starts
                    // with a separator.
                    if (builder.length() > 0) {
                        builder.append("、");
                    }
                    builder.append(context.getString(com.android.steadywork.R.string.clock_leave_early, bean.getEarlyNum()));
                }
                // 缺卡
                if (bean.getLackNum() > 0) {
                    if (builder.length() > 0) {
                        builder.append("、");
                    }
                    builder.append(context.getString(com.android.steadywork.R.string.clock_missing, bean.getLackNum()));
                }
                // 旷工
                if (bean.getAbsenteeismNum() > 0) {
                    if (builder.length() > 0) {
                        builder.append("、");
                    }
                    builder.append(context.getString(com.android.steadywork.R.string.clock_absent, bean.getAbsenteeismNum()));
                }
                // 考勤异常明细
                if (builder.length() > 0) {
                    // The header is inserted at the front only after all four counts are checked,
                    // so it never appears on its own; for example, late 2 and missing 1 give
                    // header + late(2) + "、" + missing(1).
                    builder.insert(0, context.getString(com.android.steadywork.R.string.clock_exception_detail));
                }
                // 打卡补签分割线
                if (bean.getClockInReissueNum() > 0) {
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }
                    // {当日假勤}
                    builder.append(context.getString(com.android.steadywork.R.string.clock_holiday_detail));
                    // 补签
                    builder.append(context.getString(com.android.steadywork.R.string.clock_reissue, bean.getClockInReissueNum()));
                }
                // 请假
                if (bean.getLeaveNum() > 0) {
                    // With no reissue, the leave count starts the second line itself and adds the
                    // header; otherwise it follows the reissue after "、". Either way the header
                    // appears at most once; for example, reissue 0 and leave 1 after a first line
                    // give "\n" + header + leave(1).
                    if (bean.getClockInReissueNum() == 0) {
                        if (builder.length() > 0) {
                            builder.append("\n");
                        }
                        // {当日假勤}
                        builder.append(context.getString(com.android.steadywork.R.string.clock_holiday_detail));
                    } else {
                        builder.append("、");
                    }
                    builder.append(context.getString(com.android.steadywork.R.string.clock_leave, bean.getLeaveNum()));
                }

                // An empty summary hides the detail view instead of showing a blank line.
                if (builder.length() > 0) {
                    tv_abnormal_detail.setVisibility(View.VISIBLE);
                    tv_abnormal_detail.setText(builder.toString());
                } else {
                    tv_abnormal_detail.setVisibility(View.GONE);
                }

                // Only the type 2 card gets a click listener in this method.
                shadowLayout_2.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageClick(view, position, msg);
                    }
                });
            } else {
                cl_root_1.setVisibility(View.VISIBLE);
                cl_root_2.setVisibility(View.GONE);

                // The icon name is looked up from the attendance application type, not from the
                // message.
                applicationIcon.setImageName(EnterpriseAppBean.getIcon(ApplicationType.Attendance.getType()));
                tvTitle1.setText(bean.getTitle());
            }
        }
    }
}
