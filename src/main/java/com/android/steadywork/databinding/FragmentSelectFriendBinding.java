/*
 * Holds the views of the fragment_select_friend layout as public final fields and offers static
 * inflate and bind entry points that create a binding for that layout. The non-deprecated
 * overloads fill in DataBindingUtil's default component and funnel into the deprecated forms,
 * which call ViewDataBinding. No data variable is exposed here.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget.IndexBar;
import com.yz.fastimage.FastImageView;

public abstract class FragmentSelectFriendBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final IndexBar contactIndexBar;

  /**
   * emptyLayout, errorLayout and titleLayout are bindings of included layouts rather than plain
   * views.
   */
  @NonNull
  public final LayoutEmptyBinding emptyLayout;

  @NonNull
  public final LayoutErrorBinding errorLayout;

  @NonNull
  public final RelativeLayout flBg;

  @NonNull
  public final FastImageView ivSearch;

  @NonNull
  public final FastImageView next;

  @NonNull
  public final RelativeLayout rlIndexBar;

  @NonNull
  public final RecyclerView rvFriends;

  @NonNull
  public final RecyclerView rvHeader;

  @NonNull
  public final RelativeLayout selectFriend;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final LinearLayout waterView;

  /**
   * _localFieldCount is passed straight to ViewDataBinding and sets how many observable slots the
   * subclass may register.
   */
  public FragmentSelectFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSearch, IndexBar contactIndexBar, LayoutEmptyBinding emptyLayout,
      LayoutErrorBinding errorLayout, RelativeLayout flBg, FastImageView ivSearch,
      FastImageView next, RelativeLayout rlIndexBar, RecyclerView rvFriends,
      RecyclerView rvHeader, RelativeLayout selectFriend, LayoutTitleBinding titleLayout,
      TextView tvSearch, LinearLayout waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSearch = clSearch;
    this.contactIndexBar = contactIndexBar;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.flBg = flBg;
    this.ivSearch = ivSearch;
    this.next = next;
    this.rlIndexBar = rlIndexBar;
    this.rvFriends = rvFriends;
    this.rvHeader = rvHeader;
    this.selectFriend = selectFriend;
    this.titleLayout = titleLayout;
    this.tvSearch = tvSearch;
    this.waterView = waterView;
  }

  @NonNull
  public static FragmentSelectFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so the result matches the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root view has no parent until
    // the caller adds it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_select_friend, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSelectFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_select_friend, root, attachToRoot, component);
  }

  public static FragmentSelectFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here picks which binding class is produced, which is what lets this
    // cast hold.
    return (FragmentSelectFriendBinding)bind(component, view, R.layout.fragment_select_friend);
  }
}
