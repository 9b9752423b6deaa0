/*
 * Concrete binding for item_chat_history that colors its views from the theme returned by
 * ThemeManager. Only the avatar and the time container are found by id; the other slots come from
 * the layout's binding tags, and slot 0 is the root RelativeLayout. Each bind pass snapshots and
 * clears the dirty bits. When the single bit is set, the pass reads three colors from
 * getCurrentTheme() and applies them to the labels and the line view. The colors are read only
 * during a pass, so calling invalidateAll after the current theme changes makes the next pass
 * reapply them.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemChatHistoryBindingImpl extends ItemChatHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 are not in this table: mapBindings places title, subTitle, tvTime and
        // viewLine there from their tags, so the array needs 7 entries.
        sViewsWithIds.put(R.id.ivAvatar, 5);
        sViewsWithIds.put(R.id.rl_time, 6);
    }

    public ItemChatHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemChatHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            );
        // Clears the tags on the tagged views, so only the root tag that setRootTag sets next
        // remains.
        this.rlContent.setTag(null);
        this.subTitle.setTag(null);
        this.title.setTag(null);
        this.tvTime.setTag(null);
        this.viewLine.setTag(null);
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
        // The flags are copied and reset under the lock, so an invalidateAll that runs during the
        // pass sets the bit again and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorsColorAccessibilityQuaternaryLight = 0;
        int androidColorsColorLine = 0;
        int androidColorsTextColorTertiaryLight = 0;

        if ((dirtyFlags & 0x1L) != 0) {

                    // colors are taken from the current theme
                    androidColorsColorAccessibilityQuaternaryLight = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
                    androidColorsTextColorTertiaryLight = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
                    androidColorsColorLine = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // subTitle and tvTime both get the secondary text color and title gets the primary
            // one, whatever the local names suggest.
            this.subTitle.setTextColor(androidColorsColorAccessibilityQuaternaryLight);
            this.title.setTextColor(androidColorsTextColorTertiaryLight);
            this.tvTime.setTextColor(androidColorsColorAccessibilityQuaternaryLight);
            // The line color is wrapped in a ColorDrawable because a background takes a Drawable,
            // not an int.
            ViewBindingAdapter.setBackground(this.viewLine, Converters.convertColorToDrawable(androidColorsColorLine));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
