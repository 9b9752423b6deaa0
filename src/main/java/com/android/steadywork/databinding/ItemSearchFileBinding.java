/*
 * Declares the views of the file search result row (avatar and file type images, nested layouts,
 * title and subtitle, size and time texts, and a divider line) and the static factories that
 * produce a binding for R.layout.item_search_file. inflate overloads pass either the default
 * component from DataBindingUtil or an explicit one to ViewDataBinding.inflateInternal. bind goes
 * through ViewDataBinding.bind, so the instance returned is the concrete subtype the data binding
 * library maps to that layout.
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
import com.yz.fastimage.FastImageView;

public abstract class ItemSearchFileBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final FastImageView ivFileType;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RelativeLayout rlCenter;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewLine;

  /**
   * The eleven views arrive in alphabetical field order and are stored unchanged, while
   * _bindingComponent and _localFieldCount go to ViewDataBinding.
   */
  public ItemSearchFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivAvatar, FastImageView ivFileType, LinearLayout llEnd, LinearLayout llItem,
      RelativeLayout rlCenter, RelativeLayout rlContent, TextView subTitle, TextView title,
      TextView tvSize, TextView tvTime, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivFileType = ivFileType;
    this.llEnd = llEnd;
    this.llItem = llItem;
    this.rlCenter = rlCenter;
    this.rlContent = rlContent;
    this.subTitle = subTitle;
    this.title = title;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ItemSearchFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout params; with true, the row is also added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchFileBinding>inflateInternal(inflater, R.layout.item_search_file, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSearchFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row comes back detached and without parent layout params.
    return ViewDataBinding.<ItemSearchFileBinding>inflateInternal(inflater, R.layout.item_search_file, null, false, component);
  }

  public static ItemSearchFileBinding bind(@NonNull View view) {
    // Uses DataBindingUtil.getDefaultComponent() and delegates to the two-argument bind below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes this layout id maps to a binding of this type.
    return (ItemSearchFileBinding)bind(component, view, R.layout.item_search_file);
  }
}
