/*
 * Keeps the invoice detail response for one screen in a LiveData that views observe; it stays
 * empty until a loaded response is set.
 */
package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.data.model.bean.resp.InvoiceDetailResp;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * 发票详情
 */
public final class InvoiceDetailViewModel extends BaseViewModel {

    /**
     * getValue() returns null until the first set or post.
     */
    @NotNull
    private final MutableLiveData<InvoiceDetailResp> invoiceDetail = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<InvoiceDetailResp> getInvoiceDetail() {
        return invoiceDetail;
    }
}
