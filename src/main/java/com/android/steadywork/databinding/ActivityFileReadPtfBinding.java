/*
 * Declares the typed view fields of the activity_file_read_ptf data-binding layout and its static
 * bind and inflate entry points. Every entry point goes through ViewDataBinding.bind or
 * inflateInternal with this layout id, and the result is cast to this type. The fields are set
 * only by this constructor, from the views its subclass passes in.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ActivityFileReadPtfBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivBack;

  @NonNull
  public final FastImageView ivMore;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. Each view argument is
   * stored as given.
   */
  public ActivityFileReadPtfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivBack, FastImageView ivMore, View line, RecyclerView recyclerView,
      RelativeLayout titleLayout, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.line = line;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.tvTitle = tvTitle;
  }

  public static ActivityFileReadPtfBinding bind(@NonNull View view) {
    // Uses the component registered through DataBindingUtil as the default, which is null when
    // none has been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFileReadPtfBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to create for the view. The cast assumes
    // the view came from activity_file_read_ptf.
    return (ActivityFileReadPtfBinding)ViewDataBinding.bind(component, view, R.layout.activity_file_read_ptf);
  }

  @NonNull
  public static ActivityFileReadPtfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFileReadPtfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFileReadPtfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent.
    return (ActivityFileReadPtfBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_file_read_ptf, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFileReadPtfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root before the binding is returned.
    return (ActivityFileReadPtfBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_file_read_ptf, root, attachToRoot, component);
  }
}
