/*
 * Gives typed access to the views of the adapter_select_group_list layout: a title
 * ConstraintLayout, an image, a header icon view, the content RelativeLayout, a TagView and a name
 * TextView. The static bind and inflate overloads all resolve through the data binding library
 * with R.layout.adapter_select_group_list. The overloads without a component pass
 * DataBindingUtil's default component to the longer ones. The concrete subclass finds the views,
 * so every field is set once in the constructor and never changes.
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
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView;
import com.yz.fastimage.FastImageView;

public abstract class AdapterSelectGroupListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final FastImageView imgEmail;

  @NonNull
  public final ConversationIconView imgHeader;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final TextView tvName;

  /**
   * Arguments follow the field order, not the layout order. The subclass pulls each one from its
   * slot in the mapped view array.
   */
  public AdapterSelectGroupListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clTitle, FastImageView imgEmail,
      ConversationIconView imgHeader, RelativeLayout rlContent, TagView tagView, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.imgEmail = imgEmail;
    this.imgHeader = imgHeader;
    this.rlContent = rlContent;
    this.tagView = tagView;
    this.tvName = tvName;
  }

  /**
   * The view must have been inflated from this layout, because the cast assumes the library
   * returns this binding type for its layout id.
   */
  public static AdapterSelectGroupListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only provides layout params and the view is returned
   * unattached.
   */
  @NonNull
  public static AdapterSelectGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSelectGroupListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterSelectGroupListBinding)bind(component, view, R.layout.adapter_select_group_list);
  }

  @Deprecated
  @NonNull
  public static AdapterSelectGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterSelectGroupListBinding)inflateInternal(inflater, R.layout.adapter_select_group_list, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, which is the same as calling the four-argument form with null and
   * false.
   */
  @NonNull
  public static AdapterSelectGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSelectGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AdapterSelectGroupListBinding)inflateInternal(inflater, R.layout.adapter_select_group_list, null, false, component);
  }
}
