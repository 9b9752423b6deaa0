package com.android.steadywork.data.model.bean.subscription

/**
 * A scanned QR code as the server reads it: its kind (ScanQRCodeType) and what it holds (JSON of
 * the kind's result, a client id or an address), with the third-party client's name for logins.
 */
data class ScanQRCodeResp(
    var type: Int = 0,
    var data: String = "",
    var thirdPartyClientName: String = ""
)
