/*
 * Gives the picture selector library's ImageEngine Glide-backed loading for album covers, grid
 * thumbnails and full images, and lets it pause and resume requests. Each load first checks the
 * context with ActivityCompatHelper and does nothing when the check fails. One shared instance is
 * exposed through the companion.
 */
package com.android.steadywork.app.util

import android.content.Context
import android.widget.ImageView
import com.android.steadywork.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

class GlideEngine : ImageEngine {

    /**
     * Loading images using thumbnail policies
     */
    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Requests 180x180, then sizeMultiplier halves that to about 90x90, before a center crop
        // and 8px rounded corners.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(CenterCrop(), RoundedCorners(8))
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    /**
     * Preview of grid image or video loading
     */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Grid cells get 200x200 center-cropped images with the same placeholder.
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    /**
     * Full image loading
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // With no size override, Glide sizes the image from the target view.
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, width: Int, height: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .asBitmap()
            .override(width, height)
            .load(url)
            .into(imageView)
    }

    /**
     * Pause loading images
     */
    override fun pauseRequests(context: Context?) {
        // A null context throws here because of !!, and resumeRequests behaves the same way.
        Glide.with(context!!).pauseRequests()
    }

    /**
     * Recovery loading images
     */
    override fun resumeRequests(context: Context?) {
        Glide.with(context!!).resumeRequests()
    }

    companion object {
        /**
         * Created on first access under a lock, so every caller shares one instance; Java callers
         * reach it through instanceOf.
         */
        val instance: GlideEngine by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { GlideEngine() }

        @JvmStatic
        @JvmName("instanceOf")
        fun getInstance(): GlideEngine = instance
    }
}
