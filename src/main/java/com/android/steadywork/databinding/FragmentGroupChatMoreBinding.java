/*
 * Holds final references to the views of the fragment_group_chat_more layout, together with three
 * bindable variables: the App companion, the fragment's ProxyClick handler and a
 * GroupChatMoreViewModel. Subclasses supply the setters, which decide how a new value marks the
 * binding dirty; the getters here only return the stored fields. Every static inflate and bind
 * overload ends in ViewDataBinding with the layout id R.layout.fragment_group_chat_more. The
 * overloads without a component pass DataBindingUtil's default component on to the annotated
 * deprecated ones.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.app.widget.groupedControls.BaseView2;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.ui.fragment.chat.GroupChatMoreFragment;
import com.android.steadywork.viewmodel.state.GroupChatMoreViewModel;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView;
import com.yz.fastimage.FastImageView;

/**
 * Subclasses pass the views to the constructor in the fixed parameter order shown; each field is
 * then fixed for the binding's lifetime.
 */
public abstract class FragmentGroupChatMoreBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bgLayout;

  @NonNull
  public final CommonButton button;

  @NonNull
  public final BaseView2 bvHistory;

  @NonNull
  public final BaseView2 bvName;

  @NonNull
  public final UniversalIconTextItemView bvNotDisturb;

  @NonNull
  public final BaseView2 clearChatHistory;

  @NonNull
  public final BaseView2 groupManager;

  @NonNull
  public final FastImageView imgRight;

  @NonNull
  public final ConversationIconView ivAvatar;

  @NonNull
  public final FastImageView ivAvatarNext;

  @NonNull
  public final View lineAvatar;

  @NonNull
  public final FastImageView rightIcon;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final BaseView2 scheduleDisbandGroup;

  @NonNull
  public final UniversalIconTextItemView setStar;

  @NonNull
  public final UniversalIconTextItemView setTop;

  /**
   * This is the included title layout's own binding object, not a plain view, so its views are
   * reached through it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvAnnouncement;

  @NonNull
  public final TextView tvAnnouncementTitle;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final BaseView2 viewPin;

  @NonNull
  public final BaseView2 viewReport;

  @NonNull
  public final NestedScrollView waterView;

  @Bindable
  protected App mAppCompanion;

  @Bindable
  protected GroupChatMoreFragment.ProxyClick mClick;

  @Bindable
  protected GroupChatMoreViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve. Every view
   * argument is stored as given, with no null check.
   */
  public FragmentGroupChatMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bgLayout, CommonButton button, BaseView2 bvHistory, BaseView2 bvName,
      UniversalIconTextItemView bvNotDisturb, BaseView2 clearChatHistory,
      BaseView2 groupManager, FastImageView imgRight, ConversationIconView ivAvatar,
      FastImageView ivAvatarNext, View lineAvatar, FastImageView rightIcon, RecyclerView rvList,
      BaseView2 scheduleDisbandGroup, UniversalIconTextItemView setStar,
      UniversalIconTextItemView setTop, LayoutTitleBinding titleLayout, TextView tvAll,
      TextView tvAnnouncement, TextView tvAnnouncementTitle, TextView tvAvatar, TextView tvNumber,
      TextView tvUser, BaseView2 viewPin, BaseView2 viewReport, NestedScrollView waterView) {
    // The superclass must be set up first, as the language requires, before the final fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.button = button;
    this.bvHistory = bvHistory;
    this.bvName = bvName;
    this.bvNotDisturb = bvNotDisturb;
    this.clearChatHistory = clearChatHistory;
    this.groupManager = groupManager;
    this.imgRight = imgRight;
    this.ivAvatar = ivAvatar;
    this.ivAvatarNext = ivAvatarNext;
    this.lineAvatar = lineAvatar;
    this.rightIcon = rightIcon;
    this.rvList = rvList;
    this.scheduleDisbandGroup = scheduleDisbandGroup;
    this.setStar = setStar;
    this.setTop = setTop;
    this.titleLayout = titleLayout;
    this.tvAll = tvAll;
    this.tvAnnouncement = tvAnnouncement;
    this.tvAnnouncementTitle = tvAnnouncementTitle;
    this.tvAvatar = tvAvatar;
    this.tvNumber = tvNumber;
    this.tvUser = tvUser;
    this.viewPin = viewPin;
    this.viewReport = viewReport;
    this.waterView = waterView;
  }

  @Nullable
  public App getAppCompanion() {
    return mAppCompanion;
  }

  /**
   * Declared abstract, so each subclass decides how a new companion marks bindings dirty and
   * requests a rebind.
   */
  public abstract void setAppCompanion(@Nullable App appCompanion);

  @Nullable
  public GroupChatMoreFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setClick(@Nullable GroupChatMoreFragment.ProxyClick click);

  @Nullable
  public GroupChatMoreViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable GroupChatMoreViewModel viewModel);

  @NonNull
  public static FragmentGroupChatMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates through the component overload with a null parent and attach set to false, so
    // the returned root has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGroupChatMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the inflated root is added to parent; parent may be null only
    // when attach is false.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGroupChatMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns its binding, typed here as this
    // class.
    return ViewDataBinding.<FragmentGroupChatMoreBinding>inflateInternal(inflater, R.layout.fragment_group_chat_more, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentGroupChatMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Like the overload above, but with no parent, so the root is detached.
    return ViewDataBinding.<FragmentGroupChatMoreBinding>inflateInternal(inflater, R.layout.fragment_group_chat_more, null, false, component);
  }

  @NonNull
  public static FragmentGroupChatMoreBinding bind(@NonNull View view) {
    // This wraps an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGroupChatMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_group_chat_more.
    return (FragmentGroupChatMoreBinding)bind(component, view, R.layout.fragment_group_chat_more);
  }
}
