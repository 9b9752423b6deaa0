/*
 * Renders the quoted preview of a shared cloud-file message inside a reply. If the quoted message
 * was revoked or deleted, it shows a single notice line; otherwise it shows a styled box holding
 * one file row. The layout is inflated through a view binding attached to this view, and the
 * instance initializer then looks up the child views by id. onDrawReplyQuote picks colors by
 * whether the quoted content is the user's own, rebuilds the file box, and fills the single row
 * with an icon and a formatted name.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.steadywork.R;
import com.android.steadywork.app.util.ChatUtils;
import com.android.steadywork.app.util.DensityUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.im.imsdk.message.ShareCloudElement;
import com.im.imsdk.utils.FileUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareCloudMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.ShareCloudReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.databinding.ChatReplyQuoteShareCloudBinding;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class ShareCloudReplyQuoteView extends TUIReplyQuoteView {

    private final ConstraintLayout root;
    private final TextView tvMsgTime;
    private final LinearLayout mLlFiles;
    private final TextView tvCloud;
    private final TextView messageRevokedTv;

    public ShareCloudReplyQuoteView(Context context) {
        super(context);
    }

    /**
     * Returns no layout id here; the content is inflated by initLayoutResource below instead.
     */
    @Override
    public int getLayoutResourceId() {
        return 0;
    }

    {
        // Instance initializers run right after the superclass constructor returns, so these
        // lookups find the children only if that constructor has already inflated the layout, and
        // the final fields cannot be assigned anywhere later.
        root = findViewById(R.id.cl_root);
        tvMsgTime = findViewById(R.id.tv_msg_time);
        mLlFiles = findViewById(R.id.ll_files);
        tvCloud = findViewById(R.id.tv_cloud);
        messageRevokedTv = findViewById(R.id.tv_message_revoked);
    }

    @Override
    public void initLayoutResource() {
        // Passing this view as parent with attachToRoot true adds the inflated views as children
        // of this view, which the findViewById lookups depend on.
        ChatReplyQuoteShareCloudBinding.inflate(
                LayoutInflater.from(getContext()),
                this,
                true
        );
    }

    @Override
    public void onDrawReplyQuote(TUIReplyQuoteBean data) {
        if (data instanceof ShareCloudReplyQuoteBean) {
            ShareCloudReplyQuoteBean replyQuoteBean = (ShareCloudReplyQuoteBean) data;

            // Revocation is checked before deletion, so a message flagged both ways shows the
            // revoked text; either case hides the preview box and returns before any file content
            // is read.
            if (data.getMessageBean().isRevoke()) {
                root.setVisibility(View.GONE);
                messageRevokedTv.setVisibility(View.VISIBLE);
                messageRevokedTv.setText(R.string.message_revoked);
                return;
            }

            if (data.getMessageBean().isDelete()) {
                root.setVisibility(View.GONE);
                messageRevokedTv.setVisibility(View.VISIBLE);
                messageRevokedTv.setText(R.string.message_delete);
                return;
            }

            root.setPadding(0, 0, 0, 0);

            // The cast needs a ShareCloudReplyQuoteBean to wrap a ShareCloudMessageBean, and it
            // sits outside the try block, so a ClassCastException here is not caught below.
            ShareCloudMessageBean shareCloudBean = (ShareCloudMessageBean) replyQuoteBean.getMessageBean();

            try {
                Resources resources = tvCloud.getResources();
                tvCloud.setText(resources.getString(R.string.cloud2));
                // Own content gets white text and a white fill without a stroke; other content
                // gets the theme's primary text color over a light gray fill with a gray stroke of
                // width 1f.
                if (data.isContentMsgSelf()) {
                    tvCloud.setTextColor(getContext().getResources().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.color_FFFFFF));
                    ShapeViewUtil.applySolid(mLlFiles, Color.parseColor("#FFFFFF"), 5f,
                            null, 0f, 0.1f);
                } else {
                    tvCloud.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor());
                    ShapeViewUtil.applySolid(mLlFiles, Color.parseColor("#F3F4F6"), 5f,
                            Color.parseColor("#E2E8F0"), 1f, 0.5f);
                }
                // Clearing first keeps a reused view from stacking rows from an earlier message;
                // with an empty share list the loop body never runs and the box stays empty.
                mLlFiles.removeAllViews();
                int size = shareCloudBean.getShareList().size();
                // Only the first shared item is shown; more items are summarized in its title
                for (ShareCloudElement.ShareCloudBean bean : shareCloudBean.getShareList()) {
                    View view = LayoutInflater.from(mLlFiles.getContext()).inflate(R.layout.message_adapter_content_share_cloud_layout, null);
                    mLlFiles.addView(view);
                    FastImageView fileIcon = view.findViewById(R.id.iv_file_icon);
                    TextView tvFileTitle = view.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_file_title);
                    String receiveFileName = ChatUtils.INSTANCE.formatFileName(bean.name);
                    // Folders and multi-item shares both get the folder image; only a single plain
                    // file gets an icon looked up from its formatted name.
                    if (bean.isFolder || size > 1) {
                        fileIcon.setImageName("file_folder_icon.png");
                    } else {
                        fileIcon.setImageName(FileUtil.getFileTypeRes(receiveFileName));
                    }
                    // For example, three shared items show the first item's formatted name
                    // followed by the file_number string formatted with 3, while a single item
                    // shows just its name.
                    if (size > 1) {
                        tvFileTitle.setText(receiveFileName + tvFileTitle.getContext().getString(R.string.file_number, size));
                    } else {
                        tvFileTitle.setText(receiveFileName);
                    }
                    // addView has just run, so the child count is at least one here and the box
                    // gets 5dp of padding on every side, converted to pixels through DensityUtil.
                    if (mLlFiles.getChildCount() > 0) {
                        int padding = DensityUtil.INSTANCE.dp2px(
                                getContext(),
                                5
                        );
                        mLlFiles.setPadding(padding, padding, padding, padding);
                    } else {
                        mLlFiles.setPadding(0, 0, 0, 0);
                    }
                    break;
                }
            } catch (Exception e) {
                // Any exception while styling or building the row is printed and swallowed,
                // leaving the box as far as it got.
                e.printStackTrace();
            }
        }
    }
}
