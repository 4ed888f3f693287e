/*
 * Click handler that calls toggle() on PhotoActivity's cameraHelper; which view was clicked is
 * ignored.
 */
package com.valvovo.flashlight.ui;

import android.view.View;

final class ToggleClickListener
implements View.OnClickListener
{
ToggleClickListener(PhotoActivity activity)
{
this.activity = activity;
}

@Override
public final void onClick(View v)
{
activity.cameraHelper.toggle();
}

final PhotoActivity activity;
}
