/*
 * Holds the tenant id for the QR code page, copied once from the app-wide current tenant when the
 * view model is built.
 */
package com.android.steadywork.viewmodel.state;

import com.android.steadywork.app.AppKt;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * 我的二维码ViewModel
 */
public final class MyQRCodeViewModel extends BaseViewModel {

    /**
     * 租户ID
     */
    private int tenantId = 0;

    public MyQRCodeViewModel() {
        Integer value = AppKt.getAppViewModel().getCurrentTenantId().getValue();
        // A null current tenant falls back to 0; the copy does not follow later tenant changes.
        tenantId = value != null ? value : 0;
    }

    public final int getTenantId() {
        return tenantId;
    }

    public final void setTenantId(int id) {
        tenantId = id;
    }

}
