/*
 * Binds a list of TUIMessageBean chat messages that carry a collect date into themed, rounded
 * cards in a RecyclerView, with one layout for each kind of message. The init block registers a
 * create and bind listener for each view type. It also registers a mapper that turns each
 * message's msgType into one of those view types, using the text card when no type matches. Every
 * bind paints the card from the current theme, then fills in the collect time, the sender name, an
 * optional group name and the body for that kind. Image and video cards share helpers that size
 * the preview and show a local file when one exists; otherwise they start a download whose
 * callbacks write code, loadProgress, dataPath and isImageIsExpire back onto the bean and post an
 * event through eventViewModel.
 */
package com.android.steadywork.ui.adapter.me

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.ChatUtils
import com.android.steadywork.app.util.CollectMessageCardUi
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.EmojiUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.databinding.AdapterCollectAnnouncementMessageBinding
import com.android.steadywork.databinding.AdapterCollectCloudMessageBinding
import com.android.steadywork.databinding.AdapterCollectCustomEmojiMessageBinding
import com.android.steadywork.databinding.AdapterCollectFileMessageBinding
import com.android.steadywork.databinding.AdapterCollectImageMessageBinding
import com.android.steadywork.databinding.AdapterCollectMergeMessageBinding
import com.android.steadywork.databinding.AdapterCollectTextMessageBinding
import com.android.steadywork.databinding.AdapterCollectVideoMessageBinding
import com.android.steadywork.databinding.AdapterPinImageBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.im.imsdk.utils.FileUtil
import com.tencent.qcloud.tuicore.TUIConfig
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.tencent.qcloud.tuicore.util.ImageUtil
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomContentMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.FileMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.MergeMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareCloudMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.VideoMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.tencent.qcloud.tuikit.tuichat.ui.view.FileExpiryView
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.ImageMessageHolder
import com.tencent.qcloud.tuikit.tuichat.util.FileExpiryUtil
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import com.yz.fastimage.FastImageUtils
import com.yz.fastimage.FastImageView
import org.json.JSONObject
import app.support.NightModeHelper
import app.theme.ThemeManager

/**
 * Each addItemType call in init pairs a view type number with a listener that inflates its holder
 * and binds an item. The onItemViewType mapper sorts rows into those types, so every number it
 * returns must have been registered here.
 */
