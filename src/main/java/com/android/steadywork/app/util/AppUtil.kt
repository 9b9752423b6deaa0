/*
 * Groups process-wide helpers: lazily cached device and app facts, small Android compatibility and
 * encoding helpers, and the loader that turns server appearance settings into per-tenant
 * ThemeColor objects. The three private string fields cache the version name, device name and
 * total memory; an empty string means not yet computed, so a lookup that yields empty is retried
 * on the next call. Theme loading flows from handleAppearanceSettings through
 * applyBackgroundColorKey or applyIntColorKey into the reflective setters, which write the
 * ThemeColor field named after each key. The finished map is then published on the main thread.
 */
package com.android.steadywork.app.util

import android.app.ActivityManager
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.gradient.RoundedGradientDrawable
import app.theme.CssColorParser
import app.theme.ThemeManager
import com.android.steadywork.app.App
import com.android.steadywork.data.model.bean.CountryBean
import com.android.steadywork.data.model.bean.resp.AppearanceSettingsBean
import com.base.baselib.theme.ThemeColor
import java.io.UnsupportedEncodingException
import java.lang.reflect.Modifier
import java.net.URLEncoder
import java.text.DecimalFormat

object AppUtil {

    /**
     * Holds total RAM in gigabytes as formatted text; it is set to "0" if the lookup throws, and
     * that value is then kept.
     */
    private var totalMemory: String = "";
    private var phoneName: String = ""
    private var versionName: String = ""

    // ═══════════════════════════════════════════════════════════════
    // Theme loading helpers
    // ═══════════════════════════════════════════════════════════════

    /**
     * Apply a background color key.  Solid colors are stored as
     * [CssColorParser.solidGradient] in the companion drawable
     * field.  Gradients are stored as a copy of the parsed [RoundedGradientDrawable]
     * and the first hex color is extracted for the integer field.
     */
    private fun applyBackgroundColorKey(color: ThemeColor, keyName: String, safeValue: String) {
        // Only the three background keys have a drawable counterpart; any other key returns here
        // without touching the ThemeColor.
        val drawableFieldName = companionDrawableField(keyName) ?: return

        if (CssColorParser.isLinearGradient(safeValue)) {
            // A gradient value fills the drawable field with a copy of the parsed drawable; if
            // parsing yields null, neither field is written.
            val gradient = CssColorParser.parseLinearGradient(safeValue)?.copy()
            if (gradient != null) {
                setThemeColorField(color, drawableFieldName, gradient)
                // The integer field gets the first hex color found in the gradient text, so it
                // keeps its previous value when the gradient has no hex color.
                val argb = CssColorParser.findHexColor(safeValue)
                if (argb != null) {
                    setThemeColorIntField(color, keyName, argb)
                }
            }
        } else {
            // A solid value that fails to parse leaves both fields untouched; otherwise the same
            // ARGB value feeds the integer field and a solid gradient drawable, keeping the two in
            // step.
            val argb = CssColorParser.parseColor(safeValue) ?: return
            setThemeColorIntField(color, keyName, argb)
            setThemeColorField(color, drawableFieldName, CssColorParser.solidGradient(argb))
        }
    }

    /** Apply a non-background ARGB color key via reflection on the integer field. */
    private fun applyIntColorKey(color: ThemeColor, keyName: String, safeValue: String) {
        CssColorParser.parseColor(safeValue)?.let { argb ->
            setThemeColorIntField(color, keyName, argb)
        }
    }

    /** Map the background `*Color` key to its companion drawable field name. */
    private fun companionDrawableField(keyName: String): String? = when (keyName) {
        "listBgColor"    -> "listBgColorDrawable"
        "contentBgColor" -> "contentBgColorDrawable"
        "chatBgColor"    -> "chatBgColorDrawable"
        else             -> null
    }

    /** Set a [RoundedGradientDrawable] field on [ThemeColor] via reflection. */
    private fun setThemeColorField(color: ThemeColor, fieldName: String, value: RoundedGradientDrawable) {
        // getDeclaredField throws NoSuchFieldException when the name matches no field;
        // handleAppearanceSettings wraps the call in runCatching, so unknown keys are skipped.
        val field = ThemeColor::class.java.getDeclaredField(fieldName)
        // A field of any other type is left alone without an error.
        if (field.type != RoundedGradientDrawable::class.java) return
        field.isAccessible = true
        field.set(color, value)
    }

    /** Set an integer field on [ThemeColor] via reflection. */
    private fun setThemeColorIntField(color: ThemeColor, keyName: String, value: Int) {
        val field = ThemeColor::class.java.getDeclaredField(keyName)
        // Final fields and fields that are not Int are skipped, so a key can change only writable
        // integer color fields of ThemeColor.
        if (Modifier.isFinal(field.getModifiers())) return
        if (field.type != Int::class.javaPrimitiveType && field.type != Int::class.javaObjectType) return
        field.isAccessible = true
        field.setInt(color, value)
    }

