/*
 * Lets the user move tabs between a hidden grid (recyclerView, backed by topList) and the bottom
 * navigation row (recyclerView2, backed by bottomList) by dragging, then saves the result.
 * initView fills both lists from the cached settings and wires drop handling. From Android S a
 * drop arrives through DropHelper as a JSON bean in the clip label. Below S, the drag listeners
 * remember the last hover point and act on ACTION_DRAG_ENDED using the companion's
 * dragTabBarSettingBean. Either path ends in handlerDragAndDrop, which reads dropPosition and
 * moves the bean between the lists. ProxyClick.clickSave builds reqList and submits it, and the
 * observer caches it and closes the page.
 */
package com.android.steadywork.ui.fragment.me

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ContentInfo
import android.view.DragEvent
import android.view.OnReceiveContentListener
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.draganddrop.DropHelper
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initRightTextColor
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.tab.TabBarSettingBean
import com.android.steadywork.data.model.enums.TabBarType
import com.android.steadywork.databinding.ActivityMainTabMoreEditBinding
import com.android.steadywork.ui.adapter.tab.MainTabAdapter
import com.android.steadywork.ui.adapter.tab.MainTabMoreAdapter
import com.android.steadywork.viewmodel.request.RequestTabBarViewModel
import com.im.imsdk.gson.GsonUtil
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState

class MainTabMoreEditFragment: BaseFragment<BaseViewModel, ActivityMainTabMoreEditBinding>() {
    private val requestTabBarViewModel by viewModels<RequestTabBarViewModel>()
    /**
     * Adapter for the hidden grid; both adapters are built with dragging and long-press dragging
     * enabled.
     */
    private val mainTabMoreAdapter: MainTabMoreAdapter =
        MainTabMoreAdapter(draggable = true, longDragEnable = true)
    private val mainTabAdapter: MainTabAdapter =
        MainTabAdapter(draggable = true, longDragEnable = true)
    //上下层TAB列表
    private var topList = mutableListOf<TabBarSettingBean>()
    /**
     * Tabs shown in the bottom row, kept with the Mine entry last. handlerDragAndDrop edits this
     * list and topList in place and then calls notifyDataSetChanged on the matching adapter.
     */
    private var bottomList = mutableListOf<TabBarSettingBean>()
    /**
     * Snapshot built by clickSave; the save observer writes this exact list to the cache, so it
     * must be filled before the save result arrives.
     */
    private var reqList = mutableListOf<TabBarSettingBean>()
    /**
     * Last list view that received ACTION_DRAG_LOCATION below S; it tells the drag-ended handler
     * which list the item was released over.
     */
    private lateinit var dropReceiveView: View
    //拖动的View和位置
    private var dropLocation: Pair<Float,Float> = Pair(0f, 0f)
    /**
     * Insertion index into the receiving list; -1 means append at the end.
     */
    private var dropPosition = -1
    /**
     * Kept so spanCount can follow the size of bottomList after every move.
     */
    private lateinit var mainTabLayoutManager: GridLayoutManager

    companion object {
        /**
         * Bean being dragged, read only by the pre-S ACTION_DRAG_ENDED path; this class never
         * assigns it.
         */
        var dragTabBarSettingBean: TabBarSettingBean? = null
    }

    /**
     * 返回下层可编辑的 TAB数量
     */
    private fun editableBottomCount() = bottomList.count { tb -> tb.applicationType != TabBarType.Mine.type }

    /**
     * 创建LiveData数据观察者
     */
    override fun createObserver() {
        super.createObserver()
        // Save result: the second callback toasts its value, and the last one caches reqList,
        // raises tabBarSettingChanged so the tab bar rebuilds, and finishes.
        requestTabBarViewModel.saveTabBarResult.observe(this) {
            parseState(it, {}, {
                showToast(it)
            }, null, {
                //保存到本地
                CacheUtil.setTabBarSettings(reqList)
                //通知TAB更新
                eventViewModel.tabBarSettingChanged.value = true
                //关闭
                finish()
            })
        }
    }

