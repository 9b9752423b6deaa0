/*
 * Binds the item_busy_meeting row: a ConstraintLayout root holding two RelativeLayouts, three
 * TextViews and a BusyView. The inflate overloads inflate the layout without attaching it, add it
 * to the parent when asked, and then call bind. bind finds the six children by id in a fixed order
 * and stops at the first one that is missing. It then throws a NullPointerException that names
 * that view's resource, so a binding is returned only when all six children are present.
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

public final class ItemBusyMeetingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout rlMeetingName;

    @NonNull
    public final RelativeLayout rlNumber;

    @NonNull
    public final TextView tvDevice;

    @NonNull
    public final TextView tvItemMeetingName;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final BusyView viewBusyView;

    private ItemBusyMeetingBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull RelativeLayout rlMeetingName,
                                   @NonNull RelativeLayout rlNumber,
                                   @NonNull TextView tvDevice,
                                   @NonNull TextView tvItemMeetingName,
                                   @NonNull TextView tvNumber,
                                   @NonNull BusyView viewBusyView) {
        this.rootView = rootView;
        this.rlMeetingName = rlMeetingName;
        this.rlNumber = rlNumber;
        this.tvDevice = tvDevice;
        this.tvItemMeetingName = tvItemMeetingName;
        this.tvNumber = tvNumber;
        this.viewBusyView = viewBusyView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBusyMeetingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBusyMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the inflated layout root and not the parent.
        // The manual addView below performs the attach instead.
        View root = inflater.inflate(R.layout.item_busy_meeting, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBusyMeetingBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id and breaks out on null. After the block, id
        // therefore still holds the first missing view. For example, if rl_number is absent,
        // rl_meeting_name was found, id equals R.id.rl_number, and tv_device is never searched.
        missingId: {
            id = R.id.rl_meeting_name;
            // findChildViewById searches the root's descendants for the id, so the view may be
            // nested inside the RelativeLayouts and need not be a direct child.
            RelativeLayout rlMeetingName = ViewBindings.findChildViewById(rootView, id);
            if (rlMeetingName == null) {
                break missingId;
            }

            id = R.id.rl_number;
            RelativeLayout rlNumber = ViewBindings.findChildViewById(rootView, id);
            if (rlNumber == null) {
                break missingId;
            }

            id = R.id.tv_device;
            TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvDevice == null) {
                break missingId;
            }

            id = R.id.tv_item_meeting_name;
            TextView tvItemMeetingName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemMeetingName == null) {
                break missingId;
            }

            id = R.id.tv_number;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.view_busy_view;
            BusyView viewBusyView = ViewBindings.findChildViewById(rootView, id);
            if (viewBusyView == null) {
                break missingId;
            }

            // This line is reached only when all six lookups succeeded. The cast requires the root
            // of item_busy_meeting to be a ConstraintLayout.
            return new ItemBusyMeetingBinding((ConstraintLayout) rootView, rlMeetingName, rlNumber,
                    tvDevice, tvItemMeetingName, tvNumber, viewBusyView);
        }
        // getResourceName turns the numeric id into a readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
