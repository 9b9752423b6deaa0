/*
 * Binds the customer-service agent workspace layout. It picks out the views and the included title
 * binding from the inflated tree. It then keeps the root background and the title's background
 * color in step with the view model's theme-color LiveData. Setters and change callbacks only set
 * bits in mDirtyFlags and ask for a rebind. executeBindings later reads and clears those bits
 * under the same lock and applies the colors when a relevant bit is set. The included title
 * binding is invalidated, given the lifecycle owner and executed along with this one, so it
 * follows the same update cycle.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class FragmentCustomerServiceWorkSpaceAgentBindingImpl extends FragmentCustomerServiceWorkSpaceAgentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots are mapped in all. Slot 0, the root, holds one include whose binding lands in
        // slot 3, and the constructor casts that slot to LayoutTitleBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {3},
            new int[] {R.layout.layout_title});
        // Views that have ids but no expressions still get fixed slots: the empty-state view goes
        // into 2 and the recycler into 4, the same indexes the constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_empty, 2);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public FragmentCustomerServiceWorkSpaceAgentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCustomerServiceWorkSpaceAgentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: the theme LiveData (0) and the title
        // binding (1), which match the cases in onFieldChange. Slot 2 is wrapped in a binding only
        // when it holds a view, so layoutEmpty is null if that view is absent.
        super(bindingComponent, root, 2
            , bindings[2] != null ? LayoutEmptyBinding.bind((android.view.View) bindings[2]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[3]
            );
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rootLayout.setTag(null);
        // Registering the included binding lets its changes come back here through onFieldChange
        // as local field 1.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because 0x8 alone passes the 0xd mask in
                // executeBindings, which forces every expression to be read again.
                mDirtyFlags = 0x8L;
        }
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
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is accepted. Any other id leaves state untouched and returns false,
        // so callers can tell it was not handled.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.CustomerServiceWorkSpaceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.CustomerServiceWorkSpaceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets flag 2. For example, flags 0x0 become 0x4, and 0x4 & 0xd is nonzero, so the
            // next pass reads the theme color from the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the theme bit and reports a change; any other field id returns false.
     */
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Marks flag 1 only. Because 0x2 falls outside the 0xd mask, a title-layout change on its own
     * skips the color work and just re-executes the included binding.
     */
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        switch (fieldId) {
            case 0 :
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
        // Flags are copied and cleared under the lock. A change that arrives while binding runs
        // then sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int themeColorTitleBgColor = 0;
        com.android.steadywork.viewmodel.state.CustomerServiceWorkSpaceViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor themeColor = null;
        int themeColorContentBgColor = 0;

        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Runs even when the model is null, so the observer on local field 0 always
                // follows whichever LiveData is current.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    themeColor = viewModelThemeColor.getValue();
                }


                // With no model, no LiveData or no value yet, both colors stay 0. The root
                // background is then built from color 0, and the title gets 0 as well.
                if (themeColor != null) {
                    // read viewModel.themeColor.getValue().getTitleBgColor()
                    themeColorTitleBgColor = themeColor.getTitleBgColor();
                    // read viewModel.themeColor.getValue().getContentBgColor()
                    themeColorContentBgColor = themeColor.getContentBgColor();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(themeColorContentBgColor));
            this.titleLayout.setBgColor(themeColorTitleBgColor);
        }
        // Runs the included binding on every pass, whatever the flags, so its own pending changes
        // are applied here.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
