package com.android.steadywork.email.original.presentation.page.maildetail

import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class MoveSelectedMailToFolderAction(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    MailDetailViewModel::class.java,
    "moveSelectedMailToFolder",
    "moveSelectedMailToFolder(Ljava/lang/String;)V",
    0,
), (String) -> Unit {
    /**
     * The folder string is forwarded as-is, with no check for an empty or unknown name.
     */
    override fun invoke(p1: String) {
        (this.receiver as MailDetailViewModel).moveSelectedMailToFolder(p1)
    }
}
