/*
 * Gives typed access to the views of the adapter_selected_contacts_and_org layout: a header image,
 * an org image, a LinearLayout holding the org part and a name TextView. Each static bind or
 * inflate overload resolves through the data binding library with
 * R.layout.adapter_selected_contacts_and_org. The overloads without a component supply
 * DataBindingUtil's default. The subclass looks up the four views and hands them to the
 * constructor.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class AdapterSelectedContactsAndOrgBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final FastImageView imgOrg;

  @NonNull
  public final LinearLayout llOrg;

  @NonNull
  public final TextView tvName;

  /**
   * All four views are stored as given, and the subclass passes zero local fields because the
   * layout observes nothing.
   */
  public AdapterSelectedContactsAndOrgBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView imgHeader, FastImageView imgOrg, LinearLayout llOrg,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHeader = imgHeader;
    this.imgOrg = imgOrg;
    this.llOrg = llOrg;
    this.tvName = tvName;
  }

  /**
   * Binds an existing view from this layout. The cast in the two-argument form depends on the
   * library mapping this layout id to this type.
   */
  public static AdapterSelectedContactsAndOrgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is false, root is used only for layout params.
   */
  @NonNull
  public static AdapterSelectedContactsAndOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSelectedContactsAndOrgBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterSelectedContactsAndOrgBinding)bind(component, view, R.layout.adapter_selected_contacts_and_org);
  }

  @Deprecated
  @NonNull
  public static AdapterSelectedContactsAndOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterSelectedContactsAndOrgBinding)inflateInternal(inflater, R.layout.adapter_selected_contacts_and_org, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterSelectedContactsAndOrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment.
   */
  @Deprecated
  @NonNull
  public static AdapterSelectedContactsAndOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AdapterSelectedContactsAndOrgBinding)inflateInternal(inflater, R.layout.adapter_selected_contacts_and_org, null, false, component);
  }
}
