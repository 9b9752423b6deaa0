/*
 * Builds outgoing messages and forwards every other message operation to MessageCenter, converting
 * between public wrappers and internal types. Most factories go through create, which stamps the
 * element's type from the server type and puts the element as the only one in a new Message. The
 * share and scheduler factories first serialize a map of fields to JSON with GsonUtil. Results
 * from MessageCenter come back through IMCallback wrappers that turn Message lists into
 * V2TIMMessage lists. Sending writes the group, sender and receiver into the caller's message
 * before handing it on.
 */
package com.im.imsdk.v1;

import com.im.imsdk.bean.message.AttachmentTextMsgModel;
import com.im.imsdk.bean.message.ExtendValueBean;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.group.GroupKey;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.mapping.MessageTypeMapping;
import com.im.imsdk.message.BusinessCardElement;
import com.im.imsdk.message.CustomContentElement;
import com.im.imsdk.message.FileElement;
import com.im.imsdk.message.ImageElement;
import com.im.imsdk.message.InvitationElement;
import com.im.imsdk.message.MergerElement;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.MessageCenter;
import com.im.imsdk.message.MessageKey;
import com.im.imsdk.message.MessageListGetOption;
import com.im.imsdk.message.MessageSearchParam;
import com.im.imsdk.message.MessageSearchResult;
import com.im.imsdk.message.QuickReplyEmojiElement;
import com.im.imsdk.message.RichTextElement;
import com.im.imsdk.message.ShareApprovalElement;
import com.im.imsdk.message.ShareCloudElement;
import com.im.imsdk.message.ShareEmailElement;
import com.im.imsdk.message.ShareMeetingElement;
import com.im.imsdk.message.ShareMeetingMinutesElement;
import com.im.imsdk.message.ShareNoticeElement;
import com.im.imsdk.message.ShareSchedulerElement;
import com.im.imsdk.message.SoundElement;
import com.im.imsdk.message.TextAtElement;
import com.im.imsdk.message.TextElement;
import com.im.imsdk.message.VideoElement;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息管理的实现：建立各类消息，其余操作交给 MessageCenter
 */
public class V2TIMMessageManagerImpl extends V2TIMMessageManager {
    /**
     * The instance is created once when the class loads and is shared by all callers.
     */
    private static final V2TIMMessageManagerImpl instance = new V2TIMMessageManagerImpl();

    public static V2TIMMessageManagerImpl getInstance() {
        return instance;
    }

    /**
     * 以一个元素建立消息，sMessageType 为服务端的消息类型
     */
    private static V2TIMMessage create(MessageBaseElement element, int sMessageType) {
        // The element carries the internal type mapped from the server type, while the message
        // keeps the server type itself as its original type.
        element.setElementType(MessageTypeMapping.getTMessageType(sMessageType));
        Message message = new Message();
        message.setOriginalMessageType(sMessageType);
        message.addElement(element);
        return new V2TIMMessage(message);
    }

    /**
     * 由参数表建立元素内容的 JSON
     */
    private static V2TIMMessage createFromJson(MessageBaseElement element, int sMessageType, Map<String, Object> content) {
        // The JSON text becomes the element's original message, which V2TIMElem subclasses later
        // parse with readString and the similar readers.
        element.setOriginalMessage(GsonUtil.toJsonString(content));
        return create(element, sMessageType);
    }

    private static List<V2TIMMessage> wrap(List<Message> messages) {
        List<V2TIMMessage> list = new ArrayList<>();
        // A null list from MessageCenter becomes an empty list, so callbacks never receive null.
        if (messages != null) {
            for (Message message : messages) {
                list.add(new V2TIMMessage(message));
            }
        }
        return list;
    }

