// Stand-in for the ad service's SDK (not rebuilt here): only what Paragraph calls.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}
