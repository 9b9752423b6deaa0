/*
 * Binds PcLoginListViewModel and the click proxy to the pc login list layout through a bit set of
 * dirty flags. Setters and LiveData change callbacks set bits, requestRebind schedules work, and
 * executeBindings clears the bits and updates only the views those bits affect. The view model's
 * themeColor LiveData is observed as local field 0 and the included title binding as local field
 * 1, and their changes arrive through onFieldChange. One click listener forwards logout taps to
 * whichever proxy is current at tap time. Lifecycle owner, invalidation and pending checks are
 * passed on to the title binding so the two stay in step.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class FragmentPcLoginListBindingImpl extends FragmentPcLoginListBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are four bound slots in total. Slot 0, the root, contains one include,
        // layout_title, whose binding is placed in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {2},
            new int[] {com.android.steadywork.R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView is found by id and placed in slot 3; slot 1 holds the logout view.
        sViewsWithIds.put(com.android.steadywork.R.id.recyclerView, 3);
    }
    /**
     * Created once in the constructor; the argument 1 is the source id later handed to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public FragmentPcLoginListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the four objects in slot order, and
        // the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPcLoginListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: the themeColor LiveData and titleLayout.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[2]
            );
        // Clears the tags left on these views during inflation; the root is then tagged with this
        // binding so it can be found again from the view.
        this.bgLayout.setTag(null);
        this.btnLogout.setTag(null);
        // Links the title binding to this one as its container.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // listeners
        mCallback15 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Schedules the first executeBindings pass with the full-invalidate bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit, including the initial all-ones value, with 0x10. Both masks
                // tested in executeBindings contain 0x10 (0x10 & 0x19 and 0x10 & 0x10 are both
                // nonzero), so this pass runs every block.
                mDirtyFlags = 0x10L;
        }
        // The title binding keeps its own flags, so it has to be invalidated separately.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, even one that executeBindings does not act on, such
            // as the click bit 0x4.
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
        // Returns true only for the two ids this binding handles, 5 for click and 13 for the view
        // model; any other id is ignored and reported as false.
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.pc.PcLoginListFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.PcLoginListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.pc.PcLoginListFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x4 is in neither mask that executeBindings tests, so a new proxy changes
            // nothing in the views; the click handler reads mClick when a tap happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PcLoginListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 falls inside mask 0x19, so a new view model makes the next pass re-read its
            // theme color and re-register the LiveData observer.
            mDirtyFlags |= 0x8L;
        }
        // This is the same id that setVariable routes to this setter.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included title binding needs the owner too, or any LiveData it observes would not
        // update it.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports whether a change dirtied this binding; a local field id other than 0 or 1 is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only field id 0 sets the bit; any other id leaves the flags unchanged and returns false.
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
                    // Bit 0x2 is in neither mask that executeBindings tests, so a title change
                    // only marks that work is pending.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter called during this pass sets
        // fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.PcLoginListViewModel viewModel = mViewModel;
        int viewModelGetThemeColorTitleBgColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;

        // 0x19 combines themeColor (0x1), viewModel (0x8) and full invalidation (0x10). For
        // example, setViewModel alone leaves 0x8, and 0x8 & 0x19 = 0x8, so this block runs.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Called even with null, so a replaced or cleared view model's old LiveData stops
                // being observed as field 0 and the new one, if any, is observed instead.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // If the view model, its LiveData or the current value is null, the color stays 0
                // and the title receives 0.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().getTitleBgColor()
                    viewModelGetThemeColorTitleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                }
        }
        // Only the full-invalidate bit attaches the listener, so it is set on the first pass and
        // after invalidateAll, never on a click-proxy or view-model change.
        if ((dirtyFlags & 0x10L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnLogout, mCallback15);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Uses the same mask as the block above, so the color applied here is always the one
            // computed there.
            this.titleLayout.setBgColor(viewModelGetThemeColorTitleBgColor);
        }
        // Runs the title binding's pending work in this same pass, after its background color has
        // been set.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        com.android.steadywork.ui.fragment.pc.PcLoginListFragment.ProxyClick click = mClick;
        // sourceId is not checked because mCallback15 is the only listener routed to this method.
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (click) != (null);
        // A tap before any proxy is set, or after null is set, does nothing.
        if (clickJavaLangObjectNull) {




            click.logoutClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): click
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
