/*
 * Robolectric tests for theme rules. They cover how ThemeConfigLoader filters and falls back when
 * parsing JSON, how CssColorParser reads hex colours, alpha percentages and linear gradients, and
 * how NightModeHelper switches ThemeManager's mode and saves the AppCompat night mode.
 */
package app.theme

import android.app.Application
import android.graphics.Color
import androidx.appcompat.app.AppCompatDelegate
import app.support.NightModeHelper
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeRulesTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun configKeepsOnlyListedExistingThemesAndFallsBackOnBadJson() {
        // The order keeps only ids that are non-blank and present in "themes", in the listed
        // order. A theme with no displayName is expected to report its id.
        ThemeConfigLoader.parseConfig(
            """{"builtInOrder":["blue"," ","missing","dark"],
                "themes":{"dark":{"colors":{"bgColor":"#000000"}},"blue":{"displayName":"Blue","colors":{}},"bad":1}}"""
        )
        assertEquals(listOf("blue", "dark"), ThemeConfigLoader.getThemeOrder())
        assertEquals("dark", ThemeConfigLoader.getThemeDisplayName("dark"))
        assertEquals(mapOf("bgColor" to "#000000"), ThemeConfigLoader.getThemeColors("dark"))

        // Malformed JSON resets the configuration to a single "default" theme and drops the
        // colours parsed earlier.
        ThemeConfigLoader.parseConfig("{not json")
        assertEquals(listOf("default"), ThemeConfigLoader.getThemeOrder())
        assertEquals(emptyMap<String, String>(), ThemeConfigLoader.getThemeColors("dark"))
    }

    @Test
    fun cssColorsAndGradients() {
        // A percentage sets the alpha: 50% of 255 is 127.5, which is expected as 127.
        assertEquals(Color.argb(127, 0xFF, 0x55, 0x00), CssColorParser.parseColor("#FF5500, 50%"))
        // Eight hex digits are read as AARRGGBB.
        assertEquals(0x80112233.toInt(), CssColorParser.parseColor("#80112233"))
        // Gradients and colour names are not plain colours, so both return null.
        assertNull(CssColorParser.parseColor("linear-gradient(90deg, #000000 0%, #FFFFFF 100%)"))
        assertNull(CssColorParser.parseColor("red"))

        val drawable = CssColorParser.parseLinearGradient(
            "linear-gradient(180deg, #E6ECED 0%, #E0E4E8 150%)"
        )!!
        assertArrayEquals(intArrayOf(Color.parseColor("#E6ECED"), Color.parseColor("#E0E4E8")), drawable.colors)
        // A 150% stop is expected to be clamped to 1.
        assertArrayEquals(floatArrayOf(0f, 1f), drawable.positions, 0f)
        assertEquals(90f, drawable.angle, 0f)
        // A gradient with a single stop yields null.
        assertNull(CssColorParser.parseLinearGradient("linear-gradient(90deg, #000000 0%)"))
    }

    @Test
    fun nightMode() {
        // MMKV is initialized under the app's files directory before ThemeManager.init.
        MMKV.initialize(context.filesDir.absolutePath + "/mmkv")
        ThemeManager.init(context)
        val manager = ThemeManager.instance
        manager.themeLiveData.observeForever { }
        // Before any mode change, the current theme is the same object as defaultColor.
        assertSame(manager.defaultColor, manager.getCurrentTheme())

        // A single call is expected both to update the manager's mode LiveData and to save
        // MODE_NIGHT_YES.
        NightModeHelper.setDarkMode(context)
        assertEquals(ThemeMode.DARK, manager.modeLiveData.value)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, NightModeHelper.getSavedNightMode(context))
        NightModeHelper.setLightMode(context)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, NightModeHelper.getSavedNightMode(context))
    }
}
