/*
 * Copies a file or a stream into a destination file, replacing it. On any error it logs the error
 * through ArbSetting and returns false instead of throwing.
 */
package com.dalvevex.arbstandard;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ArbFile {

	public static boolean CopyFile(File src, File dst, Context context) {
		try {
			// If the source cannot be opened, there is no stream to close, and the failure is
			// logged under code 015.
			return CopyFileStream(new FileInputStream(src), dst);
		} catch (Exception e) {
			ArbSetting.AddMessage("Error ArbStandard 015: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Copies the stream into dst, replacing it, and closes the stream.
	 */
	public static boolean CopyFileStream(InputStream in, File dst) {
		try {
			OutputStream out = new FileOutputStream(dst);
			try {
				byte[] buf = new byte[8192];
				int n;
				// The loop stops when read returns 0 or -1. The finally block closes both streams
				// even when a write throws.
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (Exception e) {
			ArbSetting.AddMessage("Error ArbStandard 016: " + e.getMessage());
			return false;
		}
	}
}
