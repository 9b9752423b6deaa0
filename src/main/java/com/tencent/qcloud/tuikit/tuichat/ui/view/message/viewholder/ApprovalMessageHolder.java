/*
 * Renders approval-related chat cards for three message kinds: approval requests, copies and
 * rejections. Each bind clears the content container, parses the message's JSON content into an
 * ApprovalContentBean and adds up to five colored key/value rows. For approval requests it then
 * reads the static MessageCenter.approveNodeMap and approveOverMap to pick the footer: a
 * finished-state label, a revoked label or the detail area, a go-to-handle prompt, or a
 * confirm/cancel pair. Every button and the card itself forward clicks to onItemClickListener with
 * the same position and message, so the listener must tell actions apart by the clicked view.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.android.steadywork.app.util.ApprovalI18nUtil;
import com.android.steadywork.app.util.DensityUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.data.model.bean.contact.ContactUserBean;
import com.im.imsdk.bean.message.ApprovalContentBean;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.message.ApproveNodeMapValueBean;
import com.im.imsdk.message.MessageCenter;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ApprovalCopyMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ApprovalMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ApprovalRejectMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import java.util.List;

import app.support.AppLog;
import app.theme.ThemeManager;

/**
 * Holder instances are reused for different messages, so layoutViews has to reset every view it
 * may have changed on an earlier bind.
 */
public class ApprovalMessageHolder extends MessageNotificationHolder {

    private final TextView tvTitle;
    private final TextView tvAlert;
    private final FrameLayout shadowLayout;
    private final LinearLayout llContent;
    private final ConstraintLayout clDetail;
    /**
     * layoutViews never makes clHandle1 and clHandle2 visible at the same time.
     */
    private final ConstraintLayout clHandle1;
    private final ConstraintLayout clHandle2;
    private final TextView btn_confirm;
    private final TextView btn_cancel;
    private final TextView btn_handle;
    /**
     * Shared span instances used only by the approval-request rows; copy and rejection rows create
     * their own spans instead.
     */
    private final ForegroundColorSpan keyColorSpan;
    private final ForegroundColorSpan valueColorSpan;

