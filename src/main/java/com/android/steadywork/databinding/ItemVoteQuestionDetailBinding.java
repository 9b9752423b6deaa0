/*
 * Holds the views of the vote-question detail row: the root ConstraintLayout, the options
 * RecyclerView and the title TextView. It also offers static factories that inflate or bind
 * item_vote_question_detail. The short inflate and bind overloads add DataBindingUtil's default
 * component and forward to the deprecated overloads. Those overloads call the base class's
 * inflateInternal or bind with this layout id and cast the result to this type. The view fields
 * are final and are set once, from views the concrete subclass has already looked up.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemVoteQuestionDetailBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout itemLayout;
    @NonNull
    public final RecyclerView rvOptions;
    @NonNull
    public final TextView tvTitle;
    /**
     * _localFieldCount tells the base class how many observable fields a subclass tracks. The
     * three views arrive already found, so this class does no lookup itself.
     */
    public ItemVoteQuestionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout itemLayout
        , RecyclerView rvOptions
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
        this.rvOptions = rvOptions;
        this.tvTitle = tvTitle;
    }
    @NonNull
    public static ItemVoteQuestionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing the default component keeps this overload equivalent to the deprecated one with
        // a null-safe component choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemVoteQuestionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemVoteQuestionDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemVoteQuestionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id picks which binding the base class builds. The cast holds only because
        // that layout maps to a subclass of this type.
        return ((ItemVoteQuestionDetailBinding)inflateInternal(inflater, com.android.steadywork.R.layout.item_vote_question_detail, root, attachToRoot, bindingComponent));
    }
    @Deprecated
    @NonNull
    public static ItemVoteQuestionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The view is inflated with no parent and is never attached, so no parent layout params
        // are applied and the caller must add the root.
        return ((ItemVoteQuestionDetailBinding)inflateInternal(inflater, com.android.steadywork.R.layout.item_vote_question_detail, null, false, bindingComponent));
    }
    @Deprecated
    public static ItemVoteQuestionDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view is expected to be the root of an inflated item_vote_question_detail. The layout id
        // tells the base class which binding to create for it.
        return (ItemVoteQuestionDetailBinding)bind(bindingComponent, view, com.android.steadywork.R.layout.item_vote_question_detail);
    }
}
