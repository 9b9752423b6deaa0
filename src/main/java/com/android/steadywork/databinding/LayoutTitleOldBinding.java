/*
 * Holds the views of the layout_title_old layout (two image views and the bar container) with
 * three bindable strings for the left icon, right icon and title. Static inflate and bind
 * overloads obtain an instance. Those without a component use the default one and forward; the
 * component overloads pass the layout id to the base class. The setters are abstract, so storing
 * and applying the strings is the concrete subclass's job, while the getters return whatever the
 * protected fields hold.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class LayoutTitleOldBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgLeft;

  @NonNull
  public final FastImageView imgRight;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * All three bindable strings start as null by Java default, and the getters return them as
   * stored.
   */
  @Bindable
  protected String mLeftIcon;

  @Bindable
  protected String mRightIcon;

  @Bindable
  protected String mTitle;

  public LayoutTitleOldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView imgLeft, FastImageView imgRight, RelativeLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.titleLayout = titleLayout;
  }

  /**
   * The annotation allows null as a value.
   */
  public abstract void setLeftIcon(@Nullable String LeftIcon);

  @Nullable
  public String getLeftIcon() {
    return mLeftIcon;
  }

  public abstract void setRightIcon(@Nullable String RightIcon);

  @Nullable
  public String getRightIcon() {
    return mRightIcon;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static LayoutTitleOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTitleOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the result is detached.
    return ViewDataBinding.<LayoutTitleOldBinding>inflateInternal(inflater, R.layout.layout_title_old, null, false, component);
  }

  @NonNull
  public static LayoutTitleOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTitleOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTitleOldBinding>inflateInternal(inflater, R.layout.layout_title_old, root, attachToRoot, component);
  }

  public static LayoutTitleOldBinding bind(@NonNull View view) {
    // Delegates with the default component; the result is not annotated NonNull.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTitleOldBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTitleOldBinding)bind(component, view, R.layout.layout_title_old);
  }
}
