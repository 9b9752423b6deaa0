/*
 * Exposes the views of the fragment_select_group layout as public final fields together with a
 * FriendViewModel variable, and offers static inflate and bind entry points for that layout. The
 * view model lives in mViewModel, which a subclass assigns through setViewModel, and getViewModel
 * returns it, null until set. The non-deprecated factories fill in DataBindingUtil's default
 * component and call the deprecated forms.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.FriendViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentSelectGroupBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final ConstraintLayout clSearch;

  /**
   * emptyView and titleLayout are bindings of included layouts, not plain views.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final FastImageView ivSearch;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final RecyclerView rvHeader;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final LinearLayout waterView;

  @Bindable
  protected FriendViewModel mViewModel;

  public FragmentSelectGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bgLayout, ConstraintLayout clSearch, LayoutEmptyBinding emptyView,
      FastImageView ivSearch, RecyclerView rvGroup, RecyclerView rvHeader,
      LayoutTitleBinding titleLayout, TextView tvSearch, LinearLayout waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.clSearch = clSearch;
    this.emptyView = emptyView;
    this.ivSearch = ivSearch;
    this.rvGroup = rvGroup;
    this.rvHeader = rvHeader;
    this.titleLayout = titleLayout;
    this.tvSearch = tvSearch;
    this.waterView = waterView;
  }

  public abstract void setViewModel(@Nullable FriendViewModel viewModel);

  @Nullable
  public FriendViewModel getViewModel() {
    // Returns whatever was last stored, or null if no view model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the root view comes back unattached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_select_group, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_select_group, root, attachToRoot, component);
  }

  public static FragmentSelectGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding type is produced, which is what makes this cast valid.
    return (FragmentSelectGroupBinding)bind(component, view, R.layout.fragment_select_group);
  }
}
