package com.dalralia.livedata;

import java.util.List;

/**
 * Hears the changes of a {@link LiveListData}, one call per change, on the main thread.
 */
public class LiveListObserver<T> {
    public void onDataChanged(List<T> list) {
    }

    public void onItemRangeChanged(int positionStart, int itemCount) {
    }

    public void onItemChanged(int position, T item) {
    }

    public void onItemInserted(int position, T item) {
    }

    public void onItemMoved(int fromPosition, int toPosition, T item) {
    }

    public void onItemRemoved(int position, T item) {
    }
}
