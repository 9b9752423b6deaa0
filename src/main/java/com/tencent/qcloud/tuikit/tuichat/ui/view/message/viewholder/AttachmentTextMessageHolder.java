/*
 * Renders one attachment-text message as a vertical stack of child views inside llImage, one view
 * per element of the message's base-element list, below an optional reply-quote block and a
 * group-announcement banner. layoutVariableViews clears the stack, colours the bubble and fills
 * the quote through performMsgAbstract. It then walks the elements and sends each index by element
 * type to the text, file, image or video builder. When the last drawn element is text, that text
 * shows the time inline and the holder's own status row is hidden. Image and video cells read
 * per-index load codes, progress and paths from the AttachmentTextMessageBean; when the code is -1
 * (and, for images, a downloadable bean exists) they start a download whose callbacks write
 * results back into that bean, so a later bind picks up the stored state. Each thumbnail ImageView
 * is tracked so onRecycled can clear its Glide load, and folding caps rootView's height until
 * expandMessageLayout lifts it.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.android.steadywork.app.App;
import com.android.steadywork.app.AppKt;
import com.android.steadywork.app.manger.SGroupManager;
import com.android.steadywork.app.util.ClickUtil;
import com.android.steadywork.app.util.DatetimeUtil;
import com.android.steadywork.app.util.DensityUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.app.util.ToastUtil;
import com.android.steadywork.data.model.bean.contact.ContactUserBean;
import com.android.steadywork.data.model.bean.group.SGroupInfoBean;
import com.bumptech.glide.Glide;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.RichTextElement;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuicore.util.DateTimeUtil;
import com.tencent.qcloud.tuicore.util.FileUtil;
import com.tencent.qcloud.tuicore.util.ImageUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.AttachmentTextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.VideoMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity;
import com.tencent.qcloud.tuikit.tuichat.ui.view.FileExpiryView;
import com.tencent.qcloud.tuikit.tuichat.ui.view.MaxHeightLinearLayout;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply.TUIReplyQuoteView;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply.TextReplyQuoteView;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuichat.util.FileExpiryUtil;
import com.tencent.qcloud.tuikit.tuichat.util.RichTextUtil;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;
import com.yz.fastimage.FastImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import app.theme.ThemeManager;

import app.support.NightModeHelper;

/**
 * Holder for AttachmentTextMessageBean content. Fields such as presenter, onItemClickListener,
 * isForwardMode, forwardMode, isPinned, isMultiSelectMode, properties, statusImage and
 * sendingProgress are not declared here, so they come from MessageContentHolder or its ancestors
 * and must be set before layoutVariableViews runs.
 */
public class AttachmentTextMessageHolder extends MessageContentHolder {

    /**
     * Collects the thumbnail ImageView of each image and video cell added to this holder.
     * layoutVariableViews does not empty it, so cells from earlier binds of the same holder stay
     * listed until onRecycled clears them and the list.
     */
    private final List<ImageView> trackedImageViews = new ArrayList<>();
    private final WeakReference<List<ImageView>> imageViewListWeakReference = new WeakReference<>(trackedImageViews);
    /**
     * Container for the per-element child views, appended in element order. It is emptied at the
     * start of every bind that reaches the AttachmentTextMessageBean branch.
     */
    private final LinearLayout llImage;
    private final TextView senderNameTv;
    private final View originMsgLayout;
    private final FrameLayout quoteFrameLayout;
    /**
     * Its parent is the bubble view that gets the theme colour. Its max height is set by
     * showFoldUI and expandMessageLayout, and its measured width is passed to FaceManager when the
     * last text is laid out.
     */
    private final MaxHeightLinearLayout rootView;
    private final LinearLayout llAnnouncement;
    private final TextView tvAnnouncement;
    private final View line;
    private final TextView tvMsgTime;
    private final View view_announcement_line;
    private final FastImageView ivEditStatus;
    private final FastImageView ivPinStatus;
    /**
     * Holder-level time and status row. It is hidden when the last drawn element is text, because
     * that text view carries its own time and badges.
     */
    private final LinearLayout llStatus;
    /**
     * Shared by every text view this holder creates, so a tap on one text within 500 ms of a
     * recorded tap on another also counts as a double tap.
     */
    private long lastClickTime;

    /**
     * The list is held strongly by trackedImageViews, so the weak reference stays set. Duplicates
     * are skipped.
     */
    private void addImageViewListWeakReference(ImageView imageView) {
        List<ImageView> imageViewList = imageViewListWeakReference.get();
        if (imageViewList != null && !imageViewList.contains(imageView)) {
            imageViewList.add(imageView);
        }
    }

