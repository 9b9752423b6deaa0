/*
 * Holds direct references to the views with ids in the fragment_others_home_page layout, plus two
 * binding variables that the layout's expressions read: a click proxy from OthersHomePageFragment
 * and an OthersHomePageViewModel. A caller gets an instance in one of two ways. The static inflate
 * methods inflate that layout, and bind attaches to a view already inflated from it; both routes
 * end in the ViewDataBinding helpers keyed by R.layout.fragment_others_home_page. A concrete
 * subclass supplies the two setters and the binding logic, so this class only exposes the views,
 * the variable getters and the factories.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.app.widget.groupedControls.BaseView1;
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment;
import com.android.steadywork.viewmodel.state.OthersHomePageViewModel;
import com.yz.fastimage.FastImageView;

/**
 * Abstract so that the layout-specific update logic lives in a subclass; every public view field
 * is final, set once in the constructor and never reassigned.
 */
public abstract class FragmentOthersHomePageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final LinearLayout btnCallVideo;

  @NonNull
  public final LinearLayout btnCallVoice;

  @NonNull
  public final CommonButton btnSendMessage;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clCompanyPost;

  @NonNull
  public final ConstraintLayout clFirstName;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ConstraintLayout clLastName;

  @NonNull
  public final ConstraintLayout clMoreDepartment;

  @NonNull
  public final ConstraintLayout clShowMoreDepartment;

  @NonNull
  public final ConstraintLayout clStatus;

  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final FastImageView ivDepartmentNext;

  @NonNull
  public final FastImageView ivGender1;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final RecyclerView recyclerViewMoreDepartment;

  /**
   * A LayoutTitleBinding rather than a view, so the title bar's own views and variables are
   * reached through this nested binding.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvDepartmentChain;

  @NonNull
  public final TextView tvDepartmentTitle;

  @NonNull
  public final TextView tvFirstName;

  @NonNull
  public final TextView tvLastName;

  @NonNull
  public final TextView tvLeaveOffice;

  @NonNull
  public final TextView tvLeaveOfficeDesc;

  @NonNull
  public final TextView tvMoodTime;

  @NonNull
  public final TextView tvPost;

  @NonNull
  public final ConstraintLayout viewDepartment;

  @NonNull
  public final BaseView1 viewEnglish;

  @NonNull
  public final BaseView1 viewLeader;

  @NonNull
  public final BaseView1 viewPhone;

  @NonNull
  public final BaseView1 viewSchedule;

  @NonNull
  public final ConstraintLayout viewSetUserAlias;

  @NonNull
  public final View waterView;

  /**
   * Written by the subclass's setClick and returned by getClick; it stays null until a subclass
   * writes it.
   */
  @Bindable
  protected OthersHomePageFragment.ProxyClick mClick;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel; it stays null until a
   * subclass writes it.
   */
  @Bindable
  protected OthersHomePageViewModel mViewModel;

  /**
   * Receives each view already found in the inflated tree, in the same order as the fields.
   * _localFieldCount is the number of observable local fields the base class must track for the
   * subclass.
   */
  public FragmentOthersHomePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, LinearLayout btnCallVideo, LinearLayout btnCallVoice,
      CommonButton btnSendMessage, ConstraintLayout clBottom, ConstraintLayout clCompanyPost,
      ConstraintLayout clFirstName, ConstraintLayout clInfo, ConstraintLayout clLastName,
      ConstraintLayout clMoreDepartment, ConstraintLayout clShowMoreDepartment,
      ConstraintLayout clStatus, FastImageView imgHeader, FastImageView ivDepartmentNext,
      FastImageView ivGender1, View line, LinearLayout ll1, LinearLayout ll2,
      LinearLayout llStatus, RecyclerView recyclerViewMoreDepartment,
      LayoutTitleBinding titleLayout, TextView tvCompany, TextView tvDepartment,
      TextView tvDepartmentChain, TextView tvDepartmentTitle, TextView tvFirstName,
      TextView tvLastName, TextView tvLeaveOffice, TextView tvLeaveOfficeDesc, TextView tvMoodTime,
      TextView tvPost, ConstraintLayout viewDepartment, BaseView1 viewEnglish, BaseView1 viewLeader,
      BaseView1 viewPhone, BaseView1 viewSchedule, ConstraintLayout viewSetUserAlias,
      View waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.btnCallVideo = btnCallVideo;
    this.btnCallVoice = btnCallVoice;
    this.btnSendMessage = btnSendMessage;
    this.clBottom = clBottom;
    this.clCompanyPost = clCompanyPost;
    this.clFirstName = clFirstName;
    this.clInfo = clInfo;
    this.clLastName = clLastName;
    this.clMoreDepartment = clMoreDepartment;
    this.clShowMoreDepartment = clShowMoreDepartment;
    this.clStatus = clStatus;
    this.imgHeader = imgHeader;
    this.ivDepartmentNext = ivDepartmentNext;
    this.ivGender1 = ivGender1;
    this.line = line;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.llStatus = llStatus;
    this.recyclerViewMoreDepartment = recyclerViewMoreDepartment;
    this.titleLayout = titleLayout;
    this.tvCompany = tvCompany;
    this.tvDepartment = tvDepartment;
    this.tvDepartmentChain = tvDepartmentChain;
    this.tvDepartmentTitle = tvDepartmentTitle;
    this.tvFirstName = tvFirstName;
    this.tvLastName = tvLastName;
    this.tvLeaveOffice = tvLeaveOffice;
    this.tvLeaveOfficeDesc = tvLeaveOfficeDesc;
    this.tvMoodTime = tvMoodTime;
    this.tvPost = tvPost;
    this.viewDepartment = viewDepartment;
    this.viewEnglish = viewEnglish;
    this.viewLeader = viewLeader;
    this.viewPhone = viewPhone;
    this.viewSchedule = viewSchedule;
    this.viewSetUserAlias = viewSetUserAlias;
    this.waterView = waterView;
  }

  /**
   * Implemented by the concrete binding; the annotation allows null, which clears the proxy held
   * in mClick.
   */
  public abstract void setClick(@Nullable OthersHomePageFragment.ProxyClick Click);

  @Nullable
  public OthersHomePageFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Implemented by the concrete binding; the annotation allows null, which clears the model held
   * in mViewModel.
   */
  public abstract void setViewModel(@Nullable OthersHomePageViewModel viewModel);

  @Nullable
  public OthersHomePageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the process-wide default DataBindingComponent. With attachToRoot true the new views are
   * added to root at once; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentOthersHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view is not attached and its layout parameters are not
   * resolved against any container; the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static FragmentOthersHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOthersHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false for attaching, with the caller's component, so the new tree
    // stands alone.
    return ViewDataBinding.<FragmentOthersHomePageBinding>inflateInternal(inflater, R.layout.fragment_others_home_page, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentOthersHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All four inflate overloads end either here or in the overload above; the layout id is what
    // ties this class to its XML.
    return ViewDataBinding.<FragmentOthersHomePageBinding>inflateInternal(inflater, R.layout.fragment_others_home_page, root, attachToRoot, component);
  }

  /**
   * The view is expected to be the root of a fragment_others_home_page layout that was inflated
   * without this binding.
   */
  public static FragmentOthersHomePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOthersHomePageBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the cast narrows it to this type for the
    // given layout.
    return (FragmentOthersHomePageBinding)bind(component, view, R.layout.fragment_others_home_page);
  }
}
