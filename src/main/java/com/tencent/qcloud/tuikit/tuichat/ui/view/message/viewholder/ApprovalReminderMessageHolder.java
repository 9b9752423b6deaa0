/*
 * Renders a card that reminds the user of pending approvals: a title, the pending count, a
 * formatted list heading and up to five numbered names. layoutViews parses the message's JSON
 * content as a list of strings and adds one TextView row per name to the content container,
 * clearing rows from the previous bind first. Only reminder messages are bound, and for them the
 * whole card forwards clicks to onItemClickListener.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.steadywork.R;
import com.android.steadywork.app.util.DensityUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.im.imsdk.gson.GsonUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ApprovalReminderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import java.util.List;

import app.support.AppLog;
import app.theme.ThemeManager;

public class ApprovalReminderMessageHolder extends MessageNotificationHolder {

    private final TextView tvTitle;
    private final FrameLayout shadowLayout;
    private final LinearLayout llContent;
    private final TextView tv_approve_num;
    private final TextView tv_approve_list_title;
    /**
     * Both spans use the same color resource, so number and name look alike; each instance is
     * reused across all rows of every bind.
     */
    private final ForegroundColorSpan keyColor;
    private final ForegroundColorSpan valueColor;

    public ApprovalReminderMessageHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        llContent = itemView.findViewById(R.id.ll_content);
        shadowLayout = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.shadowLayout);
        tv_approve_num = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_approve_num);
        tv_approve_list_title = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_approve_list_title);
        keyColor = new ForegroundColorSpan(itemView.getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.color_2d2d2d));
        valueColor = new ForegroundColorSpan(itemView.getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.color_2d2d2d));
        ShapeViewUtil.applySolid(shadowLayout, ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor(), 12f, ThemeManager.getInstance().getCurrentTheme().getCardBorderColor(), 1f, 0.5f);
    }

    @Override
    public int getVariableLayout() {
        return com.tencent.qcloud.tuikit.tuichat.R.layout.message_adapter_content_approval_reminder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, final int position) {
        super.layoutViews(msg, position);
        llContent.removeAllViews();
        // Other message types get only the cleared container and no card click listener.
        if (msg instanceof ApprovalReminderMessageBean) {
            ApprovalReminderMessageBean reminderMessageBean = (ApprovalReminderMessageBean) msg;
            try {
                setTitleWithTag(tvTitle, reminderMessageBean.getTitle(), msg);
                // The count is shown as plain decimal text, so 3 becomes "3".
                tv_approve_num.setText(reminderMessageBean.getApproveNum() + "");
                List<String> list = GsonUtil.jsonToList(reminderMessageBean.getContent(), String.class);
                // The list title is set only for a non-empty list. Otherwise it is cleared.
                if (!list.isEmpty()) {
                    // The string resource is used as a format pattern with the count as its only
                    // argument.
                    tv_approve_list_title.setText(String.format(tv_approve_list_title.getContext().getString(R.string.have_x_approval_to_handle), reminderMessageBean.getApproveNum()));
                } else {
                    tv_approve_list_title.setText("");
                }
                // At most five names are listed; the sixth iteration breaks before adding a row.
                int nodeCount = 0;
                for (String name : list) {
                    nodeCount++;
                    if (nodeCount > 5) break;
                    TextView tv = new TextView(llContent.getContext());
                    // Rows are numbered from 1: for a first name "Item", keyStr "1. " has length
                    // 3, the key color covers "1." (0 to 2) and the value color runs from 3 to the
                    // end.
                    String keyStr = nodeCount + ". ";
                    SpannableString ss = new SpannableString(keyStr + name);
                    ss.setSpan(keyColor, 0, (keyStr).length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(valueColor, (keyStr).length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv.setText(ss);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Rows use a 4dp top margin, tighter than the 8dp used by the approval card
                    // rows.
                    layoutParams.topMargin = DensityUtil.INSTANCE.dp2px(llContent.getContext(), 4);
                    tv.setLayoutParams(layoutParams);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//14sp
                    llContent.addView(tv);
                }

            } catch (Exception e) {
                // Any failure, such as content that is not a JSON array of strings, is logged
                // along with the message's show flag; rows already added stay, and the rest of the
                // try block is skipped.
                AppLog.e("审批", "内容不是一个json  isShowMessage:" + reminderMessageBean.isShowMessage());
            }

            shadowLayout.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            });
        }

    }
}
