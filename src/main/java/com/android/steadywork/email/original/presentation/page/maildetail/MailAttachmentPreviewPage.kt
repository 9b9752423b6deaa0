/*
 * Shows one mail attachment full-screen. Archives that MailAttachmentArchive can browse become a
 * clickable entry list driven by MailAttachmentPageViewModel, and other files are previewed by
 * extension as images, PDFs or text, with an "open in" link that hands the file to onOpenOther.
 * While the view model holds a previewPath, that entry replaces the original file, and the back
 * button calls clearArchiveEntry instead of onBack. Decoding, PDF rendering and text reading run
 * on Dispatchers.IO inside produceState or LaunchedEffect, each keyed on the file, so a new file
 * restarts the work.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Movie
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Log
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.EMAIL_TITLE_BAR_HEIGHT
import com.android.steadywork.email.original.presentation.page.common.PageTitleBar
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.viewmodel.MailAttachmentPageState
import com.android.steadywork.email.original.presentation.viewmodel.MailAttachmentPageViewModel
import java.io.File
import java.nio.ByteBuffer
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Caps the text preview at 200,000 characters, but the whole file is still read into memory before
 * the cut.
 */
private const val MAX_TEXT_PREVIEW_CHARS = 200_000

/**
 * Tries a strict UTF-8 decode first. A decoder from newDecoder reports malformed bytes by
 * throwing, and that falls through to reading the file as GBK. Returns null only when the GBK read
 * also throws, for example on an I/O error or when the charset is missing.
 */
private suspend fun readTextContent(file: File): String? {
    return withContext(Dispatchers.IO) {
        runCatching { Charsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(file.readBytes())).toString().take(MAX_TEXT_PREVIEW_CHARS) }
            .getOrElse {
                runCatching { file.readText(Charset.forName("GBK")).take(MAX_TEXT_PREVIEW_CHARS) }
                    .getOrNull()
            }
    }
}

/**
 * Union of the extensions that isImage, isPdf and isText recognise, plus zip, rar, 7z, tar and ez.
 * Those helpers keep their own sets, so adding a type means editing both places.
 */
private val PREVIEWABLE_ATTACHMENT_EXTENSIONS = setOf(
    "png", "jpg", "jpeg", "gif", "bmp", "webp", "tif", "tiff", "cgm",
    "pdf",
    "txt", "csv", "log", "json", "xml", "html", "htm", "css", "shtml", "rtf",
    "zip", "rar", "7z", "tar", "ez"
)

