/*
 * Builds the draft state for replying to, replying to all on, or forwarding the currently selected
 * IMAP message. load fills the sender, recipients, subject and quote header right away, then
 * either reuses a matching prefill body or fetches the parsed source message under a main-thread
 * timeout, and loadQuotedContent turns that into quoted HTML and text. For forwards, attachment
 * metadata is filtered for expiry and resolved on the IO dispatcher into send attachments, which
 * are then stored in the draft context. State lives in mutableUiState, and one-shot errors and
 * notices about expired attachments go out through events. The state-writing helpers compare the
 * session snapshot taken when the view model is created, and fetch results only act while
 * fetchOperation still holds the operation that produced them.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.domain.compose.EmailReplyRecipients
import com.android.steadywork.email.domain.compose.EmailSubjectOperation
import com.android.steadywork.email.domain.compose.EmailSubjectPrefixPolicy
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.business.BusinessComponent
import com.android.steadywork.email.original.data.file.FileComponent
import com.android.steadywork.email.original.data.local.MailCacheStore
import com.android.steadywork.email.original.data.mailcore.MailAttachmentExpiry
import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailBodyRenderer
import com.android.steadywork.email.original.data.mailcore.MailDisplayTextResolver
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.presentation.adapter.MailReplyHeaderAdapter
import com.libmailcore.Address
import com.libmailcore.Attachment
import com.libmailcore.IMAPFetchParsedContentOperation
import com.libmailcore.IMAPMessage
import com.libmailcore.MessageHeader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class MailReplyForwardViewModel : BaseViewModel() {
  private val sessionManager = MailSessionManager.instance
  /**
   * Captured once at construction, so any result arriving after the mail session has changed is
   * dropped by the isCurrent checks instead of being written into this draft.
   */
  private val sessionSnapshot = sessionManager.snapshot()
  /**
   * Message chosen by load; loadQuotedContent falls back to its header for dates and
   * remote-attachment metadata.
   */
  private var sourceMessage: IMAPMessage? = null
  /**
   * Pending IMAP fetch, or null. Completion, failure and the timeout runnable compare against it
   * by identity, so a result from an operation that was replaced or timed out is ignored.
   */
  private var fetchOperation: IMAPFetchParsedContentOperation? = null
  private var fetchJob: Job? = null
  private var fetchTimeoutRunnable: Runnable? = null
  /**
   * Most recently launched IO job for quote cleanup, quote rendering or attachment resolution;
   * load and onCleared cancel it.
   */
  private var originalAttachmentJob: Job? = null
  private val mutableUiState = MutableStateFlow(MailReplyForwardUiState())
  val uiState: StateFlow<MailReplyForwardUiState> = mutableUiState.asStateFlow()

  /**
   * One buffered slot lets tryEmit succeed from any thread without suspending; with no replay,
   * events emitted while nothing collects are not kept.
   */
  private val mutableEvents = MutableSharedFlow<MailReplyForwardEvent>(extraBufferCapacity = 1)
  val events: SharedFlow<MailReplyForwardEvent> = mutableEvents.asSharedFlow()
  /**
   * Main-looper handler, so the timeout runs on the same thread as viewModelScope coroutines and
   * can safely read and clear the fetch fields.
   */
  private val timeoutHandler = Handler(Looper.getMainLooper())
  private val cacheStore =
    MailCacheStore.getInstance(MyApplication.instance)
  private val hostCacheNamespace = MyApplication.ownerNamespace
  /**
   * Mode, uid and prefill folder of the last load, used to skip repeat loads.
   */
  private var loadedRequest: Triple<MailReplyForwardMode, Long, String>? = null

  /**
   * Stops attachment work and any pending fetch together with its timeout; fetchJob itself ends
   * with viewModelScope.
   */
  override fun onCleared() {
    originalAttachmentJob?.cancel()
    cancelFetchOperation()
    super.onCleared()
  }

  fun load(
    mode: MailReplyForwardMode,
    uid: Long,
    prefill: MailReplyForwardPrefill? = null,
  ) {
    // A stale session makes load a no-op, leaving the previous state untouched.
    if (!sessionManager.isCurrent(sessionSnapshot)) return

    // The prefill folder is part of the key, so the same mode and uid with and without a prefill
    // count as different requests.
    val requestKey = Triple(mode, uid, prefill?.folderPath.orEmpty())
    // A repeat is skipped only if the earlier load left a context; after a failure or a missing
    // selection the context is null, so the same request runs again.
    if (loadedRequest == requestKey && mutableUiState.value.context != null) {
      return
    }
    loadedRequest = requestKey
    // Clearing fetchOperation here makes a still-running fetch job discard its result through the
    // identity check.
    cancelFetchOperation()
    originalAttachmentJob?.cancel()
    originalAttachmentJob = null
    val folderPath = sessionManager.selectedMessageFolderPath ?: sessionManager.inboxFolderPath
    // A positive uid wins; otherwise the selected message's uid is used. Example: uid 0 with
    // message 42 selected gives 42, and uid 0 with nothing selected stays 0.
    val selectedUid = if (uid > 0) uid else sessionManager.selectedMessage?.uid() ?: uid
    // A selected message counts only when no positive uid was given or the uids match; uid 42
    // requested while 43 is selected gives null and later the no-selection error.
    val selectedMessage = sessionManager.selectedMessage?.takeIf { message ->
      uid <= 0L || message.uid() == uid
    }
    sourceMessage = selectedMessage
    val sourceHeader = selectedMessage?.header()
    val fromAddress = sourceHeader?.from()
    val toAddresses = sourceHeader?.to().orEmpty()
    val ccAddresses = sourceHeader?.cc().orEmpty()
    val recipientPrefill = createRecipientPrefill(mode, fromAddress, toAddresses, ccAddresses)
    // Forwards get the multi-line forwarded-message block; both reply modes get the single-line
    // quote header.
    val quoteHeader = if (mode == MailReplyForwardMode.FORWARD) {
      createForwardHeaderText(sourceHeader)
    } else {
      createQuoteHeader(sourceHeader)
    }
    val senderAddress = sessionManager.activeProvider.emailAddress.orEmpty()
    val subject = createSubject(mode, sourceHeader?.subject())
    // Replaces the whole state. isLoading and context exist only when there is a source message,
    // and the context keeps its Message-ID and References.
    mutableUiState.value = MailReplyForwardUiState(
      senderAddress = senderAddress,
      requiredRecipient = recipientPrefill.requiredRecipient,
      recipient = recipientPrefill.recipient,
      cc = recipientPrefill.cc,
      recipientDisplayNames = recipientPrefill.displayNames,
      subject = subject,
      quoteHeader = quoteHeader,
      isLoading = selectedMessage != null,
      context = selectedMessage?.let {
        MailReplyForwardContext(
          mode = mode,
          sourceMessageId = sourceHeader?.messageID().orEmpty(),
          sourceReferences = sourceHeader?.references().orEmpty(),
          quoteHeader = quoteHeader,
        )
      },
    )

    // 预填内容与当前源邮件一致且有可用正文时，直接复用预填内容。
    val usablePrefill = prefill?.takeIf {
      // attachmentsResolved alone makes the prefill usable even with an empty body; the uid and
      // folder must match the message this load resolved.
      it.sourceMessageUid == selectedUid &&
        it.folderPath == folderPath &&
        (it.attachmentsResolved || !it.html.isNullOrBlank() || it.text.isNotBlank())
    }
    if (usablePrefill != null) {
      // Off the main thread, the prefill body is stripped of remote-attachment markup and of any
      // rendered attachment summary before it is quoted.
      originalAttachmentJob = viewModelScope.launch(Dispatchers.IO) {
        val cleanedHtml = MailBodyRenderer.removeRenderedAttachmentSummaryHtml(
          MailBodyRenderer.removeRemoteAttachmentHtml(usablePrefill.html),
          usablePrefill.attachments,
          allowEncodedSize = true,
        )
        val cleanedText = MailBodyRenderer.removeRenderedAttachmentSummaryText(
          usablePrefill.text,
          usablePrefill.attachments,
          allowEncodedSize = true,
        )
        val extractedInlineAttachments = extractInlineAttachments(cleanedHtml)
        // A newer load cancels this job, and this check stops a stale quote from being published.
        if (!isActive) return@launch
        // An empty attachments list replaces whatever the context held. Loading stays true only
        // for a forward whose attachments are unresolved or non-empty; a forward with resolved,
        // empty attachments gives false.
        publishQuote(
          html = cleanedHtml,
          text = cleanedText,
          attachments = emptyList(),
          inlineAttachments = extractedInlineAttachments,
          attachmentsLoading = mode == MailReplyForwardMode.FORWARD &&
            (!usablePrefill.attachmentsResolved || usablePrefill.attachments.isNotEmpty()),
        )
        if (mode != MailReplyForwardMode.FORWARD) return@launch
        // Unresolved attachments need the real message, so the fetch starts on the main thread and
        // reuses the prefill HTML instead of rendering the body again.
        if (!usablePrefill.attachmentsResolved) {
          withContext(Dispatchers.Main.immediate) {
            fetchSourceMessage(mode, folderPath, selectedUid, usablePrefill.html.orEmpty())
          }
          return@launch
        }
        val retentionDays = cachedLargeAttachmentRetentionDays()
        // The received date is tried before the sent date here, while loadQuotedContent tries the
        // parser's sent date first.
        val receivedAt = selectedMessage?.header()?.let { header -> header.receivedDate() ?: header.date() }
        val attachments = removeExpiredOriginalAttachments(
          attachments = usablePrefill.attachments,
          fallbackArrivalMillis = receivedAt?.time,
          retentionDays = retentionDays,
        )
        withContext(Dispatchers.Main.immediate) {
          startOriginalAttachmentLoading(
            attachments = attachments,
            folderPath = folderPath,
            sourceUid = selectedUid,
          )
        }
      }
      return
    }

    // With neither a usable prefill nor a source message, an empty quote is published with an
    // error, which also clears the context and emits Error.
    if (selectedMessage == null) {
      publishQuote(
        html = "",
        text = "",
        errorMessage = LanguageManager.text("mail.detail.no_selection"),
      )
      return
    }
    fetchSourceMessage(mode, folderPath, selectedUid)
  }

  /**
   * Starts an IMAP fetch of the parsed message by uid and hands the parser to loadQuotedContent; a
   * null operation is reported at once with no timeout scheduled.
   */
  private fun fetchSourceMessage(
    mode: MailReplyForwardMode,
    requestFolderPath: String,
    sourceUid: Long,
    existingHtml: String? = null,
  ) {
    val operation = sessionManager.imapSession
      .fetchParsedMessageByUIDOperation(requestFolderPath, sourceUid)
      ?: run {
        reportFetchFailure(LanguageManager.text("mail.compose.draft.message_unavailable"))
        return
      }
    fetchOperation = operation
    // The timeout is armed before the job launches, so a fetch that never completes is reported as
    // failed after FETCH_TIMEOUT_MILLIS.
    scheduleFetchTimeout(operation)
    // Shadows the field with a fresh snapshot that is passed to authorization-error reporting for
    // this fetch.
    val sessionSnapshot = sessionManager.snapshot()
    fetchJob = viewModelScope.launch {
      try {
        // Suspends until the operation finishes; the block throws when the parser is missing, so
        // that case goes to the failure branch.
        awaitMailCoreOperation(
          operationName = "reply source message fetch",
          start = { operation.start(it) },
          cancel = { operation.cancel() },
          onFailure = { error -> MailAuthorizationErrors.report(error, sessionSnapshot) },
        ) {
          operation.parser() ?: error("Source message parser is empty")
        }
        // Another load or the timeout has replaced or cleared fetchOperation, so this result
        // belongs to an abandoned request.
        if (fetchOperation !== operation) return@launch
        clearFetchTimeout()
        fetchOperation = null
        loadQuotedContent(
          operation = operation,
          mode = mode,
          requestFolderPath = requestFolderPath,
          sourceUid = sourceUid,
          existingHtml = existingHtml,
        )
      } catch (throwable: CancellationException) {
        // Cancellation is rethrown so a cancelled job ends quietly instead of being reported as a
        // fetch failure.
        throw throwable
      } catch (throwable: Exception) {
        // Same identity guard as on success, so that only one path reports this operation.
        if (fetchOperation !== operation) return@launch
        clearFetchTimeout()
        fetchOperation = null
        reportFetchFailure(throwable.message ?: LanguageManager.text("mail.compose.draft.message_unavailable"))
      }
    }
  }

  /**
   * Turns the fetched parser into the quoted body and, for forwards, the attachment list, all on
   * the IO dispatcher.
   */
  private fun loadQuotedContent(
    operation: IMAPFetchParsedContentOperation,
    mode: MailReplyForwardMode,
    requestFolderPath: String,
    sourceUid: Long,
    existingHtml: String?,
  ) {
    originalAttachmentJob = viewModelScope.launch(Dispatchers.IO) {
      val parser = operation.parser()
      if (parser == null) {
        reportFetchFailure(LanguageManager.text("mail.compose.draft.message_unavailable"))
        return@launch
      }
      val parserHeader = parser.header()
      val fullHeader = sourceMessage?.header()
      // Prefers the parser's sent date, then its received date, then the same two fields from the
      // cached message header.
      val receivedAt = parserHeader?.date() ?: parserHeader?.receivedDate()
        ?: fullHeader?.date() ?: fullHeader?.receivedDate()
      val arrivalDate = receivedAt?.let(::formatMailAttachmentCreateDate)
      // Prefill HTML skips body rendering, but inline resources are still replaced from the
      // fetched parser.
      val body = existingHtml ?: MailBodyRenderer.renderHtmlBody(parser)
      val replacedHtml = MailBodyRenderer.replaceInlineResources(parser, body)
      val text = MailBodyRenderer.renderPlainTextBody(parser)
      // Falls back to escaped plain text in a pre block when the HTML is null or blank. Example:
      // text a<b gives <pre>a&lt;b</pre>.
      val html = replacedHtml
        ?.takeIf(String::isNotBlank)
        ?: "<pre>${escapeHtml(text)}</pre>"
      // Remote attachment links are read from the HTML before the next line strips them, because
      // they cannot be recovered afterwards.
      val inlineRemote = MailBodyRenderer.extractRemoteAttachmentMetadata(html)
      val cleanedRemoteHtml = MailBodyRenderer.removeRemoteAttachmentHtml(html)
      // distinctBy keeps the first of each key, so parser parts win over header entries and header
      // entries win over inline links. Keys are the remote URL, else a non-blank part id, else
      // name, type and size. Example: Report.PDF and report.pdf, both application/pdf at 1024
      // bytes, share the key report.pdf:application/pdf:1024.
      val attachments = (
        MailBodyRenderer.resolveAttachmentMetadata(parser) +
          MailBodyRenderer.extractRemoteAttachmentMetadata(parserHeader) +
          MailBodyRenderer.extractRemoteAttachmentMetadata(fullHeader) +
          inlineRemote
        )
        .distinctBy { metadata ->
          metadata.remoteUrl
            ?.let { url -> "remote:$url" }
            ?: metadata.partId
              .takeIf { id -> id.isNotBlank() }
              ?.let { id -> "part:$id" }
            ?: "${metadata.fileName.lowercase()}:${metadata.mimeType.lowercase()}:${metadata.decodedSize}"
        }
        .map { metadata ->
          if (metadata.createDate.isNullOrBlank() && arrivalDate != null) {
            metadata.copy(createDate = arrivalDate)
          } else {
            metadata
          }
        }
      // Summary removal needs the final attachment list, because it matches the summary against
      // those entries.
      val cleanedHtml = MailBodyRenderer.removeRenderedAttachmentSummaryHtml(
        cleanedRemoteHtml,
        attachments,
      )
      val cleanedText = MailBodyRenderer.removeRenderedAttachmentSummaryText(text, attachments)
      val extractedInlineAttachments = extractInlineAttachments(cleanedHtml)
      if (!isActive) return@launch
      // No attachments argument, so the context keeps its current original attachments while the
      // forward's loading flag stays on.
      publishQuote(
        html = cleanedHtml,
        text = cleanedText,
        inlineAttachments = extractedInlineAttachments,
        attachmentsLoading = mode == MailReplyForwardMode.FORWARD,
      )
      if (mode != MailReplyForwardMode.FORWARD) return@launch
      if (!isActive) return@launch
      // A forward with nothing to attach still publishes, which clears the loading flag.
      if (attachments.isEmpty()) {
        publishOriginalAttachments(emptyList())
        return@launch
      }
      val retentionDays = cachedLargeAttachmentRetentionDays()
      val safeAttachments = removeExpiredOriginalAttachments(
        attachments = attachments,
        fallbackArrivalMillis = receivedAt?.time,
        retentionDays = retentionDays,
      )
      withContext(Dispatchers.Main.immediate) {
        startOriginalAttachmentLoading(safeAttachments, requestFolderPath, sourceUid)
      }
    }
  }

  /**
   * Any exception or a missing config gives null, and null turns off expiry enrichment in
   * removeExpiredOriginalAttachments.
   */
  private suspend fun cachedLargeAttachmentRetentionDays(): Int? {
    return runCatching {
      BusinessComponent.accountSettingsRepository
        .cachedMailConfig()
        ?.largeAttachmentRetentionDays
    }.getOrNull()
  }

  /**
   * With a retention period, MailAttachmentExpiry.apply enriches the list. An index is dropped if
   * either its original or its enriched entry is expired, so apply must return one entry per input
   * in the same order. Example: three attachments with index 1 expired return enriched entries 0
   * and 2 and emit one event.
   */
  private fun removeExpiredOriginalAttachments(
    attachments: List<MailAttachmentMetadata>,
    fallbackArrivalMillis: Long?,
    retentionDays: Int?,
  ): List<MailAttachmentMetadata> {
    val enriched = retentionDays
      ?.let { retention ->
        MailAttachmentExpiry.apply(attachments, fallbackArrivalMillis, retention)
      }
      ?: attachments
    val expiredIndices = attachments.indices.filter { index ->
      MailAttachmentExpiry.isExpired(attachments[index]) ||
        MailAttachmentExpiry.isExpired(enriched[index])
    }.toSet()
    if (expiredIndices.isNotEmpty()) {
      mutableEvents.tryEmit(MailReplyForwardEvent.ExpiredAttachmentsRemoved)
    }
    return enriched.filterIndexed { index, _ -> index !in expiredIndices }
  }

  /**
   * Builds the forwarded-message block: a dashed title line, then From, the date and To (only when
   * not blank), with the Subject last and no trailing newline. A null header gives an empty
   * string, and a blank subject is replaced by the fallback text.
   */
  private fun createForwardHeaderText(header: MessageHeader?): String {
    if (header == null) return ""
    val title = LanguageManager.text("mail.compose.forward_info_title")
    val fromText = formatQuoteAddresses(listOfNotNull(header.from()))
    val dateText = formatForwardDate(header.date() ?: header.receivedDate())
    val toText = formatQuoteAddresses(header.to().orEmpty())
    val subject = header.subject()?.ifBlank { null }
      ?: LanguageManager.text("mail.detail.subject_fallback")
    return buildString {
      appendLine("------ $title ------")
      appendLine(
        forwardInfoText("mail.compose.forward_info_from", fromText),
      )
      appendLine(LanguageManager.text("mail.detail.date_prefix") + dateText)
      if (toText.isNotBlank()) {
        appendLine(forwardInfoText("mail.compose.forward_info_to", toText))
      }
      append(
        forwardInfoText("mail.compose.forward_info_subject", subject),
      )
    }
  }

  /**
   * Fills the {value} placeholder; a localized text without it drops the value.
   */
  private fun forwardInfoText(key: String, value: String): String {
    return LanguageManager.text(key).replace("{value}", value)
  }

  private fun formatForwardDate(time: Date?): String {
    time ?: return ""
    val patternName = "mail.compose.forward_info_date_format"
    // 文案缺失时 text 返回 key 本身，此时退回通用日期格式。
    val pattern = LanguageManager.text(patternName).takeIf { it != patternName }
      ?: LanguageManager.text("mail.detail.read_receipt.date_format")
    // SimpleDateFormat throws on an invalid pattern, so a bad localized pattern falls back to a
    // fixed pattern with Locale.ROOT.
    return runCatching {
      SimpleDateFormat(pattern, forwardDateLocale()).format(time)
    }.getOrElse {
      SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(time)
    }
  }

  /**
   * Only the two Chinese script codes are matched; every other language formats dates in English.
   */
  private fun forwardDateLocale(): Locale {
    return when (LanguageManager.currentLanguageCode()) {
      "zh-Hans" -> Locale.SIMPLIFIED_CHINESE
      "zh-Hant" -> Locale.TRADITIONAL_CHINESE
      else -> Locale.ENGLISH
    }
  }

  /**
   * Returns an empty header when the sender, the sender text or both dates are missing; otherwise
   * MailReplyHeaderAdapter formats it.
   */
  private fun createQuoteHeader(header: MessageHeader?): String {
    val sourceFrom = header?.from() ?: return ""
    val sender = formatQuoteAddresses(listOf(sourceFrom)).ifBlank { return "" }
    val time = header.date() ?: header.receivedDate() ?: return ""
    return MailReplyHeaderAdapter.format(sender, time)
  }

  /**
   * Forward has no recipients. Reply uses the trimmed sender mailbox as the required recipient.
   * Reply-all also fills Cc from the original To and Cc lists, leaving out the sender and the
   * account's own address.
   */
  private fun createRecipientPrefill(
    mode: MailReplyForwardMode,
    fromAddress: Address?,
    toAddresses: List<Address>,
    ccAddresses: List<Address>,
  ): MailReplyRecipientPrefill {
    if (mode == MailReplyForwardMode.FORWARD) {
      return MailReplyRecipientPrefill()
    }

    val requiredRecipient = fromAddress?.mailbox()?.trim().orEmpty()
    // toMap keeps the last pair for each mailbox: alice@x named Alice in From and A. in Cc ends as
    // A.; addresses with a blank mailbox or a blank name are left out.
    val displayNames = (listOfNotNull(fromAddress) + toAddresses + ccAddresses)
      .mapNotNull { address ->
        val mailbox = address.mailbox()?.trim().orEmpty()
        val displayName = MailDisplayTextResolver.decodeAddressDisplayName(
          address.displayName().orEmpty(),
        )
        if (mailbox.isNotBlank() && displayName.isNotBlank()) {
          mailbox.lowercase() to displayName
        } else {
          null
        }
      }
      .toMap()
    if (mode == MailReplyForwardMode.REPLY) {
      return MailReplyRecipientPrefill(
        requiredRecipient = requiredRecipient,
        displayNames = displayNames,
      )
    }

    // Normalized to match how the excluded mailboxes are compared; an empty sender puts an empty
    // string in the set.
    val fixedRecipients = setOf(
      normalizeMailbox(requiredRecipient),
      normalizeMailbox(sessionManager.activeProvider.emailAddress.orEmpty()),
    )
    // The kept addresses become a single RFC 822 address-list string for the Cc field.
    val ccRecipients = EmailReplyRecipients.replyAllCcRecipients(
      originalTo = toAddresses,
      originalCc = ccAddresses,
      excludedMailboxes = fixedRecipients,
    ) { address -> address.mailbox().orEmpty() }
    return MailReplyRecipientPrefill(
      requiredRecipient = requiredRecipient,
      recipient = "",
      cc = Address.RFC822StringForAddresses(ccRecipients),
      displayNames = displayNames,
    )
  }

  private fun normalizeMailbox(mailbox: String): String {
    // Locale.ROOT keeps case mapping independent of the device language, such as the Turkish
    // dotted and dotless i.
    return mailbox.trim().lowercase(Locale.ROOT)
  }

  /**
   * Each address becomes Name <mail>, just the name, or just the mail; entries with neither are
   * skipped and the rest are joined with a comma and a space. Example: Bob with b@x, plus one bare
   * c@y, gives Bob <b@x>, c@y.
   */
  private fun formatQuoteAddresses(addresses: List<Address>): String {
    return addresses.mapNotNull { address ->
      val name = MailDisplayTextResolver.decodeAddressDisplayName(address.displayName().orEmpty())
      val email = address.mailbox().orEmpty().trim()
      when {
        name.isNotBlank() && email.isNotBlank() -> "$name <$email>"
        name.isNotBlank() -> name
        email.isNotBlank() -> email
        else -> null
      }
    }.joinToString(", ")
  }

  /**
   * REPLY and REPLY_ALL take the reply prefix and any other mode the forward prefix; a blank
   * subject is replaced by the fallback before the prefix policy runs.
   */
  private fun createSubject(mode: MailReplyForwardMode, rawSubject: String?): String {
    val isReply = mode == MailReplyForwardMode.REPLY || mode == MailReplyForwardMode.REPLY_ALL
    val source = rawSubject?.takeIf { it.isNotBlank() }
      ?: LanguageManager.text("mail.detail.subject_fallback")
    val operation = if (isReply) {
      EmailSubjectOperation.REPLY
    } else {
      EmailSubjectOperation.FORWARD
    }
    return EmailSubjectPrefixPolicy.format(
      subject = source,
      operation = operation,
      systemLocale = Locale.forLanguageTag(
        LanguageManager.currentLanguageCode(),
      ),
    )
  }

  /**
   * While still loading, failure publishes an empty quote, which clears the context and emits
   * Error. If a quote is already shown, as in the prefill path, the quote stays but the context
   * and the attachment flag are cleared before Error is emitted.
   */
  private fun reportFetchFailure(message: String) {
    val current = mutableUiState.value
    if (current.isLoading) {
      publishQuote(
        html = "",
        text = "",
        errorMessage = message,
      )
      return
    }
    if (!sessionManager.isCurrent(sessionSnapshot)) return
    mutableUiState.value = current.copy(
      isOriginalAttachmentsLoading = false,
      context = null,
    )
    mutableEvents.tryEmit(
      MailReplyForwardEvent.Error(message),
    )
  }

  /**
   * A null attachments argument keeps the context's existing original attachments. An error or a
   * missing context leaves the context null, and isLoading is always cleared.
   */
  private fun publishQuote(
    html: String,
    text: String,
    errorMessage: String? = null,
    attachments: List<MailSendAttachment>? = null,
    inlineAttachments: List<MailSendAttachment> = emptyList(),
    attachmentsLoading: Boolean = false,
  ) {
    if (!sessionManager.isCurrent(sessionSnapshot)) return
    val current = mutableUiState.value
    val context = current.context
    val existingAttachments = attachments ?: context?.originalAttachments.orEmpty()
    mutableUiState.value = current.copy(
      quotedHtml = html,
      quotedText = text,
      inlineAttachments = inlineAttachments,
      isLoading = false,
      isOriginalAttachmentsLoading = attachmentsLoading,
      context = if (errorMessage == null && context != null) {
        context.copy(
          quotedHtml = html,
          quotedText = text,
          originalAttachments = existingAttachments,
          inlineAttachments = inlineAttachments,
        )
      } else {
        null
      },
    )
    if (errorMessage != null) {
      mutableEvents.tryEmit(MailReplyForwardEvent.Error(errorMessage))
    }
  }

  /**
   * Does nothing without a context, so attachments cannot revive a draft that failed or was
   * cleared.
   */
  private fun publishOriginalAttachments(attachments: List<MailSendAttachment>) {
    if (!sessionManager.isCurrent(sessionSnapshot)) return
    val current = mutableUiState.value
    val context = current.context ?: return
    mutableUiState.value = current.copy(
      isOriginalAttachmentsLoading = false,
      context = context.copy(originalAttachments = attachments),
    )
  }

  /**
   * Runs on the main thread after the delay and only if the operation is still current.
   * fetchOperation is cleared first, so the cancelled job's own paths see a different operation
   * and this runnable is the single reporter.
   */
  private fun scheduleFetchTimeout(operation: IMAPFetchParsedContentOperation) {
    val runnable = Runnable {
      if (fetchOperation !== operation) return@Runnable
      fetchOperation = null
      fetchTimeoutRunnable = null
      fetchJob?.cancel()
      fetchJob = null
      operation.cancel()
      reportFetchFailure(LanguageManager.text("mail.compose.draft.message_unavailable"))
    }
    fetchTimeoutRunnable = runnable
    timeoutHandler.postDelayed(runnable, FETCH_TIMEOUT_MILLIS)
  }

  private fun clearFetchTimeout() {
    fetchTimeoutRunnable?.let(timeoutHandler::removeCallbacks)
    fetchTimeoutRunnable = null
  }

  /**
   * Clears the field before cancelling, so the pending job drops its result; fetchJob itself is
   * left to finish or be cancelled by the timeout.
   */
  private fun cancelFetchOperation() {
    clearFetchTimeout()
    val operation = fetchOperation
    fetchOperation = null
    operation?.cancel()
  }

  /**
   * Resolves each metadata entry on the IO dispatcher and publishes only the successes. An
   * exception drops that entry after logging it, while cancellation is rethrown, and an empty
   * input publishes an empty list at once.
   */
  private fun startOriginalAttachmentLoading(
    attachments: List<MailAttachmentMetadata>,
    folderPath: String,
    sourceUid: Long,
  ) {
    if (attachments.isEmpty()) {
      MailDebugLogger.forwardAttachment("resolve", "no_metadata", "", false, 0)
      publishOriginalAttachments(emptyList())
      return
    }
    MailDebugLogger.i(TAG, "转发附件元数据数量=${attachments.size}")
    originalAttachmentJob = viewModelScope.launch(Dispatchers.IO) {
      val resolved = attachments.mapNotNull { metadata ->
        MailDebugLogger.forwardAttachment(
          operation = "resolve_start",
          result = "started",
          fileName = metadata.fileName,
          isLarge = metadata.isLargeAttachment,
          sizeBytes = metadata.decodedSize,
        )
        val resolvedAttachment = try {
          resolveOriginalAttachment(
            metadata = metadata,
            folderPath = folderPath,
            sourceUid = sourceUid,
          )
        } catch (throwable: CancellationException) {
          throw throwable
        } catch (throwable: Exception) {
          MailDebugLogger.forwardAttachment(
            operation = "resolve",
            result = "failed",
            fileName = metadata.fileName,
            isLarge = metadata.isLargeAttachment,
            sizeBytes = metadata.decodedSize,
            reason = "exception=${throwable.javaClass.simpleName}",
          )
          null
        }
        resolvedAttachment?.also { attachment ->
          MailDebugLogger.forwardAttachment(
            operation = "resolve",
            result = "success",
            fileName = attachment.fileName,
            isLarge = attachment.isLargeAttachment,
            sizeBytes = attachment.sizeBytes,
            reason = if (attachment.reusedRemoteAttachment != null) {
              "source=remote"
            } else {
              "source=mime"
            },
          )
        } ?: run {
          MailDebugLogger.forwardAttachment(
            operation = "resolve",
            result = "missing",
            fileName = metadata.fileName,
            isLarge = metadata.isLargeAttachment,
            sizeBytes = metadata.decodedSize,
            reason = "source=${if (metadata.remoteUrl.isNullOrBlank()) "mime" else "remote"}",
          )
          null
        }
      }
      MailDebugLogger.i(TAG, "转发附件解析完成: metadataCount=${attachments.size}, resolvedCount=${resolved.size}")
      publishOriginalAttachments(resolved)
    }
  }

  /**
   * A blank MIME type is guessed from the file name, then application/octet-stream is used. A
   * remote URL becomes a reused remote attachment whose size is clamped to zero or more and whose
   * URL is converted to a download URL when it isn't one already.
   */
  private fun resolveOriginalAttachment(
    metadata: MailAttachmentMetadata,
    folderPath: String,
    sourceUid: Long,
  ): MailSendAttachment {
    val mimeType = metadata.mimeType.ifBlank {
      Attachment.mimeTypeForFilename(metadata.fileName) ?: "application/octet-stream"
    }
    val remoteUrl = metadata.remoteUrl?.takeIf(String::isNotBlank)
    if (remoteUrl != null) {
      val downloadUrl = if (FileComponent.isDownloadUrl(remoteUrl)) {
        remoteUrl
      } else {
        FileComponent.downloadUrl(remoteUrl)
      }
      val size = metadata.decodedSize.coerceAtLeast(0L)
      val plainAttachment = MailSendRemoteAttachment(
        metadata.fileName,
        mimeType,
        size,
        remoteUrl,
        downloadUrl,
        null,
        null,
        isLargeAttachment = metadata.isLargeAttachment,
        createDate = metadata.createDate,
      )
      return MailSendAttachment(
        fileName = metadata.fileName,
        mimeType = mimeType,
        sizeBytesOverride = size,
        reusedRemoteAttachment = plainAttachment,
        isOriginalMessageAttachment = true,
        isLargeAttachment = metadata.isLargeAttachment,
        createDate = metadata.createDate,
      )
    }
    // A null file means the part has to come from the original message, so its folder, uid and
    // metadata are recorded. The key has the form original:42:1.2 for uid 42 and part 1.2, and the
    // size override is kept only when positive.
    val file = downloadedAttachmentFile(sourceUid, metadata, folderPath)
    val source = if (file == null) {
      // 本地没有已下载的文件时，记录原邮件中的附件来源。
      MailOriginalAttachmentSource(folderPath, sourceUid, metadata)
    } else {
      null
    }
    return MailSendAttachment(
      fileName = metadata.fileName,
      mimeType = mimeType,
      localFile = file,
      sourceKey = "original:$sourceUid:${metadata.partId}",
      originalSource = source,
      isOriginalMessageAttachment = true,
      sizeBytesOverride = metadata.decodedSize.takeIf { it > 0L },
      isLargeAttachment = metadata.isLargeAttachment,
      createDate = metadata.createDate,
    )
  }

  /**
   * Each data image in the quoted HTML becomes an in-memory attachment that carries its inline
   * token.
   */
  private fun extractInlineAttachments(html: String?): List<MailSendAttachment> {
    return MailBodyRenderer.extractInlineDataImages(html).map { image ->
      MailSendAttachment(
        fileName = image.fileName,
        mimeType = image.mimeType,
        data = image.data,
        inlineToken = image.token,
      )
    }
  }

  /**
   * & is replaced first so the entities added afterwards are not escaped twice. Example: <a&b>
   * becomes &lt;a&amp;b&gt;.
   */
  private fun escapeHtml(value: String): String {
    return value
      .replace("&", "&amp;")
      .replace("<", "&lt;")
      .replace(">", "&gt;")
      .replace("\"", "&quot;")
      .replace("'", "&#39;")
  }

  private companion object {
    /**
     * Fifteen seconds before a source-message fetch is abandoned and reported as unavailable.
     */
    const val FETCH_TIMEOUT_MILLIS = 15_000L
    const val TAG = "MailReplyForward"
  }
}
