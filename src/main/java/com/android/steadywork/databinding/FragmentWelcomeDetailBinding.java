/*
 * Declares the typed view handles and the NoticeDetailViewModel slot for the
 * fragment_welcome_detail layout, together with static factories that inflate that layout or
 * attach to an existing view of it. A concrete subclass fills the final fields through the
 * constructor and implements setViewModel. The title bar is held as a nested binding rather than a
 * plain view. Each overload without a component delegates to one that takes a component, passing
 * DataBindingUtil's default component.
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

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.NoticeDetailViewModel;

public abstract class FragmentWelcomeDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final LinearLayout llAttachment;

  /**
   * Binding of the included title layout. The implementation forwards invalidation, pending checks
   * and the lifecycle owner to it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * Set only through the subclass's setViewModel and may be null, in which case the bound values
   * fall back to their defaults.
   */
  @Bindable
  protected NoticeDetailViewModel mViewModel;

  /**
   * _localFieldCount is how many observable objects the subclass watches; it sizes the base
   * class's observer table.
   */
  public FragmentWelcomeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, LinearLayout llAttachment, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.llAttachment = llAttachment;
    this.titleLayout = titleLayout;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind rather than updating views
   * immediately.
   */
  public abstract void setViewModel(@Nullable NoticeDetailViewModel viewModel);

  @Nullable
  public NoticeDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWelcomeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWelcomeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWelcomeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot act as they do for LayoutInflater: root may be null, and a null
    // component means no custom binding adapters.
    return ViewDataBinding.<FragmentWelcomeDetailBinding>inflateInternal(inflater, R.layout.fragment_welcome_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentWelcomeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so layout params from the root element are not applied until the
    // caller adds the view.
    return ViewDataBinding.<FragmentWelcomeDetailBinding>inflateInternal(inflater, R.layout.fragment_welcome_detail, null, false, component);
  }

  public static FragmentWelcomeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWelcomeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view hierarchy of this layout instead of inflating a new one.
    return (FragmentWelcomeDetailBinding)bind(component, view, R.layout.fragment_welcome_detail);
  }
}
