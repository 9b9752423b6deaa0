/*
 * Holds typed references to the views of the item_email_switch layout, including the swipe menu
 * layout, the delete button and the error and selection icons, and provides static factories to
 * inflate that layout or bind an existing view. Calls without a component fetch DataBindingUtil's
 * default component and delegate to the component-taking overloads. Those overloads pass the
 * layout ID to ViewDataBinding and cast its result to this type.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.yz.fastimage.FastImageView;

public abstract class ItemEmailSwitchBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final FastImageView ivError;

  @NonNull
  public final FastImageView ivSelected;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EasySwipeMenuLayout swipeRevealLayout;

  @NonNull
  public final TextView tvEmail;

  /**
   * The views arrive already located and this class never searches for them, so the subclass's
   * constructor decides which inflated view fills each field.
   */
  public ItemEmailSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnDelete, FastImageView ivError, FastImageView ivSelected, LinearLayout right,
      ConstraintLayout root, EasySwipeMenuLayout swipeRevealLayout, TextView tvEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.ivError = ivError;
    this.ivSelected = ivSelected;
    this.right = right;
    this.root = root;
    this.swipeRevealLayout = swipeRevealLayout;
    this.tvEmail = tvEmail;
  }

  public static ItemEmailSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEmailSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view already inflated from item_email_switch instead of inflating a fresh copy.
   */
  @Deprecated
  public static ItemEmailSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemEmailSwitchBinding)bind(component, view, R.layout.item_email_switch);
  }

  @Deprecated
  @NonNull
  public static ItemEmailSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemEmailSwitchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_email_switch, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEmailSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the result is detached and has no parent-derived layout
   * parameters.
   */
  @Deprecated
  @NonNull
  public static ItemEmailSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemEmailSwitchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_email_switch, null, false, component);
  }
}
