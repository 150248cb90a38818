// Stand-in for the ad service's SDK (not rebuilt here): only what Paragraph calls.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(50);

	/** Height in dp. */
	public final int height;

	private AdSize(int height) {
		this.height = height;
	}
}
