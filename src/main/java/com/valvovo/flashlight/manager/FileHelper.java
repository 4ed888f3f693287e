/*
 * Creates the directory named by AppPaths.photoDir, with any missing parents, if it does not exist
 * yet.
 */
package com.valvovo.flashlight.manager;

import java.io.File;

public final class FileHelper {

	public static void ensureDirectory() {
		File dir = new File(AppPaths.photoDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
}
