/*
 * Holds a fixed lookup from icon key to a complete data URI (an SVG image, base64-encoded), so
 * each icon travels inside the generated HTML itself and showing it needs no file or network
 * request. The map is built once, when the object is first used, and never changes; callers only
 * read it by key.
 */
package com.android.steadywork.email.original.data.mailcore

/**
 * Icons of the attachment rows that AttachmentHtmlGenerator writes into mail HTML, as data URIs:
 * plain placeholders, one solid shape each (a download arrow, and a file card in one colour per
 * file type).
 */
internal object AttachmentHtmlIcons {
    /**
     * Keys are "download" plus one "file_type_" entry per type, and a lookup must use a key
     * exactly as written here, for example file_type_unkown. Calling get with any other key
     * returns null, and the map supplies no default, so choosing a fallback icon is up to the
     * caller. Each value can go straight into an img src attribute without escaping, because
     * neither the prefix nor base64 text contains quotes or angle brackets.
     */
    val map: Map<String, String> = mapOf(
        "download" to "data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHdpZHRoPSIyNCIgaGVpZ2h0PSIyNCI+PHBhdGggZD0iTTEwIDNoNHY5aDRsLTYgNy02LTdoNHoiIGZpbGw9IiMyNTYzRUIiLz48L3N2Zz4=",
        "file_type_video" to "data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHdpZHRoPSIyNCIgaGVpZ2h0PSIyNCI+PHJlY3QgeD0iMyIgeT0iMiIgd2lkdGg9IjE4IiBoZWlnaHQ9IjIwIiByeD0iMyIgZmlsbD0iIzhCNUNGNiIvPjwvc3ZnPg==",
        "file_type_audio" to "data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHdpZHRoPSIyNCIgaGVpZ2h0PSIyNCI+PHJlY3QgeD0iMyIgeT0iMiIgd2lkdGg9IjE4IiBoZWlnaHQ9IjIwIiByeD0iMyIgZmlsbD0iI0VDNDg5OSIvPjwvc3ZnPg==",
        "file_type_zip" to "data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHdpZHRoPSIyNCIgaGVpZ2h0PSIyNCI+PHJlY3QgeD0iMyIgeT0iMiIgd2lkdGg9IjE4IiBoZWlnaHQ9IjIwIiByeD0iMyIgZmlsbD0iI0Y1OUUwQiIvPjwvc3ZnPg==",
        "file_type_ppt" to "data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHdpZHRoPSIyNCIgaGVpZ2h0PSIyNCI+PHJlY3QgeD0iMyIgeT0iMiIgd2lkdGg9IjE4IiBoZWlnaHQ9IjIwIiByeD0iMyIgZmlsbD0iI0Y2NjAzQiIvPjwvc3ZnPg==",
        "file_type_excel" to "data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHdpZHRoPSIyNCIgaGVpZ2h0PSIyNCI+PHJlY3QgeD0iMyIgeT0iMiIgd2lkdGg9IjE4IiBoZWlnaHQ9IjIwIiByeD0iMyIgZmlsbD0iIzE2QTM0QSIvPjwvc3ZnPg==",
        "file_type_word" to "data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHdpZHRoPSIyNCIgaGVpZ2h0PSIyNCI+PHJlY3QgeD0iMyIgeT0iMiIgd2lkdGg9IjE4IiBoZWlnaHQ9IjIwIiByeD0iMyIgZmlsbD0iIzI1NjNFQiIvPjwvc3ZnPg==",
        "file_type_pdf" to "data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHdpZHRoPSIyNCIgaGVpZ2h0PSIyNCI+PHJlY3QgeD0iMyIgeT0iMiIgd2lkdGg9IjE4IiBoZWlnaHQ9IjIwIiByeD0iMyIgZmlsbD0iI0UxNDc0NSIvPjwvc3ZnPg==",
        "file_type_txt" to "data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHdpZHRoPSIyNCIgaGVpZ2h0PSIyNCI+PHJlY3QgeD0iMyIgeT0iMiIgd2lkdGg9IjE4IiBoZWlnaHQ9IjIwIiByeD0iMyIgZmlsbD0iIzZCNzI4MCIvPjwvc3ZnPg==",
        "file_type_pic" to "data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHdpZHRoPSIyNCIgaGVpZ2h0PSIyNCI+PHJlY3QgeD0iMyIgeT0iMiIgd2lkdGg9IjE4IiBoZWlnaHQ9IjIwIiByeD0iMyIgZmlsbD0iIzBFQTVFOSIvPjwvc3ZnPg==",
        "file_type_unkown" to "data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHdpZHRoPSIyNCIgaGVpZ2h0PSIyNCI+PHJlY3QgeD0iMyIgeT0iMiIgd2lkdGg9IjE4IiBoZWlnaHQ9IjIwIiByeD0iMyIgZmlsbD0iIzlDQTNBRiIvPjwvc3ZnPg==",
    )
}
