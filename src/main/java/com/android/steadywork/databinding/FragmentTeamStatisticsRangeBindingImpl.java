/*
 * Binds the team statistics range screen: it maps the inflated views into the base class fields,
 * attaches three click listeners that forward to the ProxyClick handler, applies the current
 * theme's text color to two labels, and drives the included summary binding along with its own. A
 * long mask of dirty bits records what changed. Setters and invalidateAll set bits and request a
 * rebind; executeBindings later reads and clears the mask under the object lock and updates only
 * what the set bits cover. Each listener carries a source id that _internalCallbackOnClick maps to
 * one handler method.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.ThemeManager;

public class FragmentTeamStatisticsRangeBindingImpl extends FragmentTeamStatisticsRangeBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen view slots; slot 4, clStatisticsView, holds the include, whose binding is
        // placed in slot 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(4, 
            new String[] {"layout_team_statistics_summary"},
            new int[] {7},
            new int[] {com.android.steadywork.R.layout.layout_team_statistics_summary});
        // Views that have ids but no binding expressions get slots 8 to 12 here; views with
        // expressions get slots 0 to 6 through their binding tags in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.appbarlayout, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.clDateChoose, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.llTabLayout, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.tabLayout, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.viewPager, 12);
    }
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback489;
    /**
     * Source ids: mCallback489 is 1 (before-date icon, minusDate), mCallback490 is 2 (after-date
     * icon, plusDate), and this one is 3 (statistics title, clickTeamClockIn(0)).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback491;
    @Nullable
    private final android.view.View.OnClickListener mCallback490;

    public FragmentTeamStatisticsRangeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the 13-slot array that the private
        // constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentTeamStatisticsRangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, the summary include, which onFieldChange
        // handles as id 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (com.android.steadywork.databinding.LayoutTeamStatisticsSummaryBinding) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.clStatisticsTitle.setTag(null);
        this.clStatisticsView.setTag(null);
        this.ivAfterDate.setTag(null);
        this.ivBeforeDate.setTag(null);
        // Links the include to this binding as its container, so rebind requests from it go
        // through this binding.
        setContainedBinding(this.statisticsContent);
        this.tvChooseDate.setTag(null);
        this.tvTitle1.setTag(null);
        this.waterView.setTag(null);
        // Records this binding on the root view, so later lookups on the root return this object.
        setRootTag(root);
        // listeners
        mCallback489 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback491 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback490 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Sets the theme bit, so the first executeBindings installs the listeners and the text
        // colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole mask with bit 0x4, the only bit executeBindings tests; the
                // include is invalidated on its own below.
                mDirtyFlags = 0x4L;
        }
        statisticsContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts too, so a caller waiting for a settled screen also
        // waits for the summary.
        if (statisticsContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5, the click handler, is known here; any other id changes nothing and
        // returns false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.workspace.TeamStatisticsRangeFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.workspace.TeamStatisticsRangeFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x2 is not tested in executeBindings, so a new handler does not reinstall the
            // listeners; they read mClick at click time instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so observers in the include follow the same lifecycle.
        statisticsContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the include; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeStatisticsContent((com.android.steadywork.databinding.LayoutTeamStatisticsSummaryBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatisticsContent(com.android.steadywork.databinding.LayoutTeamStatisticsSummaryBinding StatisticsContent, int fieldId) {
        // fieldId 0 is data binding's id for a change to all properties; only that case sets bit
        // 0x1, and returning true tells the caller a rebind is needed.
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
        // Copying and clearing the mask in one locked step means bits set while binding runs start
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 unless bit 0x4 is set, and it is only applied under that same bit, so 0 is never
        // used as a color.
        int Theme_R = 0;

        // The theme color is read only after a full invalidation, so a theme change made after
        // binding shows only once invalidateAll runs again.
        if ((dirtyFlags & 0x4L) != 0) {

                // text color of the current theme
                Theme_R = ThemeManager.getInstance().getCurrentTheme().getTextColor();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Each view gets the listener whose source id selects its handler in
            // _internalCallbackOnClick.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clStatisticsTitle, (android.view.View.OnClickListener)mCallback491);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivAfterDate, (android.view.View.OnClickListener)mCallback490);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivBeforeDate, (android.view.View.OnClickListener)mCallback489);
            this.tvChooseDate.setTextColor(Theme_R);
            this.tvTitle1.setTextColor(Theme_R);
        }
        // The include is bound on every pass, even when none of this binding's own bits were set.
        executeBindingsOn(statisticsContent);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A null mClick makes any of the three clicks do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click.minusDate
                com.android.steadywork.ui.fragment.workspace.TeamStatisticsRangeFragment.ProxyClick Click = mClick;
                // click != null
                boolean ClickJavaLangObjectNull = false;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {











                    Click.minusDate();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.workspace.TeamStatisticsRangeFragment.ProxyClick Click = mClick;
                // click != null
                boolean ClickJavaLangObjectNull = false;
                // click.plusDate



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {











                    Click.plusDate();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.workspace.TeamStatisticsRangeFragment.ProxyClick Click = mClick;
                // click != null
                boolean ClickJavaLangObjectNull = false;
                // click.clickTeamClockIn(0)



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {








                    Click.clickTeamClockIn(0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): statisticsContent
        flag 1 (0x2L): click
        flag 2 (0x4L): theme text color
    flag mapping end*/
}
