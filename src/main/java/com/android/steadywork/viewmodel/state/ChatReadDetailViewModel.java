/*
 * Holds the inputs and results of a message read-detail screen: group id, message id, own tenant
 * id and IM user id to identify the message, plus a read count and tab titles. The identifiers are
 * observable fields, while the tab titles are a plain list filled in place.
 */
package com.android.steadywork.viewmodel.state;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 功能 : 查看读.详情 ViewModel
 */
public final class ChatReadDetailViewModel extends BaseViewModel {
    public ChatReadDetailViewModel() {}

    /**
     * A plain list, not observable; adding titles does not notify views.
     */
    @NonNull
    private final List<String> tabArrays = new ArrayList<>();

    @NonNull
    private final StringObservableField groupId = new StringObservableField();

    /** 我的租户id */
    @NonNull
    private final IntObservableField myTenantId = new IntObservableField();

    /** 我的IMユーザID */
    @NonNull
    private final StringObservableField myImUserId = new StringObservableField();

    @NonNull
    private final StringObservableField messageId = new StringObservableField();

    /** 已读人数 */
    @NonNull
    private final IntObservableField readCount = new IntObservableField();

    @NonNull
    public final StringObservableField getGroupId() {
        return groupId;
    }

    @NonNull
    public final StringObservableField getMessageId() {
        return messageId;
    }

    @NonNull
    public final StringObservableField getMyImUserId() {
        return myImUserId;
    }

    @NonNull
    public final IntObservableField getMyTenantId() {
        return myTenantId;
    }

    @NonNull
    public final IntObservableField getReadCount() {
        return readCount;
    }

    /**
     * Returns the backing list itself, so callers edit it in place.
     */
    @NonNull
    public final List<String> getTabArrays() {
        return tabArrays;
    }
}
