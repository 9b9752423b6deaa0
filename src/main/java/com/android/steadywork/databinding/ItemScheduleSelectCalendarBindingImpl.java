/*
 * Concrete binding for the calendar selection row that captures its views and colors the title and
 * subtitle from the current theme. The constructor maps the views into an 8-slot array, passes
 * them to the abstract parent, then calls invalidateAll, which sets bit 0 and schedules a rebind.
 * executeBindings later takes and clears mDirtyFlags under the lock and applies both ThemeManager
 * colors when bit 0 was set.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemScheduleSelectCalendarBindingImpl extends ItemScheduleSelectCalendarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 7 are located by these ids; slot 0 is the root, and slots 1 and 2, the title
        // and subtitle, are filled by mapBindings from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewSelect, 3);
        sViewsWithIds.put(R.id.ivSelect, 4);
        sViewsWithIds.put(R.id.tagCompanyName, 5);
        sViewsWithIds.put(R.id.ivEndIcon, 6);
        sViewsWithIds.put(R.id.rowDivider, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ItemScheduleSelectCalendarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemScheduleSelectCalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (android.view.View) bindings[7]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.android.steadywork.app.widget.ColoredDotView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Those binding tags are cleared once the views are captured, and setRootTag then attaches
        // this binding to root.
        this.mboundView0.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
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
            // The flags start with every bit set and the constructor's invalidateAll sets them to
            // 0x1, so this reports true until the first executeBindings clears them.
            return mDirtyFlags != 0;
        }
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
        synchronized(this) {
            // Copying and then zeroing under the lock keeps any invalidateAll that arrives during
            // the pass for the next pass. For example, after invalidateAll the snapshot is 0x1, so
            // 0x1 & 0x1 != 0 and both colors are applied; a second call with nothing invalidated
            // sees 0 and changes nothing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidTextColorBgTrans40 = 0;
        int androidTextColorTextPrimary2 = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                androidTextColorBgTrans40 = ThemeManager.getInstance().getCurrentTheme().getSubtitleTextColor();

                androidTextColorTextPrimary2 = ThemeManager.getInstance().getCurrentTheme().getTitleTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvSubtitle.setTextColor(androidTextColorBgTrans40);
            this.tvTitle.setTextColor(androidTextColorTextPrimary2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
