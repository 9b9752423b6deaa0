/*
 * Concrete binding for item_contact_user that maps its nine views into an array and gives the
 * divider a background in the current theme's line color. The layout has no variables, so 0x1 is
 * the only dirty bit. invalidateAll sets it and asks for a rebind, and executeBindings snapshots
 * and clears mDirtyFlags under the object lock before fetching the color. A theme change reaches
 * the row only through another invalidation, since the color is read at bind time.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemContactUserBindingImpl extends ItemContactUserBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Seven views are found by resource id into slots 2 to 8. Slot 0 is the root and slot 1 is the
    // line view, which mapBindings finds by tag.
    sViewsWithIds.put(R.id.iv_select, 2);
    sViewsWithIds.put(R.id.iv_avatar, 3);
    sViewsWithIds.put(R.id.cl_info, 4);
    sViewsWithIds.put(R.id.tv_name, 5);
    sViewsWithIds.put(R.id.tv_post, 6);
    sViewsWithIds.put(R.id.iv_online, 7);
    sViewsWithIds.put(R.id.tv_create, 8);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ItemContactUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 slots: the root, the line and the seven id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ItemContactUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot indices must match sViewsWithIds: cl_info is 4, iv_avatar 3, iv_online 7, iv_select 2,
    // tv_create 8, tv_name 5, tv_post 6, and the line is 1.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (com.yz.fastimage.FastImageView) bindings[3]
        , (com.yz.fastimage.FastImageView) bindings[7]
        , (com.yz.fastimage.FastImageView) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.view.View) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Only the root and the line carry binding tags to clear; the id-mapped views are left as they
    // are.
    this.viewLine.setTag(null);
    setRootTag(root);
    // Sets the single dirty bit so the theme line color is applied on the first rebind.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int lineColor = 0;

    // Only the divider takes a value from this binding; the other seven views get nothing here.
    if ((dirtyFlags & 0x1L) != 0) {
      // divider color comes from the current theme
      lineColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();
    }
    if ((dirtyFlags & 0x1L) != 0) {
      ViewBindingAdapter.setBackground(this.viewLine, Converters.convertColorToDrawable(lineColor));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
