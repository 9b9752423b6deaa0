/*
 * Picking a company resets the directory path to just that company's id, so any deeper department
 * levels are dropped.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.runtime.MutableState
import com.android.steadywork.email.original.presentation.page.contacts.ContactDepartmentUiModel

internal class SelectCompanyAction(private val company: ContactDepartmentUiModel, private val path: MutableState<ArrayList<String>>) : () -> Unit {
    override fun invoke() {
        path.value = arrayListOf(company.id)
    }
}
