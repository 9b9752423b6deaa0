/*
 * Renders a ShareApprovalMessageBean as a card in a reusable chat row. The card holds a title, a
 * fixed approve label, up to five key/value rows built at bind time, and the send time. The
 * constructor looks up the views once, and layoutVariableViews fills them on every bind. It clears
 * the rows first, since the same holder is rebound to other messages. Taps go to the shared item
 * click listener, and long presses are sent on to the message container.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.android.steadywork.app.util.DatetimeUtil;
import com.android.steadywork.app.util.DensityUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.im.imsdk.bean.message.ApprovalContentBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareApprovalMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.databinding.MessageAdapterContentShareApprovalBinding;

import java.util.List;

import app.support.AppLog;
import app.support.NightModeHelper;

/**
 * 工单协同消息 - 流程审批
 */
public class ShareApprovalMessageHolder extends MessageContentHolder {

    private final TextView tvTitle;//标题
    private final TextView tv_approve;
    /**
     * Holds the generated key/value rows, and its children are rebuilt on each bind.
     */
    private final LinearLayout llContent;
    private final TextView tvMsgTime;
    public ShareApprovalMessageHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tv_approve = itemView.findViewById(R.id.tv_approve);
        llContent = itemView.findViewById(R.id.ll_content);
        tvMsgTime = itemView.findViewById(R.id.tv_msg_time);

    }

    @Override
    public int getVariableLayout() {
        // Returns 0 rather than a layout id, and the content comes from initVariableLayout, which
        // inflates the binding straight into msgContentFrame.
        return 0;
    }

    @Override
    public void initVariableLayout() {
        MessageAdapterContentShareApprovalBinding.inflate(LayoutInflater.from(msgContentFrame.getContext()), msgContentFrame, true);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void layoutVariableViews(TUIMessageBean msg, final int position) {
        // A message of any other type leaves the views as they were.
        if(msg instanceof ShareApprovalMessageBean) {
            ShareApprovalMessageBean customMessage = (ShareApprovalMessageBean) msg;
            setFileBg(msg, msg_content_container,false);

            ShapeViewUtil.applySolid(llContent,
                    Color.parseColor("#F3F4F6"),
                    5f,
                    Color.parseColor("#E2E8F0"),
                    1f,
                    0.5f
            );

            tv_approve.setText(R.string.approve);

            llContent.removeAllViews();

            // Your own messages get one fixed time color, and for other messages the color depends
            // on whether dark mode is supported.
            if (msg.isSelf()) {
                tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.text_color_8ea6b8));
            } else {
                if (NightModeHelper.isDarkModeSupported(App.instance)) {
                    tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.color_FFFFFF));
                } else {
                    tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.text_color_b5b5b5));
                }
            }
            // Uses 24-hour hours and minutes, for example 14:05.
            tvMsgTime.setText(DatetimeUtil.INSTANCE.formatDate(msg.getMessageTime(),"HH:mm"));

            // Any exception while reading the title or entries is only logged. Rows added before
            // it stay, and the click handlers below are still set.
            try {
                tvTitle.setText(customMessage.getDisplayTitle());

                List<ApprovalContentBean.ApprovalDataBean> dataList = customMessage.getDisplayDatas();
                if (!dataList.isEmpty()) {
                    int index = 0;
                    for (ApprovalContentBean.ApprovalDataBean data : dataList) {
                        index++;
                        // index is raised before the check, so the sixth entry ends the loop, and
                        // a list of 8 entries gives 5 rows.
                        if(index > 5) {
                            break;
                        }
                        TextView textView = new TextView(llContent.getContext());
                        // A long value is cut after two lines with a trailing ellipsis.
                        textView.setMaxLines(2);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        String startText = data.key + ": ";
                        ForegroundColorSpan keyColorSpan = new ForegroundColorSpan(llContent.getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.color_747683));
                        ForegroundColorSpan valueColorSpan = new ForegroundColorSpan(llContent.getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.color_2d2d2d));
                        SpannableString spannable = new SpannableString(startText + data.value);
                        // The key span ends one character before the end of startText, so it
                        // covers the key and colon but not the space. With key "Type", startText
                        // is "Type: " (6 characters). The key color covers indexes 0 to 4
                        // ("Type:"), and the value color starts at index 6.
                        spannable.setSpan(keyColorSpan, 0, startText.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(valueColorSpan, startText.length(), spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        textView.setText(spannable);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Separates rows with an 8dp top margin, converted to pixels for the
                        // screen density.
                        layoutParams.topMargin = DensityUtil.INSTANCE.dp2px(llContent.getContext(), 8);
                        textView.setLayoutParams(layoutParams);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        llContent.addView(textView);
                    }
                }
            } catch (Exception e) {
                AppLog.e2(TAG, e.getMessage());
            }

            // Forwards the tap with the position captured at bind time.
            msgContentFrame.setOnClickListener((v) -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            });
            // A long press reaches msg_content_container only when a listener is set, but it is
            // always consumed by returning true.
            msgContentFrame.setOnLongClickListener((v) -> {
                if (onItemClickListener != null) {
                    msg_content_container.performLongClick();
                }
                return true;
            });

        }
    }
}
