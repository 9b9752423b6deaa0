/*
 * Binds the team statistics screen. It paints the root background and four text labels with colors
 * from ThemeManager's current theme. It also wires the tvDay, tvWeek and tvMonth labels to click
 * callbacks that call ProxyClick.selectModel with 1, 2 or 3. mDirtyFlags holds the state: bit 0x1
 * marks a new click handler and bit 0x2 marks theme colors. Setters and invalidateAll set bits
 * under the object lock and request a rebind, and executeBindings later takes and clears the bits
 * and applies only what they mark. Click handling reads mClick at click time, so a new handler
 * takes effect without rebinding any view.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.theme.ThemeManager;

/**
 * 团队——>统计 页面
 */
public class FragmentTeamStatisticsBindingImpl extends FragmentTeamStatisticsBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 5 to 8 of the nine-slot bindings array; slot 0 is the root and
        // slots 1 to 4 are the labels found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.clCardContainer, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.clTopTitle, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.llSegment, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.statisticsContainer, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback402;
    /**
     * The three click listeners are built once in the constructor with source ids 3, 2 and 1,
     * which _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback401;
    @Nullable
    private final android.view.View.OnClickListener mCallback400;

    public FragmentTeamStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a nine-slot array, placing views by
        // sViewsWithIds or by tag, before the private constructor casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentTeamStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.fragment.app.FragmentContainerView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDateTitle.setTag(null);
        this.tvDay.setTag(null);
        this.tvMonth.setTag(null);
        this.tvWeek.setTag(null);
        setRootTag(root);
        // listeners
        mCallback402 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback401 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback400 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Marks theme colors dirty so the first executeBindings applies colors and click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment rather than OR, so the all-ones start value is replaced
                // by 0x2. The click bit is not needed here because listeners read mClick when
                // tapped.
                mDirtyFlags = 0x2L;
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
            // Only id 5, the id setClick also notifies with, belongs to this layout. Any other id
            // returns false so the caller knows the variable was not taken.
            if (5 == variableId) {
                setClick((com.android.steadywork.ui.fragment.workspace.TeamStatisticsFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.workspace.TeamStatisticsFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Sets the click bit, but executeBindings acts only on bit 0x2, so this alone changes
            // no views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing the flags under the lock means a setter called during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorXml = 0;
        int androidColorXml1 = 0;

        // For example, after invalidateAll the flags are 0x2 and both blocks run; after only
        // setClick they are 0x1 and neither runs.
        if ((dirtyFlags & 0x2L) != 0) {

                androidColorXml = ThemeManager.getInstance().getCurrentTheme().getTextColor();
                androidColorXml1 = ThemeManager.getInstance().getCurrentTheme().getBackgroundColor();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(androidColorXml1));
            this.tvDateTitle.setTextColor(androidColorXml);
            // tvDay gets callback id 1, tvWeek id 2 and tvMonth id 3, so selectModel receives 1
            // for day, 2 for week and 3 for month.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvDay, mCallback400);
            this.tvDay.setTextColor(androidColorXml);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvMonth, mCallback402);
            this.tvMonth.setTextColor(androidColorXml);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvWeek, mCallback401);
            this.tvWeek.setTextColor(androidColorXml);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // clickProxy
                com.android.steadywork.ui.fragment.workspace.TeamStatisticsFragment.ProxyClick clickProxy = mClick;



                // mClick is read once into a local, so a setClick(null) between the check and the
                // call cannot cause a null dereference; with no handler the tap is dropped.
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {


                    clickProxy.selectModel(1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // clickProxy
                com.android.steadywork.ui.fragment.workspace.TeamStatisticsFragment.ProxyClick clickProxy = mClick;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {


                    clickProxy.selectModel(2);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // clickProxy
                com.android.steadywork.ui.fragment.workspace.TeamStatisticsFragment.ProxyClick clickProxy = mClick;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {


                    clickProxy.selectModel(3);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): theme colors
    flag mapping end*/
}
