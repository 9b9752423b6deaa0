/*
 * Decodes the first audio track of a file to PCM with MediaExtractor and MediaCodec, keeps the
 * peak amplitude for each time bucket across the track's duration, and maps each peak to a 0..1
 * bar height with a 0.65 power curve. extractBarHeights looks first in an in-memory LRU, then in a
 * sidecar file beside the audio, and decodes only when both miss. Non-empty results go back into
 * both caches through putBarHeights. The sidecar holds an int magic, an int count, then one byte
 * per bar, and reads also accept an older float-per-bar layout. Helpers resample existing series
 * and map MediaRecorder amplitudes onto the same curve.
 */
package com.tencent.qcloud.tuikit.tuichat.util

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.util.Log
import android.util.LruCache
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * 从音频文件解码 PCM 样本，计算用于语音消息气泡条形图的高度。
 * 结果缓存在进程内与磁盘上。
 */
object VoiceWaveformExtractor {

    private const val TAG = "VoiceWaveformExtractor"
    private const val DISK_CACHE_SUFFIX = ".vw01"

    /**
     * The magic is the first int of a sidecar file and decides how readDiskCache parses the rest:
     * V1 as 4-byte floats, V2 as unsigned bytes; writes always use V2.
     */
    private const val DISK_CACHE_MAGIC_V1 = 0x56573031 // VW01
    private const val DISK_CACHE_MAGIC_V2 = 0x56573032 // VW02 uint8 heights

    /**
     * 解码时每约 80ms 对应一个振幅桶（未指定条数时）。
     */
    private const val SAMPLE_INTERVAL_MS = 80L
    /**
     * These bounds clamp the bucket count only when no bar count is requested; readDiskCache
     * rejects stored counts above twice the maximum.
     */
    private const val MAX_SAMPLE_COUNT = 800
    private const val MIN_SAMPLE_COUNT = 8
    /** 播放时进度扫描间隔（毫秒），与波形采样节奏对齐 */
    const val PLAY_PROGRESS_INTERVAL_MS = SAMPLE_INTERVAL_MS.toInt()

    /**
     * An exponent below 1 lifts quiet values: a linear 0.1 becomes about 0.22, while 0 and 1 stay
     * fixed.
     */
    private const val AMPLITUDE_CURVE_POWER = 0.65

    /** MediaRecorder 振幅线性映射的参考值与增益，映射后再取 ^0.65 */
    private const val MEDIA_RECORDER_AMPLITUDE_REF = 9000f
    /**
     * With these values, a raw amplitude of about 8182 or more reaches linear 1; raw 4500 gives
     * 0.55 linear, which the curve turns into about 0.68.
     */
    private const val MEDIA_RECORDER_AMPLITUDE_GAIN = 1.1f

    /**
     * The LRU holds up to 48 arrays keyed by audio path; getCachedBarHeights returns the stored
     * instance itself, while extractBarHeights hands out copies or resampled arrays.
     */
    private val cache = LruCache<String, FloatArray>(48)

    @JvmStatic
    fun getCachedBarHeights(audioPath: String): FloatArray? {
        if (audioPath.isBlank()) {
            return null
        }
        cache.get(audioPath)?.let { return it }
        // A disk hit is promoted into memory, so later lookups skip file I/O.
        val diskHeights = readDiskCache(audioPath) ?: return null
        cache.put(audioPath, diskHeights)
        return diskHeights
    }

    @JvmStatic
    @JvmOverloads
    fun extractBarHeights(audioPath: String, barCount: Int = 0): FloatArray {
        if (audioPath.isBlank()) {
            return FloatArray(0)
        }
        getCachedBarHeights(audioPath)?.let {
            // A cached series whose length differs from the request is resampled into a new array;
            // for example, 40 cached bars requested as 20 become 20 bucket peaks.
            return if (barCount <= 0 || it.size == barCount) it.copyOf() else downsampleAmplitudes(it, barCount)
        }
        // Decoding runs synchronously on the calling thread and can take as long as the decoder
        // needs to process the whole file.
        val decoded = decodeToBarHeights(audioPath, barCount)
        // An empty result means failure, so it is not cached, and the next call tries decoding
        // again.
        if (decoded.isNotEmpty()) {
            putBarHeights(audioPath, decoded)
        }
        return decoded
    }

