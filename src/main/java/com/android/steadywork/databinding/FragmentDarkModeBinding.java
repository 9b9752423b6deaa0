/*
 * Declares the binding for the fragment_dark_mode layout. The constructor stores a background
 * container, the included title binding, and three parallel option rows. Each row has a row
 * layout, a text view, a check frame and a dot view. Two bindable variables, a click proxy and a
 * view model, are held in protected fields; they are set only through abstract setters and read
 * back by plain getters. The inflate and bind overloads route to ViewDataBinding with this layout
 * id and use the default component when none is passed.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.me.DarkModeFragment;
import com.android.steadywork.viewmodel.state.DarkModeViewModel;

public abstract class FragmentDarkModeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final FrameLayout ivCheck1;

  @NonNull
  public final FrameLayout ivCheck2;

  @NonNull
  public final FrameLayout ivCheck3;

  @NonNull
  public final LinearLayout rlDarkMode1;

  @NonNull
  public final LinearLayout rlDarkMode2;

  @NonNull
  public final LinearLayout rlDarkMode3;

  /**
   * Unlike the plain views above, this is the included title layout's own binding, so it can take
   * variables and run as a nested binding.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvDarkMode1;

  @NonNull
  public final TextView tvDarkMode2;

  @NonNull
  public final TextView tvDarkMode3;

  @NonNull
  public final View vDot1;

  @NonNull
  public final View vDot2;

  @NonNull
  public final View vDot3;

  /**
   * Stays null until setClick runs; the getter returns it unchanged.
   */
  @Bindable
  protected DarkModeFragment.ProxyClick mClick;

  @Bindable
  protected DarkModeViewModel mViewModel;

  /**
   * Each view argument is stored as-is in the matching final field. The local-field count goes to
   * the base class, which uses it as the number of observed sources.
   */
  public FragmentDarkModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, FrameLayout ivCheck1, FrameLayout ivCheck2, FrameLayout ivCheck3,
      LinearLayout rlDarkMode1, LinearLayout rlDarkMode2, LinearLayout rlDarkMode3,
      LayoutTitleBinding titleLayout, TextView tvDarkMode1, TextView tvDarkMode2,
      TextView tvDarkMode3, View vDot1, View vDot2, View vDot3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.ivCheck1 = ivCheck1;
    this.ivCheck2 = ivCheck2;
    this.ivCheck3 = ivCheck3;
    this.rlDarkMode1 = rlDarkMode1;
    this.rlDarkMode2 = rlDarkMode2;
    this.rlDarkMode3 = rlDarkMode3;
    this.titleLayout = titleLayout;
    this.tvDarkMode1 = tvDarkMode1;
    this.tvDarkMode2 = tvDarkMode2;
    this.tvDarkMode3 = tvDarkMode3;
    this.vDot1 = vDot1;
    this.vDot2 = vDot2;
    this.vDot3 = vDot3;
  }

  public abstract void setClick(@Nullable DarkModeFragment.ProxyClick click);

  @Nullable
  public DarkModeFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable DarkModeViewModel viewModel);

  @Nullable
  public DarkModeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDarkModeBinding>inflateInternal(inflater, R.layout.fragment_dark_mode, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDarkModeBinding>inflateInternal(inflater, R.layout.fragment_dark_mode, root, attachToRoot, component);
  }

  public static FragmentDarkModeBinding bind(@NonNull View view) {
    // Binds an existing view instead of inflating one. The two-argument form casts the result, so
    // the view must come from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDarkModeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDarkModeBinding)bind(component, view, R.layout.fragment_dark_mode);
  }
}
