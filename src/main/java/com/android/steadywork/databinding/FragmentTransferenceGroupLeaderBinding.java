/*
 * Declares the typed view fields for the fragment_transference_group_leader layout: an EditText, a
 * RecyclerView and a WiTitleLayout. It also supplies the static factories that inflate that layout
 * or bind an existing view to it. Each overload without a component forwards to its deprecated
 * twin with DataBindingUtil's default component. That twin calls the ViewDataBinding
 * inflateInternal or bind helper with this layout id. A concrete subclass locates the three views
 * and passes them to the constructor.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;

public abstract class FragmentTransferenceGroupLeaderBinding extends ViewDataBinding {
  @NonNull
  public final EditText editText;

  @NonNull
  public final RecyclerView rvUser;

  @NonNull
  public final WiTitleLayout titleLayout;

  /**
   * _localFieldCount sizes the superclass's tracking of observed fields; the subclass here passes
   * 0 because nothing is observed.
   */
  public FragmentTransferenceGroupLeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText editText, RecyclerView rvUser, WiTitleLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.rvUser = rvUser;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static FragmentTransferenceGroupLeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTransferenceGroupLeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates a detached tree, so the caller must add the
    // root view somewhere itself.
    return ViewDataBinding.<FragmentTransferenceGroupLeaderBinding>inflateInternal(inflater, R.layout.fragment_transference_group_leader, null, false, component);
  }

  @NonNull
  public static FragmentTransferenceGroupLeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated root is added to root; when it is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTransferenceGroupLeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTransferenceGroupLeaderBinding>inflateInternal(inflater, R.layout.fragment_transference_group_leader, root, attachToRoot, component);
  }

  public static FragmentTransferenceGroupLeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransferenceGroupLeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses the layout id so the helper builds a binding for this layout; the cast relies on the
    // view having come from it.
    return (FragmentTransferenceGroupLeaderBinding)bind(component, view, R.layout.fragment_transference_group_leader);
  }
}
