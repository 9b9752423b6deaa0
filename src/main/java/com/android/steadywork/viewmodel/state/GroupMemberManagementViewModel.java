/*
 * Holds the state for managing group members: a group name and a tenant id for data binding, a
 * list of enterprises kept in place, and the users offered for forwarding as LiveData. The getters
 * hand out the holders themselves, so screens read and write through them rather than replacing
 * them.
 */
package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.data.model.bean.EnterpriseInfo;
import com.android.steadywork.data.model.bean.chat.ForwardUserBean;

import org.jetbrains.annotations.NotNull;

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
     * Fixed tag assigned once in the constructor; being final, it cannot change after
     * construction.
     */
    @NotNull
    private final String floatTag;
    @NotNull
    private final StringObservableField createGroupName = new StringObservableField();
    /**
     * A final ArrayList that callers fill through the getter; clear and refill it in place, since
     * the reference cannot be swapped.
     */
    @NotNull
    private final List<EnterpriseInfo> mEnterpriseList;
    /**
     * Starts at 0 until a caller stores a real tenant.
     */
    @NotNull
    private final IntObservableField tenantId = new IntObservableField(0);

    /**
     * Holds no value until a list is set or posted, so observers receive nothing and getValue()
     * returns null before then.
     */
    @NotNull
    private final MutableLiveData<List<ForwardUserBean>> forwardUserList = new MutableLiveData<>();

    public GroupMemberManagementViewModel() {
        floatTag = "GroupMemberManagementFloatView";
        mEnterpriseList = new ArrayList<>();
    }

    @NotNull
    public final StringObservableField getCreateGroupName() {
        return createGroupName;
    }

    @NotNull
    public final String getFloatTag() {
        return floatTag;
    }

    @NotNull
    public final MutableLiveData<List<ForwardUserBean>> getForwardUserList() {
        return forwardUserList;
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
