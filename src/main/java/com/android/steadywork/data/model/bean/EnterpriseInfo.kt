/*
 * Holds one enterprise (tenant) record. It serves as a company row in a multi-item list and is
 * passed between Android components as a Parcelable. Its display helpers build labels from
 * shortName and fall back to name, and realSort moves tenantId 0 to the end. writeToParcel and
 * Creator.createFromParcel must handle the constructor fields in the same order, and the nullable
 * trialDays and languages each carry a 0/1 presence flag.
 */
package com.android.steadywork.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.android.steadywork.data.model.bean.contact.ContactItemType
import com.android.steadywork.data.model.bean.language.LanguageBean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * The lint creator check is suppressed, and CREATOR is supplied by hand in the companion object
 * below.
 */
@SuppressLint("ParcelCreator")
data class EnterpriseInfo(
    var tenantId: Int = 0,
    var enterpriseID: String = "",  // 公司id
    var name: String = "",   // 公司名称
    var logoUrl: String = "",  // logoUrl
    var floatBallOrgLogo: String? = "",
    var clientEnablePage: Int = 0,
    var shortName: String? = "",
    var color: String = "",
    var calendarDefaultColor: String = "",
    var sort: Int = 0,
    var isAllSelectedChildren: Boolean = false,
    var selectedChildrenNumber: Int = 0,
    var trialDays: Int? = 0,
    var enterpriseStatus: Int = 0,
    var docUploaded: Boolean = false,
    var languages: LanguageBean? = null
) : MultiItemEntity, Parcelable {
    /** How many sub-enterprises it has (from the server's list; not kept across a parcel). */
    var subTenantCount: Int = 0

    /** When the user joined it (ISO time, from the server's list; not kept across a parcel). */
    var joinTime: String = ""

    /**
     * A null floatBallOrgLogo becomes "", so callers always get a non-null string.
     */
    val floatBallOrgLogoUrl: String
        get() = floatBallOrgLogo ?: ""

    /**
     * Every instance reports the company item type, which the multi-item adapter uses to pick the
     * row layout.
     */
    override val itemType: Int
        get() = ContactItemType.TYPE_COMPANY.getValue()

    /**
     * Short name (or name) prefixed with @; empty when tenantId is 0
     */
    val showName: String
        get() = if (!shortName.isNullOrEmpty()) {
            // For example, shortName "Acme" with tenantId 5 gives "@Acme", while tenantId 0 gives
            // "" even when a name is set.
            if (tenantId == 0) "" else "@$shortName"
        } else if (!name.isNullOrEmpty()) {
            if (tenantId == 0) "" else "@$name"
        } else {
            ""
        }

    /**
     * Uses the same shortName-then-name fallback as showName, but adds no @ prefix and does not
     * check tenantId.
     */
    val showNameNotAt: String
        get() = when {
            !shortName.isNullOrEmpty() -> {
                shortName ?: ""
            }

            name.isNotEmpty() -> {
                name
            }

            else -> {
                ""
            }
        }

    /**
     * With tenantId 0, the value 999 puts the entry after every entry with a smaller sort value in
     * an ascending sort.
     */
    fun realSort(): Int {
        if (tenantId == 0) return 999;
        return sort
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(tenantId)
        dest.writeString(enterpriseID)
        dest.writeString(name)
        dest.writeString(logoUrl)
        dest.writeString(floatBallOrgLogo)
        dest.writeInt(clientEnablePage)
        dest.writeString(shortName)
        dest.writeString(color)
        dest.writeString(calendarDefaultColor)
        dest.writeInt(sort)
        dest.writeInt(if (isAllSelectedChildren) 1 else 0)
        dest.writeInt(selectedChildrenNumber)
        // The flag comes first, so the reader knows whether a value int follows.
        if (trialDays == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(trialDays!!)
        }
        dest.writeInt(enterpriseStatus)
        dest.writeInt(if (docUploaded) 1 else 0)
        // The LanguageBean data is written inline after flag 1, and Creator reads it back in place
        // through LanguageBean.CREATOR.
        if (languages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            languages!!.writeToParcel(dest,flags)
        }
    }

    class Creator : Parcelable.Creator<EnterpriseInfo> {
        /**
         * The arguments are evaluated left to right, so each read consumes the value written in
         * the same position. The !! reads belong to non-null fields, which are never written as
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = EnterpriseInfo(
            parcel.readInt(),  // tenantId
            parcel.readString()!!,  // enterpriseID
            parcel.readString()!!,  // name
            parcel.readString()!!,  // logoUrl
            parcel.readString(),  // floatBallOrgLogo
            parcel.readInt(),  // clientEnablePage
            parcel.readString(),  // shortName
            parcel.readString()!!,  // color
            parcel.readString()!!,  // calendarDefaultColor
            parcel.readInt(),  // sort
            parcel.readInt() != 0, // isAllSelectedChildren
            parcel.readInt(),  // selectedChildrenNumber
            if (parcel.readInt() == 0) null else parcel.readInt(),  // trialDays
            parcel.readInt(),  // enterpriseStatus
            parcel.readInt() != 0,  // docUploaded
            if (parcel.readInt() != 0) LanguageBean.CREATOR.createFromParcel(parcel) else null  // languages
        )

        override fun newArray(size: Int): Array<EnterpriseInfo?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable framework
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EnterpriseInfo> = Creator()
    }
}
