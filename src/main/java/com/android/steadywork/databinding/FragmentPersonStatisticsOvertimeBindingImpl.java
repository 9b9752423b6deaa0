/*
 * Binds the overtime statistics layout to a click handler: tapping llOvertime calls
 * clickOverTimeFilter and tapping llCalculate calls clickCalculateFilter. The constructor maps ten
 * views into a slot array, builds two listeners that report source ids 1 and 2, and calls
 * invalidateAll; the resulting full pass attaches both listeners and paints mboundView3 and
 * mboundView4 with the current theme color. Only that full pass, flagged by 0x4, touches views, so
 * the theme color is read once per invalidateAll rather than followed afterwards. Each tap
 * dispatches on its source id and uses whatever handler is stored at that moment.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentPersonStatisticsOvertimeBindingImpl extends FragmentPersonStatisticsOvertimeBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 5 to 9; slots 0 to 4 hold the root, llOvertime, llCalculate and the
        // two views that get the theme color.
        sViewsWithIds.put(com.android.steadywork.R.id.ll_recycler_view_header, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_date, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_type, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_duration, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.recyclerView, 9);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Receives the theme color as a solid background in executeBindings, like mboundView4 below.
     */
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.view.View mboundView4;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback17;
    @Nullable
    private final View.OnClickListener mCallback18;

    public FragmentPersonStatisticsOvertimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 through 9, the highest being the list at 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPersonStatisticsOvertimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not slot order: llCalculate is slot 2
        // and llOvertime slot 1.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.llCalculate.setTag(null);
        this.llOvertime.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Source id 2 is paired with llCalculate in executeBindings and id 1 with llOvertime;
        // _internalCallbackOnClick switches on these numbers, so the pairings must stay in step.
        mCallback18 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Runs after both listeners exist because the pass it schedules attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.workspace.PersonStatisticsOvertimeFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.OthersHomePageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.workspace.PersonStatisticsOvertimeFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Only 0x1 is added here, which executeBindings ignores; the new handler still takes
            // effect because each tap reads mClick at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.OthersHomePageViewModel ViewModel) {
        // Not flagged dirty or notified; no binding in this layout reads the model.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taken and cleared under the lock so a flag a setter raises mid-pass survives to the
            // next pass.
            mDirtyFlags = 0;
        }
        // Acts on the 0x4 bit, which only invalidateAll sets; after setClick alone the flags are
        // 0x1, 0x1 & 0x4 is 0, and none of this runs.
        if ((dirtyFlags & 0x4L) != 0) {
            int viewModelLChartCurrentTheme = 0;

            // divider color of the current theme
            viewModelLChartCurrentTheme = app.theme.ThemeManager.getInstance().getCurrentTheme().getThemeColor();

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.llCalculate, mCallback18);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.llOvertime, mCallback17);
            // convertColorToDrawable wraps the int color in a drawable for setBackground; both
            // views get the same color value.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelLChartCurrentTheme));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelLChartCurrentTheme));
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A source id other than 1 or 2 matches no case and the tap does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.workspace.PersonStatisticsOvertimeFragment.ProxyClick mClick = this.mClick;
                // mClick != null
                boolean mClickJavaLangObjectNull = false;



                mClickJavaLangObjectNull = (mClick) != (null);
                if (mClickJavaLangObjectNull) {




                    // A tap made before any handler is set does nothing; the same holds for case
                    // 2.
                    mClick.clickOverTimeFilter();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.android.steadywork.ui.fragment.workspace.PersonStatisticsOvertimeFragment.ProxyClick mClick = this.mClick;
                // mClick != null
                boolean mClickJavaLangObjectNull = false;



                mClickJavaLangObjectNull = (mClick) != (null);
                if (mClickJavaLangObjectNull) {




                    mClick.clickCalculateFilter();
                }
                break;
            }
        }
    }
}
// flag mapping
//   flag 0 (0x1L): click
//   flag 1 (0x2L): viewModel
//   flag 2 (0x4L): null
// flag mapping end
