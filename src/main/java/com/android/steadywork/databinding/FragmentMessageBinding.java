/*
 * Declares the binding holder for the fragment_message screen. It holds typed references to the
 * title bar, the status-bar strip, the action icons, the contact badge, a progress bar and the
 * conversation list. It also declares two bindable variables: a click proxy and a
 * MessageViewModel. Their setters are abstract so the concrete subclass can mark dirty bits and
 * schedule a rebind, while the getters here simply return the stored fields. Static inflate and
 * bind methods build the holder from the layout or from an existing view, using the default
 * binding component unless one is passed in.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.message.MessageFragment;
import com.android.steadywork.viewmodel.state.MessageViewModel;
import com.tencent.qcloud.tuicore.component.UnreadCountTextView;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationLayout;
import com.yz.fastimage.FastImageView;

public abstract class FragmentMessageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contactIconContainer;

  @NonNull
  public final ConversationLayout conversationLayout;

  @NonNull
  public final FastImageView ivAdd;

  @NonNull
  public final FastImageView ivCalendar;

  @NonNull
  public final FastImageView ivContact;

  @NonNull
  public final FastImageView ivSearch;

  @NonNull
  public final FastImageView ivStar;

  @NonNull
  public final FastImageView middleIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView title;

  /**
   * A plain RelativeLayout here, unlike the nested binding of the same name in
   * FragmentMergerImageBinding. The subclass tags it "titleBar".
   */
  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final UnreadCountTextView tvContactCount;

  /**
   * Written only through setClick in the subclass. Click handlers read it at the moment of the
   * click, so while it is null the icons do nothing.
   */
  @Bindable
  protected MessageFragment.ProxyClick mClick;

  /**
   * Source of the themeColor LiveData that colours the title text, title bar and status bar.
   */
  @Bindable
  protected MessageViewModel mViewModel;

  public FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contactIconContainer, ConversationLayout conversationLayout, FastImageView ivAdd,
      FastImageView ivCalendar, FastImageView ivContact, FastImageView ivSearch,
      FastImageView ivStar, FastImageView middleIcon, ProgressBar progressBar, LinearLayout root,
      View statusBar, TextView title, RelativeLayout titleLayout,
      UnreadCountTextView tvContactCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactIconContainer = contactIconContainer;
    this.conversationLayout = conversationLayout;
    this.ivAdd = ivAdd;
    this.ivCalendar = ivCalendar;
    this.ivContact = ivContact;
    this.ivSearch = ivSearch;
    this.ivStar = ivStar;
    this.middleIcon = middleIcon;
    this.progressBar = progressBar;
    this.root = root;
    this.statusBar = statusBar;
    this.title = title;
    this.titleLayout = titleLayout;
    this.tvContactCount = tvContactCount;
  }

  /**
   * Abstract so the subclass can pair the assignment with dirty-flag and rebind work. Assigning
   * mClick directly would skip that work.
   */
  public abstract void setClick(@Nullable MessageFragment.ProxyClick click);

  @Nullable
  public MessageFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Replacing the model makes the subclass re-read themeColor from the new model on the next bind.
   */
  public abstract void setViewModel(@Nullable MessageViewModel viewModel);

  @Nullable
  public MessageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. LayoutInflater reads layout parameters from root even when
   * attachToRoot is false.
   */
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, null, false, component);
  }

  @Deprecated
  public static FragmentMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by R.layout.fragment_message.
    return (FragmentMessageBinding)bind(component, view, R.layout.fragment_message);
  }
}
