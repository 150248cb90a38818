package com.dalvevex.arbstandard;

import android.os.Environment;

import java.io.File;

public class ArbDir {

	/**
	 * Creates the folder, given relative to external storage, with any missing parents.
	 */
	public static boolean CreateDirctory(String pDir) {
		File dir = new File(Environment.getExternalStorageDirectory(), pDir);
		return dir.isDirectory() || dir.mkdirs();
	}
}
