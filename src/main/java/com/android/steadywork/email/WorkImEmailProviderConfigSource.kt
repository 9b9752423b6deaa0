/*
 * Supplies the email module with mail provider configuration text and provider icon bytes.
 * readConfig reads the unzipped common/mail.json under AppConfig.UNZIP_PATH, turning any read
 * failure into null. It passes that text to EmailProviderConfigLoader along with a lambda that
 * reads the bundled asset copy. readIcon looks for an icon in the app's files directory first,
 * then in bundled assets.
 */
package com.android.steadywork.email

import android.content.Context
import android.net.Uri
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.email.api.EmailProviderConfigLoader
import com.android.steadywork.email.api.EmailProviderConfigSource
import java.io.File
import java.io.IOException

object WorkImEmailProviderConfigSource : EmailProviderConfigSource {
    override fun readConfig(context: Context): String {
        val cachedConfig = runCatching {
            File(
                AppConfig.UNZIP_PATH,
                "common/mail.json"
            ).readText()
        }.getOrNull()
        return EmailProviderConfigLoader.load(cachedConfig) {
            readConfigFromAssets(context)
        }
    }

    @Throws(IOException::class)
    override fun readIcon(context: Context, iconUrl: String): ByteArray? {
        // Only this query prefix is stripped; a URL without it is decoded and used whole as the
        // file name.
        val fileName = Uri.decode(iconUrl.removePrefix("localimage://mailIcon?iconUrl="))

        val root = File(context.filesDir, "assetfiles/mailIcon").canonicalFile
        val target = File(root, fileName).canonicalFile
        // Reject names that resolve outside the icon directory
        if (!target.path.startsWith(root.path + File.separator)) {
            return null
        }
        if (target.isFile) {
            return target.readBytes()
        }

        // A missing or unreadable asset gives null instead of an exception.
        return runCatching {
            context.assets.open("image/mailIcon/$fileName").use { it.readBytes() }
        }.getOrNull()
    }

    private fun readConfigFromAssets(context: Context): String {
        return context.assets.open("images/res_common_a/common/mail.json")
            .bufferedReader()
            .use { it.readText() }
    }
}
