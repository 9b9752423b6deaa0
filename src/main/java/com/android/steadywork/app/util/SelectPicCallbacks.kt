package com.android.steadywork.app.util

import android.content.Context
import androidx.fragment.app.Fragment
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.chatOptions
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/*
 * The picker results of SelectPicUtil's entry points: each hands the chosen media on in the form
 * its caller asked for (a file path, the media, or the list); a cancel or an empty result is dropped.
 */

/** The first chosen media, as its file path. */
open class FirstMediaPathCallback(private val listener: (String) -> Unit) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        result?.firstOrNull()?.let { listener(SelectPicUtil.getLocalMediaPath(it)) }
    }

    override fun onCancel() {}
}

/** The chosen media, as the list. */
open class MediaListCallback(private val listener: (List<LocalMedia>) -> Unit) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        result?.let(listener)
    }

    override fun onCancel() {}
}

/** One taken photo, as its file path. */
class PhotographCallback(listener: (String) -> Unit) : FirstMediaPathCallback(listener)

/** One taken and cropped photo, as the cropped file's path. */
class PhotographCropCallback(listener: (String) -> Unit) : FirstMediaPathCallback(listener)

/** One taken photo, as the media. */
class PhotographLocalMediaCallback(private val listener: (LocalMedia) -> Unit) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        result?.firstOrNull()?.let(listener)
    }

    override fun onCancel() {}
}

/** The preview of picked media: nothing to delete and no download of its own. */
class PreviewListener : OnExternalPreviewEventListener {
    override fun onPreviewDelete(position: Int) {}

    override fun onLongPressDownload(context: Context?, media: LocalMedia?): Boolean = false
}

/** Several pictures, as the list. */
class SelectMultipleCallback(listener: (List<LocalMedia>) -> Unit) : MediaListCallback(listener)

/** One picture, as its file path. */
class SelectSingleCallback(listener: (String) -> Unit) : FirstMediaPathCallback(listener)

/** One cropped picture, as the cropped file's path. */
class SelectSingleCropCallback(listener: (String) -> Unit) : FirstMediaPathCallback(listener)

/** Pictures and videos, as the list. */
class SelectPicAndVideoSimpleCallback(listener: (List<LocalMedia>) -> Unit) : MediaListCallback(listener)

/** Pictures picked in the chat composer, with the text typed beside them. */
class SelectPicCallback(
    private val listener: (List<LocalMedia>, String) -> Unit,
    private val model: PictureSelectionModel,
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        result?.let { listener(it, model.chatOptions.content) }
    }

    override fun onCancel() {}
}

/** Pictures and videos picked in the chat composer, with the text typed beside them. */
class SelectPicAndVideoCallback(
    private val listener: (List<LocalMedia>, String) -> Unit,
    private val model: PictureSelectionModel,
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        result?.let { listener(it, model.chatOptions.content) }
    }

    override fun onCancel() {}
}

/** Pictures and videos for a post, as the list. */
class SelectPostMultipleCallback(private val listener: (List<LocalMedia>) -> Unit) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        result?.let(listener)
    }

    override fun onCancel() {}
}

/** Pictures for a post, to the interface listener. */
class SelectPostMultipleResultCallback(private val listener: SelectPicUtil.OnSelectResultListener) :
    OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        result?.let { listener.onResult(it) }
    }

    override fun onCancel() {}
}

/** Editing a picked picture opens the image editor ([editType] its mode), not saving a copy. */
class EditMediaInterceptor(private val editType: Int) : OnMediaEditInterceptListener {
    override fun onStartMediaEdit(fragment: Fragment, currentLocalMedia: LocalMedia, requestCode: Int) {
        SelectPicUtil.toEditMsg(currentLocalMedia, fragment, requestCode, editType, false)
    }
}

/** Editing a post's picture opens the image editor ([editType] its mode) and saves the result. */
class PostEditMediaInterceptor(private val editType: Int) : OnMediaEditInterceptListener {
    override fun onStartMediaEdit(fragment: Fragment, currentLocalMedia: LocalMedia, requestCode: Int) {
        SelectPicUtil.toEditMsg(currentLocalMedia, fragment, requestCode, editType, true)
    }
}
