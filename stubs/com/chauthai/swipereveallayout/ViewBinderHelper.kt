// Stand-in for SwipeRevealLayout's com.chauthai.swipereveallayout.ViewBinderHelper: keeps which
// rows of a list are open by their id, across the recycling of their SwipeRevealLayouts, and
// with setOpenOnlyOne closes the others when one opens.
package com.chauthai.swipereveallayout

class ViewBinderHelper {
    private val openIds = HashSet<String>()
    private val layouts = HashMap<String, SwipeRevealLayout>()
    private var openOnlyOne = false

    fun bind(layout: SwipeRevealLayout, id: String) {
        layouts.entries.removeAll { it.value === layout }
        layouts[id] = layout
        if (id in openIds) layout.open(false) else layout.close(false)
        layout.stateListener = { open ->
            if (open) {
                if (openOnlyOne) {
                    openIds.filter { it != id }.forEach { closeLayout(it) }
                }
                openIds.add(id)
            } else {
                openIds.remove(id)
            }
        }
    }

    fun setOpenOnlyOne(openOnlyOne: Boolean) {
        this.openOnlyOne = openOnlyOne
    }

    fun closeLayout(id: String) {
        openIds.remove(id)
        layouts[id]?.close(true)
    }
}
