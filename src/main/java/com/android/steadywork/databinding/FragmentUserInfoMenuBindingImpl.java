/*
 * Concrete binding for the user info menu. It finds five BaseView2 items and an included title
 * layout, attaches one click listener to itemBaseInfo, and keeps the included LayoutTitleBinding
 * in step with itself. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each pass the matching call on to titleLayout, so the title is rebound in every pass of this
 * binding. The click listener is assigned only on the 0x8 pass that invalidateAll starts.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// 个人信息基础信息条目
// 个人信息职务信息条目
// 个人信息薪资信息条目
// 个人信息协议信息条目
public class FragmentUserInfoMenuBindingImpl extends FragmentUserInfoMenuBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Seven slots: the root at 0, itemBaseInfo at 1 found by its tag, the included title
        // binding at 2, and the four items found by id at 3 to 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // Declares that the view in slot 0 includes layout_title, whose binding is stored in slot
        // 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {2},
            new int[] { com.android.steadywork.R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.item_position_info, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.item_holiday_info, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.item_salary_info, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.item_agreement_info, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback492;

    public FragmentUserInfoMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentUserInfoMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field; slot 0 is titleLayout, handled in onFieldChange.
        super(bindingComponent, root, 1
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[6]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[1]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[4]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[3]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[5]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[2]
            );
        // Only itemBaseInfo and the root have their tags cleared; the other items are found by id.
        this.itemBaseInfo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links titleLayout to this binding as its container, so a rebind the title requests goes
        // through this binding.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // listeners
        mCallback492 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets only bit 0x8 and invalidates the title as well, so the next pass both assigns the click
     * listener and rebinds the whole title.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work is reported for any bit set here or for pending work in the title; it returns
     * false only when both are settled.
     */
    @Override
    public boolean hasPendingBindings() {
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

    /**
     * Id 5 goes to setClick and 13 to setViewModel; any other id returns false without changing
     * state.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.me.UserInfoMenuFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.UserInfoMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 is not tested in executeBindings, so storing the handler changes no view; it still
     * notifies property id 5 and requests a rebind.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.me.UserInfoMenuFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Only stores the model: no bit is set, and executeBindings reads nothing from it.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.UserInfoMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Forwards the owner to titleLayout, so LiveData in the included layout is observed under the
     * same lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true for fieldId 0; other field ids return false. executeBindings
     * tests only 0x8, so this bit alone changes none of this binding's own views.
     */
    private boolean onChangeTitleLayout(LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes and clears the flags under the lock, so bits set during the pass wait for the next
        // one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is final, so it is set only on the invalidateAll pass and later passes skip
        // this.
        if ((dirtyFlags & 0x8L) != 0) {

            // mCallback492 was built with source number 1.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.itemBaseInfo, mCallback492);
        }
        // Runs the title's own pending bindings after this binding's, whatever bits were set here.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // no action is dispatched for the registered callback
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): click
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
