/*
 * Shows contact search results of four kinds (headers, users, organisations and tags), each with
 * its own layout chosen by itemType. The caller sets key, and convert passes it to
 * matcherSearchText. Every occurrence of the key in the shown names is then coloured with the
 * theme colour. Because key is read at bind time, rows already on screen keep their old
 * highlighting until they are bound again. isGroupHeader and getGroupName compare index tags of
 * neighbouring items.
 */
package com.android.steadywork.ui.adapter.contact

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.databinding.ViewDataBinding
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.android.steadywork.data.model.bean.contact.ContactHeaderBean
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactType
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.Tag
import com.android.steadywork.databinding.AdapterCompanySubTagBinding
import com.android.steadywork.databinding.ItemContactHeaderBinding
import com.android.steadywork.databinding.ItemContactOrgBinding
import com.android.steadywork.databinding.ItemContactUserBinding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexBean
import com.yz.fastimage.FastImageView
import java.util.regex.Pattern

/**
 * @desc: 联系人 搜索 adapter
 */
class ContactSearchAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseDataBindingHolder<ViewDataBinding>>() {

    /**
     * This default is replaced in init with the theme colour current at construction, and color is
     * not reassigned afterwards.
     */
    private var color: Int = Color.rgb(69, 137, 255)

    var key: String = ""

    init {
        color = ThemeManager.getInstance().currentTheme.themeColor
        addItemType(ContactType.header, R.layout.item_contact_header)
        addItemType(ContactType.org, R.layout.item_contact_org)
        addItemType(ContactType.user, R.layout.item_contact_user)
        addItemType(ContactType.tag, R.layout.adapter_company_sub_tag)
    }

    /**
     * Null or empty text returns an empty SpannableString. Pattern.quote makes the key match
     * literally and CASE_INSENSITIVE ignores case. With text Anna and key an, only characters 0 to
     * 2 are coloured, since the next search starts at index 2 and finds na.
     */
    private fun matcherSearchText(color: Int, text: String?, key: String): SpannableString {
        if (text == null || TextUtils.isEmpty(text)) {
            return SpannableString.valueOf("")
        }
        //关键字高亮变色
        val ss = SpannableString(text)
        val pattern =
            Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(ss)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            ss.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return ss
    }

    /**
     * Unlike ContactCompanyAdapter there is no empty-list guard. position must be a valid index and the
     * item a BaseIndexBean.
     */
    fun getGroupName(position: Int): String {
        return (data[position] as BaseIndexBean).getBaseIndexTag()
    }

    /**
     * Tags A, B, B give true, true, false for positions 0, 1, 2.
     */
    fun isGroupHeader(position: Int): Boolean {
        //第一条记录必为分组
        if (position == 0) return true
        //无 tab 的情况
        return !(data[position] as BaseIndexBean).getBaseIndexTag().equals((data[position - 1] as BaseIndexBean).getBaseIndexTag())
    }

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: MultiItemEntity) {
        val theme = ThemeManager.getInstance().currentTheme
        when (item.itemType) {
            ContactType.header -> {
                item as ContactHeaderBean
                // The header text is set only when the holder's binding is an
                // ItemContactHeaderBinding. Otherwise it is left unchanged.
                if (holder.dataBinding is ItemContactHeaderBinding) {
                    (holder.dataBinding as ItemContactHeaderBinding?)
                        ?.also {
                            it.tvContent.text = item.groupName
                        }
                }
            }
            ContactType.user -> {
                item as ContactUserBean
                // Uses the binding's ivAvatar when the binding is an ItemContactUserBinding, and
                // otherwise looks the view up by id.
                val ivAvatar = (holder.dataBinding as? ItemContactUserBinding)?.ivAvatar
                    ?: holder.getView<FastImageView>(R.id.iv_avatar)
                ivAvatar.setImageHeaderUrl(item.avatar)
                // With searchMatchType 1, the alias is highlighted and the org chain is shown
                // below it. Otherwise a non-empty alias is shown plain, with the nickname
                // highlighted in the name_colon line below. Without an alias, the nickname itself
                // is highlighted above the org chain.
                if (item.searchMatchType == 1) {
                    holder.setText(
                        R.id.tv_name,
                        matcherSearchText(color, item.getUserAlias(), key)
                    )
                    holder.setText(R.id.tv_post, item.getOrgChainString())
                } else {
                    if (!TextUtils.isEmpty(item.getUserAlias())) {
                        holder.setText(R.id.tv_name, item.getUserAlias())
                        holder.setText(
                            R.id.tv_post,
                            matcherSearchText(
                                color, context.getString(R.string.name_colon, item.getNickName()), key
                            )
                        )
                    } else {
                        holder.setText(
                            R.id.tv_name,
                            matcherSearchText(color, item.getNickName(), key)
                        )
                        holder.setText(R.id.tv_post, item.getOrgChainString())
                    }
                }
                // executePendingBindings applies pending data-binding changes at once, so the row
                // is complete before it is drawn.
                if (holder.dataBinding is ItemContactUserBinding) {
                    (holder.dataBinding as ItemContactUserBinding?)
                        ?.executePendingBindings()
                }
            }
            ContactType.org -> {
                item as ContactOrgBean
                // This nullable type check is also true for a null binding, and the safe call then
                // skips the colour update.
                if (holder.dataBinding is ItemContactOrgBinding?) {
                    (holder.dataBinding as ItemContactOrgBinding?)?.apply {
                        tvContent?.apply { setTextColor(theme.textPrimaryColor) }
                    }
                }
                if (holder.dataBinding is ItemContactOrgBinding?) {
                    (holder.dataBinding as ItemContactOrgBinding?)?.apply {
                        viewLine?.apply { setBackgroundColor(theme.dividerColor) }
                    }
                }
                // The org name is highlighted whatever the binding type.
                holder.setText(
                    R.id.tv_content,
                    matcherSearchText(color, item.orgName, key)
                )
            }
            ContactType.tag -> {
                item as Tag
                holder.setText(R.id.tv_name, matcherSearchText(color, item.tagName, key))
                if (holder.dataBinding is AdapterCompanySubTagBinding?) {
                    (holder.dataBinding as AdapterCompanySubTagBinding?)?.executePendingBindings()
                }
                // A null or empty iconUrl falls back to the bundled avatart_tag.png name, as in
                // CompanyTagAdapter.
                if (item.iconUrl.isNullOrEmpty()) {
                    holder.getView<FastImageView>(R.id.iv_icon).setImageName("avatart_tag.png")
                } else {
                    holder.getView<FastImageView>(R.id.iv_icon).setImageName(item.iconUrl)
                }
            }
        }
    }

}
