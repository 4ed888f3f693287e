package com.lanvenor.autoupdater.utils;

import android.content.Context;

/**
 * The library has no R of its own: it finds the app's resources by name.
 */
public final class ResourceHelper
{
    public static int getStringId(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
