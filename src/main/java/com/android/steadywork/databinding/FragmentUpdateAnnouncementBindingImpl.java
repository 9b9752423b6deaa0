/*
 * Connects the announcement layout's views to the app theme: on the first bind it paints the root
 * with the theme background colour and gives the included title its title-bar colour. The included
 * layout_title binding is registered as a contained binding. Its invalidation, pending state and
 * lifecycle owner are forwarded along with this binding's own, and executeBindings always runs the
 * child's bind after its own work.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.BR;

public class FragmentUpdateAnnouncementBindingImpl extends FragmentUpdateAnnouncementBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes one layout, layout_title, whose binding lands in slot 1 of
        // the 4-slot bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Slots 2 and 3 hold plain views found by their ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.tv_content, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.et_content, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentUpdateAnnouncementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentUpdateAnnouncementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field is the contained title binding, watched as local id 0.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[3]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers titleLayout so that its changes reach onFieldChange as local id 0.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the initial-binding bit. The child is invalidated as well, so both
                // bindings redraw fully on the next pass.
                mDirtyFlags = 0x2L;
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
        // A pending bind in the child counts as pending here, since executeBindings runs it.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports every id as accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same lifecycle owner, so its observers follow the same owner as this
        // binding's.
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
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 is recorded, but executeBindings tests only 0x2, so a title change on
                    // its own reruns just the child's bind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int themeBackgroundColor = 0;
        int themeTitleBarColor = 0;

        // Theme colours are read only on the initial pass or after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {



                    // read app.theme.ThemeManager.getInstance().getCurrentTheme().getBackgroundColor()
                    themeBackgroundColor = app.theme.ThemeManager.getInstance().getCurrentTheme().getBackgroundColor();
                    // read app.theme.ThemeManager.getInstance().getCurrentTheme().getTitleBarColor()
                    themeTitleBarColor = app.theme.ThemeManager.getInstance().getCurrentTheme().getTitleBarColor();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(themeBackgroundColor));
            // Passes the theme's title-bar colour to the included binding's setBgColor.
            this.titleLayout.setBgColor(themeTitleBarColor);
        }
        // Runs the child's pending bindings after this binding's own updates, on every pass.
        executeBindingsOn(titleLayout);
    }
    /**
     * Every bit is set until the constructor's invalidateAll narrows the flags to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
