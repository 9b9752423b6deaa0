/*
 * Holds a business card's settings and contact fields, and is parcelable so it can be passed
 * between Android components. A list of integer codes from ElectronicBusinessCardBasicInfoEnum
 * chooses which items are shown, and the show methods test that list. The display methods turn
 * nullable fields into text for the screen. Null or blank values become "--", and the phone
 * methods first join the area code and number through StrUtil.getXmlShowPhone.
 */
package com.android.steadywork.data.model.bean.businesscard

import android.os.Parcelable
import com.android.steadywork.app.util.StrUtil
import androidx.annotation.Keep

/**
 * The last three fields default to empty strings, and the display methods still show those as the
 * placeholder.
 */
@Keep
@kotlinx.parcelize.Parcelize
data class BusinessSettingInfoBean(
    val themeColor: String?, // 主题颜色
    val template: Int?, // 模板
    val electronicBusinessCardBasicInfoEnums: List<Int>?, // 展示内容
    val companyName: String?, // 公司名称
    val logoUrl: String?, // logo地址
    val floatBallOrgLogo: String?,
    val pictureUrl: String?, // 头像地址
    val name: String?, // 名称
    val postName: String?, // 岗位名称
    val phoneNo: String?, // 手机号
    val areaCode: String?, // 区号
    val telephoneCode: String?, // 电话区号
    val telephone: String?, // 电话号码
    val address: String?, // 地址
    val qrCode: Boolean?, // 是否展示二维码
    val isLeaveOffice: Boolean, // 是否离职
    val qrcodeContent: String?, // 二维码内容
    val tenantId: Int, // 租户ID
    val userId: Long, // 用户ID
    val imUserId: String? = "", // IM用户ID
    val email: String? = "", // 邮箱
    val companyWeb: String? = "" // 公司网址
) : Parcelable {

    companion object {
        /**
         * Text shown by the display...Text methods in place of a missing value.
         */
        const val EMPTY_PLACEHOLDER = "--"
    }

    /**
     * A null list means nothing is shown: the safe call gives null, which is not equal to true, so
     * the result is false.
     */
    fun hasBasicInfo(type: Int): Boolean = electronicBusinessCardBasicInfoEnums?.contains(type) == true

    fun showName(): Boolean = hasBasicInfo(ElectronicBusinessCardBasicInfoEnum.Name.type)

    fun showPosition(): Boolean = hasBasicInfo(ElectronicBusinessCardBasicInfoEnum.Position.type)

    fun showPhoneNo(): Boolean = hasBasicInfo(ElectronicBusinessCardBasicInfoEnum.PhoneNo.type)

    fun showEmail(): Boolean = hasBasicInfo(ElectronicBusinessCardBasicInfoEnum.Email.type)

    fun showCompanyOfficeNumber(): Boolean = hasBasicInfo(ElectronicBusinessCardBasicInfoEnum.CompanyOfficeNumber.type)

    fun showCompanyAddress(): Boolean = hasBasicInfo(ElectronicBusinessCardBasicInfoEnum.CompanyAddress.type)

    fun showCompanyWeb(): Boolean = hasBasicInfo(ElectronicBusinessCardBasicInfoEnum.CompanyWeb.type)

    fun showAvatar(): Boolean = hasBasicInfo(ElectronicBusinessCardBasicInfoEnum.Avatar.type)

    fun showCompanyLogo(): Boolean = hasBasicInfo(ElectronicBusinessCardBasicInfoEnum.CompanyLogo.type)

    /**
     * Needs both the QRCode code in the list and the qrCode flag. A null flag counts as false, so
     * the QR code stays hidden even when its code is listed.
     */
    fun showQrCode(): Boolean = hasBasicInfo(ElectronicBusinessCardBasicInfoEnum.QRCode.type) && (qrCode ?: false)

    fun displayNameText(): String = name.textOrDash()

    fun displayPhoneNo(): String = StrUtil.getXmlShowPhone(areaCode, phoneNo)

    /**
     * The placeholder is applied to the joined result, so "--" appears only when getXmlShowPhone
     * returns blank text.
     */
    fun displayPhoneNoText(): String = displayPhoneNo().textOrDash()

    fun displayTelephone(): String = StrUtil.getXmlShowPhone(telephoneCode, telephone)

    fun displayTelephoneText(): String = displayTelephone().textOrDash()

    fun displayEmailText(): String = email.textOrDash()

    fun displayCompanyWebText(): String = companyWeb.textOrDash()

    fun displayAddressText(): String = address.textOrDash()

    // Null or blank text is shown as the placeholder
    private fun String?.textOrDash(): String = if (this.isNullOrBlank()) EMPTY_PLACEHOLDER else this
}
