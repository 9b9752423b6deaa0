// Stand-in for ZoomPreviewPicture's com.previewlibrary.loader.MySimpleTarget (the library is not
// served by a registry): told whether a preview image loaded.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
