/*
 * Declares the typed view handles for the mute-user search screen: a search box with clear and
 * search icons, two recycler lists and an included title bar. The static inflate and bind methods
 * create or attach an instance for the layout fragment_add_mute_user, and the concrete subclass
 * supplies the binding logic.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class FragmentAddMuteUserBinding extends ViewDataBinding {
  @NonNull
  public final EditText editText;

  @NonNull
  public final FastImageView ivClear;

  @NonNull
  public final FastImageView ivSearch;

  @NonNull
  public final RecyclerView rlList;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final ConstraintLayout searchView;

  /**
   * The binding of the included title layout; the subclass links it as a child so that its
   * invalidation and lifecycle owner follow this binding.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * Only stores the given views; the subclass fills these arguments from the slots found in the
   * inflated layout.
   */
  public FragmentAddMuteUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, FastImageView ivClear, FastImageView ivSearch, RecyclerView rlList,
      RecyclerView rvGroup, ConstraintLayout searchView, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.rlList = rlList;
    this.rvGroup = rvGroup;
    this.searchView = searchView;
    this.titleLayout = titleLayout;
  }

  /**
   * Both shorter inflate forms fall back to the default binding component from DataBindingUtil.
   */
  @NonNull
  public static FragmentAddMuteUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddMuteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddMuteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_add_mute_user into root when attachToRoot is true and
    // returns the binding created for that layout.
    return ViewDataBinding.<FragmentAddMuteUserBinding>inflateInternal(inflater, R.layout.fragment_add_mute_user, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAddMuteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddMuteUserBinding>inflateInternal(inflater, R.layout.fragment_add_mute_user, null, false, component);
  }

  /**
   * Attaches to a view that is already inflated instead of inflating a new one; the cast assumes
   * the view comes from fragment_add_mute_user.
   */
  public static FragmentAddMuteUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddMuteUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAddMuteUserBinding)bind(component, view, R.layout.fragment_add_mute_user);
  }
}
