/*
 * Plain entity for one cached contact: a nullable Long id that serves as the table key, assigned
 * on insert, and the contact's userId string.
 */
package com.im.imsdk.entitys;

/**
 * 联系人缓存
 */
public class ContactsBean {
    private Long id;
    private String userId;

    public ContactsBean() {
    }

    public ContactsBean(Long id, String userId) {
        this.id = id;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
