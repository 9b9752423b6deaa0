/*
 * Declares the typed binding for the fragment_friends layout. It has public final fields for the
 * search box, the clear and search icons, the empty state views, the included error and title
 * bindings, the index bar, the two lists and the tag list, and a bindable FriendViewModel that a
 * subclass sets through setViewModel. The constructor assigns every field once from views the
 * subclass has already found. The static bind and inflate methods resolve the binding by the
 * fragment_friends resource id, and the forms without a component use DataBindingUtil's default
 * one.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.tagView.TagRecyclerView;
import com.android.steadywork.viewmodel.state.FriendViewModel;
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget.IndexBar;
import com.yz.fastimage.FastImageView;

public abstract class FragmentFriendsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout companyList;

  @NonNull
  public final IndexBar contactIndexBar;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ConstraintLayout emptyLayout;

  /**
   * A nested binding for the included error layout, so its views are reached through this field
   * and not directly.
   */
  @NonNull
  public final LayoutErrorBinding errorLayout;

  @NonNull
  public final RelativeLayout flBg;

  @NonNull
  public final FrameLayout flMenu;

  @NonNull
  public final FastImageView imgEmpty;

  @NonNull
  public final FastImageView ivClear;

  @NonNull
  public final FastImageView ivSearch;

  @NonNull
  public final RelativeLayout rlIndexBar;

  @NonNull
  public final RecyclerView rlList;

  @NonNull
  public final RecyclerView rvFriends;

  @NonNull
  public final ConstraintLayout searchView;

  @NonNull
  public final TagRecyclerView tagRecyclerView;

  /**
   * A nested binding for the included title layout, exposed the same way as errorLayout.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final View viewShadow;

  @Bindable
  protected FriendViewModel mViewModel;

  /**
   * The view arguments arrive in the same order as the fields, and each one is stored unchanged.
   */
  public FragmentFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout companyList, IndexBar contactIndexBar, EditText editText,
      ConstraintLayout emptyLayout, LayoutErrorBinding errorLayout, RelativeLayout flBg,
      FrameLayout flMenu, FastImageView imgEmpty, FastImageView ivClear, FastImageView ivSearch,
      RelativeLayout rlIndexBar, RecyclerView rlList, RecyclerView rvFriends,
      ConstraintLayout searchView, TagRecyclerView tagRecyclerView, LayoutTitleBinding titleLayout,
      TextView tvEmpty, View viewShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyList = companyList;
    this.contactIndexBar = contactIndexBar;
    this.editText = editText;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.flBg = flBg;
    this.flMenu = flMenu;
    this.imgEmpty = imgEmpty;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.rlIndexBar = rlIndexBar;
    this.rlList = rlList;
    this.rvFriends = rvFriends;
    this.searchView = searchView;
    this.tagRecyclerView = tagRecyclerView;
    this.titleLayout = titleLayout;
    this.tvEmpty = tvEmpty;
    this.viewShadow = viewShadow;
  }

  /**
   * A subclass must store the model in mViewModel and schedule a rebind so the layout's
   * expressions pick it up.
   */
  public abstract void setViewModel(@Nullable FriendViewModel viewModel);

  @Nullable
  public FriendViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentFriendsBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component; the view must come from fragment_friends or the
    // cast in the two-argument form fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root or only sized against it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFriendsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFriendsBinding)bind(component, view, R.layout.fragment_friends);
  }

  @Deprecated
  @NonNull
  public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentFriendsBinding)inflateInternal(inflater, R.layout.fragment_friends, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving placement and layout parameters to
    // the caller.
    return (FragmentFriendsBinding)inflateInternal(inflater, R.layout.fragment_friends, null, false, component);
  }
}
