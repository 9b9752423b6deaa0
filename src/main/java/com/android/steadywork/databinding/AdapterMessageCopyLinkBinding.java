/*
 * Holds typed references to the copy icon, the link text and the title text of the
 * adapter_message_copy_link layout, and provides factories that inflate the layout or attach to a
 * view already inflated from it. The overloads without a component route into the deprecated
 * overloads with DataBindingUtil.getDefaultComponent(). AdapterMessageCopyLinkBindingImpl fills
 * the fields and colours the texts from the current theme.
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
import com.yz.fastimage.FastImageView;

public abstract class AdapterMessageCopyLinkBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivCopy;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvTitle;

  /**
   * AdapterMessageCopyLinkBindingImpl passes the views in this parameter order: icon, then link,
   * then title. tvLink and tvTitle are both TextViews, so swapping them would compile and put each
   * colour on the wrong text.
   */
  public AdapterMessageCopyLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivCopy, TextView tvLink, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCopy = ivCopy;
    this.tvLink = tvLink;
    this.tvTitle = tvTitle;
  }

  /**
   * Standard LayoutInflater rules apply: a non-null root supplies the layout params, and
   * attachToRoot decides whether the inflated view is added to root.
   */
  @NonNull
  public static AdapterMessageCopyLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterMessageCopyLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterMessageCopyLinkBinding>inflateInternal(inflater, R.layout.adapter_message_copy_link, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterMessageCopyLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout params wait until a caller adds the
    // view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterMessageCopyLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterMessageCopyLinkBinding>inflateInternal(inflater, R.layout.adapter_message_copy_link, null, false, component);
  }

  /**
   * The view must be the root of an adapter_message_copy_link layout for the cast in the component
   * overload to hold.
   */
  public static AdapterMessageCopyLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterMessageCopyLinkBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterMessageCopyLinkBinding)bind(component, view, R.layout.adapter_message_copy_link);
  }
}
