/*
 * Selectable item with a label and BigItemType code, defaulting to Share.
 */
package com.dalralia.data.model

import com.dalralia.data.enum_.BigItemType

data class BigItemTypeData(
    var text:String = "",
    var type:Int = BigItemType.Share.type,
    var isSelect:Boolean = false
)
