/*
 * Binds the create-subscription screen's views to a CreateSubscriptionViewModel and a ProxyClick
 * handler, with the two text fields bound in both directions. Setters and observable callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock and updates only the views whose inputs changed. Text typed into
 * etSubscriptionName and etSubscriptionProfile flows back into the view model's name and profile
 * fields through two inverse listeners, and a tap on imgHeader goes through mCallback90 to the
 * handler's selectAvatar. The included title layout is invalidated, checked, executed and given
 * the lifecycle owner together with this binding.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

public class FragmentCreateSubscriptionBindingImpl extends FragmentCreateSubscriptionBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are ten binding slots: slot 0 is the root ConstraintLayout, and the root includes
        // layout_title as a nested binding stored in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {5},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Views that have ids but no binding expressions get fixed slots 6 to 9, so mapBindings
        // can hand them to the superclass constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.icon_header, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.img_edit, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_radio, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_notice, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback90;
    /**
     * Pushes text typed into etSubscriptionName back into viewModel.name. It is attached as a text
     * watcher only during a full rebind (bit 0x40), and if the view model or its name field is
     * null the typed text is dropped.
     */
    private InverseBindingListener etSubscriptionNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.get()
            //         is viewModel.name.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSubscriptionName);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;
            // viewModel.name
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelName = null;
            // viewModel
            com.android.steadywork.viewmodel.state.CreateSubscriptionViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelName = viewModel.getName();

                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {




                    // Setting the field makes it report a change. If the change comes as field id
                    // 0, onChangeViewModelName sets bit 0x8, and the next pass reads the same
                    // value back into the EditText. For example, typing "ab" sets name to "ab",
                    // and the 0x8 pass then reads "ab" and sets it as the text.
                    viewModelName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Follows the same inverse path as the name listener, writing etSubscriptionProfile's text
     * into viewModel.profile, whose changes come back as bit 0x4.
     */
    private InverseBindingListener etSubscriptionProfileandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.profile.get()
            //         is viewModel.profile.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSubscriptionProfile);
            // localize variables for thread safety
            // viewModel.profile != null
            boolean viewModelProfileJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.profile
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelProfile = null;
            // viewModel
            com.android.steadywork.viewmodel.state.CreateSubscriptionViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelProfile = viewModel.getProfile();

                viewModelProfileJavaLangObjectNull = (viewModelProfile) != (null);
                if (viewModelProfileJavaLangObjectNull) {




                    viewModelProfile.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // Multiple binding optimization
    private long mDirtyFlags = -0x1L;

    /**
     * mapBindings walks the inflated root into a ten-slot array using the include and id tables
     * above, and the private constructor unpacks that array.
     */
    public FragmentCreateSubscriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentCreateSubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 4 is the number of observed local fields, ids 0 to 3, which onFieldChange maps
        // to themeColor, titleLayout, profile and name.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        // Views that carry expressions have their mapping tags cleared once captured, and the root
        // is then tagged with this binding.
        this.etSubscriptionName.setTag(null);
        this.etSubscriptionProfile.setTag(null);
        this.imgHeader.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.titleLayout);
        this.tvChooseType.setTag(null);
        setRootTag(root);
        // listeners
        mCallback90 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flag value with 0x40 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 means everything: every mask tested in executeBindings (0x61, 0x64,
                // 0x68 and 0x40) includes it, so the next pass sets all views and the text
                // watchers.
                mDirtyFlags = 0x40L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if any own bit is set or the included title binding still has
            // work of its own.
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
        // Variable id 5 is the click handler and id 13 is the view model. Any other id returns
        // false, telling the caller this layout has no such variable.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.subscription.CreateSubscriptionFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.CreateSubscriptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.subscription.CreateSubscriptionFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x10 is never tested in executeBindings, because the handler is read only when a
            // tap arrives, so replacing it needs no view update.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.CreateSubscriptionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is part of masks 0x61, 0x64 and 0x68, so a new view model causes
            // themeColor, profile and name to be re-read and re-registered.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id tells which observed object changed. Each handler accepts only field
        // id 0, marks one dirty bit and returns true so a rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 2 :
                return onChangeViewModelProfile((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelName((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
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
    private boolean onChangeTitleLayout(LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is not tested in executeBindings. It only keeps hasPendingBindings
                    // true until the next pass clears the flags, and the included layout is
                    // executed on every pass anyway.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfile(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelProfile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a change arriving mid-pass sets
        // fresh bits and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.themeColor
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        // viewModel.themeColor.getValue().getThemeColor()
        int viewModelThemeColorGetValueGetThemeColor = 0;
        // viewModel.profile.get()
        java.lang.String viewModelProfileGet = null;
        // viewModel.name
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelName = null;
        // viewModel
        com.android.steadywork.viewmodel.state.CreateSubscriptionViewModel viewModel = mViewModel;
        // viewModel.profile
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelProfile = null;
        // viewModel.name.get()
        java.lang.String viewModelNameGet = null;
        // viewModel.themeColor.getValue()
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;

        // 0x6d is the union of the three read masks below, so with only 0x10 or 0x2 set no view
        // model value is read.
        if ((dirtyFlags & 0x6dL) != 0) {


            // The theme colour is re-read when its LiveData changed (0x1), the view model was
            // replaced (0x20) or everything was invalidated (0x40).
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // Points field 0 at the LiveData now held, or drops it when null. A LiveData
                    // is only observed while a lifecycle owner is set.
                    updateLiveDataRegistration(0, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                    }


                    // Any null in the chain leaves the colour at 0, which is a fully transparent
                    // colour int; for example, a null view model makes tvChooseType call
                    // setTextColor(0).
                    if (viewModelThemeColorGetValue != null) {
                        // read viewModel.themeColor.getValue().getThemeColor()
                        viewModelThemeColorGetValueGetThemeColor = viewModelThemeColorGetValue.getThemeColor();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.profile
                        viewModelProfile = viewModel.getProfile();
                    }
                    // Field 2 now tracks the current profile field, so its later changes set bit
                    // 0x4.
                    updateRegistration(2, viewModelProfile);


                    if (viewModelProfile != null) {
                        // read viewModel.profile.get()
                        viewModelProfileGet = viewModelProfile.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
                    // Field 3 likewise tracks the current name field for bit 0x8.
                    updateRegistration(3, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.get()
                        viewModelNameGet = viewModelName.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSubscriptionName, viewModelNameGet);
        }
        // Text watchers and the avatar click are attached only on a full invalidation, because the
        // listener objects held in fields never change.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSubscriptionName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSubscriptionNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSubscriptionProfile, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSubscriptionProfileandroidTextAttrChanged);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.imgHeader, mCallback90);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSubscriptionProfile, viewModelProfileGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.tvChooseType.setTextColor(viewModelThemeColorGetValueGetThemeColor);
        }
        // The included title layout runs its own pending bindings after this layout's views are
        // updated.
        executeBindingsOn(titleLayout);
    }
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.android.steadywork.ui.fragment.subscription.CreateSubscriptionFragment.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // A tap that arrives before setClick has supplied a handler is ignored.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.selectAvatar();
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to the included title layout so its LiveData bindings observe
        // with the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }
}
