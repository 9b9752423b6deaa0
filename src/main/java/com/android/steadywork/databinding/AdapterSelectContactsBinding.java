/*
 * Holds final references to the named views of the adapter_select_contacts layout, and offers
 * static ways to get them: the inflate overloads build a new view tree from
 * R.layout.adapter_select_contacts, and the bind overloads wrap a view already inflated from it.
 * The overloads without a component argument pass DataBindingUtil's default component to their
 * deprecated siblings, which hand the work to ViewDataBinding. AdapterSelectContactsBindingImpl
 * calls the constructor with views taken from its mapped array, and the constructor is the only
 * place these fields are set.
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
import com.yz.fastimage.FastImageView;

public abstract class AdapterSelectContactsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final FastImageView imgFile;

  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final FastImageView imgMore;

  @NonNull
  public final FastImageView imgSelect;

  @NonNull
  public final View leftMargin;

  /**
   * AdapterSelectContactsBindingImpl.executeBindings paints this view with the theme background
   * colour, and gives tvName and tvNickname the theme text colour.
   */
  @NonNull
  public final View line;

  /**
   * Filled from slot 0 of the mapped views in AdapterSelectContactsBindingImpl, so this is the
   * layout's root view.
   */
  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPostName;

  @NonNull
  public final FastImageView viewExternal;

  @NonNull
  public final View viewFileIconBg;

  /**
   * Stores each view as passed, so the parameter order must match the casts in
   * AdapterSelectContactsBindingImpl. Swapping two views of the same type, such as two
   * FastImageViews or two TextViews, would still compile but would point a field at the wrong
   * widget. _localFieldCount is the number of observed fields; the Impl passes 0.
   */
  public AdapterSelectContactsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTitle, FastImageView imgFile, FastImageView imgHeader,
      FastImageView imgMore, FastImageView imgSelect, View leftMargin, View line,
      RelativeLayout rlContent, RelativeLayout rlHeader, RelativeLayout rlSelect, TagView tagView,
      TextView tvCompany, TextView tvName, TextView tvNickname, TextView tvPostName,
      FastImageView viewExternal, View viewFileIconBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.imgFile = imgFile;
    this.imgHeader = imgHeader;
    this.imgMore = imgMore;
    this.imgSelect = imgSelect;
    this.leftMargin = leftMargin;
    this.line = line;
    this.rlContent = rlContent;
    this.rlHeader = rlHeader;
    this.rlSelect = rlSelect;
    this.tagView = tagView;
    this.tvCompany = tvCompany;
    this.tvName = tvName;
    this.tvNickname = tvNickname;
    this.tvPostName = tvPostName;
    this.viewExternal = viewExternal;
    this.viewFileIconBg = viewFileIconBg;
  }

  /**
   * Inflates with no parent, which goes through the deprecated overload with root null and
   * attachToRoot false. As a result, the layout params on the XML root are not resolved until the
   * view is added somewhere.
   */
  @NonNull
  public static AdapterSelectContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterSelectContactsBinding>inflateInternal(inflater, R.layout.adapter_select_contacts, null, false, component);
  }

  /**
   * Passing a parent with attachToRoot false lets the root take layout params suited to that
   * parent without being added to it.
   */
  @NonNull
  public static AdapterSelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterSelectContactsBinding>inflateInternal(inflater, R.layout.adapter_select_contacts, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from adapter_select_contacts instead of inflating a new one. The
   * cast in the overload below depends on the library returning the binding for that layout.
   */
  public static AdapterSelectContactsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSelectContactsBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterSelectContactsBinding)bind(component, view, R.layout.adapter_select_contacts);
  }
}
