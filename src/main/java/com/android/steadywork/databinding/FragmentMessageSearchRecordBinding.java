/*
 * Holds typed references to the views of the message search record layout, plus the click handler
 * variable for that layout. It also offers factory methods that inflate or bind the layout. Every
 * inflate and bind overload passes R.layout.fragment_message_search_record to ViewDataBinding, so
 * callers always get an instance typed to this class. The view fields are final and set once by
 * the constructor. Only mClick changes later, through the abstract setClick.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.message.MessageSearchRecordFragment;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView;
import com.yz.fastimage.FastImageView;

public abstract class FragmentMessageSearchRecordBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final ConversationIconView ivAvatar;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llSearchTabStrip;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FastImageView rightArrow;

  @NonNull
  public final LinearLayout rlFunction;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final View searchLine;

  /**
   * This is a nested binding for the included search title layout, not a View, so its own views
   * are reached through it.
   */
  @NonNull
  public final LayoutSearchTitleBinding searchTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFile;

  @NonNull
  public final TextView tvGroupMembers;

  @NonNull
  public final TextView tvImgVideo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout waterView;

  /**
   * The click handler that the subclass's tap callbacks read when a tap happens; while it is null,
   * taps on the search tabs do nothing.
   */
  @Bindable
  protected MessageSearchRecordFragment.ProxyClick mClick;

  /**
   * _localFieldCount is the number of observed fields handed to ViewDataBinding; the subclass
   * passes 1 for the included search title. Every view argument must already come from the
   * inflated tree of this layout.
   */
  public FragmentMessageSearchRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bgLayout, ConversationIconView ivAvatar,
      LinearLayout llHeader, LinearLayout llSearchTabStrip, RecyclerView recyclerView,
      FastImageView rightArrow, LinearLayout rlFunction, RelativeLayout rlItem, View searchLine,
      LayoutSearchTitleBinding searchTitle, TextView tvDate, TextView tvFile,
      TextView tvGroupMembers, TextView tvImgVideo, TextView tvName, LinearLayout waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.ivAvatar = ivAvatar;
    this.llHeader = llHeader;
    this.llSearchTabStrip = llSearchTabStrip;
    this.recyclerView = recyclerView;
    this.rightArrow = rightArrow;
    this.rlFunction = rlFunction;
    this.rlItem = rlItem;
    this.searchLine = searchLine;
    this.searchTitle = searchTitle;
    this.tvDate = tvDate;
    this.tvFile = tvFile;
    this.tvGroupMembers = tvGroupMembers;
    this.tvImgVideo = tvImgVideo;
    this.tvName = tvName;
    this.waterView = waterView;
  }

  /**
   * The subclass stores the handler, marks it dirty and requests a rebind.
   */
  public abstract void setClick(@Nullable MessageSearchRecordFragment.ProxyClick click);

  /**
   * Returns the last handler passed to setClick, or null if none was set.
   */
  @Nullable
  public MessageSearchRecordFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * When attachToRoot is false, root only supplies layout params and the caller must add the root
   * view itself.
   */
  @NonNull
  public static FragmentMessageSearchRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, but uses an explicit binding component instead of the default one.
   */
  @Deprecated
  @NonNull
  public static FragmentMessageSearchRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageSearchRecordBinding>inflateInternal(inflater, R.layout.fragment_message_search_record, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the returned root view has no layout params
   * from a container.
   */
  @NonNull
  public static FragmentMessageSearchRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMessageSearchRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageSearchRecordBinding>inflateInternal(inflater, R.layout.fragment_message_search_record, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout, such as a fragment's root view.
   */
  public static FragmentMessageSearchRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageSearchRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view's layout being fragment_message_search_record.
    return (FragmentMessageSearchRecordBinding)bind(component, view, R.layout.fragment_message_search_record);
  }
}
