/*
 * Concrete binding for the read-people list layout that colors the tab bar from the view model's
 * themeColor LiveData. Calling setViewModel or changing the observed LiveData each sets its own
 * dirty bit and leads to a rebind. executeBindings snapshots and clears the bits, reads themeColor
 * again and re-registers it as local field 0, then applies the title background and the text
 * colors to the tab views. The click proxy is only stored and never sets a bit.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentNoteReadPeopleListBindingImpl extends FragmentNoteReadPeopleListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only titleLayout and viewPager are looked up by id, in slots 5 and 6; slots 0 to 4 are
        // the tagged views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.titleLayout, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.viewPager, 6);
    }

    public FragmentNoteReadPeopleListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots, indices 0 to 6, as cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentNoteReadPeopleListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 holds the themeColor LiveData registered in executeBindings.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            );
        this.bgLayout.setTag(null);
        this.tabLayout.setTag(null);
        this.tabLayoutText.setTag(null);
        this.tabRead.setTag(null);
        this.tabUnread.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate bit. Together with 0x1 (theme change) and 0x4 (view model
                // set) it makes up the 0xd mask in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 routes to setClick and id 13 to setViewModel; any other id leaves variableSet
        // false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.announcement.NoteReadPeopleListFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.ui.fragment.announcement.viewmodel.NoteReadPeopleListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.announcement.NoteReadPeopleListFragment.ProxyClick Click) {
        // Stores the handler without a dirty bit, since nothing in executeBindings reads it.
        this.mClick = Click;
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.ui.fragment.announcement.viewmodel.NoteReadPeopleListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes executeBindings fetch themeColor from the new model, so slot 0
            // switches from the old model's LiveData to the new one.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot that updateLiveDataRegistration fills with themeColor; other
        // ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // fieldId 0 means the LiveData value changed; returning true tells the base class to
        // schedule a rebind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock means a change that arrives during the
            // body sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.ui.fragment.announcement.viewmodel.NoteReadPeopleListViewModel viewModel = mViewModel;
        int viewModelThemeColorTitleBgColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorThemeColor = 0;
        int viewModelThemeColorTextSecondaryColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;

        // 0xd is 0x1 | 0x4 | 0x8: a theme change, a new model or full invalidation. Example: after
        // setViewModel the flags are 0x4, and 0x4 & 0xd = 0x4, so the block runs.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Runs even when viewModelThemeColor is null, so slot 0 always matches the current
                // model's LiveData.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.value
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }


                // If the model, the LiveData or its value is null, all three colors stay 0, so the
                // views below get color 0, which is fully transparent.
                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.value.titleBgColor
                    viewModelThemeColorTitleBgColor = viewModelThemeColorValue.getTitleBgColor();
                    // read viewModel.themeColor.value.themeColor
                    viewModelThemeColorThemeColor = viewModelThemeColorValue.getThemeColor();
                    // read viewModel.themeColor.value.textSecondaryColor
                    viewModelThemeColorTextSecondaryColor = viewModelThemeColorValue.getTextSecondaryColor();
                }
        }
        // Same mask as above, so the views are touched only when the colors were just recomputed.
        if ((dirtyFlags & 0xdL) != 0) {

            // convertColorToDrawable wraps the color int in a drawable that setBackground accepts.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tabLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorTitleBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tabLayoutText, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorTitleBgColor));
            this.tabRead.setTextColor(viewModelThemeColorThemeColor);
            this.tabUnread.setTextColor(viewModelThemeColorTextSecondaryColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
