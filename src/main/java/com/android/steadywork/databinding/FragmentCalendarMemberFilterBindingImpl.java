/*
 * Binds the calendar member-filter layout. The constructor collects twelve views into an array,
 * hands eleven of them to the superclass, keeps the root LinearLayout and a RelativeLayout itself,
 * and then schedules a first rebind. A single dirty bit, 0x2, drives all updates: invalidateAll
 * sets it, and executeBindings clears the whole mask under the lock and then paints title colors
 * from the ThemeManager singleton onto the header views. setViewModel only stores its argument, so
 * the header repaints on the next invalidateAll rather than on a view-model change.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.SelectContactsViewModel;

import app.theme.ThemeManager;

public class FragmentCalendarMemberFilterBindingImpl extends FragmentCalendarMemberFilterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id rather than by binding tag take array slots 6 to 11, while slots 0 to
        // 5 come from tagged views. Any new id needs a free slot inside the array size passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyLayout, 6);
        sViewsWithIds.put(R.id.rlEditText, 7);
        sViewsWithIds.put(R.id.edit_text, 8);
        sViewsWithIds.put(R.id.rv_friends, 9);
        sViewsWithIds.put(R.id.rl_list, 10);
        sViewsWithIds.put(R.id.btn_ok, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;

    public FragmentCalendarMemberFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 given to mapBindings is the array length, covering slots 0 to 11. For example,
        // R.id.btn_ok lands in slot 11 and is cast to CommonButton as the superclass's second view
        // argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCalendarMemberFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so nothing is observed and onFieldChange has no work to do.
        // Slot 6 holds the root of an included empty-state layout; it is wrapped by
        // LayoutEmptyBinding.bind only when present, and otherwise the field is null.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[11]
            , (android.widget.EditText) bindings[8]
            , (bindings[6] != null) ? LayoutEmptyBinding.bind((View) bindings[6]) : null
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing these tags removes the markers that mapBindings used to find the views.
        this.btnCancel.setTag(null);
        this.flBg.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.statusBar.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 0x2 and requests a rebind, so the theme colors are applied once
        // that scheduled rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing replaces the all-ones starting value with the one bit
            // that executeBindings checks.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 13 is the only one accepted. Any other id returns false, telling the caller
        // this binding has no such variable.
        if (13 == variableId) {
            setViewModel((SelectContactsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SelectContactsViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed inside the lock, so an invalidation that arrives
            // while views are being written sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThemeBgColor = 0;
        int viewModelThemeBgColorViewModelThemeTextColor = 0;

        // Both colors stay 0 unless bit 0x2 was set. They are read from ThemeManager's current
        // theme, not from mViewModel.
        if ((dirtyFlags & 0x2L) != 0) {

                // read ThemeManager.getInstance().getCurrentTheme().getTitleBgColor()
                viewModelThemeBgColor = ThemeManager.getInstance().getCurrentTheme().getTitleBgColor();

                // read ThemeManager.getInstance().getCurrentTheme().getTitleTextColor()
                viewModelThemeBgColorViewModelThemeTextColor = ThemeManager.getInstance().getCurrentTheme().getTitleTextColor();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnCancel.setTextColor(viewModelThemeBgColorViewModelThemeTextColor);
            // convertColorToDrawable wraps the int color in a drawable, so one title background
            // color fills both the RelativeLayout from slot 2 and the status bar view.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBar, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeBgColor));
            this.tvTitle.setTextColor(viewModelThemeBgColorViewModelThemeTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