    /**
     * 初始化View
     */
    override fun initView(savedInstanceState: Bundle?) {
        // The title bar's Done action below builds its own ProxyClick, so both routes run the same
        // clickSave.
        mDatabind.click = ProxyClick()
        //返回
        mDatabind.titleLayout.let { it ->
            it.titleLayout.initRightTextColor(getString(R.string.setting_title_nav),"nav_back.png",
                resources.getString(
                    R.string.done),
                ThemeManager.getInstance().getCurrentTheme().getTextColor(),{ closePager()},{
                    ProxyClick().clickSave()
                })
        }
        // Hidden tabs use a fixed three-column grid.
        mDatabind.recyclerView.layoutManager = GridLayoutManager(activity,3)
        mDatabind.recyclerView.adapter = mainTabMoreAdapter
        // Bottom row's column count is replaced by bottomList.size once the list is built.
        mainTabLayoutManager = GridLayoutManager(activity,4)
        mDatabind.recyclerView2.layoutManager = mainTabLayoutManager
        mDatabind.recyclerView2.adapter = mainTabAdapter
        // A tab type is skipped only when its feature switch is exactly false, so a null switch
        // value keeps the tab.
        CacheUtil.getTabBarSettings()?.let { list ->
            list.forEach { it ->
                //如果启用邮件应用未开启不添加
                if (appViewModel.showMainTableCalendar.value == false && it.applicationType == TabBarType.Schedule.type ||
                    appViewModel.showMainTableEmail.value == false && it.applicationType == TabBarType.Email.type ||
                    appViewModel.showMainTableCloud.value == false && it.applicationType == TabBarType.CloudDrive.type ||
                    appViewModel.showMainTableMeeting.value == false && it.applicationType == TabBarType.Meeting.type
                ) return@forEach
                // isDisplay decides the row: displayed tabs go to the bottom list, all others to
                // the hidden grid.
                if (it.isDisplay) {
                    bottomList.add(it)
                } else {
                    topList.add(it)
                }
            }
        }
        // AddressBook and Mine are dropped from both lists, so neither can be dragged; the rest
        // are ordered by their saved sort.
        topList = topList.filter {
            it.applicationType != TabBarType.AddressBook.type && it.applicationType != TabBarType.Mine.type
        }.sortedBy {
            it.sort
        }.toMutableList()
        bottomList = bottomList.filter {
            it.applicationType != TabBarType.AddressBook.type && it.applicationType != TabBarType.Mine.type
        }.sortedBy {
            it.sort
        }.toMutableList()
        // Mine is re-added as the fixed last bottom entry with sort 999, so bottomList is never
        // empty.
        bottomList.add(TabBarSettingBean(TabBarType.Mine.type,999,true))
        mainTabMoreAdapter.setNewInstance(topList)
        // One column per bottom tab keeps the row on one line; three tabs plus Mine give four
        // columns.
        mainTabLayoutManager.spanCount = bottomList.size
        mainTabAdapter.setNewInstance(bottomList)
        // DropHelper delivers drops to the receive-content listener; the drag listeners below
        // return false on these versions and leave the drop to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            activity?.let {
                //在新API中使用 setOnReceiveContentListener 处理拖放事件的内容
                DropHelper.configureView(
                    it,
                    mDatabind.recyclerView,
                    arrayOf("text/plain","imgae/*"),
                    DropHelper.Options.Builder().setHighlightColor(Color.TRANSPARENT).build(),
                    object : OnReceiveContentListener,
                        androidx.core.view.OnReceiveContentListener {
                        // The platform overload does no work and only reports the payload
                        // consumed.
                        override fun onReceiveContent(
                            view: View,
                            payload: ContentInfo
                        ): ContentInfo? {
                            return null
                        }

                        override fun onReceiveContent(
                            view: View,
                            payload: ContentInfoCompat,
                        ): ContentInfoCompat? {
                            // The dragged bean travels as JSON in the clip description label; a
                            // blank label or failed parse ignores the drop.
                            if (payload.clip.description.label.isNullOrEmpty()) return null
                            val dt = runCatching { GsonUtil.jsonToBean(
                                payload.clip.description.label.toString(),
                                TabBarSettingBean::class.java
                            ) }.getOrNull() ?: return null
                            // Passing the hidden grid as receiver hides the tab at dropPosition.
                            // Returning null marks the whole payload consumed.
                            handlerDragAndDrop(dt,mDatabind.recyclerView)
                            return null
                        }
                    })
                DropHelper.configureView(
                    it,
                    mDatabind.recyclerView2,
                    arrayOf("text/plain","imgae/*"),
                    DropHelper.Options.Builder().setHighlightColor(Color.TRANSPARENT).build(),
                    object : OnReceiveContentListener,
                        androidx.core.view.OnReceiveContentListener {
                        override fun onReceiveContent(
                            view: View,
                            payload: ContentInfo
                        ): ContentInfo? {
                            return null
                        }

                        // Same parsing as the hidden grid, but the drop targets the bottom row,
                        // where the four-tab limit applies.
                        override fun onReceiveContent(
                            view: View,
                            payload: ContentInfoCompat,
                        ): ContentInfoCompat? {
                            if (payload.clip.description.label.isNullOrEmpty()) return null
                            val dt = runCatching { GsonUtil.jsonToBean(
                                payload.clip.description.label.toString(),
                                TabBarSettingBean::class.java
                            ) }.getOrNull() ?: return null
                            handlerDragAndDrop(dt,mDatabind.recyclerView2)
                            return null
                        }
                    })
            }
        }
        // Hidden grid drag listener. ACTION_DROP records the insertion index on every version, and
        // the two pre-S branches perform the move themselves.
        mDatabind.recyclerView.setOnDragListener{ view: View, event: DragEvent ->
            when(event.action) {
                // ACTION_DRAG_ENDED reaches every view that took part in the drag, so only the
                // view that last saw the pointer and a successful drop (event.result) acts.
                DragEvent.ACTION_DRAG_ENDED -> {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        if (event.result && ::dropReceiveView.isInitialized && view == dropReceiveView) {
                            // The drag-ended event has no usable drop point, so the last
                            // ACTION_DRAG_LOCATION point is used instead.
                            val targetChild = mDatabind.recyclerView.findChildViewUnder(dropLocation.first,dropLocation.second)
                            var insertPosition = -1
                            if (targetChild != null) {
                                // 计算落点相对于子项中心线的位置
                                val isRightHalf = targetChild.x + targetChild.width - dropLocation.first < dropLocation.first - targetChild.x
                                // 获取目标位置
                                insertPosition = mDatabind.recyclerView.getChildAdapterPosition(targetChild)
                                // 插入点判断，如果放在右半部则位置+1
                                if (isRightHalf) {
                                    // For a child at x=100 with width 60, a drop at x=140 leaves
                                    // 20 to the right edge and 40 to the left, so it counts as the
                                    // right half and the index moves past the child. An index past
                                    // the last item becomes -1, which appends.
                                    insertPosition++
                                    // 校验位置（处理越界情况）
                                    if (insertPosition >= mainTabMoreAdapter.data.size) {
                                        insertPosition = -1
                                    }
                                }
                            }
                            // dropPosition is set before handlerDragAndDrop because the handler
                            // reads it rather than taking it as an argument.
                            dropPosition = insertPosition
                            dragTabBarSettingBean?.let {
                                handlerDragAndDrop(it,view)
                            }
                        }
                    }
                }
                // ACTION_DROP gives coordinates local to this RecyclerView, matching
                // findChildViewUnder and the child x values.
                DragEvent.ACTION_DROP -> {
                    val targetChild = mDatabind.recyclerView.findChildViewUnder(event.x,event.y)
                    var insertPosition = -1
                    if (targetChild != null) {
                        // 计算落点相对于子项中心线的位置
                        val isRightHalf = targetChild.x + targetChild.width - event.x < event.x - targetChild.x
                        // 获取目标位置
                        insertPosition = mDatabind.recyclerView.getChildAdapterPosition(targetChild)
                        // 插入点判断，如果放在右半部则位置+1
                        if (isRightHalf) {
                            insertPosition++
                            // 校验位置（处理越界情况）
                            if (insertPosition >= mainTabMoreAdapter.data.size) {
                                insertPosition = -1
                            }
                        }
                    }
                    dropPosition = insertPosition
                }
                // Below S the hover point is stored on every move so the drag-ended branch can
                // rebuild the drop position.
                DragEvent.ACTION_DRAG_LOCATION-> {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        dropReceiveView = view
                        dropLocation = Pair(event.x,event.y)
                    }
                }
            }
            // Returns true only below S, where this listener handles the whole drag itself.
            return@setOnDragListener Build.VERSION.SDK_INT < Build.VERSION_CODES.S
        }
        // Bottom row listener, the same as the hidden grid's but measured against recyclerView2
        // and mainTabAdapter.
        mDatabind.recyclerView2.setOnDragListener{ view: View, event: DragEvent ->
            when(event.action) {
                DragEvent.ACTION_DRAG_ENDED -> {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        if (event.result && ::dropReceiveView.isInitialized && view == dropReceiveView) {
                            val targetChild = mDatabind.recyclerView2.findChildViewUnder(dropLocation.first,dropLocation.second)
                            var insertPosition = -1
                            if (targetChild != null) {
                                // 计算落点相对于子项中心线的位置
                                val isRightHalf = targetChild.x + targetChild.width - dropLocation.first < dropLocation.first - targetChild.x
                                // 获取目标位置
                                insertPosition = mDatabind.recyclerView2.getChildAdapterPosition(targetChild)
                                // 插入点判断，如果放在右半部则位置+1
                                if (isRightHalf) {
                                    insertPosition++
                                    // 校验位置（处理越界情况）
                                    if (insertPosition >= mainTabAdapter.data.size) {
                                        // The bound counts Mine. With bottom [A, B, Mine], a drop
                                        // on B's right half gives 2, which stays.
                                        // insertIntoBottomNav then removes Mine, finds 2 is not
                                        // below the new size, and appends, so the new tab still
                                        // lands before Mine.
                                        insertPosition = -1
                                    }
                                }
                            }
                            dropPosition = insertPosition
                            dragTabBarSettingBean?.let {
                                handlerDragAndDrop(it,view)
                            }
                        }
                    }
                }
                DragEvent.ACTION_DROP -> {
                    val targetChild = mDatabind.recyclerView2.findChildViewUnder(event.x,event.y)
                    var insertPosition = -1
                    if (targetChild != null) {
                        // 计算落点相对于子项中心线的位置
                        val isRightHalf = targetChild.x + targetChild.width - event.x < event.x - targetChild.x
                        // 获取目标位置
                        insertPosition = mDatabind.recyclerView2.getChildAdapterPosition(targetChild)
                        // 插入点判断，如果放在右半部则位置+1
                        if (isRightHalf) {
                            insertPosition++
                            // 校验位置（处理越界情况）
                            if (insertPosition >= mainTabAdapter.data.size) {
                                insertPosition = -1
                            }
                        }
                    }
                    dropPosition = insertPosition
                }
                DragEvent.ACTION_DRAG_LOCATION-> {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        dropReceiveView = view
                        dropLocation = Pair(event.x,event.y)
                    }
                }
            }
            return@setOnDragListener Build.VERSION.SDK_INT < Build.VERSION_CODES.S
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Moves the dropped bean into the list shown by receiverView. It first removes the source
     * entry: from bottomList when the bean is displayed, otherwise from topList. It then inserts
     * the bean at dropPosition. A receiver that is neither list does nothing.
     */
    fun handlerDragAndDrop(target: TabBarSettingBean, receiverView: View) {
        // Mine never moves, which keeps it as the last bottom entry.
        if (target.applicationType == TabBarType.Mine.type) return
        if (receiverView == mDatabind.recyclerView) {
            //恢复不显示
            if (target.isDisplay) {
                // Entries are matched by applicationType because on S and above the bean is a
                // fresh object parsed from JSON, not the instance held in the list.
                bottomList.removeIf {
                    it.applicationType == target.applicationType
                }
                // spanCount stays at least one because Mine is never removed here.
                mainTabLayoutManager.spanCount = bottomList.size
                mainTabAdapter.notifyDataSetChanged()
            } else {
                topList.removeIf {
                    it.applicationType == target.applicationType
                }
                mainTabMoreAdapter.notifyDataSetChanged()
            }
            // The flag is set after removal, because removal reads the old flag to find the source
            // list.
            target.isDisplay = false
            if (dropPosition == -1){
                topList.add(target)
            } else {
                topList.add(dropPosition,target)
            }
            mainTabMoreAdapter.notifyDataSetChanged()
        } else if (receiverView == mDatabind.recyclerView2) {
            //显示
            if (target.isDisplay) {
                bottomList.removeIf {
                    it.applicationType == target.applicationType
                }
                mainTabLayoutManager.spanCount = bottomList.size
                mainTabAdapter.notifyDataSetChanged()
            } else {
                //仅允许4个
                if (editableBottomCount() >= 4) return
                // Only reached while fewer than four non-Mine tabs are in the bottom row, so the
                // row holds at most four tabs plus Mine. Reordering inside the bottom row removes
                // the entry first and skips this limit.
                topList.removeIf {
                    it.applicationType == target.applicationType
                }
                mainTabMoreAdapter.notifyDataSetChanged()
            }
            // The bottom insert runs 100 ms later through mainHandler. It reads dropPosition at
            // the moment it runs, and spanCount is updated with it.
            target.isDisplay = true
            mainHandler?.postDelayed({
                insertIntoBottomNav(target, dropPosition)
                mainTabLayoutManager.spanCount = bottomList.size
                mainTabAdapter.notifyDataSetChanged()
            },100)
        }
    }

    /**
     * 插入下层TAB，并保持“我的”在末尾
     */
    private fun insertIntoBottomNav(bean: TabBarSettingBean, position: Int) {
        // Mine is taken out first, so position indexes only the editable tabs, and then a new Mine
        // entry is appended last. For example, [A, Mine] at position 0 becomes [bean, A, Mine].
        bottomList.removeIf {
            it.applicationType == TabBarType.Mine.type
        }
        // A position of -1, or one past the editable tabs, appends the bean.
        if (position != -1 && position < bottomList.size) {
            bottomList.add(position,bean)
        } else {
            bottomList.add(bean)
        }
        bottomList.add(TabBarSettingBean(TabBarType.Mine.type,999,true))
    }

    inner class ProxyClick() {
        /**
         * Builds reqList in display order: bottom tabs without Mine, then hidden tabs, then any
         * missing optional types added as hidden. Each entry's sort is then its index.
         */
        fun clickSave() {
            reqList = mutableListOf()
            // Flags are rewritten from the list each bean now sits in, so the saved isDisplay
            // matches the screen even if a flag went stale.
            bottomList.onEach { e ->
                if (e.applicationType != TabBarType.Mine.type) e.isDisplay = true
            }
            topList.onEach { e -> e.isDisplay = false }
            reqList.addAll(bottomList.filter {
                it.applicationType != TabBarType.Mine.type
            })
            reqList.addAll(topList)
            // Schedule, Email, CloudDrive and Meeting may have been filtered out on load when their switch is off.
            // They are added back hidden so the saved settings still contain them.
            if (reqList.none {
                    it.applicationType == TabBarType.Schedule.type
                }) {
                reqList.add(TabBarSettingBean(TabBarType.Schedule.type,reqList.size + 1,false))
            }
            if (reqList.none {
                    it.applicationType == TabBarType.Meeting.type
                }) {
                reqList.add(TabBarSettingBean(TabBarType.Meeting.type,reqList.size + 1,false))
            }
            if (reqList.none {
                    it.applicationType == TabBarType.Email.type
                }) {
                reqList.add(TabBarSettingBean(TabBarType.Email.type,reqList.size + 1,false))
            }
            if (reqList.none {
                    it.applicationType == TabBarType.CloudDrive.type
                }) {
                reqList.add(TabBarSettingBean(TabBarType.CloudDrive.type,reqList.size + 1,false))
            }
            // Renumbering replaces the size + 1 sort values given to the re-added types. For
            // example, bottom [Email, Meeting] and hidden [Schedule] get CloudDrive appended, then
            // sorts 0 to 3.
            reqList.forEachIndexed { index, tabBarSettingBean ->
                tabBarSettingBean.sort = index
            }
            // AddressBook is forced hidden. If absent, it is appended after renumbering with sort
            // size + 1, so in the example above it gets 5, not 4.
            reqList.find { e -> e.applicationType == TabBarType.AddressBook.type }?.let {
                it.isDisplay = false
            } ?: run {
                reqList.add(TabBarSettingBean(TabBarType.AddressBook.type,reqList.size + 1,false))
            }
            //提交API
            requestTabBarViewModel.saveTabBar(reqList)
        }
    }
}
