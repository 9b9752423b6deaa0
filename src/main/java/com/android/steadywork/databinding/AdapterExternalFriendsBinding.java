/*
 * Holds non-null references to nine views of adapter_external_friends, along with static factories
 * for that layout. The views are three ConstraintLayouts, two FastImageViews, a RelativeLayout, a
 * TagView, a TitleWithTagView and a TextView. Each inflate overload fills in
 * DataBindingUtil.getDefaultComponent() when needed and delegates to inflateInternal with
 * R.layout.adapter_external_friends. Each bind overload builds a binding around an existing view.
 * The references are final and assigned only in the constructor, so a binding keeps pointing at
 * the views it was built with.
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
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.TitleWithTagView;
import com.yz.fastimage.FastImageView;

public abstract class AdapterExternalFriendsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final FastImageView imgSel;

  @NonNull
  public final RelativeLayout imgSelBg;

  @NonNull
  public final ConstraintLayout llMyCompany;

  @NonNull
  public final ConstraintLayout rlContent;

  @NonNull
  public final TagView tagViewMy;

  @NonNull
  public final TitleWithTagView titleWithTagView;

  @NonNull
  public final TextView tvAdd;

  /**
   * The nine views follow the local field count in a fixed order. clContent, llMyCompany and
   * rlContent are all ConstraintLayouts, and imgHeader and imgSel are both FastImageViews, so a
   * misordered caller still compiles but wires the wrong fields.
   */
  public AdapterExternalFriendsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clContent, FastImageView imgHeader,
      FastImageView imgSel, RelativeLayout imgSelBg, ConstraintLayout llMyCompany,
      ConstraintLayout rlContent, TagView tagViewMy, TitleWithTagView titleWithTagView,
      TextView tvAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.imgHeader = imgHeader;
    this.imgSel = imgSel;
    this.imgSelBg = imgSelBg;
    this.llMyCompany = llMyCompany;
    this.rlContent = rlContent;
    this.tagViewMy = tagViewMy;
    this.titleWithTagView = titleWithTagView;
    this.tvAdd = tvAdd;
  }

  @NonNull
  public static AdapterExternalFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterExternalFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterExternalFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back detached, and the caller adds it
    // to a container.
    return ViewDataBinding.<AdapterExternalFriendsBinding>inflateInternal(inflater, R.layout.adapter_external_friends, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AdapterExternalFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterExternalFriendsBinding>inflateInternal(inflater, R.layout.adapter_external_friends, root, attachToRoot, component);
  }

  public static AdapterExternalFriendsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterExternalFriendsBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the library's ViewDataBinding result to this type for adapter_external_friends.
    return (AdapterExternalFriendsBinding)bind(component, view, R.layout.adapter_external_friends);
  }
}
