/*
 * Shows one category's paragraphs in a list, with a banner ad in the free build. Callers set the
 * static PartID and Title before starting the activity. onCreate reads them, builds a SQL-style
 * condition from PartID and the cartoons setting, and hands it with the ListView to
 * AdapterParagraph. The activity is also the banner's listener, so onDestroy releases the banner.
 */
package com.callano.jokesfree;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AppEventListener;
import com.google.ads.doubleclick.DfpAdView;
import com.dalvevex.arblanguage.ArbLangActivity;

public class Paragraph extends ArbLangActivity implements AdListener, AppEventListener, DialogInterface.OnClickListener{
	
	public static int PartID = -1;
	public static String Title = "";
	private DfpAdView	adView;
	
	/**
	 * Runs only when TypeApp.IsFree; otherwise adView stays null and layoutADS keeps the
	 * visibility the layout gives it. It must come after setContentView, because it looks up
	 * layoutADS.
	 */
	public void AddADS (){		
		if (TypeApp.IsFree){			
			adView = new DfpAdView(this, AdSize.BANNER, TypeApp.AdsID);
			adView.setAdListener(this);
			LinearLayout ll = (LinearLayout)findViewById(R.id.layoutADS);
			ll.addView(adView);			 
			adView.loadAd(new AdRequest());	
			findViewById(R.id.layoutADS).setVisibility(View.VISIBLE);
		}
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.paragraph);		
		AddADS();		
		if (!Title.equals(""))
			this.setTitle(Title);
		// getActionBar exists only from API 11, so older devices get no up arrow.
		if (Build.VERSION.SDK_INT > 10){
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}		
		AwGlobal.SetLayoutLang ( this, R.id.layoutMain );		
		ListView lv = (ListView)findViewById(R.id.listParagraph);	
		String where;
		// Example: the jokes build has 15 Part entries, so PartID 0 gives PartID <= 0 or >= 15,
		// while PartID 3 gives PartID = 3. PartID is an int, so its text holds only digits and a
		// minus sign.
		if (PartID == 0){
			// Parts outside the known range are grouped together
			where = " ((PartID <= 0) or (PartID >= " + Integer.toString(TypeApp.Part.length)+"))"; 
		}else{
			where = " (PartID = " + Integer.toString(PartID)+") "; 
		}
		// With cartoons switched off in Setting, only rows whose IsImage is 0 remain.
		if (!Setting.IsJokeCartoons)
			where += " and (IsImage = 0) ";
		AdapterParagraph adp = new AdapterParagraph(Paragraph.this,where,lv);
		lv.setAdapter(adp);		
			
	}
		
	@Override
	protected void onDestroy() {
		// Releases the banner, whose listener is this activity.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       // Any menu item, the up arrow included, closes the screen.
       finish();
       return super.onOptionsItemSelected(item);
    }    
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	@Override
	public void onAppEvent(Ad ad, String arg1, String arg2) {
	}
	@Override
	public void onDismissScreen(Ad ad) {
	}
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode err) {
	}
	@Override
	public void onLeaveApplication(Ad ad) {
	}
	@Override
	public void onPresentScreen(Ad ad) {
	}
	@Override
	public void onReceiveAd(Ad ad) {
	}	
}
