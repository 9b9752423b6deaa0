/*
 * An empty abstract base for to-do items; each subclass supplies getItemType for multi-type list
 * adapters.
 */
package com.android.steadywork.data.model.bean.calendar;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class TodoBaseBean implements MultiItemEntity {
}
