// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnTimeSelectListener: given
// the picked time when TimePickerView.returnData is called.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
