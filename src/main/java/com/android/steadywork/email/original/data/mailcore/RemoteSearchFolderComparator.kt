/*
 * Orders remote search matches by folder path ascending, so matches from the same folder sit next
 * to each other.
 */
package com.android.steadywork.email.original.data.mailcore

import kotlin.comparisons.compareValues

private class RemoteSearchFolderComparator : Comparator<MailSearchRepository.RemoteSearchMatch> {
    override fun compare(a: MailSearchRepository.RemoteSearchMatch, b: MailSearchRepository.RemoteSearchMatch): Int =
        compareValues(a.folderPath, b.folderPath)
}
