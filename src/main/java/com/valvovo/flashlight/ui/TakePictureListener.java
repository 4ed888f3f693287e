/*
 * Shutter click handler for PhotoActivity. It uses the activity's saving flag to ignore clicks
 * while a capture is under way. The flag is set before takePicture and cleared at once if
 * takePicture returns false; otherwise it stays set here.
 */
package com.valvovo.flashlight.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class TakePictureListener
implements View.OnClickListener
{
TakePictureListener(PhotoActivity activity)
{
this.activity = activity;
}

@Override
public final void onClick(View v)
{
if (activity.saving)
return;
activity.saving = true;
if (!activity.cameraHelper.takePicture(activity.pictureCallback))
activity.saving = false;
MobclickAgent.onEvent(activity,"take_pic");
}

final PhotoActivity activity;
}
