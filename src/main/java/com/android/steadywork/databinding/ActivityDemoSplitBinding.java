/*
 * Finds the four required panes of the activity_demo_split layout under its LinearLayout root and
 * keeps them as typed final fields. Both inflate overloads end in bind, which is the only way to
 * get an instance. A missing view fails inside bind with the resource name of its id, instead of
 * failing later when the field is first used.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class ActivityDemoSplitBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FragmentContainerView demoDetailPane;
    @NonNull
    public final FrameLayout demoPaneDivider;
    @NonNull
    public final FragmentContainerView demoPrimaryPane;
    @NonNull
    public final FrameLayout demoPrimaryPaneContainer;
    @NonNull
    public final LinearLayout demoSplitRoot;

    private ActivityDemoSplitBinding(@NonNull LinearLayout rootView,
            @NonNull FragmentContainerView demoDetailPane, @NonNull FrameLayout demoPaneDivider,
            @NonNull FragmentContainerView demoPrimaryPane,
            @NonNull FrameLayout demoPrimaryPaneContainer, @NonNull LinearLayout demoSplitRoot) {
        this.rootView = rootView;
        this.demoDetailPane = demoDetailPane;
        this.demoPaneDivider = demoPaneDivider;
        this.demoPrimaryPane = demoPrimaryPane;
        this.demoPrimaryPaneContainer = demoPrimaryPaneContainer;
        this.demoSplitRoot = demoSplitRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDemoSplitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDemoSplitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand only when requested, so bind always
        // receives the layout's own root.
        View root = inflater.inflate(R.layout.activity_demo_split, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDemoSplitBinding bind(@NonNull View rootView) {
        // Tracks the id of the view being looked up, for the error message
        int id;
        // A failed lookup breaks out of the labeled block, past the return, with id still holding
        // the failed id. Checks run in field order, so only the first missing pane is reported.
        missingId: {
            id = R.id.demoDetailPane;
            // findChildViewById returns null instead of throwing, which is what lets each lookup
            // fall through to the error path.
            FragmentContainerView demoDetailPane = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (demoDetailPane == null) {
                break missingId;
            }

            id = R.id.demoPaneDivider;
            FrameLayout demoPaneDivider = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (demoPaneDivider == null) {
                break missingId;
            }

            id = R.id.demoPrimaryPane;
            FragmentContainerView demoPrimaryPane = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (demoPrimaryPane == null) {
                break missingId;
            }

            id = R.id.demoPrimaryPaneContainer;
            FrameLayout demoPrimaryPaneContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (demoPrimaryPaneContainer == null) {
                break missingId;
            }

            // demoSplitRoot is the root itself, not a separate child. A root that is not a
            // LinearLayout throws ClassCastException.
            LinearLayout demoSplitRoot = (LinearLayout) rootView;

            return new ActivityDemoSplitBinding((LinearLayout) rootView, demoDetailPane,
                    demoPaneDivider, demoPrimaryPane, demoPrimaryPaneContainer, demoSplitRoot);
        }
        // Turns the numeric id into its full resource name, so the message says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
