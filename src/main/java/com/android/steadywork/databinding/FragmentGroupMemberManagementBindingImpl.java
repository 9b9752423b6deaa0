/*
 * Implements the member-management binding by mapping the inflated view tree into an array once
 * and then keeping a bit set of dirty flags. The flags record which inputs changed since the last
 * pass. setViewModel, invalidateAll and change callbacks from the observed themeColor LiveData or
 * the included title binding set bits and request a rebind. executeBindings later snapshots and
 * clears those bits, reads the view model's current ThemeColor, and pushes its theme and
 * title-background colours onto the add button, search bar and title. The included title binding
 * is invalidated, queried for pending work, given the lifecycle owner and executed together with
 * this one.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class FragmentGroupMemberManagementBindingImpl extends FragmentGroupMemberManagementBinding {

    /**
     * Slot 3 of the 10-slot array receives the binding of the included layout_title, which is
     * nested under the root at slot 0.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {3},
            new int[] {R.layout.layout_title});
        // Views found by id fill slots 4 through 9. Slots 0, 1 and 2 (root, search bar, add
        // button) are absent here; they are the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlEditText, 4);
        sViewsWithIds.put(R.id.edit_text, 5);
        sViewsWithIds.put(R.id.btn_clean, 6);
        sViewsWithIds.put(R.id.rv_friends, 7);
        sViewsWithIds.put(R.id.btnRemove, 8);
        sViewsWithIds.put(R.id.line, 9);
    }

    public FragmentGroupMemberManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentGroupMemberManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: field 0 is the view model's themeColor LiveData and field 1 is the
        // included title binding, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[3]
            );
        // Clears the tags that mapBindings used to locate these three views.
        this.bgLayout.setTag(null);
        this.btnAdd.setTag(null);
        this.searchView.setTag(null);
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pushes the initial colours.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means full refresh. It replaces the flags rather than ORing into them,
                // and because 0x8 lies inside the 0xd mask, the theme colours are re-read on the
                // next pass.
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
        // Only variable id 13, the view model, is recognised; any other id returns false so the
        // caller knows it was not consumed.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.GroupMemberManagementViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.GroupMemberManagementViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks a new view model; notifyPropertyChanged lets observers of this binding
            // hear of the change before the rebind is queued.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included title binding receives the same owner, so its LiveData observations follow
        // the same lifecycle.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when a dirty bit was set, which tells the base class that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // fieldId 0 stands for the whole observed object changing; any other field id is ignored
        // and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 lies outside the 0xd mask. A title change alone therefore skips the
                    // colour block and only re-runs the title binding at the end of
                    // executeBindings.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change arriving mid-pass sets fresh bits and
        // gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.GroupMemberManagementViewModel viewModel = mViewModel;
        int ViewModelThemeColorThemeColor = 0;
        int ViewModelThemeColorTitleBgColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColor = null;

        // Mask 0xd covers 0x1 (themeColor emitted), 0x4 (new view model) and 0x8 (full refresh).
        // Example: after setViewModel the flags are 0x4, and 0x4 & 0xd = 0x4, so the block runs.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    ViewModelThemeColor = viewModel.getThemeColor();
                }
                // Re-registers observation on the current LiveData on every pass, so swapping the
                // view model moves the observer; a null LiveData leaves local field 0 unobserved.
                updateLiveDataRegistration(0, ViewModelThemeColor);


                if (ViewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColor = ViewModelThemeColor.getValue();
                }

                // If the view model, its LiveData or the LiveData's value is null, both colours
                // stay at 0 and 0 is what gets applied.
                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue().getTitleBgColor()
                    ViewModelThemeColorTitleBgColor = viewModelThemeColor.getTitleBgColor();
                    // read viewModel.themeColor.getValue().getThemeColor()
                    ViewModelThemeColorThemeColor = viewModelThemeColor.getThemeColor();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.btnAdd.setTextColor(ViewModelThemeColorThemeColor);
            this.btnAdd.setTextColor_action(ViewModelThemeColorThemeColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.searchView, androidx.databinding.adapters.Converters.convertColorToDrawable(ViewModelThemeColorTitleBgColor));
            this.titleLayout.setBgColor(ViewModelThemeColorTitleBgColor);
        }
        // Runs the title binding's pending work after its background colour was set above.
        executeBindingsOn(titleLayout);
    }
    /**
     * Starts with every bit set, though the constructor's invalidateAll overwrites it with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
