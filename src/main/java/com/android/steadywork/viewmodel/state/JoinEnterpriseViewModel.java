/*
 * Tracks paging for a list of enterprises to join: the page index, the page size and the total
 * count, each a plain int with its own getter and setter.
 */
package com.android.steadywork.viewmodel.state;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * 加入企业viewModel
 */
public final class JoinEnterpriseViewModel extends BaseViewModel {

    private int totalCount = 0;

    /**
     * Starts at 0 by Java default.
     */
    private int pageIndex;

    /**
     * 20 rows per page until setPageSize replaces it; each setter stores the value as given, with
     * no range check.
     */
    private int pageSize = 20;

    /**
     * 获取当前页码
     */
    public final int getPageIndex() {
        return pageIndex;
    }

    /**
     * 获取当前每页应加载的条数
     */
    public final int getPageSize() {
        return pageSize;
    }

    /**
     * 获取总条数
     */
    public final int getTotalCount() {
        return totalCount;
    }

    /**
     * 设置页数页码
     */
    public final void setPageIndex(int index) {
        pageIndex = index;
    }

    /**
     * 设置每页应加载条数
     */
    public final void setPageSize(int size) {
        pageSize = size;
    }

    /**
     * 设置总条数
     */
    public final void setTotalCount(int total) {
        totalCount = total;
    }
}
