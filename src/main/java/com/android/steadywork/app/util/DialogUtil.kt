/*
 * Builds and shows the app's popups on MaterialDialog: centered confirm and password dialogs, plus
 * bottom sheets for copying links, a file-preview menu, a self-destruct time choice, an upload
 * destination and a video-or-audio choice. Each public method follows the same order: create the
 * dialog, make it cancelable, attach a custom layout with a transparent background, then find
 * views through getCustomView(), wire click listeners or adapters, and finally call show().
 * Choices go back to the caller through a lambda, except link copying, which writes to the
 * clipboard itself. No state is kept between calls.
 */
package com.android.steadywork.app.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.android.steadywork.R
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.widget.decoration.GridItemDecoration
import com.android.steadywork.data.model.bean.workspace.H5FilePreviewMenuBean
import com.android.steadywork.databinding.DialogCommonAlertBinding
import com.android.steadywork.databinding.DialogInputPasswordBinding
import com.android.steadywork.databinding.DialogSendAgainBinding
import com.android.steadywork.ui.adapter.me.MessageCopyLinkAdapter
import com.android.steadywork.ui.adapter.me.MessageSelfDestructAdapter
import com.android.steadywork.ui.adapter.workspace.H5FilePreviewMenuAdapter
import com.library.bean.ImageInfo
import com.tencent.qcloud.tuicore.util.ImageUtil
import java.io.File
import kotlin.jvm.JvmStatic

object DialogUtil {

    /**
     * Opens the locally cached image with another app, trying the primary image file first and then the fallback one.
     */
    private fun openByOtherAppImage(info: ImageInfo) {
        // Tries the file for originUuid with mode 0 first; opening it ends the method, so the
        // thumbUuid path with mode 1 is built only when that file is missing.
        val path = ImageUtil.generateImagePath(info.groupId, info.myImUserId, info.originUuid, 0)
        val file = File(path)
        if (file.exists()) {
            com.tencent.qcloud.tuicore.util.FileUtil.openFile(file.path, file.name)
            return
        }
        val fallbackPath = ImageUtil.generateImagePath(info.groupId, info.myImUserId, info.thumbUuid, 1)
        val fallbackFile = File(fallbackPath)
        // When neither file exists, nothing is opened and the caller gets no signal.
        if (fallbackFile.exists()) {
            com.tencent.qcloud.tuicore.util.FileUtil.openFile(fallbackFile.path, fallbackFile.name)
        }
    }

    /**
     * 通用提示弹窗
     */
    @JvmStatic
    fun showCommonAlertDialog(context: Context, content: String, showCancel: Boolean, listener: () -> Unit) {
        // Inflating through the dialog's own layoutInflater keeps the view's theme matched to the
        // dialog; customView(null, view) passes a ready view instead of a layout id.
        MaterialDialog(context).apply {
            cancelable(true)
            cancelOnTouchOutside(true)
            maxWidth(R.dimen.dialog_width, null)
            customView(null, DialogCommonAlertBinding.inflate(layoutInflater).root)
            // The dialog background is made transparent with a zero corner radius, so only the
            // custom layout's own background and shape are drawn.
            dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
        }.also {
            val customView = it.getCustomView()
            val btnConfirm = customView.findViewById<TextView>(R.id.btn_confirm)
            customView.findViewById<TextView>(R.id.tv_content).text = content
            // The listener runs before dismiss(), so the caller's code runs while the dialog is
            // still showing.
            btnConfirm.setOnClickListener { _ ->
                listener.invoke()
                it.dismiss()
            }
            val groupCancel = customView.findViewById<Group>(R.id.group_cancel)
            if (showCancel) {
                groupCancel.visibility = View.VISIBLE
                // Every view that the Group references gets the same dismiss-only listener, so
                // each cancel element closes the dialog without calling the listener.
                groupCancel.referencedIds.forEach { id ->
                    customView.findViewById<View>(id).setOnClickListener { _ ->
                        it.dismiss()
                    }
                }
            } else {
                groupCancel.visibility = View.GONE
                // With the cancel views gone, the confirm button is constrained to both parent
                // edges, which centers it across the full width.
                val layoutParams = btnConfirm.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                btnConfirm.layoutParams = layoutParams
            }
            it.show()
        }
    }

