package com.android.steadywork.data.model.bean.resp

/** An enterprise's invoice details: its name, tax number, address, phone, bank and account. */
data class InvoiceDetailResp(
    var unitName: String = "",
    var dutyParagraph: String = "",
    var companyRegisteredAddress: String = "",
    var phoneNumber: String = "",
    var bankName: String = "",
    var bankCard: String = ""
)
