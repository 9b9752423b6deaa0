/*
 * Declares the typed view holder for the item_chat_file_document layout: five public final fields
 * give direct access to the file type icon, the selection icon and background, and the name and
 * size labels, each set once by the constructor. Callers get an instance by inflating the layout
 * or by binding a view that already exists. Every overload ends in ViewDataBinding with the same
 * layout id, and the variants without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ItemChatFileDocumentBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivFileType;

  @NonNull
  public final FastImageView ivSelected;

  @NonNull
  public final View selectionBackground;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  /**
   * Subclasses pass views already found in the inflated hierarchy, and they must keep this
   * argument order. ivFileType and ivSelected share a type, so swapping them would compile and run
   * with the icons crossed.
   */
  public ItemChatFileDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivFileType, FastImageView ivSelected, View selectionBackground,
      TextView tvFileName, TextView tvFileSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFileType = ivFileType;
    this.ivSelected = ivSelected;
    this.selectionBackground = selectionBackground;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @NonNull
  public static ItemChatFileDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatFileDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so root layout attributes that need a container are not applied;
    // use the root overload when the item goes into a ViewGroup.
    return ViewDataBinding.<ItemChatFileDocumentBinding>inflateInternal(inflater, R.layout.item_chat_file_document, null, false, component);
  }

  @NonNull
  public static ItemChatFileDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatFileDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatFileDocumentBinding>inflateInternal(inflater, R.layout.item_chat_file_document, root, attachToRoot, component);
  }

  public static ItemChatFileDocumentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatFileDocumentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for the view against item_chat_file_document and narrows the
    // ViewDataBinding result to this type.
    return (ItemChatFileDocumentBinding)bind(component, view, R.layout.item_chat_file_document);
  }
}
