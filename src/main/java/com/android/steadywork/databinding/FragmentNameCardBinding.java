/*
 * Binding contract for the name-card layout. It holds final references to the share button, three
 * ConstraintLayout sections, three UniversalIconTextItemView rows, three FastImageView images, the
 * name and position TextViews, and a nested LayoutTitleBinding for the included title bar. Two
 * bindable slots carry the click proxy and the view model; the subclass implements their setters
 * and decides what each one changes on screen. The static bind and inflate overloads resolve to
 * the fragment_name_card layout id, using DataBindingUtil.getDefaultComponent() when no component
 * is given.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.ui.fragment.me.NameCardFragment;
import com.android.steadywork.viewmodel.state.NameCardViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentNameCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnShare;

  @NonNull
  public final ConstraintLayout clBasicInfoCard;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clProfileHero;

  @NonNull
  public final UniversalIconTextItemView itemAddress;

  @NonNull
  public final UniversalIconTextItemView itemMobile;

  @NonNull
  public final UniversalIconTextItemView itemOffice;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final FastImageView ivBrand;

  @NonNull
  public final FastImageView ivQr;

  @NonNull
  public final TextView posName;

  /**
   * This is a nested binding rather than a view, so the title bar's own views are reached through
   * this object.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvBasicInfoTitle;

  @NonNull
  public final TextView tvName;

  /**
   * Handler that the subclass calls on taps. It may be null, and in that case those taps do
   * nothing.
   */
  @Bindable
  protected NameCardFragment.ProxyClick mClick;

  /**
   * Written through the subclass's setViewModel and read through getViewModel.
   */
  @Bindable
  protected NameCardViewModel mViewModel;

  /**
   * The argument order must match the bindings-array slots the subclass casts from. Swapping two
   * views of the same type would still compile but would wire the wrong view.
   */
  public FragmentNameCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnShare, ConstraintLayout clBasicInfoCard, ConstraintLayout clContent,
      ConstraintLayout clProfileHero, UniversalIconTextItemView itemAddress,
      UniversalIconTextItemView itemMobile, UniversalIconTextItemView itemOffice,
      FastImageView ivAvatar, FastImageView ivBrand, FastImageView ivQr, TextView posName,
      LayoutTitleBinding titleLayout, TextView tvBasicInfoTitle, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShare = btnShare;
    this.clBasicInfoCard = clBasicInfoCard;
    this.clContent = clContent;
    this.clProfileHero = clProfileHero;
    this.itemAddress = itemAddress;
    this.itemMobile = itemMobile;
    this.itemOffice = itemOffice;
    this.ivAvatar = ivAvatar;
    this.ivBrand = ivBrand;
    this.ivQr = ivQr;
    this.posName = posName;
    this.titleLayout = titleLayout;
    this.tvBasicInfoTitle = tvBasicInfoTitle;
    this.tvName = tvName;
  }

  /**
   * Implementations store the handler in mClick, where the tap callbacks read it.
   */
  public abstract void setClick(@Nullable NameCardFragment.ProxyClick click);

  public abstract void setViewModel(@Nullable NameCardViewModel viewModel);

  @Nullable
  public NameCardFragment.ProxyClick getClick() {
    return mClick;
  }

  @Nullable
  public NameCardViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Wraps a view already inflated from fragment_name_card instead of inflating a new one.
   */
  public static FragmentNameCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNameCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNameCardBinding)bind(component, view, R.layout.fragment_name_card);
  }

  @NonNull
  public static FragmentNameCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root at once; with false, adding it is
   * left to the caller.
   */
  @NonNull
  public static FragmentNameCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNameCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentNameCardBinding)inflateInternal(inflater, R.layout.fragment_name_card, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned root has no parent yet.
   */
  @Deprecated
  @NonNull
  public static FragmentNameCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentNameCardBinding)inflateInternal(inflater, R.layout.fragment_name_card, null, false, component);
  }
}
