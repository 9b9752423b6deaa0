/*
 * Declares the typed view fields and two bindable variables, a PinMessageViewModel and a
 * CollectMessageFragment.ProxyClick, for the fragment_collect_message layout. It also offers
 * static factories that inflate or bind that layout. The fields cover a title bar area, a search
 * box with clear and search icons and a cancel button, and a filter row with four text filters and
 * three divider lines. They also cover a separator and the message list. A subclass receives the
 * views in its constructor and implements both setters; the getters return what those setters
 * stored. Overloads without a component pass the default DataBindingComponent to their fuller
 * form, so all paths use the same layout id.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.me.collect.CollectMessageFragment;
import com.android.steadywork.viewmodel.state.PinMessageViewModel;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.yz.fastimage.FastImageView;

public abstract class FragmentCollectMessageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TitleBarLayout chatTitleBar;

  @NonNull
  public final LinearLayout clFilter;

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

  @NonNull
  public final ConstraintLayout topTitleLayout;

  @NonNull
  public final TextView tvAllFilter;

  @NonNull
  public final TextView tvFileFilter;

  @NonNull
  public final TextView tvImageVideoFilter;

  @NonNull
  public final TextView tvLinkFilter;

  @NonNull
  public final View viewLine0;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * The view model is written by the subclass's setViewModel and returned by getViewModel. It
   * stays null until set.
   */
  @Bindable
  protected PinMessageViewModel mViewModel;

  /**
   * The click proxy is kept apart from the view model so that UI actions can be swapped without
   * replacing the state. It stays null until setClick is called.
   */
  @Bindable
  protected CollectMessageFragment.ProxyClick mClick;

  /**
   * The nineteen views are stored in parameter order. A subclass must cast its binding slots in
   * this same order, or fields would receive the wrong views.
   */
  public FragmentCollectMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bgLayout, TextView btnCancel,
      TitleBarLayout chatTitleBar, LinearLayout clFilter, ConstraintLayout clSearch, EditText editText,
      FastImageView ivClear, FastImageView ivSearch, RecyclerView rvList, View spline, View statusBar,
      ConstraintLayout topTitleLayout, TextView tvAllFilter, TextView tvFileFilter,
      TextView tvImageVideoFilter, TextView tvLinkFilter, View viewLine0, View viewLine1, View viewLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.btnCancel = btnCancel;
    this.chatTitleBar = chatTitleBar;
    this.clFilter = clFilter;
    this.clSearch = clSearch;
    this.editText = editText;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.rvList = rvList;
    this.spline = spline;
    this.statusBar = statusBar;
    this.topTitleLayout = topTitleLayout;
    this.tvAllFilter = tvAllFilter;
    this.tvFileFilter = tvFileFilter;
    this.tvImageVideoFilter = tvImageVideoFilter;
    this.tvLinkFilter = tvLinkFilter;
    this.viewLine0 = viewLine0;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  /**
   * The subclass decides how a new view model reaches the views, for example through dirty bits
   * and a rebind request.
   */
  public abstract void setViewModel(@Nullable PinMessageViewModel viewModel);

  /**
   * The subclass decides whether a new click proxy needs a rebind or is simply read when a click
   * happens.
   */
  public abstract void setClick(@Nullable CollectMessageFragment.ProxyClick click);

  @Nullable
  public PinMessageViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public CollectMessageFragment.ProxyClick getClick() {
    // This returns the last proxy set, possibly null, without starting a binding pass.
    return mClick;
  }

  @NonNull
  public static FragmentCollectMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCollectMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach flag return a detached view tree that the caller attaches.
    return ViewDataBinding.<FragmentCollectMessageBinding>inflateInternal(inflater, R.layout.fragment_collect_message, null, false, component);
  }

  @NonNull
  public static FragmentCollectMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This keeps the caller's parent and attach choice and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCollectMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCollectMessageBinding>inflateInternal(inflater, R.layout.fragment_collect_message, root, attachToRoot, component);
  }

  public static FragmentCollectMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCollectMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_collect_message, the layout id passed
    // to bind.
    return (FragmentCollectMessageBinding)bind(component, view, R.layout.fragment_collect_message);
  }
}
