package com.android.steadywork.data.model.bean.resp

/** A group's (or subscription's) QR code: its image text, what it holds, and until when it is valid. */
data class GroupQRCodeResp(
    var qrCode: String = "",
    var qrcodeContent: String = "",
    var expirationDate: String = ""
)
