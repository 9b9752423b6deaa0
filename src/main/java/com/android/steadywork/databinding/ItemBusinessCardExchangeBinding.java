/*
 * Holds typed references to the views of the business-card exchange list item and creates them
 * from the item_business_card_exchange layout through the data-binding runtime. Each inflate
 * overload ends in ViewDataBinding.inflateInternal, and each bind overload ends in
 * ViewDataBinding.bind, always with that same layout id. The short overloads fill in
 * DataBindingUtil's default component before delegating to the longer ones. The class is abstract:
 * ItemBusinessCardExchangeBindingImpl supplies the views to the constructor and applies the theme
 * colors to some of them.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.TitleWithTagView;
import com.yz.fastimage.FastImageView;

public abstract class ItemBusinessCardExchangeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final TitleWithTagView titleWithTagView;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvPost;

  @NonNull
  public final TextView tvReceived;

  @NonNull
  public final TextView tvSection;

  @NonNull
  public final View viewUnread;

  /**
   * The subclass finds every view before this constructor runs and passes it in; _localFieldCount
   * tells the base class how many observable fields to track, and
   * ItemBusinessCardExchangeBindingImpl passes 0.
   */
  public ItemBusinessCardExchangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardLayout, FastImageView ivAvatar, LinearLayout llInfo,
      TitleWithTagView titleWithTagView, TextView tvCompany, TextView tvPost, TextView tvReceived,
      TextView tvSection, View viewUnread) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLayout = cardLayout;
    this.ivAvatar = ivAvatar;
    this.llInfo = llInfo;
    this.titleWithTagView = titleWithTagView;
    this.tvCompany = tvCompany;
    this.tvPost = tvPost;
    this.tvReceived = tvReceived;
    this.tvSection = tvSection;
    this.viewUnread = viewUnread;
  }

  @NonNull
  public static ItemBusinessCardExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root view gets no layout params from a container and is not
    // attached anywhere; the caller must add it to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBusinessCardExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // The layout is inflated with a null parent and attachToRoot false, so this matches
    // inflate(inflater, null, false, component) in the four-argument overload.
    return ViewDataBinding.<ItemBusinessCardExchangeBinding>inflateInternal(inflater, com.android.steadywork.R.layout.item_business_card_exchange, null, false, _bindingComponent);
  }

  @NonNull
  public static ItemBusinessCardExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBusinessCardExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // When attachToRoot is true the runtime adds the inflated view to root, and the returned
    // binding still wraps the layout's own root view.
    return ViewDataBinding.<ItemBusinessCardExchangeBinding>inflateInternal(inflater, com.android.steadywork.R.layout.item_business_card_exchange, root, attachToRoot, _bindingComponent);
  }

  public static ItemBusinessCardExchangeBinding bind(@NonNull View view) {
    // Use this for a view that has already been inflated from item_business_card_exchange, for
    // example a RecyclerView item created elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBusinessCardExchangeBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The data-binding runtime matches the view against this layout id to pick the binding class,
    // so the cast only holds for views of this layout.
    return (ItemBusinessCardExchangeBinding)bind(_bindingComponent, view, com.android.steadywork.R.layout.item_business_card_exchange);
  }
}
