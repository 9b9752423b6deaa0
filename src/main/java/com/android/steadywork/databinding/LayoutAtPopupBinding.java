/*
 * Declares the typed data-binding class for the layout_at_popup layout. It exposes thirteen of the
 * layout's views as public final fields, which the subclass constructor fills once. Callers
 * inflate or bind through the static overloads, which all end in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with this layout id. The forms without a component argument use
 * DataBindingUtil.getDefaultComponent. Theme-driven view updates happen in subclasses such as
 * LayoutAtPopupBindingImpl.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget.IndexBar1;
import com.yz.fastimage.FastImageView;

public abstract class LayoutAtPopupBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final IndexBar1 contactIndexBar;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RelativeLayout flBg;

  @NonNull
  public final FastImageView ivSearch;

  @NonNull
  public final FastImageView popupClose;

  @NonNull
  public final ConstraintLayout relativeLayout3;

  @NonNull
  public final RelativeLayout rlIndexBar;

  @NonNull
  public final VerticalRecyclerView rvFriends;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final AppCompatButton tvFinish;

  /**
   * The subclass recolors this view from the theme on each rebind.
   */
  @NonNull
  public final TextView tvMulti;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments arrive in the same order the fields are declared, so a subclass must pass each view
   * in its exact position. The types give no protection where neighbours share a type, such as
   * ivSearch and popupClose.
   */
  public LayoutAtPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottom, IndexBar1 contactIndexBar, EditText editText, RelativeLayout flBg,
      FastImageView ivSearch, FastImageView popupClose, ConstraintLayout relativeLayout3,
      RelativeLayout rlIndexBar, VerticalRecyclerView rvFriends, TextView tvCancel,
      AppCompatButton tvFinish, TextView tvMulti, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottom = clBottom;
    this.contactIndexBar = contactIndexBar;
    this.editText = editText;
    this.flBg = flBg;
    this.ivSearch = ivSearch;
    this.popupClose = popupClose;
    this.relativeLayout3 = relativeLayout3;
    this.rlIndexBar = rlIndexBar;
    this.rvFriends = rvFriends;
    this.tvCancel = tvCancel;
    this.tvFinish = tvFinish;
    this.tvMulti = tvMulti;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutAtPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAtPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view in a hierarchy.
    return ViewDataBinding.<LayoutAtPopupBinding>inflateInternal(inflater, R.layout.layout_at_popup, null, false, component);
  }

  @NonNull
  public static LayoutAtPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAtPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given it supplies layout parameters, and the view is attached to it only if
    // attachToRoot is true.
    return ViewDataBinding.<LayoutAtPopupBinding>inflateInternal(inflater, R.layout.layout_at_popup, root, attachToRoot, component);
  }

  public static LayoutAtPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link DataBindingUtil#getDefaultComponent()}
   */
  @Deprecated
  public static LayoutAtPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves a binding from this layout id, which is then cast down to this type.
    return (LayoutAtPopupBinding)bind(component, view, R.layout.layout_at_popup);
  }
}
