/*
 * Stateless helpers for custom text widgets: one rasterizes a drawable into a new bitmap of a
 * given size, two measure a string's tight pixel bounds with a Paint, and one reads an EditText's
 * length limit by reflection.
 */
package com.android.steadywork.app.widget.editText

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.widget.EditText
import java.lang.reflect.Field

object CodeHelper {
    //Drawable转换成Bitmap
    fun drawableToBitmap(drawable: Drawable, w: Int, h: Int): Bitmap {
        val bitmap =
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Without these bounds the drawable draws at whatever bounds it already had, possibly
        // leaving the bitmap blank.
        drawable.setBounds(0, 0, w, h)
        drawable.draw(canvas)
        return bitmap
    }

    // 获取text的高度
    fun getTextHeight(str: String, paint: Paint): Float {
        val bound = Rect()
        // These are the glyphs' ink bounds, not font metrics, so "ace" measures shorter than "Ag",
        // and an empty string gives 0.
        paint.getTextBounds(str, 0, str.length, bound)
        return bound.height().toFloat()
    }

    // 获取text的宽度
    fun getTextWidth(str: String, paint: Paint): Float {
        val bound = Rect()
        paint.getTextBounds(str, 0, str.length, bound)
        return bound.width().toFloat()
    }

    // Reads the max length of the last LengthFilter through reflection
    fun maxLength(et: EditText): Int {
        var length = 0
        try {
            val filters: Array<InputFilter> = et.filters
            for (filter in filters) {
                val mFilter = filter
                val cls = mFilter.javaClass
                // Matches by exact class name, so subclasses of LengthFilter are skipped.
                if (cls.name == "android.text.InputFilter\$LengthFilter") {
                    val maxField: Array<Field>
                    maxField = cls.declaredFields
                    for (field in maxField) {
                        if (field.name == "mMax") {
                            field.isAccessible = true
                            // The scan does not stop here, so a later matching filter overwrites
                            // this one; 0 remains if none matches.
                            length = field.get(mFilter) as Int
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // On a reflection failure, the value read so far is still returned.
            e.printStackTrace()
        }
        return length
    }
}
