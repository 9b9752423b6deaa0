/*
 * Turns content shared into the app into a chat message, opens a forward screen for it, and later
 * sends it to the contacts picked there. shareFile reads the shared item's size, type and path
 * from App fields and checks them against the size limits. It then builds an image, video or file
 * message and stores it in mMessageBean; images and videos are built on worker threads and files
 * through a callback. toShare packs that message into a Bundle and opens ForwardFragment inside
 * ContainerActivity. When a ForwardEvent comes back, shareToContacts runs ForwardManager.forward
 * for each chosen user and sends on a background thread through SubscriptionQRShareManager.
 */
package com.android.steadywork.app.manger

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.util.BitmapUtils
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.chat.ForwardUserBean
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.chat.ForwardFragment
import com.im.imsdk.common.IMContext
import com.im.imsdk.manger.BaseManager
import com.tencent.qcloud.tuicore.util.FileUtil
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.FileMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import java.io.File

/**
 * 接收分享的内容
 */
class ReceivedShareManager {
    companion object {
        /**
         * Holds the last message built by shareFile. It is written from worker threads or the file
         * callback, and read by toShare and the short shareToContacts. It keeps its old value
         * until it is overwritten or clearMessageBean is called.
         */
        private var mMessageBean: TUIMessageBean? = null
        fun clearMessageBean() {
            mMessageBean = null
        }

        /**
         * data is only checked for null; the content itself comes from App.shareUriPath,
         * shareUriSize and shareUriType. After the null check, every branch clears
         * App.shareUriType, either before returning or in the file callback.
         */
        fun shareFile(activity: FragmentActivity, data: Uri?, myTenantId: Int) {
            if (data == null) {
                return
            }
            val size = App.shareUriSize
            // A size of zero is treated as an empty file, so nothing is built.
            if (size == 0L) {
                ToastUtil.showToast(
                    IMContext.getInstance().getApplicationContext()
                        .getString(R.string.chat_file_empty_limit)
                )
                App.shareUriType = ""
                return
            }
            val fileType: String = App.shareUriType
            // The match is exact, so a concrete type such as "image/png" does not take this branch
            // and falls through to the generic file path below.
            if (fileType == "image/*") {
                App.shareUriType = ""
                val maxSize = BaseManager.imageMaxSize
                // A limit below 1 turns the check off. For example, with a 10 MB limit a 12 MB
                // picture is refused, and the toast shows the limit divided by 1024 twice.
                if (maxSize >= 1 && maxSize < size) {
                    ToastUtil.showToast(
                        activity.getString(
                            R.string.message_image_size_over,
                            maxSize / 1024 / 1024
                        )
                    )
                    return
                }
                // Compression runs off the caller's thread, so toShare and the screen it opens are
                // started from this worker thread.
                Thread {
                    //store for compress photo
                    val originalPath: String = App.shareUriPath

                    val file: File
                    // A GIF is sent as it is (a compressed copy would lose the animation). Any
                    // other picture goes through compressImage, which keeps one under 2048 px on
                    // both sides as it is and sends a scaled copy of a larger one. (The decompiled
                    // code asked an unknown pathcheck.PathChecker here; this rule stands in for it.)
                    if (isGif(originalPath)) {
                        file = File(originalPath)
                    } else {
                        file =
                            File(BitmapUtils.compressImage(originalPath))
                    }
                    // The message points at the original GIF or at the compressed copy, never at
                    // the shared Uri passed in as data.
                    val imageUri = Uri.fromFile(file)
                    mMessageBean = ChatMessageBuilder.buildImageMessage(imageUri, false)
                    toShare(activity, myTenantId)
                }.start()
                return
            } else if (fileType == "video/*") {
                App.shareUriType = ""
                val maxSize = BaseManager.fileMaxSize
                // Videos are checked against the general file limit, not the image limit.
                if (maxSize >= 1 && maxSize < size) {
                    ToastUtil.showToast(
                        activity.getString(
                            R.string.message_video_size_over,
                            maxSize / 1024 / 1024
                        )
                    )
                    return
                }
                Thread {
                    val videoMessage: TUIMessageBean? =
                        buildVideoMessage(App.shareUriPath)
                    // If no frame or metadata can be read, the share ends with no toast and no
                    // message stored.
                    if (videoMessage == null) {
                        return@Thread
                    }
                    mMessageBean = videoMessage
                    toShare(activity, myTenantId)
                }.start()
                return
            }
            // Every type other than the exact image and video strings ends up here.
            val maxSize = BaseManager.fileMaxSize
            if (maxSize >= 1 && maxSize < size) {
                ToastUtil.showToast(
                    activity.getString(
                        R.string.chat_file_length_limit,
                        maxSize / 1024 / 1024
                    )
                )
                App.shareUriType = ""
                return
            }
            val finalSize = size
            ChatMessageBuilder.buildFileMessage(
                App.shareUriPath, size, activity,
                object : ChatMessageBuilder.BuildFileMessageCallback {
                    override fun onFinish(messageBean: FileMessageBean) {
                        App.shareUriType = ""
                        val extension: String? = FileUtil.getFileExtension(messageBean.getPath())
                        // A file whose extension is in notSupportExt gets the E22 toast and is not
                        // stored, so mMessageBean keeps any earlier message.
                        if (!TextUtils.isEmpty(extension)) {
                            if (BaseManager.notSupportExt.contains(extension!!)) {
                                ToastUtil.showToast(
                                    IMContext.getInstance().getApplicationContext()
                                        .getString(R.string.E22)
                                )
                                return
                            }
                        }
                        // The size read when the share started replaces whatever size the builder
                        // worked out.
                        messageBean.setFileSize(finalSize)
                        mMessageBean = messageBean
                        toShare(activity, myTenantId)
                    }

                    override fun onError() {
                        App.shareUriType = ""
                    }
                })
        }

        /**
         * Reads the duration in milliseconds and one frame from getFrameAtTime(). The frame is
         * saved through FileUtil.saveBitmap under "JCamera" as the thumbnail, and its width and
         * height are passed on. A missing duration becomes 0. Any exception, including a duration
         * that cannot be parsed as a number, is logged and yields null. The finally block releases
         * the retriever on every path.
         */
        private fun buildVideoMessage(filePath: String?): TUIMessageBean? {
            val retriever: MediaMetadataRetriever =
                MediaMetadataRetriever()
            try {
                retriever.setDataSource(filePath)
                val bucket: String? =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                val videoBitmap: Bitmap? = retriever.frameAtTime
                if (videoBitmap == null) {
                    return null
                }
                val fileName: String? =
                    FileUtil.saveBitmap("JCamera", videoBitmap)
                return ChatMessageBuilder.buildVideoMessage(
                    fileName,
                    filePath,
                    videoBitmap.width,
                    videoBitmap.height,
                    (if (bucket != null) bucket.toLong() else 0L)
                )
            } catch (e: Exception) {
                TUIChatLog.e("ShareUri", "MediaMetadataRetriever exception $e")
                return null
            } finally {
                retriever.release()
            }
        }

        /**
         * The value passed as is_admin is stored under "myTenantId". Nothing opens while
         * mMessageBean is null.
         */
        internal fun toShare(activity: FragmentActivity, is_admin: Int) {
            val messageBean = mMessageBean
            if (messageBean != null) {
                val bundle = Bundle()
                bundle.putInt("forward_mode", 0)
                bundle.putBoolean("isMultiSelect", false)
                val list = ArrayList<TUIMessageBean>()
                list.add(messageBean)
                bundle.putSerializable("messageList", list)
                bundle.putInt("messageSize", 1)
                // Source 7 marks a single message coming from an outside share; messageSize is 1
                // to match the one-item list.
                bundle.putInt("source", 7)
                bundle.putInt("myTenantId",is_admin)
                ContainerActivity.openActivity(
                    activity,
                    ForwardFragment::class.java,
                    bundle
                )
            }
        }

        /**
         * An explicit message takes priority over the stored one. If both are null, an empty list
         * is forwarded. The call passes startIndex 0, an empty merge title and no merge send.
         */
        fun shareToContacts(
            event: ForwardEvent,
            activity: FragmentActivity, message: TUIMessageBean? = null,
            createHistoryMessage: Boolean = true
        ) {
            val tuiMessageBeans = ArrayList<TUIMessageBean>()
            if (message != null) {
                tuiMessageBeans.add(message)
            } else if (mMessageBean != null) {
                tuiMessageBeans.add(mMessageBean!!)
            }
            shareToContacts(event, activity,0, "", tuiMessageBeans,false,createHistoryMessage);
        }
        fun toShareMergeMessage(
            activity: FragmentActivity,
            messageList: ArrayList<TUIMessageBean?>,
            startIndex: Int,
            fragmentId: String,
            is_admin: Int
        ) {
            // Uses source 8 and passes startIndex and fragmentId. messageSize stays 1 whatever the
            // list length.
            val bundle = Bundle()
            bundle.putInt("forward_mode", 0)
            bundle.putBoolean("isMultiSelect", false)
            bundle.putSerializable("messageList", messageList)
            bundle.putInt("startIndex", startIndex)
            bundle.putInt("messageSize", 1)
            bundle.putInt("source", 8)
            bundle.putString("fragmentId", fragmentId)
            bundle.putInt("myTenantId",is_admin)
            ContainerActivity.openActivity(
                activity,
                ForwardFragment::class.java,
                bundle
            )
        }

        /**
         * 转发消息
         *
         * @param messageList 待分享的消息列表
         */
        fun toShareMessage(
            activity: FragmentActivity,
            messageList: ArrayList<TUIMessageBean?>,
            fragmentId: String, type: Int, is_admin: Int
        ) {
            val bundle = Bundle()
            bundle.putInt("forward_mode", 0)
            bundle.putBoolean("isMultiSelect", false)
            bundle.putSerializable("messageList", messageList)
            // startIndex is fixed at 0 here, unlike toShareMergeMessage.
            bundle.putInt("startIndex", 0)
            bundle.putInt("messageSize", 1)
            bundle.putInt("source", type)
            bundle.putString("fragmentId", fragmentId)
            bundle.putInt("myTenantId",is_admin)
            // Only types 12 and 14 put canSelectExternal; for any other type the key is left out
            // of the bundle.
            if (type == 12 ||
                 type == 14) {
                bundle.putSerializable("canSelectExternal", false)
            }
            ContainerActivity.openActivity(
                activity,
                ForwardFragment::class.java,
                bundle
            )
        }

        fun shareToContacts(
            event: ForwardEvent,
            activity: FragmentActivity, startIndex: Int,
            mergeMessageTitle: String,
            tuiMessageBeans: List<TUIMessageBean>,
            isMergeSend: Boolean = false,
            createHistoryMessage: Boolean = true
        ) {
            // Each recipient in event.list gets its own forward call, with forwardMessage as the
            // callback. An empty list sends nothing.
            for (item in event.list){
                ForwardManager.forward(activity,item,event, true) {
                    forwardMessage(item,event,activity,startIndex,mergeMessageTitle,tuiMessageBeans,isMergeSend,createHistoryMessage)
                }
            }
        }

        private fun forwardMessage(
            bean: ForwardUserBean,
            event: ForwardEvent,
            activity: FragmentActivity,
            startIndex: Int,
            mergeMessageTitle: String,
            tuiMessageBeans: List<TUIMessageBean>,
            isMergeSend: Boolean = false,
            createHistoryMessage: Boolean = true
        ) {
            // Each recipient gets its own thread, so sends to different contacts run at the same
            // time.
            val runnable = Runnable {
                // toMutableList hands sendMessage a fresh list for each recipient rather than the
                // shared tuiMessageBeans.
                SubscriptionQRShareManager.sendMessage(activity,bean.myTenantId, tuiMessageBeans.toMutableList(), event.startIndex, bean,startIndex,mergeMessageTitle,isMergeSend,createHistoryMessage)
                try {
                    // Pauses 90 ms on this thread between sending the forwarded messages and
                    // building the leave note.
                    Thread.sleep(90)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // The leave note is only built and sent when event.leaveMessage is non-empty, and
                // it goes out as a separate text message after the forwarded ones.
                if (!TextUtils.isEmpty(event.leaveMessage)) {
                    val leaveMessage = ChatMessageBuilder.buildTextMessage(event.leaveMessage)
                    SubscriptionQRShareManager.sendMessage(activity,bean.myTenantId, leaveMessage, event.startIndex, bean,false)
                }
            }
            val thread = Thread(runnable)
            thread.name = "ForwardMessageThread"
            thread.start()

            // The success toast for source 14 is shown as soon as the thread starts, before
            // sending has finished.
            if (event.source == 14) {
                ToastUtil.showToast(TUIChatService.getAppContext().getString(R.string.sent_successfully))
            }
        }
    }
}

/** Whether the file at [path] is a GIF, read from its header only (false when it can't be read). */
private fun isGif(path: String): Boolean {
    // With inJustDecodeBounds set, decodeFile loads no pixels and only fills in the size and MIME
    // fields of options.
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, options)
    // outMimeType is null when the header can't be decoded, and Kotlin's equals on a nullable
    // String then returns false.
    return options.outMimeType.equals("image/gif", ignoreCase = true)
}
