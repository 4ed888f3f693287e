package com.pelverix.body;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class CopyAndOpenWeChatListener implements View.OnClickListener {
    final IAboutView aboutView;

    CopyAndOpenWeChatListener(IAboutView paramIAboutView) {
        this.aboutView = paramIAboutView;
    }

    @Override
    public final void onClick(View paramView) {
        // The text is copied and the toast shown before launching. The number stays on the
        // clipboard even if the launch below fails.
        this.aboutView.clipboardManager = ((ClipboardManager) this.aboutView.context.getSystemService(Context.CLIPBOARD_SERVICE));
        ClipData localClipData = ClipData.newPlainText("val", this.aboutView.weChatNumText.getText().toString());
        this.aboutView.clipboardManager.setPrimaryClip(localClipData);
        Toast.makeText(this.aboutView.context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
        // startActivity throws when the package or activity is missing. The exception is only
        // logged, and no other message is shown.
        try {
            Intent localIntent = new Intent();
            ComponentName weChatApp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            localIntent.setAction("android.intent.action.MAIN");
            localIntent.addCategory("android.intent.category.LAUNCHER");
            // Needed because context may not be an Activity.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setComponent(weChatApp);
            this.aboutView.context.startActivity(localIntent);
            return;
        } catch (Exception paramViewException) {
            paramViewException.printStackTrace();
        }
    }
}
