/*
 * Holds typed references to the views of the item_announcement_list layout, so callers can use
 * thirteen final fields instead of calling findViewById. The constructor fills these fields once,
 * and they can never be reassigned. Each static bind and inflate overload passes the layout id to
 * ViewDataBinding's bind or inflateInternal, and the data binding runtime then builds the concrete
 * subclass for that layout. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated variants that take one.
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

/**
 * Abstract because the runtime builds a concrete subclass, which finds the views and decides what
 * to bind; this type only declares the view fields shared by every instance.
 */
public abstract class ItemAnnouncementListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bianjiBtn;

  @NonNull
  public final RelativeLayout cehuiBtn;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final RelativeLayout delBtn;

  @NonNull
  public final TextView departmentText;

  @NonNull
  public final ConstraintLayout itemContent;

  @NonNull
  public final LinearLayout rightMenu;

  @NonNull
  public final TextView stateIcon;

  @NonNull
  public final EasySwipeMenuLayout swipeRevealLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout titleCompanyLayout;

  @NonNull
  public final TextView titleText;

  /**
   * _localFieldCount is the number of observable objects the subclass tracks, and the subclass
   * passes 0. The view arguments must come from the inflated layout in exactly this order, because
   * each one is stored in the field of the same name.
   */
  public ItemAnnouncementListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bianjiBtn, RelativeLayout cehuiBtn, TextView companyText, TextView contentText,
      RelativeLayout delBtn, TextView departmentText, ConstraintLayout itemContent,
      LinearLayout rightMenu, TextView stateIcon, EasySwipeMenuLayout swipeRevealLayout,
      TextView timeText, LinearLayout titleCompanyLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bianjiBtn = bianjiBtn;
    this.cehuiBtn = cehuiBtn;
    this.companyText = companyText;
    this.contentText = contentText;
    this.delBtn = delBtn;
    this.departmentText = departmentText;
    this.itemContent = itemContent;
    this.rightMenu = rightMenu;
    this.stateIcon = stateIcon;
    this.swipeRevealLayout = swipeRevealLayout;
    this.timeText = timeText;
    this.titleCompanyLayout = titleCompanyLayout;
    this.titleText = titleText;
  }

  /**
   * Expects the root of an already inflated item_announcement_list view and binds it with the
   * default component.
   */
  public static ItemAnnouncementListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Follows LayoutInflater rules: with attachToRoot true the row is added to root, and with false
   * root is only used to build the row's layout params.
   */
  @NonNull
  public static ItemAnnouncementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAnnouncementListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the runtime resolves R.layout.item_announcement_list to a subclass of
    // this type.
    return (ItemAnnouncementListBinding)bind(component, view, R.layout.item_announcement_list);
  }

  @Deprecated
  @NonNull
  public static ItemAnnouncementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemAnnouncementListBinding)inflateInternal(inflater, R.layout.item_announcement_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so root-level layout params from the XML are not applied until the
   * row is added to a parent.
   */
  @NonNull
  public static ItemAnnouncementListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAnnouncementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, which leaves the returned row detached.
    return (ItemAnnouncementListBinding)inflateInternal(inflater, R.layout.item_announcement_list, null, false, component);
  }
}
