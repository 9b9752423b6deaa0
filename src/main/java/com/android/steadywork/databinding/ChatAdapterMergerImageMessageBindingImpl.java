/*
 * Concrete binding for the chat image message layout. It finds its views once and does no binding
 * work after that. A static table maps each view ID to a slot. mapBindings walks the tree into a
 * 10-slot array, with the root in slot 0, and the private constructor passes the slots to the
 * parent in its own field order. Dirty flags record that a rebind is pending, but nothing here
 * reads them except hasPendingBindings, and executeBindings only clears them.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public class ChatAdapterMergerImageMessageBindingImpl extends ChatAdapterMergerImageMessageBinding {

  // Included layouts
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  // Views with IDs
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 9 are assigned here, and the size 10 passed to mapBindings leaves slot 0 for the
    // root. A new ID needs both a new slot and a larger size.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image, 1);
    sViewsWithIds.put(R.id.bgView, 2);
    sViewsWithIds.put(R.id.iv_error, 3);
    sViewsWithIds.put(R.id.tv_progress, 4);
    sViewsWithIds.put(R.id.tv_img_number, 5);
    sViewsWithIds.put(R.id.view_time, 6);
    sViewsWithIds.put(R.id.tv_msg_time, 7);
    sViewsWithIds.put(R.id.rl_video, 8);
    sViewsWithIds.put(R.id.img_video, 9);
  }

  public ChatAdapterMergerImageMessageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ChatAdapterMergerImageMessageBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot order differs from argument order. For example, bgView is registered as slot 2, so
    // bindings[2] is the first view argument, while contentView is the root taken from slot 0.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (com.yz.fastimage.FastImageView) bindings[9]
        , (com.yz.fastimage.FastImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (com.yz.fastimage.FastImageView) bindings[6]
        );
    // Clearing the root's tag drops the layout marker the library reads when mapping. setRootTag
    // then stores this binding on the root so it can later be found from the view.
    this.contentView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 is the only flag set here. Any non-zero value makes hasPendingBindings return true
        // until executeBindings clears it.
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
      // Every variableId is reported as accepted, but nothing is stored or marked dirty, so no
      // variable changes what executeBindings does.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no field change ever triggers a rebind; the parent was given a local
    // field count of 0.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * The initializer runs right after the super constructor returns. The invalidateAll call in the
   * constructor body then replaces this all-ones value with 1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
