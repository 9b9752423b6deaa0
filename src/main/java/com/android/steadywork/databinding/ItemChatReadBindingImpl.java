/*
 * Fills the chat-read item's views from the bindings array and, on each rebind, paints the bottom
 * spacer with the current theme's background color. One dirty bit drives the work: invalidateAll
 * sets it and requests a rebind, and executeBindings takes and clears it under the object lock,
 * then applies the color outside the lock.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemChatReadBindingImpl extends ItemChatReadBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // The values are slots in the bindings array; the root and bottomSpace are absent here, so
    // they are found through their binding tags instead.
    sViewsWithIds.put(R.id.ivAvatar, 2);
    sViewsWithIds.put(R.id.tv_nick_name, 3);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemChatReadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the slot count: root LinearLayout at 0, bottomSpace at 1, avatar at 2 and nickname at
    // 3, matching the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemChatReadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.view.View) bindings[1]
      , (com.yz.fastimage.FastImageView) bindings[2]
      , (android.widget.TextView) bindings[3]
      );
    // Drops the binding tags used for lookup once the views are held in fields.
    this.bottomSpace.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the field initializer, so the all-ones start value becomes 0x1 and the first
    // rebind paints the spacer.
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The theme is read only here, so after a theme change the spacer keeps its old color until
    // invalidateAll sets the bit again.
    if ((dirtyFlags & 0x1L) != 0) {
        // Paint the bottom spacer with the current theme's color
        ViewBindingAdapter.setBackground(this.bottomSpace, Converters.convertColorToDrawable(ThemeManager.getInstance().getCurrentTheme().getBackgroundColor()));
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
