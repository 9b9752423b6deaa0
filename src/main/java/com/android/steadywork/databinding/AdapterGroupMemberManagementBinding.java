/*
 * Gives typed handles to the seven views of the adapter_group_member_management layout, plus
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Every factory ends in ViewDataBinding's bind or inflateInternal with that one layout id. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The subclass
 * hands the views in through the constructor, so the fields never change afterwards.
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
import com.android.steadywork.app.widget.tagView.TagView;
import com.yz.fastimage.FastImageView;

public abstract class AdapterGroupMemberManagementBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final FastImageView imgSel;

  @NonNull
  public final RelativeLayout imgSelBg;

  @NonNull
  public final ConstraintLayout rlContent;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvNickname;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the subclass in this
   * package passes 0, and each view argument is stored as is.
   */
  public AdapterGroupMemberManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView imgHeader, FastImageView imgSel,
      RelativeLayout imgSelBg, ConstraintLayout rlContent, TagView tagView, TextView tvCompany,
      TextView tvNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHeader = imgHeader;
    this.imgSel = imgSel;
    this.imgSelBg = imgSelBg;
    this.rlContent = rlContent;
    this.tagView = tagView;
    this.tvCompany = tvCompany;
    this.tvNickname = tvNickname;
  }

  /**
   * Wraps an already inflated view instead of inflating a new one.
   */
  public static AdapterGroupMemberManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterGroupMemberManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot go to the inflater unchanged; with attachToRoot false, root only
    // supplies layout parameters and the new view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterGroupMemberManagementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from adapter_group_member_management.
    return (AdapterGroupMemberManagementBinding)bind(component, view, R.layout.adapter_group_member_management);
  }

  @Deprecated
  @NonNull
  public static AdapterGroupMemberManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterGroupMemberManagementBinding)inflateInternal(inflater, R.layout.adapter_group_member_management, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterGroupMemberManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterGroupMemberManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return (AdapterGroupMemberManagementBinding)inflateInternal(inflater, R.layout.adapter_group_member_management, null, false, component);
  }
}
