/*
 * Holds paging state for an enterprise card list: a page index, a page limit, a tenant id, and an
 * enterprise list filled in place. None of these values is observable, so changes do not notify
 * views.
 */
package com.android.steadywork.viewmodel.state;

import com.android.steadywork.data.model.bean.EnterpriseInfo;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * 功能 : 企业名片列表
 */
public final class BusinessCardExchangeListViewModel extends BaseViewModel {

    /**
     * One-based page number, starting at 1.
     */
    private int pageIndex = 1;

    /**
     * Page size, 20 by default; unlike a fixed page size, it can be changed through setLimit.
     */
    private int limit = 20;

    /** 企业id */
    private int tenantId;

    /** 企业列表 */
    @NonNull
    private final List<EnterpriseInfo> mEnterpriseList = new ArrayList<>();

    public final int getLimit() {
        return limit;
    }

    @NonNull
    public final List<EnterpriseInfo> getMEnterpriseList() {
        return mEnterpriseList;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final int getTenantId() {
        return tenantId;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }
}
