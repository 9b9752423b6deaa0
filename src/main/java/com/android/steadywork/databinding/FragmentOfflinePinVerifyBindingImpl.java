/*
 * Implements the verify-screen binding: it maps the inflated views, keeps a bitmask of pending
 * changes and, when executeBindings runs, pushes theme text colors, click listeners and the view
 * model's error state into the views. Setting the click proxy or view model, or a change in the
 * view model's showError or errorMsg observable field, ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings takes and clears the mask under the lock and updates only the views tied
 * to the set bits. Clicks on the enter button and forgot text arrive through
 * _internalCallbackOnClick, which forwards them to whatever proxy is current at click time.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;

import app.theme.ThemeManager;

public class FragmentOfflinePinVerifyBindingImpl extends FragmentOfflinePinVerifyBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no expressions get fixed slots 7 to 9 in the array mapBindings
        // fills; slots 0 to 6 hold the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.title_layout, 7);
        sViewsWithIds.put(R.id.card_content, 8);
        sViewsWithIds.put(R.id.pin_dots, 9);
    }
    // dirty flags, see the flag mapping at the end
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentOfflinePinVerifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root into a 10-slot array, one slot per view index used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentOfflinePinVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable field slots: showError registers in slot 0 and errorMsg in
        // slot 1. The array slots are cast to the typed views the parent constructor expects.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (com.android.steadywork.app.widget.OfflinePinDotsView) bindings[9]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags on the mapped views; setRootTag then ties the root view to this
        // binding.
        this.btnEnter.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvError.setTag(null);
        this.tvForgot.setTag(null);
        this.tvRemaining.setTag(null);
        setRootTag(root);
        // listeners
        mCallback251 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // The ids 1 and 2 are the sourceId values _internalCallbackOnClick switches on: 2 for the
        // enter button, 1 for the forgot text.
        mCallback250 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings applies colors, listeners and error
        // state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 is the full-rebind bit, and every block in
                // executeBindings tests a mask that contains it (0x10, 0x19, 0x1a, 0x1b), so this
                // one bit refreshes all views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 5 and 13 are the variable ids for click and viewModel, matching the values passed to
        // notifyPropertyChanged; an unknown id returns false so the caller knows nothing was set.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.offlinepin.OfflinePinVerifyFragment.ProxyClick) variable);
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
    public void setClick(@Nullable com.android.steadywork.ui.fragment.offlinepin.OfflinePinVerifyFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // No block in executeBindings tests 0x4 on its own: the listeners read mClick when a
            // click happens, so a new proxy takes effect without rebinding views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.OfflinePinViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 falls in both the 0x19 and 0x1a masks, so a new view model rereads showError and
            // errorMsg and re-registers their observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for showError, 1 for errorMsg.
        // Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowError((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelErrorMsg((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowError(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowError, int fieldId) {
        // fieldId 0 stands for a change of the whole observable, as from a set on it; any other
        // property id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorMsg(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelErrorMsg, int fieldId) {
        // Same rule as for showError, setting the errorMsg bit instead.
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
        // Copying and clearing under the lock means changes that arrive during binding set fresh
        // bits and cause another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.OfflinePinViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelShowError = null;
        java.lang.String viewModelErrorMsg = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowError = false;
        int viewModelShowErrorViewVISIBLEViewGONE = 0;
        int ThememanagergetInstanceGetCurrentThemeGetTextColorPrimary = 0;
        int ThememanagergetInstanceGetCurrentThemeGetTextColorAccent = 0;
        int ThememanagergetInstanceGetCurrentThemeGetTextColorSecondary = 0;
        int ThememanagergetInstanceGetCurrentThemeGetTextColorError = 0;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelShowError1 = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelErrorMsg1 = null;

        // Theme colors are read only on a full rebind; nothing here marks a bit for a theme
        // change, so new colors show only after invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
                // read the text colors of the current theme
                ThememanagergetInstanceGetCurrentThemeGetTextColorPrimary = ThemeManager.getInstance().getCurrentTheme().getTextColorPrimary();
                ThememanagergetInstanceGetCurrentThemeGetTextColorAccent = ThemeManager.getInstance().getCurrentTheme().getTextColorAccent();
                ThememanagergetInstanceGetCurrentThemeGetTextColorSecondary = ThemeManager.getInstance().getCurrentTheme().getTextColorSecondary();
                ThememanagergetInstanceGetCurrentThemeGetTextColorError = ThemeManager.getInstance().getCurrentTheme().getTextColorError();
        }
        // 0x1b joins the showError, errorMsg, view model and full-rebind bits; the inner masks
        // split it, so an errorMsg change alone (0x2) gives 0x2 & 0x19 = 0 and leaves showError
        // unread.
        if ((dirtyFlags & 0x1bL) != 0) {



                if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.showError
                            viewModelShowError1 = viewModel.getShowError();
                        }
                        // Registration runs even when the field is null, which drops any observer
                        // still held on a previous view model's field.
                        updateRegistration(0, viewModelShowError1);


                        // When the view model, field or value is null, safeUnbox below yields
                        // false, so tvError ends up GONE.
                        if (viewModelShowError1 != null) {
                            // read viewModel.showError.get()
                            viewModelShowError = viewModelShowError1.get();
                        }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowError)
                        androidxDatabindingViewDataBindingSafeUnboxViewModelShowError = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowError);
                        if ((dirtyFlags & 0x19L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowError) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowError) ? View.VISIBLE : View.GONE
                    viewModelShowErrorViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowError) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Example: only errorMsg changed, so the flags are 0x2; 0x2 & 0x1a is nonzero, so
                // the text is reread here and set at the end, while tvError's visibility is left
                // as it was.
                if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                            // read viewModel.errorMsg
                            viewModelErrorMsg1 = viewModel.getErrorMsg();
                        }
                        // Slot 1 is pointed at the current errorMsg field, or cleared when there
                        // is none.
                        updateRegistration(1, viewModelErrorMsg1);


                    // With no view model or field, viewModelErrorMsg stays null and tvError is
                    // given null text.
                    if (viewModelErrorMsg1 != null) {
                            // read viewModel.errorMsg.get()
                            viewModelErrorMsg = viewModelErrorMsg1.get();
                        }
                }
        }
        // Listeners and colors are set only on a full rebind; the listener objects never change,
        // so a later click-proxy change needs no rebinding here.
        if ((dirtyFlags & 0x10L) != 0) {

            // mCallback251 reports source 2 for btnEnter, and mCallback250 below reports source 1
            // for tvForgot.
            CustomBindAdapter.setOnClick(this.btnEnter, mCallback251);
            this.mboundView1.setTextColor(ThememanagergetInstanceGetCurrentThemeGetTextColorPrimary);
            this.mboundView2.setTextColor(ThememanagergetInstanceGetCurrentThemeGetTextColorSecondary);
            this.tvError.setTextColor(ThememanagergetInstanceGetCurrentThemeGetTextColorError);
            CustomBindAdapter.setOnClick(this.tvForgot, mCallback250);
            this.tvForgot.setTextColor(ThememanagergetInstanceGetCurrentThemeGetTextColorAccent);
            this.tvRemaining.setTextColor(ThememanagergetInstanceGetCurrentThemeGetTextColorSecondary);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvError, viewModelErrorMsg);
        }
        // Visibility is applied only when showError, the view model or a full rebind is pending.
        if ((dirtyFlags & 0x19L) != 0) {

            this.tvError.setVisibility(viewModelShowErrorViewVISIBLEViewGONE);
        }
    }
    // Listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback250;
    @Nullable
    private final android.view.View.OnClickListener mCallback251;
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mClick is read at each click, not captured at bind time, so a proxy set later is used;
        // with a null proxy the click does nothing.
        switch(sourceId) {
            case 2: {
                // Click != null
                boolean mClickJavaLangObjectNull = false;
                // Click
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinVerifyFragment.ProxyClick mClick = this.mClick;



                mClickJavaLangObjectNull = (mClick) != (null);
                if (mClickJavaLangObjectNull) {




                    mClick.enter();
                }
                break;
            }
            // Source 1 comes from mCallback250, attached to tvForgot.
            case 1: {
                // Click != null
                boolean mClickJavaLangObjectNull = false;
                // Click
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinVerifyFragment.ProxyClick mClick = this.mClick;



                mClickJavaLangObjectNull = (mClick) != (null);
                if (mClickJavaLangObjectNull) {




                    mClick.forgot();
                }
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.showError
        flag 1 (0x2L): viewModel.errorMsg
        flag 2 (0x4L): click
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): rebind everything, including the theme text colors and click listeners
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showError) is false
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showError) is true
    flag mapping end*/
}
