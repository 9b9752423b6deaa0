/*
 * Declares ten typed view handles for the PC login list row, and the static factories that inflate
 * item_pc_login_list or wrap a view already inflated from it. The handles include an
 * EasySwipeMenuLayout and two ConstraintLayout containers. They are fixed at construction, and
 * colouring them is left to the concrete subclass's executeBindings. Every factory overload
 * funnels into ViewDataBinding's inflateInternal or bind with the same layout id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.yz.fastimage.FastImageView;

public abstract class ItemPcLoginListBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceModel;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final FastImageView lockImage;

  @NonNull
  public final FastImageView pcIconDarkImg;

  @NonNull
  public final FastImageView pcLockIcon;

  @NonNull
  public final TextView pcName;

  @NonNull
  public final ConstraintLayout pcOutLayout;

  @NonNull
  public final ConstraintLayout pcUnLockLayout;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final EasySwipeMenuLayout swipeRevealLayout;

  /**
   * Arguments follow the field order declared above, not layout order. The subclass maps them from
   * scattered slots of its bindings array, for example item from slot 6 and swipeRevealLayout from
   * slot 5.
   */
  public ItemPcLoginListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deviceModel, RelativeLayout item, FastImageView lockImage,
      FastImageView pcIconDarkImg, FastImageView pcLockIcon, TextView pcName,
      ConstraintLayout pcOutLayout, ConstraintLayout pcUnLockLayout, LinearLayout right,
      EasySwipeMenuLayout swipeRevealLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceModel = deviceModel;
    this.item = item;
    this.lockImage = lockImage;
    this.pcIconDarkImg = pcIconDarkImg;
    this.pcLockIcon = pcLockIcon;
    this.pcName = pcName;
    this.pcOutLayout = pcOutLayout;
    this.pcUnLockLayout = pcUnLockLayout;
    this.right = right;
    this.swipeRevealLayout = swipeRevealLayout;
  }

  @NonNull
  public static ItemPcLoginListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated row is added to root at once; with false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPcLoginListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPcLoginListBinding>inflateInternal(inflater, R.layout.item_pc_login_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPcLoginListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPcLoginListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the row is created unattached and the caller places it.
    return ViewDataBinding.<ItemPcLoginListBinding>inflateInternal(inflater, R.layout.item_pc_login_list, null, false, component);
  }

  public static ItemPcLoginListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPcLoginListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the mapper constructs around the view; the result is
    // cast back to this abstract type.
    return (ItemPcLoginListBinding)bind(component, view, R.layout.item_pc_login_list);
  }
}
