/*
 * Holds state for choosing forward targets: a group name string, an include-message flag starting
 * false, a tenant id starting at 0, and a LiveData of ForwardUserBean lists. All fields are final,
 * so views bind once and later updates arrive through the same instances.
 */
package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.data.model.bean.chat.ForwardUserBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/*
 * 转发选择联系人
 */
public final class ForwardSelectContactsViewModel extends BaseViewModel {

    @NotNull
    private final StringObservableField createGroupName = new StringObservableField();

    /**
     * Starts false, so the option reads as off until a caller sets it.
     */
    @NotNull
    private final BooleanObservableField includeMessageSelected = new BooleanObservableField(false);

    @NotNull
    private final IntObservableField myTenantId = new IntObservableField(0);

    /**
     * This has no initial value, and getValue() returns null before the first set or post.
     */
    @NotNull
    private final MutableLiveData<List<ForwardUserBean>> forwardUserList = new MutableLiveData<>();

    @NotNull
    public final StringObservableField getCreateGroupName() {
        return createGroupName;
    }

    @NotNull
    public final BooleanObservableField getIncludeMessageSelected() {
        return includeMessageSelected;
    }

    @NotNull
    public final IntObservableField getMyTenantId() {
        return myTenantId;
    }

    @NotNull
    public final MutableLiveData<List<ForwardUserBean>> getForwardUserList() {
        return forwardUserList;
    }
}
