/*
 * Renders a PDF export message as a card showing the file name, a formatted size, an application
 * icon and an optional tenant label, and opens the file when the card is tapped. When the chat's
 * own tenant id is 0, the icon comes from the notification application type named by the chat's
 * group id; otherwise it comes from group info looked up by group and tenant. openFile copies the
 * bean's fields into a FileViewActivity.FileViewInfo and places the target path in the app's
 * private download/pdf directory. It stops if that path resolves outside the directory. Otherwise
 * it opens a complete local copy directly or starts FileViewActivity in a new task.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.steadywork.app.AppKt;
import com.android.steadywork.app.manger.SGroupManager;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.app.util.TenantUtil;
import com.android.steadywork.data.model.bean.group.SGroupInfoBean;
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean;
import com.im.imsdk.appExt.NotificationApplicationType;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.tencent.qcloud.tuicore.util.FileUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PDFExportMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity;
import com.yz.fastimage.FastImageView;

import java.io.File;
import java.io.IOException;

import me.hgj.jetpackmvvm.ext.download.FileTool;

import app.theme.ThemeManager;

public class PDFExportMessageHolder extends MessageNotificationHolder {

    /**
     * This is the item view's context, which openFile uses to reach the app's internal files
     * directory.
     */
    private final Context mContext;

    private final FastImageView applicationIcon;
    private final FrameLayout shadowLayout;
    private final TextView tvTitle;
    private final TextView tvCompany;
    private final TextView tvFileSize;

    public PDFExportMessageHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        applicationIcon = itemView.findViewById(R.id.application_icon);
        shadowLayout = itemView.findViewById(R.id.shadowLayout);
        tvTitle = itemView.findViewById(com.android.steadywork.R.id.tv_title);
        tvCompany = itemView.findViewById(R.id.tv_company);
        tvFileSize = itemView.findViewById(R.id.tv_file_size);

        ShapeViewUtil.applySolid(shadowLayout,
                ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor(),
                12,
                ThemeManager.getInstance().getCurrentTheme().getBorderColor(),
                1,
                0.5f
        );
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_pdf_export;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);

        // The label is hidden before the type check, so a reused holder bound to a different bean
        // type does not show a stale tenant label.
        tvCompany.setVisibility(View.GONE);

        if (msg instanceof PDFExportMessageBean) {
            final PDFExportMessageBean message = (PDFExportMessageBean) msg;
            tvTitle.setText(message.getFileName());
            tvFileSize.setText(FileTool.INSTANCE.bytes2kb(message.getFileSize()));

            // The tenant label is shown only when the chat has no own tenant id (0) and the user
            // is in more than one enterprise.
            if (presenter.getChatInfo().getMyTenantId() == 0 && AppKt.getAppViewModel().getEnterpriseCount() > 1) {
                tvCompany.setVisibility(View.VISIBLE);
                tvCompany.setText(TenantUtil.INSTANCE.getTenantNameById(TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver()),
                        true,
                        true));
                String color = TenantUtil.INSTANCE.getColorByTenantId(TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver()));
                if (!TextUtils.isEmpty(color)) {
                    // With an empty colour the label keeps whatever text colour the view already
                    // has, which may be from an earlier bind.
                    tvCompany.setTextColor(Color.parseColor(color));
                }
            } else {
                tvCompany.setVisibility(View.GONE);
            }

            if (presenter.getChatInfo().getMyTenantId() == 0) {
                // The group id is used as an application type name; if it does not match a known
                // type the result is null and the icon is left as it was.
                NotificationApplicationType type = NotificationApplicationType.fromName(presenter.getChatInfo().getGroupId());
                if (type != null) {
                    applicationIcon.setImageName(EnterpriseAppBean.getIcon(type.getType()));
                }
            } else {
                SGroupInfoBean groupInfoBean = SGroupManager.getGroupInfo(msg.getGroupId(), presenter.getChatInfo().getMyTenantId(), 182);
                if (groupInfoBean != null) {
                    applicationIcon.setImageName(groupInfoBean.getApplicationIcon());
                }
            }

            // The listener captures this bind's bean and is replaced on each bind, so a tap always
            // opens the file currently shown.
            shadowLayout.setOnClickListener(v -> {
                openFile(message);
            });
        }
    }

    /**
     * The path is always the private download/pdf directory plus the file name. Which branch runs
     * depends on whether a complete local copy exists and whether a download URL is present.
     */
    public void openFile(PDFExportMessageBean pdfBean) {
        FileViewActivity.FileViewInfo fileInfo = new FileViewActivity.FileViewInfo();
        fileInfo.msgId = pdfBean.getId();
        fileInfo.fileName = pdfBean.getFileName();
        fileInfo.fileSize = pdfBean.getFileSize();
        fileInfo.fileUUID = pdfBean.getUUID();
        fileInfo.fileUrl = pdfBean.getFileUrl();
        fileInfo.groupId = pdfBean.getGroupId();
        // msgId and messageId both receive the bean id.
        fileInfo.messageId = pdfBean.getId();
        fileInfo.tenantId = pdfBean.getMyTenantId();

        File dir = new File(mContext.getFilesDir(), "download/pdf");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is joined straight onto the directory path, so a name containing ".." or
        // separators could point elsewhere; the next check guards against that.
        fileInfo.filePath = dir.getPath() + "/" + fileInfo.fileName;

        // open the local copy if it is complete, otherwise let the viewer download it
        File file = new File(fileInfo.filePath);
        // A name such as "../x.pdf" resolves to a canonical path outside download/pdf, so the
        // method returns without opening anything.
        if (!isInsideDir(dir, file)) {
            return;
        }
        // The file is opened locally when there is no URL to download from, or when the local
        // file's byte length equals the expected size. For example, an expected 2048 bytes with
        // 1024 on disk counts as incomplete and goes to the viewer.
        if (TextUtils.isEmpty(fileInfo.fileUrl)
                || (file.exists() && file.length() == fileInfo.fileSize)) {
            FileUtil.openFile(fileInfo.filePath, fileInfo.fileName);
            return;
        }

        Intent intent = new Intent(TUIChatService.getAppContext(), FileViewActivity.class);
        intent.putExtra("BUNDLE_KEY", fileInfo);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TUIChatService.getAppContext().startActivity(intent);
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator stops a sibling such as ".../pdf2/a.pdf" from matching the
            // prefix ".../pdf".
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // If canonical paths cannot be resolved, the file is treated as outside the directory,
            // so openFile does nothing.
            return false;
        }
    }
}
