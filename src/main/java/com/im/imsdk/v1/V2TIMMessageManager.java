package com.im.imsdk.v1;

import com.im.imsdk.bean.message.AttachmentTextMsgModel;
import com.im.imsdk.bean.message.ExtendValueBean;
import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.group.GroupKey;
import com.im.imsdk.message.BusinessCardElement;
import com.im.imsdk.message.RichTextElement;
import com.im.imsdk.message.ShareApprovalElement;
import com.im.imsdk.message.ShareCloudElement;
import com.im.imsdk.message.ShareEmailElement;
import com.im.imsdk.message.ShareMeetingElement;
import com.im.imsdk.message.ShareMeetingMinutesElement;
import com.im.imsdk.message.ShareNoticeElement;

import java.util.List;

/**
 * 消息管理类
 * <p>
 * 该类提供了消息相关操作的接口，主要包括如下功能：
 * 1、消息操作，发送、接收、存储、删除。
 * 2、创建，文本消息、自定义（信令）消息、图片消息、语音消息、文件消息、视频消息、Emoji 表情消息、转发消息。
 * 3、漫游信息拉取。
 */
public abstract class V2TIMMessageManager {
    /**
     * 获取消息管理器
     *
     * @return 消息管理器
     */
    public static V2TIMMessageManager getInstance() {
        // Every call goes through V2TIMMessageManagerImpl.getInstance(), so callers get whatever
        // instance that method returns. Code written against this abstract type needs no reference
        // to the implementation class, and any change to how instances are created stays inside
        // V2TIMMessageManagerImpl.
        return V2TIMMessageManagerImpl.getInstance();
    }

    //==========================================================================================
    //
    //                            图片接口
    //
    //==========================================================================================
    /**
     * 创建图片消息
     *
     * @param imagePath   图片路径路径
     * @param isOriginSend 是否发送原图
     * @return 图片消息实例
     */
    public abstract V2TIMMessage createImageMessage(String imagePath, boolean isOriginSend);

    //==========================================================================================
    //
    //                            语音接口接口
    //
    //==========================================================================================
    /**
     * 创建语音消息
     *
     * @param soundPath   语音路径
     * @param duration    压缩语音时长
     * @return 语音消息实例
     */
    public abstract V2TIMMessage createSoundMessage(String soundPath, int duration);


    //==========================================================================================
    //
    //                            视频接口接口
    //
    //==========================================================================================
    /**
     * 创建视频消息
     *
     * @param videoPath   视频路径
     * @param type        类型
     * @param duration    压缩视频时长
     * @param snapshotPath    视频第一帧
     * @return 视频消息实例
     */
    public abstract V2TIMMessage createVideoMessage(String videoPath, String type, int duration, String snapshotPath);

    //==========================================================================================
    //
    //                            文件接口
    //
    //==========================================================================================
    /**
     * 创建文件消息
     *
     * @param filePath   文件路径
     * @param fileName   文件名称
     * @param fileSize   文件大小
     * @param mimeType   文件类型
     * @param fileId 文件id
     * @return 文件消息实例
     */
    public abstract V2TIMMessage createFileMessage(String filePath, String fileName, String mimeType, long fileSize, String fileId);
    /**
     * This shorter overload takes only the path and name. When mime type, size and file id are
     * already known, use the five-argument form instead. Its order is mimeType (String) then
     * fileSize (long), not the fileSize-then-mimeType order of its javadoc. Passing them
     * positionally by the javadoc order will not compile, because the types differ.
     */
    public abstract V2TIMMessage createFileMessage(String filePath, String fileName);


    //==========================================================================================
    //
    //                            合并消息接口
    //
    //==========================================================================================
    /**
     * 创建合并消息
     *
     * @param localMessageList   消息合并集合
     * @param title   文件名称
     * @param abstractList   消息摘要集合
     * @param compatibleText   消息列表
     * @param layersOverLimit   消息列表
     * @return 合并消息实例
     */
    public abstract V2TIMMessage createMergerMessage(List<V2TIMMessage> localMessageList, String title, List<String> abstractList, String compatibleText, int layersOverLimit);

