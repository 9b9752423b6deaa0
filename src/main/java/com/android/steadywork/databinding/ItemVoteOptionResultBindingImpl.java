/*
 * Concrete binding for the vote result row: the constructor maps nine binding slots from the
 * inflated root, clears the tags of the tagged views, and calls invalidateAll so the first
 * executeBindings pass applies theme colors. On each pass where bit 0x1 is dirty, it reads the
 * primary, secondary-text and primary-text colors from ThemeManager's current theme. It applies
 * them to ivMyChoice and four TextViews, leaving the progress bar, voter row and arrow untouched.
 * No variables or observed fields exist, so only invalidateAll triggers recoloring.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.valdenia.widget.VoteProgressBar;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class ItemVoteOptionResultBindingImpl extends ItemVoteOptionResultBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The three untagged views are found by id at slots 6 to 8; slots 0 to 5 are the tagged root,
    // tvName, ivMyChoice, tvCount, tvVoters and tvVoterCount.
    sViewsWithIds.put(R.id.progressBar, 6);
    sViewsWithIds.put(R.id.voterRow, 7);
    sViewsWithIds.put(R.id.ivVoterArrow, 8);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ItemVoteOptionResultBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 is the slot count, one more than the highest index used (8).
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ItemVoteOptionResultBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (FastImageView) bindings[2]
        , (FastImageView) bindings[8]
        , (VoteProgressBar) bindings[6]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (ConstraintLayout) bindings[7]
        );
    this.ivMyChoice.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvCount.setTag(null);
    this.tvName.setTag(null);
    this.tvVoterCount.setTag(null);
    this.tvVoters.setTag(null);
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    int colorPrimary = 0;
    int colorTextSecondary = 0;
    int colorTextPrimary = 0;

    // Colors are fetched only when bit 0x1 is set; otherwise they stay 0 and the matching block
    // below is skipped too, so a zero color is never written to the views.
    if ((dirtyFlags & 0x1L) != 0) {

        colorPrimary = ThemeManager.getInstance().getCurrentTheme().getPrimaryColor();

        colorTextSecondary = ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor();

        colorTextPrimary = ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor();
    }
    if ((dirtyFlags & 0x1L) != 0) {

      this.ivMyChoice.setTintColor(colorPrimary);
      this.tvCount.setTextColor(colorTextSecondary);
      this.tvName.setTextColor(colorTextPrimary);
      this.tvVoterCount.setTextColor(colorTextSecondary);
      this.tvVoters.setTextColor(colorTextSecondary);
    }
  }
}
