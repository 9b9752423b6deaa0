/*
 * Supplies email account avatars from the app's own user data. Views are plain center-cropped
 * image views, and mail-assistant status is checked against cached config lists. Avatar values are
 * used as-is when they are http(s) links; otherwise they are appended to the shared avatar base
 * URL. User lookups try the view model's user for the tenant first and fall back to the cached
 * user list, and both require the tenant and user ids to match.
 */
package com.android.steadywork.email

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.email.api.EmailAccountAvatarProvider
import com.bumptech.glide.Glide
import com.yz.fastimage.FastImageView

internal object WorkImEmailAccountAvatarProvider : EmailAccountAvatarProvider {
    override fun isMailAssistant(email: String): Boolean {
        if (email.isBlank()) return false
        val configResponse = CacheUtil.getConfigResponse("1.0.7")
        // The custom-config list wins over the general email list. When neither exists, no address
        // counts as an assistant.
        val assistant = configResponse?.customConfig?.emailDomain?.mailAssistant
            ?: configResponse?.email?.mailAssistant
            ?: emptyList<String>()
        return assistant.any { it.trim().equals(email.trim(), ignoreCase = true) }
    }

    override fun createView(context: Context): View {
        return AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    override fun bindView(view: View, tenantId: Int, userId: Long) {
        // The view must be an ImageView, such as one from createView, or this cast throws.
        val imageView = view as ImageView
        val user = appViewModel.getMyUserInfo(tenantId)?.takeIf {
            it.tenantId == tenantId && it.userId == userId
        } ?: CacheUtil.getMyUserInfoList()?.firstOrNull {
            it.tenantId == tenantId && it.userId == userId
        }
        bindAvatar(imageView, user?.avatar)
    }

    override fun bindContactView(view: View, avatar: String?) {
        bindAvatar(view as ImageView, avatar)
    }

    override fun accountPicture(tenantId: Int, userId: Long): String? {
        val user = appViewModel.getMyUserInfo(tenantId)?.takeIf {
            it.tenantId == tenantId && it.userId == userId
        } ?: CacheUtil.getMyUserInfoList()?.firstOrNull {
            it.tenantId == tenantId && it.userId == userId
        }
        val raw = user?.avatar?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // The query and fragment are stripped before taking the last path segment. For example,
        // "img/default_avatar.png?v=2#x" becomes "default_avatar.png", which returns null.
        val fileName = raw.substringBefore('?').substringBefore('#').substringAfterLast('/')
        if (fileName.equals("default_avatar.png", ignoreCase = true) ||
            fileName.equals("default_avatar", ignoreCase = true)
        ) {
            return null
        }
        return if (raw.startsWith("https://", ignoreCase = true) ||
            raw.startsWith("http://", ignoreCase = true)
        ) {
            raw
        } else {
            FastImageView.STEADY_IMAGE_AVATAR_URL + raw
        }
    }

    private fun bindAvatar(imageView: ImageView, avatar: String?) {
        // Clearing first cancels any pending load on a reused view, so an older request cannot
        // overwrite this avatar.
        Glide.with(imageView).clear(imageView)
        val context = imageView.context
        // The drawable is looked up by name at runtime; the lookup yields 0 if no such resource
        // exists.
        val defaultAvatar = context.resources.getIdentifier("default_avatar", "drawable", context.packageName)
        val value = avatar.orEmpty()
        // Only an exact, case-sensitive "default_avatar.png" shows the bundled drawable here.
        if (value.isEmpty() || value == "default_avatar.png") {
            imageView.setImageResource(defaultAvatar)
            return
        }
        val url = if (value.startsWith("http")) value else FastImageView.STEADY_IMAGE_AVATAR_URL + value
        Glide.with(imageView)
            .asBitmap()
            .load(url)
            .centerCrop()
            .placeholder(defaultAvatar)
            .error(defaultAvatar)
            .fallback(defaultAvatar)
            .dontAnimate()
            .into(imageView)
    }
}
