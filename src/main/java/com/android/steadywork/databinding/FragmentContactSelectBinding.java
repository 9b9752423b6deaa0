/*
 * Holds typed references to the views of the contact selection layout and offers static helpers
 * that inflate that layout or attach to an already inflated copy. The helpers without a component
 * argument fetch the default binding component and forward to the deprecated overloads. Those
 * overloads pass R.layout.fragment_contact_select to the data binding library, which builds the
 * concrete subclass. The subclass constructor fills every final view field once, so callers can
 * read the fields right after inflation and they never change afterwards.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.steadywork.R;

public abstract class FragmentContactSelectBinding extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.NonNull
  public final com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget.IndexBar contactIndexBar;

  @androidx.annotation.NonNull
  public final android.widget.TextView editText;

  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewSelected;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout rlEditText;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout rlIndexBar;

  /**
   * Holds the binding of the included title layout rather than a raw view, so the title's own
   * views and bindings are reached through this object.
   */
  @androidx.annotation.NonNull
  public final com.android.steadywork.databinding.LayoutTitleBinding titleLayout;

  /**
   * The concrete subclass calls this with views it has already found and cast. _localFieldCount
   * tells the base class how many observable sources the subclass may register.
   */
  public FragmentContactSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget.IndexBar contactIndexBar,
      android.widget.TextView editText, androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.recyclerview.widget.RecyclerView recyclerViewSelected,
      android.widget.LinearLayout rlEditText, android.widget.RelativeLayout rlIndexBar,
      com.android.steadywork.databinding.LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactIndexBar = contactIndexBar;
    this.editText = editText;
    this.recyclerView = recyclerView;
    this.recyclerViewSelected = recyclerViewSelected;
    this.rlEditText = rlEditText;
    this.rlIndexBar = rlIndexBar;
    this.titleLayout = titleLayout;
  }

  /**
   * Passing attachToRoot as true adds the new view tree to root. root may be null when
   * attachToRoot is false, and then the new root gets no layout params from a parent.
   */
  @androidx.annotation.NonNull
  public static FragmentContactSelectBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentContactSelectBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view tree of this layout that already exists instead of inflating a new one.
   */
  public static FragmentContactSelectBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static FragmentContactSelectBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates the contact selection layout and returns the binding the library
    // created for it, typed by the explicit type argument.
    return androidx.databinding.ViewDataBinding.<FragmentContactSelectBinding>inflateInternal(inflater, R.layout.fragment_contact_select, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static FragmentContactSelectBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<FragmentContactSelectBinding>inflateInternal(inflater, R.layout.fragment_contact_select, null, false, component);
  }

  @Deprecated
  public static FragmentContactSelectBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The library returns a general ViewDataBinding, so it is cast to this layout's type.
    return (FragmentContactSelectBinding)bind(component, view, R.layout.fragment_contact_select);
  }
}
