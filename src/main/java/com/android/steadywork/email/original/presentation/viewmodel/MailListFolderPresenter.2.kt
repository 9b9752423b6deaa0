package com.android.steadywork.email.original.presentation.viewmodel

/**
 * Decodes a modified UTF-7 folder path into its display name.
 */
private class MailListFolderPresenter(
    private val viewModel: MailListViewModel,
) : (String) -> String {
    /**
     * Being a function type, it can be passed wherever a path-to-name mapper is expected.
     */
    override fun invoke(path: String): String = viewModel.decodeModifiedUtf7(path)
}
