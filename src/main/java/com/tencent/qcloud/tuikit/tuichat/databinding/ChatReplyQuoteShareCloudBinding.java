/*
 * Exposes the views of the chat_reply_quote_share_cloud layout as six final fields: a root
 * ConstraintLayout, a title row, an icon, a MiddleEllipsisTextView, a files LinearLayout and a
 * revoked-message label. The inflate overloads build a new tree from that layout, while the bind
 * overloads wrap an existing one. All of them pass that layout id to ViewDataBinding, which
 * creates the concrete subclass that fills the fields.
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

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.ui.view.MiddleEllipsisTextView;
import com.yz.fastimage.FastImageView;

public abstract class ChatReplyQuoteShareCloudBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final FastImageView ivCloudIcon;
    @NonNull
    public final LinearLayout llFiles;
    @NonNull
    public final LinearLayout llTitle;
    @NonNull
    public final MiddleEllipsisTextView tvCloud;
    @NonNull
    public final TextView tvMessageRevoked;

    /**
     * Parameter order is binding: the subclass passes its mapped slots in this sequence.
     * _localFieldCount sizes the base class's table of observed fields.
     */
    public ChatReplyQuoteShareCloudBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clRoot, FastImageView ivCloudIcon, LinearLayout llFiles,
            LinearLayout llTitle, MiddleEllipsisTextView tvCloud, TextView tvMessageRevoked) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clRoot = clRoot;
        this.ivCloudIcon = ivCloudIcon;
        this.llFiles = llFiles;
        this.llTitle = llTitle;
        this.tvCloud = tvCloud;
        this.tvMessageRevoked = tvMessageRevoked;
    }

    @NonNull
    public static ChatReplyQuoteShareCloudBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and inflates without a parent, so the tree is returned
        // detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatReplyQuoteShareCloudBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the tree is added to root; otherwise root only supplies layout
        // parameters for the top view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatReplyQuoteShareCloudBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal resolves the binding class registered for this layout id and returns it
        // cast to this type.
        return ViewDataBinding.<ChatReplyQuoteShareCloudBinding>inflateInternal(inflater, R.layout.chat_reply_quote_share_cloud, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ChatReplyQuoteShareCloudBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the four-argument form with a null parent and no attaching.
        return ViewDataBinding.<ChatReplyQuoteShareCloudBinding>inflateInternal(inflater, R.layout.chat_reply_quote_share_cloud, null, false, component);
    }

    public static ChatReplyQuoteShareCloudBinding bind(@NonNull View view) {
        // The view must be inflated from this same layout, because its id selects the binding
        // class.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatReplyQuoteShareCloudBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only while the layout id maps to a subclass of this type.
        return (ChatReplyQuoteShareCloudBinding)bind(component, view, R.layout.chat_reply_quote_share_cloud);
    }
}
