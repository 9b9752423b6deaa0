/*
 * Binds the enterprise-search screen both ways: the search field shows the view model's keyword,
 * and typing writes back into it. A clear icon is shown only while the keyword is non-empty, and
 * tapping it calls the click handler's clearKeyword. Theme colors are read from the global theme
 * manager, but only on a full pass, which the constructor triggers through invalidateAll. Setters
 * and the keyword observer OR bits into mDirtyFlags and request a rebind; executeBindings takes
 * and clears those bits and redraws only the affected views.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.EnterpriseSearchViewModel;

import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

import app.theme.ThemeManager;

public class FragmentEnterpriseSearchBindingImpl extends FragmentEnterpriseSearchBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no tag take slots 5 to 10, after the tagged views in slots 0
        // to 4, so mapBindings is given a total of 11.
        sViewsWithIds.put(R.id.titleLayout, 5);
        sViewsWithIds.put(R.id.searchBar, 6);
        sViewsWithIds.put(R.id.ivSearch, 7);
        sViewsWithIds.put(R.id.refreshLayout, 8);
        sViewsWithIds.put(R.id.rvEnterprise, 9);
        sViewsWithIds.put(R.id.llEmpty, 10);
    }
    /**
     * This is a tagged text view with no id, so it is kept here rather than in the base class and
     * is only ever recolored.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Fires when the search text changes, through the watcher that executeBindings installs, and
     * copies the text into viewModel.keyword. It does nothing if the view model or its keyword
     * field is null. Setting the keyword triggers onFieldChange, which schedules a pass that
     * writes the same text back into the field; the library's text adapter skips text that already
     * matches, so this echo does not reset the field.
     */
    private androidx.databinding.InverseBindingListener etSearchandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.keyword.get()
            //         is viewModel.keyword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSearch);
            // viewModel.keyword != null
            boolean viewModelKeywordJavaLangObjectNull = false;
            // viewModel.keyword
            androidx.databinding.ObservableField<java.lang.String> viewModelKeyword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            EnterpriseSearchViewModel viewModel_ = mViewModel;

            viewModelJavaLangObjectNull = (viewModel_) != (null);
            if (viewModelJavaLangObjectNull) {

                // read viewModel.keyword
                viewModelKeyword = viewModel_.getKeyword();

                viewModelKeywordJavaLangObjectNull = (viewModelKeyword) != (null);
                if (viewModelKeywordJavaLangObjectNull) {

                    viewModelKeyword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentEnterpriseSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentEnterpriseSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is one observable slot, slot 0, which holds the keyword field.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.etSearch.setTag(null);
        this.ivClear.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.rootLayout.setTag(null);
        this.tvResultCount.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set, and it also matches the 0xd mask, so this single pass
                // applies the theme colors, the text watcher, the clear listener, the keyword text
                // and the icon visibility.
                mDirtyFlags = 0x8L;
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
        // Ids 5 and 13 match the ids the setters pass to notifyPropertyChanged; any other id
        // changes nothing and returns false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.registration.EnterpriseSearchFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.EnterpriseSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.registration.EnterpriseSearchFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x2 is never tested in executeBindings, so a new handler redraws nothing; the
            // click callback reads mClick at tap time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.EnterpriseSearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass fetch the keyword field from the new view model and move
            // the slot 0 observer to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelKeyword((StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelKeyword(StringObservableField ViewModelKeyword, int fieldId) {
        // Only field id 0 marks the keyword dirty; other ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps bits set during this pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ivClearAndroidViewVISIBLEViewGONE = 0;
        int viewModelThemeColorContentBgColor = 0;
        int viewModelThemeColorTextDarkColor = 0;
        int viewModelThemeColorTextPrimaryColor = 0;
        int viewModelThemeColorTextSecondaryColor = 0;
        EnterpriseSearchViewModel viewModel = mViewModel;
        // viewModel.keyword.get()
        java.lang.String viewModelKeywordGet = null;
        // viewModel.keyword
        StringObservableField viewModelKeyword = null;

        boolean androidUtilTextUtilsIsEmptyViewModelKeywordGet = false;

        // The colors are fetched again on each full pass. A theme change by itself sets no dirty
        // bit, so it reaches these views only after invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
                // theme colors come from the global theme, not from the view model
                viewModelThemeColorTextDarkColor = ThemeManager.getInstance().getCurrentTheme().getTextDarkColor();
                viewModelThemeColorContentBgColor = ThemeManager.getInstance().getCurrentTheme().getContentBgColor();
                viewModelThemeColorTextPrimaryColor = ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor();
                viewModelThemeColorTextSecondaryColor = ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor();
        }

        // Mask 0xd covers a keyword change (0x1), a view model change (0x4) and a full pass (0x8).
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.keyword
                    viewModelKeyword = viewModel.getKeyword();
                }
                // This runs with null as well, so a removed view model or keyword field is no
                // longer observed.
                updateRegistration(0, viewModelKeyword);

                if (viewModelKeyword != null) {
                    // read viewModel.keyword.get()
                    viewModelKeywordGet = viewModelKeyword.get();
                }

                // read android.text.TextUtils.isEmpty(viewModel.keyword.get())
                androidUtilTextUtilsIsEmptyViewModelKeywordGet = android.text.TextUtils.isEmpty(viewModelKeywordGet);
            if((dirtyFlags & 0xdL) != 0) {
                if(androidUtilTextUtilsIsEmptyViewModelKeywordGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read android.text.TextUtils.isEmpty(viewModel.keyword.get()) ? View.GONE : View.VISIBLE
                ivClearAndroidViewVISIBLEViewGONE = (androidUtilTextUtilsIsEmptyViewModelKeywordGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Both views follow the same keyword. With "abc" the field shows abc and the icon is
            // VISIBLE. With no view model the keyword stays null, isEmpty returns true, the field
            // gets null and the icon is GONE.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSearch, viewModelKeywordGet);
            this.ivClear.setVisibility(ivClearAndroidViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.etSearch.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.etSearch.setHintTextColor(viewModelThemeColorTextDarkColor);
            // Only the after-change hook is given, feeding etSearchandroidTextAttrChanged; the
            // other three watcher hooks are passed as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSearch, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSearchandroidTextAttrChanged);
            // The clear icon's callback reaches click.clearKeyword through
            // _internalCallbackOnClick.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivClear, this.mCallback1);
            this.mboundView4.setTextColor(viewModelThemeColorTextSecondaryColor);
            // The int background color is wrapped in a drawable before it is set as the
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorContentBgColor));
            this.tvResultCount.setTextColor(viewModelThemeColorTextSecondaryColor);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.android.steadywork.ui.fragment.registration.EnterpriseSearchFragment.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = (click) != (null);
        // A null handler makes the tap do nothing; sourceId is not checked because this layout has
        // a single callback.
        if (clickJavaLangObjectNull) {

            click.clearKeyword();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.keyword
        flag 1 (0x2L): click
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.keyword is not empty
        flag 5 (0x20L): viewModel.keyword is empty
    flag mapping end*/
}
