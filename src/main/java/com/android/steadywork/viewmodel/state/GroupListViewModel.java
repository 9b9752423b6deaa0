package com.android.steadywork.viewmodel.state;

import com.android.steadywork.data.model.bean.EnterpriseInfo;

import annotations.NonNull2;

import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

public final class GroupListViewModel extends BaseViewModel {

    @NonNull2
    private final BooleanObservableField sortMode = new BooleanObservableField(false);

    /**
     * Fixed for this class; each of these view models carries its own distinct tag string.
     */
    @NonNull2
    private final String floatTag = "GroupListFloatView";

    /**
     * Starts at 0 until a caller sets it.
     */
    @NonNull2
    private final IntObservableField tenantId = new IntObservableField(0);

    /**
     * Final and returned live; callers fill and clear it in place.
     */
    @NonNull2
    private final List<EnterpriseInfo> mEnterpriseList = new ArrayList<>();

    @NonNull2
    public final BooleanObservableField getSortMode() {
        return sortMode;
    }

    @NonNull2
    public final String getFloatTag() {
        return floatTag;
    }

    @NonNull2
    public final IntObservableField getTenantId() {
        return tenantId;
    }

    @NonNull2
    public final List<EnterpriseInfo> getMEnterpriseList() {
        return mEnterpriseList;
    }
}
