/*
 * Concrete binding for the detail layout, which embeds layout_title as the child binding
 * titleLayout. Only the view model's themeColor is observed. Each rebind copies its title
 * background colour into titleLayout and then runs the child's own pending bindings. Invalidation,
 * pending checks and the lifecycle owner are all passed on to the child, so the two bind together.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentCollectMsgDetailBindingImpl extends FragmentCollectMsgDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Registers one include under the root view at index 0: layout_title goes into bindings
        // slot 1 as its own binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {com.android.steadywork.R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        // collect_msg_container only needs an id reference and takes slot 2. The array has 3
        // slots, with slot 0 holding the root.
        sViewsWithIds.put(R.id.collect_msg_container, 2);
    }

    // dirty bits: 0x1 themeColor, 0x2 titleLayout, 0x10 viewModel, 0x20 all
    private long mDirtyFlags = -1L;

    public FragmentCollectMsgDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCollectMsgDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2: slot 0 watches themeColor and slot 1 watches the child
        // titleLayout, as dispatched in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[1]
            );
        this.homeLayout.setTag(null);
        // Registers titleLayout as contained in this binding, so it is rebound as part of this
        // binding's passes.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // A full refresh here also invalidates the child, so both redo every binding.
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
        // Pending work in the child counts as pending for this binding too.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the child's LiveData-backed bindings follow the same lifecycle as this
        // binding's themeColor.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts ids 2, 5 and 13. Any other id returns false.
        if (2 == variableId) {
            setAppViewModel((com.android.steadywork.app.event.AppViewModel) variable);
        }
        else if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.NewScheduleFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.PinMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAppViewModel(@Nullable com.android.steadywork.app.event.AppViewModel AppViewModel) {
        // Stored without setting a dirty bit or requesting a rebind. executeBindings reads neither
        // mAppViewModel nor mClick.
        this.mAppViewModel = AppViewModel;
    }
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.NewScheduleFragment.ProxyClick Click) {
        this.mClick = Click;
    }
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PinMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Bit 0x10 is in mask 0x31, so a new view model re-reads themeColor and points slot 0 at
        // the new LiveData.
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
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
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Bit 0x2 is in no mask below. The child is still brought up to date by the
        // executeBindingsOn call that ends every pass.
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
        int viewModelThemeColorTitleBgColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGet = null;
        com.android.steadywork.viewmodel.state.PinMessageViewModel viewModel = mViewModel;

        // Mask 0x31 covers themeColor, viewModel and full refresh. Example: a new theme value sets
        // 0x1, so the colour is re-read and passed to the child. With no view model or a null
        // value, the colour stays 0.
        if ((dirtyFlags & 0x31L) != 0) {


                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Observes the LiveData through slot 0. A null argument clears the slot.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGet = viewModelThemeColor.getValue();
                }


                if (viewModelThemeColorGet != null) {
                    // read viewModel.themeColor.getValue().getTitleBgColor()
                    viewModelThemeColorTitleBgColor = viewModelThemeColorGet.getTitleBgColor();
                }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.titleLayout.setBgColor(viewModelThemeColorTitleBgColor);
        }
        // Runs after setBgColor, so the child applies the new colour in this same pass instead of
        // waiting for its own rebind.
        executeBindingsOn(titleLayout);
    }
}
