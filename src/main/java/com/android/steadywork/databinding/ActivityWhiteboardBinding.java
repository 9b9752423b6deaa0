/*
 * Gives typed access to the views of the whiteboard layout and offers static factories that
 * inflate that layout or bind an already inflated view to it. The constructor just stores the
 * views it receives. No bindable variables or setters are declared, so every listener, text and
 * visibility change has to be applied by the calling code through these fields. Each factory ends
 * in inflateInternal or the base bind call with R.layout.activity_whiteboard, substituting the
 * default binding component when none is passed.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.lihang.ShadowLayout;
import com.yz.fastimage.FastImageView;

/**
 * 白板 / 手写板
 */

public abstract class ActivityWhiteboardBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView wbAddPage;

  @NonNull
  public final FrameLayout wbCanvas;

  @NonNull
  public final FastImageView wbCollapse;

  /**
   * wbColor0 to wbColor8 are nine separate fields indexed from 0; the binding offers no array, so
   * code that iterates over them must list each field.
   */
  @NonNull
  public final FrameLayout wbColor0;

  @NonNull
  public final FrameLayout wbColor1;

  @NonNull
  public final FrameLayout wbColor2;

  @NonNull
  public final FrameLayout wbColor3;

  @NonNull
  public final FrameLayout wbColor4;

  @NonNull
  public final FrameLayout wbColor5;

  @NonNull
  public final FrameLayout wbColor6;

  @NonNull
  public final FrameLayout wbColor7;

  @NonNull
  public final FrameLayout wbColor8;

  /**
   * A FrameLayout, distinct from the LinearLayout wbToolFold and the image wbIconFold; the three
   * are separate views.
   */
  @NonNull
  public final FrameLayout wbFoldBtn;

  /**
   * wbIconArrow through wbIconTabPen are eight FastImageViews, each named like one wbLabel
   * TextView; the binding itself does not tie an icon to its label.
   */
  @NonNull
  public final FastImageView wbIconArrow;

  @NonNull
  public final FastImageView wbIconClear;

  @NonNull
  public final FastImageView wbIconEraser;

  @NonNull
  public final FastImageView wbIconFold;

  @NonNull
  public final FastImageView wbIconPen;

  @NonNull
  public final FastImageView wbIconSave;

  @NonNull
  public final FastImageView wbIconTabHighlighter;

  @NonNull
  public final FastImageView wbIconTabPen;

  /**
   * Eight labels use the same suffixes as the icons: Arrow, Clear, Eraser, Fold, Pen, Save,
   * TabHighlighter and TabPen.
   */
  @NonNull
  public final TextView wbLabelArrow;

  @NonNull
  public final TextView wbLabelClear;

  @NonNull
  public final TextView wbLabelEraser;

  @NonNull
  public final TextView wbLabelFold;

  @NonNull
  public final TextView wbLabelPen;

  @NonNull
  public final TextView wbLabelSave;

  @NonNull
  public final TextView wbLabelTabHighlighter;

  @NonNull
  public final TextView wbLabelTabPen;

  /**
   * wbPageIndicator, wbPagePrev, wbPageNext and wbPageText are plain view references; any page
   * state shown in them is set by the caller.
   */
  @NonNull
  public final LinearLayout wbPageIndicator;

  @NonNull
  public final FastImageView wbPageNext;

  @NonNull
  public final FastImageView wbPagePrev;

  @NonNull
  public final TextView wbPageText;

  /**
   * Typed as the ShadowLayout from com.lihang, as is wbToolbar.
   */
  @NonNull
  public final ShadowLayout wbPenPanel;

  @NonNull
  public final FastImageView wbRedo;

  @NonNull
  public final FrameLayout wbRoot;

  /**
   * A LinearLayout alongside wbSavingText; its visibility and text are left to the caller, since
   * this class binds no data.
   */
  @NonNull
  public final LinearLayout wbSaving;

  @NonNull
  public final TextView wbSavingText;

  /**
   * wbStroke1 to wbStroke5 are numbered from 1, while the colors and swatches start at 0, so
   * mapping a 0-based index here needs an offset of one.
   */
  @NonNull
  public final FastImageView wbStroke1;

  @NonNull
  public final FastImageView wbStroke2;

  @NonNull
  public final FastImageView wbStroke3;

  @NonNull
  public final FastImageView wbStroke4;

  @NonNull
  public final FastImageView wbStroke5;

  /**
   * wbSwatch0 to wbSwatch8 are typed only as View, so anything beyond the base View methods
   * requires a cast.
   */
  @NonNull
  public final View wbSwatch0;

  @NonNull
  public final View wbSwatch1;

  @NonNull
  public final View wbSwatch2;

  @NonNull
  public final View wbSwatch3;

  @NonNull
  public final View wbSwatch4;

  @NonNull
  public final View wbSwatch5;

  @NonNull
  public final View wbSwatch6;

  @NonNull
  public final View wbSwatch7;

  @NonNull
  public final View wbSwatch8;

  /**
   * Two tabs, highlighter and pen, each with its own icon and label fields.
   */
  @NonNull
  public final LinearLayout wbTabHighlighter;

  @NonNull
  public final LinearLayout wbTabPen;

  @NonNull
  public final TextView wbTitle;

  /**
   * Six tool rows share the LinearLayout type: Arrow, Clear, Eraser, Fold, Pen and Save.
   */
  @NonNull
  public final LinearLayout wbToolArrow;

  @NonNull
  public final LinearLayout wbToolClear;

  @NonNull
  public final LinearLayout wbToolEraser;

  @NonNull
  public final LinearLayout wbToolFold;

  @NonNull
  public final LinearLayout wbToolPen;

  @NonNull
  public final LinearLayout wbToolSave;

  @NonNull
  public final ShadowLayout wbToolbar;

  @NonNull
  public final ConstraintLayout wbTopBar;

  @NonNull
  public final FastImageView wbUndo;

  /**
   * Views are stored in parameter order, which is sorted by field name; many parameters share a
   * type, so a swapped argument would compile and bind the wrong view.
   */
  public ActivityWhiteboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView wbAddPage, FrameLayout wbCanvas, FastImageView wbCollapse,
      FrameLayout wbColor0, FrameLayout wbColor1, FrameLayout wbColor2, FrameLayout wbColor3,
      FrameLayout wbColor4, FrameLayout wbColor5, FrameLayout wbColor6, FrameLayout wbColor7,
      FrameLayout wbColor8, FrameLayout wbFoldBtn, FastImageView wbIconArrow,
      FastImageView wbIconClear, FastImageView wbIconEraser, FastImageView wbIconFold,
      FastImageView wbIconPen, FastImageView wbIconSave, FastImageView wbIconTabHighlighter,
      FastImageView wbIconTabPen, TextView wbLabelArrow, TextView wbLabelClear,
      TextView wbLabelEraser, TextView wbLabelFold, TextView wbLabelPen, TextView wbLabelSave,
      TextView wbLabelTabHighlighter, TextView wbLabelTabPen, LinearLayout wbPageIndicator,
      FastImageView wbPageNext, FastImageView wbPagePrev, TextView wbPageText,
      ShadowLayout wbPenPanel, FastImageView wbRedo, FrameLayout wbRoot, LinearLayout wbSaving,
      TextView wbSavingText, FastImageView wbStroke1, FastImageView wbStroke2,
      FastImageView wbStroke3, FastImageView wbStroke4, FastImageView wbStroke5, View wbSwatch0,
      View wbSwatch1, View wbSwatch2, View wbSwatch3, View wbSwatch4, View wbSwatch5, View wbSwatch6,
      View wbSwatch7, View wbSwatch8, LinearLayout wbTabHighlighter, LinearLayout wbTabPen,
      TextView wbTitle, LinearLayout wbToolArrow, LinearLayout wbToolClear,
      LinearLayout wbToolEraser, LinearLayout wbToolFold, LinearLayout wbToolPen,
      LinearLayout wbToolSave, ShadowLayout wbToolbar, ConstraintLayout wbTopBar,
      FastImageView wbUndo) {
    // _localFieldCount is forwarded unchanged; this class declares no bindable variables to
    // observe.
    super(_bindingComponent, _root, _localFieldCount);
    this.wbAddPage = wbAddPage;
    this.wbCanvas = wbCanvas;
    this.wbCollapse = wbCollapse;
    this.wbColor0 = wbColor0;
    this.wbColor1 = wbColor1;
    this.wbColor2 = wbColor2;
    this.wbColor3 = wbColor3;
    this.wbColor4 = wbColor4;
    this.wbColor5 = wbColor5;
    this.wbColor6 = wbColor6;
    this.wbColor7 = wbColor7;
    this.wbColor8 = wbColor8;
    this.wbFoldBtn = wbFoldBtn;
    this.wbIconArrow = wbIconArrow;
    this.wbIconClear = wbIconClear;
    this.wbIconEraser = wbIconEraser;
    this.wbIconFold = wbIconFold;
    this.wbIconPen = wbIconPen;
    this.wbIconSave = wbIconSave;
    this.wbIconTabHighlighter = wbIconTabHighlighter;
    this.wbIconTabPen = wbIconTabPen;
    this.wbLabelArrow = wbLabelArrow;
    this.wbLabelClear = wbLabelClear;
    this.wbLabelEraser = wbLabelEraser;
    this.wbLabelFold = wbLabelFold;
    this.wbLabelPen = wbLabelPen;
    this.wbLabelSave = wbLabelSave;
    this.wbLabelTabHighlighter = wbLabelTabHighlighter;
    this.wbLabelTabPen = wbLabelTabPen;
    this.wbPageIndicator = wbPageIndicator;
    this.wbPageNext = wbPageNext;
    this.wbPagePrev = wbPagePrev;
    this.wbPageText = wbPageText;
    this.wbPenPanel = wbPenPanel;
    this.wbRedo = wbRedo;
    this.wbRoot = wbRoot;
    this.wbSaving = wbSaving;
    this.wbSavingText = wbSavingText;
    this.wbStroke1 = wbStroke1;
    this.wbStroke2 = wbStroke2;
    this.wbStroke3 = wbStroke3;
    this.wbStroke4 = wbStroke4;
    this.wbStroke5 = wbStroke5;
    this.wbSwatch0 = wbSwatch0;
    this.wbSwatch1 = wbSwatch1;
    this.wbSwatch2 = wbSwatch2;
    this.wbSwatch3 = wbSwatch3;
    this.wbSwatch4 = wbSwatch4;
    this.wbSwatch5 = wbSwatch5;
    this.wbSwatch6 = wbSwatch6;
    this.wbSwatch7 = wbSwatch7;
    this.wbSwatch8 = wbSwatch8;
    this.wbTabHighlighter = wbTabHighlighter;
    this.wbTabPen = wbTabPen;
    this.wbTitle = wbTitle;
    this.wbToolArrow = wbToolArrow;
    this.wbToolClear = wbToolClear;
    this.wbToolEraser = wbToolEraser;
    this.wbToolFold = wbToolFold;
    this.wbToolPen = wbToolPen;
    this.wbToolSave = wbToolSave;
    this.wbToolbar = wbToolbar;
    this.wbTopBar = wbTopBar;
    this.wbUndo = wbUndo;
  }

  @NonNull
  public static ActivityWhiteboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, then the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWhiteboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_whiteboard with root and attachToRoot as given and returns
    // the binding typed to this class.
    return ViewDataBinding.<ActivityWhiteboardBinding>inflateInternal(inflater, R.layout.activity_whiteboard, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWhiteboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the two-argument form, which uses no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWhiteboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached and must be added
    // to a container by the caller.
    return ViewDataBinding.<ActivityWhiteboardBinding>inflateInternal(inflater, R.layout.activity_whiteboard, null, false, component);
  }

  public static ActivityWhiteboardBinding bind(@NonNull View view) {
    // For a view already inflated from activity_whiteboard, binds it using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWhiteboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view comes from activity_whiteboard.
    return (ActivityWhiteboardBinding)bind(component, view, R.layout.activity_whiteboard);
  }
}
