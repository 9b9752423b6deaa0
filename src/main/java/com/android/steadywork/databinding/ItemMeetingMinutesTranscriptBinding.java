/*
 * Holds typed references to the avatar, speaker, time and content views of one transcript row and
 * exposes static factories for the data binding library. The overloads that take no component
 * fetch DataBindingUtil's default component and forward to the deprecated overloads. Those hand
 * R.layout.item_meeting_minutes_transcript to the library and cast the returned binding to this
 * type. ItemMeetingMinutesTranscriptBindingImpl supplies the views and applies the theme text
 * colours.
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

public abstract class ItemMeetingMinutesTranscriptBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivTranscriptAvatar;

  @NonNull
  public final TextView tvTranscriptContent;

  @NonNull
  public final TextView tvTranscriptSpeaker;

  @NonNull
  public final TextView tvTranscriptTime;

  /**
   * The four view fields are final and set once here from whatever the subclass located.
   */
  public ItemMeetingMinutesTranscriptBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView ivTranscriptAvatar, TextView tvTranscriptContent,
      TextView tvTranscriptSpeaker, TextView tvTranscriptTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTranscriptAvatar = ivTranscriptAvatar;
    this.tvTranscriptContent = tvTranscriptContent;
    this.tvTranscriptSpeaker = tvTranscriptSpeaker;
    this.tvTranscriptTime = tvTranscriptTime;
  }

  public static ItemMeetingMinutesTranscriptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMeetingMinutesTranscriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMeetingMinutesTranscriptBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMeetingMinutesTranscriptBinding)bind(component, view, R.layout.item_meeting_minutes_transcript);
  }

  @Deprecated
  @NonNull
  public static ItemMeetingMinutesTranscriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot go straight to the library. A null root or false attachToRoot leaves
    // the inflated row detached.
    return (ItemMeetingMinutesTranscriptBinding)inflateInternal(inflater, R.layout.item_meeting_minutes_transcript, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMeetingMinutesTranscriptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMeetingMinutesTranscriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row has no container layout parameters until it is added
    // somewhere.
    return (ItemMeetingMinutesTranscriptBinding)inflateInternal(inflater, R.layout.item_meeting_minutes_transcript, null, false, component);
  }
}
