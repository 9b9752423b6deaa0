/*
 * Renders one group announcement per row. The JSON announcementMessage is parsed into joined text
 * lines and an optional first-image thumbnail. The row then shows who last updated it, the
 * formatted update time, and a pinned marker.
 */
package com.android.steadywork.ui.adapter.group

import android.text.TextUtils
import android.view.View
import com.android.steadywork.app.ext.stringToCalendar
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.data.model.bean.group.GroupAnnouncementBean
import com.android.steadywork.databinding.AdapterGroupAnnouncementBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.im.imsdk.manger.BaseManager
import org.json.JSONObject

class GroupAnnouncementListAdapter :
    BaseQuickAdapter<GroupAnnouncementBean, BaseDataBindingHolder<AdapterGroupAnnouncementBinding>>(com.android.steadywork.R.layout.adapter_group_announcement) {

    override fun convert(holder: BaseDataBindingHolder<AdapterGroupAnnouncementBinding>, item: GroupAnnouncementBean) {
        holder.dataBinding?.apply {
            // An empty message skips all parsing, so tvContent shows the placeholder and ivImage
            // is hidden for this item.
            if (item.announcementMessage.isNotEmpty()) {
                // announcementMessage must be a JSON object holding "texts" and "images" arrays.
                // org.json throws JSONException if either is missing or the text is not valid
                // JSON.
                val bodyJson = JSONObject(item.announcementMessage)
                val textArr = bodyJson.getJSONArray("texts")
                val joinedText =
                    if (textArr.length() > 0) {
                        // Entries are joined with newlines, and a newline is added only once the
                        // builder already holds text. So ["a", "b"] gives "a\nb", while ["", "b"]
                        // gives "b" with no leading break.
                        buildString {
                            (0 until textArr.length()).forEach {
                                if (isNotEmpty()) {
                                    append("\n")
                                }
                                append(textArr.getString(it))
                            }
                        }
                    } else {
                        "暂无内容"
                    }
                // A texts array made only of empty strings joins to "", which also falls back to
                // the placeholder.
                tvContent.text = if (TextUtils.isEmpty(joinedText)) "暂无内容" else joinedText

                var fileId = ""
                val imgArr = bodyJson.getJSONArray("images")
                // Only the first image is used. Its thumbUrl is appended to BaseManager.fileDomain
                // to form the loaded URL.
                val itemObject = if (imgArr.length() > 0) imgArr.getJSONObject(0) else null
                itemObject?.let {
                    fileId = itemObject.getString("thumbUrl")
                }

                // An images array that is empty, or whose first entry has an empty thumbUrl, hides
                // ivImage so recycled rows don't show an old picture.
                if (!TextUtils.isEmpty(fileId)) {
                    ivImage.visibility = View.VISIBLE
                    ivImage.setImageUrl(BaseManager.fileDomain + fileId)
                } else {
                    ivImage.visibility = View.GONE
                }
            } else {
                tvContent.text = "暂无内容"
                ivImage.visibility = View.GONE
            }
            tvCreate.text = item.updatedBy
            // updatedDate is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ, e.g.
            // 2000-01-01T08:30:00.000+0800, before being formatted.
            tvTime.text = DatetimeUtil.formatCalendarGroupAnnouncement(item.updatedDate.stringToCalendar("yyyy-MM-dd'T'HH:mm:ss.SSSZ"))
            // Only isTop == 1 shows the pinned label; any other value hides it.
            tvTop.visibility = if (item.isTop == 1) View.VISIBLE else View.GONE
        }
    }
}
