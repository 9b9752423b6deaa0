/*
 * Binds the file view layout and colours seven of its views from the current theme. The
 * constructor collects eighteen views with mapBindings, passes them to the base constructor in
 * field order, clears the tags on the bound views and marks the binding dirty. executeBindings
 * then takes the dirty bit and applies five theme colours as text colours or as colour drawables
 * set as backgrounds. No variables or observable fields exist, so repainting happens only after
 * invalidateAll.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.tencent.qcloud.tuikit.tuichat.R;

import app.theme.ThemeManager;

public class ActivityFileViewBindingImpl extends ActivityFileViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 6 belong to the root and the six views whose colours are bound; the eleven
        // views with no bound attribute are found by id into slots 7 to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cancel, 7);
        sViewsWithIds.put(R.id.iv_more, 8);
        sViewsWithIds.put(R.id.ll_content, 9);
        sViewsWithIds.put(R.id.file_icon, 10);
        sViewsWithIds.put(R.id.ll_expiry, 11);
        sViewsWithIds.put(R.id.iv_expiry, 12);
        sViewsWithIds.put(R.id.tv_expiry, 13);
        sViewsWithIds.put(R.id.tv_again, 14);
        sViewsWithIds.put(R.id.button_view_bg, 15);
        sViewsWithIds.put(R.id.progressBar, 16);
        sViewsWithIds.put(R.id.button_view, 17);
    }

    public ActivityFileViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is seven bound slots plus eleven id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityFileViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. For example, buttonCancel, the first parameter,
        // comes from slot 6, while buttonView comes from slot 17. Editing either list means
        // checking the other.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[15]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        // Clears the tags that let mapBindings place these seven views at their indices.
        this.buttonCancel.setTag(null);
        this.fileName.setTag(null);
        this.root.setTag(null);
        this.titleLayout.setTag(null);
        this.tvFileSize.setTag(null);
        this.tvTitle.setTag(null);
        this.viewStatusBar.setTag(null);
        setRootTag(root);
        // Runs after the field initializer set all bits, narrowing the flags to 0x1 and requesting
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever tested, so assignment marks everything dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked like every other access to mDirtyFlags, so it sees a value no older than the last
        // write.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any id though the layout declares no variables and nothing is
        // stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change can need a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step keeps an invalidateAll that arrives
            // during colour updates from being lost. Example: flags 1 become the local value 1 and
            // the field becomes 0, so the block below runs once.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorTitleColor = 0;
        int androidColorTitleColor1 = 0;
        int androidColorTitleColor2 = 0;
        int androidColorTitleColor3 = 0;
        int androidColorTitleColor4 = 0;

        // Five colours are read on each pass; the primary text colour serves both the file name
        // and the title, and the title background colour serves both the title bar and the status
        // bar view.
        if ((dirtyFlags & 0x1L) != 0) {
            androidColorTitleColor = ThemeManager.getInstance().getCurrentTheme().getBackgroundColor();
            androidColorTitleColor1 = ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor();
            androidColorTitleColor2 = ThemeManager.getInstance().getCurrentTheme().getButtonCancelColor();
            androidColorTitleColor3 = ThemeManager.getInstance().getCurrentTheme().getFileSizeColor();
            androidColorTitleColor4 = ThemeManager.getInstance().getCurrentTheme().getTitleBackgroundColor();
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // Of the buttons, only buttonCancel gets a colour here; buttonView and the other
            // id-mapped views are not touched by this method.
            this.buttonCancel.setTextColor(androidColorTitleColor2);
            this.fileName.setTextColor(androidColorTitleColor1);
            ViewBindingAdapter.setBackground(this.root, Converters.convertColorToDrawable(androidColorTitleColor));
            ViewBindingAdapter.setBackground(this.titleLayout, Converters.convertColorToDrawable(androidColorTitleColor4));
            this.tvFileSize.setTextColor(androidColorTitleColor3);
            this.tvTitle.setTextColor(androidColorTitleColor1);
            ViewBindingAdapter.setBackground(this.viewStatusBar, Converters.convertColorToDrawable(androidColorTitleColor4));
        }
    }
    /**
     * Starts fully set; the constructor then narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
