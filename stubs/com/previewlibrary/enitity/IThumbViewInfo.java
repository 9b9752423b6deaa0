// Stand-in for ZoomPreviewPicture's com.previewlibrary.enitity.IThumbViewInfo: one picture to
// preview, with the bounds of its thumbnail on the screen it was opened from.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
