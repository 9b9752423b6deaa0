/*
 * Declares the typed view fields and two bindable variables for the document-setting layout, plus
 * static entry points that inflate or bind it. Every inflate and bind path resolves to
 * R.layout.fragment_document_setting with a binding component, and the forms without a component
 * use DataBindingUtil's default. The click and view-model setters are left to a subclass, while
 * the getters return the stored protected fields.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.ui.fragment.me.DocumentSettingFragment;
import com.android.steadywork.viewmodel.state.DocumentSettingViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentDocumentSettingBinding extends ViewDataBinding {
  @NonNull
  public final CommonButton btnSave;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPassword2;

  @NonNull
  public final FastImageView ivCheck1;

  @NonNull
  public final TextView ivCheck2;

  @NonNull
  public final FastImageView ivPasswordShow;

  @NonNull
  public final FastImageView ivPasswordShow2;

  @NonNull
  public final RelativeLayout rlDarkMode1;

  @NonNull
  public final RelativeLayout rlDarkMode2;

  /**
   * The title comes from an included layout, so it is held as its own binding rather than as a
   * view.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvDarkMode1;

  @NonNull
  public final TextView tvDarkMode2;

  @Bindable
  protected DocumentSettingFragment.ProxyClick mClick;

  @Bindable
  protected DocumentSettingViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable fields a
   * subclass may register.
   */
  public FragmentDocumentSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonButton btnSave, EditText etPassword, EditText etPassword2,
      FastImageView ivCheck1, TextView ivCheck2, FastImageView ivPasswordShow,
      FastImageView ivPasswordShow2, RelativeLayout rlDarkMode1, RelativeLayout rlDarkMode2,
      LayoutTitleBinding titleLayout, TextView tvDarkMode1, TextView tvDarkMode2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etPassword = etPassword;
    this.etPassword2 = etPassword2;
    this.ivCheck1 = ivCheck1;
    this.ivCheck2 = ivCheck2;
    this.ivPasswordShow = ivPasswordShow;
    this.ivPasswordShow2 = ivPasswordShow2;
    this.rlDarkMode1 = rlDarkMode1;
    this.rlDarkMode2 = rlDarkMode2;
    this.titleLayout = titleLayout;
    this.tvDarkMode1 = tvDarkMode1;
    this.tvDarkMode2 = tvDarkMode2;
  }

  public abstract void setClick(@Nullable DocumentSettingFragment.ProxyClick click);

  @Nullable
  public DocumentSettingFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable DocumentSettingViewModel viewModel);

  @Nullable
  public DocumentSettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDocumentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true and root is not null, the inflated view is added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDocumentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDocumentSettingBinding>inflateInternal(inflater, R.layout.fragment_document_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDocumentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is inflated unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDocumentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDocumentSettingBinding>inflateInternal(inflater, R.layout.fragment_document_setting, null, false, component);
  }

  /**
   * The view passed in is expected to be the root of fragment_document_setting, since the result
   * is cast to this type.
   */
  public static FragmentDocumentSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDocumentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDocumentSettingBinding)bind(component, view, R.layout.fragment_document_setting);
  }
}
