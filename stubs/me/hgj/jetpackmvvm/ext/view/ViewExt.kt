// Part of the JetpackMvvm stand-in (me.hgj.jetpackmvvm.ext.view): view visibility and text input helpers.
package me.hgj.jetpackmvvm.ext.view

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Calls [action] with the text after each change. */
fun EditText.afterTextChange(action: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            action(s?.toString() ?: "")
        }
    })
}

/** Keeps the text to [maxLength] chars and calls [action] with the text and its length after each change. */
fun EditText.limitLengthInput(maxLength: Int, action: (String, Int) -> Unit) {
    filters = arrayOf(InputFilter.LengthFilter(maxLength))
    afterTextChange { action(it, it.length) }
}

/**
 * Keeps the text to [maxLength] signs, counting characters rather than chars, so that an emoji
 * counts once, and calls [action] with the text and its number of signs after each change.
 */
fun EditText.limitLengthSignInput(maxLength: Int, action: (String, Int) -> Unit) {
    filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
        val room = maxLength - signs(dest) + signs(dest.subSequence(dstart, dend))
        val adding = source.subSequence(start, end)
        when {
            signs(adding) <= room -> null
            room <= 0 -> ""
            else -> adding.subSequence(0, Character.offsetByCodePoints(adding, 0, room))
        }
    })
    afterTextChange { action(it, signs(it)) }
}

private fun signs(text: CharSequence): Int = Character.codePointCount(text, 0, text.length)
