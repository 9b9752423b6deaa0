/*
 * Holds the current tenant id, a plain int starting at 0, and a list of enterprises that callers
 * fill in place.
 */
package com.android.steadywork.viewmodel.state;

import com.android.steadywork.data.model.bean.EnterpriseInfo;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public final class AppManageViewModel extends BaseViewModel {

    /** 当前租户id */
    private int tenantId;

    /** 企业列表 */
    @NonNull
    private final List<EnterpriseInfo> mEnterpriseList = new ArrayList<>();

    /**
     * Returns the backing list itself, not a copy; there is no setter, so the list is only ever
     * changed in place.
     */
    @NonNull
    public final List<EnterpriseInfo> getMEnterpriseList() {
        return mEnterpriseList;
    }

    public final int getTenantId() {
        return tenantId;
    }

    public final void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }
}
