package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuicore.util.ImageUtil;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

/**
 * An image message: the picture sized to its aspect ratio within DEFAULT_MAX_SIZE and
 * DEFAULT_MIN_SIZE, with rounded corners. The sizes and radii are shared by every view that shows
 * chat images.
 */
public class ImageMessageHolder extends MessageContentHolder {
    /** Longest side of a chat image, in px. */
    public static final int DEFAULT_MAX_SIZE = ScreenUtil.dip2px(180);
    /** Shortest side of a chat image, in px. */
    public static final int DEFAULT_MIN_SIZE = ScreenUtil.dip2px(60);
    /** Shortest side of an image inside a text-with-attachments message, in px. */
    public static final int DEFAULT_ATTACHMENT_MIN_SIZE = ScreenUtil.dip2px(90);
    /** Corner radius of a chat image, in px. */
    public static final float DEFAULT_RADIUS = ScreenUtil.dip2px(8);
    /** Corner radius of the images of a merged image message, in px. */
    public static final float DEFAULT_RADIUS_MERGER = ScreenUtil.dip2px(4);

    private final ImageView contentImage;
    /** The address of the picture being fetched for the message the row shows now, null when none is. */
    private String downloadUrl;

    public ImageMessageHolder(View itemView) {
        super(itemView);
        contentImage = itemView.findViewById(R.id.content_image_iv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_image;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (!(msg instanceof ImageMessageBean) || contentImage == null) {
            return;
        }
        ImageMessageBean imageBean = (ImageMessageBean) msg;
        ViewGroup.LayoutParams params = TUIChatUtils.getImageParams(contentImage.getLayoutParams(), imageBean.getImgWidth(),
                imageBean.getImgHeight(), isForwardMode, DEFAULT_MAX_SIZE, DEFAULT_MIN_SIZE, mContentLayout);
        // My own picture sits on the right, beside my avatar, as my text bubbles do.
        ((LinearLayout.LayoutParams) params).gravity = presenter != null && isMessageShowOnRight(msg) ? Gravity.END : Gravity.START;
        contentImage.setLayoutParams(params);
        contentImage.setBackground(TUIChatUtils.getGradientDrawable(contentImage.getContext(), true, DEFAULT_RADIUS, false));
        downloadUrl = null;
        if (imageBean.isResourceExist()) {
            GlideEngine.loadCornerImageWithoutPlaceHolder(contentImage, imageBean.getLocalImagePath(), null, DEFAULT_RADIUS);
        } else {
            GlideEngine.clear(contentImage);
            downloadImage(imageBean);
        }
        msgContentFrame.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessagePicClick(v, position, msg, 0);
            }
        });
        msgContentFrame.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                // The menu stands by the picture, on its side, not by the frame across the column.
                onItemClickListener.onMessageLongClick(contentImage, position, msg);
            }
            return true;
        });
    }

    /** Fetches the picture that isn't here yet (the size the chat shows) and shows it once it is. */
    private void downloadImage(ImageMessageBean imageBean) {
        ImageMessageBean.ImageBean bean = imageBean.getDownloadImageBean();
        if (bean == null) {
            return;
        }
        String path = ImageUtil.generateImagePath(imageBean.getGroupId(), imageBean.getReceiver(), bean.getUUID(), bean.getType());
        downloadUrl = bean.getUrl();
        bean.downloadImage(path, new ImageMessageBean.ImageBean.ImageDownloadCallback() {
            @Override
            public void onProgress(long current, long total, String url) {
            }

            @Override
            public void onSuccess(String url) {
                // Drawn only while the row still shows this picture's message (it may show another by then).
                contentImage.post(() -> {
                    if (url.equals(downloadUrl)) {
                        GlideEngine.loadCornerImageWithoutPlaceHolder(contentImage, path, null, DEFAULT_RADIUS);
                    }
                });
            }

            @Override
            public void onError(int code, String desc, String url) {
            }
        });
    }
}
