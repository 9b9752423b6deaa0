/*
 * Decides which picked attachments may be added and, separately, when a file must be sent as a
 * large attachment. evaluate is all-or-nothing: any normal-size or count problem empties accepted,
 * and candidates over the large limit are never accepted.
 */
package com.android.steadywork.email.domain.compose

object EmailAttachmentSelectionPolicy {

    fun evaluate(
        candidates: List<EmailAttachmentSelectionCandidate>,
        selectedCount: Int,
        maxCount: Int,
        normalSizeLimit: Long,
        largeSizeLimit: Long?,
    ): EmailAttachmentSelectionResult {
        val largeSizeExceeded = candidates.filter { candidate ->
            candidate.isLargeAttachment && largeSizeLimit != null && candidate.sizeBytes > largeSizeLimit
        }
        // Clamped, so 12 selected of max 10 gives 0, not -2.
        val remainingCount = (maxCount - selectedCount).coerceAtLeast(0)
        // If every candidate breaks the large limit, the other checks are skipped; an empty
        // candidate list never takes this path.
        val essentialOnly = candidates.isNotEmpty() && largeSizeExceeded.size == candidates.size
        if (essentialOnly) {
            return EmailAttachmentSelectionResult(
                accepted = emptyList(),
                largeSizeExceeded = largeSizeExceeded,
                normalSizeExceeded = emptyList(),
            )
        }
        val eligibleCandidates = candidates.filter { it !in largeSizeExceeded }
        val normalSizeExceeded = eligibleCandidates.filter { candidate ->
            !candidate.isLargeAttachment && candidate.sizeBytes > normalSizeLimit
        }
        val countDisabled = maxCount == 0 && eligibleCandidates.isNotEmpty()
        val countFull = maxCount > 0 && selectedCount >= maxCount && eligibleCandidates.isNotEmpty()
        // Room left, e.g. max 10 with 8 selected and 3 eligible gives 2.
        val countExceeded = if (!countDisabled && !countFull && eligibleCandidates.size > remainingCount) {
            remainingCount
        } else {
            null
        }
        val acceptedAddition = if (normalSizeExceeded.isNotEmpty() || countDisabled || countFull || countExceeded != null) {
            emptyList()
        } else {
            eligibleCandidates
        }
        return EmailAttachmentSelectionResult(
            accepted = acceptedAddition,
            largeSizeExceeded = largeSizeExceeded,
            normalSizeExceeded = normalSizeExceeded,
            countExceededRemaining = countExceeded,
            countDisabled = countDisabled,
            countFull = countFull,
        )
    }

    fun requiresLargeAttachment(
        sizeBytes: Long,
        usedBytes: Long,
        largeSizeLimit: Long?,
        totalLimit: Long?,
    ): Boolean {
        // Also true when the file exceeds the total budget still free, e.g. 25 MB total with 20 MB
        // used makes a 6 MB file require large handling.
        return largeSizeLimit != null && sizeBytes > largeSizeLimit ||
            totalLimit != null && sizeBytes > (totalLimit - usedBytes).coerceAtLeast(0)
    }
}
