/*
 * Declares the typed holder for the forward-message dialog layout. It has seventeen public final
 * view fields, filled once by the constructor. Besides platform widgets, these include
 * FastImageView, ConversationIconView and RecyclerView instances. The static inflate and bind
 * overloads all resolve to R.layout.dialog_forward_message. The forms without a component supply
 * DataBindingUtil's default component, and the forms that take one are marked deprecated.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView;
import com.yz.fastimage.FastImageView;

public abstract class DialogForwardMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final FastImageView img;

  @NonNull
  public final ImageView imgEmoji;

  @NonNull
  public final ConversationIconView imgHeader;

  @NonNull
  public final FastImageView imgPlay;

  @NonNull
  public final FastImageView ivNext;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlUser;

  @NonNull
  public final RecyclerView rvHeader;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewGradient;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  /**
   * Arguments map one-to-one onto the fields in declaration order, so callers must pass them in
   * exactly this order. Swapping two views of the same type, such as the two TextView buttons,
   * still compiles but binds the wrong view.
   */
  public DialogForwardMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnConfirm, EditText etRemark, FastImageView img,
      ImageView imgEmoji, ConversationIconView imgHeader, FastImageView imgPlay,
      FastImageView ivNext, RelativeLayout rlContent, RelativeLayout rlUser, RecyclerView rvHeader,
      TextView tvContent, TextView tvName, TextView tvTitle, View viewGradient, View viewLine,
      View viewLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etRemark = etRemark;
    this.img = img;
    this.imgEmoji = imgEmoji;
    this.imgHeader = imgHeader;
    this.imgPlay = imgPlay;
    this.ivNext = ivNext;
    this.rlContent = rlContent;
    this.rlUser = rlUser;
    this.rvHeader = rvHeader;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.viewGradient = viewGradient;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  @NonNull
  public static DialogForwardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This form delegates with the default component, so callers that have no custom binding
    // component can use it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogForwardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated dialog is added under root. When it is false, the
    // dialog stays detached and root only shapes its layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_forward_message, root, attachToRoot, component);
  }

  @NonNull
  public static DialogForwardMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogForwardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent, so the root gets no layout params from a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_forward_message, null, false, component);
  }

  @NonNull
  public static DialogForwardMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogForwardMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dialog_forward_message layout. The framework uses that layout id
    // to decide which binding to build.
    return (DialogForwardMessageBinding)bind(component, view, R.layout.dialog_forward_message);
  }
}
