/*
 * Draws the reply-quote preview of a shared business card, with avatar, name, post and company in
 * a card box. A revoked or deleted quote shows a single notice line instead. onDrawReplyQuote
 * first chooses between the notice and the card. It then colors the text and the card background
 * by whether the quoted message is the user's own. Finally it parses the card message's JSON
 * content into a settings bean. bindOptionalText hides any field with empty text, and each
 * fallback path (null bean, parse exception, non-card message) clears all three fields and shows
 * the default avatar.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.android.steadywork.R;
import com.android.steadywork.app.config.UrlConfig;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.data.model.bean.businesscard.BusinessSettingInfoBean;
import com.im.imsdk.gson.GsonUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.message.BusinessCardMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.BusinessCardReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;
import com.yz.fastimage.FastImageView;

import app.support.AppLog;
import app.theme.ThemeManager;

public class BusinessCardReplyQuoteView extends TUIReplyQuoteView {

    /**
     * Card container; it is hidden and replaced by messageRevokedTv for revoked or deleted quotes.
     */
    private final ConstraintLayout root;
    private final LinearLayout llCardInfo;
    private final FastImageView ivAvatar;
    private final TextView tvTitle;
    private final TextView tvName;
    private final TextView tvPost;
    private final TextView tvCompany;
    private final TextView messageRevokedTv;

    public BusinessCardReplyQuoteView(Context context) {
        super(context);
        root = findViewById(R.id.cl_business_card);
        llCardInfo = findViewById(R.id.ll_card_info);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvTitle = findViewById(R.id.tv_title);
        // These three ids come from the tuichat R class while the other lookups use the app's R;
        // all of them are looked up in this same view.
        tvName = findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_name);
        tvPost = findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_post);
        tvCompany = findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_company);
        messageRevokedTv = findViewById(R.id.tv_message_revoked);
    }

    /**
     * Null or empty text clears and hides the view so no value from an earlier bind remains; any
     * other text is set and shown.
     */
    private void bindOptionalText(@NonNull TextView textView, @Nullable String content) {
        if (TextUtils.isEmpty(content)) {
            textView.setText("");
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setText(content);
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.chat_reply_quote_business_card_layout;
    }

    @Override
    public void onDrawReplyQuote(TUIReplyQuoteBean data) {
        if (!(data instanceof BusinessCardReplyQuoteBean)) {
            return;
        }

        // 检查消息是否撤回或删除
        if (data.getMessageBean().isRevoke()) {
            root.setVisibility(View.GONE);
            messageRevokedTv.setVisibility(View.VISIBLE);
            messageRevokedTv.setText(R.string.message_revoked);
            return;
        }

        if (data.getMessageBean().isDelete()) {
            root.setVisibility(View.GONE);
            messageRevokedTv.setVisibility(View.VISIBLE);
            messageRevokedTv.setText(R.string.message_delete);
            return;
        }

        // 正常显示卡片
        root.setVisibility(View.VISIBLE);
        messageRevokedTv.setVisibility(View.GONE);

        // 设置文本颜色
        if (data.isContentMsgSelf()) {
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), com.tencent.qcloud.tuikit.tuichat.R.color.color_FFFFFF));
            tvName.setTextColor(ContextCompat.getColor(getContext(), com.tencent.qcloud.tuikit.tuichat.R.color.color_FFFFFF));
            tvPost.setTextColor(ContextCompat.getColor(getContext(), com.tencent.qcloud.tuikit.tuichat.R.color.color_FFFFFF));
            tvCompany.setTextColor(ContextCompat.getColor(getContext(), com.tencent.qcloud.tuikit.tuichat.R.color.color_FFFFFF));
            ShapeViewUtil
                    .applySolid(llCardInfo, Color.parseColor("#FFFFFF"), 5, null, 0, 0.1f);
        } else {
            tvTitle.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor());
            tvName.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor());
            tvPost.setTextColor(ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor());
            tvCompany.setTextColor(ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor());
            ShapeViewUtil
                    .applySolid(llCardInfo, ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor(), 5,
                            ThemeManager.getInstance().getCurrentTheme().getCardBorderColor(), 1, 1f);
        }

        // 绑定卡片内容
        TUIMessageBean messageBean = data.getMessageBean();
        if (messageBean instanceof BusinessCardMessageBean) {
            BusinessCardMessageBean cardMessage = (BusinessCardMessageBean) messageBean;
            try {
                // The card content is JSON parsed by Gson into the settings bean; a null result or
                // any exception leads to the empty card state below.
                BusinessSettingInfoBean cardInfo = GsonUtil.jsonToBean(
                        cardMessage.getCardContent(),
                        BusinessSettingInfoBean.class
                );

                if (cardInfo != null) {
                    bindOptionalText(tvName, cardInfo.getName());

                    // Someone marked as having left office shows the fixed no-longer-employed
                    // string instead of a post. They also get the default avatar even when a
                    // picture URL is present.
                    if (cardInfo.isLeaveOffice()) {
                        bindOptionalText(tvPost, tvPost.getContext().getString(R.string.no_longer_employed));
                    } else {
                        bindOptionalText(tvPost, cardInfo.getPostName());
                    }
                    bindOptionalText(tvCompany, cardInfo.getCompanyName());

                    if (cardInfo.isLeaveOffice() || TextUtils.isEmpty(cardInfo.getPictureUrl())) {
                        ivAvatar.setImageName("default_avatar.png");
                    } else {
                        // The stored picture path is appended to the avatar base URL from
                        // UrlConfig.
                        ivAvatar.setImageHeaderUrl(UrlConfig.INSTANCE.getAvatarUrl() + cardInfo.getPictureUrl());
                    }
                } else {
                    bindOptionalText(tvName, null);
                    bindOptionalText(tvPost, null);
                    bindOptionalText(tvCompany, null);
                    ivAvatar.setImageName("default_avatar.png");
                }
            } catch (Exception e) {
                // Only the exception message is logged; the view still ends in the empty card
                // state.
                AppLog.e2(TAG, "onDrawReplyQuote:" + e.getMessage());
                bindOptionalText(tvName, null);
                bindOptionalText(tvPost, null);
                bindOptionalText(tvCompany, null);
                ivAvatar.setImageName("default_avatar.png");
            }
        } else {
            // A quote whose message is not a card message is drawn as an empty card with the
            // default avatar.
            bindOptionalText(tvName, null);
            bindOptionalText(tvPost, null);
            bindOptionalText(tvCompany, null);
            ivAvatar.setImageName("default_avatar.png");
        }
    }

}
