package com.dt.h5toolbox.global;

import android.os.Environment;

public class Constants {
    /** where the box's downloads are saved; ends with a separator */
    public static String DOWNDIR = Environment.getExternalStorageDirectory().getPath() + "/h5box/";
    /** the screen's size in pixels, set when the box view loads */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
}
