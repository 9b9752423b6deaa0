package app.support

import android.content.Context

/** 按名称查找资源 id（占位图等以名称给出的图片） */
object ResourceUtils {
    /** 返回名为 [name] 的 drawable 的 id；没有该资源时返回 0 */
    @JvmStatic
    fun getResourceId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)
}
