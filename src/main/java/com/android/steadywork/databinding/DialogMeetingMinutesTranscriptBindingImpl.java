/*
 * Connects the transcript layout's views to their binding fields and applies theme values from
 * ThemeManager's current theme on each full rebind. The constructor maps the tree into a 15-slot
 * array and passes fourteen slots to the parent in its parameter order. It keeps slot 1 as a
 * private TextView with no public field, clears the mapping tags, and marks the binding dirty.
 * executeBindings then colors the keyword text and hint, the title, the empty-state text and the
 * match count, and sets the body container's background drawable. One dirty bit is set by
 * invalidateAll, consumed by executeBindings and reported by hasPendingBindings.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

import app.gradient.RoundedGradientDrawable;

public class DialogMeetingMinutesTranscriptBindingImpl extends DialogMeetingMinutesTranscriptBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for views found by id fill slots 6 to 14. Slot 0 is the root and slots 1 to
        // 5 are tagged views, one of which (slot 1) has no public field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llTranscriptHeader, 6);
        sViewsWithIds.put(R.id.flTranscriptClose, 7);
        sViewsWithIds.put(R.id.llTranscriptSearch, 8);
        sViewsWithIds.put(R.id.vTranscriptMatchDivider, 9);
        sViewsWithIds.put(R.id.ivTranscriptMatchUp, 10);
        sViewsWithIds.put(R.id.ivTranscriptMatchDown, 11);
        sViewsWithIds.put(R.id.ivTranscriptSearchClear, 12);
        sViewsWithIds.put(R.id.rvTranscriptRecords, 13);
        sViewsWithIds.put(R.id.llTranscriptEmpty, 14);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public DialogMeetingMinutesTranscriptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array length, covering slots 0 through 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogMeetingMinutesTranscriptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot and parameter order differ here: bindings[11] goes to ivTranscriptMatchDown and
        // bindings[10] to ivTranscriptMatchUp. Reordering either list independently would swap the
        // two arrows.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[9]
            );
        this.etTranscriptKeyword.setTag(null);
        this.flTranscriptBody.setTag(null);
        this.llTranscriptSheetRoot.setTag(null);
        // Assigned only after super returns because this field belongs to this class. It is not
        // public, so the only code that styles it is executeBindings below.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvTranscriptEmpty.setTag(null);
        this.tvTranscriptMatchCount.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so the first scheduled pass applies the theme values; otherwise the
        // views keep their layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; with 0x1 as the only bit in use, the outcome is the
                // same.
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
        // No variable field exists, so any id is reported as set while nothing is stored.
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
            // Taking and clearing the flags together under the lock means a later invalidateAll
            // sets the bit afresh and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int matchCountTextColor = 0;
        // bodyBackground stays null only in a pass where the bit is clear, and in that pass the
        // apply block is skipped too, so the null default never reaches the view.
        RoundedGradientDrawable bodyBackground = null;
        int secondaryTextColor = 0;
        int primaryTextColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                // theme values are read again on every full rebind
                matchCountTextColor = ThemeManager.getInstance().getCurrentTheme().getMatchCountTextColor();
                bodyBackground = ThemeManager.getInstance().getCurrentTheme().getBodyBackground();
                secondaryTextColor = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
                primaryTextColor = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
        }

        if ((dirtyFlags & 0x1L) != 0) {
            this.etTranscriptKeyword.setTextColor(primaryTextColor);
            // The hint uses the secondary color while typed text uses the primary one, keeping
            // placeholder text visually distinct.
            this.etTranscriptKeyword.setHintTextColor(secondaryTextColor);
            // The theme already supplies a Drawable here, so no color-to-drawable conversion is
            // needed, unlike an int color.
            ViewBindingAdapter.setBackground(this.flTranscriptBody, bodyBackground);
            this.mboundView1.setTextColor(primaryTextColor);
            this.tvTranscriptEmpty.setTextColor(secondaryTextColor);
            this.tvTranscriptMatchCount.setTextColor(matchCountTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
