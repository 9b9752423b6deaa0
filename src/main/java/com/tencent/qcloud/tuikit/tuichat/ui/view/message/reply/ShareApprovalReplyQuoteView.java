/*
 * Draws the reply-quote preview of a shared approval: a title, a fixed approve label and up to
 * three key: value rows. The rows are added to llContent as new TextViews, and a revoked or
 * deleted quote shows a notice line instead. The layout is inflated through view binding in
 * initLayoutResource, and getLayoutResourceId returns 0. The colors of the box, keys and values
 * depend on whether the quoted message is the user's own. Each row gets spans that color its key
 * part and its value part separately.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.steadywork.R;
import com.android.steadywork.app.util.DensityUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.im.imsdk.bean.message.ApprovalContentBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareApprovalMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.ShareApprovalReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.databinding.ChatReplyQuoteShareApprovalBinding;

import java.util.List;

import app.support.AppLog;
import app.theme.ThemeManager;

public class ShareApprovalReplyQuoteView extends TUIReplyQuoteView {

    private final ConstraintLayout root;
    private final TextView tvTitle;
    private final TextView tv_approve;
    private final LinearLayout llContent;
    private final TextView tvMsgTime;
    private final TextView messageRevokedTv;

    public ShareApprovalReplyQuoteView(Context context) {
        super(context);

        root = findViewById(R.id.cl_root);
        tvTitle = findViewById(R.id.tv_title);
        tv_approve = findViewById(R.id.tv_approve);
        llContent = findViewById(R.id.ll_content);
        tvMsgTime = findViewById(R.id.tv_msg_time);
        messageRevokedTv = findViewById(R.id.tv_message_revoked);
    }

    @Override
    public int getLayoutResourceId() {
        return 0;
    }

    @Override
    public void initLayoutResource() {
        // Inflates with attach set to true, so the layout's views become children of this view and
        // the constructor's findViewById calls can reach them.
        ChatReplyQuoteShareApprovalBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void onDrawReplyQuote(TUIReplyQuoteBean data) {
        if (!(data instanceof ShareApprovalReplyQuoteBean)) {
            return;
        }

        // 检查消息是否撤回或删除
        if (data.getMessageBean().isRevoke()) {
            root.setVisibility(GONE);
            messageRevokedTv.setVisibility(VISIBLE);
            messageRevokedTv.setText(R.string.message_revoked);
            return;
        }

        if (data.getMessageBean().isDelete()) {
            root.setVisibility(GONE);
            messageRevokedTv.setVisibility(VISIBLE);
            messageRevokedTv.setText(R.string.message_delete);
            return;
        }

        // Own messages get a white content box with no border; others get fixed fill and border
        // colors.
        if (data.isContentMsgSelf()) {
            ShapeViewUtil.applySolid(llContent, Color.parseColor("#FFFFFF"), 5f, null, 0f, 0.1f);
        } else {
            ShapeViewUtil.applySolid(llContent, Color.parseColor("#F3F4F6"), 5f, Color.parseColor("#E2E8F0"), 1f, 0.5f);

        }
        tv_approve.setText(R.string.approve);
        if (data.isContentMsgSelf()) {
            tv_approve.setTextColor(getResources().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.text_color_FFFFFF));
            tvTitle.setTextColor(getResources().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.text_color_FFFFFF));
        } else {
            tv_approve.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor());
            tvTitle.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor());
        }
        // Padding is zeroed and the time row hidden, so the quote shows no timestamp.
        root.setPadding(0, 0, 0, 0);
        tvMsgTime.setVisibility(GONE);
        // The cast assumes this quote bean wraps a ShareApprovalMessageBean; any other message
        // type throws ClassCastException here, outside the try.
        ShareApprovalMessageBean bean = (ShareApprovalMessageBean) ((ShareApprovalReplyQuoteBean) data).getMessageBean();

        try {
            tvTitle.setText(bean.getDisplayTitle());
            List<ApprovalContentBean.ApprovalDataBean> displayDatas = bean.getDisplayDatas();
            // A null list throws inside the try and is logged, leaving only the title set.
            if (!displayDatas.isEmpty()) {
                int i = 0;
                for (ApprovalContentBean.ApprovalDataBean approvalDataBean : displayDatas) {
                    // At most three rows are drawn; e.g. five entries produce rows for the first
                    // three only.
                    if(i == 3){
                        break;
                    }
                    TextView textView = new TextView(llContent.getContext());
                    // Each row wraps to at most two lines, ellipsized at the end.
                    textView.setMaxLines(2);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    // 创建要显示的文本
                    String label = approvalDataBean.key + ": ";
                    // A null value concatenates as the text "null".
                    String value = approvalDataBean.value;


                    // 使用 SpannableString 设置不同字体颜色
                    String fullText = label + value;
                    ForegroundColorSpan labelColorSpan = null;
                    ForegroundColorSpan valueColorSpan = null;
                    if (data.isContentMsgSelf()) {
                        // Own messages show keys in the theme's tertiary color and values in
                        // white; others show keys in the secondary color and values in the primary
                        // color.
                        labelColorSpan = new ForegroundColorSpan(ThemeManager.getInstance().getCurrentTheme().getTertiaryTextColor());
                        valueColorSpan = new ForegroundColorSpan(llContent.getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.text_color_FFFFFF));
                    } else {
                        labelColorSpan = new ForegroundColorSpan(ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor());
                        valueColorSpan = new ForegroundColorSpan(ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor());
                    }
                    SpannableString spannableString = new SpannableString(fullText);
                    // The key span ends at label.length() - 1, so the trailing space is left
                    // uncolored. For key "Type" the label "Type: " has length 6: the key color
                    // covers indices 0 to 4 and the value color starts at 6.
                    spannableString.setSpan(labelColorSpan, 0, label.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(valueColorSpan, label.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // 将带颜色的文本设置到 TextView
                    textView.setText(spannableString);

                    // 设置 TextView 的布局参数
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // An 8 dp top margin, converted to pixels, separates each row from what sits
                    // above it.
                    params.topMargin = DensityUtil.INSTANCE.dp2px(llContent.getContext(), 8);
                    textView.setLayoutParams(params);

                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); // 设置字体大小（sp 单位）

                    // 将 TextView 添加到布局中
                    llContent.addView(textView);
                    i++;
                }
            }
        } catch (Exception e) {
            // Failures are only logged; the title and any rows added before the failure stay.
            AppLog.e2("ShareApprovalReplyQuoteView", e.getMessage());
        }
    }

}
