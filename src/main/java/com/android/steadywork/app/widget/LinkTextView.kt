/*
 * Renders chat text with clickable spans over URLs and standalone 4 to 8 digit codes, but only
 * when the enableAutoLinks XML attribute is true. setText sends the text through
 * buildAutoLinkedSpannable, which clears old ClickableSpans, asks collectLinkMatches for
 * non-overlapping URL and code ranges, and attaches one span per range. A URL span routes its
 * click to a cloud-drive page, a meeting join or a generic web page. Both span kinds share one
 * underline style and a guard against long presses. performLongClick writes the timestamp that the
 * guard reads. Companion helpers expose the same matching for text shown outside this view.
 */
package com.android.steadywork.app.widget

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.android.steadywork.R
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.manger.MeetingEntryHelper
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.ui.activity.WebActivity
import com.android.steadywork.ui.activity.h5.WebCloudActivity
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter
import com.tencent.qcloud.tuikit.tuichat.ui.view.LinkMovementClickMethod

/**
 * 聊天消息内容视图：负责将文本里的 URL 与 4~8 位验证码渲染为可点击样式
 */
class LinkTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /** 是否启用"自动识别链接+验证码"能力（由 XML 属性控制） */
    private var enableAutoLink: Boolean = false

    /** 记录最近一次长按时间，用于抑制长按后紧随而来的链接点击 */
    private var lastLongPressTime: Long = 0L

    init {
        // 读取自定义属性，决定是否在 setText 阶段注入点击 Span
        attrs?.let {
            // Attributes are read only when attrs is non-null. A view built in code, as in
            // withAutoLinkSpans, keeps enableAutoLink false, so its own setText never adds spans.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.LinkTextView)
            enableAutoLink = typedArray.getBoolean(R.styleable.LinkTextView_enableAutoLinks, false)
            typedArray.recycle()
        }
    }

    /**
     * setText 增强：
     * - 默认行为完全沿用 TextView
     * - 当 enableAutoLink=true 时，将 URL 与验证码解析为可点击 Span
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Disabled, null and empty text go straight to the parent. In that case movementMethod is
        // left untouched, so a value set by an earlier call stays in place.
        if (!enableAutoLink || text.isNullOrEmpty()) {
            super.setText(text, type)
            return
        }

        // 1) 先把文本转成可编辑 Spannable
        // 2) 清理历史 ClickableSpan，避免状态残留
        // 3) 按“收集匹配 -> 构建 Span”两步写入新的点击区间
        val spanned = buildAutoLinkedSpannable(text)

        // setText 最终仍由父类完成文本绘制；这里传入的是已富化的 Spannable
        super.setText(spanned, type)
        // 让点击 Span 真正生效：普通 TextView 默认不会处理 URLSpan/ClickableSpan 的点击
        movementMethod = LinkMovementClickMethod.getInstance()
    }

    /**
     * 将原始文本按匹配结果批量写入 ClickableSpan。
     *
     * 核心职责：“把识别结果映射为可点击区间”，供 TextView 的 Spanned 渲染链路消费。
     */
    private fun buildAutoLinkedSpannable(text: CharSequence): SpannableString {
        // A SpannableString copies the characters and any spans from text. That is why
        // ClickableSpans that arrived with the input can be found and stripped on the next line.
        val spannable = SpannableString(text)

        // 先清理旧 Span 再添加新的，避免点击回调叠加
        spannable.getSpans(0, spannable.length, ClickableSpan::class.java).forEach(spannable::removeSpan)

        // 先统一识别所有候选（URL / 验证码），再逐个写入
        val matches = collectLinkMatches(text)
        // Matches come back already free of overlaps. Each span can therefore use its own
        // exclusive range without covering another span.
        matches.forEach { match ->
            // 按命中类型创建不同的 ClickableSpan，将点击行为归一封装在 span 内部
            val span = when (match.type) {
                LinkMatchType.URL -> createUrlClickableSpan(match.text)
                LinkMatchType.VERIFICATION_CODE -> createVerificationCodeClickableSpan()
            }
            // SPAN_EXCLUSIVE_EXCLUSIVE：仅覆盖命中区间，避免与周围文本发生样式污染
            spannable.setSpan(
                span,
                match.start,
                match.end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE // start,end 含左不含右
            )
        }
        // Every span here is an anonymous object that captures this view. Its colour and
        // long-press check are read from this instance even when the SpannableString is shown
        // elsewhere.
        return spannable
    }

    /**
     * 收集所有链接与验证码命中区间。
     *
     * 该方法的业务目标：“在同一段文本中识别多种特殊实体，并保证最终写入 Span 的区间不冲突”。
     */
    private fun collectLinkMatches(text: CharSequence): List<LinkMatch> {
        // 先收集所有命中结果，后续统一做去重与冲突消解
        val rawMatches = mutableListOf<LinkMatch>()

        // 先收集 URL，用于后续验证码排除：验证码若落在 URL 区间内，必须忽略
        val urlRanges = findUrlRanges(text)
        // Ranges from findUrlRanges are inclusive IntRanges. Adding 1 to last converts them to the
        // half-open [start, end) form that setSpan and LinkMatch use.
        urlRanges.forEach { range ->
            rawMatches.add(
                LinkMatch(
                    start = range.first,
                    end = range.last + 1,
                    text = text.substring(range.first, range.last + 1),
                    type = LinkMatchType.URL
                )
            )
        }

        // The same URL ranges are used here only for the containment test. A code that only partly
        // overlaps a URL is kept at this stage and is settled by the conflict pass below.
        VERIFICATION_CODE_REGEX.findAll(text).forEach { matchResult ->
            // 当前实现采用 [start, end) 的半开区间，便于直接与 SpannableString.setSpan 对齐
            val start = matchResult.range.first
            val end = matchResult.range.last + 1
            // 业务保护：验证码不能出现在任意 URL 内部，避免误拆解 URL 语义
            if (isVerificationCodeInsideUrl(start, end, urlRanges)) {
                // This exits only the current lambda call, the same as continue, so the remaining
                // regex hits are still examined.
                return@forEach
            }
            rawMatches.add(
                LinkMatch(
                    start = start,
                    end = end,
                    text = matchResult.value,
                    type = LinkMatchType.VERIFICATION_CODE
                )
            )
        }

        // 优先保留更长匹配，避免短区间抢占后导致后续完整命中被跳过
        val sorted = rawMatches.sortedWith(compareBy<LinkMatch>({ it.start }, { -(it.end - it.start) }))
        // neutralMatches：最终可安全写入 Span 的“无冲突命中集合”
        val neutralMatches = mutableListOf<LinkMatch>()
        // Greedy pass: sorting by start and then by length, longest first, means the widest
        // candidate at each start is tried first. Example: [0,10) and [0,4) both start at 0, so
        // [0,10) is kept and [0,4) is dropped because 0 < 10 and 0 < 4.
        for (match in sorted) {
            // 两个区间只要发生字符级重叠就冲突；直接写会导致 Span 互相覆盖
            val hasConflict = neutralMatches.any { current ->
                current.start < match.end && match.start < current.end
            }
            // Only true character overlap counts as a conflict. Ranges that merely touch, such as
            // [0,4) and [4,8), both pass because 4 < 4 is false.
            if (!hasConflict) {
                neutralMatches.add(match)
            }
        }
        return neutralMatches
    }

    /** 仅封装“单个命中项”的轻量数据结构 */
    data class LinkMatch(
        val start: Int,
        val end: Int,
        val text: String,
        val type: LinkMatchType
    )

    /**
     * 链接命中类型枚举。
     *
     * 用于分支决策：根据命中类型决定创建哪类 ClickableSpan。
     */
    enum class LinkMatchType {
        /** URL 命中：显示文本为 URI 字符串，点击时走跳转处理分支 */
        URL,

        /** 验证码命中：显示文本为纯数字，点击时走验证码处理分支 */
        VERIFICATION_CODE
    }

    /** URL 点击回调 */
    private fun createUrlClickableSpan(url: String): ClickableSpan = object : ClickableSpan() {
        // The span passes its argument as widget, so widget.context is the context of the view
        // showing the text. That context is used for every navigation below.
        override fun onClick(widget: View) {
            // 长按触发链接点击：主动拦截
            if (shouldSuppressLinkClick()) return

            val uriText = url.trim()

            // 协议前缀检查（结果未参与后续分支）
            uriText.startsWith("http://", ignoreCase = true) ||
                uriText.startsWith("https://", ignoreCase = true) ||
                uriText.startsWith("ftp://", ignoreCase = true)
            try {
                // The share branch is taken only for URLs that contain "shareKey" and match an
                // internal share domain. The non-null result is passed on to WebCloudActivity as
                // the share domain.
                val shareDomain = if (url.contains("shareKey")) {
                    UrlConfig.isUrlContainsAnyDomain(url, UrlConfig.getInternalShareDomains())
                } else {
                    null
                }
                when {
                    shareDomain != null -> {
                        // Opening the cloud drive needs that application to be enabled for the
                        // chat's tenant. Otherwise a toast is shown and nothing opens.
                        if (!CacheUtil.isEnterpriseAppEnable(ApplicationType.CloudDrive, ChatPresenter.chatTenantId)) {
                            ToastUtil.showToast(R.string.app_no_open)
                            return
                        }
                        WebCloudActivity.openActivity(
                            widget.context, ChatPresenter.chatTenantId, url, shareDomain, false, false, -1, null
                        )
                    }
                    // 不属于内部会议域名的链接，用通用网页打开
                    UrlConfig.isUrlContainsAnyDomain(url, UrlConfig.getInternalMeetingDomains()) == null -> {
                        // Any link that is not a share link and does not match an internal meeting
                        // domain lands here. This includes bare domains and IPv4 addresses.
                        WebActivity.openActivity(widget.context, "", url, 0, true)
                    }
                    else -> { // 内部会议链接：最后一段路径为会议号
                        if (!CacheUtil.isEnterpriseAppEnable(ApplicationType.Meeting)) {
                            ToastUtil.showToast(R.string.app_no_open)
                            return
                        }
                        val segs = url.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val roomId: String? = segs[segs.size - 1]
                        if (roomId != null) {
                            MeetingEntryHelper.joinByMeetingNum(widget.context, roomId)
                        }
                    }
                }
            } catch (e: ActivityNotFoundException) {
                // Only ActivityNotFoundException is caught here. Any other exception thrown by the
                // helpers propagates out of onClick.
                e.printStackTrace()
            }
        }

        // Overriding updateDrawState replaces the ClickableSpan default. URL and code spans then
        // look the same.
        override fun updateDrawState(ds: TextPaint) {
            applyLinkDrawState(ds)
        }
    }

    /**
     * 生成“验证码可点击”Span。
     *
     * 该分支的业务目标：“给验证码提供一致的可点击视觉反馈”，并在点击时执行统一的长按互斥检查。
     */
    private fun createVerificationCodeClickableSpan(): ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // This span gets the same long-press check as URL spans before any handling.
            if (shouldSuppressLinkClick()) return
        }

        override fun updateDrawState(ds: TextPaint) {
            applyLinkDrawState(ds)
        }
    }

    /**
     * 判断本次点击是否应被长按行为抑制。
     *
     * 该逻辑的业务目标：“避免长按菜单与链接点击同时触发”。
     */
    private fun shouldSuppressLinkClick(): Boolean {
        // uptimeMillis is the same clock that performLongClick records, so the difference is a
        // real elapsed time. It is also not affected by wall-clock changes.
        val nowMs = SystemClock.uptimeMillis()
        // 抑制窗口 = 系统长按阈值 + 固定缓冲
        val suppressWindowMs = ViewConfiguration.getLongPressTimeout() + 150L
        // Example: with a long-press timeout of 500 ms the window is 650 ms. A span click 300 ms
        // after performLongClick is ignored, while one 700 ms after it runs.
        return nowMs - lastLongPressTime < suppressWindowMs
    }

    /** 统一链接样式，避免样式散落在多个 ClickableSpan 中 */
    private fun applyLinkDrawState(ds: TextPaint) {
        // The colour comes from this view's link text colours at draw time. A later
        // setLinkTextColor therefore changes how existing spans are painted.
        ds.color = linkTextColors.defaultColor
        ds.isUnderlineText = true
    }

    /**
     * 记录长按时间戳，供 ClickableSpan 互斥判定使用。
     */
    override fun performLongClick(): Boolean {
        // The timestamp is stored before super runs. When a touch is released, the span click that
        // follows the long press can then see it.
        lastLongPressTime = SystemClock.uptimeMillis()
        return super.performLongClick()
    }

    /**
     * Regexes are built once per class load and shared by all instances and by the static helpers.
     * For the domain alternatives, the URL regex accepts a final label only from topLevelDomains.
     * The code regex's lookarounds reject digit runs glued to letters or longer digit runs:
     * "123456789" gives no match, because every 4 to 8 digit window touches another digit.
     */
    companion object {
        /**
         * 验证码匹配正则：仅匹配 4~8 位纯数字。
         *
         * 边界部分：
         * - 左边界：前一位不能是字母或数字
         * - 右边界：后一位不能是字母或数字
         */
        @JvmField
        val VERIFICATION_CODE_REGEX = Regex(
            "(?<![0-9a-zA-Z])(\\d{4,8})(?![0-9a-zA-Z])"
        )

        /**
         * 常见顶级域名列表
         */
        private val topLevelDomains = listOf(
            "com", "org", "net", "int", "edu", "gov", "mil", "info", "biz",
            "xyz", "online", "site", "club", "top", "vip", "live", "app",
            "shop", "store", "cloud", "pro", "design", "ai", "io", "dev",
            "tech", "art", "love", "fun", "news", "today", "world", "agency",
            "solutions", "studio", "media", "marketing", "expert", "tools",
            "company", "group", "life", "center", "school", "work", "team",
            "space", "blog", "games", "digital", "money", "finance", "photo",
            "gallery", "services", "care", "health", "foundation", "law",
            "lawyer", "charity", "energy", "academy", "university", "network",
            "business", "consulting", "training", "jobs", "software",
            "recipes", "family",
            // 国家顶级域名
            "cn", "us", "uk", "de", "jp", "fr", "au", "ru", "in", "ca",
            "it", "br", "es", "nl", "ch", "se", "no", "fi", "dk", "kr",
            "hk", "tw", "sg", "my", "id", "th", "ph", "vn", "mx", "za",
            "ar", "cl", "co", "ve", "eg", "pk", "bd", "il", "sa", "ae",
            "nz", "ie", "pl", "cz", "ro", "hu", "at", "be", "bg", "sk",
            "si", "lt", "lv", "ee", "by", "ua", "kz", "az", "md", "ge",
            "am", "tr", "ir", "iq", "sy", "kr", "jo", "lb", "ye", "om",
            "kw", "qa", "bh", "tz", "ng", "ke", "gh", "cm", "af", "al",
            "ad", "ao", "ag", "ar", "as", "aw", "az", "ba", "bb", "bd",
            "bf", "bh", "bi", "bj", "bn", "bo", "bt", "bw", "by", "bz",
            "cc", "cd", "cf", "cg", "ci", "ck", "cl", "cr", "cu", "cv",
            "cw", "dj", "dm", "do", "dz", "ec", "ee", "eg", "er", "et",
            "fj", "fm", "ga", "gd", "gl", "gm", "gn", "gq", "gt", "gw",
            "gy", "hn", "ht", "jm", "ki", "km", "kn", "kp", "lc", "lr",
            "ls", "ly", "mg", "mh", "mk", "ml", "mm", "mr", "mt", "mv",
            "mw", "mz", "na", "ne", "nf", "nr", "nu", "pa", "pe", "pg",
            "pw", "py", "qa", "rw", "sb", "sc", "sd", "sl", "sm", "sn",
            "so", "sr", "ss", "st", "sv", "sx", "sz", "td", "tg", "tj",
            "tk", "tl", "to", "tt", "tv", "ug", "uy", "uz", "vc", "vu",
            "ws", "zm", "zw"
        )

        /** 顶级域名的正则分支（已转义，以 | 连接） */
        private val topLevelDomainsRegex = topLevelDomains.joinToString("|") { Regex.escape(it) }

        /**
         * URL 匹配正则：兼容 http/https/ftp 协议、www 形式与简写域名形式。
         *
         * 说明：
         * - 第一段用于匹配“协议开头”的域名链接；
         * - 第二段用于匹配“www 开头或纯域名开头”的简写链接；
         * - 第三段用于匹配“带协议的 IPv4 链接”；
         * - 第四段用于匹配“纯 IPv4 链接”。
         */
        val urlRegex = Regex(
            "(?i)((?:https?|ftp)://(?:www\\.)?(?!-)(?:[a-zA-Z0-9_-]{1,63}\\.)+(?:${topLevelDomainsRegex})(?::\\d+)?(?:[\\/[a-zA-Z0-9_]#@:%\\-.+~?=&]*)?|(?:www\\.)?(?!-)(?:[a-zA-Z0-9_-]{1,63}\\.)+(?:${topLevelDomainsRegex})(?::\\d+)?(?:[\\/[a-zA-Z0-9_]#@:%\\-.+~?=&]*)?|(?:https?|ftp)://(?:(?:\\d{1,3}\\.){3}\\d{1,3})(?::\\d+)?(?:[\\/[a-zA-Z0-9_]#@:%\\-.+~?=&]*)?|(?:(?:\\d{1,3}\\.){3}\\d{1,3})(?::\\d+)?(?:[\\/[a-zA-Z0-9_]#@:%\\-.+~?=&]*)?)",
        )

        /**
         * 从文本中提取 URL 区间，并去除中英文尾部标点得到更精确的命中范围。
         *
         * 这一步很关键：如果把句尾标点算入 URL，验证码过滤与 Span 区间就会出现系统性漂移。
         */
        private fun findUrlRanges(text: CharSequence): List<IntRange> {
            // Example: in "see a.com." the regex takes "a.com." because the path class allows '.'.
            // Trimming leaves "a.com", so the range is 4 until 9 and the final dot stays outside
            // the link.
            return urlRegex.findAll(text).map { matchResult ->
                // 句尾标点不应纳入 URL 本体，否则会产生点击范围“吞掉标点”的副作用
                val cleanedUrl = matchResult.value.trimEnd('。', '，', '！', '？', '.', ',', '!', '?')
                // 以“原起点 + 清洗后长度”重建区间，确保 start/end 与可见文本一致
                val start = matchResult.range.first
                // The end is rebuilt from the trimmed length, so only trailing characters are
                // removed. The start is never moved.
                val endExclusive = start + cleanedUrl.length
                start until endExclusive
            }.toList()
        }

        /**
         * 判断某个验证码候选是否落在任意 URL 内部。
         */
        private fun isVerificationCodeInsideUrl(start: Int, end: Int, urlRanges: List<IntRange>): Boolean {
            // This is a full-containment test with inclusive URL ranges turned half-open. Example:
            // a code [5,9) lies inside URL range 0..9 because 9 <= 10.
            if (urlRanges.isEmpty()) return false
            return urlRanges.any { range -> start >= range.first && end <= range.last + 1 }
        }

        /**
         * 提取普通文本中的验证码集合（排除落在 URL 内部的数字）。
         */
        @JvmStatic
        fun findVerificationCodes(text: CharSequence?): List<String> {
            // The text is scanned the same way as collectLinkMatches but without the overlap pass.
            // A code that only partly overlaps a URL is still returned here.
            if (text.isNullOrEmpty()) return emptyList()
            val urlRanges = findUrlRanges(text)
            return VERIFICATION_CODE_REGEX.findAll(text)
                .filter { matchResult ->
                    // filter 条件：仅保留与 URL 不重叠的位置，保证业务语义正确
                    val start = matchResult.range.first
                    val end = matchResult.range.last + 1
                    !isVerificationCodeInsideUrl(start, end, urlRanges)
                }
                .map { it.value }
                .toList()
        }

        /**
         * 清理文本中已有的 LinkTextView 自动链接点击 Span。
         *
         * 移除历史 ClickableSpan，避免旧点击回调残留。
         */
        @JvmStatic
        fun stripAutoLinkSpans(text: CharSequence): SpannableString {
            // SpannableString 与 SpannableStringBuilder 区别在于，前者不能改变自身字符，但是可以改变自身的Span样式，后者即可以改变字符也可以改变Span样式
            val spannable = SpannableString(text)
            // Every ClickableSpan is removed, including framework URLSpans, since they extend
            // ClickableSpan. Other span types stay.
            spannable.getSpans(0, spannable.length, ClickableSpan::class.java).forEach(spannable::removeSpan)
            return spannable
        }

        /**
         * 为文本注入统一的链接点击 Span。
         *
         * 复用 LinkTextView 既有 URL/验证码点击链路，避免重复实现点击逻辑。
         */
        @JvmStatic
        fun withAutoLinkSpans(context: Context, text: CharSequence): SpannableString {
            // A temporary view is created only to supply the link colour and the long-press
            // timestamp. The returned spans keep a reference to it, and its timestamp changes only
            // if performLongClick is called on this instance.
            val linkTextView = LinkTextView(context).apply {
                setLinkTextColor(Color.parseColor("#327edc"))
            }
            // enableAutoLink is not checked on this path. Spans are always built, whatever XML
            // attributes the calling view has.
            return linkTextView.buildAutoLinkedSpannable(text)
        }
    }
}
