/*
 * Wraps the item_business_card_more_menu layout, whose root LinearLayout is itself exposed as
 * llItem, together with its tvText child. Both inflate overloads inflate the layout without
 * attaching it and then hand the root to bind. bind looks up the one required child and throws if
 * that child is absent.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class ItemBusinessCardMoreMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llItem;

    @NonNull
    public final TextView tvText;

    private ItemBusinessCardMoreMenuBinding(@NonNull LinearLayout rootView,
                                            @NonNull LinearLayout llItem,
                                            @NonNull TextView tvText) {
        this.rootView = rootView;
        this.llItem = llItem;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBusinessCardMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBusinessCardMoreMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it. Attaching is done by
        // hand afterwards so that bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.item_business_card_more_menu, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBusinessCardMoreMenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root itself serves as llItem, so getRoot() and llItem return the same object,
            // and the cast fails for a root that is not a LinearLayout.
            LinearLayout llItem = (LinearLayout) rootView;

            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                // Leaving the labeled block with id still set to R.id.tv_text lets the code after
                // it report which view was missing.
                break missingId;
            }

            return new ItemBusinessCardMoreMenuBinding((LinearLayout) rootView, llItem, tvText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The id is turned into its resource name so the exception names the layout entry instead
        // of a bare integer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
