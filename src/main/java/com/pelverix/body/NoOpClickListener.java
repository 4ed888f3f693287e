package com.pelverix.body;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final IAboutView aboutView;

    NoOpClickListener(IAboutView paramIAboutView) {
        this.aboutView = paramIAboutView;
    }

    /**
     * Clicks are consumed and nothing happens.
     */
    @Override
    public final void onClick(View paramView) {
    }
}
