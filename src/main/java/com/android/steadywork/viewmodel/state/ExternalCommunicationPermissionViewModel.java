/*
 * Holds plain state for a permissions screen. It has an enterprise list, a tenant id starting at
 * 0, two lists of ExternalCommunicationModel items, and an expanded flag for each of those two
 * lists. The lists are final and returned by reference, so callers edit them in place. The tenant
 * id and the flags change only through their setters, and no change here notifies observers.
 */
package com.android.steadywork.viewmodel.state;

import com.android.steadywork.data.model.bean.EnterpriseInfo;
import com.android.steadywork.data.model.bean.resp.ExternalCommunicationModel;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * 对外沟通权限viewModel
 */
public final class ExternalCommunicationPermissionViewModel extends BaseViewModel {

    @NotNull
    private final List<EnterpriseInfo> mEnterpriseList = new ArrayList<>();
    /**
     * This is a plain int, not an observable field, so setTenantId updates no bound view by
     * itself.
     */
    private int tenantId = 0;
    @NotNull
    private final List<ExternalCommunicationModel> contactList = new ArrayList<>();
    @NotNull
    private final List<ExternalCommunicationModel> deleteList = new ArrayList<>();
    /**
     * Both flags start false, so both lists start collapsed until a setter is called.
     */
    private boolean contactExpanded = false;
    private boolean deleteExpanded = false;

    @NotNull
    public final List<EnterpriseInfo> getMEnterpriseList() {
        return mEnterpriseList;
    }

    public final int getTenantId() {
        return tenantId;
    }

    public final void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    @NotNull
    public final List<ExternalCommunicationModel> getContactList() {
        return contactList;
    }

    @NotNull
    public final List<ExternalCommunicationModel> getDeleteList() {
        return deleteList;
    }

    public final boolean getContactExpanded() {
        return contactExpanded;
    }

    public final void setContactExpanded(boolean contactExpanded) {
        this.contactExpanded = contactExpanded;
    }

    public final boolean getDeleteExpanded() {
        return deleteExpanded;
    }

    public final void setDeleteExpanded(boolean deleteExpanded) {
        this.deleteExpanded = deleteExpanded;
    }
}
