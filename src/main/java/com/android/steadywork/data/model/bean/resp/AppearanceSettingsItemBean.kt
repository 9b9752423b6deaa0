/*
 * Holds one key/value appearance setting and exposes the color to use through safeColor.
 */
package com.android.steadywork.data.model.bean.resp

data class AppearanceSettingsItemBean(
    val tenantId: Int,  // 租户ID
    val keyName: String,  // 设置项的key值
    val valueColor: String, // 值
) {
    /**
     * Only for keyName "themeColor" is "默认" or "default" replaced by "#5665BB"; any other key or
     * value is returned as given, so "#FF0000" stays "#FF0000".
     */
    val safeColor: String
        get(){
            return when(keyName){
                // 处理主题颜色
                "themeColor" -> {
                    if (valueColor == "默认" || valueColor == "default"){
                        "#5665BB"
                    }else{
                        valueColor
                    }
                }
                else -> {
                    valueColor
                }
            }
        }
}
