/*
 * Shows the contents of a folder, or of a zip archive from a chat file message, as a name-sorted
 * list, and opens a nested viewer of this class or an external opener when an entry is tapped.
 * onCreate reads the file info from the intent and calls openFolder. openFolder extracts zips on a
 * worker thread, asks for a password through a dialog, and then calls itself again with the stored
 * password. Revoke and delete events from EventBus close the screen when they name this message's
 * id.
 */
package com.tencent.qcloud.tuikit.tuichat.component.file;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.android.steadywork.app.util.DialogUtil;
import com.android.steadywork.app.util.StatusBarUtil;
import com.android.steadywork.app.util.ToastUtil;
import com.im.imsdk.utils.FileUtil;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.bus.MessageDeleteEvent;
import com.tencent.qcloud.tuikit.tuichat.bean.bus.MessageRevokeEvent;
import com.tencent.qcloud.tuikit.tuichat.databinding.ActivityFileFolderViewBinding;
import com.tencent.qcloud.tuikit.tuichat.util.NameComparator;

import app.support.NightModeHelper;

import net.lingala.zip4j.model.FileHeader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

import org.greenrobot.eventbus.ThreadMode;

import net.lingala.zip4j.ZipFile;

import net.lingala.zip4j.exception.ZipException;

public class FileFolderViewActivity extends AppCompatActivity {
    private static final String TAG = "FileFolderViewActivity";
    public static final String BUNDLE_KEY = "BUNDLE_KEY";
    private FileViewActivity.FileViewInfo mFileViewInfo;
    private final FileListAdapter fileListAdapter = new FileListAdapter ();
    private String password = "";

    /**
     * A name counts as garbled when decoding left a U+FFFD replacement character in it, or when it
     * holds text such as an unpaired surrogate that UTF-8 cannot encode. One such entry is enough
     * to return true.
     */
    private boolean hasGarbageFileName(final ZipFile zipFile) throws ZipException {
        final List<FileHeader> fileHeaders = zipFile.getFileHeaders();
        for (final FileHeader header : fileHeaders) {
            final String fileName = header.getFileName();
            if (fileName.contains("\uFFFD") || !Charset.forName("UTF-8").newEncoder().canEncode(fileName)) {
                return true;

            }
        }
        return false;
    }

