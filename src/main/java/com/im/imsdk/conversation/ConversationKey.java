/*
 * Identifies a conversation by its group id plus the owner's identity, given either as a tenant id
 * or as an IM user id. When one half of the identity is missing, it is looked up in
 * TenantImUserIdMapping on request. getConversationId joins the group and the resolved tenant; for
 * example, group g1 with tenant 3 gives g1_3.
 */
package com.im.imsdk.conversation;

import android.text.TextUtils;

import com.im.imsdk.mapping.TenantImUserIdMapping;

/**
 * <p> 数据库key生成工具 </p>
 */
public class ConversationKey {
    private String groupId;
    private String myImUserId;
    /**
     * -1 marks that no tenant id was given; any value of 0 or above, including 0, is returned
     * directly by getTenantId.
     */
    private int myTenantId = -1;

    public ConversationKey(String groupId, String myImUserId) {
        this.groupId = groupId;
        this.myImUserId = myImUserId;
    }

    public ConversationKey(String groupId, int myTenantId) {
        this.groupId = groupId;
        this.myTenantId = myTenantId;
    }

    public String getConversationId() {
        return this.groupId + "_" + this.getTenantId();
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMyImUserId() {
        // A null or empty user id falls back to a mapping lookup by myTenantId, which is still -1
        // if only a user id constructor was used.
        if (!TextUtils.isEmpty(myImUserId)) {
            return myImUserId;
        }
        return TenantImUserIdMapping.getImUserIdByTenantId(myTenantId);
    }

    public int getTenantId() {
        if (myTenantId >=0 ) {
            return myTenantId;
        }
        // 已经有 tenantId 的情况下直接返回，如果只有 imUserId，就尝试去 保存的 map 中获取
        return TenantImUserIdMapping.getTenantIdByImUserId(myImUserId);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMyImUserId(String myImUserId) {
        this.myImUserId = myImUserId;
    }

    /**
     * Setting a negative value makes getTenantId fall back to the mapping lookup by myImUserId
     * again.
     */
    public void setTenantId(int myTenantId) {
        this.myTenantId = myTenantId;
    }
}
