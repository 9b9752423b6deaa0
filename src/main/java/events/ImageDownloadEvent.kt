package events

/**
 * Posted on EventBus when the viewer has downloaded an original image; url is the address without
 * the file domain.
 */
class ImageDownloadEvent(val url: String)
