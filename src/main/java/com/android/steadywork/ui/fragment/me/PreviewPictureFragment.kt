/*
 * Shows one preview image on a photo page and gives it its thumbnail bounds so the zoom animation
 * can start from them. GIF addresses load without zooming, and all other addresses load as still
 * images.
 */
package com.android.steadywork.ui.fragment.me

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.me.PreviewPictureInfo
import com.previewlibrary.view.BasePhotoFragment
import com.previewlibrary.wight.SmoothImageView
import com.previewlibrary.ZoomMediaLoader
import java.util.Locale

class PreviewPictureFragment : BasePhotoFragment() {

    fun setData(imageUrl: PreviewPictureInfo) {
        // Null before the fragment's view exists; the loaders are then passed a null view.
        val imageView: SmoothImageView? = view?.findViewById(R.id.photoView)

        if (imageView != null) {
            imageView.setThumbRect(imageUrl.bounds)
        }
        // Tags the root view with the URL, so the page can be matched to its image.
        rootView.tag = imageUrl.url
        // Locale.ROOT keeps the lowercase check the same on every device language; ".gif" anywhere
        // in the URL, including the query, counts.
        if ((imageUrl.url.lowercase(Locale.ROOT)).contains(".gif")) {
            if (imageView != null) {
                imageView.setZoomable(false)
            }
            ZoomMediaLoader.getInstance().getLoader().displayGifImage(this, imageUrl.url, imageView, mySimpleTarget)
        } else {
            ZoomMediaLoader.getInstance().getLoader().displayImage(this, imageUrl.url, imageView, mySimpleTarget)
        }
    }

}