@Composable
fun MailAttachmentPreviewPage(
    file: File,
    pageState: MailAttachmentPageState,
    pageViewModel: MailAttachmentPageViewModel,
    onBack: () -> Unit,
    onOpenOther: (File) -> Unit,
    modifier: Modifier = Modifier
) {
    // An entry picked from an archive is shown through pageState.previewPath. Without one, the
    // page shows the file it was given.
    val displayedFile = pageState.previewPath?.let(::File) ?: file
    val attachmentName = displayedFile.name
    val attachmentTitle = rememberAttachmentTitle(attachmentName)
    // Checked against displayedFile rather than file, so an entry from an archive goes through the
    // same archive-or-preview choice.
    val canBrowseArchive = MailAttachmentArchive.canBrowse(displayedFile)
    val context = LocalContext.current
    // Keyed on the path, so it reruns when the displayed file changes. The archivePath comparison
    // skips loadArchive when pageState already records this path as its archive.
    LaunchedEffect(displayedFile.absolutePath) {
        if (canBrowseArchive && pageState.archivePath != displayedFile.absolutePath) {
            pageViewModel.loadArchive(displayedFile)
        }
    }
    // Runs on each change of externalOpenPath: the file goes to onOpenOther and then
    // consumeExternalOpen is called. A null path does nothing.
    LaunchedEffect(pageState.externalOpenPath) {
        pageState.externalOpenPath?.let { path ->
            onOpenOther(File(path))
            pageViewModel.consumeExternalOpen()
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(paletteBackgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // While an entry preview is showing, back calls clearArchiveEntry; onBack is reached only
        // when previewPath is null.
        PageTitleBar(
            title = attachmentTitle,
            onBack = {
                if (pageState.previewPath != null) pageViewModel.clearArchiveEntry() else onBack()
            },
            titleBarHeight = EMAIL_TITLE_BAR_HEIGHT,
            backIconLabel = LanguageManager.text("common.back"),
            maxLines = 1,
            overflow = TextOverflow.Clip
        )
        if (canBrowseArchive) {
            ArchiveContent(
                pageState = pageState,
                pageViewModel = pageViewModel,
                cacheDir = context.cacheDir,
                onOpenOther = onOpenOther,
                displayedFile = displayedFile
            )
        } else {
            AttachmentContent(file = displayedFile, onOpenOther = onOpenOther)
        }
    }
}

@Composable
private fun ArchiveContent(
    pageState: MailAttachmentPageState,
    pageViewModel: MailAttachmentPageViewModel,
    cacheDir: File,
    onOpenOther: (File) -> Unit,
    displayedFile: File
) {
    // Branch priority: the spinner while isPreviewLoading, then any previewError, and only then
    // the entry list.
    when {
        pageState.isPreviewLoading -> Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) { CircularProgressIndicator() }
        // The key "mail.archive.list.empty" gets a plain grey centred message with no link. Every
        // other error key shows its text plus an open-in link for the archive itself.
        pageState.previewError != null -> if (pageState.previewError == "mail.archive.list.empty") {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = LanguageManager.text(pageState.previewError ?: ""),
                    color = Color(0xFF747A84),
                    fontSize = 14.sp
                )
            }
        } else Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = LanguageManager.text(pageState.previewError ?: ""))
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = LanguageManager.text("mail.detail.attachment.open_in"),
                color = paletteAccentColor(),
                modifier = Modifier.clickable { onOpenOther(displayedFile) }
            )
        }
        else -> LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(12.dp)
        ) {
            // Rows are keyed by entry path, and LazyColumn rejects duplicate keys, so every path
            // in archiveEntries must be unique.
            items(
                count = pageState.archiveEntries.size,
                key = { index -> pageState.archiveEntries[index].path }
            ) { index ->
                ArchiveEntryItem(
                    entries = pageState.archiveEntries,
                    pageViewModel = pageViewModel,
                    cacheDir = cacheDir,
                    entryIndex = index
                )
            }
        }
    }
}

@Composable
private fun AttachmentContent(file: File, onOpenOther: (File) -> Unit) {
    // Routes by lowercase extension. Images go through FileContent, which forwards them to
    // ImageFileContent, and unknown extensions get the name plus the open-in link.
    when {
        isImage(file) -> FileContent(file = file, onOpenOther = onOpenOther)
        isPdf(file) -> PdfContent(file = file, onOpenOther = onOpenOther)
        isText(file) -> TextContent(file = file, onOpenOther = onOpenOther)
        else -> FileContent(file = file, onOpenOther = onOpenOther)
    }
}

@Composable
private fun FileContent(file: File, onOpenOther: (File) -> Unit) {
    // Forwarding images here lets callers such as the PDF failure path pass any file.
    if (isImage(file)) {
        ImageFileContent(file = file, onOpenOther = onOpenOther)
        return
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = file.name, fontSize = 16.sp)
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = LanguageManager.text("mail.detail.attachment.open_in"),
            modifier = Modifier.clickable { onOpenOther(file) }
        )
    }
}

