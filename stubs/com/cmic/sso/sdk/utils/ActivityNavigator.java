// Stand-in for the phone-number sign-in SDK (a sign-in service, not rebuilt): opens one of its pages.
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityNavigator {
    public static void navigate(Context context, String className, Bundle extras) {
        Intent intent = new Intent().setClassName(context, className);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
