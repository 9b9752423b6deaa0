/*
 * Builds the pad people dialog binding for a layout with no variables or expressions. mapBindings
 * fills fourteen slots, the root LinearLayout in slot 0 and thirteen id'd views after it; the root
 * is kept in a private field while slots 1 to 13 go to the base class in its parameter order.
 * After tagging the root with this binding it schedules one pass, whose executeBindings only
 * clears the dirty flag.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public class DialogMeetingPeoplePadBindingImpl extends DialogMeetingPeoplePadBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Values are array slots; dialogLayout maps to 1, so bindings[1] is cast to CardView below,
    // not the root in slot 0.
    sViewsWithIds.put(R.id.dialogLayout, 1);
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
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public DialogMeetingPeoplePadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Fourteen covers slot 0 for the root plus the thirteen entries above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private DialogMeetingPeoplePadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FastImageView) bindings[3]
        , (CardView) bindings[1]
        , (EditText) bindings[8]
        , (TextView) bindings[10]
        , (FastImageView) bindings[9]
        , (FastImageView) bindings[7]
        , (TextView) bindings[12]
        , (LinearLayout) bindings[5]
        , (ConstraintLayout) bindings[6]
        , (TextView) bindings[4]
        , (ViewPager2) bindings[13]
        , (RelativeLayout) bindings[2]
        , (TextView) bindings[11]
        );
    // The root has no public field, so it is held here so that its tag can be cleared.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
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
    // No variable fields exist, so the value is dropped; true comes back for any id.
    boolean variableSet = true;
        return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable fields are registered; the local field count passed to
    // super is 0.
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
