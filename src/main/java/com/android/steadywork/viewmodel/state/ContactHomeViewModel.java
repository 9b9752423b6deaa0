/*
 * Holds contact screen state: an init flag starting false, a tenant id starting at 0, and a
 * concurrent map of ContactUserBean keyed by string. Each getter returns the shared instance, so
 * callers change it directly and bound views see the change.
 */
package com.android.steadywork.viewmodel.state;

import com.android.steadywork.data.model.bean.contact.ContactUserBean;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.ConcurrentHashMap;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

public final class ContactHomeViewModel extends BaseViewModel {

    @NotNull
    private final BooleanObservableField isInited = new BooleanObservableField(false);

    /**
     * ConcurrentHashMap lets several threads add or remove entries without outside locking. It
     * rejects null keys and null values.
     */
    @NotNull
    private final ConcurrentHashMap<String, ContactUserBean> requestCreateFriendGroupUserMap = new ConcurrentHashMap<>();

    @NotNull
    private final IntObservableField myTenantId = new IntObservableField(0);

    @NotNull
    public final IntObservableField getMyTenantId() {
        return myTenantId;
    }

    @NotNull
    public final ConcurrentHashMap<String, ContactUserBean> getRequestCreateFriendGroupUserMap() {
        return requestCreateFriendGroupUserMap;
    }

    @NotNull
    public final BooleanObservableField isInited() {
        return isInited;
    }
}
