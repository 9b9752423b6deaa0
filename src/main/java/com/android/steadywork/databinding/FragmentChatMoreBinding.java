/*
 * Declares the typed view references and the click and viewModel bindable variables for the chat
 * more layout: a header with avatar and name, six BaseView2 rows, three UniversalIconTextItemView
 * items and a CommonButton. A subclass supplies the setters and passes the located views to the
 * constructor. The static inflate overloads create the layout, and the bind overloads wrap a view
 * that is already inflated, using the default component when none is given.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.app.widget.groupedControls.BaseView2;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.ui.fragment.chat.ChatMoreFragment;
import com.android.steadywork.viewmodel.state.ChatMoreViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentChatMoreBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bgLayout;

  @NonNull
  public final CommonButton btnDeleteFriend;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final BaseView2 clearChatHistory;

  @NonNull
  public final UniversalIconTextItemView doNotDisturb;

  @NonNull
  public final FastImageView imgBtn;

  @NonNull
  public final FastImageView imgMore;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final BaseView2 searchChatHistory;

  @NonNull
  public final UniversalIconTextItemView setStar;

  @NonNull
  public final UniversalIconTextItemView setTop;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final BaseView2 viewPhone;

  @NonNull
  public final BaseView2 viewPin;

  @NonNull
  public final BaseView2 viewPost;

  @NonNull
  public final BaseView2 viewReport;

  /**
   * waterView is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View waterView;

  /**
   * The bindable fields are protected so the subclass setters can assign them. getClick and
   * getViewModel return the current value, which is null before the setters run.
   */
  @Bindable
  protected ChatMoreFragment.ProxyClick mClick;

  @Bindable
  protected ChatMoreViewModel mViewModel;

  /**
   * Arguments are stored by position, so a subclass must pass views in exactly this order. Several
   * share a type (six BaseView2, three UniversalIconTextItemView, three FastImageView), so a
   * swapped argument would still compile but wire the wrong view.
   */
  public FragmentChatMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bgLayout, CommonButton btnDeleteFriend, ConstraintLayout clHeader,
      BaseView2 clearChatHistory, UniversalIconTextItemView doNotDisturb, FastImageView imgBtn,
      FastImageView imgMore, FastImageView ivAvatar, BaseView2 searchChatHistory,
      UniversalIconTextItemView setStar, UniversalIconTextItemView setTop,
      WiTitleLayout titleLayout, TextView tvName, BaseView2 viewPhone, BaseView2 viewPin,
      BaseView2 viewPost, BaseView2 viewReport, View waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.btnDeleteFriend = btnDeleteFriend;
    this.clHeader = clHeader;
    this.clearChatHistory = clearChatHistory;
    this.doNotDisturb = doNotDisturb;
    this.imgBtn = imgBtn;
    this.imgMore = imgMore;
    this.ivAvatar = ivAvatar;
    this.searchChatHistory = searchChatHistory;
    this.setStar = setStar;
    this.setTop = setTop;
    this.titleLayout = titleLayout;
    this.tvName = tvName;
    this.viewPhone = viewPhone;
    this.viewPin = viewPin;
    this.viewPost = viewPost;
    this.viewReport = viewReport;
    this.waterView = waterView;
  }

  /**
   * Left abstract so the subclass controls which dirty bits are marked and when a rebind is
   * requested.
   */
  public abstract void setClick(@Nullable ChatMoreFragment.ProxyClick click);

  public abstract void setViewModel(@Nullable ChatMoreViewModel viewModel);

  @Nullable
  public ChatMoreFragment.ProxyClick getClick() {
    return mClick;
  }

  @Nullable
  public ChatMoreViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentChatMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, delegating with a null root and attachToRoot false through the
    // overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChatMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component when the caller gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent with attachToRoot false, so the returned root gets no layout params
    // from a parent.
    return ViewDataBinding.<FragmentChatMoreBinding>inflateInternal(inflater, R.layout.fragment_chat_more, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentChatMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentChatMoreBinding>inflateInternal(inflater, R.layout.fragment_chat_more, root, attachToRoot, bindingComponent);
  }

  public static FragmentChatMoreBinding bind(@NonNull View view) {
    // The view must come from fragment_chat_more, because bind resolves a binding for that layout
    // id and casts the result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentChatMoreBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (FragmentChatMoreBinding)bind(bindingComponent, view, R.layout.fragment_chat_more);
  }
}
