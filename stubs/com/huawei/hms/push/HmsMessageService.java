/*
 * Stand-in for HMS Push's HmsMessageService (com.huawei.hms.push): the service that Huawei's push
 * kit delivers messages and new tokens to. Huawei's push servers and HMS Core are not here, so
 * nothing calls it; a subclass's overrides run only when something does.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
