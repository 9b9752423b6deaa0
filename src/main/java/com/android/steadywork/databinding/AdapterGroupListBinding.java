/*
 * Holds typed references to five views of the adapter_group_list layout and provides factories
 * that either inflate that layout or attach to an already inflated one. The inflate overloads
 * without a component fill in DataBindingUtil's default component and fall through to the
 * deprecated forms, which call inflateInternal with the layout id. bind works the same way for an
 * existing view tree. Concrete subclasses pass the views into the constructor in its parameter
 * order.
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

public abstract class AdapterGroupListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConversationIconView imgHeader;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final TextView tvName;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields it tracks; the
   * view arguments are stored unchanged.
   */
  public AdapterGroupListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTitle, ConversationIconView imgHeader, RelativeLayout rlContent,
      TagView tagView, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.imgHeader = imgHeader;
    this.rlContent = rlContent;
    this.tagView = tagView;
    this.tvName = tvName;
  }

  @NonNull
  public static AdapterGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned root is detached and the
   * caller must add it to a container.
   */
  @NonNull
  public static AdapterGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterGroupListBinding>inflateInternal(inflater, R.layout.adapter_group_list, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AdapterGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterGroupListBinding>inflateInternal(inflater, R.layout.adapter_group_list, root, attachToRoot, component);
  }

  /**
   * The view is expected to be the root of adapter_group_list; it is bound with the default
   * component.
   */
  public static AdapterGroupListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterGroupListBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterGroupListBinding)bind(component, view, R.layout.adapter_group_list);
  }
}
