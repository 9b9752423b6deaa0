/*
 * Holds one file picked for upload with a notice and lets it be passed between Android components
 * as a Parcelable. writeToParcel writes the fields in a fixed order, and the secondary
 * constructor, reached through CREATOR, reads them back in that same order. A field added to one
 * side must therefore be added to the other at the same position.
 */
package com.android.steadywork.data.model.bean.workspace

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.android.steadywork.ui.adapter.workspace.PublishNoticeFileAdapter
import com.luck.picture.lib.entity.LocalMedia

data class UploadNoticeFileBean(
    var fileName: String?,
    var filePath: String?,
    var mimeType: String,
    var type: PublishNoticeFileAdapter.UploadFileType,
    var fileSize: Long?,
    var uri: Uri,
    var localMedia: LocalMedia? = null,
    var hasLocalMedia: Boolean = false,
) : Parcelable {
    /**
     * The type is restored from its enum name with valueOf, so a name that no longer matches a
     * constant throws during reading.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        PublishNoticeFileAdapter.UploadFileType.valueOf(parcel.readString()!!),
        if (parcel.readInt() != 0) {
            parcel.readLong()
        } else {
            null
        },
        parcel.readParcelable<Uri>(UploadNoticeFileBean::class.java.classLoader)!!,
        parcel.readParcelable<LocalMedia>(UploadNoticeFileBean::class.java.classLoader),
        parcel.readInt() != 0
    ) {
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UploadNoticeFileBean> {
            override fun createFromParcel(parcel: Parcel) = UploadNoticeFileBean(parcel)
            override fun newArray(size: Int) = arrayOfNulls<UploadNoticeFileBean>(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(filePath)
        parcel.writeString(mimeType)
        parcel.writeString(type.name)
        if (fileSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(fileSize!!)
        }
        parcel.writeParcelable(uri, flags)
        parcel.writeParcelable(localMedia, flags)
        parcel.writeInt(if (hasLocalMedia) 1 else 0)
    }

    override fun describeContents() = 0
}
