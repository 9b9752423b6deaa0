/*
 * Holds one stored chat message (ids, sender, group, raw payload string, type code, status and
 * spare custom columns) and interprets it for display, filtering and search. The extension data
 * lives in two linked forms: the customJson text and an ExtendValueBean parsed from it on first
 * use by getExtendValue, which the receiver, edit, delete and self-destruct getters all read
 * through. For system messages (type 6) the payload is re-parsed into a SystemMessageBean on every
 * predicate call, and its noticeType decides whether the message means delete, revoke, edit, clear
 * or member change, and whether it is hidden. Notification-type messages are checked against a
 * receiverList in the payload and the ids in TenantImUserIdMapping. toEditMessageBean and
 * toMessageSearchBean build other records from this one, and equality rests on groupId plus
 * messageId.
 */
package com.im.imsdk.entitys;

import android.text.TextUtils;

import com.im.imsdk.bean.message.BaseSendAttachmentTextBean;
import com.im.imsdk.bean.message.ExtendValueBean;
import com.im.imsdk.bean.message.FileMessageBean;
import com.im.imsdk.bean.message.SystemMessageBean;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.message.RichTextElement;
import com.im.imsdk.message.ShareEmailElement;
import com.im.imsdk.message.ShareNoticeElement;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 消息实体类
 */
public class MessageBean {

    /**
     * View side codes returned by getItemType: left (0) for messages from others, right (1) when
     * fromId matches the receiver.
     */
    public static final int left = 0;
    public static final int right = 1;
    // id
    public Long id;
    // 发送者
    public String fromId;
    // 群组id
    public String groupId;
    // 内容
    public String message;
    // 消息唯一标识
    public Long messageId;
    // 消息类型
    public int messageType;
    // 接收时间戳
    public Long timeStamp;
    // 已读未读情况
    public int readNumber;
    // 头像
    public String faceUrl;
    // 昵称
    public String nickName;
    // 本地自定义
    public int localCustomNumber;
    // 消息存放路径
    public String path;
    // 消息状态
    public int messageStatus = 2;
    // 编辑消息对应的原消息id
    public String editActMessage;
    // 本地消息ID
    public String localMessageId;
    /**
     * Read and written only through setCollectDate and getCollectDate; neither constructor fills
     * it.
     */
    private String collectDate;
    // 额外字段
    // 收藏时间
    public String customStr1 = "";
    // uuid
    public String customStr2 = "";
    // 是否可编辑 !=0 可编辑
    public String customStr3 = "";
    // 扩展字段
    public String customJson = "";
    // 是否隐藏, 1代表隐藏 0代表显示
    public int customInt1;
    // 话题id or 群公告id
    public int customInt2;
    // 编辑num
    public int customInt3;
    // 多少ms删除 0
    public long customLong1;
    // emoji eg:表情id
    public long customLong2;
    // 加载本地已删除文件，解析出来最终的url
    public String urlCacheMap = "";

    /**
     * Parsed cache of customJson. It starts null and is built on first call to getExtendValue.
     * getReceiver and getAnnouncementId may replace it after re-parsing customJson.
     */
    private ExtendValueBean extendValue;

    /**
     * Fills only the core columns. The custom fields keep their defaults ("" for strings, 0 for
     * numbers), and the extension is built later from customJson.
     */
    public MessageBean(Long id,
                       String fromId,
                       String groupId,
                       String message,
                       Long messageId,
                       int messageType,
                       Long timeStamp,
                       int readNumber,
                       String faceUrl,
                       String nickName,
                       int localCustomNumber,
                       String path,
                       int messageStatus) {
        this.id = id;
        this.fromId = fromId;
        this.groupId = groupId;
        this.message = message;
        this.messageId = messageId;
        this.messageType = messageType;
        this.timeStamp = timeStamp;
        this.readNumber = readNumber;
        this.faceUrl = faceUrl;
        this.nickName = nickName;
        this.localCustomNumber = localCustomNumber;
        this.path = path;
        this.messageStatus = messageStatus;
    }

    /**
     * Leaves every field at its default, so messageStatus stays 2 and the custom strings stay
     * empty until set.
     */
    public MessageBean() {
    }

    /**
     * Message type codes stored in messageType. Many predicates below compare against them, and
     * isNotificationMessage and notFilterFromIdIsSelf also use the numeric range 11 to 45, so the
     * values matter more than the names.
     */
    public static final int SIM_ELEM_TYPE_TEXT = 0;
    public static final int SIM_ELEM_TYPE_IMAGE = 1;
    public static final int SIM_ELEM_TYPE_FILE = 2;
    public static final int SIM_ELEM_TYPE_SOUND = 3;
    public static final int SIM_ELEM_TYPE_VIDEO = 4;
    public static final int SIM_ELEM_TYPE_CMD = 5;
    public static final int SIM_ELEM_TYPE_SYSTEM = 6;
    public static final int SGIM_ELEM_TYPE_REPLY = 7;
    public static final int SGIM_ELEM_TYPE_AT = 8;
    public static final int SGIM_ELEM_TYPE_QUICK_REPLY = 9;
    // group
    public static final int SGIM_ELEM_TYPE_INVITATION = 10;

    // announcement
    public static final int SGIM_ELEM_TYPE_ANNOUNCEMENT = 11;

    // reminder
    public static final int SGIM_ELEM_TYPE_PUNCH_IN_REMINDER = 12; //上班
    public static final int SGIM_ELEM_TYPE_PUNCH_OUT_REMINDER = 13; //下班
    public static final int SGIM_ELEM_TYPE_PAYROLL_REMINDER = 14;   //工资提醒
    public static final int SGIM_ELEM_TYPE_PERFORMANCE_ASSESSMENT = 15; //绩效考评提醒
    public static final int SGIM_ELEM_TYPE_PERFORMANCE_CONFIRM = 16;    //绩效确认
    public static final int SGIM_ELEM_TYPE_APPROVAL = 17;   //审批提醒
    public static final int SGIM_ELEM_TYPE_APPROVAL_COPY_REMINDER = 18; //抄送提醒
    public static final int SGIM_ELEM_TYPE_SCHEDULE_REMINDER = 19; //日程提醒
    public static final int SGIM_ELEM_TYPE_MEETING_ROOM_REMINDER = 20;  //会议室预定提醒
    public static final int SGIM_ELEM_TYPE_ATTENDANCE_REMINDER = 21;    //排班提醒
    public static final int SGIM_ELEM_TYPE_PUNCH_RESULT = 22;   //出勤打卡结果
    public static final int SGIM_ELEM_TYPE_PUNCH_EXCEPTION = 23;    //考勤异常
    public static final int SGIM_ELEM_TYPE_ATTACHMENT_TEXT = 24;    //带附件文本

