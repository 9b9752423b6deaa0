package com.android.steadywork.data.model.bean.videochat

/**
 * One button of the call screen's button row: what it does, its image (an asset name) and its label.
 */
class ChatBtnBean(
    var btnType: Int,
    var btnImage: String,
    var btnText: String
) {
    enum class BtnType(val value: Int) {
        Mic(1),
        Camera(2),
        Speaker(3),
        SwitchCamera(4),
        Hangup(5),
        Answer(6)
    }
}
