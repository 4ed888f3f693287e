// Stand-in for the push SDK's intent service (com.igexin.sdk, not served): the base of the app's push
// callbacks. PushManager starts it as an Android service with one event in the intent, and each start
// hands that event to its callback.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    static final String EXTRA_EVENT = "com.igexin.sdk.EVENT";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object event = intent == null ? null : intent.getSerializableExtra(EXTRA_EVENT);
        if (event instanceof String) {
            onReceiveClientId(this, (String) event);
        } else if (event instanceof GTTransmitMessage) {
            onReceiveMessageData(this, (GTTransmitMessage) event);
        } else if (event instanceof GTCmdMessage) {
            onReceiveCommandResult(this, (GTCmdMessage) event);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