@Composable
private fun ImageFileContent(file: File, onOpenOther: (File) -> Unit) {
    // Keyed on path, size and modification time, so rewriting the same file restarts decoding. The
    // value stays Loading until decodeAttachmentImage returns.
    val previewState by produceState<ImagePreviewState>(
        initialValue = ImagePreviewState.Loading,
        key1 = file.absolutePath,
        key2 = file.length(),
        key3 = file.lastModified()
    ) {
        value = withContext(Dispatchers.IO) {
            decodeAttachmentImage(file)
        }
    }

    when (val state = previewState) {
        is ImagePreviewState.Loaded -> {
            val bitmap = state.bitmap
            // factory builds the ImageView once; update runs on recomposition and re-applies the
            // bitmap.
            AndroidView(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                factory = { ctx ->
                    ImageView(ctx).apply {
                        adjustViewBounds = true
                        scaleType = ImageView.ScaleType.FIT_CENTER
                    }
                },
                update = { imageView ->
                    imageView.setImageBitmap(bitmap)
                }
            )
        }
        is ImagePreviewState.Animated -> {
            val drawable = state.drawable
            // update sets the drawable only when it is a different instance, and starts an
            // AnimatedImageDrawable that is not running, since it does not play until start is
            // called. A single-frame GIF can decode to another drawable type, which is shown
            // without starting.
            AndroidView(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                factory = { ctx ->
                    ImageView(ctx).apply {
                        adjustViewBounds = true
                        scaleType = ImageView.ScaleType.FIT_CENTER
                    }
                },
                update = { imageView ->
                    if (imageView.drawable !== drawable) {
                        imageView.setImageDrawable(drawable)
                    }
                    if (drawable is AnimatedImageDrawable && !drawable.isRunning) {
                        drawable.start()
                    }
                }
            )
        }
        is ImagePreviewState.LegacyAnimated -> {
            val movie = state.movie
            // Reached below API 28, where decodeAttachmentImage uses Movie. The Movie is handed to
            // GifPreviewView on every update.
            AndroidView(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                factory = { ctx ->
                    GifPreviewView(ctx)
                },
                update = { view ->
                    view.setMovie(movie)
                }
            )
        }
        ImagePreviewState.Loading -> Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
        // Covers missing, empty and undecodable files, as well as decode errors caught in
        // decodeAttachmentImage.
        ImagePreviewState.Failed -> Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = LanguageManager.text("mail.detail.attachment.preview_unavailable"))
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = LanguageManager.text("mail.detail.attachment.open_in"),
                color = paletteAccentColor(),
                modifier = Modifier.clickable { onOpenOther(file) }
            )
        }
    }
}

@Composable
private fun PdfContent(file: File, onOpenOther: (File) -> Unit) {
    // Only the page count is loaded up front, with the same path, size and time keys as the image
    // preview; each page renders when its row is composed. A file PdfRenderer cannot open falls
    // back to FileContent, which shows the name and open-in link.
    val pageCountState by produceState<PdfPageCountState>(
        initialValue = PdfPageCountState.Loading,
        key1 = file.absolutePath,
        key2 = file.length(),
        key3 = file.lastModified()
    ) {
        value = withContext(Dispatchers.IO) {
            loadPdfPageCount(file)
        }
    }

    when (val state = pageCountState) {
        PdfPageCountState.Loading -> Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
        PdfPageCountState.Failed -> FileContent(file = file, onOpenOther = onOpenOther)
        is PdfPageCountState.Available -> LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp)
        ) {
            // A document with zero pages gives an empty list.
            items(state.pageCount) { pageIndex ->
                PdfPage(file = file, pageIndex = pageIndex)
            }
        }
    }
}

/**
 * Each page opens its own descriptor and PdfRenderer through renderPdfPage, so pages render
 * independently of one another.
 */
@Composable
private fun PdfPage(file: File, pageIndex: Int) {
    // Null means the page is still rendering or could not be rendered. A fixed 160dp placeholder is
    // shown instead.
    val bitmapState = remember(file.absolutePath, pageIndex) { mutableStateOf<Bitmap?>(null) }
    // Set only after rendering finishes. Null with false means still rendering, and null with true
    // means the page failed.
    val failedState = remember(file.absolutePath, pageIndex) { mutableStateOf(false) }

    // Same keys as the remembered state, so a new file or page index resets both values and
    // renders again.
    LaunchedEffect(file.absolutePath, pageIndex) {
        bitmapState.value = withContext(Dispatchers.IO) {
            renderPdfPage(file, pageIndex)
        }
        failedState.value = bitmapState.value == null
    }

    val currentBitmap = bitmapState.value
    if (currentBitmap != null) {
        AndroidView(
            factory = { context ->
                ImageView(context).apply {
                    adjustViewBounds = true
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            update = { imageView ->
                imageView.setImageBitmap(currentBitmap)
            }
        )
    } else {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp),
            contentAlignment = Alignment.Center
        ) {
            if (failedState.value) {
                Text(text = LanguageManager.text("mail.detail.attachment.preview_unavailable"))
            } else {
                CircularProgressIndicator()
            }
        }
    }
}

