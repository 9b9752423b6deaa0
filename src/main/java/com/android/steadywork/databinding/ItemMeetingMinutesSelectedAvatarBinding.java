/*
 * Declares the holder for the item_meeting_minutes_selected_avatar layout, which exposes one
 * FastImageView as a public final field. Inflate and bind overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to component-taking variants, and those pass
 * the layout id to ViewDataBinding to create the concrete subclass instance.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ItemMeetingMinutesSelectedAvatarBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivMinutesSelectedAvatar;

  /**
   * _localFieldCount reaches the base class unchanged; the image view is the only child stored.
   */
  public ItemMeetingMinutesSelectedAvatarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView ivMinutesSelectedAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMinutesSelectedAvatar = ivMinutesSelectedAvatar;
  }

  @NonNull
  public static ItemMeetingMinutesSelectedAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMeetingMinutesSelectedAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMeetingMinutesSelectedAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the layout id lets ViewDataBinding create the binding class registered for it.
    return ViewDataBinding.<ItemMeetingMinutesSelectedAvatarBinding>inflateInternal(inflater, R.layout.item_meeting_minutes_selected_avatar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMeetingMinutesSelectedAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMeetingMinutesSelectedAvatarBinding>inflateInternal(inflater, R.layout.item_meeting_minutes_selected_avatar, null, false, component);
  }

  public static ItemMeetingMinutesSelectedAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMeetingMinutesSelectedAvatarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves an existing view's binding by layout id and casts it to this type.
    return (ItemMeetingMinutesSelectedAvatarBinding)bind(component, view, R.layout.item_meeting_minutes_selected_avatar);
  }
}
