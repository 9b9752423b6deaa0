/*
 * Declares the view fields and the LoginReminderViewModel slot of the login reminder layout, plus
 * the static ways to inflate or bind it against R.layout.fragment_login_reminder. The abstract
 * setViewModel is left to a subclass. The inflate and bind overloads without a component pass the
 * default component on to the deprecated overloads that take one.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.LoginReminderViewModel;

public abstract class FragmentLoginReminderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvLoginTime;

  /**
   * Holds the last view model stored through the subclass's setViewModel; getViewModel returns it
   * and may return null.
   */
  @Bindable
  protected LoginReminderViewModel mViewModel;

  /**
   * The views arrive already cast; after the base constructor records the root and the slot count,
   * this constructor only stores them.
   */
  public FragmentLoginReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bgLayout, LinearLayout llContent, LayoutTitleBinding titleLayout,
      TextView tvLoginTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.llContent = llContent;
    this.titleLayout = titleLayout;
    this.tvLoginTime = tvLoginTime;
  }

  public abstract void setViewModel(@Nullable LoginReminderViewModel viewModel);

  @Nullable
  public LoginReminderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLoginReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller attaches the returned root.
    return ViewDataBinding.<FragmentLoginReminderBinding>inflateInternal(inflater, R.layout.fragment_login_reminder, null, false, component);
  }

  @NonNull
  public static FragmentLoginReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is given, the inflated layout is added to root.
    return ViewDataBinding.<FragmentLoginReminderBinding>inflateInternal(inflater, R.layout.fragment_login_reminder, root, attachToRoot, component);
  }

  public static FragmentLoginReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a view tree inflated from fragment_login_reminder for this cast to
    // hold.
    return (FragmentLoginReminderBinding)bind(component, view, R.layout.fragment_login_reminder);
  }
}
