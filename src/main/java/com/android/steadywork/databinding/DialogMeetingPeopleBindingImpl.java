/*
 * Builds the people dialog binding for a layout with no variables, so there is nothing to compute
 * at bind time. mapBindings walks the tree into fourteen slots, the root in slot 0 and thirteen
 * id'd views in slots 1 to 13; the constructor casts each slot to its field's type and passes them
 * in the base class's parameter order. It then tags the root with this binding and schedules one
 * pass, which only clears the dirty flag.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public class DialogMeetingPeopleBindingImpl extends DialogMeetingPeopleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Values are slots in the mapped array; for example viewPager maps to 13, and bindings[13] is
    // cast to ViewPager2 below.
    sViewsWithIds.put(R.id.sheetLayout, 1);
    sViewsWithIds.put(R.id.viewTitle, 2);
    sViewsWithIds.put(R.id.closeIcon, 3);
    sViewsWithIds.put(R.id.titleText, 4);
    sViewsWithIds.put(R.id.pagerLiner, 5);
    sViewsWithIds.put(R.id.searchLayout, 6);
    sViewsWithIds.put(R.id.iv_search, 7);
    sViewsWithIds.put(R.id.ediText, 8);
    sViewsWithIds.put(R.id.iv_clear, 9);
    sViewsWithIds.put(R.id.inMeeting, 10);
    sViewsWithIds.put(R.id.waitingMeeting, 11);
    sViewsWithIds.put(R.id.outMeeting, 12);
    sViewsWithIds.put(R.id.viewPager, 13);
  }

  public DialogMeetingPeopleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Fourteen is slot 0 for the root plus the thirteen entries above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private DialogMeetingPeopleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, is passed as dialogLayout, so no separate root field is kept in this
    // class.
    super(bindingComponent, root, 0
        , (FastImageView) bindings[3]
        , (LinearLayout) bindings[0]
        , (EditText) bindings[8]
        , (TextView) bindings[10]
        , (FastImageView) bindings[9]
        , (FastImageView) bindings[7]
        , (TextView) bindings[12]
        , (LinearLayout) bindings[5]
        , (ConstraintLayout) bindings[6]
        , (LinearLayout) bindings[1]
        , (TextView) bindings[4]
        , (ViewPager2) bindings[13]
        , (RelativeLayout) bindings[2]
        , (TextView) bindings[11]
        );
    // Clears the root's tag now that mapBindings has read it.
    this.dialogLayout.setTag(null);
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
