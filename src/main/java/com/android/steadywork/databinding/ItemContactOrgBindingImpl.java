/*
 * Concrete binding for item_contact_org that maps the layout's views into an array and, on each
 * bind pass, tints the icon and colors the divider from the current theme. The layout has no
 * variables, so 0x1 is the only dirty bit. It starts set, invalidateAll sets it again and requests
 * a rebind, and executeBindings takes and clears it under the object lock before applying colors.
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

public class ItemContactOrgBindingImpl extends ItemContactOrgBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only tv_content is found by resource id and stored in slot 3, while mapBindings fills slots
    // 0 to 2 with the root, icon and line views.
    sViewsWithIds.put(R.id.tv_content, 3);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ItemContactOrgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the length of the bindings array, one slot per mapped view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemContactOrgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.yz.fastimage.FastImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[2]
        );
    // Tags are cleared on the views mapBindings matched by tag; tvContent was matched by id and is
    // not touched.
    this.ivIcon.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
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
    synchronized(this) {
      // Reading and zeroing in one locked step means an invalidateAll that lands afterwards sets a
      // fresh bit for the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int iconTintColor = 0;
    int lineColor = 0;

    // The initial all-ones value and the 0x1 set by invalidateAll both pass this test, so colors
    // are fetched on the first pass and after each invalidation.
    if ((dirtyFlags & 0x1L) != 0) {
      // colors come from the current theme
      iconTintColor = ThemeManager.getInstance().getCurrentTheme().getIconTintColor();
      lineColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();
    }
    if ((dirtyFlags & 0x1L) != 0) {
      this.ivIcon.setTintColor(iconTintColor);
      ViewBindingAdapter.setBackground(this.viewLine, Converters.convertColorToDrawable(lineColor));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
