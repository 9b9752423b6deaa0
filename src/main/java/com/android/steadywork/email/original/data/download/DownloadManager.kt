/*
 * Downloads HTTP or HTTPS resources into hidden part files beside their destinations and moves
 * each finished part file into place. enqueue validates a request and queues it under taskLock.
 * scheduleLocked launches one coroutine per task while fewer than maxConcurrentDownloads are
 * downloading. Each runDownload sets a final or paused state and calls scheduleLocked again to
 * fill the freed slot. Pause and cancel only set flags and cancel the OkHttp call on a running
 * task, so the worker's catch block picks the resulting state. A resumed task sends a Range
 * request from the part file's length, and every change publishes fresh snapshots to tasks.
 */
package com.android.steadywork.email.original.data.download

import com.android.steadywork.email.original.common.MailDebugLogger
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.MessageDigest
import java.util.UUID
import kotlin.collections.ArrayDeque
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Owns the coroutine scope and the task table; close cancels the tasks and then the scope.
 */
class DownloadManager(
  private val defaultDownloadDirectory: File,
  private val okHttpClient: OkHttpClient,
  private val maxConcurrentDownloads: Int = DEFAULT_MAX_CONCURRENT_DOWNLOADS,
  dispatcher: CoroutineDispatcher = Dispatchers.IO
) : Closeable {
  /**
   * Holds one task's mutable state, shared between caller threads and the download coroutine and
   * mostly read and written under taskLock.
   */
  class DownloadRecord(
    val id: String,
    val request: DownloadRequest,
    val partFile: File,
    val destinationKey: String,
    var state: DownloadTaskState = DownloadTaskState.QUEUED,
    var downloadedBytes: Long = 0,
    var totalBytes: Long? = null,
    var failure: DownloadFailure? = null,
    var entityTag: String? = null,
    var call: Call? = null,
    var pauseRequested: Boolean = false,
    var cancelRequested: Boolean = false
  ) {
    /**
     * Copies only the public fields; partFile, entityTag, call and the request flags stay
     * internal.
     */
    fun snapshot(): DownloadTask = DownloadTask(
      id = id,
      request = request,
      state = state,
      downloadedBytes = downloadedBytes,
      totalBytes = totalBytes,
      failure = failure
    )
  }

  class DownloadTransferException(
    val code: DownloadErrorCode,
    override val message: String,
    val httpStatus: Int? = null,
    override val cause: Throwable? = null
  ) : Exception(message, cause)

  init {
    /**
     * With a limit of zero, scheduleLocked could never start a download.
     */
    require(maxConcurrentDownloads > 0) { "maxConcurrentDownloads must be positive" }
  }

  /**
   * Guards records, pendingIds and the records' state, progress, call and flag fields.
   */
  private val taskLock = Any()
  /**
   * Insertion order keeps tasks in enqueue order; records are never removed, so finished tasks
   * stay visible.
   */
  private val records = linkedMapOf<String, DownloadRecord>()
  /**
   * FIFO of task ids waiting for a slot; scheduleLocked skips ids that are no longer QUEUED.
   */
  private val pendingIds = ArrayDeque<String>()
  /**
   * SupervisorJob keeps one failed download coroutine from cancelling the others.
   */
  private val scope = CoroutineScope(SupervisorJob() + dispatcher)
  private val mutableTasks = MutableStateFlow<Map<String, DownloadTask>>(emptyMap())
  val tasks: StateFlow<Map<String, DownloadTask>> = mutableTasks.asStateFlow()

  @Throws(IOException::class)
  fun enqueue(request: DownloadRequest): String {
    // Validation runs before the lock and throws IllegalArgumentException for a bad URL, name,
    // checksum or header.
    val normalized = normalized(request)
    synchronized(taskLock) {
      // The same URL and canonical destination on a queued, downloading or paused task returns
      // that task's id, and a paused task stays paused.
      val existing = records.values.firstOrNull { record ->
        record.destinationKey == normalized.destination.canonicalPath &&
          record.request.url == normalized.url &&
          record.state in ACTIVE_STATES
      }
      if (existing != null) {
        return existing.id
      }
      // A different URL aimed at an active task's destination is rejected instead of sharing one
      // part file.
      if (records.values.any { record ->
          record.destinationKey == normalized.destination.canonicalPath &&
            record.state in ACTIVE_STATES
        }
      ) {
        throw IllegalStateException("Download destination is used by another task")
      }
      // Throws if the destination exists without overwriteExisting, and removes a leftover part
      // file so the new task starts from zero bytes.
      checkDestinationBeforeEnqueue(normalized)
      val id = UUID.randomUUID().toString()
      val record = DownloadRecord(
        id = id,
        request = normalized,
        partFile = partFileFor(normalized.destination),
        destinationKey = normalized.destination.canonicalPath
      )
      records[id] = record
      pendingIds.addLast(id)
      publishTasksLocked()
      scheduleLocked()
      return id
    }
  }

  /**
   * Emits null while the id is unknown; distinctUntilChanged drops emissions caused only by other
   * tasks changing.
   */
  fun observe(taskId: String): Flow<DownloadTask?> =
    tasks.map { tasksById -> tasksById[taskId] }.distinctUntilChanged()

  /**
   * A queued task pauses at once; a downloading one is only flagged, and runDownload sets PAUSED
   * when the cancelled call throws.
   */
  fun pause(taskId: String) {
    synchronized(taskLock) {
      val record = records[taskId] ?: return
      when (record.state) {
        DownloadTaskState.QUEUED -> {
          pendingIds.remove(taskId)
          record.state = DownloadTaskState.PAUSED
          publishTasksLocked()
        }
        DownloadTaskState.DOWNLOADING -> {
          record.pauseRequested = true
          // call can still be null before transferToPartFile assigns it; that method checks the
          // flag right after assigning.
          record.call?.cancel()
        }
        else -> Unit
      }
    }
  }

  /**
   * Only PAUSED or FAILED tasks resume, and their part file is kept so the transfer continues with
   * a Range request.
   */
  fun resume(taskId: String) {
    synchronized(taskLock) {
      val record = records[taskId] ?: return
      if (record.state !in setOf(DownloadTaskState.PAUSED, DownloadTaskState.FAILED)) {
        return
      }
      record.pauseRequested = false
      record.cancelRequested = false
      record.failure = null
      record.state = DownloadTaskState.QUEUED
      pendingIds.addLast(taskId)
      publishTasksLocked()
      scheduleLocked()
    }
  }

  /**
   * Idle tasks are cancelled here at once; a downloading task reaches CANCELLED through
   * finishCancelledLocked in runDownload.
   */
  fun cancel(taskId: String) {
    synchronized(taskLock) {
      val record = records[taskId] ?: return
      when (record.state) {
        DownloadTaskState.QUEUED, DownloadTaskState.PAUSED, DownloadTaskState.FAILED -> {
          pendingIds.remove(taskId)
          record.cancelRequested = true
          record.partFile.delete()
          record.downloadedBytes = 0
          record.totalBytes = null
          record.failure = null
          record.state = DownloadTaskState.CANCELLED
          publishTasksLocked()
        }
        DownloadTaskState.DOWNLOADING -> {
          record.cancelRequested = true
          record.call?.cancel()
        }
        else -> Unit
      }
    }
  }

  /**
   * Collects the ids first, then cancels each one through cancel, which takes the lock per id;
   * FAILED tasks are included so their part files are deleted.
   */
  fun cancelAll() {
    synchronized(taskLock) {
      records.values
        .filter { it.state in ACTIVE_STATES || it.state == DownloadTaskState.FAILED }
        .map { it.id }
    }.forEach(::cancel)
  }

  /**
   * cancelAll runs first so running calls are cancelled before the scope's job.
   */
  override fun close() {
    cancelAll()
    scope.coroutineContext[Job]?.cancel()
  }

  /**
   * Runs under taskLock from enqueue; publishPartFile checks the destination again when the
   * download finishes.
   */
  private fun checkDestinationBeforeEnqueue(request: DownloadRequest) {
    if (request.destination.exists() && !request.overwriteExisting) {
      MailDebugLogger.attachmentDownload(
        operation = "destination",
        outcome = "rejected",
        source = "remote",
        exceptionClass = IllegalStateException::class.java.simpleName,
        errorSummary = "Download destination already exists",
        destinationExists = true,
        destinationIsFile = request.destination.isFile,
        destinationIsDirectory = request.destination.isDirectory,
        parentDirectoryExists = request.destination.parentFile?.exists(),
        parentDirectoryWritable = request.destination.parentFile?.canWrite()
      )
      throw IllegalStateException("Download destination already exists")
    }
    partFileFor(request.destination).delete()
  }

  /**
   * Example: with a limit of 3, two downloads running and two ids pending, the loop starts one
   * task and stops.
   */
  private fun scheduleLocked() {
    while (activeDownloadCountLocked() < maxConcurrentDownloads && pendingIds.isNotEmpty()) {
      val id = pendingIds.removeFirst()
      val record = records[id] ?: continue
      if (record.state != DownloadTaskState.QUEUED) {
        continue
      }
      // The state changes before launch so activeDownloadCountLocked counts this task on the next
      // iteration.
      record.state = DownloadTaskState.DOWNLOADING
      record.failure = null
      scope.launch { runDownload(record) }
      publishTasksLocked()
    }
  }

  /**
   * Scans every record, finished ones included.
   */
  private fun activeDownloadCountLocked(): Int =
    records.values.count { it.state == DownloadTaskState.DOWNLOADING }

  /**
   * Runs blocking I/O on the scope's dispatcher, then settles the task's state under taskLock.
   */
  private fun runDownload(record: DownloadRecord) {
    try {
      transferToPartFile(record)
      verifyChecksum(record)
      synchronized(taskLock) {
        // Checked after the transfer, so a cancel that arrives after the last byte still discards
        // the file.
        if (record.cancelRequested) {
          finishCancelledLocked(record)
        } else {
          publishPartFile(record)
          // Read after the move, so the size comes from the published file.
          record.downloadedBytes = record.request.destination.length()
          record.totalBytes = record.downloadedBytes
          record.state = DownloadTaskState.SUCCEEDED
          record.failure = null
          publishTasksLocked()
        }
        scheduleLocked()
      }
    } catch (error: Exception) {
      synchronized(taskLock) {
        // A cancel takes priority over a pause, and a pause over a failure, when the cancelled
        // call throws.
        if (record.cancelRequested) {
          finishCancelledLocked(record)
        } else if (record.pauseRequested) {
          record.pauseRequested = false
          record.state = DownloadTaskState.PAUSED
          publishTasksLocked()
        } else {
          record.state = DownloadTaskState.FAILED
          val failure = toDownloadFailure(error)
          MailDebugLogger.attachmentDownload(
            operation = "manager",
            outcome = "failed",
            source = "remote",
            httpStatus = failure.httpStatus,
            providerErrorClass = failure.code.name,
            exceptionClass = failure.cause?.javaClass?.simpleName ?: error.javaClass.simpleName
          )
          record.failure = failure
          publishTasksLocked()
        }
        scheduleLocked()
      }
    } finally {
      // Clears the call on exit unless a newer run is already downloading and owns the record.
      synchronized(taskLock) {
        if (record.state != DownloadTaskState.DOWNLOADING) {
          record.call = null
        }
      }
    }
  }

  /**
   * Deleting the part file means a later enqueue or resume cannot reuse these bytes.
   */
  private fun finishCancelledLocked(record: DownloadRecord) {
    record.partFile.delete()
    record.downloadedBytes = 0
    record.totalBytes = null
    record.failure = null
    record.state = DownloadTaskState.CANCELLED
    publishTasksLocked()
  }

  /**
   * Example: a 1000-byte part file sends "Range: bytes=1000-", plus If-Range with the saved ETag
   * so a changed resource comes back whole.
   */
  private fun transferToPartFile(record: DownloadRecord) {
    record.partFile.parentFile?.mkdirs()
    val existingBytes = record.partFile.takeIf { it.isFile }?.length() ?: 0L
    // Publishes the resumed offset before the request is made.
    updateProgress(record, existingBytes, record.totalBytes)
    val request = Request.Builder().url(record.request.url).get().apply {
      record.request.headers.forEach { (name, value) -> addHeader(name, value) }
      if (existingBytes > 0) {
        addHeader(HEADER_RANGE, "bytes=$existingBytes-")
        record.entityTag?.let { addHeader(HEADER_IF_RANGE, it) }
      }
    }.build()
    val call = okHttpClient.newCall(request)
    // Assigning the call and checking the flags under one lock covers a pause or cancel that
    // arrived while call was still null.
    synchronized(taskLock) {
      record.call = call
      if (record.pauseRequested || record.cancelRequested) {
        call.cancel()
      }
    }
    // A cancelled call makes execute or the body read throw, which runDownload's catch turns into
    // a pause or a cancel.
    call.execute().use { response -> writeResponseToPartFile(record, response, existingBytes) }
  }

  private fun writeResponseToPartFile(
    record: DownloadRecord,
    response: Response,
    existingBytes: Long
  ) {
    MailDebugLogger.attachmentDownload(
      operation = "http",
      outcome = "response",
      source = "remote",
      httpStatus = response.code,
      contentType = response.header("Content-Type"),
      server = response.header("Server")
    )
    // Only 200 and 206 pass; any other status, including other 2xx codes, fails with that status
    // recorded.
    if (response.code !in SUCCESS_DOWNLOAD_CODES) {
      throw DownloadTransferException(
        code = DownloadErrorCode.HTTP,
        message = "Download HTTP ${response.code}",
        httpStatus = response.code
      )
    }
    val body = response.body
      ?: throw DownloadTransferException(
        code = DownloadErrorCode.EMPTY_BODY,
        message = "Download response body is empty"
      )
    // Only append to the part file when the server honoured the range request.
    val append = existingBytes > 0 && response.code == HTTP_PARTIAL_CONTENT
    // Example: with 1000 bytes on disk and a 200 reply, append is false, the count restarts at 0
    // and the file is overwritten.
    var bytesWritten = if (append) existingBytes else 0L
    var lastProgressUpdate = 0L
    val total = totalLength(response, bytesWritten)
    response.header(HEADER_ETAG)?.let { entityTag -> record.entityTag = entityTag }
    // Checks only the bytes still to come from this response against the part file directory's
    // free space.
    ensureStorageCapacity(record.partFile, body.contentLength())
    updateProgress(record, bytesWritten, total)

    body.byteStream().use { input ->
      FileOutputStream(record.partFile, append).buffered().use { output ->
        val buffer = ByteArray(BUFFER_SIZE_BYTES)
        while (true) {
          val read = input.read(buffer)
          if (read < 0) {
            break
          }
          output.write(buffer, 0, read)
          bytesWritten += read
          val now = System.currentTimeMillis()
          // Limits progress publishing to one update per 100 ms; lastProgressUpdate starts at 0,
          // so the first chunk always publishes.
          if (now - lastProgressUpdate >= PROGRESS_UPDATE_INTERVAL_MILLIS) {
            updateProgress(record, bytesWritten, total)
            lastProgressUpdate = now
          }
        }
        output.flush()
        // The final update reports the full count that the throttle may have skipped.
        updateProgress(record, bytesWritten, total)
      }
    }
  }

  /**
   * Hashes the whole part file, resumed bytes included; with no checksum the step is skipped.
   */
  private fun verifyChecksum(record: DownloadRecord) {
    val expected = record.request.expectedSha256?.takeIf(String::isNotEmpty) ?: return
    val digest = MessageDigest.getInstance("SHA-256")
    record.partFile.inputStream().use { input ->
      val buffer = ByteArray(BUFFER_SIZE_BYTES)
      while (true) {
        val read = input.read(buffer)
        if (read < 0) {
          break
        }
        digest.update(buffer, 0, read)
      }
    }
    // Each byte becomes two lowercase hex digits, matching the lowercased checksum from
    // normalized.
    val actual = digest.digest().joinToString("") { "%02x".format(it) }
    if (actual != expected) {
      // Deleting the part file makes a resume after this failure download from zero.
      record.partFile.delete()
      throw DownloadTransferException(
        code = DownloadErrorCode.UNKNOWN,
        message = "Downloaded file does not match the expected SHA-256 checksum"
      )
    }
  }

  /**
   * Example: a 206 reply with "Content-Range: bytes 1000-4999/5000" gives 5000; if that total is
   * not a number, 1000 plus a body length of 4000 also gives 5000.
   */
  private fun totalLength(response: Response, existingBytes: Long): Long? {
    if (response.code == HTTP_PARTIAL_CONTENT) {
      response.header(HEADER_CONTENT_RANGE)
        ?.substringAfterLast('/')
        ?.toLongOrNull()
        ?.let { return it }
    }
    // An unknown body length (-1) gives a null total.
    val remaining = response.body?.contentLength()?.takeIf { it >= 0 }
    return remaining?.let { existingBytes + it }
  }

  /**
   * Called from the worker thread, so it takes the lock before writing shared fields.
   */
  private fun updateProgress(record: DownloadRecord, downloadedBytes: Long, totalBytes: Long?) {
    synchronized(taskLock) {
      record.downloadedBytes = downloadedBytes
      record.totalBytes = totalBytes
      publishTasksLocked()
    }
  }

  /**
   * Runs under taskLock and checks again because the destination may have been created while
   * downloading.
   */
  private fun publishPartFile(record: DownloadRecord) {
    val destination = record.request.destination
    destination.parentFile?.mkdirs()
    if (destination.exists() && !record.request.overwriteExisting) {
      throw DownloadTransferException(DownloadErrorCode.FILE_SYSTEM, "Download destination already exists")
    }
    try {
      moveFile(record.partFile, destination, record.request.overwriteExisting)
    } catch (error: IOException) {
      throw DownloadTransferException(
        code = DownloadErrorCode.FILE_SYSTEM,
        message = error.message.orEmpty(),
        cause = error
      )
    }
  }

  /**
   * Without REPLACE_EXISTING, Files.move throws an IOException if the target exists;
   * publishPartFile wraps it as FILE_SYSTEM.
   */
  private fun moveFile(source: File, target: File, replaceExisting: Boolean) {
    val options = buildList {
      if (replaceExisting) {
        add(StandardCopyOption.REPLACE_EXISTING)
      }
      add(StandardCopyOption.ATOMIC_MOVE)
    }.toTypedArray()
    val atomicMove = runCatching { Files.move(source.toPath(), target.toPath(), *options) }
    // Fall back to a plain move when the file system cannot move atomically.
    if (atomicMove.exceptionOrNull() != null) {
      val fallbackOptions = if (replaceExisting) {
        arrayOf(StandardCopyOption.REPLACE_EXISTING)
      } else {
        emptyArray()
      }
      Files.move(source.toPath(), target.toPath(), *fallbackOptions)
    }
  }

  /**
   * Must be called with taskLock held; each call builds a new map of snapshots.
   */
  private fun publishTasksLocked() {
    mutableTasks.value = records.mapValues { (_, record) -> record.snapshot() }
  }

  /**
   * IOException, which also covers cancelled calls, maps to NETWORK; other exceptions map to
   * UNKNOWN.
   */
  private fun toDownloadFailure(error: Exception): DownloadFailure = when (error) {
    is DownloadTransferException -> DownloadFailure(error.code, error.message, error.httpStatus, error.cause)
    is IOException -> DownloadFailure(DownloadErrorCode.NETWORK, error.message.orEmpty(), cause = error)
    else -> DownloadFailure(DownloadErrorCode.UNKNOWN, error.message.orEmpty(), cause = error)
  }

  /**
   * The scheme check is case-sensitive; the destination becomes absolute and the checksum is
   * stored trimmed and lowercased.
   */
  private fun normalized(request: DownloadRequest): DownloadRequest {
    val url = request.url.trim()
    require(url.startsWith("https://") || url.startsWith("http://")) {
      "Download URL must use HTTP or HTTPS"
    }
    require(request.destination.name.isNotBlank()) { "Download destination file name is empty" }
    request.expectedSha256
      ?.trim()
      ?.takeIf(String::isNotEmpty)
      ?.let { require(SHA_256_PATTERN.matches(it)) { "Invalid SHA-256 checksum" } }
    request.headers.forEach { (key, value) ->
      require(key.isNotBlank() && value.isNotBlank()) { "Download header is empty" }
    }
    return request.copy(
      url = url,
      destination = request.destination.absoluteFile,
      expectedSha256 = request.expectedSha256?.trim()?.lowercase()
    )
  }

  /**
   * Example: /a/b/report.pdf uses /a/b/.report.pdf.part; defaultDownloadDirectory is used only
   * when the destination has no parent.
   */
  private fun partFileFor(destination: File): File =
    File(destination.parentFile ?: defaultDownloadDirectory, ".${destination.name}.part")

  /**
   * A zero or unknown length (-1) skips the check.
   */
  private fun ensureStorageCapacity(partFile: File, responseContentLength: Long) {
    if (responseContentLength <= 0) {
      return
    }
    val tempDirectory = partFile.parentFile ?: return
    if (tempDirectory.usableSpace < responseContentLength) {
      throw DownloadTransferException(
        DownloadErrorCode.INSUFFICIENT_STORAGE,
        "Insufficient storage for download"
      )
    }
  }

  companion object {
    private const val DEFAULT_MAX_CONCURRENT_DOWNLOADS = 3
    private const val BUFFER_SIZE_BYTES = 32 * 1024
    private const val HTTP_PARTIAL_CONTENT = 206
    private const val PROGRESS_UPDATE_INTERVAL_MILLIS = 100L
    private const val HEADER_ETAG = "ETag"

    private val SUCCESS_DOWNLOAD_CODES = setOf(200, HTTP_PARTIAL_CONTENT)
    private const val HEADER_RANGE = "Range"
    private const val HEADER_IF_RANGE = "If-Range"
    private const val HEADER_CONTENT_RANGE = "Content-Range"
    private val SHA_256_PATTERN = Regex("^[A-Fa-f0-9]{64}$")
    /**
     * FAILED is not active, so a failed task does not block a new enqueue for the same
     * destination.
     */
    private val ACTIVE_STATES = setOf(
      DownloadTaskState.QUEUED,
      DownloadTaskState.DOWNLOADING,
      DownloadTaskState.PAUSED
    )
  }
}
