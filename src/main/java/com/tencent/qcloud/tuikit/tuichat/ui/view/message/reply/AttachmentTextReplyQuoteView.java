/*
 * Renders the quoted preview of a replied-to text message, as either text or one large emoji
 * image. onDrawReplyQuote starts from the quote's own text and replaces it with a revoked or
 * deleted notice from resources. FaceManager is asked whether that text matches a large emoji: if
 * so, only imgEmoji is shown; otherwise the text is shown with inline emoji. A live message of
 * type 99 is then parsed for a custom emoji payload in its JSON content, which overrides that
 * choice.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.steadywork.app.App;
import com.android.steadywork.app.util.EmojiUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.AttachmentTextReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceBean;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;
import com.yz.fastimage.FastImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.theme.ThemeManager;

public class AttachmentTextReplyQuoteView extends TUIReplyQuoteView {
    protected TextView textView;
    protected ImageView imgEmoji;

    public AttachmentTextReplyQuoteView(Context context) {
        super(context);
        textView = findViewById(R.id.text_quote_tv);
        imgEmoji = findViewById(R.id.img_emoji);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.chat_reply_quote_text_layout;
    }

    @Override
    public void onDrawReplyQuote(TUIReplyQuoteBean data) {
        // Other quote types are ignored, and the views keep whatever an earlier draw left in them.
        if (!(data instanceof AttachmentTextReplyQuoteBean)) {
            return;
        }
        AttachmentTextReplyQuoteBean attachmentTextReplyQuoteBean = (AttachmentTextReplyQuoteBean) data;
        textView.setVisibility(VISIBLE);
        // A quote of the user's own message gets white text; any other quote uses the current
        // theme's primary text color.
        if (data.isContentMsgSelf()) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        } else {
            textView.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor());
        }
        imgEmoji.setVisibility(GONE);
        String content = attachmentTextReplyQuoteBean.getText();
        if (data.getMessageBean().isRevoke()) {
            content = getResources().getString(com.android.steadywork.R.string.message_revoked);
        }
        // Deleted is checked after revoked, so a message flagged as both shows the deleted notice.
        if (data.getMessageBean().isDelete()) {
            content = getResources().getString(com.android.steadywork.R.string.message_delete);
        }
        // A non-empty returned name means the content matched a large emoji, so only imgEmoji is
        // shown; an empty or null result falls back to text.
        String gifName = FaceManager.getTextEmojiAnimation(content, imgEmoji, 1);//有没有大表情
        if (TextUtils.isEmpty(gifName)) {//没有大表情，显示文字
            imgEmoji.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
            FaceManager.handlerEmojiText(textView, content, false);
        } else {
            textView.setVisibility(GONE);
            imgEmoji.setVisibility(VISIBLE);
        }
        // Only type 99 messages that are neither revoked nor deleted are parsed: the content JSON
        // must hold a customContent string, and the JSON inside it needs a businessID. Only
        // steady_message_emoji switches to the image.
        if (!data.getMessageBean().isRevoke()
                && !data.getMessageBean().isDelete()
                && data.getMessageType() == 99) {
            try {
                String customContentStr = new JSONObject(data.getMessageBean().getContent()).getString("customContent");
                String businessID = new JSONObject(customContentStr).getString("businessID");
                if (businessID.equals("steady_message_emoji")) {
                    textView.setVisibility(View.GONE);
                    imgEmoji.setVisibility(View.VISIBLE);
                    // index keys into the shared face map; an index with no entry leaves imgEmoji
                    // visible but loads nothing into it here.
                    int index = new JSONObject(customContentStr).getInt("index");
                    Map<Integer, FaceBean.Gifface> faceMap = EmojiUtil.INSTANCE.getFaceMap();
                    FaceBean.Gifface face = faceMap.get(index);
                    if (face != null) {
                        // A face with a super animation path is loaded through FaceManager's
                        // animation loader; any other face is loaded as an image by its gif name.
                        if (!TextUtils.isEmpty(face.getSuperAnimationPath())) {
                            FaceManager.getSuperAnimation(face.getGifName(), imgEmoji);
                        } else {
                            FastImageUtils.displayImage(App.instance.getApplicationContext(), face.getGifName(), imgEmoji);
                        }
                    }
                }
            } catch (JSONException e) {
                // A missing key or malformed JSON is only printed. If businessID matched before
                // index failed, the visibility switch to the image has already happened.
                e.printStackTrace();
            }
        }
    }
}
