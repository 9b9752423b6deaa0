/*
 * Implements the general-settings binding by mapping the inflated view tree into the fields and
 * tracking pending work as bits in mDirtyFlags. executeBindings pushes the view model's theme
 * colours into the title and the language row, and it attaches one click listener that calls
 * updateLanguage on the click proxy. Setters and change callbacks only set bits and request a
 * rebind. executeBindings later copies and clears the bits under the lock, recomputes only the
 * groups whose bits are set, and finishes by executing the included title binding. LiveData
 * changes arrive through onFieldChange under local field id 0.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.android.steadywork.R;
import com.android.steadywork.generated.callback.OnClickListener;

public class FragmentUserMainGeneralBindingImpl extends FragmentUserMainGeneralBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three binding slots: 0 is the root LinearLayout, which contains the include tagged
        // layout_title stored in slot 2, and 1 is the language row.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {2},
            new int[] {R.layout.layout_title});
        // No extra views are looked up by id, so mapBindings works only from the layout's binding
        // tags and includes.
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mLanguageClickListener;

    /**
     * Maps the root's tagged views into a 3-slot array first, so the private constructor can cast
     * each slot to its field type.
     */
    public FragmentUserMainGeneralBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentUserMainGeneralBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two cases, 0 and 1, handled in onFieldChange.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[2]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[1]
            );
        // Binding tags are cleared once mapped, and setRootTag then ties the root view to this
        // binding.
        this.bgLayout.setTag(null);
        // Links the included title binding to this one as its container.
        setContainedBinding(this.titleLayout);
        this.viewLanguage.setTag(null);
        setRootTag(root);
        // listeners
        mLanguageClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // By this point mDirtyFlags has already been initialised to all ones, and invalidateAll
        // overwrites it with 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so only flag 4 is set, yet that flag is in every mask of
                // executeBindings: 0x10 & 0x19 = 0x10 and 0x10 & 0x10 = 0x10, so both colours and
                // listener are reapplied.
                mDirtyFlags = 0x10L;
        }
        // Invalidates the include too, so its own bindings rerun on the next pass.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, even 0x4 or 0x2, which no block of executeBindings
            // tests.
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
        // Only ids 5 and 13 are accepted, the same ids notified by setClick and setViewModel; any
        // other id returns false so the caller knows the variable does not belong here.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.usermain.UserMainGeneralFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.UserMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.android.steadywork.ui.fragment.usermain.UserMainGeneralFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x4 is in no mask of executeBindings, so a new proxy only schedules a pass; the
            // listener sees the new mClick on the next click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.UserMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of mask 0x19, so a new view model makes executeBindings re-read its
            // themeColor LiveData and move the observation onto it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData in the include is observed with the same owner as this binding's.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the themeColor LiveData registered in executeBindings; 1 is the
            // title binding.
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only fieldId 0 sets the theme bit 0x1; any other id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Sets 0x2, which no block of executeBindings tests; the include is refreshed through
        // executeBindingsOn regardless.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask under the lock keeps any bit set by another thread
            // during this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.UserMainViewModel viewModel = mViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorCardBgColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor = 0;
        int viewModelThemeColorTextPrimaryColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor = null;

        // 0x19 = themeColor 0x1 | viewModel 0x8 | full invalidation 0x10.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Called even with null so that slot 0 always tracks the LiveData of the current
                // view model.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor = viewModelThemeColor.getValue();
                }


                // With no view model, no LiveData or no value yet, all three colours stay 0 and
                // are still applied below.
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue().getCardBgColor()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorCardBgColor = androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor.getCardBgColor();
                    // read viewModel.themeColor.getValue().getTitleBgColor()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor = androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor.getTitleBgColor();
                    // read viewModel.themeColor.getValue().getTextPrimaryColor()
                    viewModelThemeColorTextPrimaryColor = androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor.getTextPrimaryColor();
                }
        }
        // Same mask as the read above, so the views receive exactly the colours just computed,
        // including the zero defaults.
        if ((dirtyFlags & 0x19L) != 0) {
            this.titleLayout.setBgColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewLanguage, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewLanguage, viewModelThemeColorTextPrimaryColor);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener never changes, so it is attached only on a full invalidation and
            // skipped on later passes.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewLanguage, mLanguageClickListener);
        }
        // Runs the included title's pending bindings last, after its background colour has been
        // set.
        executeBindingsOn(titleLayout);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.android.steadywork.ui.fragment.usermain.UserMainGeneralFragment.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // A click before setClick finds no proxy and does nothing; sourceId is not checked because
        // this layout has only listener 1.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {
            click.updateLanguage();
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
