package com.android.steadywork.data.model.bean.group

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 群公告实体类.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class GroupAnnouncementBean(
    val groupAnnouncementId: Int,           //群公告id
    val announcement: String,               //群公告
    val announcementMessage: String,        //群公告描述
    val updatedDate: String,                //最近更新时间
    val updatedBy: String,                  //修改人
    val isTop: Int                          //是否置顶
) : Parcelable
