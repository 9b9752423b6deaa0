/*
 * Keeps the announcement list's search box, clear button and themed backgrounds in step with an
 * AnnouncementListViewModel, and writes typed text back into it. Setters and observable callbacks
 * OR bits into mDirtyFlags and request a rebind; executeBindings copies and clears the flags under
 * the lock, then recomputes only the groups whose bits are set. Slot 0 observes the model's
 * inputText field and slot 1 its themeColor LiveData, and both are registered again on each rebind
 * so a replaced model stops driving the views. Edits return through editTextAttrChanged, and taps
 * on ivClear reach the click proxy through _internalCallbackOnClick.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;
import com.android.steadywork.generated.callback.OnClickListener;

public class FragmentAnnouncementListBindingImpl extends FragmentAnnouncementListBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views listed here carry no expressions and take slots 6 to 8; the bound views use slots
        // 0 to 5, so mapBindings is asked for nine.
        sViewsWithIds.put(R.id.cl_search, 6);
        sViewsWithIds.put(R.id.iv_search, 7);
        sViewsWithIds.put(R.id.viewPager, 8);
    }
    /**
     * Created in the constructor with source id 1; a tap on ivClear is routed back to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Runs after each text change in editText and copies the text into viewModel.inputText; when
     * the model or the field is null the text is simply dropped.
     */
    private androidx.databinding.InverseBindingListener editTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.inputText.get()
            //         is viewModel.inputText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // localize variables for thread safety
            // viewModel
            com.android.steadywork.ui.fragment.announcement.viewmodel.AnnouncementListViewModel viewModel = mViewModel;
            // viewModel.inputText != null
            boolean viewModelInputTextJavaLangObjectNull = false;
            // viewModel.inputText
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelInputText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelInputText = viewModel.getInputText();

                viewModelInputTextJavaLangObjectNull = (viewModelInputText) != (null);
                if (viewModelInputTextJavaLangObjectNull) {




                    // Setting the field notifies its observers, which reaches
                    // onChangeViewModelInputText and schedules a rebind;
                    // TextViewBindingAdapter.setText skips text that has not changed, so this does
                    // not loop.
                    viewModelInputText.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    public FragmentAnnouncementListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private FragmentAnnouncementListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved for the observed slots; the bound views sit at slots
        // bgLayout 0, titleLayout 1, searchLayout 2, editText 3, ivClear 4 and tabLayout 5.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            );
        this.bgLayout.setTag(null);
        this.editText.setTag(null);
        this.ivClear.setTag(null);
        this.searchLayout.setTag(null);
        this.tabLayout.setTag(null);
        this.titleLayout.setTag(null);
        setRootTag(root);
        // Built before invalidateAll so the first executeBindings can attach it to ivClear.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set, yet it lies inside both masks 0x19 and 0x1a, so a full
                // invalidate recomputes the text and theme groups and also runs the one-time
                // listener setup.
                mDirtyFlags = 0x10L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5: click, 13: viewModel
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.announcement.AnnouncementListFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.ui.fragment.announcement.viewmodel.AnnouncementListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.announcement.AnnouncementListFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x4 appears in no mask read by executeBindings, so changing the click proxy
            // updates no view; the callback reads mClick when the tap happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.ui.fragment.announcement.viewmodel.AnnouncementListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in both 0x19 and 0x1a, so swapping the model refreshes the text, the
            // clear-button visibility and the colors, and moves both registrations to the new
            // model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration; a
        // true result makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInputText((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInputText(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelInputText, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            // Only a whole-object change report sets bit 0x1; a change announced under another
            // property id is ignored.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // LiveData changes arrive with fieldId 0, so every new themeColor value sets bit 0x2.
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
        // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits and
        // gets another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelInputTextGet = null;
        int viewModelInputTextGetJavaLangStringIsEmptyViewVISIBLEViewGONE = 0;
        int viewModelThemeColorTitleBgColor = 0;
        int viewModelThemeColorThemeColor = 0;
        boolean viewModelInputTextGetJavaLangStringIsEmpty = false;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorTextWeakColor = 0;
        int viewModelThemeColorTextColor = 0;
        com.android.steadywork.ui.fragment.announcement.viewmodel.AnnouncementListViewModel viewModel = mViewModel;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelInputText = null;

        // 0x1b covers inputText, themeColor, viewModel and the setup bit: every case that needs a
        // read from the model.
        if ((dirtyFlags & 0x1bL) != 0) {
            // 0x19 is inputText (0x1), viewModel (0x8) and setup (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.inputText
                    viewModelInputText = viewModel.getInputText();
                }
                // Passing null unregisters slot 0, so a field from a model that was cleared stops
                // triggering rebinds.
                updateRegistration(0, viewModelInputText);


                if (viewModelInputText != null) {
                    // read viewModel.inputText.get()
                    viewModelInputTextGet = viewModelInputText.get();
                }


                // read android.text.TextUtils.isEmpty(viewModel.inputText.get())
                viewModelInputTextGetJavaLangStringIsEmpty = android.text.TextUtils.isEmpty(viewModelInputTextGet);
            if ((dirtyFlags & 0x19L) != 0) {
                // Example: text null or "" gives isEmpty true, bit 0x40 and ivClear GONE; "abc"
                // gives bit 0x20 and VISIBLE.
                if (viewModelInputTextGetJavaLangStringIsEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read android.text.TextUtils.isEmpty(viewModel.inputText.get()) ? View.GONE : View.VISIBLE
                viewModelInputTextGetJavaLangStringIsEmptyViewVISIBLEViewGONE = ((viewModelInputTextGetJavaLangStringIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        // 0x1a is themeColor (0x2), viewModel (0x8) and setup (0x10).
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // The LiveData is observed only once a lifecycle owner is set on this binding;
                // until then its value changes do not trigger rebinds.
                updateLiveDataRegistration(1, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }


                // With a null model, LiveData or value, all four colors stay 0, which is fully
                // transparent.
                if (viewModelThemeColorValue != null) {
                    // read viewModelThemeColor.getValue().getTextColor()
                    viewModelThemeColorTextColor = viewModelThemeColorValue.getTextColor();
                    // read viewModelThemeColor.getValue().getTextWeakColor()
                    viewModelThemeColorTextWeakColor = viewModelThemeColorValue.getTextWeakColor();
                    // read viewModelThemeColor.getValue().getTitleBgColor()
                    viewModelThemeColorTitleBgColor = viewModelThemeColorValue.getTitleBgColor();
                    // read viewModelThemeColor.getValue().getThemeColor()
                    viewModelThemeColorThemeColor = viewModelThemeColorValue.getThemeColor();
                }
        }
        }
        // Uses the same mask as the read block, so the values just computed are applied; a null
        // model leaves editText with null text and hides ivClear.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelInputTextGet);
            this.ivClear.setVisibility(viewModelInputTextGetJavaLangStringIsEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.editText.setTextColor(viewModelThemeColorTextColor);
            this.editText.setHintTextColor(viewModelThemeColorTextWeakColor);
            // convertColorToDrawable wraps the color int in a ColorDrawable, so the search bar and
            // the tabs share the title background color.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.searchLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorTitleBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tabLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorTitleBgColor));
            // The title bar's background uses titleBgColor, while its right icon is tinted with
            // the theme color.
            com.android.steadywork.app.widget.WiTitleLayoutViewBindingAdapter.bindBackgroundColor(this.titleLayout, viewModelThemeColorTitleBgColor);
            com.android.steadywork.app.widget.WiTitleLayoutViewBindingAdapter.bindRightIconTintColor(this.titleLayout, viewModelThemeColorThemeColor);
        }
        // Bit 0x10 is set only by invalidateAll, so the text watcher and the click listener are
        // attached then and not on every setter call.
        if ((dirtyFlags & 0x10L) != 0) {
            // Only the inverse listener is passed; the three explicit text-change callbacks are
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextAttrChanged);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivClear, mCallback1);
        }
    }
    /**
     * sourceId and the view are not examined, since ivClear's callback is the only one; a null
     * click proxy makes the tap a no-op.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.android.steadywork.ui.fragment.announcement.AnnouncementListFragment.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            click.deleteText();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.inputText
        flag 1 (0x2L): viewModel.themeColor
        flag 2 (0x4L): click
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.inputText.get() is not empty
        flag 6 (0x40L): viewModel.inputText.get() is empty
    flag mapping end*/
}
