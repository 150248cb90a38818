/*
 * Reports whether the device has an active network that is connected.
 */
package com.dalvevex.arbstandard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ArbInternet {

	/**
	 * True when the active network is connected.
	 */
	public static boolean IsInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, and that reads as offline.
		return info != null && info.isConnected();
	}
}
