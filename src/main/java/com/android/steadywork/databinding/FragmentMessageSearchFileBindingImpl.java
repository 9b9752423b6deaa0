/*
 * Binds the message file-search fragment layout. The view tree is mapped once into an eleven-slot
 * array, which fills the superclass fields and two private containers, and the included title
 * layout becomes a child binding. A 64-bit dirty mask records what changed, and every access to it
 * synchronizes on this binding. setViewModel, the theme-color LiveData and invalidateAll set bits
 * and ask for a rebind; executeBindings later reads and clears the mask in one step. The theme's
 * title background color is applied to mboundView1 and to the title binding, and the title binding
 * is then executed too.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMessageSearchFileBindingImpl extends FragmentMessageSearchFileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots match the count passed to mapBindings. The title layout is included under
        // the view in slot 0 and lands in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {4},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Each id maps a view that has no binding expression to its slot in the bindings array, so
        // the constructor can pick it out by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.emptyLayout, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.search_title_root, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_search, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.edit_text, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_clear, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.recyclerView, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;

    public FragmentMessageSearchFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMessageSearchFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: index 0 for the theme-color LiveData and
        // index 1 for the included title binding. Slot 3 is checked for null, so the empty-state
        // binding is only built when that view was found.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.EditText) bindings[7]
            , (bindings[3] != null) ? com.android.steadywork.databinding.LayoutEmptySelectUserBinding.bind((android.view.View) bindings[3]) : null
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[4]
            , (android.view.View) bindings[9]
            );
        // Tags used to find views during mapping are cleared, and setRootTag then ties this
        // binding to root.
        this.bgLayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Registers the title binding as a child, so its changes reach onFieldChange under local
        // field 1.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // Overwrites the all-ones initial mask with the single invalidate-all bit and schedules
        // the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This replaces the mask rather than ORing into it. Bit 0x10 alone is enough for
        // executeBindings to re-read everything, since it falls inside the 0x19 mask.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The own mask is checked under the lock. The title binding's pending work counts too, so
        // a caller waiting on pending bindings also flushes the included layout.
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
        // Dispatches by binding variable id: 5 goes to setClick and 13 to setViewModel. Any other
        // id returns false, so the caller knows it was not consumed.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.message.MessageSearchFileFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.MessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.message.MessageSearchFileFragment.ProxyClick Click) {
        // Only stores the reference; no dirty bit is set and no rebind is scheduled.
        this.mClick = Click;
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.MessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies inside the 0x19 mask, so the next executeBindings fetches the new
            // model's theme color and re-registers its LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the same owner to the title binding lets its own LiveData observe the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration or to the contained
        // binding. Unknown indices return false and schedule nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only fieldId 0 marks the field dirty; other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 lies outside the 0x19 mask. A title change alone therefore skips the
                    // color block and reruns only executeBindingsOn(titleLayout) at the end.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask under the lock means a change that arrives mid-bind sets a
        // fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.MessageViewModel viewModel = mViewModel;
        int viewModelThemeColorTitleBgColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;

        // 0x19 combines bits 0x1, 0x8 and 0x10. Example: after setViewModel the mask is 0x8, and
        // 0x8 & 0x19 = 0x8, so the whole chain is read again.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Called even with null. It moves local field 0 onto the current LiveData or drops
                // the old observation, so a replaced view model stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.value
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }


                // If the model, the LiveData or its value is null, the color stays 0. The
                // background then becomes a ColorDrawable of color 0, which is fully transparent.
                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.value.titleBgColor
                    viewModelThemeColorTitleBgColor = viewModelThemeColorValue.getTitleBgColor();
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorTitleBgColor));
            this.titleLayout.setBgColor(viewModelThemeColorTitleBgColor);
        }
        // Runs the included title binding's pending work after its color was set, so both layouts
        // update in the same pass.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
