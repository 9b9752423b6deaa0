/*
 * Concrete binding for dialog_app_update that colors its texts and divider lines from the current
 * theme. The constructor maps seven slots, keeps the root in mboundView0, clears each view's
 * lookup tag and requests a first pass. executeBindings reads three colors from ThemeManager and
 * applies them to the six views. The single dirty bit is set only at construction and by
 * invalidateAll, so theme colors are picked up again only when invalidateAll is called.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class DialogAppUpdateBindingImpl extends DialogAppUpdateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // With no id map, mapBindings fills all seven slots from the layout's tags: slot 0 is the
    // root, 1 tvTitle, 2 tvContent, 3 viewLine, 4 btnCancel, 5 viewLine2, 6 btnConfirm.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DialogAppUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 is the size of the slot array, one slot per bound view including the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private DialogAppUpdateBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[5]
        );
    // Each view's lookup tag is cleared once the view has been captured.
    this.btnCancel.setTag(null);
    this.btnConfirm.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
      // Copies and clears the flags under the lock, so a concurrent invalidateAll causes a later
      // pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int confirmColor = 0;
    int textColor = 0;
    int dividerColor = 0;

    if ((dirtyFlags & 0x1L) != 0) {

        // The confirm button takes the accent color, while the title, content and cancel button
        // share the text color.
        confirmColor = (ThemeManager.getInstance().getCurrentTheme().getAccentColor());
        textColor = (ThemeManager.getInstance().getCurrentTheme().getTextColor());
        dividerColor = (ThemeManager.getInstance().getCurrentTheme().getDividerColor());
    }
    if ((dirtyFlags & 0x1L) != 0) {

      this.btnCancel.setTextColor(textColor);
      this.btnConfirm.setTextColor(confirmColor);
      this.tvContent.setTextColor(textColor);
      this.tvTitle.setTextColor(textColor);
      // The lines take the divider color as a background drawable built from the color int, not as
      // a text color.
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewLine, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColor));
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewLine2, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColor));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