    /**
     * Forwards both success forms, with and without the finished flag, as well as the error; a
     * null callback means every result is dropped.
     */
    private static IMCallback<List<Message>> listCallback(V2TIMValueCallback<List<V2TIMMessage>> callback) {
        return new IMCallback<List<Message>>(new V2TIMValueCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (callback != null) {
                    callback.onSuccess(wrap(messages));
                }
            }

            @Override
            public void onSuccess(List<Message> messages, Boolean isFinished) {
                if (callback != null) {
                    callback.onSuccess(wrap(messages), isFinished);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        }) {
        };
    }

    private static <T> IMCallback<T> plainCallback(V2TIMCallback callback) {
        // Reuses the caller's V2TIMCallback as it is, and the free type parameter lets one wrapper
        // serve whatever result type MessageCenter declares.
        return new IMCallback<T>(callback) {
        };
    }

    private static List<MessageKey> keys(List<V2TIMMessage> messages) {
        List<MessageKey> keys = new ArrayList<>();
        for (V2TIMMessage message : messages) {
            // Every message must wrap a non-null Message, or this throws NullPointerException.
            keys.add(message.getMessage().getMessageKey());
        }
        return keys;
    }

    @Override
    public V2TIMMessage createImageMessage(String imagePath, boolean isOriginSend) {
        ImageElement element = new ImageElement();
        element.setOriginImageFilePath(imagePath);
        // File.length gives 0 for a missing file, and the cast to int wraps sizes above
        // 2,147,483,647 bytes, so 3,000,000,000 becomes -1,294,967,296. The sound, video and file
        // factories size their files the same way.
        element.setOriginImageFileSize((int) new File(imagePath).length());
        return create(element, MessageBean.SIM_ELEM_TYPE_IMAGE);
    }

