package com.im.imsdk.event

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 事件管理器
 * 通过反射调用观察者的 onEvent 方法分发事件，支持粘性事件
 *
 * 使用方式：
 * 1. 注册观察者: IMEventManager.register(this)
 * 2. 取消注册: IMEventManager.unregister(this)
 * 3. 发送事件: IMEventManager.post(event)
 */
object IMEventManager {

   private val observers = CopyOnWriteArrayList<WeakReference<Any>>()

   /**
    * 粘性事件存储
    * isSticky 的事件发送时会存储起来，等待后续注册时分发
    */
   private val stickyEvents = mutableListOf<IMEvent>()

   private val mainHandler = Handler(Looper.getMainLooper())

   /**
    * 注册观察者
    *
    * @param observer 要注册的观察者
    */
   @JvmStatic
   fun register(observer: Any) {
      // Re-registering adds no duplicate entry but still receives the stored sticky events.
      if (observers.any { it.get() === observer }) {
         dispatchStickyEvents(observer)
         return
      }
      observers.add(WeakReference(observer))
      dispatchStickyEvents(observer)
   }

   /**
    * 取消注册观察者
    *
    * @param observer 要取消注册的观察者
    */
   @JvmStatic
   fun unregister(observer: Any) {
      // Also prunes references whose observers were already garbage collected.
      observers.removeAll { it.get() == null || it.get() === observer }
   }

   /**
    * 分发存储的粘性事件给观察者
    */
   private fun dispatchStickyEvents(observer: Any) {
      // Sticky events stay stored, so each observer registered after posting receives them.
      val events = synchronized(stickyEvents) { stickyEvents.toList() }
      events.forEach { event ->
         try {
            val method = observer.javaClass.getMethod("onEvent", event.javaClass)
            method.invoke(observer, event)
         } catch (e: InvocationTargetException) {
            Log.e("IMEventManager", "onEvent failed for ${event.javaClass.name}", e.cause ?: e)
         } catch (e: Exception) {
            // 观察者没有处理该类型事件的方法
         }
      }
   }

   /**
    * 发送事件
    *
    * @param event 要发送的事件
    */
   @JvmStatic
   fun post(event: IMEvent) {
      // A sticky event is also dispatched now to current observers.
      if (event.isSticky) {
         synchronized(stickyEvents) { stickyEvents.add(event) }
      }
      // Sticky replay in register runs on the caller's thread; this runs on main.
      mainHandler.post {
         dispatchEvent(event)
      }
   }

   /**
    * 分发事件给观察者（始终在主线程执行）
    */
   private fun dispatchEvent(event: IMEvent) {
      val eventClass = event.javaClass
      observers.forEach { weakRef ->
         val observer = weakRef.get() ?: return@forEach
         try {
            // Needs a public onEvent taking exactly this class; handler exceptions are logged.
            val method = observer.javaClass.getMethod("onEvent", eventClass)
            method.invoke(observer, event)
         } catch (e: InvocationTargetException) {
            Log.e("IMEventManager", "onEvent failed for ${eventClass.name}", e.cause ?: e)
         } catch (e: Exception) {
            // 观察者没有处理该类型事件的方法
         }
      }
   }

   /**
    * 清除所有粘性事件
    */
   @JvmStatic
   fun clearStickyEvents() {
      synchronized(stickyEvents) { stickyEvents.clear() }
   }

   private inline fun <reified T : IMEvent> clearStickyEvent() {
      synchronized(stickyEvents) { stickyEvents.removeAll { it is T } }
   }
}