class CollectMessageBaseAdapter(
    private var mMyTenantId: Int, private var mGroupType: Int,
    singleChatHeader: String,
    singleChatNickname: String
) : BaseMultiItemAdapter<TUIMessageBean>() {

    private var mSingleChatHeader: String = singleChatHeader
    private var mSingleChatNickname: String = singleChatNickname

    /**
     * Registration runs once per adapter instance, before any row is created. A new message kind
     * needs both an addItemType call and a matching branch in the when block at the end; without
     * both, the message is drawn with the text card.
     */
    init {
        // region 纯文本消息
        addItemType(1, object : OnMultiItemAdapterListener<TUIMessageBean, TextVH> {
            // attachToRoot is false because RecyclerView adds the holder's root to the list
            // itself. The parent is passed only so the layout's root params resolve against it.
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): TextVH {
                return TextVH(
                    AdapterCollectTextMessageBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
            }

            // The text card is used for msgType 1 and for every msgType that has no branch in the
            // mapper. A null item returns before any view is touched, so a recycled holder keeps
            // whatever content it showed last.
            override fun onBind(holder: TextVH, position: Int, item: TUIMessageBean?) {
                if (item == null) return
                // The card shape is rebuilt on every bind from ThemeManager's current theme, so a
                // theme change reaches a card the next time it is bound. The fill comes from
                // backGroundCollectColor, the corner radius is 12 and the stroke comes from
                // strokeCollectColor.
                ShapeViewUtil.applySolid(
                    holder.viewBinding.llItem,
                    ThemeManager.getInstance().currentTheme.backGroundCollectColor(),
                    12f,
                    ThemeManager.getInstance().currentTheme.strokeCollectColor(),
                    1f, 0.5f
                )
                // 时间
                DatetimeUtil.parseDateSafe(item.v2TIMMessage.message.collectDate)?.let {
                    // The time is set only when parseDateSafe returns a date. If collectDate
                    // cannot be parsed, the time view is left as it was.
                    holder.viewBinding.tvTime.text = DateTimeUtil.getTimeFormatText(it, false)
                }
                // 名称
                CollectMessageCardUi.applySenderName(holder.viewBinding.tvName, item)
                // Emojis in content are drawn at the fixed static size, unlike the announcement
                // card, which uses handlerEmojiText.
                FaceManager.handlerStaticDSizeEmojiText(
                    holder.viewBinding.tvContent, item.content, false
                )
                // 群组名称
                val groupInfo = SGroupManager.getGroupInfo(
                    item.groupId, item.myTenantId,
                    34
                )
                // The group name and its divider show only for a group whose groupType is 1, and
                // on this card only when the message is not a group announcement. A null group
                // info hides both. Both branches set visibility, so a recycled holder never keeps
                // a stale group name.
                if (groupInfo != null && groupInfo.groupType == 1 && !item.isGroupAnnouncement) {
                    holder.viewBinding.tvGroupName.text = groupInfo.groupName
                    holder.viewBinding.tvGroupName.visibility = View.VISIBLE
                    holder.viewBinding.titleDivider.visibility = View.VISIBLE
                } else {
                    holder.viewBinding.tvGroupName.visibility = View.GONE
                    holder.viewBinding.titleDivider.visibility = View.GONE
                }
            }
        })
        // endregion

        // region 文件消息
        addItemType(6, object : OnMultiItemAdapterListener<TUIMessageBean, FileVH> {

            // Returning true makes this card span every column when the list uses a grid or
            // staggered layout. The text card does not override this and keeps the library's
            // default.
            override fun isFullSpanItem(position: Int): Boolean {
                return true
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): FileVH {
                return FileVH(
                    AdapterCollectFileMessageBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
            }

            override fun onBind(holder: FileVH, position: Int, item: TUIMessageBean?) {
                if (item == null) return
                ShapeViewUtil.applySolid(
                    holder.viewBinding.llItem,
                    ThemeManager.getInstance().currentTheme.backGroundCollectColor(),
                    12f,
                    ThemeManager.getInstance().currentTheme.strokeCollectColor(),
                    1f, 0.5f
                )
                // 名称
                CollectMessageCardUi.applySenderName(holder.viewBinding.tvName, item)
                // Only a FileMessageBean gets the time, file name, icon, expiry, group name and
                // size. Any other bean with msgType 6 keeps just the painted card and the sender
                // name.
                if (item is FileMessageBean) {
                    // 时间
                    DatetimeUtil.parseDateSafe(item.v2TIMMessage.message.collectDate)?.let {
                        holder.viewBinding.tvTime.text = DateTimeUtil.getTimeFormatText(it, false)
                    }
                    holder.viewBinding.tvContent.text = item.fileName
                    // The icon name is chosen from the file name's type by the IM SDK FileUtil.
                    // The size text below uses the tuicore FileUtil, which is why that call is
                    // written with its full package name.
                    holder.viewBinding.ivFileIcon.setImageName(FileUtil.getFileTypeRes(item.fileName))
                    // isMedia is false for files and true on the image and video cards.
                    bindCollectExpiryTime(holder.viewBinding.expireTime, item, false)
                    // 群组名称
                    val groupInfo = SGroupManager.getGroupInfo(
                        item.groupId, item.myTenantId,
                        35
                    )
                    // Unlike the text card, this check ignores isGroupAnnouncement; only a
                    // non-null group with groupType 1 shows its name.
                    if (groupInfo != null && groupInfo.groupType == 1) {
                        holder.viewBinding.tvGroupName.text = groupInfo.groupName
                        holder.viewBinding.tvGroupName.visibility = View.VISIBLE
                        holder.viewBinding.titleDivider.visibility = View.VISIBLE
                    } else {
                        holder.viewBinding.tvGroupName.visibility = View.GONE
                        holder.viewBinding.titleDivider.visibility = View.GONE
                    }
                    holder.viewBinding.tvFileSize.text =
                        com.tencent.qcloud.tuicore.util.FileUtil.formatFileSize(item.fileSize)
                }
            }
        })
        // endregion

        // region 图片消息
        addItemType(3, object : OnMultiItemAdapterListener<TUIMessageBean, ImageVH> {

            override fun isFullSpanItem(position: Int): Boolean {
                return true
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ImageVH {
                return ImageVH(
                    AdapterCollectImageMessageBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
            }

            override fun onBind(holder: ImageVH, position: Int, item: TUIMessageBean?) {
                if (item == null) return
                ShapeViewUtil.applySolid(
                    holder.viewBinding.llItem,
                    ThemeManager.getInstance().currentTheme.backGroundCollectColor(),
                    12f,
                    ThemeManager.getInstance().currentTheme.strokeCollectColor(),
                    1f, 0.5f
                )

                // This card follows the same flow as the file card, with performImage filling in
                // the preview and downloading it if needed. A bean that is not an ImageMessageBean
                // leaves every text view untouched.
                if (item is ImageMessageBean) {
                    // 时间
                    DatetimeUtil.parseDateSafe(item.v2TIMMessage.message.collectDate)?.let {
                        holder.viewBinding.tvTime.text = DateTimeUtil.getTimeFormatText(it, false)
                    }
                    // 名称
                    CollectMessageCardUi.applySenderName(holder.viewBinding.tvName, item)
                    // 过期时间
                    bindCollectExpiryTime(holder.viewBinding.expireTime, item, true)
                    // 图片
                    performImage(item, holder.viewBinding)
                    // 群组名称
                    val groupInfo = SGroupManager.getGroupInfo(
                        item.groupId, item.myTenantId,
                        36
                    )
                    if (groupInfo != null && groupInfo.groupType == 1) {
                        holder.viewBinding.tvGroupName.text = groupInfo.groupName
                        holder.viewBinding.tvGroupName.visibility = View.VISIBLE
                        holder.viewBinding.titleDivider.visibility = View.VISIBLE
                    } else {
                        holder.viewBinding.tvGroupName.visibility = View.GONE
                        holder.viewBinding.titleDivider.visibility = View.GONE
                    }
                }
            }
        })
        // endregion

        // region 视频消息
        addItemType(5, object : OnMultiItemAdapterListener<TUIMessageBean, VideoVH> {
            override fun isFullSpanItem(position: Int): Boolean {
                return true
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): VideoVH {
                return VideoVH(
                    AdapterCollectVideoMessageBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
            }

            override fun onBind(holder: VideoVH, position: Int, item: TUIMessageBean?) {
                if (item == null) return
                ShapeViewUtil.applySolid(
                    holder.viewBinding.llItem,
                    ThemeManager.getInstance().currentTheme.backGroundCollectColor(),
                    12f,
                    ThemeManager.getInstance().currentTheme.strokeCollectColor(),
                    1f, 0.5f
                )

                // The duration is formatted by formatSecondsTo00 into the overlay label. The
                // preview shown is the video's snapshot, which performVideo loads or downloads.
                if (item is VideoMessageBean) {
                    val fileTime = item.duration
                    // 时间
                    DatetimeUtil.parseDateSafe(item.v2TIMMessage.message.collectDate)?.let {
                        holder.viewBinding.tvTime.text = DateTimeUtil.getTimeFormatText(it, false)
                    }
                    holder.viewBinding.tvVideoDuration.text =
                        DateTimeUtil.formatSecondsTo00(item.duration)
                    // 名称
                    CollectMessageCardUi.applySenderName(holder.viewBinding.tvName, item)
                    // 过期时间
                    bindCollectExpiryTime(holder.viewBinding.expireTime, item, true)
                    // 图片
                    performVideo(item, holder.viewBinding)
                    // 群组名称
                    val groupInfo = SGroupManager.getGroupInfo(
                        item.groupId, item.myTenantId,
                        37
                    )
                    if (groupInfo != null && groupInfo.groupType == 1) {
                        holder.viewBinding.tvGroupName.text = groupInfo.groupName
                        holder.viewBinding.tvGroupName.visibility = View.VISIBLE
                        holder.viewBinding.titleDivider.visibility = View.VISIBLE
                    } else {
                        holder.viewBinding.tvGroupName.visibility = View.GONE
                        holder.viewBinding.titleDivider.visibility = View.GONE
                    }
                }
            }
        })
        // endregion

        // region 群公告消息
        addItemType(28, object : OnMultiItemAdapterListener<TUIMessageBean, AnnounceVH> {
            override fun isFullSpanItem(position: Int): Boolean {
                return true
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): AnnounceVH {
                return AnnounceVH(
                    AdapterCollectAnnouncementMessageBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
            }

            override fun onBind(holder: AnnounceVH, position: Int, item: TUIMessageBean?) {
                if (item == null) return
                ShapeViewUtil.applySolid(
                    holder.viewBinding.llItem,
                    ThemeManager.getInstance().currentTheme.backGroundCollectColor(),
                    12f,
                    ThemeManager.getInstance().currentTheme.strokeCollectColor(),
                    1f, 0.5f
                )
                // 时间
                DatetimeUtil.parseDateSafe(item.v2TIMMessage.message.collectDate)?.let {
                    holder.viewBinding.tvTime.text = DateTimeUtil.getTimeFormatText(it, false)
                }
                // 名称
                CollectMessageCardUi.applySenderName(holder.viewBinding.tvName, item)
                // Announcement text goes through handlerEmojiText rather than the static-size
                // emoji call used by the text card.
                FaceManager.handlerEmojiText(holder.viewBinding.tvContent, item.content, false)
                // 群组名称
                val groupInfo = SGroupManager.getGroupInfo(
                    item.groupId, item.myTenantId,
                    38
                )
                if (groupInfo != null && groupInfo.groupType == 1) {
                    holder.viewBinding.tvGroupName.text = groupInfo.groupName
                    holder.viewBinding.tvGroupName.visibility = View.VISIBLE
                    holder.viewBinding.titleDivider.visibility = View.VISIBLE
                } else {
                    holder.viewBinding.tvGroupName.visibility = View.GONE
                    holder.viewBinding.titleDivider.visibility = View.GONE
                }
                // tvTile is visible only when isGroupAnnouncement is true. The group name above
                // does not depend on that flag on this card.
                holder.viewBinding.tvTile.visibility =
                    if (!item.isGroupAnnouncement) View.GONE else View.VISIBLE
            }
        })
        // endregion

        // region 云盘消息
        addItemType(54, object : OnMultiItemAdapterListener<TUIMessageBean, CloudVH> {
            override fun isFullSpanItem(position: Int): Boolean {
                return true
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): CloudVH {
                return CloudVH(
                    AdapterCollectCloudMessageBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
            }

            override fun onBind(holder: CloudVH, position: Int, item: TUIMessageBean?) {
                if (item == null) return
                ShapeViewUtil.applySolid(
                    holder.viewBinding.llItem,
                    ThemeManager.getInstance().currentTheme.backGroundCollectColor(),
                    12f,
                    ThemeManager.getInstance().currentTheme.strokeCollectColor(),
                    1f, 0.5f
                )
                // 时间
                DatetimeUtil.parseDateSafe(item.v2TIMMessage.message.collectDate)?.let {
                    holder.viewBinding.tvTime.text = DateTimeUtil.getTimeFormatText(it, false)
                }
                // 名称
                CollectMessageCardUi.applySenderName(holder.viewBinding.tvName, item)
                // 群组名称
                val groupInfo = SGroupManager.getGroupInfo(
                    item.groupId, item.myTenantId,
                    39
                )
                if (groupInfo != null && groupInfo.groupType == 1) {
                    holder.viewBinding.tvGroupName.text = groupInfo.groupName
                    holder.viewBinding.tvGroupName.visibility = View.VISIBLE
                    holder.viewBinding.titleDivider.visibility = View.VISIBLE
                } else {
                    holder.viewBinding.tvGroupName.visibility = View.GONE
                    holder.viewBinding.titleDivider.visibility = View.GONE
                }
                // Only the first entry of shareList produces a row. With one entry, the row shows
                // that item's formatted name and either a folder or a file-type icon. With more
                // entries, it shows a folder icon and the first name followed by the file_number
                // string filled with the count; for example, three shared files give one row whose
                // title ends with the count 3. An empty list leaves llFiles empty.
                if (item is ShareCloudMessageBean) {
                    // The container is cleared on every bind because rows are added with addView.
                    // Without this, a recycled holder would stack rows left over from earlier
                    // items.
                    holder.viewBinding.llFiles.removeAllViews()
                    val size = item.shareList.size
                    for (fileData in item.shareList) {
                        val view = LayoutInflater.from(context)
                            .inflate(R.layout.message_adapter_content_share_cloud_layout, null)
                        holder.viewBinding.llFiles.addView(view)
                        val icon = view.findViewById<FastImageView>(R.id.iv_file_icon)
                        val tvTitle = view.findViewById<TextView>(R.id.tv_file_title)
                        // The name goes through ChatUtils.formatFileName before it is used for
                        // both the icon choice and the title.
                        val fileName = ChatUtils.formatFileName(fileData.name)
                        // 根据文件/文件夹类型显示不同图标
                        if (fileData.isFolder || size > 1) {
                            icon.setImageName("file_folder_icon.png")
                        } else {
                            icon.setImageName(FileUtil.getFileTypeRes(fileName))
                        }
                        if (size > 1) {
                            tvTitle.text = fileName + tvTitle.context.getString(R.string.file_number, size)
                            return
                        }
                        tvTitle.text = fileName
                        break
                    }
                }
            }
        })
        // endregion

        // region 自定义表情
        addItemType(99, object : OnMultiItemAdapterListener<TUIMessageBean, EmojiVH> {
            override fun isFullSpanItem(position: Int): Boolean {
                return true
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): EmojiVH {
                return EmojiVH(
                    AdapterCollectCustomEmojiMessageBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
            }

            override fun onBind(holder: EmojiVH, position: Int, item: TUIMessageBean?) {
                if (item == null) return
                ShapeViewUtil.applySolid(
                    holder.viewBinding.llItem,
                    ThemeManager.getInstance().currentTheme.backGroundCollectColor(),
                    12f,
                    ThemeManager.getInstance().currentTheme.strokeCollectColor(),
                    1f, 0.5f
                )
                // The emoji card binds only for a CustomContentMessageBean; any other bean keeps
                // just the painted card.
                if (item is CustomContentMessageBean) {
                    // 时间
                    DatetimeUtil.parseDateSafe(item.v2TIMMessage.message.collectDate)?.let {
                        holder.viewBinding.tvTime.text = DateTimeUtil.getTimeFormatText(it, false)
                    }
                    // 名称
                    CollectMessageCardUi.applySenderName(holder.viewBinding.tvName, item)
                    // 群组名称
                    val groupInfo = SGroupManager.getGroupInfo(
                        item.groupId, item.myTenantId,
                        40
                    )
                    if (groupInfo != null && groupInfo.groupType == 1) {
                        holder.viewBinding.tvGroupName.text = groupInfo.groupName
                        holder.viewBinding.tvGroupName.visibility = View.VISIBLE
                        holder.viewBinding.titleDivider.visibility = View.VISIBLE
                    } else {
                        holder.viewBinding.tvGroupName.visibility = View.GONE
                        holder.viewBinding.titleDivider.visibility = View.GONE
                    }
                    // content must be a JSON object whose customContent key holds a JSON string
                    // containing an integer index. JSONObject, getString and getInt throw
                    // JSONException when the text or a key is missing, and nothing in this method
                    // catches it.
                    val jsonObject = JSONObject(item.content)
                    val customJsonObject = JSONObject(jsonObject.getString("customContent"))
                    val index = customJsonObject.getInt("index")
                    // index is the key into EmojiUtil's face map. A missing key yields null, and
                    // ivImage is then not updated.
                    val faceBean = EmojiUtil.getFaceMap()[index]
                    if (faceBean != null) {
                        // A face with a non-empty superAnimationPath plays its animation by
                        // fileName and returns early. Otherwise its gifName is shown through
                        // FastImageUtils.
                        if (!TextUtils.isEmpty(faceBean.superAnimationPath)) {
                            FaceManager.getSuperAnimation(
                                faceBean.fileName,
                                holder.viewBinding.ivImage, false
                            )
                            return
                        }
                        FastImageUtils.displayImageWithGif(
                            context,
                            faceBean.gifName, holder.viewBinding.ivImage, false
                        )
                    }
                }
            }
        })
        // endregion

        // region 合并消息
        addItemType(10, object : OnMultiItemAdapterListener<TUIMessageBean, MergeVH> {
            override fun isFullSpanItem(position: Int): Boolean {
                return true
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): MergeVH {
                return MergeVH(
                    AdapterCollectMergeMessageBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
            }

            override fun onBind(holder: MergeVH, position: Int, item: TUIMessageBean?) {
                // This type check also smart-casts item so that title, isLayersOverLimit and
                // abstractList can be read. Unlike the other cards, a bean of the wrong class
                // returns before the background is painted.
                if (item == null || item !is MergeMessageBean) return
                ShapeViewUtil.applySolid(
                    holder.viewBinding.llItem,
                    ThemeManager.getInstance().currentTheme.backGroundCollectColor(),
                    12f,
                    ThemeManager.getInstance().currentTheme.strokeCollectColor(),
                    1f, 0.5f
                )
                // 时间
                DatetimeUtil.parseDateSafe(item.v2TIMMessage.message.collectDate)?.let {
                    holder.viewBinding.tvTime.text = DateTimeUtil.getTimeFormatText(it, false)
                }
                // 名称
                CollectMessageCardUi.applySenderName(holder.viewBinding.tvName, item)
                // 群组名称
                val groupInfo = SGroupManager.getGroupInfo(
                    item.groupId, item.myTenantId,
                    41
                )
                if (groupInfo != null && groupInfo.groupType == 1) {
                    holder.viewBinding.tvGroupName.text = groupInfo.groupName
                    holder.viewBinding.tvGroupName.visibility = View.VISIBLE
                    holder.viewBinding.titleDivider.visibility = View.VISIBLE
                } else {
                    holder.viewBinding.tvGroupName.visibility = View.GONE
                    holder.viewBinding.titleDivider.visibility = View.GONE
                }
                val title = item.title
                // Past the nesting limit, the card shows the sys_unknown_msg title, hides the
                // abstract and drops its background.
                if (item.isLayersOverLimit) {
                    holder.viewBinding.msgForwardTitle.setText(R.string.sys_unknown_msg)
                    holder.viewBinding.msgForwardContent.visibility = View.GONE
                    // 移除描边和背景
                    holder.viewBinding.msgForwardContent.background = null
                } else {
                    // Visibility is set back to VISIBLE because a recycled holder may have hidden
                    // the abstract in the branch above.
                    holder.viewBinding.msgForwardContent.visibility = View.VISIBLE
                    val content = item.abstractList
                    holder.viewBinding.msgForwardTitle.text = title
                    // The abstract lines are joined with newlines and no trailing newline: ["A:
                    // hi", "B: ok"] becomes "A: hi\nB: ok". An empty list gives an empty string,
                    // which is still passed through emoji rendering.
                    val sb = StringBuilder()
                    for (i in content.indices) {
                        sb.append(content[i])
                        if (i < content.size - 1) {
                            sb.append("\n")
                        }
                    }
                    FaceManager.handlerEmojiText(holder.viewBinding.msgForwardContent, sb.toString(), false)
                }
            }
        })
        // endregion

        // 视图类型与消息类型一致，未知类型按纯文本显示
        onItemViewType { position, list ->
            when (list[position].msgType) {
                // Each handled msgType maps to the same number as its view type, so these numbers
                // must match the addItemType calls. Any other msgType, such as 7, falls to the
                // else branch and is shown with the text card (type 1).
                1 -> {
                    1
                }

                3 -> {
                    3
                }

                5 -> {
                    5
                }

                6 -> {
                    6
                }

                10 -> {
                    10
                }

                28 -> {
                    28
                }

                54 -> {
                    54
                }

                99 -> {
                    99
                }

                else -> {
                    1
                }
            }
        }
    }

    // region ViewHolder

    class TextVH(
        val viewBinding: AdapterCollectTextMessageBinding
    ) : RecyclerView.ViewHolder(viewBinding.root)

    /**
     * Each holder only exposes its generated view binding, whose root becomes the item view. The
     * bind code reaches child views through viewBinding.
     */
    class FileVH(
        val viewBinding: AdapterCollectFileMessageBinding
    ) : RecyclerView.ViewHolder(viewBinding.root)

    class ImageVH(
        val viewBinding: AdapterCollectImageMessageBinding
    ) : RecyclerView.ViewHolder(viewBinding.root)

    class VideoVH(
        val viewBinding: AdapterCollectVideoMessageBinding
    ) : RecyclerView.ViewHolder(viewBinding.root)

    class AnnounceVH(
        val viewBinding: AdapterCollectAnnouncementMessageBinding
    ) : RecyclerView.ViewHolder(viewBinding.root)

    class CloudVH(
        val viewBinding: AdapterCollectCloudMessageBinding
    ) : RecyclerView.ViewHolder(viewBinding.root)

    class MergeVH(
        val viewBinding: AdapterCollectMergeMessageBinding
    ) : RecyclerView.ViewHolder(viewBinding.root)

    class EmojiVH(
        val viewBinding: AdapterCollectCustomEmojiMessageBinding
    ) : RecyclerView.ViewHolder(viewBinding.root)

    //endregion

    private fun bindCollectExpiryTime(
        expiryTimeView: FileExpiryView,
        bean: TUIMessageBean,
        isMedia: Boolean
    ) {
        /**
         * The expiry date is shown only when FileExpiryUtil.shouldShowExpiryUi accepts the bean,
         * passing expiryDate, isSelf and the caller's isMedia flag. Otherwise this method sets the
         * view to GONE.
         */
        if (FileExpiryUtil.shouldShowExpiryUi(bean)) {
            expiryTimeView.setExpiryDate(bean.expiryDate, bean.isSelf, isMedia, false)
        } else {
            expiryTimeView.visibility = View.GONE
        }
    }

    /** 下载补点逻辑 **/

    private fun downloadImage(
        binding: AdapterCollectImageMessageBinding,
        imageBean: ImageMessageBean.ImageBean,
        message: ImageMessageBean
    ) {
        // The uuid and url are read before the download starts so each callback can compare its
        // url with imageUrl and ignore reports from other downloads. The target path comes from
        // ImageUtil.generateImagePath, built from the group, receiver, uuid and image type.
        val uuid = imageBean.uuid
        val imageUrl = imageBean.url
        val path = ImageUtil.generateImagePath(
            message.groupId,
            message.receiver,
            uuid,
            imageBean.type
        )
        imageBean.downloadImage(path, object : ImageMessageBean.ImageBean.ImageDownloadCallback {
            override fun onError(code: Int, desc: String, url: String) {
                try {
                    if (imageUrl == url) {
                        // code follows a three-state rule in these helpers. -1 means not yet
                        // loaded and is the only value that starts a download; 0 means a local
                        // file is shown; 1 means the load failed. A 403 error also marks the image
                        // as expired.
                        message.isImageIsExpire = code == 403
                        message.code = 1
                        // The same event is posted on both failure and success, so a listener must
                        // read code and isImageIsExpire to tell them apart.
                        eventViewModel.sendMergerImageDownloadSuccessEvent(message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onProgress(currentSize: Long, totalSize: Long, url: String) {
                try {
                    TUIChatLog.i("downloadImage progress current:", "$currentSize, total:$totalSize")
                    if (imageUrl == url) {
                        // This gives a whole percent from the two sizes; for example, 512 of 2048
                        // bytes gives 25. With totalSize 0 the double division gives NaN or
                        // Infinity, which toInt turns into 0 or Int.MAX_VALUE.
                        val percent = (currentSize * 1.0 / totalSize * 100).toInt()
                        message.loadProgress = percent
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onSuccess(url: String) {
                try {
                    if (imageUrl == url) {
                        message.dataPath = path
                        // dataPath is recorded first, but code, the image and the event change
                        // only if a file is found at path. Otherwise the bean keeps its previous
                        // code.
                        if (FileUtil.getPathToFile(path) != null) {
                            message.code = 0
                            GlideEngine.loadCornerImageWithoutPlaceHolder(
                                binding.ivImage, path, null,
                                ImageMessageHolder.DEFAULT_RADIUS_MERGER
                            )
                            eventViewModel.sendMergerImageDownloadSuccessEvent(message)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun downloadVideo(
        binding: AdapterCollectVideoMessageBinding,
        videoElem: VideoMessageBean
    ) {
        // This downloads the video's snapshot image, not the video itself. The path is the group
        // or receiver image folder plus snapshotUUID, and snapshotDownloadUrl is kept to filter
        // callbacks the same way downloadImage does.
        val videoUrl = videoElem.snapshotDownloadUrl
        val path = TUIConfig.getImageDownloadDir(videoElem.groupId, videoElem.receiver) +
                videoElem.snapshotUUID

        videoElem.downloadSnapshot(path, object : VideoMessageBean.VideoDownloadCallback {
            override fun onError(code: Int, desc: String, url: String) {
                try {
                    if (videoUrl == url) {
                        videoElem.code = 1
                        // As with images, a failure sets code to 1 and a 403 error marks the
                        // snapshot as expired before the shared event is posted.
                        videoElem.isImageIsExpire = code == 403
                        eventViewModel.sendMergerImageDownloadSuccessEvent(videoElem)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onProgress(currentSize: Long, totalSize: Long, url: String) {
                try {
                    TUIChatLog.i("downloadSnapshot progress current:", "$currentSize, total:$totalSize")
                    if (videoUrl == url) {
                        // The percent is computed the same way as in downloadImage, so the same
                        // zero-total cases apply.
                        val progress = (currentSize * 1.0 / totalSize * 100).toInt()
                        videoElem.loadProgress = progress
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onSuccess(url: String) {
                try {
                    if (videoUrl == url) {
                        videoElem.dataPath = path
                        // Unlike the image path, code becomes 0 before the file check. A success
                        // whose file is missing therefore leaves code at 0 with no image loaded
                        // and no event posted.
                        videoElem.code = 0
                        if (FileUtil.getPathToFile(path) != null) {
                            GlideEngine.loadCornerImageWithoutPlaceHolder(
                                binding.ivImage, path, null,
                                ImageMessageHolder.DEFAULT_RADIUS_MERGER
                            )
                            eventViewModel.sendMergerImageDownloadSuccessEvent(videoElem)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Sizes ivImage from the image's own width and height, kept within the holder's default
     * maximum and minimum sizes, then prefers the local file. For example, a bean rebound with
     * code 1 whose localImagePath now exists is reset to 0 and shown. With no file and code 1, the
     * method only clears the view and does not retry.
     */
    private fun performImage(message: ImageMessageBean, imageMergerHolder: AdapterCollectImageMessageBinding) {
        val imgWidth = message.imgWidth
        val imgHeight = message.imgHeight
        val params = TUIChatUtils.getImageParams(
            imageMergerHolder.ivImage.layoutParams,
            imgWidth, imgHeight,
            false, ImageMessageHolder.DEFAULT_MAX_SIZE,
            ImageMessageHolder.DEFAULT_MIN_SIZE,
            imageMergerHolder.llItem
        )
        imageMergerHolder.ivImage.layoutParams = params
        val imageBean = message.getDownloadImageBean()
        // 消息已下载，从本地record直接获取显示
        val imageFile = message.localImagePath
        if (FileUtil.getPathToFile(imageFile) != null) {
            // 重置code(如：消息从存储列表刷新获取，需要更新显示状态)
            if (message.code != 0) message.code = 0
            // The local file is loaded with Glide through the adapter's context.
            Glide.with(context).load(imageFile).into(imageMergerHolder.ivImage)
        } else {
            GlideEngine.clear(imageMergerHolder.ivImage)
            // A download starts only when code is -1 and getDownloadImageBean returned a bean. The
            // callbacks then move code to 0 or 1.
            if (message.code == -1 && imageBean != null) {
                downloadImage(imageMergerHolder, imageBean, message)
            }
        }
    }

    /**
     * Uses the same sizing as performImage, with the snapshot's width and height. A non-null
     * originImageFile counts as present, and the preview is then loaded from dataPath.
     */
    private fun performVideo(videoElem: VideoMessageBean, videoMergerHolder: AdapterCollectVideoMessageBinding) {
        val imgWidth = videoElem.imgWidth
        val imgHeight = videoElem.imgHeight
        val params = TUIChatUtils.getImageParams(
            videoMergerHolder.ivImage.layoutParams,
            imgWidth, imgHeight,
            false, ImageMessageHolder.DEFAULT_MAX_SIZE,
            ImageMessageHolder.DEFAULT_MIN_SIZE,
            videoMergerHolder.llItem
        )
        videoMergerHolder.ivImage.layoutParams = params
        val imageFile = videoElem.originImageFile
        if (imageFile != null) {
            // 重置code(如：消息从存储列表刷新获取，需要更新显示状态)
            if (videoElem.code != 0) videoElem.code = 0
            Glide.with(context).load(videoElem.dataPath).into(videoMergerHolder.ivImage)
        } else {
            GlideEngine.clear(videoMergerHolder.ivImage)
            // Code -1 starts the snapshot download. Any other code with a null originImageFile is
            // forced to 1 and announced as a failure; for example, a bean left at 0 becomes 1.
            if (videoElem.code == -1) {
                downloadVideo(videoMergerHolder, videoElem)
            } else {
                if (videoElem.code != 1) videoElem.code = 1
                eventViewModel.sendMergerImageDownloadSuccessEvent(videoElem)
            }
        }
    }

    /**
     * 设置下载图片失败
     * @param progressView 下载失败视图布局
     * @param message 下载异常的ImageMessageBean
     */
    private fun setImageError(progressView: AdapterPinImageBinding, message: ImageMessageBean) {
        // Marks the message as failed and picks the night or day failure drawable depending on
        // whether dark mode is supported, then shows it in ivError. It then lets updateProgress
        // lay out the failed state at 100 percent before posting the download event.
        if (message.code != 1) message.code = 1
        val errorId = if (NightModeHelper.isDarkModeSupported(App.getInstance())) {
            R.drawable.load_image_fail_night
        } else {
            R.drawable.load_image_fail
        }
        // The drawable is loaded through TUILogin's application context rather than the adapter's
        // context.
        Glide.with(TUILogin.getAppContext())
            .load(errorId)
            .into(progressView.ivError)
        updateProgress(progressView, 100, message.code, message.isImageIsExpire)
        eventViewModel.sendMergerImageDownloadSuccessEvent(message)
    }

    private fun setVideoOrImageView(
        layout: ViewGroup, item: TUIMessageBean?
    ): AdapterPinImageBinding {
        // attachToRoot is true, so the inflated layout is added to layout immediately and the
        // caller must not add it again.
        val binding = AdapterPinImageBinding.inflate(LayoutInflater.from(context), layout, true)
        // Width and height come from an image or video bean; any other item, or null, uses 0 for
        // both.
        val imgWidth: Int
        val imgHeight: Int
        if (item is ImageMessageBean) {
            imgWidth = item.imgWidth
            imgHeight = item.imgHeight
        } else if (item is VideoMessageBean) {
            imgWidth = item.imgWidth
            imgHeight = item.imgHeight
        } else {
            imgWidth = 0
            imgHeight = 0
        }
        val params = TUIChatUtils.getImageParams(
            binding.image.layoutParams,
            imgWidth, imgHeight,
            ImageMessageHolder.DEFAULT_MAX_SIZE,
            ImageMessageHolder.DEFAULT_MIN_SIZE
        )
        // bgView gets the bg_black50_4 drawable, which updateProgress later shows or hides as the
        // overlay.
        binding.bgView.setBackgroundResource(R.drawable.bg_black50_4)
        return binding
    }

    /**
     * Sets the visibility of each overlay element from code, progress, expiry and whether the card
     * is a video; the caller supplies all four values.
     */
    @SuppressLint("SetTextI18n")
    private fun updateProgress(
        progressView: AdapterPinImageBinding,
        progress: Int,
        code: Int,
        isExpire: Boolean,
        isVideo: Boolean = false
    ) {
        // The error icon shows only for a failed image (code 1); video cards never show it.
        progressView.ivError.visibility = if (code == 1 && !isVideo) View.VISIBLE else View.GONE
        // The expiry text is written first. When code is -1, it is then overwritten by the percent
        // text below.
        if (isExpire) {
            // 文件过期
            progressView.tvProgress.text = progressView.tvProgress.context.getString(R.string.resource_has_expired)
        }
        // Operator precedence makes this (code == -1 && progress != 100) || isExpire. The label
        // shows while a download is below 100 percent, or whenever the file is expired.
        progressView.tvProgress.visibility =
            if (code == -1 && progress != 100 || isExpire) View.VISIBLE else View.GONE
        // The play button shows on a video card once it is no longer loading or has reached 100
        // percent.
        progressView.btnVideo.visibility =
            if (isVideo && (code != -1 || progress == 100)) View.VISIBLE else View.GONE
        if (code == -1) progressView.tvProgress.text = "$progress%"
        // Worked cases for an image: code -1 at 40 percent shows "40%" over a visible dim
        // background. Code 0 and not expired hides both the label and the background. Code 1 and
        // expired shows the error icon, the expired text and the background. A video card keeps
        // the background visible in every case.
        if (!isVideo) {
            progressView.bgView.visibility =
                if ((code != -1 || progress == 100) && !isExpire) View.GONE else View.VISIBLE
        } else {
            progressView.bgView.visibility =
                View.VISIBLE
        }
    }
}
