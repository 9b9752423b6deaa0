/*
 * Lists of external contacts and deleted friends, either possibly null.
 */
package com.android.steadywork.data.model.bean.resp

data class QueryExternalCommunicationModel(
    val externalContact: List<ExternalCommunicationModel>? = null,
    val deleteFriends: List<ExternalCommunicationModel>? = null,
)
