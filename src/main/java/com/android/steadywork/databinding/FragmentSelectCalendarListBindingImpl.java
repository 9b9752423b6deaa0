/*
 * Binds the calendar list layout to a CalendarListViewModel's themeColor LiveData: the card's
 * background and stroke and three header text colors come from the current ThemeColor value.
 * Changes arrive through setViewModel or through the LiveData observer registered in
 * executeBindings, and each sets a bit in mDirtyFlags and leads to a rebind. executeBindings takes
 * and clears the mask under the lock and reapplies colors when a relevant bit is set. The included
 * title binding is invalidated, checked and executed along with this one, and it receives the same
 * lifecycle owner.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentSelectCalendarListBindingImpl extends FragmentSelectCalendarListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root, 1 to 3 the header texts, 4 the card, 5 the included title,
        // and 6 to 11 the views keyed by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {5},
            new int[] {com.android.steadywork.R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.clMyCalendar, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.rvMyCalendar, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.clShareToMeCalendar, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.rvShareCalendar, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.clSubscribedCalendar, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.rvSubscribed, 11);
    }
    /**
     * The card in slot 4 is recolored in executeBindings but is not exposed as a public field.
     */
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView4;

    public FragmentSelectCalendarListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSelectCalendarListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: field 0 is the model's themeColor LiveData and field 1 the included
        // title binding.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the plain tags on the views whose colors are bound, as with the root.
        this.clRoot.setTag(null);
        this.mboundView4 = (com.google.android.material.card.MaterialCardView) bindings[4];
        this.mboundView4.setTag(null);
        setContainedBinding(this.titleLayout);
        this.tvMyCalendar.setTag(null);
        this.tvShareCalendar.setTag(null);
        this.tvSubscribed.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the whole-layout flag and lies inside the 0xd test, so the first pass
                // applies colors even before a model is set.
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
        // 13 is the id this binding uses for viewModel; any other id returns false and is ignored.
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
        // Stores the model, marks 0x4, notifies property 13, then schedules the rebind that will
        // read the new model's themeColor.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered in executeBindings, and local field 1
                // is the included title binding.
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        switch (fieldId) {
            // A LiveData change reports field id 0, which sets 0x1 so the colors are read again.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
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
        // The mask is copied and cleared in one locked step, so a change that arrives during
        // binding sets new bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.CalendarListViewModel viewModel = mViewModel;
        int viewModelThemeColorCardBgColor = 0;
        int viewModelThemeColorDividerColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorTextSecondaryColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;

        // 0xd is 0x1 | 0x4 | 0x8: a theme color change, a new model or a full refresh. A
        // title-only change gives 0x2 & 0xd = 0, so only the included binding runs.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Moves the local field 0 observer onto the current model's LiveData, dropping the
                // one on the previous LiveData; a null value just removes it.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // With no model, no LiveData or a null value, all three colors stay 0 and are
                // still applied below.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().cardBgColor
                    viewModelThemeColorCardBgColor = viewModelThemeColorGetValue.getCardBgColor();
                    // read viewModel.themeColor.getValue().dividerColor
                    viewModelThemeColorDividerColor = viewModelThemeColorGetValue.getDividerColor();
                    // read viewModel.themeColor.getValue().textSecondaryColor
                    viewModelThemeColorTextSecondaryColor = viewModelThemeColorGetValue.getTextSecondaryColor();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

                this.mboundView4.setCardBackgroundColor(viewModelThemeColorCardBgColor);
                this.mboundView4.setStrokeColor(viewModelThemeColorDividerColor);
            this.tvMyCalendar.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvShareCalendar.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvSubscribed.setTextColor(viewModelThemeColorTextSecondaryColor);
        }
        // Runs the included title's pending bindings whatever this mask held.
        executeBindingsOn(titleLayout);
    }
    /**
     * All bits stay set until invalidateAll in the constructor sets the mask to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included binding gets the same owner, so its LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }
}
