/*
 * Connects the PIN set layout to its view model and click handler through one dirty-bit mask.
 * Setters and observable field changes set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears the mask under a lock, reads only the view model fields
 * whose bits are set, re-registers their observers, and pushes text, icon names, visibility and
 * theme colors into the views. Two inverse listeners carry what the user types in the PIN fields
 * back into the view model's pin and pinConfirm. Three click listeners route to
 * _internalCallbackOnClick, which calls the matching ProxyClick method.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.steadywork.R;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;

import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

import app.theme.ThemeManager;

/**
 * Implementing the generated OnClickListener.Listener lets each click listener hold only this
 * binding and a source id, which _internalCallbackOnClick turns back into a ProxyClick call.
 */
public class FragmentOfflinePinSetBindingImpl extends FragmentOfflinePinSetBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression get fixed slots 12 to 15 here, so
        // mapBindings can place them in the bindings array next to the tagged views in slots 0 to
        // 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 12);
        sViewsWithIds.put(R.id.card_content, 13);
        sViewsWithIds.put(R.id.layout_pin, 14);
        sViewsWithIds.put(R.id.layout_pin_confirm, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Source ids: mCallback77 is 1 (PIN eye), mCallback78 is 2 (confirm eye), mCallback79 is 3
     * (confirm button), matching the cases in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback79;
    @Nullable
    private final android.view.View.OnClickListener mCallback77;
    @Nullable
    private final android.view.View.OnClickListener mCallback78;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPinandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pin.get()
            //         is viewModel.pin.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPin);
            // localize variables for thread safety
            // me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModel.pin
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPin = null;
            // viewModel
            com.android.steadywork.viewmodel.state.OfflinePinViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // viewModel.pin
                viewModelPin = viewModel.getPin();

                if (viewModelPin != null) {
                    viewModelPin.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * The same view-to-model path as above, for etPinConfirm into viewModel.pinConfirm.
     */
    private androidx.databinding.InverseBindingListener etPinConfirmandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pinConfirm.get()
            //         is viewModel.pinConfirm.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPinConfirm);
            // localize variables for thread safety
            // me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModel.pinConfirm
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPinConfirm = null;
            // viewModel
            com.android.steadywork.viewmodel.state.OfflinePinViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // viewModel.pinConfirm
                viewModelPinConfirm = viewModel.getPinConfirm();

                if (viewModelPinConfirm != null) {
                    viewModelPinConfirm.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x80 mark local fields 0 to 7, 0x100 the click handler, 0x200 the view model and
     * 0x400 a full rebind. The starting value of -1 has every bit set until invalidateAll in the
     * constructor replaces it.
     */
    private long mDirtyFlags = -1L;

    public FragmentOfflinePinSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, covering slots 0 to 15 used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentOfflinePinSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 matches the eight local field ids 0 to 7 handled in onFieldChange and passed to
        // updateRegistration.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            );
        // Clearing tags removes the layout markers that mapBindings used to find these views, so
        // the views' tag slots are free for other uses.
        this.btnConfirm.setTag(null);
        this.etPin.setTag(null);
        this.etPinConfirm.setTag(null);
        this.ivPinConfirmEye.setTag(null);
        this.ivPinEye.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvPinConfirmError.setTag(null);
        this.tvPinError.setTag(null);
        setRootTag(root);
        // listeners
        mCallback79 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback77 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback78 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Schedules the first full bind, so theme colors, listeners and all view model values are
        // applied before the screen is first drawn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: every conditional mask in executeBindings includes
                // 0x400, so this single bit makes every block run.
                mDirtyFlags = 0x400L;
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
        // 5 is the click variable and 13 is the view model. Any other id returns false, which
        // tells the caller this layout has no such variable.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.offlinepin.OfflinePinSetFragment.ProxyClick) variable);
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
    public void setClick(@Nullable com.android.steadywork.ui.fragment.offlinepin.OfflinePinSetFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // No block in executeBindings tests 0x100 alone. The click handler is read from mClick
            // only when a click happens, so a new handler takes effect without redrawing anything.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.OfflinePinViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 is part of every field mask (0x6xx), so swapping the view model rereads all
            // eight fields and moves the observer registrations to the new model's fields.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration when the field was registered; an
        // unknown id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPinConfirmErrorMsg((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelIsPinVisible((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelPinErrorMsg((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelPin((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelPinConfirm((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 5 :
                return onChangeViewModelIsPinConfirmVisible((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 6 :
                return onChangeViewModelShowPinConfirmError((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 7 :
                return onChangeViewModelShowPinError((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPinConfirmErrorMsg(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelPinConfirmErrorMsg, int fieldId) {
        // Only fieldId 0, the whole-object change, counts; it sets bit 0x1 and returns true so the
        // base class schedules a rebind. Each handler below follows the same pattern with its own
        // bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPinVisible(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsPinVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPinErrorMsg(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelPinErrorMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPin(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelPin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPinConfirm(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelPinConfirm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPinConfirmVisible(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsPinConfirmVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowPinConfirmError(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowPinConfirmError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowPinError(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowPinError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and cleared under the lock, so a change that arrives while the
            // views are being updated sets fresh bits and causes another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPinConfirmErrorMsgGet = null;
        java.lang.String viewModelIsPinVisibleIconName = null;
        java.lang.String viewModelPinErrorMsgGet = null;
        java.lang.String viewModelPinGet = null;
        java.lang.String viewModelPinConfirmGet = null;
        java.lang.String viewModelIsPinConfirmVisibleIconName = null;
        int viewModelShowPinConfirmErrorVisibility = 0;
        int viewModelShowPinErrorVisibility = 0;
        int themeTextColor = 0;
        int themeSecondaryTextColor = 0;
        int themeHintColor = 0;
        int themeErrorColor = 0;
        com.android.steadywork.viewmodel.state.OfflinePinViewModel viewModel = mViewModel;

        // Theme colors are read only on a full rebind (0x400), so a theme change shows only after
        // invalidateAll is called again.
        if ((dirtyFlags & 0x400L) != 0) {
            // colors of the current theme
            themeTextColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
            themeSecondaryTextColor = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
            themeHintColor = ThemeManager.getInstance().getCurrentTheme().getHintColor();
            themeErrorColor = ThemeManager.getInstance().getCurrentTheme().getErrorColor();
        }
        // 0x6ff is 0x400, 0x200 and the eight field bits; if only 0x100 is set, no view model
        // field is read.
        if ((dirtyFlags & 0x6ffL) != 0) {
            // Example: typing changes pin, and onChangeViewModelPin sets 0x8. Since 0x8 & 0x601 is
            // 0, this block is skipped; only the pin block (mask 0x608) runs.
            if ((dirtyFlags & 0x601L) != 0) {
                StringObservableField viewModelPinConfirmErrorMsg = null;
                if (viewModel != null) {
                    // read viewModel.pinConfirmErrorMsg
                    viewModelPinConfirmErrorMsg = viewModel.getPinConfirmErrorMsg();
                }
                // Moves observer slot 0 to the current field object; passing null removes the old
                // registration, so an outdated view model no longer triggers rebinds.
                updateRegistration(0, viewModelPinConfirmErrorMsg);
                if (viewModelPinConfirmErrorMsg != null) {
                    // read viewModel.pinConfirmErrorMsg.get()
                    viewModelPinConfirmErrorMsgGet = viewModelPinConfirmErrorMsg.get();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                BooleanObservableField viewModelIsPinVisible = null;
                if (viewModel != null) {
                    // read viewModel.isPinVisible
                    viewModelIsPinVisible = viewModel.isPinVisible();
                }
                updateRegistration(1, viewModelIsPinVisible);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPinVisible.get())
                boolean viewModelIsPinVisibleGet = ViewDataBinding.safeUnbox(viewModelIsPinVisible != null ? viewModelIsPinVisible.get() : null);
                if((dirtyFlags & 0x602L) != 0) {
                    if(viewModelIsPinVisibleGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPinVisible.get()) ? "icon_edit_preview_open.png" : "icon_edit_preview_close.png"
                viewModelIsPinVisibleIconName = ((viewModelIsPinVisibleGet) ? ("icon_edit_preview_open.png") : ("icon_edit_preview_close.png"));
            }
            if ((dirtyFlags & 0x604L) != 0) {
                StringObservableField viewModelPinErrorMsg = null;
                if (viewModel != null) {
                    // read viewModel.pinErrorMsg
                    viewModelPinErrorMsg = viewModel.getPinErrorMsg();
                }
                updateRegistration(2, viewModelPinErrorMsg);
                if (viewModelPinErrorMsg != null) {
                    // read viewModel.pinErrorMsg.get()
                    viewModelPinErrorMsgGet = viewModelPinErrorMsg.get();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                StringObservableField viewModelPin = null;
                if (viewModel != null) {
                    // read viewModel.pin
                    viewModelPin = viewModel.getPin();
                }
                // Slot 3 re-registration keeps the pin field observed, so changes made in code, as
                // well as those from the inverse listener, come back through onChangeViewModelPin.
                updateRegistration(3, viewModelPin);
                if (viewModelPin != null) {
                    // read viewModel.pin.get()
                    viewModelPinGet = viewModelPin.get();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                StringObservableField viewModelPinConfirm = null;
                if (viewModel != null) {
                    // read viewModel.pinConfirm
                    viewModelPinConfirm = viewModel.getPinConfirm();
                }
                updateRegistration(4, viewModelPinConfirm);
                if (viewModelPinConfirm != null) {
                    // read viewModel.pinConfirm.get()
                    viewModelPinConfirmGet = viewModelPinConfirm.get();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                BooleanObservableField viewModelIsPinConfirmVisible = null;
                if (viewModel != null) {
                    // read viewModel.isPinConfirmVisible
                    viewModelIsPinConfirmVisible = viewModel.isPinConfirmVisible();
                }
                updateRegistration(5, viewModelIsPinConfirmVisible);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPinConfirmVisible.get())
                boolean viewModelIsPinConfirmVisibleGet = ViewDataBinding.safeUnbox(viewModelIsPinConfirmVisible != null ? viewModelIsPinConfirmVisible.get() : null);
                if((dirtyFlags & 0x620L) != 0) {
                    if(viewModelIsPinConfirmVisibleGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPinConfirmVisible.get()) ? "icon_edit_preview_open.png" : "icon_edit_preview_close.png"
                viewModelIsPinConfirmVisibleIconName = ((viewModelIsPinConfirmVisibleGet) ? ("icon_edit_preview_open.png") : ("icon_edit_preview_close.png"));
            }
            if ((dirtyFlags & 0x640L) != 0) {
                BooleanObservableField viewModelShowPinConfirmError = null;
                if (viewModel != null) {
                    // read viewModel.showPinConfirmError
                    viewModelShowPinConfirmError = viewModel.getShowPinConfirmError();
                }
                updateRegistration(6, viewModelShowPinConfirmError);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showPinConfirmError.get())
                boolean viewModelShowPinConfirmErrorGet = ViewDataBinding.safeUnbox(viewModelShowPinConfirmError != null ? viewModelShowPinConfirmError.get() : null);
                if((dirtyFlags & 0x640L) != 0) {
                    if(viewModelShowPinConfirmErrorGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showPinConfirmError.get()) ? View.VISIBLE : View.GONE
                viewModelShowPinConfirmErrorVisibility = ((viewModelShowPinConfirmErrorGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x680L) != 0) {
                BooleanObservableField viewModelShowPinError = null;
                if (viewModel != null) {
                    // read viewModel.showPinError
                    viewModelShowPinError = viewModel.getShowPinError();
                }
                updateRegistration(7, viewModelShowPinError);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showPinError.get())
                boolean viewModelShowPinErrorGet = ViewDataBinding.safeUnbox(viewModelShowPinError != null ? viewModelShowPinError.get() : null);
                if((dirtyFlags & 0x680L) != 0) {
                    if(viewModelShowPinErrorGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showPinError.get()) ? View.VISIBLE : View.GONE
                viewModelShowPinErrorVisibility = ((viewModelShowPinErrorGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Click and text listeners are attached only on a full rebind; they read mClick and
        // mViewModel when they fire, so later variable changes need no re-attachment.
        if ((dirtyFlags & 0x400L) != 0) {
            CustomBindAdapter.setOnClick(this.btnConfirm, mCallback79);
            this.etPin.setTextColor(themeTextColor);
            this.etPin.setHintTextColor(themeHintColor);
            // Only the after-change listener is set, so every edit runs
            // etPinandroidTextAttrChanged, which writes into viewModel.pin.
            TextViewBindingAdapter.setTextWatcher(this.etPin, null, null, null, etPinandroidTextAttrChanged);
            this.etPinConfirm.setTextColor(themeTextColor);
            this.etPinConfirm.setHintTextColor(themeHintColor);
            TextViewBindingAdapter.setTextWatcher(this.etPinConfirm, null, null, null, etPinConfirmandroidTextAttrChanged);
            CustomBindAdapter.setOnClick(this.ivPinConfirmEye, mCallback78);
            CustomBindAdapter.setOnClick(this.ivPinEye, mCallback77);
            this.mboundView1.setTextColor(themeTextColor);
            this.mboundView2.setTextColor(themeSecondaryTextColor);
            this.mboundView3.setTextColor(themeTextColor);
            this.mboundView7.setTextColor(themeTextColor);
            this.tvPinConfirmError.setTextColor(themeErrorColor);
            this.tvPinError.setTextColor(themeErrorColor);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // Writing the text back after a user edit does not loop:
            // TextViewBindingAdapter.setText returns early when the new text matches what the view
            // already shows.
            TextViewBindingAdapter.setText(this.etPin, viewModelPinGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            TextViewBindingAdapter.setText(this.etPinConfirm, viewModelPinConfirmGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            // The name chosen above follows isPinConfirmVisible, and each eye icon is updated only
            // when its own bit or 0x600 is set.
            this.ivPinConfirmEye.setImageName(viewModelIsPinConfirmVisibleIconName);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            this.ivPinEye.setImageName(viewModelIsPinVisibleIconName);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // A null message from a missing view model or field is passed through to the adapter
            // unchanged.
            TextViewBindingAdapter.setText(this.tvPinConfirmError, viewModelPinConfirmErrorMsgGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            this.tvPinConfirmError.setVisibility(viewModelShowPinConfirmErrorVisibility);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            TextViewBindingAdapter.setText(this.tvPinError, viewModelPinErrorMsgGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            // Text and visibility are separate fields with separate bits, so the message can
            // change while hidden, and showing it does not reread the text.
            this.tvPinError.setVisibility(viewModelShowPinErrorVisibility);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mClick is copied to a local before the null check, so a handler cleared from another
        // thread between the check and the call cannot cause a null dereference; with no handler
        // set, the click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinSetFragment.ProxyClick click = mClick;

                if (click != null) {
                    // click.togglePinVisible()
                    click.togglePinVisible();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinSetFragment.ProxyClick click = mClick;

                if (click != null) {
                    // click.toggleConfirmVisible()
                    click.toggleConfirmVisible();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinSetFragment.ProxyClick click = mClick;

                if (click != null) {
                    // click.confirm()
                    click.confirm();
                }
                break;
            }
        }
    }
}
