/*
 * Declares the view fields and the static entry points for the text-size and color picker layout.
 * The subclass fills the fields through the constructor. The inflate and bind overloads resolve to
 * ViewDataBinding.inflateInternal or bind with R.layout.layout_cloud_input_text_size. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(), so callers that never
 * set a default component get the same result as passing it themselves.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

/**
 * Each field is final and set once in the constructor, so a binding always refers to the views of
 * the layout it was created from.
 */
public abstract class LayoutCloudInputTextSizeBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgConfirm;

  @NonNull
  public final ConstraintLayout textSize;

  @NonNull
  public final TextView tvBold;

  @NonNull
  public final RelativeLayout tvColor1;

  @NonNull
  public final RelativeLayout tvColor2;

  @NonNull
  public final RelativeLayout tvColor3;

  @NonNull
  public final RelativeLayout tvColor4;

  @NonNull
  public final TextView tvLarge;

  /**
   * tvLine and tvLine2 are typed as plain View, unlike the TextView fields, so only View methods
   * are available on them.
   */
  @NonNull
  public final View tvLine;

  @NonNull
  public final View tvLine2;

  @NonNull
  public final TextView tvMedium;

  @NonNull
  public final TextView tvSmall;

  /**
   * The argument order here is the contract with the subclass, whose casts must list the same
   * views in the same order. _localFieldCount is the number of observed fields, which the subclass
   * passes as 0.
   */
  public LayoutCloudInputTextSizeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView imgConfirm, ConstraintLayout textSize, TextView tvBold,
      RelativeLayout tvColor1, RelativeLayout tvColor2, RelativeLayout tvColor3,
      RelativeLayout tvColor4, TextView tvLarge, View tvLine, View tvLine2, TextView tvMedium,
      TextView tvSmall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgConfirm = imgConfirm;
    this.textSize = textSize;
    this.tvBold = tvBold;
    this.tvColor1 = tvColor1;
    this.tvColor2 = tvColor2;
    this.tvColor3 = tvColor3;
    this.tvColor4 = tvColor4;
    this.tvLarge = tvLarge;
    this.tvLine = tvLine;
    this.tvLine2 = tvLine2;
    this.tvMedium = tvMedium;
    this.tvSmall = tvSmall;
  }

  @NonNull
  public static LayoutCloudInputTextSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, so it behaves the same as the deprecated two-argument overload
    // called with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCloudInputTextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view has no parent and no layout params from
    // one. The caller must add it to a hierarchy.
    return ViewDataBinding.<LayoutCloudInputTextSizeBinding>inflateInternal(inflater, R.layout.layout_cloud_input_text_size, null, false, component);
  }

  @NonNull
  public static LayoutCloudInputTextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCloudInputTextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root supplies the parent the inflated layout is added to.
    return ViewDataBinding.<LayoutCloudInputTextSizeBinding>inflateInternal(inflater, R.layout.layout_cloud_input_text_size, root, attachToRoot, component);
  }

  public static LayoutCloudInputTextSizeBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating a new one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCloudInputTextSizeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that the view was inflated from layout_cloud_input_text_size.
    return (LayoutCloudInputTextSizeBinding)bind(component, view, R.layout.layout_cloud_input_text_size);
  }
}
