// Stand-in for the ad service's SDK (not rebuilt here): only what Paragraph calls.
package com.google.ads;

public interface AppEventListener {
	void onAppEvent(Ad ad, String name, String info);
}
