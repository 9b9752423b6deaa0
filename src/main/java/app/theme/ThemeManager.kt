/*
 * Keeps the current color scheme as observable state: a mode and a theme id feed a
 * MediatorLiveData that recomputes a ThemeColor whenever either changes. The id picks a ThemeColor
 * from colorCache, with 0 or an id missing from the cache meaning defaultColor, and dark modes
 * swap surface and text colors for fixed dark values. One shared instance is created by init and
 * read through instance, and the companion also keeps a single color int in MMKV storage.
 */
package app.theme

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.support.NightModeHelper
import com.base.baselib.R
import com.base.baselib.theme.ThemeColor
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap

/** 主题管理器：单例模式，统一管理主题状态 */
class ThemeManager(
    private val repository: ThemeConfigLoader,
    private val appContext: Context,
) {
    /**
     * Entries are keyed by theme id; refreshTheme reads them, but only changes to modeLiveData or
     * themeIdLiveData trigger a recompute, so filling the cache alone does not republish the
     * theme.
     */
    val colorCache = ConcurrentHashMap<Int, ThemeColor>()

    var modeLiveData: MutableLiveData<ThemeMode> = MutableLiveData(ThemeMode.LIGHT)
    var themeIdLiveData: MutableLiveData<Int> = MutableLiveData(0)

    var defaultColor = ThemeColor()

    /**
     * This block reads the fields declared above, so they must stay before it; the direct
     * refreshTheme call gives the LiveData a value before any observer attaches, since mediator
     * sources only deliver while the mediator is active.
     */
    val themeLiveData: LiveData<ThemeColor> = MediatorLiveData<ThemeColor>().also { result ->
        result.addSource(modeLiveData) { onModeChanged(result, it) }
        result.addSource(themeIdLiveData) { onThemeIdChanged(result, it) }
        refreshTheme(result)
    }

    @JvmName("themeLiveDataOf")
    fun getThemeLiveData(): LiveData<ThemeColor> = themeLiveData

    private fun onModeChanged(result: MediatorLiveData<ThemeColor>, mode: ThemeMode?) = refreshTheme(result)
    private fun onThemeIdChanged(result: MediatorLiveData<ThemeColor>, themeId: Int?) = refreshTheme(result)

    private fun refreshTheme(result: MediatorLiveData<ThemeColor>) {
        val isNightMode = when (modeLiveData.value) {
            // FOLLOW_SYSTEM asks NightModeHelper; a null mode falls into else and yields the light
            // colors.
            ThemeMode.FOLLOW_SYSTEM -> NightModeHelper.isDarkModeSupported(appContext)
            ThemeMode.DARK -> true
            else -> false
        }
        val id = themeIdLiveData.value
        // Example: id 5 with no cache entry gives defaultColor, the same as id 0.
        val color = if (id == 0) defaultColor else (colorCache[id] ?: defaultColor)
        // At night the surfaces and texts turn dark; the theme, button and warning colors stay.
        result.value = if (isNightMode) night(color) else color
    }

    private fun night(color: ThemeColor): ThemeColor {
        val background = "#121212".toColorInt()
        // copy keeps every other field of the chosen ThemeColor; bgColor is set as a string, while
        // the three drawables become one-color gradients of the same background.
        return color.copy(
            titleBgColor = "#801E1E1E".toColorInt(),
            chatBgColor = background,
            listBgColor = background,
            contentBgColor = background,
            textPrimaryColor = "#E6E7EB".toColorInt(),
            textSecondaryColor = "#A0A6B0".toColorInt(),
            textWeakColor = "#7A808A".toColorInt(),
            textDarkColor = "#5A5F68".toColorInt(),
            cardBgColor = "#1E1E1E".toColorInt(),
            cardBorderColor = "#801E1E1E".toColorInt(),
            dividerColor = "#2C2C2E".toColorInt(),
            bgColor = "#121212",
            chatBgColorDrawable = CssColorParser.solidGradient(background),
            listBgColorDrawable = CssColorParser.solidGradient(background),
            contentBgColorDrawable = CssColorParser.solidGradient(background),
        )
    }

    /** 重置：清除所有主题 */
    fun reset() {
        colorCache.clear()
        // setValue must run on the main thread; setting id 0 makes the mediator recompute to
        // defaultColor, or its night form, while it is observed.
        themeIdLiveData.value = 0
    }

    @get:JvmName("currentTheme")
    val currentTheme: ThemeColor
        get() = getCurrentTheme()

    fun getCurrentTheme(): ThemeColor {
        val mode = modeLiveData.value
        // 当前有效模式（结果未被使用）
        val effectiveMode = if (NightModeHelper.isDarkModeSupported(appContext)) ThemeMode.DARK else ThemeMode.LIGHT
        // Returns the last published value, so with no active observer it can lag behind later
        // mode or id changes; defaultColor only covers a null value.
        return themeLiveData.value ?: defaultColor
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var currentInstance: ThemeManager? = null

        @get:JvmName("requireInstance")
        val instance: ThemeManager
            get() = currentInstance
                ?: throw IllegalStateException("ThemeManager 未初始化，请先在 Application 中调用 init()")

        @JvmStatic
        fun getInstance(): ThemeManager = instance

        /**
         * Synchronized and a no-op after the first call, so later contexts or repositories are
         * ignored; only the application context is stored.
         */
        @Synchronized
        fun init(context: Context, repository: ThemeConfigLoader = ThemeConfigLoader) {
            if (currentInstance != null) return
            currentInstance = ThemeManager(repository, context.applicationContext)
        }

        // MMKV 键值对存取工具
        private val KEY_COLOR = "color"
        private val mmkvInstance: MMKV get() = MMKV.defaultMMKV()

        /**
         * Reads the int stored under key "color", using the resource theme_color as the default
         * when nothing is stored.
         */
        fun getSavedColor(context: Context): Int {
            val default = ContextCompat.getColor(context, R.color.theme_color)
            val value = mmkvInstance.getInt(KEY_COLOR, default)
            // 非 0 且不是完全不透明的已存颜色回退为默认色
            return if (value == 0 || Color.alpha(value) == 255) value else default
        }

        fun saveColor(color: Int) {
            mmkvInstance.encode(KEY_COLOR, color)
        }
    }
}
