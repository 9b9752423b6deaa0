/*
 * Carries the scanned QR code content as one mutable string.
 */
package com.android.steadywork.data.model.bean.req

data class ScanRQCodeReq(
    var qrcodeContent: String
)
