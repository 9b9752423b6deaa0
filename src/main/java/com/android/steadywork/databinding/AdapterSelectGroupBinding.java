/*
 * Gives typed access to the views of the adapter_select_group layout: a header icon view, a
 * selection image, the content RelativeLayout and a name TextView. Every static bind and inflate
 * overload ends in the data binding library's bind or inflateInternal with
 * R.layout.adapter_select_group. The shorter overloads only add the default binding component. The
 * concrete subclass finds the views and applies the layout's bindings.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView;
import com.yz.fastimage.FastImageView;

public abstract class AdapterSelectGroupBinding extends ViewDataBinding {
  @NonNull
  public final ConversationIconView imgHeader;

  @NonNull
  public final FastImageView imgSelect;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvName;

  /**
   * The subclass finds the views and passes them in, and they are stored once. It passes zero for
   * _localFieldCount because this layout observes no fields.
   */
  public AdapterSelectGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConversationIconView imgHeader, FastImageView imgSelect, RelativeLayout rlContent,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHeader = imgHeader;
    this.imgSelect = imgSelect;
    this.rlContent = rlContent;
    this.tvName = tvName;
  }

  /**
   * Use this on a view already inflated from this layout. The cast in the two-argument form relies
   * on the library mapping this layout id to this binding type.
   */
  public static AdapterSelectGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSelectGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterSelectGroupBinding)bind(component, view, R.layout.adapter_select_group);
  }

  /**
   * With attachToRoot false, root only supplies layout params and the new view is not added to it.
   */
  @Deprecated
  @NonNull
  public static AdapterSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterSelectGroupBinding)inflateInternal(inflater, R.layout.adapter_select_group, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterSelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the layout root gets no parent-derived layout params.
   */
  @Deprecated
  @NonNull
  public static AdapterSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AdapterSelectGroupBinding)inflateInternal(inflater, R.layout.adapter_select_group, null, false, component);
  }
}
