/*
 * Records voice clips as a chain of file segments and plays one or more audio files back as a
 * single timeline, all through one shared instance. startRecord opens a MediaRecorder on a fresh
 * .m4a file; a pause stops that recorder and keeps the file as a segment, a resume opens a new
 * file, and stopRecord or the max-time timer merges the kept segments into one output with
 * MediaMuxer. Recorded time is elapsedRealtime since the start minus the accumulated paused time,
 * so pauses do not count toward the cap. Playback filters a queue of files, probes their durations
 * and plays them one after another with a fresh MediaPlayer each, mapping positions and seeks onto
 * the summed timeline. A play token, bumped on each new start and on stopPlay, makes listeners and
 * retries from an earlier playback do nothing, and completion callbacks are read and cleared
 * before they are invoked.
 */
package com.tencent.qcloud.tuikit.tuichat.component;

import android.media.AudioAttributes;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.im.imsdk.manger.BaseManager;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.android.steadywork.app.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds at most one recording session and one playback session. Both handlers post to the main
 * looper, so the max-record timer and playback retries run on the main thread.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    /**
     * Created eagerly at class load; getInstance always returns this object.
     */
    private static final AudioPlayer sInstance = new AudioPlayer();
    public static final String PREVIEW_MESSAGE_ID = "voice_record_preview";

    /**
     * Together with mPlayUserPaused this drives isPlaying: pausePlay sets started false and paused
     * true, resumePlay does the reverse.
     */
    private boolean mPlayStarted;
    private boolean mPlayUserPaused;
    /** Time of the last {@link MediaPlayer#start}; used to ignore a rapid pause toggle. */
    private long mLastStartUptimeMs;

    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;
    private String mAudioRecordPath;
    /**
     * Set by startPlayQueue when it has playable files; captureStopPlayProgress copies it into
     * mLastStopMessageId.
     */
    private String messageId = "";
    /**
     * Invoked once with the outcome through onRecordCompleted or discardRecordSession, each of
     * which nulls the field first.
     */
    private Callback mRecordCallback;
    private Callback mPlayCallback;
    /**
     * Path of the last queue entry that playQueueAt opened; recording start and stop clear it so
     * getPath prefers the record file.
     */
    private String mLastPlayPath;
    /**
     * These three are a snapshot written by captureStopPlayProgress, refreshed each time a player
     * is torn down, and kept after the playback fields are reset.
     */
    private String mLastStopMessageId = "";
    private int mLastStopPositionMs;
    private int mLastStopDurationMs;
    private String mPlayPath;
    /**
     * Only files that passed isPlayableFile; replaced by an empty list whenever playback ends or
     * is stopped.
     */
    private List<String> mPlayQueue = Collections.emptyList();
    private int mPlayQueueIndex;
    /**
     * Sum of the durations of the segments before mPlayQueueIndex, added to the player's own
     * position to get the timeline position.
     */
    private int mPlayQueueOffsetMs;
    private int mPlayTotalDurationMs;
    /**
     * One duration per queue entry: the metadata probe first, replaced by MediaPlayer's value once
     * that segment is prepared; 0 means unknown.
     */
    private int[] mPlaySegmentDurationsMs = new int[0];
    /** Token to ignore stale {@link #playQueueAt} retries after stop/switch. */
    private int mPlayToken;
    /** True while queue startPlay() is preparing the first segment. */
    private boolean mPlayStartPending;
    private static final int PAUSE_GUARD_MS = 120;
    /**
     * Recording is paused: no recorder runs and the time since mPauseBeginElapsed counts as
     * paused.
     */
    private boolean mIsPaused;
    private boolean mNeedsNewSegmentOnResume;
    /**
     * elapsedRealtime at the start of the session; 0 means no session timing, and
     * restorePausedSession backdates it by the restored duration.
     */
    private long mRecordStartElapsed;
    private long mPauseBeginElapsed;
    /**
     * Paused time plus the wall time of segments that were dropped as undecodable.
     */
    private long mPausedAccumulatedMs;
    /**
     * Frozen recorded duration; -1 while the session is still live, so getRecordedElapsedMs is
     * used instead.
     */
    private long mCompletedRecordedMs = -1L;
    /**
     * elapsedRealtime when the current recorder started; endActiveSegment uses it to measure a
     * segment that turns out unusable.
     */
    private long mSegmentWallStartElapsed;
    /**
     * Audio record max time from the chat config, converted from seconds to milliseconds.
     */
    private int mMaxRecordMs;
    /**
     * Compared in releaseAll(String) so only the caller that started or restored the session can
     * silently clear it.
     */
    private String mRecordSessionOwnerKey;
    /**
     * Set when a recording of at least a second, or one that lost a corrupt segment, ends without
     * a usable output file.
     */
    private boolean mRecordFileRejected;
    /**
     * Position reported after a seek until the player catches up, so the reported position
     * does not jump back.
     */
    private int mReportedPositionFloorMs;
    /**
     * A reported position within 100 ms of the floor counts as caught up and lifts the floor.
     */
    private static final int SEEK_POSITION_FLOOR_TOLERANCE_MS = 100;
    /**
     * Set when endActiveSegment dropped a segment of at least one second, so an empty merge is
     * flagged as rejected.
     */
    private boolean mDroppedCorruptSegment;
    /**
     * Closed segment files in recording order; the segment still being written is not in this
     * list.
     */
    private final List<String> mRecordSegments = new ArrayList<>();
    /**
     * Runs only the max-record-time stop; every removeCallbacksAndMessages(null) on it cancels
     * that timer.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs only the one delayed retry of playQueueAt; startPlayQueue, seekTo and stopPlay clear
     * it.
     */
    private final Handler mPlayHandler = new Handler(Looper.getMainLooper());
    /**
     * Base directory; each group and user pair gets a subdirectory named groupId_userId appended
     * to it.
     */
    private static final String CURRENT_RECORD_FILE = TUIConfig.getRecordDir();
    /**
     * Milliseconds added to a whole-second duration by both rounding helpers.
     */
    private static final int MAGIC_NUMBER = 500;
    /**
     * Recordings shorter than this report a duration of 0.
     */
    private static final int MIN_RECORD_DURATION = 1000;

    /**
     * Swallows a pause toggle while the first segment is still preparing, or within 120 ms after a
     * start. Example: started at elapsedRealtime 10,000, a toggle at 10,080 gives 80 < 120 and
     * returns true; at 10,130 it returns false. mLastStartUptimeMs holds an elapsedRealtime value,
     * and a negative difference is not guarded.
     */
    public boolean shouldIgnorePauseToggle() {
        if (mPlayStartPending) {
            return true;
        }
        if (!mPlayStarted || mLastStartUptimeMs <= 0L) {
            return false;
        }
        long elapsed = SystemClock.elapsedRealtime() - mLastStartUptimeMs;
        return elapsed >= 0L && elapsed < PAUSE_GUARD_MS;
    }

    /**
     * Private so sInstance stays the only instance.
     */
    private AudioPlayer() {}

    public static AudioPlayer getInstance() {
        return sInstance;
    }

    /** Recorded duration of the session, or the probed duration of the record file when no session timing exists. */
    public int getDuration() {
        long recordedMs = mCompletedRecordedMs;
        // Session timing exists when a duration was frozen or a session start time is set; the
        // frozen value wins over the live clock.
        if (recordedMs >= 0 || mRecordStartElapsed > 0L) {
            return durationMsMatchingDisplaySeconds(recordedMs < 0 ? getRecordedElapsedMs() : recordedMs);
        }
        if (TextUtils.isEmpty(mAudioRecordPath)) {
            return 0;
        }
        // MediaMetadataRetriever first; a 0 there falls back to preparing a MediaPlayer on the
        // file.
        int ms = probeDurationMs(mAudioRecordPath);
        if (ms <= 0) {
            ms = probeDurationWithPlayer(mAudioRecordPath);
        }
        return applyLegacyDurationRound(ms);
    }

    /** Durations below one second become 0; others get half a second added. */
    private int applyLegacyDurationRound(int ms) {
        int duration = 0;
        if (ms < MIN_RECORD_DURATION) {
            return duration;
        }
        duration = ms + MAGIC_NUMBER;
        // Adding 500 to a value near Integer.MAX_VALUE wraps negative; that case yields 0.
        if (duration < 0) {
            duration = 0;
        }
        return duration;
    }

    /** Match on-screen {@code 0''} / {@code 1''} labels derived from millisecond duration. */
    private int durationMsMatchingDisplaySeconds(long ms) {
        if (ms < MIN_RECORD_DURATION) {
            return 0;
        }
        int baseSeconds = (int) (ms / 1000L);
        if (baseSeconds <= 0) {
            return 0;
        }
        long minMs = baseSeconds * 1000L + MAGIC_NUMBER;
        // The sum is computed in long and clamped so a very large input cannot wrap the int
        // result.
        return minMs > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) minMs;
    }

    public int getLastStopPositionMs() {
        return mLastStopPositionMs;
    }

    public String getLastStopMessageId() {
        return mLastStopMessageId;
    }

    public int getLastStopDurationMs() {
        return mLastStopDurationMs;
    }

    /** Current queue segment path while playing, else the last played path. */
    public String getCurrentPlayPath() {
        if (!TextUtils.isEmpty(mPlayPath)) {
            return mPlayPath;
        }
        return mLastPlayPath;
    }

    /**
     * Timeline position equals the offset of the current segment plus the player's position, held
     * at the seek floor until playback catches up. Example: floor 5,000, offset 3,000 and player
     * at 1,200 give 4,200, so 5,000 is returned; at 1,850 the sum 4,850 is within 100 ms, the
     * floor is cleared and 4,850 is returned. Reading the position can thus clear the floor.
     */
    public int getPlayPositionMs() {
        int position = mPlayQueueOffsetMs;
        if (mPlayer != null) {
            try {
                position += mPlayer.getCurrentPosition();
            } catch (Exception ignored) {
            }
        }
        position = Math.max(position, 0);
        if (mReportedPositionFloorMs > 0) {
            if (position + SEEK_POSITION_FLOOR_TOLERANCE_MS >= mReportedPositionFloorMs) {
                mReportedPositionFloorMs = 0;
            } else {
                position = mReportedPositionFloorMs;
            }
        }
        return position;
    }

    /**
     * The summed segment durations win; the player's own duration is used only when every probe
     * gave 0.
     */
    public int getPlayDurationMs() {
        if (mPlayTotalDurationMs > 0) {
            return mPlayTotalDurationMs;
        }
        if (mPlayer != null) {
            try {
                return Math.max(mPlayer.getDuration(), 0);
            } catch (Exception ignored) {
                return 0;
            }
        }
        return 0;
    }

    public void setPlayCallback(Callback callback) {
        mPlayCallback = callback;
    }

    public boolean isRecording() {
        return mRecorder != null;
    }

    /**
     * Also true while paused with no recorder, or while a record callback is still pending, as
     * after restorePausedSession.
     */
    public boolean isRecordingSessionActive() {
        return mRecorder != null || mIsPaused || mRecordCallback != null;
    }

    public boolean isPlayStartPending() {
        return mPlayStartPending;
    }

    /** True while {@link #startPlay} is preparing, or a {@link MediaPlayer} object exists. */
    public boolean isPlaySessionActive() {
        return mPlayer != null || mPlayStartPending;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayStarted && !mPlayUserPaused;
    }

    /**
     * Example: start at 10,000, 2,000 ms of earlier pauses, paused again since 18,000 and now
     * 19,000: paused total 3,000, result 19,000 - 10,000 - 3,000 = 6,000. Returns 0 with no
     * session start.
     */
    public long getRecordedElapsedMs() {
        if (mRecordStartElapsed <= 0L) {
            return 0L;
        }
        long now = SystemClock.elapsedRealtime();
        long pausedTotal = mPausedAccumulatedMs;
        if (mIsPaused && mPauseBeginElapsed > 0L) {
            pausedTotal += now - mPauseBeginElapsed;
        }
        return Math.max(0L, now - mRecordStartElapsed - pausedTotal);
    }

    /** Freeze record duration when stopping so later polls do not exceed max cap. */
    public long snapshotRecordedDuration() {
        if (mCompletedRecordedMs < 0 && mRecordStartElapsed > 0L) {
            mCompletedRecordedMs = getRecordedElapsedMs();
        }
        return mCompletedRecordedMs;
    }

    /**
     * Pause and flush the current session, return its playable segment paths and clear the session
     * without invoking the record callback.
     */
    public List<String> flushAndDetachRecordSession() {
        // A running recorder is paused first, which closes its file as a segment; with no
        // recorder, the current path is added if it decodes.
        try {
            if (mRecorder != null) {
                if (!mIsPaused) {
                    pauseRecord();
                }
                prepareRecordForPreview();
            } else {
                appendCurrentPathIfNeeded();
            }
        } catch (Exception e) {
            TUIChatLog.w(TAG, "flushAndDetachRecordSession failed", e);
        }
        // Copied before clearRecordSessionSilent empties mRecordSegments; the segment files stay
        // on disk for the caller.
        List<String> paths = new ArrayList<>(getRecordSegmentPaths());
        mRecordCallback = null;
        clearRecordSessionSilent();
        return paths;
    }

    /** Reject the output when its duration differs too much from the segments' or the recorded duration. */
    private boolean isRecordOutputAcceptable(String outputPath, List<String> originalSegments) {
        if (!isDecodableAudioFile(outputPath)) {
            return false;
        }
        int fileMs = probeDurationMs(outputPath);
        if (fileMs <= 0) {
            fileMs = probeDurationWithPlayer(outputPath);
        }
        if (fileMs <= 0) {
            return true;
        }
        long expectedMs = 0L;
        boolean hasSegmentMetadata = false;
        // With several segments the expected length is the sum of their probed durations, skipping
        // the output path itself.
        if (originalSegments != null && originalSegments.size() > 1) {
            for (String src : originalSegments) {
                if (TextUtils.equals(src, outputPath)) {
                    continue;
                }
                int srcMs = probeDurationMs(src);
                if (srcMs > 0) {
                    expectedMs += srcMs;
                    hasSegmentMetadata = true;
                }
            }
        }
        // With one segment or no probe data, the frozen or live recorded time is the expectation
        // instead.
        if (!hasSegmentMetadata) {
            if (mCompletedRecordedMs >= 0L) {
                expectedMs = mCompletedRecordedMs;
            } else {
                expectedMs = getRecordedElapsedMs();
            }
        }
        if (expectedMs <= 0L) {
            return true;
        }
        // Tolerance is 2 s or a third of the expected length, whichever is larger. Example:
        // expected 9,000 gives tolerance 3,000, so a 5,500 ms file (off by 3,500) is rejected and
        // a 6,500 ms file is kept; expected 4,000 gives 2,000.
        long tolerance = Math.max(2000L, expectedMs / 3L);
        if (Math.abs(fileMs - expectedMs) > tolerance) {
            TUIChatLog.w(TAG, "record duration mismatch fileMs=" + fileMs + " expectedMs=" + expectedMs);
            return false;
        }
        return true;
    }

    /**
     * Returns 0 for a missing or empty file, absent duration metadata or any parse or read error;
     * the retriever is released in every case.
     */
    private int probeDurationMs(String path) {
        if (!isPlayableFile(path)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(ms)) {
                return 0;
            }
            return Math.max(Integer.parseInt(ms), 0);
        } catch (Exception e) {
            TUIChatLog.w(TAG, "probeDurationMs failed", e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                TUIChatLog.w(TAG, "probeDurationMs release failed", e);
            }
        }
    }

    /**
     * Fallback when {@link MediaMetadataRetriever} gives no duration: use
     * {@link MediaPlayer#getDuration()} (same as the playback path).
     */
    private int probeDurationWithPlayer(String path) {
        // Prepares a throwaway MediaPlayer synchronously to read its duration, then releases it; 0
        // on any failure.
        if (!isPlayableFile(path)) {
            return 0;
        }
        MediaPlayer probe = null;
        try {
            probe = new MediaPlayer();
            probe.setDataSource(path);
            probe.prepare();
            return Math.max(probe.getDuration(), 0);
        } catch (Exception e) {
            TUIChatLog.w(TAG, "probeDurationWithPlayer failed", e);
            return 0;
        } finally {
            if (probe != null) {
                try {
                    probe.release();
                } catch (Exception e) {
                    TUIChatLog.w(TAG, "probeDurationWithPlayer release failed", e);
                }
            }
        }
    }

    /**
     * Pausing stops and releases the recorder, so a later resume writes to a new segment file.
     * With no recorder it just reports whether the session was already paused, as in a restored
     * session.
     */
    public boolean pauseRecord() {
        if (mRecorder == null) {
            return mIsPaused;
        }
        if (mIsPaused) {
            return true;
        }
        try {
            // endActiveSegment runs while mIsPaused is still false, so it does not restore an old
            // pause start.
            endActiveSegment();
            mNeedsNewSegmentOnResume = true;
            mIsPaused = true;
            mPauseBeginElapsed = SystemClock.elapsedRealtime();
            // The max-record timer stays off while paused; startRecorderInternal reschedules it
            // with the remaining time on resume.
            mHandler.removeCallbacksAndMessages(null);
            return true;
        } catch (Exception e) {
            TUIChatLog.w(TAG, "pauseRecord failed", e);
            return false;
        }
    }

    /** Bring the session into the paused state; true when paused with at least one playable segment. */
    public boolean forceEnterPausedSession() {
        // Three cases: a running recorder is paused, a paused recorder has its segment closed, and
        // a paused session without a recorder has its current path added if it decodes. Returns
        // true only when paused with at least one playable segment.
        try {
            if (mRecorder != null && !mIsPaused) {
                if (!pauseRecord()) {
                    return false;
                }
            } else if (mRecorder != null) {
                prepareRecordForPreview();
            } else if (mIsPaused) {
                appendCurrentPathIfNeeded();
            }
            return mIsPaused && !getRecordSegmentPaths().isEmpty();
        } catch (Exception e) {
            TUIChatLog.w(TAG, "forceEnterPausedSession failed", e);
            return false;
        }
    }

    /**
     * Close the active segment of a paused session, keeping the pause state.
     * Returns true when at least one playable segment exists.
     */
    public boolean prepareRecordForPreview() {
        // A recorder that is still recording yields false without touching it.
        try {
            if (mRecorder != null) {
                if (!mIsPaused) {
                    return false;
                }
                // The original pause start is kept so the paused span is not shortened by closing
                // the segment.
                long pauseBegin = mPauseBeginElapsed;
                if (pauseBegin <= 0L) {
                    pauseBegin = SystemClock.elapsedRealtime();
                }
                endActiveSegment();
                mNeedsNewSegmentOnResume = true;
                mIsPaused = true;
                mPauseBeginElapsed = pauseBegin;
            }
            // With no recorder this only reports whether a playable segment exists.
            List<String> all = getRecordSegmentPaths();
            if (all.isEmpty()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            TUIChatLog.w(TAG, "prepareRecordForPreview failed", e);
            return false;
        }
    }

    /**
     * Already recording returns true and changes nothing.
     */
    public boolean resumeRecord() {
        if (!mIsPaused && mRecorder != null) {
            return true;
        }
        if (mRecorder != null) {
            // A recorder left open while paused is closed first, keeping the original pause start
            // for the paused-time total.
            long pauseBegin = mPauseBeginElapsed;
            if (pauseBegin <= 0L) {
                pauseBegin = SystemClock.elapsedRealtime();
            }
            endActiveSegment();
            mIsPaused = true;
            mPauseBeginElapsed = pauseBegin;
        }
        mNeedsNewSegmentOnResume = false;
        mIsPaused = false;
        // Opens a new segment; that call adds the paused span and reschedules the timer. On
        // failure the session ends through onRecordCompleted(false) and false is returned.
        startRecorderInternal(false);
        return mRecorder != null;
    }

    /**
     * Stops the running recorder and keeps its file as a segment when it decodes; an unusable
     * segment's wall time is counted as paused so it does not add to the recorded duration.
     */
    private void endActiveSegment() {
        long pauseBegin = mPauseBeginElapsed;
        boolean wasPaused = mIsPaused;
        long segmentWall = 0;
        if (mRecorder != null && mSegmentWallStartElapsed > 0) {
            segmentWall = Math.max(0, SystemClock.elapsedRealtime() - mSegmentWallStartElapsed);
        }
        String segmentPath = mAudioRecordPath;
        boolean hadRecorder = mRecorder != null;
        stopInternalRecord();
        // Pause state and pause start are put back as they were before the stop, or the pause
        // start becomes now.
        if (wasPaused) {
            mIsPaused = true;
            mPauseBeginElapsed = pauseBegin > 0L ? pauseBegin : SystemClock.elapsedRealtime();
        }
        if (hadRecorder) {
            appendCurrentPathIfNeeded();
        }
        // The segment counts as kept only when appendCurrentPathIfNeeded accepted it; a failed
        // stop has already deleted the file.
        boolean valid = !TextUtils.isEmpty(segmentPath) && mRecordSegments.contains(segmentPath);
        // Example: a segment that ran 2,300 ms but does not decode adds 2,300 to the paused total
        // and, being at least 1,000 ms, sets mDroppedCorruptSegment; a 600 ms one only adds its
        // time.
        if (hadRecorder && !valid && segmentWall > 0) {
            mPausedAccumulatedMs += segmentWall;
            if (segmentWall >= MIN_RECORD_DURATION) {
                mDroppedCorruptSegment = true;
            }
        }
        mSegmentWallStartElapsed = 0;
    }

    /**
     * Replaces any earlier timer. When it fires it runs the stopRecord sequence but always reports
     * through onRecordCompleted; a negative delay becomes 0.
     */
    private void scheduleMaxRecordStop(long delayMs) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(
                () -> {
                    try {
                        endActiveSegment();
                        snapshotRecordedDuration();
                        mergeSegmentsToOutput();
                        onRecordCompleted(true);
                    } catch (Exception e) {
                        TUIChatLog.w(TAG, "max record stop failed", e);
                        onRecordCompleted(false);
                    }
                },
                Math.max(delayMs, 0L));
    }

    /**
     * Opens a recorder on a new timestamped file. The first segment sets the session start and the
     * full max-time timer; later segments fold in the paused span and schedule only the remaining
     * time.
     */
    private void startRecorderInternal(boolean isFirstSegment) {
        MediaRecorder recorder = null;
        try {
            String fileName = "";
            if (BaseManager.activeGroupKey != null) {
                fileName =
                        BaseManager.activeGroupKey.getGroupId() + "_"
                                + BaseManager.activeGroupKey.getMyImUserId();
            }
            String audioRecordDir = CURRENT_RECORD_FILE + fileName;
            File file = new File(audioRecordDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Each segment gets its own file named by the current millisecond.
            mAudioRecordPath = audioRecordDir + "/auto_" + System.currentTimeMillis() + ".m4a";
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(mAudioRecordPath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.prepare();
            recorder.start();
            // Assigned only after start succeeded, so a failure never leaves a half-built recorder
            // in mRecorder.
            mRecorder = recorder;
            mSegmentWallStartElapsed = SystemClock.elapsedRealtime();
            if (isFirstSegment) {
                mRecordStartElapsed = SystemClock.elapsedRealtime();
                // Example: a max time of 60 in the config gives 60,000 ms for the timer.
                mMaxRecordMs = TUIChatService.getChatConfig().getGeneralConfig().getAudioRecordMaxTime()
                        * 1000;
                scheduleMaxRecordStop(mMaxRecordMs);
            } else {
                // Closes the paused span; after this mPauseBeginElapsed is 0 until the next pause.
                if (mPauseBeginElapsed > 0L) {
                    mPausedAccumulatedMs += SystemClock.elapsedRealtime() - mPauseBeginElapsed;
                    mPauseBeginElapsed = 0L;
                }
                // Example: max 60,000, start at 0, now 70,000 and 15,000 paused give 55,000
                // recorded and a 5,000 ms timer. A zero or negative remainder stops and completes
                // the session at once.
                long maxMs = mMaxRecordMs;
                long recordedMs = SystemClock.elapsedRealtime() - mRecordStartElapsed - mPausedAccumulatedMs;
                long remainingMs = maxMs - recordedMs;
                if (remainingMs <= 0L) {
                    endActiveSegment();
                    snapshotRecordedDuration();
                    mergeSegmentsToOutput();
                    onRecordCompleted(true);
                } else {
                    scheduleMaxRecordStop(remainingMs);
                }
            }
        } catch (Exception e) {
            TUIChatLog.w(TAG, "startRecord failed", e);
            // A recorder that failed before being assigned is released here; stopInternalRecord
            // handles mRecorder.
            if (recorder != null && recorder != mRecorder) {
                try {
                    recorder.release();
                } catch (Exception ignored) {
                }
            }
            stopInternalRecord();
            // Any start failure ends the session and reports false to the record callback.
            onRecordCompleted(false);
        }
    }

    /**
     * Always cancels the max-record timer, then stops and releases the recorder if one exists.
     */
    private void stopInternalRecord() {
        mHandler.removeCallbacksAndMessages(null);
        if (mRecorder != null) {
            String recordPath = mAudioRecordPath;
            boolean stopSucceeded = false;
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid data was recorded,
                // for example when stopped right after start.
                mRecorder.stop();
                stopSucceeded = true;
            } catch (RuntimeException e) {
                TUIChatLog.w(TAG, "stopInternalRecord stop failed", e);
            } catch (Exception e) {
                TUIChatLog.w(TAG, "stopInternalRecord stop failed", e);
            }
            try {
                mRecorder.release();
            } catch (Exception e) {
                TUIChatLog.w(TAG, "stopInternalRecord release failed", e);
            }
            mRecorder = null;
            // A file whose recorder did not stop cleanly is deleted and dropped from the segment
            // list.
            if (!stopSucceeded) {
                deleteRecordFile(recordPath);
            }
        }
    }

    /** Merged preview only; does not release recorder session state. */
    private void mergeSegmentsToOutput() {
        // Segments are copied before iterating because deleteRecordFile removes entries from
        // mRecordSegments; undecodable ones are deleted and duplicates skipped.
        List<String> validSegments = new ArrayList<>();
        for (String path : new ArrayList<>(mRecordSegments)) {
            if (isDecodableAudioFile(path)) {
                if (!validSegments.contains(path)) {
                    validSegments.add(path);
                }
            } else {
                TUIChatLog.w(TAG, "drop corrupt segment before merge");
                deleteRecordFile(path);
            }
        }
        mRecordSegments.clear();
        mRecordSegments.addAll(validSegments);
        // No usable segment: the output path is cleared, and the result counts as rejected when a
        // long corrupt segment was dropped or at least a second was recorded; a shorter recording
        // is just empty.
        if (validSegments.isEmpty()) {
            mAudioRecordPath = null;
            if (mDroppedCorruptSegment) {
                mRecordFileRejected = true;
            } else {
                rejectOutputIfRecordingWasLongEnough();
            }
            return;
        }
        // A single segment is the output as is; no copy is made.
        if (validSegments.size() == 1) {
            mAudioRecordPath = validSegments.get(0);
        } else {
            // Several segments are joined into a new file; a failed or undecodable join deletes
            // that file and rejects the result.
            String target = buildRecordFilePath("auto_concat_");
            if (!concatAacM4aFiles(validSegments, target) || !isDecodableAudioFile(target)) {
                deleteQuietly(target);
                TUIChatLog.w(TAG, "mergeSegmentsToOutput failed");
                mAudioRecordPath = null;
                mRecordFileRejected = true;
                return;
            }
            mAudioRecordPath = target;
        }
        // The duration check deletes the output when it fails; with one segment that output is the
        // segment itself.
        if (!isRecordOutputAcceptable(mAudioRecordPath, validSegments)) {
            TUIChatLog.w(TAG, "merged record file rejected");
            deleteRecordFile(mAudioRecordPath);
            mAudioRecordPath = null;
            mRecordFileRejected = true;
        }
    }

    /**
     * Delete failures and exceptions are ignored.
     */
    private static void deleteQuietly(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File f = new File(path);
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same directory scheme as startRecorderInternal, with the given prefix before the timestamp.
     */
    private String buildRecordFilePath(String prefix) {
        String fileName = "";
        if (BaseManager.activeGroupKey != null) {
            fileName =
                    BaseManager.activeGroupKey.getGroupId() + "_"
                            + BaseManager.activeGroupKey.getMyImUserId();
        }
        String dir = CURRENT_RECORD_FILE + fileName;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir + "/" + prefix + System.currentTimeMillis() + ".m4a";
    }

    /**
     * Concatenate AAC/M4A via MediaMuxer + MediaExtractor.
     */
    private boolean concatAacM4aFiles(List<String> sources, String outputPath) {
        // Copies the compressed samples of each source into one muxer track without re-encoding.
        // The first usable source fixes the track format, and every later one must match its
        // sample rate and channel count. Each source's timestamps are rebased to start at
        // timeOffsetUs, which then advances by that source's duration. Returns true only when the
        // muxer stopped and the output decodes.
        MediaMuxer muxer = null;
        boolean started = false;
        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int muxerTrackIndex = -1;
            long timeOffsetUs = 0L;
            // One 256 KB direct buffer is reused for every sample of every source.
            ByteBuffer buffer = ByteBuffer.allocateDirect(256 * 1024);
            int expectedSampleRate = -1;
            int expectedChannelCount = -1;
            for (String src : sources) {
                // Undecodable or track-less sources are skipped rather than failing the join.
                if (!isDecodableAudioFile(src)) {
                    TUIChatLog.w(TAG, "skip corrupt segment");
                    continue;
                }
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(src);
                    int trackIndex = selectAudioTrack(extractor);
                    if (trackIndex < 0) {
                        continue;
                    }
                    MediaFormat format = extractor.getTrackFormat(trackIndex);
                    int sampleRate = format.containsKey(MediaFormat.KEY_SAMPLE_RATE)
                            ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                            : -1;
                    int channelCount = format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)
                            ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                            : -1;
                    // A mismatch returns false; the finally block still stops and releases the
                    // muxer.
                    if (expectedSampleRate < 0) {
                        expectedSampleRate = sampleRate;
                        expectedChannelCount = channelCount;
                    } else if (sampleRate != expectedSampleRate
                            || channelCount != expectedChannelCount) {
                        TUIChatLog.w(TAG, "concat format mismatch");
                        return false;
                    }
                    extractor.selectTrack(trackIndex);
                    // MediaMuxer requires every track to be added before start, so the track comes
                    // from the first usable source only.
                    if (muxerTrackIndex < 0) {
                        muxerTrackIndex = muxer.addTrack(format);
                        muxer.start();
                        started = true;
                    }
                    long lastRawTime = -1L;
                    long firstRawTime = -1L;
                    long lastOutputUs = -1L;
                    // Starting guess of 20 ms per frame, replaced by the real gap once two
                    // timestamps are seen.
                    long frameDurationUs = 20000L;
                    while (true) {
                        buffer.clear();
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            break;
                        }
                        long sampleTime = extractor.getSampleTime();
                        // A sample without a timestamp is placed one frame after the previous one,
                        // or at 0 if it is the first.
                        if (sampleTime < 0L) {
                            sampleTime = lastRawTime >= 0L ? lastRawTime + frameDurationUs : 0L;
                        }
                        if (firstRawTime < 0L) {
                            firstRawTime = sampleTime;
                        }
                        if (lastRawTime >= 0L && sampleTime > lastRawTime) {
                            frameDurationUs = sampleTime - lastRawTime;
                        }
                        // Example: offset 2,000,000 us, first raw time 0 and sample at 46,440 give
                        // 2,046,440 us.
                        long presentationUs = timeOffsetUs + (sampleTime - firstRawTime);
                        // Output times must rise strictly, so a repeated or earlier time is pushed
                        // to 1 us after the last one.
                        if (lastOutputUs >= 0L && presentationUs <= lastOutputUs) {
                            presentationUs = lastOutputUs + 1L;
                        }
                        lastOutputUs = presentationUs;
                        lastRawTime = sampleTime;
                        buffer.position(0);
                        buffer.limit(size);
                        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                        info.offset = 0;
                        info.size = size;
                        info.presentationTimeUs = presentationUs;
                        // Every sample is written as a sync sample.
                        info.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
                        muxer.writeSampleData(muxerTrackIndex, buffer, info);
                        extractor.advance();
                    }
                    // Length equals the span from first to last sample plus one frame. Example:
                    // last 1,976,000, first 0 and frame 23,220 give 1,999,220 us.
                    long segmentDurationUs = 0L;
                    if (firstRawTime >= 0L) {
                        segmentDurationUs = Math.max(0L, lastRawTime - firstRawTime) + Math.max(frameDurationUs, 1L);
                    }
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        long metaUs = format.getLong(MediaFormat.KEY_DURATION);
                        if (metaUs > 0L) {
                            // Container duration replaces the measured one when nothing was
                            // measured or the two differ by under half a second.
                            if (segmentDurationUs <= 0L || Math.abs(metaUs - segmentDurationUs) < 500_000L) {
                                segmentDurationUs = metaUs;
                            }
                        }
                    }
                    if (segmentDurationUs > 0L) {
                        timeOffsetUs += segmentDurationUs;
                    }
                } finally {
                    try {
                        extractor.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            // No source yielded a track, so the muxer was never started.
            if (!started) {
                return false;
            }
            // stop finalizes the file; started is cleared so the finally block does not stop it a
            // second time.
            muxer.stop();
            started = false;
            return isDecodableAudioFile(outputPath);
        } catch (Exception e) {
            TUIChatLog.w(TAG, "concatAacM4aFiles failed", e);
            return false;
        } finally {
            if (muxer != null) {
                // Reached with started still true only when an exception or early return
                // interrupted a running muxer.
                if (started) {
                    try {
                        muxer.stop();
                    } catch (Exception ignored) {
                    }
                }
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Index of the first track whose MIME type starts with audio/, or -1 when there is none or
     * reading fails.
     */
    private int selectAudioTrack(MediaExtractor extractor) {
        try {
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    return i;
                }
            }
        } catch (Exception e) {
            TUIChatLog.w(TAG, "selectAudioTrack failed", e);
        }
        return -1;
    }

    /**
     * Closes the active segment, freezes the duration and merges; the callback, when set, gets
     * true even if the merge produced no file, so callers check isRecordFileRejected and getPath.
     */
    public void stopRecord() {
        try {
            endActiveSegment();
            snapshotRecordedDuration();
            mergeSegmentsToOutput();
            // Cleared so getPath returns the record output instead of an earlier played clip.
            mLastPlayPath = null;
            if (mRecordCallback != null) {
                onRecordCompleted(true);
            }
        } catch (Exception e) {
            TUIChatLog.w(TAG, "stopRecord failed", e);
            if (mRecordCallback != null) {
                onRecordCompleted(false);
            }
        }
    }

    /** Clears the record session silently and stops playback. */
    public void releaseAll() {
        clearRecordSessionSilent();
        stopPlay();
    }

    /**
     * Clears the record session only when no record callback is set or the owner matches, then stops playback.
     *
     * @param completionOwnerKey
     *            owner key passed when the recording was started or restored
     */
    public void releaseAll(String completionOwnerKey) {
        if (mRecordCallback == null || TextUtils.equals(completionOwnerKey, mRecordSessionOwnerKey)) {
            clearRecordSessionSilent();
        }
        stopPlay();
    }

    /**
     * Out-of-range indexes and negative entries read as 0.
     */
    private int segmentDurationAt(int index) {
        if (mPlaySegmentDurationsMs == null || index < 0
                || index >= mPlaySegmentDurationsMs.length) {
            return 0;
        }
        return Math.max(mPlaySegmentDurationsMs[index], 0);
    }

    /**
     * Example: durations [3,000, 0, 2,500] give 0 before index 0 and 3,000 before index 2.
     */
    private int segmentOffsetBefore(int queueIndex) {
        int offset = 0;
        int end = Math.min(queueIndex,
                mPlaySegmentDurationsMs == null ? 0 : mPlaySegmentDurationsMs.length);
        for (int i = 0; i < end; i++) {
            offset += segmentDurationAt(i);
        }
        return offset;
    }

    /**
     * The total is adjusted by the difference. Example: total 5,500 with 0 stored at this index
     * and 1,200 measured gives 6,700.
     */
    private void rememberSegmentDuration(int queueIndex, int measuredMs) {
        if (mPlaySegmentDurationsMs == null || queueIndex < 0
                || queueIndex >= mPlaySegmentDurationsMs.length) {
            return;
        }
        int previous = segmentDurationAt(queueIndex);
        int next = Math.max(measuredMs, 0);
        mPlaySegmentDurationsMs[queueIndex] = next;
        mPlayTotalDurationMs = Math.max(0, mPlayTotalDurationMs - previous + next);
    }

    /** Seek to an absolute position across the queued segments. */
    public boolean seekTo(int posMs) {
        if (mPlayQueue == null || mPlayQueue.isEmpty() || mPlaySegmentDurationsMs == null
                || mPlaySegmentDurationsMs.length == 0) {
            return false;
        }
        // Clamped to the timeline; with an unknown total the upper bound is 1 ms.
        int target = Math.max(0, Math.min(posMs, Math.max(mPlayTotalDurationMs, 1)));
        int cumulative = 0;
        int targetIndex = mPlaySegmentDurationsMs.length - 1;
        int withinSegment = 0;
        // Example: durations [3,000, 2,500] and target 4,000 pick index 1 at 1,000; target 5,500
        // falls to the last segment at 2,500, clamped to 2,499 so the seek stays inside it.
        for (int i = 0; i < mPlaySegmentDurationsMs.length; i++) {
            int durationMs = segmentDurationAt(i);
            if (target < cumulative + durationMs || i == mPlaySegmentDurationsMs.length - 1) {
                targetIndex = i;
                withinSegment = Math.max(0, target - cumulative);
                if (durationMs > 0) {
                    withinSegment = Math.min(withinSegment, Math.max(durationMs - 1, 0));
                }
                break;
            }
            cumulative += durationMs;
        }
        // Playback continues after the seek only if it was playing or still starting.
        boolean shouldResume =
                (mPlayStarted && !mPlayUserPaused) || mPlayStartPending;
        if (targetIndex == mPlayQueueIndex) {
            if (mPlayer != null) {
                try {
                    // The floor keeps getPlayPositionMs from reporting the old position until the
                    // seek lands; the listener checks the token so a later session's player is
                    // left alone.
                    mReportedPositionFloorMs = target;
                    int token = mPlayToken;
                    mPlayer.setOnSeekCompleteListener(mp -> {
                        if (token != mPlayToken || mp != mPlayer) {
                            return;
                        }
                        clearPositionFloorIfCaughtUp(mp);
                    });
                    mPlayer.seekTo(withinSegment);
                    mPlayQueueOffsetMs = segmentOffsetBefore(targetIndex);
                    return true;
                } catch (Exception e) {
                    mReportedPositionFloorMs = 0;
                    TUIChatLog.w(TAG, "seekTo same segment failed", e);
                    return false;
                }
            }
        }

        // Reopening a segment cancels any pending retry; stopInternalPlay also refreshes the
        // last-stop snapshot. When not resuming, the new player is prepared and left paused.
        mPlayHandler.removeCallbacksAndMessages(null);
        stopInternalPlay();
        playQueueAt(targetIndex, withinSegment, shouldResume);
        return mPlayer != null || mPlayStartPending;
    }

    /**
     * Clears the seek floor once the player is within 100 ms of it; read errors keep it.
     */
    private void clearPositionFloorIfCaughtUp(MediaPlayer mp) {
        if (mReportedPositionFloorMs <= 0 || mp == null) {
            return;
        }
        try {
            int reported = mPlayQueueOffsetMs + Math.max(mp.getCurrentPosition(), 0);
            if (reported + SEEK_POSITION_FLOOR_TOLERANCE_MS >= mReportedPositionFloorMs) {
                mReportedPositionFloorMs = 0;
            }
        } catch (Exception ignored) {
        }
    }

    /** Prefer active/merged file; else last played bubble path. */
    public String getPath() {
        // Order: the segment now playing, then the record file while a record session exists, then
        // the last played clip, then the record file.
        if (mPlayer != null && !TextUtils.isEmpty(mPlayPath)) {
            return mPlayPath;
        }
        if (mRecorder != null || mIsPaused || mRecordCallback != null) {
            return mAudioRecordPath;
        }
        if (!TextUtils.isEmpty(mLastPlayPath)) {
            return mLastPlayPath;
        }
        return mAudioRecordPath;
    }

    /**
     * 0 when no recorder runs or the session is paused; MediaRecorder reports the peak since the
     * previous call.
     */
    public int getMaxAmplitude() {
        if (mRecorder == null || mIsPaused) {
            return 0;
        }
        try {
            return mRecorder.getMaxAmplitude();
        } catch (Exception e) {
            TUIChatLog.w(TAG, "getMaxAmplitude failed", e);
            return 0;
        }
    }

    public boolean isRecordFileRejected() {
        return mRecordFileRejected;
    }

    /**
     * Paths are filtered to existing non-empty files and deduplicated; the current record path is
     * added only when no recorder is writing it.
     */
    public List<String> getRecordSegmentPaths() {
        List<String> valid = new ArrayList<>();
        for (String path : mRecordSegments) {
            if (isPlayableFile(path) && !valid.contains(path)) {
                valid.add(path);
            }
        }
        // while recording, mAudioRecordPath is the active segment and is not included.
        if (mRecorder == null && isPlayableFile(mAudioRecordPath)
                && !valid.contains(mAudioRecordPath)) {
            valid.add(mAudioRecordPath);
        }
        return valid;
    }

    /**
     * Ends playback and any current record session without its callback, then rebuilds a paused
     * session from the given files. Returns false when none of the files is playable.
     */
    public boolean restorePausedSession(
            List<String> segmentPaths,
            long recordedMs,
            Callback callback,
            String ownerKey) {
        stopPlayQuietly();
        clearRecordSessionSilent();
        List<String> valid = new ArrayList<>();
        if (segmentPaths != null) {
            for (String path : segmentPaths) {
                if (isPlayableFile(path) && !valid.contains(path)) {
                    valid.add(path);
                }
            }
        }
        if (valid.isEmpty()) {
            return false;
        }
        mRecordCallback = callback;
        mRecordSessionOwnerKey = ownerKey;
        mRecordSegments.clear();
        mRecordSegments.addAll(valid);
        // The last file becomes the current path; it is already a segment, so
        // getRecordSegmentPaths lists it once.
        mAudioRecordPath = valid.get(valid.size() - 1);
        mIsPaused = true;
        mNeedsNewSegmentOnResume = true;
        mPausedAccumulatedMs = 0L;
        // Example: 12,000 ms restored at elapsedRealtime 50,000 puts the start at 38,000; with the
        // pause beginning at 50,000, getRecordedElapsedMs stays at 12,000 until resumed.
        mPauseBeginElapsed = SystemClock.elapsedRealtime();
        long restoredMs = Math.max(recordedMs, 0L);
        mRecordStartElapsed = SystemClock.elapsedRealtime() - restoredMs;
        // The cap is reread so a later resume can compute the remaining time.
        mMaxRecordMs = TUIChatService.getChatConfig().getGeneralConfig().getAudioRecordMaxTime()
                * 1000;
        mLastPlayPath = null;
        return true;
    }

    /**
     * Stops playback with callback(false) and ends any previous recording with callback(false)
     * before the new session takes over.
     */
    public void startRecord(Callback callback, String ownerKey) {
        stopPlayQuietly();
        // end any previous session with callback(false) before starting a new recording.
        discardRecordSession();
        mRecordCallback = callback;
        mRecordSessionOwnerKey = ownerKey;
        mIsPaused = false;
        mNeedsNewSegmentOnResume = false;
        mPausedAccumulatedMs = 0L;
        mPauseBeginElapsed = 0L;
        mCompletedRecordedMs = -1L;
        mSegmentWallStartElapsed = 0L;
        mRecordFileRejected = false;
        mDroppedCorruptSegment = false;
        mRecordSegments.clear();
        mLastPlayPath = null;
        startRecorderInternal(true);
    }

    public void startPlay(
            String messageId, String path, int position, Callback callback) {
        // The position becomes the start offset inside this one file.
        startPlayQueue(messageId, java.util.Collections.singletonList(path), position, callback);
    }

    public void startPlayQueue(String messageId, List<String> paths, Callback callback) {
        startPlayQueue(messageId, paths, 0, callback);
    }

    /**
     * Entry for all playback. Filters the paths, ends the previous playback with callback(false),
     * probes every file, then opens the first one. Duplicate paths are kept as separate queue
     * entries.
     */
    public void startPlayQueue(
            String messageId,
            List<String> paths,
            int startMs,
            Callback callback) {
        List<String> valid = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                if (isPlayableFile(path)) {
                    valid.add(path);
                }
            }
        }
        // Only a running, unpaused recorder blocks playback; a paused recording can be played
        // back.
        if (isRecordingSessionActive() && mRecorder != null && !mIsPaused) {
            // an active recording blocks playback; neither recording nor playback is stopped.
            TUIChatLog.w(TAG, "startPlay ignored: recording in progress");
            if (callback != null) {
                safeInvoke(callback, false);
            }
            return;
        }
        // New token: listeners and retries of the previous playback now do nothing.
        int token = ++mPlayToken;
        mPlayHandler.removeCallbacksAndMessages(null);
        boolean hadPendingStart = mPlayStartPending;
        mPlayStartPending = false;
        Callback previousCallback = mPlayCallback;
        boolean hadPlaySession = mPlayer != null || hadPendingStart;
        stopInternalPlay();
        mReportedPositionFloorMs = 0;
        // finish the previous playback session with callback(false) before replacing mPlayCallback.
        if (previousCallback != null && hadPlaySession) {
            safeInvoke(previousCallback, false);
        }
        mPlayCallback = null;
        // The previous callback may have started or stopped playback itself, bumping the token;
        // this call then gives up.
        if (token != mPlayToken) {
            return;
        }
        // No playable file: a toast is shown and the new callback gets false at once.
        if (valid.isEmpty()) {
            mPlayCallback = callback;
            ToastUtil.toastLongMessage(TUIChatService.getAppContext().getString(R.string.play_error_tip));
            onPlayCompleted(false);
            return;
        }
        this.messageId = messageId == null ? "" : messageId;
        mPlayCallback = callback;
        mPlayQueue = valid;
        mPlayQueueIndex = 0;
        mPlayQueueOffsetMs = 0;
        mPlayTotalDurationMs = 0;
        mPlayPath = mPlayQueue.get(0);
        mPlayStartPending = true;
        // A file whose metadata gives 0 counts as zero length until it is prepared.
        mPlaySegmentDurationsMs = new int[mPlayQueue.size()];
        for (int i = 0; i < mPlayQueue.size(); i++) {
            int measuredMs = probeDurationMs(mPlayQueue.get(i));
            mPlaySegmentDurationsMs[i] = measuredMs;
            mPlayTotalDurationMs += measuredMs;
        }
        if (token != mPlayToken) {
            mPlayStartPending = false;
            return;
        }
        // startMs applies inside the first file only and is clamped to its length. Example:
        // durations [3,000, 2,500] and startMs 4,000 seek to 2,999 in the first file.
        playQueueAt(token, 0, Math.max(startMs, 0), true, 0);
    }

    /**
     * Used after a segment completes: the current token, from the segment start, playing.
     */
    private void playQueueAt(int idx) {
        playQueueAt(mPlayToken, idx, 0, true, 0);
    }

    /**
     * Used by seekTo with the current token.
     */
    private void playQueueAt(int idx, int offsetMs, boolean autoStart) {
        playQueueAt(mPlayToken, idx, offsetMs, autoStart, 0);
    }

    /**
     * Opens queue entry idx on a new player, prepares it synchronously, seeks and optionally
     * starts it, and only then stores it in mPlayer. A failure is retried once on mPlayHandler; a
     * second failure shows a toast and completes with false.
     */
    private void playQueueAt(int token, int idx, int offsetMs, boolean autoStart, int retryCount) {
        if (token != mPlayToken) {
            return;
        }
        // Past the last entry the queue is finished and the callback gets true.
        if (idx >= mPlayQueue.size()) {
            mPlayStartPending = false;
            stopInternalPlay();
            onPlayCompleted(true);
            return;
        }
        String path = mPlayQueue.get(idx);
        mPlayPath = path;
        mLastPlayPath = path;
        mPlayQueueIndex = idx;
        mPlayQueueOffsetMs = segmentOffsetBefore(idx);
        MediaPlayer player = null;
        // onError can fire during prepare(); an aborted start must discard the next assignment.
        boolean[] startAborted = {false};
        try {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> {
                if (token != mPlayToken || mp != mPlayer) {
                    return;
                }
                try {
                    int durationMs = 0;
                    try {
                        durationMs = mp.getDuration();
                    } catch (Exception ignored) {
                    }
                    // The finished player is released and its progress snapshotted before the next
                    // entry opens.
                    stopInternalPlay();
                    mPlayQueueOffsetMs += Math.max(durationMs, 0);
                    playQueueAt(idx + 1);
                } catch (Exception e) {
                    TUIChatLog.w(TAG, "playQueue onCompletion failed", e);
                    stopInternalPlay();
                    onPlayCompleted(false);
                }
            });
            // Returning true marks the error handled, so MediaPlayer does not also invoke the
            // completion listener.
            player.setOnErrorListener((mp, what, extra) -> {
                TUIChatLog.w(TAG, "MediaPlayer error what=" + what + " extra=" + extra);
                if (token != mPlayToken) {
                    return true;
                }
                // error from a player not yet assigned to mPlayer aborts the pending start.
                if (mp != mPlayer) {
                    startAborted[0] = true;
                    return true;
                }
                stopInternalPlay();
                onPlayCompleted(false);
                return true;
            });
            player.prepare();
            if (startAborted[0] || token != mPlayToken) {
                throw new IllegalStateException("prepare aborted");
            }
            // The prepared player's duration replaces the probe, correcting the total and later
            // offsets.
            int measuredMs = 0;
            try {
                measuredMs = Math.max(player.getDuration(), 0);
            } catch (Exception ignored) {
            }
            if (measuredMs > 0) {
                rememberSegmentDuration(idx, measuredMs);
            }
            // Example: offset 4,000 in a 2,500 ms segment seeks to 2,499; an unknown length leaves
            // the offset unclamped.
            int seekInSegmentMs = Math.max(0, offsetMs);
            int segmentDurationMs = segmentDurationAt(idx);
            if (segmentDurationMs > 0) {
                seekInSegmentMs = Math.min(seekInSegmentMs, Math.max(segmentDurationMs - 1, 0));
            }
            if (seekInSegmentMs > 0) {
                mReportedPositionFloorMs = mPlayQueueOffsetMs + seekInSegmentMs;
                player.setOnSeekCompleteListener(mp -> {
                    if (token != mPlayToken || mp != mPlayer) {
                        return;
                    }
                    clearPositionFloorIfCaughtUp(mp);
                });
                player.seekTo(seekInSegmentMs);
            } else {
                mReportedPositionFloorMs = 0;
            }
            // Without autoStart the player stays prepared and paused; mPlayUserPaused then reads
            // true.
            if (autoStart) {
                player.start();
            }
            if (startAborted[0] || token != mPlayToken) {
                throw new IllegalStateException("start aborted");
            }
            // Assigned last, so mPlayer never refers to a player that failed to start.
            mPlayer = player;
            mPlayStartPending = false;
            mPlayUserPaused = !autoStart;
            mPlayStarted = autoStart;
            if (autoStart) {
                mLastStartUptimeMs = SystemClock.elapsedRealtime();
            }
        } catch (Exception e) {
            TUIChatLog.w(TAG, "startPlay failed attempt=" + retryCount, e);
            // Listeners are removed before release so the discarded player cannot call back.
            if (player != null) {
                try {
                    player.setOnCompletionListener(null);
                    player.setOnErrorListener(null);
                    player.setOnSeekCompleteListener(null);
                } catch (Exception ignored) {
                }
                try {
                    player.release();
                } catch (Exception ignored) {
                }
            }
            // A newer playback owns the state now, so only the seek floor is cleared.
            if (token != mPlayToken) {
                mReportedPositionFloorMs = 0;
                return;
            }
            // The retry is posted with the same token, so stopPlay or a new start cancels it;
            // pending stays true so isPlaySessionActive reports the session meanwhile.
            if (retryCount < 1) {
                mPlayStartPending = true;
                mPlayHandler.post(() -> playQueueAt(token, idx, offsetMs, autoStart, retryCount + 1));
                return;
            }
            mPlayStartPending = false;
            mReportedPositionFloorMs = 0;
            ToastUtil.toastLongMessage(TUIChatService.getAppContext().getString(R.string.play_error_tip));
            stopInternalPlay();
            onPlayCompleted(false);
        }
    }

    /**
     * If pause throws but the player is still playing, or its state cannot be read, the flags stay
     * as they were.
     */
    public void pausePlay() {
        if (mPlayer == null) {
            return;
        }
        try {
            mPlayer.pause();
            mPlayUserPaused = true;
            mPlayStarted = false;
        } catch (Exception e) {
            TUIChatLog.w(TAG, "pausePlay failed", e);
            try {
                if (mPlayer.isPlaying()) {
                    return;
                }
            } catch (Exception ignored) {
                return;
            }
            mPlayUserPaused = true;
            mPlayStarted = false;
        }
    }

    /**
     * The start time is renewed so shouldIgnorePauseToggle guards the next 120 ms; on failure
     * mPlayStarted becomes false.
     */
    public boolean resumePlay() {
        if (mPlayer == null) {
            return false;
        }
        try {
            mPlayer.start();
            mPlayUserPaused = false;
            mPlayStarted = true;
            mLastStartUptimeMs = SystemClock.elapsedRealtime();
            return true;
        } catch (Exception e) {
            TUIChatLog.w(TAG, "resumePlay failed", e);
            mPlayStarted = false;
            return false;
        }
    }

    /**
     * Bumping the token and clearing mPlayHandler disables old listeners and any queued retry
     * before the teardown.
     */
    public void stopPlay() {
        mPlayToken++;
        mPlayHandler.removeCallbacksAndMessages(null);
        mPlayStartPending = false;
        stopPlayQuietly();
    }

    public interface Callback {
        void onCompletion(Boolean success);
    }

    /**
     * Tears down playback and resets the queue, then reports false to the callback if one was set.
     */
    private void stopPlayQuietly() {
        Callback previousCallback = mPlayCallback;
        boolean hadCallback = mPlayCallback != null;
        boolean hadPlaySession = mPlayer != null || mPlayStartPending;
        // stopInternalPlay snapshots progress only when a player exists, so a session still
        // starting is snapshotted here.
        if (hadPlaySession && mPlayer == null) {
            captureStopPlayProgress();
        }
        mPlayStartPending = false;
        mPlayStarted = false;
        mPlayUserPaused = false;
        stopInternalPlay();
        mPlayCallback = null;
        mPlayQueue = java.util.Collections.emptyList();
        mPlayPath = null;
        mPlayQueueOffsetMs = 0;
        mPlayTotalDurationMs = 0;
        mPlaySegmentDurationsMs = new int[0];
        mReportedPositionFloorMs = 0;
        if (previousCallback != null && (hadCallback || hadPlaySession)) {
            safeInvoke(previousCallback, false);
        }
    }

    /**
     * Resets all playback state and reports the result. Callers in this class release the player
     * through stopInternalPlay first; here the reference is only dropped.
     */
    private void onPlayCompleted(boolean success) {
        Callback callback = mPlayCallback;
        mPlayCallback = null;
        mPlayer = null;
        mPlayStarted = false;
        mPlayUserPaused = false;
        mPlayStartPending = false;
        mPlayQueue = java.util.Collections.emptyList();
        mPlayQueueIndex = 0;
        mPlayQueueOffsetMs = 0;
        mPlayTotalDurationMs = 0;
        mPlaySegmentDurationsMs = new int[0];
        mReportedPositionFloorMs = 0;
        mPlayPath = null;
        if (callback != null) {
            safeInvoke(callback, success);
        }
    }

    /**
     * Progress is snapshotted before release so getLastStop values reflect where playback stopped.
     * Listeners are removed first so stop and release cannot call back into this class.
     */
    private void stopInternalPlay() {
        if (mPlayer != null) {
            captureStopPlayProgress();
        }
        mPlayStarted = false;
        mPlayUserPaused = false;
        if (mPlayer == null) {
            return;
        }
        try {
            mPlayer.setOnCompletionListener(null);
            mPlayer.setOnErrorListener(null);
            mPlayer.setOnSeekCompleteListener(null);
        } catch (Exception ignored) {
        }
        try {
            mPlayer.stop();
        } catch (Exception ignored) {
        }
        try {
            mPlayer.release();
        } catch (Exception ignored) {
        }
        mPlayer = null;
    }

    /**
     * Checks only that the file exists and is not empty, not that it holds audio.
     */
    private static boolean isPlayableFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File file = new File(path);
            return file.exists() && file.length() > 0L;
        } catch (Exception e) {
            return false;
        }
    }

    /** Playable files only: decode first packet, not container metadata alone. */
    private boolean isDecodableAudioFile(String path) {
        if (!isPlayableFile(path)) {
            return false;
        }
        android.media.MediaExtractor extractor = new android.media.MediaExtractor();
        try {
            extractor.setDataSource(path);
            int track = selectAudioTrack(extractor);
            if (track < 0) {
                return false;
            }
            extractor.selectTrack(track);
            java.nio.ByteBuffer sample =
                    java.nio.ByteBuffer.allocate(64 * 1024);
            return extractor.readSampleData(sample, 0) > 0;
        } catch (Exception e) {
            TUIChatLog.w(TAG, "isDecodableAudioFile failed", e);
            return false;
        } finally {
            try {
                extractor.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Adds the current record path once; a file that does not decode is deleted instead.
     */
    private void appendCurrentPathIfNeeded() {
        if (TextUtils.isEmpty(mAudioRecordPath) || mRecordSegments.contains(mAudioRecordPath)) {
            return;
        }
        if (!isDecodableAudioFile(mAudioRecordPath)) {
            TUIChatLog.w(TAG, "drop undecodable record segment");
            deleteRecordFile(mAudioRecordPath);
            return;
        }
        mRecordSegments.add(mAudioRecordPath);
    }

    /**
     * Removes the path from the segment list, clears the current record path if it matches, then
     * deletes the file.
     */
    private void deleteRecordFile(String path) {
        String recordPath = path;
        if (TextUtils.isEmpty(recordPath)) {
            return;
        }
        mRecordSegments.remove(recordPath);
        if (recordPath.equals(mAudioRecordPath)) {
            mAudioRecordPath = null;
        }
        deleteQuietly(recordPath);
    }

    /**
     * Ends the session for the record callback only: segments, timing and the output path stay so
     * getDuration and getPath can read the result. Callers stop the recorder first; here the
     * reference is only dropped.
     */
    private void onRecordCompleted(boolean success) {
        mLastPlayPath = null;
        Callback callback = mRecordCallback;
        mRecordCallback = null;
        mRecorder = null;
        mIsPaused = false;
        if (callback != null) {
            safeInvoke(callback, success);
        }
    }

    /** Mark the output rejected when no usable file remains although at least a second was recorded. */
    private void rejectOutputIfRecordingWasLongEnough() {
        long recordedMs = mCompletedRecordedMs >= 0 ? mCompletedRecordedMs : getRecordedElapsedMs();
        if (recordedMs >= MIN_RECORD_DURATION) {
            mRecordFileRejected = true;
        }
    }

    /** Stop the active recorder and reset the record session state; no callback. */
    private void clearRecordSessionSilent() {
        // Files on disk and mAudioRecordPath are left alone; only session state is reset, and a
        // still-running recorder is stopped.
        mHandler.removeCallbacksAndMessages(null);
        mRecordCallback = null;
        mRecordSessionOwnerKey = null;
        stopInternalRecord();
        mRecordSegments.clear();
        mNeedsNewSegmentOnResume = false;
        mPausedAccumulatedMs = 0L;
        mPauseBeginElapsed = 0L;
        mCompletedRecordedMs = -1L;
        mSegmentWallStartElapsed = 0L;
        mRecordFileRejected = false;
        mDroppedCorruptSegment = false;
        mRecordStartElapsed = 0L;
        mIsPaused = false;
    }

    /**
     * Abort the current recording session: reset it and invoke the previous record callback with false once.
     */
    private void discardRecordSession() {
        Callback callback = mRecordCallback;
        clearRecordSessionSilent();
        if (callback != null) {
            safeInvoke(callback, false);
        }
    }

    /** Snapshot position/messageId before stopPlayQuietly/onPlayCompleted clears fields. */
    private void captureStopPlayProgress() {
        // Reading through getPlayPositionMs applies and may clear the seek floor.
        mLastStopPositionMs = getPlayPositionMs();
        String currentMessageId = messageId;
        mLastStopMessageId = currentMessageId == null ? "" : currentMessageId;
        mLastStopDurationMs = getPlayDurationMs();
    }

    /**
     * Exceptions from the callback are logged so they do not escape the state changes around the
     * call.
     */
    private static void safeInvoke(Callback callback, boolean success) {
        if (callback != null) {
            try {
                callback.onCompletion(success);
            } catch (Exception e) {
                TUIChatLog.w(TAG, "callback failed", e);
            }
        }
    }

    /** The id of the message whose clip plays now; "" when none. */
    public String getMessageId() {
        return messageId;
    }
}
