// Stand-in for the ad service's SDK (not rebuilt here): a plain grey box of the banner's height
// that fetches nothing; every request ends in "no fill".
package com.google.ads.doubleclick;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;

public class DfpAdView extends View implements Ad {
	private AdListener listener;

	public DfpAdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		setBackgroundColor(Color.LTGRAY);
		setMinimumHeight((int) (size.height * activity.getResources().getDisplayMetrics().density));
	}

	/** As high as the banner, and as wide as it may be. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		listener = null;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
		}
	}
}
