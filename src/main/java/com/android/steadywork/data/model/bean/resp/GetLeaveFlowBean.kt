/*
 * Describes a leave flow and derives an image file name from the design picture path.
 */
package com.android.steadywork.data.model.bean.resp

data class GetLeaveFlowBean(
    val openWay: Int = 0,
    val flowId: String = "",
    val name: String = "",
    val designPicture: String = "",
) {
    val imageName: String
        get() {
            if (designPicture.isEmpty()) return ""
            val index = designPicture.lastIndexOf('/')
            val fileName = if (index == -1)
                designPicture
            else
                designPicture.substring(index + 1)
            // For example "a/b/flow.svg" gives "flow.png", a path without a slash is used whole,
            // and an empty path gives an empty name.
            return fileName.replace(".svg", ".png")
        }
}
