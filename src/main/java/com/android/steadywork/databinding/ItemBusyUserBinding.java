/*
 * Binds the item_busy_user row: a ConstraintLayout root with a RelativeLayout, a user-name
 * TextView and a BusyView. It is built the same way as the meeting row, but with three required
 * children. inflate creates the view unattached, adds it to the parent on request, and hands it to
 * bind. bind returns a binding only when all three ids are found beneath the root.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.calendar.BusyView;

public final class ItemBusyUserBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout rlMeetingName;

    @NonNull
    public final TextView tvItemUserName;

    @NonNull
    public final BusyView viewBusyView;

    private ItemBusyUserBinding(@NonNull ConstraintLayout rootView,
                                @NonNull RelativeLayout rlMeetingName,
                                @NonNull TextView tvItemUserName,
                                @NonNull BusyView viewBusyView) {
        this.rootView = rootView;
        this.rlMeetingName = rlMeetingName;
        this.tvItemUserName = tvItemUserName;
        this.viewBusyView = viewBusyView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBusyUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBusyUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false gives the layout's own root to bind. Passing the
        // parent still applies its layout params.
        View root = inflater.inflate(R.layout.item_busy_user, parent, false);
        if (attachToParent) {
            // This adds the view to parent, so parent must not be null when attachToParent is
            // true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBusyUserBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in order rl_meeting_name, tv_item_user_name, view_busy_view. The first
        // null breaks out of the block with id still naming that view, and the later lookups are
        // skipped.
        missingId: {
            id = R.id.rl_meeting_name;
            RelativeLayout rlMeetingName = ViewBindings.findChildViewById(rootView, id);
            if (rlMeetingName == null) {
                break missingId;
            }

            id = R.id.tv_item_user_name;
            TextView tvItemUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemUserName == null) {
                break missingId;
            }

            id = R.id.view_busy_view;
            BusyView viewBusyView = ViewBindings.findChildViewById(rootView, id);
            if (viewBusyView == null) {
                break missingId;
            }

            // All three views are non-null here, matching the @NonNull fields; the root must be a
            // ConstraintLayout or the cast throws.
            return new ItemBusyUserBinding((ConstraintLayout) rootView, rlMeetingName, tvItemUserName,
                    viewBusyView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported by resource name, and a NullPointerException is thrown
        // instead of returning a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
