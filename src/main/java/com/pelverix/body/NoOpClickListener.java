/*
 * Click listener that keeps a reference to the about view but does nothing when clicked.
 */
package com.pelverix.body;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final IAboutView aboutView;

    NoOpClickListener(IAboutView aboutView) {
        this.aboutView = aboutView;
    }

    @Override
    public final void onClick(View view) {
    }
}
