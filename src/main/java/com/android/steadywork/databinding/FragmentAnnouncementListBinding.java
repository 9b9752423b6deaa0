/*
 * Declares the announcement list layout's views as final public fields, reached by id, and holds
 * two bindable variables, a ProxyClick and an AnnouncementListViewModel, whose setters a concrete
 * subclass implements. The static inflate overloads inflate fragment_announcement_list, and the
 * bind overloads attach to a view that is already inflated. Both go through ViewDataBinding, and
 * the overloads without a component argument pass DataBindingUtil's default component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.ui.fragment.announcement.AnnouncementListFragment;
import com.android.steadywork.ui.fragment.announcement.viewmodel.AnnouncementListViewModel;
import com.google.android.material.tabs.TabLayout;
import com.yz.fastimage.FastImageView;

public abstract class FragmentAnnouncementListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FastImageView ivClear;

  @NonNull
  public final FastImageView ivSearch;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Handler for the clear button; the subclass reads it at tap time, so null makes a tap do
   * nothing.
   */
  @Bindable
  protected AnnouncementListFragment.ProxyClick mClick;

  /**
   * Supplies the search text and theme colors; protected so the subclass's executeBindings can
   * read it directly.
   */
  @Bindable
  protected AnnouncementListViewModel mViewModel;

  /**
   * Subclasses call this after mapping the views; _localFieldCount is how many observable slots
   * the subclass tracks.
   */
  public FragmentAnnouncementListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, ConstraintLayout clSearch, EditText editText, FastImageView ivClear,
      FastImageView ivSearch, ConstraintLayout searchLayout, TabLayout tabLayout,
      WiTitleLayout titleLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.clSearch = clSearch;
    this.editText = editText;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.searchLayout = searchLayout;
    this.tabLayout = tabLayout;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  /**
   * Abstract so the implementation can set its dirty bit and schedule a rebind as well as storing
   * the value.
   */
  public abstract void setClick(@Nullable AnnouncementListFragment.ProxyClick click);

  @Nullable
  public AnnouncementListFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable AnnouncementListViewModel viewModel);

  @Nullable
  public AnnouncementListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAnnouncementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAnnouncementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentAnnouncementListBinding>inflateInternal(inflater, R.layout.fragment_announcement_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAnnouncementListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAnnouncementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view itself.
    return ViewDataBinding.<FragmentAnnouncementListBinding>inflateInternal(inflater, R.layout.fragment_announcement_list, null, false, component);
  }

  public static FragmentAnnouncementListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnnouncementListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of fragment_announcement_list, since the result is cast to this
    // type.
    return (FragmentAnnouncementListBinding)bind(component, view, R.layout.fragment_announcement_list);
  }
}