    public static final int SGIM_ELEM_TYPE_APPROVAL_TEMPLATE_CHANGE = 25;   //审批流程变动
    public static final int SGIM_ELEM_TYPE_PERFORMANCE_BEGIN = 26;  //新绩效开启
    public static final int SGIM_ELEM_TYPE_LOGIN_REMINDER = 27; //登录提醒
    public static final int SGIM_ELEM_TYPE_CALENDAR_SHARE = 28; //"共享了"xxx"的日历"
    public static final int SGIM_ELEM_TYPE_CALENDAR_REMOVE = 29;//"取消了共享你的日历"
    public static final int SGIM_ELEM_TYPE_CALENDAR_DELETE = 30;//"删除了你的日历"
    public static final int SGIM_ELEM_TYPE_CALENDAR_PERMISSION_CHANGE = 31; //"你的视频权限发生更改"
    public static final int SGIM_ELEM_TYPE_SCHEDULER_REJECT = 32;   //"拒绝参加了你发起的日程
    public static final int SGIM_ELEM_TYPE_SCHEDULER_DELETE = 33;   //"删除了你添加的日程
    public static final int SGIM_ELEM_TYPE_SCHEDULER_CHANGE = 34;   //"日程信息"保存成功"
    public static final int SGIM_ELEM_TYPE_INVOICE_CHANGE = 35; //"你的发票抬头已被更改"
    public static final int SGIM_ELEM_TYPE_PERFORMANCE_REPRESENTATION = 36; //("你的绩效代理申请已被通过,您已是xx的代理人")
    public static final int SGIM_ELEM_TYPE_PUNCH_RULE = 37; //考勤规则变更

    public static final int SGIM_ELEM_TYPE_PUNCH_REPORT = 38;   //打卡报告（xx月份出勤报告已生成）
    public static final int SGIM_ELEM_TYPE_APPROVAL_REJECT = 39;
    public static final int SGIM_ELEM_TYPE_SCHEDULER_REMOVE = 40;   //"已取消了你的日程xxx"
    public static final int SGIM_ELEM_TYPE_APPROVAL_CANCEL_REMINDER = 41;
    public static final int SGIM_ELEM_TYPE_APPROVAL_OVER = 42;//("你申请的[xxxx]已完成审批", messageType,message)
    public static final int SGIM_ELEM_TYPE_APPROVAL_REMINDER = 43;  //("你有一个待审批的事项")
    public static final int SGIM_ELEM_TYPE_APPROVAL_NODE_RESULT = 44;   //审批节点结果
    public static final int SGIM_ELEM_TYPE_WELCOME = 45;    //welcome

    public static final int SGIM_ELEM_TYPE_CUSTOM_SYSTEM = 46;  //自定义系统消息
    public static final int SGIM_ELEM_TYPE_CUSTOM_OPERATION = 47;   //自定义操作
    public static final int SGIM_ELEM_TYPE_RICH_TEXT = 48;  //自定义富文本
    public static final int SGIM_ELEM_TYPE_MERGE = 49;  //合并消息
    public static final int SGIM_ELEM_TYPE_SHARE_CALENDAR = 50; //日程分享
    public static final int SGIM_ELEM_TYPE_SHARE_SCHEDULER = 51;    //共享
    public static final int SGIM_ELEM_TYPE_SHARE_APPROVALS = 52;    //审批分享
    public static final int SGIM_ELEM_TYPE_ClOUD = 53;  //云盘
    public static final int SGIM_ELEM_TYPE_SHARE_ClOUD = 54;    //云盘分享
    public static final int SGIM_ELEM_TYPE_SHARE_NOTICE = 55;   //公告分享
    public static final int SGIM_ELEM_TYPE_SHARE_EMAIL = 56;    //邮件分享
    /**
     * Codes from 58 to 63 are declared out of numeric order; check the values themselves before
     * picking a new code.
     */
    public static final int SGIM_ELEM_TYPE_SHARE_MEETING = 59;  //会议
    public static final int SGIM_ELEM_TYPE_PDF_EXPORT = 60; //pdf导出完成
    public static final int SGIM_ELEM_TYPE_TODO_FINISH = 58;    //"已指派给你的任务"xxx"已完成"
    public static final int SGIM_ELEM_TYPE_SHARE_MEETING_MINUTES = 63;  //会议纪要分享

    public static final int SGIM_ELEM_TYPE_BUSINESS_CARD = 61;  //个人名片


    public static final int SGIM_ELEM_TYPE_CUSTOM_NOTIFICATION = 62;    //自定義通知
    public static final int SIM_ELEM_TYPE_CUSTOM_CONTENT = 99;  //添加自定義消息
    public static final int SIM_ELEM_TYPE_TIPS = 10000;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getFaceUrl() {
        // Falls back to the extension only when it has already been loaded (no lazy parse here).
        // The value found is written into faceUrl, so later calls return it even if the extension
        // changes.
        if (extendValue != null && TextUtils.isEmpty(faceUrl)) {
            faceUrl = extendValue.getFaceUrl();
        }
        return faceUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        // Same fallback and caching as getFaceUrl: an empty nickName is filled once from an
        // extension that is already loaded.
        if (extendValue != null && TextUtils.isEmpty(nickName)) {
            nickName = extendValue.getNickName();
        }
        return nickName;
    }

    public int getLocalCustomNumber() {
        return localCustomNumber;
    }

