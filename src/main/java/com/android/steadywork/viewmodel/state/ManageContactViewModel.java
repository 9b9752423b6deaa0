/*
 * Keeps the tenant id for the contact management page as a plain int, 0 until set; it is not
 * observable, so views must read it when they need it.
 */
package com.android.steadywork.viewmodel.state;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * 管理联系人页面viewmodel
 */
public final class ManageContactViewModel extends BaseViewModel {

    private int tenantId;

    public final int getTenantId() {
        return tenantId;
    }

    public final void setTenantId(int id) {
        tenantId = id;
    }

}
