/*
 * Shows, as a bottom popup, the quick emoji reactions left on one or more chat messages. Each
 * reaction is a MessageBean whose message is JSON carrying "exprIndex" and "quoteMsgId". onCreate
 * fills the header with the channel's or the sender's avatar and name, previews the original
 * message only when exactly one message is given, hands the reactions to
 * QuickReplyBottomSheetAdapter, and scrolls to the entry for the clicked emoji. Tapping an entry's
 * image goes through setAdapterClick, which opens MergerImageFragment at the quoted message. While
 * attached, the sheet listens on EventBus and closes when any of its messages is revoked or
 * deleted.
 */
package com.android.steadywork.app.widget.flowLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.AppKt;
import com.android.steadywork.app.ext.XPopupExt;
import com.android.steadywork.app.util.DensityUtil;
import com.android.steadywork.app.util.EmojiUtil;
import com.android.steadywork.app.util.ToastUtil;
import com.android.steadywork.data.model.bean.contact.ContactUserBean;
import com.android.steadywork.ui.activity.ContainerActivity;
import com.android.steadywork.ui.fragment.chat.MergerImageFragment;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.mapping.MessageMapping;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.bus.MessageRevokeEvent;
import com.tencent.qcloud.tuikit.tuichat.bean.message.AttachmentTextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomContentMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.FileMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.InvitationMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.QuickEmojiReplyBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ReplyMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.SoundMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextAtMessageBean;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.QuickReplyBottomSheetAdapter;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;
import com.yz.fastimage.FastImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.qcloud.tuicore.util.ScreenUtil;

import app.theme.ThemeManager;

/**
 * XPopup bottom sheet: the constructor only stores arguments, because the layout from
 * getImplLayoutId exists only once onCreate runs, and all view binding happens there.
 */
public class QuickReplyListBottomSheet extends BottomPopupView {
    /**
     * Assigned only in onCreate, and only when at least one message was given; otherwise it stays
     * null.
     */
    RecyclerView recyclerview;
    /**
     * First element of mTuiMessageBeans; the header and the single-message preview are built from
     * it. It stays null when the list is empty.
     */
    private TUIMessageBean mTuiMessageBean;
    /**
     * Filled with addAll from the caller's list, so adding or removing messages in the caller's
     * list later does not change which messages this sheet covers.
     */
    private List<TUIMessageBean> mTuiMessageBeans = new ArrayList<>();
    /**
     * Kept by reference, so the removals in setAdapterClick also shrink the caller's list;
     * positions here must match adapter positions.
     */
    private final List<MessageBean> mMessageBeans;
    /**
     * May be null; when set, the adapter highlights it and onCreate scrolls to the first reaction
     * with the same emoji index.
     */
    private final QuickEmojiReplyBean mClickEmojiBean;
    private QuickReplyBottomSheetAdapter quickReplyBottomSheetAdapter;
    private int myTenantId;

    private String mGroupId;
    private int mgroupType;
    private int mMemberType;
    private int mMemberStatus;
    /**
     * Not read here; it is forwarded unchanged through sendEmojiMsgMapEvent when the image viewer
     * is opened.
     */
    public Map<String, Map<Integer, Map<String, MessageBean>>> mEmojiMsgMap;
    private final boolean isChannel;
    private final String channelAvatar;
    private final String channelName;
    private final String leaderId;

    public QuickReplyListBottomSheet(@NonNull Context context, int groupType, String groupId, int tenantId, int memberType, int memberStatus, Map<String, Map<Integer, Map<String, MessageBean>>> emojiMsgMap, List<MessageBean> messageBeansNew, List<TUIMessageBean> tuiMessageBeans, QuickEmojiReplyBean clickEmojiBean, boolean isChannel, String channelAvatar, String channelName, String leaderId, QuickEmojiClickListener quickEmojiClickListener) {
        super(context);
        this.myTenantId = tenantId;
        mMessageBeans = messageBeansNew;
        mClickEmojiBean = clickEmojiBean;
        mTuiMessageBeans.addAll(tuiMessageBeans);
        this.isChannel = isChannel;
        this.channelAvatar = channelAvatar;
        this.channelName = channelName;
        this.leaderId = leaderId;
        mQuickEmojiClickListener = quickEmojiClickListener;
        this.mgroupType = groupType;
        this.mGroupId = groupId;
        this.mMemberType = memberType;
        this.mMemberStatus = memberStatus;
        mEmojiMsgMap = emojiMsgMap;
    }