    /**
     * 获取app versionName
     */
    fun getAppVersionName(): String {
        // Returns the cached name once a non-empty one has been read; an empty or failed lookup is
        // retried on the next call.
        if (!TextUtils.isEmpty(versionName)) {
            return versionName
        }
        try {
            val packageName = App.instance.getPackageName()
            val pi = App.instance.packageManager.getPackageInfo(packageName, 0)
            versionName = pi.versionName ?: ""
            return pi.versionName ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 根据国家码获取CountryBean
     * @param code String
     * @return CountryBean?
     */
    fun getCountryBean(code: String): CountryBean? {
        return CountryUtil.getCountry(code)
    }

    /**
     * 获取当前进程名
     */
    fun getCurrentProcessName(context: Context): String {
        val pid = Process.myPid()
        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Scans the running processes for the entry whose pid equals this process; returns an
        // empty string when none matches.
        for (appProcess in mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        return ""
    }

    fun getDeviceName(): String {
        // Resolution order, stopping at the first non-empty value: the global device name setting,
        // then on API 31 and lower the secure Bluetooth name, then Build.MODEL. Any exception also
        // falls back to Build.MODEL.
        if (phoneName.length == 0) {
            try {
                val level: Int = Build.VERSION.SDK_INT
                var bluetoothname: String?
                val name: String? = Settings.Global.getString(
                    App.instance.getContentResolver(),
                    "device_name"
                )
                if (name != null) {
                    phoneName = name
                }
                if (phoneName.length == 0 && level <= 31) {
                    bluetoothname = Settings.Secure.getString(
                        App.instance.getContentResolver(),
                        "bluetooth_name"
                    )
                    if (bluetoothname != null) {
                        phoneName = bluetoothname
                    }
                }
                if (phoneName.length == 0) {
                    phoneName = Build.MODEL
                }
            } catch (e: Exception) {
                if (phoneName.length == 0) {
                    phoneName = Build.MODEL
                }
            }
        }
        return phoneName
    }

    /**
     * 获取总运行内存（单位G）
     * @param context 上下文
     */
    fun getTotalMemoryCount(context: Context): String {
        if (TextUtils.isEmpty(totalMemory)) {
            try {
                val am: ActivityManager =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val mi: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
                am.getMemoryInfo(mi)

                // Converts bytes to gigabytes with four decimals: 8589934592 bytes is 8.0 and
                // formats as 8.0000. The decimal separator follows the default locale.
                val df = DecimalFormat("#.0000")
                val count: String = df.format(mi.totalMem / 1024.0 / 1024.0 / 1024.0)
                totalMemory = count
                return totalMemory
            } catch (e: Exception) {
                // A failed lookup caches "0", so later calls return it without trying again.
                totalMemory = "0"
                return totalMemory
            }
        }
        return totalMemory
    }

    /**
     * Reified T lets the API 33 path pass T::class.java to the typed getParcelable, while older
     * versions use the untyped deprecated overload. A null bundle yields null.
     */
    inline fun <reified T : Parcelable> getParcelableCompat(bundle: Bundle?, key: String): T? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle?.getParcelable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle?.getParcelable<T>(key)
        }
    }


    /**
     * 去掉换行；含控制字符或非 ASCII 字符时整体做 URL 编码
     * @param ele String
     * @return String
     */
    fun getValueEncoded(ele: String?): String {
        if (ele == null) {
            return "unknown"
        }
        // Only line feeds are removed, so a carriage return survives and, being a control
        // character, triggers encoding. Example: "café" contains a code above 126 and becomes
        // "caf%C3%A9", with any spaces turned into "+", while plain "abc" is returned unchanged.
        val result: String = ele.replace("\n", "")
        for (i in result.indices) {
            val ch: Char = result.get(i)
            if ((ch.code <= 31) || (ch.code >= 127)) {
                try {
                    return URLEncoder.encode(result, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
        }
        return result
    }

    /**
     * Builds a [ThemeColor] per tenant from the appearance settings and publishes them on the main thread.
     * @param themeId Theme ID
     * @param list Appearance settings list
     */
    fun handleAppearanceSettings(themeId: Int, list: List<AppearanceSettingsBean>) {
        // Keyed by tenantId, so a later item with the same tenantId replaces an earlier one.
        val themeColors = HashMap<Int, ThemeColor>()
        // The raw list is cached before any colors are built.
        CacheUtil.setAppearanceSettingsList(list)
        for (item in list) {
            val color = ThemeColor()

            for (customColor in item.customThemeColors) {
                val keyName = customColor.keyName
                val safeValue = customColor.safeColor.trim().toString()

                // A failure for one key, such as an unknown field name or a reflection error, is
                // swallowed so the remaining keys of the item still apply.
                runCatching {
                    if (keyName in listOf("listBgColor", "contentBgColor", "chatBgColor")) {
                        applyBackgroundColorKey(color, customColor.keyName, safeValue)
                    } else {
                        applyIntColorKey(color, customColor.keyName, safeValue)
                    }
                }
            }

            color.updateConversationSelectedBgColor()
            themeColors[item.tenantId] = color
        }


        // 在主线程上更新颜色缓存和主题 ID
        Handler(Looper.getMainLooper()).post {
            // LiveData.setValue must run on the main thread. The cache is replaced before the
            // theme ID is emitted, so observers reacting to the new ID read the new colors.
            val manager = ThemeManager.getInstance()
            manager.colorCache.clear()
            manager.colorCache.putAll(themeColors)
            manager.themeIdLiveData.setValue(themeId)
        }
    }

    /**
     * findNavController throws IllegalStateException when the fragment has no NavController, which
     * this turns into false.
     */
    fun isManagedByNavigation(fragment: Fragment): Boolean {
        return try {
            fragment.findNavController()
            true
        } catch (e: IllegalStateException) {
            false
        }
    }

    /**
     * 电话通话判定（覆盖系统电话通话）
     * @return 是否正在电话通话
     */
    fun isSystemTelephonyCalling(context: Context): Boolean {
        return try {
            // Only MODE_IN_CALL counts, so a VoIP session in MODE_IN_COMMUNICATION, such as the
            // one AudioRouteController sets, reports false.
            val am = ContextCompat.getSystemService(context, AudioManager::class.java)
            // 只判断 MODE_IN_CALL，忽略 RINGING 状态
            if (am != null && am.getMode() == AudioManager.MODE_IN_CALL) {
                return true
            }
            false
        } catch (e: Exception) {
            // 异常时返回 false
            false
        }
    }

}
