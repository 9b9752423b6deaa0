/*
 * Holds typed references to the announcement layout's content text view, its edit field and its
 * included title binding, and offers factories that inflate or bind that layout. Every inflate and
 * bind overload funnels into ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_update_announcement. The overloads that take no component supply
 * DataBindingUtil's default component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class FragmentUpdateAnnouncementBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final android.widget.EditText etContent;
  /**
   * The title is a binding object for an included layout rather than a plain view.
   */
  @NonNull
  public final com.android.steadywork.databinding.LayoutTitleBinding titleLayout;
  @NonNull
  public final android.widget.TextView tvContent;

  public FragmentUpdateAnnouncementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etContent, LayoutTitleBinding titleLayout,
      TextView tvContent) {
    // _localFieldCount is the number of observables the concrete subclass listens to.
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.titleLayout = titleLayout;
    this.tvContent = tvContent;
  }

  @NonNull
  public static FragmentUpdateAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUpdateAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so no parent layout params are applied and
    // the returned root is not attached to anything.
    return ViewDataBinding.<FragmentUpdateAnnouncementBinding>inflateInternal(inflater, R.layout.fragment_update_announcement, null, false, component);
  }

  @NonNull
  public static FragmentUpdateAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUpdateAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to root during inflation.
    return ViewDataBinding.<FragmentUpdateAnnouncementBinding>inflateInternal(inflater, R.layout.fragment_update_announcement, root, attachToRoot, component);
  }

  public static FragmentUpdateAnnouncementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUpdateAnnouncementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id and builds it over a view that has already been
    // inflated.
    return (FragmentUpdateAnnouncementBinding)bind(component, view, R.layout.fragment_update_announcement);
  }
}