    /**
     * 消息超链接地址复制弹窗
     */
    @JvmStatic
    fun showCopyLinkDialog(context: Context, links: List<String>) {
        // WRAP_CONTENT makes the bottom sheet only as tall as its content, not full screen.
        val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
        val dialog = MaterialDialog(context, bottomSheet).apply {
            cancelable(true)
            cancelOnTouchOutside(true)
            customView(R.layout.dialog_message_copy_link, noVerticalPadding = true)
            // The BottomSheet behavior object is used directly here, and it is the same object the
            // dialog uses as its dialogBehavior.
            bottomSheet.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
        }
        dialog.getCustomView().apply {
            findViewById<TextView>(R.id.tv_cancel).setOnClickListener { _ -> dialog.dismiss() }
            // The link count fills the format argument of link_copy_title, so with 3 links the
            // title shows 3.
            findViewById<TextView>(R.id.tv_title).text = context.getString(R.string.link_copy_title, links.size)
            // adapter
            val adapter = MessageCopyLinkAdapter(context as LifecycleOwner).also {
                it.addChildClickViewIds(R.id.iv_copy)
                // Position indexes the same links list passed to setList, so tapping the copy icon
                // of row 2 copies links[2].
                it.setOnItemChildClickListener { _, _, position ->
                    val cmb = this@apply.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    val mClipData = ClipData.newPlainText("message", links[position])
                    // If no clipboard service is returned, nothing is copied, but the toast still
                    // shows and the dialog still closes.
                    cmb?.setPrimaryClip(mClipData)
                    ToastUtil.showToast(R.string.copy_success_tip)
                    dialog.dismiss()
                }
            }
            // recycler view
            findViewById<RecyclerView>(R.id.recycler).init(LinearLayoutManager(context), adapter)
            adapter.setList(links)
        }
        dialog.show()
    }

