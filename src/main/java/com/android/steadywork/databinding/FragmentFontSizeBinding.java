/*
 * Holds typed references to the views of the font-size settings layout, including an included
 * title binding. It also holds two bindable variables: a FontSizeViewModel and a
 * FontSizeFragment.ProxyClick. The static inflate and bind methods build an instance for
 * fragment_font_size through ViewDataBinding. setViewModel and setClick are left to a subclass,
 * which writes values into the views.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.fontSize.FontSizeView;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.ui.fragment.me.FontSizeFragment;
import com.android.steadywork.viewmodel.state.FontSizeViewModel;
import com.yz.fastimage.FastImageView;

@SuppressWarnings("unchecked")
public abstract class FragmentFontSizeBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final TextView dragTheSl;

  @NonNull
  public final FrameLayout fl1;

  @NonNull
  public final FrameLayout fl2;

  @NonNull
  public final FrameLayout fl3;

  @NonNull
  public final UniversalIconTextItemView fontSizeSystemRl;

  @NonNull
  public final FontSizeView fontSizeView;

  @NonNull
  public final FastImageView ivCheck1;

  /**
   * This is the binding of the included title layout, not a view, so its own variables are set
   * through it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvFollowSystem;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime2;

  @NonNull
  public final TextView tvTime3;

  /**
   * Holds the last value passed to setViewModel, which getViewModel returns. It stays null until a
   * view model is set.
   */
  @Bindable
  protected FontSizeViewModel mViewModel;

  /**
   * Holds the handler set through setClick, which getClick returns. It stays null until a handler
   * is set.
   */
  @Bindable
  protected FontSizeFragment.ProxyClick mClick;

  /**
   * Receives views already located in the inflated tree. _localFieldCount is the number of
   * observable slots the subclass tracks, and it is passed straight to ViewDataBinding.
   */
  public FragmentFontSizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, TextView dragTheSl, FrameLayout fl1, FrameLayout fl2, FrameLayout fl3,
      UniversalIconTextItemView fontSizeSystemRl, FontSizeView fontSizeView, FastImageView ivCheck1,
      LayoutTitleBinding titleLayout, TextView tvContent1, TextView tvContent2, TextView tvContent3,
      TextView tvFollowSystem, TextView tvTime1, TextView tvTime2, TextView tvTime3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.dragTheSl = dragTheSl;
    this.fl1 = fl1;
    this.fl2 = fl2;
    this.fl3 = fl3;
    this.fontSizeSystemRl = fontSizeSystemRl;
    this.fontSizeView = fontSizeView;
    this.ivCheck1 = ivCheck1;
    this.titleLayout = titleLayout;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvFollowSystem = tvFollowSystem;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
    this.tvTime3 = tvTime3;
  }

  public abstract void setViewModel(@Nullable FontSizeViewModel viewModel);

  @Nullable
  public FontSizeViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable FontSizeFragment.ProxyClick click);

  @Nullable
  public FontSizeFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFontSizeBinding>inflateInternal(inflater, R.layout.fragment_font_size, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated unattached, the same as the overload below with
    // null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates fragment_font_size and returns its binding typed as this class.
    return ViewDataBinding.<FragmentFontSizeBinding>inflateInternal(inflater, R.layout.fragment_font_size, null, false, component);
  }

  public static FragmentFontSizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFontSizeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree already inflated from fragment_font_size and casts the result to this
    // type.
    return (FragmentFontSizeBinding)bind(component, view, R.layout.fragment_font_size);
  }
}
