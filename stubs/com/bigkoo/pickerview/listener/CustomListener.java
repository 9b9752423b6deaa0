// Stand-in for the project's build of Android-PickerView's
// com.bigkoo.pickerview.listener.CustomListener: binds the caller's own picker layout; this build
// also hands over the wheels (WheelTime) so that the caller can switch which of them show.
package com.bigkoo.pickerview.listener;

import android.view.View;

import com.bigkoo.pickerview.view.WheelTime;

public interface CustomListener {
    void customLayout(View v, WheelTime wheelTime);
}
