/*
 * Gives typed access to the views of the adapter_file_transfer_assistant_list layout: a header
 * icon, a content RelativeLayout and a title-with-tag view. Every static inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that one layout id. When
 * the caller passes no component, DataBindingUtil's default component is used. The class is
 * abstract, so the object returned is a subclass that fills these final fields through the
 * constructor.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.TitleWithTagView;

public abstract class AdapterFileTransferAssistantListBinding extends ViewDataBinding {
  @NonNull
  public final ConversationIconView imgHeader;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TitleWithTagView titleWithTagView;

  public AdapterFileTransferAssistantListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConversationIconView imgHeader, RelativeLayout rlContent,
      TitleWithTagView titleWithTagView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHeader = imgHeader;
    this.rlContent = rlContent;
    this.titleWithTagView = titleWithTagView;
  }

  @NonNull
  public static AdapterFileTransferAssistantListBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with a null parent and no attachment, so
    // the root gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterFileTransferAssistantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterFileTransferAssistantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the row layout and returns its binding. When attachToRoot is true, the inflated
    // view is added to root.
    return ViewDataBinding.<AdapterFileTransferAssistantListBinding>inflateInternal(inflater, R.layout.adapter_file_transfer_assistant_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterFileTransferAssistantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterFileTransferAssistantListBinding>inflateInternal(inflater, R.layout.adapter_file_transfer_assistant_list, null, false, component);
  }

  public static AdapterFileTransferAssistantListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFileTransferAssistantListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of this same layout.
    return (AdapterFileTransferAssistantListBinding)bind(component, view, R.layout.adapter_file_transfer_assistant_list);
  }
}
