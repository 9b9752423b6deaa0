/*
 * Identifies a group from the local user's side, holding the group id together with the local IM
 * user id and tenant id. Either id can be resolved from the other through TenantImUserIdMapping,
 * both at construction and lazily in the getters when a field is empty or zero.
 */
package com.im.imsdk.group;

import android.text.TextUtils;

import com.im.imsdk.mapping.TenantImUserIdMapping;

public class GroupKey {

    private String groupId;

    private String myImUserId;

    private int myTenantId;


    /**
     * The tenant id is looked up once, here, and stored.
     */
    public GroupKey(String groupId, String myImUserId) {
        this.groupId = groupId;
        this.myImUserId = myImUserId;
        myTenantId =  TenantImUserIdMapping.getTenantIdByImUserId(myImUserId);
    }


    public GroupKey(String groupId, int myTenantId) {
        this.groupId = groupId;
        this.myTenantId = myTenantId;
        myImUserId = TenantImUserIdMapping.getImUserIdByTenantId(myTenantId);
    }

    /**
     * Neither id is checked against the mapping, so the caller must pass a matching pair.
     */
    public GroupKey(String groupId, String myImUserId, int myTenantId) {
        this.groupId = groupId;
        this.myImUserId = myImUserId;
        this.myTenantId = myTenantId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMyImUserId() {
        // A null or empty user id is resolved from the tenant id on every call, and the result is
        // not cached.
        if(!TextUtils.isEmpty(myImUserId)){
            return myImUserId;
        }else{
            return TenantImUserIdMapping.getImUserIdByTenantId(myTenantId);
        }
    }

    public int getMyTenantId() {
        // Zero counts as unset and triggers a lookup from the stored user id.
        if (myTenantId != 0){
            return myTenantId;
        }else {
            return TenantImUserIdMapping.getTenantIdByImUserId(myImUserId);
        }
    }


    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMyImUserId(String myImUserId) {
        this.myImUserId = myImUserId;
    }

    public void setMyTenantId(int myTenantId) {
        this.myTenantId = myTenantId;
    }
}
