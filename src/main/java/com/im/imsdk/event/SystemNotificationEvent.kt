/*
 * Wraps a SystemBean, which IMEventManager.post delivers to observers on the main thread.
 */
package com.im.imsdk.event

import com.im.imsdk.bean.message.SystemBean

class SystemNotificationEvent(val bean: SystemBean) : IMEvent() {
}
