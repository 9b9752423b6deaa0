/*
 * Defines the typed view holder for the fragment_appearance layout. It holds seven final
 * references and two bindable variables, the click handler and the DarkModeViewModel. One
 * reference is the nested LayoutTitleBinding of an included title layout. The concrete subclass
 * assigns both variables through setClick and setViewModel, and the getters return whatever was
 * last set, or null. inflate creates the hierarchy from the layout and bind wraps an already
 * inflated root. The overloads without a component fall back to DataBindingUtil's default
 * component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.ui.fragment.me.AppearanceFragment;
import com.android.steadywork.viewmodel.state.DarkModeViewModel;

public abstract class FragmentAppearanceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final UniversalIconTextItemView preferencesPrimaryColor;

  @NonNull
  public final TextView preferencesTextTv;

  @NonNull
  public final UniversalIconTextItemView preferencesThemeMode;

  @NonNull
  public final TextView preferencesVisualTv;

  /**
   * This is a binding, not a view: the included title layout has its own binding. The subclass
   * registers it as contained so it rebinds together with this one.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final UniversalIconTextItemView viewAccountSecurity;

  /**
   * Read by the click dispatch at tap time, so replacing it takes effect without re-attaching
   * listeners.
   */
  @Bindable
  protected AppearanceFragment.ProxyClick mClick;

  /**
   * Its theme-color LiveData supplies every card, text and title color on this screen.
   */
  @Bindable
  protected DarkModeViewModel mViewModel;

  /**
   * _localFieldCount is 2 here: one slot for the theme-color LiveData and one for the included
   * title binding.
   */
  public FragmentAppearanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bgLayout, UniversalIconTextItemView preferencesPrimaryColor,
      TextView preferencesTextTv, UniversalIconTextItemView preferencesThemeMode,
      TextView preferencesVisualTv, LayoutTitleBinding titleLayout,
      UniversalIconTextItemView viewAccountSecurity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.preferencesPrimaryColor = preferencesPrimaryColor;
    this.preferencesTextTv = preferencesTextTv;
    this.preferencesThemeMode = preferencesThemeMode;
    this.preferencesVisualTv = preferencesVisualTv;
    this.titleLayout = titleLayout;
    this.viewAccountSecurity = viewAccountSecurity;
  }

  /**
   * If null is stored, the rows stay clickable but each tap does nothing.
   */
  public abstract void setClick(@Nullable AppearanceFragment.ProxyClick click);

  @Nullable
  public AppearanceFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable DarkModeViewModel viewModel);

  @Nullable
  public DarkModeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and does not attach, so the caller adds the root to a hierarchy
    // itself.
    return ViewDataBinding.<FragmentAppearanceBinding>inflateInternal(
        inflater, R.layout.fragment_appearance, null, false, component);
  }

  @NonNull
  public static FragmentAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, layout params come from root but the view is
    // not added to it.
    return ViewDataBinding.<FragmentAppearanceBinding>inflateInternal(
        inflater, R.layout.fragment_appearance, root, attachToRoot, component);
  }

  public static FragmentAppearanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppearanceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_appearance hierarchy, because the lookup is keyed by
    // that layout id.
    return (FragmentAppearanceBinding)bind(component, view, R.layout.fragment_appearance);
  }
}
