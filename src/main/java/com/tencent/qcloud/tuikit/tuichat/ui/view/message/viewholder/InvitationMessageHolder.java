/*
 * Shows an invitation message as sender avatar, name, text and an optional image, with click and
 * long-click passed to onItemClickListener. Name and avatar start from the bean. When the sender
 * is the current user, their own profile replaces them. Otherwise the cached group members and
 * then the contact list may replace them, so a contact entry overrides a group entry.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.steadywork.app.AppKt;
import com.android.steadywork.data.model.bean.contact.ContactUserBean;
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.InvitationMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;
import com.yz.fastimage.FastImageView;

public class InvitationMessageHolder extends MessageContentHolder {

    private final FastImageView header;
    private final FastImageView image;
    private final TextView nickname;
    private final TextView tvContent;
    private final ConstraintLayout contentView;

    /**
     * Views are looked up directly on itemView, unlike the helper used by other holders that
     * searches the content frame first.
     */
    public InvitationMessageHolder(View itemView) {
        super(itemView);

        header = itemView.findViewById(R.id.header);
        nickname = itemView.findViewById(R.id.nickname);
        tvContent = itemView.findViewById(R.id.tv_content);
        image = itemView.findViewById(R.id.image);
        contentView = itemView.findViewById(R.id.content_view);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_invitation;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof InvitationMessageBean) {
            InvitationMessageBean messageBean = (InvitationMessageBean) msg;
            // The image is hidden when it has no URL, so a recycled holder does not keep showing
            // an earlier image.
            if(!TextUtils.isEmpty(messageBean.getImage())) {
                image.setVisibility(View.VISIBLE);
                image.setImageUrl(messageBean.getImage());
            } else {
                image.setVisibility(View.GONE);
            }
            String name = messageBean.getNickName();
            String iconUrl = messageBean.getAvatar();
            header.setImageHeaderUrl(iconUrl);

            ContactUserBean myUserBean = getMyUserInfo(msg.getMyTenantId());
            // The own-profile match needs a non-null sender id equal to the profile's id for the
            // message's tenant.
            if (myUserBean != null && (messageBean.getImUserId() != null && (messageBean.getImUserId().equals(myUserBean.getImUserId())))) {
                //昵称
                name = myUserBean.getNickName();
                //头像
                iconUrl = myUserBean.getAvatar();
            } else {
                //判断当前消息是否属于群聊并且是群成员返回这个数据
                if (msg.isGroup() && !GroupChatPresenter.sCurrentGroupMembers.isEmpty()) {
                    //获取群成员缓存信息
                    SGroupUserInfoBean groupUserInfoBean = GroupChatPresenter.sCurrentGroupMembers.get(messageBean.getImUserId());
                    if (groupUserInfoBean != null) {
                        name = groupUserInfoBean.getNickName();//昵称
                        iconUrl = groupUserInfoBean.getAvatar();//头像
                    }
                }
                // This lookup runs after the group-member lookup, so a contact's values win; its
                // tenant id comes from the presenter's chat info.
                if (messageBean.getImUserId() != null) {
                    //通讯录中查找信息
                    ContactUserBean contactUserBean = AppKt.getAppViewModel().getContactUserInfo(messageBean.getImUserId(), presenter.getChatInfo().getMyTenantId());
                    if (contactUserBean != null) {
                        iconUrl = contactUserBean.getAvatar();//头像
                        // A non-empty contact alias is preferred over the contact's nickname.
                        name = !TextUtils.isEmpty(contactUserBean.getUserAlias()) ? contactUserBean.getUserAlias() : contactUserBean.getNickName();//名称
                    }
                }
            }
            //设置当前的头像和昵称
            header.setImageHeaderUrl(iconUrl);//头像
            this.nickname.setText(name);//昵称
            tvContent.setText(messageBean.getContent());

            // Returning true consumes the long press, so the click listener does not also fire
            // after it. Both listeners capture the position from this bind.
            contentView.setOnLongClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(view, position, msg);
                }
                return true;
            }); contentView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            });
        }
    }
}
