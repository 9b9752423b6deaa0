/*
 * Declares the typed binding for the fragment_publisher_more layout. Twenty-two views and the
 * included title binding reach the constructor and are kept as final fields. Three bindable
 * variables hold an App companion, a PublisherMoreFragment.ProxyClick handler and a
 * PublisherMoreViewModel. Their setters are abstract, so storing a value and scheduling a rebind
 * are left to a subclass, while each getter simply returns its field. Static inflate and bind
 * methods create an instance or attach one to a view, and the shorter overloads forward
 * DataBindingUtil's default component to the deprecated ones.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.android.steadywork.app.widget.groupedControls.BaseView2;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.ui.fragment.subscription.PublisherMoreFragment;
import com.android.steadywork.viewmodel.state.PublisherMoreViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentPublisherMoreBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bgLayout;

  @NonNull
  public final TextView button;

  @NonNull
  public final BaseView2 bvAvatar;

  @NonNull
  public final BaseView2 bvGroupId;

  @NonNull
  public final BaseView2 bvGroupType;

  @NonNull
  public final BaseView2 bvHistory;

  @NonNull
  public final BaseView2 bvName;

  /**
   * bvNotDisturb and setStar are typed as UniversalIconTextItemView, not BaseView2 like their
   * neighbours, so BaseView2 methods cannot be called on them.
   */
  @NonNull
  public final UniversalIconTextItemView bvNotDisturb;

  @NonNull
  public final BaseView2 bvShareQrcode;

  @NonNull
  public final BaseView2 groupManager;

  /**
   * imgRight, ivQrcode and rightIcon are FastImageView instances rather than framework ImageView,
   * so image loading goes through that library's API.
   */
  @NonNull
  public final FastImageView imgRight;

  @NonNull
  public final FastImageView ivQrcode;

  @NonNull
  public final FastImageView rightIcon;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final BaseView2 scheduleDisbandGroup;

  @NonNull
  public final UniversalIconTextItemView setStar;

  /**
   * This is a nested binding rather than a view; the included title layout's variables and views
   * are reached through it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvAnnouncementTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final BaseView2 viewReport;

  /**
   * These three fields are written only by the subclass setters. Each getter below returns the
   * field as stored, which is null if nothing has been set.
   */
  @Bindable
  protected App mAppCompanion;

  @Bindable
  protected PublisherMoreFragment.ProxyClick mClick;

  @Bindable
  protected PublisherMoreViewModel mViewModel;

  /**
   * Parameters follow the alphabetical order of the field names. A view added to the layout must
   * go in its matching position here and in the subclass call that supplies it.
   */
  public FragmentPublisherMoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bgLayout, TextView button, BaseView2 bvAvatar,
      BaseView2 bvGroupId, BaseView2 bvGroupType, BaseView2 bvHistory, BaseView2 bvName,
      UniversalIconTextItemView bvNotDisturb, BaseView2 bvShareQrcode, BaseView2 groupManager,
      FastImageView imgRight, FastImageView ivQrcode, FastImageView rightIcon,
      RecyclerView rvList, BaseView2 scheduleDisbandGroup, UniversalIconTextItemView setStar,
      LayoutTitleBinding titleLayout, TextView tvAll, TextView tvAnnouncementTitle,
      TextView tvDescription, TextView tvNumber, TextView tvUser, BaseView2 viewReport) {
    // _localFieldCount sizes the observable slots the base class tracks, and it is passed through
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.button = button;
    this.bvAvatar = bvAvatar;
    this.bvGroupId = bvGroupId;
    this.bvGroupType = bvGroupType;
    this.bvHistory = bvHistory;
    this.bvName = bvName;
    this.bvNotDisturb = bvNotDisturb;
    this.bvShareQrcode = bvShareQrcode;
    this.groupManager = groupManager;
    this.imgRight = imgRight;
    this.ivQrcode = ivQrcode;
    this.rightIcon = rightIcon;
    this.rvList = rvList;
    this.scheduleDisbandGroup = scheduleDisbandGroup;
    this.setStar = setStar;
    this.titleLayout = titleLayout;
    this.tvAll = tvAll;
    this.tvAnnouncementTitle = tvAnnouncementTitle;
    this.tvDescription = tvDescription;
    this.tvNumber = tvNumber;
    this.tvUser = tvUser;
    this.viewReport = viewReport;
  }

  /**
   * Declared abstract so that the subclass decides how storing a value marks the binding dirty.
   */
  public abstract void setAppCompanion(@Nullable App appCompanion);

  @Nullable
  public App getAppCompanion() {
    return mAppCompanion;
  }

  public abstract void setClick(@Nullable PublisherMoreFragment.ProxyClick click);

  @Nullable
  public PublisherMoreFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable PublisherMoreViewModel viewModel);

  @Nullable
  public PublisherMoreViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPublisherMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPublisherMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_publisher_more into the optional parent and casts the result to
    // this binding type.
    return (FragmentPublisherMoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_publisher_more, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPublisherMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPublisherMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent with attachToRoot false, so the caller must add the returned root to a
    // hierarchy.
    return (FragmentPublisherMoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_publisher_more, null, false, component);
  }

  public static FragmentPublisherMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPublisherMoreBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to a view that is already inflated from fragment_publisher_more instead of
    // inflating a new one.
    return (FragmentPublisherMoreBinding)bind(component, view, R.layout.fragment_publisher_more);
  }
}
