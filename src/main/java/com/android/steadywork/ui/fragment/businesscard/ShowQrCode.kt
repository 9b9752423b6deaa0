/*
 * Gives both QR image views the same square size and one shared bitmap; nothing happens when the
 * fragment is not added or the bitmap is null.
 */
package com.android.steadywork.ui.fragment.businesscard

import android.graphics.Bitmap
import com.android.steadywork.databinding.FragmentBusinessCardInfoBinding

/**
 * 展示二维码bitmap。主界面和t2界面都要展示二维码，两者设为同样的尺寸
 */
internal fun BusinessCardInfoFragment.showQrCode(bitmap: Bitmap?, widthHeight: Int) {
    if (isAdded && bitmap != null) {
        (mDatabind as FragmentBusinessCardInfoBinding).imgQrCode.let {
            // Reassigning layoutParams makes the view pick up the new size; changing width and
            // height on the object alone does not request a layout.
            val layoutParams = it.layoutParams
            layoutParams.width = widthHeight
            layoutParams.height = widthHeight
            it.layoutParams = layoutParams
        }
        (mDatabind as FragmentBusinessCardInfoBinding).imgQrCodeT2.let {
            val layoutParams = it.layoutParams
            layoutParams.width = widthHeight
            layoutParams.height = widthHeight
            it.layoutParams = layoutParams
        }
        (mDatabind as FragmentBusinessCardInfoBinding).imgQrCode.setImageBitmap(bitmap)
        (mDatabind as FragmentBusinessCardInfoBinding).imgQrCodeT2.setImageBitmap(bitmap)
    }
}
