/*
 * A plain holder for one notification application conversation; the constructor sets all three
 * public fields, and the tenant and type are int codes.
 */
package com.im.imsdk.appExt;

/**
 * 一个通知类应用会话：所属租户、应用类型与对应的群
 */
public class NotificationApplicationBean {
    public int tenantId;
    public int applicationType;
    public String imGroupID;

    public NotificationApplicationBean(int tenantId, int applicationType, String imGroupID) {
        this.tenantId = tenantId;
        this.applicationType = applicationType;
        this.imGroupID = imGroupID;
    }
}
