/*
 * Fills in the select-group row binding and keeps its one binding expression, the theme's item
 * background color, applied to an inner view. The constructor maps the view tree, clears the
 * binding tags, registers itself on the root and marks itself dirty. executeBindings later takes
 * the dirty bit under the lock and, when it is set, paints that view's background from the current
 * theme. There are no variables or observed fields, so in this class only invalidateAll sets the
 * bit again.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class AdapterSelectGroupBindingImpl extends AdapterSelectGroupBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Id-to-slot map for views found by id. Slots 0 and 1 come from the tagged root and inner view,
   * so mapBindings is sized 5 for slots 0 to 4.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.img_select, 2);
    sViewsWithIds.put(R.id.img_header, 3);
    sViewsWithIds.put(R.id.tv_name, 4);
  }
  @NonNull
  private final View mboundView1;

  public AdapterSelectGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private AdapterSelectGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView) bindings[3]
        , (com.yz.fastimage.FastImageView) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[4]
        );
    // Slot 1 has no id, so it is kept here as the only view the background binding writes to.
    this.mboundView1 = (View) bindings[1];
    // Clearing the marker tags lets the views' tags be used by app code.
    this.mboundView1.setTag(null);
    this.rlContent.setTag(null);
    setRootTag(root);
    // Starts with the dirty bit set, so the first binding pass applies the theme color.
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
    // Reading and zeroing the flags in one locked step means an invalidateAll during this pass
    // sets the bit again and runs next time instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int backgroundColor = 0;

    if ((dirtyFlags & 0x1L) != 0) {
        // Example: flags 0x1 read the color here and then set it as a color drawable below. Flags
        // 0 leave the view untouched, so the 0 default is never applied.
        backgroundColor = ThemeManager.getInstance().getCurrentTheme().getItemBackgroundColor();
    }
    if ((dirtyFlags & 0x1L) != 0) {
        ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(backgroundColor));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
