/*
 * Binds the person detail screen's views to the current theme colors and wires the left icon's
 * click to the Click handler's finishActivity. The constructor maps eight view slots, clears the
 * tags used to find them, creates one click callback and calls invalidateAll. invalidateAll and
 * setClick set bits in mDirtyFlags under the object lock. executeBindings takes and clears those
 * bits, and only bit 0x2 triggers the theme reads and view updates.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class FragmentPunchStatisticsPersonDetailBindingImpl extends FragmentPunchStatisticsPersonDetailBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. title, tabLayout and viewPager are found by id into slots
        // 5 to 7, while slots 0 to 4 are found by their tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.tabLayout, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback131;

    public FragmentPunchStatisticsPersonDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentPunchStatisticsPersonDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.view.View) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            );
        // Tags were needed only for mapBindings, so they are cleared; title, tabLayout and
        // viewPager, found by id, keep theirs.
        this.leftIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlTitle.setTag(null);
        this.statusBar.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback131 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0x2 alone replaces the all-ones start value, so the first pass runs
                // every theme and listener binding.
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
        // Variable id 5 is the click handler; any other id is refused with false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.workspace.PunchStatisticsPersonDetailFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.workspace.PunchStatisticsPersonDetailFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 marks the handler as changed, but executeBindings acts only on 0x2. A new
            // handler therefore needs no rebind to work, because the listener reads mClick when
            // clicked.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxTvTimeTextColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxMboundView0BgColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxRlTitleBgColor = 0;

        // All three colors come from ThemeManager's current theme at bind time. A later theme
        // change reaches these views only after invalidateAll sets 0x2 again.
        if ((dirtyFlags & 0x2L) != 0) {



                androidxDatabindingViewDataBindingSafeUnboxTvTimeTextColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();


                androidxDatabindingViewDataBindingSafeUnboxMboundView0BgColor = ThemeManager.getInstance().getCurrentTheme().getBackgroundColor();


                androidxDatabindingViewDataBindingSafeUnboxRlTitleBgColor = ThemeManager.getInstance().getCurrentTheme().getTitleBarColor();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener is attached once per full rebind, not per setClick, since the listener
            // object never changes; the status bar reuses the title bar color.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.leftIcon, this.mCallback131);
            ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxMboundView0BgColor));
            ViewBindingAdapter.setBackground(this.rlTitle, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxRlTitleBgColor));
            ViewBindingAdapter.setBackground(this.statusBar, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxRlTitleBgColor));
            this.tvTime.setTextColor(androidxDatabindingViewDataBindingSafeUnboxTvTimeTextColor);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Click != null
        boolean ClickJavaLangObjectNull = false;
        // Click
        com.android.steadywork.ui.fragment.workspace.PunchStatisticsPersonDetailFragment.ProxyClick Click = mClick;



        // sourceId is not read, since only one callback exists. With no handler set, a click does
        // nothing; otherwise it calls finishActivity.
        ClickJavaLangObjectNull = (Click) != (null);
        if (ClickJavaLangObjectNull) {





            Click.finishActivity();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
