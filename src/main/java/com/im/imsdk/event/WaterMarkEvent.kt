package com.im.imsdk.event

/**
 * 水印设置变更通知
 */
class WaterMarkEvent : IMEvent()
