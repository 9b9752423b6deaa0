package com.android.steadywork.email.original.presentation.viewmodel

/**
 * 批量下载任务的附件 ID 集合。
 *
 * @param attachmentIds 本次批量动作涉及的附件 ID 集。
 * @param successfulIds 已保存成功的附件 ID 集。
 * @param failedIds 下载失败的附件 ID 集。
 */
internal data class BatchDownloadState(
    val attachmentIds: Set<String>,
    val successfulIds: MutableSet<String> = linkedSetOf(),
    val failedIds: MutableSet<String> = linkedSetOf()
)
