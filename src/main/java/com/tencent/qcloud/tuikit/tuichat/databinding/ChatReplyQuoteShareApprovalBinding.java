/*
 * Holds typed references to the views of the chat_reply_quote_share_approval layout, so callers
 * reach each child view through a final field rather than looking it up by id. The static inflate
 * overloads build a new view tree from that layout, and the bind overloads wrap a tree that
 * already exists. Every path ends in ViewDataBinding's inflateInternal or bind with this layout's
 * resource id, and that call creates the concrete subclass that fills the fields. The
 * non-deprecated overloads pass DataBindingUtil's default component on to the deprecated ones.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.base.baselib.view.DashedLineView;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.yz.fastimage.FastImageView;

public abstract class ChatReplyQuoteShareApprovalBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clDetail;
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final FastImageView ivApproval;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llTitle;
    @NonNull
    public final TextView tvApprove;
    @NonNull
    public final TextView tvDetail;
    @NonNull
    public final TextView tvMessageRevoked;
    @NonNull
    public final TextView tvMsgTime;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final DashedLineView viewLine;

    /**
     * Stores each view argument once in a final field. Callers must pass the views in exactly this
     * order, which the concrete subclass follows when it casts entries of its mapped view array.
     * _localFieldCount goes to the base class, which uses it to size its table of observed local
     * fields.
     */
    public ChatReplyQuoteShareApprovalBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clDetail, ConstraintLayout clRoot, FastImageView ivApproval,
            LinearLayout llContent, LinearLayout llTitle, TextView tvApprove, TextView tvDetail,
            TextView tvMessageRevoked, TextView tvMsgTime, TextView tvTitle, DashedLineView viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clDetail = clDetail;
        this.clRoot = clRoot;
        this.ivApproval = ivApproval;
        this.llContent = llContent;
        this.llTitle = llTitle;
        this.tvApprove = tvApprove;
        this.tvDetail = tvDetail;
        this.tvMessageRevoked = tvMessageRevoked;
        this.tvMsgTime = tvMsgTime;
        this.tvTitle = tvTitle;
        this.viewLine = viewLine;
    }

    @NonNull
    public static ChatReplyQuoteShareApprovalBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload below, which inflates with no parent and
        // attachToRoot false, so the returned tree is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatReplyQuoteShareApprovalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout parameters for the layout's top view; when attachToRoot is true,
        // the inflated tree is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatReplyQuoteShareApprovalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout through DataBindingUtil, which picks the binding
        // class registered for this layout id and returns it cast to this type.
        return ViewDataBinding.<ChatReplyQuoteShareApprovalBinding>inflateInternal(inflater, R.layout.chat_reply_quote_share_approval, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ChatReplyQuoteShareApprovalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ChatReplyQuoteShareApprovalBinding>inflateInternal(inflater, R.layout.chat_reply_quote_share_approval, null, false, component);
    }

    /**
     * The view must come from this same layout, because the layout id is what selects the matching
     * binding class.
     */
    public static ChatReplyQuoteShareApprovalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatReplyQuoteShareApprovalBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The inherited three-argument bind looks up the binding by layout id; the cast relies on
        // that id mapping to a subclass of this type.
        return (ChatReplyQuoteShareApprovalBinding)bind(component, view, R.layout.chat_reply_quote_share_approval);
    }
}
