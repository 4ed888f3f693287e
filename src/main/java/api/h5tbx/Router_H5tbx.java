package api.h5tbx;

import android.content.Context;

import java.lang.ref.SoftReference;

/**
 * Router to the H5 box, created by the class name in clazz; getInstance returns null when it cannot
 * be created, and callers then leave the box closed.
 */
public abstract class Router_H5tbx {
    public static String clazz = "api.h5tbx.H5tbx_API";
    private static SoftReference<Router_H5tbx> instance;

    public static synchronized Router_H5tbx getInstance() {
        if (null == instance || instance.get() == null) {
            try {
                instance = new SoftReference<>((Router_H5tbx) Class.forName(clazz).newInstance());
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null == instance ? null : instance.get();
    }

    /** Opens the H5 box screen; jumpType 0 from inside the app, 1 from the notification. */
    public abstract void jump2H5Box(Context context, int jumpType);
}