    public void setLocalCustomNumber(int localCustomNumber) {
        this.localCustomNumber = localCustomNumber;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    /**
     * 该方法用来在视图中区分发送方，1为自己为发送方
     *
     * @return int
     */
    public int getItemType() {
        // Uses getExtendValue(), so the extension is loaded from customJson before the receiver
        // is compared.
        if (fromId == null || getExtendValue() == null) {
            // A null fromId, or an extension that could not be parsed, both put the message on the
            // left side without reading the receiver.
            return MessageBean.left;
        } else {
            if (!fromId.equals(getReceiver())) {
                return MessageBean.left;
            } else {
                return MessageBean.right;
            }
        }
    }

    public boolean isSelf() {
        // Objects.equals tolerates a null fromId. A null sender never counts as self, because
        // getReceiver returns a non-null string when customJson is empty.
        return Objects.equals(fromId, getReceiver());
    }

    public String getReceiver() {
        // The receiver is taken from the extension first. Only when it is empty is customJson
        // parsed again as a second attempt.
        if (!TextUtils.isEmpty(getExtendValue().getReceiver())) {
            return getExtendValue().getReceiver();
        } else {
            if (!TextUtils.isEmpty(customJson)) {
                ExtendValueBean extendValueBean = GsonUtil.jsonToBean(customJson, ExtendValueBean.class);
                if (extendValueBean != null) {
                    // customJson is cleared after a successful re-parse, so a later getCustomJson
                    // serializes the new extension instead of returning the stale text.
                    customJson = "";
                    setExtendValue(extendValueBean);
                }
                return getExtendValue().getReceiver();
            }
        }
        // Reached only when both the extension receiver and customJson are empty, so callers
        // comparing ids get "" rather than null.
        return "";
    }

    public void setCollectDate(String collectDate) {
        this.collectDate = collectDate;
    }

    public String getCollectDate() {
        return collectDate;
    }

    public void setLocalMessageId(String localMessageId) {
        this.localMessageId = localMessageId;
    }

    public String getLocalMessageId() {
        // The column value wins. The extension's localmessageid is used only when the column is
        // empty, and null means neither source has one.
        if (!TextUtils.isEmpty(this.localMessageId)) {
            return localMessageId;
        } else if (!TextUtils.isEmpty(getExtendValue().getLocalmessageid())) {
            return getExtendValue().getLocalmessageid();
        }
        return null;
    }

    public void setExtendValue(ExtendValueBean extendValue) {
        this.extendValue = extendValue;
    }

    public ExtendValueBean getExtendValue() {
        // The lazy parse reads through getCustomJson. If customJson is empty at that point,
        // getCustomJson first serializes the still-null extendValue. If the parse yields null,
        // extendValue stays null and the next call tries again, which is why callers test
        // getExtendValue() != null.
        if (extendValue == null) {
            if (!TextUtils.isEmpty(getCustomJson())) {
                extendValue = GsonUtil.jsonToBean(getCustomJson(), ExtendValueBean.class);
            } else {
                extendValue = new ExtendValueBean();
            }
        }
        return extendValue;
    }

    public int getEditcount() {
        // The edit count is stored in the extension as a string. Empty gives 0; text that is not
        // an integer makes Integer.parseInt throw NumberFormatException to the caller.
        return (getExtendValue() != null && !TextUtils.isEmpty(getExtendValue().getEditcount())) ? Integer.parseInt(getExtendValue().getEditcount()) : 0;
    }

    public void setEditcount(int editcount) {
        // Stores the number as its decimal string, so setEditcount(3) writes "3" and getEditcount
        // then returns 3. This forces the lazy extension load first.
        getExtendValue().setEditcount(String.valueOf(editcount));
    }

    public long getEditActMessageId() {
        // Same string-to-number rule as getEditcount, but parsed as a long; an empty value gives
        // 0.
        return (getExtendValue() != null && !TextUtils.isEmpty(getExtendValue().getEditactmessageid())) ? Long.parseLong(getExtendValue().getEditactmessageid()) : 0;
    }

    public void setEditActMessageId(long editActMessageId) {
        getExtendValue().setEditactmessageid(String.valueOf(editActMessageId));
    }

    public String getDeleteImUserId() {
        // Returns "" rather than null when the extension has no delete user id. isNoShowMsg relies
        // on emptiness of this same extension field.
        return (getExtendValue() != null && !TextUtils.isEmpty(getExtendValue().getDeleteimuserid())) ? getExtendValue().getDeleteimuserid() : "";
    }

    public int getSelfDestruct() {
        // Empty self-destruct gives 0. toMessageSearchBean indexes a message only when this is 0
        // or less.
        return (getExtendValue() != null && !TextUtils.isEmpty(getExtendValue().getSelfdestruct())) ? Integer.parseInt(getExtendValue().getSelfdestruct()) : 0;
    }

    /**
     * @return 将要删除的消息id
     */
    public Long[] getDeleteMsgIds() {
        // Only system messages whose notice has noticeType 21 yield ids. Every other case,
        // including an exception while reading the notice, returns a new empty array.
        try {
            if (messageType == SIM_ELEM_TYPE_SYSTEM) {
                SystemMessageBean systemMessageBean = parseSystemMessageBean();
                if (systemMessageBean == null) {
                    return new Long[]{};
                } else if (systemMessageBean.noticeType == 21) {
                    // 删除消息
                    return systemMessageBean.getMessageIds();
                }
            }
        } catch (Exception e) {
            return new Long[]{};
        }
        return new Long[]{};
    }

    /**
     * @return 是否清空所有消息
     */
    public boolean isDeleteAll() {
        try {
            if (messageType == SIM_ELEM_TYPE_SYSTEM) {
                SystemMessageBean systemMessageBean = parseSystemMessageBean();
                if (systemMessageBean == null) {
                    return false;
                } else if (systemMessageBean.noticeType == 21) {
                    // 删除消息
                    if (systemMessageBean.getUserInfos() != null && !systemMessageBean.getUserInfos().isEmpty()) {
                        return false;
                    }
                    // A type-21 notice counts as clearing everything only when its user list is
                    // null or empty. Any listed user makes this false.
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * @return 正在编辑的消息id
     */
    public String getEditActMessage() {
        return editActMessage;
    }

    public void setEditActMessage(String editActMessage) {
        this.editActMessage = editActMessage;
    }

    /**
     * @return 是否是群成员变更
     */
    public boolean isGroupMemberChanges() {
        // No try block is needed around the parse, because parseSystemMessageBean catches its own
        // RuntimeException and returns null. A null result counts as no member change.
        if (messageType == SIM_ELEM_TYPE_SYSTEM) {
            SystemMessageBean systemMessageBean = parseSystemMessageBean();
            if (systemMessageBean == null) {
                return false;
            } else {
                return systemMessageBean.noticeType == 3 || systemMessageBean.noticeType == 4;
            }
        }
        return false;
    }

    /**
     * @return 获取编辑删除的消息id
     */
    public Long getEditMsgId() {
        // 0L is the "none" result: it is returned for non-system types, for unparsable notices,
        // for notice types other than 32, and when reading the notice throws.
        Long msgId = 0L;
        try {
            if (messageType == SIM_ELEM_TYPE_SYSTEM) {
                SystemMessageBean systemMessageBean = parseSystemMessageBean();
                if (systemMessageBean == null) {
                    return msgId;
                }
                if (systemMessageBean.noticeType == 32) {
                    msgId = systemMessageBean.getMessageId();
                }
            }
        } catch (Exception ignored) {
        }
        return msgId;
    }

    /**
     * @return 删除的消息id
     */
    public Long getRevokeMsgId() {
        // Same pattern as getEditMsgId, keyed on noticeType 12: 0L unless a type-12 notice carries
        // a message id.
        Long msgId = 0L;
        try {
            if (messageType == SIM_ELEM_TYPE_SYSTEM) {
                SystemMessageBean systemMessageBean = parseSystemMessageBean();
                if (systemMessageBean == null) {
                    return msgId;
                }
                if (systemMessageBean.noticeType == 12) {
                    msgId = systemMessageBean.getMessageId();
                }
            }
        } catch (Exception ignored) {
        }
        return msgId;
    }

    /**
     * @return 退出群聊
     */
    public boolean isExitGroupMessage() {
        if (messageType == SIM_ELEM_TYPE_SYSTEM) {
            SystemMessageBean systemMessageBean = parseSystemMessageBean();
            if (systemMessageBean == null) {
                return false;
            } else {
                // For notice types 1, 3 and 4 the answer depends on whether the receiver appears
                // in the notice's user list. Other types are false.
                if (systemMessageBean.noticeType == 1 || systemMessageBean.noticeType == 3 || systemMessageBean.noticeType == 4) {
                    return systemMessageBean.isUserInfoContains(getReceiver());
                }
            }
        }
        return false;
    }

    /**
     * @return 清空回话
     */
    public boolean isClearMessage() {
        if (messageType == SIM_ELEM_TYPE_SYSTEM) {
            SystemMessageBean systemMessageBean = parseSystemMessageBean();
            if (systemMessageBean == null) {
                return false;
            } else {
                // True only for a type-22 notice that lists the current receiver among its users.
                if (systemMessageBean.noticeType == 22) {
                    return systemMessageBean.isUserInfoContains(getReceiver());
                }
            }
        }
        return false;
    }

    /**
     * @return 删除的本地消息
     */
    public boolean isDeleteSysMsg() {
        try {
            if (messageType == SIM_ELEM_TYPE_SYSTEM) {
                SystemMessageBean systemMessageBean = parseSystemMessageBean();
                if (systemMessageBean == null) {
                    return false;
                }
                // Unlike isDeleteSysMsgForMe, any type-21 notice counts here, whoever it names.
                if (systemMessageBean.noticeType == 21) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * @return 删除的本地消息 and 包含自己
     */
    public boolean isDeleteSysMsgForMe() {
        try {
            if (messageType == SIM_ELEM_TYPE_SYSTEM) {
                SystemMessageBean systemMessageBean = parseSystemMessageBean();
                if (systemMessageBean == null) {
                    return false;
                }
                if (systemMessageBean.noticeType == 21) {
                    // A type-21 notice counts only if its user list contains the receiver, which
                    // may have been refreshed from customJson by getReceiver.
                    return systemMessageBean.isUserInfoContains(getReceiver());
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * @return 删除及清空消息
     */
    public boolean isDeleteOrCleanMsgSystem() {
        if (messageType == SIM_ELEM_TYPE_SYSTEM) {
            SystemMessageBean systemMessageBean = parseSystemMessageBean();
            if (systemMessageBean == null) {
                return false;
            } else {
                // Four notice types count here: 19, 20, 21 and 33. Every other type returns false.
                return systemMessageBean.noticeType == 19 || systemMessageBean.noticeType == 20
                        || systemMessageBean.noticeType == 21 || systemMessageBean.noticeType == 33;
            }
        }
        return false;
    }


    public String getPlatform() {
        // Reads only an extension that is already loaded, so calling this before any
        // getExtendValue-based getter returns "" even when customJson holds a platform.
        if (extendValue != null) {
            return extendValue.getPlatform();
        }
        return "";
    }

    /**
     * @return 判断是否撤回系统消息
     */
    public boolean isRevokeSysMsg() {
        try {
            if (messageType == SIM_ELEM_TYPE_SYSTEM) {
                SystemMessageBean systemMessageBean = parseSystemMessageBean();
                if (systemMessageBean == null) {
                    return false;
                }
                if (systemMessageBean.noticeType == 12) {
                    // For a type-12 notice, ownership is decided by SystemMessageBean.isBelongMe
                    // with the receiver id, not by the user-list check used elsewhere.
                    return systemMessageBean.isBelongMe(getReceiver());
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * @return 判断是否编辑系统消息
     */
    public boolean isEditSysMsg() {
        try {
            if (messageType == SIM_ELEM_TYPE_SYSTEM) {
                SystemMessageBean systemMessageBean = parseSystemMessageBean();
                if (systemMessageBean == null) {
                    return false;
                }
                if (systemMessageBean.noticeType == 32) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public SystemMessageBean parseSystemMessageBean() {
        try {
            // An empty payload, or a messageType other than 6, gives null without parsing. Callers
            // treat null as "not that kind of notice" or, in the hide checks, as hidden.
            if (TextUtils.isEmpty(message)) {
                return null;
            }
            if (messageType == SIM_ELEM_TYPE_SYSTEM) {
                return GsonUtil.jsonToBean(message, SystemMessageBean.class);
            }
        } catch (RuntimeException e) {
            // Gson parse failures are logged and turned into null, so callers never see the
            // exception.
            IMLog.e("MessageBean", "parseSystemMessageBean error:" + e.getMessage());
            return null;
        }
        return null;
    }

    /**
     * @param type 调用场景类型
     * @return 不需要展示在消息界列表上的消息
     */
    public boolean isNoShowMsg(int type) {
        try {
            // A status-4 message stays visible only when the extension loads, has no self-destruct
            // value and names a delete user id. Missing any of these hides it before the type
            // checks run.
            if (messageStatus == 4) {
                if (getExtendValue() == null) {
                    return true;
                }
                if (!TextUtils.isEmpty(getExtendValue().getSelfdestruct())) {
                    return true;
                }
                if (TextUtils.isEmpty(getExtendValue().getDeleteimuserid())) {
                    return true;
                }
            }
            // The type parameter is the calling scene. Only the values 1, 6 and 7 change the
            // outcome below; other scenes use just the role and user-list tests.
            if (messageType == SIM_ELEM_TYPE_SYSTEM) {
                SystemMessageBean systemMessageBean = parseSystemMessageBean();
                if (systemMessageBean == null) {
                    return true;
                }
                // Role and membership tests all use the receiver id. Sender tests dereference
                // fromId, so a null sender throws and lands in the catch, which shows the message.
                String user = getReceiver();
                if (systemMessageBean.noticeType == 0) {
                    //创建群聊
                    if (type == 7) {
                        if (!fromId.equals(user)) {
                            return true;
                        }
                    }
                } else if (systemMessageBean.noticeType == 2) {
                    //群聊解散
                    if (type == 7) {
                        if (!systemMessageBean.isLeaderOrManager(user)) {
                            return true;
                        }
                    }
                } else if (systemMessageBean.noticeType == 23) {
                    //群上传共享文件
                    if (!fromId.equals(user)) {
                        //不是自己处理的
                        if (!systemMessageBean.isLeaderOrManager(user)) {
                            //不是管理员
                            return true;
                        }
                    }
                } else if (systemMessageBean.noticeType == 5 || systemMessageBean.noticeType == 24 || systemMessageBean.noticeType == 25) {
                    //群name(5)、置顶公告(24)、群结束日期(25))
                    if (type == 7) {
                        if (!systemMessageBean.isLeaderOrManager(user)) {
                            return true;
                        }
                    }
                } else if (systemMessageBean.noticeType == 3) {
                    //邀请进群
                    if (!systemMessageBean.isLeaderOrManager(user)) {
                        return true;
                    }
                } else if (systemMessageBean.noticeType == 4) {
                    //某人群聊会话已被解散
                    if (type == 6) {
                        return true;
                    }
                    // In scenes other than 6, a type-4 notice is hidden only when the receiver is
                    // neither leader/manager nor named in the notice.
                    if (!systemMessageBean.isLeaderOrManager(user) && !systemMessageBean.isUserInfoContains(user)) {
                        return true;
                    }
                } else if (systemMessageBean.noticeType == 20) {
                    // Example for notice 20 in scene 1: a manager named in the user list is
                    // hidden, while a manager not listed falls through. Because 20 is not in the
                    // list below, that manager sees it.
                    if (type == 7) {
                        return true;
                    }
                    if (type == 1) {
                        if (!systemMessageBean.isLeaderOrManager(user)) {
                            return true;
                        } else {
                            for (SystemMessageBean.UserInfoBean bean : systemMessageBean.getUserInfos()) {
                                if (bean.userId.equals(user)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
                // These notice types are hidden in every scene. The list is reached only if no
                // branch above already returned true.
                if (systemMessageBean.noticeType == 32 || systemMessageBean.noticeType == 12
                        || systemMessageBean.noticeType == 15 || systemMessageBean.noticeType == 21
                        || systemMessageBean.noticeType == 22 || systemMessageBean.noticeType == 19
                        || systemMessageBean.noticeType == 10 || systemMessageBean.noticeType == 33
                        || systemMessageBean.noticeType == 41) {
                    //不展示的系统通知类型
                    return true;
                }
            } else if (messageType == SGIM_ELEM_TYPE_QUICK_REPLY) {
                // A quick reply sent by the receiver is always shown. Other quick replies are
                // shown only when the JSON field quoteMsgSender equals the receiver; a missing
                // field gives "" and hides it.
                if (fromId.equals(getReceiver())) {
                    return false;
                }
                // A payload that is not a JSON object makes the constructor throw JSONException.
                // The catch below then returns false, so the message is shown.
                JSONObject jsonObject = new JSONObject(message);
                String quoteMsgSender = jsonObject.optString("quoteMsgSender");
                return !quoteMsgSender.equals(getReceiver());
            } else if (messageType == SGIM_ELEM_TYPE_CUSTOM_SYSTEM) {
                // optInt returns 0 when noticeType is absent, so only an explicit 7 hides a custom
                // system message.
                JSONObject jsonObject = new JSONObject(message);
                int noticeType = jsonObject.optInt("noticeType");
                return noticeType == 7;
            } else {
                // Every other type is shown, except types 42 and 44, which are always hidden here.
                return messageType == SGIM_ELEM_TYPE_APPROVAL_OVER || messageType == SGIM_ELEM_TYPE_APPROVAL_NODE_RESULT;
            }
        } catch (Exception e) {
            // Any failure while deciding, such as bad JSON or a null sender, leaves the message
            // visible.
            return false;
        }
        return false;
    }


    public boolean isNoShowInConversationLastMsg(int type) {
        try {
            // Rows with customInt1 == 1 are hidden before any other test.
            if (isLocalDeleted()) {
                return true;
            }
            // Same status-4 rule as isNoShowMsg: the extension must load, have no self-destruct
            // and name a delete user.
            if (messageStatus == 4) {
                if (getExtendValue() == null) {
                    return true;
                }
                if (!TextUtils.isEmpty(getExtendValue().getSelfdestruct())) {
                    return true;
                }
                if (TextUtils.isEmpty(getExtendValue().getDeleteimuserid())) {
                    return true;
                }
            }

            // Notification types whose receiverList excludes every local id, plus types 42 and 44,
            // are dropped here before the system-notice checks.
            if (isNoShowNotificationMessage()) {
                return true;
            }

            if (messageType == SIM_ELEM_TYPE_SYSTEM) {
                SystemMessageBean systemMessageBean = parseSystemMessageBean();
                if (systemMessageBean == null) {
                    return true;
                }
                String user = getReceiver();
                // Unlike isNoShowMsg there is no noticeType 0 branch, so group-creation notices
                // are shown in every scene.
                if (systemMessageBean.noticeType == 2) {
                    //群聊解散
                    if (type == 7) {
                        if (!systemMessageBean.isLeaderOrManager(user)) {
                            return true;
                        }
                    }
                } else if (systemMessageBean.noticeType == 23) {
                    //群上传共享文件
                    if (!fromId.equals(user)) {
                        //不是自己处理的
                        if (!systemMessageBean.isLeaderOrManager(user)) {
                            //不是管理员
                            return true;
                        }
                    }
                } else if (systemMessageBean.noticeType == 5 || systemMessageBean.noticeType == 24 || systemMessageBean.noticeType == 25) {
                    //群name(5)、置顶公告(24)、群结束日期(25)
                    if (type == 7) {
                        if (!systemMessageBean.isLeaderOrManager(user)) {
                            return true;
                        }
                    }
                } else if (systemMessageBean.noticeType == 3) {
                    //邀请进群
                    if (!systemMessageBean.isLeaderOrManager(user)) {
                        return true;
                    }
                } else if (systemMessageBean.noticeType == 4) {
                    //某人群聊会话已被解散
                    if (type == 6) {
                        return true;
                    }
                    if (!systemMessageBean.isLeaderOrManager(user) && !systemMessageBean.isUserInfoContains(user)) {
                        return true;
                    }
                } else if (systemMessageBean.noticeType == 20) {
                    if (type == 7) {
                        return true;
                    }
                    if (type == 1) {
                        if (!systemMessageBean.isLeaderOrManager(user)) {
                            return true;
                        } else {
                            for (SystemMessageBean.UserInfoBean bean : systemMessageBean.getUserInfos()) {
                                if (bean.userId.equals(user)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
                // The always-hidden list here omits noticeType 12, which isNoShowMsg hides, so
                // type-12 notices can still appear here.
                if (systemMessageBean.noticeType == 15 || systemMessageBean.noticeType == 21 || systemMessageBean.noticeType == 22
                        || systemMessageBean.noticeType == 19 || systemMessageBean.noticeType == 10
                        || systemMessageBean.noticeType == 32 || systemMessageBean.noticeType == 33
                        || systemMessageBean.noticeType == 41) {
                    //不展示的系统通知类型
                    return true;
                }
            } else if (messageType == SGIM_ELEM_TYPE_QUICK_REPLY) {
                // The payload is parsed before the sender test. Besides that, the result matches
                // isNoShowMsg: hidden only when neither the sender nor quoteMsgSender is the
                // receiver.
                JSONObject jsonObject = new JSONObject(message);
                String quoteMsgSender = jsonObject.optString("quoteMsgSender");
                return !fromId.equals(getReceiver()) && !quoteMsgSender.equals(getReceiver());
            } else if (messageType == SGIM_ELEM_TYPE_CUSTOM_SYSTEM) {
                JSONObject jsonObject = new JSONObject(message);
                int noticeType = jsonObject.optInt("noticeType");
                return noticeType == 7;
            } else {
                // Beyond isNoShowMsg's rule, custom operation messages (type 47) are also hidden
                // here.
                return messageType == SGIM_ELEM_TYPE_APPROVAL_OVER || messageType == SGIM_ELEM_TYPE_APPROVAL_NODE_RESULT || messageType == SGIM_ELEM_TYPE_CUSTOM_OPERATION;
            }
        } catch (Exception e) {
            // Exceptions are swallowed and the message is treated as visible.
            return false;
        }
        return false;
    }

    public int getCustomInt1() {
        return customInt1;
    }

    public void setCustomInt1(int customInt1) {
        this.customInt1 = customInt1;
    }

    public boolean isLocalDeleted() {
        // Matches the customInt1 field note: 1 means hidden; any other value is not treated as
        // locally deleted.
        return this.customInt1 == 1;
    }


    public String getCustomJson() {
        // Lazily serializes the current extension whenever the text is empty. This is the reverse
        // of getExtendValue, and the pair keeps the two forms in step.
        if (TextUtils.isEmpty(customJson)) {
            customJson = GsonUtil.toJsonString(extendValue);
        }
        return customJson;
    }

    public void setCustomJson(String customJson) {
        this.customJson = customJson;
    }

    public String getCustomStr1() {
        return customStr1;
    }

    public void setCustomStr1(String customStr1) {
        this.customStr1 = customStr1;
    }

    public String getCustomStr2() {
        return customStr2;
    }

    public void setCustomStr2(String customStr2) {
        this.customStr2 = customStr2;
    }

    public String getCustomStr3() {
        return customStr3;
    }

    public void setCustomStr3(String customStr3) {
        this.customStr3 = customStr3;
    }

    public void setCustomInt2(int customInt2) {
        this.customInt2 = customInt2;
    }

    public void setCustomInt3(int customInt3) {
        this.customInt3 = customInt3;
    }

    public int getCustomInt2() {
        return customInt2;
    }

    public int getCustomInt3() {
        return customInt3;
    }


    public Long getCustomLong2() {
        return customLong2;
    }

    public void setCustomLong2(Long customLong2) {
        this.customLong2 = customLong2;
    }

    public Long getCustomLong1() {
        return customLong1;
    }

    public void setCustomLong1(Long customLong1) {
        this.customLong1 = customLong1;
    }

    public void setUrlCacheMap(String urlCacheMap) {
        this.urlCacheMap = urlCacheMap;
    }

    public String getUrlCacheMap() {
        return urlCacheMap;
    }

    /**
     * 公告的话题id
     */
    public int getAnnouncementId() {
        int id = 0;
        // Only type-24 messages carry an announcement id; all other types return 0.
        if (messageType == SGIM_ELEM_TYPE_ATTACHMENT_TEXT) {
            if (!TextUtils.isEmpty(getCustomJson())) {
                // When customJson has text it is re-parsed on every call and replaces the cached
                // extension, discarding unsaved changes made through setters such as setEditcount.
                ExtendValueBean extendValue = GsonUtil.jsonToBean(getCustomJson(), ExtendValueBean.class);
                setExtendValue(extendValue);
                // The id is kept as a string in the extension and parsed with Integer.parseInt, so
                // text that is not numeric throws to the caller.
                if (!TextUtils.isEmpty(extendValue.getGroupAnnouncementId())) {
                    id = Integer.parseInt(extendValue.getGroupAnnouncementId());
                }
            } else {
                if (getExtendValue() != null && !TextUtils.isEmpty(getExtendValue().getGroupAnnouncementId())) {
                    id = Integer.parseInt(getExtendValue().getGroupAnnouncementId());
                }
            }
        }
        return id;
    }

    /**
     * 是否对我展示，通知类消息使用
     */
    public boolean isNotificationMessageToMe() {

        // A missing or empty receiverList means the message is for everyone. Example: receiverList
        // ["a","b"] with mapped ids containing "b" shows it, while ["a"] alone does not.
        if (isNotificationMessage()) {
            // 通知类消息根据receiver过滤
            List<String> receiverList = GsonUtil.jsonToList(GsonUtil.getNoteJsonString(message, "receiverList"), String.class);
            // 不存在该字段，默认显示，或者存在该字段，并且包含在房企内
            return receiverList.isEmpty() || receiverList.stream().anyMatch(TenantImUserIdMapping.tenantIdImUserIdMap.values()::contains);
        }
        return false;
    }

    /**
     * 是否对我不展示
     */
    public boolean isNotNotificationMessageToMe() {

        // For notification types this is the exact negation of isNotificationMessageToMe. For any
        // other type both methods return false.
        if (isNotificationMessage()) {
            // 通知类消息根据receiver过滤
            List<String> receiverList = GsonUtil.jsonToList(GsonUtil.getNoteJsonString(message, "receiverList"), String.class);

            // 存在该字段，并且不包含在房企内
            return !receiverList.isEmpty() && receiverList.stream().noneMatch(TenantImUserIdMapping.tenantIdImUserIdMap.values()::contains);
        }
        return false;
    }

    /**
     * 是否对我不展示，通知类消息使用
     */
    public boolean isNoShowNotificationMessage() {

        // Types 42 and 44 are hidden regardless of receivers. Other notification types are hidden
        // only when a non-empty receiverList contains none of the mapped ids.
        if (isNotificationMessage()) {
            // 通知类消息根据receiver过滤
            List<String> receiverList = GsonUtil.jsonToList(GsonUtil.getNoteJsonString(message, "receiverList"), String.class);
            // 审批节点审批结果，接收发送人
            // 存在该字段，并且不包含在房企内
            return messageType == SGIM_ELEM_TYPE_APPROVAL_OVER
                    || messageType == SGIM_ELEM_TYPE_APPROVAL_NODE_RESULT
                    || (!receiverList.isEmpty() && receiverList.stream().noneMatch(TenantImUserIdMapping.tenantIdImUserIdMap.values()::contains));
        }
        return false;
    }

    /**
     * 是否通知类消息
     */
    public boolean isNotificationMessage() {

        // Notification types are 53, 58, 60 and every code from 11 through 45 except 24, which
        // gives 37 codes in all.
        return messageType == SGIM_ELEM_TYPE_ClOUD
                || messageType == SGIM_ELEM_TYPE_TODO_FINISH
                || messageType == SGIM_ELEM_TYPE_PDF_EXPORT
                || ((messageType >= SGIM_ELEM_TYPE_ANNOUNCEMENT && messageType <= SGIM_ELEM_TYPE_WELCOME)
                && messageType != SGIM_ELEM_TYPE_ATTACHMENT_TEXT);
    }

    public boolean notFilterFromIdIsSelf() {
        // Same set as isNotificationMessage, except that system messages (6) are added and 60 is
        // left out.
        return messageType == SIM_ELEM_TYPE_SYSTEM || messageType == SGIM_ELEM_TYPE_ClOUD
                || messageType == SGIM_ELEM_TYPE_TODO_FINISH
                || ((messageType >= SGIM_ELEM_TYPE_ANNOUNCEMENT && messageType <= SGIM_ELEM_TYPE_WELCOME)
                && messageType != SGIM_ELEM_TYPE_ATTACHMENT_TEXT);
    }

    /**
     * 是否本地消息
     */
    public boolean isLocalMessage() {
        // A messageId of 0, or one above 1640966400 × 1000 = 1640966400000, is treated as a local
        // id. For example 1700000000000 counts as local, while 123456 does not.
        int timeStamp = 1640966400;
        return messageId == 0L || messageId > timeStamp * 1000L;
    }

    @Override
    public int hashCode() {
        // Hashes the concatenated text, so group "g1" with id 42 hashes "g142". Equal beans always
        // share groupId and messageId and therefore the same hash, and a null part is concatenated
        // as "null".
        return (groupId + messageId).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        MessageBean that = (MessageBean) obj;
        // Both groupId and messageId of this bean are dereferenced, so both must be set before the
        // bean is compared or stored in a hashed collection.
        return this.groupId.equals(that.groupId) && this.messageId.equals(that.messageId);
    }

    public static SystemMessageBean parseSystemMessageBean(String message) {
        try {
            // Unlike the instance method, this one parses any non-empty string without checking a
            // message type. It also logs and returns null on parse errors.
            if (TextUtils.isEmpty(message)) {
                return null;
            }
            return GsonUtil.jsonToBean(message, SystemMessageBean.class);

        } catch (RuntimeException e) {
            IMLog.e("MessageBean", "parseSystemMessageBean error:" + e.getMessage());
            return null;
        }
    }

    /**
     * @return 总是显示对自己有关的消息
     */
    public boolean isAlwaysRemind() {
        try {
            if (messageType == SGIM_ELEM_TYPE_AT) {
                // @-messages remind when the payload contains the receiver id or the fixed marker
                // string. An empty receiver matches every payload, since String.contains("") is
                // true.
                return message.contains(getReceiver()) || message.contains("__ksgImSDK_MesssageAtALL__");
            } else if (messageType == SGIM_ELEM_TYPE_APPROVAL) {
                List<String> receiverList = GsonUtil.jsonToList(GsonUtil.getNoteJsonString(message, "receiverList"), String.class);
                // Approval messages use the same receiverList rule as notifications: an empty list
                // or any mapped local id reminds.
                if (receiverList.isEmpty() || receiverList.stream().anyMatch(TenantImUserIdMapping.tenantIdImUserIdMap.values()::contains)) {
                    return true;
                }
            }
        } catch (Exception e) {
            IMLog.e("MessageBean", e.getMessage());
        }
        return false;
    }

    public EditMessageBean toEditMessageBean() {
        // Both an empty payload and a parse failure give null. On success the bean is stamped with
        // this message's group, sender and messageId, and that id becomes its edit-act id.
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        try {
            EditMessageBean searchBean = GsonUtil.jsonToBean(message, EditMessageBean.class);
            searchBean.setGroupId(groupId);
            searchBean.setFromId(fromId);
            searchBean.setEditActMessageId(messageId);
            return searchBean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public MessageSearchBean toMessageSearchBean() {
        // Messages with a positive self-destruct value are never indexed, and neither are empty
        // payloads. Only types with extractable text return a bean.
        if (!TextUtils.isEmpty(message) && getSelfDestruct() <= 0) {
            MessageSearchBean searchBean = new MessageSearchBean();
            searchBean.setMessageId(messageId);
            searchBean.setFromId(fromId);
            searchBean.setGroupId(groupId);
            searchBean.setMessageType(messageType);
            searchBean.setMessageStatus(messageStatus);
            searchBean.setTimeStamp(timeStamp);
            searchBean.setReceiver(getReceiver());
            String searchContent = "";
            if (messageType == SIM_ELEM_TYPE_TEXT) {
                searchContent = message;
            } else if (messageType == SGIM_ELEM_TYPE_ATTACHMENT_TEXT || messageType == SGIM_ELEM_TYPE_AT || messageType == SGIM_ELEM_TYPE_REPLY) {
                try {
                    // Text-with-attachment, @ and reply payloads are flattened by
                    // getStringBuilder. Any parse or index error is logged and leaves
                    // searchContent empty, so no bean is returned.
                    StringBuilder builder = getStringBuilder(GsonUtil.jsonToBean(message, BaseSendAttachmentTextBean.class));
                    searchContent = builder.toString();
                } catch (Exception ignored) {
                    IMLog.e("toMessageSearchBean", message + " is not a json");
                }
            } else if (messageType == SIM_ELEM_TYPE_FILE) {
                FileMessageBean fileMessageBean = GsonUtil.jsonToBean(message, FileMessageBean.class);
                if (fileMessageBean != null) {
                    searchContent = fileMessageBean.getFileName();
                }
            } else if (messageType == SGIM_ELEM_TYPE_SHARE_NOTICE) {
                ShareNoticeElement shareNoticeElement = GsonUtil.jsonToBean(message, ShareNoticeElement.class);
                if (shareNoticeElement != null) {
                    searchContent = shareNoticeElement.getTitle();
                }
            } else if (messageType == SGIM_ELEM_TYPE_SHARE_EMAIL) {
                ShareEmailElement shareEmailElement = GsonUtil.jsonToBean(message, ShareEmailElement.class);
                if (shareEmailElement != null) {
                    searchContent = shareEmailElement.getTitle();
                }
            } else if (messageType == SGIM_ELEM_TYPE_RICH_TEXT) {
                RichTextElement richTextElement = GsonUtil.jsonToBean(message, RichTextElement.class);
                if (richTextElement != null) {
                    searchContent = richTextElement.getText();
                }
            }
            // Types with no extraction branch, such as image or video, keep searchContent "" and
            // end in null.
            if (!TextUtils.isEmpty(searchContent)) {
                searchBean.setSearchContent(searchContent);
                searchBean.setMessageContainType(getContainType());
                return searchBean;
            }
        }
        return null;
    }

    private static StringBuilder getStringBuilder(BaseSendAttachmentTextBean baseAttachmentTextBean) {
        // Walks getSorted() with separate cursors into the texts and files lists. Example: sorted
        // [0,2,0] with texts ["hi","bye"] and one file "f.pdf" gives "hi☯f.pdf☯bye".
        StringBuilder builder = new StringBuilder();
        int strIndex = 0;
        int fileIndex = 0;
        // Entries other than 0 (text) and 2 (file) are skipped without moving either cursor. More
        // text or file entries than the lists hold throw IndexOutOfBoundsException.
        for (int i = 0; i < baseAttachmentTextBean.getSorted().size(); i++) {
            int sort = baseAttachmentTextBean.getSorted().get(i);
            if (sort == SIM_ELEM_TYPE_TEXT) {
                builder.append(baseAttachmentTextBean.getTexts().get(strIndex));
                builder.append("☯");
                strIndex++;
            } else if (sort == SIM_ELEM_TYPE_FILE) {
                builder.append(baseAttachmentTextBean.getFiles().get(fileIndex).getFileName());
                builder.append("☯");
                fileIndex++;
            }
        }
        // Each part is followed by "☯", so the last character is removed to leave separators only
        // between parts; an empty builder is left alone.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder;
    }

    /**
     * Maps the message type to a content-kind code for search: 1 text, 2 image, 3 video, 4 file.
     * The share and rich-text types also report 1, and any unlisted type reports 0.
     */
    private int getContainType() {
        if (messageType == SIM_ELEM_TYPE_TEXT) {
            return 1;
        } else if (messageType == SIM_ELEM_TYPE_IMAGE) {
            return 2;
        } else if (messageType == SIM_ELEM_TYPE_VIDEO) {
            return 3;
        } else if (messageType == SIM_ELEM_TYPE_FILE) {
            return 4;
        } else if (messageType == SGIM_ELEM_TYPE_REPLY || messageType == SGIM_ELEM_TYPE_AT || messageType == SGIM_ELEM_TYPE_ATTACHMENT_TEXT) {
            // Mixed payloads are re-parsed and build a bit set: text sets 1 and image sets 2.
            // Example: text and image give 1|2 = 3.
            BaseSendAttachmentTextBean baseSendAttachmentTextBean = GsonUtil.jsonToBean(message, BaseSendAttachmentTextBean.class);
            boolean isText = baseSendAttachmentTextBean.getSorted().contains(SIM_ELEM_TYPE_TEXT);
            boolean isImg = baseSendAttachmentTextBean.getSorted().contains(SIM_ELEM_TYPE_IMAGE);
            boolean isVideo = baseSendAttachmentTextBean.getSorted().contains(SIM_ELEM_TYPE_VIDEO);
            boolean isFile = baseSendAttachmentTextBean.getSorted().contains(SIM_ELEM_TYPE_FILE);
            int type = 0;
            if (isText) {
                type = 1;
            }
            if (isImg) {
                type |= 1 << 1;
            }
            // 含视频时文本与图片标记被覆盖为 3
            if (isVideo) {
                // Video replaces whatever text and image set, leaving 3.
                type = 3;
            }
            // File is OR-ed in last, so it survives the video override. Example: video and file
            // give 3|4 = 7.
            if (isFile) {
                type |= 1 << 2;
            }
            return type;
        } else if (messageType == SGIM_ELEM_TYPE_SHARE_NOTICE) {
            return 1;
        } else if (messageType == SGIM_ELEM_TYPE_SHARE_EMAIL) {
            return 1;
        } else if (messageType == SGIM_ELEM_TYPE_SHARE_MEETING_MINUTES) {
            return 1;
        } else if (messageType == SGIM_ELEM_TYPE_SHARE_MEETING) {
            return 1;
        } else if (messageType == SGIM_ELEM_TYPE_RICH_TEXT) {
            return 1;
        }
        return 0;
    }


}
