/*
 * Exposes nine typed view references for the adapter_group_member_add_or_remove layout: two image
 * views, a RelativeLayout, a LinearLayout, the root ConstraintLayout, two tag views and two text
 * views. The static inflate overloads use DataBindingUtil's default component when none is given
 * and end in inflateInternal with that layout id. bind wraps an existing inflated root. Subclasses
 * supply the views through the constructor in its parameter order.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public abstract class AdapterGroupMemberAddOrRemoveBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final FastImageView imgSel;

  @NonNull
  public final RelativeLayout imgSelBg;

  @NonNull
  public final LinearLayout llMyCompany;

  @NonNull
  public final ConstraintLayout rlContent;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final TagView tagViewMy;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvNickname;

  /**
   * The nine views are stored as passed; _localFieldCount tells ViewDataBinding how many
   * observable fields to track.
   */
  public AdapterGroupMemberAddOrRemoveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView imgHeader, FastImageView imgSel,
      RelativeLayout imgSelBg, LinearLayout llMyCompany, ConstraintLayout rlContent,
      TagView tagView, TagView tagViewMy, TextView tvAdd, TextView tvNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHeader = imgHeader;
    this.imgSel = imgSel;
    this.imgSelBg = imgSelBg;
    this.llMyCompany = llMyCompany;
    this.rlContent = rlContent;
    this.tagView = tagView;
    this.tagViewMy = tagViewMy;
    this.tvAdd = tvAdd;
    this.tvNickname = tvNickname;
  }

  /**
   * Passing a parent with attachToRoot false lets the root take layout params from that parent
   * without being added to it.
   */
  @NonNull
  public static AdapterGroupMemberAddOrRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the root is returned detached.
   */
  @NonNull
  public static AdapterGroupMemberAddOrRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterGroupMemberAddOrRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterGroupMemberAddOrRemoveBinding>inflateInternal(inflater, R.layout.adapter_group_member_add_or_remove, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AdapterGroupMemberAddOrRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterGroupMemberAddOrRemoveBinding>inflateInternal(inflater, R.layout.adapter_group_member_add_or_remove, root, attachToRoot, component);
  }

  /**
   * Binds an existing root of this layout with the default component; the deprecated overload
   * below performs the cast.
   */
  public static AdapterGroupMemberAddOrRemoveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterGroupMemberAddOrRemoveBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterGroupMemberAddOrRemoveBinding)bind(component, view, R.layout.adapter_group_member_add_or_remove);
  }
}
