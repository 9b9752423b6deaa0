/*
 * Shows one chat file message and lets the user download, pause, resume, cancel, open, forward or
 * save it to the cloud drive. onCreate reads a FileViewInfo from the intent, decides whether the
 * file is already local, sets up the expiry banner and calls updateViews to set the main button. A
 * tap either starts getFile, stops the running task or opens the local file. getFile hands a
 * DownloadParam to MessageCenter with a progress callback that feeds setDownloadProgress and a
 * completion callback that flips the shared flags fileDownload and isDownloading before calling
 * updateViews. A partial file named filePath plus "_download" tells updateViews whether to offer
 * continuing, and EventBus revoke, delete and forward events are received between onCreate and
 * onDestroy.
 */
package com.tencent.qcloud.tuikit.tuichat.component.file;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.steadywork.app.App;
import com.android.steadywork.app.db.MessageImageSaveDbController;
import com.android.steadywork.app.event.AppViewModel;
import com.android.steadywork.app.manger.ReceivedShareManager;
import com.android.steadywork.app.manger.SGroupManager;
import com.android.steadywork.app.util.ClickUtil;
import com.android.steadywork.app.util.DialogUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.app.util.StatusBarUtil;
import com.android.steadywork.app.util.ToastUtil;
import com.android.steadywork.data.model.bean.group.SGroupInfoBean;
import com.android.steadywork.data.model.bean.workspace.H5FilePreviewMenuBean;
import com.android.steadywork.data.model.bean.workspace.H5FilePreviewMenuType;
import com.android.steadywork.data.model.enums.ApplicationType;
import com.android.steadywork.data.model.enums.CloudDriveH5Enum;
import com.android.steadywork.ui.activity.ContainerActivity;
import com.android.steadywork.ui.dialog.MessageFileUploadToCloudDialog;
import com.android.steadywork.ui.fragment.chat.ForwardFragment;
import com.afollestad.materialdialogs.MaterialDialog;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.common.IMCallback;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.message.DownloadParam;
import com.im.imsdk.message.DownloadProgressInfo;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.MessageCenter;
import com.im.imsdk.utils.FileUtil;
import com.im.imsdk.v1.V2TIMCallback;
import com.im.imsdk.v1.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent;
import com.tencent.qcloud.tuikit.tuichat.bean.bus.MessageDeleteEvent;
import com.tencent.qcloud.tuikit.tuichat.bean.bus.MessageRevokeEvent;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.databinding.ActivityFileViewBinding;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.FileExpiryUtil;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;
import com.yz.fastimage.FastImageView;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import events.FileUrlEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.support.NightModeHelper;
import app.theme.ThemeManager;

public class FileViewActivity extends AppCompatActivity
{
    /**
     * Intent extra key for the Serializable FileViewInfo; the same key is used when a zip is
     * handed on to FileFolderViewActivity.
     */
    public static final String BUNDLE_KEY = "BUNDLE_KEY";
    private final static String TAG = FileViewActivity.class.getSimpleName();
    private TextView mButtonView;
    private TextView buttonCancel;
    private TextView tvTitle;
    private View buttonViewBg;
    private TextView tvAgain;
    private ProgressBar progressBar;
    private FileViewInfo mFileViewInfo;
    /**
     * True when the complete file is at filePath or there is no URL to fetch; it decides whether
     * the main button opens the file or downloads it, and the completion callback sets it through
     * setFileDownloaded.
     */
    private boolean fileDownload = false;
    /**
     * Set just before the task goes to MessageCenter and cleared on pause, cancel, success and
     * error; it chooses between start and pause on a tap and blocks recreate on a night mode
     * change.
     */
    private boolean isDownloading = false;
    /**
     * Kept by onResume and onPause so a download that completes while the screen is in the
     * background does not open the file.
     */
    private boolean isVisible = false;
    /**
     * Built by forward and held until a ForwardEvent with source 19 arrives; it is cleared after
     * that share so a later event cannot share it again.
     */
    private TUIMessageBean shareMessage;
    private LinearLayout ll_expiry;
    private FastImageView iv_expiry;
    private TextView tv_expiry;

