/*
 * Binds the dialog_action_sheet_bottom layout with the plain ViewBinding API, with no variables or
 * observers. inflate creates the view tree and hands the root to bind. bind treats the root as the
 * sheet's LinearLayout and looks up the rv_actions RecyclerView beneath it. A missing RecyclerView
 * causes a NullPointerException that names the id.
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

public final class DialogActionSheetBottomBinding implements ViewBinding {

    /**
     * rootView and llSheetRoot are the same object, because bind casts the same root view for both
     * fields.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llSheetRoot;

    @NonNull
    public final RecyclerView rvActions;

    private DialogActionSheetBottomBinding(@NonNull LinearLayout rootView,
                                           @NonNull LinearLayout llSheetRoot, @NonNull RecyclerView rvActions
    ) {
        this.rootView = rootView;

        this.llSheetRoot = llSheetRoot;
        this.rvActions = rvActions;

    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;

    }

    @NonNull
    public static DialogActionSheetBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogActionSheetBottomBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot set to false so that the parent only supplies layout params.
        // Attaching is done separately below.
        View root = inflater.inflate(R.layout.dialog_action_sheet_bottom, parent, false);

        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogActionSheetBottomBinding bind(@NonNull View rootView) {

        LinearLayout llSheetRoot = (LinearLayout) rootView;

        int id;
        // The labeled block lets a failed lookup break out to the shared error path, while a
        // successful lookup returns from inside the block.
        missingId:
        {
            id = R.id.rv_actions;
            RecyclerView rvActions = ViewBindings.findChildViewById(rootView, id);
            if (rvActions == null) {
                break missingId;
            }
            return new DialogActionSheetBottomBinding((LinearLayout) rootView, llSheetRoot,
                    rvActions);
        }
        // id still holds the id of the lookup that failed, so the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
