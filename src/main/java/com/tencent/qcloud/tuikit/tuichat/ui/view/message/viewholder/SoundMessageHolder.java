/*
 * Shows one voice message row in a chat list and drives its playback through the shared
 * AudioPlayer singleton. The row has a waveform progress view, a play/pause icon, duration and
 * time text, and an unread dot. When the audio file is not on disk, a process-wide queue downloads
 * it, with at most three downloads running at once. Holders bound to that message id wait on it
 * through weak references and are told on the UI thread when the file is ready or the download
 * fails. Static maps keyed by message id keep the playback position and duration, so a rebound or
 * recycled row can restore its waveform and resume. The counters playSession and
 * waveLoadGeneration, together with message id checks, drop late callbacks meant for an earlier
 * binding. layoutVariableViews binds a message and sets up the click handlers; onRecycled detaches
 * the holder from downloads and UI callbacks.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.android.steadywork.app.App;
import com.android.steadywork.app.manger.CallManager;
import com.android.steadywork.app.util.DatetimeUtil;
import com.android.steadywork.app.util.DensityUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.app.util.ToastUtil;
import com.im.imsdk.common.HttpClientUtils;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.message.MessageCenter;
import com.im.imsdk.v1.V2TIMCallback;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.SoundMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.component.AudioPlayer;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.VoicePreviewWaveProgressView;
import com.tencent.qcloud.tuikit.tuichat.util.FileExpiryUtil;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.tencent.qcloud.tuikit.tuichat.util.VoiceWaveformExtractor;
import com.yz.fastimage.FastImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import java.util.Collections;

import app.theme.ThemeManager;

/**
 * Holder for voice message content. All instances share the static download queue and progress
 * caches, while each instance tracks only the message it is currently bound to.
 */
public class SoundMessageHolder extends MessageContentHolder {
    private static final String TAG = "SoundMessageHolder";
    /**
     * Values of getLocalCustomInt. A received message that is still UNREAD shows the unread dot
     * until it is clicked.
     */
    public static final int READ = 1;
    public static final int UNREAD = 0;

    /**
     * Size limit for SOUND_DOWNLOAD_FAILED_IDS. When the set grows past it, half this many entries
     * are removed.
     */
    private static final int SOUND_DOWNLOAD_FAILED_MAX = 256;
    /** 语音条气泡宽度（dp） */
    public static final int SOUND_BUBBLE_WIDTH_DP = 170;
    /**
     * Delay between progress ticks. updateWavePlayProgress also uses it as the tolerance before it
     * prefers the cached position over the player's.
     */
    private static final int PLAY_PROGRESS_INTERVAL_MS = 80;
    /**
     * Upper bound of the waveform progress scale. Playback milliseconds are mapped to 0..1000, so
     * 3000 ms of a 6000 ms clip becomes 500.
     */
    private static final int WAVE_PROGRESS_MAX = 1000;
    /**
     * Image names given to FastImageView.setImageName: stop while playing, play otherwise.
     */
    private static final String ICON_PLAY = "voice_message_record_play.png";
    private static final String ICON_STOP = "voice_message_record_stop.png";

    /** 语音同时下载数上限 */
    private static final int MAX_CONCURRENT_SOUND_DOWNLOADS = 3;

    /**
     * A single thread, so waveform extraction runs off the UI thread and handles one file at a
     * time in submission order.
     */
    private static final java.util.concurrent.ExecutorService WAVEFORM_EXECUTOR =
            java.util.concurrent.Executors.newSingleThreadExecutor();
    /**
     * Message ids with a download queued or in flight. add() returning false means a request
     * already exists, which prevents duplicate downloads of one file.
     */
    private static final java.util.Set<String> SOUND_DOWNLOADING_IDS =
            java.util.concurrent.ConcurrentHashMap.newKeySet();
    /**
     * Ids whose last download failed. Background binds skip these ids, and an explicit tap clears
     * the mark and tries again.
     */
    private static final java.util.Set<String> SOUND_DOWNLOAD_FAILED_IDS =
            java.util.concurrent.ConcurrentHashMap.newKeySet();
    /**
     * Holders waiting on each id's download. Weak references keep this static map from holding
     * recycled rows alive, and the entry is removed once the download succeeds or fails.
     */
    private static final java.util.concurrent.ConcurrentHashMap<String, java.util.concurrent.CopyOnWriteArrayList<WeakReference<SoundMessageHolder>>>
            SOUND_DOWNLOAD_WAITERS = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * Pending download requests. A user tap puts its request at the head; scrolling binds add
     * theirs at the tail.
     */
    private static final java.util.concurrent.ConcurrentLinkedDeque<SoundDownloadRequest>
            SOUND_DOWNLOAD_QUEUE = new java.util.concurrent.ConcurrentLinkedDeque<>();
    /**
     * Number of downloads started and not yet finished. pumpSoundDownloadQueue starts no new
     * download while this is at MAX_CONCURRENT_SOUND_DOWNLOADS.
     */
    private static final java.util.concurrent.atomic.AtomicInteger SOUND_DOWNLOAD_ACTIVE =
            new java.util.concurrent.atomic.AtomicInteger(0);

    private final View soundRoot;
    private final LinearLayout llSoundBody;
    private final VoicePreviewWaveProgressView voiceWaveView;
    private final FastImageView ivSoundPlayPause;
    private final TextView tv_duration;
    private final TextView tvMsgTime;
    /**
     * Increased on every waveform load and on every reset, so an extraction that finishes after a
     * newer load or rebind is discarded.
     */
    private int waveLoadGeneration;
    /**
     * Path and id whose bars are already shown, so binding the same file again skips a second
     * extraction.
     */
    private String loadedWavePath;
    private String loadedWaveMsgId;
    /**
     * Increased whenever this holder starts or takes over playback and whenever it resets. Player
     * callbacks carry the value from their start and update the UI only if it still matches.
     */
    private int playSession;
    /** 下载完成后需要自动播放的消息 ID */
    private String pendingPlayMsgId;
    /**
     * The bound message; set to null on recycle. Almost every method checks it for null first.
     */
    private SoundMessageBean message;

