/*
 * Keeps the app's day/night setting. Each setter changes AppCompatDelegate's default night mode
 * and stores the chosen constant in private preferences, and applySavedNightMode restores it. The
 * light and dark setters also publish a ThemeMode to ThemeManager's LiveData, but follow-system
 * does not.
 */
package app.support

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import app.theme.ThemeManager
import app.theme.ThemeMode

object NightModeHelper {
    /**
     * The same string names the preferences file and is also the key of the single int stored in
     * it.
     */
    const val PREFS_NAME = "night_mode_state_sp"

    /** The helper itself, for callers that name it as an instance. */
    val instance: NightModeHelper
        get() = this

    /** Whether [context] shows the dark theme (the same as [isDarkModeSupported]). */
    @JvmStatic
    fun isNightMode(context: Context): Boolean = isDarkModeSupported(context)

    /**
     * Reads the live configuration, not the saved preference. Masking uiMode keeps only the night
     * bits, so the result is true only when they equal UI_MODE_NIGHT_YES.
     */
    @JvmStatic
    fun isDarkModeSupported(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * 切换到白天模式
     */
    fun setLightMode(context: Context) {
        // Setting modeLiveData.value directly is allowed only on the main thread, so this setter
        // must be called there.
        ThemeManager.instance.modeLiveData.value = ThemeMode.LIGHT
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        saveNightMode(context, AppCompatDelegate.MODE_NIGHT_NO)
    }

    /**
     * 切换到夜间模式
     */
    fun setDarkMode(context: Context) {
        ThemeManager.instance.modeLiveData.value = ThemeMode.DARK
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        saveNightMode(context, AppCompatDelegate.MODE_NIGHT_YES)
    }

    /**
     * 跟随系统
     */
    fun setFollowSystemMode(context: Context) {
        // ThemeManager's mode is left untouched here, so its LiveData keeps the last light or dark
        // value.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        saveNightMode(context, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * 获取保存的夜间模式
     */
    fun getSavedNightMode(context: Context): Int =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getInt(PREFS_NAME, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /**
     * 应用上次保存的模式
     */
    fun applySavedNightMode(application: Application) {
        // With nothing saved, the stored value falls back to MODE_NIGHT_FOLLOW_SYSTEM, so a fresh
        // install follows the system.
        AppCompatDelegate.setDefaultNightMode(getSavedNightMode(application))
    }

    // 保存夜间模式状态
    private fun saveNightMode(context: Context, mode: Int) {
        // apply() writes to disk asynchronously but updates the in-memory value at once, so a
        // following getSavedNightMode already sees the new mode.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(PREFS_NAME, mode)
            .apply()
    }
}

/** Whether this context shows the dark theme. */
val Context.isDarkModeSupported: Boolean
    get() = NightModeHelper.isDarkModeSupported(this)
