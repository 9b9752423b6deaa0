/*
 * Concrete binding for dialog_apk_downloading that tints the title with the current theme's text
 * color. The constructor maps three slots, keeps the root ConstraintLayout privately in
 * mboundView0 and requests a first pass. executeBindings then reads the color from ThemeManager
 * and applies it. Only invalidateAll sets the dirty bit, so the color is read again only when
 * invalidateAll is called.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class DialogApkDownloadingBindingImpl extends DialogApkDownloadingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the progress bar is found by id, at slot 2. The root at slot 0 and tvTitle at slot 1
    // are not in this map and are found through the tags the layout gives them.
    sViewsWithIds.put(R.id.progress_bar, 2);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DialogApkDownloadingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private DialogApkDownloadingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.android.steadywork.app.widget.progressbar.NoTouchSeekBar) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // The root goes into a private field because the parent class exposes no field for it.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Lookup tags are cleared once each view has been captured.
    this.mboundView0.setTag(null);
    this.tvTitle.setTag(null);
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
    // Reads and clears the flags under the lock. An invalidateAll that arrives during this pass
    // therefore sets the bit again and triggers a later pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int textColor = 0;

    if ((dirtyFlags & 0x1L) != 0) {

        // Right after construction the flags are 0x1, so this reads the theme's text color and the
        // block below applies it. A pass with flags at 0 changes nothing.
        textColor = (ThemeManager.getInstance().getCurrentTheme().getTextColor());
    }
    if ((dirtyFlags & 0x1L) != 0) {

      this.tvTitle.setTextColor(textColor);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
