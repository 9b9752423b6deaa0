/*
 * Call message holder: a nullable customContent string plus three nested content shapes for error,
 * normal and signaling call data.
 */
package com.android.steadywork.data.model.bean.message

open class TelephoneIMMessage {
  /**
   * This is null until it is set after construction.
   */
  var customContent: String? = null

  class CustomErrorContent(
      val groupId: String,
      val fromId: String,
      val type: Int,
      val startTime: Long,
      val duration: Int,
      var businessID: String,
      var channelType: Int,
  )

  /**
   * duration defaults to 0, and every other field must be passed in.
   */
  class CustomNormalContent(
    val type: Int,
    /** 通话时长 */
    val duration: Int = 0,
    var businessID: String,
    var channelType: Int,
  )

  /**
   * Unlike the other two shapes, this one carries no duration.
   */
  class CustomSignalingContent(
    val groupId: String,
    val type: Int,
    var businessID: String,
    var friendUserId: String,
    /** 是否由自己发起的 */
    var isCreate: Boolean,
    var channelName: String,
    var channelType: Int,
    var extendValue: String,
  )
}
