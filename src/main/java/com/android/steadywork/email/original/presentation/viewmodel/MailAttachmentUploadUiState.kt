/*
 * Upload progress and flags for one attachment; every flag defaults to false.
 */
package com.android.steadywork.email.original.presentation.viewmodel

data class MailAttachmentUploadUiState(
    val progress: Int = 0,
    val isUploading: Boolean = false,
    val isUploaded: Boolean = false,
    val isFailed: Boolean = false,
)
