/*
 * Wraps a CustomOperationBean so that observers with a public onEvent(CustomOperationEvent)
 * receive it.
 */
package com.im.imsdk.event

import com.im.imsdk.bean.message.CustomOperationBean

class CustomOperationEvent(val bean: CustomOperationBean) : IMEvent()
