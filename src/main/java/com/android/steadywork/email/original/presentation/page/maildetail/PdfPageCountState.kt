/*
 * A PDF page count is loading, known or failed; only Available carries the count.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

internal sealed interface PdfPageCountState {
    data object Loading : PdfPageCountState
    data class Available(val pageCount: Int) : PdfPageCountState
    data object Failed : PdfPageCountState
}
