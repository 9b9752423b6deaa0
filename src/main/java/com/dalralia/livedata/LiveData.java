package com.dalralia.livedata;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

public class LiveData<T> extends MutableLiveData<T> {

    public LiveData() {
    }

    public LiveData(T value) {
        super(value);
    }

    /**
     * After set from a background thread, this may still return the old value until the post runs.
     */
    public T get() {
        return getValue();
    }

    // Sets directly on the main thread, posts from any other thread.
    public void set(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }
}
