/*
 * Declares the typed handle for the fragment_pin_message layout. Public final fields expose its
 * views, and mClick and mViewModel hold the two bindable variables. Static inflate and bind
 * factories create an instance or attach one to an existing view. The setters are abstract, so the
 * implementing class decides how a new click handler or view model reaches the views; the getters
 * here only return the stored fields.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.chat.PinMessageFragment;
import com.android.steadywork.viewmodel.state.PinMessageViewModel;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.yz.fastimage.FastImageView;

public abstract class FragmentPinMessageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TitleBarLayout chatTitleBar;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FastImageView ivClear;

  @NonNull
  public final FastImageView ivSearch;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final View spline;

  @NonNull
  public final View statusBar;

  /**
   * Backing field for getClick; it stays null until an implementation of setClick stores a value.
   */
  @Bindable
  protected PinMessageFragment.ProxyClick mClick;

  @Bindable
  protected PinMessageViewModel mViewModel;

  /**
   * Only stores the view references, after the base constructor has received the binding
   * component, the root and _localFieldCount, the number of observable fields the implementation
   * watches.
   */
  public FragmentPinMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, TextView btnCancel, TitleBarLayout chatTitleBar,
      ConstraintLayout clSearch, EditText editText, FastImageView ivClear, FastImageView ivSearch,
      RecyclerView rvList, View spline, View statusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.btnCancel = btnCancel;
    this.chatTitleBar = chatTitleBar;
    this.clSearch = clSearch;
    this.editText = editText;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.rvList = rvList;
    this.spline = spline;
    this.statusBar = statusBar;
  }

  /**
   * Implementations have to store the value in mClick, because getClick returns that field
   * directly.
   */
  public abstract void setClick(@Nullable PinMessageFragment.ProxyClick Click);

  @Nullable
  public PinMessageFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Implementations have to store the value in mViewModel, because getViewModel returns that field
   * directly.
   */
  public abstract void setViewModel(@Nullable PinMessageViewModel ViewModel);

  @Nullable
  public PinMessageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPinMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent: root is null and attachToRoot is false, so the caller adds the
   * returned root view to its own hierarchy.
   */
  @NonNull
  public static FragmentPinMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPinMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPinMessageBinding>inflateInternal(inflater, R.layout.fragment_pin_message, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPinMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and attaching the inflated
    // view is left to the caller.
    return ViewDataBinding.<FragmentPinMessageBinding>inflateInternal(inflater, R.layout.fragment_pin_message, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from fragment_pin_message, using the default binding component.
   */
  public static FragmentPinMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPinMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPinMessageBinding)bind(component, view, R.layout.fragment_pin_message);
  }
}
