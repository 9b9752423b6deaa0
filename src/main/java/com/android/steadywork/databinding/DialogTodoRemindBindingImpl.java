package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.scrollView.MaxHeightScrollView;

import app.theme.ThemeManager;

public class DialogTodoRemindBindingImpl extends DialogTodoRemindBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The scroll view, its inner linear layout and the second button row are found by resource
        // id and placed in slots 9 to 11, after the tagged views in slots 0 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 9);
        sViewsWithIds.put(R.id.ll_content, 10);
        sViewsWithIds.put(R.id.cl_button_2, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public DialogTodoRemindBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogTodoRemindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order by example: slot 5 is btnConfirm, 8 btnConfirm2, 7 btnDetail, 2 flContent, 3
        // tvContent and 1 tvTitle, while 4 and 6 are the divider lines.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (ConstraintLayout) bindings[11]
            , (FrameLayout) bindings[2]
            , (LinearLayout) bindings[10]
            , (MaxHeightScrollView) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (View) bindings[4]
            , (View) bindings[6]
            );
        // Only the tagged views are reset here, while clButton2, llContent and scrollView were
        // matched by id and are left alone.
        this.btnConfirm.setTag(null);
        this.btnConfirm2.setTag(null);
        this.btnDetail.setTag(null);
        this.flContent.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        this.viewLine.setTag(null);
        this.viewLine2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x1, the one bit executeBindings checks, replacing the all-ones start
                // value.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int background = 0;
        int textColor = 0;
        int textColor2 = 0;
        int dividerColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // The three buttons share the button text colour, the title and content share the
            // plain text colour, and flContent takes the dialog background colour.
            background = ThemeManager.getInstance().getCurrentTheme().getDialogBackgroundColor();
            textColor = ThemeManager.getInstance().getCurrentTheme().getButtonTextColor();
            textColor2 = ThemeManager.getInstance().getCurrentTheme().getTextColor();
            dividerColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.btnConfirm.setTextColor(textColor);
            this.btnConfirm2.setTextColor(textColor);
            this.btnDetail.setTextColor(textColor);
            // convertColorToDrawable turns the colour int into a drawable so it can be set as the
            // frame's background.
            ViewBindingAdapter.setBackground(this.flContent, Converters.convertColorToDrawable(background));
            this.tvContent.setTextColor(textColor2);
            this.tvTitle.setTextColor(textColor2);
            ViewBindingAdapter.setBackground(this.viewLine, Converters.convertColorToDrawable(dividerColor));
            ViewBindingAdapter.setBackground(this.viewLine2, Converters.convertColorToDrawable(dividerColor));
        }
    }
    // dirty flag

    private long mDirtyFlags = 0xffffffffffffffffL;
}
