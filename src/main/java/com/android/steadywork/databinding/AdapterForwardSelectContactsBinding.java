/*
 * Gives typed access to the seventeen views of the adapter_forward_select_contacts layout. These
 * include a selection area and image, a header icon, a file icon with its background, name,
 * nickname, post and company texts, a tag view, a more-actions image and a line view. The static
 * inflate overloads fill in DataBindingUtil's default component when none is given and pass
 * R.layout.adapter_forward_select_contacts to ViewDataBinding.inflateInternal. bind casts the
 * binding that ViewDataBinding.bind returns for that layout id. The class is abstract, so the
 * instance always comes from a subclass that supplies the views through the constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.tagView.TagView;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView;
import com.yz.fastimage.FastImageView;

public abstract class AdapterForwardSelectContactsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final FastImageView imgFile;

  @NonNull
  public final ConversationIconView imgHeader;

  @NonNull
  public final FastImageView imgMore;

  @NonNull
  public final FastImageView imgSelect;

  @NonNull
  public final View leftMargin;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPostName;

  @NonNull
  public final FastImageView viewExternal;

  @NonNull
  public final View viewFileIconBg;

  /**
   * There are seventeen view parameters in a fixed order, and each is stored as given. A subclass
   * that swaps two arguments of the same type, such as tvName and tvNickname, would still compile
   * but would wire the wrong views.
   */
  public AdapterForwardSelectContactsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clTitle, FastImageView imgFile,
      ConversationIconView imgHeader, FastImageView imgMore, FastImageView imgSelect,
      View leftMargin, View line, RelativeLayout rlContent, RelativeLayout rlHeader,
      RelativeLayout rlSelect, TagView tagView, TextView tvCompany, TextView tvName,
      TextView tvNickname, TextView tvPostName, FastImageView viewExternal, View viewFileIconBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.imgFile = imgFile;
    this.imgHeader = imgHeader;
    this.imgMore = imgMore;
    this.imgSelect = imgSelect;
    this.leftMargin = leftMargin;
    this.line = line;
    this.rlContent = rlContent;
    this.rlHeader = rlHeader;
    this.rlSelect = rlSelect;
    this.tagView = tagView;
    this.tvCompany = tvCompany;
    this.tvName = tvName;
    this.tvNickname = tvNickname;
    this.tvPostName = tvPostName;
    this.viewExternal = viewExternal;
    this.viewFileIconBg = viewFileIconBg;
  }

  @NonNull
  public static AdapterForwardSelectContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the component overload with the default component. It inflates with a null parent
    // and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterForwardSelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterForwardSelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here. inflateInternal inflates the layout into root as attachToRoot
    // directs and returns the binding for it.
    return ViewDataBinding.<AdapterForwardSelectContactsBinding>inflateInternal(inflater, R.layout.adapter_forward_select_contacts, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterForwardSelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attachment, so the inflated root gets no parent layout params.
    return ViewDataBinding.<AdapterForwardSelectContactsBinding>inflateInternal(inflater, R.layout.adapter_forward_select_contacts, null, false, component);
  }

  public static AdapterForwardSelectContactsBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterForwardSelectContactsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is correct only when view is the root of adapter_forward_select_contacts.
    return (AdapterForwardSelectContactsBinding)bind(component, view, R.layout.adapter_forward_select_contacts);
  }
}
