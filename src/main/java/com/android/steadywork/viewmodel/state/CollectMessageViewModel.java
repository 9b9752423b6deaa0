/*
 * Keeps a filter type as a state flow that starts at 0. Writes go only through updateFilterType
 * into the private mutable flow, and observers read the read-only view from getFilterType, so
 * outside code cannot set the value directly.
 */
package com.android.steadywork.viewmodel.state;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

public final class CollectMessageViewModel extends BaseViewModel {

    // 筛选条件类型
    @NotNull
    private final MutableStateFlow<Integer> _filterType = StateFlowKt.MutableStateFlow(0);
    @NotNull
    private final StateFlow<Integer> filterType = FlowKt.asStateFlow(_filterType);

    @NotNull
    public final StateFlow<Integer> getFilterType() {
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
        // getValue() is unboxed here, so the check compares numbers, not Integer identity. For
        // example, a current value of 2 and a type of 2 leave the flow untouched.
        if (_filterType.getValue() != type) {
            _filterType.setValue(type);
        }
    }

}
