/*
 * Callback contract for the emoji panel: standard emoji pages report taps, long presses, delete
 * and send, while custom face pages report the tapped grid item.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input.face;

import com.android.steadywork.data.model.bean.config.EmojiResourceBean;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OnEmojiClickListener {
    void onEmojiDelete();

    void onEmojiSend();

    void onEmojiClick(@NotNull EmojiResourceBean emoji);

    void onEmojiLongClick(@NotNull EmojiResourceBean emoji);

    /**
     * Position is the item's index in the tapped face page's grid, and listBean is the entry at
     * that index.
     */
    void onCustomFaceClick(int position, @Nullable FaceBean.Gifface listBean);
}
