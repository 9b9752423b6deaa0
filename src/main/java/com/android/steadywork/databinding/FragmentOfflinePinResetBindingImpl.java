/*
 * Keeps the offline PIN reset screen in step with its view model and click handler by recording
 * changes as bits in a mask and then redrawing only the views those bits cover. Setting a
 * variable, or a change in one of eight observable fields, sets a bit in mDirtyFlags and schedules
 * a rebind. executeBindings later takes and clears the mask, reads the matching fields,
 * re-registers them, and updates text, icons, visibility and theme colors. Text typed into the two
 * pin inputs flows the other way, through two inverse listeners that write it into the view model.
 * Taps on the confirm button and the two eye icons reach _internalCallbackOnClick with a numeric
 * source id and are passed on to the current click handler.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;

import app.theme.ThemeManager;

public class FragmentOfflinePinResetBindingImpl extends FragmentOfflinePinResetBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 11 to 16 of the bindings array for views that have an id but no bound
     * expression; mapBindings uses it to fill those slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 11);
        sViewsWithIds.put(R.id.success_banner, 12);
        sViewsWithIds.put(R.id.iv_success_banner, 13);
        sViewsWithIds.put(R.id.card_content, 14);
        sViewsWithIds.put(R.id.layout_pin, 15);
        sViewsWithIds.put(R.id.layout_pin_confirm, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bound views that the base class exposes no field for: slot 1 takes the label color, and
     * slots 2 and 6 take the text color.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Click listeners with source ids 2, 1 and 3; each one passes its id to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;

    /**
     * mapBindings walks the root view tree into a 17-slot array; slots 0 to 10 hold views with
     * bound expressions, and slots 11 to 16 come from sViewsWithIds.
     */
    public FragmentOfflinePinResetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentOfflinePinResetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable field slots and matches cases 0 to 7 in onFieldChange; the
        // views passed here must be in the same order as the base constructor's parameters.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags that mapBindings used to find these views.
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
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvPinConfirmError.setTag(null);
        this.tvPinError.setTag(null);
        // Stores this binding on the root view's tag so that the root can be traced back to it.
        setRootTag(root);
        // listeners
        mCallback32 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback31 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback33 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        // Marks everything dirty so that the first executeBindings sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs 0x400, a bit that every mask in executeBindings
                // includes, so this one flag makes the next pass redo theme colors, listeners and
                // every view model read.
                mDirtyFlags = 0x400L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any change bit is still waiting for executeBindings to clear it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 5 selects the click handler and 13 the view model, the same ids the setters pass to
        // notifyPropertyChanged; any other id changes nothing and returns false.
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.offlinepin.OfflinePinResetFragment.ProxyClick) variable);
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
    public void setClick(@Nullable com.android.steadywork.ui.fragment.offlinepin.OfflinePinResetFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x100 marks the click handler, yet no mask in executeBindings tests it, because
            // each tap reads mClick at the moment it happens.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.OfflinePinViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200 is in every view model mask, so replacing the view model re-reads all
            // eight fields and moves the registrations onto the new fields.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, and slots 0 to
        // 7 set bits 0x1 to 0x80 in that order; each handler marks dirty only for fieldId 0 and
        // returns false otherwise, leaving the mask unchanged.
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
    /**
     * Slot 0, bit 0x1: text of the confirm error message.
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
     * Slot 1, bit 0x2: chooses the image on the pin eye icon.
     */
    private boolean onChangeViewModelIsPinVisible(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsPinVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4: text of the pin error message.
     */
    private boolean onChangeViewModelPinErrorMsg(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelPinErrorMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8: text of the pin input.
     */
    private boolean onChangeViewModelPin(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelPin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10: text of the confirm input.
     */
    private boolean onChangeViewModelPinConfirm(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelPinConfirm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20: chooses the image on the confirm eye icon.
     */
    private boolean onChangeViewModelIsPinConfirmVisible(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsPinConfirmVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40: whether the confirm error text is shown.
     */
    private boolean onChangeViewModelShowPinConfirmError(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowPinConfirmError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80: whether the pin error text is shown.
     */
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
        // The mask is copied and zeroed under the lock, so a change that arrives while views are
        // being updated sets a new bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once, so one pass uses a single view model throughout.
        com.android.steadywork.viewmodel.state.OfflinePinViewModel viewModel = mViewModel;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsPinConfirmVisible = null;
        java.lang.String viewModelPinConfirmErrorMsgGet = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsPinVisible = null;
        int themeTextColor = 0;
        int themeLabelColor = 0;
        int themeHintTextColor = 0;
        int themeErrorColor = 0;
        java.lang.String viewModelPinErrorMsgGet = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPinErrorMsg = null;
        boolean viewModelIsPinVisibleGet = false;
        java.lang.String viewModelIsPinVisibleImageName = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPinConfirmErrorMsg = null;
        java.lang.String viewModelPinGet = null;
        java.lang.String viewModelPinConfirmGet = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPinConfirm = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelShowPinError = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelShowPinConfirmError = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPin = null;
        boolean viewModelShowPinErrorGet = false;
        boolean viewModelShowPinConfirmErrorGet = false;
        int viewModelShowPinErrorVisibility = 0;
        int viewModelShowPinConfirmErrorVisibility = 0;
        boolean viewModelIsPinConfirmVisibleGet = false;
        java.lang.String viewModelIsPinConfirmVisibleImageName = null;

        // Theme colors are read only on a full invalidation, so a later theme change recolors
        // nothing until invalidateAll runs again.
        if ((dirtyFlags & 0x400L) != 0) {
            // read ThemeManager.getInstance().getCurrentTheme()
            themeTextColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
            themeLabelColor = ThemeManager.getInstance().getCurrentTheme().getLabelColor();
            themeHintTextColor = ThemeManager.getInstance().getCurrentTheme().getHintTextColor();
            themeErrorColor = ThemeManager.getInstance().getCurrentTheme().getErrorColor();
        }

        // 0x6ff joins the full and view-model bits with the eight field bits, so a change to the
        // click handler alone skips every read.
        if ((dirtyFlags & 0x6ffL) != 0) {
            // Each block tests its own field bit together with 0x200 and 0x400. For example,
            // typing changes pin and sets 0x8; of these blocks only the 0x608 one passes, etPin
            // gets its text, and no other view is touched.
            if ((dirtyFlags & 0x601L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pinConfirmErrorMsg
                    viewModelPinConfirmErrorMsg = viewModel.getPinConfirmErrorMsg();
                }
                // Points slot 0's listener at the current field, or drops the listener when the
                // field is null, so that later changes reach onFieldChange.
                updateRegistration(0, viewModelPinConfirmErrorMsg);

                if (viewModelPinConfirmErrorMsg != null) {
                    // read viewModel.pinConfirmErrorMsg.get()
                    viewModelPinConfirmErrorMsgGet = viewModelPinConfirmErrorMsg.get();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isPinVisible
                    viewModelIsPinVisible = viewModel.isPinVisible();
                }
                updateRegistration(1, viewModelIsPinVisible);

                // read viewModel.isPinVisible.get()
                viewModelIsPinVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPinVisible != null ? viewModelIsPinVisible.get() : null);
                if ((dirtyFlags & 0x602L) != 0) {
                    if (viewModelIsPinVisibleGet) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // true selects the open-eye image and false the closed one.
                viewModelIsPinVisibleImageName = viewModelIsPinVisibleGet ? "icon_edit_preview_open.png" : "icon_edit_preview_close.png";
            }
            if ((dirtyFlags & 0x604L) != 0) {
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
                if (viewModel != null) {
                    // read viewModel.pin
                    viewModelPin = viewModel.getPin();
                }
                updateRegistration(3, viewModelPin);

                if (viewModelPin != null) {
                    // read viewModel.pin.get()
                    viewModelPinGet = viewModelPin.get();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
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
                if (viewModel != null) {
                    // read viewModel.isPinConfirmVisible
                    viewModelIsPinConfirmVisible = viewModel.isPinConfirmVisible();
                }
                updateRegistration(5, viewModelIsPinConfirmVisible);

                // read viewModel.isPinConfirmVisible.get()
                viewModelIsPinConfirmVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPinConfirmVisible != null ? viewModelIsPinConfirmVisible.get() : null);
                if ((dirtyFlags & 0x620L) != 0) {
                    if (viewModelIsPinConfirmVisibleGet) {
                        dirtyFlags |= 0x40000L;
                    }
                    else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                viewModelIsPinConfirmVisibleImageName = viewModelIsPinConfirmVisibleGet ? "icon_edit_preview_open.png" : "icon_edit_preview_close.png";
            }
            if ((dirtyFlags & 0x640L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showPinConfirmError
                    viewModelShowPinConfirmError = viewModel.getShowPinConfirmError();
                }
                updateRegistration(6, viewModelShowPinConfirmError);

                // read viewModel.showPinConfirmError.get()
                viewModelShowPinConfirmErrorGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowPinConfirmError != null ? viewModelShowPinConfirmError.get() : null);

                if((dirtyFlags & 0x640L) != 0) {
                    if(viewModelShowPinConfirmErrorGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if(viewModelShowPinConfirmErrorGet) {
                        // 0 is View.VISIBLE.
                        viewModelShowPinConfirmErrorVisibility = 0;
                }
                    else {
                        viewModelShowPinConfirmErrorVisibility = android.view.View.GONE;
                    }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showPinError
                    viewModelShowPinError = viewModel.getShowPinError();
                }
                updateRegistration(7, viewModelShowPinError);

                // read viewModel.showPinError.get()
                viewModelShowPinErrorGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowPinError != null ? viewModelShowPinError.get() : null);

                if((dirtyFlags & 0x680L) != 0) {
                    if(viewModelShowPinErrorGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if(viewModelShowPinErrorGet) {
                        // 0 is View.VISIBLE.
                        viewModelShowPinErrorVisibility = 0;
                }
                    else {
                        viewModelShowPinErrorVisibility = android.view.View.GONE;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x400L) != 0) {
            // Click listeners, text watchers and colors are set only on a full invalidation,
            // because they don't depend on the observable fields.
            CustomBindAdapter.setOnClick(this.btnConfirm, mCallback33);
            this.etPin.setTextColor(themeTextColor);
            this.etPin.setHintTextColor(themeHintTextColor);
            // Only the after-change callback is attached, and it writes the typed text back into
            // viewModel.pin.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPin, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPinandroidTextAttrChanged);
            this.etPinConfirm.setTextColor(themeTextColor);
            this.etPinConfirm.setHintTextColor(themeHintTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPinConfirm, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPinConfirmandroidTextAttrChanged);
            CustomBindAdapter.setOnClick(this.ivPinConfirmEye, mCallback32);
            CustomBindAdapter.setOnClick(this.ivPinEye, mCallback31);
            this.mboundView1.setTextColor(themeLabelColor);
            this.mboundView2.setTextColor(themeTextColor);
            this.mboundView6.setTextColor(themeTextColor);
            this.tvPinConfirmError.setTextColor(themeErrorColor);
            this.tvPinError.setTextColor(themeErrorColor);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // Runs when pin or the view model changed; the library's setText leaves the view alone
            // when the text is the same, so text written back by the inverse listener does not
            // loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPin, viewModelPinGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPinConfirm, viewModelPinConfirmGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            // The image name follows isPinConfirmVisible, chosen above.
            this.ivPinConfirmEye.setImageName(viewModelIsPinConfirmVisibleImageName);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            this.ivPinEye.setImageName(viewModelIsPinVisibleImageName);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPinConfirmError, viewModelPinConfirmErrorMsgGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // Visibility and message text have separate bits, so a shown or hidden state can
            // change without rewriting the text.
            this.tvPinConfirmError.setVisibility(viewModelShowPinConfirmErrorVisibility);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPinError, viewModelPinErrorMsgGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            this.tvPinError.setVisibility(viewModelShowPinErrorVisibility);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull2 = false;
        // click
        com.android.steadywork.ui.fragment.offlinepin.OfflinePinResetFragment.ProxyClick click = mClick;

        switch(sourceId) {
            // Id 3 comes from btnConfirm.
            case 3: {
                // click != null
                clickJavaLangObjectNull2 = (click) != (null);
                if (clickJavaLangObjectNull2) {


                    click.confirm();
                }
                break;
            }
            // Id 2 comes from ivPinConfirmEye.
            case 2: {
                // click != null
                clickJavaLangObjectNull2 = (click) != (null);
                if (clickJavaLangObjectNull2) {


                    click.toggleConfirmVisible();
                }
                break;
            }
            // Id 1 comes from ivPinEye.
            case 1: {
                // click != null
                clickJavaLangObjectNull2 = (click) != (null);
                if (clickJavaLangObjectNull2) {


                    click.togglePinVisible();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPinandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pin.get()
            //         is viewModel.pin.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPin);
            // localize variables for thread safety
            // viewModel.pin != null
            boolean viewModelPinJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.android.steadywork.viewmodel.state.OfflinePinViewModel viewModel = mViewModel;
            // viewModel.pin
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPin = null;



            // When either the view model or its pin field is null, the typed text is not stored
            // anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPin = viewModel.getPin();

                viewModelPinJavaLangObjectNull = (viewModelPin) != (null);
                if (viewModelPinJavaLangObjectNull) {




                    // Setting the field fires its change callback, which sets bit 0x8, and the
                    // next pass calls setText with the same text.
                    viewModelPin.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Does the same for etPinConfirm, writing into viewModel.pinConfirm, which is watched in slot
     * 4.
     */
    private androidx.databinding.InverseBindingListener etPinConfirmandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pinConfirm.get()
            //         is viewModel.pinConfirm.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPinConfirm);
            // localize variables for thread safety
            // viewModel.pinConfirm != null
            boolean viewModelPinConfirmJavaLangObjectNull = false;
            // viewModel.pinConfirm
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPinConfirm = null;
            // viewModel
            com.android.steadywork.viewmodel.state.OfflinePinViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // When either the view model or its pinConfirm field is null, the typed text is not
            // stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPinConfirm = viewModel.getPinConfirm();

                viewModelPinConfirmJavaLangObjectNull = (viewModelPinConfirm) != (null);
                if (viewModelPinConfirmJavaLangObjectNull) {




                    viewModelPinConfirm.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
