/*
 * Gives typed access to the nine views of the adapter_forward layout, among them a selection
 * image, a header icon, name and nickname texts, and a tag view. The static inflate overloads fill
 * in DataBindingUtil's default component and pass R.layout.adapter_forward to
 * ViewDataBinding.inflateInternal. bind does the same through ViewDataBinding.bind and casts the
 * result. Instances are always subclasses that supply the views through the constructor.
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

public abstract class AdapterForwardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConversationIconView imgHeader;

  @NonNull
  public final FastImageView imgSelect;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final FastImageView viewExternal;

  public AdapterForwardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTitle, ConversationIconView imgHeader, FastImageView imgSelect,
      RelativeLayout rlContent, RelativeLayout rlHeader, TagView tagView, TextView tvName,
      TextView tvNickname, FastImageView viewExternal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.imgHeader = imgHeader;
    this.imgSelect = imgSelect;
    this.rlContent = rlContent;
    this.rlHeader = rlHeader;
    this.tagView = tagView;
    this.tvName = tvName;
    this.tvNickname = tvNickname;
    this.viewExternal = viewExternal;
  }

  @NonNull
  public static AdapterForwardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and creation of the binding both happen inside inflateInternal. When attachToRoot
    // is false, root only supplies layout parameters.
    return ViewDataBinding.<AdapterForwardBinding>inflateInternal(inflater, R.layout.adapter_forward, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<AdapterForwardBinding>inflateInternal(inflater, R.layout.adapter_forward, null, false, component);
  }

  public static AdapterForwardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterForwardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of adapter_forward, not a view from some other layout.
    return (AdapterForwardBinding)bind(component, view, R.layout.adapter_forward);
  }
}
