/*
 * Holds invite management state: a sort-mode flag starting false, a tenant id starting at 0, a
 * plain enterprise list and a fixed tag string. The flag and the tenant id are observable for
 * bound views. The list is returned by reference, and changes to it notify no one.
 */
package com.android.steadywork.viewmodel.state;

import com.android.steadywork.data.model.bean.EnterpriseInfo;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

public final class GroupInviteManageViewModel extends BaseViewModel {

    @NotNull
    private final BooleanObservableField sortMode = new BooleanObservableField(false);

    /**
     * Constant tag text that no other view model in this package uses.
     */
    @NotNull
    private final String floatTag = "GroupInviteManageFloatView";

    @NotNull
    private final IntObservableField tenantId = new IntObservableField(0);

    @NotNull
    private final List<EnterpriseInfo> mEnterpriseList = new ArrayList<>();

    @NotNull
    public final BooleanObservableField getSortMode() {
        return sortMode;
    }

    @NotNull
    public final String getFloatTag() {
        return floatTag;
    }

    @NotNull
    public final IntObservableField getTenantId() {
        return tenantId;
    }

    @NotNull
    public final List<EnterpriseInfo> getMEnterpriseList() {
        return mEnterpriseList;
    }
}
