/*
 * Open generic wrapper pairing a count and page number with a list of T.
 */
package com.android.steadywork.data.model.bean.resp

open class BasePageResp<T>(
    val count: Int, // number
    val page: Int, // number
    val list: List<T>
) {
}
