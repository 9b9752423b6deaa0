/*
 * Declares the binding for the fragment_punch_main layout: a ViewPager2, three tab LinearLayouts
 * along with three ImageViews and three TextViews, some container and fade views, and an included
 * title layout held as its own binding. It has no bindable variables, so it adds no setters or
 * getters beyond the view fields assigned once in the constructor. The static inflate and bind
 * overloads without a component use DataBindingUtil's default component and pass
 * R.layout.fragment_punch_main to ViewDataBinding's inflateInternal or bind.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.steadywork.R;

public abstract class FragmentPunchMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flPunchNavShell;

  @NonNull
  public final ImageView ivPunchNavApply;

  @NonNull
  public final ImageView ivPunchNavPunch;

  @NonNull
  public final ImageView ivPunchNavStatistics;

  @NonNull
  public final FrameLayout llBottom;

  @NonNull
  public final LinearLayout mainBottom;

  /**
   * Shows no pages until an adapter is set on it.
   */
  @NonNull
  public final ViewPager2 mainViewpager;

  @NonNull
  public final ConstraintLayout punchRoot;

  @NonNull
  public final LinearLayout tabApplyNav;

  @NonNull
  public final LinearLayout tabPunchNav;

  @NonNull
  public final LinearLayout tabStatisticsNav;

  /**
   * A nested binding rather than a View, so the included layout's views are reached through this
   * object's own fields.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvPunchNavApply;

  @NonNull
  public final TextView tvPunchNavPunch;

  @NonNull
  public final TextView tvPunchNavStatistics;

  /**
   * A plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vPunchNavBottomFade;

  /**
   * Arguments are matched by position, and several share a type, so reordering them in the caller
   * compiles yet binds the wrong views.
   */
  public FragmentPunchMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flPunchNavShell, ImageView ivPunchNavApply, ImageView ivPunchNavPunch,
      ImageView ivPunchNavStatistics, FrameLayout llBottom, LinearLayout mainBottom,
      ViewPager2 mainViewpager, ConstraintLayout punchRoot, LinearLayout tabApplyNav,
      LinearLayout tabPunchNav, LinearLayout tabStatisticsNav, LayoutTitleBinding titleLayout,
      TextView tvPunchNavApply, TextView tvPunchNavPunch, TextView tvPunchNavStatistics,
      View vPunchNavBottomFade) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flPunchNavShell = flPunchNavShell;
    this.ivPunchNavApply = ivPunchNavApply;
    this.ivPunchNavPunch = ivPunchNavPunch;
    this.ivPunchNavStatistics = ivPunchNavStatistics;
    this.llBottom = llBottom;
    this.mainBottom = mainBottom;
    this.mainViewpager = mainViewpager;
    this.punchRoot = punchRoot;
    this.tabApplyNav = tabApplyNav;
    this.tabPunchNav = tabPunchNav;
    this.tabStatisticsNav = tabStatisticsNav;
    this.titleLayout = titleLayout;
    this.tvPunchNavApply = tvPunchNavApply;
    this.tvPunchNavPunch = tvPunchNavPunch;
    this.tvPunchNavStatistics = tvPunchNavStatistics;
    this.vPunchNavBottomFade = vPunchNavBottomFade;
  }

  @NonNull
  public static FragmentPunchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot true adds the layout to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPunchMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPunchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPunchMainBinding>inflateInternal(inflater, R.layout.fragment_punch_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPunchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the layout detached and without parent layout params.
    return ViewDataBinding.<FragmentPunchMainBinding>inflateInternal(inflater, R.layout.fragment_punch_main, null, false, component);
  }

  public static FragmentPunchMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPunchMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the root of a fragment_punch_main tree.
    return (FragmentPunchMainBinding)bind(component, view, R.layout.fragment_punch_main);
  }
}
