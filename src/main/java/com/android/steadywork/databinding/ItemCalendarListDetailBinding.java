/*
 * Binds the item_calendar_list_detail row: a ConstraintLayout root holding a title TextView, a
 * subtitle TextView and two plain Views, one of them named viewVerticalLine. inflate creates the
 * view without attaching it, adds it to the parent when asked, and passes it to bind. bind looks
 * up the four ids in turn and throws, naming the first missing one, so a returned binding always
 * has all four views.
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

public final class ItemCalendarListDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View view5;

    @NonNull
    public final View viewVerticalLine;

    private ItemCalendarListDetailBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull TextView tvSubtitle,
                                          @NonNull TextView tvTitle,
                                          @NonNull View view5,
                                          @NonNull View viewVerticalLine) {
        this.rootView = rootView;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.view5 = view5;
        this.viewVerticalLine = viewVerticalLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCalendarListDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCalendarListDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here so the root handed to bind is the inflated layout itself;
        // attaching happens through addView just below.
        View root = inflater.inflate(R.layout.item_calendar_list_detail, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent reaches addView on null, so callers pass a
            // parent whenever they ask for attachment.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCalendarListDetailBinding bind(@NonNull View rootView) {
        int id;
        // The ids here are camel case (tvSubtitle, tvTitle, view5, viewVerticalLine) and must
        // match the layout's ids exactly, or findChildViewById returns null for them.
        missingId: {
            id = R.id.tvSubtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view5;
            // view5 and viewVerticalLine are typed as plain View, so any widget type in the layout
            // satisfies these lookups without a cast failure.
            View view5 = ViewBindings.findChildViewById(rootView, id);
            if (view5 == null) {
                break missingId;
            }

            id = R.id.viewVerticalLine;
            View viewVerticalLine = ViewBindings.findChildViewById(rootView, id);
            if (viewVerticalLine == null) {
                break missingId;
            }

            // This runs only after all four lookups succeed. The root must be a ConstraintLayout
            // for the cast.
            return new ItemCalendarListDetailBinding((ConstraintLayout) rootView, tvSubtitle, tvTitle,
                    view5, viewVerticalLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if viewVerticalLine is absent, the three lookups before it succeed, and the
        // message names the viewVerticalLine resource.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
