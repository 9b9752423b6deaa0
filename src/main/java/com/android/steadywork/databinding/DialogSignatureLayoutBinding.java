/*
 * Finds and holds the views of the dialog_signature_layout layout through plain view binding,
 * without data binding. inflate builds the view tree and passes its root to bind. bind finds each
 * child by id and throws an exception naming the first missing required view. Four views may be
 * absent and are left null, while the others must exist. The root ConstraintLayout is stored both
 * as rootView, which getRoot returns, and as the public field main.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.ColoredDotView;
import com.android.steadywork.app.widget.SignatureView;
import com.yz.fastimage.FastImageView;

public final class DialogSignatureLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeUseAgain;

  @NonNull
  public final TextView btnClear;

  /**
   * May be null because bind does not require this view, so callers check it before use.
   */
  @Nullable
  public final ConstraintLayout clSignatureBg;

  @Nullable
  public final FastImageView ivClose;

  @NonNull
  public final FastImageView ivLand;

  @NonNull
  public final FastImageView ivSelect;

  @Nullable
  public final View line;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final TextView tvFinish;

  @Nullable
  public final TextView tvTitle;

  @NonNull
  public final ColoredDotView viewSelect;

  private DialogSignatureLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreeUseAgain, @NonNull TextView btnClear,
      @Nullable ConstraintLayout clSignatureBg, @Nullable FastImageView ivClose,
      @NonNull FastImageView ivLand, @NonNull FastImageView ivSelect, @Nullable View line,
      @NonNull ConstraintLayout main, @NonNull SignatureView signatureView,
      @NonNull TextView tvFinish, @Nullable TextView tvTitle, @NonNull ColoredDotView viewSelect) {
    this.rootView = rootView;
    this.agreeUseAgain = agreeUseAgain;
    this.btnClear = btnClear;
    this.clSignatureBg = clSignatureBg;
    this.ivClose = ivClose;
    this.ivLand = ivLand;
    this.ivSelect = ivSelect;
    this.line = line;
    this.main = main;
    this.signatureView = signatureView;
    this.tvFinish = tvFinish;
    this.tvTitle = tvTitle;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignatureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the inflated root, which bind needs.
    // Attaching is done separately, so when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_signature_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignatureLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each required lookup breaks out of this block on null and leaves id set to the view that was
    // missing. Only a complete set of required views reaches the return.
    missingId: {
      id = R.id.agreeUseAgain;
      TextView agreeUseAgain = ViewBindings.findChildViewById(rootView, id);
      if (agreeUseAgain == null) {
        break missingId;
      }

      id = R.id.btnClear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      // No null check here: if clSignatureBg is missing, it goes to the constructor as null, and
      // the same holds for ivClose, line and tvTitle.
      id = R.id.clSignatureBg;
      ConstraintLayout clSignatureBg = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ivClose;
      FastImageView ivClose = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ivLand;
      FastImageView ivLand = ViewBindings.findChildViewById(rootView, id);
      if (ivLand == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      FastImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);

      // This is a cast, not a lookup. It throws ClassCastException if the root is not a
      // ConstraintLayout, and the same object is passed again as the first constructor argument.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.signatureView;
      SignatureView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.tvFinish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.viewSelect;
      ColoredDotView viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      return new DialogSignatureLayoutBinding((ConstraintLayout) rootView, agreeUseAgain, btnClear,
          clSignatureBg, ivClose, ivLand, ivSelect, line, main, signatureView, tvFinish, tvTitle,
          viewSelect);
    }
    // Turns the id left by the failed lookup into its resource name, so a missing tvFinish, for
    // example, produces a message ending in that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
