/*
 * Declares the binding for the notice publish layout. It holds a final reference to each view with
 * an id, exposes the click proxy and the view model as bindable variables, and offers static
 * factories that inflate or bind the layout. The setters are abstract, so the concrete subclass
 * decides how a new value marks work and triggers a rebind. The getters return the value last
 * stored in mClick or mViewModel. Every factory ends in inflateInternal or bind with
 * R.layout.fragment_notice_publish, using DataBindingUtil's default component unless one is
 * passed.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.android.steadywork.ui.fragment.notice.NoticePublishFragment;
import com.android.steadywork.viewmodel.state.NoticePublishViewModel;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.yz.fastimage.FastImageView;

/**
 * Subclasses pass in views already found in the inflated tree; because the fields are final, each
 * view reference is fixed for the life of the binding.
 */
public abstract class FragmentNoticePublishBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final LinearLayout bottomActionBar;

  @NonNull
  public final TextView btnDraft;

  @NonNull
  public final TextView btnPublish;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final LinearLayout cl5;

  @NonNull
  public final LinearLayout clCompany;

  @NonNull
  public final ConstraintLayout clError;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EditText etAnchor;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etSummary;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final LinearLayout fujianLayout;

  @NonNull
  public final FastImageView ivAdd;

  @NonNull
  public final FastImageView ivCompanyArrow;

  @NonNull
  public final FastImageView ivError;

  @NonNull
  public final TabLayout languageTabLayout;

  @NonNull
  public final RecyclerView nameTagRecycle;

  @NonNull
  public final RecyclerView rvFile;

  @NonNull
  public final LinearLayout selectLayout;

  /**
   * titleLayout is typed as the WiTitleLayout view itself rather than a nested binding, so this
   * class has no child binding to forward calls to.
   */
  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final MaterialCardView tvCompanyLayout;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final TextView tvSelectScope;

  @NonNull
  public final TextView tvSpinner;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle4;

  @NonNull
  public final TextView tvTitle5;

  @NonNull
  public final TextView tvUploadAttachment;

  @NonNull
  public final LinearLayout userLayout;

  @NonNull
  public final NestedScrollView waterView;

  @Bindable
  protected NoticePublishFragment.ProxyClick mClick;

  @Bindable
  protected NoticePublishViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register;
   * the view arguments arrive in the same order as the fields above.
   */
  public FragmentNoticePublishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, LinearLayout bottomActionBar, TextView btnDraft,
      TextView btnPublish, ConstraintLayout cl2, LinearLayout cl5, LinearLayout clCompany,
      ConstraintLayout clError, LinearLayout contentContainer, LinearLayout contentLayout,
      EditText etAnchor, EditText etContent, EditText etSummary, EditText etTitle,
      LinearLayout fujianLayout, FastImageView ivAdd, FastImageView ivCompanyArrow,
      FastImageView ivError, TabLayout languageTabLayout, RecyclerView nameTagRecycle,
      RecyclerView rvFile, LinearLayout selectLayout, WiTitleLayout titleLayout, TextView tvCompany,
      MaterialCardView tvCompanyLayout, TextView tvError, TextView tvRange,
      TextView tvSelectScope, TextView tvSpinner, TextView tvTitle2, TextView tvTitle4,
      TextView tvTitle5, TextView tvUploadAttachment, LinearLayout userLayout,
      NestedScrollView waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.bottomActionBar = bottomActionBar;
    this.btnDraft = btnDraft;
    this.btnPublish = btnPublish;
    this.cl2 = cl2;
    this.cl5 = cl5;
    this.clCompany = clCompany;
    this.clError = clError;
    this.contentContainer = contentContainer;
    this.contentLayout = contentLayout;
    this.etAnchor = etAnchor;
    this.etContent = etContent;
    this.etSummary = etSummary;
    this.etTitle = etTitle;
    this.fujianLayout = fujianLayout;
    this.ivAdd = ivAdd;
    this.ivCompanyArrow = ivCompanyArrow;
    this.ivError = ivError;
    this.languageTabLayout = languageTabLayout;
    this.nameTagRecycle = nameTagRecycle;
    this.rvFile = rvFile;
    this.selectLayout = selectLayout;
    this.titleLayout = titleLayout;
    this.tvCompany = tvCompany;
    this.tvCompanyLayout = tvCompanyLayout;
    this.tvError = tvError;
    this.tvRange = tvRange;
    this.tvSelectScope = tvSelectScope;
    this.tvSpinner = tvSpinner;
    this.tvTitle2 = tvTitle2;
    this.tvTitle4 = tvTitle4;
    this.tvTitle5 = tvTitle5;
    this.tvUploadAttachment = tvUploadAttachment;
    this.userLayout = userLayout;
    this.waterView = waterView;
  }

  /**
   * Abstract, so storing the value and scheduling a rebind are left to the subclass.
   */
  public abstract void setClick(@Nullable NoticePublishFragment.ProxyClick click);

  @Nullable
  public NoticePublishFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable NoticePublishViewModel viewModel);

  @Nullable
  public NoticePublishViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentNoticePublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds at the time of the call, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNoticePublishBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNoticePublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach mean the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentNoticePublishBinding>inflateInternal(inflater, R.layout.fragment_notice_publish, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentNoticePublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root before the binding is returned.
    return ViewDataBinding.<FragmentNoticePublishBinding>inflateInternal(inflater, R.layout.fragment_notice_publish, root, attachToRoot, component);
  }

  public static FragmentNoticePublishBinding bind(@NonNull View view) {
    // Wraps an already inflated view, which has to come from fragment_notice_publish because that
    // layout id is passed through unchanged.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoticePublishBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on bind returning the binding class registered for this layout id.
    return (FragmentNoticePublishBinding)bind(component, view, R.layout.fragment_notice_publish);
  }
}
