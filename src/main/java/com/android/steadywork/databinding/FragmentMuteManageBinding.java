/*
 * Gives typed access to the views of the fragment_mute_manage layout and declares its two bindable
 * variables, a MuteManageFragment.ProxyClick and a MuteManageViewModel. The inflate and bind
 * overloads all end in a ViewDataBinding helper with this layout id that builds the concrete
 * subclass, and those without a component use DataBindingUtil's default. The setters are abstract
 * so the subclass can mark dirty state and request a rebind; the getters return the stored fields.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.ui.fragment.chat.MuteManageFragment;
import com.android.steadywork.viewmodel.state.MuteManageViewModel;

public abstract class FragmentMuteManageBinding extends ViewDataBinding {
  @NonNull
  public final UniversalIconTextItemView invitationConfirmation;

  @NonNull
  public final RecyclerView rvUser;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvProhibitionUserTip;

  @NonNull
  public final TextView tvTip;

  /**
   * Handler whose muteAll is invoked when the invitationConfirmation switch is clicked; may be
   * null, in which case the click does nothing.
   */
  @Bindable
  protected MuteManageFragment.ProxyClick mClick;

  /**
   * Provides the mute-all flag and theme colors that the subclass binds to the views.
   */
  @Bindable
  protected MuteManageViewModel mViewModel;

  /**
   * _localFieldCount sets how many observable slots ViewDataBinding allocates; the subclass passes
   * 3 and supplies the views in parameter order.
   */
  public FragmentMuteManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UniversalIconTextItemView invitationConfirmation, RecyclerView rvUser,
      WiTitleLayout titleLayout, TextView tvProhibitionUserTip, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.invitationConfirmation = invitationConfirmation;
    this.rvUser = rvUser;
    this.titleLayout = titleLayout;
    this.tvProhibitionUserTip = tvProhibitionUserTip;
    this.tvTip = tvTip;
  }

  public abstract void setClick(@Nullable MuteManageFragment.ProxyClick click);

  @Nullable
  public MuteManageFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable MuteManageViewModel viewModel);

  @Nullable
  public MuteManageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates against root and attaches to it only when attachToRoot is true.
   */
  @NonNull
  public static FragmentMuteManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking an explicit DataBindingComponent for adapter lookup.
   */
  @Deprecated
  @NonNull
  public static FragmentMuteManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMuteManageBinding>inflateInternal(inflater, R.layout.fragment_mute_manage, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent: not attached and given no parent layout params.
   */
  @NonNull
  public static FragmentMuteManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMuteManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMuteManageBinding>inflateInternal(inflater, R.layout.fragment_mute_manage, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static FragmentMuteManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMuteManageBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast needed because the library bind returns a plain ViewDataBinding.
    return (FragmentMuteManageBinding)bind(component, view, R.layout.fragment_mute_manage);
  }
}
