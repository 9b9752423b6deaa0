/*
 * Stand-in for MiPush's MiPushMessage (com.xiaomi.mipush.sdk): a message pushed by Xiaomi's push
 * service, which hands it, serialized, to the opened activity as the "key_message" extra. Xiaomi's
 * push service is not here to send one.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }
}
