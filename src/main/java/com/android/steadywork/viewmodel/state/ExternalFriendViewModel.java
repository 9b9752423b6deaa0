/*
 * Holds external friend screen state: a group name, a sort-mode flag starting false, a LiveData of
 * ForwardUserBean lists, a tenant id starting at 0, an enterprise list and a fixed string tag. The
 * observable fields and the LiveData notify bound views when they change. The enterprise list is a
 * plain list, edited in place through its getter, and notifies no one.
 */
package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.data.model.bean.EnterpriseInfo;
import com.android.steadywork.data.model.bean.chat.ForwardUserBean;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

public final class ExternalFriendViewModel extends BaseViewModel {

    @NotNull
    private final StringObservableField createGroupName = new StringObservableField();

    @NotNull
    private final BooleanObservableField sortMode = new BooleanObservableField(false);

    /**
     * This holds null until the first list is set or posted.
     */
    @NotNull
    private final MutableLiveData<List<ForwardUserBean>> forwardUserList = new MutableLiveData<>();

    /**
     * A constant string whose text differs from the tags in the other view models of this package.
     */
    @NotNull
    private final String floatTag = "ExternalFriendFloatView";

    @NotNull
    private final IntObservableField tenantId = new IntObservableField(0);

    @NotNull
    private final List<EnterpriseInfo> mEnterpriseList = new ArrayList<>();

    @NotNull
    public final StringObservableField getCreateGroupName() {
        return createGroupName;
    }

    @NotNull
    public final BooleanObservableField getSortMode() {
        return sortMode;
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
    public final IntObservableField getTenantId() {
        return tenantId;
    }

    @NotNull
    public final List<EnterpriseInfo> getMEnterpriseList() {
        return mEnterpriseList;
    }
}