    @Override
    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        SoundElement element = new SoundElement();
        element.setSoundFilePath(soundPath);
        element.setSoundDuration(duration);
        element.setSoundFileSize((int) new File(soundPath).length());
        return create(element, MessageBean.SIM_ELEM_TYPE_SOUND);
    }

    @Override
    public V2TIMMessage createVideoMessage(String videoPath, String type, int duration, String snapshotPath) {
        VideoElement element = new VideoElement();
        element.setVideoFilePath(videoPath);
        element.setVideoDuration(duration);
        element.setVideoFileSize((int) new File(videoPath).length());
        element.setSnapshotFilePath(snapshotPath);
        return create(element, MessageBean.SIM_ELEM_TYPE_VIDEO);
    }

    @Override
    public V2TIMMessage createFileMessage(String filePath, String fileName, String mimeType, long fileSize, String fileId) {
        FileElement element = new FileElement();
        element.setFilePath(filePath);
        element.setFileName(fileName);
        element.setFileSize((int) fileSize);
        V2TIMMessage message = create(element, MessageBean.SIM_ELEM_TYPE_FILE);
        // The file id is stored on the Message, not on the element.
        message.getMessage().setFileId(fileId);
        return message;
    }

    @Override
    public V2TIMMessage createFileMessage(String filePath, String fileName) {
        // The size comes from the file on disk, while the mime type and file id are left null.
        return createFileMessage(filePath, fileName, null, new File(filePath).length(), null);
    }

    @Override
    public V2TIMMessage createMergerMessage(List<V2TIMMessage> localMessageList, String title, List<String> abstractList, String compatibleText, int layersOverLimit) {
        MergerElement element = new MergerElement();
        element.setTitle(title);
        List<Message> messages = new ArrayList<>();
        for (V2TIMMessage message : localMessageList) {
            // The list is new but holds the same Message objects, so later changes to those
            // objects show inside the merger.
            messages.add(message.getMessage());
        }
        element.setMsgList(messages);
        element.setAbstractList(abstractList);
        element.setCompatibleText(compatibleText);
        // layersOverLimit is stored as the element's start index.
        element.setStartIndex(layersOverLimit);
        return create(element, MessageBean.SGIM_ELEM_TYPE_MERGE);
    }

    @Override
    public V2TIMMessage createReplyMessage(String originMsgID, List<String> originSender, MessageBean originElem) {
        Map<String, Object> replyMessage = new HashMap<>();
        // originMsgID must be a decimal number; anything else, including null, throws
        // NumberFormatException before any message is built.
        replyMessage.put("messageId", Long.parseLong(originMsgID));
        // Without an original element, the reply carries an empty text, type 0 and a null extend
        // value.
        replyMessage.put("message", originElem == null ? "" : originElem.getMessage());
        replyMessage.put("messageType", originElem == null ? 0 : originElem.getMessageType());
        replyMessage.put("extendValue", originElem == null ? null : originElem.getExtendValue());
        Map<String, Object> content = new HashMap<>();
        content.put("replyMessage", replyMessage);
        content.put("users", originSender);
        TextAtElement element = new TextAtElement();
        // The JSON {"replyMessage": {...}, "users": [...]} becomes the text of an @-text element,
        // which is sent under the reply server type.
        element.setTextContent(GsonUtil.toJsonString(content));
        return create(element, MessageBean.SGIM_ELEM_TYPE_REPLY);
    }

    @Override
    public V2TIMMessage createBusinessCardMessage(BusinessCardElement cardElement) {
        // The caller's element is used as it is, and create overwrites its element type; the rich
        // text, email, minutes and meeting factories do the same.
        return create(cardElement, MessageBean.SGIM_ELEM_TYPE_BUSINESS_CARD);
    }

    @Override
    public V2TIMMessage createRichTextMessage(RichTextElement richTextElement) {
        return create(richTextElement, MessageBean.SGIM_ELEM_TYPE_RICH_TEXT);
    }

    @Override
    public V2TIMMessage createShareApprovalMessage(String recordId, String title, String content, String createUserName, String revokeId,
                                                   List<ShareApprovalElement.LanguageContent> languageContents) {
        Map<String, Object> map = new HashMap<>();
        map.put("recordId", recordId);
        map.put("title", title);
        map.put("content", content);
        map.put("createUserName", createUserName);
        map.put("revokeId", revokeId);
        map.put("languageContents", languageContents);
        return createFromJson(new ShareApprovalElement(), MessageBean.SGIM_ELEM_TYPE_SHARE_APPROVALS, map);
    }

    @Override
    public V2TIMMessage createShareSchedulerMessage(int reminderType, int repeatType, String title, boolean isAllDay, String startTime, String endTime,
                                                    String address, String organizerName, String remark, String reminderTime, String reminderUnit,
                                                    String locale, String otherVerifyLink, List<String> participantList, int status,
                                                    int participantDeclineStatus, long scheduleStartTime) {
        // The short form fills group id, extend id and ics id with 0.
        return createShareSchedulerMessage(reminderType, repeatType, title, isAllDay, startTime, endTime, address, organizerName, remark,
                reminderTime, reminderUnit, locale, otherVerifyLink, participantList, status, participantDeclineStatus, scheduleStartTime, 0, 0, 0);
    }

    @Override
    public V2TIMMessage createShareSchedulerMessage(int reminderType, int repeatType, String title, boolean isAllDay, String startTime, String endTime,
                                                    String address, String organizerName, String remark, String reminderTime, String reminderUnit,
                                                    String locale, String otherVerifyLink, List<String> participantList, int status,
                                                    int participantDeclineStatus, long scheduleStartTime, int groupId, int extendId, int icsId) {
        Map<String, Object> map = new HashMap<>();
        map.put("reminderType", reminderType);
        map.put("repeatType", repeatType);
        map.put("title", title);
        map.put("isAllDay", isAllDay);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("address", address);
        map.put("organizerName", organizerName);
        map.put("remark", remark);
        map.put("reminderTime", reminderTime);
        map.put("reminderUnit", reminderUnit);
        map.put("locale", locale);
        map.put("otherVerifyLink", otherVerifyLink);
        map.put("participantList", participantList);
        map.put("status", status);
        map.put("participantDeclineStatus", participantDeclineStatus);
        map.put("scheduleStartTime", scheduleStartTime);
        map.put("groupId", groupId);
        map.put("extendId", extendId);
        map.put("icsId", icsId);
        return createFromJson(new ShareSchedulerElement(), MessageBean.SGIM_ELEM_TYPE_SHARE_SCHEDULER, map);
    }

    @Override
    public V2TIMMessage createInvitationMessage(Long deadTime, String customSkin, String transparentColor, String title, String content, Long skinId, String countdown) {
        Map<String, Object> map = new HashMap<>();
        map.put("deadTime", deadTime);
        map.put("customSkin", customSkin);
        map.put("transparentColor", transparentColor);
        map.put("title", title);
        map.put("content", content);
        map.put("skinId", skinId);
        map.put("countdown", countdown);
        InvitationElement element = new InvitationElement();
        // Unlike the share factories, this one puts the JSON into the invitation field rather than
        // into the original message.
        element.setInvitationMessage(GsonUtil.toJsonString(map));
        return create(element, MessageBean.SGIM_ELEM_TYPE_INVITATION);
    }

    @Override
    public V2TIMMessage createShareEmailMessage(ShareEmailElement shareEmailElement) {
        return create(shareEmailElement, MessageBean.SGIM_ELEM_TYPE_SHARE_EMAIL);
    }

    @Override
    public V2TIMMessage createShareMeetingMinutesMessage(ShareMeetingMinutesElement shareMeetingMinutesElement) {
        return create(shareMeetingMinutesElement, MessageBean.SGIM_ELEM_TYPE_SHARE_MEETING_MINUTES);
    }

    @Override
    public V2TIMMessage createShareMeetingMessage(ShareMeetingElement shareMeetingElement) {
        return create(shareMeetingElement, MessageBean.SGIM_ELEM_TYPE_SHARE_MEETING);
    }

    @Override
    public V2TIMMessage createShareNoticeMessage(String noticeId, String noticeTitle, String noticeContent, int noticeOperation, String founder,
                                                 String createUserName, boolean createState, List<ShareNoticeElement.LanguageContent> languageContents) {
        Map<String, Object> map = new HashMap<>();
        // Parameter names differ from the JSON keys here: noticeId becomes recordId, noticeTitle
        // becomes title, noticeContent becomes content and createUserName becomes sender.
        map.put("recordId", noticeId);
        map.put("title", noticeTitle);
        map.put("content", noticeContent);
        map.put("noticeOperation", noticeOperation);
        map.put("founder", founder);
        map.put("sender", createUserName);
        map.put("createState", createState);
        map.put("languageContents", languageContents);
        return createFromJson(new ShareNoticeElement(), MessageBean.SGIM_ELEM_TYPE_SHARE_NOTICE, map);
    }

    @Override
    public V2TIMMessage createShareCloudMessage(List<ShareCloudElement.ShareCloudBean> shareCloudList, String creatorName, String fileId, long fileSize,
                                                int platform, long confidentialConfig) {
        Map<String, Object> map = new HashMap<>();
        map.put("shareCloudList", shareCloudList);
        map.put("creatorName", creatorName);
        map.put("fileId", fileId);
        map.put("fileSize", fileSize);
        map.put("platform", platform);
        map.put("confidentialConfig", confidentialConfig);
        return createFromJson(new ShareCloudElement(), MessageBean.SGIM_ELEM_TYPE_SHARE_ClOUD, map);
    }

    @Override
    public V2TIMMessage createTextAtMessage(String text, List<String> atUserList) {
        Map<String, Object> content = new HashMap<>();
        content.put("msg", text);
        content.put("users", atUserList);
        TextAtElement element = new TextAtElement();
        element.setTextContent(GsonUtil.toJsonString(content));
        // The element text is the JSON {"msg": text, "users": [...]}, sent under the @ server
        // type.
        V2TIMMessage message = create(element, MessageBean.SGIM_ELEM_TYPE_AT);
        // The engine sends an @ text by its sort entry: a text.
        message.getMessage().getSort().add(MessageBean.SIM_ELEM_TYPE_TEXT);
        return message;
    }

    @Override
    public V2TIMMessage createTextMessage(String text) {
        TextElement element = new TextElement();
        element.setTextContent(text);
        return create(element, MessageBean.SIM_ELEM_TYPE_TEXT);
    }

    @Override
    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        CustomContentElement element = new CustomContentElement();
        // The bytes are decoded as UTF-8 and malformed sequences are replaced with U+FFFD; the
        // face factory decodes in the same way.
        element.setCustomContent(new String(data, StandardCharsets.UTF_8));
        return create(element, MessageBean.SIM_ELEM_TYPE_CUSTOM_CONTENT);
    }

    @Override
    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    @Override
    public V2TIMMessage createFaceMessage(int index, byte[] data) {
        QuickReplyEmojiElement element = new QuickReplyEmojiElement();
        element.setContent(new String(data, StandardCharsets.UTF_8));
        return create(element, MessageBean.SGIM_ELEM_TYPE_QUICK_REPLY);
    }

    @Override
    public V2TIMMessage createForwardMessage(V2TIMMessage message, boolean isFromGroup) {
        Message source = message.getMessage();
        MessageBean bean = MessageMapping.getSMessage(source);
        Message forward = MessageMapping.getTMessage(bean);
        // Mapping to the server bean and back yields a separate Message. Clearing the server id
        // and the local id means it goes out as a new message, and the forward flag is set on it.
        forward.setMsgID("");
        forward.setLocalMessageId(null);
        forward.setForward(true);
        return new V2TIMMessage(forward);
    }

    /**
     * 图文混排：type 0 为文字，1 图片，2 文件，4 视频，content 为文字或文件路径
     */
    @Override
    public V2TIMMessage createAttachmentTextMessage(List<AttachmentTextMsgModel> atTextMsgModelList) {
        // Empty input gives a message with no elements and an empty sort list.
        Message message = new Message();
        message.setOriginalMessageType(MessageBean.SGIM_ELEM_TYPE_ATTACHMENT_TEXT);
        for (AttachmentTextMsgModel model : atTextMsgModelList) {
            MessageBaseElement element;
            // Each part is built by the matching single factory and its only element is taken, so
            // the part keeps the element type and file size that factory set; any type not listed
            // here becomes text.
            switch (model.getType()) {
                case MessageBean.SIM_ELEM_TYPE_IMAGE:
                    element = createImageMessage(model.getContent(), true).getMessage().getMessageBaseElements().get(0);
                    break;
                case MessageBean.SIM_ELEM_TYPE_FILE:
                    element = createFileMessage(model.getContent(), new File(model.getContent()).getName()).getMessage().getMessageBaseElements().get(0);
                    break;
                case MessageBean.SIM_ELEM_TYPE_VIDEO:
                    element = createVideoMessage(model.getContent(), null, 0, null).getMessage().getMessageBaseElements().get(0);
                    break;
                default:
                    element = createTextMessage(model.getContent()).getMessage().getMessageBaseElements().get(0);
                    break;
            }
            message.addElement(element);
            // The sort list grows in step with the elements, so entry i holds the type of element
            // i. For example, parts typed SIM_ELEM_TYPE_TEXT and then SIM_ELEM_TYPE_IMAGE give a
            // TextElement then an ImageElement, and sort holds those two types in the same order.
            message.getSort().add(model.getType());
        }
        return new V2TIMMessage(message);
    }

    @Override
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        Message tMessage = message.getMessage();
        // Writes into the caller's Message, so the passed wrapper now carries these ids. The
        // receiver fills both sender and receiver, and those are the two ids V2TIMMessage.isSelf
        // compares.
        tMessage.setGroupID(groupID);
        tMessage.setSenderUserID(receiver);
        tMessage.setReceiverUserID(receiver);
        return MessageCenter.getInstance().sendMessage(tMessage, new IMCallback<Message>(new V2TIMValueCallback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                if (callback != null) {
                    // The sent message arrives in a new wrapper, so the excluded-from-unread flag
                    // on the caller's wrapper is not carried over.
                    callback.onSuccess(new V2TIMMessage(sent));
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        }) {
        });
    }

    @Override
    public void getChatHistory(String receiver, String left, String onRight, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // The arguments are passed as left, receiver, onRight, in that order.
        MessageCenter.getInstance().getChatHistoryByImUserId(left, receiver, onRight, listCallback(callback));
    }

    @Override
    public void findMessages(List<String> seqList, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // The strings are handed on as the message ids to look up.
        MessageCenter.getInstance().findMessageByMessageId(seqList, listCallback(callback));
    }

    @Override
    public void getGroupHistoryMessageList(String groupID, String uid, int seq, boolean isForward, V2TIMMessage voOption,
                                           List<Conversation> collection, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // A fresh option is built on each call: seq is used as the count, isForward selects older
        // messages, and the anchor key comes from voOption's message when there is one.
        MessageListGetOption option = new MessageListGetOption();
        option.setCount(seq);
        option.setToOlderMessage(isForward);
        if (voOption != null && voOption.getMessage() != null) {
            option.setMessageKey(voOption.getMessage().getMessageKey());
        }
        if (collection != null) {
            // Merge conversations are set only when a collection is given; otherwise the option
            // keeps its default.
            option.setMergeConversations(collection);
        }
        // uid goes before groupID, the same order that getHistoryMessageList uses.
        MessageCenter.getInstance().getGroupHistoryMessageList(uid, groupID, option, listCallback(callback));
    }

    @Override
    public void getHistoryMessageList(V2TIMMessageListGetOption message, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // The caller's own option object is passed on, so its settings reach MessageCenter
        // unchanged.
        MessageCenter.getInstance().getGroupHistoryMessageList(message.getUserID(), message.getGroupID(), message.getOption(), listCallback(callback));
    }

    @Override
    public void getMessageByMessageTime(String receiver, String groupID, long seq, V2TIMValueCallback<V2TIMMessage> callback) {
        MessageCenter.getInstance().getMessageByMessageTime(receiver, groupID, seq, new IMCallback<Message>(new V2TIMValueCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                // A null result reaches the callback as null; unlike the list methods, this method
                // needs a non-null callback.
                callback.onSuccess(message == null ? null : new V2TIMMessage(message));
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        }) {
        });
    }

    @Override
    public void collectMessage(V2TIMMessage message, Boolean collect, V2TIMCallback callback) {
        Message tMessage = message.getMessage();
        // msgID must be numeric. A forwarded message from createForwardMessage has msgID "" and
        // throws NumberFormatException here, and pinMessages behaves the same way.
        MessageCenter.getInstance().collectMessage(tMessage.getGroupID(), tMessage.getReceiverUserID(), Long.parseLong(tMessage.getMsgID()),
                tMessage.getOriginalMessage(), tMessage.getOriginalMessageType(), collect, callback);
    }

    /**
     * @param seq   当前用户的 IM 用户 id
     * @param count 页码
     */
    @Override
    public void getCollectMessageList(String seq, int count, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        MessageCenter.getInstance().getCollectMessageList(seq, count, listCallback(callback));
    }

    @Override
    public void deleteMessageFromLocalStorage(List<V2TIMMessage> messageList, V2TIMCallback thenCallback) {
        // Messages are matched by their MessageKey, and deleteMessages builds its keys the same
        // way.
        MessageCenter.getInstance().deleteLocalMessage(keys(messageList), plainCallback(thenCallback));
    }

    /**
     * 把会话标为已读到 messageBean 这条消息
     */
    @Override
    public void markGroupMessageAsRead(String groupID, String messageBean, String senderID, boolean isContent, V2TIMCallback isAllMsg) {
        // The read time is passed as 0, while readConversation passes the server time.
        MessageCenter.getInstance().setGroupMessageRead(groupID, senderID, messageBean, 0L, isContent, plainCallback(isAllMsg));
    }

    @Override
    public void pinMessages(V2TIMMessage messageBean, Boolean pinned, V2TIMCallback pinnedList) {
        Message message = messageBean.getMessage();
        MessageCenter.getInstance().pinMessage(message.getGroupID(), message.getReceiverUserID(), Long.parseLong(message.getMsgID()), pinned, pinnedList);
    }

    /**
     * @param orgCode 群 id
     * @param groupID 当前用户的 IM 用户 id
     */
    @Override
    public void getPinMessageList(String orgCode, String groupID, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        MessageCenter.getInstance().getPinnedMessageList(orgCode, groupID, listCallback(callback));
    }

    @Override
    public void getBatchAckNum(String orgCode, String seq, List<Long> tagID) {
        // This call has no callback, and the self-destruct fetch below passes null for its
        // callback.
        MessageCenter.getInstance().getBatchAckNum(orgCode, seq, tagID);
    }

    @Override
    public void messageSelfDestructBatchFetch(String orgCode, String seq, List<Long> tagID) {
        MessageCenter.getInstance().messageSelfDestructBatchFetch(orgCode, seq, tagID, null);
    }

    @Override
    public void deleteMessages(List<V2TIMMessage> messages, Boolean isGroup, ExtendValueBean itemInfo, boolean showLoading, V2TIMCallback callback) {
        MessageCenter.getInstance().deleteCloudMessageList(keys(messages), isGroup, itemInfo, showLoading, plainCallback(callback));
    }

    @Override
    public void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        // The message is identified only by its key.
        MessageCenter.getInstance().revokeMessage(message.getMessage().getMessageKey(), plainCallback(callback));
    }

    @Override
    public void cleanFileAssistant(List<GroupKey> orgCode, V2TIMCallback callback) {
        MessageCenter.getInstance().cleanFileAssistant(orgCode, plainCallback(callback));
    }

    @Override
    public void cancelMessage(V2TIMMessage message) {
        // The internal Message itself is passed on, not its key.
        MessageCenter.getInstance().cancelMessage(message.getMessage());
    }

    /**
     * @param orgCode 当前用户的 IM 用户 id
     * @param userID  是否清空所有人的记录
     * @param fileId  操作者昵称
     */
    @Override
    public void clearGroupHistoryMessage(String groupID, String orgCode, Boolean userID, String fileId, V2TIMCallback callback) {
        MessageCenter.getInstance().clearGroupHistoryMessage(groupID, orgCode, userID, fileId, plainCallback(callback));
    }

    @Override
    public void getAllChatHistoryByGroupId(String receiver, String startTime, V2TIMValueCallback<List<Long>> callback) {
        // The caller's callback goes straight into IMCallback, because the list of ids needs no
        // conversion.
        MessageCenter.getInstance().getAllChatHistoryByGroupId(receiver, startTime, new IMCallback<List<Long>>(callback) {
        });
    }

    @Override
    public void searchLocalMessages(V2TIMMessageSearchParam searchParam, V2TIMValueCallback<V2TIMMessageSearchResult> callback) {
        MessageSearchParam param = new MessageSearchParam();
        // Only these three fields are copied into the internal search parameter.
        param.setConversationKey(searchParam.getConversationKey());
        param.setKeywordList(searchParam.getKeywordList());
        param.setMessageTypeList(searchParam.getMessageTypeList());
        MessageCenter.getInstance().findMessageBySearchKey(param, new IMCallback<MessageSearchResult>(new V2TIMValueCallback<MessageSearchResult>() {
            @Override
            public void onSuccess(MessageSearchResult result) {
                // This method needs a non-null callback, and the result keeps the total count and
                // the item list as MessageCenter returned them.
                callback.onSuccess(new V2TIMMessageSearchResult(result.getTotalCount(), result.getMessageSearchResultItemList()));
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        }) {
        });
    }

    @Override
    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        // The listener is registered with MessageCenter directly.
        MessageCenter.getInstance().addMessageListener(listener);
    }
}
