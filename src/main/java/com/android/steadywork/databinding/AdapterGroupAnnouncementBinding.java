/*
 * Holds typed references to the views of the adapter_group_announcement layout and provides static
 * factories to obtain a binding for it. The inflate overloads build the hierarchy from that
 * layout, and the bind overloads wrap a hierarchy that already exists. Overloads without a
 * component forward to the deprecated ones with DataBindingUtil's default component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

/**
 * The fields are final and assigned once in the constructor, so they keep pointing at the views
 * found at binding time.
 */
public abstract class AdapterGroupAnnouncementBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FastImageView ivImage;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTop;

  /**
   * The order of view parameters must match the casts in the implementing constructor.
   */
  public AdapterGroupAnnouncementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clContent, FastImageView ivImage, TextView tvContent,
      TextView tvCreate, TextView tvTime, TextView tvTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.ivImage = ivImage;
    this.tvContent = tvContent;
    this.tvCreate = tvCreate;
    this.tvTime = tvTime;
    this.tvTop = tvTop;
  }

  @NonNull
  public static AdapterGroupAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterGroupAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the caller places the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterGroupAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The cast assumes inflateInternal returns a binding for this layout.
    return (AdapterGroupAnnouncementBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_group_announcement, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AdapterGroupAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is also added to root.
    return (AdapterGroupAnnouncementBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_group_announcement, root, attachToRoot, component);
  }

  public static AdapterGroupAnnouncementBinding bind(@NonNull View view) {
    // view should be the root of an adapter_group_announcement hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterGroupAnnouncementBinding bind(@NonNull View view, @Nullable Object component
      ) {
    // The layout id lets the base class choose the binding class for this layout.
    return (AdapterGroupAnnouncementBinding)bind(component, view, R.layout.adapter_group_announcement);
  }
}
