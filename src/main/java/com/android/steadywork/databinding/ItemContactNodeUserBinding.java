/*
 * Holds typed references to the icon, online indicator, title-with-tag view and post label of
 * item_contact_node_user, plus static bind and inflate entry points. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated ones. Those call the
 * ViewDataBinding helpers with the layout id and cast the result. The constructor only stores
 * views a subclass has already located.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.TitleWithTagView;
import com.yz.fastimage.FastImageView;

public abstract class ItemContactNodeUserBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivIcon;

  @NonNull
  public final FastImageView ivOnline;

  @NonNull
  public final TitleWithTagView titleWithTag;

  @NonNull
  public final TextView tvPost;

  /**
   * The subclass passes the icon and online indicator found by id, and the title and post views
   * found by tag.
   */
  public ItemContactNodeUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivIcon, FastImageView ivOnline, TitleWithTagView titleWithTag, TextView tvPost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivOnline = ivOnline;
    this.titleWithTag = titleWithTag;
    this.tvPost = tvPost;
  }

  public static ItemContactNodeUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContactNodeUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_contact_node_user.
    return (ItemContactNodeUserBinding)bind(component, view, R.layout.item_contact_node_user);
  }

  @NonNull
  public static ItemContactNodeUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactNodeUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout parameters and becomes the parent only when attachToRoot is true.
    return (ItemContactNodeUserBinding)inflateInternal(inflater, R.layout.item_contact_node_user, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContactNodeUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactNodeUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false the view stays detached, so the caller adds it to a container.
    return (ItemContactNodeUserBinding)inflateInternal(inflater, R.layout.item_contact_node_user, null, false, component);
  }
}
