/*
 * Keeps a search title bar in step with a MessageSearchViewModel: its input field and an EditText
 * update each other, its LiveData theme color paints the search button, edit text, title bar and
 * status bar, and a ProxyClick handles taps on the clear icon. Setters and observer callbacks OR
 * bits into mDirtyFlags and request a rebind. executeBindings takes and clears those bits under
 * the lock, then reads only the view-model parts whose bits are set and writes the matching views.
 * Bits: 0x1 input changed, 0x2 theme value changed, 0x4 click set, 0x8 view model set, 0x10 full
 * invalidation.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.ui.fragment.message.MessageSearchContainerFragment;
import com.android.steadywork.viewmodel.state.MessageSearchViewModel;

import app.theme.ThemeManager;

public class FragmentMessageSearchContainerBindingImpl extends FragmentMessageSearchContainerBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a slot in the bindings array; slots 7 to 9 are views reached by id, and
        // slots 0 to 6 hold the root and the views the constructor retags, giving the 10 slots
        // passed to mapBindings.
        sViewsWithIds.put(com.android.steadywork.R.id.cl_search, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_search, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.fragment_container, 9);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback149;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each edit of the EditText through the watcher installed in executeBindings and
        // copies the text into viewModel.input; if the view model or its input field is null the
        // edit is dropped. A changed input notifies slot 0, which reaches onChangeViewModelInput
        // and marks bit 0x1 for the next pass.
        @Override
        public void onChange() {
            // Inverse of viewModel.input.get()
            //         is viewModel.input.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // localize variables for thread safety
            // viewModel
            com.android.steadywork.viewmodel.state.MessageSearchViewModel viewModel = mViewModel;
            // viewModel.input != null
            boolean viewModelInputJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.input
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelInput = null;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelInput = viewModel.getInput();
                viewModelInputJavaLangObjectNull = (viewModelInput) != (null);
                if (viewModelInputJavaLangObjectNull) {
                    viewModelInput.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentMessageSearchContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMessageSearchContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed slots: slot 0 for viewModel.input and slot 1 for
        // viewModel.themeColor, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[1]
            );
        this.bgLayout.setTag(null);
        this.btnSearch.setTag(null);
        this.editText.setTag(null);
        this.ivClear.setTag(null);
        // Unlike the other views, searchTitleRoot keeps the string tag "titleBar" instead of being
        // cleared, so View.findViewWithTag("titleBar") on this tree returns it.
        this.searchTitleRoot.setTag("titleBar");
        this.spline.setTag(null);
        this.statusBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback149 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // mCallback149 must exist before this call, because the first binding pass hands it to the
        // clear icon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x10 is enough for a full pass: every view-model mask below
                // includes 0x10, and the text watcher, clear listener and spline color are applied
                // on 0x10 alone.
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
            // Id 5 selects the click variable and 13 the view model; a value of the wrong type
            // under either id fails the cast with ClassCastException, while null is accepted.
            if (5 == variableId) {
                setClick((com.android.steadywork.ui.fragment.message.MessageSearchContainerFragment.ProxyClick) variable);
            }
            else if (13 == variableId) {
                setViewModel((com.android.steadywork.viewmodel.state.MessageSearchViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable MessageSearchContainerFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // No branch in executeBindings tests 0x4; the clear tap reads mClick when it happens,
            // so a new ProxyClick takes effect without any view being rewritten.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable MessageSearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies in both masks 0x19 and 0x1a, so a new view model makes the next pass
            // re-read input and themeColor and move both observers to the new objects.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration;
        // returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInput((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInput(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelInput, int fieldId) {
        // fieldId 0 means the whole value changed, so only that marks bit 0x1; notifications for
        // other property ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // A new LiveData value arrives with fieldId 0 and marks bit 0x2, which only the
        // theme-color branch reads.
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
        // Copying and zeroing under the lock means a change arriving during this pass sets fresh
        // bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.input
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelInput = null;
        // viewModel.themeColor.getValue().getTitleBgColor()
        int viewModelThemeColorTitleBgColor = 0;
        // viewModel.input.get()
        java.lang.String viewModelInputGet = null;
        // viewModel.themeColor.getValue()
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        // viewModel.themeColor.getValue().getThemeColor()
        int viewModelThemeColorThemeColor = 0;
        // viewModel.themeColor
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        // viewModel.themeColor.getValue().getTextColor()
        int viewModelThemeColorTextColor = 0;
        // TextUtils.isEmpty(viewModel.input.get())
        boolean textUtilsIsEmptyViewModelInputGet = false;
        // TextUtils.isEmpty(viewModel.input.get()) ? View.GONE : View.VISIBLE
        int textUtilsIsEmptyViewModelInputGetViewGONEViewVISIBLE = 0;
        // spline color of the current theme
        int themeSplineColor = 0;
        // viewModel
        com.android.steadywork.viewmodel.state.MessageSearchViewModel viewModel = mViewModel;

        // 0x1b is 0x1 | 0x2 | 0x8 | 0x10; for example, after only setClick dirtyFlags is 0x4, this
        // test fails and no view-model value is read.
        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x19 covers input, view model and full invalidation, so a theme-only change (0x2)
            // skips this branch and leaves the EditText text alone.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read viewModel.input
                    viewModelInput = ((viewModel != null) ? (viewModel.getInput()) : (null));

                // Re-registering slot 0 moves the observer to the current input field, or drops it
                // when viewModel is null, so a replaced field no longer marks this binding.
                updateRegistration(0, viewModelInput);


                if (viewModelInput != null) {
                    // read viewModel.input.get()
                    viewModelInputGet = viewModelInput.get();
                }


                    // read TextUtils.isEmpty(viewModel.input.get())
                    textUtilsIsEmptyViewModelInputGet = android.text.TextUtils.isEmpty(viewModelInputGet);
                if((dirtyFlags & 0x19L) != 0) {
                    if(textUtilsIsEmptyViewModelInputGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read TextUtils.isEmpty(viewModel.input.get()) ? View.GONE : View.VISIBLE
                    textUtilsIsEmptyViewModelInputGetViewGONEViewVISIBLE = ((textUtilsIsEmptyViewModelInputGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x1a covers theme, view model and full invalidation; an input-only change (0x1)
            // leaves the colors untouched.
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel.themeColor
                    viewModelThemeColor = ((viewModel != null) ? (viewModel.getThemeColor()) : null);

                // LiveData is observed through the binding's lifecycle owner, so theme updates
                // reach onFieldChange only once setLifecycleOwner has been called on this binding.
                updateLiveDataRegistration(1, viewModelThemeColor);


                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorValue = ((viewModelThemeColor != null) ? (viewModelThemeColor.getValue()) : null);


                // With no view model, no LiveData or no value yet, all three colors stay 0, so the
                // views below receive color 0, which is fully transparent.
                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.getValue().getTextColor()
                    viewModelThemeColorTextColor = viewModelThemeColorValue.getTextColor();
                    // read viewModel.themeColor.getValue().getTitleBgColor()
                    viewModelThemeColorTitleBgColor = viewModelThemeColorValue.getTitleBgColor();
                    // read viewModel.themeColor.getValue().getThemeColor()
                    viewModelThemeColorThemeColor = viewModelThemeColorValue.getThemeColor();
                }
            }
        }

        // The spline color comes from ThemeManager's current theme, not the view model, and is
        // read only on a full invalidation, so a later theme switch leaves the divider unchanged
        // until invalidateAll runs again.
        if ((dirtyFlags & 0x10L) != 0) {
            // read the spline color of the current theme
            themeSplineColor = ThemeManager.getInstance().getCurrentTheme().getSpline();
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The button text takes the theme's main color and the EditText its text color, while
            // the title bar and status bar share the title background color.
            this.btnSearch.setTextColor(viewModelThemeColorThemeColor);
            this.editText.setTextColor(viewModelThemeColorTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.searchTitleRoot, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorTitleBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBar, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorTitleBgColor));
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // An empty or null input gives View.GONE for the clear icon's parent: "" hides it and
            // "abc" shows it, so that parent must be a View.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelInputGet);
            // Clear shows with its word, in their box.
            ((android.view.View) this.ivClear.getParent()).setVisibility(textUtilsIsEmptyViewModelInputGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Installed once, on the 0x10 pass, with only the inverse listener, so every text edit
            // calls editTextandroidTextAttrChanged.onChange and writes back into viewModel.input.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextandroidTextAttrChanged);
            // mCallback149 was built with source id 1, which arrives as sourceId in
            // _internalCallbackOnClick.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivClear, mCallback149);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.spline, androidx.databinding.adapters.Converters.convertColorToDrawable(themeSplineColor));
        }
    }

    // callback impls

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.android.steadywork.ui.fragment.message.MessageSearchContainerFragment.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // sourceId is not checked because mCallback149 is the only click callback; with mClick
        // null, a tap on the clear icon does nothing.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {



            click.clickClearInput();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
