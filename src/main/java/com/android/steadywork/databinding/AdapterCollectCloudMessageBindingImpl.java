/*
 * Concrete binding for the cloud-file row. It locates ten views and applies theme text colors to
 * three of them. The constructor fills a ten-slot array from the view tree, casts each slot to its
 * field type in the parent constructor, and then calls invalidateAll. invalidateAll sets dirty bit
 * 0x1 and requests a rebind. executeBindings consumes the flags under the lock and, when bit 0x1
 * is present, reads the secondary color for tvCloud and tvTime and the primary color for
 * tvGroupName, all through ThemeManager. The binding has no variables, so only invalidateAll
 * drives a pass.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.ThemeManager;

public class AdapterCollectCloudMessageBindingImpl extends AdapterCollectCloudMessageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 9 hold views reached by id: tvName, title_divider, cl_file, ll_files,
        // iv_cloud_icon and tv_msg_time. Slots 0 to 3 come from tagged views, with the root in
        // slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.tvName, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.title_divider, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_file, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_files, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_cloud_icon, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_msg_time, 9);
    }

    public AdapterCollectCloudMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indexes 0 through 9, where the highest is tv_msg_time at 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AdapterCollectCloudMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to its field type. For example, slot 6 becomes the clFile
        // ConstraintLayout, 8 becomes ivCloudIcon, 3 becomes tvCloud, 1 becomes tvGroupName and 2
        // becomes tvTime. A layout change that moves a view would break these casts.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[5]
            , (com.tencent.qcloud.tuikit.tuichat.ui.view.MiddleEllipsisTextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Only the four tagged views have their tags cleared. The six views reached by id keep
        // their tags.
        this.llItem.setTag(null);
        this.tvCloud.setTag(null);
        this.tvGroupName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Runs last so the first color pass sees fully assigned fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones value the flag field starts with, leaving only bit 0x1,
                // the only bit this class checks.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until executeBindings clears the flags.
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
        // Copies the flags and zeroes them under the lock. A request that arrives during the pass
        // is therefore saved for the next pass, not dropped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxTvTimeTextColorAndroidColorBlackBegin = 0;
        int tvNameTextColorAndroidColorWhite = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // The secondary text color is read once and shared by tvCloud and tvTime.
            androidxDatabindingViewDataBindingSafeUnboxTvTimeTextColorAndroidColorBlackBegin = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // tvGroupName takes the primary color. tvName and tvMsgTime are never colored here and
            // keep their layout colors.
            tvNameTextColorAndroidColorWhite = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvCloud.setTextColor(androidxDatabindingViewDataBindingSafeUnboxTvTimeTextColorAndroidColorBlackBegin);
            this.tvGroupName.setTextColor(tvNameTextColorAndroidColorWhite);
            this.tvTime.setTextColor(androidxDatabindingViewDataBindingSafeUnboxTvTimeTextColorAndroidColorBlackBegin);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
