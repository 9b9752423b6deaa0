/*
 * Holds typed references to the views of the file-assistant settings layout, plus the two
 * variables bound into it: a view model and a click handler. The static inflate and bind methods
 * create an instance for fragment_file_assistant_more through ViewDataBinding.
 * FragmentFileAssistantMoreBindingImpl supplies the setters and the logic that writes values into
 * these views.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.groupedControls.BaseView2;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.ui.fragment.chat.FileAssistantMoreFragment;
import com.android.steadywork.viewmodel.state.FileAssistantMoreViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentFileAssistantMoreBinding extends ViewDataBinding {

  @NonNull
  public final BaseView2 avatar;

  @NonNull
  public final BaseView2 clearChatHistory;

  @NonNull
  public final UniversalIconTextItemView doNotDisturb;

  @NonNull
  public final BaseView2 searchChatHistory;

  @NonNull
  public final UniversalIconTextItemView setStar;

  /**
   * This is the binding of the included title layout, not a plain view. The subclass registers it
   * as a contained binding, so it is invalidated and rebound together with this one.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final BaseView2 tvName;

  @NonNull
  public final UniversalIconTextItemView viewTop;

  /**
   * Holds the last value passed to setViewModel, which getViewModel returns. It stays null until a
   * view model is set.
   */
  @Bindable
  protected FileAssistantMoreViewModel mViewModel;

  /**
   * The subclass calls methods on this handler when a row is tapped. While it is null, taps do
   * nothing.
   */
  @Bindable
  protected FileAssistantMoreFragment.ProxyClick mClick;

  /**
   * Receives views already found in the inflated tree. _localFieldCount is the number of
   * observable slots the subclass tracks; FragmentFileAssistantMoreBindingImpl passes 5.
   */
  public FragmentFileAssistantMoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BaseView2 avatar, BaseView2 clearChatHistory,
      UniversalIconTextItemView doNotDisturb, BaseView2 searchChatHistory,
      UniversalIconTextItemView setStar, LayoutTitleBinding titleLayout, BaseView2 tvName,
      UniversalIconTextItemView viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.clearChatHistory = clearChatHistory;
    this.doNotDisturb = doNotDisturb;
    this.searchChatHistory = searchChatHistory;
    this.setStar = setStar;
    this.titleLayout = titleLayout;
    this.tvName = tvName;
    this.viewTop = viewTop;
  }

  public abstract void setViewModel(@Nullable FileAssistantMoreViewModel viewModel);

  @Nullable
  public FileAssistantMoreViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable FileAssistantMoreFragment.ProxyClick click);

  @Nullable
  public FileAssistantMoreFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentFileAssistantMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFileAssistantMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFileAssistantMoreBinding>inflateInternal(inflater, R.layout.fragment_file_assistant_more, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFileAssistantMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated unattached, the same as the overload below with
    // null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFileAssistantMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFileAssistantMoreBinding>inflateInternal(inflater, R.layout.fragment_file_assistant_more, null, false, component);
  }

  public static FragmentFileAssistantMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFileAssistantMoreBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view tree that was already inflated from fragment_file_assistant_more and casts the
    // result to this type.
    return (FragmentFileAssistantMoreBinding)bind(component, view, R.layout.fragment_file_assistant_more);
  }
}
