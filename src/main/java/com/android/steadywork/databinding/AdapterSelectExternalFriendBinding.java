/*
 * Holds final references to the named views of the adapter_select_external_friend layout, with
 * static factories that either inflate R.layout.adapter_select_external_friend or wrap a view
 * already inflated from it. The overloads without a component argument fill in DataBindingUtil's
 * default component and defer to the deprecated versions, which call into ViewDataBinding.
 * AdapterSelectExternalFriendBindingImpl calls the constructor with views taken from its mapped
 * array, the only place these fields are assigned.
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

public abstract class AdapterSelectExternalFriendBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final FastImageView imgFile;

  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final FastImageView imgMore;

  @NonNull
  public final FastImageView imgSelect;

  /**
   * Filled from slot 0 in AdapterSelectExternalFriendBindingImpl, which is the layout root. The
   * theme background here is set on a separate unnamed view, not on this one.
   */
  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final TextView tvCompany;

  /**
   * Unlike the contacts row, tvName and tvNickname here get no theme colour. They are found by id
   * and keep whatever the layout sets.
   */
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final FastImageView viewExternal;

  @NonNull
  public final View viewFileIconBg;

  /**
   * Stores each view as passed, so the parameter order must match the casts in
   * AdapterSelectExternalFriendBindingImpl. A swap between two FastImageViews or two TextViews
   * would compile silently but bind the wrong widget. The Impl passes 0 for _localFieldCount
   * because it observes no fields.
   */
  public AdapterSelectExternalFriendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clTitle, FastImageView imgFile,
      FastImageView imgHeader, FastImageView imgMore, FastImageView imgSelect,
      RelativeLayout rlContent, RelativeLayout rlHeader, RelativeLayout rlSelect, TagView tagView,
      TextView tvCompany, TextView tvName, TextView tvNickname, FastImageView viewExternal,
      View viewFileIconBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.imgFile = imgFile;
    this.imgHeader = imgHeader;
    this.imgMore = imgMore;
    this.imgSelect = imgSelect;
    this.rlContent = rlContent;
    this.rlHeader = rlHeader;
    this.rlSelect = rlSelect;
    this.tagView = tagView;
    this.tvCompany = tvCompany;
    this.tvName = tvName;
    this.tvNickname = tvNickname;
    this.viewExternal = viewExternal;
    this.viewFileIconBg = viewFileIconBg;
  }

  /**
   * Inflates with no parent by calling the deprecated overload with root null and attachToRoot
   * false, so the XML root's layout params wait until the view is added somewhere.
   */
  @NonNull
  public static AdapterSelectExternalFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSelectExternalFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterSelectExternalFriendBinding>inflateInternal(inflater, R.layout.adapter_select_external_friend, null, false, component);
  }

  /**
   * Giving a parent with attachToRoot false resolves the root's layout params against that parent
   * without adding the view to it.
   */
  @NonNull
  public static AdapterSelectExternalFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSelectExternalFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterSelectExternalFriendBinding>inflateInternal(inflater, R.layout.adapter_select_external_friend, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from adapter_select_external_friend. The cast below depends on
   * the library returning the binding for that layout.
   */
  public static AdapterSelectExternalFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSelectExternalFriendBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterSelectExternalFriendBinding)bind(component, view, R.layout.adapter_select_external_friend);
  }
}
