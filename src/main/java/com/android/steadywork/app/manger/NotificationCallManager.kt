package com.android.steadywork.app.manger

import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.onesignal.CallInAction
import com.android.steadywork.app.service.CallInService
import com.android.steadywork.app.util.NotifyChannelHelper
import com.android.steadywork.ui.activity.SplashActivity
import com.huawei.hms.push.RemoteMessage
import com.im.imsdk.bean.message.TelephoneMessage
import com.im.imsdk.gson.GsonUtil
import com.im.imsdk.push.PushBean
import com.im.imsdk.push.PushMessageParser

/**
 * Incoming calls while the screen is off or locked: a call notification whose tap accepts the
 * call through SplashActivity (its full-screen intent only opens the app), kept up by CallInService.
 */
object NotificationCallManager {

    @JvmStatic
    fun isScreenOffOrLocked(context: Context): Boolean {
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return !power.isInteractive || keyguard.isKeyguardLocked
    }

    /** Shows the call from [fromId] ([theirName]) on [channelName]; accepting it joins the channel. */
    @JvmStatic
    fun showIncomingCallFromIm(
        context: Context,
        channelName: String,
        myImUserId: String,
        myTenantId: Int,
        fromId: String,
        theirName: String,
        channelType: Int
    ) {
        NotifyChannelHelper.createImportantBadgeChannel(context)
        val accept = Intent(context, SplashActivity::class.java)
            .setAction(CallInAction.ACTION_ACCEPT)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(CallInAction.EXTRA_BUSINESS_ID, CallManager.mBusinessID)
            .putExtra(CallInAction.EXTRA_GROUP_ID, channelName)
            .putExtra(CallInAction.EXTRA_MY_IM_USER_ID, myImUserId)
            .putExtra(CallInAction.EXTRA_FROM_ID, fromId)
            .putExtra("myTenantId", myTenantId)
            .putExtra("channelType", channelType)
        val pending = PendingIntent.getActivity(
            context, channelName.hashCode(), accept,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The system fires the full-screen intent at once on a locked screen: it opens the app but does not accept.
        val open = PendingIntent.getActivity(
            context, channelName.hashCode(), Intent(accept).setAction(null),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, NotifyChannelHelper.CHANNEL_ID_IMPORTANT)
            .setSmallIcon(R.mipmap.notif_smallicon)
            .setContentTitle(theirName)
            .setContentText(context.getString(R.string.voice_call))
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pending)
            .setFullScreenIntent(open, true)
            .setAutoCancel(true)
            .build()
        CallInService.startForegroundService(context, notification)
    }

    /**
     * A call pushed while the app is away: [push], or else the push parsed from [message]'s data,
     * names the channel (GroupId), the caller (UserId, SendNickName) and the call's content
     * (BusinessData). Only an invite (type 0) shows the call notification; unreadable content shows
     * nothing.
     */
    @JvmStatic
    fun setCallNotificationUI(context: Context, message: RemoteMessage, push: PushBean?) {
        val bean = push ?: PushMessageParser.parse(message.data) ?: return
        if (bean.GroupId.isEmpty() || bean.BusinessData.isEmpty()) return
        val content = runCatching {
            GsonUtil.jsonToBean(bean.BusinessData, TelephoneMessage.CustomContentBean::class.java)
        }.getOrNull()
        if (content == null || content.type != 0) return
        if (!content.businessID.isNullOrEmpty()) CallManager.mBusinessID = content.businessID
        val myTenantId = appViewModel.currentTenantId.value ?: 0
        showIncomingCallFromIm(
            context,
            bean.GroupId,
            appViewModel.getMyImUserIdByTenantId(myTenantId).orEmpty(),
            myTenantId,
            bean.UserId,
            bean.SendNickName,
            content.channelType
        )
    }
}
