package com.android.steadywork.app.util

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ProgressBar
import com.android.steadywork.R
import com.android.steadywork.app.widget.loadCallBack.LoadingCallback
import com.kingja.loadsir.core.LoadService
import com.tencent.mmkv.MMKV

/**
 * The user's look settings: theme colour, list animation and the system style.
 */
object SettingUtil {

    private val mmkv: MMKV get() = MMKV.mmkvWithID("app")

    /** The theme colour, the app's theme_color until one is chosen. */
    @JvmStatic
    fun getColor(context: Context): Int =
        mmkv.decodeInt("color", context.getColor(R.color.theme_color))

    @JvmStatic
    fun getListMode(): Int = mmkv.decodeInt("mode", 2)

    /** 0 follows the system's dark mode. */
    @JvmStatic
    fun getSystemStyle(): Int = mmkv.decodeInt("systemStyle", 0)

    @JvmStatic
    fun getOneColorStateList(context: Context): ColorStateList = ColorStateList.valueOf(getColor(context))

    @JvmStatic
    fun getOneColorStateList(color: Int): ColorStateList = ColorStateList.valueOf(color)

    /** Tints the spinner of the page's loading state. */
    @JvmStatic
    fun setLoadingColor(color: Int, loadService: LoadService<Any>) {
        loadService.setCallBack(LoadingCallback::class.java) { _, view ->
            view.findViewById<ProgressBar>(R.id.loading_progress)?.indeterminateTintList =
                getOneColorStateList(color)
        }
    }
}
