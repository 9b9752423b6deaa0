/*
 * Declares the typed view fields for the fragment_up_company_document layout: text views,
 * constraint and linear layouts, FastImageViews, a NestedScrollView, a RecyclerView and a
 * WiTitleLayout. It also holds two bindable variables, a click proxy and a view model. Their
 * setters are abstract and are left to the concrete binding, while the getters only read the
 * protected fields. Every inflate and bind factory resolves to a ViewDataBinding helper with this
 * layout id, using DataBindingUtil's default component when none is given.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.ui.fragment.registration.UpCompanyDocumentFragment;
import com.android.steadywork.viewmodel.state.UpCompanyDocumentViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentUpCompanyDocumentBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnReUploadLicense;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ConstraintLayout clLicenseFile;

  @NonNull
  public final ConstraintLayout clLicenseUpload;

  @NonNull
  public final FastImageView ivLicenseCamera;

  @NonNull
  public final FastImageView ivLicenseDelete;

  @NonNull
  public final FastImageView ivLicenseFileIcon;

  @NonNull
  public final LinearLayout llLicenseUploadBtn;

  @NonNull
  public final LinearLayout llLicenseUploaded;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final LinearLayout sectionIdCard;

  @NonNull
  public final RecyclerView sectionIdCardList;

  @NonNull
  public final LinearLayout sectionLicense;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvIdFormat;

  @NonNull
  public final TextView tvLicenseFileName;

  @NonNull
  public final TextView tvLicenseFormat;

  @NonNull
  public final TextView tvLicenseUpload;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final FastImageView tvTipIcon;

  /**
   * Null until the subclass's setClick stores a value here, so getClick can return null.
   */
  @Bindable
  protected UpCompanyDocumentFragment.ProxyClick mClick;

  /**
   * Same contract as mClick: it is written by the subclass's setViewModel and read by
   * getViewModel.
   */
  @Bindable
  protected UpCompanyDocumentViewModel mViewModel;

  /**
   * Parameters run in the alphabetical order of the field names, and the subclass must pass views
   * in exactly this order; many share a type, so a swap would still compile and bind the wrong
   * view.
   */
  public FragmentUpCompanyDocumentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnReUploadLicense, TextView btnSubmit,
      ConstraintLayout clLicenseFile, ConstraintLayout clLicenseUpload,
      FastImageView ivLicenseCamera, FastImageView ivLicenseDelete,
      FastImageView ivLicenseFileIcon, LinearLayout llLicenseUploadBtn,
      LinearLayout llLicenseUploaded, LinearLayout llTip, ConstraintLayout rootLayout,
      NestedScrollView scrollContent, LinearLayout sectionIdCard,
      RecyclerView sectionIdCardList, LinearLayout sectionLicense, WiTitleLayout titleLayout,
      TextView tvIdFormat, TextView tvLicenseFileName, TextView tvLicenseFormat,
      TextView tvLicenseUpload, TextView tvTip, FastImageView tvTipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReUploadLicense = btnReUploadLicense;
    this.btnSubmit = btnSubmit;
    this.clLicenseFile = clLicenseFile;
    this.clLicenseUpload = clLicenseUpload;
    this.ivLicenseCamera = ivLicenseCamera;
    this.ivLicenseDelete = ivLicenseDelete;
    this.ivLicenseFileIcon = ivLicenseFileIcon;
    this.llLicenseUploadBtn = llLicenseUploadBtn;
    this.llLicenseUploaded = llLicenseUploaded;
    this.llTip = llTip;
    this.rootLayout = rootLayout;
    this.scrollContent = scrollContent;
    this.sectionIdCard = sectionIdCard;
    this.sectionIdCardList = sectionIdCardList;
    this.sectionLicense = sectionLicense;
    this.titleLayout = titleLayout;
    this.tvIdFormat = tvIdFormat;
    this.tvLicenseFileName = tvLicenseFileName;
    this.tvLicenseFormat = tvLicenseFormat;
    this.tvLicenseUpload = tvLicenseUpload;
    this.tvTip = tvTip;
    this.tvTipIcon = tvTipIcon;
  }

  /**
   * getClick only reads mClick, so an implementation must store the argument in that field for the
   * getter to return it.
   */
  public abstract void setClick(@Nullable UpCompanyDocumentFragment.ProxyClick click);

  @Nullable
  public UpCompanyDocumentFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * As with setClick, getViewModel sees the value only if the implementation writes it to
   * mViewModel.
   */
  public abstract void setViewModel(@Nullable UpCompanyDocumentViewModel viewModel);

  @Nullable
  public UpCompanyDocumentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentUpCompanyDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUpCompanyDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated tree is detached and the caller
    // attaches the root view.
    return ViewDataBinding.<FragmentUpCompanyDocumentBinding>inflateInternal(inflater, R.layout.fragment_up_company_document, null, false, component);
  }

  @NonNull
  public static FragmentUpCompanyDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUpCompanyDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the root view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentUpCompanyDocumentBinding>inflateInternal(inflater, R.layout.fragment_up_company_document, root, attachToRoot, component);
  }

  public static FragmentUpCompanyDocumentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUpCompanyDocumentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout without inflating again; the cast relies on
    // the view coming from fragment_up_company_document.
    return (FragmentUpCompanyDocumentBinding)bind(component, view, R.layout.fragment_up_company_document);
  }
}
