/*
 * Binds the offline PIN change screen to an OfflinePinViewModel and a ProxyClick handler, keeping
 * three PIN boxes, their eye icons and three error labels in step with twelve observable fields on
 * the view model. Setters and field-change callbacks only OR bits into mDirtyFlags under the lock
 * and ask for a rebind. executeBindings later takes and clears those bits and touches only the
 * views whose bits are set. Text typed into the three EditTexts goes back to the view model
 * through the inverse listeners, and taps on five views reach _internalCallbackOnClick by their
 * numeric ids and are forwarded to whatever ProxyClick is current.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

/**
 * Implementing the Listener interface lets each numbered OnClickListener built in the constructor
 * call back into _internalCallbackOnClick with its own id.
 */
public class FragmentOfflinePinModifyBindingImpl extends FragmentOfflinePinModifyBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * Null tells mapBindings that this layout has no included layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that are found by id and carry no
     * bound expression; these slots are only handed to the superclass as view fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 15 to 19 follow the bound slots 0 to 14, so mapBindings needs an array of 20; the
        // constructor casts slot 15 to WiTitleLayout, 16 to LinearLayout and 17 to 19 to
        // FrameLayout.
        sViewsWithIds.put(R.id.title_layout, 15);
        sViewsWithIds.put(R.id.card_content, 16);
        sViewsWithIds.put(R.id.layout_current, 17);
        sViewsWithIds.put(R.id.layout_new, 18);
        sViewsWithIds.put(R.id.layout_confirm, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The three label fields, from slots 1, 5 and 9, receive only the theme text color, and only
     * on a full pass.
     */
    @NonNull
    private final android.widget.TextView labelCurrent;
    @NonNull
    private final android.widget.TextView labelNew;
    @NonNull
    private final android.widget.TextView labelConfirm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener newEyeClickListener;
    @Nullable
    private final android.view.View.OnClickListener confirmEyeClickListener;
    @Nullable
    private final android.view.View.OnClickListener forgotClickListener;
    @Nullable
    private final android.view.View.OnClickListener confirmClickListener;
    @Nullable
    private final android.view.View.OnClickListener currentEyeClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etConfirminverseBindingAdapter = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pinConfirm.get()
            //         is viewModel.pinConfirm.set((java.lang.String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etConfirm);
            // localize variables for thread safety
            // viewModel.pinConfirm != null
            boolean viewModelPinConfirmJavaLangObjectNull = false;
            // viewModel.pinConfirm
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPinConfirm = null;
            // viewModel
            com.android.steadywork.viewmodel.state.OfflinePinViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // mViewModel is read once into a local, so a setViewModel on another thread cannot
            // replace it between this null check and the getPinConfirm call.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.pinConfirm
                viewModelPinConfirm = viewModel.getPinConfirm();

                viewModelPinConfirmJavaLangObjectNull = (viewModelPinConfirm) != (null);
                if (viewModelPinConfirmJavaLangObjectNull) {

                    viewModelPinConfirm.set(((java.lang.String) (text)));
                }
            }
        }
    };
    /**
     * Same write-back as for etConfirm, from etCurrent into viewModel.pinCurrent; typed text is
     * dropped if either the model or that field is null.
     */
    private androidx.databinding.InverseBindingListener etCurrentandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pinCurrent.get()
            //         is viewModel.pinCurrent.set((java.lang.String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCurrent);
            // localize variables for thread safety
            // viewModel
            com.android.steadywork.viewmodel.state.OfflinePinViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.pinCurrent != null
            boolean viewModelPinCurrentJavaLangObjectNull = false;
            // viewModel.pinCurrent
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPinCurrent = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.pinCurrent
                viewModelPinCurrent = viewModel.getPinCurrent();

                viewModelPinCurrentJavaLangObjectNull = (viewModelPinCurrent) != (null);
                if (viewModelPinCurrentJavaLangObjectNull) {

                    viewModelPinCurrent.set(((java.lang.String) (text)));
                }
            }
        }
    };
    /**
     * The new-PIN box writes into viewModel.pin, the same field executeBindings reads back into
     * etNew under bit 0x40.
     */
    private androidx.databinding.InverseBindingListener etNewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pin.get()
            //         is viewModel.pin.set((java.lang.String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNew);
            // localize variables for thread safety
            // viewModel.pin
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPin = null;
            // viewModel
            com.android.steadywork.viewmodel.state.OfflinePinViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.pin != null
            boolean viewModelPinJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.pin
                viewModelPin = viewModel.getPin();

                viewModelPinJavaLangObjectNull = (viewModelPin) != (null);
                if (viewModelPinJavaLangObjectNull) {

                    viewModelPin.set(((java.lang.String) (text)));
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x800 stand for the twelve observed fields in onFieldChange slot order, 0x1000
     * for click, 0x2000 for viewModel and 0x4000 for a full pass. Starting at -1 marks everything
     * pending until the constructor's invalidateAll sets it to 0x4000.
     */
    private long mDirtyFlags = -1L;



    /**
     * mapBindings walks the root view and fills a 20-entry array: bound views in slots 0 to 14 and
     * id-only views in slots 15 to 19.
     */
    public FragmentOfflinePinModifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * The 12 passed to super is the count of local observation slots, matching the localFieldId
     * values 0 to 11 used by updateRegistration and onFieldChange. The casts after it must stay in
     * the superclass constructor's parameter order; swapping two views of the same type would
     * still compile but bind the wrong view.
     */
    private FragmentOfflinePinModifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 12
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[18]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tag on each bound view once it has been collected into the array, so the tag
        // no longer holds a value from the layout.
        this.btnConfirm.setTag(null);
        this.etConfirm.setTag(null);
        this.etCurrent.setTag(null);
        this.etNew.setTag(null);
        this.ivConfirmEye.setTag(null);
        this.ivCurrentEye.setTag(null);
        this.ivNewEye.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelCurrent = (android.widget.TextView) bindings[1];
        this.labelCurrent.setTag(null);
        this.labelNew = (android.widget.TextView) bindings[5];
        this.labelNew.setTag(null);
        this.labelConfirm = (android.widget.TextView) bindings[9];
        this.labelConfirm.setTag(null);
        this.tvConfirmError.setTag(null);
        this.tvCurrentError.setTag(null);
        this.tvForgot.setTag(null);
        this.tvNewError.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        newEyeClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        confirmEyeClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        confirmClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        forgotClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        currentEyeClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Queues the first full pass, which reads the theme colors and attaches the click
        // listeners and text watchers.
        invalidateAll();
    }

    /**
     * Assigns 0x4000 rather than OR-ing it, which loses nothing because every mask tested in
     * executeBindings includes 0x4000. A full pass therefore refreshes every view and re-reads the
     * theme.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Reports pending work for any set bit, including a lone 0x1000 from setClick, although that
     * bit alone changes no view in executeBindings.
     */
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
     * Returns false for any id other than 5 or 13 and leaves both variables as they were; a value
     * of the wrong type for id 5 or 13 fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5: click, 13: viewModel
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.offlinepin.OfflinePinModifyFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.OfflinePinViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * mClick is stored outside the lock and read only when a tap arrives. Bit 0x1000 is in none of
     * executeBindings' masks, so a new handler changes no view and is used from the next tap
     * onward.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.offlinepin.OfflinePinModifyFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 is in every field mask, so the next pass re-reads all twelve fields from the new
     * model and moves the listeners onto them. For example, a clean binding given a model has
     * dirty 0x2000; 0x2000 & 0x6001 is non-zero, so the pinConfirmErrorMsg block runs, and
     * likewise for the others. Theme colors are not re-read because 0x4000 is absent.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.OfflinePinViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings, so each cast here
     * holds only while both places keep the same slot order. true means a bit was set and a rebind
     * is wanted; slots outside 0 to 11 return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPinConfirmErrorMsg((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelShowError((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelPinCurrent((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelIsPinVisible((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelPinErrorMsg((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 5 :
                return onChangeViewModelIsCurrentPinVisible((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 6 :
                return onChangeViewModelPin((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 7 :
                return onChangeViewModelPinConfirm((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 8 :
                return onChangeViewModelIsPinConfirmVisible((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 9 :
                return onChangeViewModelErrorMsg((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 10 :
                return onChangeViewModelShowPinConfirmError((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 11 :
                return onChangeViewModelShowPinError((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, the id for a whole-value change, and sets bit 1 <<
     * slot; here slot 0 sets 0x1, which drives tvConfirmError's text. Any other fieldId returns
     * false and sets no bit.
     */
    private boolean onChangeViewModelPinConfirmErrorMsg(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelPinConfirmErrorMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which drives tvCurrentError's visibility.
     */
    private boolean onChangeViewModelShowError(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, which pushes pinCurrent back into etCurrent.
     */
    private boolean onChangeViewModelPinCurrent(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelPinCurrent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8, which picks the icon name for ivNewEye.
     */
    private boolean onChangeViewModelIsPinVisible(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsPinVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets 0x10, which drives tvNewError's text.
     */
    private boolean onChangeViewModelPinErrorMsg(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelPinErrorMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20, which picks the icon name for ivCurrentEye.
     */
    private boolean onChangeViewModelIsCurrentPinVisible(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsCurrentPinVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 sets 0x40, which pushes pin into etNew.
     */
    private boolean onChangeViewModelPin(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelPin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 sets 0x80, which pushes pinConfirm into etConfirm.
     */
    private boolean onChangeViewModelPinConfirm(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelPinConfirm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 sets 0x100, which picks the icon name for ivConfirmEye.
     */
    private boolean onChangeViewModelIsPinConfirmVisible(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsPinConfirmVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 sets 0x200, which drives the text of tvCurrentError, the label under the current-PIN
     * box.
     */
    private boolean onChangeViewModelErrorMsg(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelErrorMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 sets 0x400, which drives tvConfirmError's visibility.
     */
    private boolean onChangeViewModelShowPinConfirmError(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowPinConfirmError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 sets 0x800, which drives tvNewError's visibility.
     */
    private boolean onChangeViewModelShowPinError(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowPinError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each field block runs when its own bit, 0x2000 or 0x4000 is set: it reads the field,
     * re-registers the listener and computes the value, and a matching block near the end pushes
     * that value to its view. A change to showPinError alone gives dirty 0x800; 0x800 & 0x6800 is
     * non-zero, so only tvNewError's visibility is set.
     */
    @Override
    public void executeBindings() {
        // Copying and zeroing under the lock means a change that arrives after the copy lands in
        // the cleared field and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what reach the views when a block runs without a model or with a null
        // field: null text, false booleans that become GONE, and the close icon name.
        int viewModelErrorColor = 0;
        boolean viewModelIsPinVisibleJavaLangObjectNullViewModelIsPinVisibleGet = false;
        // viewModel.isPinVisible
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsPinVisible = null;
        java.lang.String viewModelErrorMsgJavaLangObjectNullViewModelErrorMsgGet = null;
        // viewModel.errorMsg
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelErrorMsg = null;
        java.lang.String viewModelPinErrorMsgJavaLangObjectNullViewModelPinErrorMsgGet = null;
        // viewModel.pinErrorMsg
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPinErrorMsg = null;
        java.lang.String viewModelPinConfirmJavaLangObjectNullViewModelPinConfirmGet = null;
        // viewModel.pinConfirm
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPinConfirm = null;
        java.lang.String viewModelPinCurrentJavaLangObjectNullViewModelPinCurrentGet = null;
        // viewModel.pinCurrent
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPinCurrent = null;
        java.lang.String viewModelPinJavaLangObjectNullViewModelPinGet = null;
        // viewModel.pin
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPin = null;
        // viewModel.isPinConfirmVisible
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsPinConfirmVisible = null;
        boolean viewModelIsPinConfirmVisibleJavaLangObjectNullViewModelIsPinConfirmVisibleGet = false;
        // viewModel.isCurrentPinVisible
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsCurrentPinVisible = null;
        boolean viewModelIsCurrentPinVisibleJavaLangObjectNullViewModelIsCurrentPinVisibleGet = false;
        // Read once so every block in this pass works from the same model even if setViewModel
        // runs meanwhile.
        com.android.steadywork.viewmodel.state.OfflinePinViewModel viewModel = mViewModel;
        // viewModel.showError
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelShowError = null;
        boolean viewModelShowErrorJavaLangObjectNullViewModelShowErrorGet = false;
        boolean viewModelShowPinErrorJavaLangObjectNullViewModelShowPinErrorGet = false;
        int viewModelForgotColor = 0;
        int viewModelTextColor = 0;
        java.lang.String viewModelPinConfirmErrorMsgJavaLangObjectNullViewModelPinConfirmErrorMsgGet = null;
        int viewModelShowErrorViewVISIBLEViewGONE = 0;
        int viewModelHintColor = 0;
        java.lang.String viewModelIsCurrentPinVisibleJavaLangObjectNullViewModelPinVisibleIvCurrentEyeAndroidAttrSrcViewModelIsCurrentPinVisibleJavaLangObjectNullViewModelIsCurrentPinVisibleGetIconEditPreviewOpenPngIconEditPreviewClosePng = null;
        java.lang.String viewModelIsPinConfirmVisibleJavaLangObjectNullViewModelPinConfirmVisibleIvConfirmEyeAndroidAttrSrcViewModelIsPinConfirmVisibleJavaLangObjectNullViewModelIsPinConfirmVisibleGetIconEditPreviewOpenPngIconEditPreviewClosePng = null;
        java.lang.String viewModelIsPinVisibleJavaLangObjectNullViewModelIsPinVisibleGetViewModelPinVisibleIvNewEyeAndroidAttrSrcViewModelIsPinVisibleJavaLangObjectNullViewModelIsPinVisibleGetIconEditPreviewOpenPngIconEditPreviewClosePng = null;
        // viewModel.showPinConfirmError
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelShowPinConfirmError = null;
        boolean viewModelShowPinConfirmErrorJavaLangObjectNullViewModelShowPinConfirmErrorGet = false;
        int viewModelShowPinConfirmErrorViewVISIBLEViewGONE = 0;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPinConfirmErrorMsg = null;
        int viewModelShowPinErrorViewVISIBLEViewGONE = 0;
        // viewModel.showPinError
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelShowPinError = null;

        // Theme colors are read only when 0x4000 is set, so a theme switch shows on these views
        // only after invalidateAll; setViewModel alone leaves the old colors.
        if ((dirtyFlags & 0x4000L) != 0) {
                // read the colors of the current theme
                viewModelTextColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
                viewModelHintColor = ThemeManager.getInstance().getCurrentTheme().getHintColor();
                viewModelForgotColor = ThemeManager.getInstance().getCurrentTheme().getLinkColor();
                viewModelErrorColor = ThemeManager.getInstance().getCurrentTheme().getErrorColor();
        }
        // 0x6fff covers 0x4000, 0x2000 and the twelve field bits but not 0x1000, so a pass caused
        // only by setClick (0x1000 & 0x6fff == 0) skips every field read.
        if ((dirtyFlags & 0x6fffL) != 0) {


            // updateRegistration moves this binding's listener for slot 0 onto the current field
            // object and off any earlier one, or removes it when the field is null. Without this
            // step, edits to a field belonging to a new model would never reach onFieldChange.
            if ((dirtyFlags & 0x6001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pinConfirmErrorMsg
                        viewModelPinConfirmErrorMsg = viewModel.getPinConfirmErrorMsg();
                    }

                    updateRegistration(0, viewModelPinConfirmErrorMsg);


                    if (viewModelPinConfirmErrorMsg != null) {
                        // read viewModel.pinConfirmErrorMsg.get()
                        viewModelPinConfirmErrorMsgJavaLangObjectNullViewModelPinConfirmErrorMsgGet = viewModelPinConfirmErrorMsg.get();
                    }
            }
            // safeUnbox turns a null Boolean, from a null field or a null value, into false, so
            // without a model the label ends up GONE.
            if ((dirtyFlags & 0x6002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showError
                        viewModelShowError = viewModel.getShowError();
                    }

                    updateRegistration(1, viewModelShowError);


                    // read viewModel.showError.get()
                    viewModelShowErrorJavaLangObjectNullViewModelShowErrorGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowError != null ? viewModelShowError.get() : null);
                if((dirtyFlags & 0x6002L) != 0) {
                    if(viewModelShowErrorJavaLangObjectNullViewModelShowErrorGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read viewModel.showError.get() ? View.VISIBLE : View.GONE
                    viewModelShowErrorViewVISIBLEViewGONE = ((viewModelShowErrorJavaLangObjectNullViewModelShowErrorGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Supplies the text for etCurrent; with no model or a null pinCurrent, etCurrent is
            // given null text.
            if ((dirtyFlags & 0x6004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pinCurrent
                        viewModelPinCurrent = viewModel.getPinCurrent();
                    }

                    updateRegistration(2, viewModelPinCurrent);


                    if (viewModelPinCurrent != null) {
                        // read viewModel.pinCurrent.get()
                        viewModelPinCurrentJavaLangObjectNullViewModelPinCurrentGet = viewModelPinCurrent.get();
                    }
            }
            // true picks "icon_edit_preview_open.png" and false or null picks
            // "icon_edit_preview_close.png"; the name goes to databindImageName for ivNewEye.
            if ((dirtyFlags & 0x6008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPinVisible
                        viewModelIsPinVisible = viewModel.isPinVisible();
                    }

                    updateRegistration(3, viewModelIsPinVisible);


                    // read viewModel.isPinVisible.get()
                    viewModelIsPinVisibleJavaLangObjectNullViewModelIsPinVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPinVisible != null ? viewModelIsPinVisible.get() : null);
                if((dirtyFlags & 0x6008L) != 0) {
                    if(viewModelIsPinVisibleJavaLangObjectNullViewModelIsPinVisibleGet) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read viewModel.isPinVisible.get() ? "icon_edit_preview_open.png" : "icon_edit_preview_close.png"
                    viewModelIsPinVisibleJavaLangObjectNullViewModelIsPinVisibleGetViewModelPinVisibleIvNewEyeAndroidAttrSrcViewModelIsPinVisibleJavaLangObjectNullViewModelIsPinVisibleGetIconEditPreviewOpenPngIconEditPreviewClosePng = ((viewModelIsPinVisibleJavaLangObjectNullViewModelIsPinVisibleGet) ? ("icon_edit_preview_open.png") : ("icon_edit_preview_close.png"));
            }
            // Message text for tvNewError; its visibility is a separate bit, 0x800, so changing
            // only the message leaves the label shown or hidden as before.
            if ((dirtyFlags & 0x6010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pinErrorMsg
                        viewModelPinErrorMsg = viewModel.getPinErrorMsg();
                    }

                    updateRegistration(4, viewModelPinErrorMsg);


                    if (viewModelPinErrorMsg != null) {
                        // read viewModel.pinErrorMsg.get()
                        viewModelPinErrorMsgJavaLangObjectNullViewModelPinErrorMsgGet = viewModelPinErrorMsg.get();
                    }
            }
            // Same open or close choice as for isPinVisible, here for ivCurrentEye.
            if ((dirtyFlags & 0x6020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCurrentPinVisible
                        viewModelIsCurrentPinVisible = viewModel.isCurrentPinVisible();
                    }

                    updateRegistration(5, viewModelIsCurrentPinVisible);


                    // read viewModel.isCurrentPinVisible.get()
                    viewModelIsCurrentPinVisibleJavaLangObjectNullViewModelIsCurrentPinVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCurrentPinVisible != null ? viewModelIsCurrentPinVisible.get() : null);
                if((dirtyFlags & 0x6020L) != 0) {
                    if(viewModelIsCurrentPinVisibleJavaLangObjectNullViewModelIsCurrentPinVisibleGet) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read viewModel.isCurrentPinVisible.get() ? "icon_edit_preview_open.png" : "icon_edit_preview_close.png"
                    viewModelIsCurrentPinVisibleJavaLangObjectNullViewModelPinVisibleIvCurrentEyeAndroidAttrSrcViewModelIsCurrentPinVisibleJavaLangObjectNullViewModelIsCurrentPinVisibleGetIconEditPreviewOpenPngIconEditPreviewClosePng = ((viewModelIsCurrentPinVisibleJavaLangObjectNullViewModelIsCurrentPinVisibleGet) ? ("icon_edit_preview_open.png") : ("icon_edit_preview_close.png"));
            }
            // Text for etNew comes from pin, the same field that etNew's inverse listener writes
            // to.
            if ((dirtyFlags & 0x6040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pin
                        viewModelPin = viewModel.getPin();
                    }

                    updateRegistration(6, viewModelPin);


                    if (viewModelPin != null) {
                        // read viewModel.pin.get()
                        viewModelPinJavaLangObjectNullViewModelPinGet = viewModelPin.get();
                    }
            }
            // Text for etConfirm, read from the field that etConfirm's inverse listener writes to.
            if ((dirtyFlags & 0x6080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pinConfirm
                        viewModelPinConfirm = viewModel.getPinConfirm();
                    }

                    updateRegistration(7, viewModelPinConfirm);


                    if (viewModelPinConfirm != null) {
                        // read viewModel.pinConfirm.get()
                        viewModelPinConfirmJavaLangObjectNullViewModelPinConfirmGet = viewModelPinConfirm.get();
                    }
            }
            // Same open or close choice, for ivConfirmEye.
            if ((dirtyFlags & 0x6100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPinConfirmVisible
                        viewModelIsPinConfirmVisible = viewModel.isPinConfirmVisible();
                    }

                    updateRegistration(8, viewModelIsPinConfirmVisible);


                    // read viewModel.isPinConfirmVisible.get()
                    viewModelIsPinConfirmVisibleJavaLangObjectNullViewModelIsPinConfirmVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPinConfirmVisible != null ? viewModelIsPinConfirmVisible.get() : null);
                if((dirtyFlags & 0x6100L) != 0) {
                    if(viewModelIsPinConfirmVisibleJavaLangObjectNullViewModelIsPinConfirmVisibleGet) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read viewModel.isPinConfirmVisible.get() ? "icon_edit_preview_open.png" : "icon_edit_preview_close.png"
                    viewModelIsPinConfirmVisibleJavaLangObjectNullViewModelPinConfirmVisibleIvConfirmEyeAndroidAttrSrcViewModelIsPinConfirmVisibleJavaLangObjectNullViewModelIsPinConfirmVisibleGetIconEditPreviewOpenPngIconEditPreviewClosePng = ((viewModelIsPinConfirmVisibleJavaLangObjectNullViewModelIsPinConfirmVisibleGet) ? ("icon_edit_preview_open.png") : ("icon_edit_preview_close.png"));
            }
            // errorMsg feeds tvCurrentError's text, while showError controls that label's
            // visibility.
            if ((dirtyFlags & 0x6200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorMsg
                        viewModelErrorMsg = viewModel.getErrorMsg();
                    }

                    updateRegistration(9, viewModelErrorMsg);


                    if (viewModelErrorMsg != null) {
                        // read viewModel.errorMsg.get()
                        viewModelErrorMsgJavaLangObjectNullViewModelErrorMsgGet = viewModelErrorMsg.get();
                    }
            }
            // Visibility for tvConfirmError: VISIBLE only when showPinConfirmError holds true.
            if ((dirtyFlags & 0x6400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showPinConfirmError
                        viewModelShowPinConfirmError = viewModel.getShowPinConfirmError();
                    }

                    updateRegistration(10, viewModelShowPinConfirmError);


                    // read viewModel.showPinConfirmError.get()
                    viewModelShowPinConfirmErrorJavaLangObjectNullViewModelShowPinConfirmErrorGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowPinConfirmError != null ? viewModelShowPinConfirmError.get() : null);
                if((dirtyFlags & 0x6400L) != 0) {
                    if(viewModelShowPinConfirmErrorJavaLangObjectNullViewModelShowPinConfirmErrorGet) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read viewModel.showPinConfirmError.get() ? View.VISIBLE : View.GONE
                    viewModelShowPinConfirmErrorViewVISIBLEViewGONE = ((viewModelShowPinConfirmErrorJavaLangObjectNullViewModelShowPinConfirmErrorGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Visibility for tvNewError: VISIBLE only when showPinError holds true.
            if ((dirtyFlags & 0x6800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showPinError
                        viewModelShowPinError = viewModel.getShowPinError();
                    }

                    updateRegistration(11, viewModelShowPinError);


                    // read viewModel.showPinError.get()
                    viewModelShowPinErrorJavaLangObjectNullViewModelShowPinErrorGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowPinError != null ? viewModelShowPinError.get() : null);
                if((dirtyFlags & 0x6800L) != 0) {
                    if(viewModelShowPinErrorJavaLangObjectNullViewModelShowPinErrorGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read viewModel.showPinError.get() ? View.VISIBLE : View.GONE
                    viewModelShowPinErrorViewVISIBLEViewGONE = ((viewModelShowPinErrorJavaLangObjectNullViewModelShowPinErrorGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4000L) != 0) {

            // Click listeners and text watchers are attached only on a full pass, and before the
            // setText calls below in the same pass. Each listener is final, so re-attaching it on
            // a later invalidateAll replaces a listener with the same object.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnConfirm, confirmClickListener);
            this.etConfirm.setTextColor(viewModelTextColor);
            this.etConfirm.setHintTextColor(viewModelHintColor);
            // Only the afterTextChanged slot carries work: the inverse listener copies the new
            // text into the view model; the other three callbacks are passed as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etConfirm, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etConfirminverseBindingAdapter);
            this.etCurrent.setTextColor(viewModelTextColor);
            this.etCurrent.setHintTextColor(viewModelHintColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCurrent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCurrentandroidTextAttrChanged);
            this.etNew.setTextColor(viewModelTextColor);
            this.etNew.setHintTextColor(viewModelHintColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNew, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNewandroidTextAttrChanged);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivConfirmEye, confirmEyeClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivCurrentEye, currentEyeClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivNewEye, newEyeClickListener);
            this.labelCurrent.setTextColor(viewModelTextColor);
            this.labelNew.setTextColor(viewModelTextColor);
            this.labelConfirm.setTextColor(viewModelTextColor);
            this.tvConfirmError.setTextColor(viewModelErrorColor);
            this.tvCurrentError.setTextColor(viewModelErrorColor);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvForgot, forgotClickListener);
            this.tvForgot.setTextColor(viewModelForgotColor);
            this.tvNewError.setTextColor(viewModelErrorColor);
        }
        // These setText blocks also run on 0x2000 and 0x4000, so a new model or a full pass
        // overwrites whatever the user had typed with the field's value.
        if ((dirtyFlags & 0x6080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etConfirm, viewModelPinConfirmJavaLangObjectNullViewModelPinConfirmGet);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCurrent, viewModelPinCurrentJavaLangObjectNullViewModelPinCurrentGet);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNew, viewModelPinJavaLangObjectNullViewModelPinGet);
        }
        // The eye icon follows the visibility field and not the tap, so it changes only when
        // something sets isPinConfirmVisible.
        if ((dirtyFlags & 0x6100L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.databindImageName(this.ivConfirmEye, viewModelIsPinConfirmVisibleJavaLangObjectNullViewModelPinConfirmVisibleIvConfirmEyeAndroidAttrSrcViewModelIsPinConfirmVisibleJavaLangObjectNullViewModelIsPinConfirmVisibleGetIconEditPreviewOpenPngIconEditPreviewClosePng);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.databindImageName(this.ivCurrentEye, viewModelIsCurrentPinVisibleJavaLangObjectNullViewModelPinVisibleIvCurrentEyeAndroidAttrSrcViewModelIsCurrentPinVisibleJavaLangObjectNullViewModelIsCurrentPinVisibleGetIconEditPreviewOpenPngIconEditPreviewClosePng);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.databindImageName(this.ivNewEye, viewModelIsPinVisibleJavaLangObjectNullViewModelIsPinVisibleGetViewModelPinVisibleIvNewEyeAndroidAttrSrcViewModelIsPinVisibleJavaLangObjectNullViewModelIsPinVisibleGetIconEditPreviewOpenPngIconEditPreviewClosePng);
        }
        // Text and visibility of each error label use separate bits, here 0x1 for the text and
        // 0x400 for the visibility, and are set independently.
        if ((dirtyFlags & 0x6001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConfirmError, viewModelPinConfirmErrorMsgJavaLangObjectNullViewModelPinConfirmErrorMsgGet);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            this.tvConfirmError.setVisibility(viewModelShowPinConfirmErrorViewVISIBLEViewGONE);
        }
        // tvCurrentError takes its text from errorMsg (0x200) and its visibility from showError
        // (0x2).
        if ((dirtyFlags & 0x6200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentError, viewModelErrorMsgJavaLangObjectNullViewModelErrorMsgGet);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            this.tvCurrentError.setVisibility(viewModelShowErrorViewVISIBLEViewGONE);
        }
        // tvNewError takes its text from pinErrorMsg (0x10) and its visibility from showPinError
        // (0x800).
        if ((dirtyFlags & 0x6010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNewError, viewModelPinErrorMsgJavaLangObjectNullViewModelPinErrorMsgGet);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            this.tvNewError.setVisibility(viewModelShowPinErrorViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // sourceId is the int given to each OnClickListener in the constructor; an id without a
        // case does nothing. mClick is read when the tap arrives, and a null handler makes the tap
        // a no-op.
        switch(sourceId) {
            // Tap on ivCurrentEye; the icon changes only if the handler's work ends up changing
            // isCurrentPinVisible, which reaches the view through slot 5.
            case 1: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinModifyFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.toggleCurrentVisible();
                }
                break;
            }
            // Tap on ivNewEye, forwarded to togglePinVisible; the icon follows isPinVisible
            // through slot 3.
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinModifyFragment.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.togglePinVisible();
                }
                break;
            }
            // Tap on ivConfirmEye, forwarded to toggleConfirmVisible; the icon follows
            // isPinConfirmVisible through slot 8.
            case 3: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinModifyFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.toggleConfirmVisible();
                }
                break;
            }
            // Tap on tvForgot, forwarded to forgot.
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinModifyFragment.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.forgot();
                }
                break;
            }
            // Tap on btnConfirm, forwarded to confirm; any error labels it causes show only
            // through the view model's observable fields.
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinModifyFragment.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.confirm();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.pinConfirmErrorMsg
        flag 1 (0x2L): viewModel.showError
        flag 2 (0x4L): viewModel.pinCurrent
        flag 3 (0x8L): viewModel.isPinVisible
        flag 4 (0x10L): viewModel.pinErrorMsg
        flag 5 (0x20L): viewModel.isCurrentPinVisible
        flag 6 (0x40L): viewModel.pin
        flag 7 (0x80L): viewModel.pinConfirm
        flag 8 (0x100L): viewModel.isPinConfirmVisible
        flag 9 (0x200L): viewModel.errorMsg
        flag 10 (0x400L): viewModel.showPinConfirmError
        flag 11 (0x800L): viewModel.showPinError
        flag 12 (0x1000L): click
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): null
        flag 15 (0x8000L): viewModel.showPinError.get() ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): viewModel.showPinError.get() ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): viewModel.showError.get() ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): viewModel.showError.get() ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): viewModel.isCurrentPinVisible.get() ? "icon_edit_preview_open.png" : "icon_edit_preview_close.png"
        flag 20 (0x100000L): viewModel.isCurrentPinVisible.get() ? "icon_edit_preview_open.png" : "icon_edit_preview_close.png"
        flag 21 (0x200000L): viewModel.showPinConfirmError.get() ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): viewModel.showPinConfirmError.get() ? View.VISIBLE : View.GONE
        flag 23 (0x800000L): viewModel.isPinVisible.get() ? "icon_edit_preview_open.png" : "icon_edit_preview_close.png"
        flag 24 (0x1000000L): viewModel.isPinVisible.get() ? "icon_edit_preview_open.png" : "icon_edit_preview_close.png"
        flag 25 (0x2000000L): viewModel.isPinConfirmVisible.get() ? "icon_edit_preview_open.png" : "icon_edit_preview_close.png"
        flag 26 (0x4000000L): viewModel.isPinConfirmVisible.get() ? "icon_edit_preview_open.png" : "icon_edit_preview_close.png"
    flag mapping end*/
}
