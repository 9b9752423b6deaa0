/*
 * Concrete binding for the set user alias screen. It keeps the alias EditText and the view model's
 * userAlias field in sync in both directions. It shows the clear icon only while the alias is not
 * empty, applies theme colors to a divider view and the title bar, and forwards clear icon taps to
 * the click handler. Changes enter through setViewModel, setClick, invalidateAll or onFieldChange,
 * and each one sets a bit in mDirtyFlags. executeBindings copies and clears those bits under the
 * lock, then re-applies only the view groups whose masks match. Text the user types flows back
 * through etUserAliasandroidTextAttrChanged into viewModel.userAlias, which in turn triggers a
 * rebind.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentContactSetUseraliasBindingImpl extends FragmentContactSetUseraliasBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The six slots match binding indexes 0 to 5. The root at index 0 contains the
        // layout_title include, placed at index 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {4},
            new int[] {com.android.steadywork.R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title TextView is found by id. The views at indexes 0 to 3 are located through
        // their binding tags.
        sViewsWithIds.put(com.android.steadywork.R.id.tv_title, 5);
    }
    // views
    @NonNull
    private final android.view.View mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback410;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etUserAliasandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the EditText text changes; it is registered in executeBindings. It copies the
        // current text into viewModel.userAlias, and if there is no view model or no alias field,
        // the text stays only in the view. Setting the field fires onChangeViewModelUserAlias. The
        // next bind pass writes the same string back, and the text adapter ignores a text that has
        // not changed, so no loop forms.
        @Override
        public void onChange() {
            // Inverse of viewModel.userAlias.get()
            //         is viewModel.userAlias.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUserAlias);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userAlias != null
            boolean viewModelUserAliasJavaLangObjectNull = false;
            // viewModel.userAlias
            androidx.databinding.ObservableField<java.lang.String> viewModelUserAlias1 = null;



            viewModelJavaLangObjectNull = (mViewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserAlias1 = mViewModel.getUserAlias();

                viewModelUserAliasJavaLangObjectNull = (viewModelUserAlias1) != (null);
                if (viewModelUserAliasJavaLangObjectNull) {




                    viewModelUserAlias1.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentContactSetUseraliasBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns six entries, indexed as set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentContactSetUseraliasBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local observable fields: 0 is the title binding, 1 the theme color
        // LiveData and 2 the userAlias field, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.EditText) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The library located these views by their binding tags, so the tags are cleared once the
        // views are found.
        this.bgLayout.setTag(null);
        this.etUserAlias.setTag(null);
        this.ivClear.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // listeners
        mCallback410 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // The click listener, with source id 1, is created before this call, so the first bind
        // pass, flagged 0x20, can attach it to ivClear.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No setter sets bit 0x20. It belongs to both masks 0x34 and 0x32, so every view
                // group is rebound, and it is the only bit that installs the text watcher and the
                // click listener.
                mDirtyFlags = 0x20L;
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
        // Pending work in the included title binding also counts as pending here.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 and 5 are the same ids the two setters pass to notifyPropertyChanged. Any other id is
        // reported back as not handled by returning false.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.SetUserAliasViewModel) variable);
        }
        else if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.contact.ContactSetUserAliasFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.SetUserAliasViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 marks the model as replaced. Both masks 0x34 and 0x32 include it, so the alias
            // text, the clear icon and the theme colors are all read again from the new model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.contact.ContactSetUserAliasFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x8 is in none of the masks executeBindings checks, because _internalCallbackOnClick
            // reads the click handler at tap time, not during binding.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // A lifecycle owner is needed before the theme color LiveData delivers updates to this
        // binding. The title binding gets the same owner.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration or updateLiveDataRegistration.
        // Returning true tells the library that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 2 :
                return onChangeViewModelUserAlias((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Field id 0 is the catch-all id for "the object changed"; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserAlias(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelUserAlias, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserAlias1 = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        com.android.steadywork.viewmodel.state.SetUserAliasViewModel viewModel = mViewModel;
        int ivClearVisibilityViewModelUserAliasEmptyINVISIBLEVISIBLE = 0;
        boolean viewModelUserAliasEmpty = false;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorDividerColor = 0;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelUserAlias1AndroidDatabindingObservablejavaLangString = null;
        int viewModelThemeColorTitleBgColor = 0;

        android.graphics.drawable.Drawable mboundView3ViewModelThemeColorDividerColorConvertColorToDrawable = null;

        // 0x36 is the union of the two masks below. A pass with only the title bit 0x1 or the
        // click bit 0x8 computes nothing here and only rebinds the title layout.
        if ((dirtyFlags & 0x36L) != 0) {


            // 0x34 combines the full invalidation bit 0x20, the model bit 0x10 and the alias bit
            // 0x4. For example, a typed change sets only 0x4, which passes this check but not the
            // theme mask 0x32.
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.userAlias
                    viewModelUserAlias1AndroidDatabindingObservablejavaLangString = viewModel.getUserAlias();
                }
                // Re-registers on local id 2 on every matching pass, so a replaced model stops
                // reporting through the old field. A null field removes the registration.
                updateRegistration(2, viewModelUserAlias1AndroidDatabindingObservablejavaLangString);


                // A missing model or field leaves the text null, which counts as empty below. Null
                // and an empty string both give length 0, so the clear icon becomes INVISIBLE,
                // while "ab" gives length 2 and VISIBLE.
                if (viewModelUserAlias1AndroidDatabindingObservablejavaLangString != null) {
                    // read viewModel.userAlias.get()
                    viewModelUserAlias1 = viewModelUserAlias1AndroidDatabindingObservablejavaLangString.get();
                }



                // read viewModel.userAlias.get() is null or empty
                viewModelUserAliasEmpty = ((viewModelUserAlias1) != (null) ? viewModelUserAlias1.length() : 0) == 0;
                if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModelUserAliasEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read viewModel.userAlias.get() is empty ? View.INVISIBLE : View.VISIBLE
                ivClearVisibilityViewModelUserAliasEmptyINVISIBLEVISIBLE = ((viewModelUserAliasEmpty) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }

            // 0x32 combines the full invalidation bit 0x20, the model bit 0x10 and the theme bit
            // 0x2.
            if ((dirtyFlags & 0x32L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // Local id 1 routes updates from this LiveData to onChangeViewModelThemeColor.
                    updateLiveDataRegistration(1, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                    }


                    // When the LiveData holds no value, both colors stay 0. The divider then gets
                    // a transparent ColorDrawable and the title bar receives color 0.
                    if (viewModelThemeColorGetValue != null) {
                        // read viewModel.themeColor.getValue().dividerColor
                        viewModelThemeColorDividerColor = viewModelThemeColorGetValue.getDividerColor();
                        // read viewModel.themeColor.getValue().titleBgColor
                        viewModelThemeColorTitleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                    }


                    mboundView3ViewModelThemeColorDividerColorConvertColorToDrawable = androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorDividerColor);
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // With a null alias, the adapter receives null for the EditText text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUserAlias, viewModelUserAlias1);
            this.ivClear.setVisibility(ivClearVisibilityViewModelUserAliasEmptyINVISIBLEVISIBLE);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Installed only on full invalidation because the watcher and listener never change.
            // The three null callbacks leave only the inverse listener, which pushes typed text to
            // the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserAlias, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserAliasandroidTextAttrChanged);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivClear, mCallback410);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, mboundView3ViewModelThemeColorDividerColorConvertColorToDrawable);
            this.titleLayout.setBgColor(viewModelThemeColorTitleBgColor);
        }
        // Rebinds the included title layout last, in the same pass as this layout's own views.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.android.steadywork.ui.fragment.contact.ContactSetUserAliasFragment.ProxyClick click = mClick;


        // sourceId is not checked because id 1 is the only callback. mClick is copied to a local
        // first, so a setClick(null) on another thread between the check and the call cannot cause
        // a null dereference.
        if (click != null) {
            click.clickClearInput();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): viewModel.themeColor
        flag 2 (0x4L): viewModel.userAlias
        flag 3 (0x8L): click
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.userAlias.get() is empty ? View.INVISIBLE : View.VISIBLE
        flag 7 (0x80L): viewModel.userAlias.get() is empty ? View.INVISIBLE : View.VISIBLE
    flag mapping end*/
}
