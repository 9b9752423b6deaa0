package com.dalralia.core;

import nullness.NonNull2;
import nullness.Nullable2;

import java.util.Map;

public interface INotification {
    /**
     * Only map may be null; event and message are declared non-null.
     */
    void onNotifyEvent(@NonNull2 String event, @NonNull2 String message, @Nullable2 Map<String, Object> map);
}
