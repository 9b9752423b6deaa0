package com.dalralia.viewmodel.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalralia.data.model.MeetingMinutesDraft
import com.dalralia.data.model.MeetingMinutesTodo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class MeetingMinutesEditViewModel : BaseViewModel() {
    private val _todos = MutableLiveData<List<MeetingMinutesTodo>>(mutableListOf())
    val todos: LiveData<List<MeetingMinutesTodo>> = _todos

    init {
        reset()
    }

    fun currentTodos(): List<MeetingMinutesTodo> {
        return (_todos.value ?: emptyList()).toList()
    }

    fun reset() {
        _todos.value = mutableListOf(MeetingMinutesTodo())
    }

    fun load(draft: MeetingMinutesDraft) {
        val todoList = draft.todos.map { it.copy() }.toMutableList()
        _todos.value = if (todoList.isEmpty()) mutableListOf(MeetingMinutesTodo()) else todoList
    }

    fun addTodo(): Boolean {
        val list = (_todos.value ?: emptyList()).toMutableList()
        // 待办最多 30 条。
        if (list.size >= 30) {
            return false
        }
        list.add(MeetingMinutesTodo())
        _todos.value = list
        return true
    }

    fun removeTodo(index: Int) {
        val list = (_todos.value ?: emptyList()).toMutableList()
        // Out-of-range indexes are ignored. Removing the only row leaves an empty list, unlike
        // load and reset.
        if (index !in list.indices) {
            return
        }
        list.removeAt(index)
        _todos.value = list
    }
}
