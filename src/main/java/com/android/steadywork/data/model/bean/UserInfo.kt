package com.android.steadywork.data.model.bean

import com.android.steadywork.data.model.bean.contact.ContactUserBean

/**
 * The signed-in user's card in one enterprise (tenant), as AppViewModel keeps it per tenant: the
 * user's own contact card, so one type under two names (Java names it ContactUserBean).
 */
typealias UserInfo = ContactUserBean