    //==========================================================================================
    //
    //                            消息回复接口
    //
    //==========================================================================================
    /**
     * 创建回复消息
     *
     * @param originMsgID   原消息id
     * @param originSender   发送人
     * @param originElem   原消息判断类型
     * @return 回复消息实例
     */
    public abstract V2TIMMessage createReplyMessage(String originMsgID, List<String> originSender, MessageBean originElem);


    //==========================================================================================
    //
    //                            名片接口
    //
    //==========================================================================================
    /**
     * 创建名片消息
     *
     * @param cardElement   名片元素实例
     * @return 名片消息实例
     */
    public abstract V2TIMMessage createBusinessCardMessage(BusinessCardElement cardElement);


    //==========================================================================================
    //
    //                            富文本消息接口
    //
    //==========================================================================================
    /**
     * 创建富文本消息
     *
     * @param richTextElement   富文本消息元素实例
     * @return 富文本消息实例
     */
    public abstract V2TIMMessage createRichTextMessage(RichTextElement richTextElement);


    //==========================================================================================
    //
    //                            审批消息接口
    //
    //==========================================================================================
    /**
     * 创建审批消息
     *
     * @param recordId   审批id
     * @param title   审批标题
     * @param content   审批内容
     * @param createUserName 创建人
     * @param revokeId   审批id
     * @param languageContents   多语言审批内容实例列表
     * @return 审批消息实例
     */
    public abstract V2TIMMessage createShareApprovalMessage(String recordId, String title, String content, String createUserName,
                                                            String revokeId, List<ShareApprovalElement.LanguageContent> languageContents);

    //==========================================================================================
    //
    //                            日程消息接口
    //
    //==========================================================================================
    /**
     * 创建日程消息
     *
     * @param reminderType   提醒方式
     * @param repeatType   周期类型
     * @param title   标题
     * @param isAllDay   是否全天
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param address   地点
     * @param organizerName   组织者名称
     * @param remark   备注信息
     * @param reminderTime   提醒时间
     * @param reminderUnit   提醒单位
     * @param locale   日程本地化
     * @param otherVerifyLink   其他跳转链接
     * @param participantList   参与成员数组
     * @param status   日程状态
     * @param participantDeclineStatus   参与人接受日程状态
     * @param scheduleStartTime   日程月视图开始时间
     * @return 日程消息实例
     */
    public abstract V2TIMMessage createShareSchedulerMessage(int reminderType, int repeatType, String title, boolean isAllDay,
                                                             String startTime, String endTime, String address, String organizerName,
                                                             String remark, String reminderTime, String reminderUnit, String locale,
                                                             String otherVerifyLink, List<String> participantList, int status,
                                                             int participantDeclineStatus, long scheduleStartTime);
    /**
     * This overload repeats the seventeen parameters of the form above in the same order and adds
     * groupId, extendId and icsId as trailing ints. Many neighbouring parameters share a type, so
     * swapped arguments still compile without warning. startTime, endTime, address and
     * organizerName are all Strings, and so are remark, reminderTime, reminderUnit, locale and
     * otherVerifyLink. reminderType, repeatType, status and participantDeclineStatus are all ints.
     * scheduleStartTime is a long, while startTime and endTime are Strings, so the two kinds of
     * time are not interchangeable.
     */
    public abstract V2TIMMessage createShareSchedulerMessage(int reminderType, int repeatType, String title, boolean isAllDay,
                                                             String startTime, String endTime, String address, String organizerName,
                                                             String remark, String reminderTime, String reminderUnit,String locale,
                                                             String otherVerifyLink, List<String> participantList, int status,
                                                             int participantDeclineStatus, long scheduleStartTime, int groupId,int extendId, int icsId);

    //==========================================================================================
    //
    //                            倒计时消息接口
    //
    //==========================================================================================
    /**
     * 创建倒计时消息
     *
     * @param deadTime   倒计时时间
     * @param customSkin   自定义皮肤
     * @return 倒计时消息实例
     */
    public abstract V2TIMMessage createInvitationMessage(Long deadTime, String customSkin, String transparentColor, String title,
                                                         String content, Long skinId, String countdown);

