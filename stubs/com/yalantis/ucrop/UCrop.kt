// Stand-in for uCrop's com.yalantis.ucrop.UCrop as the project's picture picker build has it
// (of with the list of selected paths, the Options setters below). The served uCrop (2.2.0) is
// built on the old support library and cannot run beside AndroidX, so this replacement starts
// UCropActivity, which crops the picture to the aspect ratio and largest size asked for and
// returns it under the extras that PictureSelector reads.
package com.yalantis.ucrop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment

class UCrop private constructor(source: Uri, destination: Uri, dataSource: ArrayList<String>) {
    private val extras = Bundle().apply {
        putParcelable(EXTRA_INPUT_URI, source)
        putParcelable(EXTRA_OUTPUT_URI, destination)
        putStringArrayList(EXTRA_DATA_SOURCE, dataSource)
    }

    fun withOptions(options: Options): UCrop {
        extras.putAll(options.bundle)
        return this
    }

    fun withMaxResultSize(width: Int, height: Int): UCrop {
        extras.putInt(EXTRA_MAX_SIZE_X, width)
        extras.putInt(EXTRA_MAX_SIZE_Y, height)
        return this
    }

    fun withAspectRatio(x: Float, y: Float): UCrop {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x)
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y)
        return this
    }

    fun start(context: Context, fragment: Fragment, requestCode: Int) {
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(Intent(context, UCropActivity::class.java).putExtras(extras), requestCode)
    }

    /** Crop settings; this replacement acts on the output folder and the largest zoom. */
    class Options {
        internal val bundle = Bundle()

        fun setHideBottomControls(hide: Boolean) = bundle.putBoolean("$PREFIX.HideBottomControls", hide)
        fun setFreeStyleCropEnabled(enabled: Boolean) = bundle.putBoolean("$PREFIX.FreeStyleCrop", enabled)
        fun setShowCropFrame(show: Boolean) = bundle.putBoolean("$PREFIX.ShowCropFrame", show)
        fun setShowCropGrid(show: Boolean) = bundle.putBoolean("$PREFIX.ShowCropGrid", show)
        fun setCircleDimmedLayer(circle: Boolean) = bundle.putBoolean("$PREFIX.CircleDimmedLayer", circle)
        fun setCropOutputPathDir(dir: String) = bundle.putString(EXTRA_OUTPUT_DIR, dir)
        fun isCropDragSmoothToCenter(smooth: Boolean) = bundle.putBoolean("$PREFIX.DragSmoothToCenter", smooth)
        fun isUseCustomLoaderBitmap(custom: Boolean) = bundle.putBoolean("$PREFIX.CustomLoaderBitmap", custom)
        fun isForbidCropGifWebp(forbid: Boolean) = bundle.putBoolean(EXTRA_FORBID_GIF_WEBP, forbid)
        fun isForbidSkipMultipleCrop(forbid: Boolean) = bundle.putBoolean("$PREFIX.ForbidSkipCrop", forbid)
        fun setMaxScaleMultiplier(multiplier: Float) = bundle.putFloat("$PREFIX.MaxScaleMultiplier", multiplier)
    }

    companion object {
        private const val PREFIX = "com.yalantis.ucrop"
        const val EXTRA_INPUT_URI = "$PREFIX.InputUri"
        const val EXTRA_OUTPUT_URI = "$PREFIX.OutputUri"
        const val EXTRA_OUTPUT_IMAGE_WIDTH = "$PREFIX.ImageWidth"
        const val EXTRA_OUTPUT_IMAGE_HEIGHT = "$PREFIX.ImageHeight"
        const val EXTRA_OUTPUT_CROP_ASPECT_RATIO = "$PREFIX.CropAspectRatio"
        const val EXTRA_ERROR = "$PREFIX.Error"
        const val EXTRA_ASPECT_RATIO_X = "$PREFIX.AspectRatioX"
        const val EXTRA_ASPECT_RATIO_Y = "$PREFIX.AspectRatioY"
        const val EXTRA_MAX_SIZE_X = "$PREFIX.MaxSizeX"
        const val EXTRA_MAX_SIZE_Y = "$PREFIX.MaxSizeY"
        internal const val EXTRA_DATA_SOURCE = "$PREFIX.DataSource"
        internal const val EXTRA_OUTPUT_DIR = "$PREFIX.OutputDir"
        internal const val EXTRA_FORBID_GIF_WEBP = "$PREFIX.ForbidCropGifWebp"
        const val RESULT_ERROR = 96

        @JvmStatic
        fun of(source: Uri, destination: Uri, dataSource: ArrayList<String>): UCrop = UCrop(source, destination, dataSource)
    }
}
