/*
 * Saves a QR bitmap to a temporary file in the app's files directory, then either opens the
 * forward screen with one image message built from it, or sends that image to each chosen contact
 * on a background thread, followed by an optional text note. Both sending routes end in the list
 * form of sendMessage. That function either forwards messages one by one or merges them into one
 * message, and each result goes through sendMessageV2. sendMessageV2 fills in the sender's name
 * and avatar, applies the chat config flags and calls the IM SDK. A successful send posts a
 * SubscriptionQRShareEvent on EventBus, and a failure maps the error code to a toast.
 */
package com.android.steadywork.app.manger

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.chat.ForwardUserBean
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.chat.ForwardFragment
import com.im.imsdk.common.IMContext
import com.im.imsdk.greendao.RevokeMessageDbController
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.im.imsdk.message.MergerElement
import com.im.imsdk.utils.ToastUtils
import com.im.imsdk.v1.V2TIMManager
import com.im.imsdk.v1.V2TIMMessage
import com.im.imsdk.v1.V2TIMSendCallback
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.bus.SubscriptionQRShareEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.MergeMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Holds no state of its own; every function sits in the companion object and is called on the
 * class, and user details are always read fresh from appViewModel.
 */
class SubscriptionQRShareManager {
    companion object {
        /**
         * 弹出 “转发” 界面 转发二维码图片
         *
         * @param activity
         * @param qrCode
         */
        fun toShareSubscriptionQR(
            activity: FragmentActivity,
            qrCode: Bitmap,
            tenantId: Int,
            source: Int
        ) {
            // The millisecond timestamp goes into the prefix, and createTempFile adds its own
            // generated part, so two calls in the same millisecond still get different files. A
            // null Uri means no file was created, and then nothing is opened.
            val qrUri = saveBitmapToTempFileAndGetFileUri(
                qrCode,
                "temp_person_qrcode_${System.currentTimeMillis()}"
            )
            if (qrUri != null) {
                val bundle = Bundle()
                // The bundle describes exactly one image message, not a multi-selection; source
                // and tenantId are passed through unchanged.
                bundle.putInt("forward_mode", 0)
                bundle.putBoolean("isMultiSelect", false)
                bundle.putSerializable(
                    "messageList",
                    arrayListOf(ChatMessageBuilder.buildImageMessage(qrUri, false))
                )
                bundle.putInt("messageSize", 1)
                bundle.putInt("source", source)
                bundle.putInt("myTenantId", tenantId)
                ContainerActivity.openActivity(activity, ForwardFragment::class.java, bundle)
            }
        }

        /**
         * 发送二维码至用户
         *
         * @param event  转发联系人信息
         * @param qrCode 二维码
         * @param activity
         */
        fun shareSubscriptionQRToContacts(
            event: ForwardEvent,
            qrCode: Bitmap,
            activity: FragmentActivity
        ) {
            // One temporary file is written per call and shared by every recipient in event.list.
            val qrCodeUri = saveBitmapToTempFileAndGetFileUri(
                qrCode,
                "temp_person_qrcode_${System.currentTimeMillis()}"
            )
            if (qrCodeUri != null) {
                for (bean in event.list) {
                    // forwardMessage sits in the lambda handed to ForwardManager.forward, so
                    // whether and when a recipient gets the QR image depends on that call.
                    ForwardManager.forward(activity, bean, event, true) {
                        forwardMessage(bean, event, qrCodeUri, activity)
                    }
                }
            }
        }

        /**
         * 将二维码保存至本地目录
         *
         * @param qrCode 二维码
         */
        private fun saveBitmapToTempFileAndGetFileUri(
            qrCode: Bitmap,
            fileName: String
        ): Uri? {
            // Both are declared outside the try so that finally can close the stream and the code
            // after it can test whether a file exists.
            var outputStream: FileOutputStream? = null
            var file: File? = null
            try {
                val filesDir: File = App.instance.filesDir
                // createTempFile throws IOException when the directory cannot be written, and that
                // leaves file null.
                file = File.createTempFile(
                    fileName, ".png",
                    filesDir
                )
                outputStream = FileOutputStream(file)
                qrCode.compress(Bitmap.CompressFormat.JPEG, 60, outputStream)
            } catch (e: IOException) {
                // Only IOException is caught; it is printed and the function carries on to the
                // null check below.
                e.printStackTrace()
            } finally {
                try {
                    // Closing in finally releases the stream whether or not compress finished.
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // file is set as soon as createTempFile succeeds. An IOException while writing still
            // returns a Uri, and that file may be empty or partial. It is a file Uri: the image
            // message reads its path as the picture's file.
            if (file != null) {
                return Uri.fromFile(file)
            }
            // Reached only when createTempFile itself failed.
            return null
        }

        /**
         * 转发二维码
         *
         * @param bean  参考 ForwardManager.forward 方法
         * @param event 转发联系人的信息
         * @param qrCode 二维码
         * @param activity
         */
        private fun forwardMessage(
            bean: ForwardUserBean,
            event: ForwardEvent,
            qrCode: Uri,
            activity: FragmentActivity
        ) {
            // The image message is built inside the runnable, so each recipient gets a fresh bean.
            // sendMessageV2 changes that bean (isSelf, nickName, faceUrl, status), so beans are
            // not shared between recipients.
            val runnable = Runnable {
                val forwardImageMessage = ChatMessageBuilder.buildImageMessage(qrCode, false)
                // useV2 is false here, so the forward copy is built with false and no forward
                // source is added.
                sendMessage(
                    activity,
                    bean.myTenantId,
                    forwardImageMessage!!,
                    event.startIndex,
                    bean,
                    false
                )

                // 稍等片刻再发送留言
                try {
                    // The pause only spaces out two asynchronous sends. It does not wait for the
                    // image's send callback, so it cannot guarantee the order in which they
                    // arrive.
                    Thread.sleep(90)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // 转发留言
                if (!TextUtils.isEmpty(event.leaveMessage)) {
                    // The text message is built and sent only when leaveMessage is neither null
                    // nor empty.
                    val leaveMessage =
                        ChatMessageBuilder.buildTextMessage(event.leaveMessage)
                    sendMessage(
                        activity,
                        bean.myTenantId,
                        leaveMessage,
                        event.startIndex,
                        bean,
                        false
                    )
                }
            }
            // Each recipient gets its own thread, so the 90 ms sleep never blocks the caller's
            // thread. With several recipients, the threads run at the same time and their sends
            // may interleave.
            val forwardThread = Thread(runnable)
            forwardThread.name = "ForwardMessageThread"
            forwardThread.start()
        }

        fun sendMessage(
            context: Context, tenantId: Int,
            message: TUIMessageBean,
            startIndex: Int,
            bean: ForwardUserBean,
            useV2: Boolean = true
        ) {
            // Wraps the single message so it takes the one-by-one path (forwardType 0) with an
            // empty merge title and no revoked-message check.
            val list: MutableList<TUIMessageBean> = ArrayList()
            list.add(message)
            sendMessage(context, tenantId, list, startIndex, bean, 0, "", false, useV2)
        }

        /**
         * 逐条转发/合并转发信息
         * @param context
         * @param tenantId                 转发用户的租户ID
         * @param messageList               被转发信息
         * @param startIndex                起始索引
         * @param bean                      被转发的用户
         * @param forwardType               转发类型
         * @param mergeReverseForwardTitle  合并转发时转发标题
         * @param ignoreRevokedMsg          忽略已撤回消息的标识
         */
        fun sendMessage(
            context: Context, tenantId: Int,
            messageList: MutableList<TUIMessageBean>,
            startIndex: Int = 0,
            bean: ForwardUserBean,
            forwardType: Int,
            mergeReverseForwardTitle: String,
            ignoreRevokedMsg: Boolean = false,
            useV2: Boolean = true
        ) {
            // Looked up once per call. Every send below uses imUserId!!, so the mapping must
            // return a non-null id for tenantId whenever a message is actually sent. If
            // forwardType is neither 0 nor 1, nothing is sent.
            val imUserId = TenantImUserIdMapping.getImUserIdByTenantId(tenantId)
            if (forwardType == 0) {
                var messageIsShow = 0
                for (message in messageList) {
                    // A message with status 1 is skipped, and the loop goes on with the next one.
                    if (message.status == 1) {
                        continue
                    }
                    if (message is MergeMessageBean) {
                        // Only a first element of type MergerElement is changed, and the change is
                        // made on the caller's own message object, before any copy is built.
                        val baseElements = message.v2TIMMessage.message.messageBaseElements
                        if (baseElements.isNotEmpty() && baseElements[0] is MergerElement) {
                            val mergerElement = baseElements[0] as MergerElement
                            mergerElement.startIndex = startIndex
                        }
                    }
                    if (useV2) {
                        // The merge branch below uses ensureMergeForwardSource instead, and only
                        // when useV2 is set.
                        ForwardSourceManager.ensureForwardSource(message)
                    }
                    // Looked up by tenantId here. The receiver, nickname and avatar are set on the
                    // source message before it is copied. sendMessageV2 later looks the user up
                    // again by imUserId on the copy.
                    val userInfo = appViewModel.getMyUserInfo(tenantId)
                    if (userInfo != null) {
                        message.v2TIMMessage.message.setReceiverUserID(userInfo.imUserId)
                        message.nickName = userInfo.nickName
                        message.faceUrl = userInfo.avatar
                    }

                    // 忽略已撤回消息
                    if (ignoreRevokedMsg) {
                        // Revoked messages are looked up by their group id and message id.
                        if (RevokeMessageDbController.getInstance()
                                .isRevokeMessage(message.groupId, message.v2TIMMessage.msgID)
                        ) {
                            // With a single message, the revoked toast is shown here, and the
                            // all-skipped check after the loop does not show it again.
                            if (messageList.size == 1) {
                                ToastUtil.showToast(R.string.message_revoked)
                            }
                            // Example: with 3 messages, 2 of them revoked, messageIsShow ends at
                            // 2, which does not equal 3, so the all-revoked toast after the loop
                            // is not shown.
                            messageIsShow++
                            continue
                        }
                    }
                    // The two branches differ only in the boolean passed to buildForwardMessage;
                    // the send call is the same in both.
                    val forwardMessage: TUIMessageBean?
                    if (useV2) {
                        forwardMessage =
                            ChatMessageBuilder.buildForwardMessage(message.v2TIMMessage, true)
                        sendMessageV2(
                            forwardMessage!!,
                            bean.groupId,
                            context,
                            bean.isGroup,
                            imUserId!!,
                            tenantId
                        )
                    } else {
                        forwardMessage =
                            ChatMessageBuilder.buildForwardMessage(message.v2TIMMessage, false)
                        sendMessageV2(
                            forwardMessage!!,
                            bean.groupId,
                            context,
                            bean.isGroup,
                            imUserId!!,
                            tenantId
                        )
                    }
                }
                // messageIsShow counts revoked messages that were skipped. When all of them were
                // skipped (e.g. 3 of 3), this toast is shown, unless the list had one message,
                // whose toast was already shown in the loop. An empty list also meets 0 == 0.
                if (messageIsShow == messageList.size && messageList.size != 1) {
                    ToastUtil.showToast(R.string.message_revoked)
                }
            } else if (forwardType == 1) {
                // The whole list becomes one message with the given title and startIndex. The
                // status and revoked checks of the one-by-one branch are not applied here.
                val mergeForwardMessage = TUIChatUtils.getMergeMessage(
                    context,
                    messageList, startIndex, mergeReverseForwardTitle
                )
                if (useV2) {
                    ForwardSourceManager.ensureMergeForwardSource(
                        mergeForwardMessage,
                        messageList
                    )
                }
                sendMessageV2(
                    mergeForwardMessage!!, bean.groupId, context,
                    bean.isGroup, imUserId!!, tenantId
                )
            }
        }


        /**
         * The shared final step for every send in this class; it sets fields on the bean and its
         * V2TIMMessage before sending.
         */
        private fun sendMessageV2(
            message: TUIMessageBean,
            groupId: String?,
            context: Context,
            isGroup: Boolean,
            imUserId: String,
            tenantId: Int
        ) {
            // Marks the bean as sent by the current user.
            message.isSelf = true
            // receiverUserID is overwritten with the imUserId from this lookup, and it replaces
            // any value set earlier from the tenant lookup.
            val userInfo = appViewModel.getMyUserInfo(imUserId)
            if (userInfo != null) {
                message.v2TIMMessage.message.receiverUserID = userInfo.imUserId
            }

            val v2TIMMessage = message.v2TIMMessage
            // Both exclusion flags are copied from the global chat config each time a message is
            // sent.
            v2TIMMessage.isExcludedFromUnreadCount =
                TUIChatConfigs.getConfigs().generalConfig.isExcludedFromUnreadCount
            v2TIMMessage.isExcludedFromLastMessage =
                TUIChatConfigs.getConfigs().generalConfig.isExcludedFromLastMessage
            // A positive tenantId decides the lookup. Example: tenantId 0 with a non-empty
            // imUserId looks up by imUserId, and tenantId 0 with an empty imUserId leaves nickName
            // and faceUrl as they were.
            if (tenantId > 0) {
                val userInfoForSubscription = appViewModel.getMyUserInfo(tenantId)
                if (userInfoForSubscription != null) {
                    message.nickName = userInfoForSubscription.nickName
                    message.faceUrl = userInfoForSubscription.avatar
                }
            } else {
                if (imUserId.isNotEmpty()) {
                    val userInfoForSubscription = appViewModel.getMyUserInfo(imUserId)
                    if (userInfoForSubscription != null) {
                        message.nickName = userInfoForSubscription.nickName
                        message.faceUrl = userInfoForSubscription.avatar
                    }
                }
            }
            // Sends to imUserId and groupId; the callback below reports the result.
            V2TIMManager.getMessageManager().sendMessage(
                v2TIMMessage, imUserId, groupId,
                0, false, object : V2TIMSendCallback<V2TIMMessage> {
                    override fun onSuccess(sentMessage: V2TIMMessage?) {
                        // When the SDK returns no message, nothing is changed and no event is
                        // posted.
                        if (sentMessage != null) {
                            val msgId = sentMessage.message.msgID
                            val msgTimeStr = msgId
                            if (msgTimeStr != null) {
                                // The sent id is read as a number and compared with a fixed
                                // threshold. Below it, status 2 is set on both the bean and the
                                // underlying message before the event is posted.
                                val msgTime = msgTimeStr.toLong()
                                if (msgTime < 1640966400000L) {
                                    message.status = 2
                                    v2TIMMessage.message.messageStatus = 2
                                }
                            }

                            // The bean keeps its own v2TIMMessage (the one sent), not sentMessage.
                            // The event carries groupId (empty when none was given), the sent id
                            // and the bean. msgId must be non-null here, or !! throws.
                            EventBus.getDefault().post(SubscriptionQRShareEvent(groupId.orEmpty(), msgId!!, message))
                        }
                    }

                    // Codes are checked in order, and each match shows one toast and returns.
                    // Example: code 33 in a group chat fails the !isGroup test and falls through
                    // to the generic send_failed toast.
                    override fun onError(code: Int, desc: String?) {
                        if (code == 6) {
                            ToastUtils.showToast(
                                context.resources.getString(R.string.chat_file_unsupport_type_limit)
                            )
                            return
                        }
                        if (code == 33 && !isGroup) {
                            ToastUtils.showToast(StrUtil.getStrByName(context, "E87"))
                            return
                        }
                        if (code == 35) {
                            // Receives the tenantId, whether this is a one-to-one chat, and the
                            // message's groupId.
                            TUIChatUtils.showExternalContactToast(
                                context, tenantId, !isGroup,
                                message.groupId, true
                            )
                            return
                        }
                        if (code == 52) {
                            // This toast and the code 53 one take their strings from IMContext's
                            // application context, not from the context passed in.
                            ToastUtils.showToast(
                                IMContext.getInstance().applicationContext.getString(R.string.muting)
                            )
                            return
                        }
                        if (code == 53) {
                            ToastUtils.showToast(
                                IMContext.getInstance()
                                    .applicationContext.getString(R.string.muting_all)
                            )
                            return
                        }
                        ToastUtils.showToast(context.getString(R.string.send_failed))
                    }

                    // Upload progress is ignored.
                    override fun onProgress(progress: Int) {
                    }
                })
        }
    }
}
