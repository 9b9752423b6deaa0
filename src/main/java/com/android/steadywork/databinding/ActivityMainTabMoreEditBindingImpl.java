/*
 * Wires the more-edit layout to its views and to an included layout_title binding, and paints that
 * title bar with the color of the current theme. The constructor maps a five-slot array (the root,
 * the include and three id-only views), registers the title binding as a contained child and
 * requests a full rebind. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each pass through to titleLayout, so the child is refreshed, reported and run together with this
 * binding.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ActivityMainTabMoreEditBindingImpl extends ActivityMainTabMoreEditBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The root in slot 0 includes layout_title into slot 1, which becomes the titleLayout
        // binding.
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Both RecyclerViews and the ShadowLayout have ids but no expressions; they go to slots 2
        // to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.recycleViewLayout, 3);
        sViewsWithIds.put(R.id.recyclerView2, 4);
    }

    public ActivityMainTabMoreEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMainTabMoreEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included titleLayout, watched as id 0 so its changes reach
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.lihang.ShadowLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[1]
            );
        this.bgLayout.setTag(null);
        // Makes this binding the parent of titleLayout, so the child's rebind requests are handled
        // through this one.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind here also redoes every title binding.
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
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.me.MainTabMoreEditFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.me.MainTabMoreEditFragment.ProxyClick Click) {
        this.mClick = Click;
    }

    /**
     * Forwards the owner to the included title binding so both use the same lifecycle owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
    /**
     * Field id 0 sets bit 0x1. executeBindings does not test that bit, so the resulting pass only
     * runs the child through executeBindingsOn.
     */
    private boolean onChangeTitleLayout(LayoutTitleBinding TitleLayout, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int titleBgColor = 0;

        // Only a full rebind (0x4) reads the theme color, so this binding picks up a new theme
        // color only after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            // title bar color comes from the current theme
            titleBgColor = ThemeManager.getInstance().getCurrentTheme().getTitleBgColor();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.titleLayout.setBgColor(titleBgColor);
        }
        // Runs the child's pending bindings after setBgColor, so the new color is applied within
        // this same pass.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
