/*
 * Binds the forward screen's views to the theme-colour LiveData of a ForwardViewModel and to the
 * divider colour of ThemeManager's current theme. Setting the view model or posting a new theme
 * value raises a dirty bit and requests a rebind. executeBindings copies and clears the bits, then
 * colours the title, two backgrounds and two texts from the LiveData value. The divider colour is
 * read only on a full invalidate, and the included title binding's pending work runs at the end of
 * each pass.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import app.theme.ThemeManager;

public class FragmentForwardBindingImpl extends FragmentForwardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: slot 0 holds the root, 1 to 5 the other tagged views, 6 the layout_title
        // include found inside slot 0, and 7 to 12 the views from the id map.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {6},
            new int[] {com.android.steadywork.R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_search, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_search, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_search, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_header, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_list, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mContentLayout;
    /**
     * Tagged views with no public field are kept here so that executeBindings can colour them:
     * slot 1 is the content layout, 4 the divider and 5 the secondary text.
     */
    @NonNull
    private final android.view.View mDividerView;
    @NonNull
    private final android.widget.TextView mSecondaryTextView;

    public FragmentForwardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentForwardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 is the theme-colour LiveData and 1 is the title binding, matching
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.bgLayout.setTag(null);
        this.mContentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mContentLayout.setTag(null);
        this.mDividerView = (android.view.View) bindings[4];
        this.mDividerView.setTag(null);
        this.mSecondaryTextView = (android.widget.TextView) bindings[5];
        this.mSecondaryTextView.setTag(null);
        this.selectFriend.setTag(null);
        // Registers the title binding as a child so that its changes reach onFieldChange as slot
        // 1.
        setContainedBinding(this.titleLayout);
        this.tvName.setTag(null);
        setRootTag(root);
        // Starts with a full pass, so the divider colour, which only bit 0x8 reads, is applied
        // once when the binding is created.
        invalidateAll();
    }

    /**
     * Sets the flags to 0x8 alone. 0x8 is in both the 0xd and 0x8 masks, so the next pass applies
     * every binding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Only id 13 is accepted, and it is routed to setViewModel; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.ForwardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 is only in the 0xd mask, so a new view model re-reads and re-registers the theme
     * colour but leaves the divider unchanged.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.ForwardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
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

    /**
     * fieldId 0 marks either slot dirty and other ids are ignored; returning true schedules a
     * rebind.
     */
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
     * Bit 0x2 is in no mask of executeBindings, so a title change only triggers a pass that ends
     * in executeBindingsOn(titleLayout).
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

    /**
     * 0xd combines the full-invalidate, view-model and theme-value bits. Example: a new ThemeColor
     * posted on the LiveData sets only 0x1, so the colour block runs and the divider block (0x8)
     * does not.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        int viewModelThemeColorTextColor = 0;
        int viewModelThemeColorTitleBgColor = 0;
        com.android.steadywork.viewmodel.state.ForwardViewModel viewModel = mViewModel;
        int viewModelThemeColorTextSecondaryColor = 0;
        int thmThemeInstanceCurrentThemeDividerColor = 0;

        if ((dirtyFlags & 0xdL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // Moves observation slot 0 to the current LiveData. With no view model the
                    // slot is unregistered and every colour stays 0, which as an ARGB int is
                    // transparent.
                    updateLiveDataRegistration(0, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorValue = viewModelThemeColor.getValue();
                    }


                    if (viewModelThemeColorValue != null) {
                        // read viewModel.themeColor.getValue().getTextColor()
                        viewModelThemeColorTextColor = viewModelThemeColorValue.getTextColor();
                        // read viewModel.themeColor.getValue().getTitleBgColor()
                        viewModelThemeColorTitleBgColor = viewModelThemeColorValue.getTitleBgColor();
                        // read viewModel.themeColor.getValue().getTextSecondaryColor()
                        viewModelThemeColorTextSecondaryColor = viewModelThemeColorValue.getTextSecondaryColor();
                    }
        }
        // The divider colour is read from the ThemeManager singleton only on a full invalidate.
        // Nothing observes it, so after a theme switch the divider is recoloured only by
        // invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

                // read the divider color of the current theme
                thmThemeInstanceCurrentThemeDividerColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The colour ints are wrapped into drawables for setBackground; the content layout and
            // the friend row both use the title background colour.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mContentLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorTitleBgColor));
            this.mSecondaryTextView.setTextColor(viewModelThemeColorTextSecondaryColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.selectFriend, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorTitleBgColor));
            this.titleLayout.setBgColor(viewModelThemeColorTitleBgColor);
            this.tvName.setTextColor(viewModelThemeColorTextColor);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mDividerView, androidx.databinding.adapters.Converters.convertColorToDrawable(thmThemeInstanceCurrentThemeDividerColor));
        }
        // Applies the title binding's pending updates, including the background set above, in this
        // same pass.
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
