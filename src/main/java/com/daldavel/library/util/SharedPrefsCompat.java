/*
 * Saves SharedPreferences edits with Editor.apply when that method exists at runtime and with
 * commit otherwise. The methods are looked up once by reflection in the static initializer, and a
 * null field means the method was not found.
 */
package com.daldavel.library.util;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

public final class SharedPrefsCompat {

    public static void applyOrCommit(SharedPreferences.Editor editor) {
        // If calling apply throws an access or invocation exception, control falls through to
        // commit, so the edit is still written.
        if (applyMethod != null) {
            try {
                applyMethod.invoke(editor);
                return;
            } catch (IllegalAccessException e) {
                // fall through
            } catch (InvocationTargetException e) {
                // fall through
            }
        }
        editor.commit();
    }

    private static Method applyMethod;
    private static Method getStringSetMethod;
    private static Method putStringSetMethod;

    static {
        Method tempApplyMethod;
        Method tempGetStringSetMethod;
        Method tempPutStringSetMethod;

        try {
            tempApplyMethod = SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException e) {
            tempApplyMethod = null;
        }
        applyMethod = tempApplyMethod;

        // Both string-set methods are looked up in one try block, so if either one is missing,
        // both fields end up null.
        try {
            tempGetStringSetMethod = SharedPreferences.class.getMethod("getStringSet", new Class<?>[] {String.class, Set.class});
            tempPutStringSetMethod = SharedPreferences.Editor.class.getMethod("putStringSet", new Class<?>[] {String.class, Set.class});
        } catch (NoSuchMethodException e) {
            tempGetStringSetMethod = null;
            tempPutStringSetMethod = null;
        }
        getStringSetMethod = tempGetStringSetMethod;
        putStringSetMethod = tempPutStringSetMethod;
    }
}
