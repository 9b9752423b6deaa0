package com.android.steadywork.viewmodel.state;

import com.android.steadywork.data.model.bean.EnterpriseInfo;
import com.android.steadywork.data.model.bean.resp.ExternalCommunicationModel;

import annotations.NonNull2;

import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * 对外沟通权限viewModel
 */
public final class ExternalCommunicationPermissionViewModel extends BaseViewModel {

    @NonNull2
    private final List<EnterpriseInfo> mEnterpriseList = new ArrayList<>();
    /**
     * Plain fields, not observables, so setting them notifies no binding; readers must call the
     * getters again.
     */
    private int tenantId = 0;
    /**
     * Both lists are final and returned live; callers refill them in place rather than replace
     * them.
     */
    @NonNull2
    private final List<ExternalCommunicationModel> contactList = new ArrayList<>();
    @NonNull2
    private final List<ExternalCommunicationModel> deleteList = new ArrayList<>();
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean contactExpanded = false;
    private boolean deleteExpanded = false;

    @NonNull2
    public final List<EnterpriseInfo> getMEnterpriseList() {
        return mEnterpriseList;
    }

    public final int getTenantId() {
        return tenantId;
    }

    public final void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    @NonNull2
    public final List<ExternalCommunicationModel> getContactList() {
        return contactList;
    }

    @NonNull2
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
