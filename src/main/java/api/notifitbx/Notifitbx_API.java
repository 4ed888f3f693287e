/*
 * Each of the three methods looks up KNotifiElf.Companion.getInstance with the passed context and
 * calls the method of the same name without arguments, so this class keeps no state between calls.
 */
package api.notifitbx;

import android.content.Context;

import com.dt.idobox.KNotifiElf;

/**
 * Implementation named by Router_Notifitbx.clazz: hands each call on to the notification toolbox.
 */
public class Notifitbx_API extends Router_Notifitbx {

    @Override
    public void wakeNotification(Context context) {
        KNotifiElf.Companion.getInstance(context).wakeNotification();
    }

    @Override
    public void initPlatform(Context context) {
        KNotifiElf.Companion.getInstance(context).initPlatform();
    }

    @Override
    public void showINotification(Context context) {
        KNotifiElf.Companion.getInstance(context).showINotification();
    }
}
