// Stand-in for the push SDK's PushManager (com.igexin.sdk: a push service that commands other
// machines, not served, not rebuilt). initialize starts the app's push service and gives it a client
// id; the registered intent service is started as an Android service with each event for it (the
// client id, and what the push server sends through deliver). Receipts are kept here, where the push
// server would receive them.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final List<String[]> sentFeedback = new ArrayList<>();
    private Context context;
    private Class<?> intentService;
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        this.context = context.getApplicationContext();
        context.startService(new Intent(context, pushService));
        clientId = UUID.randomUUID().toString().replace("-", "");
        deliver(clientId);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        deliver(clientId);
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (clientId == null) {
            return false;
        }
        sentFeedback.add(new String[] {taskId, messageId, String.valueOf(actionId)});
        return true;
    }

    /** The receipts sent so far, each {taskId, messageId, actionId}. */
    public List<String[]> getSentFeedback() {
        return sentFeedback;
    }

    /** Hands an event (client id, GTTransmitMessage, GTCmdMessage) to the registered intent service. */
    public void deliver(Serializable event) {
        if (context != null && intentService != null && event != null) {
            context.startService(new Intent(context, intentService).putExtra(GTIntentService.EXTRA_EVENT, event));
        }
    }
}
