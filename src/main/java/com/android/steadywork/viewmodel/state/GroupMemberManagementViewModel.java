package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.data.model.bean.EnterpriseInfo;
import com.android.steadywork.data.model.bean.chat.ForwardUserBean;

import annotations.NonNull2;

import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 群成员管理
 */
public final class GroupMemberManagementViewModel extends BaseViewModel {

    /**
     * Fixed tag string set in the constructor; it never changes for the life of this view model.
     */
    @NonNull2
    private final String floatTag;
    @NonNull2
    private final StringObservableField createGroupName = new StringObservableField();
    /**
     * The list is created once and never reassigned. The getter hands it out by reference, so
     * callers fill and clear it in place.
     */
    @NonNull2
    private final List<EnterpriseInfo> mEnterpriseList;
    /**
     * Starts at 0 until a tenant id is set.
     */
    @NonNull2
    private final IntObservableField tenantId = new IntObservableField(0);

    /**
     * Holds no value, so getValue returns null, until a list is posted.
     */
    @NonNull2
    private final MutableLiveData<List<ForwardUserBean>> forwardUserList = new MutableLiveData<>();

    public GroupMemberManagementViewModel() {
        floatTag = "GroupMemberManagementFloatView";
        mEnterpriseList = new ArrayList<>();
    }

    @NonNull2
    public final StringObservableField getCreateGroupName() {
        return createGroupName;
    }

    @NonNull2
    public final String getFloatTag() {
        return floatTag;
    }

    @NonNull2
    public final MutableLiveData<List<ForwardUserBean>> getForwardUserList() {
        return forwardUserList;
    }

    @NonNull2
    public final List<EnterpriseInfo> getMEnterpriseList() {
        return mEnterpriseList;
    }

    @NonNull2
    public final IntObservableField getTenantId() {
        return tenantId;
    }

}
