/*
 * Concrete binding for the invitation-notice item whose only binding work is colouring its text
 * views from the current theme. invalidateAll sets dirty bit 0x1 and requests a rebind.
 * executeBindings takes and clears the dirty word under the lock, and when bit 0x1 was set it
 * reads three colours from ThemeManager and applies them. Because the constructor calls
 * invalidateAll, the first executeBindings after creation applies the theme colours.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class FragmentInvitationNoticeItemBindingImpl extends FragmentInvitationNoticeItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 6 and 7 are located by id; slots 0 to 5 are the root and the text views whose tags the
    // constructor clears.
    sViewsWithIds.put(R.id.ivLogo, 6);
    sViewsWithIds.put(R.id.tvConfirm, 7);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentInvitationNoticeItemBindingImpl(
    @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots, indices 0 through 7, matching the highest index the private constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentInvitationNoticeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.yz.fastimage.FastImageView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.rootLayout.setTag(null);
    this.tvCompanyName.setTag(null);
    this.tvFooterHint.setTag(null);
    this.tvIgnore.setTag(null);
    this.tvInviteHint.setTag(null);
    this.tvInviteTime.setTag(null);
    setRootTag(root);
    // Sets bit 0x1 so the first pass of executeBindings applies the theme colours.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit executeBindings tests, so this value alone decides whether the
        // colours are reapplied.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing in one locked step means an invalidation that arrives during the
      // colour pass sets a fresh bit and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: right after construction the word is 0x1, and 0x1 & 0x1 is nonzero, so the colours
    // are applied; an immediate second call finds 0 and changes nothing.
    if ((dirtyFlags & 0x1L) != 0) {
        // text colors come from the current theme
        int secondaryColor = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
        int tertiaryColor = ThemeManager.getInstance().getCurrentTheme().getTertiaryTextColor();
        int titleColor = ThemeManager.getInstance().getCurrentTheme().getTitleTextColor();

        // tvConfirm and ivLogo receive no theme colour here and keep whatever the layout gives
        // them.
        this.tvCompanyName.setTextColor(titleColor);
        this.tvFooterHint.setTextColor(tertiaryColor);
        this.tvIgnore.setTextColor(titleColor);
        this.tvInviteHint.setTextColor(secondaryColor);
        this.tvInviteTime.setTextColor(secondaryColor);
    }
  }
}
