/*
 * Runs a click-driven voice recording panel: start, pause, resume, preview while paused, send or
 * delete, and saving a paused recording as a conversation draft. The Host supplies the context,
 * the UI handler, draft storage and input-area visibility, while the AudioPlayer singleton does
 * the recording and playback. recordStatus and the paused and preview flags are shared state: a
 * paused session keeps recordStatus at 1 with mVoicePaused true. Three self-rescheduling runnables
 * on the host's UI handler poll elapsed time, amplitude and preview position. bindViews has to run
 * before bindClickListeners, because listeners attach only to views found there.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.MainThreadRunner;
import app.theme.ThemeManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.steadywork.app.manger.CallManager;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.app.util.ToastUtil;
import com.google.gson.Gson;
import com.dalralia.manager.ConferenceController;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.DraftInfo;
import com.tencent.qcloud.tuikit.tuichat.component.AudioPlayer;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.tencent.qcloud.tuikit.tuichat.util.VoiceWaveformExtractor;
import com.yz.fastimage.FastImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 语音录制面板控制：点击开始/暂停/继续录制、暂停态试听、发送与删除，及语音草稿（暂停保存/恢复）。
 *
 * <p>草稿 JSON 格式：{@code {"type":"voice","segments":[path...],"durationMs":ms}}。
 * 仅暂停态可保存；Detach / 打开富文本时若录音进行中会自动暂停。
 */
public final class VoiceRecordController {

    private static final String TAG = "VoiceRecordController";

    /** 草稿内容字段：类型必须为 {@code "voice"}。 */
    private static final String VOICE_DRAFT_KEY_TYPE = "type";
    /** 草稿内容字段：分段录音文件路径列表。 */
    private static final String VOICE_DRAFT_KEY_SEGMENTS = "segments";
    /** 草稿内容字段：累计录音时长（毫秒）。 */
    private static final String VOICE_DRAFT_KEY_DURATION = "durationMs";
    /** 草稿内容字段：录音振幅列表。 */
    private static final String VOICE_DRAFT_KEY_AMPLITUDES = "amplitudes";
    /** 语音草稿类型标识。 */
    private static final String VOICE_DRAFT_TYPE = "voice";
    /** 非语音草稿的 content 字段名（解析草稿预览时使用）。 */
    private static final String DRAFT_KEY_CONTENT = "content";
    /** JSON 序列化器（草稿读写）。 */
    private static final Gson GSON = new Gson();

    /** 录音计时器刷新间隔（毫秒）。 */
    private static final int RECORD_CLOCK_INTERVAL_MS = 200;
    /** 录音振幅采样间隔（毫秒）。 */
    private static final int AMPLITUDE_SAMPLE_INTERVAL_MS = 80;
    /** 录音柱数组容量上限（条）。 */
    private static final int MAX_RECORD_AMPLITUDES = 800;

    /**
     * Owner of the panel; every handler post, draft write and input-area visibility change goes
     * through it.
     */
    private final Host host;

    /** 系统音频管理（申请/释放录音音频焦点）。 */
    private AudioManager audioManager;
    /**
     * Focus request currently held; it is non-null only between requestRecordAudioFocus and
     * abandonRecordAudioFocus, which nulls it so a repeated abandon does nothing.
     */
    private AudioFocusRequest recordAudioFocusRequest;
    /** 录音状态 1=录制中，2=空闲/已结束，3=录音取消，4=录音过短，5=录音失败。见 {@link #notifyRecordStatus(int)}。 */
    private int recordStatus;
    /** 当前会话已累计录音时长（毫秒）；暂停时写入草稿、恢复时继续在此基础上累加。 */
    private int time;
    /** 当前录制是否被取消；取消后不发送音频。 */
    private boolean mAudioCancel;
    /** 标记本轮录音已结束（发送/取消）。 */
    private boolean isTouchUp = false;
    /** 最小点击间隔，避免连续点击导致多次录音（单位：毫秒）。 */
    private final int minTouchIntervalTime = 500;
    /** 最后一次录音完成或取消的时间戳，用于点击间隔校验。 */
    private long upTime;
    /** 是否存在已写入的语音草稿（写入或恢复草稿后为 true）。 */
    private boolean mVoiceDraftActive;
    /** 草稿是否需要再次落盘（已从草稿恢复且暂停状态未变动时为 false）。 */
    private boolean mVoiceDraftDirty;
    /** 语音面板是否因打开富文本编辑面板而被隐藏（恢复富文本后需要自动还原面板）。 */
    private boolean mVoiceHiddenForRichText;
    /** 录音是否处于暂停态（可试听已录内容）；恢复录音后为 false。 */
    private boolean mVoicePaused;
    /** 暂停态下是否正在试听已录内容。 */
    private boolean mVoicePreviewPlaying;
    /** 暂停态下试听是否被暂停。 */
    private boolean mVoicePreviewPaused;
    /** 试听会话序号，用于忽略过期的播放完成回调。 */
    private int mVoicePreviewSession;
    /** 挂起预览等待开播时的 seek 位置（毫秒），{@code startVoicePreview} 消费后清空。 */
    private int mPendingPreviewSeekMs = -1;
    /** 暂停/继续/开始录制主按钮（文案 + 图标）。 */
    private LinearLayout btnVoicePauseResume;
    /**
     * Icon and label inside the main button; updateCenterButtonUi swaps them only when both are
     * bound.
     */
    private FastImageView ivVoicePauseResumeMic;
    private TextView tvVoicePauseResume;

    /** 录音实时振幅数组（最多 {@link #MAX_RECORD_AMPLITUDES} 条）。 */
    private final float[] mRecordAmplitudes = new float[MAX_RECORD_AMPLITUDES];
    /** 振幅异步恢复的代次，用于丢弃过期结果。 */
    private int mAmplitudeRestoreGeneration;
    /** 当前有效的录音振幅条数。 */
    private int mRecordAmplitudeCount;

    /** 语音面板根布局。 */
    private ConstraintLayout clVoice;
    /**
     * Views looked up in bindViews; any may be null if the layout lacks them, so uses are guarded
     * by null checks.
     */
    private FastImageView btnVoiceDelete;
    private FastImageView btnVoiceSend;
    private FastImageView btnVoicePreviewPlay;
    /**
     * Waveform progress bar shown only while paused; applyPreviewProgressStyle fixes its max at
     * 1000, so progress is per-mille of the preview duration.
     */
    private VoicePreviewWaveProgressView pbVoicePreview;
    /**
     * Live waveform shown while recording, fed one normalized amplitude per sampling tick.
     */
    private VoiceRecordLiveWaveView liveVoiceWave;
    /**
     * Shows m:ss from timeConversion; during preview and seeking it shows the playback or seek
     * position instead of the recorded length.
     */
    private TextView tv_time;

    /**
     * Callbacks into the owning input view that this controller needs to show, hide, persist and
     * send.
     */
    public interface Host {

        /**
         * Called before the panel is shown on the open and draft-restore paths.
         */
        void exitEdit();

        Context getHostContext();

        /**
         * Every runnable, deferred action and audio focus callback in this class runs on this
         * handler.
         */
        Handler getUiHandler();

        /**
         * Read when a voice draft is cleared, so typed text is written back as the draft instead
         * of being lost.
         */
        String getTextInputDraft();

        /** 当前会话信息；可能为空。 */
        ChatInfo getChatInfo();

        InputView.ChatInputHandler getChatInputHandler();

        /**
         * A null presenter makes persistVoiceDraft skip writing and clearVoiceDraftIfNeeded skip
         * rewriting the draft.
         */
        GroupChatPresenter getPresenter();

        /** 写入草稿内容（空串表示清空）。 */
        void writeDraft(String content);

        /**
         * Called only from recordComplete, with the recorder's file path and
         * AudioPlayer.getDuration as the length.
         */
        void sendAudioMessage(String path, int duration);

        boolean hasReplyPreview();

        void setReplyPreviewVisible(boolean visible);

        /**
         * Hidden while the panel shows, restored on close unless rich text editing is active.
         */
        void setInputRootVisible(boolean visible);

        /**
         * Hidden only when the panel returns after rich text editing.
         */
        void setEditChromeVisible(boolean visible);

        void setInputStateVoice();

        void hideSoftInputChrome();

        void hideInputMoreLayout();

        boolean isRichTextMode();

        void startAudioTypingPulse();

        void stopAudioTypingPulse();

        /** 本页面是否仍附着（异步回调前校验）。 */
        boolean isHostAttached();

    }

