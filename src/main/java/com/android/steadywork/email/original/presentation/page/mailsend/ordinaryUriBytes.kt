package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * 逐个用[queryAttachmentSize]查询普通附件的大小并累加，查不到大小的按0计
 */
internal suspend fun CoroutineScope.ordinaryUriBytes(
	ordinaryUris: List<String>,
	context: Context,
	maxMessageBytes: Long?
): Long {
	// Unknown sizes count as 0, so the total can understate; an empty list sums to 0.
	return ordinaryUris.sumOf { raw ->
		queryAttachmentSize(context, Uri.parse(raw), maxMessageBytes) ?: 0L
	}
}
