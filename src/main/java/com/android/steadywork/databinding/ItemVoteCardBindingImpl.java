/*
 * Keeps the vote card row in step with its card item and the current theme, using a bit mask of
 * pending changes. setBean sets bit 0x1 and invalidateAll sets bit 0x2, and both ask for a rebind.
 * executeBindings later takes and clears the mask under the object lock, then refreshes only the
 * views the set bits cover. Item fields feed the status dot, the two tags, the status label and
 * the title through binding adapters. The theme's colors are read and applied only when 0x2 is
 * set.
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

public class ItemVoteCardBindingImpl extends ItemVoteCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with all bits set, but the constructor's call to invalidateAll replaces that with 0x2
   * before any binding pass.
   */
  private long mDirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // ivArrow has no binding expression, so mapBindings places it by id in slot 6; the other views
    // take slots 0 to 5.
    sViewsWithIds.put(R.id.ivArrow, 6);
  }

  public ItemVoteCardBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: the root at 0, the views with expressions at 1 to 5, and ivArrow at 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemVoteCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (FastImageView) bindings[6], (View) bindings[4], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[1]);
    // Clears the tags mapBindings used to find each view; ivArrow was found by id, so its tag is
    // left alone.
    this.itemLayout.setTag(null);
    this.statusDot.setTag(null);
    this.tvJoinTag.setTag(null);
    this.tvPublishTag.setTag(null);
    this.tvStatus.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR. A pending bean change is still covered, because the 0x3 mask
        // below also matches 0x2.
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
    // This is the same property id that setBean passes to notifyPropertyChanged; any other id
    // leaves the binding untouched and returns false.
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
      // OR keeps a pending 0x2 from invalidateAll, so setting a bean right after a full
      // invalidation still recolors the views.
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
      // Clearing the mask while holding the lock means a setBean that runs during this pass sets a
      // fresh bit and gets its own rebind.
      mDirtyFlags = 0;
    }
    java.lang.String beanTitle = null;
    int beanStatus = 0;
    boolean beanHasParticipated = false;
    boolean beanIsPublished = false;
    com.valdenia.data.model.VoteCardItem bean = mBean;
    int colorTvPublishTag = 0;
    int colorTvTitle = 0;

    if ((dirtyFlags & 0x3L) != 0) {
        // A null bean leaves the defaults in place (null title, status 0, both flags false), so
        // the adapters receive those values.
        if (bean != null) {
            // read bean.hasParticipated
            beanHasParticipated = bean.getHasParticipated();
            // read bean.isPublished
            beanIsPublished = bean.isPublished();
            // read bean.title
            beanTitle = bean.getTitle();
            // read bean.status
            beanStatus = bean.getStatus();
        }
    }
    // Example: after the first pass, setBean alone leaves 0x1. Since 0x1 & 0x2 is 0, the theme is
    // not read again, and a theme change needs invalidateAll to recolor.
    if ((dirtyFlags & 0x2L) != 0) {

            colorTvPublishTag = ThemeManager.getInstance().getCurrentTheme().getTagTextColor();
            colorTvTitle = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
    }
    if ((dirtyFlags & 0x3L) != 0) {

        VoteBindings.bindStatusDot(this.statusDot, beanStatus);
        VoteBindings.bindJoinTag(this.tvJoinTag, beanHasParticipated);
        VoteBindings.bindPublishTag(this.tvPublishTag, beanIsPublished);
        VoteBindings.bindStatus(this.tvStatus, beanStatus);
        TextViewBindingAdapter.setText(this.tvTitle, beanTitle);
    }
    if ((dirtyFlags & 0x2L) != 0) {

        this.tvPublishTag.setTextColor(colorTvPublishTag);
        this.tvTitle.setTextColor(colorTvTitle);
    }
  }
}
