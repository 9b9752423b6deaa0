/*
 * Renders a shared-file card with a label, one file row built from the first entry of the share
 * list, and the send time. On each bind the rows are cleared and the container is styled. The
 * single row gets a folder icon when the entry is a folder or several entries are shared, and
 * otherwise an icon chosen from the file name. A count suffix is added to the title when more than
 * one entry is shared. Padding is applied only when a row exists, so an empty list leaves a bare
 * container.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.steadywork.R;
import com.android.steadywork.app.util.ChatUtils;
import com.android.steadywork.app.util.DatetimeUtil;
import com.android.steadywork.app.util.DensityUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.im.imsdk.message.ShareCloudElement;
import com.im.imsdk.utils.FileUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareCloudMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.databinding.MessageAdapterContentShareCloudBinding;
import com.yz.fastimage.FastImageView;

import java.util.Iterator;

import app.support.AppLog;

/**
 * 消息 - 文件卡片
 */
public class ShareCloudMessageHolder extends MessageContentHolder {

    private final LinearLayout mLlFiles;
    private final TextView tvCloud;
    private final TextView tvMsgTime;

    public ShareCloudMessageHolder(View itemView) {
        super(itemView);
        tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        mLlFiles = itemView.findViewById(R.id.ll_files);
        tvCloud = itemView.findViewById(R.id.tv_cloud);
    }

    @Override
    public int getVariableLayout() {
        // Returns 0 instead of a layout id, and initVariableLayout inflates the binding into
        // msgContentFrame.
        return 0;
    }

    @Override
    public void initVariableLayout() {
        MessageAdapterContentShareCloudBinding.inflate(LayoutInflater.from(msgContentFrame.getContext()), msgContentFrame, true);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void layoutVariableViews(TUIMessageBean msg, final int position) {
        if(msg instanceof ShareCloudMessageBean) {
            ShareCloudMessageBean customMessage = (ShareCloudMessageBean) msg;
            setFileBg(msg, msg_content_container,false);

            // A failure in this block is logged with a layoutViews prefix. The time and click
            // handlers after the block are still set.
            try {
                tvCloud.setText(tvCloud.getResources().getString(R.string.cloud));

                // Cleared first because the holder is reused. Without this, the previous message's
                // row would remain above the new one.
                mLlFiles.removeAllViews();

                ShapeViewUtil.applySolid(mLlFiles,
                        Color.parseColor("#F3F4F6"),
                        5f,
                        Color.parseColor("#E2E8F0"),
                        1f,
                        0.5f
                );
                // Counted before iterating, so the icon and title reflect the whole share and not
                // just the row shown.
                int fileNumber = customMessage.getShareList().size();

                // Only the first entry is shown; further entries are summarized by the count
                Iterator<ShareCloudElement.ShareCloudBean> iterator = customMessage.getShareList().iterator();
                if (iterator.hasNext()) {
                    ShareCloudElement.ShareCloudBean shareBean = iterator.next();
                    // Inflated without a parent, so the row is added with the LinearLayout's
                    // default layout params.
                    View layoutView = LayoutInflater.from(mLlFiles.getContext()).inflate(R.layout.message_adapter_content_share_cloud_layout, null);
                    mLlFiles.addView(layoutView);

                    FastImageView ivFileIcon = layoutView.findViewById(R.id.iv_file_icon);
                    TextView tvFileTitle = layoutView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_file_title);

                    String showName = ChatUtils.INSTANCE.formatFileName(shareBean.name);

                    // For example, three shared entries show a folder icon, and the title is the
                    // formatted first name followed by the file_number text for 3.
                    if (shareBean.isFolder || fileNumber > 1) {
                        ivFileIcon.setImageName("file_folder_icon.png");
                    } else {
                        ivFileIcon.setImageName(FileUtil.getFileTypeRes(showName));
                    }

                    if (fileNumber > 1) {
                        tvFileTitle.setText(showName + tvFileTitle.getContext().getString(R.string.file_number, fileNumber));
                    } else {
                        tvFileTitle.setText(showName);
                    }
                }

                // Applies 5dp padding on all sides when a row exists. Otherwise it resets to zero,
                // since a reused holder may still carry padding from an earlier bind.
                if (mLlFiles.getChildCount() > 0) {
                    int f5dp = DensityUtil.INSTANCE.dp2px(mContext, 5);
                    mLlFiles.setPadding(f5dp, f5dp, f5dp, f5dp);
                } else {
                    mLlFiles.setPadding(0, 0, 0, 0);
                }
            } catch (Exception e) {
                AppLog.e2(TAG, "layoutViews:" + e.getMessage());
            }

            // Set outside the try block, so the time appears even when the file row fails.
            tvMsgTime.setText(DatetimeUtil.INSTANCE.formatDate(msg.getMessageTime(),"HH:mm"));

            msgContentFrame.setOnClickListener((v) -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            });
            // A long press reaches msg_content_container only when a listener is set, and it is
            // always consumed by returning true.
            msgContentFrame.setOnLongClickListener((v) -> {
                if (onItemClickListener != null) {
                    msg_content_container.performLongClick();
                }
                return true;
            });
        }
    }
}
