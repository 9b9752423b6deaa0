package com.android.steadywork.ui.fragment.me

import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.os.SystemClock
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.webkit.CookieManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.pause
import com.android.steadywork.tap
import com.android.steadywork.network
import com.android.steadywork.openMe
import com.android.steadywork.openSettings
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.help.LocalHelpServer
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView
import com.android.steadywork.data.model.bean.tab.TabBarSettingBean
import com.android.steadywork.pickFromAlbum
import com.android.steadywork.rest
import com.android.steadywork.upload
import com.google.gson.JsonObject
import com.android.steadywork.picture
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.activity.PreviewPictureActivity
import com.android.steadywork.ui.activity.h5.WebH5Activity
import com.android.steadywork.ui.adapter.me.SwitchEnterpriseAdapter
import com.android.steadywork.ui.dialog.CompanyStyleBottomDialog
import com.android.steadywork.ui.dialog.MessageCompanyListBottomDialog
import com.im.imsdk.entitys.DBMessageBean
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.gson.GsonUtil
import com.tencent.wcdb.core.Database
import hosts.account.AccountCore
import hosts.account.AccountSettings
import hosts.im.ImUserSettings
import hosts.account.Enterprises
import hosts.core.State
import hosts.core.bool
import hosts.core.int
import hosts.core.str
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.util.Locale
import com.blankj.utilcode.util.SPUtils
import androidx.appcompat.app.AppCompatDelegate
import app.support.NightModeHelper
import app.theme.ThemeManager
import app.theme.ThemeMode
import com.android.steadywork.data.model.enums.SystemStyleType
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The Me tab and personal settings (jobs 12, 13, 24, 27, 29-32), as a seed user, on the stand-in hosts. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MeJobsTest : AppTestSupport() {
    private fun press(id: Int) {
        waitUntil("view $id") { top?.findViewById<View>(id)?.isShown == true }
        pause()
        top!!.findViewById<View>(id).performClick()
        idle()
    }

    private fun settings(phone: String = "81000001") {
        signIn(phone)
        openMe()
        openSettings()
        waitForFragment(SettingFragment::class.java)
    }

    /** Drops [clip] on [target] as a drag does: it starts (the target takes interest), then ends over the target. */
    private fun drop(target: View, clip: ClipData) {
        val obtain = DragEvent::class.java.declaredMethods.filter { it.name == "obtain" }.maxBy { it.parameterCount }
        fun event(action: Int): DragEvent {
            var ints = 0
            val args = obtain.parameterTypes.map { t ->
                when (t) {
                    Int::class.javaPrimitiveType -> if (ints++ == 0) action else 0
                    Float::class.javaPrimitiveType -> 0f
                    Boolean::class.javaPrimitiveType -> false
                    ClipData::class.java -> if (action == DragEvent.ACTION_DROP) clip else null
                    android.content.ClipDescription::class.java -> clip.description
                    else -> null
                }
            }
            return obtain.invoke(null, *args.toTypedArray()) as DragEvent
        }
        target.dispatchDragEvent(event(DragEvent.ACTION_DRAG_STARTED))
        target.dispatchDragEvent(event(DragEvent.ACTION_DROP))
        idle()
    }

    /** Job 12: the Meeting tab is dragged into the bottom bar and saved; the host keeps it and the home shows it. */
    @Test
    fun putTheMeetingTabInTheBottomBar() {
        settings()
        tap(string(R.string.layout_appearance))
        tap(string(R.string.account_bottom_tabs))
        val edit = waitForFragment(MainTabMoreEditFragment::class.java)
        val hidden = edit.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the hidden tabs") { (hidden.adapter?.itemCount ?: 0) > 0 }
        val meeting = (hidden.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.map { it as TabBarSettingBean }.first { it.applicationType == 7 }
        drop(edit.view!!.findViewById(R.id.recyclerView2), ClipData.newPlainText(GsonUtil.toJsonString(meeting), "7"))
        waitUntil("the tab in the bottom row") { edit.view!!.findViewById<RecyclerView>(R.id.recyclerView2).adapter!!.itemCount == 5 }
        tap(string(R.string.done))
        waitUntil("the tabs at the host") { AccountCore.tabBars["10001"]?.any { it.asJsonObject.int("applicationType") == 7 && it.asJsonObject.bool("isDisplay") } == true }
        while (top !is MainActivity) { top!!.finish(); idle() }
        waitForText(string(R.string.meet))
    }

    /** Job 12: in a company without meetings the Meeting tab is left off the page; saving the tabs keeps it at the host, hidden. */
    @Test
    fun saveTheTabsInACompanyWithoutMeetings() {
        settings()
        try {
            appViewModel.showMainTableMeeting.value = false
            tap(string(R.string.layout_appearance))
            tap(string(R.string.account_bottom_tabs))
            waitForFragment(MainTabMoreEditFragment::class.java)
            AccountCore.tabBars.remove("10001")
            tap(string(R.string.done))
            waitUntil("the tabs at the host") { AccountCore.tabBars["10001"] != null }
            assertTrue(AccountCore.tabBars["10001"]!!.any { it.asJsonObject.int("applicationType") == 7 && !it.asJsonObject.bool("isDisplay") })
        } finally {
            appViewModel.showMainTableMeeting.value = true
        }
    }

    /**
     * Job 13: Alice switches from Steady Demo to Harbour Trading on the Me tab, whose row shows its
     * switch icon and word; then to All, the entry of every enterprise, which selects none at the host.
     */
    @Test
    fun switchEnterprise() {
        signIn("81000001")
        val me = openMe()
        assertTrue(me.mDatabind.ivOrgSwitch.drawable != null && me.requireView().findViewById<View>(R.id.orgSwitchWord).isShown)
        me.mDatabind.layoutOrgSwitch.performClick()
        tap("Harbour")
        tap(string(R.string.layout_apply))
        waitUntil("the switch") { appViewModel.currentTenantId.value == 1002 }
        waitForText("Harbour Trading Pte Ltd")
        assertEquals(1002, State.sessions.values.single { it.token == CacheUtil.getToken() }.tenantId)
        pause()
        me.mDatabind.layoutOrgSwitch.performClick()
        tap(string(R.string.all))
        tap(string(R.string.layout_apply))
        waitUntil("the switch to All") { appViewModel.currentTenantId.value == 0 }
        assertEquals("All", me.mDatabind.tvOrgName.text.toString())
        assertEquals(0, State.sessions.values.single { it.token == CacheUtil.getToken() }.tenantId)
    }

    /** Drags the company list's row [name] one row up by its handle, as a finger does: down on the handle, moves, up. */
    private fun raise(rows: RecyclerView, name: String) {
        val row = views(rows).first { (it as? TextView)?.text?.toString() == name }.parent as View
        val handle = row.findViewById<View>(R.id.orderView)
        val x = row.left + handle.left + handle.width / 2f
        var y = row.top + handle.top + handle.height / 2f
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int) { pause(); rows.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0)) }
        touch(MotionEvent.ACTION_DOWN)
        repeat(4) { y -= row.height / 3f; touch(MotionEvent.ACTION_MOVE) }
        touch(MotionEvent.ACTION_UP)
    }

    /**
     * Me → Switch company → Manager: Alice drags Steady Demo above Harbour, then Harbour back to the top, and gives
     * Harbour a red tag named Port. The host keeps her order and style and hands them back in her enterprise list;
     * the switch list and the company list, opened again, show them.
     */
    @Test
    fun orderAndStyleTheCompanyList() {
        signIn("81000001")
        val me = openMe()
        try {
            me.mDatabind.layoutOrgSwitch.performClick()
            tap(string(R.string.layout_manager))
            val sheet = waitForFragment(MessageCompanyListBottomDialog::class.java).requireView()
            val rows = sheet.findViewById<RecyclerView>(R.id.recyclerview)
            // The sheet has its title, and each row's drag handle shows its picture.
            assertEquals(string(R.string.layout_manager), sheet.findViewById<TextView>(R.id.tvTitle).text.toString())
            assertNotNull(rows.findViewById<ImageView>(R.id.orderView).drawable)
            raise(rows, "Steady Demo Pte Ltd")
            waitUntil("Steady Demo first at the host") { Enterprises.settings["10001"]?.get(1001)?.int("sort") == 1 }
            raise(rows, "Harbour Trading Pte Ltd")
            tap("Harbour Trading Pte Ltd")
            pause()
            val style = waitForFragment(CompanyStyleBottomDialog::class.java).requireView()
            assertEquals(string(R.string.edit), style.findViewById<TextView>(R.id.tvTitle).text.toString())
            style.findViewById<RecyclerView>(R.id.rvColor).getChildAt(0).performClick()
            type("Port", "Harbo")
            tap(string(R.string.save))
            waitUntil("the style at the host") { Enterprises.settings["10001"]?.get(1002)?.str("shortName") == "Port" }
            val mine = rest(State.signIn("10001", "alice-web").token, "rest/api/enterprise").getAsJsonArray("data").map { it.asJsonObject }
            assertEquals(listOf(0, 1002, 1001), mine.map { it.int("tenantId") })
            assertEquals("#E55C5C Port", mine[1].str("color") + " " + mine[1].str("shortName"))
            tap(string(R.string.steady_cancel))
            me.mDatabind.layoutOrgSwitch.performClick()
            val switch = waitForText("Port").rootView.findViewById<RecyclerView>(R.id.recycler_switch_enterprise)
            assertEquals(listOf(0, 1002, 1001), (switch.adapter as SwitchEnterpriseAdapter).data.map { it.enterprise.tenantId })
        } finally {
            Enterprises.settings.remove("10001")
        }
    }

    /** Job 24: a new avatar from the album is uploaded and becomes Alice's avatar in her enterprise. */
    @Test
    fun changeTheAvatar() {
        signIn("81000001")
        openMe().mDatabind.ivAvatar.performClick()
        waitFor(PreviewPictureActivity::class.java)
        press(R.id.right_icon)
        pickFromAlbum(picture(null)) { tap(string(R.string.layout_gallery)) }
        waitUntil("the avatar at the host") { State.member("10001", 1001)!!.str("avatar").isNotEmpty() }
        waitUntil("the avatar in the app") { appViewModel.getMyUserInfo(1001)?.avatar == State.member("10001", 1001)!!.str("avatar") }
    }

    /** Job 27: the name card shows Alice's name, post and her QR code. */
    @Test
    fun myNameCard() {
        signIn("81000001")
        openMe()
        tap(string(R.string.layout_name_card))
        waitForFragment(NameCardFragment::class.java)
        waitForText("Engineering Manager")
        waitUntil("the QR code") { (top!!.findViewById<android.widget.ImageView>(R.id.iv_qr)?.drawable) != null }
    }

    /** Job 29: the notifications switch is turned over at the host; the image cache is cleared. */
    @Test
    fun personalSettings() {
        settings()
        tap(string(R.string.push_notification))
        waitForFragment(PushNotificationFragment::class.java)
        val before = appViewModel.getMyUserInfo()!!.allowNotification
        top!!.findViewById<UniversalIconTextItemView>(R.id.allow_notification).endSwitchCompat.performClick()
        waitUntil("the switch at the host") { AccountSettings.settings["10001"]?.get("allowNotification")?.asBoolean == !before }
        waitUntil("the switch in the app") { appViewModel.getMyUserInfo()!!.allowNotification == !before }
        top!!.finish()
        tap(string(R.string.layout_storage))
        waitForFragment(StorageManageFragment::class.java)
        tap(string(R.string.layout_clear_cache))
        tap(string(R.string.confirm))
        waitUntil("the cache cleared") { toast() == string(R.string.clear_complete) }
    }

    /** Job 29: Notifications → Notices while on a computer → Never: the IM host keeps it, and the check mark moves there and stays on reopening. */
    @Test
    fun noticesWhileOnAComputer() {
        settings()
        tap(string(R.string.push_notification))
        // The row shows while notifications are allowed, which the seed's users are not (personalSettings may have turned them on).
        waitForFragment(PushNotificationFragment::class.java)
        top!!.findViewById<UniversalIconTextItemView>(R.id.allow_notification).endSwitchCompat.run { if (!isChecked) performClick() }
        fun open() = tap(string(R.string.layout_pc_login_to_phone_setting)).also { waitForFragment(PcToPhoneNtfSettingFragment::class.java) }
        fun marked(text: String): Boolean {
            var row: View? = waitForText(text)
            while (row !is UniversalIconTextItemView) row = row!!.parent as View
            return row.isEndCheckBadgeVisible()
        }
        open()
        assertTrue(marked(string(R.string.pc_login_to_phone_ten)))
        tap(string(R.string.pc_login_to_phone_no))
        waitUntil("the choice at the host") { ImUserSettings.pushNotificationSettings["10001"] == 4 }
        waitUntil("the mark on Never") { marked(string(R.string.pc_login_to_phone_no)) }
        top!!.finish()
        open()
        assertTrue(marked(string(R.string.pc_login_to_phone_no)) && !marked(string(R.string.pc_login_to_phone_ten)))
    }

    /**
     * Job 29: Simplified Chinese is picked under General → Language; the app keeps it and its screens
     * are made again in it (Robolectric recreates them at once, where Android later opens home again).
     */
    @Test
    fun changeTheLanguage() {
        settings()
        tap(string(R.string.be_current))
        tap(string(R.string.language))
        val page = waitForFragment(SettingLanguageFragment::class.java)
        val before = Locale.getDefault()
        try {
            tap(string(R.string.simplified_chinese))
            waitUntil("the app in Chinese") { CacheUtil.languagePreference == "zh-Hans" && top!!.resources.configuration.locales[0] == Locale.SIMPLIFIED_CHINESE }
            assertFalse(page.isAdded)
            // The home's tab bar reads its words from the Simplified Chinese values.
            waitUntil("the home's tabs in Chinese") {
                App.instance.activityList.filterIsInstance<MainActivity>().any { home ->
                    !home.isFinishing && views(home.window.decorView).any { (it as? TextView)?.text?.toString() == "工作台" }
                }
            }
        } finally {
            // The language is kept in the utility library's preferences, whose instance (a static) outlives this test's app.
            SPUtils.getInstance("Utils").remove("KEY_LOCALE", true)
            Locale.setDefault(before)
        }
    }

    /** Job 29: Dark is picked under Appearance → Theme mode; the app keeps it and turns to the night theme. */
    @Test
    fun darkMode() {
        settings()
        tap(string(R.string.layout_appearance))
        tap(string(R.string.layout_preferences_theme_mode))
        waitForFragment(DarkModeFragment::class.java)
        try {
            tap(string(R.string.layout_dark))
            waitUntil("the dark theme") { CacheUtil.getDarkMode() == SystemStyleType.Dark.type && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
            assertEquals(ThemeMode.DARK, ThemeManager.instance.modeLiveData.value)
            // The page is made again with the night colours: a dark background under light words.
            waitUntil("the page at night") { NightModeHelper.isNightMode(top!!) }
            val screen = top!!.window.decorView
            val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(picture))
            assertTrue(Color.luminance(picture.getPixel(screen.width / 2, screen.height * 3 / 4)) < 0.1f)
            assertTrue(Color.luminance((find(string(R.string.layout_dark)) as TextView).currentTextColor) > 0.6f)
        } finally {
            // The theme manager is a static that outlives this test's app.
            NightModeHelper.setLightMode(RuntimeEnvironment.getApplication())
        }
    }

    /** Dark mode: the dialogs' ground turns dark with their words light; "Keep my account" was white on white. */
    @Test
    fun closeAccountDialogReadsAtNight() {
        settings()
        try {
            NightModeHelper.setDarkMode(RuntimeEnvironment.getApplication())
            waitUntil("the page at night") { NightModeHelper.isNightMode(top!!) }
            tap(string(R.string.layout_account_security))
            tap(string(R.string.cancel_account))
            val keep = waitForText(string(R.string.account_close_keep)) as TextView
            val dialog = keep.rootView
            val picture = Bitmap.createBitmap(dialog.width, dialog.height, Bitmap.Config.ARGB_8888)
            dialog.draw(Canvas(picture))
            val at = IntArray(2).also { keep.getLocationInWindow(it) }
            assertTrue(Color.luminance(keep.currentTextColor) - Color.luminance(picture.getPixel(at[0] + 1, at[1] + 1)) > 0.5f)
        } finally {
            NightModeHelper.setLightMode(RuntimeEnvironment.getApplication())
        }
    }

    /** Job 30: the other server line is picked and its config applied. */
    @Test
    fun switchTheServerLine() {
        settings()
        val before = CacheUtil.configCountryCode
        tap(string(R.string.layout_switch_config_url))
        // The line in use is the Singapore one when its country code is kept, else the CN one.
        val onSg = before == AppConfig.defaultCountryCode
        tap(if (onSg) string(R.string.line1_cn) else string(R.string.line2_sg))
        tap(string(R.string.save))
        waitUntil("the other line") { CacheUtil.configCountryCode != before }
        assertEquals(if (onSg) AppConfig.CONFIG_URL_CN else AppConfig.CONFIG_URL, CacheUtil.baseUrl)
    }

    /** Job 30: a returning user's old, unencrypted IM store is upgraded at the start, then home opens. */
    @Test
    fun upgradeTheImStoreAtTheStart() {
        network(internet = true)
        signIn("81000003")
        waitUntil("the tab bar in the cache") { !CacheUtil.getTabBarSettings().isNullOrEmpty() }
        val app = RuntimeEnvironment.getApplication()
        val old = app.getDatabasePath("im_10003_message")
        val chat = "message_im5003_im5001"
        Database(old.path).apply {
            createTable(chat, DBMessageBean)
            insertObject(MessageBean().apply { messageId = 1L; timeStamp = 1L; message = "hello" }, DBMessageBean.allFields(), chat)
            close()
        }
        restart()
        waitFor(MainActivity::class.java)
        val cipher = app.getDatabasePath("im_10003_message_cipher")
        waitUntil("the store upgraded") { !old.exists() && cipher.exists() }
        assertEquals("hello", Database(cipher.path).getFirstObject(DBMessageBean.allFields(), chat)!!.message)
    }

    /** Job 31: personal information opens as an H5 page signed in; the page sets its title through the bridge. */
    @Test
    fun personalInformationPage() {
        signIn("81000001")
        openMe()
        tap(string(R.string.layout_personal_info))
        val page = waitForFragment(WebH5Activity::class.java)
        val web = page.mDatabind.webView
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("h5/#/baseInfo"))
        assertTrue(CookieManager.getInstance().getCookie(shadowOf(web).lastLoadedUrl).contains("steady_work_token=" + CacheUtil.getToken()))
        page.setTitle("My information")
        waitForText("My information")
    }

    /** Job 31: Settings → Help opens the help centre with its title. */
    @Test
    fun helpPage() {
        settings()
        tap(string(R.string.layout_help))
        waitForFragment(WebH5Activity::class.java)
        waitForText(string(R.string.layout_help))
    }

    /** Job 31: the local help server answers a path with a malformed percent escape with 400, and serves on. */
    @Test
    fun helpServerAnswersAMalformedEscape() {
        val dir = kotlin.io.path.createTempDirectory("help").toFile()
        File(dir, "index.html").writeText("help")
        val port = LocalHelpServer.start(dir)!!.substringAfterLast(':').toInt()
        fun status(path: String) = java.net.Socket("127.0.0.1", port).use {
            it.getOutputStream().write("GET $path HTTP/1.1\r\n\r\n".toByteArray())
            it.getInputStream().bufferedReader().readLine()
        }
        assertEquals("HTTP/1.1 400 Bad Request", status("/100%.html"))
        assertEquals("HTTP/1.1 200 OK", status("/index.html"))
        LocalHelpServer.stop()
    }

    /** Settings → About shows the app's version; Contact customer service shows its logo. */
    @Test
    fun aboutAndCustomerServicePages() {
        settings()
        tap(string(R.string.layout_about))
        waitForFragment(AboutSteadyFragment::class.java)
        waitForText("1.0.7")
        top!!.finish()
        idle()
        tap(string(R.string.contact_customer_service))
        val page = waitForFragment(CustomerFragment::class.java)
        waitUntil("the logo drawn") { page.requireView().findViewById<View>(R.id.logo).height > 0 }
    }

    /**
     * Job 32: Alice changed her avatar on her phone; Ben opens her page (by her QR code), previews
     * her new avatar and saves it from its long press into the device's media store.
     */
    @Test
    fun previewAndSaveAColleaguesAvatar() {
        val alice = State.signIn("10001", "alice-phone").token
        val bytes = picture(null).readBytes()
        val url = upload(alice, "api/file/avatar", "alice.png", bytes).get("data").asString
        rest(alice, "rest/api/employees/updateuseravatar?tenantId=1001", JsonObject().apply { addProperty("avatar", url) })
        signIn("81000002")
        pickFromAlbum(picture("steadywork:user:im5001")) {
            press(R.id.ivAdd)
            tap(string(R.string.qr_album))
        }
        waitForFragment(com.android.steadywork.ui.fragment.contact.OthersHomePageFragment::class.java)
        press(R.id.img_header)
        waitFor(PreviewPictureActivity::class.java)
        waitUntil("the picture") { top!!.findViewById<View>(R.id.photoView) != null }
        assertTrue((top as PreviewPictureActivity).fragments[0].view!!.tag.toString().endsWith(url))
        top!!.findViewById<View>(R.id.photoView).performLongClick()
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        tap(string(R.string.save))
        waitUntil("the saved picture") { toast()?.startsWith(string(R.string.ps_save_success)) == true }
        assertArrayEquals(bytes, File(toast()!!.lines().last()).readBytes())
    }

    /** The device's media store, which Robolectric lacks: each item inserted is a file under external storage, found by its `_data`. */
    class MediaStoreProvider : ContentProvider() {
        private val files = mutableListOf<File>()
        private fun file(uri: Uri) = files[ContentUris.parseId(uri).toInt() - 1]
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val dir = File(Environment.getExternalStorageDirectory(), values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)).apply { mkdirs() }
            files += File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
            return ContentUris.withAppendedId(uri, files.size.toLong())
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf(file(uri).path)) }
        override fun getType(uri: Uri): String? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }
}
