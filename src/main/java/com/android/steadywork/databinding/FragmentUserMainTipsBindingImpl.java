/*
 * Concrete binding for fragment_user_main_tips: it locates the layout's 30 views, keeps one dirty
 * bit, and on each binding pass paints colors from the theme held by ThemeManager onto toolbar
 * backgrounds and card texts. Construction runs mapBindings to fill a 30-slot view array and
 * passes the slots to the parent constructor. It then clears the marker tags, registers itself on
 * the root and calls invalidateAll. invalidateAll sets the bit and requests a rebind, and
 * executeBindings later reads and clears the bit under a lock before applying colors. The layout
 * has no variables or observable fields, so new theme colors reach the screen only when
 * invalidateAll runs again.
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

public class FragmentUserMainTipsBindingImpl extends FragmentUserMainTipsBinding {
  /**
   * With no included layouts, mapBindings receives null and resolves every slot from this layout
   * alone.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 16 to 29. The 16 views with no entry here, from rootLayout at slot 0 to
   * tvCreateDesc at slot 15, are found through their binding tags instead.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // For example, R.id.calendarTitleBar goes to slot 19, and the private constructor casts
    // bindings[19] to LinearLayout for calendarTitleBar; changing a number here without changing
    // that cast wires the wrong view.
    sViewsWithIds.put(R.id.titleHost, 16);
    sViewsWithIds.put(R.id.messageTitleBar, 17);
    sViewsWithIds.put(R.id.ivAdd, 18);
    sViewsWithIds.put(R.id.calendarTitleBar, 19);
    sViewsWithIds.put(R.id.workspaceTitleBar, 20);
    sViewsWithIds.put(R.id.scrollContent, 21);
    sViewsWithIds.put(R.id.flLockIcon, 22);
    sViewsWithIds.put(R.id.ivIllustration, 23);
    sViewsWithIds.put(R.id.clJoinCard, 24);
    sViewsWithIds.put(R.id.ivJoinIcon, 25);
    sViewsWithIds.put(R.id.ivJoinArrow, 26);
    sViewsWithIds.put(R.id.clCreateCard, 27);
    sViewsWithIds.put(R.id.ivCreateIcon, 28);
    sViewsWithIds.put(R.id.ivCreateArrow, 29);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true even before the first pass;
   * executeBindings tests only bit 0x1.
   */
  private long mDirtyFlags = -1L;

  public FragmentUserMainTipsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 30 is the total slot count: 16 tag-found views plus 14 id-mapped views, numbered 0 to 29.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
  }

  private FragmentUserMainTipsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 observable fields. Each cast must match the type of the view in that slot, or
    // construction fails with ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[19]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[22]
        , (com.yz.fastimage.FastImageView) bindings[18]
        , (com.yz.fastimage.FastImageView) bindings[29]
        , (com.yz.fastimage.FastImageView) bindings[28]
        , (com.yz.fastimage.FastImageView) bindings[23]
        , (com.yz.fastimage.FastImageView) bindings[26]
        , (com.yz.fastimage.FastImageView) bindings[25]
        , (android.widget.LinearLayout) bindings[17]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.core.widget.NestedScrollView) bindings[21]
        , (android.view.View) bindings[4]
        , (android.view.View) bindings[1]
        , (android.view.View) bindings[7]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[20]
        );
    // Clearing the tags removes the markers that mapBindings used to find these 16 views, so none
    // of them keeps that tag afterwards.
    this.clScheduleBar.setTag(null);
    this.rootLayout.setTag(null);
    this.statusBarCalendar.setTag(null);
    this.statusBarMessage.setTag(null);
    this.statusBarWorkspace.setTag(null);
    // Instead of being cleared, the message title layout's tag becomes the string titleBar, and
    // getTag on that view returns that string.
    this.titleLayoutMessage.setTag("titleBar");
    this.titleLayoutWorkspace.setTag(null);
    this.tvCreateDesc.setTag(null);
    this.tvCreateTitle.setTag(null);
    this.tvDateTitle.setTag(null);
    this.tvJoinDesc.setTag(null);
    this.tvJoinTitle.setTag(null);
    this.tvMainDesc.setTag(null);
    this.tvMainTitle.setTag(null);
    this.tvMessageTitle.setTag(null);
    this.tvWorkspaceTitle.setTag(null);
    // Ties this binding to the root view so DataBindingUtil can return it later for the same root.
    setRootTag(root);
    // Schedules the first pass so the theme colors reach the views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // The rebind runs later, not inside this call; code that needs the colors applied at once must
    // call executePendingBindings.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Locked so that this check cannot interleave with executeBindings reading and clearing the
    // flags on another thread.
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
    // No observable objects are bound, so a field change never marks anything dirty here.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared together under the lock, so an invalidateAll that arrives
    // during the pass sets the bit again and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        // These zero defaults are never applied, because both blocks below run only when bit 0x1
        // is set.
        int currentThemeSMainContentTitle = 0;
        int currentThemeSMainContentCardContent = 0;
        int currentThemeSMainContentCardContentDesc = 0;
        int currentThemeSMainContentToolbar = 0;

    // colors come from the current theme
    if ((dirtyFlags & 0x1L) != 0) {
                // Each color comes from the theme that is current when the pass runs, not from the
                // theme at construction time.
                currentThemeSMainContentTitle = ThemeManager.getInstance().getCurrentTheme().getMainContentTitle();

                currentThemeSMainContentCardContent = ThemeManager.getInstance().getCurrentTheme().getMainContentCardContent();

                currentThemeSMainContentCardContentDesc = ThemeManager.getInstance().getCurrentTheme().getMainContentCardContentDesc();

                currentThemeSMainContentToolbar = ThemeManager.getInstance().getCurrentTheme().getMainContentToolbar();
    }
    if ((dirtyFlags & 0x1L) != 0) {
      // The toolbar color becomes a ColorDrawable that fills six backgrounds (the schedule bar,
      // three status bars and two title layouts), so the header rows share one color.
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clScheduleBar, androidx.databinding.adapters.Converters.convertColorToDrawable(currentThemeSMainContentToolbar));
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBarCalendar, androidx.databinding.adapters.Converters.convertColorToDrawable(currentThemeSMainContentToolbar));
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBarMessage, androidx.databinding.adapters.Converters.convertColorToDrawable(currentThemeSMainContentToolbar));
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBarWorkspace, androidx.databinding.adapters.Converters.convertColorToDrawable(currentThemeSMainContentToolbar));
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleLayoutMessage, androidx.databinding.adapters.Converters.convertColorToDrawable(currentThemeSMainContentToolbar));
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleLayoutWorkspace, androidx.databinding.adapters.Converters.convertColorToDrawable(currentThemeSMainContentToolbar));
      // Every title uses MainContentTitle, both card descriptions use MainContentCardContentDesc,
      // and only tvMainDesc uses MainContentCardContent.
      this.tvCreateDesc.setTextColor(currentThemeSMainContentCardContentDesc);
      this.tvCreateTitle.setTextColor(currentThemeSMainContentTitle);
      this.tvDateTitle.setTextColor(currentThemeSMainContentTitle);
      this.tvJoinDesc.setTextColor(currentThemeSMainContentCardContentDesc);
      this.tvJoinTitle.setTextColor(currentThemeSMainContentTitle);
      this.tvMainDesc.setTextColor(currentThemeSMainContentCardContent);
      this.tvMainTitle.setTextColor(currentThemeSMainContentTitle);
      this.tvMessageTitle.setTextColor(currentThemeSMainContentTitle);
      this.tvWorkspaceTitle.setTextColor(currentThemeSMainContentTitle);
    }
  }
}