    /**
     * Keeps extraction inside the folder by comparing canonical paths. For folder /a/b/doc, entry
     * "x/y.txt" gives /a/b/doc/x/y.txt, which is inside. Entry "../z" gives /a/b/z, which is
     * outside. The appended separator stops /a/b/doc2 from matching /a/b/doc. If resolving a path
     * throws, the entry counts as outside and is skipped.
     */
    private static boolean isInsideFolder(final File folder, final String entryName) {
        try {
            final String base = folder.getCanonicalPath();
            final String target = new File(folder, entryName).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The folder is the file's parent plus its name without the extension, or the path itself when
     * it is a directory. For example, filePath "/a/b/doc.zip" with fileName "doc.zip" gives "/a/b/doc".
     * A zip is extracted when that folder is missing or empty, or again once a password has been
     * entered; otherwise the existing contents are listed as they are.
     */
    private void openFolder() {
        final File file = new File(mFileViewInfo.filePath).isDirectory() ? new File(mFileViewInfo.filePath) : new File(new File(mFileViewInfo.filePath).getParentFile()
                + "/"
                + mFileViewInfo.fileName.replace("." + FileUtil.getFileExtension(mFileViewInfo.fileName), ""));
        if (FileUtil.isZip(mFileViewInfo.fileName)) {
            if (!file.exists() || file.listFiles().length == 0 || !TextUtils.isEmpty(password)) {
                // Each call gets its own single-thread executor. shutdown at the end still lets
                // the submitted task finish, after which the thread ends.
                final ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(() -> {
                    // The target folder has to exist before entries are extracted into it.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    try {
                        // Read entry names as GBK first, fall back to UTF-8 if they come out garbled
                        ZipFile zipFile = new ZipFile(mFileViewInfo.filePath);
                        zipFile.setCharset(Charset.forName("GBK"));
                        // A new ZipFile is opened so that the entry names are read again under
                        // UTF-8 instead of GBK.
                        if (hasGarbageFileName(zipFile)) {
                            zipFile = new ZipFile(mFileViewInfo.filePath);
                            zipFile.setCharset(StandardCharsets.UTF_8);
                        }
                        if (zipFile.isEncrypted()) {
                            // With no password yet, this task ends without listing anything. The
                            // dialog callback stores the password and reruns openFolder, which now
                            // passes the non-empty password check and extracts again.
                            if (TextUtils.isEmpty(password)) {
                                runOnUiThread(() -> DialogUtil.showInputPasswordDialog(this, it -> {
                                    password = it;
                                    openFolder();
                                    return Unit.INSTANCE;
                                }));
                                return;
                            }
                            zipFile.setPassword(password.toCharArray());
                        }
                        final List<FileHeader> fileHeaders = zipFile.getFileHeaders();
                        for (final FileHeader fileHeader : fileHeaders) {
                            // Entries that resolve outside the folder are silently left out.
                            if (!isInsideFolder(file, fileHeader.getFileName())) {
                                continue;
                            }
                            zipFile.extractFile(fileHeader, file.getAbsolutePath());
                        }
                        // The listing is read on the worker thread and then posted to the UI
                        // thread, because the adapter must be updated there.
                        final List<File> fileList = Arrays.stream(file.listFiles()).toList();
                        runOnUiThread(() -> fileListAdapter.setNewInstance(sortFiles(fileList)));
                    } catch (ZipException e) {
                        // A wrong password brings the dialog back with an error toast. Any other
                        // zip error is only logged, and the list keeps whatever it showed before.
                        if (e.getType() == ZipException.Type.WRONG_PASSWORD) {
                            runOnUiThread(() -> {
                                DialogUtil.showInputPasswordDialog(FileFolderViewActivity.this, it -> {
                                    password = it;
                                    openFolder();
                                    return Unit.INSTANCE;
                                });
                                ToastUtil.showToast(getString(R.string.password_error));
                            });
                        }
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                });
                executor.shutdown();
            } else {
                // An already extracted folder is listed on the main thread without touching the
                // archive.
                final List<File> fileList = Arrays.stream(file.listFiles()).toList();
                fileListAdapter.setNewInstance(sortFiles(fileList));
            }
        } else {
            final List<File> fileList = Arrays.stream(file.listFiles()).toList();
            fileListAdapter.setNewInstance(sortFiles(fileList));
        }
    }

    /**
     * Sorts by name with NameComparator, then maps each name back to its file. Names within one
     * directory are unique, so each file appears exactly once. An empty input gives an empty list.
     */
    private List<File> sortFiles(final List<File> files) {
        final Map<String, File> fileNameCorrelationMap = new HashMap<>();
        final List<String> fileNameList = new ArrayList<>();
        for (final File it : files) {
            fileNameList.add(it.getName());
            fileNameCorrelationMap.put(it.getName(), it);
        }
        Collections.sort(fileNameList, NameComparator.INSTANCE);
        final List<File> fileArrayList = new ArrayList<>();
        for (String it : fileNameList) {
            fileArrayList.add(fileNameCorrelationMap.get(it));
        }
        return fileArrayList;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped by LanguageUtils before the activity uses it.
        super.attachBaseContext(com.blankj.utilcode.util.LanguageUtils.attachBaseContext(newBase));
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit animation when the screen closes, with no enter animation for the screen
        // underneath.
        overridePendingTransition(0, com.tencent.qcloud.tuikit.tuichat.R.anim.translate_activity_out);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recreate when the system night mode no longer matches the current theme
        if ((newConfig.uiMode == (Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_NO) && NightModeHelper.isDarkModeSupported(this))
                || (newConfig.uiMode == (Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_YES) && !NightModeHelper.isDarkModeSupported(this))) {
            this.recreate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the revoke and delete events. The matching unregister happens in
        // onDestroy, so the two calls stay paired.
        EventBus.getDefault().register(this);

        ActivityFileFolderViewBinding binding = ActivityFileFolderViewBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        StatusBarUtil.INSTANCE.setDarkMode(this);

        // Sizes the placeholder view to the status bar height.
        findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.view_status_bar).getLayoutParams().height = App.Companion.getStatusBarHeight();
        findViewById(R.id.iv_cancel).setOnClickListener(v -> finish());
        // This must be set before openFolder runs and before any item is tapped, because both read
        // it.
        mFileViewInfo = (FileViewActivity.FileViewInfo) getIntent().getSerializableExtra(BUNDLE_KEY);
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(fileListAdapter);
        // The nested info copies messageId and msgId from this screen. Because of that, a revoke
        // or delete of the original message also closes viewers opened from inside the folder.
        fileListAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            final File file = fileListAdapter.getItem(position);
            FileViewActivity.FileViewInfo info = new FileViewActivity.FileViewInfo();
            info.filePath = file.getAbsolutePath();
            info.fileName = file.getName();
            info.fileSize = file.length();
            info.messageId = mFileViewInfo.messageId;
            info.msgId = mFileViewInfo.msgId;
            // Directories and nested zips open another instance of this activity. Every other file
            // goes to the external opener.
            if (file.isDirectory() || FileUtil.isZip(file.getName())) {
                final Intent intent = new Intent(TUIChatService.getAppContext(), FileFolderViewActivity.class);
                final Bundle bundle = new Bundle();
                intent.putExtra(FileFolderViewActivity.BUNDLE_KEY, info);
                // The start goes through the application context rather than this activity, so a
                // new-task flag is needed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIChatService.getAppContext().startActivity(intent, bundle);
            } else {
                com.tencent.qcloud.tuicore.util.FileUtil.openFile(info.filePath, info.fileName);
            }
        });
        openFolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageRevokeEvent messageEvent) {
        // Reacts only when the event lists this message. The dialog cannot be cancelled, so the
        // user has to confirm, and confirming dismisses it and closes the screen.
        if (mFileViewInfo != null && messageEvent.getMsgIds().contains(mFileViewInfo.msgId)) {
            MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR()).cancelable(false).cornerRadius(14f, null);
            dialog.maxWidth(R.dimen.dialog_width, null);
            dialog.getView().contentLayout.addCustomView(R.layout.dialog_message_revoke_alert, null, false, true, false);
            TextView tvContent = dialog.getView().contentLayout.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_content);
            // The text tells a revoke apart from a delete that arrives through this event type.
            if (messageEvent.isRevoke()) {
                tvContent.setText(R.string.message_revoked);
            } else {
                tvContent.setText(R.string.message_delete);
            }
            dialog.getView().contentLayout.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });
            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageDeleteEvent messageEvent) {
        try {
            // A delete event closes the screen at once, with no dialog. Exceptions thrown while
            // checking it are logged and otherwise ignored.
            if (mFileViewInfo != null && messageEvent.getMsgIds().contains(mFileViewInfo.msgId)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
