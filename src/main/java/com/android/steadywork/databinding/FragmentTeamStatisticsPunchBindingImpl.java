/*
 * Binds the punch team-statistics layout: it fills the base class's view fields from the inflated
 * tree, connects two clickable areas to the current ProxyClick, and hides or shows llFilter from
 * the view model's isSearching observable. Every input change is reduced to a bit in mDirtyFlags
 * plus a rebind request. The later executeBindings pass reads and clears those bits and updates
 * only what they cover. Source ids 1 and 2 on the two OnClickListener objects tell
 * _internalCallbackOnClick which proxy method to call.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

/**
 * Serves as the Listener target for both click callbacks, so all click routing goes through one
 * switch.
 */
public class FragmentTeamStatisticsPunchBindingImpl extends com.android.steadywork.databinding.FragmentTeamStatisticsPunchBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The resource ids listed here have no binding tag; mapBindings puts them in slots 4 to 10,
     * and tagged views take slots 0 to 3.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_status, 4);
        sViewsWithIds.put(R.id.fastImageView2, 5);
        sViewsWithIds.put(R.id.view6, 6);
        sViewsWithIds.put(R.id.tvRange, 7);
        sViewsWithIds.put(R.id.fastImageView3, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.waterView, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback272;
    /**
     * mCallback271 uses source id 1 and is set on cl1; mCallback272 uses source id 2 and is set on
     * cl2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback271;

    public FragmentTeamStatisticsPunchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 sizes the bindings array to hold slots 0 to 10: the four tagged views and the
        // seven views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentTeamStatisticsPunchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable is declared, matching the single updateRegistration index 0 used
        // for isSearching.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[10]
            );
        // The tags were only markers for mapBindings; setting them to null removes them from the
        // live views.
        this.cl1.setTag(null);
        this.cl2.setTag(null);
        this.llFilter.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view to this binding object so it can be found from the root later.
        setRootTag(root);
        // listeners
        mCallback272 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback271 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Queues the initial bind; until it runs, no click listener is attached and llFilter keeps
        // its layout visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flags to exactly 0x8 rather than adding to them; that bit drives both
                // the listener setup and, through the 0xd mask, the visibility update.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for any pending bit, even 0x2, which by itself leads to no view change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches the ids used by notifyPropertyChanged in the two setters; an unknown id returns
        // false and nothing is stored.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.workspace.TeamStatisticsPunchFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.android.steadywork.ui.fragment.workspace.TeamStatisticsPunchFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // No executeBindings branch tests 0x2, so swapping the proxy updates no view; clicks
            // read mClick when they happen.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Because 0x4 falls inside 0xd, the next pass re-reads isSearching from the new model
            // and re-registers the observer.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 is where executeBindings registers isSearching, so only that observable
                // is handled here.
                return onChangeViewModelIsSearching((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSearching(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsSearching, int fieldId) {
        // A field id other than 0 returns false and sets no bit.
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
        // The snapshot and the reset happen under one lock, so a bit set concurrently is either in
        // this pass or stays set for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsSearchingGet = null;
        com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel viewModel = mViewModel;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsSearching = null;
        int viewModelIsSearchingViewGONEViewVISIBLE = 0;

        // Example: only the view model was replaced, so the flags are 0x4; 0x4 & 0xd is 4, which
        // is non-zero, so this block runs.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.isSearching
                    viewModelIsSearching = viewModel.isSearching();
                }
                // If there is no view model this registers null, which removes any observer still
                // attached to a previous model's field.
                updateRegistration(0, viewModelIsSearching);


                // A null field or null value both end as false after safeUnbox, which makes the
                // filter bar VISIBLE; true makes it GONE.
                if (viewModelIsSearching != null) {
                    // read viewModel.isSearching.get()
                    viewModelIsSearchingGet = viewModelIsSearching.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSearching.get())
                viewModelIsSearchingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSearchingGet);
            // Sets 0x20 for true or 0x10 for false, and only in this local snapshot.
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelIsSearchingGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSearching.get()) ? View.GONE : View.VISIBLE
                viewModelIsSearchingViewGONEViewVISIBLE = ((viewModelIsSearchingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Only invalidateAll sets 0x8, so the listeners are attached on a full invalidate and
        // skipped on partial rebinds.
        if ((dirtyFlags & 0x8L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.cl1, mCallback271);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.cl2, mCallback272);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs under the same mask as the computation above, so the visibility value used here
            // is always freshly computed.
            this.llFilter.setVisibility(viewModelIsSearchingViewGONEViewVISIBLE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source id 1 from cl1 calls the status filter, and source id 2 from cl2 calls the rule
        // filter.
        switch (sourceId) {
            case 1: {
                // Reads the current mClick on every click; with no proxy set, the click is
                // ignored.
                com.android.steadywork.ui.fragment.workspace.TeamStatisticsPunchFragment.ProxyClick click = mClick;
                if (click != null) {
                    click.clickStateFilter();
                }
                break;
            }
            case 2: {
                com.android.steadywork.ui.fragment.workspace.TeamStatisticsPunchFragment.ProxyClick click = mClick;
                if (click != null) {
                    click.clickRuleFilter();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.isSearching
        0x2L: click
        0x4L: viewModel
        0x8L: all (invalidateAll)
        0x10L / 0x20L: viewModel.isSearching false / true
    */
}
