/*
 * Binds the fragment_notice_more layout to code. It exposes eleven views as final fields, among
 * them two CommonButtons, three UniversalIconTextItemViews, a FastImageView and a TextView, plus
 * the binding of the included title layout. Two bindable slots hold a
 * NoticeMoreFragment.ProxyClick handler and a NoticeMoreViewModel, and subclasses implement their
 * setters. The static bind and inflate methods resolve R.layout.fragment_notice_more through
 * ViewDataBinding and cast the result to this type, using the default binding component unless one
 * is passed.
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

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.ui.fragment.message.NoticeMoreFragment;
import com.android.steadywork.viewmodel.state.NoticeMoreViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentNoticeMoreBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final CommonButton btnAction;

  @NonNull
  public final CommonButton btnEnterApp;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final UniversalIconTextItemView doNotDisturb;

  @NonNull
  public final FastImageView ivIcon;

  @NonNull
  public final LinearLayout llItems;

  @NonNull
  public final UniversalIconTextItemView setStar;

  /**
   * titleLayout is a nested binding, not a view, so the title's views are reached through its own
   * fields.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final UniversalIconTextItemView viewTop;

  @NonNull
  public final LinearLayout waterView;

  /**
   * Only the subclass's setClick writes this field, and getClick returns it, so it is null until a
   * handler is set.
   */
  @Bindable
  protected NoticeMoreFragment.ProxyClick mClick;

  /**
   * Filled by the subclass's setViewModel; getViewModel returns null until then.
   */
  @Bindable
  protected NoticeMoreViewModel mViewModel;

  /**
   * The subclass passes views in exactly this parameter order, so a reordering here must match the
   * call in the concrete binding.
   */
  public FragmentNoticeMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bgLayout, CommonButton btnAction, CommonButton btnEnterApp,
      ConstraintLayout clTitle, UniversalIconTextItemView doNotDisturb, FastImageView ivIcon,
      LinearLayout llItems, UniversalIconTextItemView setStar, LayoutTitleBinding titleLayout,
      TextView tvNotice, UniversalIconTextItemView viewTop, LinearLayout waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.btnAction = btnAction;
    this.btnEnterApp = btnEnterApp;
    this.clTitle = clTitle;
    this.doNotDisturb = doNotDisturb;
    this.ivIcon = ivIcon;
    this.llItems = llItems;
    this.setStar = setStar;
    this.titleLayout = titleLayout;
    this.tvNotice = tvNotice;
    this.viewTop = viewTop;
    this.waterView = waterView;
  }

  /**
   * Abstract because the concrete binding decides how a new handler is stored and whether it
   * triggers a rebind.
   */
  public abstract void setClick(@Nullable NoticeMoreFragment.ProxyClick click);

  @Nullable
  public NoticeMoreFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable NoticeMoreViewModel viewModel);

  @Nullable
  public NoticeMoreViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentNoticeMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoticeMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from fragment_notice_more, because that layout id
    // selects the binding class.
    return (FragmentNoticeMoreBinding)bind(component, view, R.layout.fragment_notice_more);
  }

  /**
   * If attachToRoot is false, root only supplies layout parameters and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static FragmentNoticeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNoticeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentNoticeMoreBinding)inflateInternal(inflater, R.layout.fragment_notice_more, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent: root is null and attachToRoot is false, so the layout root's layout
   * parameters are not resolved against any container.
   */
  @NonNull
  public static FragmentNoticeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNoticeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentNoticeMoreBinding)inflateInternal(inflater, R.layout.fragment_notice_more, null, false, component);
  }
}
