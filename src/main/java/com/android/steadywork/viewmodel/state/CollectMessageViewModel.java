package com.android.steadywork.viewmodel.state;

import annotations.NonNull2;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

import t00.a1;
import t00.j0;
import t00.k;
import t00.y0;

public final class CollectMessageViewModel extends BaseViewModel {

    // 筛选条件类型
    @NonNull2
    private final j0<Integer> _filterType = a1.a(0);
    /**
     * Read-only side built from _filterType; updateFilterType is the only writer in this class.
     */
    @NonNull2
    private final y0<Integer> filterType = k.l(_filterType);

    @NonNull2
    public final y0<Integer> getFilterType() {
        return filterType;
    }

    /**
     * 更新筛选条件类型。
     * <p>
     * 如果传入的类型与当前类型不同，则更新。
     *
     * @param type 新的筛选条件类型
     */
    public final void updateFilterType(int type) {
        // Writes only on a change, so passing the current type again leaves the stored value
        // untouched.
        if (_filterType.getValue() != type) {
            _filterType.setValue(type);
        }
    }

}
