/*
 * Holds direct references to the views of the dialog_schedule_fold_detail layout: a LinearLayout
 * root with one RecyclerView child. Callers either inflate the layout through inflate, which then
 * funnels into bind, or pass an already inflated root to bind. bind looks the child up by id and
 * fails at once if it is absent.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class DialogScheduleFoldDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFoldItems;

  private DialogScheduleFoldDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvFoldItems) {
    this.rootView = rootView;
    this.rvFoldItems = rvFoldItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScheduleFoldDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScheduleFoldDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the add can be done explicitly below; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_schedule_fold_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScheduleFoldDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump out, so the code after it can report which id
    // was not found.
    missingId: {
      id = R.id.rvFoldItems;
      RecyclerView rvFoldItems = ViewBindings.findChildViewById(rootView, id);
      if (rvFoldItems == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogScheduleFoldDetailBinding((LinearLayout) rootView, rvFoldItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
