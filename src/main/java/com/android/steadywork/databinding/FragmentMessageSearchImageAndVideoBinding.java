/*
 * Declares the typed binding for the message search image-and-video layout. It holds four view
 * references, set once in the constructor, and a bindable click handler that subclasses store
 * through setClick. The static inflate and bind methods create or attach a binding for
 * fragment_message_search_image_and_video, using the global default binding component unless one
 * is passed.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.ui.fragment.message.MessageSearchImageAndVideoFragment;

public abstract class FragmentMessageSearchImageAndVideoBinding extends ViewDataBinding {
  /**
   * A nested binding for the empty-state view, not the view itself.
   */
  @NonNull
  public final LayoutEmptySelectUserBinding emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A custom view rather than a binding, so there is no child binding to execute.
   */
  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final View waterView;

  /**
   * Read back through getClick; implementations only assign it.
   */
  @Bindable
  protected MessageSearchImageAndVideoFragment.ProxyClick mClick;

  public FragmentMessageSearchImageAndVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutEmptySelectUserBinding emptyLayout, RecyclerView recyclerView,
      WiTitleLayout titleLayout, View waterView) {
    // _localFieldCount sizes the observer slots the parent keeps for observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.waterView = waterView;
  }

  public abstract void setClick(@Nullable MessageSearchImageAndVideoFragment.ProxyClick click);

  @Nullable
  public MessageSearchImageAndVideoFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentMessageSearchImageAndVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: true adds the view to root, and false uses root only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMessageSearchImageAndVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageSearchImageAndVideoBinding>inflateInternal(inflater, R.layout.fragment_message_search_image_and_video, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessageSearchImageAndVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMessageSearchImageAndVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view comes back detached.
    return ViewDataBinding.<FragmentMessageSearchImageAndVideoBinding>inflateInternal(inflater, R.layout.fragment_message_search_image_and_video, null, false, component);
  }

  public static FragmentMessageSearchImageAndVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageSearchImageAndVideoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the parent choose the binding class, and the cast assumes the view was
    // inflated from this layout.
    return (FragmentMessageSearchImageAndVideoBinding)bind(component, view, R.layout.fragment_message_search_image_and_video);
  }
}
