package com.cmic.sso.sdk.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class OAuthKeyListener implements DialogInterface.OnKeyListener {
    final OAuthActivity activity;

    OAuthKeyListener(OAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of 0 means holding the back key dismisses the
        // dialog only once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
            activity.dialog.dismiss();
        // Returning false leaves the key unconsumed, so default handling still runs.
        return false;
    }
}
