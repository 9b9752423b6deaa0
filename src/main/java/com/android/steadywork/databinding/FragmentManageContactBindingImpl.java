/*
 * Binds the contact-management fragment layout to its view model and colors the title bar
 * background and the company-name text from the view model's theme-color LiveData. The constructor
 * maps the inflated views into a five-slot array, passes them to the base class and marks
 * everything dirty. Setters and LiveData change callbacks OR bits into mDirtyFlags under the
 * object lock. executeBindings takes and clears those bits, reads the theme color, applies it, and
 * then runs the included title binding's pending work. The bits are 0x1 for the theme color, 0x2
 * for the title layout, 0x4 for the view model and 0x8 for full invalidation.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentManageContactBindingImpl extends FragmentManageContactBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots match the five entries of the bindings array; slot 0, the root, includes
        // layout_title, whose binding is stored in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {2},
            new int[] {R.layout.layout_title});
        // These views have ids but no binding expressions, so they only need fixed slots, 3 and 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llCard, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    public FragmentManageContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a five-element array by slot index,
        // using the include and id tables built above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentManageContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: field 0 is the theme-color LiveData and
        // field 1 is the title binding. The slots are read in the order 0, 3, 4, 2, 1 to match the
        // base constructor's parameters.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.bgLayout.setTag(null);
        // Ties the included title binding to this parent binding so it is treated as part of this
        // binding.
        setContainedBinding(this.titleLayout);
        this.tvCompanyName.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass, so the colors are applied
        // even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment to the full-invalidation bit; executeBindings treats 0x8 like a
                // theme or view-model change because it is inside the 0xd mask.
                mDirtyFlags = 0x8L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding has any dirty bit or the included title binding
            // has its own pending work.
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
        // 13 is the variable id used for viewModel here; any other id leaves the binding unchanged
        // and returns false.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.ManageContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.ManageContactViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next executeBindings re-read the theme color from the new view
            // model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its LiveData observers follow the same
        // lifecycle.
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is registered by updateLiveDataRegistration(0, ...) in executeBindings; field 1
        // is the contained title binding. A true result means a dirty bit was set.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only the whole-object change id 0 marks the theme color dirty; other field ids return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Bit 0x2 lies outside the 0xd mask, so a title-binding change alone does not recolor
        // anything here; executeBindingsOn at the end handles the title's own work.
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
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        int viewModelThemeColorGetValueTextColor = 0;
        com.android.steadywork.viewmodel.state.ManageContactViewModel viewModel = mViewModel;
        int viewModelThemeColorGetValueTitleBgColor = 0;

        // 0xd is 0x1 | 0x4 | 0x8: the theme color changed, the view model was replaced, or
        // everything was invalidated. For example, dirtyFlags 0x2 gives 0x2 & 0xd = 0, so this
        // block is skipped.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Re-registers field 0 on every such pass, so observation follows whichever
                // LiveData the current view model returns, including null.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // If the view model, its LiveData or the current value is null, both colors stay 0
                // and are still applied below.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().getTitleBgColor()
                    viewModelThemeColorGetValueTitleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                    // read viewModel.themeColor.getValue().getTextColor()
                    viewModelThemeColorGetValueTextColor = viewModelThemeColorGetValue.getTextColor();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.titleLayout.setBgColor(viewModelThemeColorGetValueTitleBgColor);
            this.tvCompanyName.setTextColor(viewModelThemeColorGetValueTextColor);
        }
        // Runs after the parent has pushed the background color into the title binding, so the
        // title binds with that value in place.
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
