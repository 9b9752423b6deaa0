/*
 * Turns a group tips element of an incoming message into a one-line tip. onProcessMessage reads
 * the tips type and builds the names of the affected members and of the operator. It then picks a
 * tip type and wording for that type and keeps the wording in text. Last, it decides the string
 * shown in the list and stores it in extra, which onGetDisplayString returns, so onProcessMessage
 * has to run before the bean is displayed. Some wordings depend on group details from
 * SGroupManager.getGroupInfo, and every name comes from TUIChatUtils.getGroupDisplayName through
 * getDisplayName.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.android.steadywork.R;
import com.android.steadywork.app.manger.SGroupManager;
import com.android.steadywork.data.model.bean.group.SGroupInfoBean;
import com.im.imsdk.v1.V2TIMGroupChangeInfo;
import com.im.imsdk.v1.V2TIMGroupMemberChangeInfo;
import com.im.imsdk.v1.V2TIMGroupMemberInfo;
import com.im.imsdk.v1.V2TIMGroupTipsElem;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuicore.util.DateTimeUtil;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.List;
import java.util.Objects;

public class EmptyTipsMessageBean extends TUIMessageBean {
    /**
     * Values stored in tipType. Several SDK types share one value: types 1 and 2 both give
     * MSG_TYPE_GROUP_JOIN. Types 5, 6 and 8, and every group-change entry except a name change,
     * give MSG_TYPE_GROUP_MODIFY_NOTICE.
     */
    public static final int MSG_TYPE_GROUP_CREATE = 0x0101;
    public static final int MSG_TYPE_GROUP_DELETE = 0x0102;
    public static final int MSG_TYPE_GROUP_JOIN = 0x0103;
    public static final int MSG_TYPE_GROUP_QUITE = 0x0104;
    public static final int MSG_TYPE_GROUP_KICK = 0x0105;
    public static final int MSG_TYPE_GROUP_MODIFY_NAME = 0x0106;
    public static final int MSG_TYPE_GROUP_MODIFY_NOTICE = 0x0107;
    public static final int MSG_TYPE_GROUP_SET_LEAD = 0x0108;
    public static final int MSG_TYPE_GROUP_NAME_CHANGE = 0x0109;
    public static final int MSG_TYPE_GROUP_AVATAR_CHANGE = 0x0110;
    public static final int MSG_TYPE_GROUP_ANNOUNCEMENT_CHANGE = 0x0111;
    public static final int MSG_TYPE_GROUP_VOICE_START = 0x0114;
    public static final int MSG_TYPE_GROUP_VOICE_END = 0x0115;
    public static final int MSG_TYPE_GROUP_VOICE_AND = 0x0116;

    /**
     * Set by the matching branch. Types 18 and 19 never set it, so it keeps its earlier value,
     * which is 0 on a fresh bean.
     */
    private int tipType;
    /**
     * Holds the built wording. It is kept even when extra shows recall words or nothing instead.
     */
    private String text;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Without a tips element nothing is set, so extra and tipType keep whatever they held
        // before.
        V2TIMGroupTipsElem groupTips = v2TIMMessage.getGroupTipsElem();

        if (groupTips == null) {
            return;
        }

        int type = groupTips.getType();
        // Joins the display names of all members in the tips with "、", so members A and B give
        // "A、B". It stays empty when the member list is empty.
        StringBuilder operateUsers = new StringBuilder();
        if (!groupTips.getMemberList().isEmpty()) {
            List<V2TIMGroupMemberInfo> userInfoList = groupTips.getMemberList();
            for (int i = 0; i < userInfoList.size(); i++) {
                V2TIMGroupMemberInfo userInfo = userInfoList.get(i);
                if (i == 0) {
                    operateUsers.append(getDisplayName(v2TIMMessage.getGroupID(), userInfo,getMyTenantId()));
                } else {
                    operateUsers.append("、").append(getDisplayName(v2TIMMessage.getGroupID(), userInfo,getMyTenantId()));
                }
            }
        }

        // The operator's display name. getDisplayName returns null when the tips carry no operator
        // member.
        String opMan = getDisplayName(v2TIMMessage.getGroupID(), groupTips.getOpMember(), getMyTenantId());
        String operation = "";

        if (TextUtils.isEmpty(operateUsers) || TextUtils.isEmpty(opMan)) {
        }

        // each branch maps the SDK's group tips type to a tip type and its text
        if (type == 9) {
            setTipType(MSG_TYPE_GROUP_CREATE);
            // The group info is read before the wording because group type 7 decides below whether
            // any text survives.
            SGroupInfoBean groupInfoBean = SGroupManager.getGroupInfo(getGroupId(),getMyTenantId(), 157);
            operation = TUIChatService.getAppContext().getString(R.string.tip_invite_join_group, opMan, operateUsers);
            if (v2TIMMessage.getMessage().isFriendGroup()){
                operation = TUIChatService.getAppContext().getString(R.string.tip_invite_join_external_group, opMan, operateUsers);
            }
            // The newline and the add_group_name line are appended after the internal or external
            // choice, so both wordings carry them.
            operation += "\n"+ TUIChatService.getAppContext().getString(R.string.add_group_name);
            // Group type 7 blanks the whole tip. The shown string then becomes the generic system
            // message, unless the message is a recall or a hidden notice.
            if (groupInfoBean!=null && groupInfoBean.getGroupType() == 7){
                operation = "";
            }
            operation = TUIChatUtils.clearSpace(operation);
        }
        if (type == 10) {
            setTipType(MSG_TYPE_GROUP_DELETE);
            operation = TUIChatService.getAppContext().getString(R.string.tip_disband_group, opMan);
        }
        if (type == 11) {
            setTipType(MSG_TYPE_GROUP_SET_LEAD);
            // Built by concatenation: operator first, then the move_owner words, then the member
            // names.
            operation = opMan + TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.move_owner) + operateUsers;
        }
        if (type == 1) {
            setTipType(MSG_TYPE_GROUP_JOIN);
            SGroupInfoBean groupInfoBean = SGroupManager.getGroupInfo(getGroupId(),getMyTenantId(), 157);
            // Group type 7 always uses the subscription wording and never the external one. Other
            // groups switch to the external wording when the message is a friend group.
            if (groupInfoBean!=null && groupInfoBean.getGroupType() == 7){
                operation = TUIChatService.getAppContext().getString(R.string.tip_invite_join_subscription, opMan, operateUsers);
            }else {
                operation = TUIChatService.getAppContext().getString(R.string.tip_invite_join_group, opMan, operateUsers);
                if (v2TIMMessage.getMessage().isFriendGroup()){
                    operation = TUIChatService.getAppContext().getString(R.string.tip_invite_join_external_group, opMan, operateUsers);
                }
            }
            operation = TUIChatUtils.clearSpace(operation);
        }
        if (type == 2) {
            setTipType(MSG_TYPE_GROUP_JOIN);
            // Member names come first here, unlike the operator-first wordings above.
            operation = operateUsers + TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.invite_joined_group);
        }
        if (type == 3) {
            setTipType(MSG_TYPE_GROUP_QUITE);
            operation = TUIChatService.getAppContext().getString(R.string.tip_quit_group, opMan);
        }
        if (type == 4) {
            setTipType(MSG_TYPE_GROUP_KICK);
            // Only the removed members are named; the operator is not.
            operation = TUIChatService.getAppContext().getString(R.string.tip_remove_group, operateUsers);
        }
        if (type == 5) {
            setTipType(MSG_TYPE_GROUP_MODIFY_NOTICE);
            operation = operateUsers + TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.be_group_manager);
        }
        if (type == 6) {
            setTipType(MSG_TYPE_GROUP_MODIFY_NOTICE);
            operation = operateUsers + TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.cancle_group_manager);
        }

        // 语音房开始、结束通话
        if (type == 15) {
            setTipType(MSG_TYPE_GROUP_VOICE_START);

            SGroupInfoBean sGroupInfoBean = SGroupManager.getGroupInfo(getGroupId(),getMyTenantId(), 158);
            // In a group of type 6, the operator is named only when
            // TUIChatUtils.isMessageShowOnRight returns true; otherwise a wording without names is
            // used. Other group types, or missing group info, always name the operator.
            if (sGroupInfoBean!=null && sGroupInfoBean.getGroupType() == 6){
                if (TUIChatUtils.isMessageShowOnRight(v2TIMMessage,sGroupInfoBean.getGroupType(),getMyTenantId())){
                    operation = TUIChatService.getAppContext().getString(R.string.chat_group_call_msg_start, opMan);
                }else {
                    operation = TUIChatService.getAppContext().getString(R.string.chat_group_call_msg_start_other);
                }
            }else {
                operation = TUIChatService.getAppContext().getString(R.string.chat_group_call_msg_start, opMan);
            }
        }
        if (type == 16) {
            setTipType(MSG_TYPE_GROUP_VOICE_END);
            operation = TUIChatService.getAppContext().getString(R.string.chat_group_call_msg_end);
        }
        if (type == 17) {
            // Only the tip type is set. operation stays empty, so the shown string falls back to
            // the generic system message.
            setTipType(MSG_TYPE_GROUP_VOICE_AND);
        }
        if (type == 18) {
            // Types 18 and 19 set wording but leave tipType as it was.
            operation = TUIChatService.getAppContext().getString(R.string.tip_pin_message, opMan);
        }
        if (type == 19) {
            operation = TUIChatService.getAppContext().getString(R.string.tip_unpin_message, opMan);
        }


        // Each recognised change entry's text is joined to the earlier ones with "、", and an
        // unrecognised entry adds nothing. Example: name then avatar gives both texts. tipType
        // ends as the last recognised entry's type.
        if (type == 7) {
            List<V2TIMGroupChangeInfo> changeInfos = groupTips.getGroupChangeInfoList();
            for (int i = 0; i < changeInfos.size(); i++) {
                V2TIMGroupChangeInfo changeInfo = changeInfos.get(i);
                // previous keeps the text built so far. operation is reset so that an entry
                // matching no branch shows up as an empty string.
                String previous = operation;
                operation = "";
                int infoType = changeInfo.getType();
                if (infoType == 1) {
                    setTipType(MSG_TYPE_GROUP_MODIFY_NAME);
                    operation = opMan + TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.modify_group_name_is) + "\"" + changeInfo.getValue() + "\"";
                } else if (infoType == 3) {
                    setTipType(MSG_TYPE_GROUP_MODIFY_NOTICE);
                    operation = opMan + TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.modify_notice) + "\"" + changeInfo.getValue() + "\"";
                } else if (infoType == 5) {
                    setTipType(MSG_TYPE_GROUP_MODIFY_NOTICE);
                    // An owner change names the listed members when the tips have any, else it
                    // uses the raw change value; either is wrapped in quotes.
                    if (!TextUtils.isEmpty(operateUsers)){
                        operation = opMan + TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.move_owner) + "\"" + operateUsers + "\"";
                    }else {
                        operation = opMan + TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.move_owner) + "\"" + changeInfo.getValue() + "\"";
                    }
                } else if (infoType == 4) {
                    setTipType(MSG_TYPE_GROUP_MODIFY_NOTICE);
                    operation = opMan + TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.modify_group_avatar);
                } else if (infoType == 2) {
                    setTipType(MSG_TYPE_GROUP_MODIFY_NOTICE);
                    operation = opMan + TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.modify_notice) + "\"" + changeInfo.getValue() + "\"";
                } else if (infoType == 8){
                    setTipType(MSG_TYPE_GROUP_MODIFY_NOTICE);
                    // true gives the mute-all wording and false the cancel wording.
                    boolean value = changeInfo.getBoolValue();
                    if (value){
                        operation = opMan+TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.modify_shut_up_all);
                    }else {
                        operation = opMan+TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.modify_cancel_shut_up_all);
                    }
                }
                if (operation.isEmpty()) {
                    operation = previous;
                } else if (!previous.isEmpty()) {
                    operation = previous + "、" + operation;
                }
            }
        }

        if (type == 8){
            List<V2TIMGroupMemberChangeInfo> changeInfoList = groupTips.getMemberChangeInfoList();
            if (changeInfoList.size()>0){
                // Only the first member-change entry is read, yet every member in the tips is
                // named, so one mute time is shown for all of them. An empty list leaves the
                // wording empty.
                V2TIMGroupMemberChangeInfo info = changeInfoList.get(0);
                long muteTime = info.getMuteTime();
                setTipType(MSG_TYPE_GROUP_MODIFY_NOTICE);
                // The mute time is in seconds and is formatted by DateTimeUtil.formatSeconds. Zero
                // or less means the mute was lifted.
                if (muteTime>0){
                    operation = operateUsers + TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.banned)+"\""+DateTimeUtil.formatSeconds(muteTime)+"\"";
                }else {
                    operation = operateUsers + TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.cancle_banned);
                }
            }
        }

        // Holds the value of the first group-change entry. It is read for every type but used only
        // by type 12, and it stays empty when the list is null or empty.
        String operationValue = "";
        List<V2TIMGroupChangeInfo> changeInfoList = groupTips.getGroupChangeInfoList();
        if (changeInfoList != null && changeInfoList.size() > 0) {
            operationValue = changeInfoList.get(0).getValue();
        }
        if (type == 12) {
            setTipType(MSG_TYPE_GROUP_NAME_CHANGE);
            // Equal sender and receiver IDs select the "you" wording, which names no operator;
            // types 13 and 14 repeat this check.
            if ( Objects.equals(v2TIMMessage.getMessage().getSenderUserID() , v2TIMMessage.getMessage().getReceiverUserID())){
                operation = TUIChatService.getAppContext().getString(R.string.tip_you_modify_group_name, operationValue);
            }else {
                operation = TUIChatService.getAppContext().getString(R.string.tip_modify_group_name, opMan, operationValue);
            }
        }
        if (type == 13) {

            setTipType(MSG_TYPE_GROUP_AVATAR_CHANGE);
            if ( Objects.equals(v2TIMMessage.getMessage().getSenderUserID() , v2TIMMessage.getMessage().getReceiverUserID())){
                operation = TUIChatService.getAppContext().getString(R.string.tip_you_modify_group_avatar);
            }else {
                operation = TUIChatService.getAppContext().getString(R.string.tip_tip_modify_group_avatar, opMan);
            }
        }
        if (type == 14) {
            setTipType(MSG_TYPE_GROUP_ANNOUNCEMENT_CHANGE);
            if ( Objects.equals(v2TIMMessage.getMessage().getSenderUserID() , v2TIMMessage.getMessage().getReceiverUserID())){
                operation = TUIChatService.getAppContext().getString(R.string.tip_you_update_group_announcement);
            }else {
                operation = TUIChatService.getAppContext().getString(R.string.tip_update_group_announcement, opMan);
            }
        }
        // text keeps the tip wording. onGetDisplayString returns extra, which the branches below
        // set: the recall words, nothing for a hidden notice, else the tip's wording.
        text = operation;
        if (v2TIMMessage.getMessage().isRevokeSysMsg()){
            // For group type 8, the recall text quotes the group's application title instead of
            // naming a sender.
            SGroupInfoBean sGroupInfoBean = SGroupManager.getGroupInfo(v2TIMMessage.getGroupID(),getMyTenantId(), 159);
            if (sGroupInfoBean!=null && sGroupInfoBean.getGroupType() == 8){
                String sub="\""+sGroupInfoBean.getApplicationTitle()+"\"";
                setExtra(TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.revoke_tips,sub));
            }else {
                // Otherwise, equal sender and receiver IDs give the "you" recall wording; any
                // other recall names the sender by their group display name.
                if ( Objects.equals(v2TIMMessage.getMessage().getSenderUserID() , v2TIMMessage.getMessage().getReceiverUserID())){
                    setExtra(TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.revoke_tips_you));
                }else {
                    String senderName = TUIChatUtils.getGroupDisplayName(v2TIMMessage.getGroupID(),v2TIMMessage.getSenderUserID(), v2TIMMessage.getNickName(),true,getMyTenantId());
                    setExtra(TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.revoke_tips,senderName));
                }
            }

        }else if (v2TIMMessage.getMessage().isNoShowMsg()){
           setExtra("");
        }else {
            // An empty wording, such as from type 17 or an unknown type, falls back to the
            // system_msg string.
            setExtra(TextUtils.isEmpty(text) ? TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.system_msg) : text);
        }
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    /**
     * Returns null for a null member. Otherwise it builds the group display name from the member's
     * user ID and nickname.
     */
    private static String getDisplayName(String groupId, V2TIMGroupMemberInfo groupMemberInfo, int tenantId) {
        if (groupMemberInfo == null) {
            return null;
        }
        return TUIChatUtils.getGroupDisplayName(groupId,groupMemberInfo.getUserID(), groupMemberInfo.getNickName(),true,tenantId);
    }

    /**
     * Overwrites only the wording. extra, and so the shown string, keeps its value.
     */
    public void setText(String text) {
        this.text = text;
    }

    public int getTipType() {
        return tipType;
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    public String getText() {
        return text;
    }
}
