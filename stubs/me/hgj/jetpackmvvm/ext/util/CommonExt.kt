// Part of the JetpackMvvm stand-in (me.hgj.jetpackmvvm.ext.util): sizes, screen metrics, the
// clipboard, notifications, JSON and text helpers. Some come both as an extension and as a
// function taking the context, as their callers use both.
package me.hgj.jetpackmvvm.ext.util

import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.google.gson.Gson

/** Whether the library's own log lines are written. */
var jetpackMvvmLog = true

fun Context.dp2px(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun View.dp2px(dp: Int): Int = context.dp2px(dp)

@JvmName("dp2pxIn")
fun dp2px(context: Context, dp: Int): Int = context.dp2px(dp)

val Context.screenWidth: Int
    @JvmName("screenWidthOf")
    get() = resources.displayMetrics.widthPixels

val Context.screenHeight: Int
    @JvmName("screenHeightOf")
    get() = resources.displayMetrics.heightPixels

fun Context.getScreenWidth(): Int = screenWidth

fun Context.getScreenHeight(): Int = screenHeight

@JvmName("getScreenWidthIn")
fun getScreenWidth(context: Context): Int = context.screenWidth

@JvmName("getScreenHeightIn")
fun getScreenHeight(context: Context): Int = context.screenHeight

val Context.notificationManager: NotificationManager?
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

/** Puts [text] on the clipboard. */
fun Context.copyToClipboard(text: String, label: String = "text") {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
}

fun Any?.toJson(): String = Gson().toJson(this)

private val blanks = Regex("\\s")

/** [this] without spaces, tabs and line breaks. */
fun String.replaceBlank(): String = replace(blanks, "")

@JvmName("replaceBlankOf")
fun replaceBlank(text: String): String = text.replaceBlank()

/** [text] with each occurrence of [keyword] (ignoring case) drawn in [color]. */
fun matcherSearchText(color: Int, text: String?, keyword: String?): SpannableString {
    val spannable = SpannableString(text ?: "")
    if (text.isNullOrEmpty() || keyword.isNullOrEmpty()) return spannable
    var index = text.indexOf(keyword, ignoreCase = true)
    while (index >= 0) {
        spannable.setSpan(ForegroundColorSpan(color), index, index + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        index = text.indexOf(keyword, index + keyword.length, ignoreCase = true)
    }
    return spannable
}
