package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.android.steadywork.app.widget.tagView.TagView;
import com.android.steadywork.ui.fragment.calendar.NewTodoFragment;
import com.android.steadywork.viewmodel.state.NewTodoViewModel;
import com.yz.fastimage.FastImageView;

/**
 * Holds no binding logic of its own. Values passed to setClick and setViewModel end up in the
 * protected fields, and the getters read them back.
 */
public abstract class FragmentNewTodoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCompany;

  @NonNull
  public final ConstraintLayout clMembers;

  @NonNull
  public final ConstraintLayout clNoticeTime;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final FastImageView itemRightArrow1;

  @NonNull
  public final FastImageView itemRightArrow2;

  @NonNull
  public final FastImageView ivCompanyArrow;

  @NonNull
  public final ConstraintLayout rlCreator;

  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final RecyclerView rvMembers;

  /**
   * Binding of the included title layout rather than a plain view; the title's own views are
   * reached through this object.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvMembers;

  @NonNull
  public final TextView tvMembersNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvNoticeTime;

  @NonNull
  public final TextView tvSpinner;

  @NonNull
  public final TagView tvTodoCompany;

  @NonNull
  public final NestedScrollView waterView;

  /**
   * Written only by a subclass's setClick; getClick returns whatever was last set, which may be
   * null.
   */
  @Bindable
  protected NewTodoFragment.ProxyClick mClick;

  @Bindable
  protected NewTodoViewModel mViewModel;

  /**
   * Views arrive already located and cast, and each is stored once in a final field.
   * _localFieldCount tells the parent how many observable fields the subclass watches.
   */
  public FragmentNewTodoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCompany, ConstraintLayout clMembers, ConstraintLayout clNoticeTime,
      EditText etContent, FastImageView imgHeader, FastImageView itemRightArrow1,
      FastImageView itemRightArrow2, FastImageView ivCompanyArrow, ConstraintLayout rlCreator,
      ConstraintLayout rlRoot, RecyclerView rvMembers, LayoutTitleBinding titleLayout,
      TextView tvCompany, TextView tvMembers, TextView tvMembersNum, TextView tvName,
      TextView tvNotice, TextView tvNoticeTime, TextView tvSpinner, TagView tvTodoCompany,
      NestedScrollView waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCompany = clCompany;
    this.clMembers = clMembers;
    this.clNoticeTime = clNoticeTime;
    this.etContent = etContent;
    this.imgHeader = imgHeader;
    this.itemRightArrow1 = itemRightArrow1;
    this.itemRightArrow2 = itemRightArrow2;
    this.ivCompanyArrow = ivCompanyArrow;
    this.rlCreator = rlCreator;
    this.rlRoot = rlRoot;
    this.rvMembers = rvMembers;
    this.titleLayout = titleLayout;
    this.tvCompany = tvCompany;
    this.tvMembers = tvMembers;
    this.tvMembersNum = tvMembersNum;
    this.tvName = tvName;
    this.tvNotice = tvNotice;
    this.tvNoticeTime = tvNoticeTime;
    this.tvSpinner = tvSpinner;
    this.tvTodoCompany = tvTodoCompany;
    this.waterView = waterView;
  }

  /**
   * Subclasses store the handler and decide whether a rebind follows; null is accepted.
   */
  public abstract void setClick(@Nullable NewTodoFragment.ProxyClick click);

  public abstract void setViewModel(@Nullable NewTodoViewModel viewModel);

  @Nullable
  public NewTodoFragment.ProxyClick getClick() {
    return mClick;
  }

  @Nullable
  public NewTodoViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Binds an existing view tree using the given component; the cast assumes the tree was inflated
   * from R.layout.fragment_new_todo.
   */
  @Deprecated
  public static FragmentNewTodoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNewTodoBinding)bind(component, view, R.layout.fragment_new_todo);
  }

  @Deprecated
  @NonNull
  public static FragmentNewTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return (FragmentNewTodoBinding)inflateInternal(inflater, R.layout.fragment_new_todo, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentNewTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view has no parent and the caller must
    // add it somewhere.
    return (FragmentNewTodoBinding)inflateInternal(inflater, R.layout.fragment_new_todo, null, false, component);
  }

  public static FragmentNewTodoBinding bind(@NonNull View view) {
    // Same as the two-argument bind, but with the default component from DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewTodoBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the parentless inflate above, so the resulting view is left detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the parent and attach flag behave as in the four-argument
    // inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
