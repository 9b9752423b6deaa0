/*
 * Binds the schedule-organizer selection layout to a CalendarListViewModel and keeps the OK button
 * background and the edit text color in step with the view model's theme color LiveData. The
 * constructor maps the views into an index array, passes them to the superclass, adopts the
 * included title binding and calls invalidateAll. setViewModel, the theme LiveData and the title
 * binding each report changes by setting bits in mDirtyFlags under the object lock and asking for
 * a rebind. executeBindings later takes and clears those bits, reads the colors, pushes them to
 * the views and then runs the title binding's own pass.
 */
package com.android.steadywork.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSelectScheduleOrganizerListBindingImpl extends FragmentSelectScheduleOrganizerListBinding {

    /**
     * Eight slots in all; slot 3 holds the layout_title include nested under root slot 0, and it
     * becomes titleLayout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Puts views with ids into fixed slots 4 to 7 of the bindings array, which the private
     * constructor reads back by index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {3},
            new int[] {com.android.steadywork.R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.rlEditText, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.rvOrganizer, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.select_user, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.rl_list, 7);
    }

    public FragmentSelectScheduleOrganizerListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // An array size of 8 covers slots 0 to 7, which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSelectScheduleOrganizerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 2 is the number of observed local fields: 0 for the theme color LiveData and 1 for
        // titleLayout, which matches the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[3]
            );
        // Clears the tag that each bound view carried so that mapBindings could locate it.
        this.btnOk.setTag(null);
        this.clRoot.setTag(null);
        this.editText.setTag(null);
        // Adopts the title binding as a child, so its changes come back through onFieldChange as
        // local field 1.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, and the 0xd mask in executeBindings includes it, so
                // the next pass recomputes both colors.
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
        // Pending work in the included title also counts, because executeBindings always ends by
        // running that binding.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is accepted; any other id returns false and changes nothing. The
        // cast throws ClassCastException if the object is not a CalendarListViewModel.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.CalendarListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.CalendarListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass call getThemeColor again and move the LiveData
            // observation to the new view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding the owner keeps the included title's LiveData observers on the same lifecycle
        // as this binding.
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
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only BR._all marks the binding dirty; any other field id returns false and causes no
        // rebind.
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets new bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These stay 0 when the view model, its LiveData or the LiveData value is null; as an ARGB
        // int, 0 is fully transparent.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextColor = 0;
        int viewModelThemeColorThemeColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel viewModel = mViewModel;

        // 0xd is 0x1 | 0x4 | 0x8: the theme value changed, the view model was replaced, or a full
        // refresh was requested. The title bit 0x2 is left out, so with dirtyFlags of 0x2 the
        // color work is skipped and only executeBindingsOn runs.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Registration happens on every pass, so slot 0 always observes the current view
                // model's LiveData; a null value drops the old observer.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().getTextColor()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextColor = viewModelThemeColorGetValue.getTextColor();
                    // read viewModel.themeColor.getValue().getThemeColor()
                    viewModelThemeColorThemeColor = viewModelThemeColorGetValue.getThemeColor();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnOk, viewModelThemeColorThemeColor);
            this.editText.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextColor);
        }
        // Runs last, so changes pending in the title are applied in this same pass.
        executeBindingsOn(titleLayout);
    }
    /**
     * Every bit is set before the constructor body runs; the invalidateAll call in the constructor
     * then replaces the value with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
