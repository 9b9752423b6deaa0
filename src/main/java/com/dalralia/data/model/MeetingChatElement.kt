/*
 * Describes one chat element as either text or an image, selected by its type code, together with
 * an index.
 */
package com.dalralia.data.model

data class MeetingChatElement(
    val type: Int,
    val index: Int,
    val text: String = "",
    val imagePath: String = "",
    val imageWidth: Int = 0,
    val imageHeight: Int = 0
) {
    /**
     * Values for type; any field left unset keeps its empty-string or zero default.
     */
    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_IMAGE = 1
    }
}
