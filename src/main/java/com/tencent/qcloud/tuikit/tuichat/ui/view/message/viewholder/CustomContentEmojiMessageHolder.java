/*
 * Renders a chat message whose JSON content carries a nested "customContent" JSON string, either
 * as a sticker (business ID "steady_message_emoji") or as a voice/video call record bubble (four
 * call business IDs). layoutVariableViews hides every variant view, parses the outer JSON and
 * branches on the business ID. The call branch hands text and icon to layoutTelephoneViews, which
 * formats durations with getDurationString. The sticker branch resolves a face by index and
 * decides whether to animate it from a per-holder map of first play times plus the message's local
 * int flag. gifface and giffaceIndex persist from that bind so onSelfDestructRead can replay the
 * animation later; onRecycled clears them with the map.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.android.steadywork.app.App;
import com.android.steadywork.app.util.ClickUtil;
import com.android.steadywork.app.util.DatetimeUtil;
import com.android.steadywork.app.util.DensityUtil;
import com.android.steadywork.app.util.EmojiUtil;
import com.im.imsdk.common.IMContext;
import com.im.imsdk.event.IMEventManager;
import com.im.imsdk.event.SVGAEmojiEvent;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomContentMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceBean;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;
import com.yz.fastimage.FastImageView;
import com.yz.fastimage.FastImageUtils;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.theme.ThemeManager;

import app.support.NightModeHelper;

public class CustomContentEmojiMessageHolder extends MessageContentHolder {

    public final ImageView imgEmoji;
    private final LinearLayout ll_telephone_root;
    private final LinearLayout mLlTelephone;
    private final AppCompatTextView mTvTelephone;
    private final FastImageView mIvTelephone;
    private final FrameLayout flRoot;
    private final TextView tvMsgTime;
    /**
     * Unlike the other views, this one is looked up through the com.android.steadywork R class
     * rather than the tuichat one.
     */
    private final TextView tvMsgTime1;

    /**
     * Maps a message's hashCode to the System.currentTimeMillis() at which this holder first
     * started its animation, so a rebind within one second can be told apart from a fresh bind.
     */
    private final HashMap<Integer, Long> emojiPlayHashMap = new HashMap<>();
    /**
     * Set only by the sticker branch and read by onSelfDestructRead; other branches leave the
     * previous value in place, and onRecycled resets it to null.
     */
    private FaceBean.Gifface gifface;
    private int giffaceIndex;

    public CustomContentEmojiMessageHolder(View itemView) {
        super(itemView);
        imgEmoji = itemView.findViewById(R.id.img_emoji);
        ll_telephone_root = itemView.findViewById(R.id.ll_telephone_root);
        mLlTelephone = itemView.findViewById(R.id.telephone_ll);
        mTvTelephone = itemView.findViewById(R.id.telephone_tv);
        mIvTelephone = itemView.findViewById(R.id.telephone_iv);
        flRoot = itemView.findViewById(R.id.fl_root);
        tvMsgTime = itemView.findViewById(com.android.steadywork.R.id.tv_msg_time);
        tvMsgTime1 = itemView.findViewById(R.id.tv_msg_time1);
    }

    @Override
    public void onRecycled() {
        // Clearing the map means a message bound again after recycling never counts as a resend.
        super.onRecycled();
        gifface = null;
        giffaceIndex = 0;
        emojiPlayHashMap.clear();
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_custom_content_emoji;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // All three variant views start hidden so a reused holder never shows the previous
        // binding's view; each branch turns on only its own.
        imgEmoji.setVisibility(View.GONE);
        tvMsgTime1.setVisibility(View.GONE);
        ll_telephone_root.setVisibility(View.GONE);

        if (msg instanceof CustomContentMessageBean) {
            CustomContentMessageBean customContentMessageBean = (CustomContentMessageBean) msg;
            // Empty content leaves everything hidden and keeps flRoot's previous padding and
            // background.
            if (TextUtils.isEmpty(customContentMessageBean.getContent())) {
                return;
            }

            // The call branch sets its own padding below; the sticker branch keeps this zero
            // padding.
            flRoot.setPadding(0, 0, 0, 0);
            try {
                // getString throws JSONException when "customContent" is missing, which lands in
                // the catch at the end and leaves the views hidden.
                JSONObject valueObject = new JSONObject(customContentMessageBean.getContent());
                String customContent = valueObject.getString("customContent");
                // A business ID matching no case shows nothing beyond the reset above.
                switch (customContentMessageBean.getBusinessID()) {
                    case "steady_message_emoji": {
                        tvMsgTime1.setText(DatetimeUtil.INSTANCE.formatDate(msg.getMessageTime(), "HH:mm"));
                        // In forward mode the time label stays hidden even though its text was
                        // set.
                        if (isForwardMode) {
                            tvMsgTime1.setVisibility(View.GONE);
                        } else {
                            tvMsgTime1.setVisibility(View.VISIBLE);
                        }

                        imgEmoji.setVisibility(View.VISIBLE);
                        // The sticker stands on its bubble's side: mine on the right, others' on the left.
                        ((LinearLayout.LayoutParams) imgEmoji.getLayoutParams()).gravity = ((LinearLayout.LayoutParams) msg_content_container.getLayoutParams()).gravity;

                        // customContent must hold an int "index"; a missing key also throws into
                        // the catch below.
                        JSONObject emojiObject = new JSONObject(customContent);
                        flRoot.setBackground(null);
                        giffaceIndex = emojiObject.getInt("index");
                        // When no face is registered for the index, sizing, loading and the
                        // long-press listener are all skipped.
                        gifface = EmojiUtil.INSTANCE.getFaceMap().get(giffaceIndex);

                        if (gifface != null) {
                            // Sizes in dp have a floor of 40 before pixel conversion: a face 24
                            // wide becomes 40 dp, one 120 wide stays 120 dp.
                            final int emojiWidth = DensityUtil.INSTANCE.dp2px(imgEmoji.getContext(), Math.max(gifface.getWidth(), 40));
                            final int emojiHeight = DensityUtil.INSTANCE.dp2px(imgEmoji.getContext(), Math.max(gifface.getHeight(), 40));
                            ViewGroup.LayoutParams lp = imgEmoji.getLayoutParams();
                            lp.width = emojiWidth;
                            lp.height = emojiHeight;
                            imgEmoji.setLayoutParams(lp);

                            // A missing key defaults to 0, so the elapsed time is huge and
                            // isResend is false; a message first played at time t and rebound at
                            // t+300 ms gives isResend true.
                            final boolean isResend = System.currentTimeMillis() - emojiPlayHashMap.getOrDefault(msg.hashCode(), 0L) < 1000;
                            // Besides a resend, the animation plays only while the local int flag
                            // is still 0 and the message is either not self-destructing or has an
                            // end time above zero.
                            final boolean isNeedPlayAnimation = isResend
                                    || (msg.getLocalCustomInt() == 0 && (msg.getSelfDestruct() == 0 || msg.getEndTime() > 0));
                            // Only the first start time is stored; rebinds never move it, so the
                            // one-second resend window always counts from the first play.
                            if (isNeedPlayAnimation && !emojiPlayHashMap.containsKey(msg.hashCode())) {
                                emojiPlayHashMap.put(msg.hashCode(), System.currentTimeMillis());
                            }
                            // A non-empty super animation path routes loading through FaceManager,
                            // otherwise through FastImageUtils. Playing loads the gif name and not
                            // playing loads the static file name.
                            if (!TextUtils.isEmpty(gifface.getSuperAnimationPath())) {
                                if (isNeedPlayAnimation) {
                                    // On a resend no load is issued, so the view keeps what it
                                    // already shows instead of starting the animation over.
                                    if (!isResend) {
                                        FaceManager.getSuperAnimation(gifface.getGifName(), imgEmoji, isNeedPlayAnimation);
                                    }
                                } else {
                                    FaceManager.getSuperAnimation(gifface.getFileName(), imgEmoji, isNeedPlayAnimation);
                                }
                            } else {
                                if (isNeedPlayAnimation) {
                                    if (!isResend) {
                                        FastImageUtils.displayImageWithGif(App.instance.getApplicationContext(), gifface.getGifName(), imgEmoji, isNeedPlayAnimation);
                                    }
                                } else {
                                    FastImageUtils.displayImageWithGif(App.instance.getApplicationContext(), gifface.getFileName(), imgEmoji, isNeedPlayAnimation);
                                }
                            }

                            // Setting the flag to 1 makes every later bind take the static path;
                            // the condition matches the one inside isNeedPlayAnimation, without
                            // the resend part.
                            if (msg.getLocalCustomInt() == 0 && (msg.getSelfDestruct() == 0 || msg.getEndTime() > 0)) {
                                msg.setLocalCustomInt(1, true);
                            }

                            // Long-pressing the sticker triggers the container's long-click
                            // handling, so both react the same way.
                            imgEmoji.setOnLongClickListener(v -> {
                                msg_content_container.performLongClick();
                                return true;
                            });
                        }
                        break;
                    }
                    case "steady_message_voicecall":
                    case "message_videocall":
                    case "steady_message_groupvoicecall":
                    case "message_groupvideocall": {
                        // The time is drawn at half alpha in white on the sender's own bubble, and
                        // fully opaque in grey on others'.
                        tvMsgTime.setText(DatetimeUtil.INSTANCE.formatDate(msg.getMessageTime(), "HH:mm"));
                        if (msg.isSelf()) {
                            tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), R.color.text_color_FFFFFF));
                            tvMsgTime.setAlpha(0.5f);
                        } else {
                            tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), R.color.text_color_b5b5b5));
                            tvMsgTime.setAlpha(1f);
                        }

                        setFileBg(msg, flRoot, false);

                        // Horizontal padding comes from a dimension resource; vertical padding is
                        // a fixed 6 dp converted to pixels.
                        int horizontalPadding = msg_content_container.getResources().getDimensionPixelSize(R.dimen.chat_item_padding_horizontal);
                        int verticalPadding = DensityUtil.INSTANCE.dp2px(itemView.getContext(), 6);
                        flRoot.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

                        ll_telephone_root.setVisibility(View.VISIBLE);
                        layoutTelephoneViews(msg, customContentMessageBean.getBusinessID(), customContent, position);

                        // In multi-select mode a tap is reported through onMessageClick rather
                        // than onTelephoneMessageClick, and no long-click listener is set here.
                        if (isMultiSelectMode) {
                            msgContentFrame.setOnClickListener(v -> {
                                // Taps that ClickUtil reports as fast clicks are dropped.
                                if (!ClickUtil.INSTANCE.isFastClick()) {
                                    if (onItemClickListener != null) {
                                        onItemClickListener.onMessageClick(v, position, msg);
                                    }
                                }
                            });
                        } else {
                            msgContentFrame.setOnClickListener(v -> {
                                if (!ClickUtil.INSTANCE.isFastClick()) {
                                    if (presenter != null) {
                                        // Any recording in progress is interrupted before the call
                                        // message tap is handled.
                                        presenter.interruptRecordingForOtherAction();
                                    }
                                    if (onItemClickListener != null) {
                                        onItemClickListener.onTelephoneMessageClick(v, position, msg);
                                    }
                                }
                            });

                            msgContentFrame.setOnLongClickListener(v -> {
                                msg_content_container.performLongClick();
                                return true;
                            });
                        }
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSelfDestructRead(TUIMessageBean msg) {
        super.onSelfDestructRead(msg);
        if (gifface != null) {
            if (!TextUtils.isEmpty(gifface.getSuperAnimationPath())) {
                FaceManager.getSuperAnimation(gifface.getGifName(), imgEmoji, true);
                // Only the super animation path posts an SVGAEmojiEvent, carrying the group id,
                // tenant id and face index.
                IMEventManager.post(new SVGAEmojiEvent(msg.getGroupId(), msg.getMyTenantId(), giffaceIndex));
            } else {
                FastImageUtils.displayImageWithGif(App.instance.getApplicationContext(), gifface.getGifName(), imgEmoji, true);
            }
            // Recording the play time makes a rebind within one second count as a resend, so it
            // does not reload the animation just started here.
            emojiPlayHashMap.put(msg.hashCode(), System.currentTimeMillis());

            if (msg.getLocalCustomInt() == 0 && (msg.getSelfDestruct() == 0 || msg.getEndTime() > 0)) {
                msg.setLocalCustomInt(1, true);
            }
        }
    }

    @Override
    public void setHighLightBackground(int color) {
        Drawable drawable = imgEmoji.getDrawable();
        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_OVER);
        }
    }

    @Override
    public void clearHighLightBackground() {
        Drawable drawable = imgEmoji.getDrawable();
        if (drawable != null) {
            drawable.setColorFilter(null);
        }
    }

    @SuppressLint("SetTextI18n")
    private void layoutTelephoneViews(TUIMessageBean msg, String businessID, String customContent, int position) throws JSONException {
        JSONObject valueObject = new JSONObject(customContent);

        // Others' messages lay out right to left, mirroring the order of icon and text relative to
        // the sender's own.
        if (!msg.isSelf()) {
            mLlTelephone.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            mLlTelephone.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Each code selects a string resource. For 100, 101, 104 and 105 the resource depends on
        // which side sent the message; 102 and 103 append a formatted duration; unknown codes
        // blank the text.
        switch (valueObject.getInt("type")) {
            case 100: {
                mTvTelephone.setText(
                        getString(msg.isSelf()
                                ? com.android.steadywork.R.string.message_telephone_cancel
                                : com.android.steadywork.R.string.message_telephone_be_cancel)
                );
                break;
            }
            case 101: {
                mTvTelephone.setText(
                        getString(msg.isSelf()
                                ? com.android.steadywork.R.string.message_telephone_be_reject
                                : com.android.steadywork.R.string.message_telephone_reject)
                );
                break;
            }
            case 102: {
                int duration = valueObject.getInt("duration");
                mTvTelephone.setText(
                        getString(com.android.steadywork.R.string.message_telephone_duration) + "  " + getDurationString(duration)
                );
                break;
            }
            case 103: {
                int duration = valueObject.getInt("duration");
                mTvTelephone.setText(
                        getString(com.android.steadywork.R.string.message_telephone_stop) + "  " + getDurationString(duration)
                );
                break;
            }
            case 104: {
                mTvTelephone.setText(
                        getString(msg.isSelf()
                                ? com.android.steadywork.R.string.message_telephone_be_noanswer
                                : com.android.steadywork.R.string.message_telephone_noanswer)
                );
                break;
            }
            case 105: {
                mTvTelephone.setText(
                        getString(msg.isSelf()
                                ? com.android.steadywork.R.string.message_telephone_be_busy
                                : com.android.steadywork.R.string.message_telephone_busy)
                );
                break;
            }
            case 106: {
                mTvTelephone.setText(com.android.steadywork.R.string.chat_group_call_answer_by_other);
                break;
            }
            case 107: {
                mTvTelephone.setText(com.android.steadywork.R.string.chat_group_call_reject_by_other);
                break;
            }
            default: {
                mTvTelephone.setText("");
                break;
            }
        }

        // On the sender's own bubble text and icon are white. On others', the text is white when
        // dark mode is supported and the theme's primary colour otherwise, with the black icon.
        // Both video business IDs use the video icon and the rest use the voice icon.
        if (msg.isSelf()) {
            mTvTelephone.setTextColor(mTvTelephone.getContext().getResources().getColor(R.color.color_FFFFFF));
            if (Objects.equals(businessID, "message_videocall")
                    || Objects.equals(businessID, "message_groupvideocall")) {
                mIvTelephone.setImageName("message_video_call_white.png");
            } else {
                mIvTelephone.setImageName("message_voice_call_white.png");
            }
        } else {
            if (NightModeHelper.isDarkModeSupported(mTvTelephone.getContext())) {
                mTvTelephone.setTextColor(mTvTelephone.getContext().getResources().getColor(R.color.color_FFFFFF));
            } else {
                mTvTelephone.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor());
            }
            if (Objects.equals(businessID, "message_videocall")
                    || Objects.equals(businessID, "message_groupvideocall")) {
                mIvTelephone.setImageName("message_video_call_black.png");
            } else {
                mIvTelephone.setImageName("message_voice_call_black.png");
            }
        }
    }

    /**
     * Clamps to at least 1 second, then zero-pads each part: 0 gives "00:01", 75 gives "01:15" and
     * 3725 gives "01:02:05". Hours are shown only from 3600 seconds up, and 100 hours or more
     * prints more than two digits.
     */
    private String getDurationString(int duration) {
        duration = Math.max(duration, 1);
        int hour = duration / 3600;
        int minute = duration % 3600 / 60;
        int second = duration % 60;
        if (hour == 0) {
            return (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
        } else {
            return (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
        }
    }

    /**
     * Resolves strings through the IMContext application context rather than the item view's
     * context.
     */
    private String getString(int resId) {
        return IMContext.getInstance().getApplicationContext().getString(resId);
    }
}
