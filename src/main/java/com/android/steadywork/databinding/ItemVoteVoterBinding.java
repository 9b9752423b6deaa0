/*
 * Declares the views of the voter row, an avatar image and a name text, along with static inflate
 * and bind factories for item_vote_voter. Each short overload supplies DataBindingUtil's default
 * component and forwards to a deprecated overload. That overload calls the base class's
 * inflateInternal or bind with the layout id and casts the result to this type. The two view
 * fields are final and filled by the concrete subclass's constructor.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yz.fastimage.FastImageView;

public abstract class ItemVoteVoterBinding extends ViewDataBinding {
    @NonNull
    public final FastImageView ivAvatar;
    @NonNull
    public final TextView tvName;
    /**
     * The subclass passes the avatar and name views it has already mapped, together with its count
     * of observed fields.
     */
    public ItemVoteVoterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FastImageView ivAvatar
        , TextView tvName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
    }
    @NonNull
    public static ItemVoteVoterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemVoteVoterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemVoteVoterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemVoteVoterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id decides which binding class the base creates. The cast relies on
        // item_vote_voter mapping to a subclass of this type.
        return ((ItemVoteVoterBinding)inflateInternal(inflater, com.android.steadywork.R.layout.item_vote_voter, root, attachToRoot, bindingComponent));
    }
    @Deprecated
    @NonNull
    public static ItemVoteVoterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attach set to false returns a detached root with no parent layout
        // params.
        return ((ItemVoteVoterBinding)inflateInternal(inflater, com.android.steadywork.R.layout.item_vote_voter, null, false, bindingComponent));
    }
    @Deprecated
    public static ItemVoteVoterBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view should be the root of an inflated item_vote_voter for this binding to be built.
        return (ItemVoteVoterBinding)bind(bindingComponent, view, com.android.steadywork.R.layout.item_vote_voter);
    }
}
