/*
 * Exposes the views of the external-friends layout and two bindable variables, a click handler and
 * a view model, to the code that shows that layout. Every field holds either a view or the binding
 * of an included layout. The setters are abstract, so the concrete subclass decides how a new
 * value is applied. Callers get an instance through the static inflate or bind factories. Each
 * factory ends in the data binding library's inflateInternal or bind with
 * fragment_external_friends, and uses the default binding component when none is given. After
 * that, callers set the click and view model, and the getters return whatever was stored last.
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
import com.android.steadywork.ui.fragment.friend.ExternalFriendFragment;
import com.android.steadywork.viewmodel.state.ExternalFriendViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentExternalFriendsBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView addGroupIcon;

  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final View btnGroup;

  @NonNull
  public final EditText editText;

  /**
   * Binding of the included empty-state layout, built by the subclass from the view found at its
   * slot.
   */
  @NonNull
  public final LayoutEmptyBinding emptyLayout;

  @NonNull
  public final LayoutErrorBinding errorLayout;

  @NonNull
  public final FastImageView ivClear;

  @NonNull
  public final FastImageView ivSearch;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rvFriends;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView tvAddGroup;

  @NonNull
  public final View viewSearch;

  /**
   * Marked Bindable so the library can notify observers when it changes; it is written only by the
   * subclass's setClick.
   */
  @Bindable
  protected ExternalFriendFragment.ProxyClick mClick;

  @Bindable
  protected ExternalFriendViewModel mViewModel;

  /**
   * Only stores the views the subclass unpacked from its bindings array; _localFieldCount sizes
   * the base class's table of observed objects, and the subclass passes 2.
   */
  public FragmentExternalFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView addGroupIcon, ConstraintLayout bgLayout, View btnGroup, EditText editText,
      LayoutEmptyBinding emptyLayout, LayoutErrorBinding errorLayout, FastImageView ivClear,
      FastImageView ivSearch, View line, RecyclerView rvFriends, LayoutTitleBinding titleLayout,
      ConstraintLayout topLayout, TextView tvAddGroup, View viewSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addGroupIcon = addGroupIcon;
    this.bgLayout = bgLayout;
    this.btnGroup = btnGroup;
    this.editText = editText;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.line = line;
    this.rvFriends = rvFriends;
    this.titleLayout = titleLayout;
    this.topLayout = topLayout;
    this.tvAddGroup = tvAddGroup;
    this.viewSearch = viewSearch;
  }

  @Nullable
  public ExternalFriendFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Abstract so the implementation can flag the binding dirty and request a rebind as well as
   * storing the handler.
   */
  public abstract void setClick(@Nullable ExternalFriendFragment.ProxyClick Click);

  @Nullable
  public ExternalFriendViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation stores the model, flags it dirty and schedules a rebind that re-reads the
   * theme colors.
   */
  public abstract void setViewModel(@Nullable ExternalFriendViewModel ViewModel);

  /**
   * Convenience overload that fills in the default binding component.
   */
  @NonNull
  public static FragmentExternalFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root's layout params are not resolved against any container.
   */
  @NonNull
  public static FragmentExternalFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExternalFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_external_friends and returns the binding for its root; with
    // attachToRoot true the root is also added to the given parent.
    return ViewDataBinding.<FragmentExternalFriendsBinding>inflateInternal(inflater, R.layout.fragment_external_friends, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentExternalFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentExternalFriendsBinding>inflateInternal(inflater, R.layout.fragment_external_friends, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of creating a new one.
   */
  public static FragmentExternalFriendsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExternalFriendsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_external_friends, because the
    // library picks the binding class from that layout id.
    return (FragmentExternalFriendsBinding)bind(component, view, R.layout.fragment_external_friends);
  }
}
