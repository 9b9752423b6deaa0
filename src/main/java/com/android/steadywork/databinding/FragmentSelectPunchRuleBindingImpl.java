/*
 * Binds the punch-rule view tree to a CalendarListViewModel. The button background and the total
 * label's text colour follow the model's themeColor LiveData, while the title bar is handled by a
 * nested LayoutTitleBinding. The constructor maps 8 view slots, including the title include, makes
 * this binding the nested binding's container and calls invalidateAll. Changes only set bits in
 * mDirtyFlags. executeBindings applies the themeColor values and then always runs the title
 * binding, and invalidateAll, hasPendingBindings and setLifecycleOwner also forward to that
 * binding.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.android.steadywork.R;

public class FragmentSelectPunchRuleBindingImpl extends FragmentSelectPunchRuleBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 contains the layout_title include, which is placed in slot 3.
        // sViewsWithIds fills slots 4 to 7, and the remaining views take slots 0 to 2.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {3},
            new int[] {R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlEditText, 4);
        sViewsWithIds.put(R.id.edit_text, 5);
        sViewsWithIds.put(R.id.rvRule, 6);
        sViewsWithIds.put(R.id.select_user, 7);
    }

    public FragmentSelectPunchRuleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 is one past the highest slot used, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSelectPunchRuleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observable slot 0 is the themeColor LiveData and slot 1 is the titleLayout binding,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.btnOk.setTag(null);
        this.clRoot.setTag(null);
        // Makes this binding the container of titleLayout, so rebind requests from the nested
        // binding go through this one.
        setContainedBinding(this.titleLayout);
        this.tvSelectRuleTotal.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is set only here, and 0x8 & 0xd is 8, so the themeColor block runs. The
                // nested binding keeps its own flags, so it is invalidated separately.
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
        // Pending work in the title binding counts too, because executeBindings runs it.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 13, the same id setViewModel notifies, is accepted; any other id returns false.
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
            // Bit 0x4 is inside the 0xd mask, so a new model re-reads themeColor and moves the
            // observer.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the nested binding shares this binding's lifecycle.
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
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies outside the 0xd mask, so a title change alone skips the themeColor block and
     * only reaches executeBindingsOn(titleLayout).
     */
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps changes that arrive mid-pass for the next
            // pass.
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.CalendarListViewModel viewModel = mViewModel;
        int ViewModelThemeColorBtnPrimaryColor = 0;
        int ViewModelThemeColorThemeColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor ViewModelThemeColor_ThemeColor = null;

        // Mask 0xd covers bits 0x1, 0x4 and 0x8. After setViewModel, 0x4 & 0xd is 4, so this block
        // runs. With only 0x2 set, 2 & 0xd is 0 and the block is skipped.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    ViewModelThemeColor = viewModel.getThemeColor();
                }
                updateLiveDataRegistration(0, ViewModelThemeColor);


                if (ViewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    ViewModelThemeColor_ThemeColor = ViewModelThemeColor.getValue();
                }


                // Both colours stay 0 when the model, its LiveData or the LiveData value is null.
                if (ViewModelThemeColor_ThemeColor != null) {
                    // read viewModel.themeColor.getValue().getBtnPrimaryColor()
                    ViewModelThemeColorBtnPrimaryColor = ViewModelThemeColor_ThemeColor.getBtnPrimaryColor();
                    // read viewModel.themeColor.getValue().getThemeColor()
                    ViewModelThemeColorThemeColor = ViewModelThemeColor_ThemeColor.getThemeColor();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

                com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnOk, ViewModelThemeColorBtnPrimaryColor);
            // The label takes the ThemeColor's theme colour, not the primary colour used for the
            // button.
            this.tvSelectRuleTotal.setTextColor(ViewModelThemeColorThemeColor);
        }
        // Sits outside every mask, so the title binding gets its pass on each call whichever bits
        // were set.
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
