/*
 * Turns the cloud-drive element of an incoming message into one line of display text.
 * onProcessMessage copies the tenant id, content entries, operation type, destination name, stats
 * and receiver list from the element. It looks up the sender's contact record by sender id and
 * tenant. It then fills the localized template chosen by the operation type and stores the result
 * with setExtra, which onGetDisplayString returns. The setters let the same fields be filled
 * without a message.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.android.steadywork.R;
import com.android.steadywork.app.AppKt;
import com.android.steadywork.data.model.bean.contact.ContactUserBean;
import com.im.imsdk.common.IMContext;
import com.im.imsdk.message.CloudElement;
import com.im.imsdk.v1.V2TIMCloudElem;
import com.im.imsdk.v1.V2TIMMessage;

import java.util.List;

public class CloudMessageBean extends BaseNotificationMessageBean {
    /**
     * Operation code, 0 until a message is processed; onProcessMessage compares it with the
     * CloudElement.CloudDriveOperationType constants, and a code matching none of them yields
     * empty display text.
     */
    public int cloudDriveOperationType = 0;

    private int tenantId;
    private List<CloudElement.ContentMessage> contentMessages;

    public CloudElement.StatsData statsData;

    public String destName = "";

    public int getCloudDriveOperationType() {
        return cloudDriveOperationType;
    }

    public List<CloudElement.ContentMessage> getContentMessages() {
        return contentMessages;
    }

    public int getTenantId() {
        return tenantId;
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Without a cloud element nothing is copied and the extra text keeps whatever it held
        // before.
        if (v2TIMMessage.getCloudElem() != null) {
            V2TIMCloudElem elem = v2TIMMessage.getCloudElem();
            tenantId = elem.getTenantId();
            contentMessages = elem.getContentMessages();
            cloudDriveOperationType = elem.getCloudDriveOperationType();
            destName = elem.getDestName();
            statsData = elem.getStatsData();
            receiverList = elem.getReceiverList();

            StringBuilder stringBuilder = new StringBuilder();
            // This lookup must follow the tenantId assignment above, because it uses that value. A
            // null contact makes every template get an empty nickname.
            ContactUserBean fromUserBean = AppKt.getAppViewModel().getContactUserInfo(v2TIMMessage.getSender(), tenantId);
            // Create names only the first content entry, so it expects at least one entry. Upload
            // and Move show the entry count and destName (three entries into "Docs" gives count
            // 3). CancelShare shows only destName, without the sender. WeekReport uses a fixed
            // title.
            if (cloudDriveOperationType == CloudElement.CloudDriveOperationType.Create) {
                //创建文件夹
                stringBuilder.append(IMContext.getInstance().getApplicationContext().getString(R.string.cloud_create_folder,
                        (fromUserBean != null ? fromUserBean.getNickName() : ""),
                        contentMessages.get(0).name));
            } else if (cloudDriveOperationType == CloudElement.CloudDriveOperationType.Upload) {
                //上传
                stringBuilder.append(IMContext.getInstance().getApplicationContext().getString(R.string.cloud_upload_file,
                        (fromUserBean != null ? fromUserBean.getNickName() : ""), contentMessages.size(), destName));
            } else if (cloudDriveOperationType == CloudElement.CloudDriveOperationType.Delete) {
                //删除
                CloudElement.ContentMessage contentMessage = contentMessages.get(0);
                // Delete takes its wording from the first entry, but the count is the size of the
                // whole list. A null first entry leaves the text empty.
                if (contentMessage != null) {
                    // A folder as first entry makes the whole deletion read as a folder deletion,
                    // even when later entries are files.
                    if (contentMessage.isFolder) {
                        stringBuilder.append(IMContext.getInstance().getApplicationContext().getString(R.string.cloud_delete_folder,
                                (fromUserBean != null ? fromUserBean.getNickName() : ""), contentMessages.size(), contentMessage.name));
                    } else {
                        stringBuilder.append(IMContext.getInstance().getApplicationContext().getString(R.string.cloud_delete_file,
                                (fromUserBean != null ? fromUserBean.getNickName() : ""), contentMessages.size(), contentMessage.name));
                    }
                }
            } else if (cloudDriveOperationType == CloudElement.CloudDriveOperationType.CancelShare) {
                //取消分享
                stringBuilder.append(IMContext.getInstance().getApplicationContext().getString(R.string.canceled_share_cloud, destName));
            } else if (cloudDriveOperationType == CloudElement.CloudDriveOperationType.WeekReport) {
                //周报
                stringBuilder.append(IMContext.getInstance().getApplicationContext().getString(R.string.cloud_week_report_title));
            } else if (cloudDriveOperationType == CloudElement.CloudDriveOperationType.Move) {
                //移动
                stringBuilder.append(IMContext.getInstance().getApplicationContext().getString(R.string.cloud_move_file,
                        (fromUserBean != null ? fromUserBean.getNickName() : ""), contentMessages.size(), destName));
            }

            // Runs for every cloud element, so an unmatched operation code overwrites the previous
            // extra text with an empty string.
            setExtra(stringBuilder.toString());
        }
    }

    public void setCloudDriveOperationType(int cloudDriveOperationType) {
        this.cloudDriveOperationType = cloudDriveOperationType;
    }

    public void setContentMessages(List<CloudElement.ContentMessage> contentMessages) {
        this.contentMessages = contentMessages;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }
}
