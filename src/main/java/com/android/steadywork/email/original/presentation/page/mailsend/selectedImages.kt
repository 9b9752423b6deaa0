/*
 * Keeps only the picked images whose size can be read and is within the cap; unreadable ones are
 * dropped.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * 只保留能用[queryAttachmentSize]查到大小且不超过5MB的图片
 */
internal suspend fun CoroutineScope.selectedImages(uris: List<Uri>, context: Context): List<Uri> {
	return uris.filter { uri ->
		val size = queryAttachmentSize(context, uri, 5242880L)
		// A counted stream stops just past the cap, so an oversized image still compares greater
		// here.
		size != null && size <= 5242880L
	}
}
