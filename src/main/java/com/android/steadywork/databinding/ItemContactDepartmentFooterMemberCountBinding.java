/*
 * Plain view binding for the department member count footer. The layout's root is itself the
 * TextView, so rootView and tvContent refer to the same view. inflate always inflates detached,
 * attaches the view manually if asked, and then delegates to bind, which checks the root for null
 * and casts it.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.steadywork.R;

public final class ItemContactDepartmentFooterMemberCountBinding implements ViewBinding {

    @NonNull

    public final TextView tvContent;

    /**
     * Private, so instances are created only through bind.
     */
    private ItemContactDepartmentFooterMemberCountBinding(@NonNull TextView rootView,

                                                          @NonNull TextView tvContent) {

        this.rootView = rootView;

        this.tvContent = tvContent;

    }

    @Override
    @NonNull
    public TextView getRoot() {

        return rootView;

    }


    @NonNull

    public static ItemContactDepartmentFooterMemberCountBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, null, false);

    }


    @NonNull

    public static ItemContactDepartmentFooterMemberCountBinding inflate(@NonNull LayoutInflater inflater,
                                                                        @Nullable ViewGroup parent, boolean attachToParent) {

        // Passing false makes inflate return the layout root rather than the parent, while a
        // non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.item_contact_department_footer_member_count, parent, false);

        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {

            parent.addView(root);

        }

        return bind(root);

    }


    @NonNull

    public static ItemContactDepartmentFooterMemberCountBinding bind(@NonNull View rootView) {

        // Checked explicitly because @NonNull is not enforced at runtime.
        if (rootView == null) {

            throw new NullPointerException("rootView");

        }


        // The root is the text view itself; the cast throws ClassCastException if the root is not
        // a TextView.
        TextView tvContent = (TextView) rootView;

        return new ItemContactDepartmentFooterMemberCountBinding((TextView) rootView, tvContent);

    }

    /**
     * The same object as tvContent.
     */
    @NonNull

    private final TextView rootView;

}
