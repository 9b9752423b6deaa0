/*
 * Holds settings state for one application feature: tenant id, status and application type as
 * plain ints, plus a mutable list of visible-range entries. The ints start at 0 and are not
 * observable, so changing them does not notify views. The list is created once and returned
 * directly, so callers fill or clear it in place.
 */
package com.android.steadywork.viewmodel.state;

import com.android.steadywork.data.model.bean.resp.GetVisibleRangeRes;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * 功能 : 应用功能设置
 */
public final class AppManageDetailViewModel extends BaseViewModel {

    /** 企业id */
    private int tenantId;

    /** 状态 */
    private int status;

    /** 功能类型 */
    private int applicationType;

    /** 可视范围 */
    @NonNull
    private final List<GetVisibleRangeRes> visibleRange = new ArrayList<>();

    public final int getApplicationType() {
        return applicationType;
    }

    public final int getStatus() {
        return status;
    }

    public final int getTenantId() {
        return tenantId;
    }

    /**
     * Returns the live backing list; changes made through it are visible to every holder.
     */
    @NonNull
    public final List<GetVisibleRangeRes> getVisibleRange() {
        return visibleRange;
    }

    public final void setApplicationType(int applicationType) {
        this.applicationType = applicationType;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }
}
