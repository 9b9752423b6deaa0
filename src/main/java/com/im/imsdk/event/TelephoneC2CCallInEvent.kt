package com.im.imsdk.event

import com.im.imsdk.bean.message.TelephoneMessage

/**
 * If sticky, each observer registered afterwards also receives it.
 */
class TelephoneC2CCallInEvent(
    val message: TelephoneMessage,
    val myTenantId: Int,
) : IMEvent()
