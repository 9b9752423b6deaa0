/*
 * Fills in the select-group list row binding and applies two theme values: the item background
 * color on an inner view and the text color on the name. The constructor maps seven view slots,
 * clears the binding tags on the three tagged views, registers on the root and marks itself dirty.
 * executeBindings takes and clears the single dirty bit under the lock. When the bit was set, it
 * reads both colors from the current theme and writes them. Nothing here observes the theme, so a
 * later theme change shows only after invalidateAll.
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

public class AdapterSelectGroupListBindingImpl extends AdapterSelectGroupListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 3 to 6 are found by id. Slots 0 to 2 are the tagged root, name and inner view, which is
   * why mapBindings gets 7.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.img_header, 3);
    sViewsWithIds.put(R.id.img_email, 4);
    sViewsWithIds.put(R.id.cl_title, 5);
    sViewsWithIds.put(R.id.tag_view, 6);
  }
  @NonNull
  private final View mboundView2;

  public AdapterSelectGroupListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private AdapterSelectGroupListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (com.yz.fastimage.FastImageView) bindings[4]
        , (com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView) bindings[3]
        , (android.widget.RelativeLayout) bindings[0]
        , (com.android.steadywork.app.widget.tagView.TagView) bindings[6]
        , (android.widget.TextView) bindings[1]
        );
    // Slot 2 has no id field, so the binding keeps it privately as the target of the background
    // color.
    this.mboundView2 = (View) bindings[2];
    this.mboundView2.setTag(null);
    this.rlContent.setTag(null);
    // tvName carries a binding tag because its text color is bound, so that tag is cleared like
    // the others.
    this.tvName.setTag(null);
    setRootTag(root);
    // The dirty bit is set here, so hasPendingBindings is true until the first pass runs.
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
    // Taking and clearing the flags together keeps an invalidateAll that arrives during the pass
    // from being dropped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int textColor = 0;
    int backgroundColor = 0;

    if ((dirtyFlags & 0x1L) != 0) {
        // Both colors come from the same theme lookup pass, so the background and text always
        // match one theme. With flags 0, neither default of 0 is ever written.
        textColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
        backgroundColor = ThemeManager.getInstance().getCurrentTheme().getItemBackgroundColor();
    }
    if ((dirtyFlags & 0x1L) != 0) {
        // Example: one invalidateAll sets flags to 0x1, and the next pass sets the inner view to a
        // color drawable and the name text to the theme color.
        ViewBindingAdapter.setBackground(this.mboundView2, Converters.convertColorToDrawable(backgroundColor));
        this.tvName.setTextColor(textColor);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