    /**
     * May be null, in which case the reaction-removal branch of setAdapterClick does nothing.
     */
    private QuickEmojiClickListener mQuickEmojiClickListener;

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_quick_reply_bottom_sheet;
    }

    /**
     * Caps the sheet at the screen height less 144dp, so some of the screen above it always stays
     * uncovered.
     */
    @Override
    public int getMaxHeight() {
        return ScreenUtil.getScreenHeight(getContext()) - DensityUtil.INSTANCE.dp2px(getContext(), 144);
    }

    /**
     * Registration here pairs with unregistering in onDetachedFromWindow, so onMessageEvent is
     * delivered only while the sheet is on screen.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCreate() {
        super.onCreate();
        XPopupExt.fitNavigationBar(this);
        // With an empty message list nothing is bound: the views keep their layout defaults and no
        // adapter is set.
        if (!mTuiMessageBeans.isEmpty()) {
            mTuiMessageBean = mTuiMessageBeans.get(0);

            recyclerview = findViewById(R.id.recyclerview);
            TextView tv_close = findViewById(R.id.tv_close);
            tv_close.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryColor());

            FastImageView iv_avatar = findViewById(R.id.iv_dialog_avatar);
            TextView tv_nick_name = findViewById(R.id.tv_dialog_nike_name);
            TextView tv_original_message = findViewById(R.id.tv_original_message);
            View view_split_line = findViewById(R.id.view_split_line);
            ConstraintLayout root_view = findViewById(R.id.root_view);
            if (isChannel) {
                iv_avatar.setChannelImageHeaderUrl(channelAvatar);
            } else {
                iv_avatar.setImageHeaderUrl(TUIChatUtils.getGroupDisplayAvatar(mTuiMessageBean.getGroupId(), mTuiMessageBean.getSender(), mTuiMessageBean.getFaceUrl(), myTenantId));
            }

            if (isChannel) {
                tv_nick_name.setText(channelName);
            } else {
                tv_nick_name.setText(TUIChatUtils.getGroupDisplayName(mTuiMessageBean.getGroupId(), mTuiMessageBean.getSender(), mTuiMessageBean.getNickName(), false, myTenantId));
            }


            // One message gets the preview row and split line with one background; several
            // messages hide both and use the other background drawable.
            if (mTuiMessageBeans.size() == 1) {
                root_view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bottom_dialog_bg_shape));
                tv_original_message.setVisibility(View.VISIBLE);
                view_split_line.setVisibility(View.VISIBLE);
                // END truncation is the default; the file case below switches to MIDDLE so both
                // the start and the extension of a long file name stay visible.
                tv_original_message.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

                // When the underlying message cannot be mapped, getSMessage's null result skips
                // the preview, and the text view keeps whatever the layout gave it.
                MessageBean tsMessage = MessageMapping.getSMessage(mTuiMessageBean.getV2TIMMessage().getMessage());
                if (tsMessage != null) {
                    // Preview text of the original message, by its message type code
                    switch (tsMessage.getMessageType()) {
                        case 0:
                            // Plain text is passed to FaceManager rather than set directly, so the
                            // emoji handling applies to the preview.
                            FaceManager.handlerStaticEmojiText(tv_original_message, tsMessage.getMessage(), false, 0, 0, null, false, "");
                            break;
                        case 1:
                            tv_original_message.setText(getContext().getResources().getString(R.string.picture_extra));
                            break;
                        case 2:
                            tv_original_message.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
                            tv_original_message.setText(((FileMessageBean) mTuiMessageBean).getFileName());
                            break;
                        case 3:
                            // A type-3 message that is not a SoundMessageBean still gets a voice
                            // preview, formatted with a duration of 0.
                            if (mTuiMessageBean instanceof SoundMessageBean) {
                                SoundMessageBean soundMessageBean = (SoundMessageBean) mTuiMessageBean;
                                tv_original_message.setText(SoundMessageBean.formatSoundExtra(soundMessageBean.getDuration()));
                            } else {
                                tv_original_message.setText(SoundMessageBean.formatSoundExtra(0));
                            }
                            break;
                        case 4:
                            tv_original_message.setText(getContext().getResources().getString(R.string.video_extra));
                            break;
                        case 7:
                            // Reply-like messages preview the extra text of their embedded content
                            // message; any other bean type leaves the preview unchanged.
                            TUIMessageBean originalBean = null;
                            if (mTuiMessageBean instanceof AttachmentTextMessageBean) {
                                originalBean = ((AttachmentTextMessageBean) mTuiMessageBean).getContentMessageBean();
                            } else if (mTuiMessageBean instanceof ReplyMessageBean) {
                                originalBean = ((ReplyMessageBean) mTuiMessageBean).getContentMessageBean();
                            }
                            if (originalBean != null) {
                                tv_original_message.setText(originalBean.getExtra());
                            }
                            break;
                        case 8:
                            if (mTuiMessageBean instanceof AttachmentTextMessageBean) {
                                tv_original_message.setText(((AttachmentTextMessageBean) mTuiMessageBean).getExtra());
                            } else if (mTuiMessageBean instanceof TextAtMessageBean) {
                                TextAtMessageBean textAtMessageBean = (TextAtMessageBean) mTuiMessageBean;
                                // Preference order for an @ message: its text, then a non-empty
                                // extra, then the generic unsupported-message string.
                                if (textAtMessageBean.getText() != null) {
                                    tv_original_message.setText(textAtMessageBean.getText());
                                } else if (!TextUtils.isEmpty(textAtMessageBean.getExtra())) {
                                    tv_original_message.setText(textAtMessageBean.getExtra());
                                } else {
                                    tv_original_message.setText(TUIChatService.getAppContext().getString(R.string.no_support_msg));
                                }
                            }
                            break;
                        case 10:
                            tv_original_message.setText(((InvitationMessageBean) mTuiMessageBean).getExtra());
                            break;
                        case 24:
                            tv_original_message.setText(((AttachmentTextMessageBean) mTuiMessageBean).getExtra());
                            break;
                        case 99:
                            tv_original_message.setText(((CustomContentMessageBean) mTuiMessageBean).getExtra());
                            break;
                    }
                }
            } else {
                root_view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bottom_dialog_bg_shape_20));
                tv_original_message.setVisibility(View.GONE);
                view_split_line.setVisibility(View.GONE);
            }

            tv_close.setOnClickListener(v -> dismiss());

            // Lets the adapter look up each quoted message by id; if two messages share an id, the
            // later one wins.
            Map<String, TUIMessageBean> tuiMessageBeanMap = new HashMap<>();
            for (TUIMessageBean msg : mTuiMessageBeans) {
                tuiMessageBeanMap.put(msg.getId(), msg);
            }
            quickReplyBottomSheetAdapter = new QuickReplyBottomSheetAdapter(EmojiUtil.INSTANCE.getQuickEmojiMap(), tuiMessageBeanMap, myTenantId);
            quickReplyBottomSheetAdapter.setList(mMessageBeans);
            recyclerview.setAdapter(quickReplyBottomSheetAdapter);

            // Only taps on an item's image act; the item click listener below has an empty body,
            // so tapping elsewhere on a row does nothing.
            quickReplyBottomSheetAdapter.addChildClickViewIds(R.id.img_content);
            quickReplyBottomSheetAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.img_content) {
                    // Passing null as extMap selects the branch of setAdapterClick that opens the
                    // image viewer, not the one that removes a reaction.
                    setAdapterClick(position, null);
                }
            });

            quickReplyBottomSheetAdapter.setOnItemClickListener((adapter, view, position) -> {

            });

            if (mClickEmojiBean != null) {
                quickReplyBottomSheetAdapter.setClickEmojiBean(mClickEmojiBean);
                // Unparseable entries are skipped without being counted. Example: exprIndex values
                // [3, 5, bad JSON, 7] with clicked index 7 match at i = 3, so index is 3. With
                // clicked index 9 there is no match: unmatchedCount is 3, so the list scrolls to
                // position 3.
                int index = 0;
                int unmatchedCount = 0;
                boolean found = false;
                for (int i = 0; i < mMessageBeans.size(); i++) {
                    try {
                        JSONObject jsonQuickReply = new JSONObject(mMessageBeans.get(i).getMessage());
                        int exprIndex = jsonQuickReply.getInt("exprIndex");
                        if (exprIndex == mClickEmojiBean.getEmojiIndex()) {
                            index = i;
                            found = true;
                            break;
                        }
                        unmatchedCount++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Without a match, fall back to the number of parsed entries that did not match
                if (!found) {
                    index = unmatchedCount;
                }
                // Position 0 is already at the top, so no scroll is issued for it.
                if (index > 0) {
                    recyclerview.scrollToPosition(index);
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Has two modes chosen by extMap. A non-null map removes a reaction: this happens only when
     * the current user of myTenantId sent it, the quoted message is in the map and a listener is
     * set. The listener is told first, then the same position is removed from both the adapter and
     * mMessageBeans to keep them aligned. A null map opens the image viewer instead.
     */
    private void setAdapterClick(int position, Map<String, TUIMessageBean> extMap) {
        try {
            MessageBean messageBean = mMessageBeans.get(position);
            JSONObject jsonQuickReply = new JSONObject(messageBean.getMessage());
            String quoteMsgId = jsonQuickReply.getString("quoteMsgId");
            int exprIndex = jsonQuickReply.getInt("exprIndex");
            if (extMap != null) {
                ContactUserBean senderUser = AppKt.getAppViewModel().getMyUserInfo(myTenantId);
                if (senderUser != null) {
                    if (senderUser.getImUserId().equals(messageBean.getFromId())) {
                        if (extMap.containsKey(quoteMsgId)) {
                            TUIMessageBean tuiMessageBean = extMap.get(quoteMsgId);
                            if (tuiMessageBean != null) {
                                if (mQuickEmojiClickListener != null) {
                                    mQuickEmojiClickListener.onRemoveQuickEmojiListener(tuiMessageBean, exprIndex);
                                    quickReplyBottomSheetAdapter.removeAt(position);
                                    mMessageBeans.remove(position);
                                }
                            }
                        }
                    }
                }
            } else {
                // If quoteMsgId matches none of the messages, index stays 0 and the viewer opens
                // at the first message.
                int index = 0;
                for (int i = 0; i < mTuiMessageBeans.size(); i++) {
                    if (quoteMsgId.equals(mTuiMessageBeans.get(i).getId())) {
                        index = i;
                        break;
                    }
                }

                Bundle bundle = new Bundle();
                // The whole message list goes to the viewer as an array, with position selecting
                // which message is shown first.
                bundle.putSerializable("merger_image_message_key", mTuiMessageBeans.toArray());
                bundle.putInt("position", index);
                bundle.putString("groupId", mGroupId);
                bundle.putInt("myTenantId", myTenantId);
                bundle.putInt("groupType", mgroupType);
                bundle.putInt("memberStatus", mMemberStatus);
                bundle.putInt("myMemberType", mMemberType);
                ContainerActivity.openActivity(getContext(), MergerImageFragment.class, bundle);
                // The reaction map is published before dismissing, so the opened viewer can pick
                // it up through the event view model.
                AppKt.getEventViewModel().sendEmojiMsgMapEvent(mEmojiMsgMap);
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageRevokeEvent event) {
        boolean shouldDismiss = false;

        if (mTuiMessageBeans.size() == 1) {
            if (mTuiMessageBean != null && event.getMsgIds().contains(mTuiMessageBean.getId())) {
                shouldDismiss = true;
            }
        } else if (mTuiMessageBeans.size() > 1) {
            for (TUIMessageBean tuiMessageBean : mTuiMessageBeans) {
                if (event.getMsgIds().contains(tuiMessageBean.getId())) {
                    shouldDismiss = true;
                    break;
                }
            }
        }

        // Requires the sheet to be showing, so a hidden sheet neither dismisses nor toasts. The
        // toast says revoked or deleted according to event.isRevoke().
        if (isShow() && shouldDismiss) {
            dismiss();
            if (event.isRevoke()) {
                ToastUtil.showToast(R.string.message_revoked);
            } else {
                ToastUtil.showToast(R.string.message_delete);
            }
        }
    }

    /**
     * Callback for removing the user's own reaction; emojiType receives the entry's exprIndex
     * taken from its JSON.
     */
    public interface QuickEmojiClickListener {
        void onRemoveQuickEmojiListener(TUIMessageBean tuiMessageBean, int emojiType);
    }
}
