/*
 * Shows a dismissable About dialog built from the about layout, filling one text view with the
 * app's installed version name and another with text the caller passes in.
 */
package com.callano.arwstandard;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

public class ArwAbout {

	public String GetVersionName(Activity a) {
		// Kept as the result when the package lookup throws, because the catch below swallows the
		// error.
		String ret = "1.0.0.1";
		try {
			ret = a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
		}catch(Exception ex) {
		}
		return ret;
	}

	public void Execute(Activity a) {
		Execute(a, "");
	}
	public void Execute(Activity a, String add) {
		Dialog dialog = new Dialog(a);

		dialog.setContentView(R.layout.about);  
			
		dialog.setTitle("About");
		dialog.setCanceledOnTouchOutside(true);
		TextView textVersion = (TextView) dialog.findViewById(R.id.textVersion);
		textVersion.setText("Version: "+GetVersionName(a));
		TextView textAdd = (TextView) dialog.findViewById(R.id.textAdd);
		textAdd.setText(add);
		dialog.show();
	}
	

	
}
