/*
 * Lets the user choose which contacts get a meeting reminder, then hands the whole list back to
 * the calling activity. initView reads the "contactList" bundle argument and keeps only contacts
 * whose scheduleEmail is null or empty. It shows them in myAdapter and mirrors the selected ones
 * in a horizontal strip. Clicks flip isMeetingRemindSelect on the shared bean objects, so
 * contactList, the search results and the strip all see the same flags. The OK button puts
 * contactList, selected and unselected alike, into the result intent and finishes the activity.
 */
package com.android.steadywork.ui.fragment.calendar

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.FragmentSelectScheduleOrganizerListBinding
import com.android.steadywork.ui.adapter.calendar.SelectMeetingRemindAdapter
import com.android.steadywork.ui.adapter.calendar.SelectedContactsAdapter
import com.android.steadywork.viewmodel.state.CalendarListViewModel
import me.hgj.jetpackmvvm.ext.util.toJson

class MeetingSelectMemberRemindFragment :
    BaseFragment<CalendarListViewModel, FragmentSelectScheduleOrganizerListBinding>() {

    private val myAdapter: SelectMeetingRemindAdapter by lazy { SelectMeetingRemindAdapter() }

    private val selectedContactsAdapter: SelectedContactsAdapter by lazy { SelectedContactsAdapter() }

    /**
     * Null until initView finds the "contactList" argument. The search filter, the click handler
     * and the result intent all read it, and it holds the same bean objects that myAdapter shows.
     */
    private var contactList: ArrayList<ContactUserBean>? = null

    private fun initAdapter() {
        mDatabind.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Filters on every edit, ignoring case. Clearing the text matches every contact,
            // because every name contains the empty string, so the full list comes back. With no
            // contactList the adapter is given null.
            override fun afterTextChanged(s: Editable?) {
                Log.e(TAG, "initAdapter: ${contactList?.map { it.showName }.toJson()}")
                // 过滤 contactList 中 showName 包含 s 的元素
                val filteredList = contactList?.filter { contact ->
                    contact.showName.contains(s.toString(), ignoreCase = true)
                }
                myAdapter.setList(filteredList)

            }
        })

        mDatabind.rvOrganizer.init(
            LinearLayoutManager(context), myAdapter
        )
        // The clicked item is flipped in myAdapter.data, which may be a filtered subset. Kotlin's
        // filter keeps the same objects, so the change shows up when counting over the whole
        // contactList.
        myAdapter.setOnItemClickListener { adapter, view, position ->
            if (contactList == null) return@setOnItemClickListener
            myAdapter.data[position].isMeetingRemindSelect =
                !myAdapter.data[position].isMeetingRemindSelect
            myAdapter.notifyItemChanged(position)
            val selectedItems = contactList?.filter { it.isMeetingRemindSelect }
            selectedContactsAdapter.setList(selectedItems)
            // 检查 contactList 中是否有任何 isMeetingRemindSelect 为 true
            val anySelected = contactList?.any { it.isMeetingRemindSelect }
            // Three selected contacts, for example, give the OK string followed by "(3)". When the
            // last one is cleared, the button goes back to the plain label and is disabled.
            if (anySelected != false) {
                mDatabind.btnOk.isEnabled = true
                // 获取指定变量的个数
                val count = contactList?.count { it.isMeetingRemindSelect } ?: 0
                mDatabind.btnOk.text = "${requireContext().getString(R.string.ok)}($count)"
            } else {
                mDatabind.btnOk.text = requireContext().getString(R.string.ok)
                mDatabind.btnOk.isEnabled = false
            }
        }
        // With an empty search box, gaining focus blanks the result list and losing focus restores
        // the whole contactList. Typed text leaves the current filter results in place.
        mDatabind.editText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (mDatabind.editText.text.isEmpty()) {
                    myAdapter.setList(arrayListOf())
                }
            } else if (mDatabind.editText.text.isEmpty()) {
                myAdapter.setList(contactList)
            }
        }

        mDatabind.rlList.adapter = selectedContactsAdapter
        mDatabind.rlList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun createObserver() {
        super.createObserver()
    }


    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.clRoot.background = ThemeManager.getInstance().currentTheme.getRootBackground()
        initAdapter()
        // Without a "contactList" key nothing is loaded and contactList stays null, so clicks
        // return early and OK puts a null contactList into the result.
        arguments?.let {
            if (it.containsKey("contactList")) { // 判断是否包含键
                // hostId is 0 when the argument has no such key.
                val hostId = it.getLong("hostId", 0L)
                myAdapter.setHostId(hostId)
                // API 33 and newer use the typed getSerializable overload, and older releases use
                // the untyped one.
                val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(
                        "contactList", ArrayList::class.java)
                } else {
                    it.getSerializable("contactList")
                }
                // Contacts that already have a scheduleEmail are dropped here, so they never
                // appear in the list and never come back in the result intent.
                contactList = ArrayList((list as ArrayList<ContactUserBean>).filter { it.scheduleEmail.isNullOrEmpty() })
                Log.e(TAG, "initView333: ${contactList?.size}")
                myAdapter.setList(contactList)
                val selectedItems = contactList?.filter { it.isMeetingRemindSelect }
                selectedContactsAdapter.setList(selectedItems)
                // 检查 myAdapter.data 中是否有任何 isMeetingRemindSelect 为 true
                val anySelected = myAdapter.data.any { it.isMeetingRemindSelect }
                if (anySelected) {
                    mDatabind.btnOk.isEnabled = true
                    // 获取指定变量的个数
                    val count = myAdapter.data.count { it.isMeetingRemindSelect }
                    mDatabind.btnOk.text = "${requireContext().getString(R.string.ok)}($count)"
                } else {
                    mDatabind.btnOk.text = requireContext().getString(R.string.ok)
                    mDatabind.btnOk.isEnabled = false
                }

                Log.e(TAG, "initView:--- ${contactList.toJson()}")
            }
        }


        mDatabind.viewModel = mViewModel

        mDatabind.titleLayout.titleLayout.initClose(
            activity,
            mDatabind.titleLayout.titleLayout.context.getString(
                R.string.remind_designated_member
            )
        )

        mDatabind.selectUser.visibility = View.VISIBLE

        // The filtered contactList goes back under the same "contactList" key, and each bean
        // carries its own isMeetingRemindSelect flag.
        mDatabind.btnOk.setOnClickListener {
            val intent = Intent()
            intent.putExtra("contactList", contactList);
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        }

    }

    override fun onResume() {
        super.onResume()
    }
}
