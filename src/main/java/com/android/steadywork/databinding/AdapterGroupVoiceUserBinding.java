/*
 * Gives typed handles to the nine views of the adapter_group_voice_user layout, plus static
 * factories to inflate that layout or attach to a view from it. Every factory ends in
 * ViewDataBinding's bind or inflateInternal with that one layout id. Overloads without a component
 * argument use DataBindingUtil.getDefaultComponent(). The subclass supplies the views through the
 * constructor, after which the fields do not change.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.dalralia.widget.VolumeIndicatorBorder;
import com.dalralia.widget.VolumeIndicatorMic;
import com.dalralia.widget.ZoomableFrameLayout;
import com.yz.fastimage.FastImageView;

public abstract class AdapterGroupVoiceUserBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout blackLayout;

  @NonNull
  public final TextView callingText;

  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final FastImageView muteStateIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView systemPhoneText;

  @NonNull
  public final ZoomableFrameLayout textureView;

  @NonNull
  public final VolumeIndicatorBorder volumeIndicatorBorder;

  @NonNull
  public final VolumeIndicatorMic volumeIndicatorMic;

  /**
   * Each argument lands in the field of the same name; the subclass passes 0 for _localFieldCount.
   */
  public AdapterGroupVoiceUserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout blackLayout, TextView callingText,
      FastImageView imgHeader, FastImageView muteStateIcon, TextView nameText,
      TextView systemPhoneText, ZoomableFrameLayout textureView,
      VolumeIndicatorBorder volumeIndicatorBorder, VolumeIndicatorMic volumeIndicatorMic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackLayout = blackLayout;
    this.callingText = callingText;
    this.imgHeader = imgHeader;
    this.muteStateIcon = muteStateIcon;
    this.nameText = nameText;
    this.systemPhoneText = systemPhoneText;
    this.textureView = textureView;
    this.volumeIndicatorBorder = volumeIndicatorBorder;
    this.volumeIndicatorMic = volumeIndicatorMic;
  }

  /**
   * Attaches to an existing view instead of inflating a new one.
   */
  public static AdapterGroupVoiceUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterGroupVoiceUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed unchanged to the inflater; with attachToRoot false, the new
    // view is not added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterGroupVoiceUserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view belongs to adapter_group_voice_user.
    return (AdapterGroupVoiceUserBinding)bind(component, view, R.layout.adapter_group_voice_user);
  }

  @Deprecated
  @NonNull
  public static AdapterGroupVoiceUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterGroupVoiceUserBinding)inflateInternal(inflater, R.layout.adapter_group_voice_user, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterGroupVoiceUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterGroupVoiceUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds the view to a container.
    return (AdapterGroupVoiceUserBinding)inflateInternal(inflater, R.layout.adapter_group_voice_user, null, false, component);
  }
}
