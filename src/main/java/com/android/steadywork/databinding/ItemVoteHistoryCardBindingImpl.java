/*
 * Keeps the vote history row in step with its card item and the theme through a two-bit dirty
 * mask. setBean ORs in 0x1, invalidateAll sets 0x2, and both request a rebind. executeBindings
 * takes and clears the mask under the lock. Either bit refreshes the title text and hands the
 * whole item to the time adapter. The primary text color is read and applied to the title only
 * under 0x2.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.steadywork.R;
import com.valdenia.data.model.VoteCardItem;
import com.valdenia.ui.bindadapter.VoteBindings;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class ItemVoteHistoryCardBindingImpl extends ItemVoteHistoryCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // ivArrow has no expression, so it is matched by id into slot 3; the root, title and time fill
    // slots 0, 1 and 2 by tag.
    sViewsWithIds.put(R.id.ivArrow, 3);
  }

  public ItemVoteHistoryCardBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemVoteHistoryCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (FastImageView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
    this.itemLayout.setTag(null);
    this.tvTime.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    // Matches the id setBean sends to notifyPropertyChanged; other ids return false and change
    // nothing.
    if (3 == variableId) {
      setBean((VoteCardItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBean(@Nullable VoteCardItem Bean) {
    this.mBean = Bean;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String beanTitle = null;
    com.valdenia.data.model.VoteCardItem bean = mBean;
    int colorTvTitle = 0;

    if ((dirtyFlags & 0x3L) != 0) {
        // With a null bean the title stays null, and the time adapter still runs and receives null
        // itself.
        if (bean != null) {
            // read bean.title
            beanTitle = bean.getTitle();
        }
    }
    // Example: setBean after the first pass leaves mask 0x1. Since 0x1 & 0x2 is 0, the title keeps
    // its previous color until invalidateAll runs.
    if ((dirtyFlags & 0x2L) != 0) {

            colorTvTitle = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
    }
    if ((dirtyFlags & 0x3L) != 0) {

        VoteBindings.bindHistoryTime(this.tvTime, bean);
        TextViewBindingAdapter.setText(this.tvTitle, beanTitle);
    }
    if ((dirtyFlags & 0x2L) != 0) {

        this.tvTitle.setTextColor(colorTvTitle);
    }
  }
}
