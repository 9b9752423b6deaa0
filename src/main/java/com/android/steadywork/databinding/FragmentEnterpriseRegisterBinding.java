/*
 * Declares the typed view holder for the fragment_enterprise_register layout: nineteen non-null
 * view references, among them three EditText fields and four FastImageView views. It also has two
 * bindable slots, an EnterpriseRegisterFragment.ProxyClick and an EnterpriseRegisterViewModel. An
 * instance comes from a static inflate overload, which inflates
 * R.layout.fragment_enterprise_register, or from bind on a view already inflated from that layout;
 * both go through ViewDataBinding helpers. A concrete subclass passes every view to the
 * constructor once and implements setClick and setViewModel, which fill the protected fields that
 * the getters return.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.ui.fragment.registration.EnterpriseRegisterFragment;
import com.android.steadywork.viewmodel.state.EnterpriseRegisterViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentEnterpriseRegisterBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ConstraintLayout clCountry;

  @NonNull
  public final EditText etContactName;

  @NonNull
  public final EditText etEnterpriseName;

  @NonNull
  public final EditText etUen;

  @NonNull
  public final FastImageView ivClearContactName;

  @NonNull
  public final FastImageView ivClearEnterpriseName;

  @NonNull
  public final FastImageView ivClearUen;

  @NonNull
  public final FastImageView ivCountryArrow;

  @NonNull
  public final RelativeLayout rlContactName;

  @NonNull
  public final RelativeLayout rlEnterpriseName;

  @NonNull
  public final RelativeLayout rlUen;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final LinearLayout sectionEnterprise;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvUenLabel;

  @NonNull
  public final LinearLayout uneTiele;

  /**
   * Filled only by the subclass's setClick, so getClick returns null until that call.
   */
  @Bindable
  protected EnterpriseRegisterFragment.ProxyClick mClick;

  /**
   * Filled only by the subclass's setViewModel, so getViewModel returns null until that call.
   */
  @Bindable
  protected EnterpriseRegisterViewModel mViewModel;

  /**
   * The parameters follow alphabetical field order (btnSubmit first, uneTiele last). A subclass
   * must keep this exact order: neighbours of the same type, such as etContactName,
   * etEnterpriseName and etUen, would be swapped without any error.
   */
  public FragmentEnterpriseRegisterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnSubmit, ConstraintLayout clCountry,
      EditText etContactName, EditText etEnterpriseName, EditText etUen,
      FastImageView ivClearContactName, FastImageView ivClearEnterpriseName,
      FastImageView ivClearUen, FastImageView ivCountryArrow, RelativeLayout rlContactName,
      RelativeLayout rlEnterpriseName, RelativeLayout rlUen, ConstraintLayout rootLayout,
      NestedScrollView scrollContent, LinearLayout sectionEnterprise, WiTitleLayout titleLayout,
      TextView tvCountry, TextView tvUenLabel, LinearLayout uneTiele) {
    // The local field count goes straight to ViewDataBinding before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.clCountry = clCountry;
    this.etContactName = etContactName;
    this.etEnterpriseName = etEnterpriseName;
    this.etUen = etUen;
    this.ivClearContactName = ivClearContactName;
    this.ivClearEnterpriseName = ivClearEnterpriseName;
    this.ivClearUen = ivClearUen;
    this.ivCountryArrow = ivCountryArrow;
    this.rlContactName = rlContactName;
    this.rlEnterpriseName = rlEnterpriseName;
    this.rlUen = rlUen;
    this.rootLayout = rootLayout;
    this.scrollContent = scrollContent;
    this.sectionEnterprise = sectionEnterprise;
    this.titleLayout = titleLayout;
    this.tvCountry = tvCountry;
    this.tvUenLabel = tvUenLabel;
    this.uneTiele = uneTiele;
  }

  /**
   * The concrete subclass implements this; the base class only keeps the value that getClick
   * returns.
   */
  public abstract void setClick(@Nullable EnterpriseRegisterFragment.ProxyClick click);

  @Nullable
  public EnterpriseRegisterFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * The concrete subclass implements this; getViewModel reads back the stored field.
   */
  public abstract void setViewModel(@Nullable EnterpriseRegisterViewModel viewModel);

  @Nullable
  public EnterpriseRegisterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with DataBindingUtil's default component, so most callers can ignore components.
   */
  @NonNull
  public static FragmentEnterpriseRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must attach the returned root
   * view itself.
   */
  @NonNull
  public static FragmentEnterpriseRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is given explicitly here; the one-argument overload delegates to this one with
   * the default component.
   */
  @Deprecated
  @NonNull
  public static FragmentEnterpriseRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEnterpriseRegisterBinding>inflateInternal(inflater, R.layout.fragment_enterprise_register, null, false, component);
  }

  /**
   * The three-argument overload lands here, and this passes the parent and attach flag through to
   * inflateInternal unchanged.
   */
  @Deprecated
  @NonNull
  public static FragmentEnterpriseRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEnterpriseRegisterBinding>inflateInternal(inflater, R.layout.fragment_enterprise_register, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static FragmentEnterpriseRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEnterpriseRegisterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast to this binding for the
    // layout id.
    return (FragmentEnterpriseRegisterBinding)bind(component, view, R.layout.fragment_enterprise_register);
  }
}
