/*
 * Renders a chat message that carries a business card as a card inside the message bubble.
 * initVariableLayout inflates the view binding into msgContentFrame, and layoutVariableViews then
 * parses the card's JSON content into a BusinessSettingInfoBean to fill the name, post, company,
 * avatar and save-contact button. If the content parses to null, the card falls back to hidden
 * text rows and the default avatar, and it does the same if parsing throws. Taps on the bubble and
 * on the save button go to the same onMessageClick callback, and only the view argument tells them
 * apart.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.steadywork.R;
import com.android.steadywork.app.config.UrlConfig;
import com.android.steadywork.app.util.DatetimeUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.data.model.bean.businesscard.BusinessSettingInfoBean;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.tencent.qcloud.tuikit.tuichat.bean.message.BusinessCardMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.databinding.MessageAdapterContentBusinessCardBinding;

import app.support.AppLog;
import app.theme.ThemeManager;

public class BusinessCardMessageHolder extends MessageContentHolder {

    /**
     * Set only by initVariableLayout, so it is null until that has run, and layoutVariableViews
     * returns early in that case.
     */
    private MessageAdapterContentBusinessCardBinding binding;

    //构造函数
    public BusinessCardMessageHolder(View itemView) {
        super(itemView);
    }

    /**
     * Returns 0 instead of a layout resource id, because the content view is built by
     * initVariableLayout through view binding.
     */
    @Override
    public int getVariableLayout() {
        return 0;
    }

    @Override
    public void initVariableLayout() {
        // Passing true for attachToParent adds the inflated card straight into msgContentFrame.
        binding = MessageAdapterContentBusinessCardBinding.inflate(LayoutInflater.from(msgContentFrame.getContext()), msgContentFrame, true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof BusinessCardMessageBean) {
            BusinessCardMessageBean cardMessageBean = (BusinessCardMessageBean) msg;
            if (binding == null) {
                return;
            }
            setFileBg(msg, msg_content_container, false);
            // The card and the button are restyled from the current theme on every bind, so a
            // theme change shows on the next bind of a recycled holder.
            ShapeViewUtil.applySolid(
                binding.llCardInfo,
                ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor(), 5,
                ThemeManager.getInstance().getCurrentTheme().getBorderColor(), 1, 1);
            ShapeViewUtil.applySolid(
                    binding.btnMsgSaveContact,
                    ThemeManager.getInstance().getCurrentTheme().getPrimaryColor(), 5,
                    null, 0, 1);
            try {
                BusinessSettingInfoBean businessSettingInfoBean = GsonUtil.jsonToBean(cardMessageBean.getCardContent(), BusinessSettingInfoBean.class);
                if (businessSettingInfoBean != null) {
                    // The save button appears only when the card's IM user id is not among the
                    // mapped tenant IM user ids, so a card for one of those ids hides it.
                    if (!TenantImUserIdMapping.containsValue(businessSettingInfoBean.getImUserId())) {
                        binding.btnMsgSaveContact.setVisibility(View.VISIBLE);
                    } else {
                        binding.btnMsgSaveContact.setVisibility(View.GONE);
                    }
                    this.bindOptionalText(binding.tvName, businessSettingInfoBean.getName());
                    // A person who has left the office shows the no_longer_employed string in
                    // place of their post name.
                    if(businessSettingInfoBean.isLeaveOffice()){
                        this.bindOptionalText(binding.tvPost, mContext.getString(R.string.no_longer_employed));
                    }else{
                        this.bindOptionalText(binding.tvPost, businessSettingInfoBean.getPostName());
                    }

                    this.bindOptionalText(binding.tvCompany, businessSettingInfoBean.getCompanyName());
                    // The default avatar is used when the person has left or has no picture path;
                    // otherwise the full URL is the configured avatar base followed by the picture
                    // path.
                    if(businessSettingInfoBean.isLeaveOffice() || TextUtils.isEmpty(businessSettingInfoBean.getPictureUrl())){
                        binding.ivAvatar.setImageName("default_avatar.png");
                    }else{
                        binding.ivAvatar.setImageHeaderUrl(UrlConfig.INSTANCE.getAvatarUrl() + businessSettingInfoBean.getPictureUrl());
                    }
                } else {
                    // A null parse result hides all three text rows and the save button.
                    this.bindOptionalText(binding.tvName, null);
                    this.bindOptionalText(binding.tvPost, null);
                    this.bindOptionalText(binding.tvCompany, null);
                    binding.btnMsgSaveContact.setVisibility(View.GONE);
                    binding.ivAvatar.setImageName("default_avatar.png");
                }
            } catch (Exception e) {
                // The catch path clears the text rows and avatar, but it leaves the save button's
                // visibility as the steps before the failure set it.
                AppLog.e2(TAG, "layoutVariableViews:" + e.getMessage());
                this.bindOptionalText(binding.tvName, null);
                this.bindOptionalText(binding.tvPost, null);
                this.bindOptionalText(binding.tvCompany, null);
                binding.ivAvatar.setImageName("default_avatar.png");
            }
            // Shows only the hour and minute of the message time, e.g. 14:05.
            binding.tvMsgTime.setText(DatetimeUtil.INSTANCE.formatDate(msg.getMessageTime(), "HH:mm"));
            msgContentFrame.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(view, position, msg);
                }
            });
            binding.btnMsgSaveContact.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(view, position, msg);
                }
            });
            // A long press is forwarded to msg_content_container only when a listener is set, and
            // it always returns true, so the press is consumed either way.
            msgContentFrame.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    msg_content_container.performLongClick();
                }
                return true;
            });
        }
    }

    /**
     * Empty or null text both clears the view and hides it, so a recycled holder never keeps text
     * from an earlier card.
     */
    private void bindOptionalText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setText("");
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

}
