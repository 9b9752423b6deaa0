package com.dalralia.viewmodel.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalralia.data.model.MeetingMinutesTodo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class MeetingMinutesDetailViewModel : BaseViewModel() {
    private val _todos = MutableLiveData<List<MeetingMinutesTodo>>(emptyList())
    val todos: LiveData<List<MeetingMinutesTodo>> = _todos

    fun load(todos: List<MeetingMinutesTodo>) {
        _todos.value = todos.toList()
    }
}
