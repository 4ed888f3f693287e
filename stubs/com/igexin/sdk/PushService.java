// Stand-in for the push SDK's service (com.igexin.sdk, not served): the base of the app's push
// service that PushManager.initialize starts. It holds no connection.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
