// Stand-in for Android-PickerView's com.contrarywind.adapter.WheelAdapter (the library is not
// served by a registry): the items that a WheelView turns through.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
