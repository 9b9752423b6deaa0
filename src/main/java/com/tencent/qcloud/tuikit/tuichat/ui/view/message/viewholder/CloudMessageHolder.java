/*
 * Renders cloud-drive notifications in one of two forms, chosen by the message's operation type. A
 * weekly-report message shows a bold title, the view-detail area and a single generated text row
 * built by getStatsDataString. Every other type shows a normal-weight title and inflates one row
 * per content entry, with an icon, the name and the creator. mLlFiles is emptied at the start of
 * each bind, because rows are always added fresh and never reused. Tapping the card frame reports
 * the message click.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.steadywork.app.util.DensityUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.app.util.TimeUtil;
import com.im.imsdk.common.IMContext;
import com.im.imsdk.message.CloudElement;
import com.im.imsdk.utils.FileUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CloudMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.yz.fastimage.FastImageView;

import app.support.AppLog;
import app.theme.ThemeManager;

public class CloudMessageHolder extends MessageNotificationHolder {

    /**
     * Styled once from the theme in the constructor and used as the click target for the whole
     * card.
     */
    private final FrameLayout shadowLayout;
    private final TextView mTvTitle;
    private final LinearLayout mLlFiles;
    private final ConstraintLayout cl_view_detail;

    public CloudMessageHolder(View itemView) {
        super(itemView);
        shadowLayout = itemView.findViewById(R.id.shadowLayout);
        mTvTitle = itemView.findViewById(com.android.steadywork.R.id.tv_title);
        mLlFiles = itemView.findViewById(com.android.steadywork.R.id.ll_files);
        cl_view_detail = itemView.findViewById(R.id.cl_view_detail);
        ShapeViewUtil.applySolid(
            shadowLayout,
            ThemeManager.getInstance().getCurrentTheme().getSurfaceColor(), 12,
            ThemeManager.getInstance().getCurrentTheme().getBorderColor(), 1, 0.5f);
    }

    /**
     * Builds the report text in two steps. It adds the last_week string first, but only when
     * endDate falls within one week. It then appends cloud_week_report, formatted with the start
     * and end dates converted from the server's ISO-style pattern to MM/dd. The four counts follow
     * in a fixed order: created folders, uploads, deletes and moves. That order must match the
     * placeholders in the string resource. The text uses the application context, not the holder's
     * context, and statsData is dereferenced without a null check.
     */
    public String getStatsDataString(CloudElement.StatsData statsData) {
        StringBuilder builder = new StringBuilder();
        if (TimeUtil.INSTANCE.isWithinOneWeek(statsData.endDate)) {
            builder.append(IMContext.getInstance().getApplicationContext().getString(com.android.steadywork.R.string.last_week));
        }
        builder.append(IMContext.getInstance().getApplicationContext().getString(com.android.steadywork.R.string.cloud_week_report,
                TimeUtil.INSTANCE.formatServerTimeToOther(statsData.startDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "MM/dd"),
                TimeUtil.INSTANCE.formatServerTimeToOther(statsData.endDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "MM/dd"),
                statsData.createFolderCount,
                statsData.uploadCount,
                statsData.deleteCount,
                statsData.moveCount));
        return builder.toString();
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_cloud;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        if (msg instanceof CloudMessageBean) {
            CloudMessageBean cloudMessageBean = (CloudMessageBean) msg;
            try {
                // This is set first, so a failure later in the bind cannot leave the click
                // listener from an earlier bind.
                shadowLayout.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageClick(v, position, msg);
                    }
                });
                mLlFiles.removeAllViews();
                // Only WeekReport takes the report form; every other operation type falls into the
                // file-list branch.
                if (cloudMessageBean.cloudDriveOperationType == CloudElement.CloudDriveOperationType.WeekReport) {
                    cl_view_detail.setVisibility(View.VISIBLE);
                    mTvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mTvTitle.setTextColor(mContext.getColor(R.color.text_color_2d2d2d));
                    // In both branches the title comes from msg.getExtra(), not from the cloud
                    // element itself.
                    setTitleWithTag(mTvTitle, msg.getExtra(), msg);

                    // The report row is built in code: 16dp padding on the left and right, 6dp on
                    // top, none at the bottom, and a text size of 14 in setTextSize's default
                    // unit, sp.
                    TextView tvWeekReport = new TextView(mLlFiles.getContext());
                    tvWeekReport.setTextColor(mContext.getResources().getColor(R.color.text_color_2d2d2d));
                    tvWeekReport.setPadding(DensityUtil.INSTANCE.dp2px(mContext, 16), DensityUtil.INSTANCE.dp2px(mContext, 6), DensityUtil.INSTANCE.dp2px(mContext, 16), 0);
                    tvWeekReport.setTextSize(14f);
                    tvWeekReport.setText(this.getStatsDataString(cloudMessageBean.statsData));
                    mLlFiles.addView(tvWeekReport);
                } else {
                    cl_view_detail.setVisibility(View.GONE);
                    mTvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mTvTitle.setTextColor(mContext.getColor(R.color.text_color_747683));
                    setTitleWithTag(mTvTitle, msg.getExtra(), msg);
                    // Each content entry gets its own inflated row, in list order. An empty list
                    // leaves mLlFiles empty.
                    for (CloudElement.ContentMessage file : cloudMessageBean.getContentMessages()) {

                        // Inflating with a null parent means the row root's layout_* attributes
                        // are not applied, so addView gives it LinearLayout's default layout
                        // params.
                        View llFile = LayoutInflater.from(mLlFiles.getContext()).inflate(R.layout.message_adapter_content_cloud_file_layout, null);
                        FastImageView ivFileIcon = llFile.findViewById(com.android.steadywork.R.id.iv_file_icon);
                        TextView tvFileTitle = llFile.findViewById(R.id.tv_file_title);
                        TextView tvFileDesc = llFile.findViewById(R.id.tv_file_desc);
                        // Folders use a fixed icon, and files get an icon picked by FileUtil from
                        // the file name.
                        if (file.isFolder) {
                            ivFileIcon.setImageName("file_folder_icon.png");
                        } else {
                            ivFileIcon.setImageName(FileUtil.getFileTypeRes(file.name));
                        }
                        tvFileTitle.setText(file.name);
                        // The description reads as the creator string, a space, then the creator
                        // name. It is cleared when there is no creator, so a recycled row keeps no
                        // stale text.
                        if (!TextUtils.isEmpty(file.creator)) {
                            tvFileDesc.setText(mLlFiles.getContext().getString(com.android.steadywork.R.string.creator) + " " + file.creator);
                        } else {
                            tvFileDesc.setText("");
                        }
                        mLlFiles.addView(llFile);
                    }
                }
            } catch (Exception e) {
                // Any exception, e.g. null statsData or a null content list, is only logged. Rows
                // added before the failure are removed.
                mLlFiles.removeAllViews();
                AppLog.e2(TAG, "layoutViews:" + e.getMessage());
            }

        }
    }
}
