/*
 * Exposes the sixteen views of the pad join-meeting dialog layout as typed final fields and offers
 * static bind and inflate entry points. The fields include a TextureView for the camera preview,
 * two EditText inputs and four FastImageView fields. Each overload ends in ViewDataBinding's bind
 * or inflateInternal with R.layout.dialog_join_meeting_pad, and uses DataBindingUtil's default
 * component when the caller supplies none. This class holds no variables or logic: a subclass
 * supplies the views and the rebinding behaviour.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class DialogJoinMeetingPadBinding extends ViewDataBinding {
  /**
   * bottomControls is a ConstraintLayout inside the layout, not its root. The root is reached
   * through getRoot() rather than a field.
   */
  @NonNull
  public final ConstraintLayout bottomControls;

  @NonNull
  public final FastImageView btnCamera;

  @NonNull
  public final FastImageView btnMic;

  @NonNull
  public final TextureView cameraPreview;

  @NonNull
  public final EditText editMeetNumTxt;

  @NonNull
  public final TextView joinMeetBtn;

  @NonNull
  public final FastImageView leftIcon;

  @NonNull
  public final LinearLayout meetInfoLayout;

  @NonNull
  public final LinearLayout meetMicLayout;

  @NonNull
  public final TextView meetMuteStateText;

  @NonNull
  public final EditText meetNameText;

  @NonNull
  public final LinearLayout meetVideoLayout;

  @NonNull
  public final TextView meetVideoStateText;

  @NonNull
  public final FastImageView rightIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * The sixteen views come in field order. Several parameters share a type: four FastImageView,
   * four TextView, three LinearLayout and two EditText. Swapping two arguments of the same type
   * would still compile but would wire the wrong view to a field.
   */
  public DialogJoinMeetingPadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomControls, FastImageView btnCamera, FastImageView btnMic,
      TextureView cameraPreview, EditText editMeetNumTxt, TextView joinMeetBtn,
      FastImageView leftIcon, LinearLayout meetInfoLayout, LinearLayout meetMicLayout,
      TextView meetMuteStateText, EditText meetNameText, LinearLayout meetVideoLayout,
      TextView meetVideoStateText, FastImageView rightIcon, TextView title,
      RelativeLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomControls = bottomControls;
    this.btnCamera = btnCamera;
    this.btnMic = btnMic;
    this.cameraPreview = cameraPreview;
    this.editMeetNumTxt = editMeetNumTxt;
    this.joinMeetBtn = joinMeetBtn;
    this.leftIcon = leftIcon;
    this.meetInfoLayout = meetInfoLayout;
    this.meetMicLayout = meetMicLayout;
    this.meetMuteStateText = meetMuteStateText;
    this.meetNameText = meetNameText;
    this.meetVideoLayout = meetVideoLayout;
    this.meetVideoStateText = meetVideoStateText;
    this.rightIcon = rightIcon;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  public static DialogJoinMeetingPadBinding bind(@NonNull View view) {
    // Uses the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogJoinMeetingPadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout, so that the resulting binding is of
    // this class.
    return (DialogJoinMeetingPadBinding)bind(component, view, R.layout.dialog_join_meeting_pad);
  }

  @NonNull
  public static DialogJoinMeetingPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument inflate, which inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogJoinMeetingPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards root and attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogJoinMeetingPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this type, which relies on the layout id mapping to this binding
    // class.
    return (DialogJoinMeetingPadBinding)inflateInternal(inflater, R.layout.dialog_join_meeting_pad, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogJoinMeetingPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater does not apply the root element's layout parameters
    // against a container, so the caller must attach the view and give it parameters.
    return (DialogJoinMeetingPadBinding)inflateInternal(inflater, R.layout.dialog_join_meeting_pad, null, false, component);
  }
}
