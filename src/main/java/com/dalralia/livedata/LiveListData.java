package com.dalralia.livedata;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that tells its observers what changed, item by item, so an adapter can animate each
 * change. Changes are made on the main thread (at once when called there); observers hear of them there too.
 */
public class LiveListData<T> {
    private final List<T> list = new ArrayList<>();
    private final List<LiveListObserver<T>> observers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public List<T> getList() {
        return list;
    }

    public int size() {
        return list.size();
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    /** Adds an observer, which first hears what the list holds now, as LiveData hands a new observer its value. */
    public void observe(LiveListObserver<T> observer) {
        if (observers.contains(observer)) return;
        observers.add(observer);
        List<T> now = new ArrayList<>(list);
        Runnable run = () -> {
            if (observers.contains(observer)) observer.onDataChanged(now);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) run.run();
        else handler.post(run);
    }

    public void removeObserver(LiveListObserver<T> observer) {
        observers.remove(observer);
    }

    private interface Event<T> {
        void send(LiveListObserver<T> observer);
    }

    private void onMain(Runnable run) {
        if (Looper.myLooper() == Looper.getMainLooper()) run.run();
        else handler.post(run);
    }

    private void dispatch(Event<T> event) {
        Runnable run = () -> {
            for (LiveListObserver<T> observer : new ArrayList<>(observers)) event.send(observer);
        };
        onMain(run);
    }

    public void add(T item) {
        onMain(() -> insert(list.size(), item));
    }

    public void insert(int position, T item) {
        onMain(() -> {
            list.add(position, item);
            dispatch(o -> o.onItemInserted(position, item));
        });
    }

    public void remove(int position) {
        onMain(() -> {
            T item = list.remove(position);
            dispatch(o -> o.onItemRemoved(position, item));
        });
    }

    public void remove(T item) {
        onMain(() -> {
            int position = list.indexOf(item);
            if (position >= 0) remove(position);
        });
    }

    public void move(int fromPosition, int toPosition) {
        onMain(() -> {
            T item = list.remove(fromPosition);
            list.add(toPosition, item);
            dispatch(o -> o.onItemMoved(fromPosition, toPosition, item));
        });
    }

    /** Tells the observers that this item's content changed; an item not in the list is ignored. */
    public void change(T item) {
        onMain(() -> {
            int position = list.indexOf(item);
            if (position >= 0) dispatch(o -> o.onItemChanged(position, item));
        });
    }

    public void changeToPosition(int position, T item) {
        onMain(() -> {
            list.set(position, item);
            dispatch(o -> o.onItemChanged(position, item));
        });
    }

    public void rangeChanged(int positionStart, int itemCount) {
        dispatch(o -> o.onItemRangeChanged(positionStart, itemCount));
    }

    public void replaceAll(List<T> items) {
        List<T> copy = new ArrayList<>(items);
        onMain(() -> {
            list.clear();
            list.addAll(copy);
            dispatch(o -> o.onDataChanged(new ArrayList<>(copy)));
        });
    }

    public void clear() {
        onMain(() -> {
            list.clear();
            dispatch(o -> o.onDataChanged(new ArrayList<>()));
        });
    }
}
