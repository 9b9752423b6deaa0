/*
 * Wraps the item_calendar_member_avatar layout, whose whole content is a single FastImageView. The
 * inflate overloads create that view and pass it to bind. bind checks it for null and exposes the
 * same object both as the root and as ivCalendarMemberAvatar, so no child lookup is done.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public final class ItemCalendarMemberAvatarBinding implements ViewBinding {
    @NonNull
    private final FastImageView rootView;

    @NonNull
    public final FastImageView ivCalendarMemberAvatar;

    private ItemCalendarMemberAvatarBinding(@NonNull FastImageView rootView,
                                            @NonNull FastImageView ivCalendarMemberAvatar) {
        this.rootView = rootView;
        this.ivCalendarMemberAvatar = ivCalendarMemberAvatar;
    }

    @Override
    @NonNull
    public FastImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCalendarMemberAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCalendarMemberAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that bind always gets the FastImageView root; it is
        // added to the parent afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_calendar_member_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCalendarMemberAvatarBinding bind(@NonNull View rootView) {
        // This explicit check turns a null argument into a NullPointerException named "rootView"
        // before the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must itself be a FastImageView, or this cast throws ClassCastException. The
        // same reference then fills both getRoot() and ivCalendarMemberAvatar.
        FastImageView fastImageView = (FastImageView) rootView;

        return new ItemCalendarMemberAvatarBinding((FastImageView) rootView, fastImageView);
    }
}
