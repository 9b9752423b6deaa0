/*
 * Fills in the company-item binding: the constructor maps the layout's views into a four-slot
 * array, assigns them to the base fields, and marks everything dirty. A rebind then runs
 * executeBindings, which takes and clears the dirty flags under a lock and, when bit 0x1 is set,
 * colours tvTitle with the title colour of ThemeManager's current theme. The layout has no
 * variables and observes no fields, so only invalidateAll makes the title colour update again.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.tagView.TagView;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class ItemMessageCompanyBindingImpl extends ItemMessageCompanyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 2 and 3 come from these ids; slot 0 is the root and slot 1 is tvTitle, which
    // mapBindings fills from the layout's binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tagCompany, 2);
    sViewsWithIds.put(R.id.orderView, 3);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  public ItemMessageCompanyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // 4 is the total slot count, matching indices 0 to 3 read by the private constructor.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemMessageCompanyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
      , (FastImageView) bindings[3]
      , (ConstraintLayout) bindings[0]
      , (TagView) bindings[2]
      , (TextView) bindings[1]
      );
    // The root and tvTitle were found through their binding tags, so the tags are cleared once the
    // views are held in fields.
    this.root.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // Called last so the first rebind applies the theme colour after all fields are set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit executeBindings checks; the initial all-ones value is also non-zero,
        // so hasPendingBindings is true from construction onward.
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
        // Copying and clearing under the lock means an invalidateAll that arrives during this pass
        // sets the flag again and causes another rebind instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    int themeTitleColor = 0;

    // The colour is read on every dirty pass, so calling invalidateAll after the theme changes
    // applies the new title colour.
    if ((dirtyFlags & 0x1L) != 0) {
                // title color comes from the current theme
                themeTitleColor = ThemeManager.getInstance().getCurrentTheme().getTitleColor();
    }
    if ((dirtyFlags & 0x1L) != 0) {
        this.tvTitle.setTextColor(themeTitleColor);
    }
  }
}
