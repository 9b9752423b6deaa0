package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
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

/**
 * The size that the provider reports for [uri]; without one the stream is counted, stopping once it
 * passes [limit] when one is given. Null when the uri can't be read.
 */
internal fun queryAttachmentSize(context: Context, uri: Uri, limit: Long? = null): Long? {
	val reported = runCatching {
		context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
			val index = cursor.getColumnIndex(OpenableColumns.SIZE)
			if (cursor.moveToFirst() && index >= 0 && !cursor.isNull(index)) cursor.getLong(index) else null
		}
	}.getOrNull()
	if (reported != null) return reported
	return runCatching {
		context.contentResolver.openInputStream(uri)?.use { input ->
			val buffer = ByteArray(8192)
			var total = 0L
			while (limit == null || total <= limit) {
				val read = input.read(buffer)
				if (read < 0) break
				total += read
			}
			total
		}
	}.getOrNull()
}
