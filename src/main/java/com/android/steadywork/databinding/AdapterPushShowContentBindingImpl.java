/*
 * Wires the four views of the push content row and paints the selection icon, content text and
 * divider with colors from the current theme. The constructor collects the views into an array and
 * clears their tags. It then calls invalidateAll, which sets dirty bit 0x1 and requests a rebind.
 * executeBindings takes and clears that bit under the lock, and only when it was set does it read
 * three colors from ThemeManager and apply them. No variables or observable fields feed the
 * binding, so invalidateAll is the only way to make it read the theme again.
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
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class AdapterPushShowContentBindingImpl extends AdapterPushShowContentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Starting at -1 sets every bit, so hasPendingBindings already reports true before the
   * constructor narrows the flags to 0x1.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final View mboundView3;

  public AdapterPushShowContentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 4 sizes the array. With no includes and no id map, indexes 0 to 3 hold the root,
    // the text, the icon and the divider, in the order the constructor reads them.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private AdapterPushShowContentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (FastImageView) bindings[2]
        , (TextView) bindings[1]
        );
    // mapBindings has already used the tags to find these views, so clearing them leaves them free
    // for other use.
    this.ivSelected.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (View) bindings[3];
    this.mboundView3.setTag(null);
    this.tvContent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock pairs with the read-and-clear in executeBindings, so a request made from another
    // thread is not lost between the read and the reset.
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
    // Accepts any id without storing anything, so setting a variable never triggers a rebind.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable field is watched and a change is never
    // reported.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are copied and then zeroed under the lock. An invalidateAll made while the
        // rest of this method runs sets the bit again and schedules another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    int ivSelectedTintColorAndroidColor = 0;
    int tvContentAndroidColor = 0;
    int mboundView3AndroidBackgroundInt = 0;

    // The theme is read only when bit 0x1 is set. For example, a pass that starts with flags 0
    // leaves all three views as they are.
    if ((dirtyFlags & 0x1L) != 0) {
      // Colors come from the current theme
      ivSelectedTintColorAndroidColor = ThemeManager.getInstance().getCurrentTheme().getSelectedTintColor();
      tvContentAndroidColor = ThemeManager.getInstance().getCurrentTheme().getContentTextColor();
      mboundView3AndroidBackgroundInt = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
    }
    // The values are read and applied under the same bit in separate steps, so every color is read
    // before any view changes.
    if ((dirtyFlags & 0x1L) != 0) {
      this.ivSelected.setTintColor(ivSelectedTintColorAndroidColor);
      // Converters wraps the color int in a ColorDrawable before it becomes the divider view's
      // background.
      ViewBindingAdapter.setBackground(this.mboundView3, Converters.convertColorToDrawable(mboundView3AndroidBackgroundInt));
      this.tvContent.setTextColor(tvContentAndroidColor);
    }
  }
}