    /**
     * Views are looked up from two different R classes, so each id must exist in the inflated
     * layout; the card is styled once here with the current theme's card background and border
     * colors.
     */
    public ApprovalMessageHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvAlert = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_alert);
        llContent = itemView.findViewById(R.id.ll_content);
        shadowLayout = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.shadowLayout);
        clDetail = itemView.findViewById(R.id.cl_detail);
        clHandle1 = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.cl_handle_1);
        clHandle2 = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.cl_handle_2);
        btn_confirm = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.btn_approval_confirm);
        btn_cancel = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.btn_approval_cancel);
        btn_handle = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.btn_approval_handle);
        keyColorSpan = new ForegroundColorSpan(itemView.getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.color_747683));
        valueColorSpan = new ForegroundColorSpan(itemView.getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.color_2d2d2d));
        ShapeViewUtil.applySolid(shadowLayout, ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor(), 12f, ThemeManager.getInstance().getCurrentTheme().getCardBorderColor(), 1f, 0.5f);
    }

    // Picks the node with the smallest message id that is not older than the given message
    private ApproveNodeMapValueBean findApproveNodeMapValueBean(long approvalId, String target) {
        // Example: with approvalId 100 and a list holding ids 90, 120 and 105, 90 is skipped, 120
        // is taken, then 105 replaces it. Returns null when the key is absent or every id is below
        // approvalId.
        ApproveNodeMapValueBean targetValue = null;
        if (MessageCenter.approveNodeMap.containsKey(target)) {
            List<ApproveNodeMapValueBean> list = MessageCenter.approveNodeMap.get(target);
            for (ApproveNodeMapValueBean valueBean : list) {
                if (valueBean.messageId >= approvalId) {
                    if (targetValue == null) {
                        targetValue = valueBean;
                    } else {
                        if (valueBean.messageId < targetValue.messageId) {
                            targetValue = valueBean;
                        }
                    }
                }
            }
        }
        return targetValue;
    }

    /**
     * True only when the current user's info for this tenant is found and either continued
     * e-signature use is off or no signature URL is stored; missing user info yields false, so the
     * signing prompt is not shown.
     */
    private boolean needsManualSignature(int tenantId) {
        ContactUserBean userInfo = getMyUserInfo(tenantId);
        return userInfo != null
                && (!userInfo.isContinueUseESignature()
                || android.text.TextUtils.isEmpty(userInfo.getESignatureUrl()));
    }

    @Override
    public int getVariableLayout() {
        return com.tencent.qcloud.tuikit.tuichat.R.layout.message_adapter_content_approval;
    }

    @Override
    public void initVariableLayout() {
        super.initVariableLayout();
    }


    /**
     * Binds one message by clearing old rows and branching on the concrete message type; any other
     * type gets only the cleared rows and the card click listener.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, final int position) {
        super.layoutViews(msg, position);
        // Rows are added dynamically, so the previous bind's rows must be removed first or they
        // would pile up in a reused holder.
        llContent.removeAllViews();
        // The message id must parse as a long; it is parsed before any try block, so a non-numeric
        // id throws to the caller. The value is compared against node message ids below.
        long approvalId = Long.parseLong(msg.getId());

        if (msg instanceof ApprovalMessageBean) {
            ApprovalMessageBean approvalMessage = (ApprovalMessageBean) msg;
            // Reset all footer parts and drop any handle listener left from an earlier bind before
            // deciding what to show.
            clDetail.setVisibility(View.GONE);
            tvAlert.setVisibility(View.GONE);
            clHandle1.setVisibility(View.GONE);
            clHandle2.setVisibility(View.GONE);
            btn_handle.setOnClickListener(null);
            try {
                setTitleWithTag(tvTitle, approvalMessage.getTitle(), msg);
                // A null result skips both the rows and the whole footer decision, leaving every
                // footer part hidden by the reset above.
                ApprovalContentBean approvalContentBean = GsonUtil.jsonToBean(approvalMessage.getContent(), ApprovalContentBean.class);
                if (approvalContentBean != null) {
                    ApprovalI18nUtil approvalI18nUtil = ApprovalI18nUtil.INSTANCE;
                    List<ApprovalContentBean.ApprovalDataBean> datas = approvalI18nUtil.resolveDatas(approvalContentBean);
                    int nodeCount = 0;
                    // Only the first five resolved entries are shown: the counter reaches 6 on the
                    // sixth entry and breaks before that row is built.
                    for (ApprovalContentBean.ApprovalDataBean data : datas) {
                        nodeCount++;
                        if (nodeCount > 5) break;
                        // Example: key "Type" and value "Leave" give "Type:  Leave"; the prefix
                        // "Type:  " has length 7, so the key span covers 0 to 7 and the value span
                        // 7 to 12.
                        SpannableString ss = new SpannableString(data.key + ":  " + data.value);
                        ss.setSpan(keyColorSpan, 0, (data.key + ":  ").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //指独占这一段文本 前后不会影响该样式
                        ss.setSpan(valueColorSpan, (data.key + ":  ").length(), (data.key + ":  " + data.value).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Each row wraps to at most two lines ending in an ellipsis, fills the
                        // container width and has an 8dp top margin.
                        TextView tv = new TextView(llContent.getContext());
                        tv.setMaxLines(2);//最大两行
                        tv.setEllipsize(TextUtils.TruncateAt.END);//省略号
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//14sp
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin = DensityUtil.INSTANCE.dp2px(llContent.getContext(), 8);
                        tv.setLayoutParams(layoutParams);
                        tv.setText(ss);
                        llContent.addView(tv);
                    }

                    // The node key joins recordId and node id with an underscore, so record "r1"
                    // with node id 3 looks up "r1_3". A match shows a status label on btn_handle,
                    // which has no click listener because it was cleared above.
                    ApproveNodeMapValueBean approveNodeMapValueBean = findApproveNodeMapValueBean(approvalId, approvalMessage.recordId + "_" + approvalMessage.getNodeId());
                    if (approveNodeMapValueBean != null) {//存在审批后续节点
                        clDetail.setVisibility(View.GONE);
                        tvAlert.setVisibility(View.GONE);
                        clHandle1.setVisibility(View.VISIBLE);
                        clHandle2.setVisibility(View.GONE);
                        // taged values 1 to 4 select the agreed, rejected, added-signature and
                        // forwarded string resources; any other value leaves btn_handle's text and
                        // color as the previous bind set them.
                        int taged = approveNodeMapValueBean.taged;
                        if (taged == 1) {//已同意
                            btn_handle.setText(App.instance.getString(R.string.agreed));
                            btn_handle.setTextColor(Color.parseColor("#C0C6D2"));
                        } else if (taged == 2) {//已拒绝
                            btn_handle.setText(R.string.rejected2);
                            btn_handle.setTextColor(Color.parseColor("#C0C6D2"));
                        } else if (taged == 3) {//已加签
                            btn_handle.setText(R.string.added_signature);
                            btn_handle.setTextColor(Color.parseColor("#C0C6D2"));
                        } else if (taged == 4) {//转审批
                            btn_handle.setText(R.string.forwarded_for_approval);
                            btn_handle.setTextColor(Color.parseColor("#C0C6D2"));
                        }
                    } else {
                        // With no node match, a recordId present in approveOverMap decides the
                        // footer from its recorded status.
                        if (MessageCenter.approveOverMap.containsKey(approvalMessage.recordId)) {
                            clDetail.setVisibility(View.GONE);
                            tvAlert.setVisibility(View.GONE);
                            clHandle2.setVisibility(View.GONE);
                            Integer overStatus = MessageCenter.approveOverMap.get(approvalMessage.recordId);
                            // Status 1 shows the revoked label; any other recorded status hides
                            // the handle row and shows the detail area instead.
                            if (overStatus == 1) {//撤销
                                clHandle1.setVisibility(View.VISIBLE);
                                btn_handle.setText(R.string.revoked);
                                btn_handle.setTextColor(Color.parseColor("#C0C6D2"));
                            } else {
                                clHandle1.setVisibility(View.GONE);
                                clDetail.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // With no status recorded, the content flags choose the prompt:
                            // examineChecked wins over isSigning, and the signing prompt also
                            // needs needsManualSignature to be true.
                            if (approvalContentBean.examineChecked) {//审批提示
                                tvAlert.setVisibility(View.VISIBLE);
                                tvAlert.setText(R.string.approve_message_opinion);
                                clHandle1.setVisibility(View.VISIBLE);
                                clHandle2.setVisibility(View.GONE);
                                btn_handle.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryColor());
                                btn_handle.setText(com.tencent.qcloud.tuikit.tuichat.R.string.go_to_handle);
                                btn_handle.setOnClickListener(v -> {
                                    if (onItemClickListener != null) {
                                        onItemClickListener.onMessageClick(v, position, msg);
                                    }
                                });
                            } else if (approvalContentBean.isSigning && needsManualSignature(msg.getMyTenantId())) {//待签字
                                tvAlert.setVisibility(View.VISIBLE);
                                tvAlert.setText(R.string.approve_message_signature);
                                clHandle1.setVisibility(View.VISIBLE);
                                clHandle2.setVisibility(View.GONE);
                                btn_handle.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryColor());
                                btn_handle.setText(com.tencent.qcloud.tuikit.tuichat.R.string.go_to_handle);
                                btn_handle.setOnClickListener(v -> {
                                    if (onItemClickListener != null) {
                                        onItemClickListener.onMessageClick(v, position, msg);
                                    }
                                });
                            } else {
                                // Default footer: the two-button pair. Both buttons report the
                                // same position and message, so the listener tells confirm from
                                // cancel only by the view it receives.
                                tvAlert.setVisibility(View.GONE);
                                clHandle1.setVisibility(View.GONE);
                                clHandle2.setVisibility(View.VISIBLE);
                                btn_confirm.setOnClickListener(v -> {
                                    if (onItemClickListener != null) {
                                        onItemClickListener.onMessageClick(v, position, msg);
                                    }
                                });
                                btn_cancel.setOnClickListener(v -> {
                                    if (onItemClickListener != null) {
                                        onItemClickListener.onMessageClick(v, position, msg);
                                    }
                                });
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any parsing or rendering error is logged by its message only; views keep
                // whatever state was set before the failure.
                AppLog.e(TAG, e.getMessage());
            }
        } else if (msg instanceof ApprovalCopyMessageBean) {
            ApprovalCopyMessageBean approvalCopyMessage = (ApprovalCopyMessageBean) msg;
            // A hidden copy returns right after the rows were cleared: no title, footer change or
            // card click listener is applied on this bind.
            if (!approvalCopyMessage.isShowMessage()) {
                return;
            }
            try {
                // Copies show only the detail area and never a handle footer.
                tvAlert.setVisibility(View.GONE);
                clHandle1.setVisibility(View.GONE);
                clHandle2.setVisibility(View.GONE);
                clDetail.setVisibility(View.VISIBLE);
                setTitleWithTag(tvTitle, approvalCopyMessage.getTitle(), approvalCopyMessage);
                ApprovalContentBean approvalContentBean = GsonUtil.jsonToBean(approvalCopyMessage.getContent(), ApprovalContentBean.class);
                if (approvalContentBean != null) {
                    ApprovalI18nUtil approvalI18nUtil = ApprovalI18nUtil.INSTANCE;
                    List<ApprovalContentBean.ApprovalDataBean> datas = approvalI18nUtil.resolveDatas(approvalContentBean);
                    int nodeCount = 0;
                    for (ApprovalContentBean.ApprovalDataBean data : datas) {
                        nodeCount++;
                        if (nodeCount > 5) break;
                        TextView tv = new TextView(llContent.getContext());
                        tv.setMaxLines(2);//最大两行
                        tv.setEllipsize(TextUtils.TruncateAt.END);//省略号
                        // Unlike request rows, the separator is one space and the key span stops
                        // before it: for key "Type", keyStr "Type: " has length 6, the key color
                        // covers "Type:" (0 to 5), and the value color starts at 6, leaving the
                        // space unstyled.
                        String keyStr = data.key + ": ";
                        // New spans are created for each row here, shadowing the holder fields of
                        // the same names.
                        ForegroundColorSpan keyColorSpan = new ForegroundColorSpan(llContent.getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.color_747683));
                        ForegroundColorSpan valueColorSpan = new ForegroundColorSpan(llContent.getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.color_2d2d2d));
                        SpannableString ss = new SpannableString(keyStr + data.value);
                        ss.setSpan(keyColorSpan, 0, (keyStr).length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(valueColorSpan, (keyStr).length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv.setText(ss);
                        // These rows take their content width instead of matching the parent, as
                        // request rows do.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin = DensityUtil.INSTANCE.dp2px(llContent.getContext(), 8);
                        tv.setLayoutParams(layoutParams);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//14sp
                        llContent.addView(tv);
                    }
                }
            } catch (Exception e) {
                AppLog.e(TAG, e.getMessage());
            }
        } else if (msg instanceof ApprovalRejectMessageBean) {
            ApprovalRejectMessageBean approvalRejectMessage = (ApprovalRejectMessageBean) msg;
            // Same early return as for copies: a hidden rejection gets nothing beyond the cleared
            // rows.
            if (!approvalRejectMessage.isShowMessage()) {
                return;
            }
            try {
                tvAlert.setVisibility(View.GONE);
                clHandle1.setVisibility(View.GONE);
                clHandle2.setVisibility(View.GONE);
                // Rejections are rendered exactly like copies: detail area visible, no handle
                // footer, same row format.
                clDetail.setVisibility(View.VISIBLE);
                setTitleWithTag(tvTitle, approvalRejectMessage.getTitle(), approvalRejectMessage);
                ApprovalContentBean approvalContentBean = GsonUtil.jsonToBean(approvalRejectMessage.getContent(), ApprovalContentBean.class);
                if (approvalContentBean != null) {
                    ApprovalI18nUtil approvalI18nUtil = ApprovalI18nUtil.INSTANCE;
                    List<ApprovalContentBean.ApprovalDataBean> datas = approvalI18nUtil.resolveDatas(approvalContentBean);
                    int nodeCount = 0;
                    for (ApprovalContentBean.ApprovalDataBean data : datas) {
                        nodeCount++;
                        if (nodeCount > 5) break;
                        TextView tv = new TextView(llContent.getContext());
                        tv.setMaxLines(2);//最大两行
                        tv.setEllipsize(TextUtils.TruncateAt.END);//省略号
                        String keyStr = data.key + ": ";
                        ForegroundColorSpan keyColorSpan = new ForegroundColorSpan(llContent.getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.color_747683));
                        ForegroundColorSpan valueColorSpan = new ForegroundColorSpan(llContent.getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.color_2d2d2d));
                        SpannableString ss = new SpannableString(keyStr + data.value);
                        ss.setSpan(keyColorSpan, 0, (keyStr).length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(valueColorSpan, (keyStr).length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv.setText(ss);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin = DensityUtil.INSTANCE.dp2px(llContent.getContext(), 8);
                        tv.setLayoutParams(layoutParams);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//14sp
                        llContent.addView(tv);
                    }
                }
            } catch (Exception e) {
                AppLog.e(TAG, e.getMessage());
            }
        }

        // Reached by every message type except hidden copies and rejections; a tap anywhere on the
        // card reports the bound position and message.
        shadowLayout.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageClick(v, position, msg);
            }
        });
    }
}
