package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

/**
 * Theme colours are read once per bind and never observed. A theme change shows only after
 * invalidateAll and another bind.
 */
public class DialogAccountBannedAlertBindingImpl extends DialogAccountBannedAlertBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id; all four slots come from the tagged views.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Maps the views of the layout and initialises the binding.
     * @param bindingComponent The bindingComponent for two-way data binding
     * @param root The view at the root of the layout file
     */
    public DialogAccountBannedAlertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots. Slot 0 is the root layout, and slots 1 to 3 are the title, content and confirm
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Initialises the binding from the already mapped child views.
     * @param bindingComponent The bindingComponent for two-way data binding
     * @param root The view at the root of the layout file
     * @param bindings An array of all the views in the layout
     */
    private DialogAccountBannedAlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, because ThemeManager is read directly rather than watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.btnConfirm.setTag(null);
        // The root layout is kept only so its mapping tag can be cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit, and it gates both colour reads.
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

    /**
     * No observable fields are bound in this layout.
     * @param localFieldId The index to identify the field which changed
     * @param object The object which has had one of its fields set
     * @param fieldId Not used.
     * @return Always false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ThemeManagergetCurrentThemeThemeColor = 0;
        int ThemeManagergetCurrentThemeTextPrimaryColor = 0;

        // getCurrentTheme() is called once for each colour. A null theme there throws
        // NullPointerException during the bind.
        if ((dirtyFlags & 0x1L) != 0) {
                // read ThemeManager.getInstance().getCurrentTheme().getThemeColor()
                ThemeManagergetCurrentThemeThemeColor = ThemeManager.getInstance().getCurrentTheme().getThemeColor();
                // read ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor()
                ThemeManagergetCurrentThemeTextPrimaryColor = ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The confirm button uses the theme colour; the title and content use the primary text
            // colour.
            this.btnConfirm.setTextColor(ThemeManagergetCurrentThemeThemeColor);
            this.tvContent.setTextColor(ThemeManagergetCurrentThemeTextPrimaryColor);
            this.tvTitle.setTextColor(ThemeManagergetCurrentThemeTextPrimaryColor);
        }
    }
}
