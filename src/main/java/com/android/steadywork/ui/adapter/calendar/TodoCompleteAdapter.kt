package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.ext.getDateWithServerTimeStampToDate
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.data.model.bean.calendar.TodoAdapterType
import com.android.steadywork.data.model.bean.calendar.TodoBaseBean
import com.android.steadywork.data.model.bean.calendar.TodoCompleteBean
import com.android.steadywork.data.model.bean.calendar.TodoHeaderBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chauthai.swipereveallayout.ViewBinderHelper
import app.theme.ThemeManager

class TodoCompleteAdapter :
    BaseMultiItemQuickAdapter<TodoBaseBean, BaseViewHolder>() {

    private val swipeRevealLayoutOpenedConversationIds: MutableMap<String, String> =
        mutableMapOf()

    private val viewBinderHelper = ViewBinderHelper()

    init {
        addItemType(TodoAdapterType.header, R.layout.item_todo_header)
        addItemType(TodoAdapterType.todo, R.layout.item_todo_complete)
        // With setOpenOnlyOne, opening one row closes any other open row.
        viewBinderHelper.setOpenOnlyOne(true)
    }

    /**
     * Closes each row recorded as open, then empties the record so isOpenSwipe reports false.
     */
    fun clearSwipe() {
        for (conversationId in swipeRevealLayoutOpenedConversationIds.keys) {
            viewBinderHelper.closeLayout(conversationId)
        }
        swipeRevealLayoutOpenedConversationIds.clear()
    }

    fun isOpenSwipe(): Boolean {
        return swipeRevealLayoutOpenedConversationIds.isNotEmpty()
    }

    /**
     * Returns a check mark when the member's completeStatus is true, and an empty string
     * otherwise.
     */
    private fun setIsComplete(
        item: TodoCompleteBean?,
        my_user_id: Long,
        users: TodoCompleteBean.MemberBean,
    ): String {
        return if (users.completeStatus) "✓"
        else ""
    }

    override fun convert(holder: BaseViewHolder, item: TodoBaseBean) {
        when (item.itemType) {
            TodoAdapterType.header -> {
                // Each item must be the class that matches its itemType, or these casts throw
                // ClassCastException.
                item as TodoHeaderBean
                holder.setText(R.id.tvIncomplete, item.title)

            }

            TodoAdapterType.todo -> {
                item as TodoCompleteBean

                val swipeRevealLayout =
                    holder.getView<com.chauthai.swipereveallayout.SwipeRevealLayout>(
                        R.id.swipeRevealLayout
                    )
                viewBinderHelper.bind(swipeRevealLayout, item.toDoId.toString())
                // The listener is replaced on every bind, so its callbacks always use the item
                // currently shown in this row.
                swipeRevealLayout.setSwipeListener(object :
                    com.chauthai.swipereveallayout.SwipeRevealLayout.SwipeListener {
                    override fun onClosed(view: com.chauthai.swipereveallayout.SwipeRevealLayout) {
                        swipeRevealLayoutOpenedConversationIds.remove(item.toDoId.toString())
                    }

                    override fun onOpened(view: com.chauthai.swipereveallayout.SwipeRevealLayout) {
                        swipeRevealLayoutOpenedConversationIds[item.toDoId.toString()] =
                            item.toDoId.toString()
                    }

                    override fun onSlide(
                        view: com.chauthai.swipereveallayout.SwipeRevealLayout,
                        slideOffset: Float
                    ) {

                    }
                })
                //待办标题
                holder.setText(R.id.tvTitle, item.content)
                appViewModel.getMyUserInfo(item.tenantId.toInt())

                //Campo//lembrar-me
                holder.setGone(R.id.tvRemindMe, item.isRemind == 0)
                // remindTime is parsed as an ISO-8601 timestamp with milliseconds and an offset.
                // If the parse returns null, the !! throws. The text shows the formatted date
                // followed by the hour and minute.
                if (item.isRemind == 1) {
                    //Calculando dados
                    val calendar = java.util.Calendar.getInstance()
                    calendar.time =
                        item.remindTime.getDateWithServerTimeStampToDate("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")!!
                    holder.setText(
                        R.id.tvRemindMe,
                        context.getString(R.string.remind_me) + ": " + DatetimeUtil.formatCalendarToDo(
                            calendar, true, false
                        ) + " " + calendar.time.toTimeStampString("HH:mm")
                    )
                }
                // Completed items get the selected checkbox image with two tint arguments, the
                // second taken from the current theme. All other items get the grey unselected
                // image.
                if (item.completeStatus) {
                    holder.getView<com.yz.fastimage.FastImageView>(R.id.ivScheduleMember)
                        .setImageName(
                            "check_box_sel.png",
                            Color.parseColor("#3D4CA1"),
                            ThemeManager.getInstance().getCurrentTheme().getThemeColor()
                        )
                } else {
                    holder.getView<com.yz.fastimage.FastImageView>(R.id.ivScheduleMember)
                        .setImageName(
                            "check_box_gray_nor.png"
                        )
                }


                val itemLayout = holder.getView<ConstraintLayout>(R.id.rootView)
                // Once the row is laid out, the swipe menu's delete button takes the row's height.
                itemLayout.viewTreeObserver.addOnGlobalLayoutListener(
                    object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The listener removes itself, so it runs once for each bind. Because
                            // it runs after layout, itemLayout.height holds the measured value
                            // rather than zero.
                            itemLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            val btnDelete = holder.getView<android.view.View>(R.id.btn_delete)
                            btnDelete.layoutParams = btnDelete.layoutParams.apply { height = itemLayout.height }
                        }
                    }
                )
            }
        }
    }
}
