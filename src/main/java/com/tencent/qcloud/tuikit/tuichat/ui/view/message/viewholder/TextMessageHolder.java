/*
 * Renders a text or rich-text chat message in a message row. layoutVariableViews takes one of
 * three paths: an incoming self-destructing message not yet opened goes through FaceManager's
 * self-destruct handler; text that FaceManager maps to an animated emoji is shown in img_emoji
 * with its own status row; anything else is shown as bubble text with time, edited and pinned
 * marks. Two status rows exist, llStatus beside the text and llStatus1 beside the emoji, and each
 * path shows at most one of them. The per-message emoji play times and the last click time persist
 * across binds, and onRecycled clears the play times. showFoldUI and expandMessageLayout change
 * only msgBodyText's maximum height.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.steadywork.app.App;
import com.android.steadywork.app.AppKt;
import com.android.steadywork.app.config.UrlConfig;
import com.android.steadywork.app.util.DatetimeUtil;
import com.android.steadywork.app.util.DensityUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.app.util.TenantUtil;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.message.MessageCenter;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.RichTextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextAtMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;

import java.util.HashMap;

import app.support.NightModeHelper;
import app.theme.ThemeManager;

public class TextMessageHolder extends MessageContentHolder {

    /**
     * Views bound in the constructor; the ones ending in "1" belong to the emoji layout shown
     * inside ll_emoji, the others to the text bubble.
     */
    public final TextView msgBodyText;
    private final TextView tvMsgTime;
    private final TextView tvCompany;
    private final ImageView ivEditStatus;
    private final ImageView ivPinStatus;
    private final LinearLayout llStatus;
    private final LinearLayout ll_emoji;

    public final ImageView img_emoji;
    private final TextView tv_msg_time1;
    private final ImageView ivEditStatus1;
    private final ImageView ivPinStatus1;
    private final LinearLayout llStatus1;


    /**
     * Time of the last tap on msgBodyText that was not treated as a double tap; a later tap within
     * 500 ms of it counts as a double tap.
     */
    private long lastClickTime;

    /**
     * Keyed by msg.hashCode(), holds the time an emoji was last handed to FaceManager with the
     * message's own local int rather than 0.
     */
    private final HashMap<Integer, Long> emojiPlayHashMap = new HashMap<>();


    public TextMessageHolder(View itemView) {
        super(itemView);
        msgBodyText = itemView.findViewById(R.id.msg_body_tv);
        tvMsgTime = itemView.findViewById(com.android.steadywork.R.id.tv_msg_time);
        ll_emoji = itemView.findViewById(R.id.ll_emoji);
        img_emoji = itemView.findViewById(R.id.img_emoji);
        tv_msg_time1 = itemView.findViewById(R.id.tv_msg_time1);
        tvCompany = itemView.findViewById(R.id.tv_company);
        ivEditStatus = itemView.findViewById(R.id.iv_edit_status);
        ivEditStatus1 = itemView.findViewById(R.id.iv_edit_status_1);
        ivPinStatus = itemView.findViewById(R.id.iv_pin_status);
        ivPinStatus1 = itemView.findViewById(R.id.iv_pin_status_1);
        llStatus = itemView.findViewById(R.id.ll_status);
        llStatus1 = itemView.findViewById(R.id.ll_status_1);
    }

    /**
     * Delegates the tap to onTipsEmptySpaceClick; with no listener set it does nothing.
     */
    private void hideKeyboardIfOpen(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onTipsEmptySpaceClick(v);
        }
    }

    @Override
    public void expandMessageLayout(final TUIMessageBean messageBean) {
        super.expandMessageLayout(messageBean);
        // Lifts the cap that showFoldUI puts on the text height.
        msgBodyText.setMaxHeight(Integer.MAX_VALUE);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text;
    }

    @Override
    public boolean hasFoldMode() {
        // Folding is offered only outside forward mode.
        return !isForwardMode;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        // Any other bean type returns without touching the views.
        if (!(msg instanceof TextMessageBean) && !(msg instanceof RichTextMessageBean)) {
            return;
        }
        String text = null;
        SpannableStringBuilder spannableString = null;
        if (msg instanceof TextMessageBean) {
            text = ((TextMessageBean) msg).getText();
            if (!TextUtils.isEmpty(text)) {
                // Internal domains in plain text are rewritten before the spannable is built; null
                // or empty text skips the rewrite.
                text = UrlConfig.replaceInternalDomains(text);
            }
            spannableString = new SpannableStringBuilder(text);
        } else if (msg instanceof RichTextMessageBean) {
            text = ((RichTextMessageBean) msg).getText();
            // In forward mode 1 a rich text is shown as its plain text instead of the bean's
            // prepared spannable.
            if (isForwardMode && forwardMode == 1) {
                spannableString = new SpannableStringBuilder(text);
            } else {
                spannableString = ((RichTextMessageBean) msg).getSpannable();
            }
        }

        // Any exception while binding is printed, and the steps after it in this method are
        // skipped.
        try {

            tvCompany.setVisibility(View.GONE);
            // For this flag the text gets a 36dp minimum height. tvCompany shows the receiver's
            // tenant name only when my tenant id is 0 and there is more than one enterprise. The
            // name is prefixed with a space, coloured with the tenant's colour and sized at 12sp;
            // ssb starts empty, so the spans cover the whole string.
            if (isNotSupportApplicationMessage) {
                msgBodyText.setMinHeight( DensityUtil.INSTANCE.dp2px(msgBodyText.getContext(),36));
                if (presenter.getChatInfo().getMyTenantId() == 0 && AppKt.getAppViewModel().getEnterpriseCount() > 1) {
                    tvCompany.setVisibility(View.VISIBLE);
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    String tenantName = " " + TenantUtil.INSTANCE.getTenantNameById(TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver()), true, true);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(TenantUtil.INSTANCE.getColorByTenantId(TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver()))));
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtil.INSTANCE.sp2px(mContext, 12), false);
                    int start = ssb.length();
                    ssb.append(tenantName);
                    int end = ssb.length();
                    ssb.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvCompany.setText(ssb);
                }
            } else {
                // The holder is reused, so the minimum height must be reset when the flag is off.
                msgBodyText.setMinHeight(0);
            }

            // This branch applies to a message that is not mine, has a self-destruct value above 0
            // and has an end time of 0. It shows only the text view and llStatus, and returns
            // before emoji detection and the double-tap handler are set up.
            if (!msg.isSelf() && msg.getSelfDestruct() > 0 && msg.getEndTime() == 0) {
                ll_emoji.setVisibility(View.GONE);
                msgBodyText.setVisibility(View.VISIBLE);
                llStatus.setVisibility(View.VISIBLE);
                llStatus1.setVisibility(View.GONE);
                tvMsgTime.setText(DatetimeUtil.INSTANCE.formatDate(msg.getMessageTime(),"HH:mm"));
                FaceManager.handlerSelfDestructText(msgBodyText, 0, getContainerMaxWidth(), tvMsgTime);

                // Long press is forwarded to the content container so the container's own
                // long-click handling runs.
                msgBodyText.setOnLongClickListener(v -> {
                    msg_content_container.performLongClick();
                    return true;
                });

                msgBodyText.setOnClickListener(v -> {
                    hideKeyboardIfOpen(v);

                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageClick(v, position, msg);
                    }
                });

                return;
            }

            // An emoji animation started less than a second ago is not replayed
            boolean isEmojiUrl = false;
            // If the same message was bound at t=5000 and is bound again at t=5600, 600 < 1000
            // makes isEmojiUrl true, so FaceManager gets 0 and the stored time stays 5000. A bind
            // at t=6200 gives 1200, so the local int is passed again and 6200 is stored.
            Long lastPlayTime = emojiPlayHashMap.get(msg.hashCode());
            if (lastPlayTime != null && System.currentTimeMillis() - lastPlayTime < 1000) {
                isEmojiUrl = true;
            }
            if (!isEmojiUrl){
                emojiPlayHashMap.put(msg.hashCode(), System.currentTimeMillis());
            }

            // A non-empty key means FaceManager recognised the text as an animated emoji and
            // loaded it into img_emoji; then the text bubble is hidden and the method returns.
            String emojiKey = FaceManager.getTextEmojiAnimation(text, img_emoji, isEmojiUrl ? 0 : msg.getLocalCustomInt());
            if (!TextUtils.isEmpty(emojiKey)) {
                msgBodyText.setVisibility(View.GONE);
                llStatus.setVisibility(View.GONE);
                ll_emoji.setVisibility(View.VISIBLE);
                // In forward mode the emoji's time and status row stay hidden.
                if (isForwardMode) {
                    llStatus1.setVisibility(View.GONE);
                }
                else
                    llStatus1.setVisibility(View.VISIBLE);
                tv_msg_time1.setText(DatetimeUtil.INSTANCE.formatDate(msg.getMessageTime(),"HH:mm"));
                if (msg.isEdited()) {
                    ivEditStatus1.setVisibility(View.VISIBLE);
                } else {
                    ivEditStatus1.setVisibility(View.GONE);
                }
                // Pinned state is looked up by group id and the message id parsed as a long; an
                // empty id counts as not pinned.
                if (!TextUtils.isEmpty(msg.getId()) && MessageCenter.isPinned(msg.getGroupId(), Long.parseLong(msg.getId()))) {
                    ivPinStatus1.setVisibility(View.VISIBLE);
                } else {
                    ivPinStatus1.setVisibility(View.GONE);
                }

                img_emoji.setOnLongClickListener(v -> {
                    // The tag is set before performLongClick, so it is already present when the
                    // container's long-click handling runs; it is not cleared here.
                    msg_content_container.setTag("emoji");
                    msg_content_container.performLongClick();
                    return true;
                });

                img_emoji.setOnClickListener(v -> {
                    hideKeyboardIfOpen(v);
                    // A tap on the emoji reaches onMessageClick only in multi-select mode.
                    if (isMultiSelectMode && onItemClickListener != null) {
                        onItemClickListener.onMessageClick(v, position, msg);
                    }
                });

                // After the first display, the message's local int moves from 0 to 1, so later
                // binds pass 1 to FaceManager instead of 0.
                if (msg.getLocalCustomInt() == 0) {
                    msg.setLocalCustomInt(1, true);
                }
                return;
            } else {
                msgBodyText.setVisibility(View.VISIBLE);
                llStatus.setVisibility(View.VISIBLE);
                ll_emoji.setVisibility(View.GONE);
                llStatus1.setVisibility(View.GONE);
            }

            // Forward mode 1 hides the text's status row, so the time view is not passed to
            // handlerBubbleEmojiText below.
            if (isForwardMode && forwardMode == 1) {
                llStatus.setVisibility(View.GONE);
            }

            msgBodyText.setVisibility(View.VISIBLE);

            // Text colours and bubble shape are set only outside forward mode or in forward mode
            // 0; otherwise the layout's values remain.
            if (!isForwardMode || forwardMode == 0) {

                if (isMessageShowOnRight(msg)) {
                    // Right-side text and links are white, and the time is white at half alpha.
                    msgBodyText.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), R.color.text_color_FFFFFF));
                    msgBodyText.setLinkTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), R.color.text_color_FFFFFF));
                    tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), R.color.text_color_FFFFFF));
                    tvMsgTime.setAlpha(0.5f);
                } else {
                    // Left-side text is white in dark mode and dark grey otherwise, and the time
                    // is fully opaque in both cases.
                    if (NightModeHelper.isDarkModeSupported(App.instance)) {
                        msgBodyText.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(),
                                R.color.color_FFFFFF));
                        tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(),
                                R.color.color_FFFFFF));
                        tvMsgTime.setAlpha(1f);

                    } else {
                        msgBodyText.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(),
                                R.color.color_333333));
                        msgBodyText.setLinkTextColor(Color.parseColor("#327edc"));
                        tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(),
                                R.color.text_color_b5b5b5));
                        tvMsgTime.setAlpha(1f);
                    }
                }
                // The bubble under the text: mine on the right in the theme colour (its text is white), others' on the left on a card.
                View bubble = (View) msgBodyText.getParent();
                boolean mine = isMessageShowOnRight(msg);
                if (bubble.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) bubble.getLayoutParams()).gravity = mine ? Gravity.END : Gravity.START;
                }
                // The bubble gets a solid fill with an 8f corner value: the theme colour when the
                // message is on the right, the card background otherwise.
                ShapeViewUtil.applySolid(bubble, mine ? ThemeManager.getInstance().getCurrentTheme().getThemeColor()
                        : ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor(), 8f);
            }


            // A font size of 0 keeps the layout's text size.
            if (properties.getChatContextFontSize() != 0) {
                msgBodyText.setTextSize(properties.getChatContextFontSize());
            }

            // The time is set here for the text path; it is shown only if llStatus is still
            // visible.
            tvMsgTime.setText(DatetimeUtil.INSTANCE.formatDate(msg.getMessageTime(),"HH:mm"));

            if (msg.isEdited()) {
                ivEditStatus.setVisibility(View.VISIBLE);
            } else {
                ivEditStatus.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(msg.getId()) && MessageCenter.isPinned(msg.getGroupId(), Long.parseLong(msg.getId()))) {
                ivPinStatus.setVisibility(View.VISIBLE);
            } else {
                ivPinStatus.setVisibility(View.GONE);
            }


            String content = TUIChatService.getAppContext().getString(R.string.no_support_msg);

            CharSequence pinContent = null;
            if (msg instanceof TextAtMessageBean) {
                TextAtMessageBean atMessageBean = (TextAtMessageBean) msg;

                if (atMessageBean.getText() != null) {
                    pinContent = atMessageBean.getText();
                } else if (!TextUtils.isEmpty(atMessageBean.getExtra())) {
                    pinContent = atMessageBean.getExtra();
                }
            } else {
                if (text != null) {
                    pinContent = text;
                } else if (!TextUtils.isEmpty(msg.getExtra())) {
                    pinContent = msg.getExtra();
                }
            }

            // The text's bubble, with its padding and margins, grows no wider than a bubble's content may.
            View textBubble = (View) msgBodyText.getParent();
            ViewGroup.MarginLayoutParams around = (ViewGroup.MarginLayoutParams) textBubble.getLayoutParams();
            // For example, a 600px container max width minus 12+12 padding and 8+8 margins leaves
            // 560px for the text.
            int textMaxWidth = getContainerMaxWidth() - textBubble.getPaddingLeft() - textBubble.getPaddingRight() - around.leftMargin - around.rightMargin;
            // When isEmojiUrl is true, 0 replaces the message's local int, matching the emoji
            // check above.
            FaceManager.handlerBubbleEmojiText(msgBodyText, spannableString, !isEmojiUrl ? msg.getLocalCustomInt() : 0, false, 0, textMaxWidth, llStatus.getVisibility() == View.VISIBLE ? tvMsgTime : null, true,
                    "", msg.isEdited(),this.isPinned);
            if (msg.getLocalCustomInt() == 0) {
                msg.setLocalCustomInt(1, true);
            }

            msgBodyText.setOnLongClickListener(v -> {
                msg_content_container.performLongClick();
                return true;
            });


            // Taps at 1000, 1300 and 1450 ms are handled like this. The first tap stores 1000. The
            // second gives 300 < 500 and fires onTextHolderDoubleClick without updating
            // lastClickTime. The third gives 450 and fires it again.
            msgBodyText.setOnClickListener(v -> {
                hideKeyboardIfOpen(v);
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onTextHolderDoubleClick((TextView) v, position, msg);
                    }
                } else {
                    lastClickTime = System.currentTimeMillis();
                }
                // In multi-select mode every tap is also reported as a message click, including
                // taps already reported as a double tap.
                if (isMultiSelectMode && onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        // Clearing the play times lets the next bound message start its emoji animation without
        // the one-second check.
        emojiPlayHashMap.clear();
    }

    @Override
    public void showFoldUI(final TUIMessageBean messageBean) {
        super.showFoldUI(messageBean);
        // With a foldMaxHeight of 400 and content frame padding of 10 top and 10 bottom, the text
        // is capped at 380.
        msgBodyText.setMaxHeight(foldMaxHeight - msgContentFrame.getPaddingTop() - msgContentFrame.getPaddingBottom());
    }
}
