/*
 * Renders a shared email card whose layout comes from getVariableLayout. The title is always
 * shown. By default, the sender line shows the sender name and tenant name through the email_from
 * string, and the body is hidden. The body and a plain sender name appear only when the current
 * user, looked up by the message's tenant id, matches a receiver, CC or sender entry, or when the
 * chat's tenant equals the mail's. The time color and click handlers are set after that block, so
 * they still apply if it throws.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.android.steadywork.app.AppKt;
import com.android.steadywork.app.util.DatetimeUtil;
import com.android.steadywork.data.model.bean.contact.ContactUserBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareEmailMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import app.support.AppLog;
import app.support.NightModeHelper;

public class ShareEmailMessageHolder extends MessageContentHolder {
    private final TextView tvUser;
    private final TextView tvContent;
    private final TextView tvMsgTime;
    private final TextView tvTitle;

    public ShareEmailMessageHolder(View itemView) {
        super(itemView);
        tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvUser = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_user);
        tvContent = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_content);
    }

    @Override
    public int getVariableLayout() {
        // Unlike the holders that return 0, this one names its content layout directly and does
        // not override initVariableLayout.
        return com.tencent.qcloud.tuikit.tuichat.R.layout.message_adapter_content_share_email;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void layoutVariableViews(TUIMessageBean msg, final int position) {
        if(msg instanceof ShareEmailMessageBean) {
            ShareEmailMessageBean customMessage = (ShareEmailMessageBean) msg;

            try {
                tvTitle.setText(customMessage.getTitle());
                // Defaults are reset on every bind, so a reused holder never keeps the body or
                // plain sender name shown for an earlier message.
                tvUser.setVisibility(View.VISIBLE);
                tvUser.setText(tvContent.getContext().getString(R.string.email_from,customMessage.getSenderName() + "@" + customMessage.getTenantName()));
                tvContent.setVisibility(View.GONE);
                // When no user is found for the message's tenant, this is null and the defaults
                // above stay. Entries are matched as email, underscore, tenant id, so a user with
                // email E in tenant 7 matches an entry E_7.
                ContactUserBean currentUser = AppKt.getAppViewModel().getMyUserInfo(msg.getMyTenantId());
                // Content and sender are only shown to participants of the mail or members of its tenant
                if (currentUser != null
                        && (customMessage.getEmailReceiverAddress().contains(currentUser.getEmail() + "_" + customMessage.getTenantId())
                        || customMessage.getEmailCCAddress().contains(currentUser.getEmail() + "_" + customMessage.getTenantId())
                        || (customMessage.getEmailSender() + "_" + customMessage.getTenantId()).equals(currentUser.getEmail() + "_" + customMessage.getTenantId())
                        || presenter.getChatInfo().getMyTenantId() == customMessage.getTenantId())) {
                    // Empty content keeps the body hidden rather than showing a blank line.
                    if (TextUtils.isEmpty(customMessage.showContent())) {
                        tvContent.setVisibility(View.GONE);
                    } else {
                        tvContent.setVisibility(View.VISIBLE);
                        tvContent.setText(customMessage.showContent());
                    }


                    //发送人
                    if (TextUtils.isEmpty(customMessage.getSenderName())) {
                        // An empty sender name hides the sender line completely, and the
                        // name@tenant default set above is dropped.
                        tvUser.setVisibility(View.GONE);
                    } else {
                        tvUser.setVisibility(View.VISIBLE);
                        tvUser.setText(customMessage.getSenderName());
                    }
                }

            } catch (Exception e) {
                AppLog.e2(TAG, "layoutViews:" + e.getMessage());
            }

            // Your own messages get one fixed time color, and other messages switch on dark-mode
            // support.
            if (msg.isSelf()) {
                tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.text_color_8ea6b8));
            } else {
                if (NightModeHelper.isDarkModeSupported(App.instance)) {
                    tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.color_FFFFFF));
                } else {
                    tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.text_color_b5b5b5));
                }
            }

            // Shows 24-hour time, such as 18:45.
            tvMsgTime.setText(DatetimeUtil.INSTANCE.formatDate(msg.getMessageTime(),"HH:mm"));

            msgContentFrame.setOnClickListener((v) -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            });
            // A long press reaches msg_content_container only when a listener is set, yet it is
            // always consumed.
            msgContentFrame.setOnLongClickListener((v) -> {
                if (onItemClickListener != null) {
                    msg_content_container.performLongClick();
                }
                return true;
            });
        }
    }
}
