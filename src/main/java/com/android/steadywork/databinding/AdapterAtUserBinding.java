/*
 * Gives typed access to the six views of the adapter_at_user layout: a ConversationIconView
 * header, a select image, the name and nickname texts, the nickname row and the rlContent
 * RelativeLayout. The constructor stores each view in a final field. The static bind and inflate
 * overloads ask ViewDataBinding for the binding of that layout id and cast it to this type, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView;
import com.yz.fastimage.FastImageView;

public abstract class AdapterAtUserBinding extends ViewDataBinding {
  @NonNull
  public final ConversationIconView imgHeader;

  @NonNull
  public final FastImageView imgSelect;

  @NonNull
  public final LinearLayout llNikname;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNikname;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it.
   */
  public AdapterAtUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConversationIconView imgHeader, FastImageView imgSelect, LinearLayout llNikname,
      RelativeLayout rlContent, TextView tvName, TextView tvNikname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHeader = imgHeader;
    this.imgSelect = imgSelect;
    this.llNikname = llNikname;
    this.rlContent = rlContent;
    this.tvName = tvName;
    this.tvNikname = tvNikname;
  }

  public static AdapterAtUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterAtUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the row's layout params, and becomes its parent only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterAtUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterAtUserBinding)bind(component, view, R.layout.adapter_at_user);
  }

  @Deprecated
  @NonNull
  public static AdapterAtUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterAtUserBinding)inflateInternal(inflater, R.layout.adapter_at_user, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterAtUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterAtUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, no layout params are built from the layout's layout_ attributes, and the
    // view is returned unattached.
    return (AdapterAtUserBinding)inflateInternal(inflater, R.layout.adapter_at_user, null, false, component);
  }
}
