package com.android.steadywork.app.util

import com.android.steadywork.data.model.enums.CustomerServiceConsultGroupStatus

/** The look of customer-service consultations. */
object CustomerServiceUtil {

    /** The image (by name) of a consultation's status; "" for none. */
    @JvmStatic
    fun getStatusImageName(status: Int): String = when (status) {
        CustomerServiceConsultGroupStatus.Pending.type -> "customer_service_status_pending.png"
        CustomerServiceConsultGroupStatus.Consulting.type -> "customer_service_status_consulting.png"
        CustomerServiceConsultGroupStatus.Ended.type -> "customer_service_status_ended.png"
        CustomerServiceConsultGroupStatus.Processed.type -> "customer_service_status_processed.png"
        else -> ""
    }
}