    /**
     * Last known playback position in ms for each message id, shared by all holders. A position of
     * zero or less removes the entry, so a missing key means "start from the beginning".
     */
    private static final java.util.concurrent.ConcurrentHashMap<String, Integer> SOUND_PLAY_PROGRESS_MS =
            new java.util.concurrent.ConcurrentHashMap<>();
    /** 缓存播放总时长 */
    private static final java.util.concurrent.ConcurrentHashMap<String, Integer> SOUND_PLAY_DURATION_MS =
            new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Posted on itemView every 80 ms. While this message plays, it moves the waveform; while the
     * start is still pending, it keeps polling without moving it. Once the player stops but is
     * still on this path, it shows the paused state and stops rescheduling. When the player is on
     * another path, it simply stops. An exception is logged and ends the ticking.
     */
    private final Runnable playProgressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (isPlayingCurrentMessage()) {
                    updateWavePlayProgress();
                    itemView.postDelayed(this, PLAY_PROGRESS_INTERVAL_MS);
                    return;
                }
                if (isAwaitingCurrentPlayStart()) {
                    itemView.postDelayed(this, PLAY_PROGRESS_INTERVAL_MS);
                    return;
                }
                if (isCurrentPathSession()) {
                    showPausedWave();
                }
            } catch (Exception e) {
                TUIChatLog.w(TAG, "playProgress tick failed", e);
            }
        }
    };

    /**
     * Looks up the row views. The seek listener stops the tick while the user drags, so the tick
     * cannot overwrite the finger position. When the drag ends, it seeks and restarts the tick if
     * this message is playing.
     */
    public SoundMessageHolder(View itemView) {
        super(itemView);
        voiceWaveView = itemView.findViewById(R.id.voice_wave_view);
        ivSoundPlayPause = itemView.findViewById(R.id.iv_sound_play_pause);
        tv_duration = itemView.findViewById(R.id.tv_duration);
        tvMsgTime = itemView.findViewById(com.android.steadywork.R.id.tv_msg_time);
        llSoundBody = itemView.findViewById(R.id.ll_sound_body);
        soundRoot = itemView.findViewById(R.id.cl_sound);
        if (voiceWaveView != null) {
            voiceWaveView.setOnSeekGestureListener(new VoicePreviewWaveProgressView.OnSeekGestureListener() {
                @Override
                public void onSeekStart(int position) {
                    itemView.removeCallbacks(playProgressRunnable);
                }

                @Override
                public void onSeekChanged(int position) {
                }

                @Override
                public void onSeekStop(int position) {
                    seekSoundToProgress(position);
                    if (isPlayingCurrentMessage()) {
                        itemView.removeCallbacks(playProgressRunnable);
                        itemView.post(playProgressRunnable);
                    }
                }
            });
        }
    }

    /**
     * 气泡宽度约 170dp，减去外层容器的内边距
     */
    private void applyBubbleWidth() {
        // With no sound root in the layout there is nothing to size.
        if (soundRoot == null) {
            return;
        }
        Context ctx = itemView.getContext();
        // Example: 170 dp at density 3 is 510 px; with 60 px of combined start and end padding,
        // the width becomes 450 px. If the padding is larger than or equal to the width, the full
        // width is kept.
        int width = (int) DensityUtil.INSTANCE.dp2px(ctx, SOUND_BUBBLE_WIDTH_DP);
        int insetSpace = msg_content_container.getPaddingStart() + msg_content_container.getPaddingEnd()
                + msgContentFrame.getPaddingStart() + msgContentFrame.getPaddingEnd();
        if (width - insetSpace > 0) {
            width = width - insetSpace;
        }
        ViewGroup.LayoutParams lp = soundRoot.getLayoutParams();
        // Sets the params only when the width changed, which avoids a redundant layout request on
        // every bind.
        if (lp.width != width) {
            lp.width = width;
            soundRoot.setLayoutParams(lp);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showTotalDurationText() {
        if (tv_duration == null) {
            return;
        }
        // Duration is in whole seconds. A missing message or a zero duration is shown as "1s"
        // instead of "0s".
        int seconds = message != null ? message.getDuration() : 0;
        if (seconds == 0) {
            seconds = 1;
        }
        tv_duration.setText(seconds + "s");
    }

    /**
     * Shorthand that lets the position go backwards and stores no duration.
     */
    private static void putPlayProgress(String msgId, int positionMs) {
        putPlayProgress(msgId, positionMs, -1, true);
    }

    private static void putPlayProgress(String msgId, int positionMs, int durationMs, boolean allowDecrease) {
        // Empty ids and the recording preview id, which goes through the same player but is not a
        // list message, are never cached.
        if (TextUtils.isEmpty(msgId) || TextUtils.equals(msgId, "voice_record_preview")) {
            return;
        }
        // A position of zero or less clears both the position and the duration, so the next play
        // starts from 0.
        if (positionMs <= 0) {
            SOUND_PLAY_PROGRESS_MS.remove(msgId);
            SOUND_PLAY_DURATION_MS.remove(msgId);
            return;
        }
        // With allowDecrease false, a smaller value never replaces a larger one: a previous 4000
        // against a new 3900 keeps 4000. Seeks pass true so the user can move backwards.
        if (!allowDecrease) {
            Integer prev = SOUND_PLAY_PROGRESS_MS.get(msgId);
            if (prev != null && prev > positionMs) {
                positionMs = prev;
            }
        }
        SOUND_PLAY_PROGRESS_MS.put(msgId, positionMs);
        // A duration is stored only when it is known, meaning greater than zero; -1 leaves any
        // earlier duration in place.
        if (durationMs > 0) {
            SOUND_PLAY_DURATION_MS.put(msgId, durationMs);
        }
    }

    /**
     * Saves the player's position for its current message before another action stops it, so that
     * message can resume from there later. Does nothing when there is neither an active session
     * nor playback.
     */
    public static void cacheCurrentAudioProgress() {
        String msgId = AudioPlayer.getInstance().getMessageId();
        if (TextUtils.isEmpty(msgId) || TextUtils.equals(msgId, "voice_record_preview")) {
            return;
        }
        if (!AudioPlayer.getInstance().isPlaySessionActive() && !AudioPlayer.getInstance().isPlaying()) {
            return;
        }
        int durationMs = AudioPlayer.getInstance().getPlayDurationMs();
        putPlayProgress(msgId, AudioPlayer.getInstance().getPlayPositionMs(), durationMs, false);
    }

    private static void clearPlayProgress(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        SOUND_PLAY_PROGRESS_MS.remove(msgId);
        SOUND_PLAY_DURATION_MS.remove(msgId);
    }

    /**
     * Empties both progress maps, so every row starts from 0 on its next play.
     */
    public static void clearAllPlayProgressCache() {
        SOUND_PLAY_PROGRESS_MS.clear();
        SOUND_PLAY_DURATION_MS.clear();
    }

    /**
     * Adds the id, then trims once the set exceeds 256 by removing 128 entries in iteration order.
     * A ConcurrentHashMap key set has no insertion order, so which ids are dropped is arbitrary.
     */
    private static void markSoundDownloadFailed(String msgId) {
        SOUND_DOWNLOAD_FAILED_IDS.add(msgId);
        if (SOUND_DOWNLOAD_FAILED_IDS.size() <= SOUND_DOWNLOAD_FAILED_MAX) {
            return;
        }
        int remove = SOUND_DOWNLOAD_FAILED_MAX / 2;
        Iterator<String> it = SOUND_DOWNLOAD_FAILED_IDS.iterator();
        while (it.hasNext() && remove > 0) {
            it.next();
            it.remove();
            remove--;
        }
    }

    /**
     * Runs on rebind and on recycle, while message still holds the old id. Removes this holder and
     * any cleared references from that id's waiters. If no waiter is left, it also cancels the
     * request if it is only queued; a download already running continues.
     */
    private void unregisterSoundDownloadWaiter() {
        if (message == null) {
            return;
        }
        String msgId = message.getId();
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        java.util.concurrent.CopyOnWriteArrayList<WeakReference<SoundMessageHolder>> waiters =
                SOUND_DOWNLOAD_WAITERS.get(msgId);
        if (waiters == null || waiters.isEmpty()) {
            return;
        }
        // A CopyOnWriteArrayList iterator cannot remove, so entries are removed through the list
        // itself while the loop walks a snapshot.
        for (Iterator<WeakReference<SoundMessageHolder>> it = waiters.iterator(); it.hasNext(); ) {
            WeakReference<SoundMessageHolder> ref = it.next();
            SoundMessageHolder holder = ref.get();
            if (holder == null || holder == this) {
                waiters.remove(ref);
            }
        }
        if (waiters.isEmpty()) {
            // The two-argument remove drops the mapping only if it still points to this same list,
            // so a list created meanwhile by another holder survives.
            SOUND_DOWNLOAD_WAITERS.remove(msgId, waiters);
            if (!SOUND_DOWNLOAD_WAITERS.containsKey(msgId)) {
                cancelQueuedSoundDownload(msgId);
            }
        }
    }

    /**
     * Gets or creates the waiter list for the id. It prunes cleared references and any earlier
     * entry for this holder before adding, so the holder appears at most once.
     */
    private void addSoundDownloadWaiter(String msgId) {
        java.util.concurrent.CopyOnWriteArrayList<WeakReference<SoundMessageHolder>> waiters =
                SOUND_DOWNLOAD_WAITERS.computeIfAbsent(msgId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        for (Iterator<WeakReference<SoundMessageHolder>> it = waiters.iterator(); it.hasNext(); ) {
            WeakReference<SoundMessageHolder> ref = it.next();
            SoundMessageHolder holder = ref.get();
            if (holder == null || holder == this) {
                waiters.remove(ref);
            }
        }
        waiters.add(new WeakReference<>(this));
    }

    /**
     * Works out where the audio is on disk. Keeps dataPath when it points to a non-empty file,
     * otherwise tries the record download directory plus the uuid. If neither exists, a non-empty
     * stale path is cleared so later checks treat the file as missing.
     */
    private void ensureLocalSoundPath(SoundMessageBean msg) {
        if (msg == null) {
            return;
        }
        String path = msg.getDataPath();
        if (hasPlayableLocalFile(path)) {
            return;
        }
        String uuid = msg.getUUID();
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        String groupId = msg.getGroupId();
        String receiverId = msg.getReceiver();
        String fromRecordPath = TUIConfig.getRecordDownloadDir(groupId, receiverId) + uuid;
        if (hasPlayableLocalFile(fromRecordPath)) {
            msg.setDataPath(fromRecordPath);
            return;
        }
        if (!TextUtils.isEmpty(path)) {
            msg.setDataPath("");
        }
    }

    /**
     * Playable means the file exists and has more than zero bytes; an empty file counts as
     * missing. Any exception from the file checks gives false.
     */
    private static boolean hasPlayableLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File f = new File(path);
            return f.exists() && f.length() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * autoPlayAfterDownload is true for a user tap and false for a bind. A tap records
     * pendingPlayMsgId, so onSoundDownloadReady starts playback once the file arrives; every early
     * exit on a tap clears that mark.
     */
    private void downloadSoundIfNeeded(SoundMessageBean msg, boolean autoPlayAfterDownload) {
        if (msg == null) {
            return;
        }
        String msgId = msg.getId();
        String uuid = msg.getUUID();
        if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(uuid)) {
            if (autoPlayAfterDownload) {
                pendingPlayMsgId = null;
            }
            return;
        }
        // An expired file is never downloaded. The toast appears only for an explicit tap, not
        // while scrolling.
        if (FileExpiryUtil.isExpiry(msg.getExpiryDate())) {
            if (autoPlayAfterDownload) {
                ToastUtil.showToast(com.android.steadywork.R.string.file_expired);
                pendingPlayMsgId = null;
            }
            return;
        }
        // Background binds skip ids that failed before, so scrolling does not keep retrying them;
        // a tap clears the failure mark and retries.
        if (!autoPlayAfterDownload && SOUND_DOWNLOAD_FAILED_IDS.contains(msgId)) {
            return;
        }
        if (autoPlayAfterDownload) {
            SOUND_DOWNLOAD_FAILED_IDS.remove(msgId);
            pendingPlayMsgId = msgId;
        }
        String groupId = msg.getGroupId();
        String receiverId = msg.getReceiver();
        String path = TUIConfig.getRecordDownloadDir(groupId, receiverId) + uuid;
        // An earlier request may already have written the file. In that case the path is set and
        // this holder is told directly, without registering as a waiter.
        if (hasPlayableLocalFile(path)) {
            SOUND_DOWNLOAD_FAILED_IDS.remove(msgId);
            msg.setDataPath(path);
            onSoundDownloadReady(msg);
            return;
        }
        // Registers before the duplicate check, so this holder is notified whether the request is
        // new or already exists.
        addSoundDownloadWaiter(msgId);
        // add() returns false when a request is already queued or running. On a tap, a queued
        // request is moved to the head; one already running is left alone.
        if (!SOUND_DOWNLOADING_IDS.add(msgId)) {
            if (autoPlayAfterDownload) {
                prioritizeSoundDownload(msgId, true);
            }
            return;
        }
        SoundDownloadRequest request = new SoundDownloadRequest(msg, msgId, path);
        if (autoPlayAfterDownload) {
            SOUND_DOWNLOAD_QUEUE.offerFirst(request);
        } else {
            SOUND_DOWNLOAD_QUEUE.offerLast(request);
        }
        pumpSoundDownloadQueue(autoPlayAfterDownload);
    }

    /**
     * Moves a still-queued request for the id to the head of the queue and pumps again. A request
     * that is already in flight is not in the queue, so nothing changes.
     */
    private static void prioritizeSoundDownload(String msgId, boolean waitUntilReady) {
        SoundDownloadRequest queued = null;
        for (SoundDownloadRequest item : SOUND_DOWNLOAD_QUEUE) {
            if (TextUtils.equals(item.msgId, msgId)) {
                queued = item;
                break;
            }
        }
        if (queued == null) {
            return;
        }
        SOUND_DOWNLOAD_QUEUE.remove(queued);
        SOUND_DOWNLOAD_QUEUE.offerFirst(queued);
        pumpSoundDownloadQueue(waitUntilReady);
    }

    /**
     * Re-entry guard for the pump. A download that completes during downloadSound calls
     * onSoundDownloadFinished, which would otherwise re-enter; instead the outer loop goes on and
     * fills the freed slot.
     */
    private static int sSoundDownloadPumpDepth;

    /**
     * Takes requests from the head while fewer than three downloads are running, and stops when
     * the queue is empty or the cap is reached. Each finished download calls
     * onSoundDownloadFinished, which pumps again.
     */
    private static void pumpSoundDownloadQueue(final boolean waitUntilReady) {
        if (sSoundDownloadPumpDepth > 0) {
            return;
        }
        sSoundDownloadPumpDepth++;
        try {
            while (SOUND_DOWNLOAD_ACTIVE.get() < MAX_CONCURRENT_SOUND_DOWNLOADS) {
                SoundDownloadRequest request = SOUND_DOWNLOAD_QUEUE.pollFirst();
                if (request == null) {
                    break;
                }
                // The file may already have been written by another path. Such a request is
                // resolved without using a download slot.
                if (hasPlayableLocalFile(request.path)) {
                    SOUND_DOWNLOADING_IDS.remove(request.msgId);
                    SOUND_DOWNLOAD_FAILED_IDS.remove(request.msgId);
                    request.msg.setDataPath(request.path);
                    notifySoundDownloadReady(request.msgId, request.msg);
                    continue;
                }
                // Counted before the call, so a callback that fires during downloadSound
                // decrements a count that has already been raised.
                SOUND_DOWNLOAD_ACTIVE.incrementAndGet();
                try {
                    request.msg.downloadSound(request.path, new SoundMessageBean.SoundDownloadCallback() {
                        @Override
                        public void onSuccess() {
                            SOUND_DOWNLOADING_IDS.remove(request.msgId);
                            SOUND_DOWNLOAD_FAILED_IDS.remove(request.msgId);
                            request.msg.setDataPath(request.path);
                            notifySoundDownloadReady(request.msgId, request.msg);
                            onSoundDownloadFinished(waitUntilReady);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            // On failure the id leaves the downloading set and is marked failed.
                            // Its waiter list is detached from the map before notification, so
                            // later binds start with a fresh list.
                            SOUND_DOWNLOADING_IDS.remove(request.msgId);
                            markSoundDownloadFailed(request.msgId);
                            java.util.concurrent.CopyOnWriteArrayList<WeakReference<SoundMessageHolder>> waiters =
                                    SOUND_DOWNLOAD_WAITERS.remove(request.msgId);
                            TUIChatLog.e("getSoundToFile failed code = ", code + ", info = " + desc);
                            notifySoundDownloadWaitersOnError(request.msgId, waiters, code, waitUntilReady);
                            onSoundDownloadFinished(waitUntilReady);
                        }

                        @Override
                        public void onProgress(long currentSize, long totalSize) {
                            TUIChatLog.i("downloadSound progress current:", currentSize + ", total:" + totalSize);
                        }
                    });
                } catch (Exception e) {
                    // A download that throws while starting is cleaned up like a failure and still
                    // releases its slot.
                    SOUND_DOWNLOADING_IDS.remove(request.msgId);
                    markSoundDownloadFailed(request.msgId);
                    java.util.concurrent.CopyOnWriteArrayList<WeakReference<SoundMessageHolder>> waiters =
                            SOUND_DOWNLOAD_WAITERS.remove(request.msgId);
                    notifySoundDownloadWaitersOnError(request.msgId, waiters, -1, waitUntilReady);
                    TUIChatLog.w(TAG, "downloadSoundIfNeeded failed", e);
                    onSoundDownloadFinished(waitUntilReady);
                }
            }
        } finally {
            sSoundDownloadPumpDepth--;
        }
    }

    /**
     * Frees one slot and clamps the count at zero. It pumps again only when not already inside the
     * pump loop, because the outer loop takes the freed slot itself.
     */
    private static void onSoundDownloadFinished(boolean waitUntilReady) {
        int n = SOUND_DOWNLOAD_ACTIVE.decrementAndGet();
        if (n < 0) {
            SOUND_DOWNLOAD_ACTIVE.set(0);
        }
        if (sSoundDownloadPumpDepth == 0) {
            pumpSoundDownloadQueue(waitUntilReady);
        }
    }

    /**
     * Removes only a request that is still queued. When it is removed, the downloading mark is
     * cleared so a later bind or tap can queue the id again.
     */
    private static void cancelQueuedSoundDownload(String msgId) {
        SoundDownloadRequest found = null;
        for (SoundDownloadRequest item : SOUND_DOWNLOAD_QUEUE) {
            if (TextUtils.equals(item.msgId, msgId)) {
                found = item;
                break;
            }
        }
        if (found != null && SOUND_DOWNLOAD_QUEUE.remove(found)) {
            SOUND_DOWNLOADING_IDS.remove(msgId);
        }
    }

    /**
     * Fixed data for one download: the bean whose path is set on success, its id, and the target
     * file.
     */
    public static final class SoundDownloadRequest {
        final SoundMessageBean msg;
        final String msgId;
        final String path;

        public SoundDownloadRequest(SoundMessageBean msg, String msgId, String path) {
            this.msg = msg;
            this.msgId = msgId;
            this.path = path;
        }
    }

    /**
     * Removing the waiter list from the map means each waiter is notified once. Every live holder
     * posts the result to its own itemView.
     */
    private static void notifySoundDownloadReady(String msgId, @NonNull SoundMessageBean msg) {
        java.util.concurrent.CopyOnWriteArrayList<WeakReference<SoundMessageHolder>> waiters =
                SOUND_DOWNLOAD_WAITERS.remove(msgId);
        if (waiters == null || waiters.isEmpty()) {
            return;
        }
        for (WeakReference<SoundMessageHolder> ref : waiters) {
            SoundMessageHolder holder = ref.get();
            if (holder != null) {
                holder.onSoundDownloadReady(msg);
            }
        }
    }

    /**
     * Clears a waiter's pending auto-play when the download fails. When HttpClientUtils reports
     * the resource as expired, it also marks the message read and hides the unread dot on the UI
     * thread. That happens only if the holder is still bound to the same id when the post runs.
     */
    private static void notifySoundDownloadWaitersOnError(String msgId,
                                                          java.util.concurrent.CopyOnWriteArrayList<WeakReference<SoundMessageHolder>> waiters,
                                                          int code,
                                                          boolean autoPlayAfterDownload) {
        if (waiters == null || waiters.isEmpty()) {
            return;
        }
        boolean explicitExpired = HttpClientUtils.isResourceExpired(code, autoPlayAfterDownload);
        for (WeakReference<SoundMessageHolder> ref : waiters) {
            SoundMessageHolder holder = ref.get();
            if (holder == null) {
                continue;
            }
            if (TextUtils.equals(holder.pendingPlayMsgId, msgId)) {
                holder.pendingPlayMsgId = null;
            }
            if (explicitExpired) {
                holder.itemView.post(() -> {
                    if (holder.message == null || !TextUtils.equals(holder.message.getId(), msgId)) {
                        return;
                    }
                    if (holder.message.getLocalCustomInt() == UNREAD) {
                        holder.message.setLocalCustomInt(READ, true);
                        if (holder.unReadView != null) {
                            holder.unReadView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs on the UI thread. A detached row drops its pending play. A row now bound to another id,
     * or an empty path, is ignored. The path is copied onto the bound bean, which may be a
     * different object with the same id. Then the waveform loads, and a pending tap stops any
     * other playback, saving its position, before playing this message.
     */
    private void onSoundDownloadReady(@NonNull SoundMessageBean downloaded) {
        itemView.post(() -> {
            if (!itemView.isAttachedToWindow()) {
                if (TextUtils.equals(pendingPlayMsgId, downloaded.getId())) {
                    pendingPlayMsgId = null;
                }
                return;
            }
            if (message == null || !TextUtils.equals(message.getId(), downloaded.getId())
                    || TextUtils.isEmpty(downloaded.getDataPath())) {
                return;
            }
            if (!TextUtils.equals(message.getDataPath(), downloaded.getDataPath())) {
                message.setDataPath(downloaded.getDataPath());
            }
            loadWaveformIfNeeded(downloaded.getId(), downloaded.getDataPath());
            if (TextUtils.equals(pendingPlayMsgId, downloaded.getId())) {
                pendingPlayMsgId = null;
                if (AudioPlayer.getInstance().isPlaying() || AudioPlayer.getInstance().isPlaySessionActive()) {
                    cacheCurrentAudioProgress();
                    AudioPlayer.getInstance().stopPlay();
                }
                playSoundMessage();
            }
        });
    }

    /**
     * A click first interrupts recording and is refused during a call. If the player is not on
     * this message, it stops other playback, reports self-destruct reading, marks the message
     * read, and then plays it or downloads it first. If the player is on this message, the click
     * toggles between pause and resume.
     */
    private void onSoundMessageClicked(TUIMessageBean msg, int position) {
        if (presenter != null) {
            presenter.interruptRecordingForOtherAction();
        }
        if (CallManager.checkIsCalling(true)) {
            return;
        }
        if (message == null) {
            return;
        }
        if (!isCurrentPathSession()) {
            if (AudioPlayer.getInstance().isPlaying() || AudioPlayer.getInstance().isPlaySessionActive()) {
                cacheCurrentAudioProgress();
                AudioPlayer.getInstance().stopPlay();
            }

            // Self-destructing received message whose timer has not started, meaning endTime is 0.
            // Both callbacks start the countdown locally: endTime is server time plus selfDestruct
            // × 1000, so 10 s gives server time + 10000 ms.
            if (!msg.isSelf() && msg.getSelfDestruct() > 0 && msg.getEndTime() == 0) {
                // 阅后即焚：上报已读并开始倒计时
                try {
                    // parseLong throws on an id that is not numeric; the catch then skips the
                    // report and playback goes on.
                    long messageId = Long.parseLong(this.message.getId());
                    long selfDestruct = this.message.getSelfDestruct();
                    Map bump = Collections.singletonMap(messageId, selfDestruct);
                    MessageCenter.getInstance().messageSelfDestructBatchRead(msg.getGroupId(), msg.getReceiver(),
                            bump,
                            false, new V2TIMCallback() {
                                @Override
                                public void onError(int code, String desc) {
                                    msg.getV2TIMMessage().getMessage().setEndTime(BaseManager.getInstance().getServerTime() + msg.getSelfDestruct() * 1000L);
                                    messageSelfDestructTimerView.setMessage(msg);
                                }

                                @Override
                                public void onSuccess() {
                                    msg.getV2TIMMessage().getMessage().setEndTime(BaseManager.getInstance().getServerTime() + msg.getSelfDestruct() * 1000L);
                                    messageSelfDestructTimerView.setMessage(msg);
                                }
                            });
                } catch (Exception ex) {
                    TUIChatLog.w(TAG, "selfDestruct batch read failed", ex);
                }
            }
            if (message.getLocalCustomInt() == UNREAD) {
                message.setLocalCustomInt(READ, true);
                unReadView.setVisibility(View.GONE);
            }
            // No file on disk means the path is cleared and the download runs with auto-play.
            if (!hasPlayableLocalFile(message.getDataPath())) {
                message.setDataPath("");
                downloadSoundIfNeeded(message, true);
            } else {
                playSoundMessage();
            }
            return;
        }
        // The player may ask to ignore the toggle, in which case the click does nothing.
        if (AudioPlayer.getInstance().isPlaying() || AudioPlayer.getInstance().isPlayStartPending()) {
            if (AudioPlayer.getInstance().shouldIgnorePauseToggle()) {
                return;
            }
            pauseSoundPlayback();
        } else {
            resumeSoundPlayback();
        }
    }

    /**
     * True when the player's active or pending session is on this message's file. The match is by
     * path, not by id.
     */
    private boolean isCurrentPathSession() {
        return message != null && !TextUtils.isEmpty(message.getDataPath())
                && (AudioPlayer.getInstance().isPlaySessionActive() || AudioPlayer.getInstance().isPlayStartPending())
                && TextUtils.equals(AudioPlayer.getInstance().getCurrentPlayPath(), message.getDataPath());
    }

    /**
     * Also requires the waveform tag to equal the path, which this holder sets only when it draws
     * the playing or paused state, and the player to be actually playing.
     */
    private boolean isPlayingCurrentMessage() {
        return isCurrentPathSession()
                && voiceWaveView.getTag() != null
                && TextUtils.equals(voiceWaveView.getTag().toString(), message.getDataPath())
                && AudioPlayer.getInstance().isPlaying();
    }

    /**
     * Start has been requested for this path but audio is not running yet.
     */
    private boolean isAwaitingCurrentPlayStart() {
        return message != null && !TextUtils.isEmpty(message.getDataPath())
                && AudioPlayer.getInstance().isPlayStartPending()
                && TextUtils.equals(AudioPlayer.getInstance().getCurrentPlayPath(), message.getDataPath());
    }

    /**
     * Idle state: stops the tick, clears the tag, and shows the play icon. With a cached position,
     * the nail stays. The on-screen progress is kept when the tag was set and the progress is
     * above 0, which avoids a jump; otherwise the cached ms is converted. Progress is read before
     * the tag is cleared.
     */
    private void showIdleWave() {
        itemView.removeCallbacks(playProgressRunnable);
        int savedProgress = message != null ? getPlayProgress(message.getId()) : -1;
        boolean showCachedWaveProgress =
                savedProgress > 0 && voiceWaveView.getTag() != null
                        && voiceWaveView.getProgress() > 0;
        int progress = voiceWaveView.getProgress();
        voiceWaveView.setTag(null);
        updatePlayPauseIcon(false);
        if (savedProgress > 0) {
            voiceWaveView.setShowNail(true);
            if (showCachedWaveProgress) {
                voiceWaveView.setProgress(progress);
            } else {
                voiceWaveView.setProgress(progressFromSeekMs(savedProgress));
            }
        } else {
            voiceWaveView.setShowNail(false);
            voiceWaveView.setProgress(0);
        }
    }

    /**
     * Tagging the waveform with the path lets isPlayingCurrentMessage recognise this row when
     * playback resumes.
     */
    private void showPausedWave() {
        if (message == null || TextUtils.isEmpty(message.getDataPath())) {
            return;
        }
        itemView.removeCallbacks(playProgressRunnable);
        voiceWaveView.setTag(message.getDataPath());
        voiceWaveView.setShowNail(true);
        updateWavePlayProgress();
        updatePlayPauseIcon(false);
    }

    /**
     * Saves the position, never moving it backwards, before pausing, so a later stop or rebind can
     * restore it.
     */
    private void pauseSoundPlayback() {
        if (message != null) {
            putPlayProgress(message.getId(), AudioPlayer.getInstance().getPlayPositionMs(),
                    AudioPlayer.getInstance().getPlayDurationMs(), false);
        }
        AudioPlayer.getInstance().pausePlay();
        showPausedWave();
    }

    /**
     * Resumes in place when the player allows it. Otherwise it bumps playSession, so the stopped
     * session's callback does not reset the UI, stops that session, and restarts from the cached
     * position.
     */
    private void resumeSoundPlayback() {
        if (CallManager.checkIsCalling(true)) {
            return;
        }
        if (AudioPlayer.getInstance().resumePlay()) {
            startPlayWave();
        } else {
            if (AudioPlayer.getInstance().isPlaySessionActive()) {
                playSession++;
                cacheCurrentAudioProgress();
                AudioPlayer.getInstance().stopPlay();
            }
            playSoundMessage();
        }
    }

    /**
     * Message duration converted to ms with a floor of one second: 0 s gives 1000, 7 s gives 7000.
     */
    private int resolveMessageDurationMs() {
        if (message == null) {
            return 1000;
        }
        return Math.max(message.getDuration(), 1) * 1000;
    }

    /**
     * The player's duration, or the message duration when the player reports none; never negative.
     */
    private int resolvePlayDurationMs() {
        int durationMs = AudioPlayer.getInstance().getPlayDurationMs();
        if (durationMs <= 0 && message != null) {
            durationMs = resolveMessageDurationMs();
        }
        return Math.max(durationMs, 0);
    }

    /** 优先用缓存/当前 player 的时长算进度，否则用消息时长 */
    private int resolveProgressDurationMs() {
        if (message != null) {
            Integer cached = SOUND_PLAY_DURATION_MS.get(message.getId());
            if (cached != null && cached > 0) {
                if (isCurrentPathSession()) {
                    int playing = AudioPlayer.getInstance().getPlayDurationMs();
                    return playing > 0 ? playing : cached;
                }
                return cached;
            }
        }
        if (isCurrentPathSession()) {
            int playing = AudioPlayer.getInstance().getPlayDurationMs();
            if (playing > 0) {
                return playing;
            }
        }
        return resolveMessageDurationMs();
    }

    /**
     * Converts ms to the 0..1000 scale and clamps it: 2500 ms of 10000 ms gives 250, and any
     * position past the end gives 1000.
     */
    private int progressFromSeekMs(int progressMs) {
        int durationMs = resolveProgressDurationMs();
        if (durationMs <= 0) {
            return 0;
        }
        long progress = Math.min(WAVE_PROGRESS_MAX, ((long) progressMs * WAVE_PROGRESS_MAX) / durationMs);
        return (int) progress;
    }

    /**
     * Returns -1 when nothing useful is cached, so callers can test for a value above 0.
     */
    private static int getPlayProgress(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return -1;
        }
        Integer saved = SOUND_PLAY_PROGRESS_MS.get(msgId);
        if (saved == null || saved <= 0) {
            return -1;
        }
        return saved;
    }

    /**
     * After a stop, the player exposes the last stopped id, position and duration. They are cached
     * only when the stopped id is this one. A missing duration falls back to the cached one or to
     * -1, which stores no duration.
     */
    private static void applyStopPlayProgressToCache(String msgId) {
        String stopId = AudioPlayer.getInstance().getLastStopMessageId();
        if (TextUtils.isEmpty(msgId) || !TextUtils.equals(msgId, stopId)) {
            return;
        }
        int positionMs = AudioPlayer.getInstance().getLastStopPositionMs();
        if (positionMs <= 0) {
            return;
        }
        int stopDuration = AudioPlayer.getInstance().getLastStopDurationMs();
        if (stopDuration <= 0) {
            Integer cachedDuration = SOUND_PLAY_DURATION_MS.get(stopId);
            stopDuration = cachedDuration != null ? cachedDuration : -1;
        }
        putPlayProgress(stopId, positionMs, stopDuration, false);
    }

    /**
     * Inverse of progressFromSeekMs: 250 of 1000 on an 8000 ms clip gives 2000 ms. It caches the
     * position allowing a decrease so a backward seek sticks, and it seeks the player only when
     * this message owns the session.
     */
    private void seekSoundToProgress(int progress) {
        if (message == null) {
            return;
        }
        int max = Math.max(voiceWaveView.getMax(), 1);
        int durationMs = resolveProgressDurationMs();
        int targetMs = (int) (((long) progress * durationMs) / max);
        voiceWaveView.setProgress(progress);
        voiceWaveView.setShowNail(true);
        putPlayProgress(message.getId(), targetMs, durationMs, true);
        if (isCurrentPathSession()) {
            AudioPlayer.getInstance().seekTo(targetMs);
        }
    }

    /**
     * Starts a new session and resumes from the cached ms. The callback captures the session, id
     * and path and is posted to the UI thread. If start throws, or the player is neither playing
     * nor pending right afterwards, the row goes idle; otherwise the tick begins.
     */
    private void playSoundMessage() {
        if (message == null || TextUtils.isEmpty(message.getDataPath())) {
            return;
        }
        int session = ++playSession;
        final String path = message.getDataPath();
        final String msgId = message.getId();
        int resumeMs = Math.max(getPlayProgress(msgId), 0);
        voiceWaveView.setTag(path);
        voiceWaveView.setShowNail(true);
        updatePlayPauseIcon(true);
        if (resumeMs > 0) {
            voiceWaveView.setProgress(progressFromSeekMs(resumeMs));
        } else {
            voiceWaveView.setProgress(0);
        }
        itemView.removeCallbacks(playProgressRunnable);
        try {
            AudioPlayer.getInstance().startPlay(msgId, path, resumeMs, b ->
                    itemView.post(() -> onPlayCallback(b, msgId, path, session)));
        } catch (Exception e) {
            TUIChatLog.w(TAG, "playSoundMessage failed", e);
            onPlaybackFinished(false);
            return;
        }
        if (!AudioPlayer.getInstance().isPlaying() && !AudioPlayer.getInstance().isPlayStartPending()) {
            onPlaybackFinished(false);
            return;
        }
        itemView.post(playProgressRunnable);
    }

    /**
     * Cache updates happen even for stale sessions: completion clears the position, while a stop
     * records the last stop position. The UI goes idle only when the session and path still match
     * this binding.
     */
    private void onPlayCallback(boolean playComplete, String msgId, String path, int session) {
        if (playComplete) {
            clearPlayProgress(msgId);
        } else {
            applyStopPlayProgressToCache(msgId);
        }
        if (session != playSession || message == null || !TextUtils.equals(path, message.getDataPath())) {
            return;
        }
        showIdleWave();
    }

    /**
     * Called with false on failed starts, so the cached resume position is kept.
     */
    private void onPlaybackFinished(boolean playComplete) {
        if (playComplete && message != null) {
            clearPlayProgress(message.getId());
        }
        showIdleWave();
    }

    /** 播放中显示停止图标，否则显示播放图标 */
    private void updatePlayPauseIcon(boolean playing) {
        if (ivSoundPlayPause == null) {
            return;
        }
        ivSoundPlayPause.setImageName(playing ? ICON_STOP : ICON_PLAY);
    }

    /**
     * An empty path clears the bars. The same path and id is a no-op. Otherwise the generation is
     * bumped and cached bars are shown at once. Missing bars are extracted on the executor,
     * holding the holder weakly. The result is applied only if the generation, id and path still
     * match; a failed extraction gives an empty array and the bars stay cleared.
     */
    private void loadWaveformIfNeeded(String msgId, String dataPath) {
        if (TextUtils.isEmpty(dataPath)) {
            loadedWavePath = null;
            loadedWaveMsgId = null;
            voiceWaveView.setBarHeights(null);
            return;
        }
        if (TextUtils.equals(dataPath, loadedWavePath) && TextUtils.equals(msgId, loadedWaveMsgId)) {
            return;
        }
        int generation = ++waveLoadGeneration;
        loadedWavePath = dataPath;
        loadedWaveMsgId = msgId;
        final String path = dataPath;
        float[] cached = VoiceWaveformExtractor.getCachedBarHeights(path);
        if (cached != null && cached.length > 0) {
            voiceWaveView.setBarHeights(cached);
            return;
        }
        voiceWaveView.setBarHeights(null);
        final WeakReference<SoundMessageHolder> holderRef = new WeakReference<>(this);
        WAVEFORM_EXECUTOR.execute(() -> {
            float[] heights;
            try {
                heights = VoiceWaveformExtractor.extractBarHeights(path);
            } catch (Exception e) {
                TUIChatLog.w(TAG, "extractBarHeights failed", e);
                heights = new float[0];
            }
            final float[] resolved = heights;
            SoundMessageHolder holder = holderRef.get();
            if (holder == null) {
                return;
            }
            holder.itemView.post(() -> {
                SoundMessageHolder current = holderRef.get();
                if (current == null || generation != current.waveLoadGeneration) {
                    return;
                }
                if (current.message == null
                        || !TextUtils.equals(msgId, current.message.getId())
                        || !TextUtils.equals(path, current.message.getDataPath())) {
                    return;
                }
                if (resolved.length > 0) {
                    current.voiceWaveView.setBarHeights(resolved);
                }
            });
        });
    }

    /** 按当前播放位置更新波形进度并缓存 */
    private void updateWavePlayProgress() {
        // Skipped during a drag, so the tick does not fight the user's finger.
        if (voiceWaveView.isUserSeeking()) {
            return;
        }
        if (!isCurrentPathSession()) {
            return;
        }
        int durationMs = resolvePlayDurationMs();
        if (durationMs <= 0) {
            return;
        }
        int positionMs = AudioPlayer.getInstance().getPlayPositionMs();
        int savedMs = message != null ? getPlayProgress(message.getId()) : -1;
        // 进度不回退：当前位置比缓存进度落后超过一个刷新间隔时沿用缓存进度
        if (savedMs > 0 && positionMs + PLAY_PROGRESS_INTERVAL_MS < savedMs) {
            positionMs = savedMs;
        }
        // Example: 3000 ms of 12000 ms gives 250. With savedMs 5000 and the player at 4800, 4800 +
        // 80 < 5000, so 5000 is kept. The value is cached without allowing it to go backwards.
        long progress = Math.min(WAVE_PROGRESS_MAX, ((long) positionMs * WAVE_PROGRESS_MAX) / durationMs);
        voiceWaveView.setProgress((int) progress);
        putPlayProgress(message.getId(), positionMs, durationMs, false);
    }

    /**
     * Playing visuals: it tags the waveform, updates the progress once, shows the stop icon, and
     * restarts the tick so only one copy is scheduled.
     */
    private void startPlayWave() {
        if (message == null || TextUtils.isEmpty(message.getDataPath())) {
            return;
        }
        voiceWaveView.setTag(message.getDataPath());
        voiceWaveView.setShowNail(true);
        updateWavePlayProgress();
        updatePlayPauseIcon(true);
        itemView.removeCallbacks(playProgressRunnable);
        itemView.post(playProgressRunnable);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_audio;
    }

    /**
     * A rebind happens only when the id changes. It unregisters from the old id's download and
     * resets everything, including the waveform. Binding the same id again only stops the tick and
     * keeps the bars. A pending auto-play for another id is dropped.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        String newMsgId = msg.getId();
        boolean rebind = message == null || !TextUtils.equals(message.getId(), newMsgId);
        if (rebind) {
            unregisterSoundDownloadWaiter();
        }
        message = (SoundMessageBean) msg;
        if (pendingPlayMsgId != null && !TextUtils.equals(pendingPlayMsgId, newMsgId)) {
            pendingPlayMsgId = null;
        }
        if (rebind) {
            resetPlayAndWaveState(true);
        } else {
            itemView.removeCallbacks(playProgressRunnable);
        }
        // Hidden by default; only a received unread message shows it again below.
        unReadView.setVisibility(View.GONE);

        tvMsgTime.setText(DatetimeUtil.INSTANCE.formatDate(msg.getMessageTime(), "HH:mm"));

        // 文字颜色
        if (message.isSelf()) {
            tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), R.color.text_color_FFFFFF));
            tvMsgTime.setAlpha(0.5F);
            voiceWaveView.setThemeColor(0xFFFFFFFF);
            // Right-to-left for sent messages, so the play button and waveform order is mirrored.
            llSoundBody.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            // 隐藏未读
            unReadView.setVisibility(View.GONE);

            // 语音时长颜色
            tv_duration.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), R.color.text_color_FFFFFF));
        } else {
            tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), R.color.text_color_b5b5b5));
            tvMsgTime.setAlpha(1.0F);
            voiceWaveView.applyThemeFromManager();
            llSoundBody.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            // 设置未读
            if (message.getLocalCustomInt() == UNREAD) {
                unReadView.setVisibility(View.VISIBLE);
            } else {
                unReadView.setVisibility(View.GONE);
            }

            // 语音时长颜色
            tv_duration.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), R.color.text_color_2D2D2D));
        }
        // The bubble under the voice, as under a text: mine in the theme colour (its words are white), others' on a card.
        ShapeViewUtil.applySolid((View) llSoundBody.getParent(), message.isSelf() ? ThemeManager.getInstance().getCurrentTheme().getThemeColor()
                : ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor(), 8f);

        message.getDuration();
        showTotalDurationText();
        applyBubbleWidth();
        voiceWaveView.setMax(WAVE_PROGRESS_MAX);
        // Resolves the local file first. The waveform then loads from disk, or the bars are
        // cleared and a background download without auto-play is queued.
        ensureLocalSoundPath(message);
        if (hasPlayableLocalFile(message.getDataPath())) {
            loadWaveformIfNeeded(msg.getId(), message.getDataPath());
        } else {
            loadWaveformIfNeeded(msg.getId(), null);
            downloadSoundIfNeeded(message, false);
        }

        final String bindMsgId = newMsgId;

        // In multi-select mode, seeking is off and every tap goes to the item click listener,
        // which handles selection, instead of playing.
        if (isMultiSelectMode) {
            voiceWaveView.setSeekEnabled(false);
            voiceWaveView.setShowNail(false);
            msgContentFrame.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            });
            if (ivSoundPlayPause != null) {
                ivSoundPlayPause.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageClick(v, position, msg);
                    }
                });
            }
            voiceWaveView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            });
            voiceWaveView.setOnLongClickListener(null);
        } else {
            voiceWaveView.setSeekEnabled(true);
            // When the player is already on this file, as on a rebind during playback, this
            // binding takes over the player callback with a new session, so stop and completion
            // update this row.
            if (isCurrentPathSession()) {
                int session = ++playSession;
                final String path = message.getDataPath();
                if (AudioPlayer.getInstance().isPlaying() || AudioPlayer.getInstance().isPlayStartPending()) {
                    startPlayWave();
                } else {
                    showPausedWave();
                }
                AudioPlayer.getInstance().setPlayCallback(b ->
                        itemView.post(() -> onPlayCallback(b, bindMsgId, path, session)));
            } else {
                showIdleWave();
            }

            View.OnClickListener soundClickListener = v -> {
                try {
                    onSoundMessageClicked(msg, position);
                } catch (Exception e) {
                    TUIChatLog.w(TAG, "sound click failed", e);
                }
            };
            msgContentFrame.setOnClickListener(soundClickListener);
            if (ivSoundPlayPause != null) {
                ivSoundPlayPause.setOnClickListener(v -> {
                    try {
                        onSoundMessageClicked(msg, position);
                    } catch (Exception e) {
                        TUIChatLog.w(TAG, "sound play/pause click failed", e);
                    }
                });
            }
            voiceWaveView.setOnClickListener(v -> {
                try {
                    onSoundMessageClicked(msg, position);
                } catch (Exception e) {
                    TUIChatLog.w(TAG, "sound click failed", e);
                }
            });
            // Long presses on the waveform and the frame are passed to the container, so they
            // behave like a long press on any other message.
            voiceWaveView.setOnLongClickListener(v -> {
                msg_content_container.performLongClick();
                return true;
            });
            msgContentFrame.setOnLongClickListener(v -> {
                msg_content_container.performLongClick();
                return true;
            });
        }
    }

    /**
     * Bumping the generation and the session makes pending waveform results and player callbacks
     * from the previous binding do nothing.
     */
    private void resetPlayAndWaveState(boolean clearWaveformCache) {
        itemView.removeCallbacks(playProgressRunnable);
        waveLoadGeneration++;
        playSession++;
        voiceWaveView.setProgress(0);
        voiceWaveView.setShowNail(false);
        voiceWaveView.setTag(null);
        updatePlayPauseIcon(false);
        if (clearWaveformCache) {
            loadedWavePath = null;
            loadedWaveMsgId = null;
            voiceWaveView.setBarHeights(null);
        }
    }

    /**
     * If this row's audio is still playing, the callback is replaced by one that only updates the
     * caches and touches no views, so playback continues after the row is reused. Unregistering
     * runs before message is cleared, because it reads the message id.
     */
    @Override
    public void onRecycled() {
        super.onRecycled();
        if (isCurrentPathSession()) {
            final String recycledMsgId = message.getId();
            AudioPlayer.getInstance().setPlayCallback(b -> {
                if (b) {
                    clearPlayProgress(recycledMsgId);
                } else {
                    applyStopPlayProgressToCache(recycledMsgId);
                }
            });
        }
        unregisterSoundDownloadWaiter();
        resetPlayAndWaveState(true);
        pendingPlayMsgId = null;
        message = null;
    }

}
