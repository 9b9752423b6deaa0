/*
 * Declares the typed view references and the click and viewModel bindable variables for the chat
 * history manage home layout, and leaves both setters to a concrete subclass. The static inflate
 * overloads create that layout through ViewDataBinding.inflateInternal, and the bind overloads
 * wrap a view that is already inflated. Overloads that take no component argument fall back to
 * DataBindingUtil.getDefaultComponent.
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
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.ui.fragment.me.ChatHistoryManageHomeFragment;
import com.android.steadywork.viewmodel.state.ChatHistoryManageViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentChatHistoryManageHomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final FastImageView clearFilesArrow;

  @NonNull
  public final ConstraintLayout clearFilesRow;

  @NonNull
  public final TextView clearFilesSize;

  @NonNull
  public final TextView clearFilesTitle;

  @NonNull
  public final FastImageView clearRecordsArrow;

  @NonNull
  public final ConstraintLayout clearRecordsRow;

  @NonNull
  public final TextView clearRecordsSize;

  @NonNull
  public final TextView clearRecordsTitle;

  @NonNull
  public final TextView fileDescription;

  @NonNull
  public final LinearLayout manageCard;

  @NonNull
  public final WiTitleLayout titleLayout;

  /**
   * mClick and mViewModel are protected so the subclass setters can assign them. The getters below
   * return the stored value, which is null until a setter runs.
   */
  @Bindable
  protected ChatHistoryManageHomeFragment.ProxyClick mClick;

  @Bindable
  protected ChatHistoryManageViewModel mViewModel;

  /**
   * Arguments are stored by position, so a subclass must pass views in exactly this order.
   * _localFieldCount is the number of observable slots the subclass will register.
   */
  public FragmentChatHistoryManageHomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bgLayout, FastImageView clearFilesArrow,
      ConstraintLayout clearFilesRow, TextView clearFilesSize, TextView clearFilesTitle,
      FastImageView clearRecordsArrow, ConstraintLayout clearRecordsRow, TextView clearRecordsSize,
      TextView clearRecordsTitle, TextView fileDescription, LinearLayout manageCard,
      WiTitleLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.clearFilesArrow = clearFilesArrow;
    this.clearFilesRow = clearFilesRow;
    this.clearFilesSize = clearFilesSize;
    this.clearFilesTitle = clearFilesTitle;
    this.clearRecordsArrow = clearRecordsArrow;
    this.clearRecordsRow = clearRecordsRow;
    this.clearRecordsSize = clearRecordsSize;
    this.clearRecordsTitle = clearRecordsTitle;
    this.fileDescription = fileDescription;
    this.manageCard = manageCard;
    this.titleLayout = titleLayout;
  }

  /**
   * Left abstract so the subclass decides which dirty bits each setter marks and whether it
   * requests a rebind.
   */
  public abstract void setClick(@Nullable ChatHistoryManageHomeFragment.ProxyClick click);

  public abstract void setViewModel(@Nullable ChatHistoryManageViewModel viewModel);

  @Nullable
  public ChatHistoryManageHomeFragment.ProxyClick getClick() {
    return mClick;
  }

  @Nullable
  public ChatHistoryManageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentChatHistoryManageHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, through the overload that passes a null root and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChatHistoryManageHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatHistoryManageHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // inflateInternal inflates fragment_chat_history_manage_home and returns its binding typed as
    // this class.
    return ViewDataBinding.<FragmentChatHistoryManageHomeBinding>inflateInternal(inflater, R.layout.fragment_chat_history_manage_home, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentChatHistoryManageHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentChatHistoryManageHomeBinding>inflateInternal(inflater, R.layout.fragment_chat_history_manage_home, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must have been inflated from this same layout, because the cast below relies on that.
   */
  public static FragmentChatHistoryManageHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentChatHistoryManageHomeBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id selects which binding is produced, and the cast narrows it to this type.
    return (FragmentChatHistoryManageHomeBinding)bind(bindingComponent, view, R.layout.fragment_chat_history_manage_home);
  }
}
