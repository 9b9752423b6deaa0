/*
 * Connects the PC login list row to the current theme. mapBindings walks the row into a
 * thirteen-slot array: ten slots feed the superclass handles, and three more views (the root and
 * two image views) are kept privately. On rebind, the device model and name texts are painted with
 * the secondary and primary colours. The two image views get the dark and light prefecture colours
 * as backgrounds. One dirty bit gates all of this; the constructor and invalidateAll set it, and
 * executeBindings consumes it.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemPcLoginListBindingImpl extends ItemPcLoginListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Eight views, slots 5 to 12, are located by id. Slots 0 to 4 are the tagged views: the
        // root, pcName, deviceModel and the two image views at 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRevealLayout, 5);
        sViewsWithIds.put(R.id.item, 6);
        sViewsWithIds.put(R.id.pcIconDarkImg, 7);
        sViewsWithIds.put(R.id.pcLockIcon, 8);
        sViewsWithIds.put(R.id.right, 9);
        sViewsWithIds.put(R.id.pcUnLockLayout, 10);
        sViewsWithIds.put(R.id.lockImage, 11);
        sViewsWithIds.put(R.id.pcOutLayout, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.yz.fastimage.FastImageView mboundView3;
    @NonNull
    private final com.yz.fastimage.FastImageView mboundView4;

    /**
     * Starts at all bits set, so the binding reports pending work from creation. invalidateAll
     * then reduces it to the one bit that executeBindings tests.
     */
    private long mDirtyFlags = -1L;

    public ItemPcLoginListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemPcLoginListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout) bindings[5]
            );
        // Clearing the binding tags on the five tagged views leaves their tags free for other
        // uses.
        this.deviceModel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.yz.fastimage.FastImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.yz.fastimage.FastImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.pcName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears under the lock, so an invalidateAll that arrives while painting
        // sets the bit again for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


    int androidColorSecondary = 0;
    int androidColorPrefectureDark = 0;
    int androidColorPrefectureLight = 0;
    int androidColorPrimary = 0;

        // Four separate getCurrentTheme lookups run in sequence, so each colour comes from
        // whichever theme is current at its own call.
        if ((dirtyFlags & 0x1L) != 0) {
            androidColorSecondary = ThemeManager.getInstance().getCurrentTheme().getColorSecondary();
            androidColorPrefectureDark = ThemeManager.getInstance().getCurrentTheme().getColorPrefectureDark();
            androidColorPrefectureLight = ThemeManager.getInstance().getCurrentTheme().getColorPrefectureLight();
            androidColorPrimary = ThemeManager.getInstance().getCurrentTheme().getColorPrimary();
        }

        if ((dirtyFlags & 0x1L) != 0) {
            this.deviceModel.setTextColor(androidColorSecondary);
            // convertColorToDrawable wraps the int colour in a ColorDrawable so it can serve as a
            // background. mboundView3 takes the dark variant and mboundView4 the light one.
            ViewBindingAdapter.setBackground(this.mboundView3, Converters.convertColorToDrawable(androidColorPrefectureDark));
            ViewBindingAdapter.setBackground(this.mboundView4, Converters.convertColorToDrawable(androidColorPrefectureLight));
            this.pcName.setTextColor(androidColorPrimary);
        }
    }
}
