/*
 * Concrete binding for dialog_add_calendar. Its constructor has mapBindings walk the view tree
 * into an eleven-slot array, then passes those slots to the parent constructor that fills the
 * fields. Slot 0 is the root, and slots 1 to 10 are found by view id through sViewsWithIds. No
 * expressions are bound, so the dirty flag only records that a pass was requested, and
 * executeBindings just clears it.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class DialogAddCalendarBindingImpl extends DialogAddCalendarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps a view id to its slot in the bindings array. For example, R.id.ivItem1 maps to 6, so
   * bindings[6] becomes the ivItem1 field.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clTop, 1);
    sViewsWithIds.put(R.id.tvTitle, 2);
    sViewsWithIds.put(R.id.clItem1, 3);
    sViewsWithIds.put(R.id.tvItem1Title, 4);
    sViewsWithIds.put(R.id.tvItem1SubTitle, 5);
    sViewsWithIds.put(R.id.ivItem1, 6);
    sViewsWithIds.put(R.id.clItem2, 7);
    sViewsWithIds.put(R.id.tvItem2Title, 8);
    sViewsWithIds.put(R.id.tvItem2SubTitle, 9);
    sViewsWithIds.put(R.id.ivItem2, 10);
  }

  public DialogAddCalendarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 is the array size: one root slot plus the ten slots mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private DialogAddCalendarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments are reordered from slot order into the parent's parameter order. For example,
    // bindings[1] (clTop) goes fourth, after the two item layouts.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (com.yz.fastimage.FastImageView) bindings[6]
        , (com.yz.fastimage.FastImageView) bindings[10]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the tag the root carried for lookup during mapBindings, once the view has been
    // captured.
    this.clAddCalendarDialogRoot.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules its first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag used; this replaces the initial all-ones value.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports pending work from construction, or from any invalidateAll call, until
    // executeBindings resets the flag to zero.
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
