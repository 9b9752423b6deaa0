/*
 * Serializable holder pairing an enterprise name with its int tenant ID.
 */
package com.im.imsdk.bean.message;

import java.io.Serializable;

public class SystemCustomizeContentBean implements Serializable {
    /**
     * 企业名
     */
    private String enterpriseName;

    /**
     * 租户Id
     */

    private int tenantId;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    /**
     * Reads 0 when never set, so a missing ID cannot be told apart from tenant 0.
     */
    public int getTenantId() {
        return tenantId;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }
}
