package com.android.steadywork.data.model.bean.calendar;

import item.TodoItem;

public abstract class TodoBaseBean implements TodoItem {
}
