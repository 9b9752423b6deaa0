/*
 * Holds direct references to the icon, text and divider views of the contact company row, found by
 * id in an inflated item_contact_company layout. Both inflate overloads end in bind, which looks
 * up each required child and fails with the resource name of the first one that is absent.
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
import com.yz.fastimage.FastImageView;

public final class ItemContactCompanyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FastImageView ivIcon;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final View viewLine;

    private ItemContactCompanyBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull FastImageView ivIcon, @NonNull TextView tvContent, @NonNull View viewLine) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvContent = tvContent;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactCompanyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactCompanyBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachment off and added afterwards. parent must therefore be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_contact_company, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContactCompanyBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup. When a view is missing, the labeled break leaves id naming
        // that view, and the error message reports it.
        missingId: {
            id = R.id.iv_icon;
            FastImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The root must be the layout's ConstraintLayout; any other root type fails this cast.
            return new ItemContactCompanyBinding((ConstraintLayout) rootView, ivIcon, tvContent,
                    viewLine);
        }
        // The resource name turns the numeric id into a readable name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
