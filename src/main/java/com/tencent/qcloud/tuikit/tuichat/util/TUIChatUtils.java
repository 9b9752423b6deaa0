/*
 * Static helpers behind the chat screens: they build outgoing quick-emoji reaction messages, turn
 * attachment, reply and merge-forward payloads into display text, and decide visibility, sending
 * rights and right-side placement from cached group, conversation and contact data. Merge-forward
 * and plain forward work on deep copies of the selected message beans, rewrite their elements into
 * simpler forms, and then hand the result to the merge builder or to the forward screen. Image and
 * video preview walks a message list into ImageInfo entries and tracks where the tapped item
 * lands. Read-count badges and quick-emoji reaction chips are bound onto views passed in by the
 * caller. Member lookups read the shared static GroupChatPresenter.sCurrentGroupMembers map before
 * falling back to other caches.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.android.steadywork.app.AppKt;
import com.android.steadywork.app.event.AppViewModel;
import com.android.steadywork.app.manger.ForwardSourceManager;
import com.android.steadywork.app.manger.GroupMemberManager;
import com.android.steadywork.app.manger.SGroupManager;
import com.android.steadywork.app.util.CacheUtil;
import com.android.steadywork.app.util.ContactUtil;
import com.android.steadywork.app.util.EmojiUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.app.util.ShareNoticeTitleUtil;
import com.android.steadywork.app.util.StrUtil;
import com.android.steadywork.app.util.ToastUtil;
import com.android.steadywork.app.widget.flowLayout.QuickReplyListBottomSheet;
import com.android.steadywork.app.widget.flowLayout.TagFlowLayout;
import com.android.steadywork.data.model.bean.contact.ContactUserBean;
import com.android.steadywork.data.model.bean.friend.RefreshExternalContactInfoBean;
import com.android.steadywork.data.model.bean.group.SGroupInfoBean;
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean;
import com.android.steadywork.data.model.enums.ExternalCommunicationType;
import com.android.steadywork.ui.activity.ContainerActivity;
import com.android.steadywork.ui.adapter.message.EmojiTagTestAdapter;
import com.android.steadywork.ui.fragment.chat.ForwardFragment;
import com.im.imsdk.bean.message.BaseSendAttachmentTextBean;
import com.im.imsdk.bean.message.FileMessageBean;
import com.im.imsdk.bean.message.ReplyMessage;
import com.im.imsdk.bean.message.SystemMessageBean;
import com.im.imsdk.common.IMContext;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationManager;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.enums.SGIMQuickOprType;
import com.im.imsdk.greendao.RevokeMessageDbController;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.mapping.MessageTypeMapping;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.message.BusinessCardElement;
import com.im.imsdk.message.ImageElement;
import com.im.imsdk.message.MergerElement;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.QuickReplyEmojiElement;
import com.im.imsdk.message.RichTextElement;
import com.im.imsdk.message.ShareCloudElement;
import com.im.imsdk.message.ShareEmailElement;
import com.im.imsdk.message.ShareMeetingElement;
import com.im.imsdk.message.ShareMeetingMinutesElement;
import com.im.imsdk.message.ShareNoticeElement;
import com.im.imsdk.message.TextAtElement;
import com.im.imsdk.message.TextElement;
import com.im.imsdk.message.VideoElement;
import com.im.imsdk.v1.V2TIMImageElem;
import com.im.imsdk.v1.V2TIMMessage;
import com.library.ImagePreview;
import com.library.bean.ImageInfo;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.ImageUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.RevokeQuickReplyBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.AttachmentTextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomContentMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.EmptyTipsMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.MergeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.MergerImageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.QuickEmojiReplyBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.QuickReplyEmojiMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ReplyMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.RichTextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.SoundMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextAtMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.VideoMessageBean;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceBean;
import com.tencent.qcloud.tuikit.tuichat.component.face.QuickEmojiBean;
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnQuickEmojiItemClickListener;
import com.yz.fastimage.FastImageView;

import com.android.steadywork.app.util.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.lxj.xpopup.XPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.theme.ThemeManager;

import app.support.NightModeHelper;
import app.support.DeepCopier;

/**
 * Holds no fields of its own; every member is static, so each helper depends only on its arguments
 * and on the app-wide managers and view models it queries.
 */
public class TUIChatUtils {

