/*
 * Returns the file path in the last row of the external images table, queried for the DATA column
 * only in the provider's default order; any failure yields null.
 */
package com.valvovo.flashlight.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaStoreUtil {
    public static String getLastImagePath(Context context) {
        String[] projection = new String[]{MediaStore.MediaColumns.DATA};
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            // On an empty table moveToLast fails and getString throws, and the catch returns null;
            // a null cursor also ends in the catch, and close in finally then throws and is
            // ignored.
            cursor.moveToLast();
            return cursor.getString(columnIndex);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
    }
}
