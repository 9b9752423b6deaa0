/*
 * Entity recording that notification conversations of one applicationType were deleted.
 * applicationType is a primitive int, so an unset value is 0. id stays null until the DAO copies
 * in the inserted row id.
 */
package com.im.imsdk.entitys;

/**
 * 已删除的通知类应用会话，按应用类型记录
 */
public class DeleteNotificationApplicationBean {
    private Long id;
    private int applicationType;

    public DeleteNotificationApplicationBean() {
    }

    public DeleteNotificationApplicationBean(Long id, int applicationType) {
        this.id = id;
        this.applicationType = applicationType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(int applicationType) {
        this.applicationType = applicationType;
    }
}
