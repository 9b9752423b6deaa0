/*
 * Plain bean for the customer-service record that CustomServiceConvert stores as a string and
 * SGroupInfoBean exposes through getCustomerService; it holds no logic beyond defaults and null
 * handling on the consult link.
 */
package com.android.steadywork.data.model.bean.group;

public class CustomerServiceBean {
    private int id;

    private int tenantId;

    private String enterpriseName;

    private String customerName;

    private String customerIMUserId;

    /**
     * Starts at 0, so a freshly built bean reports status 0 until setStatus is called.
     */
    private int status = 0;

    private String avatar;

    /**
     * Defaults to -1 rather than 0, so a fresh bean reads -1 here until a value is set; userSource
     * below does the same.
     */
    private int customerServiceUserType = -1;

    private int userSource = -1;

    /**
     * Starts as "", but setConsultLink may still store null, which is why getConsultLink maps null
     * back to "".
     */
    private String consultLink = "";

    public String getAvatar() {
        return avatar;
    }

    public String getConsultLink() {
        return consultLink == null ? "" : consultLink;
    }

    public String getCustomerIMUserId() {
        return customerIMUserId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getCustomerServiceUserType() {
        return customerServiceUserType;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getTenantId() {
        return tenantId;
    }

    public int getUserSource() {
        return userSource;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConsultLink(String consultLink) {
        this.consultLink = consultLink;
    }

    public void setCustomerIMUserId(String customerIMUserId) {
        this.customerIMUserId = customerIMUserId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerServiceUserType(int customerServiceUserType) {
        this.customerServiceUserType = customerServiceUserType;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserSource(int userSource) {
        this.userSource = userSource;
    }


    @Override
    public String toString() {
        // Prints every field except avatar, and wraps tenantId in quotes even though it is an int.
        return "CustomerServiceBean{" +
                "id=" + id +
                ", tenantId='" + tenantId + '\'' +
                ", enterpriseName='" + enterpriseName + '\'' +
                ", customerName='" + customerName + '\'' +
                ", customerIMUserId='" + customerIMUserId + '\'' +
                ", status=" + status +
                ", customerServiceUserType=" + customerServiceUserType +
                ", userSource=" + userSource +
                ", consultLink='" + consultLink + '\'' +
                '}';
    }
}
