/*
 * Checks that the push intent service acknowledges each transmitted message with that message's
 * own task and message ids. Two messages go through PushManager, one with a payload and one with
 * none; each start of GeTuiIntentService is then run by hand, and the feedback PushManager
 * recorded is compared in order.
 */
package com.my.getuilibrary;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeTuiIntentServiceTest {

    @Test
    public void transmittedMessagesAreAcknowledgedWithTheirOwnIds() {
        Application app = RuntimeEnvironment.getApplication();
        PushManager push = PushManager.getInstance();
        push.initialize(app, GeTuiService.class);
        push.registerPushIntentService(app, GeTuiIntentService.class);
        push.deliver(new GTTransmitMessage("app", "task-1", "msg-1", "on".getBytes(UTF_8), app.getPackageName(), "cid"));
        // A message with a null payload must still be acknowledged.
        push.deliver(new GTTransmitMessage("app", "task-2", "msg-2", null, app.getPackageName(), "cid"));

        // Robolectric records started services; run each start of the intent service as Android would.
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Only starts aimed at the intent service are run; other recorded services are drained
            // from the queue and skipped.
            if (GeTuiIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(GeTuiIntentService.class, intent).create().startCommand(0, 1);
            }
        }

        List<String[]> feedback = push.getSentFeedback();
        assertEquals(2, feedback.size());
        // Each entry pairs a message's task and message ids with the same action code, in delivery
        // order.
        assertArrayEquals(new String[] {"task-1", "msg-1", "90001"}, feedback.get(0));
        assertArrayEquals(new String[] {"task-2", "msg-2", "90001"}, feedback.get(1));
    }
}
