/*
 * Keeps the team punch-statistics screen's views in step with a search view model and a click
 * proxy. Setters and observable-field callbacks only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object lock, recomputes only the
 * values whose inputs changed, and pushes them to the views. Text typed in editText flows back
 * into the view model's searchKey through editTextInverseListener. Taps on four views are routed
 * by source id to whatever click proxy is set at that moment. Theme colors, listeners and the text
 * watcher are applied only on a full bind.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

/**
 * As the OnClickListener.Listener, this binding receives every tap forwarded by the four listener
 * objects built in its constructor.
 */
public class FragmentPunchStatisticsTeamDetailBindingImpl extends FragmentPunchStatisticsTeamDetailBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout pulls in no included layouts that need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. The private constructor reads slots 13, 14
        // and 15 for right_icon, iv_search and viewPager.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.right_icon, 13);
        sViewsWithIds.put(R.id.iv_search, 14);
        sViewsWithIds.put(R.id.viewPager, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Held here rather than in the base class. Its visibility follows the combined search state
     * computed in executeBindings.
     */
    @NonNull
    private final android.view.View searchCloseView;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mFinishClickListener;
    @Nullable
    private final android.view.View.OnClickListener mCancelButtonClickListener;
    @Nullable
    private final android.view.View.OnClickListener mClearClickListener;
    @Nullable
    private final android.view.View.OnClickListener mSearchCloseClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editTextInverseListener = new androidx.databinding.InverseBindingListener() {
        // Runs when editText's text changes and copies that text into viewModel.searchKey. Nothing
        // is written when no view model or no searchKey field is set, so the typed text then lives
        // only in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.searchKey.get()
            //         is viewModel.searchKey.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // localize variables for thread safety
            com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel viewModel = mViewModel;
            if (viewModel != null) {
                me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelSearchKey = viewModel.getSearchKey();
                if (viewModelSearchKey != null) {
                    // If the field reports this change, onFieldChange sets bit 0x2 and a rebind
                    // writes the key back into editText.
                    viewModelSearchKey.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Finds the 16 bound views under root (slots 0 to 15), using the id table for the last three.
     */
    public FragmentPunchStatisticsTeamDetailBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                androidx.databinding.ViewDataBinding.mapBindings(
                        bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentPunchStatisticsTeamDetailBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 2 is the number of observable fields tracked, matching local ids 0 (isSearching) and
        // 1 (searchKey) used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.EditText) bindings[7]
                , (com.yz.fastimage.FastImageView) bindings[8]
                , (com.yz.fastimage.FastImageView) bindings[14]
                , (com.yz.fastimage.FastImageView) bindings[3]
                , (com.yz.fastimage.FastImageView) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.view.View) bindings[10]
                , (android.view.View) bindings[1]
                , (com.google.android.material.tabs.TabLayout) bindings[11]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (androidx.viewpager2.widget.ViewPager2) bindings[15]
                );
        // Clears the tags that were used to locate these views while mapping the layout.
        this.btnCancel.setTag(null);
        this.clSearch.setTag(null);
        this.editText.setTag(null);
        this.ivClear.setTag(null);
        this.leftIcon.setTag(null);
        // The root and searchCloseView are not passed to the base constructor, so they are taken
        // from slots 0 and 12 here.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchCloseView = (android.view.View) bindings[12];
        this.searchCloseView.setTag(null);
        this.rlTitle.setTag(null);
        this.spline.setTag(null);
        this.statusBar.setTag(null);
        this.tabLayout.setTag(null);
        this.title.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // listeners
        mFinishClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCancelButtonClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mClearClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mSearchCloseClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        // Sets bit 0x10 so the first executeBindings also installs listeners, the text watcher and
        // the theme colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough here. Bit 0x10 is part of every mask
                // checked in executeBindings (0x19, 0x1a, 0x1b), so a full bind recomputes
                // everything the other bits would.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other variable id so the caller knows it was not handled. A value
        // of the wrong type fails the cast with ClassCastException.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.workspace.PunchStatisticsTeamDetailFragment.ProxyClick) variable);
        } else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.workspace.PunchStatisticsTeamDetailFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x4 appears in none of the masks executeBindings checks. The click callbacks
            // read mClick at tap time, so a new proxy takes effect without touching any view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in all three view-model masks, so swapping the view model re-reads both
            // fields and moves both observer registrations.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for isSearching, 1 for
        // searchKey. Unknown slots are reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSearching((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelSearchKey((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSearching(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsSearching, int fieldId) {
        // Only fieldId 0, the field's own value change, sets a bit. Other property ids return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchKey(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelSearchKey, int fieldId) {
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
        synchronized(this) {
            // Snapshotting and clearing under the lock means a change arriving during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSearchKeyGet = null;
        com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsSearchingGet = null;
        boolean viewModelSearchKeyJavaLangStringEmpty = false;
        int titleTextColor = 0;
        int buttonTextColor = 0;
        int secondaryTextColor = 0;
        int titleBarColor = 0;
        int dividerColor = 0;
        int clSearchViewVISIBLEViewGONE = 0;
        boolean viewModelIsSearchingJavaLangObjectNullViewModelSearchKeyJavaLangObjectNullTextU = false;
        int ivClearViewVISIBLEViewGONE = 0;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelSearchKey = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsSearching = null;
        int searchCloseViewVISIBLEViewGONE = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelIsSearchingGet = false;

        // Colors are read only on a full bind, so a theme switch shows up only after
        // invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            // read the current theme colors
            titleTextColor = ThemeManager.getInstance().getCurrentTheme().getTitleTextColor();
            buttonTextColor = ThemeManager.getInstance().getCurrentTheme().getButtonTextColor();
            secondaryTextColor = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
            titleBarColor = ThemeManager.getInstance().getCurrentTheme().getTitleBarColor();
            dividerColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        // Mask 0x1b covers isSearching, searchKey, the view model and a full bind. A
        // searchKey-only change still re-reads isSearching here, because the close-view result
        // needs both.
        if ((dirtyFlags & 0x1bL) != 0) {



                if (viewModel != null) {
                    // read viewModel.isSearching
                    viewModelIsSearching = viewModel.isSearching();
                }
                // Moves observer slot 0 to the current isSearching field. When it is null, the
                // slot is dropped, so stale fields stop triggering rebinds.
                updateRegistration(0, viewModelIsSearching);


                if (viewModelIsSearching != null) {
                    // read viewModel.isSearching.get()
                    viewModelIsSearchingGet = viewModelIsSearching.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSearching.get())
                androidDatabindingViewDataBindingSafeUnboxViewModelIsSearchingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSearchingGet);
            // Records the branch taken in the local copy only. Bit 0x400 (searching) decides below
            // whether searchKey must be read even when this pass skipped the searchKey block.
            if((dirtyFlags & 0x1bL) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxViewModelIsSearchingGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxViewModelIsSearchingGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSearching.get()) ? View.VISIBLE : View.GONE
                clSearchViewVISIBLEViewGONE = ((androidDatabindingViewDataBindingSafeUnboxViewModelIsSearchingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Mask 0x1a covers searchKey, the view model and a full bind. For example, typing "a"
            // sets 0x2, so this block runs and ivClear becomes VISIBLE.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.searchKey
                    viewModelSearchKey = viewModel.getSearchKey();
                }
                // Moves observer slot 1 to the current searchKey field, or clears it when there is
                // none.
                updateRegistration(1, viewModelSearchKey);


                if (viewModelSearchKey != null) {
                    // read viewModel.searchKey.get()
                    viewModelSearchKeyGet = viewModelSearchKey.get();
                }


                // read TextUtils.isEmpty(viewModel.searchKey.get())
                viewModelSearchKeyJavaLangStringEmpty = android.text.TextUtils.isEmpty(viewModelSearchKeyGet);
            // Bits 0x40 and 0x20 record an empty or non-empty key. TextUtils.isEmpty treats both
            // null and "" as empty.
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelSearchKeyJavaLangStringEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read TextUtils.isEmpty(viewModel.searchKey.get()) ? View.GONE : View.VISIBLE
                ivClearViewVISIBLEViewGONE = ((viewModelSearchKeyJavaLangStringEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Covers a pass where only isSearching changed (dirtyFlags 0x1). If it is now true, 0x400
        // is set, the 0x1a block above was skipped, and the key is read here. Without this the
        // emptiness test would keep its default false and the close view would stay hidden.
        if ((dirtyFlags & 0x400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.searchKey
                    viewModelSearchKey = viewModel.getSearchKey();
                }
                updateRegistration(1, viewModelSearchKey);


                if (viewModelSearchKey != null) {
                    // read viewModel.searchKey.get()
                    viewModelSearchKeyGet = viewModelSearchKey.get();
                }


                // read TextUtils.isEmpty(viewModel.searchKey.get())
                viewModelSearchKeyJavaLangStringEmpty = android.text.TextUtils.isEmpty(viewModelSearchKeyGet);
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelSearchKeyJavaLangStringEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

        }
        // The close view shows only while searching with an empty key. Searching with "" gives
        // VISIBLE, searching with "abc" gives GONE, and not searching gives GONE whatever the key.
        if ((dirtyFlags & 0x1bL) != 0) {

                // read (viewModel.isSearching.get()) ? (TextUtils.isEmpty(viewModel.searchKey.get())) : (false)
                viewModelIsSearchingJavaLangObjectNullViewModelSearchKeyJavaLangObjectNullTextU = androidDatabindingViewDataBindingSafeUnboxViewModelIsSearchingGet ? viewModelSearchKeyJavaLangStringEmpty : false;
            if((dirtyFlags & 0x1bL) != 0) {
                if(viewModelIsSearchingJavaLangObjectNullViewModelSearchKeyJavaLangObjectNullTextU) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read (viewModel.isSearching.get()) ? (TextUtils.isEmpty(viewModel.searchKey.get())) : (false) ? View.VISIBLE : View.GONE
                searchCloseViewVISIBLEViewGONE = (viewModelIsSearchingJavaLangObjectNullViewModelSearchKeyJavaLangObjectNullTextU) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

                // These run once per full bind. Click routing goes through the fixed listener
                // objects, so they never need reinstalling when the proxy changes.
                com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnCancel, mCancelButtonClickListener);
                this.btnCancel.setTextColor(buttonTextColor);
                // Only the inverse listener is passed, so text edits reach editTextInverseListener
                // and no other text callbacks are installed.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextInverseListener);
                com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivClear, mClearClickListener);
                com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.leftIcon, mFinishClickListener);
                com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.searchCloseView, mSearchCloseClickListener);
            // Int colors are wrapped as drawables because setBackground takes a Drawable. The
            // title bar, status bar and tab strip share titleBarColor.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rlTitle, androidx.databinding.adapters.Converters.convertColorToDrawable(titleBarColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.spline, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBar, androidx.databinding.adapters.Converters.convertColorToDrawable(titleBarColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tabLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(titleBarColor));
                this.title.setTextColor(titleTextColor);
                this.tvTime.setTextColor(secondaryTextColor);
        }
        // Mask 0x19 leaves out the searchKey bit, so typing never re-applies clSearch's
        // visibility.
        if ((dirtyFlags & 0x19L) != 0) {

            this.clSearch.setVisibility(clSearchViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Writes the observed key into editText. With no view model or no searchKey field, the
            // value passed is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelSearchKeyGet);
            this.ivClear.setVisibility(ivClearViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            this.searchCloseView.setVisibility(searchCloseViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.android.steadywork.ui.fragment.workspace.PunchStatisticsTeamDetailFragment.ProxyClick click = mClick;

        // Sources 3 and 4 (btnCancel and searchCloseView) both cancel the search. Unknown ids are
        // ignored, and with no proxy set a tap does nothing.
        switch(sourceId) {
            case 4: {
                // callback
                if (click != null) {
                    click.clickCancelSearch();
                }
                break;
            }
            case 1: {
                // callback
                if (click != null) {
                    click.finishActivity();
                }
                break;
            }
            case 3: {
                // callback
                if (click != null) {
                    click.clickCancelSearch();
                }
                break;
            }
            case 2: {
                // callback
                if (click != null) {
                    click.clearInput();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isSearching
        flag 1 (0x2L): viewModel.searchKey
        flag 2 (0x3L): click
        flag 3 (0x4L): viewModel
        flag 4 (0x5L): initial bind
    flag mapping end*/
}