@Composable
private fun TextContent(file: File, onOpenOther: (File) -> Unit) {
    // Unlike the image and PDF previews, this is keyed only on path, so a file changed in place
    // keeps its old text. Null after loading means the file could not be read.
    val textState = remember(file.absolutePath) { mutableStateOf<String?>(null) }
    // Separates "not loaded yet" from "loaded but unreadable", because textState is null in both
    // cases.
    val loadedState = remember(file.absolutePath) { mutableStateOf(false) }
    LaunchedEffect(file.absolutePath) {
        textState.value = withContext(Dispatchers.IO) {
            readTextContent(file)
        }
        // Set after textState, so the content view never treats the initial null as a failure.
        loadedState.value = true
    }

    val text = textState.value
    if (!loadedState.value) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
        return
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null result shows the unavailable message in place of the text, and the open-in link
        // is still offered.
        Text(
            text = text ?: LanguageManager.text("mail.detail.attachment.preview_unavailable"),
            fontSize = 14.sp,
            fontFamily = FontFamily.Monospace
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = LanguageManager.text("mail.detail.attachment.open_in"),
            modifier = Modifier.clickable { onOpenOther(file) }
        )
    }
}

/**
 * Matching uses the lowercase extension, so "PHOTO.JPG" counts as an image. A name without a dot
 * has an empty extension and matches nothing, which holds for every check below too.
 */
private fun isImage(file: File): Boolean {
    val imageExt = setOf("png", "jpg", "jpeg", "gif", "bmp", "webp", "tif", "tiff", "cgm")
    return imageExt.contains(file.extension.lowercase())
}

private fun isPdf(file: File): Boolean {
    return file.extension.lowercase() == "pdf"
}

private fun isText(file: File): Boolean {
    val textExt = setOf("txt", "csv", "log", "json", "xml", "html", "htm", "css", "shtml", "rtf")
    return textExt.contains(file.extension.lowercase())
}

/**
 * Answers by extension alone, without opening the file, so a previewable extension can still end
 * in a Failed or unreadable preview.
 */
fun canPreviewInMail(file: File): Boolean =
    PREVIEWABLE_ATTACHMENT_EXTENSIONS.contains(file.extension.lowercase())

/**
 * Archive entry paths are wrapped in File only to reuse the extension check; the path need not
 * exist on disk.
 */
private fun canPreviewArchiveEntry(path: String): Boolean =
    canPreviewInMail(File(path))

private fun decodeAttachmentImage(file: File): ImagePreviewState {
    // Missing or empty files fail before any decoder runs.
    if (!file.isFile || file.length() <= 0L) {
        return ImagePreviewState.Failed
    }

    return try {
        // GIFs first try an animated decode. If that yields nothing, control falls through to the
        // static bitmap decode below, which shows the first frame.
        if (file.extension.equals("gif", ignoreCase = true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val drawable = runCatching {
                    // The header listener shrinks the target so the longer side is at most 2048 px
                    // and never upscales: a 4096x1024 GIF gets scale 0.5 and decodes at 2048x512.
                    // coerceAtLeast(1) keeps the division and target sizes above zero.
                    ImageDecoder.decodeDrawable(ImageDecoder.createSource(file)) { decoder, info, _ ->
                        val sourceWidth = info.size.width.coerceAtLeast(1)
                        val sourceHeight = info.size.height.coerceAtLeast(1)
                        val scale = minOf(
                            1f,
                            MAX_IMAGE_PREVIEW_DIMENSION.toFloat() / maxOf(sourceWidth, sourceHeight)
                        )
                        if (scale < 1f) {
                            decoder.setTargetSize(
                                (sourceWidth * scale).toInt().coerceAtLeast(1),
                                (sourceHeight * scale).toInt().coerceAtLeast(1)
                            )
                        }
                    }
                }.getOrNull()
                if (drawable != null) {
                    return ImagePreviewState.Animated(drawable)
                }
            } else {
                // A null Movie also leads to the static decode.
                val movie = Movie.decodeFile(file.absolutePath)
                if (movie != null) {
                    return ImagePreviewState.LegacyAnimated(movie)
                }
            }
        }

        // inJustDecodeBounds reads only the dimensions, without allocating pixels. Non-positive
        // sizes mean BitmapFactory could not parse the file.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return ImagePreviewState.Failed
        }

        val options = BitmapFactory.Options().apply {
            inSampleSize = calculateImageSampleSize(bounds.outWidth, bounds.outHeight)
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        val bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
        if (bitmap != null) ImagePreviewState.Loaded(bitmap) else ImagePreviewState.Failed
    } catch (t: Throwable) {
        Log.w(
            "MailAttachmentPreview",
            "Failed to decode image: ${file.absolutePath}, bytes=${file.length()}",
            t
        )
        ImagePreviewState.Failed
    }
}

