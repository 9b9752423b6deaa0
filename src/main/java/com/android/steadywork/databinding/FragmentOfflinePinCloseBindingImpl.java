/*
 * Binds the close-offline-PIN layout to an OfflinePinViewModel and a ProxyClick handler. The
 * constructor maps twelve view slots, passes the named views to the superclass, wraps click ids 1
 * to 3 in OnClickListener objects and calls invalidateAll. Setters and the observable-field
 * callbacks OR bits into mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the lock, reads only the view-model fields whose bits are set, re-registers
 * their observers, and pushes text, visibility, icon and theme colors to the views. Text typed
 * into etCurrent flows back into pinCurrent through the inverse listener, and clicks reach
 * ProxyClick through _internalCallbackOnClick.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

import app.theme.ThemeManager;

/**
 * Implementing OnClickListener.Listener lets the three OnClickListener wrappers built in the
 * constructor call back into _internalCallbackOnClick with their own id.
 */
public class FragmentOfflinePinCloseBindingImpl extends FragmentOfflinePinCloseBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression are placed by id into slots 9 to 11 of the array
        // that mapBindings fills; for example, title_layout lands in slot 9 and reaches the
        // superclass as titleLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.title_layout, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.card_content, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.layout_current, 11);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener etCurrentandroidTextAttrChanged = new InverseBindingListener() {
        // setTextWatcher in executeBindings registers this to run on each edit of etCurrent. When
        // the view model or its pinCurrent field is null, the typed text goes nowhere. Setting
        // pinCurrent fires onChangeViewModelPinCurrent, which sets 0x2, so the next pass writes
        // the text back to etCurrent.
        @Override
        public void onChange() {
            // writes the typed text back into viewModel.pinCurrent
            java.lang.String etCurrentText = TextViewBindingAdapter.getTextString(etCurrent);
            com.android.steadywork.viewmodel.state.OfflinePinViewModel viewModel = mViewModel;
            if (viewModel != null) {
                StringObservableField viewModelPinCurrent = viewModel.getPinCurrent();
                if (viewModelPinCurrent != null) {
                    viewModelPinCurrent.set(etCurrentText);
                }
            }
        }
    };
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * These are click wrappers keyed by source id: mCallback164 (id 1) goes on ivCurrentEye,
     * mCallback165 (id 2) on tvForgot and mCallback166 (id 3) on btnConfirm. The id picks the
     * branch in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback166;
    @Nullable
    private final android.view.View.OnClickListener mCallback164;
    @Nullable
    private final android.view.View.OnClickListener mCallback165;

    public FragmentOfflinePinCloseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots, 0 to 11, cover every index the casts below read, from mboundView0 at slot
        // 0 to layout_current at slot 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentOfflinePinCloseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observed fields. Registration ids 0 to 3 are showError,
        // pinCurrent, errorMsg and isCurrentPinVisible, matching the onFieldChange cases and the
        // updateRegistration calls.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.EditText) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[11]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.btnConfirm.setTag(null);
        this.etCurrent.setTag(null);
        this.ivCurrentEye.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvError.setTag(null);
        this.tvForgot.setTag(null);
        // Ties this binding to the root view so that the binding can be looked up from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback166 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback164 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback165 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Marks 0x40 so that the first executeBindings applies colors and listeners. Because 0x40
        // is part of every view-model mask, that same pass also reads all four fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits are replaced. Nothing is lost,
                // because 0x40 falls inside every mask tested in executeBindings (0x61, 0x62, 0x64
                // and 0x68), so every section runs.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit is still waiting for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 5 and 13 select click and viewModel. Any other id returns false, so the
        // caller knows this layout has no such variable.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.offlinepin.OfflinePinCloseFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.OfflinePinViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.offlinepin.OfflinePinCloseFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // No mask in executeBindings includes 0x10, so a new click handler changes no view;
            // _internalCallbackOnClick reads mClick at click time instead.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.OfflinePinViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 lies in all four view-model masks, so a new view model makes the next pass
            // reread every field and move each observer registration onto the new fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id given to updateRegistration. Each case sets that
        // field's dirty bit, and returning true asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowError((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelPinCurrent((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelErrorMsg((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelIsCurrentPinVisible((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowError(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowError, int fieldId) {
        // ObservableField.set reports a change with field id 0, so only whole-value changes mark
        // the field dirty; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPinCurrent(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelPinCurrent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorMsg(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelErrorMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCurrentPinVisible(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsCurrentPinVisible, int fieldId) {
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
        // The bits are copied and cleared under the same lock the setters use. A change that
        // arrives while this pass runs therefore sets a fresh bit for the next pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.OfflinePinViewModel viewModel = mViewModel;
        int viewModelShowErrorViewVISIBLEViewGONE = 0;
        java.lang.String viewModelPinCurrentGet = null;
        java.lang.String viewModelErrorMsgGet = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelShowError = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPinCurrent = null;
        java.lang.String ivCurrentEyeAndroidAttrSrcViewModelIsCurrentPinVisibleTrueIconEditPreviewOpenPng = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsCurrentPinVisible = null;
        boolean viewModelShowErrorGet = false;
        boolean viewModelIsCurrentPinVisibleGet = false;
        int themeTextColorPrimary = 0;
        int themeTextColorAccent = 0;
        int themeTextColorSecondary = 0;
        int themeTextColorError = 0;
        int themeTextColorHint = 0;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelErrorMsg = null;

        // Theme colors are read only when 0x40 is set, which happens after invalidateAll. A theme
        // switch reaches these views only through another invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {

                themeTextColorPrimary = ThemeManager.getInstance().getCurrentTheme().getTextColorPrimary();

                themeTextColorAccent = ThemeManager.getInstance().getCurrentTheme().getTextColorAccent();

                themeTextColorSecondary = ThemeManager.getInstance().getCurrentTheme().getTextColorSecondary();

                themeTextColorError = ThemeManager.getInstance().getCurrentTheme().getTextColorError();

                themeTextColorHint = ThemeManager.getInstance().getCurrentTheme().getTextColorHint();
        }
        // 0x6f is the union of the four field masks below. Each inner block reads its field only
        // if its own bit, 0x20 or 0x40 is set.
        if ((dirtyFlags & 0x6fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {
                if ((viewModel != null)) {
                    // read viewModel.showError
                    viewModelShowError = viewModel.getShowError();
                }
                // With no view model, this registers null for id 0, which drops any observer left
                // on an earlier view model's field.
                updateRegistration(0, viewModelShowError);
                // read viewModel.showError.get()
                viewModelShowErrorGet = safeUnbox(viewModelShowError != null ? viewModelShowError.get() : null);
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelShowErrorGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read viewModel.showError.get() ? View.VISIBLE : View.GONE
                viewModelShowErrorViewVISIBLEViewGONE = ((viewModelShowErrorGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x62L) != 0) {
                if ((viewModel != null)) {
                    // read viewModel.pinCurrent
                    viewModelPinCurrent = viewModel.getPinCurrent();
                }
                updateRegistration(1, viewModelPinCurrent);
                // When the field is missing, the text stays null and setText below receives null.
                if (viewModelPinCurrent != null) {
                    // read viewModel.pinCurrent.get()
                    viewModelPinCurrentGet = viewModelPinCurrent.get();
                }
            }

            if ((dirtyFlags & 0x64L) != 0) {
                if ((viewModel != null)) {
                    // read viewModel.errorMsg
                    viewModelErrorMsg = viewModel.getErrorMsg();
                }
                updateRegistration(2, viewModelErrorMsg);
                if (viewModelErrorMsg != null) {
                    // read viewModel.errorMsg.get()
                    viewModelErrorMsgGet = viewModelErrorMsg.get();
                }
            }

            if ((dirtyFlags & 0x68L) != 0) {
                if ((viewModel != null)) {
                    // read viewModel.isCurrentPinVisible()
                    viewModelIsCurrentPinVisible = viewModel.isCurrentPinVisible();
                }
                updateRegistration(3, viewModelIsCurrentPinVisible);
                // read viewModel.isCurrentPinVisible().get()
                viewModelIsCurrentPinVisibleGet = safeUnbox(viewModelIsCurrentPinVisible != null ? viewModelIsCurrentPinVisible.get() : null);
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelIsCurrentPinVisibleGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read viewModel.isCurrentPinVisible().get() ? icon_edit_preview_open.png : icon_edit_preview_close.png
                ivCurrentEyeAndroidAttrSrcViewModelIsCurrentPinVisibleTrueIconEditPreviewOpenPng = ((viewModelIsCurrentPinVisibleGet) ? ("icon_edit_preview_open.png") : ("icon_edit_preview_close.png"));
            }
        }
        // Listeners and colors are attached only on a full invalidation; later field changes leave
        // them in place.
        if ((dirtyFlags & 0x40L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnConfirm, mCallback166);
            this.etCurrent.setTextColor(themeTextColorPrimary);
            this.etCurrent.setHintTextColor(themeTextColorHint);
            // Only the after-changed slot is filled, so each edit of etCurrent ends in
            // etCurrentandroidTextAttrChanged.onChange.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCurrent, null, null, null, etCurrentandroidTextAttrChanged);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivCurrentEye, mCallback164);
            this.mboundView1.setTextColor(themeTextColorPrimary);
            this.mboundView2.setTextColor(themeTextColorSecondary);
            this.mboundView3.setTextColor(themeTextColorPrimary);
            this.tvError.setTextColor(themeTextColorError);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvForgot, mCallback165);
            this.tvForgot.setTextColor(themeTextColorAccent);
        }
        // Each view below is written only when its field's bit, 0x20 or 0x40 survived into
        // dirtyFlags. For example, a change to errorMsg alone sets 0x4 and updates tvError's text
        // but not its visibility.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCurrent, viewModelPinCurrentGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.databindImageName(this.ivCurrentEye, ivCurrentEyeAndroidAttrSrcViewModelIsCurrentPinVisibleTrueIconEditPreviewOpenPng);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvError, viewModelErrorMsgGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.tvError.setVisibility(viewModelShowErrorViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the wrapper in the constructor: 1 toggles PIN visibility, 2
        // is forgot and 3 is confirm. Each branch does nothing while mClick is null.
        switch(sourceId) {
            case 1: {
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinCloseFragment.ProxyClick viewModelToggleCurrentVisible = mClick;
                boolean viewModelToggleCurrentVisibleJavaLangObjectNull = false;



                viewModelToggleCurrentVisibleJavaLangObjectNull = (viewModelToggleCurrentVisible) != (null);
                if (viewModelToggleCurrentVisibleJavaLangObjectNull) {




                    viewModelToggleCurrentVisible.toggleCurrentVisible();
                }
                break;
            }
            case 2: {
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinCloseFragment.ProxyClick viewModelForgot = mClick;
                boolean viewModelForgotJavaLangObjectNull = false;



                viewModelForgotJavaLangObjectNull = (viewModelForgot) != (null);
                if (viewModelForgotJavaLangObjectNull) {




                    viewModelForgot.forgot();
                }
                break;
            }
            case 3: {
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinCloseFragment.ProxyClick viewModelConfirm = mClick;
                boolean viewModelConfirmJavaLangObjectNull = false;



                viewModelConfirmJavaLangObjectNull = (viewModelConfirm) != (null);
                if (viewModelConfirmJavaLangObjectNull) {




                    viewModelConfirm.confirm();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showError
        flag 1 (0x2L): viewModel.pinCurrent
        flag 2 (0x4L): viewModel.errorMsg
        flag 3 (0x8L): viewModel.isCurrentPinVisible()
        flag 4 (0x10L): click
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): theme colors and listeners, set by invalidateAll
        flag 7 (0x80L): viewModel.showError.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.showError.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.isCurrentPinVisible().get() ? icon_edit_preview_open.png : icon_edit_preview_close.png
        flag 10 (0x400L): viewModel.isCurrentPinVisible().get() ? icon_edit_preview_open.png : icon_edit_preview_close.png
    flag mapping end*/
}
