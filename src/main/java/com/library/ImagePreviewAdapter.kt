/*
 * Builds one preview fragment per ImageInfo entry for a pager. An entry with no video URL and no
 * video source gets an ImagePreviewFragment; any other entry gets an ExoVideoPreviewFragment. The
 * adapter keeps the click and long-click listeners itself and passes them into fragments at four
 * points: when a fragment is created, when either listener is set, and after state is restored.
 * This means fragments that exist without a new getItem call still get the current listeners.
 */
package com.library

import android.os.Parcelable
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.github.kongpf8848.pageadapter.FragmentStatePagerAdapterEx
import com.library.bean.ImageInfo


class ImagePreviewAdapter(
    fm: FragmentManager,
    @JvmField val imageList: List<ImageInfo>
) : FragmentStatePagerAdapterEx<ImageInfo>(fm) {

    @JvmField var viewClickListener: ImageClickListener? = null
    @JvmField var viewLongClickListener: View.OnLongClickListener? = null

    /**
     * Only the three listed preview fragment types get listeners, and any other fragment is left
     * alone. A null listener is skipped, so the fragment keeps whatever listener it already had.
     */
    fun bindListeners(f: Fragment) {
        when (f) {
            is ImagePreviewFragment -> {
                viewClickListener?.let { f.setViewOnclickListener(it) }
                viewLongClickListener?.let { f.setViewOnLongClickListener(it) }
            }
            is ExoVideoPreviewFragment -> {
                viewClickListener?.let { f.setViewOnclickListener(it) }
                viewLongClickListener?.let { f.setViewOnLongClickListener(it) }
            }
            is VideoPreviewFragment -> {
                viewClickListener?.let { f.setViewOnclickListener(it) }
                viewLongClickListener?.let { f.setViewOnLongClickListener(it) }
            }
        }
    }

    override fun getCount(): Int {
        return imageList.size
    }

    override fun getItem(index: Int): Fragment {
        // Clamp the requested position into the list's range
        val i = when {
            imageList.isEmpty() || index < 0 -> 0
            // With 5 entries, index 7 becomes 4, and index -2 becomes 0.
            index >= imageList.size -> imageList.size - 1
            else -> index
        }
        // An empty list still produces a page, holding a default ImageInfo at position 0.
        val fragment: Fragment = if (imageList.isEmpty()) {
            ImagePreviewFragment.newInstance(ImageInfo(), 0)
        } else {
            // A non-empty videoUrl or a non-null videoSource() is enough to make the entry a video
            // page.
            if(TextUtils.isEmpty(imageList[i].videoUrl) && imageList[i].videoSource() == null){
                ImagePreviewFragment.newInstance(imageList[i], i)
            }else{
                ExoVideoPreviewFragment.newInstance(imageList[i], i)
            }
        }
        bindListeners(fragment)
        return fragment
    }

    fun rebindAllListeners() {
        val count = getCount()
        for (pos in 0 until count) {
            // Positions where getFragmentByPosition returns null are skipped.
            val f = this.getFragmentByPosition(pos) ?: continue
            bindListeners(f)
        }
    }
    override fun dataEquals(t1: ImageInfo?, t2: ImageInfo?): Boolean {
        // Two nulls count as equal, a null and an entry do not, and otherwise t1.equals(t2)
        // decides.
        return t1?.equals(t2) ?: (t2 == null)
    }

    override fun getDataPosition(t: ImageInfo?): Int {
        // Returns -1 for an entry that is not in the list.
        return imageList.indexOf(t)
    }

    override fun getItemData(position: Int): ImageInfo? {
        // A position out of range gives null instead of throwing.
        return if (position < 0 || position >= imageList.size) {
            null
        } else {
            imageList[position]
        }
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        super.restoreState(state, loader)
        // This runs after super.restoreState so the fragments restored there receive the adapter's
        // current listeners.
        rebindAllListeners()
    }
    fun setViewOnLongClickListener(viewLongClickListener: View.OnLongClickListener?) {
        this.viewLongClickListener = viewLongClickListener
        // Setting only the field would reach just the fragments created later; rebinding also
        // updates the fragments that already exist.
        rebindAllListeners()
    }
    fun setViewOnclickListener(viewClickListener: ImageClickListener?) {
        this.viewClickListener = viewClickListener
        rebindAllListeners()
    }

}
