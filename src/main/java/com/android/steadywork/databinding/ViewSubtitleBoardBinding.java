/*
 * Binds the subtitle board layout, whose views are inflated straight into a caller-supplied parent
 * rather than under a root of their own. inflate attaches the content to parent and then binds
 * parent itself, so getRoot returns that parent. bind looks up five required views in fixed order
 * and throws naming the first absent id, so a returned binding always has every field set.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class ViewSubtitleBoardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llSubtitleMessages;

  @NonNull
  public final LinearLayout subtitleContent;

  @NonNull
  public final View subtitleTopMask;

  @NonNull
  public final ScrollView svSubtitleMessages;

  @NonNull
  public final TextView tvSubtitleLabel;

  private ViewSubtitleBoardBinding(@NonNull View rootView,
      @NonNull LinearLayout llSubtitleMessages, @NonNull LinearLayout subtitleContent,
      @NonNull View subtitleTopMask, @NonNull ScrollView svSubtitleMessages,
      @NonNull TextView tvSubtitleLabel) {
    this.rootView = rootView;
    this.llSubtitleMessages = llSubtitleMessages;
    this.subtitleContent = subtitleContent;
    this.subtitleTopMask = subtitleTopMask;
    this.svSubtitleMessages = svSubtitleMessages;
    this.tvSubtitleLabel = tvSubtitleLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubtitleBoardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no parent-less overload because the inflated views have nowhere else to live; a
    // null parent fails at once with the argument name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent when parent is non-null,
    // which is why parent, not the return value, is bound next.
    inflater.inflate(R.layout.view_subtitle_board, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSubtitleBoardBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a missing view leaves it on that view's id; if the
    // first two views exist but subtitleTopMask does not, the message names subtitleTopMask.
    missingId: {
      id = R.id.llSubtitleMessages;
      LinearLayout llSubtitleMessages = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSubtitleMessages == null) {
        break missingId;
      }

      id = R.id.subtitleContent;
      LinearLayout subtitleContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (subtitleContent == null) {
        break missingId;
      }

      id = R.id.subtitleTopMask;
      View subtitleTopMask = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTopMask == null) {
        break missingId;
      }

      id = R.id.svSubtitleMessages;
      ScrollView svSubtitleMessages = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svSubtitleMessages == null) {
        break missingId;
      }

      id = R.id.tvSubtitleLabel;
      TextView tvSubtitleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleLabel == null) {
        break missingId;
      }

      // rootView stays a plain View with no cast, since the bound root is whatever container the
      // layout was inflated into.
      return new ViewSubtitleBoardBinding(rootView, llSubtitleMessages, subtitleContent,
          subtitleTopMask, svSubtitleMessages, tvSubtitleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
