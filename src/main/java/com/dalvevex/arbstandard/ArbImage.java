/*
 * Saves a bitmap as a JPEG at quality 90 under external storage. It returns false and logs the
 * error on any failure.
 */
package com.dalvevex.arbstandard;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class ArbImage {

	/**
	 * Writes the bitmap as JPEG to external storage + pPath + ".jpg".
	 */
	public static boolean SaveBitmap(Bitmap bmp, String pPath) {
		try {
			// The folders in pPath must already exist, because FileOutputStream does not create
			// parent folders.
			File file = new File(Environment.getExternalStorageDirectory(), pPath + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			try {
				// The finally block closes the file before the result of compress is returned.
				return bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			ArbSetting.AddMessage("Error ArbStandard 014: " + e.getMessage());
			return false;
		}
	}
}
