/*
 * Binds a search layout to a PinMessageViewModel and routes taps to a
 * PinMessageFragment.ProxyClick. Setters and observed-field callbacks only OR bits into
 * mDirtyFlags under the object lock and request a rebind. executeBindings later takes and clears
 * those bits, reads the model, re-registers observers and writes only the views whose inputs
 * changed. The EditText is two-way: edits flow back into the model's searchKey through
 * editTextandroidTextAttrChanged. The click handlers read mClick at tap time, so a handler set
 * after binding still takes effect.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.BR;
import com.android.steadywork.R;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;
import com.android.steadywork.generated.callback.OnClickListener;

/**
 * Implementing OnClickListener.Listener lets the three click callbacks built in the constructor
 * call back into _internalCallbackOnClick with their own ids.
 */
public class FragmentPinMessageBindingImpl extends FragmentPinMessageBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The iv_search and rv_list views are located by id and placed at slots 9 and 10 of the
        // bindings array; the other slots are filled from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_search, 9);
        sViewsWithIds.put(R.id.rv_list, 10);
    }
    /**
     * Slot 8 has no public field; it only gets a visibility and the third click callback.
     */
    @NonNull
    private final android.view.View mboundView8;
    @Nullable
    private final android.view.View.OnClickListener mCallback102;
    @Nullable
    private final android.view.View.OnClickListener mCallback103;
    @Nullable
    private final android.view.View.OnClickListener mCallback101;

    /**
     * mapBindings walks root and fills an 11-slot array, indices 0 to 10, which the private
     * constructor unpacks.
     */
    public FragmentPinMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentPinMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 covers the observed model fields, which onFieldChange numbers 0
        // isSearching, 1 themeColor and 2 searchKey. Slots are passed out of order, for example
        // slot 1 is statusBar and slot 7 is spline.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (com.tencent.qcloud.tuicore.component.TitleBarLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views, leaving them free for other
        // use.
        this.bgLayout.setTag(null);
        this.btnCancel.setTag(null);
        this.chatTitleBar.setTag(null);
        this.clSearch.setTag(null);
        this.editText.setTag(null);
        this.ivClear.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.spline.setTag(null);
        this.statusBar.setTag(null);
        // Marks root as belonging to this binding, so a later lookup on that view returns this
        // object.
        setRootTag(root);
        // Source ids 1, 2 and 3 are the cases handled in _internalCallbackOnClick: ivClear,
        // btnCancel and mboundView8.
        mCallback102 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback103 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback101 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass, which also wires the click and text listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits rather than ORing. 0x20 is part of every mask tested in
                // executeBindings (0x37, 0x35, 0x34, 0x32, 0x31) and on its own gates the one-time
                // listener setup.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 5 routes to setClick and id 13 to setViewModel, the same ids their setters announce; any
     * other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.chat.PinMessageFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.PinMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.chat.PinMessageFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x8 is in none of the masks in executeBindings, so a new click handler triggers
            // a pass that rewrites no views; taps still see it because the callbacks read mClick
            // when they fire.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PinMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every model mask, so a new view model causes all three fields to be
            // reread and their observers re-registered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration and updateLiveDataRegistration calls in
        // executeBindings; a true result makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSearching((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 2 :
                return onChangeViewModelSearchKey((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSearching(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsSearching, int fieldId) {
        // Only a whole-object change marks the field dirty; notifications for other property ids
        // return false and cause no rebind. The same rule holds for the two handlers below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchKey(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelSearchKey, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies the bits and zeroes the shared field inside one lock, so a change arriving during
        // this pass sets fresh bits and gets its own later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value keeps its default of null, false or 0 when the view model or one of its
        // fields is null.
        java.lang.String viewModelSearchKeyGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsSearchingGet = false;
        int textUtilsIsEmptyViewModelSearchKeyGetViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorGetTextColor = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelSearchKey = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsSearching = null;
        int viewModelThemeColorGetTitleBgColor = 0;
        com.android.steadywork.viewmodel.state.PinMessageViewModel viewModel = mViewModel;
        int viewModelIsSearchingGetViewVISIBLEViewGONE2 = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGet = null;
        int viewModelThemeColorGetThemeColor = 0;
        int viewModelThemeColorGetDividerColor = 0;
        boolean viewModelIsSearchingTextUtilsIsEmptyViewModelSearchKeyGetBooleanFalse = false;
        boolean textUtilsIsEmptyViewModelSearchKeyGet = false;
        java.lang.Boolean viewModelIsSearchingGet = null;
        int viewModelIsSearchingGetViewVISIBLEViewGONE = 0;

        // 0x37 is every bit except 0x8, so a pass caused only by setClick reads nothing from the
        // model.
        if ((dirtyFlags & 0x37L) != 0) {


            // This group also runs on 0x4, a searchKey change, because mboundView8's visibility
            // depends on both isSearching and searchKey.
            if ((dirtyFlags & 0x35L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isSearching
                        viewModelIsSearching = viewModel.isSearching();
                    }
                    // Moves observer slot 0 to the current field and stops watching any previous
                    // one; with a null field, nothing is watched.
                    updateRegistration(0, viewModelIsSearching);


                    if (viewModelIsSearching != null) {
                        // read viewModel.isSearching.get()
                        viewModelIsSearchingGet = viewModelIsSearching.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSearching.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsSearchingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSearchingGet);
                // The 0x800 bit records that isSearching is true, which makes the block below
                // fetch searchKey even when only 0x1 changed.
                if((dirtyFlags & 0x35L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsSearchingGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    if ((dirtyFlags & 0x31L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsSearchingGet) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSearching.get()) ? View.VISIBLE : View.GONE
                viewModelIsSearchingGetViewVISIBLEViewGONE2 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsSearchingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // This group runs on 0x2, 0x10 or 0x20 and collects the four theme colours together.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // LiveData changes reach this binding only after a lifecycle owner has been
                    // set on it.
                    updateLiveDataRegistration(1, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorGet = viewModelThemeColor.getValue();
                    }


                    // If the LiveData holds no value, all four colours stay 0.
                    if (viewModelThemeColorGet != null) {
                        // read viewModel.themeColor.getValue().getTextColor()
                        viewModelThemeColorGetTextColor = viewModelThemeColorGet.getTextColor();
                        // read viewModel.themeColor.getValue().getTitleBgColor()
                        viewModelThemeColorGetTitleBgColor = viewModelThemeColorGet.getTitleBgColor();
                        // read viewModel.themeColor.getValue().getDividerColor()
                        viewModelThemeColorGetDividerColor = viewModelThemeColorGet.getDividerColor();
                        // read viewModel.themeColor.getValue().getThemeColor()
                        viewModelThemeColorGetThemeColor = viewModelThemeColorGet.getThemeColor();
                    }
            }
            // This group runs on 0x4, 0x10 or 0x20; isEmpty below counts both null and "" as
            // empty.
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.searchKey
                        viewModelSearchKey = viewModel.getSearchKey();
                    }
                    updateRegistration(2, viewModelSearchKey);


                    if (viewModelSearchKey != null) {
                        // read viewModel.searchKey.get()
                        viewModelSearchKeyGet = viewModelSearchKey.get();
                    }


                    // read android.text.TextUtils.isEmpty(viewModel.searchKey.get())
                    textUtilsIsEmptyViewModelSearchKeyGet = android.text.TextUtils.isEmpty(viewModelSearchKeyGet);
                if((dirtyFlags & 0x34L) != 0) {
                    if(textUtilsIsEmptyViewModelSearchKeyGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read android.text.TextUtils.isEmpty(viewModel.searchKey.get()) ? View.GONE : View.VISIBLE
                    textUtilsIsEmptyViewModelSearchKeyGetViewGONEViewVISIBLE = ((textUtilsIsEmptyViewModelSearchKeyGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // the search key is only needed for mboundView8 while searching
        if ((dirtyFlags & 0x800L) != 0) {

                // Without this block, a pass caused only by 0x1 would leave the emptiness test at
                // its default false, and mboundView8 would be hidden even with an empty key.
                if (viewModel != null) {
                    // read viewModel.searchKey
                    viewModelSearchKey = viewModel.getSearchKey();
                }
                updateRegistration(2, viewModelSearchKey);


                if (viewModelSearchKey != null) {
                    // read viewModel.searchKey.get()
                    viewModelSearchKeyGet = viewModelSearchKey.get();
                }


                // read android.text.TextUtils.isEmpty(viewModel.searchKey.get())
                textUtilsIsEmptyViewModelSearchKeyGet = android.text.TextUtils.isEmpty(viewModelSearchKeyGet);
            if((dirtyFlags & 0x34L) != 0) {
                if(textUtilsIsEmptyViewModelSearchKeyGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        if ((dirtyFlags & 0x35L) != 0) {

                // read viewModel.isSearching.get() ? TextUtils.isEmpty(viewModel.searchKey.get()) : false
                viewModelIsSearchingTextUtilsIsEmptyViewModelSearchKeyGetBooleanFalse = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsSearchingGet) ? (textUtilsIsEmptyViewModelSearchKeyGet) : (false));
            if((dirtyFlags & 0x35L) != 0) {
                if(viewModelIsSearchingTextUtilsIsEmptyViewModelSearchKeyGetBooleanFalse) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                viewModelIsSearchingGetViewVISIBLEViewGONE = ((viewModelIsSearchingTextUtilsIsEmptyViewModelSearchKeyGetBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs only after invalidateAll. The watcher passes null for the before and during hooks,
        // so only the after-change inverse listener reacts to typing.
        if ((dirtyFlags & 0x20L) != 0) {

            CustomBindAdapter.setOnClick(this.btnCancel, mCallback102);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextandroidTextAttrChanged);
            CustomBindAdapter.setOnClick(this.ivClear, mCallback101);
            CustomBindAdapter.setOnClick(this.mboundView8, mCallback103);
        }
        // A missing theme value leaves 0 here, which turns the text colours and the three
        // backgrounds transparent.
        if ((dirtyFlags & 0x32L) != 0) {

            this.btnCancel.setTextColor(viewModelThemeColorGetThemeColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.chatTitleBar, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorGetTitleBgColor));
            this.editText.setTextColor(viewModelThemeColorGetTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.spline, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorGetDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBar, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorGetTitleBgColor));
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.clSearch.setVisibility(viewModelIsSearchingGetViewVISIBLEViewGONE2);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Text that came from the watcher returns here through searchKey;
            // TextViewBindingAdapter.setText compares it with the current text before writing,
            // which avoids an edit loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelSearchKeyGet);
            this.ivClear.setVisibility(textUtilsIsEmptyViewModelSearchKeyGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x35L) != 0) {

            this.mboundView8.setVisibility(viewModelIsSearchingGetViewVISIBLEViewGONE);
        }
    }
    /**
     * Each case reads mClick at tap time; when it is null, the tap is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // click
                com.android.steadywork.ui.fragment.chat.PinMessageFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Tap on ivClear, source id 1.
                    click.clearInput();
                }
                break;
            }
            case 2: {
                // click
                com.android.steadywork.ui.fragment.chat.PinMessageFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Tap on btnCancel, source id 2.
                    click.clickCancelSearch();
                }
                break;
            }
            case 3: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.chat.PinMessageFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Tap on mboundView8, source id 3, which leads to the same action as
                    // btnCancel.
                    click.clickCancelSearch();
                }
                break;
            }
        }
    }
    // Writes the edited text back into viewModel.searchKey
    private androidx.databinding.InverseBindingListener editTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the EditText's current text as a String after every change.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // viewModel
            com.android.steadywork.viewmodel.state.PinMessageViewModel viewModel = mViewModel;
            // viewModel.searchKey != null
            boolean viewModelSearchKeyJavaLangObjectNull = false;
            // viewModel.searchKey
            androidx.databinding.ObservableField<java.lang.String> viewModelSearchKey = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // The edit is dropped when either the view model or its searchKey field is null.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelSearchKey = viewModel.getSearchKey();

                viewModelSearchKeyJavaLangObjectNull = (viewModelSearchKey) != (null);
                if (viewModelSearchKeyJavaLangObjectNull) {




                    // Setting the field notifies observers, so a later pass sees the 0x4 bit and
                    // updates ivClear's visibility.
                    viewModelSearchKey.set((java.lang.String) callbackArg_0);
                }
            }
        }
    };
    /**
     * Every bit starts set; the constructor's invalidateAll then replaces the value with 0x20.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
