/*
 * Declares the binding type for the group announcement list layout. Public final fields expose the
 * views that have ids, among them a refresh layout and a recycler view, an empty-state group and
 * the included title binding, and one bindable field holds the view model. Static inflate and bind
 * methods create instances for R.layout.fragment_group_announcement_list, and the short forms pass
 * the default binding component on. setViewModel is abstract, so its effect is left to the
 * subclass.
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
import com.android.steadywork.viewmodel.state.GroupAnnouncementListViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.fastimage.FastImageView;

public abstract class FragmentGroupAnnouncementListBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final FastImageView imgEmpty;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * This is a binding object for the included title layout rather than a plain view.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final View waterView;

  /**
   * Null until setViewModel stores a value; getViewModel returns it as stored.
   */
  @Bindable
  protected GroupAnnouncementListViewModel mViewModel;

  /**
   * Only stores the views; the subclass sets how many observable slots exist through
   * _localFieldCount.
   */
  public FragmentGroupAnnouncementListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bgLayout, FastImageView imgEmpty,
      LinearLayout llEmpty, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      LayoutTitleBinding titleLayout, TextView tvEmpty, View waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.imgEmpty = imgEmpty;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleLayout = titleLayout;
    this.tvEmpty = tvEmpty;
    this.waterView = waterView;
  }

  public abstract void setViewModel(@Nullable GroupAnnouncementListViewModel viewModel);

  @Nullable
  public GroupAnnouncementListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGroupAnnouncementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGroupAnnouncementListBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with no parent and no attach, so the
    // caller places the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGroupAnnouncementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGroupAnnouncementListBinding>inflateInternal(
        inflater, R.layout.fragment_group_announcement_list, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentGroupAnnouncementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_group_announcement_list under the given parent, then binds the result to a
    // new instance.
    return ViewDataBinding.<FragmentGroupAnnouncementListBinding>inflateInternal(
        inflater, R.layout.fragment_group_announcement_list, root, attachToRoot, component);
  }

  public static FragmentGroupAnnouncementListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGroupAnnouncementListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view is the root of fragment_group_announcement_list.
    return (FragmentGroupAnnouncementListBinding)bind(component, view, R.layout.fragment_group_announcement_list);
  }
}
