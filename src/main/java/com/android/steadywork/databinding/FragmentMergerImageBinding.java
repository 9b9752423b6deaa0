/*
 * Declares a data-binding holder for the fragment_merger_image layout. It holds typed references
 * to the layout's delete and share buttons, their two icons, an image list, a selection-count
 * label and a nested title binding. Static factories either inflate that layout or attach to a
 * view already inflated from it. The concrete subclass supplies the actual view lookups and passes
 * them into the constructor.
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

public abstract class FragmentMergerImageBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final RelativeLayout btnShare;

  @NonNull
  public final FastImageView imgDelete;

  @NonNull
  public final FastImageView imgForward;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final RecyclerView rvImage;

  /**
   * This is a nested binding object, not a plain View, so the title bar's own views are reached
   * through its fields.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvSelectNumber;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it to size its table of observed fields.
   * The view arguments arrive already cast by the subclass from its mapped binding array.
   */
  public FragmentMergerImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnDelete, RelativeLayout btnShare, FastImageView imgDelete,
      FastImageView imgForward, RelativeLayout rlShare, RecyclerView rvImage,
      LayoutTitleBinding titleLayout, TextView tvSelectNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnShare = btnShare;
    this.imgDelete = imgDelete;
    this.imgForward = imgForward;
    this.rlShare = rlShare;
    this.rvImage = rvImage;
    this.titleLayout = titleLayout;
    this.tvSelectNumber = tvSelectNumber;
  }

  /**
   * Uses the default binding component. The root argument matters even when attachToRoot is false,
   * because LayoutInflater still takes layout parameters from it.
   */
  public static FragmentMergerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the returned root view is detached and gets no parent layout
   * parameters.
   */
  public static FragmentMergerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMergerImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMergerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMergerImageBinding>inflateInternal(inflater, R.layout.fragment_merger_image, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentMergerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMergerImageBinding>inflateInternal(inflater, R.layout.fragment_merger_image, null, false, component);
  }

  @Deprecated
  public static FragmentMergerImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by R.layout.fragment_merger_image.
    return (FragmentMergerImageBinding)bind(component, view, R.layout.fragment_merger_image);
  }
}