    /**
     * H5页面文件预览菜单
     */
    @JvmStatic
    fun showH5FilePreviewMenuDialog(activity: FragmentActivity, list: MutableList<H5FilePreviewMenuBean>, listener: (H5FilePreviewMenuBean) -> Unit) {
        // Returns without building a dialog when the activity is already finishing, so no window
        // is attached to an activity that is going away.
        if (activity.isFinishing) return
        val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
        MaterialDialog(activity, bottomSheet).apply {
            cancelable(true)
            cancelOnTouchOutside(true)
            customView(R.layout.dialog_h5_file_preview_menu, noVerticalPadding = true)
            bottomSheet.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
            // Binds the dialog to the activity's lifecycle, so it is dismissed when the activity
            // is destroyed.
            lifecycleOwner(activity)
        }.also { dialog ->
            dialog.getCustomView().apply {
                // recycler view
                val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
                // Four menu items per row.
                recyclerView.layoutManager = GridLayoutManager(activity, 4)
                // The 5 dp gap is converted to pixels for this screen's density and used both as
                // the item spacing and as left padding.
                val space = DensityUtil.dp2px(activity, 5)
                recyclerView.addItemDecoration(GridItemDecoration(space))
                // Only the left side is padded, with the same gap the decoration uses between
                // items.
                recyclerView.setPadding(space, 0, 0, 0)
                // adapter
                H5FilePreviewMenuAdapter().also {
                    recyclerView.adapter = it
                    it.setList(list)
                    it.setOnItemClickListener { _, _, position ->
                        listener.invoke(it.getItem(position))
                        dialog.dismiss()
                    }
                }
                // button cancel
                findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                    dialog.dismiss()
                }
            }
        }.show()
    }

    /**
     * 输入密码弹窗
     */
    @JvmStatic
    fun showInputPasswordDialog(context: Context, listener: (String) -> Unit) {
        MaterialDialog(context).apply {
            cancelable(true)
            cancelOnTouchOutside(true)
            maxWidth(R.dimen.dialog_width, null)
            customView(null, DialogInputPasswordBinding.inflate(layoutInflater).root)
            dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
        }.also {
            val customView = it.getCustomView()
            val btnConfirm = customView.findViewById<TextView>(R.id.btn_confirm)
            // Despite the id tv_content, this view is the EditText that holds the password.
            val etInput = customView.findViewById<EditText>(R.id.tv_content)
            btnConfirm.setOnClickListener { _ ->
                listener.invoke(etInput.text.toString())
                it.dismiss()
            }
            customView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { _ ->
                it.dismiss()
            }
            // Focus is requested before show(), so the input field is focused when the dialog
            // first appears.
            etInput.requestFocus()
            it.show()
        }
    }

    /**
     * 聊天阅后即焚选择弹窗
     */
    @JvmStatic
    fun showMessageSelfDestructDialog(activity: Activity, itemList: List<Long>, selectedTime: Long, listener: (Long) -> Unit) {
        // Same early return as the file-preview menu: nothing is shown for a finishing activity.
        if (activity.isFinishing) return
        val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
        MaterialDialog(activity, bottomSheet).apply {
            cancelable(true)
            cancelOnTouchOutside(true)
            customView(R.layout.dialog_message_self_destruct, noVerticalPadding = true)
            bottomSheet.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
        }.also { dialog ->
            dialog.getCustomView().apply {
                // cancel
                findViewById<TextView>(R.id.tv_cancel).setOnClickListener { _ -> dialog.dismiss() }
                // recycler view
                val adapter = MessageSelfDestructAdapter(selectedTime)
                val recyclerView = findViewById<RecyclerView>(R.id.recycler).init(LinearLayoutManager(activity), adapter)
                // The clicked position maps straight to itemList, so rows must stay in the same
                // order as the list passed to setList.
                adapter.setOnItemClickListener { _, _, position ->
                    listener.invoke(itemList[position])
                    dialog.dismiss()
                }
                adapter.setList(itemList)
                // Scrolls one row past the selected value, so the selected row and the one after
                // it come into view; if the selected value is at index 2, the scroll target is 3.
                recyclerView.smoothScrollToPosition(adapter.getItemPosition(selectedTime) + 1)
            }
        }.show()
    }

    /**
     * 聊天发送的文件，是否复用至个人云盘弹出框
     */
    fun showChatFileUploadUseDialog(context: Context, listener: (Int) -> Unit) {
        // A wrap-content bottom sheet that is also capped at dialog_width.
        MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
            cancelable(true)
            cancelOnTouchOutside(true)
            maxWidth(R.dimen.dialog_width, null)
            customView(R.layout.dialog_chat_file_upload_use, noVerticalPadding = true)
            dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
        }.apply {
            this.getCustomView().apply {
                val btnUploadToChat = findViewById<TextView>(R.id.btn_upload_to_chat)
                btnUploadToChat.setOnClickListener {
                    // Here dismiss() runs before the listener, the opposite order from the confirm
                    // dialogs, so the sheet is already closing when the caller's code runs.
                    dismiss()
                    // The caller gets 0 for the btn_upload_to_chat view and 1 for
                    // btn_upload_to_cloud.
                    listener.invoke(0)
                }

                val btnUploadToCloud = findViewById<TextView>(R.id.btn_upload_to_cloud)
                btnUploadToCloud.setOnClickListener {
                    dismiss()
                    listener.invoke(1)
                }


                // Cancel only dismisses, so the listener is never called with any code.
                findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                    dismiss()
                }
            }
        }.show()
    }


    fun showSendAgain(context: Context, listener: () -> Unit) {
        MaterialDialog(context).apply {
            cancelable(true)
            cancelOnTouchOutside(true)
            maxWidth(R.dimen.dialog_width, null)
            // Named argument form of customView, passing the inflated binding root instead of a
            // layout id.
            customView(view = DialogSendAgainBinding.inflate(layoutInflater).root)
            dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
        }
            .also {
                val customView = it.getCustomView()
                val btnConfirm = customView.findViewById<TextView>(R.id.btn_confirm)
                // Confirm calls the listener first and then closes; cancel only closes.
                btnConfirm.setOnClickListener { _ ->
                    listener.invoke()
                    it.dismiss()
                }
                customView.findViewById<TextView>(R.id.btn_cancel)
                    .setOnClickListener { _ -> it.dismiss() }
                it.show()
            }
    }

    /**
     * Same shape as the upload-choice sheet: one tap dismisses and then reports an integer choice.
     */
    fun showVideoOrAudioChatDialog(context: Context, listener: (Int) -> Unit) {
        MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
            cancelable(true)
            cancelOnTouchOutside(true)
            maxWidth(R.dimen.dialog_width, null)
            customView(R.layout.dialog_select_video_audio_chat, noVerticalPadding = true)
            dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
        }.apply {
            this.getCustomView().apply {
                val videoLayout = findViewById<LinearLayout>(R.id.videoLayout)
                videoLayout.setOnClickListener {
                    dismiss()
                    // The caller gets 0 for videoLayout and 1 for audioLayout.
                    listener.invoke(0)
                }

                val audioLayout = findViewById<LinearLayout>(R.id.audioLayout)
                audioLayout.setOnClickListener {
                    dismiss()
                    listener.invoke(1)
                }


                // Cancel closes the sheet without calling the listener.
                findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                    dismiss()
                }
            }
        }.show()
    }
}
