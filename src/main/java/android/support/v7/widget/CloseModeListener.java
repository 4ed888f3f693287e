/*
 * Click listener that ends an action mode: a click on any view it is attached to calls finish on
 * the mode given at construction, and the stored context view is not read here.
 */
package android.support.v7.widget;

import android.support.v7.view.ActionMode;
import android.view.View;

/**
 * 关闭模式接口事件
 */
final class CloseModeListener implements View.OnClickListener {
    final ActionMode actionMode;
    final ActionBarContextView actionBarContextView;

    CloseModeListener(final ActionBarContextView actionBarContextView, final ActionMode mode) {
        this.actionBarContextView = actionBarContextView;
        this.actionMode = mode;
    }

    @Override
    public final void onClick(final View v) {
        this.actionMode.finish();
    }
}
