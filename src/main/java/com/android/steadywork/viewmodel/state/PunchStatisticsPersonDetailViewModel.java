/*
 * Holds the state of the person detail page of punch statistics: the viewer's tenant id, whether
 * the data shown is the viewer's own, and a search flag with its keyword. All four are observable
 * fields bound to the layout, starting at 0, false, false and the empty string.
 */
package com.android.steadywork.viewmodel.state;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 打卡统计人员详情viewModel
 */
public final class PunchStatisticsPersonDetailViewModel extends BaseViewModel {

    /**
     * 我在哪个租户 租户ID
     */
    @NotNull
    private final IntObservableField myTenantId = new IntObservableField(0);

    /**
     * 默认 false-下属 true-自己
     * 是否查看自己的数据
     */
    @NotNull
    private final BooleanObservableField isHost = new BooleanObservableField(false);

    /**
     * 是否正在搜索 false-不在 true-在
     */
    @NotNull
    private final BooleanObservableField isSearching = new BooleanObservableField(false);

    /**
     * 搜索关键字
     */
    @NotNull
    private final StringObservableField searchKey = new StringObservableField("");

    @NotNull
    public final IntObservableField getMyTenantId() {
        return myTenantId;
    }

    /**
     * Starts empty, so reading it before a search gives "" rather than null.
     */
    @NotNull
    public final StringObservableField getSearchKey() {
        return searchKey;
    }

    @NotNull
    public final BooleanObservableField isHost() {
        return isHost;
    }

    @NotNull
    public final BooleanObservableField isSearching() {
        return isSearching;
    }
}
