package com.im.imsdk.event

/**
 * 外部沟通权限变更通知
 */
class ExternalCommunicationPermissionChangeEvent : IMEvent()