    @JvmStatic
    fun putBarHeights(audioPath: String, heights: FloatArray?) {
        if (audioPath.isBlank() || heights == null || heights.isEmpty()) {
            return
        }
        // The copy keeps later writes to the caller's array out of both caches.
        val copy = heights.copyOf()
        cache.put(audioPath, copy)
        writeDiskCache(audioPath, copy)
    }

    /**
     * MediaRecorder [MediaRecorder.getMaxAmplitude] 原始值（约 0–32767）→ 0..1。
     */
    @JvmStatic
    fun normalizeMediaRecorderAmplitude(raw: Int): Float {
        if (raw <= 0) {
            return 0f
        }
        // Negative or zero input returns 0; raw values are scaled by gain over reference, capped
        // at 1, then curved.
        val linear = min(1f, raw * MEDIA_RECORDER_AMPLITUDE_GAIN / MEDIA_RECORDER_AMPLITUDE_REF)
        return linear.toDouble().pow(AMPLITUDE_CURVE_POWER).toFloat()
    }

    /** 16 位 PCM 峰值 → 0..1 */
    @JvmStatic
    fun normalizePcmPeak(peak: Int): Float {
        return normalizeSample(peak)
    }

    /**
     * 将振幅序列重采样到 [barCount] 条（降采样时取桶内峰值）。
     */
    @JvmStatic
    fun downsampleAmplitudes(source: List<Float>, barCount: Int): FloatArray {
        if (source.isEmpty() || barCount <= 0) {
            return FloatArray(0)
        }
        return downsampleAmplitudes(source.toFloatArray(), barCount)
    }

    @JvmStatic
    fun downsampleAmplitudes(source: FloatArray, barCount: Int): FloatArray {
        val sourceSize = source.size
        if (sourceSize == 0 || barCount <= 0) {
            return FloatArray(0)
        }
        val bars = FloatArray(barCount)
        // With one source value, every bar gets that value, and the interpolation below never
        // divides by zero.
        if (sourceSize == 1) {
            java.util.Arrays.fill(bars, source[0])
            return bars
        }
        if (sourceSize <= barCount) {
            for (i in 0 until barCount) {
                // This is nearest-index stretching: 3 values spread over 5 bars map i*2/4 to
                // indexes 0,1,1,2,2, because roundToInt rounds 0.5 and 1.5 up.
                val srcIndex = (i * (sourceSize - 1f) / (barCount - 1f)).roundToInt()
                bars[i] = source[min(sourceSize - 1, srcIndex)]
            }
            return bars
        }
        // The buckets have fractional width: 10 values into 4 bars gives width 2.5, so the ranges
        // are [0,2), [2,5), [5,7), [7,10), and each bar takes its range's maximum.
        val bucketSize = sourceSize.toFloat() / barCount
        for (i in 0 until barCount) {
            var start = (i * bucketSize).toInt()
            var end = min(sourceSize, ((i + 1) * bucketSize).toInt())
            if (end <= start) {
                end = min(sourceSize, start + 1)
            }
            // Because the peak starts at 0, a bucket of negative inputs yields 0.
            var peak = 0f
            for (j in start until end) {
                peak = max(peak, source[j])
            }
            bars[i] = peak
        }
        return bars
    }

