/*
 * Connects an invoice-detail view model to one screen layout: six text views show fields of the
 * invoice held in the view model's LiveData, and an included title layout is bound as a nested
 * binding. Setting the view model or a LiveData change only sets bits in mDirtyFlags and requests
 * a rebind. executeBindings later copies and clears those bits under the lock, reads the current
 * invoice and writes the texts. The nested title binding is invalidated, given the lifecycle owner
 * and executed together with this one.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.android.steadywork.R;

public class FragmentInvoiceDetailBindingImpl extends FragmentInvoiceDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 13 is the size of the binding array; it must match the count passed to mapBindings
        // below, covering indices 0 to 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The layout_title include under the root (index 0) lands at array index 7, which the
        // constructor casts to LayoutTitleBinding.
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {7},
            new int[] {R.layout.layout_title});
        // Views that have ids but no expressions take indices 8 to 12, after the root, the six
        // text views and the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shadowLayout, 8);
        sViewsWithIds.put(R.id.ll_content, 9);
        sViewsWithIds.put(R.id.cl_deleted, 10);
        sViewsWithIds.put(R.id.iv_deleted, 11);
        sViewsWithIds.put(R.id.tv_deleted, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public FragmentInvoiceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree and fills a 13-slot array using the view tags
        // and the two tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentInvoiceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: 0 is the title binding and 1 is the
        // invoiceDetail LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (com.lihang.ShadowLayout) bindings[8]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[7]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags that mapBindings used to locate the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Registers the included binding as a child so that it is tracked with this binding.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // Schedules the first full bind so the texts are filled before any change arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the initial all-ones value. Bit 0x8 falls inside the
                // 0xe mask checked in executeBindings, so all six texts are rewritten.
                mDirtyFlags = 0x8L;
        }
        // The nested title binding keeps its own dirty flags, so it has to be invalidated
        // separately.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if this binding or the nested title binding still has dirty flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the variable id of viewModel; any other id is refused, and false tells the caller
        // it was not applied.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.InvoiceDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.InvoiceDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x4 marks that the view model reference changed, so the LiveData is looked up
            // again on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding needs the same owner so that any LiveData it observes follows the
        // fragment lifecycle.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration; fieldId 0 means the whole observed
        // object changed, and true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelInvoiceDetail((androidx.lifecycle.MutableLiveData<com.android.steadywork.data.model.bean.resp.InvoiceDetailResp>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInvoiceDetail(androidx.lifecycle.MutableLiveData<com.android.steadywork.data.model.bean.resp.InvoiceDetailResp> ViewModelInvoiceDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and zeroing the flags inside the lock means a change arriving during the pass
        // sets fresh bits and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelInvoiceDetailUnitName = null;
        java.lang.String viewModelInvoiceDetailBankCard = null;
        com.android.steadywork.data.model.bean.resp.InvoiceDetailResp viewModelInvoiceDetailGetValue = null;
        java.lang.String viewModelInvoiceDetailCompanyRegisteredAddress = null;
        java.lang.String viewModelInvoiceDetailBankName = null;
        java.lang.String viewModelInvoiceDetailDutyParagraph = null;
        java.lang.String viewModelInvoiceDetailPhoneNumber = null;
        com.android.steadywork.viewmodel.state.InvoiceDetailViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.android.steadywork.data.model.bean.resp.InvoiceDetailResp> viewModelInvoiceDetail = null;

        // 0xe covers bits 0x2, 0x4 and 0x8 but not 0x1, so a change in the title binding alone
        // leaves the six texts untouched.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.invoiceDetail
                    viewModelInvoiceDetail = viewModel.getInvoiceDetail();
                }
                // Registration runs on every such pass, so a replaced LiveData is observed under
                // slot 1; when the view model is null, null is passed.
                updateLiveDataRegistration(1, viewModelInvoiceDetail);

                if (viewModelInvoiceDetail != null) {
                    // read viewModel.invoiceDetail.getValue()
                    viewModelInvoiceDetailGetValue = viewModelInvoiceDetail.getValue();
                }

                // With no view model, no LiveData or no value yet, every string stays null and
                // each text view below is set to null.
                if (viewModelInvoiceDetailGetValue != null) {
                    // read viewModel.invoiceDetail.getValue().unitName
                    viewModelInvoiceDetailUnitName = viewModelInvoiceDetailGetValue.getUnitName();
                    // read viewModel.invoiceDetail.getValue().bankCard
                    viewModelInvoiceDetailBankCard = viewModelInvoiceDetailGetValue.getBankCard();
                    // read viewModel.invoiceDetail.getValue().companyRegisteredAddress
                    viewModelInvoiceDetailCompanyRegisteredAddress = viewModelInvoiceDetailGetValue.getCompanyRegisteredAddress();
                    // read viewModel.invoiceDetail.getValue().bankName
                    viewModelInvoiceDetailBankName = viewModelInvoiceDetailGetValue.getBankName();
                    // read viewModel.invoiceDetail.getValue().dutyParagraph
                    viewModelInvoiceDetailDutyParagraph = viewModelInvoiceDetailGetValue.getDutyParagraph();
                    // read viewModel.invoiceDetail.getValue().phoneNumber
                    viewModelInvoiceDetailPhoneNumber = viewModelInvoiceDetailGetValue.getPhoneNumber();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelInvoiceDetailUnitName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelInvoiceDetailDutyParagraph);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelInvoiceDetailCompanyRegisteredAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelInvoiceDetailPhoneNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelInvoiceDetailBankName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelInvoiceDetailBankCard);
        }
        // This runs on every pass, whatever the flags, so the title binding applies its own
        // pending changes here.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): viewModel.invoiceDetail
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
