/*
 * Holds the views of the dialog_two_btn_with_title layout and offers static inflate and bind entry
 * points. The layout has a title, three text rows with divider lines, and a cancel button.
 * Overloads without a component argument pass the default binding component, and the deprecated
 * ones hand the layout id to the base class.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class DialogTwoBtnWithTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final View line0;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final TextView tvTitle;

  /**
   * Fields are stored in the order received, so the subclass must pass views of the matching kind
   * in that order.
   */
  public DialogTwoBtnWithTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, View line0, View line1, View line2, View line3, TextView tvText1,
      TextView tvText2, TextView tvText3, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.line0 = line0;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogTwoBtnWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogTwoBtnWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTwoBtnWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The base class inflates the layout and creates the matching binding, and attachToRoot true
    // adds the inflated root to root.
    return ViewDataBinding.<DialogTwoBtnWithTitleBinding>inflateInternal(inflater, R.layout.dialog_two_btn_with_title, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogTwoBtnWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached root view, so the caller must attach it.
    return ViewDataBinding.<DialogTwoBtnWithTitleBinding>inflateInternal(inflater, R.layout.dialog_two_btn_with_title, null, false, component);
  }

  public static DialogTwoBtnWithTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTwoBtnWithTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of dialog_two_btn_with_title, since the result is cast to this
    // type.
    return (DialogTwoBtnWithTitleBinding)bind(component, view, R.layout.dialog_two_btn_with_title);
  }
}
