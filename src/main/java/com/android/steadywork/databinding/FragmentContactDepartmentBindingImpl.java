/*
 * Binds the contact-department layout to a ContactCompanyViewModel and copies the view model's
 * theme title background color into the included title binding. Construction maps the inflated
 * views into a five-slot array, passes them to the base class, then invalidates so a first pass
 * runs. Setters, LiveData updates and title-binding changes set bits in mDirtyFlags under the
 * object lock. executeBindings takes and clears those bits, re-reads the color only when a
 * relevant bit is set, and then runs the title binding's own pending work.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.android.steadywork.R;

public class FragmentContactDepartmentBindingImpl extends FragmentContactDepartmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 of the five-slot view array is the root, and it declares one include, the title
        // layout, which mapBindings puts in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {3},
            new int[] {R.layout.layout_title});
        // View ids located by id are mapped to fixed slots: the empty layout to 2 and the recycler
        // view to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyLayout, 2);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    // dirty flags, see the flag mapping below
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentContactDepartmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentContactDepartmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 reserves slot 0 for the themeColor LiveData and slot 1 for
        // the title binding, matching the cases in onFieldChange. The empty layout is wrapped by
        // LayoutEmptyBinding.bind only when its view was found in slot 2; otherwise the field is
        // null.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (bindings[2] != null) ? LayoutEmptyBinding.bind((android.view.View) bindings[2]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.bgLayout.setTag(null);
        // setContainedBinding records this binding as the parent of the included title binding.
        setContainedBinding(this.titleLayout);
        this.waterView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with bit 0x8, which lies inside the 0xd mask, so
        // the first executeBindings reads the color.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are dropped; 0x8 alone is enough to
                // make the next pass re-read the color.
                mDirtyFlags = 0x8L;
        }
        // The included title binding is invalidated too, so a full refresh redoes its bindings as
        // well.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            // A value of the wrong type throws ClassCastException here instead of returning false.
            setViewModel((com.android.steadywork.viewmodel.state.ContactCompanyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.ContactCompanyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks a new view model; the lock is the same one executeBindings holds while
            // it reads and clears the flags.
            mDirtyFlags |= 0x4L;
        }
        // Observers of this binding hear about the swap, and requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title binding gets the same owner so its LiveData observers follow the same
        // lifecycle.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class a rebind is needed; any other slot returns false and
        // changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; any other field id is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTitleLayout(LayoutTitleBinding TitleLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a change that arrives while binding runs
        // sets fresh bits for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        // Stays 0 when the view model, its LiveData or the LiveData's value is null, and that 0 is
        // what reaches setBgColor.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorGetValueTitleBgColor = 0;
        me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColor1 = null;

        // The 0xd mask covers bits 0x1, 0x4 and 0x8 but not 0x2. Flags of 0x2 alone, a change
        // reported by the title binding, skip the color read and only reach executeBindingsOn.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Observes the current LiveData in slot 0 so new values come back through
                // onFieldChange; passing null, when there is no view model, drops the previous
                // registration.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColor1 = viewModelThemeColor.getValue();
                }


                if (viewModelThemeColor1 != null) {
                    // read viewModel.themeColor.getValue().titleBgColor
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorGetValueTitleBgColor = viewModelThemeColor1.getTitleBgColor();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.titleLayout.setBgColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorGetValueTitleBgColor);
        }
        // Runs after setBgColor so the title binding applies the new color in this same pass.
        executeBindingsOn(titleLayout);
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