    /**
     * Each view is looked up once. tvMsgTime is resolved through the app module's R class, while
     * the other ids come from the tuichat R class.
     */
    public AttachmentTextMessageHolder(View itemView) {
        super(itemView);
        llImage = itemView.findViewById(R.id.ll_image);
        senderNameTv = itemView.findViewById(R.id.tv_source_nike_name);
        originMsgLayout = itemView.findViewById(R.id.origin_msg_abs_layout);
        quoteFrameLayout = itemView.findViewById(R.id.quote_frame_layout);
        rootView = itemView.findViewById(R.id.attachment_view);
        llAnnouncement = itemView.findViewById(R.id.ll_announcement);
        tvAnnouncement = itemView.findViewById(R.id.tv_announcement);
        line = itemView.findViewById(R.id.line);
        tvMsgTime = itemView.findViewById(com.android.steadywork.R.id.tv_msg_time);
        view_announcement_line = itemView.findViewById(R.id.view_announcement_line);
        llStatus = itemView.findViewById(R.id.ll_status);
        ivEditStatus = itemView.findViewById(R.id.iv_edit_status);
        ivPinStatus = itemView.findViewById(R.id.iv_pin_status);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_attachment_text;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Any other bean type returns at once and leaves the views exactly as the previous bind
        // left them.
        if (!(msg instanceof AttachmentTextMessageBean)) {
            return;
        }
        AttachmentTextMessageBean attachmentTextMessageBean = (AttachmentTextMessageBean) msg;
        // Holders are reused between messages, so the previous bind's child views must be removed
        // first; without this the new elements would be appended after the old ones.
        llImage.removeAllViews();
        // Index i in the loop below is used both on this raw list and on the bean's per-index
        // getters such as getText(i) and getImageWH(i), so the two must stay aligned.
        List<MessageBaseElement> list = msg.getV2TIMMessage().getMessage().getMessageBaseElements();
        // Hidden by default. It becomes visible again only outside forward mode and when the bean
        // has a content message bean.
        originMsgLayout.setVisibility(View.GONE);
        // One's own message stands on its bubble in the theme colour, as a text does (its words and time are white); another's has none.
        View bubble = (View) rootView.getParent();
        if (msg.isSelf()) {
            ShapeViewUtil.applySolid(bubble, ThemeManager.getInstance().getCurrentTheme().getThemeColor(), 8f);
        } else {
            bubble.setBackground(null);
        }
        // In forward mode the quote block, the holder's time colour and the edit and pin badges
        // are left untouched.
        if (!isForwardMode) {
            if (msg.isSelf()) {
                originMsgLayout.setBackgroundResource(R.drawable.replay_msg_self_bg);
                line.setBackgroundResource(R.drawable.replay_msg_self_bg);
                tvMsgTime.setTextColor(ContextCompat.getColor(tvMsgTime.getContext(), R.color.text_color_8ea6b8));
            } else if (presenter.isDeleteByFriend()) {
                originMsgLayout.setBackgroundResource(R.drawable.replay_msg_del_bg);
                line.setBackgroundResource(R.drawable.replay_msg_del_line_bg);
                tvMsgTime.setTextColor(ContextCompat.getColor(tvMsgTime.getContext(), R.color.text_color_b5b5b5));
            } else {
                originMsgLayout.setBackgroundResource(R.drawable.replay_msg_bg);
                line.setBackgroundResource(R.drawable.replay_msg_line_bg);
                tvMsgTime.setTextColor(ContextCompat.getColor(tvMsgTime.getContext(), R.color.text_color_b5b5b5));
            }
            // Shows the message time as hours and minutes, for example 09:05.
            tvMsgTime.setText(DatetimeUtil.INSTANCE.formatDate(msg.getMessageTime(), "HH:mm"));
            // The edit and pin badges in llStatus mirror the ones drawn next to the inline time of
            // the last text element.
            if (msg.isEdited()) {
                ivEditStatus.setVisibility(View.VISIBLE);
            } else {
                ivEditStatus.setVisibility(View.GONE);
            }
            if (isPinned) {
                ivPinStatus.setVisibility(View.VISIBLE);
            } else {
                ivPinStatus.setVisibility(View.GONE);
            }
            // The quote block is built only when a content message bean exists. Both branches
            // below then call getReplyQuoteBean() without a null check, so that bean must also be
            // set.
            if (attachmentTextMessageBean.getContentMessageBean() != null) {
                // For group type 6 the quoted sender label comes from SGroupManager's group info.
                // This requires the reply quote bean to be non-null. If
                // groupInfo is null, the label keeps whatever text it had from the previous bind.
                if (presenter.getChatInfo().getGroupType() == 6) {
                    SGroupInfoBean groupInfo = SGroupManager.getGroupInfo(presenter.getChatInfo().getGroupId(), presenter.getChatInfo().getMyTenantId(), 181);
                    TUIMessageBean quotedMessageBean = attachmentTextMessageBean.getReplyQuoteBean().getMessageBean();
                    // False when the quoted message bean is null. Otherwise it comes from
                    // TUIChatUtils for the quoted message, the chat's group type and the tenant.
                    boolean isMessageShowOnRight = quotedMessageBean != null && TUIChatUtils.isMessageShowOnRight(quotedMessageBean.getV2TIMMessage(), presenter.getChatInfo().getGroupType(), presenter.getChatInfo().getMyTenantId());
                    if (groupInfo != null) {
                        String comName;
                        // Label choice: with customer-service user type 1, a quoted message shown
                        // on the right gets the group name and any other gets the customer name.
                        // With any other type, the group name is used unless the quoted sender is
                        // the customer-service IM user, who gets the original sender name.
                        if (groupInfo.customerService.getCustomerServiceUserType() == 1) {
                            if (isMessageShowOnRight) {
                                //是自己的消息
                                comName = groupInfo.getGroupName();
                            } else {
                                comName = groupInfo.getCustomerService().getCustomerName();
                            }
                        } else {
                            if (quotedMessageBean == null || !quotedMessageBean.getSenderUserID().equals(groupInfo.getCustomerService().getCustomerIMUserId())) {
                                comName = groupInfo.getGroupName();
                            } else {
                                comName = attachmentTextMessageBean.getOriginMsgSender();
                            }
                        }
                        // Names over 10 characters are cut. For example, the 12-character
                        // "ABCDEFGHIJKL" becomes "ABCDEFGHIJ...", and the line below then shows
                        // "ABCDEFGHIJ...:".
                        if (comName.length() > 10) {
                            comName = comName.substring(0, 10) + "...";
                        }
                        senderNameTv.setText(comName + ":");
                    }
                } else {
                    // Starts from the sender name stored in the bean. It is replaced only when the
                    // quoted message bean is available.
                    String originMsgSender = attachmentTextMessageBean.getOriginMsgSender();
                    if (attachmentTextMessageBean.getReplyQuoteBean().getMessageBean() != null) {
                        TUIMessageBean messageBean = attachmentTextMessageBean.getReplyQuoteBean().getMessageBean();
                        // For a quoted message of one's own, the nickname comes from the user's
                        // own contact info for this tenant. If that info is null, the stored
                        // sender name stays.
                        if (messageBean.isSelf()) {
                            ContactUserBean contactUserBean = getMyUserInfo(msg.getMyTenantId());
                            if (contactUserBean != null) {
                                originMsgSender = contactUserBean.getNickName();
                            }
                        } else if (TUIChatUtils.isGroupChatSteady(presenter.getChatInfo().getGroupType())) {
                            originMsgSender = TUIChatUtils.getGroupDisplayName(messageBean.getGroupId(),
                                    messageBean.getSenderUserID(), messageBean.getNickName(), false, presenter.getChatInfo().getMyTenantId());
                        } else {
                            originMsgSender = TUIChatUtils.getGroupDisplayName(messageBean.getGroupId(),
                                    messageBean.getSenderUserID(), messageBean.getNickName(), false, presenter.getChatInfo().getMyTenantId());
                        }
                    }
                    // An empty name leaves the label holding whatever text it had before.
                    if (!TextUtils.isEmpty(originMsgSender)) {
                        // For group type 7 the chat's own name is shown, without the 10-character
                        // cut.
                        if (presenter.getChatInfo().getGroupType() == 7) {
                            senderNameTv.setText(presenter.getChatInfo().getChatName() + ":");
                        } else {
                            if (originMsgSender.length() > 10) {
                                senderNameTv.setText(originMsgSender.substring(0, 10) + "...:");
                            } else {
                                senderNameTv.setText(originMsgSender + ":");
                            }
                        }
                    }
                }
                // Mine as others': the quote's ground is light on either side.
                senderNameTv.setTextColor(ThemeManager.getInstance().getCurrentTheme().getNameTextColor());
                // Fills quoteFrameLayout and attaches the click that jumps to the quoted message.
                // It runs before the block is made visible.
                performMsgAbstract(attachmentTextMessageBean, position);
                originMsgLayout.setVisibility(View.VISIBLE);
                // A long press on the quote expands a folded message before the long-click menu
                // opens, the same as for the body.
                originMsgLayout.setOnLongClickListener(v -> {
                    if (onItemClickListener != null) {
                        expandMessageLayout(msg);
                        onItemClickListener.onMessageLongClick(msg_content_container, position, msg);
                    }
                    return true;
                });
            }
        }
        // The banner shows only outside forward mode and for messages the bean marks as group
        // announcements.
        if (isForwardMode || !attachmentTextMessageBean.isGroupAnnouncement()) {
            llAnnouncement.setVisibility(View.GONE);
        } else {
            llAnnouncement.setVisibility(View.VISIBLE);
            // Own announcements use white text on the coloured bubble. Others use the theme's text
            // colour, with a different divider colour.
            if (msg.isSelf()) {
                tvAnnouncement.setTextColor(mContext.getColor(R.color.color_FFFFFF));
                view_announcement_line.setBackgroundColor(Color.parseColor("#ACCCE5"));
            } else {
                tvAnnouncement.setTextColor(ThemeManager.getInstance().getCurrentTheme().getTextColor());
                view_announcement_line.setBackgroundColor(Color.parseColor("#E8ECF2"));
            }
        }
        // If any stored text is empty, the loop stops one element early and drops the final
        // element. For example, 3 elements with an empty text give lastIndex 2, so only indices 0
        // and 1 are drawn.
        int lastIndex = list.size();
        if (attachmentTextMessageBean.getTextMap().containsValue("")) {
            lastIndex--;
        }
        // Element types outside the cases below add no view. A file, image or video at the last
        // index is drawn without inline time.
        for (int i = 0; i < lastIndex; i++) {
            switch (list.get(i).getElementType()) {
                case 1:
                case 11:
                case 12:
                    // An empty text adds no view at all and does not touch llStatus.
                    if (!TextUtils.isEmpty(attachmentTextMessageBean.getText(i))) {
                        // llStatus ends up as set by the last text element the loop reaches:
                        // hidden when that text is the final drawn element, shown otherwise.
                        if (i == lastIndex - 1) {
                            // Measuring with a zero spec (unspecified) gives rootView a measured
                            // width before the final text is laid out. addTextViewWithMessageTime
                            // passes that width to FaceManager.
                            rootView.measure(0, 0);
                            llStatus.setVisibility(View.GONE);
                            addTextViewWithMessageTime(msg, attachmentTextMessageBean, i, position, false);
                        } else {
                            llStatus.setVisibility(View.VISIBLE);
                            addTextView(msg, attachmentTextMessageBean, i, position, false);
                        }
                    }
                    break;
                case 6:
                    addFileView(msg, attachmentTextMessageBean, i, position);
                    break;
                case 61:
                    // A rich-text element is drawn only when the bean holds a rich text for this
                    // index. Otherwise it is skipped like an empty text.
                    if (attachmentTextMessageBean.getRichText(i) != null) {
                        if (i == lastIndex - 1) {
                            rootView.measure(0, 0);
                            llStatus.setVisibility(View.GONE);
                            addTextViewWithMessageTime(msg, attachmentTextMessageBean, i, position, true);
                        } else {
                            llStatus.setVisibility(View.VISIBLE);
                            addTextView(msg, attachmentTextMessageBean, i, position, true);
                        }
                    }
                    break;
                case 3:
                    addImageView(msg, attachmentTextMessageBean, i, position);
                    break;
                case 5:
                    addVideoView(msg, attachmentTextMessageBean, i, position);
                    break;
            }
        }
        // A tap on the bubble does something only in multi-select mode, where it reports the
        // message as clicked.
        rootView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                if (isMultiSelectMode) {
                    onItemClickListener.onMessageClick(v, position, msg);
                    return;
                }
            }
        });
        // Like every long-click in this holder, it expands the message before reporting the long
        // click with msg_content_container as the anchor.
        rootView.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                expandMessageLayout(msg);
                onItemClickListener.onMessageLongClick(msg_content_container, position, msg);
            }
            return true;
        });
    }

    @SuppressLint("SetTextI18n")
    private void addTextViewWithMessageTime(TUIMessageBean msg, AttachmentTextMessageBean attachmentTextMessageBean, int index, int position, boolean isRichText) {
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated with no parent, so the WRAP_CONTENT params are set by hand before the view is
        // added.
        View itemView = View.inflate(llImage.getContext(), R.layout.message_adapter_content_text, null);
        itemView.setLayoutParams(itemParams);
        TextView msgBodyTv = itemView.findViewById(R.id.msg_body_tv);
        // The tag marks this body as copyable. This holder never reads it.
        msgBodyTv.setTag("copyable");
        llImage.addView(itemView);
        SpannableStringBuilder spannableStringBuilder;
        // For rich text, forward mode shows only the plain text of the rich element, while normal
        // mode builds styled spans from its element list.
        if (isRichText) {
            String text = attachmentTextMessageBean.getRichText(index).getText();
            if (isForwardMode) {
                spannableStringBuilder = new SpannableStringBuilder(text);
            } else {
                spannableStringBuilder = RichTextUtil.buildSpannableFromList(attachmentTextMessageBean.getRichText(index).getElementList());
            }
        } else {
            String richText = attachmentTextMessageBean.getText(index);
            // Text holding both "attrs" and "message" is parsed as a RichTextElement JSON.
            // Anything else, or text that does not parse, is shown as plain text.
            RichTextElement richTextElement = null;
            // The word check avoids a JSON parse attempt on ordinary text.
            if (richText.contains("attrs") && richText.contains("message")) {
                try {
                    richTextElement = GsonUtil.jsonToBean(richText, RichTextElement.class);
                } catch (Exception e) {
                    // Plain text that only holds both words is no JSON and throws here.
                }
            }
            // A parse that succeeds but yields no message list falls back to the raw string.
            if (richTextElement != null && richTextElement.getMessage() != null) {
                List<MessageBaseElement> richTextElementList = richTextElement.getMessage();
                spannableStringBuilder = RichTextUtil.buildSpannableFromList(richTextElementList);
            } else {
                spannableStringBuilder = new SpannableStringBuilder(richText);
            }
        }
        TextView tvMsgTime = itemView.findViewById(com.android.steadywork.R.id.tv_msg_time);
        tvMsgTime.setText(DatetimeUtil.INSTANCE.formatDate(msg.getMessageTime(), "HH:mm"));
        FastImageView iv_edit_status = itemView.findViewById(R.id.iv_edit_status);
        View iv_pin_status = itemView.findViewById(R.id.iv_pin_status);
        if (msg.isEdited()) {
            iv_edit_status.setVisibility(View.VISIBLE);
        } else {
            iv_edit_status.setVisibility(View.GONE);
        }
        if (isPinned) {
            iv_pin_status.setVisibility(View.VISIBLE);
        } else {
            iv_pin_status.setVisibility(View.GONE);
        }
        // The inline time is drawn at half opacity in every colour case below.
        tvMsgTime.setAlpha(0.5f);
        // Own messages use white text and links. For others, dark mode uses white, and light mode
        // uses the theme text colour with a fixed link colour.
        if (msg.isSelf()) {
            msgBodyTv.setTextColor(ContextCompat.getColor(msgBodyTv.getContext(), R.color.color_FFFFFF));
            msgBodyTv.setLinkTextColor(ContextCompat.getColor(msgBodyTv.getContext(), R.color.color_FFFFFF));
            tvMsgTime.setTextColor(ContextCompat.getColor(tvMsgTime.getContext(), R.color.color_FFFFFF));
        } else {
            if (NightModeHelper.isDarkModeSupported(TUIConfig.getAppContext())) {
                msgBodyTv.setTextColor(ContextCompat.getColor(msgBodyTv.getContext(), R.color.color_FFFFFF));
                msgBodyTv.setLinkTextColor(ContextCompat.getColor(msgBodyTv.getContext(), R.color.color_FFFFFF));
                tvMsgTime.setTextColor(ContextCompat.getColor(msgBodyTv.getContext(), R.color.color_FFFFFF));
            } else {
                msgBodyTv.setTextColor(ThemeManager.getInstance().getCurrentTheme().getTextColor());
                msgBodyTv.setLinkTextColor(Color.parseColor("#327edc"));
                tvMsgTime.setTextColor(ThemeManager.getInstance().getCurrentTheme().getTextColor());
            }
            // Only outside steady group chats: the body turns grey when the sender's contact is
            // flagged both as deleted by friend and as deleted by external contact. Either flag
            // alone keeps the normal colour.
            if (!TUIChatUtils.isGroupChatSteady(presenter.getChatInfo().getGroupType())) {
                String userID = msg.getV2TIMMessage().getMessage().getSenderUserID();
                ContactUserBean friendUser = AppKt.getAppViewModel().getContactUserInfo(userID, presenter.getChatInfo().getMyTenantId());
                if (friendUser != null && friendUser.getIsDeleteByFriend() && friendUser.getIsDeleteByExternalContact()) {
                    //已删除的好友把颜色置为灰色
                    msgBodyTv.setTextColor(ContextCompat.getColor(msgBodyTv.getContext(), R.color.color_CCCCCC));
                }
            }
        }
        // Forward mode 1 hides the inline time. Any other forward mode, or normal mode, shows it.
        if (isForwardMode && forwardMode == 1) {
            tvMsgTime.setVisibility(View.GONE);
        } else {
            tvMsgTime.setVisibility(View.VISIBLE);
        }
        // A font size of 0 means no override, so the layout's own size stays.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyTv.setTextSize(properties.getChatContextFontSize());
        }

        // Runs after the colours and font size are set. It receives the spans, the width rootView
        // measured in layoutVariableViews, the container's max width, the time view and the edited
        // and pinned flags.
        FaceManager.handlerAnimatedEmojiText(msgBodyTv, spannableStringBuilder, false, rootView.getMeasuredWidth(), getContainerMaxWidth(), tvMsgTime, true, "", msg.isEdited(), isPinned);
        msgBodyTv.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                expandMessageLayout(msg);
                onItemClickListener.onMessageLongClick(msg_content_container, position, msg);
            }
            return true;
        });
        //文本双击
        msgBodyTv.setOnClickListener(v -> {
            // A tap within 500 ms of the stored time fires the double-tap callback and leaves the
            // stored time unchanged. For example, with taps at 1000, 1300 and 1450 ms, 1000 is
            // stored, and both later taps count as double taps.
            if (System.currentTimeMillis() - lastClickTime < 500) { //双击
                if (onItemClickListener != null) {
                    this.onItemClickListener.onTextHolderDoubleClick((TextView) v, position, msg);
                }
            } else {
                lastClickTime = System.currentTimeMillis();
            }
            // In multi-select mode every tap also reports a message click, after the double-tap
            // check above.
            if (isMultiSelectMode) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
                return;
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void addTextView(TUIMessageBean msg, AttachmentTextMessageBean attachmentTextMessageBean, int index, int position, boolean isRichText) {
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View itemView = View.inflate(llImage.getContext(), R.layout.message_adapter_content_text, null);
        itemView.setLayoutParams(itemParams);
        // 初始化View
        TextView msgBodyTv = itemView.findViewById(R.id.msg_body_tv);
        msgBodyTv.setTag("copyable");
        // A text before the last carries no time: no status row, and the next part stands right under it.
        itemView.findViewById(R.id.ll_status).setVisibility(View.GONE);
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), 0);
        llImage.addView(itemView);
        SpannableStringBuilder spannableStringBuilder;
        if (isRichText) {
            String text = attachmentTextMessageBean.getRichText(index).getText();
            if (isForwardMode) {
                spannableStringBuilder = new SpannableStringBuilder(text);
            } else {
                spannableStringBuilder = RichTextUtil.buildSpannableFromList(attachmentTextMessageBean.getRichText(index).getElementList());
            }
        } else {
            String richText = attachmentTextMessageBean.getText(index);
            spannableStringBuilder = new SpannableStringBuilder(richText);
        }
        // Emoji spans are applied before the colours are set, as the colour calls only change the
        // view's text and link colours.
        FaceManager.handlerEmojiText(msgBodyTv, spannableStringBuilder, false, true);
        if (msg.isSelf()) {
            msgBodyTv.setTextColor(ContextCompat.getColor(msgBodyTv.getContext(), R.color.color_FFFFFF));
            msgBodyTv.setLinkTextColor(ContextCompat.getColor(msgBodyTv.getContext(), R.color.color_FFFFFF));
        } else {
            if (NightModeHelper.isDarkModeSupported(TUIConfig.getAppContext())) {
                msgBodyTv.setTextColor(ContextCompat.getColor(msgBodyTv.getContext(), R.color.color_FFFFFF));
                msgBodyTv.setLinkTextColor(ContextCompat.getColor(msgBodyTv.getContext(), R.color.color_FFFFFF));
            } else {
                msgBodyTv.setTextColor(ThemeManager.getInstance().getCurrentTheme().getTextColor());
                msgBodyTv.setLinkTextColor(Color.parseColor("#327edc"));
            }
            // Same grey rule as for the last text: it applies only outside steady group chats and
            // needs both deletion flags on the sender's contact.
            if (!TUIChatUtils.isGroupChatSteady(presenter.getChatInfo().getGroupType())) {
                String userID = msg.getV2TIMMessage().getMessage().getSenderUserID();
                ContactUserBean friendUser = AppKt.getAppViewModel().getContactUserInfo(userID, presenter.getChatInfo().getMyTenantId());
                if (friendUser != null && friendUser.getIsDeleteByFriend() && friendUser.getIsDeleteByExternalContact()) {
                    //已删除的好友把颜色置为灰色
                    msgBodyTv.setTextColor(ContextCompat.getColor(msgBodyTv.getContext(), R.color.color_CCCCCC));
                }
            }
        }
        // The same font override as for the last text, so all text parts of one message share a
        // size.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyTv.setTextSize(properties.getChatContextFontSize());
        }
        msgBodyTv.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                expandMessageLayout(msg);
                onItemClickListener.onMessageLongClick(msg_content_container, position, msg);
            }
            return true;
        });
        //文本双击
        msgBodyTv.setOnClickListener(v -> {
            // Uses the holder-wide lastClickTime, so double-tap timing spans all text parts of the
            // message.
            if (System.currentTimeMillis() - lastClickTime < 500) { //双击
                if (onItemClickListener != null) {
                    this.onItemClickListener.onTextHolderDoubleClick((TextView) v, position, msg);
                }
            } else {
                lastClickTime = System.currentTimeMillis();
            }
            if (isMultiSelectMode) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
                return;
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void addImageView(TUIMessageBean msg, AttachmentTextMessageBean attachmentTextMessageBean, int index, int position) {
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View itemView = LayoutInflater.from(llImage.getContext())
                .inflate(R.layout.message_adapter_content_image, null);
        itemView.setLayoutParams(itemParams);
        // 初始化View
        ImageView imageView = itemView.findViewById(R.id.content_image_iv);
        // Tracked so onRecycled can clear this view's Glide load.
        addImageViewListWeakReference(imageView);
        ImageView videoPlayBtn = itemView.findViewById(R.id.video_play_btn);
        View llVideoDuration = itemView.findViewById(R.id.ll_video_duration);
        ImageView ivError = itemView.findViewById(R.id.iv_error);
        View viewProgressBg = itemView.findViewById(R.id.view_progress_bg);
        TextView tvProgress = itemView.findViewById(R.id.tv_progress);
        ConstraintLayout flCHolder = itemView.findViewById(R.id.rl_image_holder);
        FileExpiryView file_expiry_view = itemView.findViewById(R.id.file_expiry_view);

        TextView tvMsgTime = itemView.findViewById(com.android.steadywork.R.id.tv_msg_time);
        TextView tvImageSize = itemView.findViewById(R.id.tv_image_size);
        // Cells never show their own time. The time appears in the last text or in llStatus.
        tvMsgTime.setVisibility(View.GONE);
        //设置点击事件
        flCHolder.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                if (isMultiSelectMode) {
                    onItemClickListener.onMessageClick(v, position, msg);
                    return;
                }
                if (presenter != null) {
                    presenter.interruptRecordingForOtherAction();
                }
                if (!ClickUtil.INSTANCE.isFastClick()) {
                    onItemClickListener.onMessagePicClick(imageView, position, msg, index);
                }
            }
        });
        flCHolder.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                expandMessageLayout(msg);
                onItemClickListener.onMessageLongClick(msg_content_container, position, msg);
            }
            return true;
        });

        llImage.addView(itemView);

        // The two entries of getImageWH are passed as the size to getImageParams, together with
        // the max size, the attachment min size and mContentLayout.
        Integer[] whMap = attachmentTextMessageBean.getImageWH(index);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) TUIChatUtils.getImageParams(params, whMap[0], whMap[1], isForwardMode,
                ImageMessageHolder.DEFAULT_MAX_SIZE, ImageMessageHolder.DEFAULT_ATTACHMENT_MIN_SIZE, mContentLayout);
        // Adds 4 dp of space above and below each image in the stack.
        imageParams.setMargins(0, DensityUtil.INSTANCE.dp2px(App.instance, 4), 0, DensityUtil.INSTANCE.dp2px(App.instance, 4));
        imageView.setLayoutParams(imageParams);
        imageView.setBackground(TUIChatUtils.getGradientDrawable(imageView.getContext(), true, ImageMessageHolder.DEFAULT_RADIUS, false));
        // All overlays start hidden. updateProgress then shows the percentage unless the stored
        // progress is 100.
        videoPlayBtn.setVisibility(View.GONE);
        llVideoDuration.setVisibility(View.GONE);
        ivError.setVisibility(View.GONE);
        viewProgressBg.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);

        // For example, a stored progress of 37 shows "37%" over the dimmed background, and 100
        // hides both.
        updateProgress(attachmentTextMessageBean.getLoadProgressMap(index), viewProgressBg, tvProgress);

        List<ImageMessageBean.ImageBean> imageBeanList = attachmentTextMessageBean.getImageBeanList(index);
        ImageMessageBean.ImageBean imageBeanForRequest = getDownloadImageBean(imageBeanList);

        String imagePath = attachmentTextMessageBean.getDataImagePath(index);
        // The original-quality file is used instead of the data image path whenever it exists on
        // disk.
        String originImagePath = TUIChatUtils.getOriginImagePath(msg, index);
        if (!TextUtils.isEmpty(originImagePath)) {
            File originImageFile = com.im.imsdk.utils.FileUtil.getPathToFile(originImagePath);
            if (originImageFile != null && originImageFile.exists()) {
                imagePath = originImagePath;
            }
        }
        // A usable local file resets the per-index code to 0, hides every overlay and loads the
        // image with rounded corners.
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists() && new File(imagePath).isFile()) {
            if (attachmentTextMessageBean.getImageCode(index) != 0) {
                attachmentTextMessageBean.setImageCode(index, 0);
            }
            ivError.setVisibility(View.GONE);
            viewProgressBg.setVisibility(View.GONE);
            tvProgress.setVisibility(View.GONE);
            GlideEngine.loadCornerImageWithoutPlaceHolder(imageView, imagePath, null, ImageMessageHolder.DEFAULT_RADIUS, 50);
        } else {
            viewProgressBg.setVisibility(View.VISIBLE);
            tvProgress.setVisibility(View.VISIBLE);
            GlideEngine.clear(imageView);
            // The download starts only for code -1 with a bean to request. Any other case, such as
            // code 0 or 1 with no local file, goes straight to the error state.
            if (attachmentTextMessageBean.getImageCode(index) == -1 && imageBeanForRequest != null) {
                downloadImage(imageBeanForRequest, index, msg.getGroupId(), msg.getReceiver(), attachmentTextMessageBean, viewProgressBg, tvProgress, ivError, imageView);
            } else {
                setImageError(attachmentTextMessageBean, index, ivError, viewProgressBg, tvProgress);
            }
        }

        // The expiry badge is considered only for status 2 or in forward mode, and appears only
        // when the bean reports that the resource does not exist.
        if (msg.getStatus() == 2 || isForwardMode) {
            if (!attachmentTextMessageBean.isResourceExist(index)) {
                file_expiry_view.setExpiryDate(attachmentTextMessageBean.getImageExpireDate(index), msg.isSelf(), true, false);
            } else {
                file_expiry_view.setVisibility(View.GONE);
            }
        } else {
            file_expiry_view.setVisibility(View.GONE);
        }
        // The size label comes from the first type-0 image bean and is hidden when that bean has
        // no positive size.
        bindImageSize(imageBeanList, tvImageSize);
    }

    @SuppressLint("SetTextI18n")
    private void addVideoView(TUIMessageBean msg, AttachmentTextMessageBean attachmentTextMessageBean, int index, int position) {
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View itemView = LayoutInflater.from(llImage.getContext())
                .inflate(R.layout.message_adapter_content_image, null);
        itemView.setLayoutParams(itemParams);
        // 初始化View
        ImageView imageView = itemView.findViewById(R.id.content_image_iv);
        addImageViewListWeakReference(imageView);
        ImageView videoPlayBtn = itemView.findViewById(R.id.video_play_btn);
        View llVideoDuration = itemView.findViewById(R.id.ll_video_duration);
        TextView videoDurationTv = itemView.findViewById(R.id.video_duration_tv);
        TextView tvProgress = itemView.findViewById(R.id.tv_progress);
        ImageView iv_error = itemView.findViewById(R.id.iv_error);
        iv_error.setVisibility(View.GONE);
        TextView tvMsgTime = itemView.findViewById(com.android.steadywork.R.id.tv_msg_time);
        FileExpiryView file_expiry_view = itemView.findViewById(R.id.file_expiry_view);
        tvMsgTime.setVisibility(View.GONE);
        //设置图片规格
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // The 4 dp bottom margin is set on the live params object. That object is then passed to
        // getImageParams below, which returns the params actually applied.
        params.setMargins(0, 0, 0, DensityUtil.INSTANCE.dp2px(App.instance, 4));
        // Unlike image cells, the click is set on the whole cell view. Otherwise it follows the
        // same order: select in multi-select mode, else interrupt recording and open the preview
        // unless it is a fast click.
        itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                if (isMultiSelectMode) {
                    onItemClickListener.onMessageClick(v, position, msg);
                    return;
                }
                if (presenter != null) {
                    presenter.interruptRecordingForOtherAction();
                }
                if (!ClickUtil.INSTANCE.isFastClick()) {
                    onItemClickListener.onMessagePicClick(imageView, position, msg, index);
                }
            }
        });
        itemView.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                expandMessageLayout(msg);
                onItemClickListener.onMessageLongClick(msg_content_container, position, msg);
            }
            return true;
        });

        llImage.addView(itemView);

        Integer[] videoWHMap = attachmentTextMessageBean.getVideoWHMap(index);
        ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
        imageParams = TUIChatUtils.getImageParams(imageParams, videoWHMap[0], videoWHMap[1], isForwardMode,
                ImageMessageHolder.DEFAULT_MAX_SIZE, ImageMessageHolder.DEFAULT_ATTACHMENT_MIN_SIZE, mContentLayout);
        imageView.setLayoutParams(imageParams);
        // The play button starts hidden. The progress, thumbnail or error branches below decide
        // whether it shows.
        videoPlayBtn.setVisibility(View.GONE);
        llVideoDuration.setVisibility(View.VISIBLE);
        tvProgress.setVisibility(View.GONE);

        // For example, a stored progress of 100 shows the play button and hides the text, while 40
        // shows "40%" and hides the play button.
        updateVideoProgress(attachmentTextMessageBean.getLoadProgressMap(index), tvProgress, videoPlayBtn);

        imageView.setBackground(TUIChatUtils.getGradientDrawable(imageView.getContext(), false, ImageMessageHolder.DEFAULT_RADIUS, true));

        String thumbPath = attachmentTextMessageBean.getDataVideoPath(index);
        // When the video code is not 0, an existing thumbnail path is dropped if the file is
        // missing, or if it is smaller than the recorded snapshot size once the server time passes
        // a fixed threshold. A dropped path leads to the download or error branch.
        if (attachmentTextMessageBean.getVideoCode(index) != 0) {
            if (!TextUtils.isEmpty(thumbPath)) {
                File thumbImageFile = new File(thumbPath);
                if (!thumbImageFile.exists()) {
                    thumbPath = "";
                } else {
                    if (thumbImageFile.length() < attachmentTextMessageBean.getVideoImageSize(index)) {
                        if (BaseManager.getInstance().getServerTime() > 1673343600000L) {
                            thumbPath = "";
                        }
                    }
                }
            }
        }
        // A usable thumbnail sets the code to 0, shows the play button and loads the image with
        // rounded corners.
        if (!TextUtils.isEmpty(thumbPath) && new File(thumbPath).exists() && new File(thumbPath).isFile()) {
            attachmentTextMessageBean.setVideoCode(index, 0);
            if (attachmentTextMessageBean.getVideoCode(index) != 0) {
                attachmentTextMessageBean.setVideoCode(index, 0);
            }
            tvProgress.setVisibility(View.GONE);
            videoPlayBtn.setVisibility(View.VISIBLE);
            GlideEngine.loadCornerImageWithoutPlaceHolder(imageView, thumbPath, null, ImageMessageHolder.DEFAULT_RADIUS, 50);
        } else {
            tvProgress.setVisibility(View.VISIBLE);
            GlideEngine.clear(imageView);
            String snapshotUUID = attachmentTextMessageBean.getSnapshotUUID(index);
            // Code -1 downloads the snapshot into the image download dir. Any other code shows the
            // error state, with the expired text when the stored expire date has passed.
            if (attachmentTextMessageBean.getVideoCode(index) == -1) {
                downloadVideo(msg.getGroupId(), msg.getReceiver(), snapshotUUID, attachmentTextMessageBean, index, videoPlayBtn, tvProgress, imageView);
            } else {
                boolean isExpiry = FileExpiryUtil.isExpiry(attachmentTextMessageBean.getVideoExpireDate(index));
                setVideoError(isExpiry, videoPlayBtn, tvProgress);
            }
        }

        videoDurationTv.setText(DateTimeUtil.formatSecondsTo00(attachmentTextMessageBean.getDuration(index)));
        // Download location of the video itself: the video download dir for this group and
        // receiver plus the video UUID.
        String downloadPath = TUIConfig.getVideoDownloadDir(msg.getGroupId(), msg.getReceiver()) + attachmentTextMessageBean.getVideoUUID(index);
        File videoDownloadFile = new File(downloadPath);
        // Status 2 hides both inherited indicators. Status 1 shows the sending spinner only when
        // the video file is already at the download path, and status 3 shows the status icon. Any
        // other case leaves both as they were.
        if (msg.getStatus() == 2) {
            statusImage.setVisibility(View.GONE);
            sendingProgress.setVisibility(View.GONE);
        } else if (videoDownloadFile.exists() && msg.getStatus() == 1) {
            statusImage.setVisibility(View.GONE);
            sendingProgress.setVisibility(View.VISIBLE);
        } else if (msg.getStatus() == 3) {
            statusImage.setVisibility(View.VISIBLE);
            sendingProgress.setVisibility(View.GONE);
        }

        // Same expiry-badge rule as for images, using the video's expire date.
        if (msg.getStatus() == 2 || isForwardMode) {
            if (!attachmentTextMessageBean.isResourceExist(index)) {
                file_expiry_view.setExpiryDate(attachmentTextMessageBean.getVideoExpireDate(index), msg.isSelf(), true, false);
            } else {
                file_expiry_view.setVisibility(View.GONE);
            }
        } else {
            file_expiry_view.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void addFileView(TUIMessageBean msg, AttachmentTextMessageBean attachmentTextMessageBean, int index, int position) {
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View itemView = LayoutInflater.from(llImage.getContext())
                .inflate(R.layout.message_adapter_attachment_text_file, null);
        itemView.setLayoutParams(itemParams);
        // 初始化View
        TextView fileNameTv = itemView.findViewById(R.id.file_name_tv);
        TextView fileSizeTv = itemView.findViewById(R.id.file_size_tv);
        TextView fileStatusTv = itemView.findViewById(R.id.file_status_tv);
        FastImageView fileIconIv = itemView.findViewById(R.id.file_icon_iv);
        LinearLayout llFile = itemView.findViewById(R.id.ll_file);
        FileExpiryView file_expiry_view = itemView.findViewById(R.id.file_expiry_view);
        // 设置点击事件
        itemView.setOnClickListener(v -> {
            if (isMultiSelectMode) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            } else {
                if (!ClickUtil.INSTANCE.isFastClick()) {
                    openFile(attachmentTextMessageBean, index);
                }
            }
        });

        // For download status 5 outside multi-select mode, this listener replaces the one above
        // and opens the file unless it is a fast click.
        if (attachmentTextMessageBean.getDownloadStatus() == 5 && !isMultiSelectMode) {
            itemView.setOnClickListener(v -> {
                if (ClickUtil.INSTANCE.isFastClick()) {
                    return;
                } else {
                    openFile(attachmentTextMessageBean, index);
                }
            });
        }

        itemView.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                expandMessageLayout(msg);
                onItemClickListener.onMessageLongClick(msg_content_container, position, msg);
            }
            return true;
        });

        llImage.addView(itemView);
        // Applies the file background for this sender before text colours are set.
        setFileBg(msg, llFile, true);
        fileNameTv.setText(attachmentTextMessageBean.getFileName(index));
        String fileSize = FileUtil.formatFileSize(attachmentTextMessageBean.getFileSize(index));
        // Drops a zero fraction and keeps the unit: "3.00MB" becomes "3MB". Sizes without ".00",
        // such as "3.25MB", are shown as formatted.
        if (fileSize.contains(".00")) {
            // Trace for "12.00KB": split on the dot gives "12", and indexOf(".00") is 2, so the
            // substring starts at 5 and gives "KB", which shows "12KB".
            fileSizeTv.setText(fileSize.split("\\.")[0] + fileSize.substring(fileSize.indexOf(".00") + 3));
        } else {
            fileSizeTv.setText(fileSize);
        }
        fileStatusTv.setVisibility(View.GONE);
        // The first matching branch wins. For example, status 2 with download status 6 gives the
        // sent text, and status 2 with download status 4 gives the downloading text.
        if (attachmentTextMessageBean.getStatus() == 2 && attachmentTextMessageBean.getDownloadStatus() == 6) {
            fileStatusTv.setText(R.string.sended);
        } else if (attachmentTextMessageBean.getStatus() == 1) {
            fileStatusTv.setText(R.string.sending);
        } else if (attachmentTextMessageBean.getStatus() == 3) {
            fileStatusTv.setText(R.string.send_failed);
        } else if (attachmentTextMessageBean.getDownloadStatus() == 4) {
            fileStatusTv.setText(R.string.downloading);
        } else if (attachmentTextMessageBean.getDownloadStatus() == 6) {
            if (!attachmentTextMessageBean.isSelf()) {
                fileStatusTv.setText(R.string.downloaded);
            } else {
                fileStatusTv.setText(R.string.sended);
            }
        } else if (attachmentTextMessageBean.getDownloadStatus() == 5) {
            fileStatusTv.setText(R.string.un_download);
        }
        // The icon resource is picked from the file name by the IM SDK's FileUtil.
        fileIconIv.setImageName(com.im.imsdk.utils.FileUtil.getFileTypeRes(attachmentTextMessageBean.getFileName(index)));
        // White name and size text for own messages and for forward mode 1. Others follow dark
        // mode, then the same grey rule for deleted contacts.
        if (msg.isSelf() || (isForwardMode && forwardMode == 1)) {
            fileNameTv.setTextColor(ContextCompat.getColor(fileNameTv.getContext(), R.color.color_FFFFFF));
            fileSizeTv.setTextColor(ContextCompat.getColor(fileNameTv.getContext(), R.color.color_FFFFFF));
        } else {
            if (NightModeHelper.isDarkModeSupported(TUIConfig.getAppContext())) {
                fileNameTv.setTextColor(ContextCompat.getColor(fileNameTv.getContext(), R.color.color_FFFFFF));
                fileSizeTv.setTextColor(ContextCompat.getColor(fileNameTv.getContext(), R.color.color_FFFFFF));
            } else {
                fileNameTv.setTextColor(ContextCompat.getColor(fileNameTv.getContext(), R.color.color_333333));
                fileSizeTv.setTextColor(ContextCompat.getColor(fileNameTv.getContext(), R.color.color_747683));
            }
            if (!TUIChatUtils.isGroupChatSteady(presenter.getChatInfo().getGroupType())) {
                String userID = msg.getV2TIMMessage().getMessage().getSenderUserID();
                ContactUserBean friendUser = AppKt.getAppViewModel().getContactUserInfo(userID, presenter.getChatInfo().getMyTenantId());
                if (friendUser != null && friendUser.getIsDeleteByFriend() && friendUser.getIsDeleteByExternalContact()) {
                    //已删除的好友把颜色置为灰色
                    fileNameTv.setTextColor(ContextCompat.getColor(fileNameTv.getContext(), R.color.color_CCCCCC));
                    fileSizeTv.setTextColor(ContextCompat.getColor(fileNameTv.getContext(), R.color.color_CCCCCC));
                }
            }
        }
        // Same expiry rule as images and videos, except that the badge's third argument is false
        // here.
        if (msg.getStatus() == 2 || isForwardMode) {
            if (!attachmentTextMessageBean.isResourceExist(index)) {
                file_expiry_view.setExpiryDate(attachmentTextMessageBean.getFileExpireDate(index), msg.isSelf(), false, false);
            } else {
                file_expiry_view.setVisibility(View.GONE);
            }
        } else {
            file_expiry_view.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the typed quote view when the original message was found, and the plain-text fallback
     * otherwise. In both cases a tap on the quote reports the original message id.
     */
    private void performMsgAbstract(AttachmentTextMessageBean attachmentTextMessageBean, int position) {
        TUIMessageBean originMessageBean = attachmentTextMessageBean.getOriginMessageBean();
        TUIReplyQuoteBean originQuoteBean = attachmentTextMessageBean.getReplyQuoteBean();
        if (originMessageBean != null) {
            performQuote(originQuoteBean);
        } else {
            performNotFound(originQuoteBean);
        }
        originMsgLayout.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onReplyMessageClick(v, position, attachmentTextMessageBean.getOriginMsgId());
            }
        });
    }

    /**
     * Builds a text quote from the message-type label plus the default abstract. For file types
     * only the label is shown, because the abstract is blanked.
     */
    private void performNotFound(TUIReplyQuoteBean data) {
        String msgAbstract = ChatMessageParser.getMsgTypeStr(data.getMessageType());
        String originAbstract = data.getDefaultAbstract();
        // 文件摘要信息降级展示
        if (ChatMessageParser.isFileType(data.getMessageType())) {
            originAbstract = "";
        }

        TextReplyQuoteBean textReplyQuote = new TextReplyQuoteBean();
        textReplyQuote.setText(msgAbstract + originAbstract);
        TextReplyQuoteView textReplyQuoteView = new TextReplyQuoteView(itemView.getContext());
        textReplyQuoteView.onDrawReplyQuote(textReplyQuote);
        // The old quote view is removed only here, after the new one is built, so a failure above
        // leaves the previous quote in place.
        quoteFrameLayout.removeAllViews();
        quoteFrameLayout.addView(textReplyQuoteView);
    }

    /**
     * Instantiates the quote view class by reflection through its one-argument Context
     * constructor. A null class, or a failure that is logged by the catch, leaves quoteFrameLayout
     * as it was.
     */
    private void performQuote(TUIReplyQuoteBean data) {
        Class<? extends TUIReplyQuoteView> clazz = data.getReplyQuoteViewClass();
        if (clazz != null) {
            TUIReplyQuoteView replyQuoteView = null;
            try {
                replyQuoteView = (TUIReplyQuoteView) clazz.getConstructor(Context.class).newInstance(itemView.getContext());
            } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                e.printStackTrace();
            }
            if (replyQuoteView != null) {
                replyQuoteView.onDrawReplyQuote(data);
                quoteFrameLayout.removeAllViews();
                quoteFrameLayout.addView(replyQuoteView);
            }
        }
    }

    /**
     * Marks the per-index image code as failed (1) and shows the error icon, which is picked by
     * night mode. The dimmed background and text show only when the stored expire date has passed,
     * with the expired message.
     */
    private void setImageError(AttachmentTextMessageBean attachmentTextMessageBean, int index, ImageView ivError, View viewProgressBg, TextView tvProgress) {
        if (attachmentTextMessageBean.getImageCode(index) != 1) {
            attachmentTextMessageBean.setImageCode(index, 1);
        }
        ivError.setVisibility(View.VISIBLE);
        viewProgressBg.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);
        boolean isExpiry = FileExpiryUtil.isExpiry(attachmentTextMessageBean.getImageExpireDate(index));
        if (isExpiry) {
            // This branch overrides the two hide calls above, so the final overlay state depends
            // only on expiry.
            viewProgressBg.setVisibility(View.VISIBLE);
            tvProgress.setVisibility(View.VISIBLE);
            tvProgress.setText(tvProgress.getContext().getString(R.string.resource_has_expired));
        } else {
            viewProgressBg.setVisibility(View.GONE);
            tvProgress.setVisibility(View.GONE);
        }
        Glide.with(TUILogin.getAppContext())
                .load(NightModeHelper.isDarkModeSupported(App.instance) ?
                        R.drawable.load_image_fail_night : R.drawable.load_image_fail)
                .into(ivError);
    }

    /**
     * The play button stays visible on error. The progress text shows the expired message only for
     * an expired resource.
     */
    private void setVideoError(boolean isExpiry, ImageView videoPlayBtn, TextView tvProgress) {
        videoPlayBtn.setVisibility(View.VISIBLE);
        if (isExpiry) {
            tvProgress.setVisibility(View.VISIBLE);
            tvProgress.setText(tvProgress.getContext().getString(R.string.resource_has_expired));
        } else {
            tvProgress.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateProgress(int progress, View viewProgress, TextView tvProgress) {
        if (progress == 100) {
            viewProgress.setVisibility(View.GONE);
            tvProgress.setVisibility(View.GONE);
        } else {
            viewProgress.setVisibility(View.VISIBLE);
            tvProgress.setVisibility(View.VISIBLE);
            tvProgress.setText(progress + "%");
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateVideoProgress(int progress, TextView tvProgress, ImageView videoPlayBtn) {
        if (progress == 100) {
            tvProgress.setVisibility(View.GONE);
            videoPlayBtn.setVisibility(View.VISIBLE);
        } else {
            tvProgress.setVisibility(View.VISIBLE);
            videoPlayBtn.setVisibility(View.GONE);
            tvProgress.setText(progress + "%");
        }
    }

    @Override
    public boolean hasFoldMode() {
        // Folding applies only outside forward mode.
        return !isForwardMode;
    }

    @Override
    public void showFoldUI(TUIMessageBean msg) {
        super.showFoldUI(msg);
        // The cap leaves room for the frame's padding. For example, foldMaxHeight 600 with top and
        // bottom padding of 10 each gives a max height of 580.
        rootView.setMaxHeight(foldMaxHeight - msgContentFrame.getPaddingTop() - msgContentFrame.getPaddingBottom());
    }

    @Override
    public void expandMessageLayout(TUIMessageBean msg) {
        super.expandMessageLayout(msg);
        // Removes the cap. Every long-click handler here calls this before opening the menu, so
        // the full message is visible.
        rootView.setMaxHeight(Integer.MAX_VALUE);
    }

    /**
     * Collects the file's ids, name, size, URL, tenant and expiry into a FileViewInfo. It opens
     * the local copy when it is usable and otherwise routes to FileViewActivity, or shows an
     * expired toast.
     */
    public static void openFile(AttachmentTextMessageBean attachmentTextMessageBean, int index) {
        FileViewActivity.FileViewInfo fileViewInfo = new FileViewActivity.FileViewInfo();
        fileViewInfo.msgId = attachmentTextMessageBean.getId();
        fileViewInfo.fileName = attachmentTextMessageBean.getFileName(index);
        fileViewInfo.fileSize = attachmentTextMessageBean.getFileSize(index);
        fileViewInfo.fileUUID = attachmentTextMessageBean.getFileUUID(index);
        fileViewInfo.fileUrl = attachmentTextMessageBean.getFileUrl(index);
        fileViewInfo.groupId = attachmentTextMessageBean.getGroupId();
        fileViewInfo.messageId = attachmentTextMessageBean.getId();
        fileViewInfo.tenantId = attachmentTextMessageBean.getMyTenantId();
        fileViewInfo.expiryDate = attachmentTextMessageBean.getFileExpireDate(index);
        if (attachmentTextMessageBean.isGroupAnnouncement()) {
            // Source 1 marks a file opened from a group announcement.
            fileViewInfo.fromSource = 1;
        }
        // While sending (1) or after a failed send (3) the sender's own local path is used.
        // Otherwise the path is the download dir plus the element UUID, a slash and the file name.
        if (attachmentTextMessageBean.getStatus() == 1 ||
                attachmentTextMessageBean.getStatus() == 3) {
            fileViewInfo.filePath = attachmentTextMessageBean.getFilePath(index);
        } else {
            fileViewInfo.filePath = TUIConfig.getFileDownloadDir(attachmentTextMessageBean.getGroupId(), attachmentTextMessageBean.getReceiver()) + attachmentTextMessageBean.getUUID(index) + "/" + attachmentTextMessageBean.getFileName(index);
        }
        File file = new File(fileViewInfo.filePath);
        // With a URL set, a missing file or a size mismatch counts as not downloaded. For example,
        // an expected size of 2048 with a 1024-byte local file goes to FileViewActivity, unless
        // the file has expired.
        if (!TextUtils.isEmpty(fileViewInfo.fileUrl) && (!file.exists() || file.length() != fileViewInfo.fileSize)) {
            if (FileExpiryUtil.isExpiry(fileViewInfo.expiryDate)) {
                ToastUtil.showToast(R.string.resource_has_expired);
                return;
            }
            Intent intent = new Intent(TUIChatService.getAppContext(), FileViewActivity.class);
            intent.putExtra("BUNDLE_KEY", fileViewInfo);
            // The activity is started from the application context rather than an Activity, which
            // Android allows only with FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TUIChatService.getAppContext().startActivity(intent);
        } else {
            // Reached when the URL is empty or the local file matches the expected size.
            FileUtil.openFile(fileViewInfo.filePath, fileViewInfo.fileName);
        }
    }

    /**
     * Returns the first bean that is type 1 with a non-gif URL, or type 0 with a gif URL, and
     * returns null when none matches. Because && binds tighter than ||, a type-1 ".gif" bean is
     * skipped.
     */
    public static ImageMessageBean.ImageBean getDownloadImageBean(List<ImageMessageBean.ImageBean> imageBeanList) {
        for (ImageMessageBean.ImageBean imageBean : imageBeanList) {
            int type = imageBean.getType();
            String url = imageBean.getUrl().toLowerCase();
            if (type == 1 && !url.endsWith(".gif") || type == 0 && url.endsWith(".gif")) {
                return imageBean;
            }
        }
        return null;
    }

    /**
     * Shows the formatted size of the first type-0 image bean and hides the label when no positive
     * size is found.
     */
    private void bindImageSize(List<ImageMessageBean.ImageBean> imageBeans, TextView tvImageSize) {
        Long sizeBytes = getOriginSizeSameAsPreview(imageBeans);
        if (sizeBytes == null) {
            tvImageSize.setVisibility(View.GONE);
            return;
        }
        String fileSize = FileUtil.formatFileSize(sizeBytes);
        // Same trimming as the file size: "3.00MB" shows as "3MB".
        if (fileSize.contains(".00")) {
            // Trace for "3.00MB": split gives "3", and indexOf(".00") is 1, so the substring from
            // 4 gives "MB".
            tvImageSize.setText(fileSize.split("\\.")[0] + fileSize.substring(fileSize.indexOf(".00") + 3));
        } else {
            tvImageSize.setText(fileSize);
        }
        tvImageSize.setVisibility(View.VISIBLE);
    }

    /**
     * Downloads into the path ImageUtil builds from the group, user, UUID and image type. Each
     * callback writes its result into the bean before updating the captured views, so a rebind
     * shows the same state.
     */
    private void downloadImage(ImageMessageBean.ImageBean fileBean, int index, String groupId, String myImUserId, AttachmentTextMessageBean attachmentTextMessageBean, View llLoading, TextView tvProgress, ImageView ivError, ImageView imageView) {
        String path = ImageUtil.generateImagePath(groupId, myImUserId, fileBean.getUUID(), fileBean.getType());
        fileBean.downloadImage(path, new ImageMessageBean.ImageBean.ImageDownloadCallback() {
            @Override
            public void onProgress(long currentSize, long totalSize, String url) {
                // For example, 512 of 2048 bytes gives 25. A totalSize of 0 makes the double
                // division Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
                int progress = (int) (currentSize * 1.0 / totalSize * 100);
                try {
                    // Exceptions from the bean or view updates are caught and printed so they do
                    // not leave the callback.
                    attachmentTextMessageBean.setLoadProgressMap(index, progress);
                    updateProgress(progress, llLoading, tvProgress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int currentCode, String errorMsg, String url) {
                try {
                    attachmentTextMessageBean.setImageCode(index, 1);
                    // For an HTTP 403, a fixed expire stamp is stored before setImageError, whose
                    // expiry check then reads that stored stamp.
                    if (currentCode == 403) {
                        attachmentTextMessageBean.setImageExpireDate(index, "2025-10-10T11:23:45.123+08:00");
                    }
                    setImageError(attachmentTextMessageBean, index, ivError, llLoading, tvProgress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String url) {
                try {
                    // The stored path makes the next bind take the local-file branch. The code
                    // becomes 0 only when getPathToFile returns a file.
                    attachmentTextMessageBean.setDataImagePath(index, path);
                    ivError.setVisibility(View.GONE);
                    llLoading.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    File file = com.im.imsdk.utils.FileUtil.getPathToFile(path);
                    if (file != null) {
                        attachmentTextMessageBean.setImageCode(index, 0);
                        GlideEngine.loadCornerImageWithoutPlaceHolder(imageView, path, null, ImageMessageHolder.DEFAULT_RADIUS);
                    } else {
                        setImageError(attachmentTextMessageBean, index, ivError, llLoading, tvProgress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks at the first type-0 bean only. Its size is returned when positive; a size of 0 or less
     * ends the search with null, and so does a null or empty list.
     */
    private Long getOriginSizeSameAsPreview(List<ImageMessageBean.ImageBean> imageBeans) {
        if (imageBeans == null) {
            return null;
        }
        for (ImageMessageBean.ImageBean imageBean : imageBeans) {
            if (imageBean.getType() != 0) {
                continue;
            }
            long fileSize = imageBean.getSize();
            if (fileSize > 0) {
                return fileSize;
            }
            break;
        }
        return null;
    }

    /**
     * The snapshot is saved as the image download dir for this group and user plus the snapshot
     * UUID.
     */
    private void downloadVideo(String groupId, String myImUserId, String snapshotUUID, AttachmentTextMessageBean attachmentTextMessageBean, int index, ImageView videoPlayBtn, TextView tvProgress, ImageView imageView) {
        String imagePath = TUIConfig.getImageDownloadDir(groupId, myImUserId) + snapshotUUID;
        attachmentTextMessageBean.downloadSnapshot(index, imagePath, new VideoMessageBean.VideoDownloadCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgress(long currentSize, long totalSize, String url) {
                TUIChatLog.i("downloadSnapshot progress current:", currentSize + ", total:" + totalSize);
                // Same percentage math as the image download. For example, 300 of 1200 bytes gives
                // 25.
                int progress = (int) (currentSize * 1.0 / totalSize * 100);
                try {
                    attachmentTextMessageBean.setLoadProgressMap(index, progress);
                    updateVideoProgress(progress, tvProgress, videoPlayBtn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String url) {
                try {
                    // Stores the path and code 0 before touching the views, so a rebind finds the
                    // thumbnail even if the view update fails.
                    attachmentTextMessageBean.setDataVideoPath(index, imagePath);
                    attachmentTextMessageBean.setVideoCode(index, 0);
                    videoPlayBtn.setVisibility(View.VISIBLE);
                    tvProgress.setVisibility(View.GONE);
                    File file = com.im.imsdk.utils.FileUtil.getPathToFile(imagePath);
                    if (file != null) {
                        GlideEngine.loadCornerImageWithoutPlaceHolder(imageView, imagePath, null, ImageMessageHolder.DEFAULT_RADIUS, 50);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int currentCode, String errorMsg, String url) {
                try {
                    if (currentCode == 403) {
                        // The expired text follows the stored expire date, as on rebind. The fixed
                        // stamp is stored only for 403.
                        attachmentTextMessageBean.setVideoExpireDate(index, "2025-10-13T11:23:45.123+08:00");
                    }
                    // Code 1 sends later binds to the error branch instead of downloading again.
                    attachmentTextMessageBean.setVideoCode(index, 1);
                    setVideoError(FileExpiryUtil.isExpiry(attachmentTextMessageBean.getVideoExpireDate(index)), videoPlayBtn, tvProgress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRecycled() {
        // Clears the Glide request on every tracked thumbnail from all binds since the last
        // recycle, then empties the list so the next binds start fresh.
        super.onRecycled();
        List<ImageView> imageViewList = imageViewListWeakReference.get();
        if (imageViewList != null && !imageViewList.isEmpty()) {
            for (int index = 0; index < imageViewList.size(); index++) {
                GlideEngine.clear(imageViewList.get(index));
            }
        }
        trackedImageViews.clear();
    }
}
