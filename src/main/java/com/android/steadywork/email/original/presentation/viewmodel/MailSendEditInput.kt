package com.android.steadywork.email.original.presentation.viewmodel

/**
 * メール送信画面向けの入力値をまとめた不変スナップショット。
 * 宛先や件名、本文に加えて発信元・添付・送信日時も保持する。
 *
 * @property attachments 添付一覧。
 * @property scheduledAtMillis 予約送信日時。
 */
data class MailSendEditInput(
    val to: String,
    val cc: String,
    val bcc: String,
    val subject: String,
    val body: String,
    val htmlBody: String? = null,
    val senderAddress: String = "",
    val attachments: List<MailSendAttachment> = emptyList(),
    val scheduledAtMillis: Long? = null,
    val senderName: String = "",
)
