package com.im.imsdk.event

/**
 * 事件基类，由 IMEventManager 分发给观察者的 onEvent 方法
 * isSticky 为 true 的事件会保留给之后注册的观察者
 */
abstract class IMEvent {
    var isSticky: Boolean = false
}
