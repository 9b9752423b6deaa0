package com.android.steadywork.ui.fragment.cloud

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.MediaStore
import android.webkit.WebChromeClient
import android.webkit.CookieManager
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.im.ImPeer
import com.android.steadywork.ui.activity.chat.GroupChatActivity
import com.android.steadywork.ui.dialog.MessageFileUploadToCloudDialog
import com.android.steadywork.ui.fragment.contact.press
import com.android.steadywork.ui.fragment.contact.tap
import com.android.steadywork.ui.fragment.message.MessageSearchFileFragment
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.message.FileElement
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity
import hosts.core.long
import hosts.upload.UploadRoutes
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** H4: a file of a chat is saved to the cloud drive from the file's page, through the drive's folder page. */
class SaveChatFileTest : AppTestSupport() {

    /**
     * Ben sends a file to the Design review group; Alice finds it in the chat's history, opens it and picks Save to cloud.
     * The drive's folder page opens with the file, and its answer (the page saves it; Robolectric runs no page script, so
     * the test gives the answer) closes it with its words.
     */
    @Test
    fun h4AChatFileIsSavedToTheDrive() {
        val url = UploadRoutes.url(UploadRoutes.store("plan.pdf", "Plan".toByteArray(), "h4")["fileUrl"] as String)
        val dialog = saveToCloud(url)
        assertEquals(string(R.string.save_to_cloud), dialog.requireView().findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())
        val web = dialog.requireView().findViewById<android.webkit.WebView>(R.id.web_view)
        waitUntil("the drive's folder page") { shadowOf(web).lastLoadedUrl?.contains("file-select") == true }
        val page = Uri.parse(shadowOf(web).lastLoadedUrl.replace("#/", ""))
        assertEquals(url, org.json.JSONArray(page.getQueryParameter("fileInfo")).getJSONObject(0).getString("fileUrl"))
        assertEquals("1001", page.getQueryParameter("chatTenantId"))
        assertTrue(CookieManager.getInstance().getCookie(shadowOf(web).lastLoadedUrl).contains("steady_work_token=${CacheUtil.getToken()}"))
        dialog.fileSaveResult(true, "Saved to the drive")
        waitUntil("the page closed") { !dialog.isAdded }
        assertEquals("Saved to the drive", toast())
    }

    /** The drive page's file input offers the camera, which writes the photo through the app's FileProvider. */
    @Test
    fun h4TheCameraWritesThroughTheAppsFileProvider() {
        val url = UploadRoutes.url(UploadRoutes.store("plan.pdf", "Plan".toByteArray(), "h4")["fileUrl"] as String)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val camera = ComponentName("camera", "camera.Shoot")
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val dialog = saveToCloud(url)
        val web = dialog.requireView().findViewById<android.webkit.WebView>(R.id.web_view)
        val input = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        }
        shadowOf(web).webChromeClient.onShowFileChooser(web, { }, input)
        idle()
        val chooser = shadowOf(dialog.requireActivity()).nextStartedActivityForResult.intent
        val shoot = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        assertEquals(app.packageName + ".fileprovider", shoot.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.authority)
    }

    /** A chat file of unknown size that is part downloaded opens on its Continue button (issue 102). */
    @Test
    fun h4AFileOfUnknownSizeOpensOnItsPartDownload() {
        val url = UploadRoutes.url(UploadRoutes.store("notes.txt", "Notes".toByteArray(), "h4")["fileUrl"] as String)
        signIn()
        val sent = ImPeer("10002").use { it.send(DESIGN_REVIEW, """{"url":"$url","fileName":"notes.txt","fileSize":0}""", 2) }
        var stored: MessageBean? = null
        waitUntil("the file message stored") { GroupMessageDbController.getInstance().searchMessageById(DESIGN_REVIEW, "im5001", sent.long("messageId")).also { stored = it } != null }
        val path = MessageMapping.getTMessage(stored).messageBaseElements.filterIsInstance<FileElement>().single().filePath
        File(path).parentFile!!.mkdirs()
        File(path + "_download").writeText("No")
        tap("Design review")
        waitFor(GroupChatActivity::class.java)
        tap(string(R.string.more))
        tap(string(R.string.layout_history))
        tap(string(R.string.file))
        waitForFragment(MessageSearchFileFragment::class.java)
        tap("notes.txt")
        val page = waitFor(FileViewActivity::class.java)
        assertEquals(string(R.string.continue_downloading), page.findViewById<android.widget.TextView>(R.id.button_view).text.toString())
    }

    /** Signs in, has IM user 10002 send plan.pdf at [url] to Design review, and opens its Save to drive page from the file's view. */
    private fun saveToCloud(url: String): MessageFileUploadToCloudDialog {
        signIn()
        ImPeer("10002").use { it.send(DESIGN_REVIEW, """{"url":"$url","fileName":"plan.pdf","fileSize":4}""", 2) }
        tap("Design review")
        waitFor(GroupChatActivity::class.java)
        tap(string(R.string.more))
        tap(string(R.string.layout_history))
        tap(string(R.string.file))
        waitForFragment(MessageSearchFileFragment::class.java)
        tap("plan.pdf")
        waitFor(FileViewActivity::class.java)
        press(R.id.iv_more)
        tap(string(R.string.save_to_cloud))
        return waitForFragment(MessageFileUploadToCloudDialog::class.java)
    }
}
