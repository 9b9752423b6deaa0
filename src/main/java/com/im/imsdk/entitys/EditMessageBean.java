/*
 * Entity for one message edit, keyed locally by a Long id and linked to a group, a sender and two
 * message ids. In memory the edited content is a MessageContentBean object, but it is stored as
 * one string column. The nested MessageContentBeanConverter turns it into a string with GsonUtil
 * on write and parses it back on read, and EditMessageBeanDao calls the converter in both
 * directions.
 */
package com.im.imsdk.entitys;

import com.im.imsdk.gson.GsonUtil;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 消息编辑记录：messageId 为被编辑的消息，editActMessageId 为编辑操作的消息
 */
public class EditMessageBean {
    private Long id;
    private String groupId;
    private String fromId;
    private Long messageId;
    /**
     * A primitive long, unlike messageId: it cannot be null and defaults to 0. This matches the
     * NOT NULL column in EditMessageBeanDao.
     */
    private long editActMessageId;
    private EditMessageBean.MessageContentBean messageContentBean;

    public EditMessageBean() {
    }

    public EditMessageBean(Long id, String groupId, String fromId, Long messageId, long editActMessageId, EditMessageBean.MessageContentBean messageContentBean) {
        this.id = id;
        this.groupId = groupId;
        this.fromId = fromId;
        this.messageId = messageId;
        this.editActMessageId = editActMessageId;
        this.messageContentBean = messageContentBean;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public long getEditActMessageId() {
        return editActMessageId;
    }

    public void setEditActMessageId(long editActMessageId) {
        this.editActMessageId = editActMessageId;
    }

    public EditMessageBean.MessageContentBean getMessageContentBean() {
        return messageContentBean;
    }

    public void setMessageContentBean(EditMessageBean.MessageContentBean messageContentBean) {
        this.messageContentBean = messageContentBean;
    }

    /**
     * 编辑后的消息内容，为空表示编辑为删除
     */
    public static class MessageContentBean {
        /**
         * There are no setters or constructor arguments. In the shown code these values are filled
         * only when convertToEntityProperty parses a stored string.
         */
        private String message;
        private int messageType;

        public String getMessage() {
            return message;
        }

        public int getMessageType() {
            return messageType;
        }
    }

    public static class MessageContentBeanConverter implements PropertyConverter<MessageContentBean, String> {
        @Override
        public MessageContentBean convertToEntityProperty(String databaseValue) {
            // EditMessageBeanDao calls this only for non-NULL column values, and the result
            // becomes the entity's messageContentBean.
            return GsonUtil.jsonToBean(databaseValue, MessageContentBean.class);
        }

        @Override
        public String convertToDatabaseValue(MessageContentBean entityProperty) {
            // EditMessageBeanDao calls this only with a non-null bean, and the returned string is
            // bound into the MESSAGE_CONTENT_BEAN column.
            return GsonUtil.toJsonString(entityProperty);
        }
    }
}
