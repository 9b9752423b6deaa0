package com.android.steadywork.ui.adapter.me

import android.net.Uri
import android.util.LruCache
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.android.steadywork.R
import com.android.steadywork.app.widget.LinkTextView
import com.android.steadywork.databinding.AdapterMessageCopyLinkBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

class MessageCopyLinkAdapter(
    private val owner: LifecycleOwner
) : BaseQuickAdapter<String, BaseDataBindingHolder<AdapterMessageCopyLinkBinding>>(R.layout.adapter_message_copy_link) {

    val linkTitleRepository = LinkTitleRepository()

    override fun convert(
        holder: BaseDataBindingHolder<AdapterMessageCopyLinkBinding>,
        item: String
    ) {
        holder.dataBinding?.run {
            tvLink.text = item

            // Verification codes are not URLs, so no title fetch is started and the title stays
            // hidden.
            if (LinkTextView.VERIFICATION_CODE_REGEX.matches(item)) {
                tvTitle.visibility = View.GONE
                tvTitle.text = context.getString(R.string.verification_code)
            } else {

                // The fetch is tied to the owner's lifecycleScope and is cancelled when that
                // lifecycle is destroyed.
                owner.lifecycleScope.launch {
                    val title = linkTitleRepository.getTitle(item)
                    tvTitle.visibility = View.VISIBLE
                    // An empty title comes from a failed fetch or a page without a title, and
                    // shows the invalid-URL text.
                    tvTitle.text = title.ifEmpty {
                        context.getString(R.string.invalid_url)
                    }
                }
            }
        }
    }


    class LinkTitleRepository {

        /**
         * Keeps up to 200 titles keyed by the fixed URL. Failures are cached as an empty string,
         * so they are not fetched again while cached.
         */
        private val cache = LruCache<String, String>(200)

        /**
         * Runs on the IO dispatcher because Jsoup's get() blocks on the network.
         */
        suspend fun getTitle(rawUrl: String): String = withContext(Dispatchers.IO) {
            val url = fixUrl(rawUrl)

            cache.get(url)?.let { return@withContext it }

            val title = try {
                fetchWebTitle(url)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            val result = if (title.isNullOrBlank()) {
                ""
            } else title

            cache.put(url, result)
            result
        }

        private fun fixUrl(url: String): String {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return "https://$url"
            }
            return url
        }

        private fun fetchWebTitle(url: String): String {
            return try {
                // Uses a 5000 ms timeout. Any network or parse error returns an empty title
                // instead of throwing.
                val doc = Jsoup.connect(url)
                    .userAgent("Mozilla/5.0 (Android)")
                    .timeout(5000)
                    .get()

                doc.title()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        private fun getFallbackTitle(url: String): String {
            return try {
                Uri.parse(url).host ?: url
            } catch (e: Exception) {
                e.printStackTrace()
                url
            }
        }
    }
}
