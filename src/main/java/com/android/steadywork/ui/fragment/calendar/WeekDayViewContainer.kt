/*
 * Binds one day cell of the week calendar. On creation it scales the cell height by the font
 * scale, hides the festival label and event mark, and pins the day text near the top. A tap on a
 * different date sends that date to the fragment's view model.
 */
package com.android.steadywork.ui.fragment.calendar

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.steadywork.app.ext.localDateToCalendar
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.databinding.CalendarDayItemMainBinding
import com.kizitonwose.calendar.core.WeekDay
import com.kizitonwose.calendar.view.ViewContainer
import me.hgj.jetpackmvvm.ext.util.dp2px
import java.util.Calendar

class WeekDayViewContainer(fragment: CalendarHomeFragment, view: View) : ViewContainer(view) {

	val binding = CalendarDayItemMainBinding.bind(view)

	lateinit var day: WeekDay

	init {
		val rootLayoutParams = binding.clCalendarDayRoot.layoutParams as ViewGroup.LayoutParams
		fragment.context?.let {
			// Example: with a font scale of 1.5 the height becomes the pixel size of 69 dp; with
			// no context the inflated height is kept.
			rootLayoutParams.height = (it.dp2px(46) * CacheUtil.fontScale).toInt()
		}
		binding.tvEnglishFestival.visibility = View.GONE
		binding.viewEventMark.visibility = View.GONE
		(binding.llDayTextContainer.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
			// Reassigning layoutParams triggers a new layout, so it is done only when the bias
			// actually differs.
			if (this.verticalBias != 0.1f) {
				this.verticalBias = 0.1f
				binding.llDayTextContainer.layoutParams = this
			}
		}

		view.setOnClickListener {
			// Taps that arrive before day is assigned are ignored, because reading an unset
			// lateinit would throw.
			if (this@WeekDayViewContainer::day.isInitialized) {
				val clickDate = day.date
				// Tapping the date that is already selected does nothing.
				if (clickDate != fragment.selectedDate) {
					// The new calendar copies the hour, minute and second from todayCalendar, so
					// the chosen day keeps today's clock time.
					val calendar = clickDate.localDateToCalendar().apply {
						set(Calendar.HOUR_OF_DAY, fragment.todayCalendar[Calendar.HOUR_OF_DAY])
						set(Calendar.MINUTE, fragment.todayCalendar[Calendar.MINUTE])
						set(Calendar.SECOND, fragment.todayCalendar[Calendar.SECOND])
					}
					fragment.mViewModel.selectCalendar.value = calendar
					fragment.mViewModel.selectedLocalDate.value = clickDate
				}
			}
		}
	}

}
