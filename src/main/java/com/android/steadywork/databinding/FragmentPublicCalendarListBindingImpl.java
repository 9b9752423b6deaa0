/*
 * Keeps the calendar list screen's title colour in step with its view model. Setting a
 * CalendarListViewModel, or a change in its themeColor LiveData, sets bits in mDirtyFlags and
 * leads to a rebind pass. executeBindings then reads the current ThemeColor and passes its title
 * background colour to the included title binding. The title binding is handled as a child: its
 * invalidation, pending state and lifecycle owner follow this binding, and every read or write of
 * the flags holds this object's monitor.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.CalendarListViewModel;
import com.base.baselib.theme.ThemeColor;

public class FragmentPublicCalendarListBindingImpl extends FragmentPublicCalendarListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are three binding slots: 0 is the root, 1 is the included title layout and 2 is
        // the RecyclerView. The include is declared on slot 0 and maps layout_title to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView is found by its id and lands in slot 2 of the array that mapBindings
        // returns.
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public FragmentPublicCalendarListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentPublicCalendarListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 gives slot 0 to the themeColor LiveData and slot 1 to titleLayout,
        // which matches the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[1]
            );
        this.root.setTag(null);
        setContainedBinding(this.titleLayout);
        // Stores this binding on the root view so that later lookups of that view return it.
        setRootTag(root);
        // Starts with a full rebind so that the first pass applies the title colour.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any earlier bits are replaced by 0x8. That bit
                // is inside the 0xd mask, so the colour is always reapplied.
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
        // Reached only when there are no local dirty bits; pending work in the title binding still
        // counts.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the same id that setViewModel passes to notifyPropertyChanged. Any other id is
        // rejected with false.
        if (13 == variableId) {
            setViewModel((CalendarListViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CalendarListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is inside the 0xd mask, so the next pass reads themeColor again from the new
            // model, or sends 0 when the model is null.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only fieldId 0 sets a bit; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 lies outside the 0xd mask, so a change in the title binding alone
                    // does not reapply the colour.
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
            // Snapshot and clear happen under the lock, so a bit set while this pass runs survives
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThemeColorTitleBgColorInt = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        androidx.lifecycle.LiveData<ThemeColor> viewModelThemeColor = null;
        CalendarListViewModel viewModel = mViewModel;

        // 0xd is 0x1|0x4|0x8. For example, flags 0x2 give 0x2 & 0xd = 0 and skip this block, while
        // flags 0x4 give 0x4 and enter it.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Moves observation of slot 0 to the current LiveData, or drops it when null, so a
                // later value arrives at onFieldChange as id 0.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // A null model, a null LiveData or a missing value each leave the colour at 0,
                // which leads to setBgColor(0).
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().getTitleBgColor()
                    viewModelThemeColorTitleBgColorInt = viewModelThemeColorGetValue.getTitleBgColor();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.titleLayout.setBgColor(viewModelThemeColorTitleBgColorInt);
        }
        // Runs the title binding's own pending work whatever the local flags were.
        executeBindingsOn(titleLayout);
    }
    // dirty flags: 0x1 viewModel.themeColor, 0x2 titleLayout, 0x4 viewModel, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
