/*
 * Shows the contacts handed in through the arguments, lets the user narrow them by typing, and
 * returns the tapped contact to the host activity before closing it. initView applies the theme
 * and calls initAdapter to install the search, click and focus listeners, then loads the list.
 * Each search edit is matched against the full contactList, not the rows on screen. When the
 * search box is empty, gaining focus blanks the list and losing focus restores every contact.
 */
package com.android.steadywork.ui.fragment.calendar

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import app.theme.ThemeManager
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.FragmentSelectScheduleOrganizerListBinding
import com.android.steadywork.ui.adapter.calendar.SelectOrganizerAdapter
import com.android.steadywork.viewmodel.state.CalendarListViewModel
import com.tencent.qcloud.tuicore.util.PinyinUtil

class ScheduleSelectOrganizerFragment : BaseFragment<CalendarListViewModel, FragmentSelectScheduleOrganizerListBinding>() {

    /**
     * The unfiltered source for every search; it stays null when the arguments lack the
     * contactList key, and the filter then yields null too.
     */
    private var contactList: ArrayList<ContactUserBean>? = null

    private val myAdapter: SelectOrganizerAdapter by lazy {
        SelectOrganizerAdapter()
    }

    private fun initAdapter() {
        mDatabind.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A row is kept if its showName contains the typed text ignoring case, or if
                // PinyinUtil.match accepts it. For example, typing "lex" keeps "Alexander".
                // Because this filters from contactList each time, deleting characters widens the
                // results again.
                val filterList = contactList?.filter {
                    it.showName.contains(s.toString(), ignoreCase = true) || PinyinUtil.match(s.toString(), it.showName)
                }
                myAdapter.setList(filterList)
            }

        })
        mDatabind.rvOrganizer.init(
            LinearLayoutManager(context),
            myAdapter
        )
        myAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            myAdapter.data.forEach { it.isSelected = false }
            myAdapter.data[position].isSelected = true
            val intent = Intent().apply {
                // The caller reads the chosen contact from the result intent under the key
                // selectOrganizer.
                putExtra("selectOrganizer", myAdapter.data[position])
            }
            // setResult is called before finish so that the result is delivered to the caller when
            // the activity closes.
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        }
        mDatabind.editText.setOnFocusChangeListener { _, hasFocus ->
            val search = mDatabind.editText.text
            if (hasFocus) {
                // An empty query on focus shows no rows until the user types.
                if (search.isEmpty()) {
                    val list = arrayListOf<ContactUserBean>()
                    myAdapter.setList(list)
                }
            } else {
                if (search.isEmpty()) {
                    // Leaving the box with no query brings back the full unfiltered list.
                    myAdapter.setList(contactList)
                }
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.clRoot.background = ThemeManager.getInstance().currentTheme.contentBgColorDrawable
        mDatabind.viewModel = mViewModel
        initAdapter()
        val bundle = arguments
        // The containsKey check leaves contactList null when no list was passed.
        if (bundle != null && bundle.containsKey("contactList")) {
            // API 33 and later use the typed getSerializable overload; older releases use the
            // untyped one. In both cases `as?` turns a value of the wrong type into null instead
            // of throwing.
            contactList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("contactList", ArrayList::class.java) as? ArrayList<ContactUserBean>
            } else {
                bundle.getSerializable("contactList") as? ArrayList<ContactUserBean>
            }
            myAdapter.setList(contactList)
        }

        mDatabind.titleLayout.titleLayout.initClose(
            activity,
            mDatabind.titleLayout.titleLayout.context.getString(com.android.steadywork.R.string.select_organizer)
        )
    }

    override fun onResume() {
        super.onResume()
    }
}
