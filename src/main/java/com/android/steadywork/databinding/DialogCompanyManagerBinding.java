/*
 * Gives typed access to the views of the dialog_company_manager layout: a title text view and a
 * view tied to it, cancel and submit text views, a FrameLayout and a RecyclerView. Every inflate
 * overload reaches ViewDataBinding.inflateInternal with this layout id, both bind overloads reach
 * ViewDataBinding's bind with it, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

public abstract class DialogCompanyManagerBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTitle;

  /**
   * The parameter order here, not the slot order the subclass uses, decides which view each final
   * field receives.
   */
  public DialogCompanyManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnSubmit, FrameLayout frameLayout, RecyclerView recycler,
      TextView tvTitle, View viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.frameLayout = frameLayout;
    this.recycler = recycler;
    this.tvTitle = tvTitle;
    this.viewTitle = viewTitle;
  }

  @NonNull
  public static DialogCompanyManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component; the deprecated overload passes root and attachToRoot to the
    // inflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCompanyManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCompanyManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCompanyManagerBinding>inflateInternal(inflater, R.layout.dialog_company_manager, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogCompanyManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must attach the returned root itself.
    return ViewDataBinding.<DialogCompanyManagerBinding>inflateInternal(inflater, R.layout.dialog_company_manager, null, false, component);
  }

  public static DialogCompanyManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCompanyManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the concrete binding the mapper creates, and the result is cast to
    // this type.
    return (DialogCompanyManagerBinding)bind(component, view, R.layout.dialog_company_manager);
  }
}
