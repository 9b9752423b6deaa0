/*
 * Holds typed references to one resolution option: a ConstraintLayout row, its name text and a
 * selected-state icon. It offers static factories for the data binding library. The overloads that
 * take no component supply DataBindingUtil's default component and forward to the deprecated
 * overloads, which give R.layout.item_meeting_resolution to the library and cast the result to
 * this type. The cast only holds when the library's binding for that layout id extends this class.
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

public abstract class ItemMeetingResolutionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout llItem;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final FastImageView selectedIcon;

  /**
   * The three view fields are final and set once here from whatever views the subclass located.
   */
  public ItemMeetingResolutionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout llItem, TextView nameText, FastImageView selectedIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llItem = llItem;
    this.nameText = nameText;
    this.selectedIcon = selectedIcon;
  }

  public static ItemMeetingResolutionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMeetingResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMeetingResolutionBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The view must come from item_meeting_resolution for the cast
    // to this type to succeed.
    return (ItemMeetingResolutionBinding)bind(component, view, R.layout.item_meeting_resolution);
  }

  @Deprecated
  @NonNull
  public static ItemMeetingResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot go straight to the library. With attachToRoot false, root only
    // supplies layout parameters.
    return (ItemMeetingResolutionBinding)inflateInternal(inflater, R.layout.item_meeting_resolution, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMeetingResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMeetingResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the row detached and without container layout parameters.
    return (ItemMeetingResolutionBinding)inflateInternal(inflater, R.layout.item_meeting_resolution, null, false, component);
  }
}
