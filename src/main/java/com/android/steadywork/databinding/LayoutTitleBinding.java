/*
 * Declares the title bar's views as public fields plus one bindable background colour, and
 * provides the inflate and bind entry points for that layout. Overloads without a component fetch
 * the default component and delegate. The component overloads pass the layout id to the base
 * class, which yields the concrete subclass that fills the fields. Callers change the bar
 * background through setBgColor, which the subclass implements, and read back the last value
 * through getBgColor.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.switchEnterprise.SwitchEnterpriseView;
import com.yz.fastimage.FastImageView;

public abstract class LayoutTitleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final FastImageView leftClose;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final FastImageView leftIcon;

  /**
   * Typed as a plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout middleContainer;

  @NonNull
  public final FastImageView middleIcon;

  @NonNull
  public final TextView rightBtn;

  @NonNull
  public final FastImageView rightIcon;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final View statusBar;

  /**
   * App-specific view type, assigned once in the constructor like the other fields.
   */
  @NonNull
  public final SwitchEnterpriseView switchEnterpriseView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvLeft;

  /**
   * Protected, so the subclass writes it in setBgColor and reads it when binding. It starts at 0
   * by Java default until a colour is set.
   */
  @Bindable
  protected int mBgColor;

  /**
   * Stores each view handed over by the subclass. The FastImageView and TextView parameters repeat
   * types, so swapped arguments compile but wire the wrong views.
   */
  public LayoutTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTitle, FastImageView leftClose, LinearLayout leftContainer,
      FastImageView leftIcon, View line, LinearLayout middleContainer, FastImageView middleIcon,
      TextView rightBtn, FastImageView rightIcon, TextView rightText, View statusBar,
      SwitchEnterpriseView switchEnterpriseView, TextView title, RelativeLayout titleLayout,
      TextView tvLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.leftClose = leftClose;
    this.leftContainer = leftContainer;
    this.leftIcon = leftIcon;
    this.line = line;
    this.middleContainer = middleContainer;
    this.middleIcon = middleIcon;
    this.rightBtn = rightBtn;
    this.rightIcon = rightIcon;
    this.rightText = rightText;
    this.statusBar = statusBar;
    this.switchEnterpriseView = switchEnterpriseView;
    this.title = title;
    this.titleLayout = titleLayout;
    this.tvLeft = tvLeft;
  }

  /**
   * The implementation records the value and schedules a rebind; the colour reaches the bar during
   * the later binding pass, not during this call.
   */
  public abstract void setBgColor(int bgColor);

  public int getBgColor() {
    // Returns the stored int, which is 0 when nothing was set; that is indistinguishable from an
    // explicitly set transparent colour.
    return mBgColor;
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with no attaching, so the returned root is detached.
    return ViewDataBinding.<LayoutTitleBinding>inflateInternal(inflater, R.layout.layout_title, null, false, component);
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards the parent and attach flag unchanged to the base inflater.
    return ViewDataBinding.<LayoutTitleBinding>inflateInternal(inflater, R.layout.layout_title, root, attachToRoot, component);
  }

  public static LayoutTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrowing cast of the binding the base class finds or creates for this view and layout id.
    return (LayoutTitleBinding)bind(component, view, R.layout.layout_title);
  }
}
