/*
 * Renders a performance notification card in the chat message list, using the setTitleWithTag,
 * mContext and onItemClickListener members inherited from MessageNotificationHolder. The
 * constructor looks up the card's child views once and paints the card from the current theme, and
 * layoutViews then fills them for each message. The bean's numeric type picks the branch: types 0
 * and 6 hide the divider and detail row, types 2, 4 and 9 may show a coloured tag beside the
 * title, and every other type shows the detail row with no tag. Because holders are reused, each
 * bind hides the tag first and then decides whether to show it.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.steadywork.R;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PerformanceMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import app.theme.ThemeManager;

public class PerformanceMessageHolder extends MessageNotificationHolder {

    private final TextView tvTitle;
    private final TextView tvContent;
    /**
     * Small label beside the title, shown only for types 2, 4 and 9 when their conditions hold.
     */
    private final TextView tv_tag;
    private final FrameLayout shadowLayout;
    private final View view_line_2;
    private final LinearLayout ll_detail;

    public PerformanceMessageHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvContent = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_content);
        shadowLayout = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.shadowLayout);
        view_line_2 = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.view_line_2);
        ll_detail = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.ll_detail);
        tv_tag = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_tag);
        // Setting the size in code after inflation overrides any size the layout gives the tag, so
        // it is always 12dp.
        tv_tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // The theme is read only here, so a holder keeps the card colours it was built with for as
        // long as it is reused.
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
        return com.tencent.qcloud.tuikit.tuichat.R.layout.message_adapter_content_performance_confirm;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        // Any other message type leaves the views exactly as the previous bind left them.
        if (msg instanceof PerformanceMessageBean) {
            PerformanceMessageBean bean = (PerformanceMessageBean) msg;
            // Reset on every bind so a tag from an earlier message does not carry over to a reused
            // holder.
            tv_tag.setVisibility(View.GONE);
            tvTitle.setText(bean.getTitle());
            setTitleWithTag(tvTitle, bean.getTitle(), msg);
            // Type 0 appends a fixed resource sentence to the content and makes only that sentence
            // bold.
            if (bean.getType() == 0) {
                String text = tvContent.getResources().getString(R.string.sw_qingshijidenglu_pcduangongzuotaikaoheguanli_jinxingchuli);
                SpannableString spannableString = new SpannableString(bean.getContent() + text);
                StyleSpan bold = new StyleSpan(Typeface.BOLD);
                // The span starts at the content's length, so only the appended text is bold; for
                // example, content of 3 characters plus a 10-character sentence bolds indices 3 to
                // 13. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from joining the bold
                // run.
                spannableString.setSpan(bold, bean.getContent().length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannableString);
            } else {
                tvContent.setText(bean.getContent());
            }

            // The early return skips both the tag logic and the plain setText further down, which
            // would otherwise replace the bold spannable built for type 0.
            if (bean.getType() == 0 || bean.getType() == 6) {
                view_line_2.setVisibility(View.GONE);
                ll_detail.setVisibility(View.GONE);
                shadowLayout.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageClick(view, position, msg);
                    }
                });
                return;
            }

            // Type 2 always shows a blue tag, with a self or peer drawable and label chosen by
            // isSelfEval.
            if (bean.getType() == 2) {
                if (bean.isSelfEval()) {
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setBackgroundResource(R.drawable.performance_self_eval_tag);
                    tv_tag.setTextColor(Color.parseColor("#3B82F6"));
                    tv_tag.setText(R.string.self_eval);
                } else {
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setBackgroundResource(R.drawable.performance_peer_eval_tag);
                    tv_tag.setTextColor(Color.parseColor("#3B82F6"));
                    tv_tag.setText(R.string.peer_eval);
                }
            } else if (bean.getType() == 4) {
                // The null check comes first, so a type 4 message without the nested bean shows no
                // tag instead of failing.
                if (bean.getContentNewBean() != null && bean.getContentNewBean().type == 1) {
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setBackgroundResource(R.drawable.performance_to_be_confirmed_tag);
                    tv_tag.setTextColor(Color.parseColor("#EF4444"));
                    tv_tag.setText(R.string.to_be_confirmed);
                }
            } else if (bean.getType() == 9) {
                // Type 9 tags only when the nested bean exists and its role is 0.
                if (bean.getContentNewBean() != null && bean.getContentNewBean().role == 0) {
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setBackgroundResource(R.drawable.performance_self_eval_tag);
                    tv_tag.setTextColor(Color.parseColor("#3B82F6"));
                    tv_tag.setText(R.string.performance_my);
                }
            }

            tvContent.setText(bean.getContent());
            // Shown explicitly because a reused holder may still have them hidden from an earlier
            // type 0 or 6 bind.
            view_line_2.setVisibility(View.VISIBLE);
            ll_detail.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind so the lambda captures this bind's position
            // and message, not those of an earlier bind.
            shadowLayout.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(view, position, msg);
                }
            });
        }
    }
}
