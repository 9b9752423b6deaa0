package com.android.steadywork.email.original.presentation.viewmodel

/**
 * 一批需要解析正文预览的邮件行。
 *
 * @property generation 批次代次。
 * @property rows 本批次的邮件行。
 */
private data class BodyPreviewBatch(
    val generation: Int,
    val rows: List<MailListRow>
)
