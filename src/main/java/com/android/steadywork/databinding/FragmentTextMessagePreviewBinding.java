/*
 * Holds typed references to the views of the fragment_text_message_preview layout and has no
 * bindable variables. The static inflate and bind methods pass that layout id to ViewDataBinding,
 * which creates the matching binding and returns it cast to this type; the constructor just stores
 * the views it is handed.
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
import com.yz.fastimage.FastImageView;

public abstract class FragmentTextMessagePreviewBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView leftClose;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvMessage;

  /**
   * The subclass passes 0 for _localFieldCount, since nothing in this layout is observed.
   */
  public FragmentTextMessagePreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView leftClose, TextView rightText, View statusBar,
      TextView title, RelativeLayout titleLayout, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftClose = leftClose;
    this.rightText = rightText;
    this.statusBar = statusBar;
    this.title = title;
    this.titleLayout = titleLayout;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static FragmentTextMessagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTextMessagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the returned view is not
    // yet added to it.
    return ViewDataBinding.<FragmentTextMessagePreviewBinding>inflateInternal(inflater, R.layout.fragment_text_message_preview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTextMessagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTextMessagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes are not resolved until the view is
    // added to a container.
    return ViewDataBinding.<FragmentTextMessagePreviewBinding>inflateInternal(inflater, R.layout.fragment_text_message_preview, null, false, component);
  }

  /**
   * The view must have been inflated from fragment_text_message_preview, since the lookup is keyed
   * by that layout id.
   */
  public static FragmentTextMessagePreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTextMessagePreviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentTextMessagePreviewBinding)bind(component, view, R.layout.fragment_text_message_preview);
  }
}
