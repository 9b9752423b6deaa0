/*
 * Exposes the single text view of the item_announcement_publish_scope layout as the field
 * tvScopeName. The bind and inflate overloads pass that layout id to ViewDataBinding, and the
 * runtime builds the concrete subclass. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ItemAnnouncementPublishScopeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvScopeName;

  /**
   * tvScopeName must be the layout's view; it is stored once in a final field.
   */
  public ItemAnnouncementPublishScopeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvScopeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvScopeName = tvScopeName;
  }

  /**
   * Expects the root of an already inflated item_announcement_publish_scope view.
   */
  public static ItemAnnouncementPublishScopeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAnnouncementPublishScopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAnnouncementPublishScopeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because this layout id resolves to a subclass of this type.
    return (ItemAnnouncementPublishScopeBinding)bind(component, view, R.layout.item_announcement_publish_scope);
  }

  @Deprecated
  @NonNull
  public static ItemAnnouncementPublishScopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: true adds the view to root, and false uses root
    // only for layout params.
    return (ItemAnnouncementPublishScopeBinding)inflateInternal(inflater, R.layout.item_announcement_publish_scope, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAnnouncementPublishScopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAnnouncementPublishScopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent leaves the view detached, and the XML's root layout params are not applied.
    return (ItemAnnouncementPublishScopeBinding)inflateInternal(inflater, R.layout.item_announcement_publish_scope, null, false, component);
  }
}
