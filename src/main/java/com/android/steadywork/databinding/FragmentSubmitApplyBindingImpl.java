/*
 * Implements the submit-apply binding by keeping pending changes as bits in mDirtyFlags and
 * applying them to views in executeBindings. Setters and observer callbacks only set bits and ask
 * for a rebind. executeBindings takes and clears the bits under the lock, reads the view model's
 * isRenewApply field to show or hide the first BaseView2, and on a full invalidation attaches
 * click listeners to both BaseView2 views. Clicks reach _internalCallbackOnClick, which calls
 * cardReplacement for source 1 and askForLeave for source 2 on whatever handler is set at click
 * time.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class FragmentSubmitApplyBindingImpl extends FragmentSubmitApplyBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * The root, at slot 0, has one include: layout_title, which fills slot 3 of the 7-slot
     * bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 4 to 6; slots 1 and 2 have no id entry, so mapBindings finds those
     * views by their tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {3},
            new int[] {com.android.steadywork.R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.contentLayout, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.tvTime, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This clickable row is shown only while isRenewApply holds true, and mCallback128 is its
     * listener.
     */
    @NonNull
    private final com.android.steadywork.app.widget.groupedControls.BaseView2 mboundView1;
    @NonNull
    private final com.android.steadywork.app.widget.groupedControls.BaseView2 mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback128;
    /**
     * Each listener wrapper carries a source id for _internalCallbackOnClick to switch on: 1 for
     * mCallback128 and 2 for mCallback129.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback129;

    public FragmentSubmitApplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 7-slot array, indexed the way the
        // casts in the private constructor expect.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSubmitApplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: 0 for the title binding and 1 for
        // isRenewApply, which match the onFieldChange cases.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[5]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // listeners
        mCallback128 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback129 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty, so the first pass attaches the listeners and computes the row's
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x10 alone stands for all: both masks that
                // executeBindings tests, 0x1a and 0x10, include it.
                mDirtyFlags = 0x10L;
        }
        // The title binding is invalidated as well, since it is only rebound through
        // executeBindingsOn at the end of each pass.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title binding also counts as pending here.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 5 and 13 are the click and viewModel ids also passed to notifyPropertyChanged. Any
        // other id returns false, telling the caller the variable does not belong to this layout.
        boolean variableSet = true;
        // click
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.workspace.SubmitApplyFragment.ProxyClick) variable);
        }
        // viewModel
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.ClockInRuleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.workspace.SubmitApplyFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // No mask in executeBindings contains bit 0x4, so a new handler updates no view; the
            // click callbacks read mClick when they fire.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.ClockInRuleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of mask 0x1a, so a new view model makes the next pass re-read
            // isRenewApply and move observer slot 1 to its field.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Dispatches observer callbacks by local field id; a true result makes the base class request
     * a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelIsRenewApply((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Only field id 0, meaning the whole object changed, sets the bit; other property ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRenewApply(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsRenewApply, int fieldId) {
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
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change made while views are updated sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsRenewApplyGet = null;
        int viewModelIsRenewApplyViewVISIBLEViewGONE = 0;
        com.android.steadywork.viewmodel.state.ClockInRuleViewModel viewModel = mViewModel;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsRenewApply = null;

        // Mask 0x1a covers a full invalidation, a new view model or a change in isRenewApply.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.isRenewApply
                    viewModelIsRenewApply = viewModel.isRenewApply();
                }
                // Points observer slot 1 at the current field, or removes the observation when the
                // view model or its field is null.
                updateRegistration(1, viewModelIsRenewApply);


                if (viewModelIsRenewApply != null) {
                    // read viewModel.isRenewApply.get()
                    viewModelIsRenewApplyGet = viewModelIsRenewApply.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isRenewApply.get())
                viewModelIsRenewApplyGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRenewApplyGet);
            // By here the Boolean cannot be null, because safeUnbox has turned null into false.
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelIsRenewApplyGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isRenewApply.get()) ? android.view.View.VISIBLE : android.view.View.GONE
                viewModelIsRenewApplyViewVISIBLEViewGONE = ((viewModelIsRenewApplyGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The listeners are attached only on a full invalidation, because the wrappers are final
        // and the handler is looked up at click time.
        if ((dirtyFlags & 0x10L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.mboundView1, mCallback128);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.mboundView2, mCallback129);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // For example, with no view model, or with isRenewApply holding null or false, the row
            // gets View.GONE; only TRUE gives View.VISIBLE.
            this.mboundView1.setVisibility(viewModelIsRenewApplyViewVISIBLEViewGONE);
        }
        // Runs the included title binding's pending work after this binding's own views.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both listener wrappers call this with their source id; the clicked view in callbackArg_0
        // is not used.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.workspace.SubmitApplyFragment.ProxyClick click = mClick;


                // click != null
                boolean clickJavaLangObjectNull = false;



                // mClick is copied to a local once, so the null check and the call use the same
                // reference even if setClick runs in between. With no handler set, the click does
                // nothing.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.cardReplacement();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.workspace.SubmitApplyFragment.ProxyClick click = mClick;


                // click != null
                boolean clickJavaLangObjectNull = false;



                // Source 2 comes from mCallback129 on the second BaseView2 and follows the same
                // null-checked pattern.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.askForLeave();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): viewModel.isRenewApply
        flag 2 (0x4L): click
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): all (set by invalidateAll)
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isRenewApply.get()) ? android.view.View.VISIBLE : android.view.View.GONE
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isRenewApply.get()) ? android.view.View.VISIBLE : android.view.View.GONE
    flag mapping end*/
}
