// Stand-in for Android-PickerView's com.contrarywind.listener.OnItemSelectedListener: told the
// item that a WheelView settles on after the user turned it.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
