/*
 * Declares typed references to the views of the join-meeting screen, such as the camera preview,
 * the microphone and camera buttons, and the meeting number and name fields. It also declares two
 * bindable variables: a JoinMeetActivity.ProxyClick handler and a JoinModel view model. Instances
 * come from the inflate and bind overloads, which supply the default binding component when none
 * is passed and hand the activity_join_meet layout id to the data binding library, which builds
 * the concrete subclass. Both setters are abstract, so how a new click handler or model reaches
 * the views is decided by that subclass.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.dalralia.ui.activity.JoinMeetActivity;
import com.dalralia.viewmodel.state.JoinModel;
import com.yz.fastimage.FastImageView;

public abstract class ActivityJoinMeetBinding extends ViewDataBinding {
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
  public final LinearLayout meetLayout;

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
  public final View statusBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Last click handler passed to setClick. It is null until one is set.
   */
  @Bindable
  protected JoinMeetActivity.ProxyClick mClick;

  /**
   * Last view model passed to setViewModel. It is null until one is set and is kept separate from
   * mClick, so either can change alone.
   */
  @Bindable
  protected JoinModel mViewModel;

  /**
   * Stores each located view as given. Arguments must follow the parameter order, because several
   * neighbours share a type such as LinearLayout or TextView, and a swap would still compile.
   */
  public ActivityJoinMeetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomControls, FastImageView btnCamera, FastImageView btnMic,
      TextureView cameraPreview, EditText editMeetNumTxt, TextView joinMeetBtn,
      FastImageView leftIcon, LinearLayout meetInfoLayout, LinearLayout meetLayout,
      LinearLayout meetMicLayout, TextView meetMuteStateText, EditText meetNameText,
      LinearLayout meetVideoLayout, TextView meetVideoStateText, FastImageView rightIcon,
      View statusBar, TextView title, RelativeLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomControls = bottomControls;
    this.btnCamera = btnCamera;
    this.btnMic = btnMic;
    this.cameraPreview = cameraPreview;
    this.editMeetNumTxt = editMeetNumTxt;
    this.joinMeetBtn = joinMeetBtn;
    this.leftIcon = leftIcon;
    this.meetInfoLayout = meetInfoLayout;
    this.meetLayout = meetLayout;
    this.meetMicLayout = meetMicLayout;
    this.meetMuteStateText = meetMuteStateText;
    this.meetNameText = meetNameText;
    this.meetVideoLayout = meetVideoLayout;
    this.meetVideoStateText = meetVideoStateText;
    this.rightIcon = rightIcon;
    this.statusBar = statusBar;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  /**
   * Abstract, so whether a new handler triggers a rebind depends on the subclass.
   */
  public abstract void setClick(@Nullable JoinMeetActivity.ProxyClick click);

  @Nullable
  public JoinMeetActivity.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable JoinModel viewModel);

  @Nullable
  public JoinModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityJoinMeetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityJoinMeetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityJoinMeetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding is cast to this type, which holds only while the library maps
    // activity_join_meet to a subclass of it.
    return ViewDataBinding.<ActivityJoinMeetBinding>inflateInternal(inflater, R.layout.activity_join_meet, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityJoinMeetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root receives no layout params from a container.
    return ViewDataBinding.<ActivityJoinMeetBinding>inflateInternal(inflater, R.layout.activity_join_meet, null, false, component);
  }

  public static ActivityJoinMeetBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityJoinMeetBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityJoinMeetBinding)bind(component, view, R.layout.activity_join_meet);
  }
}
