// Stand-in for androidx.draganddrop.DropHelper (served only by Google's own repository, which
// this build cannot reach): makes a view a drop target for the given MIME types, highlights it
// while a matching drag hovers over it, and hands the dropped clip to the listener as the view's
// receive-content listener (the view takes drops itself when its own drag listener declines them).
package androidx.draganddrop

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.DragEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.OnReceiveContentListener

object DropHelper {
    @JvmStatic
    fun configureView(
        activity: Activity,
        dropTarget: View,
        mimeTypes: Array<String>,
        options: Options,
        onReceiveContentListener: OnReceiveContentListener
    ) {
        dropTarget.setOnDragListener { view, event ->
            when (event.action) {
                DragEvent.ACTION_DRAG_STARTED ->
                    event.clipDescription?.let { d -> mimeTypes.any { d.hasMimeType(it) } } ?: false
                DragEvent.ACTION_DRAG_ENTERED -> {
                    view.foreground = ColorDrawable(options.highlightColor)
                    true
                }
                DragEvent.ACTION_DRAG_EXITED, DragEvent.ACTION_DRAG_ENDED -> {
                    view.foreground = null
                    true
                }
                DragEvent.ACTION_DROP -> {
                    view.foreground = null
                    false
                }
                else -> true
            }
        }
        ViewCompat.setOnReceiveContentListener(dropTarget, mimeTypes, onReceiveContentListener)
    }

    class Options private constructor(val highlightColor: Int) {
        class Builder {
            private var highlightColor = 0

            fun setHighlightColor(color: Int): Builder {
                highlightColor = color
                return this
            }

            fun build(): Options = Options(highlightColor)
        }
    }
}