    //==========================================================================================
    //
    //                            邮件消息接口
    //
    //==========================================================================================
    /**
     * 创建邮件消息
     *
     * @param shareEmailElement   邮件消息元素实例
     * @return 邮件消息实例
     */
    public abstract V2TIMMessage createShareEmailMessage(ShareEmailElement shareEmailElement);

    //==========================================================================================
    //
    //                            纪要消息接口
    //
    //==========================================================================================
    /**
     * 创建纪要消息
     *
     * @param shareMeetingMinutesElement   纪要消息元素实例
     * @return 纪要消息实例
     */
    public abstract V2TIMMessage createShareMeetingMinutesMessage(ShareMeetingMinutesElement shareMeetingMinutesElement);

    //==========================================================================================
    //
    //                            会议消息接口
    //
    //==========================================================================================
    /**
     * 创建会议消息
     *
     * @param shareMeetingElement   会议消息元素实例
     * @return 会议消息实例
     */
    public abstract V2TIMMessage createShareMeetingMessage(ShareMeetingElement shareMeetingElement);

    //==========================================================================================
    //
    //                            通知消息接口
    //
    //==========================================================================================
    /**
     * 创建通知消息
     *
     * @param noticeId   通知id
     * @param noticeTitle   通知标题
     * @param noticeContent   通知内容
     * @param noticeOperation   通知操作
     * @param languageContents 多语言通知内容实例列表
     * @param founder 创建人
     * @param createUserName 创建人姓名
     * @param createState 创建状态
     * @return 通知消息实例
     */
    public abstract V2TIMMessage createShareNoticeMessage(String noticeId, String noticeTitle, String noticeContent, int noticeOperation,
                                                          String founder, String createUserName, boolean createState,
                                                          List<ShareNoticeElement.LanguageContent> languageContents);

    //==========================================================================================
    //
    //                            云盘消息接口
    //
    //==========================================================================================
    /**
     * 创建云盘消息
     *
     * @param shareCloudList   云盘消息列表
     * @param creatorName   创建人
     * @param fileId   文件id
     * @param fileSize   文件大小
     * @param platform   平台来源
     * @param confidentialConfig 保密限制
     * @return 云盘消息实例
     */
    public abstract V2TIMMessage createShareCloudMessage(List<ShareCloudElement.ShareCloudBean> shareCloudList, String creatorName, String fileId, long fileSize, int platform, long confidentialConfig);


    //==========================================================================================
    //
    //                            创建@类型消息
    //
    //==========================================================================================
    /**
     * 创建@类型消息
     *
     * @param text           文本消息内容
     * @param atUserList     需要`@`的用户列表
     *
     * @return 返回`@`类型消息
     */
    public abstract V2TIMMessage createTextAtMessage(String text, List<String> atUserList);

    //==========================================================================================
    //
    //                            创建普通文本消息
    //
    //==========================================================================================
    /**
     * 创建文本消息
     *
     * @param text 文本消息内容
     *
     * @return 返回文本消息实例
     */
    public abstract V2TIMMessage createTextMessage(String text);


