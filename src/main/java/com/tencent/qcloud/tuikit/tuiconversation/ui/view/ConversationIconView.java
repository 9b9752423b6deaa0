package com.tencent.qcloud.tuikit.tuiconversation.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.steadywork.app.config.UrlConfig;
import com.android.steadywork.app.manger.SGroupManager;
import com.android.steadywork.data.model.bean.group.SGroupInfoBean;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.yz.fastimage.FastImageView;

/**
 * The avatar of a conversation: a person's, a group's or a customer service chat's picture. A
 * group without its own picture shows the composite of its members' avatars.
 */
public class ConversationIconView extends FastImageView {
    private static final String GROUP_DEFAULT_AVATAR = "group_default_avatar.png";

    public ConversationIconView(Context context) {
        super(context);
    }

    public ConversationIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConversationIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGroupInfo(SGroupInfoBean groupInfo) {
        if (groupInfo == null) {
            setGroupImageHeaderUrl("");
            return;
        }
        // Group type 6 is a customer service chat.
        if (groupInfo.getGroupType() == 6) {
            setCustomerServiceImageHeaderUrl(groupInfo.getGroupAvatar());
            return;
        }
        String avatar = groupInfo.getGroupAvatar();
        if ((TextUtils.isEmpty(avatar) || GROUP_DEFAULT_AVATAR.equals(avatar))
                && !TextUtils.isEmpty(groupInfo.getGroupMemberAvatarPath())) {
            setImageHeaderPath(groupInfo.getGroupMemberAvatarPath());
        } else {
            setGroupImageHeaderUrl(avatar);
        }
    }

    /** radius is the corner radius in px. */
    public void setGroupInfo(SGroupInfoBean groupInfo, int radius) {
        setCornerRadius(radius);
        setGroupInfo(groupInfo);
    }

    /** radius is the corner radius in px. */
    public void setGroupImageHeaderUrl(String avatarUrl, int radius) {
        setCornerRadius(radius);
        setGroupImageHeaderUrl(avatarUrl);
    }

    /** A group's avatar from its cached info, or the conversation's own avatar for the others. */
    public void setConversation(ConversationInfo conversation) {
        if (conversation.getGroupType() == 1 || conversation.getGroupType() == 6) {
            setGroupInfo(SGroupManager.getGroupInfo(conversation.getGroupId(), conversation.getTenantId()));
        } else {
            setImageHeaderUrl(conversation.getIconPath());
        }
    }

    /** radius is the corner radius in px. */
    public void setRadius(int radius) {
        setCornerRadius(radius);
    }

    /** The avatar of a conversation of the given group type; radius is the corner radius in px. */
    public void setImageHeaderUrl(String url, int groupType, int radius) {
        setCornerRadius(radius);
        if (groupType == 1) {
            setGroupImageHeaderUrl(url);
        } else {
            setImageHeaderUrl(url);
        }
    }

    /** Where a group member's avatar loads from: its full URL. */
    public static String memberAvatarLoadSource(String url) {
        return url == null || url.startsWith("http") ? url : UrlConfig.INSTANCE.getAvatarUrl() + url;
    }
}
