/*
 * Ties the fragment_select_friend layout to its included title bar and paints one divider view
 * from the app theme. The constructor maps 17 slots, wraps the included layout_title as
 * titleLayout and registers it through setContainedBinding as observable slot 0. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to titleLayout, so the
 * title's state follows this binding's. Bit 0x2 of mDirtyFlags marks a full invalidation and bit
 * 0x1 a change reported by the title binding. Only the 0x2 bit rereads the theme.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget.IndexBar;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class FragmentSelectFriendBindingImpl extends FragmentSelectFriendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the LinearLayout held as mboundView1, contains layout_title, whose root lands at
        // slot 5 of the 17-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"layout_title"},
            new int[] {5},
            new int[] {R.layout.layout_title});
        // Id-only views fill slots 3, 4 and 6 to 16. Slots 0, 1 and 2 are found through tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyLayout, 3);
        sViewsWithIds.put(R.id.errorLayout, 4);
        sViewsWithIds.put(R.id.waterView, 6);
        sViewsWithIds.put(R.id.cl_search, 7);
        sViewsWithIds.put(R.id.iv_search, 8);
        sViewsWithIds.put(R.id.tv_search, 9);
        sViewsWithIds.put(R.id.rv_header, 10);
        sViewsWithIds.put(R.id.select_friend, 11);
        sViewsWithIds.put(R.id.next, 12);
        sViewsWithIds.put(R.id.fl_bg, 13);
        sViewsWithIds.put(R.id.rv_friends, 14);
        sViewsWithIds.put(R.id.rl_indexBar, 15);
        sViewsWithIds.put(R.id.contact_indexBar, 16);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final View mboundView2;

    private long mDirtyFlags = -1L;

    public FragmentSelectFriendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentSelectFriendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, taken by the contained title binding. Slots 3 and 4 are included
        // views wrapped in their own binding only if present; slot 5 already holds a
        // LayoutTitleBinding built by mapBindings from sIncludes.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[7]
            , (IndexBar) bindings[16]
            , bindings[3]!= null ? LayoutEmptyBinding.bind((View) bindings[3]) : null
            , bindings[4]!= null ? LayoutErrorBinding.bind((View) bindings[4]) : null
            , (RelativeLayout) bindings[13]
            , (FastImageView) bindings[8]
            , (FastImageView) bindings[12]
            , (RelativeLayout) bindings[15]
            , (RecyclerView) bindings[14]
            , (RecyclerView) bindings[10]
            , (RelativeLayout) bindings[11]
            , (LayoutTitleBinding) bindings[5]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[6]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        // Registers titleLayout at slot 0 so changes it reports reach onFieldChange case 0.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed; 0x2 alone triggers the theme read in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        // The title binding is invalidated too, or its views would keep stale values after a full
        // rebind here.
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
        // Pending work in the included title also counts as pending for this binding.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so LiveData observed inside the title layout follows the same owner.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(LayoutTitleBinding TitleLayout, int fieldId) {
        // Field id 0 is how the title binding signals a change. The resulting bit 0x1 does
        // schedule a rebind, but executeBindings tests only 0x2, so the divider is not repainted.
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
        int themeManagerGetInstanceCurrentThemeDividerColor = 0;

        // Read only on a full invalidation, so the divider keeps the theme color from that moment
        // until invalidateAll runs again.
        if ((dirtyFlags & 0x2L) != 0) {

                // read ThemeManager.getInstance().getCurrentTheme().getDividerColor()
                themeManagerGetInstanceCurrentThemeDividerColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView2, Converters.convertColorToDrawable(themeManagerGetInstanceCurrentThemeDividerColor));
        }
        // Runs the title binding's own pending work after this binding's views are set.
        executeBindingsOn(titleLayout);
    }
}
