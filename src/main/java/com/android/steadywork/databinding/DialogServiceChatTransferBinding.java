/*
 * Holds typed references to the seventeen views of the dialog_service_chat_transfer layout: an
 * EditText, three FastImageViews, a RecyclerView, LinearLayout and ConstraintLayout containers,
 * text views and two plain views. The fields are final and are filled once by a subclass
 * constructor. All the inflate and bind overloads resolve to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id. The shorter forms fill in the default component, and
 * the single-argument inflate also passes a null parent that is never attached.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class DialogServiceChatTransferBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  /**
   * Unlike btnCancel, this gets no theme color in DialogServiceChatTransferBindingImpl, which
   * finds it through its view id table.
   */
  @NonNull
  public final TextView btnConfirm;

  /**
   * DialogServiceChatTransferBindingImpl sets both its text color and its hint color from the
   * current theme.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FastImageView imgEmpty;

  @NonNull
  public final FastImageView ivClear;

  @NonNull
  public final FastImageView ivSearch;

  @NonNull
  public final ConstraintLayout llEmpty;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llHeader;

  /**
   * Root of the inflated layout, taken from slot 0 of the bindings array in
   * DialogServiceChatTransferBindingImpl.
   */
  @NonNull
  public final LinearLayout llSheetRoot;

  @NonNull
  public final RecyclerView rvModules;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewHeaderDivider;

  @NonNull
  public final View viewSearchBg;

  /**
   * Parameters are assigned by position. DialogServiceChatTransferBindingImpl passes them cast
   * from its bindings array, so adding or reordering a view means changing that call to match.
   */
  public DialogServiceChatTransferBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, TextView btnConfirm, EditText etSearch,
      FastImageView imgEmpty, FastImageView ivClear, FastImageView ivSearch,
      ConstraintLayout llEmpty, LinearLayout llFooter, LinearLayout llHeader,
      LinearLayout llSheetRoot, RecyclerView rvModules, ConstraintLayout searchLayout,
      TextView tvEmpty, TextView tvSubtitle, TextView tvTitle, View viewHeaderDivider,
      View viewSearchBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etSearch = etSearch;
    this.imgEmpty = imgEmpty;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.llEmpty = llEmpty;
    this.llFooter = llFooter;
    this.llHeader = llHeader;
    this.llSheetRoot = llSheetRoot;
    this.rvModules = rvModules;
    this.searchLayout = searchLayout;
    this.tvEmpty = tvEmpty;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewHeaderDivider = viewHeaderDivider;
    this.viewSearchBg = viewSearchBg;
  }

  @NonNull
  public static DialogServiceChatTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, so this call behaves like the four-argument form when no
    // component has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogServiceChatTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogServiceChatTransferBinding>inflateInternal(inflater, R.layout.dialog_service_chat_transfer, root, attachToRoot, component);
  }

  @NonNull
  public static DialogServiceChatTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // The two-argument form always inflates with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogServiceChatTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogServiceChatTransferBinding>inflateInternal(inflater, R.layout.dialog_service_chat_transfer, null, false, component);
  }

  public static DialogServiceChatTransferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogServiceChatTransferBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogServiceChatTransferBinding)bind(component, view, R.layout.dialog_service_chat_transfer);
  }
}
