/*
 * Binds customer-service tip messages into one of three looks inside the shared content frame:
 * plain tip text, a request-close panel with an optional agree-and-end button, or an evaluation
 * panel with star rating. layoutViews first puts every section back to a default state (tip text
 * shown, both panels hidden, stars reset) and then picks a look from the tips element's notice
 * type, so a recycled holder always starts clean. Star scores come from the process-wide
 * MessageCenter.scoreMap keyed by the message key. Taps on the stars, the end button and the item
 * itself are passed to onItemClickListener.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.steadywork.app.util.ShapeViewUtil;
import com.im.imsdk.message.MessageCenter;
import com.im.imsdk.v1.V2TIMCustomerServiceMsgElem;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomerServiceMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ServiceScoreStarView;
import com.yz.fastimage.FastImageView;

import java.util.concurrent.ConcurrentHashMap;

import app.theme.ThemeManager;

public class CustomerServiceMessageHolder extends MessageBaseHolder {

    protected TextView tvSystemTipDesc;
    protected LinearLayout llEvaluation, llRequestClose;

    private TextView tvEvaluationTitle, btnAgreeAndEnd, tvRequestCloseTitle, tvRequestCloseDesc;
    private ServiceScoreStarView evaluationStars;
    private FastImageView ivRequestCloseHelp;

    /**
     * Every view is looked up through findContentView, so each id may live either in the inflated
     * content frame or elsewhere in the item.
     */
    public CustomerServiceMessageHolder(View itemView) {
        super(itemView);
        tvSystemTipDesc = findContentView(R.id.tv_system_tip_desc);
        llEvaluation = findContentView(com.android.steadywork.R.id.ll_evaluation);
        llRequestClose = findContentView(com.android.steadywork.R.id.ll_request_close);
        tvEvaluationTitle = findContentView(R.id.tv_evaluation_title);
        btnAgreeAndEnd = findContentView(com.android.steadywork.R.id.btn_agree_and_end);
        tvRequestCloseTitle = findContentView(R.id.tv_request_close_title);
        tvRequestCloseDesc = findContentView(R.id.tv_request_close_desc);
        evaluationStars = findContentView(com.android.steadywork.R.id.view_evaluation_stars);
        ivRequestCloseHelp = findContentView(com.android.steadywork.R.id.iv_request_close_help);
    }

    /**
     * Switches the item to the evaluation look: the evaluation panel is shown, the request-close
     * panel is hidden and the tip text stays visible. The panel then gets a rounded,
     * theme-coloured background before the stars are bound.
     */
    private void bindEvaluation(CustomerServiceMessageBean messageBean) {
        llEvaluation.setVisibility(View.VISIBLE);
        llRequestClose.setVisibility(View.GONE);
        tvSystemTipDesc.setVisibility(View.VISIBLE);
        tvEvaluationTitle.setText(messageBean.getEvaluationTitle());
        ShapeViewUtil.applySolid(llEvaluation, ThemeManager.getInstance().getCurrentTheme().getPanelBackgroundColor(), 8, null, 0, 1);
        bindEvaluationStars(messageBean);
    }

    /**
     * Restores this message's score from the shared scoreMap, or 0 when its key has no entry, so a
     * message never rated shows no stars. In forward mode the stars are read-only and the listener
     * is set to null, so a recycled holder does not keep the previous message's listener;
     * otherwise each change goes to submitRating with this bean captured.
     */
    private void bindEvaluationStars(CustomerServiceMessageBean messageBean) {
        if (evaluationStars == null) {
            return;
        }

        ConcurrentHashMap<String, Double> tempStarMap = MessageCenter.scoreMap;
        double score = 0;
        // The containsKey check guards the unboxing of get, which would throw a
        // NullPointerException for a key with no entry.
        if (tempStarMap.containsKey(messageBean.getKey())) {
            score = tempStarMap.get(messageBean.getKey());
        }
        evaluationStars.setScore(score);
        evaluationStars.setInteractive(!isForwardMode);
        evaluationStars.setOnScoreChangeListener(isForwardMode ? null : newScore -> submitRating(newScore, messageBean));
    }

    /**
     * Searches msgContentFrame first, where the variable layout is inflated, and then the whole
     * item, so ids outside the content frame still resolve. The cast is unchecked, so a view of
     * the wrong type fails with a ClassCastException at the caller's assignment, not here.
     */
    private <T extends View> T findContentView(int id) {
        View view = msgContentFrame.findViewById(id);
        if (view == null) {
            view = itemView.findViewById(id);
        }
        return (T) view;
    }

    /**
     * The score is stored on the bean before onCustomerServiceRateClick runs, so the listener sees
     * the chosen value. With no listener the rating is dropped and the bean is left unchanged.
     */
    private void submitRating(double newScore, CustomerServiceMessageBean messageBean) {
        if (onItemClickListener == null) {
            return;
        }

        messageBean.setScore(newScore);
        onItemClickListener.onCustomerServiceRateClick(messageBean);
    }

    @Override
    public int getVariableLayout() {
        // The variable layout comes from the app module's resources rather than the chat module's
        // R, as do several of the ids looked up in the constructor.
        return com.android.steadywork.R.layout.message_adapter_content_customer_service;
    }

    /**
     * Beans that are not CustomerServiceMessageBean get only the base layout work from super.
     */
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);

        if (msg instanceof CustomerServiceMessageBean) {
            CustomerServiceMessageBean messageBean = (CustomerServiceMessageBean) msg;
            final int endSource = ((CustomerServiceMessageBean) msg).getEndSource();
            // This reset runs before any branching so that a holder last used for another notice
            // type falls back to the plain-tip look.
            if (evaluationStars != null) {
                evaluationStars.resetForRecycle();
            }
            llRequestClose.setVisibility(View.GONE);
            llEvaluation.setVisibility(View.GONE);
            tvSystemTipDesc.setVisibility(View.VISIBLE);

            // The button's colours depend only on isAgreeEnd: once agreed it is grey with dark
            // text, otherwise theme primary with white text. They are applied even when a later
            // branch hides the button.
            ShapeViewUtil.applySolid(btnAgreeAndEnd,
                    messageBean.isAgreeEnd() ? ContextCompat.getColor(mContext, R.color.color_CCCCCC) : ThemeManager.getInstance().getCurrentTheme().getPrimaryColor(), 8, null, 0, 1);
            // Its words read on either colour.
            btnAgreeAndEnd.setTextColor(messageBean.isAgreeEnd() ? ContextCompat.getColor(mContext, R.color.color_333333) : Color.WHITE);

            ShapeViewUtil.applySolid(llRequestClose, ThemeManager.getInstance().getCurrentTheme().getPanelBackgroundColor(), 12,
                    ThemeManager.getInstance().getCurrentTheme().getPanelBorderColor(), 1, 0.5f);

            // With no V2TIM message or no tips element, only the reset state applies and no item
            // click listener is set.
            if (msg.getV2TIMMessage() != null) {
                V2TIMCustomerServiceMsgElem tipsElem = messageBean.getV2TIMMessage().getCustomerServiceTipsElem();
                if (tipsElem != null) {
                    // Notice types 5, 4 and 6 each choose a look; any other type falls to default
                    // and shows getExtra as plain tip text.
                    switch (tipsElem.getNoticeType()) {
                        case 5: //服务结束
                            llRequestClose.setVisibility(View.VISIBLE);
                            tvSystemTipDesc.setVisibility(View.GONE);
                            ivRequestCloseHelp.setImageName("message_service_icon_help.png");
                            // For user type 1 the panel is information only: the end button is
                            // hidden and fixed end strings are shown. Other user types get the
                            // button, with title and text chosen by isAgreeEnd and, once agreed,
                            // by whether endSource is 1.
                            if (messageBean.getCustomerServiceUserType() == 1) {
                                btnAgreeAndEnd.setVisibility(View.GONE);
                                tvRequestCloseTitle.setText(mContext.getString(com.android.steadywork.R.string.service_chat_system_msg_end1));
                                tvRequestCloseDesc.setText(mContext.getString(com.android.steadywork.R.string.service_chat_system_msg_end11));
                            } else {
                                if (messageBean.isAgreeEnd()) {
                                    tvRequestCloseTitle.setText(mContext.getString(com.android.steadywork.R.string.service_chat_system_msg_end4));
                                    if (endSource == 1) {
                                        tvRequestCloseDesc.setText(mContext.getString(com.android.steadywork.R.string.service_chat_system_msg_end222));
                                        btnAgreeAndEnd.setText(mContext.getString(com.android.steadywork.R.string.service_chat_system_msg_agree_ended));
                                    } else {
                                        tvRequestCloseDesc.setText(mContext.getString(com.android.steadywork.R.string.service_chat_system_msg_end6));
                                        btnAgreeAndEnd.setText(mContext.getString(com.android.steadywork.R.string.service_chat_system_msg_auto_ended));
                                    }
                                } else {
                                    tvRequestCloseTitle.setText(mContext.getString(com.android.steadywork.R.string.service_chat_system_msg_end2));
                                    tvRequestCloseDesc.setText(mContext.getString(com.android.steadywork.R.string.service_chat_system_msg_end22));
                                    btnAgreeAndEnd.setText(mContext.getString(com.android.steadywork.R.string.service_chat_system_msg_agree_end));
                                }
                                btnAgreeAndEnd.setVisibility(View.VISIBLE);
                                // The tap only acts while not yet agreed, so the grey agreed
                                // button ignores taps. The consult group id is read from the
                                // message again at tap time, not at bind time.
                                btnAgreeAndEnd.setOnClickListener(view -> {
                                    if (onItemClickListener != null && !messageBean.isAgreeEnd()) {
                                        onItemClickListener.onCustomerServiceEndClick(messageBean.getV2TIMMessage().getCustomerServiceTipsElem().getExtendValueBean().getConsultGroupId());
                                    }
                                });
                            }
                            break;
                        case 4:
                            llRequestClose.setVisibility(View.GONE);
                            tvSystemTipDesc.setVisibility(View.VISIBLE);
                            tvSystemTipDesc.setText(msg.getExtra());
                            break;
                        case 6: { //评价状态
                            // For user type 1 the request-close panel is reused to show the bean's
                            // tips title and content with a done icon, and no stars appear. Other
                            // user types get the star evaluation panel. The tip text is set from
                            // getExtra in both cases, even though it is hidden in the first.
                            if (messageBean.getCustomerServiceUserType() == 1) {
                                llEvaluation.setVisibility(View.GONE);

                                llRequestClose.setVisibility(View.VISIBLE);
                                tvSystemTipDesc.setVisibility(View.GONE);
                                btnAgreeAndEnd.setVisibility(View.GONE);
                                tvRequestCloseTitle.setText(messageBean.getTipsTitle());
                                tvRequestCloseDesc.setText(messageBean.getTipsContent());
                                ivRequestCloseHelp.setImageName("message_service_icon_done.png");
                            } else {
                                bindEvaluation(messageBean);
                            }
                            tvSystemTipDesc.setText(msg.getExtra());
                            break;
                        }
                        default:
                            tvSystemTipDesc.setText(msg.getExtra());
                            break;
                    }

                    // This listener is set only when a tips element exists.
                    itemView.setOnClickListener(view -> {
                        if (onItemClickListener != null) {
                            onItemClickListener.onTipsEmptySpaceClick(view);
                        }
                    });
                }
            }
        }
    }
}
