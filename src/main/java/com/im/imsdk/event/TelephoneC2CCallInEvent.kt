package com.im.imsdk.event

import com.im.imsdk.bean.message.TelephoneMessage

/**
 * If sticky, only the first observer registered afterwards receives it.
 */
class TelephoneC2CCallInEvent(
    val message: TelephoneMessage,
    val myTenantId: Int,
) : IMEvent()
