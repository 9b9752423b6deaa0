/*
 * Binds the fragment_notice_list layout to code. It holds final references to the root
 * LinearLayout, the RecyclerView and the binding of the included title layout, plus a bindable
 * NoticeListViewModel slot. The static bind and inflate methods resolve the layout by
 * R.layout.fragment_notice_list through ViewDataBinding and cast the result to this type.
 * Subclasses decide how setViewModel stores the model.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.NoticeListViewModel;

public abstract class FragmentNoticeListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * Only a subclass's setViewModel writes this field, and getViewModel returns it, so it stays
   * null until a model is set.
   */
  @Bindable
  protected NoticeListViewModel mViewModel;

  public FragmentNoticeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bgLayout, RecyclerView recyclerView, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
  }

  public abstract void setViewModel(@Nullable NoticeListViewModel viewModel);

  @Nullable
  public NoticeListViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentNoticeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoticeListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_notice_list, because that layout
    // id picks the binding class.
    return (FragmentNoticeListBinding)bind(component, view, R.layout.fragment_notice_list);
  }

  /**
   * If attachToRoot is true, the inflated view is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentNoticeListBinding)inflateInternal(inflater, R.layout.fragment_notice_list, root, attachToRoot, component);
  }

  /**
   * With no parent, root is null and attachToRoot is false, so the layout root's layout parameters
   * are not resolved against any container.
   */
  @NonNull
  public static FragmentNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentNoticeListBinding)inflateInternal(inflater, R.layout.fragment_notice_list, null, false, component);
  }
}
