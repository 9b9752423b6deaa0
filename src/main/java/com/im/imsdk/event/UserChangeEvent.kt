/*
 * Wraps a UserChangeBean for observers that declare a public onEvent(UserChangeEvent).
 */
package com.im.imsdk.event

import com.im.imsdk.bean.message.UserChangeBean

class UserChangeEvent(val userChangeBean: UserChangeBean) : IMEvent(){
}
