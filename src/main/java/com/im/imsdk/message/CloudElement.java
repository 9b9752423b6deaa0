/*
 * Models a cloud drive notification. It holds a tenant id, an operation code (the values are
 * listed in CloudDriveOperationType), a destination name, a list of affected files or folders, and
 * summary statistics. setOriginalMessage parses a JSON string with Gson into a temporary instance
 * and copies these fields onto this element, along with the inherited receiver list.
 * getOriginalMessage serializes the whole element back to JSON. The constructor sets no element
 * type code.
 */
package com.im.imsdk.message;

import com.im.imsdk.gson.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 云盘消息
 *
 */
public class CloudElement extends NotificationBaseElement {


    /**
     * 云盘操作类型
     */
    public static class CloudDriveOperationType {
        /**
         * 1.文件夹新建
         */
        public static int Create = 1;
        /**
         * 2.删除
         */
        public static int Delete = 2;
        /**
         * 3.上传
         */
        public static int Upload = 3;
        /**
         * 5.取消分享
         */
        public static int CancelShare = 5;

        /**
         * 6.每周报告通知
         */
        public static int WeekReport = 6;

        /**
         * 7.文件或文件夹移动
         */
        public static int Move = 7;
    }

    /**
     * ContentMessage
     */
    public static class ContentMessage implements Serializable {
        /**
         * 当前文件夹或文件Id
         */
        public int contentId;
        /**
         * 当前文件夹或文件名
         */
        public String name;
        /**
         * Creator
         */
        public String creator;
        /**
         * 创建时间戳
         */
        public long createBy;
        /**
         * 当前文件大小
         */
        public long size;
        /**
         * 是否是目录
         */
        public boolean isFolder;

        /**
         * Starts every field at an empty or zero value, so a default-built entry has no null name
         * or creator. When Gson builds the entry, fields absent from the JSON keep these defaults.
         */
        public ContentMessage() {
            contentId = 0;
            name = "";
            creator = "";
            createBy = 0;
            size = 0;
            isFolder = false;
        }
    }

    /**
     * Holds counts of uploads, deletions, moves and new folders over a span whose start and end
     * are kept as strings. getStatsData returns null when nothing set it.
     */
    public static class StatsData implements Serializable {
        /**
         * 上传文件数
         */
        public int uploadCount;
        /**
         * 删除文件数
         */
        public int deleteCount;

        /**
         * 移动文件数
         */
        public int moveCount;

        /**
         * 创建文件夹数
         */
        public int createFolderCount;

        /**
         * 开始时间戳
         */
        public String startDate;

        /**
         * 结束时间戳
         */
        public String endDate;
    }

    /**
     * 租户Id
     */
    private int tenantId;

    public String destName;

    /**
     * 消息体数组
     */
    private List<ContentMessage> contentMessages;
    /**
     * 云盘操作类型，取值见CloudDriveOperationType
     */
    public int cloudDriveOperationType;

    /**
     * 统计数据
     */
    public StatsData statsData;

    public CloudElement() {
        super();
    }

    public int getCloudDriveOperationType() {
        return this.cloudDriveOperationType;
    }

    /**
     * Returns the stored list itself, which is null until it is set.
     */
    public List<ContentMessage> getContentMessages() {
        return this.contentMessages;
    }

    public String getDestName() {
        return destName;
    }

    @Override
    public String getOriginalMessage() {
        // Serializes every field Gson can reach, including inherited ones, so the output can be
        // passed back into setOriginalMessage.
        return GsonUtil.toJsonString(this);
    }

    public StatsData getStatsData() {
        return statsData;
    }

    public int getTenantId() {
        return this.tenantId;
    }

    public void setCloudDriveOperationType(int cloudDriveOperationType) {
        this.cloudDriveOperationType = cloudDriveOperationType;
    }

    public void setContentMessages(List<ContentMessage> contentMessages) {
        this.contentMessages = contentMessages;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    @Override
    public void setOriginalMessage(String originalMessage) {
        CloudElement cloudElement = GsonUtil.jsonToBean(originalMessage, CloudElement.class);
        // If parsing yields no object, every field keeps its previous value.
        if (cloudElement == null) {
            return;
        }
        this.setTenantId(cloudElement.tenantId);
        this.setContentMessages(cloudElement.contentMessages);
        this.setCloudDriveOperationType(cloudElement.cloudDriveOperationType);
        this.setDestName(cloudElement.destName);
        this.setStatsData(cloudElement.statsData);
        // Unlike AnnouncementElement, this copies no record id and does not store the raw
        // originalMessage string.
        this.setReceiverList(cloudElement.receiverList);
    }

    public void setStatsData(StatsData statsData) {
        this.statsData = statsData;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }
}
