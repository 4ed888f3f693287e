/*
 * Looks up the preference editor's apply and string-set methods by reflection once, when the class
 * loads. The apply helper uses that lookup to choose between apply and commit.
 */
package com.pelverix.body;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

public final class SharedPreferencesCompat {

	private static Method getStringSetMethod;
	private static Method putStringSetMethod;

	private static Method applyMethod;

	static {
		// A failed lookup leaves its method field null instead of stopping the class from loading.
		try {
			applyMethod = Editor.class.getMethod("apply");
		} catch (NoSuchMethodException e) {
			applyMethod = null;
		}

		try {
			Class[] stringSetParams = { String.class, Set.class };
			getStringSetMethod = SharedPreferences.class.getMethod("getStringSet", stringSetParams);
			putStringSetMethod = Editor.class.getMethod("putStringSet", stringSetParams);
		} catch (NoSuchMethodException e) {
			getStringSetMethod = null;
			putStringSetMethod = null;
		}
	}

	/**
	 * Prefers apply, which saves without blocking. If apply was not found, or the reflective call
	 * throws an access or invocation error, the edit is saved with a blocking commit instead.
	 */
	public static void apply(Editor editor) {
		if (applyMethod != null) {
			try {
				applyMethod.invoke(editor);
				return;
			} catch (IllegalAccessException e) {
				// fall back to commit()
			} catch (InvocationTargetException e) {
				// fall back to commit()
			}
		}
		editor.commit();
	}
}
