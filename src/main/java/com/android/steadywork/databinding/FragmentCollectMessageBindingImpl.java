/*
 * Binds the collected-message screen's views to a PinMessageViewModel and a click proxy. Setters
 * and observed-field callbacks set bits in mDirtyFlags and schedule a rebind. executeBindings then
 * takes and clears those bits and refreshes only the view groups whose inputs changed: theme
 * colours, the swap between title bar and search bar, the search text with its clear button, and
 * the visibility of mboundView14. Text typed into editText flows back into the view model's
 * searchKey through an inverse listener. Taps on seven views reach the click proxy by source id,
 * and the proxy is read at tap time.
 */
package com.android.steadywork.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.android.steadywork.R;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;
import com.android.steadywork.viewmodel.state.PinMessageViewModel;
import com.base.baselib.theme.ThemeColor;

import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * Also receives its own click callbacks: each OnClickListener made in the constructor carries a
 * source id and calls back into _internalCallbackOnClick with it.
 */
public class FragmentCollectMessageBindingImpl extends FragmentCollectMessageBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to their slots in the bindings array. These five views have ids but no
     * bound expressions, so they are only captured as fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 15 to 19 follow the bound views at 0 to 14, so the mapped array needs 20 slots in
        // all.
        sViewsWithIds.put(R.id.topTitleLayout, 15);
        sViewsWithIds.put(R.id.iv_search, 16);
        sViewsWithIds.put(R.id.spline, 17);
        sViewsWithIds.put(R.id.cl_filter, 18);
        sViewsWithIds.put(R.id.rv_list, 19);
    }
    // views
    @NonNull
    private final android.view.View mboundView14;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback556;
    @Nullable
    private final View.OnClickListener mCallback560;
    @Nullable
    private final View.OnClickListener mCallback557;
    @Nullable
    private final View.OnClickListener mCallback561;
    @Nullable
    private final View.OnClickListener mCallback558;
    @Nullable
    private final View.OnClickListener mCallback555;
    @Nullable
    private final View.OnClickListener mCallback559;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the current text of editText and stores it in viewModel.searchKey. It is called
        // for each text change once executeBindings has installed the text watcher.
        @Override
        public void onChange() {
            // Inverse of viewModel.searchKey.get()
            //         is viewModel.searchKey.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // localize variables for thread safety
            // viewModel.searchKey != null
            boolean viewModelSearchKeyJavaLangObjectNull = false;
            // viewModel
            com.android.steadywork.viewmodel.state.PinMessageViewModel viewModel = mViewModel;
            // viewModel.searchKey
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelSearchKey = null;

            // Uses the local copy of mViewModel taken above, so a concurrent setViewModel cannot
            // swap the instance between this check and the read.
            if (viewModel != null) {
                viewModelSearchKey = viewModel.getSearchKey();
            }

            // Both the view model and its searchKey must be present; if either is null, the typed
            // text is not stored anywhere.
            viewModelSearchKeyJavaLangObjectNull = (viewModelSearchKey) != (null);
            if (viewModelSearchKeyJavaLangObjectNull) {




                viewModelSearchKey.set(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    // dirty bits: 0x1 isSearching, 0x2 themeColor, 0x4 searchKey, 0x8 click, 0x10 viewModel, 0x20 all
    private long mDirtyFlags = -1L;

    public FragmentCollectMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans the inflated tree into a 20-slot array (indices 0 to 19), placing each bound or
        // id-bearing view at its slot, then passes the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentCollectMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields, matching registration slots 0 to 2 used in
        // executeBindings and dispatched in onFieldChange. Each bindings[n] cast must match the
        // view actually found at slot n.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (com.tencent.qcloud.tuicore.component.TitleBarLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[12]
            );
        // The tags on these views were only needed while mapping them into the array, so they are
        // cleared now that the views are held in fields.
        this.bgLayout.setTag(null);
        this.btnCancel.setTag(null);
        this.chatTitleBar.setTag(null);
        this.clSearch.setTag(null);
        this.editText.setTag(null);
        this.ivClear.setTag(null);
        this.mboundView14 = (android.view.View) bindings[14];
        this.mboundView14.setTag(null);
        this.statusBar.setTag(null);
        this.tvAllFilter.setTag(null);
        this.tvFileFilter.setTag(null);
        this.tvImageVideoFilter.setTag(null);
        this.tvLinkFilter.setTag(null);
        this.viewLine0.setTag(null);
        this.viewLine1.setTag(null);
        this.viewLine2.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback556 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Source ids 1 to 7 match the cases in _internalCallbackOnClick. executeBindings attaches
        // each listener to its view only when bit 0x20 is set.
        mCallback560 = new com.android.steadywork.generated.callback.OnClickListener(this, 6);
        mCallback557 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback561 = new com.android.steadywork.generated.callback.OnClickListener(this, 7);
        mCallback558 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback555 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback559 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        // Runs last, after the listener fields exist, because the first full pass reads them to
        // attach the listeners and the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 alone selects every block in executeBindings,
                // because each mask tested there (0x37, 0x35, 0x32, 0x34, 0x31) includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit set by a setter or a field change since the last pass counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ids 5 and 13 are handled here. Any other id returns false, so the caller
        // can tell the variable does not belong to this layout. A value of the wrong type throws
        // ClassCastException at the cast.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.me.collect.CollectMessageFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.PinMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.android.steadywork.ui.fragment.me.collect.CollectMessageFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x8 is in none of the masks executeBindings tests, so this rebind updates no
            // view. The click cases read mClick when a tap happens, so a new proxy takes effect
            // without any view being rebound.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PinMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every mask executeBindings tests. A new view model therefore
            // refreshes all bound values and re-registers the three observed fields against the
            // new instance.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration in
        // executeBindings: 0 for isSearching, 1 for themeColor, 2 for searchKey. Any other slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSearching((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 2 :
                return onChangeViewModelSearchKey((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSearching(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsSearching, int fieldId) {
        // Only fieldId 0, the whole-object change, marks the field dirty. A change reported under
        // any other property id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchKey(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelSearchKey, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 reruns the search-text block (mask 0x34) and, through mask 0x35, the
                    // searching state and mboundView14's visibility.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and reset under the lock. A change that arrives while views are being
            // updated sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once, and every block below uses this local, so all values in one
        // pass come from the same instance.
        PinMessageViewModel viewModel = mViewModel;
        // viewModel.isSearching.get()
        boolean viewModelIsSearchingGet = false;
        // (viewModel.isSearching.get()) ? (View.VISIBLE) : (View.GONE)
        int viewModelIsSearchingGetViewVISIBLEViewGONE = 0;
        // (viewModel.isSearching.get()) ? (View.GONE) : (View.VISIBLE)
        int viewModelIsSearchingGetViewGONEViewVISIBLE = 0;
        // The colours start at 0 and stay 0 when the theme block is skipped or the theme value is
        // null.
        int viewModelThemeColorTitleBgColor = 0;
        int viewModelThemeColorDividerColor = 0;
        int viewModelThemeColorActionColor = 0;
        // viewModel.searchKey
        StringObservableField viewModelSearchKey = null;
        // viewModel.searchKey.get()
        String viewModelSearchKeyGet = null;
        // viewModel.searchKey.isEmpty()
        boolean viewModelSearchKeyIsEmpty = false;
        // (viewModel.searchKey.isEmpty()) ? (View.GONE) : (View.VISIBLE)
        int viewModelSearchKeyIsEmptyViewGONEViewVISIBLE = 0;
        // (viewModel.isSearching.get() && viewModel.searchKey.isEmpty()) ? (View.VISIBLE) : (View.GONE)
        int viewModelIsSearchingAndSearchKeyIsEmptyViewVISIBLEViewGONE = 0;

        // Mask 0x37 covers isSearching, themeColor, searchKey, viewModel and full refresh, and
        // decides whether the view model is read at all.
        if ((dirtyFlags & 0x37L) != 0) {
            // The searching state is also recomputed when only searchKey changes (0x35 includes
            // 0x4), because mboundView14's visibility below combines both values.
            if ((dirtyFlags & 0x35L) != 0) {
                BooleanObservableField viewModelIsSearching = null;
                if (viewModel != null) {
                    // read viewModel.isSearching
                    viewModelIsSearching = viewModel.isSearching();
                }
                // Points observation slot 0 at the current isSearching field, so after a view
                // model swap only the new instance's field is observed. A null argument clears the
                // slot.
                updateRegistration(0, viewModelIsSearching);

                // read viewModel.isSearching.get()
                viewModelIsSearchingGet = ViewDataBinding.safeUnbox(viewModelIsSearching != null ? viewModelIsSearching.get() : null);
                // safeUnbox turns a null field or a null value into false, so with no view model
                // the title bar shows and the search bar hides. The branch taken is recorded in
                // local bit 0x80 (searching) or 0x40.
                if (viewModelIsSearchingGet) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= viewModelIsSearchingGet ? 0x8200L : 0x4100L;
                }
                // Computed under the same mask (0x31) that later applies these values at the two
                // bars, so a pass started only by searchKey leaves the bars alone.
                if ((dirtyFlags & 0x31L) != 0) {
                    viewModelIsSearchingGetViewVISIBLEViewGONE = viewModelIsSearchingGet ? View.VISIBLE : View.GONE;
                    viewModelIsSearchingGetViewGONEViewVISIBLE = viewModelIsSearchingGet ? View.GONE : View.VISIBLE;
                }
            }
            // The theme block runs for a theme change, a new view model or a full refresh (0x32).
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<ThemeColor> viewModelThemeColor = null;
                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // The LiveData is observed through slot 1. Its updates reach onFieldChange only
                // while the binding has a lifecycle owner.
                updateLiveDataRegistration(1, viewModelThemeColor);

                ThemeColor viewModelThemeColorGet = null;
                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGet = viewModelThemeColor.getValue();
                }

                // A null theme value leaves all three colours at 0. convertColorToDrawable turns 0
                // into a fully transparent drawable, and setTextColor into transparent text.
                if (viewModelThemeColorGet != null) {
                    viewModelThemeColorTitleBgColor = viewModelThemeColorGet.getTitleBgColor();
                    viewModelThemeColorDividerColor = viewModelThemeColorGet.getDividerColor();
                    viewModelThemeColorActionColor = viewModelThemeColorGet.getActionColor();
                }
            }
            // The search-text block runs for a searchKey change, a new view model or a full
            // refresh (0x34).
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.searchKey
                    viewModelSearchKey = viewModel.getSearchKey();
                }
                // Keeps slot 2 watching the current searchKey. This is the same field the inverse
                // listener writes to, so typed text comes back through here.
                updateRegistration(2, viewModelSearchKey);

                if (viewModelSearchKey != null) {
                    // read viewModel.searchKey.get()
                    viewModelSearchKeyGet = viewModelSearchKey.get();
                }

                // read viewModel.searchKey.isEmpty()
                viewModelSearchKeyIsEmpty = TextUtils.isEmpty(viewModelSearchKeyGet);
                if (viewModelSearchKeyIsEmpty) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }

                // TextUtils.isEmpty treats null and "" alike. ivClear is hidden for either and
                // shown for any other text, for example "a".
                viewModelSearchKeyIsEmptyViewGONEViewVISIBLE = viewModelSearchKeyIsEmpty ? View.GONE : View.VISIBLE;
            }
        }

        // While searching, mboundView14 needs to know whether the key is empty even if the
        // search-text block was skipped. Example: only isSearching turns true (flags 0x1), so 0x34
        // is clear. This block reads the key, finds "", and mboundView14 becomes visible; the
        // default false would have hidden it.
        if ((dirtyFlags & 0x80L) != 0) {
            // the search key is needed too while searching
            if (viewModel != null) {
                // read viewModel.searchKey
                viewModelSearchKey = viewModel.getSearchKey();
            }
            // Makes sure slot 2 observes the key in this case too, so later typing updates
            // mboundView14.
            updateRegistration(2, viewModelSearchKey);

            if (viewModelSearchKey != null) {
                // read viewModel.searchKey.get()
                viewModelSearchKeyGet = viewModelSearchKey.get();
            }

            // read viewModel.searchKey.isEmpty()
            viewModelSearchKeyIsEmpty = TextUtils.isEmpty(viewModelSearchKeyGet);
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModelSearchKeyIsEmpty) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
        }
        if ((dirtyFlags & 0x35L) != 0) {
            // True only when searching with an empty key. Searching with "" gives VISIBLE,
            // searching with "abc" gives GONE, and not searching gives GONE whatever the key
            // holds.
            boolean searchingWithEmptyKey = viewModelIsSearchingGet ? viewModelSearchKeyIsEmpty : false;
            dirtyFlags |= searchingWithEmptyKey ? 0x2000L : 0x1000L;
            viewModelIsSearchingAndSearchKeyIsEmptyViewVISIBLEViewGONE = searchingWithEmptyKey ? View.VISIBLE : View.GONE;
        }

        // Listeners and the text watcher are attached only on a full refresh (0x20), which the
        // constructor's invalidateAll starts. Later partial passes leave them in place.
        if ((dirtyFlags & 0x20L) != 0) {
            CustomBindAdapter.setOnClick(this.btnCancel, mCallback556);
            // Only the inverse listener is passed, so each text change in editText runs
            // editTextandroidTextAttrChanged.onChange and updates searchKey.
            TextViewBindingAdapter.setTextWatcher(this.editText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, editTextandroidTextAttrChanged);
            CustomBindAdapter.setOnClick(this.ivClear, mCallback555);
            // mboundView14 and btnCancel both end in clickCancelSearch, through source ids 7 and
            // 2.
            CustomBindAdapter.setOnClick(this.mboundView14, mCallback561);
            CustomBindAdapter.setOnClick(this.tvAllFilter, mCallback557);
            CustomBindAdapter.setOnClick(this.tvFileFilter, mCallback558);
            CustomBindAdapter.setOnClick(this.tvImageVideoFilter, mCallback559);
            CustomBindAdapter.setOnClick(this.tvLinkFilter, mCallback560);
        }
        // titleBgColor fills chatTitleBar, clSearch and statusBar. dividerColor fills the three
        // filter lines. actionColor colours the cancel button's text.
        if ((dirtyFlags & 0x32L) != 0) {
            this.btnCancel.setTextColor(viewModelThemeColorActionColor);
            ViewBindingAdapter.setBackground(this.chatTitleBar, Converters.convertColorToDrawable(viewModelThemeColorTitleBgColor));
            ViewBindingAdapter.setBackground(this.clSearch, Converters.convertColorToDrawable(viewModelThemeColorTitleBgColor));
            ViewBindingAdapter.setBackground(this.statusBar, Converters.convertColorToDrawable(viewModelThemeColorTitleBgColor));
            ViewBindingAdapter.setBackground(this.viewLine0, Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
            ViewBindingAdapter.setBackground(this.viewLine1, Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
            ViewBindingAdapter.setBackground(this.viewLine2, Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
        }
        // The two bars swap: searching shows clSearch and hides chatTitleBar, otherwise the
        // reverse, so exactly one of them is visible.
        if ((dirtyFlags & 0x31L) != 0) {
            this.chatTitleBar.setVisibility(viewModelIsSearchingGetViewGONEViewVISIBLE);
            this.clSearch.setVisibility(viewModelIsSearchingGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // TextViewBindingAdapter.setText leaves editText untouched when its text already
            // equals the value. Text that just came from the inverse listener is therefore not
            // written back over the user's input.
            TextViewBindingAdapter.setText(this.editText, viewModelSearchKeyGet);
            this.ivClear.setVisibility(viewModelSearchKeyIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            this.mboundView14.setVisibility(viewModelIsSearchingAndSearchKeyIsEmptyViewVISIBLEViewGONE);
        }
    }

    // callback impls
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id given to each listener in the constructor: 1 clears input, 2 and 7
        // cancel search, 3 to 6 filter. Each case copies mClick into a local before the null
        // check, so a concurrent setClick cannot null it between check and call. With no proxy
        // set, the tap does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // Click
                com.android.steadywork.ui.fragment.me.collect.CollectMessageFragment.ProxyClick Click = mClick;
                // Click != null
                boolean ClickJavaLangObjectNull = false;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {




                    // Reached from btnCancel.
                    Click.clickCancelSearch();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // Click
                com.android.steadywork.ui.fragment.me.collect.CollectMessageFragment.ProxyClick Click = mClick;
                // Click != null
                boolean ClickJavaLangObjectNull = false;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {




                    // Reached from tvLinkFilter; passes 999 as the filter value.
                    Click.filter(999);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // Click
                com.android.steadywork.ui.fragment.me.collect.CollectMessageFragment.ProxyClick Click = mClick;
                // Click != null
                boolean ClickJavaLangObjectNull = false;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {




                    // Reached from tvAllFilter; passes 0.
                    Click.filter(0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // Click
                com.android.steadywork.ui.fragment.me.collect.CollectMessageFragment.ProxyClick Click = mClick;
                // Click != null
                boolean ClickJavaLangObjectNull = false;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {




                    // Reached from mboundView14, which is visible only while searching with an
                    // empty key.
                    Click.clickCancelSearch();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // Click
                com.android.steadywork.ui.fragment.me.collect.CollectMessageFragment.ProxyClick Click = mClick;
                // Click != null
                boolean ClickJavaLangObjectNull = false;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {




                    // Reached from tvFileFilter; passes 6.
                    Click.filter(6);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // Click
                com.android.steadywork.ui.fragment.me.collect.CollectMessageFragment.ProxyClick Click = mClick;
                // Click != null
                boolean ClickJavaLangObjectNull = false;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {




                    // Reached from ivClear, which is shown only while searchKey holds text.
                    Click.clearInput();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // Click
                com.android.steadywork.ui.fragment.me.collect.CollectMessageFragment.ProxyClick Click = mClick;
                // Click != null
                boolean ClickJavaLangObjectNull = false;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {




                    // Reached from tvImageVideoFilter; passes 3.
                    Click.filter(3);
                }
                break;
            }
        }
    }
}
