/*
 * Callback that receives an event name, a message and an optional map of extras.
 */
package com.dalralia.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface INotification {
    void onNotifyEvent(@NonNull String event, @NonNull String message, @Nullable Map<String, Object> map);
}