    /**
     * Any exception during setup or decoding yields an empty array, and the finally block stops
     * and releases the codec and extractor, each in its own try, so one failed release does not
     * skip the others.
     */
    private fun decodeToBarHeights(audioPath: String, barCount: Int): FloatArray {
        val extractor = MediaExtractor()
        var codec: MediaCodec? = null
        try {
            extractor.setDataSource(audioPath)
            val trackIndex = selectAudioTrack(extractor)
            if (trackIndex < 0) {
                return FloatArray(0)
            }
            extractor.selectTrack(trackIndex)
            val format = extractor.getTrackFormat(trackIndex)
            val mime = format.getString(MediaFormat.KEY_MIME) ?: return FloatArray(0)
            val durationUs = format.getLong(MediaFormat.KEY_DURATION)
            // A non-positive duration is rejected because the bucket mapping in accumulateBuckets
            // divides by it.
            if (durationUs <= 0) {
                return FloatArray(0)
            }

            val sampleCount = bucketCountForDuration(durationUs, barCount)
            val bars = FloatArray(sampleCount)

            codec = MediaCodec.createDecoderByType(mime)
            codec.configure(format, null, null, 0)
            codec.start()

            val bufferInfo = MediaCodec.BufferInfo()
            var sawInputEos = false
            var sawOutputEos = false
            // Each pass feeds at most one input buffer until the extractor runs dry and queues
            // end-of-stream, then drains at most one output buffer; the loop ends only when the
            // output carries the end-of-stream flag, and each dequeue waits up to 10 ms.
            while (!sawOutputEos) {
                if (!sawInputEos) {
                    val inputIndex = codec.dequeueInputBuffer(10_000L)
                    if (inputIndex >= 0) {
                        val inputBuffer = codec.getInputBuffer(inputIndex) ?: continue
                        val sampleSize = extractor.readSampleData(inputBuffer, 0)
                        if (sampleSize < 0) {
                            codec.queueInputBuffer(
                                inputIndex,
                                0,
                                0,
                                0,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM
                            )
                            sawInputEos = true
                        } else {
                            codec.queueInputBuffer(
                                inputIndex,
                                0,
                                sampleSize,
                                extractor.sampleTime,
                                0
                            )
                            // Advancing only after queuing makes the next readSampleData return
                            // the following compressed sample.
                            extractor.advance()
                        }
                    }
                }

                val outputIndex = codec.dequeueOutputBuffer(bufferInfo, 10_000L)
                if (outputIndex >= 0) {
                    val outputBuffer = codec.getOutputBuffer(outputIndex)
                    // Empty output buffers, such as a bare end-of-stream buffer, add nothing but
                    // are still released below.
                    if (outputBuffer != null && bufferInfo.size > 0) {
                        accumulateBuckets(
                            outputBuffer,
                            bufferInfo,
                            codec.outputFormat,
                            bars,
                            durationUs
                        )
                    }
                    // The buffer is returned to the codec before the end-of-stream check, so the
                    // last buffer is released too.
                    codec.releaseOutputBuffer(outputIndex, false)
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        sawOutputEos = true
                    }
                }
            }
            // A bucket that received no frames stays at 0.
            return bars
        } catch (e: Exception) {
            Log.w(TAG, "decode failed: $audioPath", e)
            return FloatArray(0)
        } finally {
            try {
                codec?.stop()
            } catch (_: Exception) {
            }
            try {
                codec?.release()
            } catch (_: Exception) {
            }
            try {
                extractor.release()
            } catch (_: Exception) {
            }
        }
    }

    private fun selectAudioTrack(extractor: MediaExtractor): Int {
        for (index in 0 until extractor.trackCount) {
            val format = extractor.getTrackFormat(index)
            val mime = format.getString(MediaFormat.KEY_MIME)
            if (mime != null && mime.startsWith("audio/")) {
                return index
            }
        }
        return -1
    }

    private fun bucketCountForDuration(durationUs: Long, barCount: Int): Int {
        if (barCount > 0) {
            return barCount
        }
        // Worked example: 5 s gives 5000 / 80 = 62 buckets, 0.3 s gives 3 and is raised to 8, and
        // 120 s gives 1500 and is capped at 800.
        val durationMs = (durationUs / 1000L).coerceAtLeast(1)
        val samples = (durationMs / SAMPLE_INTERVAL_MS).toInt()
        return max(MIN_SAMPLE_COUNT, min(MAX_SAMPLE_COUNT, samples))
    }

    private fun accumulateBuckets(
        outputBuffer: ByteBuffer,
        bufferInfo: MediaCodec.BufferInfo,
        format: MediaFormat,
        bars: FloatArray,
        durationUs: Long
    ) {
        val sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        val channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        if (sampleRate <= 0 || channelCount <= 0 || durationUs <= 0) {
            return
        }

        (outputBuffer as Buffer).position(bufferInfo.offset)
        (outputBuffer as Buffer).limit(bufferInfo.offset + bufferInfo.size)
        outputBuffer.order(ByteOrder.LITTLE_ENDIAN)
        // The view reads the data as interleaved 16-bit little-endian samples, the order being set
        // on the line above.
        val shortBuffer = outputBuffer.asShortBuffer()
        // Integer division drops a trailing partial frame.
        val frameCount = shortBuffer.remaining() / channelCount
        if (frameCount <= 0) {
            return
        }

        val presentationUs = bufferInfo.presentationTimeUs
        for (frame in 0 until frameCount) {
            var peak = 0
            for (channel in 0 until channelCount) {
                // A frame's peak is the loudest absolute value among its channels; abs(-32768) is
                // 32768, which normalizes to exactly 1.
                val value = shortBuffer.get().toInt()
                peak = max(peak, abs(value))
            }
            // The frame time is offset from the buffer's presentation time: at 44100 Hz, frame 441
            // lies 10000 µs later.
            val frameUs = presentationUs + (frame * 1_000_000L / sampleRate)
            // For example, with 62 buckets over 5,000,000 µs, a frame at 2,500,000 µs falls into
            // bucket 31; frames at or past the duration clamp into the last bucket.
            val bucketIndex = ((frameUs * bars.size) / durationUs).toInt()
                .coerceIn(0, bars.size - 1)
            val sample = normalizeSample(peak)
            // Buckets keep their maximum, so frames can arrive in any order within a bucket.
            if (sample > bars[bucketIndex]) {
                bars[bucketIndex] = sample
            }
        }
    }

    private fun normalizeSample(peak: Int): Float {
        if (peak <= 0) {
            return 0f
        }
        // Full scale is 32768, so a peak of 16384 gives 0.5 linear, which becomes about 0.64.
        val linear = min(1f, peak / 32768f)
        return Math.pow(linear.toDouble(), AMPLITUDE_CURVE_POWER).toFloat()
    }

    private fun diskCacheFile(audioPath: String): File {
        // The sidecar sits in the audio's own directory, so caching needs write access there.
        return File("$audioPath$DISK_CACHE_SUFFIX")
    }

    private fun readDiskCache(audioPath: String): FloatArray? {
        val file = diskCacheFile(audioPath)
        // Eight bytes is the header alone: magic plus count.
        if (!file.isFile || file.length() < 8) {
            return null
        }
        return try {
            DataInputStream(FileInputStream(file)).use { input ->
                val magic = input.readInt()
                val count = input.readInt()
                // A count from 1 to 1600 bounds the array allocation before any data is read; a
                // return from inside use still closes the stream.
                if (count <= 0 || count > MAX_SAMPLE_COUNT * 2) {
                    return null
                }
                when (magic) {
                    DISK_CACHE_MAGIC_V1 -> {
                        // The length check ensures there are enough bytes for count floats; any
                        // extra trailing bytes are ignored.
                        if (file.length() < 8L + count.toLong() * 4L) {
                            return null
                        }
                        FloatArray(count) {
                            input.readFloat().coerceIn(0f, 1f)
                        }
                    }
                    DISK_CACHE_MAGIC_V2 -> {
                        if (file.length() < 8L + count.toLong()) {
                            return null
                        }
                        FloatArray(count) {
                            // Each byte 0..255 maps back to a height, so 128 reads as about 0.502.
                            val b = input.readUnsignedByte().toFloat()
                            (b / 255f).coerceIn(0f, 1f)
                        }
                    }
                    else -> null
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "read disk cache failed: $audioPath", e)
            null
        }
    }

    private fun writeDiskCache(audioPath: String, heights: FloatArray) {
        val file = diskCacheFile(audioPath)
        try {
            val parent = file.parentFile
            // The result of mkdirs is ignored; if the directory cannot be created, opening the
            // stream throws, and the catch below logs it.
            if (parent != null && !parent.exists()) {
                parent.mkdirs()
            }
            DataOutputStream(FileOutputStream(file)).use { output ->
                output.writeInt(DISK_CACHE_MAGIC_V2)
                output.writeInt(heights.size)
                for (height in heights) {
                    // Heights are quantized to the nearest step: 0.5 gives 127.5 + 0.5 = 128, and
                    // anything out of range is clamped first.
                    val q = (height.coerceIn(0f, 1f) * 255f + 0.5f).toInt().coerceIn(0, 255)
                    output.writeByte(q)
                }
                output.flush()
            }
        } catch (e: Exception) {
            Log.w(TAG, "write disk cache failed: $audioPath", e)
        }
    }
}
