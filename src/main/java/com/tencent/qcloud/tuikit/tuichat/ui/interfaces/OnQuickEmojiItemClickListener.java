package com.tencent.qcloud.tuikit.tuichat.ui.interfaces;

import android.view.View;

import com.im.imsdk.entitys.MessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.QuickEmojiReplyBean;

import java.util.Map;

/**
 * A tap on a quick emoji reply tag under a message. The "more" tag reports position -1 and a null
 * emoji.
 */
public interface OnQuickEmojiItemClickListener {
    void onTagClick(View view, int position, Map<Integer, Map<String, MessageBean>> emojiMessageMaps, QuickEmojiReplyBean emojiBean);
}
