/*
 * Renders a custom notification card in the chat list. The constructor paints the card background,
 * stroke and divider once from the current theme. layoutViews puts the message's extra text in the
 * title. For type 1 it fills a string resource with the "enterpriseName" read from the JSON
 * content, then highlights that name in the theme colour.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.steadywork.app.util.ShapeViewUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomNotificationMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

import app.theme.ThemeManager;

public class CustomNotificationMessageHolder extends MessageNotificationHolder {

    private final TextView tvTitle;
    private final TextView tvContent;

    public CustomNotificationMessageHolder(View itemView) {
        super(itemView);
        FrameLayout shadowLayout = itemView.findViewById(R.id.shadowLayout);
        tvTitle = itemView.findViewById(com.android.steadywork.R.id.tv_title);
        tvContent = itemView.findViewById(R.id.tv_content);
        itemView.findViewById(com.android.steadywork.R.id.view_line_1).setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().getDividerColor());
        // Rounded solid background with the theme's card fill and stroke colours.
        ShapeViewUtil.applySolid(
                shadowLayout,
                ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor(),
                12f,
                ThemeManager.getInstance().getCurrentTheme().getCardStrokeColor(),
                1f,
                0.5f
        );
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_custom_notification;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        if (msg instanceof CustomNotificationMessageBean) {
            CustomNotificationMessageBean customNotificationMessageBean = (CustomNotificationMessageBean) msg;

            tvTitle.setText(customNotificationMessageBean.getExtra());

            String enterpriseName = "";

            // Malformed JSON is logged and leaves the name empty; optString also yields an empty
            // string when the key is absent.
            try {
                JSONObject valueObject = new JSONObject(customNotificationMessageBean.getContent());
                enterpriseName = valueObject.optString("enterpriseName");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Only type 1 has body text; every other type clears it.
            if (customNotificationMessageBean.getType() == 1) {
                String content = mContext.getString(com.android.steadywork.R.string.message_custom_notification_type_1_content, enterpriseName);
                tvContent.setText(buildEnterpriseNameHighlightText(mContext, content, enterpriseName));
            } else {
                tvContent.setText("");
            }
        }
    }

    private CharSequence buildEnterpriseNameHighlightText(Context context, String content, String enterpriseName) {
        // Without a name, or without content, the text is returned with no span.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(enterpriseName)) {
            return content;
        }

        // Only the first occurrence of the name is highlighted.
        int startIndex = content.indexOf(enterpriseName);
        if (startIndex < 0) {
            return content;
        }

        int endIndex = startIndex + enterpriseName.length();
        // When the name sits between a matching quote pair, the span widens by one character on
        // each side, so in …「X」… the highlight covers 「X」, quotes included.
        if (startIndex > 0 && endIndex < content.length() && isEnterpriseNameQuotePair(content.charAt(startIndex - 1), content.charAt(endIndex))) {
            startIndex--;
            endIndex++;
        }

        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(
                new ForegroundColorSpan(context.getColor(R.color.theme_color)),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }

    /**
     * Accepts four pairs: curly double quotes, corner brackets, straight single quotes and
     * straight double quotes.
     */
    private boolean isEnterpriseNameQuotePair(char leftQuote, char rightQuote) {
        return (leftQuote == '\u201C' && rightQuote == '\u201D')
                || (leftQuote == '\u300C' && rightQuote == '\u300D')
                || (leftQuote == '\'' && rightQuote == '\'')
                || (leftQuote == '\"' && rightQuote == '\"');
    }
}
