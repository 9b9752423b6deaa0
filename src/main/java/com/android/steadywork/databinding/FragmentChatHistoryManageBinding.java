/*
 * Holds typed references to the chat-history management screen's views. It also holds two bindable
 * variables that layout expressions read: a ChatHistoryManageViewModel and a
 * ChatHistoryManageFragment.ProxyClick handler. View fields are set once in the constructor. The
 * variables are written through abstract setters, so the concrete binding decides how a new value
 * reaches the views, and they are read back through the getters. The inflate and bind statics
 * resolve through ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * fragment_chat_history_manage. When no component is given, they default it to
 * DataBindingUtil.getDefaultComponent().
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.ui.fragment.me.ChatHistoryManageFragment;
import com.android.steadywork.viewmodel.state.ChatHistoryManageViewModel;

public abstract class FragmentChatHistoryManageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final ConstraintLayout clManageChatHistoryBottom;

  @NonNull
  public final AppCompatTextView clearSuccessMessage;

  @NonNull
  public final LinearLayout clearSuccessToast;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvClearSelect;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Protected so that the concrete setter can store it. It stays null until setViewModel is
   * called.
   */
  @Bindable
  protected ChatHistoryManageViewModel mViewModel;

  /**
   * Click handler for layout expressions. It stays null until setClick is called.
   */
  @Bindable
  protected ChatHistoryManageFragment.ProxyClick mClick;

  /**
   * Arguments are matched by position, in the order of the parameter list, so they must line up
   * with it exactly.
   */
  public FragmentChatHistoryManageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bgLayout, ConstraintLayout clManageChatHistoryBottom,
      AppCompatTextView clearSuccessMessage, LinearLayout clearSuccessToast,
      RecyclerView recyclerView, WiTitleLayout titleLayout, TextView tvClearSelect,
      TextView tvSelectAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.clManageChatHistoryBottom = clManageChatHistoryBottom;
    this.clearSuccessMessage = clearSuccessMessage;
    this.clearSuccessToast = clearSuccessToast;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.tvClearSelect = tvClearSelect;
    this.tvSelectAll = tvSelectAll;
  }

  /**
   * getViewModel returns exactly what the last call stored here, including null.
   */
  public abstract void setViewModel(@Nullable ChatHistoryManageViewModel viewModel);

  public abstract void setClick(@Nullable ChatHistoryManageFragment.ProxyClick click);

  @Nullable
  public ChatHistoryManageViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public ChatHistoryManageFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentChatHistoryManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChatHistoryManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatHistoryManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root. root supplies layout
    // parameters when it is given.
    return ViewDataBinding.<FragmentChatHistoryManageBinding>inflateInternal(inflater, com.android.steadywork.R.layout.fragment_chat_history_manage, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentChatHistoryManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view stays detached.
    return ViewDataBinding.<FragmentChatHistoryManageBinding>inflateInternal(inflater, com.android.steadywork.R.layout.fragment_chat_history_manage, null, false, component);
  }

  public static FragmentChatHistoryManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatHistoryManageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be this layout's root. The base result is cast to this type.
    return (FragmentChatHistoryManageBinding)bind(component, view, com.android.steadywork.R.layout.fragment_chat_history_manage);
  }
}
