package com.library

import downloadcache.FileDownloadTarget

/**
 * 缩略图下载使用的 Target
 */
internal class ImagePreviewTarget : FileDownloadTarget()
