/*
 * Holds one meeting participant's camera, microphone, role and screen-sharing state, moves it
 * between components through a Parcel, and orders participant lists for display. writeToParcel and
 * Creator.createFromParcel must walk the fields in the same order, because a Parcel carries no
 * field names. Sorting takes a key for each name from getPinyinFirstLetter, so Latin and Chinese
 * names interleave by letter. fromAttendee copies an Attendee into this type field by field.
 */
package com.dalralia.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.HashMap
import com.github.promeg.pinyinhelper.Pinyin

/**
 * 用户信息，Parcelable 支持
 *
 * @param mUid       sdk 使用的 uid
 * @param appId      APPID
 * @param cam        是否启用摄像头：true-启用，false-未启用
 * @param mic        是否启用麦克风：true-启用，false-未启用
 * @param name       参会人员名称
 * @param status     参会人员状态
 * @param sub        参会人员 sub
 * @param unmute     是否解除静音
 * @param userId     参会人员 userId
 * @param isHost     是否为主持人
 * @param isSpeaker  是否为演讲者
 * @param avatar     头像
 * @param isCall     拨打状态
 * @param isShareScreen 是否开启了屏幕共享
 */
data class PeopleMeetingBean(
    val mUid: Int = 0,
    val appId: String = "",
    var cam: Boolean = true,
    var mic: Boolean = true,
    var name: String = "",
    val status: Int = 0,
    val sub: String = "",
    val unmute: Boolean = true,
    val userId: String = "",
    var isHost: Boolean = false,
    var isSpeaker: Boolean = false,
    var avatar: String? = null,
    var isCall: Int = 0,
    var isShareScreen: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Booleans go out as 1 or 0 ints. Adding, removing or reordering a field here must be mirrored
     * in createFromParcel, or every later value is read shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mUid)
        dest.writeString(appId)
        dest.writeInt(if (cam) 1 else 0)
        dest.writeInt(if (mic) 1 else 0)
        dest.writeString(name)
        dest.writeInt(status)
        dest.writeString(sub)
        dest.writeInt(if (unmute) 1 else 0)
        dest.writeString(userId)
        dest.writeInt(if (isHost) 1 else 0)
        dest.writeInt(if (isSpeaker) 1 else 0)
        dest.writeString(avatar)
        dest.writeInt(isCall)
        dest.writeInt(if (isShareScreen) 1 else 0)
    }

    class Creator : Parcelable.Creator<PeopleMeetingBean> {
        /**
         * Reads in exactly the write order. Any nonzero int counts as true, and only avatar may
         * come back null.
         */
        override fun createFromParcel(parcel: Parcel): PeopleMeetingBean = PeopleMeetingBean(
            mUid = parcel.readInt(),
            appId = parcel.readString()!!,
            cam = parcel.readInt() != 0,
            mic = parcel.readInt() != 0,
            name = parcel.readString()!!,
            status = parcel.readInt(),
            sub = parcel.readString()!!,
            unmute = parcel.readInt() != 0,
            userId = parcel.readString()!!,
            isHost = parcel.readInt() != 0,
            isSpeaker = parcel.readInt() != 0,
            avatar = parcel.readString(),
            isCall = parcel.readInt(),
            isShareScreen = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<PeopleMeetingBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeopleMeetingBean> = Creator()

        /** 从 Attendee 转换 */
        fun fromAttendee(attendee: Attendee) = PeopleMeetingBean(
            mUid = attendee.mUid,
            appId = attendee.appId,
            cam = attendee.cam,
            mic = attendee.mic,
            name = attendee.name,
            status = attendee.status,
            sub = attendee.sub,
            unmute = attendee.unmute,
            userId = attendee.userId,
            isHost = attendee.isHost,
            isSpeaker = attendee.isSpeaker,
            avatar = attendee.avatar,
            isCall = attendee.isCall,
            isShareScreen = attendee.isShareScreen,
        )

        /** 是否为英文字母（A-Z 或 a-z） */
        private fun isLatinLetter(c: Char): Boolean = (c in 'A'..'Z') || (c in 'a'..'z')

        /**
         * 计算排序键：
         * - 空字符串：返回空串
         * - 首字符为英文字母：转为小写作为排序键（A-Z 与 a-z 统一比较）
         * - 其他字符：拼音首字母的小写
         * - 无法解析：~
         */
        fun getPinyinFirstLetter(name: String): String {
            try {
                // An empty name yields "", which sorts ahead of every other key.
                val firstChar = name.firstOrNull() ?: return ""
                // 英文字母开头：直接小写作为排序键，A-Z 与 a-z 同序比较
                if (firstChar.isLetter() && isLatinLetter(firstChar)) {
                    // For example, "Bob" and "bob" both yield "b" and tie, so the userId
                    // comparison in sortedByName decides between them.
                    return firstChar.lowercaseChar().toString()
                }
                // A character with no pinyin gives itself back, and a failure yields "~".
                val pinyin = Pinyin.toPinyin(firstChar).firstOrNull()?.lowercaseChar()
                // '~' sorts after every lowercase ASCII letter, so names that cannot be resolved
                // land at the end of a sorted list.
                return pinyin?.toString() ?: "~"
            } catch (e: Exception) {
                return "~"
            }
        }

        /**
         * 将参会人列表排序：
         * - reverse 为 true 时：自己(userId 与 myUserId 相同)优先，其次按共享屏幕、主持人降序，
         *   再按首字母、userId 升序
         * - 否则按首字母、userId 升序
         */
        fun List<PeopleMeetingBean>.sortedByName(
            reverse: Boolean,
            myUserId: String = ""
        ): List<PeopleMeetingBean> {
            // Lists of zero or one element are returned as they are, not copied.
            if (size < 2) return this
            // Keyed by name and local to this call, so each distinct name goes through the pinyin
            // lookup once, however many comparisons touch it.
            val letterCache = HashMap<String, String>(size)
            fun letterOf(bean: PeopleMeetingBean): String {
                val key = bean.name
                return letterCache.getOrPut(key) { getPinyinFirstLetter(bean.name) }
            }

            if (reverse) {
                // Sorting a Boolean in descending order puts true first. With myUserId "u1", the
                // bean whose userId is "u1" leads, then sharers, then hosts.
                val comparator = compareByDescending<PeopleMeetingBean> { it.userId == myUserId }
                    .thenByDescending { it.isShareScreen }
                    .thenByDescending { it.isHost }
                    .thenComparator { a, b -> compareValues(letterOf(a), letterOf(b)) }

                return sortedWith(Comparator { a, b ->
                    comparator.compare(a, b).let { cmp ->
                        if (cmp != 0) return@Comparator cmp
                        // userId breaks ties, so beans with the same letter and flags are ordered
                        // by id rather than by their position in the input.
                        compareValues(a.userId, b.userId)
                    }
                })
            }

            val comparator = Comparator<PeopleMeetingBean> { a, b ->
                compareValues(letterOf(a), letterOf(b))
            }

            // Without reverse, the self, sharing and host flags are ignored; only the letter key,
            // then userId, decides the order.
            return sortedWith(Comparator { a, b ->
                comparator.compare(a, b).let { cmp ->
                    if (cmp != 0) return@Comparator cmp
                    compareValues(a.userId, b.userId)
                }
            })
        }
    }
}
