/*
 * Suspending two-argument function that pairs a type number with an image name, unchanged.
 */
package com.android.steadywork.ui.fragment.calendar.type

internal class AnniversaryTypeFragmentInitViewPairing : suspend (Int, String) -> Pair<Int, String> {
    override suspend fun invoke(type: Int, imageName: String): Pair<Int, String> {
        return type to imageName
    }
}