    /**
     * Builds an unsent quick-emoji reaction to clickMessageBean, with position as the chosen emoji
     * index. The revoke map is read to see whether the current user already has a live reaction on
     * that message, and the result decides whether the new one adds, replaces or revokes. Returns
     * null only when building the JSON payload throws.
     */
    public static QuickReplyEmojiMessageBean sendQuickEmoji(int tenantId, Map<String, RevokeQuickReplyBean> revokeQuickReplyBeanMap, int position, TUIMessageBean clickMessageBean) {
        try {
            ContactUserBean contactUserBean = AppKt.getAppViewModel().getMyUserInfo(tenantId);
            int emojiNum = 0;
            // Map keys are the current user's IM id directly followed by the target message id,
            // with no separator, matching the keys that getMessageBeanMap tests further down.
            if (contactUserBean != null && revokeQuickReplyBeanMap != null && revokeQuickReplyBeanMap.containsKey(contactUserBean.getImUserId() + clickMessageBean.getId())) {
                RevokeQuickReplyBean revokeQuickReplyBean = revokeQuickReplyBeanMap.get(contactUserBean.getImUserId() + clickMessageBean.getId());
                // An entry whose flag already equals the Revoke ordinal counts as no live
                // reaction, so emojiNum stays 0 and the new tap is sent as a fresh one.
                if (revokeQuickReplyBean != null && revokeQuickReplyBean.isRevokeQuickReply() != SGIMQuickOprType.SGIMQuickOprTypeRevoke.ordinal()) {
                    emojiNum = revokeQuickReplyBean.getEmojiNum();
                }
            }
            JSONObject object = new JSONObject();
            object.put("exprIndex", position);
            // The target id must be a decimal long string; parseLong throws NumberFormatException,
            // which the JSONException catch below does not cover.
            object.put("quoteMsgId", Long.parseLong(clickMessageBean.getId()));
            object.put("quoteMsgSender", clickMessageBean.getSender());
            // Example: no live reaction gives None; an earlier reaction at index 3 with a tap on 3
            // gives Revoke, and a tap on 5 gives Replace.
            if (emojiNum == 0) {
                object.put("isRevokeQuickReply", SGIMQuickOprType.SGIMQuickOprTypeNone.ordinal());
            } else {
                if (position == emojiNum) {
                    object.put("isRevokeQuickReply", SGIMQuickOprType.SGIMQuickOprTypeRevoke.ordinal());
                } else {
                    object.put("isRevokeQuickReply", SGIMQuickOprType.SGIMQuickOprTypeReplace.ordinal());
                }
            }
            V2TIMMessage emojiMessage = new V2TIMMessage();
            Message message = emojiMessage.getMessage();
            QuickReplyEmojiElement element = new QuickReplyEmojiElement();
            element.setContent(object.toString());
            // Type 9 is used both for the element type, mapped through MessageTypeMapping, and for
            // the raw original message type on the next lines, so the two stay consistent.
            element.setElementType(MessageTypeMapping.getTMessageType(9));
            message.addElement(element);
            message.setOriginalMessageType(9);
            QuickReplyEmojiMessageBean messageBean = new QuickReplyEmojiMessageBean();
            // The common attributes and the processed content both come from the same freshly
            // built V2TIMMessage; nothing is sent here, and the caller gets the bean.
            messageBean.setCommonAttribute(emojiMessage);
            messageBean.onProcessMessage(emojiMessage);
            return messageBean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 过滤替换字符串中的空格
     *
     * @param text
     */
    public static String clearSpace(String text) {
        // Removes spaces only when splitting on a space yields exactly two parts. Example: "a b"
        // becomes "ab", "a b c" gives three parts and is unchanged, " a" gives ["", "a"] and
        // becomes "a", while "a " gives only ["a"] because trailing empty parts are dropped, so it
        // is unchanged.
        if (!TextUtils.isEmpty(text) && text.split(" ").length == 2) {
            return text.replace(" ", "");
        }
        return text;
    }

    /**
     * Flattens a JSON payload holding parallel "texts", "files" and "sorted" arrays into one line.
     * If any of the three arrays is missing or a JSON read fails, the partly built text is thrown
     * away and the input string is returned as it was.
     */
    public static String attachmentTextToGroupNotice(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray texts = jsonObject.getJSONArray("texts");
            JSONArray files = jsonObject.getJSONArray("files");
            JSONArray sorted = jsonObject.getJSONArray("sorted");
            List<Integer> sortedList = new ArrayList<>();
            for (int i = 0; i < sorted.length(); i++) {
                sortedList.add(sorted.getInt(i));
            }
            StringBuilder stringBuilder = new StringBuilder();
            int textIndex = 0;
            int fileIndex = 0;
            // Each "sorted" entry says which kind comes next; text and file entries use their own
            // cursors into their arrays, and picture entries use none. Example: sorted [0,1,2]
            // with texts ["hi"] and files [{fileName:"a.pdf"}] gives "hi", then the
            // sg_picture_extra string, then "[a.pdf]". Entry codes other than 0, 1 and 2 add
            // nothing.
            for (Integer type : sortedList) {
                if (type == 0) {
                    stringBuilder.append(texts.getString(textIndex));
                    textIndex++;
                } else if (type == 1) {
                    stringBuilder.append(IMContext.getInstance().getApplicationContext().getString(R.string.sg_picture_extra));
                } else if (type == 2) {
                    stringBuilder.append("[");
                    JSONObject object = files.getJSONObject(fileIndex);
                    stringBuilder.append(object.getString("fileName"));
                    stringBuilder.append("]");
                    fileIndex++;
                }
            }
            content = stringBuilder.toString();
        } catch (JSONException e) {
        }
        return content;
    }

    /**
     * Same walk over sorted types as attachmentTextToGroupNotice, but on an already parsed bean
     * and with two more codes: 48 is handled like 0, and 4 adds the video placeholder. Only codes
     * 0, 48 and 2 move a cursor, so texts and files must have at least as many entries as those
     * codes, or get() throws.
     */
    public static String getAttachmentTextExtra(BaseSendAttachmentTextBean BaseSendAttachmentTextBean) {
        StringBuilder stringBuilder = new StringBuilder();
        int textIndex = 0;
        int fileIndex = 0;
        for (int i = 0; i < BaseSendAttachmentTextBean.getSorted().size(); i++) {
            int type = BaseSendAttachmentTextBean.getSorted().get(i);
            // A text slot may hold a serialized RichTextElement or a plain string; any exception
            // while parsing or reading the rich form falls back to appending the raw slot text.
            if (type == 0 || type == 48) {
                //text or rich text
                try {
                    RichTextElement richTextElement = JsonUtil.fromJson(BaseSendAttachmentTextBean.getTexts().get(textIndex), RichTextElement.class);
                    stringBuilder.append(richTextElement.getText());
                } catch (Exception e) {
                    stringBuilder.append(BaseSendAttachmentTextBean.getTexts().get(textIndex));
                }
                textIndex++;
            } else if (type == 1) {
                //picture
                stringBuilder.append(IMContext.getInstance().getApplicationContext().getString(R.string.sg_picture_extra));
            } else if (type == 4) {
                //video
                stringBuilder.append(IMContext.getInstance().getApplicationContext().getString(R.string.sg_video_extra));
            } else if (type == 2) {
                // file
                stringBuilder.append("[");
                // Files are read in the order of the type-2 entries, and each one is shown as its
                // file name inside square brackets.
                FileMessageBean fileBean = BaseSendAttachmentTextBean.getFiles().get(fileIndex);
                stringBuilder.append(fileBean.getFileName());
                stringBuilder.append("]");
                fileIndex++;
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the part from the last dot, dot included, or "" for null, empty or dotless names.
     * Example: "report.final.pdf" gives ".pdf", "README" gives "".
     */
    public static String getFileSuffix(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (name.contains(".")) {
            return name.substring(name.lastIndexOf("."));
        } else {
            return "";
        }
    }

    /**
     * Image bubbles get a night-mode color first, then white if requested, else the light grey;
     * night mode therefore wins over isNeedWriteBg. Every other bubble gets color_000000. The
     * corner radius is applied in all cases.
     */
    public static GradientDrawable getGradientDrawable(Context context, boolean isImage, float radius, boolean isNeedWriteBg) {
        GradientDrawable drawable = new GradientDrawable();
        if (isImage) {
            if (NightModeHelper.isNightMode(context)) {
                drawable.setColor(ContextCompat.getColor(context, R.color.color_2d2c2c));
            } else if (isNeedWriteBg) {
                drawable.setColor(Color.WHITE);
            } else {
                drawable.setColor(ContextCompat.getColor(context, R.color.color_F8F8F8));
            }
        } else {
            drawable.setColor(ContextCompat.getColor(context, R.color.color_000000));
        }
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Thin wrapper over ContextCompat.getString, used by the external-contact toasts below.
     */
    public static String getResString(Context c, int id) {
        return ContextCompat.getString(c, id);
    }

    /**
     * 客服会话中，非客户本人发送的消息视为客服坐席消息
     *
     * @param message
     * @param groupType
     * @param myTenantId
     */
    public static boolean isCustomerServiceAgentMessage(V2TIMMessage message, int groupType, int myTenantId) {
        // Only groupType 6 can have agent messages; every missing piece of group data on the way
        // down (group info, customer-service block, non-zero user type, customer id) ends in
        // false.
        if (groupType != 6) {
            return false;
        }
        SGroupInfoBean groupInfoBean = SGroupManager.getGroupInfo(message.getGroupID(), myTenantId, 198);
        if (groupInfoBean == null || groupInfoBean.getCustomerService() == null) {
            return false;
        }
        if (groupInfoBean.getCustomerService().getCustomerServiceUserType() == 0) {
            return false;
        }
        String customerId = groupInfoBean.getCustomerService().getCustomerIMUserId();
        if (TextUtils.isEmpty(customerId)) {
            return false;
        }
        // Any sender other than the recorded customer, other agents included, counts as an agent
        // message.
        return !TextUtils.equals(message.getSenderUserID(), customerId);
    }

    /**
     * Right-side placement holds for every message when groupType is 11, for the user's own
     * messages, and for agent messages in groupType 6, checked in that order so the group lookup
     * is done only when needed.
     */
    public static boolean isMessageShowOnRight(V2TIMMessage v2TIMMessage, int groupType, int myTenantId) {
        if (groupType == 11) {
            return true;
        }
        if (v2TIMMessage.isSelf()) {
            return true;
        }
        return isCustomerServiceAgentMessage(v2TIMMessage, groupType, myTenantId);
    }

    /**
     * @param groupInfoBean 群信息
     */
    public static boolean isGroupReadDisabled(ChatInfo groupInfoBean) {
        // A null chat info leaves read receipts enabled.
        if (groupInfoBean == null) {
            return false;
        }
        // 群被解散不允许显示 已读 功能
        if (groupInfoBean.getGroupStatus() == 3) {
            return true;
        }
        // Member status 3 disables receipts only for group type 1; other group types ignore it
        // here.
        if (groupInfoBean.getGroupType() == 1) {
            if (groupInfoBean.getMemberStatus() == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns -1 when no cached group info exists, a value that matches no group type tested in
     * this class.
     */
    public static int getGroupType(String groupId, int myTenantId) {
        SGroupInfoBean sGroupInfoBean = SGroupManager.getGroupInfo(groupId, myTenantId, 191);
        if (sGroupInfoBean != null) {
            return sGroupInfoBean.getGroupType();
        }
        return -1;
    }

    /**
     * Types 1 and 7 share the group behavior used by the quick-emoji dialog gate below.
     */
    public static boolean isGroupChatSteady(int groupType) {
        return groupType == 1 || groupType == 7;
    }

    /**
     * The callback helpers let callers pass a null callback; in that case the call is skipped
     * without error.
     */
    public static <T> void callbackOnError(IUIKitCallback<T> callBack, String errorMessage, int errCode, String desc) {
        if (callBack != null) {
            callBack.onError(errorMessage, errCode, desc);
        }
    }

    /**
     * This overload always sends a null errorMessage, leaving only the code and description.
     */
    public static <T> void callbackOnError(IUIKitCallback<T> callBack, int errCode, String desc) {
        if (callBack != null) {
            callBack.onError(null, errCode, desc);
        }
    }

    public static <T> void callbackOnSuccess(IUIKitCallback<T> callBack, T data) {
        if (callBack != null) {
            callBack.onSuccess(data);
        }
    }


    /**
     * Forwards the isFinished flag so paged loads can report whether more data follows.
     */
    public static <T> void callbackOnSuccess(IUIKitCallback<T> callBack, T data, Boolean isFinished) {
        if (callBack != null) {
            callBack.onSuccess(data, isFinished);
        }
    }

    /**
     * Returns the name and avatar to show as sender when a message sits in a personal-tenant
     * (tenant 0) group of type 11, else null. Both the tenant check and a non-empty group id are
     * required before any lookup.
     */
    private static Pair<String, String> getPersonalFileAssistantMergeSender(TUIMessageBean messageBean) {
        if (messageBean.getMyTenantId() != 0 || TextUtils.isEmpty(messageBean.getGroupId())) {
            return null;
        }
        String groupId = messageBean.getGroupId();
        SGroupInfoBean sGroupInfoBean = SGroupManager.getGroupInfo(groupId, 0, 219);
        String groupName = "";
        String avatar = "";
        // Cached group info is preferred; the conversation record is consulted only when no group
        // info is cached, and either source must report type 11.
        if (sGroupInfoBean != null) {
            if (sGroupInfoBean.getGroupType() != 11) {
                return null;
            }
            groupName = sGroupInfoBean.getGroupName();
            avatar = sGroupInfoBean.getGroupAvatar();
        } else {
            Conversation conversation = ConversationManager.getInstance().getConversation(groupId, 0);
            if (conversation == null || conversation.getGroupType() != 11) {
                return null;
            }
            groupName = conversation.getGroupName();
            avatar = conversation.getGroupFaceUrl();
        }
        // Empty values fall back to the file_transfer_assistant string and a bundled default
        // avatar name, so the pair never holds an empty name or avatar.
        if (TextUtils.isEmpty(groupName)) {
            groupName = TUIChatService.getAppContext().getString(com.android.steadywork.R.string.file_transfer_assistant);
        }
        if (TextUtils.isEmpty(avatar)) {
            avatar = "fileassistant_default_avatar.png";
        }
        return Pair.create(groupName, avatar);
    }

    /**
     * Returns a deep copy carrying the assistant name and avatar, leaving the caller's bean
     * untouched. When the message does not qualify, the copy fails or it returns null, the
     * original bean comes back.
     */
    public static TUIMessageBean preparePersonalFileAssistantMergePreview(TUIMessageBean messageBean) {
        Pair<String, String> assistantInfo = getPersonalFileAssistantMergeSender(messageBean);
        if (assistantInfo == null) {
            return messageBean;
        }
        try {
            TUIMessageBean copyMsg = DeepCopier.INSTANCE.deepCopy(messageBean);
            if (copyMsg != null) {
                copyMsg.setNickName(assistantInfo.first);
                copyMsg.setFaceUrl(assistantInfo.second);
                return copyMsg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageBean;
    }

    /**
     * indexOf relies on equals, which can miss when the clicked bean is a different instance such
     * as a copy; the loop then matches on group id plus message id. Returns -1 when neither
     * matches, and then no message is treated as current.
     */
    private static int findPreviewMessagePosition(List<TUIMessageBean> msgInfos, TUIMessageBean clickedMessage) {
        int position = msgInfos.indexOf(clickedMessage);
        if (position >= 0) {
            return position;
        }
        for (int i = 0; i < msgInfos.size(); i++) {
            TUIMessageBean messageBean = msgInfos.get(i);
            if (TextUtils.equals(messageBean.getGroupId(), clickedMessage.getGroupId())
                    && TextUtils.equals(messageBean.getId(), clickedMessage.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the channel's name and avatar in place of the real sender; a null bean or group info
     * leaves the message as it was.
     */
    private static void applyChannelSenderInfo(TUIMessageBean messageBean, SGroupInfoBean groupInfoBean) {
        if (messageBean == null || groupInfoBean == null) {
            return;
        }
        messageBean.setNickName(groupInfoBean.getGroupName());
        messageBean.setFaceUrl(groupInfoBean.getGroupAvatar());
    }

    /**
     * Group info is taken from the first message alone, so a merge is treated as coming from that
     * message's group.
     */
    private static SGroupInfoBean getGroupInfoByMergeMessage(List<TUIMessageBean> msgInfos) {
        if (msgInfos == null || msgInfos.isEmpty()) {
            return null;
        }
        TUIMessageBean firstMessage = msgInfos.get(0);
        if (firstMessage == null || TextUtils.isEmpty(firstMessage.getGroupId())) {
            return null;
        }
        return SGroupManager.getGroupInfo(firstMessage.getGroupId(), firstMessage.getMyTenantId(), 219);
    }

    /**
     * Builds a merge-forward message from msgInfos. Each message is deep-copied, its sender
     * display is adjusted, and a "sender：summary" line is added to the abstract list; some types
     * also get their payload rewritten into plain text. The copies, the abstracts, the
     * forwardPrompt title and startIndex then go to ChatMessageBuilder.buildMergeMessage. The
     * caller's beans are never modified.
     */
    public static TUIMessageBean getMergeMessage(Context context, List<TUIMessageBean> msgInfos, int startIndex, String forwardPrompt) {
        List<String> msgAbstractList = new ArrayList<>();
        List<TUIMessageBean> messageBeans = new ArrayList<>();
        // Looked up once and reused, so group type 7 applies the channel name and avatar to every
        // copied message.
        SGroupInfoBean mergeMessageGroupInfo = getGroupInfoByMergeMessage(msgInfos);
        for (int i = 0; i < msgInfos.size(); i++) {
            TUIMessageBean messageBean = null;
            try {
                // A message whose copy throws or returns null is left out of both lists instead of
                // failing the whole merge.
                messageBean = DeepCopier.INSTANCE.deepCopy(msgInfos.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (messageBean == null) {
                continue;
            }

            // The file-assistant identity takes precedence; the channel identity is applied only
            // when that does not apply.
            Pair<String, String> assistantInfo = getPersonalFileAssistantMergeSender(messageBean);
            if (assistantInfo != null) {
                messageBean.setNickName(assistantInfo.first);
                messageBean.setFaceUrl(assistantInfo.second);
            } else if (mergeMessageGroupInfo != null && mergeMessageGroupInfo.getGroupType() == 7) {
                applyChannelSenderInfo(messageBean, mergeMessageGroupInfo);
            }
            // Copies are added before the EmptyTips check, so those messages travel in the merge
            // but get no abstract line; the two lists can differ in size.
            messageBeans.add(messageBean);

            // The sender label comes from the assistant name when one applies; otherwise it comes
            // from the copied message.
            String sender = assistantInfo != null ? assistantInfo.first : ChatMessageParser.getDisplayName(messageBean.getV2TIMMessage());

            if (messageBean instanceof EmptyTipsMessageBean) {
                continue;
            }
            if (messageBean instanceof TextMessageBean) {
                msgAbstractList.add(sender + "：" + messageBean.getExtra());
            } else if (messageBean instanceof ReplyMessageBean || messageBean instanceof AttachmentTextMessageBean) {
                // Only replies whose original type is 7 are rewritten; other reply or attachment
                // messages keep their payload and use getExtra for the abstract.
                if (messageBean.getV2TIMMessage().getMessage().getOriginalMessageType() == 7) {
                    Message message = MessageMapping.getTMessage(MessageMapping.getSMessage(messageBean.getV2TIMMessage().getMessage()));
                    if (message != null) {
                        message.setMessageStatus(messageBean.getV2TIMMessage().getStatus());
                        String msg = message.getOriginalMessage();
                        if (msg != null) {
                            JSONObject object;
                            try {
                                object = new JSONObject(msg);
                                String replyContent = "";
                                TextElement element = new TextElement();
                                // A "sorted" key marks an attachment-style payload with a quoted
                                // reply; without it the payload is a plain text reply.
                                if (object.has("sorted")) {
                                    // This read casts the bean to AttachmentTextMessageBean and
                                    // uses its quote's delete flag, so the quote can show as
                                    // deleted.
                                    boolean isDelete = ((AttachmentTextMessageBean) messageBean).getReplyQuoteBean().getMessageBean().isDelete();
                                    BaseSendAttachmentTextBean baseSendAttachmentTextBean = JsonUtil.fromJson(msg, BaseSendAttachmentTextBean.class);
                                    int textIndex = 0;
                                    // Rich-text slots (48) are turned into plain text slots (0) in
                                    // place, so the forwarded copy carries only plain strings.
                                    // textIndex moves only on text-bearing entries, in step with
                                    // the texts list.
                                    for (int j = 0; j < baseSendAttachmentTextBean.getSorted().size(); j++) {
                                        int type = baseSendAttachmentTextBean.getSorted().get(j);
                                        if (type == 0) {
                                            textIndex++;
                                        } else if (type == 48) {
                                            baseSendAttachmentTextBean.getSorted().set(j, 0);
                                            String texts = baseSendAttachmentTextBean.getTexts().get(textIndex);
                                            RichTextElement richTextElement = GsonUtil.jsonToBean(texts, RichTextElement.class);
                                            baseSendAttachmentTextBean.getTexts().set(textIndex, richTextElement.getText());
                                            textIndex++;
                                        }
                                    }
                                    ReplyMessage replyMessage = baseSendAttachmentTextBean.getReplyMessage();
                                    replyMessage.setDelete(isDelete);
                                    // The quote header is built after the delete flag is set, so a
                                    // deleted quote shows the message_delete marker instead of its
                                    // content.
                                    replyContent = getReplyContent(replyMessage);
                                    msgAbstractList.add(sender + "：" + replyContent + "\n" + getAttachmentTextExtra(baseSendAttachmentTextBean));
                                    element.setTextContent(replyContent);
                                    // The quote text becomes the first text entry, the first
                                    // sorted entry and the first element, all at index 0 so the
                                    // three stay aligned. The reply link is then cleared and the
                                    // payload is re-serialized as type 24.
                                    baseSendAttachmentTextBean.getSorted().add(0, 0);
                                    baseSendAttachmentTextBean.getTexts().add(0, replyContent);
                                    message.getMessageBaseElements().add(0, element);
                                    baseSendAttachmentTextBean.setReplyMessage(null);
                                    message.setOriginalMessageType(24);
                                    message.setOriginalMessage(GsonUtil.toJsonString(baseSendAttachmentTextBean));
                                } else {
                                    // 文本
                                    boolean isDelete = messageBean instanceof AttachmentTextMessageBean && ((AttachmentTextMessageBean) messageBean).getReplyQuoteBean().getMessageBean().isDelete();
                                    // The delete flag is applied only for
                                    // AttachmentTextMessageBean; for ReplyMessageBean the parsed
                                    // reply keeps its own flag.
                                    com.im.imsdk.bean.message.ReplyMessageBean replyMessageBean = JsonUtil.fromJson(msg, com.im.imsdk.bean.message.ReplyMessageBean.class);
                                    ReplyMessage replyMessage = replyMessageBean.getReplyMessage();
                                    if (messageBean instanceof AttachmentTextMessageBean) {
                                        replyMessage.setDelete(isDelete);
                                    }
                                    String text = getReplyContent(replyMessage) + "\n";
                                    String attachText = replyMessageBean.getMsg();
                                    msgAbstractList.add(sender + "：" + text + attachText);
                                    element.setTextContent(text + attachText);
                                    List<MessageBaseElement> elements = new ArrayList<>();
                                    elements.add(element);
                                    // The whole message collapses to one TextElement of type 0
                                    // holding the quote header followed by the reply text.
                                    message.setMessageBaseElements(elements);
                                    message.setOriginalMessageType(0);
                                    message.setOriginalMessage(text + attachText);
                                }
                                // The rebuilt message replaces the one inside the copy; when
                                // parsing throws, the copy keeps its message but its abstract line
                                // has not been added.
                                messageBean.getV2TIMMessage().setMessage(message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    msgAbstractList.add(sender + "：" + messageBean.getExtra());
                }
            } else if (messageBean instanceof QuickReplyEmojiMessageBean) {
                msgAbstractList.add(sender + "：" + context.getString(R.string.custom_emoji));
            } else if (messageBean instanceof SoundMessageBean) {
                msgAbstractList.add(sender + "：" + SoundMessageBean.formatSoundExtra(((SoundMessageBean) messageBean).getDuration()));
            } else if (messageBean instanceof ImageMessageBean) {
                msgAbstractList.add(sender + "：" + context.getString(R.string.picture_extra));
            } else if (messageBean instanceof VideoMessageBean) {
                msgAbstractList.add(sender + "：" + context.getString(R.string.video_extra));
            } else if (messageBean instanceof com.tencent.qcloud.tuikit.tuichat.bean.message.FileMessageBean) {
                msgAbstractList.add(sender + "：" + context.getString(R.string.file_extra));
            } else if (messageBean instanceof MergeMessageBean) {
                Message message = MessageMapping.getTMessage(MessageMapping.getSMessage(messageBean.getV2TIMMessage().getMessage()));
                if (message != null) {
                    // Layer 1 is the message being merged, so nested merges past the limit are
                    // emptied before they are embedded again.
                    handlerMergeMessage(message, 1);
                    message.setMessageStatus(messageBean.getV2TIMMessage().getStatus());
                    messageBean.getV2TIMMessage().setMessage(message);
                }
                msgAbstractList.add(sender + "：" + context.getString(R.string.forward_extra));
            } else if (messageBean instanceof CustomContentMessageBean) {
                //合并转发，展示自定义消息
                msgAbstractList.add(sender + "：" + messageBean.getExtra());
            } else if (messageBean instanceof RichTextMessageBean) {
                // Rich text is turned into a plain type-0 text: the original payload and first
                // element are replaced by getExtra, so the forwarded copy carries no rich-text
                // markup.
                messageBean.getV2TIMMessage().getMessage().setOriginalMessageType(0);
                messageBean.getV2TIMMessage().getMessage().setOriginalMessage(messageBean.getExtra());
                MessageBaseElement element = messageBean.getV2TIMMessage().getMessage().getMessageBaseElements().get(0);
                element.setElementType(0);
                TextElement textElement = new TextElement();
                textElement.setTextContent(messageBean.getExtra());
                messageBean.getV2TIMMessage().getMessage().getMessageBaseElements().set(0, textElement);
                msgAbstractList.add(sender + "：" + messageBean.getExtra());
            } else {
                msgAbstractList.add(sender + "：" + messageBean.getExtra());
            }
        }
        // startIndex and the forward_compatible_text fallback are passed through to the builder
        // unchanged.
        return ChatMessageBuilder.buildMergeMessage(messageBeans, forwardPrompt,
                msgAbstractList, TUIChatService.getAppContext().getString(R.string.forward_compatible_text), startIndex);
    }

    /**
     * Builds a quoted block: a double quote, the quoted nickname, ":" and a newline, a one-line
     * summary of the quoted message, a closing quote, a newline and six dashes. Example: an image
     * from Ann gives "\"Ann:\n" plus the sg_picture_extra string plus "\"\n------".
     */
    public static String getReplyContent(ReplyMessage replyMessage) {
        StringBuilder content = new StringBuilder();
        content.append("\"");
        content.append(replyMessage.getExtendValue().getNickName());
        content.append(":" + "\n");
        // Deleted is checked before revoked, and both before the message type, so a deleted or
        // revoked quote never shows its content.
        if (replyMessage.isDelete()) {
            content.append("[");
            content.append(IMContext.getInstance().getApplicationContext().getString(com.android.steadywork.R.string.message_delete));
            content.append("]");
        } else if (replyMessage.getRevokeTime() > 0) {
            content.append("[");
            content.append(IMContext.getInstance().getApplicationContext().getString(com.android.steadywork.R.string.message_revoked));
            content.append("]");
        } else if (replyMessage.getMessageType() == 49) {
            try {
                MergerElement mergerElement = JsonUtil.fromJson(replyMessage.getMessage(), MergerElement.class);
                content.append("[");
                content.append(mergerElement.getTitle());
                content.append("]");
            } catch (Exception e) {
                e.printStackTrace();
                content.append(IMContext.getInstance().getApplicationContext().getString(R.string.sg_forward_extra));
            }
        } else if (replyMessage.getMessageType() == 1) {
            content.append(IMContext.getInstance().getApplicationContext().getString(R.string.sg_picture_extra));
        } else if (replyMessage.getMessageType() == 4) {
            content.append(IMContext.getInstance().getApplicationContext().getString(R.string.sg_video_extra));
        } else if (replyMessage.getMessageType() == 3) {
            try {
                // A null parse result or a parse failure both give the zero-duration sound label.
                SoundMessageBean sgSoundMessageBean = JsonUtil.fromJson(replyMessage.getMessage(), SoundMessageBean.class);
                content.append(SoundMessageBean.formatSoundExtra(sgSoundMessageBean != null ? sgSoundMessageBean.getDuration() : 0));

            } catch (Exception e) {
                e.printStackTrace();
                content.append(SoundMessageBean.formatSoundExtra(0));
            }
        } else if (replyMessage.getMessageType() == 2) {
            try {
                FileMessageBean fileMessageBean = JsonUtil.fromJson(replyMessage.getMessage(), FileMessageBean.class);
                if (fileMessageBean != null) {
                    content.append("[");
                    content.append(fileMessageBean.getFileName());
                    content.append("]");
                } else {
                    content.append(IMContext.getInstance().getApplicationContext().getString(R.string.sg_file_extra));
                }
            } catch (Exception e) {
                e.printStackTrace();
                content.append(IMContext.getInstance().getApplicationContext().getString(R.string.sg_file_extra));
            }
        } else if (replyMessage.getMessageType() == 7 || replyMessage.getMessageType() == 8 || replyMessage.getMessageType() == 24) {
            try {
                JSONObject object = new JSONObject(replyMessage.getMessage());
                if (object.has("sorted")) {
                    BaseSendAttachmentTextBean baseSendAttachmentTextBean = JsonUtil.fromJson(replyMessage.getMessage(), BaseSendAttachmentTextBean.class);
                    String extra = getAttachmentTextExtra(baseSendAttachmentTextBean);
                    content.append(extra);
                } else { // 普通文本
                    content.append(replyMessage.getMessage());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                content.append(replyMessage.getMessage());
            }
        } else if (replyMessage.getMessageType() == 99) {
            try {
                // Type 99 adds a summary only for the steady_message_emoji business id; other
                // custom contents, or a JSON failure, leave the summary empty between the header
                // and the closing quote.
                JSONObject object = new JSONObject(replyMessage.getMessage());
                String customContent = object.getString("customContent");
                JSONObject customContentObject = new JSONObject(customContent);
                String businessId = customContentObject.getString("businessID");
                if (businessId.equals("steady_message_emoji")) {
                    content.append(getFaceEmojiName(new JSONObject(customContent).getInt("index")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (replyMessage.getMessageType() == 54) {
            // Type 54 shows the cloud label and the first shared item's name, plus the file_number
            // count when there is more than one. Example: three items give name plus file_number
            // formatted with 3.
            content.append(IMContext.getInstance().getApplicationContext().getString(com.android.steadywork.R.string.cloud2));
            ShareCloudElement cloudMessageBean = JsonUtil.fromJson(replyMessage.getMessage(), ShareCloudElement.class);
            int cloudCount = cloudMessageBean.getShareList().size();
            if (cloudCount > 0) {
                content.append(cloudMessageBean.getShareList().get(0).name);
                if (cloudCount > 1) {
                    content.append(IMContext.getInstance().getApplicationContext().getString(com.android.steadywork.R.string.file_number, cloudCount));
                }
            }
        } else if (replyMessage.getMessageType() == 55) {// 通告
            content.append("[");
            content.append(IMContext.getInstance().getApplicationContext().getString(com.android.steadywork.R.string.notice));
            content.append("]");
            ShareNoticeElement noticeInfoBean = JsonUtil.fromJson(replyMessage.getMessage(), ShareNoticeElement.class);
            content.append(ShareNoticeTitleUtil.INSTANCE.resolve(noticeInfoBean));
        } else if (replyMessage.getMessageType() == 56) {// 邮件
            content.append("[");
            content.append(IMContext.getInstance().getApplicationContext().getString(com.android.steadywork.R.string.email));
            content.append("]");
            ShareEmailElement attachmentEmailMessageInfoBean = JsonUtil.fromJson(replyMessage.getMessage(), ShareEmailElement.class);
            content.append(attachmentEmailMessageInfoBean.showTitle());
        } else if (replyMessage.getMessageType() == 63) { // 共享纪要
            ShareMeetingMinutesElement attachmentMeetingMinutesBean = JsonUtil.fromJson(replyMessage.getMessage(), ShareMeetingMinutesElement.class);
            content.append("[");
            content.append(IMContext.getInstance().getApplicationContext().getString(com.android.steadywork.R.string.meeting_minutes_title));
            content.append("]");
            if (attachmentMeetingMinutesBean != null) {
                content.append(attachmentMeetingMinutesBean.getTitle());
            }
        } else if (replyMessage.getMessageType() == 59) { // 会议
            content.append("[");
            content.append(IMContext.getInstance().getApplicationContext().getString(com.android.steadywork.R.string.meet));
            content.append("]");
            ShareMeetingElement meetingMessageInfoBean = JsonUtil.fromJson(replyMessage.getMessage(), ShareMeetingElement.class);
            content.append(meetingMessageInfoBean.getTitle());
        } else if (replyMessage.getMessageType() == 48) {//富文本
            RichTextElement richTextElement = JsonUtil.fromJson(replyMessage.getMessage(), RichTextElement.class);
            content.append(richTextElement.getText());
        } else if (replyMessage.getMessageType() == 61) {// 名片
            BusinessCardElement businessCardElement = JsonUtil.fromJson(replyMessage.getMessage(), BusinessCardElement.class);
            if (businessCardElement != null) {
                content.append(businessCardElement.getExtra());
            }
        } else {//普通文本
            content.append(replyMessage.getMessage());
        }
        content.append("\"");
        content.append("\n");
        content.append("------");
        return content.toString();
    }

    /**
     * Looks up a face by index and returns its name in the current app language inside brackets,
     * with a zero-width space before the closing bracket. An unknown index gives the custom_emoji
     * string. Any language other than zh-Hans or zh-Hant uses the English name.
     */
    public static String getFaceEmojiName(int index) {
        FaceBean.Gifface gifface = EmojiUtil.INSTANCE.getFaceMap().get(index);
        String name = TUIChatService.getAppContext().getString(R.string.custom_emoji);
        if (gifface != null) {
            String language = CacheUtil.INSTANCE.getLanguage();
            switch (language) {
                default:
                    name = "[" + gifface.getEnName() + "\u200B]";
                    break;
                case "zh-Hans":
                    name = "[" + gifface.getCnName() + "\u200B]";
                    break;
                case "zh-Hant":
                    name = "[" + gifface.getTcName() + "\u200B]";
                    break;
            }
        }
        return name;
    }

    /**
     * Walks nested merge messages depth first; only the first element of each message is checked
     * for a MergerElement.
     */
    public static void handlerMergeMessage(Message message, int mergerMessageLayer) {
        if (!message.getMessageBaseElements().isEmpty()) {
            MessageBaseElement baseElement = message.getMessageBaseElements().get(0);
            if (baseElement instanceof MergerElement) {
                MergerElement element = (MergerElement) baseElement;
                // Past the layer limit the merge at this depth is emptied: its message list and
                // both JSON keys are cleared, so no deeper content is carried. For example, with a
                // limit of 3 the fourth level down is emptied.
                if (mergerMessageLayer > BaseManager.mergerMessageLayerOverLimit) {
                    element.setMsgList(new ArrayList<>());
                    element.setJsonMsgKey("");
                    element.setLocalJsonMsgKey("");
                    return;
                }
                // Each child is visited one layer deeper, so every branch is cut at the same
                // depth.
                for (Message mergedMessage : element.getMsgList()) {
                    handlerMergeMessage(mergedMessage, mergerMessageLayer + 1);
                }
            }
        }
    }

    /**
     * True when the conversation is a one-to-one chat (type 0) whose peer is a known contact in
     * the same tenant, or a type 1 or 7 group in status 1 or 4 where the member status is not 3. A
     * missing conversation or any other type gives false.
     */
    public static boolean isFriendOrInGroup(String groupId, int myTenantId) {
        Conversation conversation = ConversationManager.getInstance().getConversation(groupId, myTenantId);
        if (conversation == null) {
            return false;
        }
        if (conversation.getGroupType() == 0) {
            // Both conditions are needed: the contact must resolve, and the conversation's tenant
            // must equal myTenantId.
            return (AppKt.getAppViewModel().getContactUserInfo(conversation.getLeadId(), conversation.getTenantId()) != null) && (myTenantId == conversation.getTenantId());
        } else if (conversation.getGroupType() == 1 || conversation.getGroupType() == 7) {
            SGroupInfoBean sGroupInfoBean = SGroupManager.getGroupInfo(conversation.getGroupID(), conversation.getTenantId(), 190);
            if (sGroupInfoBean != null) {
                if ((sGroupInfoBean.getGroupStatus() == 1 || sGroupInfoBean.getGroupStatus() == 4) && sGroupInfoBean.getMemberStatus() != 3) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same group rule as isFriendOrInGroup, without the one-to-one case; type-0 conversations
     * return false.
     */
    public static boolean isInGroup(String groupId, int myTenantId) {
        Conversation conversation = ConversationManager.getInstance().getConversation(groupId, myTenantId);
        if (conversation == null) {
            return false;
        }
        if (conversation.getGroupType() == 1 || conversation.getGroupType() == 7) {
            SGroupInfoBean sGroupInfoBean = SGroupManager.getGroupInfo(conversation.getGroupID(), conversation.getTenantId(), 193);
            if (sGroupInfoBean != null) {
                if ((sGroupInfoBean.getGroupStatus() == 1 || sGroupInfoBean.getGroupStatus() == 4) && sGroupInfoBean.getMemberStatus() != 3) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike isFriendOrInGroup, this uses the conversation-based contact lookup and does not
     * compare tenants.
     */
    public static boolean isFriend(String groupId, int myTenantId) {
        Conversation conversation = ConversationManager.getInstance().getConversation(groupId, myTenantId);
        if (conversation == null) {
            return false;
        }
        if (conversation.getGroupType() == 0) {
            return AppKt.getAppViewModel().getContactUserInfo(conversation) != null;
        }
        return false;
    }

    /**
     * Overload for callers that already hold the Conversation; a null conversation is not
     * accepted.
     */
    public static boolean isFriend(Conversation conversation) {
        if (conversation.getGroupType() != 0) {
            return false;
        }
        return AppKt.getAppViewModel().getContactUserInfo(conversation) != null;
    }

    /**
     * Overload with the same group rule as isInGroup, taking the Conversation directly.
     */
    public static boolean isInGroup(Conversation conversation) {
        if (conversation.getGroupType() != 1 && conversation.getGroupType() != 7) {
            return false;
        }
        SGroupInfoBean sGroupInfoBean = SGroupManager.getGroupInfo(conversation.getGroupID(), conversation.getTenantId(), 194);
        if (sGroupInfoBean != null) {
            return (sGroupInfoBean.getGroupStatus() == 1 || sGroupInfoBean.getGroupStatus() == 4) && sGroupInfoBean.getMemberStatus() != 3;
        }
        return false;
    }

    /**
     * 检查能否在当前会话发消息，不能时弹出原因提示
     */
    public static boolean checkIsNotInGroupOrNotFriendAndToast(String groupId, int myTenantId, int myMemberType) {
        // Returns true when the user may send here. For groups it also shows a toast that gives
        // the reason when sending is blocked. A missing conversation returns false without a
        // toast.
        Conversation conversation = ConversationManager.getInstance().getConversation(groupId, myTenantId);
        if (conversation == null) {
            return false;
        }
        // One-to-one chats follow the contact and tenant rule of isFriendOrInGroup and never show
        // a toast.
        if (conversation.getGroupType() == 0) {
            return (AppKt.getAppViewModel().getContactUserInfo(conversation.getLeadId(), conversation.getTenantId()) != null) && (myTenantId == conversation.getTenantId());
        }
        // Conversations that are neither one-to-one nor type 1 or 7 may send only when their type
        // is 11; no toast is shown.
        if (conversation.getGroupType() != 1 && conversation.getGroupType() != 7) {
            return conversation.getGroupType() == 11;
        }
        SGroupInfoBean sGroupInfoBean = SGroupManager.getGroupInfo(conversation.getGroupID(), conversation.getTenantId(), 192);
        if (sGroupInfoBean == null) {
            return false;
        }
        // -1 means the role is unknown: the group owner id gives 1, a manager id gives 2, and
        // anyone else gives 0.
        if (myMemberType == -1) {
            String myImUserId = AppKt.getAppViewModel().getMyImUserIdByTenantId(myTenantId);
            if (sGroupInfoBean.getImUserId().equals(myImUserId)) {
                myMemberType = 1;
            } else if (sGroupInfoBean.getManagerIds().contains(myImUserId)) {
                myMemberType = 2;
            } else {
                myMemberType = 0;
            }
        }
        // Fast path: an active group (status 1) where the member is neither status 3 nor status 2.
        if (sGroupInfoBean.getGroupStatus() == 1 && sGroupInfoBean.getMemberStatus() != 3
                && sGroupInfoBean.getGroupStatus() != 4 && sGroupInfoBean.getMemberStatus() != 2) {
            return true;
        }
        // The order decides which toast wins: group status 3 first, then member status 3, then
        // member status 1, which allows sending, then member status 2, then group status 4.
        if (sGroupInfoBean.getGroupStatus() == 3) {
            ToastUtil.showToast(com.android.steadywork.R.string.tip_dissolve_group);
        } else if (sGroupInfoBean.getMemberStatus() == 3) {
            ToastUtil.showToast(com.android.steadywork.R.string.tip_you_removed_group);
        } else if (sGroupInfoBean.getMemberStatus() == 1) {
            return true;
        } else if (sGroupInfoBean.getMemberStatus() == 2) {
            ToastUtil.showToast(com.android.steadywork.R.string.muting);
        } else if (sGroupInfoBean.getGroupStatus() == 4) {
            if (myMemberType != 0) {
                return true;
            }
            ToastUtil.showToast(com.android.steadywork.R.string.muting_all);
        }
        return false;
    }

    /**
     * 判断消息是否不需要展示
     */
    public static boolean isNoShowMsg(MessageBean messageBean, int myTenantId) {
        // True means the message should be hidden. Locally deleted messages and message status 4
        // are always hidden, and any exception during the checks shows the message.
        try {
            if (messageBean.isLocalDeleted() || messageBean.getMessageStatus() == 4) {
                return true;
            }
            // Type 6 messages are judged by their system notice type. A notice that does not parse
            // is hidden.
            if (messageBean.getMessageType() == 6) {
                SystemMessageBean systemMessageBean = messageBean.parseSystemMessageBean();
                if (systemMessageBean == null) {
                    return true;
                }
                int noticeType = systemMessageBean.noticeType;
                // Notice types 2, 5, 24 and 25 are hidden in type-7 groups unless the receiver is
                // listed as leader or manager.
                if (noticeType == 2) {
                    SGroupInfoBean sGroupInfoBean = SGroupManager.getGroupInfo(messageBean.getGroupId(), myTenantId, 194);
                    if (sGroupInfoBean != null && sGroupInfoBean.getGroupType() == 7
                            && !systemMessageBean.isLeaderOrManager(messageBean.getReceiver())) {
                        return true;
                    }
                } else if (noticeType == 23) {
                    // Notice 23 is hidden unless the message is the user's own or the receiver is
                    // a leader or manager.
                    if (!messageBean.isSelf() && !systemMessageBean.isLeaderOrManager(messageBean.getReceiver())) {
                        return true;
                    }
                } else if (noticeType == 5 || noticeType == 24 || noticeType == 25) {
                    SGroupInfoBean sGroupInfoBean = SGroupManager.getGroupInfo(messageBean.getGroupId(), myTenantId, 195);
                    if (sGroupInfoBean != null && sGroupInfoBean.getGroupType() == 7
                            && !systemMessageBean.isLeaderOrManager(messageBean.getReceiver())) {
                        return true;
                    }
                } else if (noticeType == 0) {
                    SGroupInfoBean sGroupInfoBean = SGroupManager.getGroupInfo(messageBean.getGroupId(), myTenantId, 196);
                    // Notice 0 is always hidden in type-7 groups.
                    if (sGroupInfoBean != null && sGroupInfoBean.getGroupType() == 7) {
                        return true;
                    }
                } else if (noticeType == 3) {
                    // Notices 3 and 4 are tested against the user's own IM id for this tenant;
                    // notice 4 stays visible when the receiver is among the listed users.
                    if (!systemMessageBean.isLeaderOrManager(TenantImUserIdMapping.getImUserIdByTenantId(myTenantId))) {
                        return true;
                    }
                } else if (noticeType == 4) {
                    if (!systemMessageBean.isLeaderOrManager(TenantImUserIdMapping.getImUserIdByTenantId(myTenantId))
                            && !systemMessageBean.isUserInfoContains(messageBean.getReceiver())) {
                        return true;
                    }
                } else if (noticeType == 20) {
                    // Notice 20 is hidden in type-7 groups. In type-1 groups it is shown only to a
                    // leader or manager who is not among the listed users.
                    SGroupInfoBean sGroupInfoBean = SGroupManager.getGroupInfo(messageBean.getGroupId(), myTenantId, 197);
                    if (sGroupInfoBean != null) {
                        int groupType = sGroupInfoBean.getGroupType();
                        if (groupType == 7) {
                            return true;
                        }
                        if (groupType == 1) {
                            if (!systemMessageBean.isLeaderOrManager(TenantImUserIdMapping.getImUserIdByTenantId(myTenantId))) {
                                return true;
                            }
                            for (SystemMessageBean.UserInfoBean userInfoBean : systemMessageBean.getUserInfos()) {
                                if (userInfoBean.userId.equals(TenantImUserIdMapping.getImUserIdByTenantId(myTenantId))) {
                                    return true;
                                }
                            }
                        }
                    }
                }
                int currentNoticeType = systemMessageBean.noticeType;
                // Whatever the branches above decided without returning, these notice types are
                // always hidden.
                return currentNoticeType == 32 || currentNoticeType == 12 || currentNoticeType == 15 || currentNoticeType == 21
                        || currentNoticeType == 22 || currentNoticeType == 19 || currentNoticeType == 10 || currentNoticeType == 33;
            }
            // Non-system messages of types 9, 42 and 44 are hidden; all others are shown.
            return messageBean.getMessageType() == 9 || messageBean.getMessageType() == 42
                    || messageBean.getMessageType() == 44;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取群成员显示头像数据
     *
     * @param groupId
     * @param ImUserId
     * @param defaultUrl 默认图片
     * @param myTenantId
     */
    public static String getGroupDisplayAvatar(String groupId, String ImUserId, String defaultUrl, int myTenantId) {
        // Avatar fallback order: the open group's member cache, then the contact record, then a
        // group-member search when groupId is set, then defaultUrl. Empty strings count as missing
        // at each step.
        String ret = "";
        SGroupUserInfoBean sGroupUserInfoBean = GroupChatPresenter.sCurrentGroupMembers.get(ImUserId);
        if (sGroupUserInfoBean != null) {
            ret = sGroupUserInfoBean.getAvatar();
        }
        if (TextUtils.isEmpty(ret)) {
            ContactUserBean contactUserBean = AppKt.getAppViewModel().getContactUserInfo(ImUserId, myTenantId);
            if (contactUserBean != null) {
                ret = contactUserBean.getAvatar();
            }
        }
        if (TextUtils.isEmpty(ret) && !TextUtils.isEmpty(groupId)) {
            sGroupUserInfoBean = GroupMemberManager.INSTANCE.searchByGroupIdAndImUserId(groupId, ImUserId, myTenantId);
            if (sGroupUserInfoBean != null) {
                ret = sGroupUserInfoBean.getAvatar();
            }
        }
        if (TextUtils.isEmpty(ret)) {
            ret = defaultUrl;
        }
        return ret;
    }

    /**
     * 获取群成员显示数据
     *
     * @param ImUserId
     * @param defaultDisplayName 默认群成员显示名称
     * @param showYouIfIsMine    是否显示你
     * @param myTenantId
     */
    public static String getGroupDisplayName(String groupId, String ImUserId, String defaultDisplayName, boolean showYouIfIsMine, int myTenantId) {
        // Name fallback order: "you" for the user's own id if requested, then contact alias or
        // nickname, then the open group's member cache, then a group-member search, then
        // defaultDisplayName, then the IM id itself.
        String ret = "";
        String myImUserId = TenantImUserIdMapping.getImUserIdByTenantId(myTenantId);
        // Objects.equals lets a null ImUserId pass without error; the lookups below are skipped
        // when the id is empty.
        if (showYouIfIsMine && Objects.equals(ImUserId, myImUserId)) {
            return IMContext.getInstance().getApplicationContext().getString(com.android.steadywork.R.string.you);
        }
        if (!TextUtils.isEmpty(ImUserId)) {
            ContactUserBean contactUserBean = AppKt.getAppViewModel().getContactUserInfo(ImUserId, myTenantId);
            if (contactUserBean != null) {
                ret = ContactUtil.getUserAliasOrNickNameByImUserId(ImUserId, contactUserBean.getShowName(), myTenantId);
            }
            // The shared member map is checked only when non-empty, and only after the contact
            // lookup gave nothing.
            if (TextUtils.isEmpty(ret) && !GroupChatPresenter.sCurrentGroupMembers.isEmpty()) {
                SGroupUserInfoBean sGroupUserInfoBean = GroupChatPresenter.sCurrentGroupMembers.get(ImUserId);
                if (sGroupUserInfoBean != null) {
                    ret = sGroupUserInfoBean.getNickName();
                }
            }
            if (TextUtils.isEmpty(ret) && !TextUtils.isEmpty(groupId)) {
                SGroupUserInfoBean sGroupUserInfoBean = GroupMemberManager.INSTANCE.searchByGroupIdAndImUserId(groupId, ImUserId, myTenantId, false);
                if (sGroupUserInfoBean != null) {
                    ret = sGroupUserInfoBean.getNickName();
                }
            }
        }
        if (TextUtils.isEmpty(ret)) {
            ret = defaultDisplayName;
        }
        if (TextUtils.isEmpty(ret)) {
            ret = ImUserId;
        }
        return ret;
    }

    /**
     * Appends one preview entry for an image or video message and returns the clicked index. When
     * isCurrent is true this is the index the entry gets in images; otherwise it is the
     * clickedPosition passed in. Other message types add nothing.
     */
    private static int setPreviewImageList(TUIMessageBean messageBean, int messagePosition, boolean isCurrent, List<ImageInfo> images,int clickedPosition,int myTenantId) {
        if (messageBean instanceof ImageMessageBean) {
            ImageInfo info = new ImageInfo();
            ImageMessageBean imageMessageBean = (ImageMessageBean) messageBean;
            // The size is read before the add, so it equals the index the new entry will take.
            if (isCurrent) {
                clickedPosition = images.size();
            }
            info.setGroupId(messageBean.getGroupId());
            info.setMsgId(messageBean.getId());
            info.setPosition(messagePosition);
            info.setMessageStatus(imageMessageBean.getStatus());
            for (int j = 0; j < imageMessageBean.getImageBeanList().size(); j++) {
                ImageMessageBean.ImageBean imageBean = imageMessageBean.getImageBeanList().get(j);
                ImageElement imageElement = (ImageElement) imageMessageBean.getV2TIMMessage().getMessage().getMessageBaseElements().get(0);
                // Status 1 or 3 uses only the locally stored original path. Other statuses fill
                // origin, thumbnail or source fields by image type 0, 1 or 2, taken from the same
                // first ImageElement.
                if (imageMessageBean.getStatus() == 1 || imageMessageBean.getStatus() == 3) {
                    if (imageElement.getOriginImageFilePath() != null) {
                        info.setOriginPath(imageElement.getOriginImageFilePath());
                    }
                } else {
                    V2TIMImageElem.V2TIMImage image = imageBean.getV2TIMImage();
                    if(imageBean.getType() == 0) {
                        info.setOriginUuid(image.getUUID());
                        info.setOriginUrl(imageBean.getUrl());
                        info.setOriginSize(imageBean.getSize());
                        info.setOriginPath(imageElement.getOriginImageFilePath());
                    }
                    if(imageBean.getType() == 1) {
                        info.setThumbUuid(image.getUUID());
                        info.setThumbUrl(imageBean.getUrl());
                    }
                    if (imageBean.getType() == 2) {
                        info.setSourceUuid(image.getUUID());
                        info.setSourceUrl(imageBean.getUrl());
                        info.setSourceSize(imageBean.getSize());
                    }
                }
            }
            info.setMyImUserId(TenantImUserIdMapping.getImUserIdByTenantId(myTenantId));
            info.setMyTenantId(myTenantId);
            info.setExpiryDate(FileExpiryUtil.getExpiryDateForPreview(messageBean));
            info.setSelfDestruct(messageBean.getSelfDestruct());
            images.add(info);
        } else if (messageBean instanceof VideoMessageBean) {
            VideoMessageBean videoMessageBean = (VideoMessageBean) messageBean;
            if (isCurrent) {
                clickedPosition = images.size();
            }
            ImageInfo info = new ImageInfo();
            info.setGroupId(messageBean.getGroupId());
            info.setMsgId(messageBean.getId());
            info.setVideoSize(videoMessageBean.getVideoSize());
            info.setPosition(messagePosition);
            info.setVideoCoverSize(videoMessageBean.getImageSize());
            // The cover path starts as the download directory plus the snapshot UUID. For statuses
            // other than 1 or 3 it is replaced by the cache path of the snapshot URL, and a
            // non-empty data path replaces it last, so the later steps win.
            info.setVideoCoverPath(TUIConfig.getImageDownloadDir(videoMessageBean.getGroupId(), videoMessageBean.getReceiver()) + videoMessageBean.getSnapshotUUID());
            info.setMessageStatus(videoMessageBean.getStatus());
            info.setVideoWidth(videoMessageBean.getImgWidth());
            info.setVideoHeight(videoMessageBean.getImgHeight());
            // Status 1 or 3 plays from the local URI and the first element's file path; other
            // statuses play from download URLs and their cache paths.
            if (videoMessageBean.getStatus() == 1 || videoMessageBean.getStatus() == 3) {
                info.setVideoUri(videoMessageBean.getDataUriObj());
                info.setVideoPath(((VideoElement)videoMessageBean.getV2TIMMessage().getMessage().getMessageBaseElements().get(0)).getVideoFilePath());
            } else {
                V2TIMMessage sgMessage = videoMessageBean.getV2TIMMessage();
                info.setVideoCoverUrl(sgMessage.getVideoElem().getSnapshotDownloadUrl());
                info.setVideoUrl(sgMessage.getVideoElem().getVideoDownloadUrl());
                info.setVideoUuid(videoMessageBean.getVideoUUID());
                info.setVideoCoverUuid(videoMessageBean.getSnapshotUUID());
                info.setVideoPath(messageBean.getCachePath(sgMessage.getVideoElem().getVideoDownloadUrl()));
                info.setVideoCoverPath(messageBean.getCachePath(sgMessage.getVideoElem().getSnapshotDownloadUrl()));
            }
            if (!TextUtils.isEmpty(videoMessageBean.getDataPath())) {
                info.setVideoCoverPath(videoMessageBean.getDataPath());
            }
            info.setMyImUserId(TenantImUserIdMapping.getImUserIdByTenantId(myTenantId));
            info.setMyTenantId(myTenantId);
            info.setExpiryDate(FileExpiryUtil.getExpiryDateForPreview(messageBean));
            info.setSelfDestruct(messageBean.getSelfDestruct());
            images.add(info);
        }
        return clickedPosition;
    }

    /**
     * Binds the read badge for one message bubble. Messages not shown on the right lose the badge.
     * The remaining checks return early without changing the views, and otherwise setReadData
     * draws the badge.
     */
    public static void setReadText(View readLayout, boolean isMergerImageMessage, TextView readTextView, FastImageView readAllView, TUIMessageBean msg, int chatType, View.OnClickListener readClick) {
        int myTenantId = msg.getMyTenantId();
        if (!TUIChatUtils.isMessageShowOnRight(msg.getV2TIMMessage(), chatType, myTenantId)) {
            readLayout.setVisibility(View.GONE);
            return;
        }
        // Non-merger bubbles start hidden; merger image bubbles keep their current visibility when
        // one of the early returns below is taken.
        if (!isMergerImageMessage) {
            readLayout.setVisibility(View.GONE);
        }
        // 显示"已读"的条件：消息发送成功，且不是频道或文件助手会话
        if (msg.getStatus() != 2) {
            return;
        }
        if (chatType == 7 || chatType == 11) {
            return;
        }
        if (!TUIChatConfigs.getConfigs().getGeneralConfig().isShowRead()) {
            return;
        }
        // Since status is already 2 here, the check reduces to whether the message type is one of
        // the listed values; unlisted types get no badge.
        if (!(2 == msg.getStatus()
                && (msg.getMsgType() == 1
                || msg.getMsgType() == 3
                || msg.getMsgType() == 5
                || msg.getMsgType() == 4
                || msg.getMsgType() == 6
                || msg.getMsgType() == 99
                || msg.getMsgType() == 11
                || msg.getMsgType() == 12
                || msg.getMsgType() == 28
                || msg.getMsgType() == 14)
                || msg.getMsgType() == 10
                || msg.getMsgType() == 50
                || msg.getMsgType() == 51
                || msg.getMsgType() == 52
                || msg.getMsgType() == 54
                || msg.getMsgType() == 55
                || msg.getMsgType() == 56
                || msg.getMsgType() == 65
                || msg.getMsgType() == 59
                || msg.getMsgType() == 61
                || msg.getMsgType() == 63)) {
            return;
        }
        // Type 99 shows a badge only for the steady_message_emoji business id; a failed parse or
        // cast is logged and leaves the badge untouched.
        if (msg.getMsgType() == 99) {
            try {
                CustomContentMessageBean customContentMessageBean = (CustomContentMessageBean) msg;
                JSONObject object = new JSONObject(customContentMessageBean.getContent());
                String customContent = object.getString("customContent");
                JSONObject customContentObject = new JSONObject(customContent);
                String businessId = customContentObject.getString("businessID");
                if (businessId.equals("steady_message_emoji")) {
                    setReadData(msg, readLayout, readTextView, readAllView, chatType, isMergerImageMessage, readClick);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setReadData(msg, readLayout, readTextView, readAllView, chatType, isMergerImageMessage, readClick);
        }

    }

    /**
     * 展示已读数据
     *
     * @param msg
     */
    private static void setReadData(TUIMessageBean msg, View readLayout, TextView readTextView, FastImageView readAllView, int chatType, boolean isMergerImageMessage, View.OnClickListener readClick) {
        // Each call starts with all three views hidden, and each branch then shows only what it
        // needs.
        readLayout.setVisibility(View.GONE);
        readTextView.setVisibility(View.GONE);
        readAllView.setVisibility(View.GONE);
        int primaryColor = ThemeManager.getInstance().getCurrentTheme().getPrimaryColor();
        if (isMergerImageMessage) {
            readLayout.setBackgroundResource(com.android.steadywork.R.drawable.merger_image_message_read_count_bg);
        }
        // Chat types other than 1, 7 and 6 show either the read-all icon (readNum -1) or an empty
        // count circle; merger image bubbles show "0" instead and keep the merger background.
        if (chatType != 1 && chatType != 7 && chatType != 6) {
            if (msg.getReadNum() == -1) {
                if (isMergerImageMessage) {
                    readAllView.setVisibility(View.VISIBLE);
                    return;
                }
                readLayout.setVisibility(View.VISIBLE);
                readAllView.setVisibility(View.VISIBLE);
                readLayout.setBackground(null);
                readAllView.setImageName("message_group_read_all.png");
                return;
            }
            readLayout.setVisibility(View.VISIBLE);
            readTextView.setVisibility(View.VISIBLE);
            if (isMergerImageMessage) {
                readTextView.setText("0");
                return;
            }
            readTextView.setText("");
            readTextView.setTextColor(primaryColor);
            applyReadCountBackground(readLayout, false, primaryColor);
            return;
        }
        // A count is shown for the user's own messages whose readNum is not -1. In type-6 chats
        // this applies only when readNum is 0 or less; otherwise the read-all icon shows. Example:
        // type 6 with readNum 3 shows the icon.
        if (msg.getReadNum() != -1 && (chatType != 6 || msg.getReadNum() <= 0) && msg.isSelf()) {
            readLayout.setVisibility(View.VISIBLE);
            readTextView.setVisibility(View.VISIBLE);
            if (isMergerImageMessage) {
                // Counts above 99 show "99+". Zero shows "0" on merger image bubbles and blank
                // elsewhere. Example: 7 shows "7", 150 shows "99+".
                readTextView.setText(msg.getReadNum() == 0 ? "0" : (msg.getReadNum() > 99 ? "99+" : msg.getReadNum() + ""));
            } else {
                readTextView.setText(msg.getReadNum() == 0 ? "" : (msg.getReadNum() > 99 ? "99+" : msg.getReadNum() + ""));
                readTextView.setTextColor(primaryColor);
            }
            // Posted so it runs after layout, when the height is known; the badge is then never
            // narrower than it is tall.
            readLayout.post(() -> {
                readLayout.setMinimumWidth(readLayout.getHeight());
            });
            if (!isMergerImageMessage) {
                // A text longer than one character gets the wider padded outline. Example: "12" or
                // "99+" get the rounded outline, while "7" or blank get the oval.
                applyReadCountBackground(readLayout, readTextView.getText().length() > 1, primaryColor);
            }
        } else if (isMergerImageMessage) {
            readLayout.setVisibility(View.VISIBLE);
            readAllView.setVisibility(View.VISIBLE);
        } else {
            readLayout.setVisibility(View.VISIBLE);
            readAllView.setVisibility(View.VISIBLE);
            readLayout.setBackground(null);
            readAllView.setImageName("message_group_read_all.png");
        }
        // 客服会话不设置点击事件
        if (chatType != 6) {
            if (readClick != null) {
                readTextView.setOnClickListener(readClick);
                readLayout.setOnClickListener(readClick);
            }
        }
    }

    /**
     * Draws the badge outline in the theme color: a padded rounded shape for wide counts, or a
     * zero-padding oval.
     */
    private static void applyReadCountBackground(View readLayout, boolean expandWidth, int strokeColor) {
        if (expandWidth) {
            // Converts 5dp to pixels, rounding to nearest. Example: density 2.75 gives 5 × 2.75 +
            // 0.5 = 14.25, so 14px.
            int horizontalPadding = (int) (5 * readLayout.getResources().getDisplayMetrics().density + 0.5f);
            readLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            ShapeViewUtil.applySolid(readLayout, 0, 14, strokeColor, 1, 0);
        } else {
            readLayout.setPadding(0, 0, 0, 0);
            ShapeViewUtil.applySolidOval(readLayout, 0, strokeColor, 1f, 0, 1);
        }
    }

    /**
     * Overload that always passes false for isForwardOrFriendVerify, choosing the "unable to chat"
     * wording.
     */
    public static boolean showExternalContactToast(Context context, int myTenantId, boolean isFriend, String reqUserImUserId, boolean isE35Code) {
        return showExternalContactToast(context, myTenantId, isFriend, reqUserImUserId, isE35Code, false);
    }

    /**
     * 根据外部联系人状态提示无法聊天的原因，有提示时返回 true
     *
     * @param context
     * @param myTenantId
     * @param isFriend
     * @param reqUserImUserId
     * @param isE35Code
     * @return
     */
    public static boolean showExternalContactToast(Context context, int myTenantId, boolean isFriend, String reqUserImUserId, boolean isE35Code, boolean isForwardOrFriendVerify) {
        // With isE35Code the E35 string is the starting tip. The external-contact checks below may
        // replace it, and when isFriend is false it is the only tip that can show.
        String tip = "";
        if (isE35Code) {
            tip = StrUtil.INSTANCE.getStrByName(context, "E35");
        }
        // External contacts are keyed by IM id, an underscore and tenant. Example: "u12" in tenant
        // 5 gives "u12_5".
        String impUserIdAndTenantIdKey = reqUserImUserId + "_" + myTenantId;
        ContactUserBean externalContactBean = AppKt.getAppViewModel().getExternalFriendKeyIMUserIdMap().get(impUserIdAndTenantIdKey);
        boolean isExternalContact = externalContactBean != null;
        AppViewModel appViewModel = AppKt.getAppViewModel();
        // Non-external peers get a tip only when no contact record exists for them in this tenant.
        if (isFriend) {
            if (isExternalContact) {
                ContactUserBean myBean = appViewModel.getMyUserInfo(myTenantId);
                if (myBean != null) {
                    if (myBean.getExternalCommunicationType().contains(ExternalCommunicationType.Add.getType())) {
                        // With the E35 code and the Add permission, a refresh of this contact's
                        // info is posted, whichever tip follows.
                        if (isE35Code) {
                            AppKt.getEventViewModel().getRefreshExternalContactInfo().postValue(new RefreshExternalContactInfoBean(externalContactBean.userId, externalContactBean.tenantId, myTenantId));
                        }
                        // When both sides have the Add permission, the tip depends on the peer's
                        // delete flags: deleted by the external contact first, then deleted by the
                        // friend while still marked as a friend. Neither flag keeps the earlier
                        // tip.
                        if (externalContactBean.getExternalCommunicationType().contains(ExternalCommunicationType.Add.getType())) {
                            if (externalContactBean.getIsDeleteByExternalContact()) {
                                tip = getResString(context, com.android.steadywork.R.string.you_not_in_other_external_contact_list);
                            } else if (externalContactBean.getIsDeleteByFriend()) {
                                if (externalContactBean.getIsFriend()) {
                                    tip = getResString(context, com.android.steadywork.R.string.dont_friend_unable_to_chat);
                                }
                            }
                        } else {
                            if (isForwardOrFriendVerify) {
                                tip = getResString(context, com.android.steadywork.R.string.other_dont_have_permission);
                            } else {
                                tip = getResString(context, com.android.steadywork.R.string.other_dont_have_permission_unable_to_chat);
                            }
                        }
                    } else {
                        // Missing the Add permission on either side picks a shorter wording for
                        // forwarding or friend verification, and an "unable to chat" wording
                        // otherwise.
                        if (isForwardOrFriendVerify) {
                            tip = getResString(context, com.android.steadywork.R.string.dont_have_permission);
                        } else {
                            tip = getResString(context, com.android.steadywork.R.string.dont_have_permission_unable_to_chat);
                        }
                    }
                }
            } else {
                ContactUserBean friendBean = AppKt.getAppViewModel().getContactUserInfo(reqUserImUserId, myTenantId);
                if (friendBean == null) {
                    tip = getResString(context, com.android.steadywork.R.string.not_in_external_contact_list);
                }
            }
        }
        // Returns true exactly when a toast was shown.
        if (!TextUtils.isEmpty(tip)) {
            ToastUtil.showToast(tip);
            return true;
        }
        return false;
    }

    /**
     * Makes the same external-contact decision as showExternalContactToast, including the refresh
     * event, but shows no toast. Without the E35 starting tip, a false isFriend always returns
     * false here.
     */
    public static boolean showExternalContact(int myTenantId, boolean isFriend, String reqUserImUserId, boolean isE35Code) {
        String impUserIdAndTenantIdKey = reqUserImUserId + "_" + myTenantId;
        ContactUserBean externalContactBean = AppKt.getAppViewModel().getExternalFriendKeyIMUserIdMap().get(impUserIdAndTenantIdKey);
        boolean isExternalContact = externalContactBean != null;
        AppViewModel appViewModel = AppKt.getAppViewModel();
        if (isFriend) {
            if (isExternalContact) {
                ContactUserBean myBean = appViewModel.getMyUserInfo(myTenantId);
                if (myBean != null) {
                    if (myBean.getExternalCommunicationType().contains(ExternalCommunicationType.Add.getType())) {
                        if (isE35Code) {
                            AppKt.getEventViewModel().getRefreshExternalContactInfo().postValue(new RefreshExternalContactInfoBean(externalContactBean.userId, externalContactBean.tenantId, myTenantId));
                        }
                        if (externalContactBean.getExternalCommunicationType().contains(ExternalCommunicationType.Add.getType())) {
                            if (externalContactBean.getIsDeleteByExternalContact()) {
                                return true;
                            } else if (externalContactBean.getIsDeleteByFriend()) {
                                if (externalContactBean.getIsFriend()) {
                                    return true;
                                }
                            }
                        } else {
                            return true;
                        }
                    } else {
                        return true;
                    }
                }
            } else {
                ContactUserBean friendBean = AppKt.getAppViewModel().getContactUserInfo(reqUserImUserId, myTenantId);
                if (friendBean == null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the forward screen for the selected messages. In mode 0 (one-by-one) each message is
     * rewritten into a forwardable form, deep-copied, re-attributed to the current user, and
     * written back into forwardList at its index. Other modes pass the list through unchanged. Any
     * original type 52 message disables picking external targets.
     */
    public static void toForward(Activity activity, int myTenantId, List<TUIMessageBean> forwardList, boolean isGroup, int model, String userName, int source, ChatInfo chatInfo) {
        String myImUserId = TenantImUserIdMapping.getImUserIdByTenantId(myTenantId);
        List<TUIMessageBean> newForwardList = new ArrayList<>();
        boolean canSelectExternal = true;
        if (model == 0) {
            for (int i = 0; i < forwardList.size(); i++) {
                TUIMessageBean msg = forwardList.get(i);
                // The type-52 check runs before the revoke check, so a revoked type-52 message
                // still disables external targets.
                if (msg.getV2TIMMessage().getMessage().getOriginalMessageType() == 52) {
                    canSelectExternal = false;
                }
                // Revoked messages skip the rewrite and copy and keep their original entry in
                // forwardList.
                if (RevokeMessageDbController.getInstance().isRevokeMessage(msg.getGroupId(), msg.getV2TIMMessage().getMsgID())) {
                    continue;
                } else {
                    // These element edits are made on the message passed in, before the deep copy
                    // below, so the copy inherits them. A reply keeps only its content bean,
                    // flattened to a single text element; an @-text becomes plain text of its @
                    // content.
                    if (msg instanceof ReplyMessageBean) {
                        TUIMessageBean forwardChildBean = ((ReplyMessageBean) msg).getContentMessageBean();
                        List<MessageBaseElement> elements = forwardChildBean.getV2TIMMessage().getMessage().getMessageBaseElements();
                        TextElement text = new TextElement();
                        text.setTextContent(forwardChildBean.getExtra());
                        elements.clear();
                        elements.add(text);
                    } else if (msg instanceof TextAtMessageBean) {
                        List<MessageBaseElement> elements = msg.getV2TIMMessage().getMessage().getMessageBaseElements();
                        MessageBaseElement messageBaseElement = elements.get(0);
                        if (messageBaseElement instanceof TextAtElement) {
                            TextAtElement textAtElement = (TextAtElement) messageBaseElement;
                            TextElement text = new TextElement();
                            text.setTextContent(textAtElement.getAtTextContent());
                            elements.clear();
                            elements.add(text);
                        }
                    } else if (msg instanceof AttachmentTextMessageBean) {
                        // Attachment messages keep element order; only @-text elements are swapped
                        // for plain text, and all others are kept as they are.
                        List<MessageBaseElement> elements = msg.getV2TIMMessage().getMessage().getMessageBaseElements();
                        List<MessageBaseElement> clone = new ArrayList<>(elements);
                        elements.clear();
                        for (int j = 0; j < clone.size(); j++) {
                            if (clone.get(j) instanceof TextAtElement) {
                                TextAtElement textAtElement = (TextAtElement) clone.get(j);
                                TextElement text = new TextElement();
                                text.setTextContent(textAtElement.getAtTextContent());
                                elements.add(text);
                            } else {
                                elements.add(clone.get(j));
                            }
                        }
                    }
                    TUIMessageBean copyMsg = null;
                    try {
                        // If the copy or any later step throws, the entry at this index is left as
                        // the original bean.
                        copyMsg = DeepCopier.INSTANCE.deepCopy(msg);
                        ForwardSourceManager.ensureForwardSource(copyMsg, chatInfo);
                        // The copy is marked as sent by the current user, with that user's avatar
                        // and nickname, or empty strings when the profile is not cached.
                        copyMsg.getV2TIMMessage().getMessage().setIsMessageSender(true);
                        copyMsg.getV2TIMMessage().getMessage().setSenderUserID(myImUserId);
                        ContactUserBean contactUserBean = AppKt.getAppViewModel().getMyUserInfo(myTenantId);
                        if (contactUserBean != null) {
                            copyMsg.getV2TIMMessage().getMessage().setFaceUrl(contactUserBean.avatar);
                            copyMsg.getV2TIMMessage().getMessage().setNickName(contactUserBean.getNickName());
                        } else {
                            copyMsg.getV2TIMMessage().getMessage().setFaceUrl("");
                            copyMsg.getV2TIMMessage().getMessage().setNickName("");
                        }
                        // Attachment copies may come back as a newly parsed bean with expired
                        // attachments removed.
                        if (copyMsg instanceof AttachmentTextMessageBean) {
                            copyMsg = removeExpiredElementsForForward((AttachmentTextMessageBean) copyMsg);
                        }
                        // Writes into the caller's list, so after this call forwardList holds the
                        // copies.
                        forwardList.set(i, copyMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            newForwardList.addAll(forwardList);
        } else {
            for (int i = 0; i < forwardList.size(); i++) {
                TUIMessageBean msg = forwardList.get(i);
                if (msg.getV2TIMMessage().getMessage().getOriginalMessageType() == 52) {
                    canSelectExternal = false;
                }
            }
            newForwardList.addAll(forwardList);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("forward_mode", model);
        bundle.putBoolean("isMultiSelect", isGroup);
        // The list travels as an Object array, with its length under messageSize.
        bundle.putSerializable("messageList", newForwardList.toArray());
        bundle.putInt("messageSize", newForwardList.size());
        bundle.putInt("source", source);
        bundle.putString("mergeMessageTitle", userName);
        bundle.putInt("myTenantId", myTenantId);
        if (chatInfo != null) {
            bundle.putSerializable("chatInfo", chatInfo);
            bundle.putBoolean("isCustomerService", chatInfo.getGroupType() == 6);
        }
        // canSelectExternal goes in as a boxed Boolean through putSerializable.
        bundle.putSerializable("canSelectExternal", canSelectExternal);
        ContainerActivity.openActivity(activity, ForwardFragment.class, bundle);
    }

    /**
     * 剔除 AttachmentText 消息中已失效的附件元素。
     *
     * @param originAttachmentTextMessageBean 原始消息
     * @return 已剔除失效附件的合并转发消息
     */
    private static TUIMessageBean removeExpiredElementsForForward(AttachmentTextMessageBean originAttachmentTextMessageBean) {

        // Drops elements whose attachment has expired and whose resource is gone, then re-parses
        // the message. The element list and type are changed in place on the message passed in.
        Message originMessage = originAttachmentTextMessageBean.getV2TIMMessage().getMessage();
        List<MessageBaseElement> originElementList = originMessage.getMessageBaseElements();

        List<MessageBaseElement> newElementList = new ArrayList<>();
        for (MessageBaseElement element : originElementList) {
            // 如果非文件和图片类型或是未失效的文件和图片类型，则保留此消息元素
            if (!element.isExpiryAndResourceNotExist(originAttachmentTextMessageBean.getGroupId(), originAttachmentTextMessageBean.getReceiver(), originMessage.getUrlCacheMap())) {
                newElementList.add(element);
            }
        }

        // 没有失效附件或附件全部失效时，直接返回原始消息
        if (newElementList.isEmpty() || newElementList.size() == originElementList.size()) {
            // If nothing was removed, or everything would be, the message is returned unchanged.
            return originAttachmentTextMessageBean;
        } else {
            originMessage.setMessageBaseElements(newElementList);
            // 更新消息类型
            if (newElementList.size() == 1) {
                // One remaining element makes the message that element's own type; two or more
                // make it type 24. Example: three elements with one expired leave two, giving 24.
                originMessage.setOriginalMessageType(MessageTypeMapping.getSMessageType(newElementList.get(0).getElementType()));
            } else {
                originMessage.setOriginalMessageType(24);
            }

            // 重新解析消息
            TUIMessageBean newAttachmentTextMessageBean = ChatMessageParser.parseMessage(originAttachmentTextMessageBean.getV2TIMMessage());
            if (newAttachmentTextMessageBean != null) {
                return newAttachmentTextMessageBean;
            } else {
                // 未知情况解析出错，返回原始消息
                return originAttachmentTextMessageBean;
            }
        }
    }

    /**
     * Returns the local path of a message's original image, or null. The parser's local path comes
     * first; otherwise the first type-0 image's UUID is turned into a download-directory path,
     * returned only if that file exists.
     */
    public static String getOriginImagePath(final TUIMessageBean msg) {
        if (msg == null) {
            return null;
        }
        final V2TIMMessage message = msg.getV2TIMMessage();
        if (message == null) {
            return null;
        }
        final V2TIMImageElem imgElem = message.getImageElem();
        if (imgElem == null) {
            return null;
        }

        String path = ChatMessageParser.getLocalImagePath(msg);
        if (path == null) {
            V2TIMImageElem.V2TIMImage img = null;
            final List<V2TIMImageElem.V2TIMImage> imgList = imgElem.getImageList(TenantImUserIdMapping.getImUserIdByTenantId(msg.getMyTenantId()));
            final Iterator<V2TIMImageElem.V2TIMImage> iterator = imgList.iterator();
            while (iterator.hasNext()) {
                final V2TIMImageElem.V2TIMImage image = iterator.next();
                if (image.getType() == 0) {
                    img = image;
                    break;
                }
            }
            // With no type-0 image the UUID passed is null, and the result depends on whether the
            // path built from it exists.
            String imgPath = ImageUtil.generateImagePath(msg.getGroupId(), msg.getReceiver(), img == null ? null : img.getUUID(), 0);
            File imgFile = new File(imgPath);
            if (imgFile.exists()) {
                path = imgPath;
            }
        }
        return path;
    }

    /**
     * Same lookup as above, for the image element at index inside an attachment message.
     */
    public static String getOriginImagePath(final TUIMessageBean msg, int index) {
        if (msg == null) {
            return null;
        }
        final V2TIMMessage message = (V2TIMMessage) msg.getV2TIMMessage();
        if (message == null) {
            return null;
        }
        final V2TIMImageElem imgElem = (V2TIMImageElem) message.getAttachmentTextElem(index);
        if (imgElem == null) {
            return null;
        }

        String path = ChatMessageParser.getLocalImagePath(msg, index);
        if (path == null) {
            V2TIMImageElem.V2TIMImage img = null;
            final List<V2TIMImageElem.V2TIMImage> imgList = imgElem.getImageList(TenantImUserIdMapping.getImUserIdByTenantId(msg.getMyTenantId()));
            final Iterator<V2TIMImageElem.V2TIMImage> iterator = imgList.iterator();
            while (iterator.hasNext()) {
                final V2TIMImageElem.V2TIMImage image = iterator.next();
                if (image.getType() == 0) {
                    img = image;
                    break;
                }
            }
            String imgPath = ImageUtil.generateImagePath(msg.getGroupId(), msg.getReceiver(), img == null ? null : img.getUUID(), 0);
            File imgFile = new File(imgPath);
            if (imgFile.exists()) {
                path = imgPath;
            }
        }
        return path;
    }

    /**
     * 预览消息图片,支持多条消息预览
     *  @param imageInfoList 消息bean的缓存地址，用来显示原图,消息对象
     *  @param position    当前图片所在集合中的位置
     *  @param activity    上下文
     */
    public static void preview(List<ImageInfo> imageInfoList, int position, Activity activity, boolean showMessageLocation) {
        preview(imageInfoList, position, activity, showMessageLocation, true);
    }

    /**
     * Launches the image previewer over imageInfoList starting at position; a null or empty list
     * does nothing.
     */
    public static void preview(List<ImageInfo> imageInfoList, int position, Activity activity, boolean showMessageLocation, boolean showEditButton) {
        if (imageInfoList == null || imageInfoList.isEmpty()) {
            return;
        }
        // A position past the end is clamped to the last item.
        if (position >= imageInfoList.size()) {
            position = imageInfoList.size() - 1;
        }
        ImagePreview.getInstance()
                .with(activity) // 上下文
                .setIndex(position) // 需要预览图片的索引
                .setImageInfoList(imageInfoList) // 预览的图片列表
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                .setZoomTransitionDuration(300)
                .setErrorPlaceHolder(R.drawable.load_image_fail)
                .setShowEditButton(showEditButton)
                .setShowMessageLocation(showMessageLocation)
                .start();  // 开始跳转执行操作
    }

    /**
     * Overload that always shows the edit button.
     */
    public static boolean onMessagePicClick(Activity activity, List<TUIMessageBean> messageBeanList, TUIMessageBean messageInfo, int position, int myTenantId, boolean showMessageLocation) {
        return onMessagePicClick(activity, messageBeanList, messageInfo, position, myTenantId, showMessageLocation, true);
    }
    /**
     * Builds one preview list from every previewable image and video in messageBeanList and opens
     * it at the tapped item. position is the element index inside the tapped message for
     * multi-element messages. Always returns false.
     */
    public static boolean onMessagePicClick(Activity activity, List<TUIMessageBean> messageBeanList, TUIMessageBean messageInfo, int position, int myTenantId, boolean showMessageLocation, boolean showEditButton) {
        // Self-destructing and normal media are never mixed: tapping a self-destructing message
        // previews only self-destructing ones, and the other way round.
        int isDestruct = messageInfo.getSelfDestruct() > 0 ? 1 : 0;
        List<ImageInfo> images = new ArrayList<>();
        int clickedPosition = 0;
        // Found once up front so each message can be tested by index as the tapped one.
        int clickedMessagePosition = findPreviewMessagePosition(messageBeanList, messageInfo);
        for (int i = 0; i < messageBeanList.size(); i++) {
            TUIMessageBean msg = messageBeanList.get(i);
            // Messages with status 274 or 275 are left out of the preview.
            if (msg.getStatus() == 275
                    || msg.getStatus() == 274) {
                continue;
            }
            if (isDestruct != 0 && msg.getSelfDestruct() == 0) {
                continue;
            }
            if (isDestruct == 0 && msg.getSelfDestruct() > 0) {
                continue;
            }
            boolean isCurrent = i == clickedMessagePosition;
            List<MessageBaseElement> elements = msg.getV2TIMMessage().getMessage().getMessageBaseElements();
            // More than one element means an attachment message, so the bean is cast to
            // AttachmentTextMessageBean. Each image or video element becomes its own preview
            // entry, and other elements are skipped.
            if (elements.size() > 1) { // 当消息不止有一个内容时，说明此消息可能有多张图,或者图和视频的组合
                AttachmentTextMessageBean attachmentTextMessageBean = (AttachmentTextMessageBean) msg;
                for (int j = 0; j < elements.size(); j++) {
                    MessageBaseElement element = elements.get(j);
                    if (element instanceof ImageElement) {
                        // 记录点击的图片在预览列表中的位置
                        if (isCurrent && j == position) {
                            clickedPosition = images.size();
                        }
                        List<ImageMessageBean.ImageBean> imageBeans = attachmentTextMessageBean.getImageBeanList(j);
                        ImageInfo info = new ImageInfo();
                        info.setGroupId(msg.getGroupId());
                        info.setMyImUserId(TenantImUserIdMapping.getImUserIdByTenantId(myTenantId));
                        info.setMsgId(msg.getId());
                        info.setPosition(i);
                        info.setMessageStatus(msg.getStatus());
                        info.setExpiryDate(FileExpiryUtil.getExpiryDateForPreview(msg));
                        info.setSelfDestruct(attachmentTextMessageBean.getSelfDestruct());
                        for (int n = 0; n < imageBeans.size(); n++) {
                            ImageMessageBean.ImageBean imageBean = imageBeans.get(n);
                            ImageElement imageElement = (ImageElement) element;
                            // Status 1 or 3 uses only the local original path; other statuses fill
                            // origin and thumbnail fields from image types 0 and 1.
                            if (attachmentTextMessageBean.getStatus() == 1 || attachmentTextMessageBean.getStatus() == 3) {
                                if (!TextUtils.isEmpty(imageElement.getOriginImageFilePath())) {
                                    info.setOriginPath(imageElement.getOriginImageFilePath());
                                }
                            } else {
                                V2TIMImageElem.V2TIMImage image = imageBean.getV2TIMImage();
                                if (imageBean.getType() == 0) {
                                    info.setOriginUuid(image.getUUID());
                                    info.setOriginUrl(imageBean.getUrl());
                                    info.setOriginSize(imageBean.getSize());
                                    info.setOriginPath(imageElement.getOriginImageFilePath());
                                    info.setExpiryDate(FileExpiryUtil.getExpiryDateForPreview(msg));
                                }
                                if (imageBean.getType() == 1) {
                                    info.setThumbUuid(image.getUUID());
                                    info.setThumbUrl(imageBean.getUrl());
                                }
                            }
                        }
                        info.setMyTenantId(myTenantId);
                        images.add(info);
                    } else if (element instanceof VideoElement) {
                        if (isCurrent && j == position) {
                            clickedPosition = images.size();
                        }
                        ImageInfo info = new ImageInfo();
                        info.setGroupId(msg.getGroupId());
                        info.setMsgId(msg.getId());
                        info.setVideoSize(attachmentTextMessageBean.getVideoSize(j));
                        info.setPosition(i);
                        info.setVideoCoverSize(attachmentTextMessageBean.getVideoImageSize(j));
                        info.setVideoCoverPath(TUIConfig.getImageDownloadDir(msg.getGroupId(), attachmentTextMessageBean.getReceiver()) + attachmentTextMessageBean.getSnapshotUUID(j));
                        info.setMessageStatus(attachmentTextMessageBean.getStatus());
                        // The width and height come back as a two-item array, width first.
                        Integer[] wh = attachmentTextMessageBean.getVideoWHMap(j);
                        info.setVideoWidth(wh[0]);
                        info.setVideoHeight(wh[1]);
                        info.setMyImUserId(TenantImUserIdMapping.getImUserIdByTenantId(myTenantId));
                        info.setExpiryDate(FileExpiryUtil.getExpiryDateForPreview(msg));
                        info.setSelfDestruct(attachmentTextMessageBean.getSelfDestruct());
                        VideoElement videoElement = (VideoElement) element;
                        if (attachmentTextMessageBean.getStatus() == 1 || attachmentTextMessageBean.getStatus() == 3) {
                            info.setVideoUri(attachmentTextMessageBean.getDataUriVideo(j));
                            info.setVideoPath(videoElement.getVideoFilePath());
                        } else {
                            info.setVideoCoverUrl(videoElement.getSnapshotDownloadUrl());
                            info.setVideoUrl(videoElement.getVideoDownloadUrl());
                            info.setVideoUuid(attachmentTextMessageBean.getVideoUUID(j));
                            info.setVideoCoverUuid(attachmentTextMessageBean.getSnapshotUUID(j));
                            info.setOriginPath(videoElement.getVideoFilePath());
                        }
                        // A non-empty data path replaces the cover path set from the download
                        // directory.
                        if (!TextUtils.isEmpty(attachmentTextMessageBean.getDataVideoPath(j))) {
                            info.setVideoCoverPath(attachmentTextMessageBean.getDataVideoPath(j));
                        }
                        info.setMyTenantId(myTenantId);
                        images.add(info);
                    }
                }
            } else {
                // Merged image groups add all their children with isCurrent false, and the return
                // value is not used, so their entries never move clickedPosition.
                if (msg instanceof MergerImageMessageBean) {
                    MergerImageMessageBean mergerImageMessageBean = (MergerImageMessageBean) msg;
                    for (TUIMessageBean tuiMessageBean : mergerImageMessageBean.getMessageBeans()) {
                        setPreviewImageList(tuiMessageBean, i, false, images, clickedPosition,myTenantId);
                    }
                } else {
                    clickedPosition = setPreviewImageList(msg, i, isCurrent, images, clickedPosition,myTenantId);
                }
            }
        }
        // clickedPosition stays 0 when the tapped item was not found, so the preview then opens at
        // the first entry.
        TUIChatUtils.preview(images, clickedPosition, activity, showMessageLocation, showEditButton);
        return false;
    }

    /**
     * Overload without forward mode or a container layout.
     */
    public static ViewGroup.LayoutParams getImageParams(ViewGroup.LayoutParams params, final int width, final int height, int imageWH, int imageMinWH) {
        return getImageParams(params, width, height, false, imageWH, imageMinWH, null);
    }

    /**
     * Scales the image so its longer side equals imageWH and the shorter side keeps the aspect
     * ratio, but is never less than imageMinWH. A zero width or height returns params unchanged.
     * forwardModel and contentLayout are not read.
     */
    public static ViewGroup.LayoutParams getImageParams(ViewGroup.LayoutParams params, final int width, final int height, boolean forwardModel, int imageWH, int imageMinWH,ConstraintLayout contentLayout) {
        if (width == 0 || height == 0) {
            return params;
        }

        // Integer math, multiplied before dividing. Example: 400×200 with imageWH 300 and min 100
        // gives 300×150; 1000×100 gives 300×max(100,30) = 300×100.
        if (width > height) {
            params.width = imageWH;
            params.height = Math.max(imageMinWH, imageWH * height / width);
        } else {
            params.height = imageWH;
            params.width = Math.max(imageMinWH, imageWH * width / height);
        }
        return params;
    }

    /**
     * Binds reaction chips under a message. The first message's isSelf picks the adapter style. An
     * empty list of chip items hides the layout; otherwise it shows, with a total count capped at
     * 99.
     */
    public static void setEmojiFlowLayoutAdapter(List<TUIMessageBean> messageInfos, List<QuickEmojiReplyBean> quickEmojiReplyBeans, Map<Integer, Map<String, MessageBean>> emjiMessageMaps, TagFlowLayout tagFlowLayout, OnQuickEmojiItemClickListener onQuickItemClickListener) {
        if (messageInfos == null || messageInfos.isEmpty()) {
            return;
        }
        TUIMessageBean tuiMessageBean = messageInfos.get(0);
        boolean isSelf = tuiMessageBean.isSelf();
        EmojiTagTestAdapter flowLayoutAdapter = new EmojiTagTestAdapter(tagFlowLayout.getContext(), isSelf);
        tagFlowLayout.setAdapter(flowLayoutAdapter);
        // The "more" tag reports position -1 and a null item, so the listener can tell it apart
        // from a chip tap.
        tagFlowLayout.setOnMoreTagClickListener(view -> {
            if (onQuickItemClickListener != null) {
                onQuickItemClickListener.onTagClick(view, -1, emjiMessageMaps, null);
            }
            return false;
        });
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            if (onQuickItemClickListener != null) {
                onQuickItemClickListener.onTagClick(view, position, emjiMessageMaps, flowLayoutAdapter.getItem(position));
            }
            return false;
        });
        flowLayoutAdapter.setData(quickEmojiReplyBeans);
        if (quickEmojiReplyBeans.isEmpty()) {
            tagFlowLayout.setVisibility(View.GONE);
        } else {
            tagFlowLayout.setVisibility(View.VISIBLE);
            int totalCount = 0;
            for (int i = 0; i < quickEmojiReplyBeans.size(); i++) {
                totalCount += quickEmojiReplyBeans.get(i).getNum();
            }
            // Example: chips with counts 60 and 55 give a total of 115, shown as 99.
            tagFlowLayout.setTotalCount(Math.min(totalCount, 99));
        }
    }

    /**
     * Opens the bottom sheet listing every reaction behind the chips. Nothing opens when the map
     * is null, or when a single message is shown outside group types 1 and 7.
     */
    public static void showQuickEmojiBottomDialog(Context context, int conversationType, String groupId, int myTenantId, int muteAllStatus, int muteStatus, Map<String, Map<Integer, Map<String, MessageBean>>> emojiMsgMap, Map<Integer, Map<String, MessageBean>> emjiMessageMaps, List<TUIMessageBean> messageInfos, QuickEmojiReplyBean quickEmojiReplyBean, boolean isChannel, String conversationAvatar, String conversationName, String groupLeadId, QuickReplyListBottomSheet.QuickEmojiClickListener quickEmojiClickListener) {
        if ((!TUIChatUtils.isGroupChatSteady(conversationType) && messageInfos.size() == 1) ||
                emjiMessageMaps == null) {
            return;
        }
        List<MessageBean> messageBeans = new ArrayList<>();
        for (int emojiId : emjiMessageMaps.keySet()) {
            Map<String, MessageBean> messageBeanMap = emjiMessageMaps.get(emojiId);
            if (messageBeanMap == null) {
                continue;
            }
            for (String keys : messageBeanMap.keySet()) {
                MessageBean messageBean = messageBeanMap.get(keys);
                messageBeans.add(messageBean);
            }
        }
        // Reactions from all emoji ids are merged into one list, in ascending messageId order.
        messageBeans.sort(Comparator.comparing(MessageBean::getMessageId));
        new XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .asCustom(new QuickReplyListBottomSheet(context, conversationType, groupId, myTenantId, muteAllStatus, muteStatus, emojiMsgMap, messageBeans, messageInfos, quickEmojiReplyBean, isChannel, conversationAvatar, conversationName, groupLeadId, quickEmojiClickListener)).show();
    }

    /**
     * Single-message overload; with one message, getMessageBeanMap keeps each emoji's reaction map
     * whole.
     */
    public static void setQuickEmojiDate(TUIMessageBean messageInfo, Map<String, Map<Integer, Map<String, MessageBean>>> emojiMsgMap, TagFlowLayout tagFlowLayout, OnQuickEmojiItemClickListener onQuickItemClickListener) {
        List<TUIMessageBean> messageBeans = new ArrayList<>();
        messageBeans.add(messageInfo);
        setQuickEmojiDate(messageBeans, emojiMsgMap, tagFlowLayout, onQuickItemClickListener);
    }

    /**
     * Merges the reactions of the given messages by emoji id, turns each id into a chip with its
     * count and earliest messageId, sorts the chips, and binds them. Messages with no entry in
     * emojiMsgMap add nothing.
     */
    public static void setQuickEmojiDate(List<TUIMessageBean> messageInfos, Map<String, Map<Integer, Map<String, MessageBean>>> emojiMsgMap, TagFlowLayout tagFlowLayout, OnQuickEmojiItemClickListener onQuickItemClickListener) {
        List<QuickEmojiReplyBean> quickEmojiReplyBeans = new ArrayList<>();
        Map<Integer, Map<String, MessageBean>> emojiTypeMessages = new HashMap<>();
        for (TUIMessageBean tuiMessageBean : messageInfos) {
            Map<Integer, Map<String, MessageBean>> messages = emojiMsgMap.get(tuiMessageBean.getId());
            if (messages == null) continue;
            for (int emojiId : messages.keySet()) {
                Map<String, MessageBean> messageBeanMap = messages.get(emojiId);
                if (messageBeanMap != null) {
                    if (emojiTypeMessages.containsKey(emojiId)) {
                        Map<String, MessageBean> messageBeans = emojiTypeMessages.get(emojiId);
                        if (messageBeans == null) {
                            messageBeans = new HashMap<>();
                        }
                        // With several messages, only reactions whose key belongs to this message
                        // are merged, and they go into a separate map so the caller's maps are not
                        // changed. A key already present from another message is overwritten.
                        messageBeans.putAll(getMessageBeanMap(messageInfos.size() == 1, messageBeanMap, tuiMessageBean));
                        emojiTypeMessages.put(emojiId, messageBeans);
                    } else {
                        emojiTypeMessages.put(emojiId, getMessageBeanMap(messageInfos.size() == 1, messageBeanMap, tuiMessageBean));
                    }
                }
            }
        }
        Map<Integer, QuickEmojiBean> systemQucikEmojiBean = EmojiUtil.INSTANCE.getQuickEmojiMap();
        for (int emojiId : emojiTypeMessages.keySet()) {
            // Ids above 10 become chips with an empty file name; ids 10 and below need an entry in
            // the built-in quick-emoji map, or they are dropped.
            if (emojiId > 10) {
                Map<String, MessageBean> messageBeanMap = emojiTypeMessages.get(emojiId);
                if (messageBeanMap != null) {
                    List<MessageBean> messageBeans = new ArrayList<>(messageBeanMap.values());
                    messageBeans.sort(Comparator.comparing(MessageBean::getMessageId));
                    // The count is the number of distinct reaction keys. The smallest messageId is
                    // taken after the ascending sort and is used as a tie-breaker when chips are
                    // ordered.
                    quickEmojiReplyBeans.add(new QuickEmojiReplyBean(emojiId, "", messageBeanMap.size(), messageBeans.get(0).getMessageId()));
                }
            } else {
                if (systemQucikEmojiBean.containsKey(emojiId)) {
                    QuickEmojiBean quickEmojiBean = systemQucikEmojiBean.get(emojiId);
                    Map<String, MessageBean> messageBeanMap = emojiTypeMessages.get(emojiId);
                    if (messageBeanMap != null && quickEmojiBean != null) {
                        List<MessageBean> messageBeans = new ArrayList<>(messageBeanMap.values());
                        messageBeans.sort(Comparator.comparing(MessageBean::getMessageId));
                        quickEmojiReplyBeans.add(new QuickEmojiReplyBean(emojiId, quickEmojiBean.getEmojiFile() + "." + quickEmojiBean.getEmojiType(), messageBeanMap.size(), messageBeans.get(0).getMessageId()));
                    }
                }
            }
        }
        // Most replies come first. Ties go to the emoji whose earliest reply has the smaller
        // messageId, compared as long values.
        quickEmojiReplyBeans.sort((o1, o2) -> {
            if ((o1.getNum() - o2.getNum()) != 0) {
                return o2.getNum() - o1.getNum();
            } else {
                return Long.compare(o1.getMsgId(), o2.getMsgId());
            }
        });
        // emojiTypeMessages is passed along so chip taps can reach the reactions behind each chip.
        TUIChatUtils.setEmojiFlowLayoutAdapter(messageInfos, quickEmojiReplyBeans, emojiTypeMessages, tagFlowLayout, onQuickItemClickListener);
    }

    /**
     * With a single message the map is returned as is. Otherwise a new map keeps only the entries
     * whose key equals the sender id followed by this message's id, and null values are skipped.
     * Example: sender "u7" and message "1001" keep key "u71001".
     */
    private static Map<String, MessageBean> getMessageBeanMap(boolean isSingleSelection, Map<String, MessageBean> messages, TUIMessageBean tuiMessageBean) {
        if (isSingleSelection) {
            return messages;
        } else {
            Map<String, MessageBean> messageBeanMap = new HashMap<>();
            for (String keys : messages.keySet()) {
                MessageBean messageBean = messages.get(keys);
                if (messageBean == null) {
                    continue;
                }
                if (keys.equals(messageBean.getFromId() + tuiMessageBean.getId())) {
                    messageBeanMap.put(keys, messageBean);
                }
            }
            return messageBeanMap;
        }
    }
}
