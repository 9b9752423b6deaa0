/*
 * Wraps the common dialog layout, whose root is a RelativeLayout, for view binding only. It has no
 * child fields, dirty flags or theme colors. Both inflate overloads end in bind, which checks for
 * null and casts the view to RelativeLayout.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.steadywork.R;

public final class LayoutCommonDialogBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

	private LayoutCommonDialogBinding(@NonNull RelativeLayout rootView) {
		this.rootView = rootView;
	}

	@NonNull
    public static LayoutCommonDialogBinding bind(@NonNull View rootView) {
		// A null view fails here with a named NullPointerException instead of failing later in the
		// cast.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		// Throws ClassCastException if the root view is not a RelativeLayout.
		return new LayoutCommonDialogBinding((RelativeLayout) rootView);
    }

    @NonNull
    public static LayoutCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
		// A null parent means the view gets no layout params from a parent and is not attached.
		return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCommonDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Always inflates with attach set to false, even when attaching. The parent is still
		// passed so the view gets its layout params.
		View view = inflater.inflate(R.layout.layout_common_dialog, parent, false);
		// parent must be non-null whenever attachToParent is true, or addView fails.
		if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
		return rootView;
   }
}
