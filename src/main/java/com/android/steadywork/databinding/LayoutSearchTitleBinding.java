/*
 * Declares the typed view fields and the bgColor variable for the search title layout, on top of
 * the data binding ViewDataBinding base. The concrete subclass implements setBgColor and applies
 * the colors. The inflate and bind overloads without a component argument fill in
 * DataBindingUtil's default component and forward to the deprecated ones. All inflate paths end in
 * inflateInternal with R.layout.layout_search_title, and both bind paths end in the base bind with
 * that same layout id.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class LayoutSearchTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FastImageView ivClear;

  @NonNull
  public final FastImageView ivSearch;

  @NonNull
  public final ConstraintLayout searchTitleRoot;

  @NonNull
  public final View spline;

  @NonNull
  public final View statusBar;

  /**
   * Holds the last value passed to setBgColor; getBgColor returns it, and the subclass reads it
   * when it applies bindings.
   */
  @Bindable
  protected int mBgColor;

  public LayoutSearchTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSearch, EditText editText, FastImageView ivClear, FastImageView ivSearch,
      ConstraintLayout searchTitleRoot, View spline, View statusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSearch = btnSearch;
    this.editText = editText;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.searchTitleRoot = searchTitleRoot;
    this.spline = spline;
    this.statusBar = statusBar;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind, so the color reaches the
   * views on a later pass and not during this call.
   */
  public abstract void setBgColor(int bgColor);

  public int getBgColor() {
    return mBgColor;
  }

  @NonNull
  public static LayoutSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library attaches the view to root only when attachToRoot is true; the result comes back
    // already typed to this class.
    return ViewDataBinding.<LayoutSearchTitleBinding>inflateInternal(inflater, R.layout.layout_search_title, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the title is returned detached and without layout params from a
    // container.
    return ViewDataBinding.<LayoutSearchTitleBinding>inflateInternal(inflater, R.layout.layout_search_title, null, false, component);
  }

  public static LayoutSearchTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSearchTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the library builds the matching binding over view; the cast gives
    // callers the typed fields.
    return (LayoutSearchTitleBinding)bind(component, view, R.layout.layout_search_title);
  }
}
