/*
 * Binds the drag calendar screen's views to a click handler and to theme colors. The constructor
 * maps fifteen view slots from the inflated root and hands them to the superclass. It then builds
 * five click wrappers, each carrying a source id, and marks everything dirty. A rebind runs
 * executeBindings, which reads four colors from ThemeManager's current theme and attaches the
 * wrappers and colors to views. A tap comes back through _internalCallbackOnClick, which uses the
 * source id to pick a ProxyClick method. mDirtyFlags is the shared state: bit 0x2 drives every
 * view update, and bit 0x1 only records that setClick ran.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.theme.ThemeManager;

public class FragmentDragBindingImpl extends FragmentDragBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No layouts are included here, so mapBindings receives null for includes.
        sIncludes = null;
        // Maps view ids to slots 9 to 14 of the bindings array. Slots 0 to 8 have no id entry;
        // they hold the nine views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.rv_user, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.scroll_view, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_time, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.clBottomSelectTime, 12);
        sViewsWithIds.put(com.android.steadywork.R.id.tvSelectRange, 13);
        sViewsWithIds.put(com.android.steadywork.R.id.tvBusyState, 14);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallbackConfirmDate;
    @Nullable
    private final android.view.View.OnClickListener mCallbackSelectArrow;
    @Nullable
    private final android.view.View.OnClickListener mCallbackClose;
    @Nullable
    private final android.view.View.OnClickListener mCallbackFilter;
    @Nullable
    private final android.view.View.OnClickListener mCallbackSelectDate;

    /**
     * mapBindings walks the root and fills a 15-slot array. The private constructor then casts
     * each slot to its view type.
     */
    public FragmentDragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentDragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass is told there are 0 observable local fields, since nothing here is
        // watched. Slot order in this argument list must follow the superclass constructor's
        // parameters, and a slot whose view has another type fails the cast with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.android.steadywork.app.widget.calendar.BusyDragNestedScrollView) bindings[10]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags of the nine views that fill slots 0 to 8 once the slots have been read.
        this.btnConfirmDate.setTag(null);
        this.clTitle.setTag(null);
        this.ivClose.setTag(null);
        this.ivFilter.setTag(null);
        this.ivSelectArrow.setTag(null);
        this.rlRoot.setTag(null);
        this.statusBar.setTag(null);
        this.tvSelectDate.setTag(null);
        this.tvTimezoneLabel.setTag(null);
        // Stores this binding on the root view, where the data binding library looks it up for
        // that root.
        setRootTag(root);
        // listeners
        mCallbackConfirmDate = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        // Each wrapper holds the id that _internalCallbackOnClick switches on: 1 close, 2 date
        // text, 3 arrow, 4 filter and 5 confirm button (the confirm wrapper built just above).
        mCallbackSelectArrow = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallbackClose = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallbackFilter = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallbackSelectDate = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Runs last so the five listener fields are set before the first bind reads them. It also
        // replaces the all-ones initial mDirtyFlags with 0x2, so bit 0x1 starts clear.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.calendar.DragFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.DragFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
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
        // The colors start at 0 and are set only inside the 0x2 branches below. Both branches test
        // the same bit, so the zero defaults are never applied to a view.
        int androidGetColorCurrentThemeRColorBackgroundSurface = 0;
        int androidGetColorCurrentThemeBColorBackgroundPrimary = 0;
        int androidGetColorCurrentThemeUColorContentAccent = 0;
        int androidGetColorCurrentThemeSColorContentSecondary = 0;
        // Colors are read from the current theme each time this bit is set. Example: with dirty
        // 0x3 both blocks run; with 0x1 neither does.
        if ((dirtyFlags & 0x2L) != 0) {
            // read ThemeManager.getInstance().getCurrentTheme().getBackgroundSurfaceColor()
            androidGetColorCurrentThemeRColorBackgroundSurface = ThemeManager.getInstance().getCurrentTheme().getBackgroundSurfaceColor();
            // read ThemeManager.getInstance().getCurrentTheme().getBackgroundPrimaryColor()
            androidGetColorCurrentThemeBColorBackgroundPrimary = ThemeManager.getInstance().getCurrentTheme().getBackgroundPrimaryColor();
            // read ThemeManager.getInstance().getCurrentTheme().getContentAccentColor()
            androidGetColorCurrentThemeUColorContentAccent = ThemeManager.getInstance().getCurrentTheme().getContentAccentColor();
            // read ThemeManager.getInstance().getCurrentTheme().getContentSecondaryColor()
            androidGetColorCurrentThemeSColorContentSecondary = ThemeManager.getInstance().getCurrentTheme().getContentSecondaryColor();
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The accent color fills the confirm button, and the primary background color goes to
            // the title bar, root and status bar. The surface color becomes the date text color,
            // and the secondary color becomes the timezone label color.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnConfirmDate, this.mCallbackConfirmDate);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnConfirmDate, androidGetColorCurrentThemeUColorContentAccent);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clTitle, androidx.databinding.adapters.Converters.convertColorToDrawable(androidGetColorCurrentThemeBColorBackgroundPrimary));
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivClose, this.mCallbackClose);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivFilter, this.mCallbackFilter);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivSelectArrow, this.mCallbackSelectArrow);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rlRoot, androidx.databinding.adapters.Converters.convertColorToDrawable(androidGetColorCurrentThemeBColorBackgroundPrimary));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBar, androidx.databinding.adapters.Converters.convertColorToDrawable(androidGetColorCurrentThemeBColorBackgroundPrimary));
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvSelectDate, this.mCallbackSelectDate);
            this.tvSelectDate.setTextColor(androidGetColorCurrentThemeRColorBackgroundSurface);
            this.tvTimezoneLabel.setTextColor(androidGetColorCurrentThemeSColorContentSecondary);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 2 and 3 both call selectDate, so the date text and the arrow act alike; an id
        // outside 1 to 5 does nothing.
        switch(sourceId) {
            case 1: {
                // com.android.steadywork.ui.fragment.calendar.DragFragment.ProxyClick != null
                boolean clickAndroidxDatabindingViewDataBindingSafeUnboxClickClose = false;
                // com.android.steadywork.ui.fragment.calendar.DragFragment.ProxyClick
                com.android.steadywork.ui.fragment.calendar.DragFragment.ProxyClick click = mClick;



                // The check and the call both use the local copy of mClick, so they see the same
                // reference even if setClick runs in between. With no handler set, the tap is
                // dropped.
                clickAndroidxDatabindingViewDataBindingSafeUnboxClickClose = (click) != (null);
                if (clickAndroidxDatabindingViewDataBindingSafeUnboxClickClose) {
                    click.close();
                }
                break;
            }
            case 2: {
                // com.android.steadywork.ui.fragment.calendar.DragFragment.ProxyClick != null
                boolean clickAndroidxDatabindingViewDataBindingSafeUnboxClickSelectDate = false;
                // com.android.steadywork.ui.fragment.calendar.DragFragment.ProxyClick
                com.android.steadywork.ui.fragment.calendar.DragFragment.ProxyClick click = mClick;



                clickAndroidxDatabindingViewDataBindingSafeUnboxClickSelectDate = (click) != (null);
                if (clickAndroidxDatabindingViewDataBindingSafeUnboxClickSelectDate) {
                    click.selectDate();
                }
                break;
            }
            case 3: {
                // com.android.steadywork.ui.fragment.calendar.DragFragment.ProxyClick != null
                boolean clickAndroidxDatabindingViewDataBindingSafeUnboxClickSelectDate = false;
                // com.android.steadywork.ui.fragment.calendar.DragFragment.ProxyClick
                com.android.steadywork.ui.fragment.calendar.DragFragment.ProxyClick click = mClick;



                clickAndroidxDatabindingViewDataBindingSafeUnboxClickSelectDate = (click) != (null);
                if (clickAndroidxDatabindingViewDataBindingSafeUnboxClickSelectDate) {
                    click.selectDate();
                }
                break;
            }
            case 4: {
                // com.android.steadywork.ui.fragment.calendar.DragFragment.ProxyClick != null
                boolean clickAndroidxDatabindingViewDataBindingSafeUnboxClickClickMemberFilter = false;
                // com.android.steadywork.ui.fragment.calendar.DragFragment.ProxyClick
                com.android.steadywork.ui.fragment.calendar.DragFragment.ProxyClick click = mClick;



                clickAndroidxDatabindingViewDataBindingSafeUnboxClickClickMemberFilter = (click) != (null);
                if (clickAndroidxDatabindingViewDataBindingSafeUnboxClickClickMemberFilter) {
                    click.clickMemberFilter();
                }
                break;
            }
            case 5: {
                // com.android.steadywork.ui.fragment.calendar.DragFragment.ProxyClick != null
                boolean clickAndroidxDatabindingViewDataBindingSafeUnboxClickConfirmTime = false;
                // com.android.steadywork.ui.fragment.calendar.DragFragment.ProxyClick
                com.android.steadywork.ui.fragment.calendar.DragFragment.ProxyClick click = mClick;



                clickAndroidxDatabindingViewDataBindingSafeUnboxClickConfirmTime = (click) != (null);
                if (clickAndroidxDatabindingViewDataBindingSafeUnboxClickConfirmTime) {
                    click.confirmTime();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
