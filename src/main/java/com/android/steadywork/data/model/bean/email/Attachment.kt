package com.android.steadywork.data.model.bean.email

/**
 * An attachment of a stored mail: its file name, MIME type, the part (content id) it came from
 * and its size in bytes.
 */
class Attachment {
    var filename: String? = null
    var contentType: String? = null
    var partId: String? = null
    var size: Int = 0
}
