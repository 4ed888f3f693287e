/*
 * On click, copies the text of the about view's number field to the system clipboard and shows a
 * short toast. It then tries to launch another app's main launcher activity by naming its
 * component explicitly.
 */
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

    CopyAndOpenWeChatListener(IAboutView aboutView) {
        this.aboutView = aboutView;
    }

    @Override
    public final void onClick(View view) {
        // The clipboard manager is fetched again on every click and stored back on the shared
        // about view object.
        this.aboutView.clipboardManager = ((ClipboardManager) this.aboutView.context.getSystemService(Context.CLIPBOARD_SERVICE));
        ClipData clip = ClipData.newPlainText("val", this.aboutView.weChatNumText.getText().toString());
        this.aboutView.clipboardManager.setPrimaryClip(clip);
        Toast.makeText(this.aboutView.context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
        // If the target app is not installed or cannot start, the exception is only printed; the
        // text stays copied and the toast has already been shown.
        try {
            Intent intent = new Intent();
            ComponentName weChatApp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(weChatApp);
            this.aboutView.context.startActivity(intent);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
