/*
 * Concrete binding for fragment_be_current that colors three icon rows and a title from the view
 * model's theme LiveData, and routes taps on those rows to the click handler. mDirtyFlags is the
 * shared state. Setters, invalidateAll and change callbacks set its bits; executeBindings
 * snapshots and clears them, then picks which blocks to run using masks 0x19 and 0x10. Observed
 * field 0 is the themeColor LiveData and field 1 is the included title binding, whose own bindings
 * run at the end of each pass. Click listeners read mClick only when tapped.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentBeCurrentBindingImpl extends FragmentBeCurrentBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Uses five binding slots. The layout_title include inside the root view (index 0) is
        // bound into slot 4. With sViewsWithIds null, every other bound view is found by tag.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {4},
            new int[] {com.android.steadywork.R.layout.layout_title});
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallbackViewLanguage;
    @Nullable
    private final android.view.View.OnClickListener mCallbackViewMessage;
    @Nullable
    private final android.view.View.OnClickListener mCallbackBtnUpdate;

    public FragmentBeCurrentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots match indices 0 to 4 read by the casts below. Slot 0 is the root, which
        // doubles as bgLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentBeCurrentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: local field 0 is the themeColor LiveData and 1 is titleLayout,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[2]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[4]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[1]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[3]
            );
        this.bgLayout.setTag(null);
        this.btnUpdate.setTag(null);
        // Attaches titleLayout as a contained child binding. executeBindings runs its pending work
        // at the end of each pass.
        setContainedBinding(this.titleLayout);
        this.viewLanguage.setTag(null);
        this.viewMessage.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackViewLanguage = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Source ids are dispatched in _internalCallbackOnClick: 1 is viewLanguage
        // (updateLanguage), 2 is btnUpdate (switchBtn) and 3 is viewMessage (messageClick).
        mCallbackViewMessage = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallbackBtnUpdate = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in both masks, so the next pass both attaches the listeners and
                // re-reads the theme colors. The child is invalidated as well.
                mDirtyFlags = 0x10L;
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
        // Pending work in the title binding counts as pending here, because executeBindings runs
        // it.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id setClick reports and 13 the id setViewModel reports. Any other id returns
        // false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.me.BeCurrentFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.BeCurrentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.me.BeCurrentFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x4 is in neither mask that executeBindings tests, so a new handler causes no view
            // updates. The listeners read mClick when tapped.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.BeCurrentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 falls in mask 0x19, so the next pass re-reads themeColor from the new view model
            // and moves the LiveData observation to it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData used inside the title binding is observed with the same lifecycle
        // owner.
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Raw cast. Slot 0 only holds what updateLiveDataRegistration(0, ...) registers in
                // executeBindings.
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only field id 0 marks the theme dirty (0x1, part of 0x19). Other ids return false,
        // reporting no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Sets 0x2, which neither mask includes. The title binding's own work still runs through
        // executeBindingsOn at the end of each pass.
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
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorFillColor = 0;
        int viewModelThemeColorTextColor = 0;
        int viewModelThemeColorTitleBgColor = 0;
        com.android.steadywork.viewmodel.state.BeCurrentViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;

        // Mask 0x19 covers themeColor (0x1), viewModel (0x8) and invalidateAll (0x10). Example:
        // after setViewModel alone the flags are 0x8. Since 0x8 & 0x19 = 0x8, this block runs,
        // while 0x8 & 0x10 = 0 skips the listener block.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Points observation of slot 0 at the current LiveData. With no view model this
                // passes null, so the previously registered LiveData stops being observed.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // With no view model, or no theme value yet, all three colors stay 0, and 0 is
                // what the views receive below.
                if (viewModelThemeColorGetValue != null) {
                    viewModelThemeColorFillColor = viewModelThemeColorGetValue.getFillColor();
                    viewModelThemeColorTextColor = viewModelThemeColorGetValue.getTextColor();
                    viewModelThemeColorTitleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                }
        }
        // The listener objects are fixed at construction, so they are attached only on
        // invalidation, not on every data change.
        if ((dirtyFlags & 0x10L) != 0) {
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnUpdate, mCallbackBtnUpdate);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewLanguage, mCallbackViewLanguage);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewMessage, mCallbackViewMessage);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.btnUpdate, viewModelThemeColorFillColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.btnUpdate, viewModelThemeColorTextColor);
            // Sets the title's variable before its bindings run at the end of this method, so the
            // color applies in the same pass.
            this.titleLayout.setBgColor(viewModelThemeColorTitleBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewLanguage, viewModelThemeColorFillColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewLanguage, viewModelThemeColorTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewMessage, viewModelThemeColorFillColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewMessage, viewModelThemeColorTextColor);
        }
        // Runs the child binding's pending work after this binding has pushed its values into it.
        executeBindingsOn(titleLayout);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg) {
        // Each case reads mClick once into a local so a concurrent setClick cannot null it between
        // the check and the call. With no handler, or a source id other than 1 to 3, the tap does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.me.BeCurrentFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.updateLanguage();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.me.BeCurrentFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchBtn();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.me.BeCurrentFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.messageClick();
                }
                break;
            }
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
