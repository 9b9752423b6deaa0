/*
 * Wraps one image URL so it can travel in a Parcel and be shown by the preview library as a
 * thumbnail entry.
 */
package com.android.steadywork.data.model.bean.me

import android.graphics.Rect
import android.os.Parcelable
import com.previewlibrary.enitity.IThumbViewInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class PreviewPictureInfo(
    var imageUrl:String
):Parcelable,IThumbViewInfo {

    /**
     * Returns a new zero-size Rect on each call, since no on-screen position is kept for the
     * image.
     */
    override fun getBounds(): Rect {
        return  Rect()
    }

    override fun getUrl(): String {
        return imageUrl
    }

    override fun getVideoUrl(): String? {
        return ""
    }
}
