/*
 * Binds the meeting screen's layout to a MeetingViewModel and a click proxy, switching the header
 * between a plain toolbar and a search bar with its mask, result list and empty view. Setters and
 * observed view-model fields only raise bits in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the lock, reads only the values the set bits depend on,
 * and pushes colors, visibility and click listeners onto the views. Three click listeners made in
 * the constructor pass taps through _internalCallbackOnClick to whatever proxy is set at tap time.
 */
package com.android.steadywork.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.android.steadywork.data.bindadapter.CustomBindAdapter;
import com.android.steadywork.viewmodel.state.MeetingViewModel;
import com.base.baselib.theme.ThemeColor;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.fastimage.FastImageView;

import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * Binding for the meeting fragment that also receives the taps of its own click listeners. Views
 * are reached through fields of the parent binding.
 */
public class FragmentMeetingBindingImpl extends FragmentMeetingBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 14 to 31 cover the remaining views, giving 32 in all, which matches the count
        // passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.ivLeft1, 14);
        sViewsWithIds.put(com.android.steadywork.R.id.ivRight1, 15);
        sViewsWithIds.put(com.android.steadywork.R.id.ivRight2, 16);
        sViewsWithIds.put(com.android.steadywork.R.id.constraintLayout6, 17);
        sViewsWithIds.put(com.android.steadywork.R.id.clQuickMeet, 18);
        sViewsWithIds.put(com.android.steadywork.R.id.clQuickMeetBg, 19);
        sViewsWithIds.put(com.android.steadywork.R.id.tvQuickMeet, 20);
        sViewsWithIds.put(com.android.steadywork.R.id.clReserveMeet, 21);
        sViewsWithIds.put(com.android.steadywork.R.id.clReserveMeetBg, 22);
        sViewsWithIds.put(com.android.steadywork.R.id.tvReserveMeet, 23);
        sViewsWithIds.put(com.android.steadywork.R.id.clJoinMeet, 24);
        sViewsWithIds.put(com.android.steadywork.R.id.clJoinMeetBg, 25);
        sViewsWithIds.put(com.android.steadywork.R.id.tvJoinMeet, 26);
        sViewsWithIds.put(com.android.steadywork.R.id.refresh_layout, 27);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_meeting, 28);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_list, 29);
        sViewsWithIds.put(com.android.steadywork.R.id.img_empty, 30);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_empty, 31);
    }
    @NonNull
    private final ConstraintLayout mboundView4;
    @Nullable
    private final android.view.View.OnClickListener mCallback132;
    @Nullable
    private final android.view.View.OnClickListener mCallback133;
    @Nullable
    private final android.view.View.OnClickListener mCallback134;
    // bits 0-3: observed view model fields, bit 4: click, bit 5: viewModel, bit 6: full rebind
    private long mDirtyFlags = -1L;

    public FragmentMeetingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 32 views of the inflated root into an array, then passes it to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentMeetingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed view-model fields, which are registered under local ids
        // 0 to 3. The casts must match the slot each view was mapped to.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (FastImageView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (FastImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (FastImageView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.EditText) bindings[6]
            , (FastImageView) bindings[30]
            , (FastImageView) bindings[7]
            , (FastImageView) bindings[14]
            , (FastImageView) bindings[15]
            , (FastImageView) bindings[16]
            , (FastImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.View) bindings[12]
            , (SmartRefreshLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (SmartRefreshLayout) bindings[11]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            );
        // Clears the tags that mapBindings used to find the bound views, so app code sees plain
        // views.
        this.btnCancel.setTag(null);
        this.clSearch.setTag(null);
        this.clToolBar.setTag(null);
        this.clTransparent.setTag(null);
        this.editText.setTag(null);
        this.ivClear.setTag(null);
        this.ivSearch.setTag(null);
        this.llEmpty.setTag(null);
        this.maskView.setTag(null);
        this.mboundView4 = (ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.rlRoot.setTag(null);
        this.searchRefreshLayout.setTag(null);
        this.spline.setTag(null);
        this.statusBar.setTag(null);
        // Marks the root so this binding can be found from its view.
        setRootTag(root);
        // listeners
        mCallback132 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback133 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback134 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        // Must run after the fields are assigned, because the first executeBindings reads them and
        // binds every view.
        invalidateAll();
    }

    /**
     * Plain assignment is enough here. Bit 0x40 is part of every mask in executeBindings, so it
     * stands in for all the narrower bits it replaces.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the click bit 0x10, even though no view depends on that
     * bit.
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
     * Ids 5 and 13 are the variable ids for click and viewModel. Any other id is left alone and
     * reported with false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.MeetingFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.MeetingViewModel) variable);
        } 
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The new proxy is only stored. The listeners read mClick when a tap arrives, so no view is
     * rebound for it.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.MeetingFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Raising 0x20 makes executeBindings re-read every view-model field and move its observer
     * registrations to the new model. A null model leaves every derived value at its default.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.MeetingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * localFieldId is the index given to updateRegistration or updateLiveDataRegistration. An
     * unknown index returns false, so no rebind is requested.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSearching((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelSearchResultEmpty((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 3 :
                return onChangeViewModelSearchKey((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole field value, marks bit 0x1. Other property ids return
     * false and cause no rebind.
     */
    private boolean onChangeViewModelIsSearching(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsSearching, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x2, which feeds only the empty-view visibility.
     */
    private boolean onChangeViewModelSearchResultEmpty(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelSearchResultEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x4, which feeds only the colors.
     */
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x8, which feeds the clear-button row, the result list and the mask.
     */
    private boolean onChangeViewModelSearchKey(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelSearchKey, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works on a local copy of the flags, so changes that arrive during the pass set fresh bits
     * and trigger another pass. Locals start at defaults: false, 0 and null. With a null model the
     * views therefore get VISIBLE, GONE or color 0.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one step means each change is bound once and none is
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MeetingViewModel viewModel = mViewModel;
        boolean isSearching = false;
        int toolBarVisibility = 0;
        int searchVisibility = 0;
        int barColor = 0;
        int dividerColor = 0;
        int cancelTextColor = 0;
        StringObservableField viewModelSearchKey = null;
        String viewModelSearchKeyGet = null;
        boolean searchKeyEmpty = false;
        int searchKeyVisibility = 0;
        boolean searchResultEmpty = false;
        int maskVisibility = 0;
        int emptyVisibility = 0;

        // 0x6f is every field bit plus the viewModel and full-rebind bits, with only the click bit
        // left out.
        if ((dirtyFlags & 0x6fL) != 0) {

            // isSearching is read for 0x6b, which covers the search key and search-result-empty
            // bits as well. Both the mask and the empty view combine with isSearching.
            if ((dirtyFlags & 0x6bL) != 0) {
                    // read viewModel.isSearching()
                    BooleanObservableField viewModelIsSearching = (viewModel != null) ? viewModel.isSearching() : null;
                    // Keeps the observer attached to the current field, so its changes reach
                    // onChangeViewModelIsSearching.
                    updateRegistration(0, viewModelIsSearching);

                    // read viewModel.isSearching().get()
                    isSearching = ViewDataBinding.safeUnbox((viewModelIsSearching != null) ? viewModelIsSearching.get() : null);
                if((dirtyFlags & 0x61L) != 0) {
                    if(isSearching) {
                            dirtyFlags |= 0x1100L;
                    }
                    else {
                            dirtyFlags |= 0x880L;
                    }
                }
                if((dirtyFlags & 0x69L) != 0) {
                    if(isSearching) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // While searching, bit 0x100000 asks for searchResultEmpty to be read further
                // down. When not searching, the empty view is hidden no matter what, so that read
                // is skipped.
                if((dirtyFlags & 0x63L) != 0) {
                    if(isSearching) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // When searching, the toolbar turns INVISIBLE and so keeps its space, while the
                // search views go from GONE to VISIBLE. Example: isSearching false gives the
                // toolbar VISIBLE and the search bar GONE.
                if((dirtyFlags & 0x61L) != 0) {
                        // read viewModel.isSearching() ? (View.INVISIBLE) : (View.VISIBLE)
                        toolBarVisibility = ((isSearching) ? (View.INVISIBLE) : (View.VISIBLE));
                        // read viewModel.isSearching() ? (View.VISIBLE) : (View.GONE)
                        searchVisibility = ((isSearching) ? (View.VISIBLE) : (View.GONE));
                }
            }

            // Runs on a theme change, a new model or a full rebind.
            if ((dirtyFlags & 0x64L) != 0) {
                    // read viewModel.getThemeColor()
                    LiveData<ThemeColor> viewModelThemeColor = (viewModel != null) ? viewModel.getThemeColor() : null;
                    // Registers the LiveData under id 2, which onFieldChange maps to
                    // onChangeViewModelThemeColor.
                    updateLiveDataRegistration(2, viewModelThemeColor);

                    // read viewModel.getThemeColor().getValue()
                    ThemeColor viewModelThemeColorGetValue = (viewModelThemeColor != null) ? viewModelThemeColor.getValue() : null;
                // With no theme value, all three colors stay 0. Converters turns 0 into a fully
                // transparent ColorDrawable, and the cancel text gets color 0.
                if (viewModelThemeColorGetValue != null) {
                        barColor = viewModelThemeColorGetValue.getBarColor();
                        dividerColor = viewModelThemeColorGetValue.getDividerColor();
                        cancelTextColor = viewModelThemeColorGetValue.getButtonTextColor();
                }
            }
            // The search key is read directly whenever its own bit, the model or a full rebind is
            // dirty.
            if ((dirtyFlags & 0x68L) != 0) {

                    // read viewModel.getSearchKey()
                    viewModelSearchKey = (viewModel != null) ? viewModel.getSearchKey() : null;
                    updateRegistration(3, viewModelSearchKey);

                    // read viewModel.getSearchKey().get()
                    viewModelSearchKeyGet = (viewModelSearchKey != null) ? viewModelSearchKey.get() : null;

                    // read TextUtils.isEmpty(viewModel.getSearchKey().get())
                    searchKeyEmpty = TextUtils.isEmpty(viewModelSearchKeyGet);
                if((dirtyFlags & 0x68L) != 0) {
                    if(searchKeyEmpty) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                    // read TextUtils.isEmpty(viewModel.getSearchKey().get()) ? (View.GONE) : (View.VISIBLE)
                    searchKeyVisibility = ((searchKeyEmpty) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Reached only when isSearching was read as true above. Otherwise searchResultEmpty keeps
        // its default of false.
        if ((dirtyFlags & 0x100000L) != 0) {

                // read viewModel.getSearchResultEmpty()
                BooleanObservableField viewModelSearchResultEmpty = (viewModel != null) ? viewModel.getSearchResultEmpty() : null;
                // Registers under id 1, so later changes reach onChangeViewModelSearchResultEmpty.
                updateRegistration(1, viewModelSearchResultEmpty);

                // read viewModel.getSearchResultEmpty().get()
                searchResultEmpty = ViewDataBinding.safeUnbox((viewModelSearchResultEmpty != null) ? viewModelSearchResultEmpty.get() : null);
        }
        // Bit 0x400 is set while searching for the mask check. This reads the key again so
        // searchKeyEmpty is set for the mask, repeating the read above when 0x68 also applies.
        if ((dirtyFlags & 0x400L) != 0) {

                // read viewModel.getSearchKey()
                viewModelSearchKey = (viewModel != null) ? viewModel.getSearchKey() : null;
                updateRegistration(3, viewModelSearchKey);

                // read viewModel.getSearchKey().get()
                viewModelSearchKeyGet = (viewModelSearchKey != null) ? viewModelSearchKey.get() : null;

                // read TextUtils.isEmpty(viewModel.getSearchKey().get())
                searchKeyEmpty = TextUtils.isEmpty(viewModelSearchKeyGet);
            if((dirtyFlags & 0x68L) != 0) {
                if(searchKeyEmpty) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }

        // The mask shows only while searching with an empty key. Example: searching with key ""
        // gives VISIBLE, and key "a" or not searching gives GONE.
        if ((dirtyFlags & 0x69L) != 0) {

                // read isSearching && TextUtils.isEmpty(viewModel.getSearchKey().get())
                boolean maskShown = isSearching ? searchKeyEmpty : false;

            if((dirtyFlags & 0x69L) != 0) {
                if(maskShown) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }

                maskVisibility = ((maskShown) ? (View.VISIBLE) : (View.GONE));
        }
        // The empty view shows only while searching and the result is flagged empty. Otherwise it
        // is GONE.
        if ((dirtyFlags & 0x63L) != 0) {

                // read isSearching && viewModel.getSearchResultEmpty().get()
                boolean emptyShown = isSearching ? searchResultEmpty : false;

            if((dirtyFlags & 0x63L) != 0) {
                if(emptyShown) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                emptyVisibility = ((emptyShown) ? (View.VISIBLE) : (View.GONE));
        }

        // Listeners are attached only on a full rebind. They look up the click proxy at tap time,
        // so later setClick calls need no reattachment.
        if ((dirtyFlags & 0x40L) != 0) {
            CustomBindAdapter.setOnClick(this.btnCancel, mCallback133);
            CustomBindAdapter.setOnClick(this.ivClear, mCallback132);
            CustomBindAdapter.setOnClick(this.maskView, mCallback134);
        }
        // The search bar, toolbar and status bar share the bar color; the divider gets its own
        // color.
        if ((dirtyFlags & 0x64L) != 0) {
            this.btnCancel.setTextColor(cancelTextColor);
            ViewBindingAdapter.setBackground(this.clSearch, Converters.convertColorToDrawable(barColor));
            ViewBindingAdapter.setBackground(this.clToolBar, Converters.convertColorToDrawable(barColor));
            ViewBindingAdapter.setBackground(this.spline, Converters.convertColorToDrawable(dividerColor));
            ViewBindingAdapter.setBackground(this.statusBar, Converters.convertColorToDrawable(barColor));
        }
        // The search bar, transparent backdrop, input, search icon and mboundView4 share one
        // visibility; the toolbar gets the opposite one.
        if ((dirtyFlags & 0x61L) != 0) {
            this.clSearch.setVisibility(searchVisibility);
            this.clToolBar.setVisibility(toolBarVisibility);
            this.clTransparent.setVisibility(searchVisibility);
            this.editText.setVisibility(searchVisibility);
            this.ivSearch.setVisibility(searchVisibility);
            this.mboundView4.setVisibility(searchVisibility);
        }
        // The clear icon's parent and the result list both hide while the key is empty.
        if ((dirtyFlags & 0x68L) != 0) {
            ((View) this.ivClear.getParent()).setVisibility(searchKeyVisibility);
            this.searchRefreshLayout.setVisibility(searchKeyVisibility);
        }
        // Written whenever isSearching or searchResultEmpty may have changed.
        if ((dirtyFlags & 0x63L) != 0) {
            this.llEmpty.setVisibility(emptyVisibility);
        }
        // Bound after the click listeners, so the mask becomes tappable the moment it turns
        // visible.
        if ((dirtyFlags & 0x69L) != 0) {
            this.maskView.setVisibility(maskVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source id picks the proxy action. A tap that comes before any proxy is set does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.MeetingFragment.ProxyClick click = mClick;
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Clears the search input from the clear icon.
                    click.clearInput();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.MeetingFragment.ProxyClick click = mClick;
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Cancels the search from the cancel button.
                    click.clickCancelSearch();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.calendar.MeetingFragment.ProxyClick click = mClick;
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // The mask does the same as the cancel button, so tapping outside the input
                    // also ends the search.
                    click.clickCancelSearch();
                }
                break;
            }
        }
    }
}
