/*
 * Binds the login screen's views to a LoginRegisterViewModel and a LoginFragment.ProxyClick
 * handler. Setters, invalidateAll and field-change callbacks each OR a bit into mDirtyFlags and
 * request a rebind. executeBindings later snapshots and clears those bits and updates only the
 * views whose bits are set. The view model's themeColor LiveData and isSteadyInstalled field are
 * observed under local field ids 0 and 1, so their changes come back through onFieldChange. Four
 * click listeners carry source ids 1 to 4 and all lead into _internalCallbackOnClick, which reads
 * the current click handler at the moment of the click.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.steadywork.data.bindadapter.CustomBindAdapter;

import app.theme.ThemeManager;

public class FragmentLoginBindingImpl extends FragmentLoginBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no expressions are mapped to slots 6 to 10 of the bindings
        // array; slots 0 to 5 hold the root and the five views the bindings write to, whose tags
        // are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.ivLogo, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.top_logo, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_loading, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.llAgree, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.tvAgree, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, one slot for each index from 0 to 10 used in the
        // next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching ids 0 (themeColor) and 1
        // (isSteadyInstalled) in onFieldChange; each view is passed by its slot in the bindings
        // array.
        super(bindingComponent, root, 2
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.android.steadywork.app.widget.CircleCheckView) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.QrCodeLogin.setTag(null);
        this.btnSteadyLogin.setTag(null);
        this.cvAgreementCheck.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGoRegister.setTag(null);
        this.tvPhone.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        // Four listeners are created once and reused, each wrapping this binding with its own
        // source id, which _internalCallbackOnClick switches on.
        mCallback2 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // invalidateAll replaces the all-ones initial value of mDirtyFlags with 0x10, so the first
        // executeBindings runs every block, including the one that attaches listeners and reads
        // ThemeManager colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 is part of every mask executeBindings
                // tests (0x10, 0x19, 0x1a, 0x1b) and so already stands for a full refresh.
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
        // Ids 5 and 13 are the same ids the setters pass to notifyPropertyChanged; any other id
        // leaves the binding untouched and returns false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.login.LoginFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.LoginRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.login.LoginFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x4 is in none of executeBindings' masks: the listeners read mClick only when a
            // click happens, so a new handler takes effect without any view being rebound.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.LoginRegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 falls in 0x19, 0x1a and 0x1b, so a new view model re-registers both observed
            // fields and refreshes the button text, tvPhone visibility and tvGoRegister color, but
            // not the 0x10-only listeners and ThemeManager colors.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the registration calls in executeBindings; a true result tells the base
        // class to schedule a rebind, while false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeViewModelIsSteadyInstalled((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor
            , int fieldId) {
        // fieldId 0 means the whole observed value changed; bit 0x1 only reaches the 0x19 and 0x1b
        // masks, so only tvGoRegister's color is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSteadyInstalled(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsSteadyInstalled
            , int fieldId) {
        // Bit 0x2 reaches the 0x1a and 0x1b masks, so the button text and tvPhone visibility are
        // recomputed and nothing else.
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
        // Snapshotting and clearing under the lock means a change arriving while views are being
        // updated sets fresh bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.LoginRegisterViewModel viewModel = mViewModel;
        int viewModelIsSteadyInstalledViewVISIBLEViewGONE = 0;
        int viewModelThemeColorR = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsSteadyInstalledGet = false;
        int viewModelThemeColorR1 = 0;
        int viewModelThemeColorThemeColor = 0;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelIsSteadyInstalledGetBtnSteadyLoginAndroidStringLoginBySteadyBtnSteadyLoginAndroidStringLoginByPhone = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsSteadyInstalled = null;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsSteadyInstalledGet2 = null;

        // read the colors of the current theme
        if ((dirtyFlags & 0x10L) != 0) {
            // These two colors come from ThemeManager rather than the view model and are re-read
            // only on a full invalidation, so a view model change does not refresh QrCodeLogin or
            // tvPhone colors.
            viewModelThemeColorR = ThemeManager.getInstance().getCurrentTheme().getPrimaryColor();
            viewModelThemeColorR1 = ThemeManager.getInstance().getCurrentTheme().getThemeColor();
        }
        // 0x1b is the union of the two inner masks 0x19 and 0x1a, so this whole block is skipped
        // when only the click handler changed.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.themeColor
                            viewModelThemeColor = viewModel.getThemeColor();
                        }
                        // Runs even when viewModelThemeColor is null so that observation of a
                        // previous view model's LiveData is replaced; with no view model or no
                        // value, the tvGoRegister color stays 0.
                        updateLiveDataRegistration(0, viewModelThemeColor);


                        if (viewModelThemeColor != null) {
                            // read viewModel.themeColor.getValue()
                            viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                        }


                        if (viewModelThemeColorGetValue != null) {
                            // read viewModel.themeColor.getValue().getPrimaryColor()
                            viewModelThemeColorThemeColor = viewModelThemeColorGetValue.getPrimaryColor();
                        }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isSteadyInstalled
                            viewModelIsSteadyInstalled = viewModel.isSteadyInstalled();
                        }
                        updateRegistration(1, viewModelIsSteadyInstalled);


                        // A null field or null value unboxes to false below, so with no view model
                        // tvPhone becomes GONE and the button shows login_by_phone.
                        if (viewModelIsSteadyInstalled != null) {
                            // read viewModel.isSteadyInstalled.get()
                            androidxDatabindingViewDataBindingSafeUnboxViewModelIsSteadyInstalledGet2 = viewModelIsSteadyInstalled.get();
                        }

                    // read viewModel.isSteadyInstalled.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsSteadyInstalledGet =
                        ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelIsSteadyInstalledGet2);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsSteadyInstalledGet) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


                // read viewModel.isSteadyInstalled.get() ? View.VISIBLE : View.GONE
                viewModelIsSteadyInstalledViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxViewModelIsSteadyInstalledGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            if((dirtyFlags & 0x1aL) != 0) {


                // Example: isSteadyInstalled true gives the login_by_steady text with tvPhone
                // VISIBLE; false gives login_by_phone with tvPhone GONE.
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsSteadyInstalledGet) {

                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsSteadyInstalledGetBtnSteadyLoginAndroidStringLoginBySteadyBtnSteadyLoginAndroidStringLoginByPhone = btnSteadyLogin.getResources().getString(
                    com.android.steadywork.R.string.login_by_steady);
                }
                else {

                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsSteadyInstalledGetBtnSteadyLoginAndroidStringLoginBySteadyBtnSteadyLoginAndroidStringLoginByPhone = btnSteadyLogin.getResources().getString(
                    com.android.steadywork.R.string.login_by_phone);
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Listeners are attached only on full invalidation; they never need replacing because
            // each looks up mClick when fired.
            CustomBindAdapter.setOnClick(this.QrCodeLogin, mCallback2);
            this.QrCodeLogin.setTextColor(viewModelThemeColorR);
            CustomBindAdapter.setOnClick(this.btnSteadyLogin, mCallback1);
            CustomBindAdapter.setOnClick(this.cvAgreementCheck, mCallback4);
            CustomBindAdapter.setOnClick(this.tvPhone, mCallback3);
            this.tvPhone.setTextColor(viewModelThemeColorR1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.btnSteadyLogin, androidxDatabindingViewDataBindingSafeUnboxViewModelIsSteadyInstalledGetBtnSteadyLoginAndroidStringLoginBySteadyBtnSteadyLoginAndroidStringLoginByPhone);
            this.tvPhone.setVisibility(viewModelIsSteadyInstalledViewVISIBLEViewGONE);
        }
        // tvGoRegister follows the view model's themeColor, unlike the two colors read from
        // ThemeManager.
        if ((dirtyFlags & 0x19L) != 0) {

            this.tvGoRegister.setTextColor(viewModelThemeColorThemeColor);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids map to views as attached in executeBindings: 1 btnSteadyLogin, 2 QrCodeLogin,
        // 3 tvPhone, 4 cvAgreementCheck; each case does nothing while no click handler is set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.login.LoginFragment.ProxyClick click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.toSteadyLogin();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.login.LoginFragment.ProxyClick click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.toQrcodeLogin();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.login.LoginFragment.ProxyClick click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.toPhoneLogin();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.login.LoginFragment.ProxyClick click = mClick;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.check();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
