/*
 * Configures the shared code for whichever of five builds is running, chosen by package name.
 * StartTypeApp fills the static fields with that build's table name, ad unit, category lists,
 * language, launcher image and content kinds. It then copies the default language into
 * Setting.IndexLang. Paragraph and Setting read these fields later, so it must run before them. A
 * package name matching no branch leaves every field unchanged except DefPath and
 * Setting.IndexLang.
 */
package com.callano.jokesfree;

import android.app.Activity;

public class TypeApp {

	/**
	 * Paragraph adds its banner only while this is true.
	 */
	public static boolean IsFree = true;	
	/**
	 * Set true exactly in the builds whose DefIndexLang is 1.
	 */
	public static boolean IsRight = false;
	public static String TableName = "";
	public static String AdsID = "";
	public static int DefIndexLang = 0;	
	public static int PartImageID = 0;
	public static boolean IsText = true;
	public static boolean IsCartoons = true;	
	/**
	 * StartTypeApp resets this and appends the build's suffix, so calling it again (a Main created
	 * anew) keeps "//ExampleMaker//Jokes//".
	 */
	public static String DefPath = "//ExampleMaker//";	
	/**
	 * Category keys, paired by position with PartShow; every branch gives both arrays the same
	 * length. Paragraph groups PartID at or below 0 and at or above Part.length together.
	 */
	public static String[] Part;
	/**
	 * Display names, at the same positions as Part.
	 */
	public static String[] PartShow;
	
	
	public static void StartTypeApp(Activity a){
		
		String PackName = a.getPackageName();	
		DefPath = "//ExampleMaker//";
		
		if (PackName.equals("com.callano.jokesfree")){
			 		
			TableName = "jokes";
			AdsID = "YOUR_AD_UNIT_ID_JOKES";	
			String[] mPart = {"arab","moroccan","egyptian","gulf","levant","baihe","lowliest","married","facebook","political","sports","manliness","misers","animals","thshesh"};
			String[] mPartShow = {"عربية","مغربية","مصرية","خليجية","بلاد الشام","بايخة","نذالة","متزوجين","فيس بوك","سياسة","رياضة","رجولة","بخلاء","حيوانات","تحشيش"};
			Part = mPart;
			PartShow = mPartShow;
			IsRight = true;
			DefIndexLang = 1;
			PartImageID = R.drawable.ic_launcher_jokes;
			IsText = true;
			IsCartoons = true;
			DefPath += "Jokes//";
			

		}else if (PackName.equals("com.callano.jokesenglishfree")){
			TableName = "jokes_english";
			AdsID = "YOUR_AD_UNIT_ID_JOKES_ENGLISH";		
			String[] mPart = {"people","animals","celebrity","holiday","political","sports"};			
			String[] mPartShow = {"People","Animals","Celebrity","Holiday","Political","Sports"};			
			Part = mPart;
			PartShow = mPartShow;
			IsRight = false;
			DefIndexLang = 0;
			PartImageID = R.drawable.ic_launcher_jokes;
			IsText = true;
			IsCartoons = true;
			DefPath += "Jokes English//";
									
		}else if (PackName.equals("com.callano.storiesfree")){
			TableName = "stories";
			AdsID = "YOUR_AD_UNIT_ID_STORIES";		
			String[] mPart = {"islamic","juha","children"};			
			String[] mPartShow = {"إسلامية","جحا","أطفال"};			
			Part = mPart;
			PartShow = mPartShow;
			IsRight = true;
			DefIndexLang = 1;
			PartImageID = R.drawable.ic_launcher_stories;
			IsText = true;
			IsCartoons = true;
			DefPath += "Stories//";
			
		}else if (PackName.equals("com.callano.healthfree")){
			TableName = "health";
			AdsID = "YOUR_AD_UNIT_ID_HEALTH";
			String[] mPart = {"obesity","baldness","beauty"};			
			String[] mPartShow = {"وداعاً للكرش و البدانة و زيادة الوزن","وداعاً للصلع و ضعف الشعر","الصحة و الجمال"};			
			Part = mPart;
			PartShow = mPartShow;
			IsRight = true;
			DefIndexLang = 1;
			PartImageID = R.drawable.ic_launcher_health;
			IsText = true;
			IsCartoons = false;
			DefPath += "Health//";
			
		}else if (PackName.equals("com.callano.cartoonsfree")){
			
			TableName = "cartoons";
			AdsID = "YOUR_AD_UNIT_ID_CARTOONS";
			String[] mPart = {"policy","arab_policy","social","more"};			
			String[] mPartShow = {"سياسة","سياسة عربية","مجتمع","منوع"};			
			Part = mPart;
			PartShow = mPartShow;
			IsRight = true;
			DefIndexLang = 1;
			PartImageID = R.drawable.ic_launcher_cartoons;
			IsText = false;
			IsCartoons = true;
			DefPath += "Cartoons//";
			
		}
		
		// Overwrites any language read earlier, so Setting.ReloadRegister must run after this for
		// a saved choice to take effect.
		Setting.IndexLang = DefIndexLang;	
	}	
}
