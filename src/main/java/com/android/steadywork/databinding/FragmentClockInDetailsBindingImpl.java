/*
 * Binds the clock-in details layout. It maps the inflated views into the base-class fields, sends
 * three click callbacks to the ProxyClick handler, and colours two text buttons and one divider
 * view from the current theme. All state lives in mDirtyFlags, a bit set guarded by
 * synchronized(this). Setters and change notifications OR bits into it, and executeBindings copies
 * and clears it in one locked step before touching views. The included title binding is handled as
 * a child: invalidation, pending checks, the lifecycle owner and binding execution are all passed
 * down to it.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.android.steadywork.data.bindadapter.CustomBindAdapter;

import app.theme.ThemeManager;

public class FragmentClockInDetailsBindingImpl extends FragmentClockInDetailsBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots in the bindings array; the root at slot 0 includes layout_title, and that
        // included binding is placed at index 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {5},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Views that have ids but no expressions of their own get indices 6 to 10, so the
        // constructor can pull them out of the same array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.tvTime, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.tvWifi, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.tvDevice, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_tips, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    public FragmentClockInDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree and returns the 11-slot array, indexed as declared in
        // the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentClockInDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: titleLayout is the only observed field, with local id 0,
        // which is the single case onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[9]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[1]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared once the view has been looked up during mapping.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        // Registers titleLayout as a child of this binding, so its rebind requests go through this
        // one.
        setContainedBinding(this.titleLayout);
        this.tvAskForLeave.setTag(null);
        this.tvCardReplacement.setTag(null);
        this.tvPlace.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback22 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback20 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // The first invalidateAll sets the 0x4 bit, so the first executeBindings applies colours
        // and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because 0x4 is the bit executeBindings tests
                // for a full pass; any pending 0x1 or 0x2 bits are replaced by it.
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
        // Pending work in the title binding counts as pending for this binding even when this
        // binding's own flags are zero.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id of the click variable; any other id leaves everything unchanged and returns
        // false, telling the caller this binding does not own it.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.workspace.ClockInDetailsFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.workspace.ClockInDetailsFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x2 is not tested in executeBindings. The handler is read from mClick only when
            // a click arrives, so a new handler takes effect without a view update.
            mDirtyFlags |= 0x2L;
        }
        // Lets observers of this binding know that property 5, the click handler, changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, titleLayout, is observed; changes reported under any other id return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // A fieldId of 0 reports a change to the title binding as a whole and raises bit 0x1;
        // changes to any other field id are ignored.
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
        // Flags are copied and cleared under the lock, so a bit raised while views are being
        // updated stays set for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int currentThemerBgColor = 0;
        int currentThemeTouchColor = 0;

        // Colours and listeners are applied only on a full invalidation. For example, after only
        // setClick, dirtyFlags is 0x2 and this block is skipped.
        if ((dirtyFlags & 0x4L) != 0) {

                // The theme is read only here, so a theme change reaches these views only after
                // invalidateAll is called.
                currentThemerBgColor = ThemeManager.getInstance().getCurrentTheme().getBgColor();
                currentThemeTouchColor = ThemeManager.getInstance().getCurrentTheme().getTouchColor();

            // The touch colour is turned into a drawable and set as the background of mboundView3,
            // while the two text buttons take the background colour as their text colour.
            ViewBindingAdapter.setBackground(this.mboundView3, Converters.convertColorToDrawable(currentThemeTouchColor));
            CustomBindAdapter.setOnClick(this.tvAskForLeave, this.mCallback22);
            this.tvAskForLeave.setTextColor(currentThemerBgColor);
            CustomBindAdapter.setOnClick(this.tvCardReplacement, this.mCallback21);
            this.tvCardReplacement.setTextColor(currentThemerBgColor);
            // tvPlace gets only a click listener; its colours stay as the layout sets them.
            CustomBindAdapter.setOnClick(this.tvPlace, this.mCallback20);
        }
        // The title binding is executed on every pass, whichever bits were set here.
        executeBindingsOn(titleLayout);
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.android.steadywork.ui.fragment.workspace.ClockInDetailsFragment.ProxyClick click = mClick;



        // If no click handler is set, every case does nothing, and an unknown sourceId also does
        // nothing.
        switch(sourceId) {
            case 1: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    // click method
                    click.viewMap();
                }
                break;
            }
            case 2: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    // click method
                    click.cardReplacement();
                }
                break;
            }
            case 3: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    // click method
                    click.askForLeave();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