// Doubles the sample size until both sides fit within the preview limit.
private fun calculateImageSampleSize(width: Int, height: Int): Int {
    // Example: 5000x3000 tries 1 (5000 > 2048), then 2 (2500 > 2048), then 4, which gives
    // 1250x750, so 4 is returned. Images already within 2048 keep 1.
    var sampleSize = 1
    while (width / sampleSize > MAX_IMAGE_PREVIEW_DIMENSION || height / sampleSize > MAX_IMAGE_PREVIEW_DIMENSION) {
        sampleSize *= 2
    }
    return sampleSize
}

/**
 * Shared by the GIF target size, the bitmap sample size and the PDF page scale.
 */
private const val MAX_IMAGE_PREVIEW_DIMENSION = 2048

/**
 * Opens the file only to read pageCount, and use closes the renderer and descriptor. Any
 * exception, such as a missing or non-PDF file, becomes Failed.
 */
private fun loadPdfPageCount(file: File): PdfPageCountState = runCatching {
    ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
        PdfRenderer(descriptor).use { renderer -> PdfPageCountState.Available(renderer.pageCount) }
    }
}.getOrDefault(PdfPageCountState.Failed)

/** One page on a white bitmap at most MAX_IMAGE_PREVIEW_DIMENSION wide; null when it can't render. */
private fun renderPdfPage(file: File, pageIndex: Int): Bitmap? = runCatching {
    // The scale is capped at 2x and at 2048 divided by the page width in points. A 612-point page
    // gets min(2, 3.35) = 2 and renders 1224 px wide, while a 1500-point page gets 1.37 and
    // renders 2048 px wide. A bad page index or a render error yields null.
    ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
        PdfRenderer(descriptor).use { renderer ->
            renderer.openPage(pageIndex).use { page ->
                val scale = minOf(2f, MAX_IMAGE_PREVIEW_DIMENSION.toFloat() / page.width)
                val bitmap = Bitmap.createBitmap(
                    (page.width * scale).toInt().coerceAtLeast(1),
                    (page.height * scale).toInt().coerceAtLeast(1),
                    Bitmap.Config.ARGB_8888
                )
                // Painted white first, because areas the page leaves unpainted would otherwise
                // stay transparent.
                bitmap.eraseColor(android.graphics.Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                bitmap
            }
        }
    }
}.getOrNull()

/** One row of an archive's entry list: previewable files open in the page, others in another app. */
@Composable
private fun ArchiveEntryItem(
    entries: List<MailArchiveEntry>,
    pageViewModel: MailAttachmentPageViewModel,
    cacheDir: File,
    entryIndex: Int
) {
    // Receives the whole list plus an index from items(count), so the index must lie within
    // entries.
    val entry = entries[entryIndex]
    Text(
        text = entry.path,
        color = if (entry.directory) Color(0xFF747A84) else Color.Unspecified,
        fontSize = 14.sp,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !entry.directory) {
                // Directory rows are disabled. For file rows, preview is true only when the
                // entry's extension is previewable, and that flag goes to openArchiveEntry.
                pageViewModel.openArchiveEntry(entry, cacheDir, preview = canPreviewArchiveEntry(entry.path))
            }
            .padding(vertical = 12.dp)
    )
}
