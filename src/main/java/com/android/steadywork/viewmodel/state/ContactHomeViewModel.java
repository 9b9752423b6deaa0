package com.android.steadywork.viewmodel.state;

import com.android.steadywork.data.model.bean.contact.ContactUserBean;

import annotations.NonNull2;

import java.util.concurrent.ConcurrentHashMap;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

public final class ContactHomeViewModel extends BaseViewModel {

    @NonNull2
    private final BooleanObservableField isInited = new BooleanObservableField(false);

    /**
     * ConcurrentHashMap rejects null keys and null values, so every entry needs both a key and a
     * bean.
     */
    @NonNull2
    private final ConcurrentHashMap<String, ContactUserBean> requestCreateFriendGroupUserMap = new ConcurrentHashMap<>();

    @NonNull2
    private final IntObservableField myTenantId = new IntObservableField(0);

    @NonNull2
    public final IntObservableField getMyTenantId() {
        return myTenantId;
    }

    /**
     * Returns the live map, not a copy; entries added by callers stay until they are removed.
     */
    @NonNull2
    public final ConcurrentHashMap<String, ContactUserBean> getRequestCreateFriendGroupUserMap() {
        return requestCreateFriendGroupUserMap;
    }

    @NonNull2
    public final BooleanObservableField isInited() {
        return isInited;
    }
}
