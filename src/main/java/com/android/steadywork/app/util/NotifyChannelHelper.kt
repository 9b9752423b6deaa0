/*
 * Registers one high-importance notification channel and posts notifications on it that carry a
 * badge number. sendBadgeNotification calls createImportantBadgeChannel before it builds each
 * notification, so the channel exists before anything is posted to it. Every notification is
 * posted with the fixed ID 1001, so a new one replaces the one already shown instead of stacking.
 */
package com.android.steadywork.app.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.core.app.NotificationCompat

import com.android.steadywork.R

object NotifyChannelHelper {
    /**
     * The same ID is used to register the channel and to build each notification, so the two stay
     * linked; changing it makes the system treat it as a brand-new channel.
     */
    const val CHANNEL_ID_IMPORTANT = "08cf79b8-223c-4cfc-ba24-95ea90423034"
    const val CHANNEL_NAME = "重要消息通知"
    const val CHANNEL_DESC = "高优先级消息，弹窗提醒并显示桌面角标" // 渠道描述

    /**
     * 创建高优先级通知渠道（Android 8.0+）
     * @param context 上下文
     */
    fun createImportantBadgeChannel(context: Context) {
        // Registering a channel ID that already exists does not add a second channel; Android
        // keeps the user's settings, such as importance and sound, from the first registration.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 1. 创建高优先级渠道（包含声音提示、震动、角标）
        val channel = NotificationChannel(
            CHANNEL_ID_IMPORTANT, // 渠道ID（唯一标识）
            CHANNEL_NAME, // 渠道名称（用户可见）
            NotificationManager.IMPORTANCE_HIGH // 高优先级（影响弹窗/声音）
        ).apply {
            description = CHANNEL_DESC // 渠道描述

            // 2. 启用角标（关键配置）
            setShowBadge(true) // 允许该渠道通知显示角标

            // 3. 配置声音和震动
            enableLights(true) // 启用呼吸灯
            enableVibration(true) // 启用震动
            // Timings are in milliseconds: wait 100, vibrate 200, pause 300, vibrate 400, which is
            // one full second per alert.
            vibrationPattern = longArrayOf(100, 200, 300, 400) // 震动模式（延迟, 震动时长, 暂停, 震动时长...）
            lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC // 锁屏显示通知内容
            setBypassDnd(true) // 允许在勿扰模式下发送通知
        }

        // 4. 将渠道注册到系统
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * 发送触发角标的通知
     * @param context 上下文
     * @param badgeCount 角标数字
     * @param title 通知标题
     * @param content 通知内容
     */
    fun sendBadgeNotification(
        context: Context,
        badgeCount: Int,
        title: String,
        content: String
    ) {
        // 1. 先确保通知渠道已创建
        createImportantBadgeChannel(context)

        // 2. 获取通知管理器
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 3. 构建通知（关键：指定使用上面创建的高优先级渠道）
        val builder = NotificationCompat.Builder(context, CHANNEL_ID_IMPORTANT)
            .setSmallIcon(R.mipmap.notif_smallicon) // 必设：状态栏小图标
            .setContentTitle(title) // 通知标题
            .setContentText(content) // 通知内容
            .setNumber(badgeCount) // 关键：设置该数值作为角标数字
            .setPriority(NotificationCompat.PRIORITY_HIGH) // 与渠道优先级保持一致
            .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE) // 启用默认声音、震动（与渠道配置叠加）

        // 4. 发送通知（固定通知ID）
        notificationManager.notify(1001, builder.build())
    }
}
