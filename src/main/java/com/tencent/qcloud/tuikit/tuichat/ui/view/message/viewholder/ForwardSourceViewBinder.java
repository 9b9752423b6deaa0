/*
 * Shows a forwarded-message label next to a message bubble when the message carries a
 * ForwardSourceBean. The label opens ForwardSourceBottomDialog only while ForwardSourceManager
 * allows the source to be viewed. bind stores the source and aligns the label to the bubble's
 * side, then updateSourceVisibility applies the permission state. Permission can change while the
 * item is on screen, so a pre-draw listener checks it again before each draw while the item is
 * attached, and the cached sourceAllowed makes repeat checks cheap when nothing changed.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.steadywork.app.manger.ForwardSourceManager;
import com.android.steadywork.ui.dialog.ForwardSourceBottomDialog;
import com.im.imsdk.bean.message.ForwardSourceBean;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageRecyclerView;

import java.util.ArrayList;
import java.util.List;

final class ForwardSourceViewBinder {
    private final Context context;
    private final View sourceLayout;
    private final View bubbleView;
    private final TextView sourceTextView;
    private final View sourceArrowView;
    /**
     * End padding captured at construction and put back whenever the arrow is shown; 0 when the
     * label layout is absent.
     */
    private final int defaultSourcePaddingEnd;
    private ForwardSourceBean boundSource;
    /**
     * Null means permission has not yet been applied for the current source, which forces the next
     * update to redraw; true or false is the last applied result.
     */
    private Boolean sourceAllowed;

    /**
     * The label, its text or the bubble may be missing from a given item layout, and every method
     * returns early in that case; the arrow alone is optional. The pre-draw listener is added on
     * attach and removed on detach so it does not stay on an old tree observer. The direct add
     * below covers an item that is already attached when the binder is built.
     */
    public ForwardSourceViewBinder(View itemView) {
        context = itemView.getContext();
        sourceLayout = itemView.findViewById(R.id.forward_source_layout);
        bubbleView = itemView.findViewById(R.id.msg_content_container);
        sourceTextView = itemView.findViewById(R.id.forward_source_text);
        sourceArrowView = itemView.findViewById(R.id.forward_source_arrow);
        defaultSourcePaddingEnd = sourceLayout == null ? 0 : sourceLayout.getPaddingEnd();
        final ViewTreeObserver.OnPreDrawListener permissionListener = () -> {
            updateSourceVisibility();
            return true;
        };
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnPreDrawListener(permissionListener);
                refreshSourceVisibility();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnPreDrawListener(permissionListener);
            }
        });
        if (itemView.isAttachedToWindow()) {
            itemView.getViewTreeObserver().addOnPreDrawListener(permissionListener);
        }
    }

    /**
     * Walks up the parents to the nearest MessageRecyclerView, or returns null when there is none;
     * the dialog still opens in that case, just without saving the scroll anchor.
     */
    private MessageRecyclerView findMessageRecyclerView(View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof MessageRecyclerView) {
                return (MessageRecyclerView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    private boolean refreshSourceVisibility() {
        return updateSourceVisibility();
    }

    /**
     * Returns the first value that is neither null nor empty, or "" when all are.
     */
    private String firstNotEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * The source name is the group name, then the joined user names, then the nickname. The tenant
     * prefix is added only when the name does not already contain it: for example, tenant "North"
     * with group "North Sales" uses the plain string.
     */
    private CharSequence format(ForwardSourceBean forwardSource) {
        if (forwardSource == null) {
            return null;
        }
        final String source = firstNotEmpty(forwardSource.getGroupName(), joinUserNames(forwardSource.getUserInfos()), forwardSource.getNickName());
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        final String tenantName = forwardSource.getTenantName();
        if (!TextUtils.isEmpty(tenantName) && !source.contains(tenantName)) {
            return context.getString(R.string.forward_source_with_tenant, tenantName, source);
        }
        return context.getString(R.string.forward_source, source);
    }

    private ForwardSourceBean getForwardSource(TUIMessageBean messageBean) {
        if (messageBean == null || messageBean.getV2TIMMessage() == null || messageBean.getV2TIMMessage().getMessage() == null) {
            return null;
        }
        return messageBean.getV2TIMMessage().getMessage().getForwardSource();
    }

    /**
     * Empty entries are skipped and the rest are joined with "、"; a list of only empty entries
     * gives "".
     */
    private String joinUserNames(List<String> userInfos) {
        if (userInfos == null || userInfos.isEmpty()) {
            return "";
        }
        final List<String> names = new ArrayList<>();
        for (String userInfo : userInfos) {
            if (!TextUtils.isEmpty(userInfo)) {
                names.add(userInfo);
            }
        }
        return TextUtils.join("、", names);
    }

    /**
     * Returns whether the source may be viewed. When nothing changed since the last call it
     * returns at once, so the per-frame pre-draw call does not reset text, padding and listener on
     * every draw. When viewing is not allowed, end padding is set equal to start padding so the
     * label stays balanced without its arrow.
     */
    private boolean updateSourceVisibility() {
        if (sourceLayout == null || sourceTextView == null || bubbleView == null) {
            return false;
        }
        if (boundSource == null) {
            sourceLayout.setVisibility(View.GONE);
            sourceLayout.setOnClickListener(null);
            sourceLayout.setClickable(false);
            sourceTextView.setText(null);
            return false;
        }
        final ForwardSourceBean forwardSource = boundSource;
        final boolean canView = ForwardSourceManager.canViewSource(forwardSource);
        if (sourceAllowed != null && sourceAllowed == canView) {
            return canView;
        }
        sourceAllowed = canView;
        sourceLayout.setVisibility(View.VISIBLE);
        sourceTextView.setText(context.getString(com.android.steadywork.R.string.from_forward_message));
        if (sourceArrowView != null) {
            sourceArrowView.setVisibility(canView ? View.VISIBLE : View.GONE);
        }
        sourceLayout.setPaddingRelative(
                sourceLayout.getPaddingStart(),
                sourceLayout.getPaddingTop(),
                canView ? defaultSourcePaddingEnd : sourceLayout.getPaddingStart(),
                sourceLayout.getPaddingBottom()
        );
        // A tap checks permission again first; if it was revoked since the last draw, this call
        // updates the label and the dialog is not opened.
        sourceLayout.setOnClickListener(canView ? view -> {
            if (!refreshSourceVisibility()) {
                return;
            }
            final MessageRecyclerView recyclerView = findMessageRecyclerView(view);
            if (recyclerView != null) {
                recyclerView.saveScrollAnchorForSourceDialog();
            }
            ForwardSourceBottomDialog.show(context, boundSource, () -> {
                if (recyclerView != null) {
                    recyclerView.restoreScrollAnchorAfterSourceDialog();
                }
            });
        } : null);
        sourceLayout.setClickable(canView);
        return canView;
    }

    /**
     * sourceAllowed is cleared so the following update applies in full, even when the permission
     * matches the one left by the previous message. For the user's own bubble the label runs from
     * parent start to the bubble's end, is biased to the end and copies the bubble's end margin.
     * For other bubbles it runs from the bubble's start to parent end, biased to the start. Both
     * layout params are cast to ConstraintLayout.LayoutParams, so these views must sit in a
     * ConstraintLayout.
     */
    public void bind(TUIMessageBean messageBean, boolean isSelfBubble) {
        if (sourceLayout == null || sourceTextView == null || bubbleView == null) {
            return;
        }
        boundSource = getForwardSource(messageBean);
        sourceAllowed = null;
        if (boundSource == null) {
            sourceLayout.setOnClickListener(null);
            sourceLayout.setVisibility(View.GONE);
            sourceTextView.setText(null);
            return;
        }

        sourceTextView.setText(com.android.steadywork.R.string.from_forward_message);

        final ConstraintLayout.LayoutParams sourceLayoutParams = (ConstraintLayout.LayoutParams) sourceLayout.getLayoutParams();
        final ConstraintLayout.LayoutParams bubbleLayoutParams = (ConstraintLayout.LayoutParams) bubbleView.getLayoutParams();

        sourceLayoutParams.startToStart = isSelfBubble ? ConstraintLayout.LayoutParams.PARENT_ID : R.id.ll_msg_content_container;
        sourceLayoutParams.endToEnd = isSelfBubble ? R.id.ll_msg_content_container : ConstraintLayout.LayoutParams.PARENT_ID;
        sourceLayoutParams.setMarginStart(isSelfBubble ? 0 : bubbleLayoutParams.getMarginStart());
        sourceLayoutParams.setMarginEnd(isSelfBubble ? bubbleLayoutParams.getMarginEnd() : 0);
        sourceLayoutParams.horizontalBias = isSelfBubble ? 1f : 0f;
        sourceLayout.setLayoutParams(sourceLayoutParams);
        updateSourceVisibility();
    }
}
