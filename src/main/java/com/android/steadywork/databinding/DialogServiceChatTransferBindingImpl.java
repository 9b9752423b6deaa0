/*
 * Colors the chat-transfer dialog from the current theme and maps its seventeen views into one
 * bindings array built by mapBindings. Slots 6 to 16 come from the static id-to-slot table. The
 * six views in slots 0 to 5 are not in that table, and the constructor clears their tags. When the
 * single dirty bit is set, executeBindings reads the hint, primary text, secondary text and
 * divider colors from ThemeManager and applies them to the search field, title, subtitle, cancel
 * button and header divider.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class DialogServiceChatTransferBindingImpl extends DialogServiceChatTransferBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with all bits set, so the first pass colors the views before any invalidateAll
     * call.
     */
    private long mDirtyFlags = -1L;

    public DialogServiceChatTransferBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. The constructor's casts depend on
        // these exact slot numbers: for example, R.id.rvModules at 11 becomes the RecyclerView
        // argument.
        sViewsWithIds = new SparseIntArray();
        DialogServiceChatTransferBindingImpl.sViewsWithIds.put(R.id.llHeader, 6);
        sViewsWithIds.put(R.id.searchLayout, 7);
        sViewsWithIds.put(R.id.viewSearchBg, 8);
        sViewsWithIds.put(R.id.ivSearch, 9);
        sViewsWithIds.put(R.id.ivClear, 10);
        sViewsWithIds.put(R.id.rvModules, 11);
        sViewsWithIds.put(R.id.ll_empty, 12);
        sViewsWithIds.put(R.id.img_empty, 13);
        sViewsWithIds.put(R.id.tv_empty, 14);
        sViewsWithIds.put(R.id.llFooter, 15);
        sViewsWithIds.put(R.id.btnConfirm, 16);
    }

    public void executeBindings() {
        long dirtyFlags = 0L;
        // Reading and clearing the flags under the lock means an invalidateAll that races with
        // this pass is applied now or kept for the next pass, never dropped.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int androidColorColorSecondary = 0;
        int androidColorColorTertiary = 0;
        int androidColorColorTertiary1 = 0;
        int androidColorColorTertiary2 = 0;
        if ((dirtyFlags & 1L) != 0L) {
            androidColorColorSecondary = ThemeManager.getInstance().getCurrentTheme().getHintColor();
            androidColorColorTertiary = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
            androidColorColorTertiary1 = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
            androidColorColorTertiary2 = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }

        if ((dirtyFlags & 1L) != 0L) {
            this.btnCancel.setTextColor(androidColorColorTertiary);
            this.etSearch.setTextColor(androidColorColorTertiary);
            // etSearch gets two colors: the primary text color for typed text and the hint color
            // for its placeholder.
            this.etSearch.setHintTextColor(androidColorColorSecondary);
            this.tvSubtitle.setTextColor(androidColorColorTertiary1);
            this.tvTitle.setTextColor(androidColorColorTertiary);
            ViewBindingAdapter.setBackground(this.viewHeaderDivider, Converters.convertColorToDrawable(androidColorColorTertiary2));
        }

    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports success, but stores nothing.
        return true;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    private DialogServiceChatTransferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root LinearLayout, passed as llSheetRoot. Slots 1 to 5 are tvTitle,
        // tvSubtitle, viewHeaderDivider, etSearch and btnCancel, the views whose tags are cleared
        // below. Slots 6 to 16 follow sViewsWithIds.
        super(bindingComponent, root, 0, (TextView)bindings[5], (TextView)bindings[16], (EditText)bindings[4], (FastImageView)bindings[13], (FastImageView)bindings[10], (FastImageView)bindings[9], (ConstraintLayout)bindings[12], (LinearLayout)bindings[15], (LinearLayout)bindings[6], (LinearLayout)bindings[0], (RecyclerView)bindings[11], (ConstraintLayout)bindings[7], (TextView)bindings[14], (TextView)bindings[2], (TextView)bindings[1], (View)bindings[3], (View)bindings[8]);
        this.btnCancel.setTag((Object)null);
        this.etSearch.setTag((Object)null);
        this.llSheetRoot.setTag((Object)null);
        this.tvSubtitle.setTag((Object)null);
        this.tvTitle.setTag((Object)null);
        this.viewHeaderDivider.setTag((Object)null);
        this.setRootTag(root);
        // Sets the dirty bit and requests a rebind, which schedules the first color pass.
        this.invalidateAll();
    }
}
