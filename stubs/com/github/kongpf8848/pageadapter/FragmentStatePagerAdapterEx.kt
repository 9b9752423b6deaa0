// Stand-in for com.github.kongpf8848.pageadapter.FragmentStatePagerAdapterEx (not served by a
// registry): a FragmentStatePagerAdapter whose pages follow their data items, so that after
// notifyDataSetChanged a page whose item moved or left the list is made again.
package com.github.kongpf8848.pageadapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

@Suppress("DEPRECATION")
abstract class FragmentStatePagerAdapterEx<T>(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val pages = HashMap<Int, Fragment>()
    private val pageData = HashMap<Fragment, Pair<Int, T?>>()

    /** The data item shown at [position], or null. */
    abstract fun getItemData(position: Int): T?

    /** Whether two data items are the same page. */
    abstract fun dataEquals(oldData: T?, newData: T?): Boolean

    /** Where [data] now stands, or -1 where it is gone. */
    abstract fun getDataPosition(data: T?): Int

    /** The page made for [position], where it still exists. */
    fun getFragmentByPosition(position: Int): Fragment? = pages[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        pages[position] = fragment
        pageData[fragment] = position to getItemData(position)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        pages.remove(position)
        pageData.remove(`object`)
        super.destroyItem(container, position, `object`)
    }

    override fun getItemPosition(`object`: Any): Int {
        val (oldPosition, data) = pageData[`object`] ?: return PagerAdapter.POSITION_NONE
        val position = getDataPosition(data)
        return if (position == oldPosition && dataEquals(data, getItemData(position))) {
            PagerAdapter.POSITION_UNCHANGED
        } else {
            PagerAdapter.POSITION_NONE
        }
    }
}
