/*
 * Stand-in for HMS Push's RemoteMessage (com.huawei.hms.push): a pushed message and its data, the
 * JSON text that the sender gave.
 */
package com.huawei.hms.push;

public class RemoteMessage {

    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
