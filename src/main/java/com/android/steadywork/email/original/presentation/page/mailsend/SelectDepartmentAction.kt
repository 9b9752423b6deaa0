/*
 * Opening a department appends its id to the directory path as a new ArrayList; for example,
 * [company] becomes [company, dept]. back() pops it again.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.runtime.MutableState
import com.android.steadywork.email.original.presentation.page.contacts.ContactDepartmentUiModel

internal class SelectDepartmentAction(
    private val department: ContactDepartmentUiModel,
    private val path: MutableState<ArrayList<String>>,
) : () -> Unit {
    override fun invoke() {
        path.value = ArrayList(path.value + department.id)
    }
}
