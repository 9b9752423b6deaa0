/*
 * Binds the meeting minutes detail layout to theme colors. The constructor splits one 40-slot
 * array from mapBindings between the superclass's public fields and seven private views, clears
 * their binding tags and calls invalidateAll, which sets bit 0x2 and asks for a rebind.
 * executeBindings snapshots and clears the flags under the lock. When bit 0x2 is set, it reads
 * three colors from ThemeManager's current theme and applies them to text views and one image
 * tint. Nothing is observed, so only invalidateAll leads to a repaint; setting the view model
 * alone changes no view.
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

public class FragmentMeetingMinutesDetailBindingImpl extends FragmentMeetingMinutesDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // With no includes, slots 0 to 24 come from binding tags and slots 25 to 39 from the view ids
    // listed below, which is why mapBindings is asked for 40 slots.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_layout, 25);
    sViewsWithIds.put(R.id.llTranscriptTip, 26);
    sViewsWithIds.put(R.id.tvTranscriptView, 27);
    sViewsWithIds.put(R.id.nsvMinutesDetail, 28);
    sViewsWithIds.put(R.id.cardBaseInfo, 29);
    sViewsWithIds.put(R.id.viewBaseInfoDivider, 30);
    sViewsWithIds.put(R.id.barrierInfoLabel, 31);
    sViewsWithIds.put(R.id.cardDiscussion, 32);
    sViewsWithIds.put(R.id.cardResult, 33);
    sViewsWithIds.put(R.id.cardTodo, 34);
    sViewsWithIds.put(R.id.rvDetailTodos, 35);
    sViewsWithIds.put(R.id.llDetailTodoEmpty, 36);
    sViewsWithIds.put(R.id.cardSupplement, 37);
    sViewsWithIds.put(R.id.clDetailNoPermission, 38);
    sViewsWithIds.put(R.id.ivDetailNoPermission, 39);
  }
  // views
  @NonNull
  private final com.yz.fastimage.FastImageView ivBound1;
  /**
   * These private views, in slots 1, 2, 13, 16, 19, 20 and 21, have no public field;
   * executeBindings is the only code here that uses them.
   */
  @NonNull
  private final android.widget.TextView tvBound13;
  @NonNull
  private final android.widget.TextView tvBound16;
  @NonNull
  private final android.widget.TextView tvBound19;
  @NonNull
  private final android.widget.TextView tvBound2;
  @NonNull
  private final android.widget.TextView tvBound20;
  @NonNull
  private final android.widget.TextView tvBound21;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public FragmentMeetingMinutesDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
  }
  private FragmentMeetingMinutesDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 0: this binding registers no observables, so onFieldChange never has a
    // field to handle.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Barrier) bindings[31]
        , (android.widget.LinearLayout) bindings[29]
        , (android.widget.LinearLayout) bindings[32]
        , (android.widget.LinearLayout) bindings[33]
        , (android.widget.LinearLayout) bindings[37]
        , (android.widget.LinearLayout) bindings[34]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.yz.fastimage.FastImageView) bindings[39]
        , (android.widget.LinearLayout) bindings[36]
        , (android.widget.LinearLayout) bindings[26]
        , (androidx.core.widget.NestedScrollView) bindings[28]
        , (androidx.recyclerview.widget.RecyclerView) bindings[35]
        , (com.android.steadywork.app.widget.WiTitleLayout) bindings[25]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[27]
        , (android.view.View) bindings[30]
        );
    // Only views found by binding tag have their tag cleared, every slot from 0 to 24; the
    // id-matched views in slots 25 to 39 keep theirs.
    this.clMinutesDetailRoot.setTag(null);
    this.ivBound1 = (com.yz.fastimage.FastImageView) bindings[1];
    this.ivBound1.setTag(null);
    this.tvBound13 = (android.widget.TextView) bindings[13];
    this.tvBound13.setTag(null);
    this.tvBound16 = (android.widget.TextView) bindings[16];
    this.tvBound16.setTag(null);
    this.tvBound19 = (android.widget.TextView) bindings[19];
    this.tvBound19.setTag(null);
    this.tvBound2 = (android.widget.TextView) bindings[2];
    this.tvBound2.setTag(null);
    this.tvBound20 = (android.widget.TextView) bindings[20];
    this.tvBound20.setTag(null);
    this.tvBound21 = (android.widget.TextView) bindings[21];
    this.tvBound21.setTag(null);
    this.tvDetailAttendees.setTag(null);
    this.tvDetailDiscussion.setTag(null);
    this.tvDetailDiscussionEmpty.setTag(null);
    this.tvDetailMeetingTime.setTag(null);
    this.tvDetailNoPermission.setTag(null);
    this.tvDetailOrganizer.setTag(null);
    this.tvDetailResult.setTag(null);
    this.tvDetailResultEmpty.setTag(null);
    this.tvDetailSubject.setTag(null);
    this.tvDetailSupplement.setTag(null);
    this.tvDetailSupplementEmpty.setTag(null);
    this.tvDetailUpdateTime.setTag(null);
    this.tvDetailViewPermission.setTag(null);
    this.tvLabelAttendees.setTag(null);
    this.tvLabelMeetingTime.setTag(null);
    this.tvLabelOrganizer.setTag(null);
    this.tvLabelViewPermission.setTag(null);
    // Links the root view to this binding before the first rebind is requested.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is the only bit executeBindings tests, so this value always produces a full
        // color pass.
        mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts, including the 0x2 left by the constructor's invalidateAll, until
      // executeBindings runs.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 13 is accepted; any other id returns false and leaves mViewModel as it was.
    if (13 == variableId) {
      setViewModel((com.dalralia.viewmodel.state.MeetingMinutesDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.dalralia.viewmodel.state.MeetingMinutesDetailViewModel ViewModel) {
    // Stores the reference without setting a dirty bit, so no rebind follows from this call alone.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, matching the zero local field count given to the superclass.
    return false;
  }

  @Override
  public void executeBindings() {
    // Copying and zeroing the flags under the lock lets a concurrent invalidateAll set 0x2 again
    // for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults of 0 are never applied: both blocks below test the same bit, so views are
    // colored only after the theme reads.
    int viewModelTextColorText_hint = 0;
    int viewModelTextColorTextSecondary = 0;
    int viewModelTextColorPrimary = 0;

    // theme colors are read only on a full rebind
    if ((dirtyFlags & 0x2L) != 0) {
        // The three locals hold getTextColor, getIconColor and getSubTextColor respectively; each
        // call asks ThemeManager for the current theme again.
        viewModelTextColorText_hint = ThemeManager.getInstance().getCurrentTheme().getTextColor();
        viewModelTextColorTextSecondary = ThemeManager.getInstance().getCurrentTheme().getIconColor();
        viewModelTextColorPrimary = ThemeManager.getInstance().getCurrentTheme().getSubTextColor();
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // Example: after invalidateAll, dirtyFlags is 0x2, so both blocks run. The icon color goes
      // to the image tint and slot 2. The sub-text color goes to slot 20, the three Empty views,
      // the update time and the four labels. The text color goes to every other view listed.
      this.ivBound1.setTintColor(viewModelTextColorTextSecondary);
      this.tvBound13.setTextColor(viewModelTextColorText_hint);
      this.tvBound16.setTextColor(viewModelTextColorText_hint);
      this.tvBound19.setTextColor(viewModelTextColorText_hint);
      this.tvBound2.setTextColor(viewModelTextColorTextSecondary);
      this.tvBound20.setTextColor(viewModelTextColorPrimary);
      this.tvBound21.setTextColor(viewModelTextColorText_hint);
      this.tvDetailAttendees.setTextColor(viewModelTextColorText_hint);
      this.tvDetailDiscussion.setTextColor(viewModelTextColorText_hint);
      this.tvDetailDiscussionEmpty.setTextColor(viewModelTextColorPrimary);
      this.tvDetailMeetingTime.setTextColor(viewModelTextColorText_hint);
      this.tvDetailNoPermission.setTextColor(viewModelTextColorText_hint);
      this.tvDetailOrganizer.setTextColor(viewModelTextColorText_hint);
      this.tvDetailResult.setTextColor(viewModelTextColorText_hint);
      this.tvDetailResultEmpty.setTextColor(viewModelTextColorPrimary);
      this.tvDetailSubject.setTextColor(viewModelTextColorText_hint);
      this.tvDetailSupplement.setTextColor(viewModelTextColorText_hint);
      this.tvDetailSupplementEmpty.setTextColor(viewModelTextColorPrimary);
      this.tvDetailUpdateTime.setTextColor(viewModelTextColorPrimary);
      this.tvDetailViewPermission.setTextColor(viewModelTextColorText_hint);
      this.tvLabelAttendees.setTextColor(viewModelTextColorPrimary);
      this.tvLabelMeetingTime.setTextColor(viewModelTextColorPrimary);
      this.tvLabelOrganizer.setTextColor(viewModelTextColorPrimary);
      this.tvLabelViewPermission.setTextColor(viewModelTextColorPrimary);
    }
  }
}
