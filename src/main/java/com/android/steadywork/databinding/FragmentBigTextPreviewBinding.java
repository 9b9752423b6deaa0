/*
 * Declares the typed view holder for the fragment_big_text_preview layout, with no bindable
 * variables. It holds final references to a back icon, a scroll view, a status-bar view and the
 * content text view. The static inflate and bind methods pick the layout id and the default
 * binding component, then delegate to ViewDataBinding, which creates the concrete subclass.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class FragmentBigTextPreviewBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivBack;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Typed as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvContent;

  public FragmentBigTextPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView ivBack, ScrollView scrollView, View statusBar,
      TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.scrollView = scrollView;
    this.statusBar = statusBar;
    this.tvContent = tvContent;
  }

  @NonNull
  public static FragmentBigTextPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBigTextPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: the deprecated overload below passes a null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBigTextPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBigTextPreviewBinding>inflateInternal(inflater, R.layout.fragment_big_text_preview, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBigTextPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBigTextPreviewBinding>inflateInternal(inflater, R.layout.fragment_big_text_preview, root, attachToRoot, component);
  }

  public static FragmentBigTextPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBigTextPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the library resolves for this layout id, so the view must come from
    // fragment_big_text_preview.
    return (FragmentBigTextPreviewBinding) bind(component, view, R.layout.fragment_big_text_preview);
  }
}
