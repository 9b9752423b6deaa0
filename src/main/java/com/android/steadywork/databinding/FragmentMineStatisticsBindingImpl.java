/*
 * Concrete binding for the mine statistics screen: it unpacks the inflated tree into fields,
 * colors the included title bar from the current theme, and sends taps on the day, week and month
 * labels to ProxyClick.selectModel. mDirtyFlags records pending work: 0x1 for a change reported by
 * the title layout, 0x2 for setClick, and 0x4 for a full invalidate. executeBindings takes and
 * clears that mask under the lock, applies the color and the three listeners only under 0x4, then
 * runs the title layout's own pass. Taps arrive in _internalCallbackOnClick with source ids 1 to
 * 3.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.android.steadywork.R;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;

import app.theme.ThemeManager;

public class FragmentMineStatisticsBindingImpl extends FragmentMineStatisticsBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: the root is slot 0, the three labels are 1 to 3, the included title is 4 and
        // the id-only views are 5 to 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {4},
            new int[] {R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clCardContainer, 5);
        sViewsWithIds.put(R.id.clTopTitle, 6);
        sViewsWithIds.put(R.id.tvDateTitle, 7);
        sViewsWithIds.put(R.id.llSegment, 8);
        sViewsWithIds.put(R.id.statisticsContainer, 9);
    }
    /**
     * Guarded by synchronized(this). The constructor's invalidateAll replaces the initial value
     * with 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback467;
    @Nullable
    private final android.view.View.OnClickListener mCallback466;
    @Nullable
    private final android.view.View.OnClickListener mCallback465;

    public FragmentMineStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMineStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is tvDay, 2 is tvWeek and 3 is tvMonth, which matches the selectModel arguments
        // 1, 2 and 3 in the tap handler.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.fragment.app.FragmentContainerView) bindings[9]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers titleLayout as a child, so its changes arrive in onFieldChange as local id 0.
        setContainedBinding(this.titleLayout);
        this.tvDay.setTag(null);
        this.tvMonth.setTag(null);
        this.tvWeek.setTag(null);
        // Stores this binding on the root view so later lookups on that view find it.
        setRootTag(root);
        // listeners
        mCallback467 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback466 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback465 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Queues the first pass with 0x4, so the title color and tap listeners are in place before
        // the screen is drawn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because a full pass already covers the other bits.
                mDirtyFlags = 0x4L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title layout also counts as pending here.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id for the click variable; any other id returns false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.workspace.MineStatisticsFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.workspace.MineStatisticsFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x2 is not read by executeBindings; the handler is picked up at tap time because the
            // callbacks read this.mClick then.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Lets the included title layout observe with the same lifecycle owner.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Only field id 0 marks 0x1 and asks for a rebind.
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
        // Copy-and-clear under the lock, so bits set during this pass survive for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int titleBarColor = 0;

        // The title bar color is read only on a full pass, so a theme change shows after
        // invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
                // read ThemeManager.getInstance().getCurrentTheme().getTitleBarColor()
                titleBarColor = ThemeManager.getInstance().getCurrentTheme().getTitleBarColor();
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // The color goes to the included layout's bgColor variable and takes effect in its own
            // pass below.
            this.titleLayout.setBgColor(titleBarColor);
            CustomBindAdapter.setOnClick(this.tvDay, mCallback465);
            CustomBindAdapter.setOnClick(this.tvMonth, mCallback467);
            CustomBindAdapter.setOnClick(this.tvWeek, mCallback466);
        }
        // Always runs, so the newly set bgColor and any other pending title changes are applied.
        executeBindingsOn(titleLayout);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The handler is copied to a local before the null check, so a concurrent setClick(null)
        // cannot cause a NullPointerException. The argument is 1 for tvDay, 2 for tvWeek and 3 for
        // tvMonth, and a null handler ignores the tap.
        switch(sourceId) {
            case 1: {
                // mClick
                com.android.steadywork.ui.fragment.workspace.MineStatisticsFragment.ProxyClick mClick = this.mClick;
                // mClick.selectModel(1)
                boolean mClickSelectModel1 = false;
                // mClick != null
                boolean mClickNotNull = false;

                mClickNotNull = (mClick) != (null);
                if (mClickNotNull) {


                    mClickSelectModel1 = true;
                }
                if (mClickSelectModel1) {
                    // mClick.selectModel(1)
                    mClick.selectModel(1);
                }
                break;
            }
            case 2: {
                // mClick
                com.android.steadywork.ui.fragment.workspace.MineStatisticsFragment.ProxyClick mClick = this.mClick;
                // mClick.selectModel(2)
                boolean mClickSelectModel2 = false;
                // mClick != null
                boolean mClickNotNull = false;

                mClickNotNull = (mClick) != (null);
                if (mClickNotNull) {


                    mClickSelectModel2 = true;
                }
                if (mClickSelectModel2) {
                    // mClick.selectModel(2)
                    mClick.selectModel(2);
                }
                break;
            }
            case 3: {
                // mClick
                com.android.steadywork.ui.fragment.workspace.MineStatisticsFragment.ProxyClick mClick = this.mClick;
                // mClick.selectModel(3)
                boolean mClickSelectModel3 = false;
                // mClick != null
                boolean mClickNotNull = false;

                mClickNotNull = (mClick) != (null);
                if (mClickNotNull) {


                    mClickSelectModel3 = true;
                }
                if (mClickSelectModel3) {
                    // mClick.selectModel(3)
                    mClick.selectModel(3);
                }
                break;
            }
        }
    }
}
