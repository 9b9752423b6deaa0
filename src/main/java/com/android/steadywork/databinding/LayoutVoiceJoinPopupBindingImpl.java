/*
 * Colours the voice-join popup's text from the current theme. The constructor maps five views,
 * clears the tags of the bound ones and marks the binding fully dirty. executeBindings then reads
 * the primary and secondary text colours from ThemeManager and applies them. There are no
 * variables or observed fields, so only invalidateAll sets the dirty bit. A theme change therefore
 * reaches these views only after the binding is invalidated again.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class LayoutVoiceJoinPopupBindingImpl extends LayoutVoiceJoinPopupBinding  {

    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // tv_ok is looked up by its id into slot 4. Unlike the other views it gets no binding in
        // executeBindings, and the constructor leaves its tag alone.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_ok, 4);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public LayoutVoiceJoinPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutVoiceJoinPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 is the root LinearLayout, 1 the title, 2 the content, 3 the cancel text and 4
        // the ok text.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCancel.setTag(null);
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 covers all three colour bindings.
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
        // Reads and clears the mask in one step, so an invalidateAll during this pass schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int joinPopupTextColor = 0;
        int joinPopupTitleTextColor = 0;

        // Both colours are fetched once per pass and shared by the three views.
        if ((dirtyFlags & 0x1L) != 0) {

            // text colors come from the current theme
            joinPopupTextColor = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
            joinPopupTitleTextColor = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // The cancel text uses the primary colour; the content and title both use the
            // secondary one.
            this.tvCancel.setTextColor(joinPopupTextColor);
            this.tvContent.setTextColor(joinPopupTitleTextColor);
            this.tvTitle.setTextColor(joinPopupTitleTextColor);
        }
    }
}
