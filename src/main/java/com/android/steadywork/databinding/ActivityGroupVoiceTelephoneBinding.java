/*
 * Declares typed references to the views of the group voice telephone screen and one bindable
 * VoiceTelephoneViewModel slot, on top of the data binding library's ViewDataBinding. A caller
 * gets an instance through an inflate or bind overload. Each overload fills in the default binding
 * component when none is given and ends in the library's inflateInternal or bind for the
 * activity_group_voice_telephone layout, which builds the concrete subclass and passes the located
 * views into the constructor. The view model is read back through getViewModel, while storing it
 * is left to the subclass's setViewModel.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.VoiceTelephoneViewModel;
import com.yz.fastimage.FastImageView;

public abstract class ActivityGroupVoiceTelephoneBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView btnAdd;

  @NonNull
  public final FastImageView btnClose;

  @NonNull
  public final FastImageView btnTopSwitchVoice;

  @NonNull
  public final FastImageView btnTopSwitchVoiceArrow;

  @NonNull
  public final RecyclerView callButtonRecycleView;

  @NonNull
  public final TextView callMembersText;

  @NonNull
  public final FastImageView callingHeader;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final Group invokeGroup;

  @NonNull
  public final TextView invokeTipsText;

  @NonNull
  public final FastImageView ivWaitingHeader;

  @NonNull
  public final TextureView myScreenVideo;

  @NonNull
  public final TextureView myVideoPreview;

  @NonNull
  public final RecyclerView recyclerViewCalling;

  @NonNull
  public final RecyclerView recyclerViewWaiting;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout rootWaiting;

  @NonNull
  public final CardView smallFloatContainer;

  @NonNull
  public final FastImageView smallFloatHeader;

  @NonNull
  public final TextView smallFloatText;

  @NonNull
  public final TextureView smallFloatVideo;

  @NonNull
  public final LinearLayout smallLayout;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView systemCallingText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWaitingName;

  @NonNull
  public final ConstraintLayout videoButtonLayout;

  @NonNull
  public final ConstraintLayout videoGroupLayout;

  /**
   * Holds the view model last passed to setViewModel. It is null until then, and getViewModel
   * returns it as is.
   */
  @Bindable
  protected VoiceTelephoneViewModel mViewModel;

  /**
   * Receives every view already located by the subclass and stores each one unchanged.
   * _localFieldCount tells the superclass how many observable fields the binding tracks. Arguments
   * must follow the parameter order exactly, because many neighbours share a type such as TextView
   * or RecyclerView and a swap would still compile.
   */
  public ActivityGroupVoiceTelephoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView btnAdd, FastImageView btnClose,
      FastImageView btnTopSwitchVoice, FastImageView btnTopSwitchVoiceArrow,
      RecyclerView callButtonRecycleView, TextView callMembersText, FastImageView callingHeader,
      LinearLayout indicatorLayout, Group invokeGroup, TextView invokeTipsText,
      FastImageView ivWaitingHeader, TextureView myScreenVideo, TextureView myVideoPreview,
      RecyclerView recyclerViewCalling, RecyclerView recyclerViewWaiting,
      ConstraintLayout rootView, LinearLayout rootWaiting, CardView smallFloatContainer,
      FastImageView smallFloatHeader, TextView smallFloatText, TextureView smallFloatVideo,
      LinearLayout smallLayout, View statusBar,
      TextView systemCallingText, TextView tipsText, ConstraintLayout titleLayout,
      TextView tvTitle, TextView tvWaitingName, ConstraintLayout videoButtonLayout,
      ConstraintLayout videoGroupLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnClose = btnClose;
    this.btnTopSwitchVoice = btnTopSwitchVoice;
    this.btnTopSwitchVoiceArrow = btnTopSwitchVoiceArrow;
    this.callButtonRecycleView = callButtonRecycleView;
    this.callMembersText = callMembersText;
    this.callingHeader = callingHeader;
    this.indicatorLayout = indicatorLayout;
    this.invokeGroup = invokeGroup;
    this.invokeTipsText = invokeTipsText;
    this.ivWaitingHeader = ivWaitingHeader;
    this.myScreenVideo = myScreenVideo;
    this.myVideoPreview = myVideoPreview;
    this.recyclerViewCalling = recyclerViewCalling;
    this.recyclerViewWaiting = recyclerViewWaiting;
    this.rootView = rootView;
    this.rootWaiting = rootWaiting;
    this.smallFloatContainer = smallFloatContainer;
    this.smallFloatHeader = smallFloatHeader;
    this.smallFloatText = smallFloatText;
    this.smallFloatVideo = smallFloatVideo;
    this.smallLayout = smallLayout;
    this.statusBar = statusBar;
    this.systemCallingText = systemCallingText;
    this.tipsText = tipsText;
    this.titleLayout = titleLayout;
    this.tvTitle = tvTitle;
    this.tvWaitingName = tvWaitingName;
    this.videoButtonLayout = videoButtonLayout;
    this.videoGroupLayout = videoGroupLayout;
  }

  /**
   * Abstract, so the subclass decides how a new view model is stored and whether it triggers a
   * rebind.
   */
  public abstract void setViewModel(@Nullable VoiceTelephoneViewModel viewModel);

  @Nullable
  public VoiceTelephoneViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityGroupVoiceTelephoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest inflate form: no parent, not attached, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGroupVoiceTelephoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupVoiceTelephoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the activity_group_voice_telephone layout and builds its binding, and
    // the result is cast to this type. When root is given, it supplies layout params and receives
    // the tree if attachToRoot is true.
    return ViewDataBinding.<ActivityGroupVoiceTelephoneBinding>inflateInternal(inflater, R.layout.activity_group_voice_telephone, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityGroupVoiceTelephoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the inflated root gets no layout params from a container.
    return ViewDataBinding.<ActivityGroupVoiceTelephoneBinding>inflateInternal(inflater, R.layout.activity_group_voice_telephone, null, false, component);
  }

  public static ActivityGroupVoiceTelephoneBinding bind(@NonNull View view) {
    // Binds a view tree already inflated from this layout, using the default component, instead of
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupVoiceTelephoneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library's bind resolves the binding by layout id, and the cast relies on that id mapping
    // to this class or a subclass.
    return (ActivityGroupVoiceTelephoneBinding)bind(component, view, R.layout.activity_group_voice_telephone);
  }
}