    /**
     * Views are not looked up here; bindViews and bindClickListeners must follow before the panel
     * reacts to clicks.
     */
    public VoiceRecordController(Host host) {
        this.host = host;
    }

    /**
     * Releases focus held by the current request; exceptions are swallowed so the teardown paths
     * that call this keep going.
     */
    private void abandonRecordAudioFocus() {
        if (audioManager != null && recordAudioFocusRequest != null) {
            try {
                audioManager.abandonAudioFocusRequest(recordAudioFocusRequest);
            } catch (Exception ignored) {
                /* 忽略焦点释放失败 */
            }
            recordAudioFocusRequest = null;
        }
    }

    /** 录音振幅采样任务：每 {@link #AMPLITUDE_SAMPLE_INTERVAL_MS} 采样一次实时振幅。 */
    private final Runnable amplitudeSampleRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling once recording ends or pauses, so pausing ends the loop even
            // without an explicit removeCallbacks.
            if (recordStatus != 1 || mVoicePaused) {
                return;
            }
            try {
                // The recorder's raw max amplitude is normalized, then the same value goes into
                // the buffer and the live view so both stay in step.
                float amp = VoiceWaveformExtractor.normalizeMediaRecorderAmplitude(
                        AudioPlayer.getInstance().getMaxAmplitude());
                appendRecordAmplitude(amp);
                if (liveVoiceWave != null) {
                    liveVoiceWave.appendAmplitude(amp);
                }
            } catch (Exception e) {
                TUIChatLog.w(TAG, "amplitude sample failed", e);
            }
            // Reschedules even after a failed read, so one exception does not end sampling.
            host.getUiHandler().postDelayed(this, AMPLITUDE_SAMPLE_INTERVAL_MS);
        }
    };

    /** 音频焦点丢失时暂停录音并保存草稿（不关面板）。 */
    private final AudioManager.OnAudioFocusChangeListener recordAudioFocusChangeListener =
            focusChange -> onRecordAudioFocusChange(focusChange);

    /**
     * Appends until the 800-slot buffer is full, then slides the window: with 800 samples, indices
     * 1..799 move to 0..798, the new value lands at 799 and the count stays 800.
     */
    private void appendRecordAmplitude(float amplitude) {
        if (mRecordAmplitudeCount < MAX_RECORD_AMPLITUDES) {
            mRecordAmplitudes[mRecordAmplitudeCount++] = amplitude;
            return;
        }
        System.arraycopy(mRecordAmplitudes, 1, mRecordAmplitudes, 0, MAX_RECORD_AMPLITUDES - 1);
        mRecordAmplitudes[MAX_RECORD_AMPLITUDES - 1] = amplitude;
    }

    /** 将已录制毫秒数（不超过录音上限）写入 time 并刷新计时 UI。 */
    private void applyElapsedToUi(long elapsedMs) {
        // Clamps to the configured limit: with a 60 second limit, maxMs is 60000, so 61234 ms
        // becomes 60000 and shows 1:00; a limit of 0 or less means no upper clamp.
        if (elapsedMs < 0L) {
            elapsedMs = 0L;
        }
        int maxMs = TUIChatService.getChatConfig().getGeneralConfig()
                .getAudioRecordMaxTime() * 1000;
        if (maxMs > 0 && elapsedMs > maxMs) {
            elapsedMs = maxMs;
        }
        // Capping at Integer.MAX_VALUE keeps the int cast from overflowing on huge values.
        time = (int) Math.min(elapsedMs, Integer.MAX_VALUE);
        updateVoicePanelTimeUi();
    }

    /**
     * Gives the preview bar a copy trimmed to the valid sample count; null clears the bars when
     * nothing was recorded.
     */
    private void applyPausedPreviewWaveHeights() {
        if (pbVoicePreview == null) {
            return;
        }
        if (mRecordAmplitudeCount <= 0) {
            pbVoicePreview.setBarHeights(null);
            return;
        }
        pbVoicePreview.setBarHeights(copyRecordAmplitudes());
    }

    /** 录音暂停后刷新 UI（普通暂停 / 强制暂停共用）。 */
    private void applyPausedUiState() {
        // Timer and sampling stop first so a late tick cannot overwrite the paused time;
        // mVoicePaused is set before refreshVoicePanelUi because that call switches the row to
        // preview mode from it; the draft is marked dirty since recorded content changed.
        stopTimer();
        stopAmplitudeSampling();
        mVoicePaused = true;
        mVoiceDraftDirty = true;
        // Takes the player's elapsed time at the pause point, so the label matches what was
        // actually recorded.
        applyElapsedToUi(AudioPlayer.getInstance().getRecordedElapsedMs());
        abandonRecordAudioFocus();
        refreshVoicePanelUi();
        setSingleChatTypingPulse(false);
    }

    /**
     * Forces the max to 1000 each time; every progress calculation in this class divides by
     * getMax, with a floor of 1.
     */
    private void applyPreviewProgressStyle() {
        if (pbVoicePreview == null) {
            return;
        }
        pbVoicePreview.setMax(1000);
        pbVoicePreview.applyThemeFromManager();
    }

    /**
     * Theme colors are read on each call, so reopening the panel picks up the current theme; the
     * send icon is tinted white over its primary-colored oval.
     */
    private void applyVoicePanelActionStyles() {
        int primary = ThemeManager.getInstance().getCurrentTheme().getPrimaryColor();
        int secondary = ThemeManager.getInstance().getCurrentTheme().getSecondaryColor();
        if (btnVoiceDelete != null) {
            ShapeViewUtil.applySolidOval(btnVoiceDelete, secondary, null, 0f, 0.1f, 1.0f);
            btnVoiceDelete.setImageName("voice_message_record_del.png");
            btnVoiceDelete.setTintColor(secondary);
        }
        if (btnVoicePauseResume != null) {
            ShapeViewUtil.applySolid(btnVoicePauseResume, primary, 24f, null, 0f, 0.1f);
        }
        if (tvVoicePauseResume != null) {
            tvVoicePauseResume.setTextColor(primary);
        }
        if (ivVoicePauseResumeMic != null) {
            ivVoicePauseResumeMic.setTintColor(primary);
        }
        if (btnVoiceSend != null) {
            ShapeViewUtil.applySolidOval(btnVoiceSend, primary, null, 0f, 1f, 1f);
            btnVoiceSend.setTintColor(0xFFFFFFFF);
        }
        if (liveVoiceWave != null) {
            liveVoiceWave.applyThemeFromManager();
        }
        applyPreviewProgressStyle();
    }

    private void clearRecordAmplitudes() {
        // Bumping the generation makes any pending asynchronous amplitude restore discard its
        // result.
        mAmplitudeRestoreGeneration++;
        stopAmplitudeSampling();
        resetRecordAmplitudeBuffer();
        if (liveVoiceWave != null) {
            liveVoiceWave.clear();
        }
        if (pbVoicePreview != null) {
            pbVoicePreview.setBarHeights(null);
        }
    }

    /**
     * Both flags are reset on every path; only an active draft with a presenter is rewritten, with
     * the typed text if there is any, otherwise with an empty string to clear it.
     */
    private void clearVoiceDraftIfNeeded() {
        if (!mVoiceDraftActive || host.getPresenter() == null) {
            mVoiceDraftActive = false;
            mVoiceDraftDirty = false;
            return;
        }
        mVoiceDraftActive = false;
        mVoiceDraftDirty = false;
        String other = host.getTextInputDraft();
        if (!TextUtils.isEmpty(other)) {
            host.writeDraft(other);
        } else {
            host.writeDraft("");
        }
    }

    /** 关闭语音面板并重置为空闲态。 */
    private void closeVoicePanel() {
        // Without a bound panel there is nothing to close, and the flags stay as they are.
        if (clVoice == null) {
            return;
        }
        // A panel hidden for rich text still counts as shown, so its state is reset too.
        boolean wasShown = clVoice.getVisibility() == View.VISIBLE
                || mVoiceHiddenForRichText;
        if (wasShown) {
            // Read before mVoiceHiddenForRichText is cleared on the next lines, so the rich text
            // case is still detected.
            boolean richTextMode = mVoiceHiddenForRichText || host.isRichTextMode();
            clVoice.setVisibility(View.GONE);
            mVoiceHiddenForRichText = false;
            /* 富文本编辑中只收起语音面板，不恢复常态输入行 / 回复预览 */
            if (!richTextMode) {
                if (host.hasReplyPreview()) {
                    host.setReplyPreviewVisible(true);
                }
                host.setInputRootVisible(true);
            }
            // Resetting to idle also stops any preview and clears the amplitude buffer and the
            // timer label.
            resetVoicePanelIdleUi();
            isTouchUp = false;
            mVoicePaused = false;
            if (voiceViewListener != null) {
                voiceViewListener.onListener(false);
            }
        }
    }

    /**
     * Returns a new array holding only the valid samples, or an empty array when there are none.
     */
    private float[] copyRecordAmplitudes() {
        if (mRecordAmplitudeCount <= 0) {
            return new float[0];
        }
        return Arrays.copyOf(mRecordAmplitudes, mRecordAmplitudeCount);
    }

    /**
     * A cancel always shows the cancel toast; a send never does.
     */
    private void finishVoiceRecord(boolean cancel) {
        finishVoiceRecord(cancel, cancel);
    }

    /**
     * Fallback used when a normal pause fails; on failure it returns false and leaves controller
     * state unchanged.
     */
    private boolean forcePauseVoiceRecord() {
        if (mVoicePaused) {
            return true;
        }
        if (!AudioPlayer.getInstance().forceEnterPausedSession()) {
            return false;
        }
        applyPausedUiState();
        return true;
    }

    /** 草稿内容是否为语音草稿条目。 */
    public static boolean isVoiceDraftType(Object type) {
        // Null-safe, and any non-string type gives false.
        return VOICE_DRAFT_TYPE.equals(type);
    }

    /**
     * Tells preview playback apart from chat message playback by the message id that
     * startVoicePreview passes to startPlayQueue.
     */
    private boolean isVoicePreviewPlayback() {
        AudioPlayer player = AudioPlayer.getInstance();
        return player.isPlaySessionActive()
                && TextUtils.equals("voice_record_preview", player.getMessageId());
    }

    private boolean isVoiceSessionActive() {
        // Paused sessions count as active, so sending, deleting and saving drafts still work while
        // paused.
        return recordStatus == 1 || mVoicePaused;
    }

    /** 更新录音状态并通知输入处理器。 */
    private void notifyRecordStatus(int status) {
        // The field is stored before the handler is told; resumeVoiceRecord and
        // resetVoicePanelIdleUi set recordStatus directly and do not notify.
        recordStatus = status;
        InputView.ChatInputHandler handler = host.getChatInputHandler();
        if (handler != null) {
            handler.onRecordStatusChanged(status);
        }
    }

    private void onRecordAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // All three loss kinds, ducking included, pause the recording; regaining focus does
            // not resume it.
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Posted rather than called, so the pause and draft write run after the listener
                // returns.
                host.getUiHandler().post(this::pauseAndSaveVoiceDraftKeepPanel);
                break;
            default:
                break;
        }
    }

    /**
     * Three-way toggle while paused: playing pauses, paused resumes, otherwise a fresh preview
     * starts.
     */
    private void onVoicePreviewPlayClicked() {
        if (!mVoicePaused) {
            return;
        }
        if (mVoicePreviewPlaying) {
            pauseVoicePreview();
            return;
        }
        if (mVoicePreviewPaused) {
            resumeVoicePreview();
            return;
        }
        startVoicePreview();
    }

    private void onVoicePreviewPlayCompleted(int session) {
        // A stale session number means the preview was stopped or restarted after this queue
        // began, so its completion is ignored.
        if (session != mVoicePreviewSession) {
            return;
        }
        host.getUiHandler().removeCallbacks(voicePreviewTickRunnable);
        mVoicePreviewPlaying = false;
        mVoicePreviewPaused = false;
        mPendingPreviewSeekMs = -1;
        if (pbVoicePreview != null) {
            pbVoicePreview.setProgress(0);
        }
        if (tv_time != null) {
            // Puts the recorded length back on the label after it showed the playback position.
            tv_time.setText(timeConversion(Math.max(time / 1000, 0)));
        }
        if (mVoicePaused) {
            updateVoiceWaveRowUi();
        }
    }

    /**
     * Preview playback is left alone because stopVoicePreview handles it; a chat message that is
     * playing is paused, one still pending start is stopped.
     */
    private void pauseChatMessagePlayback() {
        if (isVoicePreviewPlayback()) {
            return;
        }
        AudioPlayer player = AudioPlayer.getInstance();
        if (player.isPlaying()) {
            player.pausePlay();
        } else if (player.isPlayStartPending()) {
            player.stopPlay();
        }
    }

    private void pauseVoicePreview() {
        if (!mVoicePreviewPlaying) {
            return;
        }
        // The tick is removed after the flags change, and the UI is refreshed once so the bar
        // holds the paused position.
        AudioPlayer.getInstance().pausePlay();
        mVoicePreviewPlaying = false;
        mVoicePreviewPaused = true;
        host.getUiHandler().removeCallbacks(voicePreviewTickRunnable);
        updatePreviewProgressUi();
        updateVoiceWaveRowUi();
    }

    /** 暂停录音；已暂停时直接返回 true。 */
    private boolean pauseVoiceRecord() {
        // Returns false when nothing is recording or the player refuses; callers then try
        // forcePauseVoiceRecord.
        if (mVoicePaused) {
            return true;
        }
        if (recordStatus != 1) {
            return false;
        }
        if (!AudioPlayer.getInstance().pauseRecord()) {
            return false;
        }
        applyPausedUiState();
        return true;
    }

    /** 以当前录音分段与时长写入语音草稿。 */
    private void persistVoiceDraft() {
        // Uses the larger of the UI time and the player's elapsed time, so a stale tick cannot
        // shorten the saved duration.
        persistVoiceDraft(AudioPlayer.getInstance().getRecordSegmentPaths(),
                Math.max(time, AudioPlayer.getInstance().getRecordedElapsedMs()));
    }

    /** 录音结束回调：按结果更新状态、发送语音，并清理草稿与面板。 */
    private void recordComplete(boolean sendAudio) {
        // Runs as the completion callback given to AudioPlayer.startRecord or
        // restorePausedSession; sendAudio false is reported as failure status 5.
        try {
            setSingleChatTypingPulse(false);
            stopVoicePreview();
            stopAmplitudeSampling();
            stopTimer();
            abandonRecordAudioFocus();
            mVoicePaused = false;
            // Starts the click debounce checked by startClickRecord.
            upTime = System.currentTimeMillis();

            // A negative snapshot means no value, and the last UI time is kept.
            long recordedMs = AudioPlayer.getInstance().snapshotRecordedDuration();
            if (recordedMs >= 0L) {
                applyElapsedToUi(recordedMs);
            }
            int recordLength = AudioPlayer.getInstance().getDuration();
            TUIChatLog.i(TAG, "recordComplete duration:" + recordLength + " uiMs:" + time);
            boolean cancel = mAudioCancel;
            boolean badFile = AudioPlayer.getInstance().isRecordFileRejected();
            // Anything at or below 3000 ms is too short: 2900 ms gives status 4 and a toast
            // without sending, while 3001 ms is sent.
            boolean tooShort = sendAudio && !cancel && !badFile && recordLength <= 3000;
            boolean canSend = sendAudio && !cancel && !tooShort && !badFile;

            // Status precedence: a rejected file unless canceled (5, toast), then a failed
            // completion (5), then cancel (3), then too short (4), otherwise success (2).
            if (badFile && !cancel) {
                notifyRecordStatus(5);
                ToastUtil.showToast(host.getHostContext().getString(R.string.play_error_tip));
            } else if (!sendAudio) {
                notifyRecordStatus(5);
            } else if (cancel) {
                notifyRecordStatus(3);
            } else if (tooShort) {
                notifyRecordStatus(4);
                ToastUtil.showToast(host.getHostContext()
                        .getString(com.android.steadywork.R.string.talk_time_is_too_short));
            } else {
                notifyRecordStatus(2);
            }

            if (canSend) {
                String path = AudioPlayer.getInstance().getPath();
                if (TextUtils.isEmpty(path)) {
                    TUIChatLog.w(TAG, "recordComplete skip send: empty path");
                    ToastUtil.showToast(host.getHostContext().getString(R.string.play_error_tip));
                } else {
                    if (mRecordAmplitudeCount > 0) {
                        // Caches the bar heights under the sent file's path so the message can
                        // show its waveform without extracting it again.
                        VoiceWaveformExtractor.putBarHeights(path, copyRecordAmplitudes());
                    }
                    host.sendAudioMessage(path, recordLength);
                }
            }
        } catch (Exception e) {
            TUIChatLog.w(TAG, "recordComplete failed", e);
        } finally {
            // Runs whatever the outcome, even after an exception, so the voice draft is always
            // cleared and the panel closed.
            try {
                clearVoiceDraftIfNeeded();
                closeVoicePanel();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 录音会话归属键（{@code "groupId_tenantId"}）；无会话信息时为 {@code null}。
     */
    private String recordOwnerKey() {
        // Ties the player session to the conversation: a group id g1 with tenant id 7 gives g1_7;
        // without chat info the key is null.
        ChatInfo chatInfo = host.getChatInfo();
        if (chatInfo == null) {
            return null;
        }
        return chatInfo.getGroupId() + "_" + chatInfo.getTenantId();
    }

    private void refreshVoicePanelUi() {
        updateCenterButtonUi();
        updateVoiceWaveRowUi();
    }

    /**
     * Clamps the count to the source length and the capacity: with count 900 and a 900-long array,
     * only 800 are copied.
     */
    private void replaceRecordAmplitudes(float[] amplitudes, int count) {
        resetRecordAmplitudeBuffer();
        if (amplitudes == null || count <= 0) {
            return;
        }
        int safeCount = Math.min(count, Math.min(amplitudes.length, MAX_RECORD_AMPLITUDES));
        System.arraycopy(amplitudes, 0, mRecordAmplitudes, 0, safeCount);
        mRecordAmplitudeCount = safeCount;
    }

    private void requestRecordAudioFocus() {
        // The AudioManager is fetched lazily on first use; if the service is unavailable,
        // recording proceeds without focus.
        if (audioManager == null) {
            audioManager = (AudioManager) host.getHostContext().getSystemService(
                    Context.AUDIO_SERVICE);
        }
        if (audioManager == null) {
            return;
        }
        // The previous request is dropped first, so only one request is held at a time.
        abandonRecordAudioFocus();
        // Exclusive transient gain for voice communication; focus changes are delivered on the UI
        // handler.
        recordAudioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build())
                .setOnAudioFocusChangeListener(recordAudioFocusChangeListener, host.getUiHandler())
                .build();
        audioManager.requestAudioFocus(recordAudioFocusRequest);
    }

    private void resetRecordAmplitudeBuffer() {
        // Only the count is reset; stale values past it are ignored and overwritten by later
        // appends.
        mRecordAmplitudeCount = 0;
    }

    /** 重置录音面板 UI 到待录音空闲态（波形、计时、提示）。 */
    private void resetVoicePanelIdleUi() {
        // Stops preview and clears amplitudes before zeroing time; recordStatus is set to 2 here
        // without notifying the input handler.
        stopVoicePreview();
        clearRecordAmplitudes();
        time = 0;
        mVoicePaused = false;
        recordStatus = 2;
        if (tv_time != null) {
            tv_time.setText(timeConversion(0));
        }
        refreshVoicePanelUi();
        if (voiceTipsListener != null) {
            voiceTipsListener.onListener(
                    TUIChatService.getAppContext().getString(R.string.hold_to_speak),
                    R.drawable.input_voice_tips_bg_ededed
            );
        }
    }

    /** 解析草稿 JSON 的预览文案：语音草稿显示时长，其他草稿取 content 字段。 */
    public static String resolveDraftPreviewText(Context context, Map<?, ?> map) {
        // Voice drafts show whole seconds (65400 ms gives 65) in the voice_draft_content string,
        // and a non-numeric duration counts as 0; other drafts use content, converting non-strings
        // with String.valueOf.
        if (map == null) {
            return "";
        }
        if (isVoiceDraftType(map.get(VOICE_DRAFT_KEY_TYPE))) {
            Object durationObj = map.get(VOICE_DRAFT_KEY_DURATION);
            long durationMs = durationObj instanceof Number ? ((Number) durationObj).longValue() : 0;
            int seconds = (int) Math.max(durationMs / 1000L, 0L);
            if (context != null) {
                return context.getResources().getString(R.string.voice_draft_content, seconds);
            }
            // Without a caller context, the application context formats the same string.
            return TUIChatService.getAppContext().getString(R.string.voice_draft_content, seconds);
        }
        Object content = map.get(DRAFT_KEY_CONTENT);
        if (content instanceof String) {
            return (String) content;
        }
        if (content != null) {
            return String.valueOf(content);
        }
        return "";
    }

    private int resolvePreviewDurationMs() {
        // Falls back to the recorded length when the player reports no duration, with a floor of 1
        // ms so callers can divide by it.
        int playMs = AudioPlayer.getInstance().getPlayDurationMs();
        if (playMs <= 0) {
            playMs = Math.max(time, 1);
        }
        return playMs;
    }

    /** 从草稿条目恢复录音振幅：优先草稿中的振幅，其次缓存，最后从分段文件提取。 */
    private void restoreRecordAmplitudes(List<String> segments, Object amplitudesObj) {
        // Sources are tried in order: amplitudes stored in the draft, then the cache keyed by the
        // last segment path, then extraction from the segment files.
        resetRecordAmplitudeBuffer();
        if (amplitudesObj instanceof List<?>) {
            for (Object item : (List<?>) amplitudesObj) {
                if (mRecordAmplitudeCount >= MAX_RECORD_AMPLITUDES) {
                    break;
                }
                // Gson reads JSON numbers as Number; numeric strings are parsed and unparseable
                // ones skipped.
                if (item instanceof Number) {
                    appendRecordAmplitude(((Number) item).floatValue());
                } else if (item instanceof String) {
                    try {
                        appendRecordAmplitude(Float.parseFloat((String) item));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        if (mRecordAmplitudeCount > 0 || segments == null || segments.isEmpty()) {
            return;
        }
        // The cache key is the last segment path, the same key persistVoiceDraft and
        // recordComplete write under.
        String lastSegment = segments.get(segments.size() - 1);
        float[] cached = VoiceWaveformExtractor.getCachedBarHeights(lastSegment);
        if (cached != null && cached.length > 0) {
            replaceRecordAmplitudes(cached, cached.length);
            return;
        }
        // The segment list is copied and the generation captured before the work runs, so later
        // changes cannot affect the task.
        List<String> segmentsCopy = new ArrayList<>(segments);
        int generation = ++mAmplitudeRestoreGeneration;
        MainThreadRunner.execute(() -> {
            float[] merged = new float[MAX_RECORD_AMPLITUDES];
            int total = 0;
            for (String path : segmentsCopy) {
                // Stops at the first empty path or once 800 bars are collected, and skips files
                // that yield no bars.
                if (TextUtils.isEmpty(path) || total >= MAX_RECORD_AMPLITUDES) {
                    break;
                }
                float[] part = VoiceWaveformExtractor.extractBarHeights(path);
                if (part == null || part.length == 0) {
                    continue;
                }
                // Copies only what still fits: with 700 bars collected and a 300-bar part, 100 are
                // copied and total reaches 800.
                int copy = Math.min(part.length, MAX_RECORD_AMPLITUDES - total);
                System.arraycopy(part, 0, merged, total, copy);
                total += copy;
            }
            if (total <= 0) {
                return;
            }
            float[] result = Arrays.copyOf(merged, total);
            final int resultCount = total;
            host.getUiHandler().post(() -> {
                // The result is dropped if a newer restore or clear happened, the host is
                // detached, the session has ended, or samples have arrived since.
                if (generation != mAmplitudeRestoreGeneration
                        || !host.isHostAttached()
                        || !isVoiceSessionActive()
                        || mRecordAmplitudeCount > 0) {
                    return;
                }
                replaceRecordAmplitudes(result, resultCount);
                updateVoiceWaveRowUi();
            });
        });
    }

    private void resumeVoicePreview() {
        // Blocked while a call is active or a conference room id is set, the same guards used
        // before recording or starting a preview.
        if (!mVoicePreviewPaused || CallManager.checkIsCalling(true)) {
            return;
        }
        String roomId = ConferenceController.getInstance().getRoomState().getRoomId().getValue();
        if (!TextUtils.isEmpty(roomId)) {
            ToastUtil.showToast(host.getHostContext().getString(
                    com.android.steadywork.R.string.meeting_is_calling));
            return;
        }
        // If the player cannot resume, any lingering session is stopped with a bumped session
        // number so its completion is ignored, and playback restarts.
        if (!AudioPlayer.getInstance().resumePlay()) {
            if (AudioPlayer.getInstance().isPlaySessionActive()) {
                mVoicePreviewSession++;
                AudioPlayer.getInstance().stopPlay();
            }
            startVoicePreview();
            return;
        }
        // The tick is removed before posting, so only one progress loop runs.
        mVoicePreviewPlaying = true;
        mVoicePreviewPaused = false;
        updateVoiceWaveRowUi();
        host.getUiHandler().removeCallbacks(voicePreviewTickRunnable);
        host.getUiHandler().post(voicePreviewTickRunnable);
    }

    /** 暂停态下继续录音，从 {@link #time} 继续计时累加。 */
    private void resumeVoiceRecord() {
        // Blocked unless paused, and while a call or conference is active.
        if (!mVoicePaused || CallManager.checkIsCalling(true)) {
            return;
        }
        String roomId = ConferenceController.getInstance().getRoomState().getRoomId().getValue();
        if (!TextUtils.isEmpty(roomId)) {
            ToastUtil.showToast(host.getHostContext().getString(
                    com.android.steadywork.R.string.meeting_is_calling));
            return;
        }
        // Preview and chat playback stop and focus is taken before the recorder resumes; if
        // resuming fails, focus is released and the session stays paused.
        stopVoicePreview();
        pauseChatMessagePlayback();
        requestRecordAudioFocus();
        if (!AudioPlayer.getInstance().resumeRecord() || !AudioPlayer.getInstance().isRecording()) {
            abandonRecordAudioFocus();
            return;
        }
        mVoicePaused = false;
        mVoiceDraftDirty = true;
        // recordStatus is set directly here; the record tick then continues from the player's
        // elapsed time.
        recordStatus = 1;
        if (tv_time != null) {
            tv_time.setText(timeConversion(Math.max(time / 1000, 0)));
        }
        refreshVoicePanelUi();
        startTimer();
        setSingleChatTypingPulse(true);
    }

    private void seekVoicePreviewToProgress(int progress) {
        // Converts per-mille to milliseconds: with max 1000 and a 12000 ms duration, progress 250
        // targets 3000 ms.
        if (pbVoicePreview == null || !mVoicePaused) {
            return;
        }
        int max = Math.max(pbVoicePreview.getMax(), 1);
        int targetMs = (int) ((long) progress * resolvePreviewDurationMs() / max);
        updatePreviewTimeForProgress(progress);
        // With no preview running, the target is stored and startVoicePreview consumes it on the
        // next start.
        if (!mVoicePreviewPlaying && !mVoicePreviewPaused) {
            mPendingPreviewSeekMs = targetMs;
            return;
        }
        if (AudioPlayer.getInstance().isPlaySessionActive()) {
            AudioPlayer.getInstance().seekTo(targetMs);
            mPendingPreviewSeekMs = -1;
            return;
        }
        // The playing flag is set but no player session exists, so playback restarts at the stored
        // target.
        mPendingPreviewSeekMs = targetMs;
        if (mVoicePreviewPlaying) {
            startVoicePreview();
        }
    }

    private void setSingleChatTypingPulse(boolean enabled) {
        ChatInfo chatInfo = host.getChatInfo();
        // Only conversations with group type 0 get the pulse; null chat info or any other type
        // does nothing.
        if (chatInfo == null || chatInfo.getGroupType() != 0) {
            return;
        }
        if (enabled) {
            host.startAudioTypingPulse();
        } else {
            host.stopAudioTypingPulse();
        }
    }

    /**
     * Hides the keyboard, the more panel, the reply preview and the input row, then shows the
     * panel; edit chrome is hidden only on return from rich text.
     */
    private void showVoiceRecordingPanel(boolean hideEditChrome) {
        host.hideSoftInputChrome();
        host.hideInputMoreLayout();
        host.setInputStateVoice();
        if (clVoice != null) {
            clVoice.setVisibility(View.VISIBLE);
        }
        if (host.hasReplyPreview()) {
            host.setReplyPreviewVisible(false);
        }
        host.setInputRootVisible(false);
        if (hideEditChrome) {
            host.setEditChromeVisible(false);
        }
        if (voiceViewListener != null) {
            voiceViewListener.onListener(true);
        }
        applyVoicePanelActionStyles();
    }

    private void startAmplitudeSampling() {
        // Removing before posting ensures only one sampling loop runs.
        host.getUiHandler().removeCallbacks(amplitudeSampleRunnable);
        host.getUiHandler().post(amplitudeSampleRunnable);
    }

    /** 点击「开始录制」：开始录音（受点击间隔限制）。 */
    private boolean startClickRecord() {
        // Subject to the click debounce, unlike openPanelAndStartRecord.
        return startClickRecord(false);
    }

    private void startTimer() {
        Handler handler = host.getUiHandler();
        // Remove then post keeps a single timer loop even when start is called twice.
        handler.removeCallbacks(recordTickRunnable);
        handler.post(recordTickRunnable);
    }

    /** 暂停态下试听已录分段。 */
    private void startVoicePreview() {
        // Blocked unless paused, and during a call or conference; prepareRecordForPreview must
        // succeed and at least one segment must exist.
        if (!mVoicePaused || CallManager.checkIsCalling(true)) {
            return;
        }
        String roomId = ConferenceController.getInstance().getRoomState().getRoomId().getValue();
        if (!TextUtils.isEmpty(roomId)) {
            ToastUtil.showToast(host.getHostContext().getString(
                    com.android.steadywork.R.string.meeting_is_calling));
            return;
        }
        if (!AudioPlayer.getInstance().prepareRecordForPreview()) {
            return;
        }
        List<String> segments = AudioPlayer.getInstance().getRecordSegmentPaths();
        if (segments.isEmpty()) {
            return;
        }
        // The session number is captured by the completion lambda and checked in
        // onVoicePreviewPlayCompleted.
        final int session = ++mVoicePreviewSession;
        if (AudioPlayer.getInstance().isPlaying() || AudioPlayer.getInstance().isPlaySessionActive()) {
            AudioPlayer.getInstance().stopPlay();
        }
        // A pending seek is consumed once; when one exists the bar is not reset to 0.
        int pendingSeek = mPendingPreviewSeekMs;
        mPendingPreviewSeekMs = -1;
        mVoicePreviewPlaying = true;
        mVoicePreviewPaused = false;
        if (pbVoicePreview != null && pendingSeek < 0) {
            pbVoicePreview.setProgress(0);
        }
        updateVoiceWaveRowUi();
        AudioPlayer.getInstance().startPlayQueue("voice_record_preview", segments, success -> {
            host.getUiHandler().post(() -> onVoicePreviewPlayCompleted(session));
        });
        // Applies the seek after playback starts: 3000 ms on a 12000 ms preview with max 1000 puts
        // the bar at 250.
        if (pendingSeek > 0) {
            AudioPlayer.getInstance().seekTo(pendingSeek);
            if (pbVoicePreview != null) {
                int max = Math.max(pbVoicePreview.getMax(), 1);
                int progress = (int) Math.min(max,
                        (long) pendingSeek * max / resolvePreviewDurationMs());
                pbVoicePreview.setProgress(progress);
            }
            updatePreviewTimeForProgress(pbVoicePreview != null ? pbVoicePreview.getProgress() : 0);
        }
        host.getUiHandler().removeCallbacks(voicePreviewTickRunnable);
        host.getUiHandler().post(voicePreviewTickRunnable);
    }

    private void stopAmplitudeSampling() {
        host.getUiHandler().removeCallbacks(amplitudeSampleRunnable);
    }

    private void stopTimer() {
        host.getUiHandler().removeCallbacks(recordTickRunnable);
    }

    private void stopVoicePreview() {
        // The session is bumped first so an already queued completion is ignored, and the player
        // is stopped only when the preview owns it, leaving chat playback alone.
        mVoicePreviewSession++;
        mPendingPreviewSeekMs = -1;
        host.getUiHandler().removeCallbacks(voicePreviewTickRunnable);
        boolean wasPreviewPlay = isVoicePreviewPlayback();
        mVoicePreviewPlaying = false;
        mVoicePreviewPaused = false;
        if (wasPreviewPlay) {
            AudioPlayer.getInstance().stopPlay();
        }
    }

    /**
     * Views come from two resource packages; the seek listener pauses the progress tick while
     * dragging so playback does not move the bar under the finger.
     */
    public void bindViews(View rootView) {

        clVoice = rootView.findViewById(R.id.cl_voice);
        liveVoiceWave = rootView.findViewById(com.android.steadywork.R.id.live_voice_wave);
        if (liveVoiceWave != null) {
            liveVoiceWave.applyThemeFromManager();
        }
        btnVoicePreviewPlay = rootView.findViewById(com.android.steadywork.R.id.btn_voice_preview_play);
        pbVoicePreview = rootView.findViewById(com.android.steadywork.R.id.pb_voice_preview);
        if (pbVoicePreview != null) {
            pbVoicePreview.setOnSeekGestureListener(new VoicePreviewWaveProgressView.OnSeekGestureListener() {
                @Override
                public void onSeekStart(int progress) {
                    host.getUiHandler().removeCallbacks(voicePreviewTickRunnable);
                    updatePreviewTimeForProgress(progress);
                }

                @Override
                public void onSeekChanged(int progress) {
                    // Only the label follows the drag; the seek happens on release.
                    updatePreviewTimeForProgress(progress);
                }

                @Override
                public void onSeekStop(int progress) {
                    // After seeking, the tick restarts only if the preview is playing.
                    seekVoicePreviewToProgress(progress);
                    if (mVoicePreviewPlaying) {
                        host.getUiHandler().removeCallbacks(voicePreviewTickRunnable);
                        host.getUiHandler().post(voicePreviewTickRunnable);
                    }
                }
            });
        }
        btnVoiceDelete = rootView.findViewById(com.android.steadywork.R.id.btn_voice_delete);
        btnVoiceSend = rootView.findViewById(com.android.steadywork.R.id.btn_voice_send);
        btnVoicePauseResume = rootView.findViewById(com.android.steadywork.R.id.btn_voice_pause_resume);
        ivVoicePauseResumeMic = rootView.findViewById(com.android.steadywork.R.id.iv_voice_pause_resume_mic);
        tvVoicePauseResume = rootView.findViewById(com.android.steadywork.R.id.tv_voice_pause_resume);
        applyVoicePanelActionStyles();
        tv_time = rootView.findViewById(R.id.tv_time);
        if (tv_time != null) {
            tv_time.setTextColor(ThemeManager.getInstance().getCurrentTheme().getTextColor());
        }
    }

    /** 录音计时器：定时读取 {@link AudioPlayer#getRecordedElapsedMs()} 刷新 UI，达到录音上限时结束录音。 */
    private final Runnable recordTickRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops once paused or finished; pausing needs no explicit removal.
            if (mVoicePaused || recordStatus != 1) {
                return;
            }
            try {
                applyElapsedToUi(AudioPlayer.getInstance().getRecordedElapsedMs());
                int maxSeconds = TUIChatService.getChatConfig().getGeneralConfig().getAudioRecordMaxTime();
                // Reaching the limit sends the recording: with a 60 second limit, the first tick
                // at 60000 ms finishes it as a send, not a cancel.
                if (maxSeconds > 0 && time >= maxSeconds * 1000) {
                    mAudioCancel = false;
                    stopTimer();
                    finishVoiceRecord(false);
                    return;
                }
            } catch (Exception e) {
                TUIChatLog.w(TAG, "record timer tick failed", e);
            }
            // Reschedules every 200 ms, also after a caught exception.
            host.getUiHandler().postDelayed(this, RECORD_CLOCK_INTERVAL_MS);
        }
    };

    /** 试听播放进度刷新任务。 */
    private final Runnable voicePreviewTickRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the loop once preview stops, pauses or completes.
            if (!mVoicePreviewPlaying) {
                return;
            }
            updatePreviewProgressUi();
            // Reuses the 80 ms sampling interval for smooth progress.
            host.getUiHandler().postDelayed(this, AMPLITUDE_SAMPLE_INTERVAL_MS);
        }
    };

    /** 按录音状态更新主按钮（图标 + 文案）及其主题色。 */
    private void updateCenterButtonUi() {
        // Paused sessions keep recordStatus 1, so the second branch means paused (continue) and
        // anything else means idle (start).
        int primary = ThemeManager.getInstance().getCurrentTheme().getPrimaryColor();
        if (tvVoicePauseResume != null) {
            tvVoicePauseResume.setTextColor(primary);
        }
        if (ivVoicePauseResumeMic != null && tvVoicePauseResume != null) {
            if (recordStatus == 1 && !mVoicePaused) {
                ivVoicePauseResumeMic.setImageName("voice_message_record_pause.png");
                tvVoicePauseResume.setText(R.string.voice_record_pause);
            } else if (recordStatus == 1) {
                ivVoicePauseResumeMic.setImageName("voice_message_record_continue.png");
                tvVoicePauseResume.setText(R.string.voice_record_continue);
            } else {
                ivVoicePauseResumeMic.setImageName("chat_voice_icon.png");
                tvVoicePauseResume.setText(R.string.voice_record_start);
            }
            ivVoicePauseResumeMic.setTintColor(primary);
        }
    }

    /** 秒数格式化为 m:ss。 */
    private String timeConversion(int time) {
        // Whole seconds as m:ss: 75 gives 1:15 and 5 gives 0:05.
        int minutes = time / 60;
        int seconds = time % 60;
        return minutes + ":" + (seconds < 10 ? "0" + seconds : String.valueOf(seconds));
    }

    private void updatePreviewProgressUi() {
        // Skipped while the user drags, so playback does not fight the seek gesture.
        if (pbVoicePreview == null || tv_time == null || pbVoicePreview.isUserSeeking()) {
            return;
        }
        try {
            int durationMs = resolvePreviewDurationMs();
            int positionMs = AudioPlayer.getInstance().getPlayPositionMs();
            int max = Math.max(pbVoicePreview.getMax(), 1);
            // Position is scaled to per-mille and capped at max: 6000 of 12000 ms gives 500, and
            // an overrun gives 1000.
            int progress = (int) Math.min(max, (long) positionMs * max / Math.max(durationMs, 1));
            pbVoicePreview.setProgress(progress);
            tv_time.setText(timeConversion(positionMs / 1000));
        } catch (Exception e) {
            TUIChatLog.w(TAG, "updatePreviewProgressUi failed", e);
        }
    }

    private void updatePreviewTimeForProgress(int progress) {
        if (tv_time == null || pbVoicePreview == null) {
            return;
        }
        int max = Math.max(pbVoicePreview.getMax(), 1);
        // The same scaling as a seek, so the label shows where a release would land.
        int previewMs = (int) ((long) progress * resolvePreviewDurationMs() / max);
        tv_time.setText(timeConversion(Math.max(previewMs / 1000, 0)));
    }

    private void updateVoicePanelTimeUi() {
        // Whole seconds rounded down; the time listener receives the same value.
        int displaySeconds = Math.max(time / 1000, 0);
        if (tv_time != null) {
            tv_time.setText(timeConversion(displaySeconds));
            tv_time.setVisibility(View.VISIBLE);
        }
        if (voiceTimeListener != null) {
            voiceTimeListener.onListener(displaySeconds);
        }
    }

    private void updateVoiceWaveRowUi() {
        // Paused shows the preview bar with the recorded heights; recording shows the live
        // waveform.
        boolean paused = mVoicePaused;
        if (btnVoicePreviewPlay != null) {
            btnVoicePreviewPlay.setVisibility(paused ? View.VISIBLE : View.GONE);
            btnVoicePreviewPlay.setImageName(mVoicePreviewPlaying
                    ? "voice_message_record_stop.png"
                    : "voice_message_record_play.png");
        }
        if (paused) {
            stopAmplitudeSampling();
            if (liveVoiceWave != null) {
                liveVoiceWave.setVisibility(View.GONE);
            }
            if (pbVoicePreview != null) {
                applyPreviewProgressStyle();
                applyPausedPreviewWaveHeights();
                pbVoicePreview.setShowNail(true);
                // The bar returns to 0 only when nothing is playing, paused or waiting to seek, so
                // a chosen position survives a refresh.
                if (!mVoicePreviewPlaying && !mVoicePreviewPaused && mPendingPreviewSeekMs < 0) {
                    pbVoicePreview.setProgress(0);
                }
                pbVoicePreview.setVisibility(View.VISIBLE);
            }
        } else {
            if (pbVoicePreview != null) {
                pbVoicePreview.setProgress(0);
                pbVoicePreview.setVisibility(View.GONE);
            }
            if (liveVoiceWave != null) {
                boolean wasHidden = liveVoiceWave.getVisibility() != View.VISIBLE;
                liveVoiceWave.setVisibility(View.VISIBLE);
                liveVoiceWave.applyThemeFromManager();
                // When the live view becomes visible again, the buffered samples are drawn now and
                // once more on the next frame, if the view is still attached.
                if (wasHidden && mRecordAmplitudeCount > 0) {
                    /* 立即填充已录振幅，下一帧（视图仍附着时）再设置一次 */
                    liveVoiceWave.setAmplitudes(mRecordAmplitudes, mRecordAmplitudeCount);
                    liveVoiceWave.post(() -> {
                        if (!liveVoiceWave.isAttachedToWindow()) {
                            return;
                        }
                        liveVoiceWave.setAmplitudes(mRecordAmplitudes, mRecordAmplitudeCount);
                    });
                }
            }
            // Sampling runs only while actively recording.
            if (recordStatus == 1) {
                startAmplitudeSampling();
            } else {
                stopAmplitudeSampling();
            }
        }
    }

    public void bindClickListeners() {
        if (btnVoicePreviewPlay != null) {
            btnVoicePreviewPlay.setOnClickListener((View v) -> onVoicePreviewPlayClicked());
        }
        /** 删除：录音中或暂停态时取消录音，否则关闭面板。 */
        if (btnVoiceDelete != null) {
            // Deleting during a session cancels it with the toast; otherwise it only closes the
            // panel.
            btnVoiceDelete.setOnClickListener((View v) -> {
                if (recordStatus == 1 || mVoicePaused) {
                    finishVoiceRecord(true);
                } else {
                    closeVoicePanel();
                }
            });
        }
        /** 主按钮：按状态继续 / 暂停 / 开始录音 */
        if (btnVoicePauseResume != null) {
            // One button cycles continue, pause or start depending on state.
            btnVoicePauseResume.setOnClickListener((View v) -> {
                if (mVoicePaused) {
                    resumeVoiceRecord();
                } else if (recordStatus == 1) {
                    pauseVoiceRecord();
                } else {
                    startClickRecord();
                }
            });
        }
        /** 发送：仅录制中或暂停态有效。 */
        if (btnVoiceSend != null) {
            btnVoiceSend.setOnClickListener((View v) -> {
                // Ignored when no session exists.
                if (recordStatus != 1 && !mVoicePaused) {
                    return;
                }
                finishVoiceRecord(false);
            });
        }
    }

    /**
     * Only resets the flags; the stored draft is left untouched.
     */
    public void clearDraftFlags() {
        mVoiceDraftActive = false;
        mVoiceDraftDirty = false;
    }

    public void discardVoiceRecording(boolean showCancelToast) {
        // An active session is canceled through finishVoiceRecord; otherwise any voice draft is
        // cleared, and a shown or rich-text-hidden panel is closed.
        if (isVoiceSessionActive()) {
            finishVoiceRecord(true, showCancelToast);
            return;
        }
        clearVoiceDraftIfNeeded();
        if (mVoiceHiddenForRichText || (clVoice != null && clVoice.getVisibility() == View.VISIBLE)) {
            closeVoicePanel();
        }
    }

    /** 无录音会话时关闭已显示的语音面板。 */
    public void dismissIdleVoicePanel() {
        // Leaves the panel alone while recording or paused.
        if (clVoice != null
                && clVoice.getVisibility() == View.VISIBLE
                && !isVoiceSessionActive()) {
            closeVoicePanel();
        }
    }

    /** 放弃当前录音（提示已取消）并关闭语音面板。 */
    public void hideSoundInput() {
        discardVoiceRecording(true);
    }

    /** 是否已存在语音草稿。 */
    public boolean isDraftActive() {
        return mVoiceDraftActive;
    }

    public boolean isPanelVisible() {
        // False while the panel is hidden for rich text.
        return clVoice != null && clVoice.getVisibility() == View.VISIBLE;
    }

    /** 是否处于录音中或暂停态。 */
    public boolean isSessionActive() {
        return isVoiceSessionActive();
    }

    public void markVoiceHiddenCleared() {
        mVoiceHiddenForRichText = false;
    }

    public void onDetached() {
        // An active session is saved as a draft; in every case the three runnables are removed and
        // the generation bumped, so no loop or async restore touches views afterwards.
        if (isVoiceSessionActive()) {
            saveRecordingAsDraftAndDetach();
        } else {
            stopVoicePreview();
            stopAmplitudeSampling();
            stopTimer();
            abandonRecordAudioFocus();
        }
        Handler handler = host.getUiHandler();
        handler.removeCallbacks(amplitudeSampleRunnable);
        handler.removeCallbacks(voicePreviewTickRunnable);
        handler.removeCallbacks(recordTickRunnable);
        mAmplitudeRestoreGeneration++;
    }

    /**
     * 打开语音面板并开始录音；已有录音会话时仅重新显示面板。
     */

    public void openPanelAndStartRecord() {
        // Refuses during a call or conference, toasting in the conference case.
        if (CallManager.checkIsCalling(true)) {
            return;
        }
        String roomId = ConferenceController.getInstance().getRoomState().getRoomId().getValue();
        if (!TextUtils.isEmpty(roomId)) {
            ToastUtil.showToast(host.getHostContext().getString(
                    com.android.steadywork.R.string.meeting_is_calling));
            return;
        }
        // An existing session is only shown again and not restarted.
        if (isVoiceSessionActive()) {
            mVoiceHiddenForRichText = false;
            showVoiceRecordingPanel(false);
            refreshVoicePanelUi();
            updateVoicePanelTimeUi();
            return;
        }
        showVoiceRecordingPanel(false);
        host.exitEdit();
        resetVoicePanelIdleUi();
        applyVoicePanelActionStyles();
        // Skips the click debounce, since opening the panel is itself the start action.
        if (!startClickRecord(true)) {
            TUIChatLog.w(TAG, "openPanelAndStartRecord: startClickRecord failed");
        }
    }

    /** 打开富文本前调用：暂停录音并保存草稿，隐藏语音面板（恢复时调用 {@link #restoreVoicePanelAfterRichText()}）。 */

    public void pauseAndHideVoiceForRichText() {
        // Does nothing without a session; if pausing fails the panel stays visible.
        if (!isVoiceSessionActive()) {
            return;
        }
        pauseAndSaveVoiceDraftKeepPanel();
        if (!mVoicePaused) {
            return;
        }
        mVoiceHiddenForRichText = true;
        if (clVoice != null && clVoice.getVisibility() == View.VISIBLE) {
            clVoice.setVisibility(View.GONE);
            if (voiceViewListener != null) {
                voiceViewListener.onListener(false);
            }
            if (voiceTimeListener != null) {
                // The time listener is reset to 0 while the panel is hidden.
                voiceTimeListener.onListener(0);
            }
        }
    }

    public void pauseAndSaveVoiceDraftKeepPanel() {
        // Also runs on focus loss; stops the preview, forces a pause if normal pause fails, then
        // prepares the paused content for preview.
        if (!isVoiceSessionActive()) {
            return;
        }
        stopVoicePreview();
        boolean forcedPause = false;
        if (recordStatus == 1 && !mVoicePaused) {
            forcedPause = true;
            if (!pauseVoiceRecord() && !forcePauseVoiceRecord()) {
                return;
            }
        }
        if (!mVoicePaused) {
            return;
        }
        AudioPlayer.getInstance().prepareRecordForPreview();
        // Writes a draft when this call just paused the recording, when no draft exists yet, or
        // when the existing one is out of date.
        if (forcedPause || !mVoiceDraftActive || mVoiceDraftDirty) {
            persistVoiceDraft();
        }
    }

    public void restoreVoicePanelAfterRichText() {
        // Without a session only the flag is cleared, so closeVoicePanel later treats the panel as
        // not shown.
        if (!isVoiceSessionActive() || clVoice == null) {
            mVoiceHiddenForRichText = false;
            return;
        }
        mVoiceHiddenForRichText = false;
        // A recording that is somehow still running is forced into pause before the panel returns.
        if (!mVoicePaused && AudioPlayer.getInstance().isRecordingSessionActive()) {
            forcePauseVoiceRecord();
        }
        showVoiceRecordingPanel(true);
        refreshVoicePanelUi();
        updateVoicePanelTimeUi();
    }

    /** 暂停并将当前录音保存为草稿，结束会话并关闭面板。 */
    public void saveRecordingAsDraftAndDetach() {
        // Without a session, a visible panel is just closed.
        if (!isVoiceSessionActive()) {
            if (clVoice != null && clVoice.getVisibility() == View.VISIBLE) {
                closeVoicePanel();
            }
            return;
        }
        stopVoicePreview();
        if (recordStatus == 1 && !mVoicePaused) {
            if (!pauseVoiceRecord()) {
                forcePauseVoiceRecord();
            }
        }
        // The duration is taken before flushAndDetachRecordSession, since that ends the player's
        // session.
        long recordedMs = Math.max(time, AudioPlayer.getInstance().getRecordedElapsedMs());
        List<String> segments = AudioPlayer.getInstance().flushAndDetachRecordSession();
        // No segments means no draft is written.
        if (!segments.isEmpty()) {
            persistVoiceDraft(segments, recordedMs);
        }
        setSingleChatTypingPulse(false);
        stopTimer();
        stopAmplitudeSampling();
        abandonRecordAudioFocus();
        mVoicePaused = false;
        // Notifies idle before closing so the handler sees the session end.
        notifyRecordStatus(2);
        closeVoicePanel();
    }

    /**
     * Called with whole seconds from updateVoicePanelTimeUi, and with 0 when the panel hides for
     * rich text.
     */
    public void setVoiceTimeListener(InputView.VoiceTimeListener listener) {
        this.voiceTimeListener = listener;
    }

    public void setVoiceTipsListener(InputView.VoiceTipsListener listener) {
        this.voiceTipsListener = listener;
    }

    public void setVoiceViewListener(InputView.VoiceViewListener listener) {
        this.voiceViewListener = listener;
    }

    /**
     * 从草稿恢复暂停态语音会话并展示面板。
     *
     * @return true 若已成功恢复语音草稿并展示面板
     */
    public boolean tryRestoreVoiceDraft(DraftInfo draftInfo) {
        // Returns false for empty, non-voice or malformed drafts; parse failures are logged and
        // also return false.
        if (draftInfo == null || TextUtils.isEmpty(draftInfo.getDraftText())) {
            return false;
        }
        try {
            // Gson reads into a HashMap, so segments come back as a List and the duration as a
            // Number.
            Map<?, ?> map = GSON.fromJson(draftInfo.getDraftText(), HashMap.class);
            if (map == null || !isVoiceDraftType(map.get(VOICE_DRAFT_KEY_TYPE))) {
                return false;
            }
            Object segObj = map.get(VOICE_DRAFT_KEY_SEGMENTS);
            if (!(segObj instanceof List)) {
                return false;
            }
            List<String> segments = new ArrayList<>();
            for (Object item : (List<?>) segObj) {
                if (item != null) {
                    String path = String.valueOf(item);
                    // Segments whose files no longer exist are dropped; if none remain, the draft
                    // is cleared.
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        segments.add(path);
                    }
                }
            }
            if (segments.isEmpty()) {
                clearVoiceDraftIfNeeded();
                host.writeDraft("");
                return false;
            }
            Object durObj = map.get(VOICE_DRAFT_KEY_DURATION);
            long durationMs = durObj instanceof Number ? ((Number) durObj).longValue() : 0L;
            stopAmplitudeSampling();
            if (liveVoiceWave != null) {
                liveVoiceWave.clear();
            }
            if (pbVoicePreview != null) {
                pbVoicePreview.setBarHeights(null);
            }
            restoreRecordAmplitudes(segments, map.get(VOICE_DRAFT_KEY_AMPLITUDES));
            // The player rebuilds a paused session with the same completion callback and owner key
            // as a fresh recording.
            boolean restored = AudioPlayer.getInstance().restorePausedSession(segments, durationMs,
                    this::recordComplete,
                    recordOwnerKey());
            if (!restored) {
                host.writeDraft("");
                return false;
            }

            host.exitEdit();
            // Status 1 with paused true puts the panel in the paused state, with the continue
            // label and preview row.
            time = (int) Math.max(durationMs, 0L);
            mVoicePaused = true;
            mVoiceDraftActive = true;
            mVoiceDraftDirty = false;
            mAudioCancel = false;
            isTouchUp = false;
            notifyRecordStatus(1);
            showVoiceRecordingPanel(false);
            refreshVoicePanelUi();
            updateVoicePanelTimeUi();
            if (mRecordAmplitudeCount > 0 && pbVoicePreview != null) {
                // Heights are reapplied after layout, if the host is still attached.
                pbVoicePreview.post(() -> {
                    if (!host.isHostAttached()) {
                        return;
                    }
                    applyPausedPreviewWaveHeights();
                });
            }
            return true;
        } catch (Exception e) {
            TUIChatLog.w(TAG, "tryRestoreVoiceDraft failed", e);
        }
        return false;
    }

    private void finishVoiceRecord(boolean cancel, boolean showCancelToast) {
        // Does nothing without a session, which also makes repeated send or delete taps harmless.
        if (recordStatus != 1 && !mVoicePaused) {
            return;
        }
        setSingleChatTypingPulse(false);
        isTouchUp = true;
        // Set before stopRecord so recordComplete can read whether this was a cancel.
        mAudioCancel = cancel;
        stopVoicePreview();
        stopAmplitudeSampling();
        mVoicePaused = false;
        if (cancel && showCancelToast) {
            ToastUtil.showToast(host.getHostContext().getString(
                    com.android.steadywork.R.string.voice_cancle));
        }
        notifyRecordStatus(cancel ? 3 : 2);
        stopTimer();
        abandonRecordAudioFocus();
        try {
            AudioPlayer.getInstance().stopRecord();
        } catch (Exception e) {
            TUIChatLog.w(TAG, "finishVoiceRecord stopRecord failed", e);
        }
        // Starts the debounce so a quick tap cannot begin a new recording.
        upTime = System.currentTimeMillis();
    }

    /** 开始新的录音会话；已在录音或暂停时返回 false，成功开始返回 true。 */
    private boolean startClickRecord(boolean ignoreTouchInterval) {
        // Debounce: with upTime 10000 and now 10400, 400 ms is within 500, so the tap is rejected.
        if (!ignoreTouchInterval
                && System.currentTimeMillis() - upTime <= minTouchIntervalTime) {
            return false;
        }
        if (recordStatus == 1 || mVoicePaused) {
            return false;
        }
        // Stale player sessions are released, and an existing voice draft is cleared since this
        // recording replaces it.
        if (AudioPlayer.getInstance().isRecordingSessionActive()
                || AudioPlayer.getInstance().isPlaySessionActive()) {
            AudioPlayer.getInstance().releaseAll();
            if (mVoiceDraftActive) {
                clearVoiceDraftIfNeeded();
            }
        }

        if (CallManager.checkIsCalling(true)) {
            return false;
        }
        String roomId = ConferenceController.getInstance().getRoomState().getRoomId().getValue();
        if (!TextUtils.isEmpty(roomId)) {
            ToastUtil.showToast(host.getHostContext().getString(
                    com.android.steadywork.R.string.meeting_is_calling));
            return false;
        }
        setSingleChatTypingPulse(true);

        mAudioCancel = false;
        isTouchUp = false;
        stopVoicePreview();
        clearRecordAmplitudes();
        mVoicePaused = false;
        mVoiceDraftDirty = true;
        // Status and UI switch to recording before the recorder starts, so the first timer tick
        // sees status 1.
        notifyRecordStatus(1);
        refreshVoicePanelUi();
        time = 0;
        if (tv_time != null) {
            tv_time.setText(timeConversion(0));
            tv_time.setVisibility(View.VISIBLE);
        }
        startTimer();
        requestRecordAudioFocus();
        try {
            // On failure everything started above is undone and status 5 is reported.
            AudioPlayer.getInstance().startRecord(this::recordComplete, recordOwnerKey());
        } catch (Exception e) {
            TUIChatLog.w(TAG, "startClickRecord failed", e);
            stopTimer();
            stopAmplitudeSampling();
            abandonRecordAudioFocus();
            setSingleChatTypingPulse(false);
            notifyRecordStatus(5);
            mVoicePaused = false;
            refreshVoicePanelUi();
            return false;
        }
        // Reflects the session state after startRecord returns.
        return isVoiceSessionActive();
    }

    private void persistVoiceDraft(List<String> segments, long durationMs) {
        // Requires a presenter, chat info and at least one segment.
        if (host.getPresenter() == null || host.getChatInfo() == null
                || segments == null || segments.isEmpty()) {
            return;
        }
        try {
            Map<String, Object> draft = new HashMap<>();
            draft.put(VOICE_DRAFT_KEY_TYPE, VOICE_DRAFT_TYPE);
            draft.put(VOICE_DRAFT_KEY_SEGMENTS, new ArrayList<>(segments));
            draft.put(VOICE_DRAFT_KEY_DURATION, durationMs);
            // Amplitudes are cached under the last segment path instead of being written into the
            // JSON, which restoreRecordAmplitudes reads back.
            if (mRecordAmplitudeCount > 0) {
                VoiceWaveformExtractor.putBarHeights(
                        segments.get(segments.size() - 1), copyRecordAmplitudes());
            }
            host.writeDraft(GSON.toJson(draft));
            // Set only after the write call returns; a failure leaves the flags unchanged.
            mVoiceDraftActive = true;
            mVoiceDraftDirty = false;
        } catch (Exception e) {
            TUIChatLog.w(TAG, "persistVoiceDraft failed", e);
        }
    }

    /**
     * Told true when the panel shows and false when it closes or hides.
     */
    private InputView.VoiceViewListener voiceViewListener;

    private InputView.VoiceTimeListener voiceTimeListener;

    private InputView.VoiceTipsListener voiceTipsListener;

}
