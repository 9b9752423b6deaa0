/*
 * Holds state for adding or removing group members: a btnEnable flag starting false, a fixed tag
 * string, a plain enterprise list and a tenant id starting at 0. The flag and the tenant id notify
 * bound views when they change. The list is changed in place and notifies no one.
 */
package com.android.steadywork.viewmodel.state;

import com.android.steadywork.data.model.bean.EnterpriseInfo;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

public final class GroupMemberAddOrRemoveViewModel extends BaseViewModel {

    /**
     * Starts false, so anything bound to it stays disabled until a caller sets it.
     */
    @NotNull
    private final BooleanObservableField btnEnable = new BooleanObservableField(false);

    @NotNull
    private final String floatTag = "GroupMemberAddOrRemoveFloatView";

    @NotNull
    private final List<EnterpriseInfo> mEnterpriseList = new ArrayList<>();

    @NotNull
    private final IntObservableField tenantId = new IntObservableField(0);

    @NotNull
    public final BooleanObservableField getBtnEnable() {
        return btnEnable;
    }

    @NotNull
    public final String getFloatTag() {
        return floatTag;
    }

    @NotNull
    public final List<EnterpriseInfo> getMEnterpriseList() {
        return mEnterpriseList;
    }

    @NotNull
    public final IntObservableField getTenantId() {
        return tenantId;
    }
}
