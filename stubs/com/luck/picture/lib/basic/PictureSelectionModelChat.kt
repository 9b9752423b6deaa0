// Members that only the project's own build of PictureSelector has (the served v3.11.1 lacks them):
// the chat composer of the picker, with its emoji list, @ mentions, group type and text. The served
// picker has no composer, so the values are kept beside the model, and the two-argument forResult
// hands the mentions and text back unchanged before the chosen media.
package com.luck.picture.lib.basic

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.util.ArrayList
import java.util.WeakHashMap

/** The composer settings of one model. */
class ChatOptions {
    var isChat = false
    var showEditText = true
    var directSelectPreview = false
    var themeColor = 0
    var groupType = 0
    var content = ""
    var emojiList: List<String> = emptyList()
    var atIds: List<String> = emptyList()
    var atNames: List<String> = emptyList()
}

private val chatOptions = WeakHashMap<PictureSelectionModel, ChatOptions>()

val PictureSelectionModel.chatOptions: ChatOptions
    get() = com.luck.picture.lib.basic.chatOptions.getOrPut(this) { ChatOptions() }

fun PictureSelectionModel.isChat(isChat: Boolean) = apply { chatOptions.isChat = isChat }

fun PictureSelectionModel.isShowEditText(show: Boolean) = apply { chatOptions.showEditText = show }

fun PictureSelectionModel.isDirectSelectPreview(direct: Boolean) = apply { chatOptions.directSelectPreview = direct }

fun PictureSelectionModel.setThemeColor(color: Int) = apply { chatOptions.themeColor = color }

fun PictureSelectionModel.setGroupType(groupType: Int) = apply { chatOptions.groupType = groupType }

fun PictureSelectionModel.setEditTextContent(content: String) = apply { chatOptions.content = content }

fun PictureSelectionModel.setSteadyEmojiList(list: List<String>) = apply { chatOptions.emojiList = list }

fun PictureSelectionModel.setAtIds(ids: List<String>) = apply { chatOptions.atIds = ids }

fun PictureSelectionModel.setAtNames(names: List<String>) = apply { chatOptions.atNames = names }

/** Opens the picker; on a choice [editTextListener] gets the mentions and text, then [call] the media. */
fun PictureSelectionModel.forResult(
    call: OnResultCallbackListener<LocalMedia>,
    editTextListener: (atIds: List<String>, atNames: List<String>, text: String) -> Unit
) {
    val options = chatOptions
    forResult(object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) {
            editTextListener(options.atIds, options.atNames, options.content)
            call.onResult(result)
        }

        override fun onCancel() = call.onCancel()
    })
}
