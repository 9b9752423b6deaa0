package com.android.steadywork.email.original.presentation.viewmodel

// Hands a folder group whose delete has started over to finishDeleteGroup.
private suspend fun MailListViewModel.startDeleteGroup(
    folderPath: String,
    rows: List<MailListRow>,
    accountKey: String,
    remainingGroups: Iterator<Map.Entry<Pair<String, Boolean>, List<MailListRow>>>,
    onCompleted: (Boolean) -> Unit
) {
    // Nothing is done here; all arguments pass unchanged to finishDeleteGroup.
    finishDeleteGroup(folderPath, rows, accountKey, remainingGroups, onCompleted)
}
