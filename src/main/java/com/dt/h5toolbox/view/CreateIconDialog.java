/*
 * Shows a dialog with an HTML-formatted title and two buttons, and reports which one was pressed
 * to an OnCloseListener. The content view and the click handlers are set up in onCreate, so the
 * title is rendered when the dialog is first shown. The listener runs before any dismissal, and
 * after create the dialog stays open for the listener to close.
 */
package com.dt.h5toolbox.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dt.h5toolbox.R;

/**
 * Offers a desktop shortcut: a title (HTML) and the buttons cancel and create. The listener hears
 * which was pressed; cancel also closes the dialog.
 */
public class CreateIconDialog extends Dialog implements View.OnClickListener {
    private final String mTitle;
    private final OnCloseListener mListener;

    /**
     * theme is a style resource id passed to Dialog.
     */
    public CreateIconDialog(Context context, int theme, String title, OnCloseListener listener) {
        super(context, theme);
        mTitle = title;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply the title view and both buttons under the ids looked up below.
        setContentView(R.layout.h5b_create_icon_dialog);
        ((TextView) findViewById(R.id.h5b_dialog_title)).setText(Html.fromHtml(mTitle));
        findViewById(R.id.h5b_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.h5b_dialog_create).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons get this listener, so false means cancel.
        boolean confirm = view.getId() == R.id.h5b_dialog_create;
        // Runs before dismiss, so the listener still sees a showing dialog on cancel.
        mListener.onClick(this, confirm);
        if (!confirm) {
            dismiss();
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
