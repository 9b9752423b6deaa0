package downloadcache

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

/**
 * The target of a download-only Glide request: the file is handled by the request's listener, so
 * the target keeps nothing.
 */
open class FileDownloadTarget : CustomTarget<File>() {
    override fun onResourceReady(resource: File, transition: Transition<in File>?) = Unit

    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
