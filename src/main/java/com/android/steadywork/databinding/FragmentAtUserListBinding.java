/*
 * Declares the typed view holder for the fragment_at_user_list layout. It keeps final references
 * to the index bar, the search field, the background and index-bar containers, the left icon and
 * the friends list, plus one bindable click handler. The static inflate and bind methods only
 * choose a layout id and a binding component, then hand off to ViewDataBinding, which builds the
 * concrete subclass. setClick is abstract so that subclass can store the handler and schedule a
 * rebind.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.ui.activity.chat.SGAtUserListActivity;
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget.IndexBar;
import com.yz.fastimage.FastImageView;

public abstract class FragmentAtUserListBinding extends ViewDataBinding {
  @NonNull
  public final IndexBar contactIndexBar;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RelativeLayout flBg;

  @NonNull
  public final FastImageView leftIcon;

  @NonNull
  public final RelativeLayout rlIndexBar;

  @NonNull
  public final RecyclerView rvFriends;

  /**
   * Holds the handler passed to setClick. It is null until one is set, and getClick returns it as
   * is.
   */
  @Bindable
  protected SGAtUserListActivity.ProxyClick mClick;

  /**
   * Called by the subclass with views already pulled from the inflated tree. The int is the number
   * of observable fields the binding tracks, passed straight to ViewDataBinding.
   */
  public FragmentAtUserListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndexBar contactIndexBar, EditText editText, RelativeLayout flBg, FastImageView leftIcon,
      RelativeLayout rlIndexBar, RecyclerView rvFriends) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactIndexBar = contactIndexBar;
    this.editText = editText;
    this.flBg = flBg;
    this.leftIcon = leftIcon;
    this.rlIndexBar = rlIndexBar;
    this.rvFriends = rvFriends;
  }

  public abstract void setClick(@Nullable SGAtUserListActivity.ProxyClick click);

  @Nullable
  public SGAtUserListActivity.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentAtUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAtUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAtUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAtUserListBinding>inflateInternal(inflater, R.layout.fragment_at_user_list, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAtUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAtUserListBinding>inflateInternal(inflater, R.layout.fragment_at_user_list, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from fragment_at_user_list. The cast in the overload below
   * assumes the view came from that layout.
   */
  public static FragmentAtUserListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAtUserListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAtUserListBinding) bind(component, view, R.layout.fragment_at_user_list);
  }
}
