/*
 * Holds typed references to the views of fragment_invitation_notice and to its
 * InvitationNoticeViewModel. The layout has a ViewPager2 with an indicator LinearLayout, a root
 * ConstraintLayout and an included title layout that is reached through its own binding. Static
 * inflate and bind factories resolve to fragment_invitation_notice, and the short forms supply
 * DataBindingUtil's default component. A subclass implements setViewModel, which writes the field
 * that getViewModel returns.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.InvitationNoticeViewModel;

public abstract class FragmentInvitationNoticeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Typed as the included title's binding, so the title's views and rebinding are handled through
   * that object rather than through views held here.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Protected so the concrete subclass's setViewModel can assign it; it is null until that
   * happens.
   */
  @Bindable
  protected InvitationNoticeViewModel mViewModel;

  public FragmentInvitationNoticeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llIndicator, ConstraintLayout rootLayout,
      LayoutTitleBinding titleLayout, ViewPager2 viewPager) {
    // The local field count passed here tells the superclass how many observed fields the subclass
    // will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.llIndicator = llIndicator;
    this.rootLayout = rootLayout;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable InvitationNoticeViewModel viewModel);

  @Nullable
  public InvitationNoticeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentInvitationNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Hands off to the four-argument overload with the default component, which inflates
    // fragment_invitation_notice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInvitationNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInvitationNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned tree is detached and has no
    // parent-derived layout params.
    return ViewDataBinding.<FragmentInvitationNoticeBinding>inflateInternal(inflater, R.layout.fragment_invitation_notice, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentInvitationNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInvitationNoticeBinding>inflateInternal(inflater, R.layout.fragment_invitation_notice, root, attachToRoot, component);
  }

  public static FragmentInvitationNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInvitationNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class to build, so the cast holds only for a view inflated
    // from this layout.
    return (FragmentInvitationNoticeBinding)bind(component, view, R.layout.fragment_invitation_notice);
  }
}
