package com.android.steadywork.email.original.presentation.viewmodel

// 草稿保存只能在附件上传完成且没有正在发送时执行。
private fun MailSendUiState.isDraftSaveReady(): Boolean = !isPreparingAttachments && !isSending