    //==========================================================================================
    //
    //                            创建自定义消息
    //
    //==========================================================================================
    /**
     * 创建自定义消息
     *
     * @param data 自定义消息内容
     * @param description 描述内容
     * @param extension  扩展消息内容
     *
     * @return 创建自定义消息
     */
    public abstract V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension);
    /**
     * This overload takes only the payload bytes; no description or extension is supplied. Use the
     * three-argument form when either of those must travel with the message.
     */
    public abstract V2TIMMessage createCustomMessage(byte[] data);


    //==========================================================================================
    //
    //                            表情消息
    //
    //==========================================================================================
    /**
     * 创建表情消息
     *
     * @param index 表情索引
     * @param data 二进制数据
     *
     * @return 创建表情消息
     */

    public abstract V2TIMMessage createFaceMessage(int index, byte[] data);


    //==========================================================================================
    //
    //                            转发消息
    //
    //==========================================================================================
    /**
     * 创建转发消息
     *
     * @param message 消息对象
     * @param isFromGroup 判断转发单个消息还是合并转发消息
     *
     * @return 转发消息
     */
    public abstract V2TIMMessage createForwardMessage(V2TIMMessage message, boolean isFromGroup);


    //==========================================================================================
    //
    //                            属性txt消息
    //
    //==========================================================================================
    /**
     * 创建属性txt消息
     *
     * @param atTextMsgModelList 文本属性消息集合
     *
     * @return 属性txt消息
     */
    public abstract V2TIMMessage createAttachmentTextMessage(List<AttachmentTextMsgModel> atTextMsgModelList);


    //==========================================================================================
    //
    //                            异步发消息
    //
    //==========================================================================================
    /**
     * 发送消息
     *
     * @param message 将要发送的消息
     * @param receiver 消息接收者的 userID,如果是发送 c2c 单聊消息，只需要指定 receiver 即可。
     * @param groupID 目标组 ID,如果是发送群聊消息，只需要指定 groupID 即可。
     * @param priority 消息优先级
     * @param onlineUserOnly 是否只有在线用户才能收到
     * @param callback 消息发送结果的回调
     *
     * @return 返回 message 的messageID
     */
    public abstract String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                                       boolean onlineUserOnly, V2TIMSendCallback<V2TIMMessage> callback);



    //==========================================================================================
    //
    //                            C2C 拉取消息接口
    //
    //==========================================================================================
    /**
     * 【获取单聊消息历史记录】
     *
     * @param receiver  获取好友历史聊天记录
     * @param callback  消息记录回调
     */
    public abstract void getChatHistory(String receiver, String left, String onRight, V2TIMValueCallback<List<V2TIMMessage>> callback);

    //==========================================================================================
    //
    //                            查询消息某条消息的详情
    //
    //==========================================================================================
    /**
     * 【根据消息时间获取文件消息详情】
     *
     * @param seqList    时间戳
     * @param callback  消息记录回调
     */
    public abstract void findMessages(List<String> seqList, V2TIMValueCallback<List<V2TIMMessage>> callback);


    //==========================================================================================
    //
    //                            群聊拉取消息接口
    //
    //==========================================================================================
    /**
     * 【获取群聊消息历史记录】
     *
     * @param groupID    会话id
     * @param uid        发送人
     * @param seq        查询消息id
     * @param isForward  true：往前查，即消息时间戳更小；false：往后查，即消息时间戳更大；
     * @param voOption   群消息详情查询对象
     * @param collection 会话对象
     * @param callback   消息记录回调
     */
    public abstract void getGroupHistoryMessageList(String groupID, String uid, int seq, boolean isForward,
                                                    V2TIMMessage voOption, List<Conversation> collection, V2TIMValueCallback<List<V2TIMMessage>> callback);


    /**
     * 【获取消息列表】
     *
     * @param message    查询消息
     * @param callback   消息列表
     */
    public abstract void getHistoryMessageList(final V2TIMMessageListGetOption message, V2TIMValueCallback<List<V2TIMMessage>> callback);



    //==========================================================================================
    //
    //                            查询消息某条消息的详情
    //
    //==========================================================================================
    /**
     * 【根据消息时间获取文件消息详情】
     *
     * @param receiver    会话id
     * @param seq    时间戳
     * @param callback  消息记录回调
     */
    public abstract void getMessageByMessageTime(String receiver, String groupID, long seq, V2TIMValueCallback<V2TIMMessage> callback);


    //==========================================================================================
    //
    //                            收藏，取消收藏
    //
    //==========================================================================================
    /**
     * 收藏指定消息
     *
     * @param message 消息对象
     * @param collect 是否收藏
     * @param callback   查询返回结果
     */
    public abstract void collectMessage(V2TIMMessage message, Boolean collect, V2TIMCallback callback);


    //==========================================================================================
    //
    //                            获取收藏消息列表
    //
    //==========================================================================================
    /**
     * 【获取收藏消息列表】
     *
     * @param seq    消息id
     * @param count      查询条数
     * @param callback   查询返回结果
     */
    public abstract void getCollectMessageList(String seq, int count, V2TIMValueCallback<List<V2TIMMessage>> callback);

    //==========================================================================================
    //
    //                            删除单聊消息记录
    //
    //==========================================================================================
    /**
     * 【删除消息记录】
     *
     * @param messageList 消息列表
     * @param thenCallback   删除消息到数据库
     */
    public abstract void deleteMessageFromLocalStorage(List<V2TIMMessage> messageList, V2TIMCallback thenCallback);


    //==========================================================================================
    //
    //                            群消息已读回执接口
    //
    //==========================================================================================
    /**
     * 【群消息已读回执】
     *
     * @param groupID    会话id
     * @param isContent  是否显示所有群成员信息
     * @param messageBean    消息对象
     * @param isAllMsg    回调
     */
    public abstract void markGroupMessageAsRead(String groupID, String messageBean, String senderID, boolean isContent, V2TIMCallback isAllMsg);

    /**
     * 【置顶指定消息】
     *
     * @param messageBean    消息对象
     * @param pinned    是否置顶
     */
    public abstract void pinMessages(V2TIMMessage messageBean, Boolean pinned, V2TIMCallback pinnedList);

    /**
     * 【获取置顶消息列表】
     *
     * @param orgCode    消息组织构架
     * @param groupID    会话id
     * @param callback   查询返回结果
     */
    public abstract void getPinMessageList(String orgCode, String groupID, V2TIMValueCallback<List<V2TIMMessage>> callback);
    //==========================================================================================
    //
    //                            管理群成员已读接口
    //
    //==========================================================================================
    /**
     * 【批量获取消息已读数】
     *
     * @param orgCode    消息组织构架
     * @param seq 消息
     * @param tagID 消息
     */
    public abstract void getBatchAckNum(String orgCode, String seq, List<Long> tagID);


    //==========================================================================================
    //
    //                            新加接口
    //
    //==========================================================================================
    /**
     * 【批量拉取消息自毁信息】
     *
     * @param orgCode    消息组织构架
     * @param seq 消息
     * @param tagID 消息
     */
    public abstract void messageSelfDestructBatchFetch(String orgCode, String seq, List<Long> tagID);

    /**
     * 【删除消息】
     *
     * @param messages    消息集合
     * @param itemInfo    Item信息
     * @param isGroup    是否为群聊
     */
    public abstract void deleteMessages(List<V2TIMMessage> messages, Boolean isGroup, ExtendValueBean itemInfo, boolean showLoading, V2TIMCallback callback);

    /**
     * 【撤回消息】
     *
     * @param message    消息实例
     * @param callback    回调
     */
    public abstract void revokeMessage(V2TIMMessage message, V2TIMCallback callback);

    /**
     * 【指定会话删除消息】
     *
     * @param orgCode    消息构架
     * @param callback    回调
     */
    public abstract void cleanFileAssistant(List<GroupKey> orgCode, V2TIMCallback callback);


    /**
     * 【消息取消】
     *
     * @param message    消息
     */
    public abstract void cancelMessage(V2TIMMessage message);


    /**
     * 【群清空消息记录】
     *
     * @param groupID    会话id
     * @param orgCode   群构架
     */
    public abstract void clearGroupHistoryMessage(String groupID, String orgCode, Boolean userID, String fileId, V2TIMCallback callback);


    /**
     * 【根据时间获取聊天消息】
     *
     * @param startTime  开始时间
     * @param receiver   会话id
     */
    public abstract void getAllChatHistoryByGroupId(String receiver, String startTime, V2TIMValueCallback<List<Long>> callback);

    /**
     * 搜索本地消息
     * 该接口可以搜索会话中包含指定关键字的消息。该接口 **只会** 搜索本地历史消息
     *
     * @param callback 搜索指定本地消息结果的回调
     */
    public abstract void searchLocalMessages(V2TIMMessageSearchParam searchParam, V2TIMValueCallback<V2TIMMessageSearchResult> callback);


    //==========================================================================================
    //
    //                            added消息监听器
    //
    //==========================================================================================
    public abstract void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener);

}
