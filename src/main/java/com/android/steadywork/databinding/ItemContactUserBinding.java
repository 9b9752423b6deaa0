/*
 * Gives typed access to the eight views of the item_contact_user layout: a container, three
 * images, three texts and a line. Its inflate and bind overloads all end in ViewDataBinding's
 * inflateInternal or bind with item_contact_user, and the short forms supply DataBindingUtil's
 * default component. The framework decides which concrete binding is returned.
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

public abstract class ItemContactUserBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final FastImageView ivOnline;

  @NonNull
  public final FastImageView ivSelect;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPost;

  @NonNull
  public final View viewLine;

  /**
   * Parameters come in alphabetical field order, and a subclass must keep that order when passing
   * its located views. Swapping two of the same type still compiles but binds the wrong view.
   */
  public ItemContactUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clInfo, FastImageView ivAvatar, FastImageView ivOnline,
      FastImageView ivSelect, TextView tvCreate, TextView tvName, TextView tvPost, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clInfo = clInfo;
    this.ivAvatar = ivAvatar;
    this.ivOnline = ivOnline;
    this.ivSelect = ivSelect;
    this.tvCreate = tvCreate;
    this.tvName = tvName;
    this.tvPost = tvPost;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ItemContactUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the current default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemContactUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root.
    return ViewDataBinding.<ItemContactUserBinding>inflateInternal(inflater, R.layout.item_contact_user, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemContactUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is supplied, so the root comes back detached.
    return ViewDataBinding.<ItemContactUserBinding>inflateInternal(inflater, R.layout.item_contact_user, null, false, component);
  }

  public static ItemContactUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContactUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_contact_user for the framework to return a binding this cast
    // accepts.
    return (ItemContactUserBinding)bind(component, view, R.layout.item_contact_user);
  }
}