    @Override
    public void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(com.blankj.utilcode.util.LanguageUtils.attachBaseContext(newBase));
    }

    /**
     * Wraps the file in a single forwarded message and opens ForwardFragment inside
     * ContainerActivity. Source 19 is the value the ForwardEvent handler checks, so the result
     * comes back to this screen. Group type 6 is the same value onCreate uses to mark a customer
     * service group.
     */
    private void forward(FileViewInfo fileViewInfo)
    {
        Bundle forwardBundle = new Bundle();
        forwardBundle.putInt("forward_mode", 0);
        shareMessage = ChatMessageBuilder.buildFileMessage(fileViewInfo);
        shareMessage.getV2TIMMessage().getMessage().setForward(true);
        forwardBundle.putBoolean("isMultiSelect", false);
        ArrayList<TUIMessageBean> mForwardSelectMsgInfos = new ArrayList<>();
        mForwardSelectMsgInfos.add(shareMessage);
        forwardBundle.putSerializable("messageList", mForwardSelectMsgInfos);
        forwardBundle.putInt("messageSize", 1);
        forwardBundle.putInt("source", 19);
        forwardBundle.putInt("myTenantId", mFileViewInfo.tenantId);
        forwardBundle.putBoolean("isCustomerService", TUIChatUtils.getGroupType(fileViewInfo.groupId, mFileViewInfo.tenantId) == 6);
        ContainerActivity.openActivity(this, ForwardFragment.class, forwardBundle);
    }

    /**
     * Every close path here, including the close icon and the revoke and delete handlers, goes
     * through this and gets the exit animation.
     */
    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(0, R.anim.translate_activity_out);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Recreates only in two combinations: the system reports night off while NightModeHelper
        // says dark mode is supported, or night on while it says dark mode is not supported.
        if ((newConfig.uiMode == (Configuration.UI_MODE_NIGHT_NO | Configuration.UI_MODE_TYPE_NORMAL) && NightModeHelper.isDarkModeSupported(this)) ||
            (newConfig.uiMode == (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL) && !NightModeHelper.isDarkModeSupported(this)))
        {
            // Skipped during a download so the callbacks passed to getFile, which hold this
            // instance, keep updating the views that are on screen.
            if (!isDownloading)
            {
                recreate();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered first so revoke and delete events for this message are received; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        StatusBarUtil.INSTANCE.setLightMode(this);
        ActivityFileViewBinding binding = ActivityFileViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Sizes the placeholder view at the top to the status bar height so the title row sits
        // below the status bar.
        findViewById(R.id.view_status_bar).getLayoutParams().height = App.Companion.getStatusBarHeight();
        progressBar = (ProgressBar) findViewById(com.android.steadywork.R.id.progressBar);
        FastImageView fileIcon = (FastImageView) findViewById(com.android.steadywork.R.id.file_icon);
        tvTitle = (TextView) findViewById(com.android.steadywork.R.id.tv_title);
        TextView fileSize = (TextView) findViewById(R.id.tv_file_size);
        mButtonView = (TextView) findViewById(com.android.steadywork.R.id.button_view);
        tvAgain = (TextView) findViewById(com.android.steadywork.R.id.tv_again);
        TextView fileName = (TextView) findViewById(R.id.file_name);
        buttonViewBg = findViewById(com.android.steadywork.R.id.button_view_bg);
        // Paints the main button background with the current theme's primary color and a corner
        // radius of 4.
        ShapeViewUtil.INSTANCE.applySolid(buttonViewBg, ThemeManager.getInstance().getCurrentTheme().getPrimaryColor(), 4f, null, 0f, 1f);
        buttonCancel = (TextView) findViewById(R.id.button_cancel);
        ll_expiry = (LinearLayout) findViewById(com.android.steadywork.R.id.ll_expiry);
        iv_expiry = (FastImageView) findViewById(com.android.steadywork.R.id.iv_expiry);
        tv_expiry = (TextView) findViewById(com.android.steadywork.R.id.tv_expiry);
        // The group lookup below runs only when the info and its groupId are present.
        mFileViewInfo = (FileViewInfo) getIntent().getSerializableExtra(BUNDLE_KEY);
        boolean isCustomService = false;
        if (mFileViewInfo != null && mFileViewInfo.groupId != null)
        {
            SGroupInfoBean sGroupInfo = SGroupManager.getGroupInfo(mFileViewInfo.groupId, mFileViewInfo.tenantId, 218);
            // Group type 6 is treated as customer service, and the more menu is then hidden.
            if (null != sGroupInfo && sGroupInfo.getGroupType() == 6)
            {
                //客服/Customer service
                isCustomService = true;
            }
        }
        // The more menu is shown only for FROM_DEFAULT files outside customer service groups;
        // group notice and H5 sources get no menu.
        if (mFileViewInfo.fromSource == FileViewInfo.FROM_DEFAULT && !isCustomService)
        {
            findViewById(com.android.steadywork.R.id.iv_more).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(com.android.steadywork.R.id.iv_more).setVisibility(View.GONE);
        }
        fileName.setText(mFileViewInfo.fileName);
        tvTitle.setText(mFileViewInfo.fileName);
        fileSize.setText(com.tencent.qcloud.tuicore.util.FileUtil.formatFileSize(mFileViewInfo.fileSize));
        // The icon is chosen from the file name, and when that yields the default icon the URL's
        // name is tried instead.
        String fileTypePng = FileUtil.getFileTypeRes(mFileViewInfo.fileName);
        if (fileTypePng.equals("file_default_icon.png"))
        {
            fileTypePng = FileUtil.getFileTypeRes(mFileViewInfo.fileUrl);
        }
        fileIcon.setImageName(fileTypePng);

        // An empty fileUrl also counts as downloaded, because there is nothing to fetch; the
        // button then opens filePath directly.
        File file = new File(mFileViewInfo.filePath);
        if (TextUtils.isEmpty(mFileViewInfo.fileUrl) || file.exists())
        {
            fileDownload = true;
        }
        else
        {
            fileDownload = false;
        }
        // The expiry banner appears only for chat files that are not yet local and have an expiry
        // date: gray text once expired, otherwise an orange countdown.
        if (mFileViewInfo.fromSource != FileViewInfo.FROM_GROUP_NOTICE && mFileViewInfo.fromSource != FileViewInfo.FROM_H5 && !fileDownload && !TextUtils.isEmpty(mFileViewInfo.expiryDate))
        {
            ll_expiry.setVisibility(View.VISIBLE);
            if (FileExpiryUtil.isExpiry(mFileViewInfo.expiryDate))
            {
                iv_expiry.setImageName("message_expiry_gray.png");
                tv_expiry.setTextColor(getResources().getColor(R.color.text_color_b5b5b5));
                tv_expiry.setText(getString(com.android.steadywork.R.string.file_expired));
            }
            else
            {
                iv_expiry.setImageName("message_expiry_yellow.png");
                tv_expiry.setTextColor(Color.parseColor("#F97316"));
                tv_expiry.setText(FileExpiryUtil.getExpiryCountDown(this, mFileViewInfo.expiryDate, false));
            }
        }
        else
        {
            ll_expiry.setVisibility(View.GONE);
        }
        // Sets the initial button state; the check below may then switch it to the pause look.
        updateViews();
        // A download to this file's save path (HttpClientUtils keeps running downloads by it) may
        // still run from an earlier visit. getFile is called again so this screen joins its
        // progress and finish, and the button starts in the pause state.
        if (!fileDownload && HttpClientUtils.isFileDownloading(mFileViewInfo.filePath))
        {
            progressBar.setVisibility(View.VISIBLE);
            buttonViewBg.setVisibility(View.GONE);
            mButtonView.setTextColor(getColor(R.color.text_color_2D2D2D));
            mButtonView.setText(com.android.steadywork.R.string.download_pause);
            getFile();
        }
        // One button serves three roles, chosen by fileDownload and isDownloading: start or
        // continue, pause, or open.
        mButtonView.setOnClickListener(v ->
        {
            //防抖动/Anti-shake
            if (ClickUtil.INSTANCE.isFastClick())
            {
                return;
            }
            if (!fileDownload)
            {
                if (!isDownloading)
                {
                    tvAgain.setVisibility(View.GONE);
                    getFile();
                }
                else
                {
                    // Pause stops the task but keeps the partial "_download" file, so updateViews
                    // then shows continue downloading with progress taken from that file's length.
                    HttpClientUtils.stopFileDownloadTask(mFileViewInfo.filePath);
                    isDownloading = false;
                    updateViews();
                }
            }
            else
            {
                // Zips go to FileFolderViewActivity with the same info; other files open through
                // openFile. The Bundle passed as start options is empty.
                if (FileUtil.isZip(mFileViewInfo.fileName))
                {
                    Intent intent = new Intent(FileViewActivity.this, FileFolderViewActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra(BUNDLE_KEY, mFileViewInfo);
                    FileViewActivity.this.startActivity(intent, bundle);
                    return;
                }
                com.tencent.qcloud.tuicore.util.FileUtil.openFile(mFileViewInfo.filePath, mFileViewInfo.fileName);
            }
        });
        // Cancel differs from pause by deleting the partial file, so updateViews falls back to the
        // download or download again state.
        buttonCancel.setOnClickListener(v ->
        {
            /**停止下载*/
            /**Stop downloading*/
            HttpClientUtils.stopFileDownloadTask(mFileViewInfo.filePath);
            File localFile = FileUtil.getPathToFile(mFileViewInfo.filePath + "_download");
            if (localFile != null)
            {
                localFile.delete();
            }
            isDownloading = false;
            updateViews();
        });
        findViewById(com.android.steadywork.R.id.iv_cancel).setOnClickListener(v -> finish());
        // Forward is always offered; save to cloud only when the tenant has the cloud drive app
        // enabled; open with another app only once the file is local.
        findViewById(com.android.steadywork.R.id.iv_more).setOnClickListener(v ->
        {
            // 操作选项/Operation options
            List<H5FilePreviewMenuBean> menus = new ArrayList<>();
            menus.add(new H5FilePreviewMenuBean(H5FilePreviewMenuType.FORWARD));
            //如果有云盘权限，存到云盘
            if (AppViewModel.isEnterpriseAppEnable(mFileViewInfo.tenantId, ApplicationType.CloudDrive))
            {
                menus.add(new H5FilePreviewMenuBean(H5FilePreviewMenuType.SAVE_CLOUD));
            }
            if (fileDownload)
            {
                //使用其他应用打开
                menus.add(new H5FilePreviewMenuBean(H5FilePreviewMenuType.OPEN_BY_OTHER_APP));
            }
            DialogUtil.showH5FilePreviewMenuDialog(FileViewActivity.this, menus, h5FilePreviewMenuBean ->
            {
                switch (h5FilePreviewMenuBean.getType())
                {
                    case OPEN_BY_OTHER_APP:
                    {
                        com.tencent.qcloud.tuicore.util.FileUtil.openFile(mFileViewInfo.filePath, mFileViewInfo.fileName);
                    }
                    break;
                    case SAVE_CLOUD:
                    {
                        // Saving to the cloud is refused on expiry even if a local copy exists,
                        // because the upload works from the remote URL.
                        if (FileExpiryUtil.isExpiry(mFileViewInfo.expiryDate))
                        {
                            ToastUtil.showToast(getResources().getString(R.string.resource_has_expired));
                            return Unit.INSTANCE;
                        }
                        CloudDriveH5Enum source = CloudDriveH5Enum.FromChat;
                        int selectTenantId = mFileViewInfo.tenantId;
                        String fileUrl = mFileViewInfo.fileUrl;
                        // Relative URLs get BaseManager.fileDomain prepended; for example
                        // "/f/a.pdf" becomes fileDomain + "/f/a.pdf". The raw fileUrl is passed
                        // alongside the full download URL.
                        String downloadUrl = fileUrl.startsWith("http") ? mFileViewInfo.fileUrl : BaseManager.fileDomain + mFileViewInfo.fileUrl;
                        MessageFileUploadToCloudDialog.uploadFileToCloud(FileViewActivity.this, source, selectTenantId, fileUrl, downloadUrl, mFileViewInfo.fileName, mFileViewInfo.fileSize);
                    }
                    break;
                    case FORWARD:
                    {
                        //内部分享，校验文件是否过期，如果过期，不可转发
                        if (!fileDownload && FileExpiryUtil.isExpiry(mFileViewInfo.expiryDate))
                        {
                            ToastUtil.showToast(com.android.steadywork.R.string.message_forward_resource_has_expired);
                            return Unit.INSTANCE;
                        }
                        forward(mFileViewInfo);
                    }
                    break;
                    default:
                    {
                    }
                }
                return Unit.INSTANCE;
            });
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * When this screen's message is revoked, any running download is stopped and a dialog that
     * cannot be cancelled explains why; confirming it closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageRevokeEvent event)
    {
        if (mFileViewInfo != null && event.getMsgIds().contains(mFileViewInfo.msgId))
        {
            if (isDownloading)
            {
                HttpClientUtils.stopFileDownloadTask(mFileViewInfo.filePath);
            }
            MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR())
                    .cancelable(false).cornerRadius(14f, null)
                    .maxWidth(com.android.steadywork.R.dimen.dialog_width, null);
            dialog.getView().contentLayout.addCustomView(com.android.steadywork.R.layout.dialog_message_revoke_alert, null, false, true, false);
            TextView content = dialog.getView().contentLayout.findViewById(R.id.tv_content);
            // The same layout serves both cases; isRevoke chooses between the revoked and deleted
            // text.
            if (event.isRevoke())
            {
                content.setText(com.android.steadywork.R.string.message_revoked);
            }
            else
            {
                content.setText(com.android.steadywork.R.string.message_delete);
            }
            View confirm = dialog.getView().contentLayout.findViewById(com.android.steadywork.R.id.btn_confirm);
            confirm.setOnClickListener(v ->
            {
                dialog.dismiss();
                finish();
            });
            dialog.show();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        isVisible = true;
    }

    /**
     * A delete of this message stops the download and closes at once without a dialog; any
     * exception while checking the event is printed and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageDeleteEvent event)
    {
        try
        {
            if (mFileViewInfo != null && event.getMsgIds().contains(mFileViewInfo.msgId))
            {
                if (isDownloading)
                {
                    HttpClientUtils.stopFileDownloadTask(mFileViewInfo.filePath);
                }
                finish();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Handled only for source 19 with a pending shareMessage, so forward results from other
     * screens are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ForwardEvent event)
    {
        if (event.getSource() == 19 && shareMessage != null)
        {
            ReceivedShareManager.Companion.shareToContacts(event, this, shareMessage, false);
            shareMessage = null;
        }
    }

    /**
     * Needs a network connection and an unexpired file, then builds a DownloadParam with password,
     * URL, UUID (video UUID type) and save path. Two callbacks are wrapped in IMCallback and
     * passed to MessageCenter: one reports progress, the other reports completion or failure.
     */
    private void getFile()
    {
        if (NetworkUtils.isConnected())
        {
            if (FileExpiryUtil.isExpiry(mFileViewInfo.expiryDate))
            {
                ToastUtil.showToast(com.android.steadywork.R.string.file_expired);
                return;
            }

            DownloadParam downloadParam = new DownloadParam();
            downloadParam.setPassword(mFileViewInfo.password);
            downloadParam.setDownloadUrl(mFileViewInfo.fileUrl);
            downloadParam.setUuid(mFileViewInfo.fileUUID);
            downloadParam.setUuidType(MessageBaseElement.UUID_TYPE_VIDEO);
            downloadParam.setFileSavePath(mFileViewInfo.filePath);
            V2TIMValueCallback<DownloadProgressInfo> progressCallback = new V2TIMValueCallback<DownloadProgressInfo>()
            {
                @Override
                public void onSuccess(DownloadProgressInfo downloadProgressInfo)
                {
                    // Progress that arrives after the screen starts finishing is dropped.
                    if (!isFinishing() && downloadProgressInfo != null)
                    {
                        showDownloadProgress(FileViewActivity.this, downloadProgressInfo);
                    }
                }

                @Override
                public void onError(int code, String desc)
                {

                }
            };
            V2TIMCallback doneCallback = new V2TIMCallback()
            {
                @Override
                public void onSuccess()
                {
                    if (!isFinishing())
                    {
                        // Flags are changed before refreshViews so that updateViews picks the open
                        // state.
                        setDownloading(FileViewActivity.this, false);
                        setFileDownloaded(FileViewActivity.this, true);

                        // Group files are recorded in MessageImageSaveDbController, so a later
                        // visit without the local file shows download again.
                        if (!TextUtils.isEmpty(mFileViewInfo.groupId))
                        {
                            MessageImageSaveDbController.Companion.get()
                                    .insertOrReplace(mFileViewInfo.groupId, mFileViewInfo.messageId, mFileViewInfo.tenantId, mFileViewInfo.fileUrl);
                        }
                        if (!TextUtils.isEmpty(mFileViewInfo.fileUrl))
                        {
                            // The event carries the URL with fileDomain stripped, the same
                            // relative form that the save to cloud branch extends.
                            String fileUrl = mFileViewInfo.fileUrl.replace(BaseManager.fileDomain, "");
                            EventBus.getDefault().post(new FileUrlEvent(fileUrl));
                        }
                        refreshViews(FileViewActivity.this);
                        // In the background the download only updates the button; the file is not
                        // opened until the user taps it.
                        if (!isActivityVisible(FileViewActivity.this))
                        {
                            return;
                        }
                        if(FileUtil.isZip(mFileViewInfo.fileName))
                        {
                            Intent intent = new Intent(FileViewActivity.this, FileFolderViewActivity.class);
                            Bundle bundle = new Bundle();
                            intent.putExtra(BUNDLE_KEY, mFileViewInfo);
                            FileViewActivity.this.startActivity(intent, bundle);
                        }
                        else
                        {
                            com.tencent.qcloud.tuicore.util.FileUtil.openFile(mFileViewInfo.filePath, mFileViewInfo.fileName);
                        }
                    }
                }

                @Override
                public void onError(int code, String desc)
                {
                    if (!isFinishing())
                    {
                        // Any code other than -1 is passed to HttpClientUtils.isResourceExpired.
                        if (code != -1)
                        {
                            HttpClientUtils.isResourceExpired(code, true);
                        }
                        setDownloading(FileViewActivity.this, false);
                        // The partial file is removed only for codes 1 to 499 other than 401 and
                        // 408. For example, 404 deletes it, while 408, 500 or -1 keep it, so
                        // continue downloading is still offered.
                        if (code > 0 && code < 500 && code != 401 && code != 408)
                        {
                            //其他错误，清理下载中的残留文件/Other errors, clear the residual files in the download
                            File tempFile = FileUtil.getPathToFile(getViewInfo(FileViewActivity.this).filePath + "_download");
                            if (tempFile != null)
                            {
                                tempFile.delete();
                            }
                        }
                        refreshViews(FileViewActivity.this);
                    }
                }
            };
            // Set before the request so that a tap during the download takes the pause branch.
            isDownloading = true;
            MessageCenter.getInstance().downloadMessageElement(downloadParam, new IMCallback<DownloadProgressInfo>(progressCallback)
            {
                @Override
                public void fail(int code, String message)
                {
                    super.fail(code, message);
                }

                @Override
                public void success(DownloadProgressInfo data)
                {
                    super.success(data);
                }
            }, new IMCallback(doneCallback)
            {
                @Override
                public void fail(int code, String message)
                {
                    super.fail(code, message);
                }

                @Override
                public void success(Object data)
                {
                    super.success(data);
                }
            });
        }
        else
        {
            // Without a network the button is re-enabled and a toast is shown; isDownloading is
            // left as it was.
            mButtonView.setAlpha(1f);
            mButtonView.setEnabled(true);
            ToastUtil.showToast(getResources().getString(R.string.net_error));
        }
    }

    /**
     * Static accessors like this one let the anonymous callbacks in getFile read and change this
     * instance's state.
     */
    public static boolean isActivityVisible(FileViewActivity activity)
    {
        return activity.isVisible;
    }

    public static FileViewInfo getViewInfo(FileViewActivity activity)
    {
        return activity.mFileViewInfo;
    }

    public static void setFileDownloaded(FileViewActivity activity, boolean downloaded)
    {
        activity.fileDownload = downloaded;
    }

    public static void setDownloading(FileViewActivity activity, boolean downloaded)
    {
        activity.isDownloading = downloaded;
    }

    /**
     * Shows the pause state with a percentage of currentSize * 100 / totalSize; for example, 3 MB
     * of 12 MB gives 25.
     */
    private void setDownloadProgress(DownloadProgressInfo downloadProgressInfo)
    {
        buttonCancel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        buttonViewBg.setVisibility(View.GONE);
        mButtonView.setAlpha(1f);
        mButtonView.setEnabled(true);
        mButtonView.setText(com.android.steadywork.R.string.download_pause);
        mButtonView.setTextColor(getColor(R.color.text_color_2D2D2D));
        progressBar.setProgress((int) (downloadProgressInfo.getCurrentSize() * 100 / downloadProgressInfo.getTotalSize()));
    }

    public static void showDownloadProgress(FileViewActivity activity, DownloadProgressInfo progressInfo)
    {
        activity.setDownloadProgress(progressInfo);
    }

    public static void refreshViews(FileViewActivity activity)
    {
        activity.updateViews();
    }

    /**
     * Sets the button from the state. Downloaded: open, or open as zip. Partial file present:
     * continue downloading with cancel visible. Otherwise: download again when the group file is
     * recorded in the database, or plain download.
     */
    private void updateViews()
    {
        mButtonView.setAlpha(1f);
        mButtonView.setEnabled(true);
        if (fileDownload)
        {
            if(FileUtil.isZip(mFileViewInfo.fileName))
            {
                mButtonView.setText(com.android.steadywork.R.string.zip_open);
            }
            else
            {
                mButtonView.setText(com.android.steadywork.R.string.file_open_in_other_app);
            }
            mButtonView.setTextColor(getColor(R.color.text_color_FFFFFF));
            buttonCancel.setVisibility(View.INVISIBLE);
            buttonViewBg.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
        else
        {
            // The "_download" suffix names the partial file; cancel and the error callback delete
            // the same name.
            if (FileUtil.getPathToFile(mFileViewInfo.filePath + "_download") != null)
            {
                mButtonView.setText(com.android.steadywork.R.string.continue_downloading);
                progressBar.setVisibility(View.GONE);
                mButtonView.setTextColor(getColor(R.color.text_color_FFFFFF));
                buttonViewBg.setVisibility(View.VISIBLE);
                buttonCancel.setVisibility(View.VISIBLE);
                File partialDownloadFile = FileUtil.getPathToFile(mFileViewInfo.filePath + "_download");
                // A fileSize of 0 skips the percentage to avoid dividing by zero; for example, 512
                // KB of 2048 KB gives 25.
                if (partialDownloadFile != null && mFileViewInfo.fileSize > 0)
                {
                    progressBar.setProgress((int) (partialDownloadFile.length() * 100 / mFileViewInfo.fileSize));
                }
            }
            else
            {
                boolean isDownloaded = false;
                if (!TextUtils.isEmpty(mFileViewInfo.groupId))
                {
                    isDownloaded = MessageImageSaveDbController.Companion.get().isSaved(mFileViewInfo.groupId, mFileViewInfo.messageId, mFileViewInfo.tenantId, mFileViewInfo.fileUrl);
                }
                if (isDownloaded)
                {
                    tvAgain.setVisibility(View.VISIBLE);
                    mButtonView.setText(com.android.steadywork.R.string.file_download_open_again);
                    mButtonView.setTextColor(getColor(R.color.text_color_FFFFFF));
                    progressBar.setVisibility(View.GONE);
                    buttonViewBg.setVisibility(View.VISIBLE);
                }
                else
                {
                    tvAgain.setVisibility(View.GONE);
                    mButtonView.setText(com.android.steadywork.R.string.file_download_open);
                    mButtonView.setTextColor(getColor(R.color.text_color_FFFFFF));
                    progressBar.setVisibility(View.GONE);
                    buttonViewBg.setVisibility(View.VISIBLE);
                }
                // Cancel is hidden because there is no partial file to discard.
                buttonCancel.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Serializable so it can travel as an intent extra; callers fill in its public fields.
     */
    public static class FileViewInfo implements Serializable
    {
        public static final int FROM_DEFAULT = 0;
        public static final int FROM_GROUP_NOTICE = 1;
        public static final int FROM_H5 = 2;

        /**
         * msgId is matched against revoke and delete event ids, while messageId is part of the key
         * for the downloaded-file record.
         */
        public String msgId;
        public String password;
        public String fileUUID;
        public String fileName;
        public String myImUserId;
        public String fileUrl;
        public String filePath;
        public long fileSize;
        public String messageId; // 文档消息的ID
        public String groupId;
        public int tenantId; // 租户ID
        // 文件来源
        public int fromSource = FROM_DEFAULT;
        /**
         * Checked by FileExpiryUtil before downloading, forwarding and saving to the cloud; an
         * empty value hides the banner.
         */
        public String expiryDate;
    }
}
