/*
 * Declares typed handles for the fragment_work_space layout's views, plus two bindable variables:
 * a WorkSpaceFragment.ProxyClick that receives taps and a WorkSpaceViewModel that supplies theme
 * colors. A concrete subclass fills the final fields through the constructor and implements both
 * setters. The static inflate and bind overloads create or attach a binding for that layout, and
 * the ones without a component use DataBindingUtil's default component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.workspace.WorkSpaceFragment;
import com.android.steadywork.viewmodel.state.WorkSpaceViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentWorkSpaceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final FrameLayout enterpriseEntry;

  @NonNull
  public final FastImageView enterpriseIcon;

  @NonNull
  public final TextView enterpriseText;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final FastImageView settingIcon;

  @NonNull
  public final FastImageView sortIcon;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView title;

  /**
   * Target for the screen's click listeners. The implementation reads it at tap time, so a null
   * value makes the taps do nothing.
   */
  @Bindable
  protected WorkSpaceFragment.ProxyClick mClick;

  /**
   * Source of the theme colors used for the header backgrounds and title text. It may be null,
   * which leaves colors at 0.
   */
  @Bindable
  protected WorkSpaceViewModel mViewModel;

  /**
   * The parameter order must match the subclass's super call, which casts each argument from a
   * fixed slot of the bindings array.
   */
  public FragmentWorkSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bgLayout, FrameLayout enterpriseEntry, FastImageView enterpriseIcon,
      TextView enterpriseText, RecyclerView rvList, FastImageView settingIcon,
      FastImageView sortIcon, View statusBar, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.enterpriseEntry = enterpriseEntry;
    this.enterpriseIcon = enterpriseIcon;
    this.enterpriseText = enterpriseText;
    this.rvList = rvList;
    this.settingIcon = settingIcon;
    this.sortIcon = sortIcon;
    this.statusBar = statusBar;
    this.title = title;
  }

  /**
   * Implementations only store the proxy and mark it dirty. The listeners already in place pick up
   * the new value on their next tap.
   */
  public abstract void setClick(@Nullable WorkSpaceFragment.ProxyClick click);

  @Nullable
  public WorkSpaceFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable WorkSpaceViewModel viewModel);

  @Nullable
  public WorkSpaceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWorkSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWorkSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot follow LayoutInflater rules; a null component means no custom binding
    // adapters.
    return ViewDataBinding.<FragmentWorkSpaceBinding>inflateInternal(inflater, R.layout.fragment_work_space, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentWorkSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<FragmentWorkSpaceBinding>inflateInternal(inflater, R.layout.fragment_work_space, null, false, component);
  }

  public static FragmentWorkSpaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorkSpaceBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view hierarchy already inflated from this layout instead of inflating a new one.
    return (FragmentWorkSpaceBinding)bind(component, view, R.layout.fragment_work_space);
  }
}
