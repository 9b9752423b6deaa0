/*
 * Gives typed access to the views of the dialog_company_style_edit layout: several
 * ConstraintLayout containers, a ColoredDotView, a RecyclerView of colors, an EditText and a
 * TagView for the remark, an image view, and text views for the title, the name, cancel and save.
 * It holds no binding logic of its own: every inflate overload reaches
 * ViewDataBinding.inflateInternal with this layout id, and both bind overloads reach
 * ViewDataBinding's bind with it, so the object returned is the concrete binding the mapper
 * creates for the layout. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.ColoredDotView;
import com.android.steadywork.app.widget.tagView.TagView;
import com.yz.fastimage.FastImageView;

public abstract class DialogCompanyStyleEditBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout cl3;

  @NonNull
  public final ConstraintLayout clAddCalendarDialogRoot;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ColoredDotView colorDotView;

  @NonNull
  public final EditText etCompanyRemark;

  @NonNull
  public final FastImageView ivEdit;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCompanyName;

  /**
   * Typed as TagView despite its tv prefix, so calls on it must go by the TagView type.
   */
  @NonNull
  public final TagView tvCompanyRemark;

  @NonNull
  public final TextView tvCompanyRemarkTitle;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  /**
   * The fifteen views arrive in the order listed here, and each is stored in the final field of
   * the same name, fixed for the binding's lifetime.
   */
  public DialogCompanyStyleEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cl1, ConstraintLayout cl2, ConstraintLayout cl3,
      ConstraintLayout clAddCalendarDialogRoot, ConstraintLayout clTop, ColoredDotView colorDotView,
      EditText etCompanyRemark, FastImageView ivEdit, RecyclerView rvColor, TextView tvCancel,
      TextView tvCompanyName, TagView tvCompanyRemark, TextView tvCompanyRemarkTitle,
      TextView tvSave, TextView tvTitle) {
    // The local field count sizes the parent's table of observed fields for the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.cl3 = cl3;
    this.clAddCalendarDialogRoot = clAddCalendarDialogRoot;
    this.clTop = clTop;
    this.colorDotView = colorDotView;
    this.etCompanyRemark = etCompanyRemark;
    this.ivEdit = ivEdit;
    this.rvColor = rvColor;
    this.tvCancel = tvCancel;
    this.tvCompanyName = tvCompanyName;
    this.tvCompanyRemark = tvCompanyRemark;
    this.tvCompanyRemarkTitle = tvCompanyRemarkTitle;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogCompanyStyleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component; the deprecated overload does the inflating with root and
    // attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCompanyStyleEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCompanyStyleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCompanyStyleEditBinding>inflateInternal(inflater, R.layout.dialog_company_style_edit, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogCompanyStyleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back unattached and the caller must
    // add it.
    return ViewDataBinding.<DialogCompanyStyleEditBinding>inflateInternal(inflater, R.layout.dialog_company_style_edit, null, false, component);
  }

  public static DialogCompanyStyleEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCompanyStyleEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which concrete binding the mapper builds, and the result is cast to
    // this type.
    return (DialogCompanyStyleEditBinding)bind(component, view, R.layout.dialog_company_style_edit);
  }
}
