/*
 * Holds the app's settings in static fields and lets the user edit them on a settings screen.
 * onCreate copies the statics into the widgets. WriteSetting copies the widgets back into the
 * statics and saves them, so onCreate must have bound the widgets first. The language goes to
 * SharedPreferences named after app_name. Other values go to an Options table through AwGlobal.con
 * as key and Name text rows. The static ReloadRegister and ReloadSetting restore the statics from
 * those stores, using the current field values as fallbacks.
 */
package com.callano.jokesfree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvevex.arblanguage.ArbLangActivity;

public class Setting extends ArbLangActivity {
	/**
	 * 0 English, 1 Arabic, 2 French, matching the three radio buttons and WriteRegister.
	 */
	public static int IndexLang = 1;
	/**
	 * Added to SizeFont to get the shown text size; with the defaults, 10 + 6 gives 16.
	 */
	public static int AddSizeFont = 6;	
	public static int SizeFont = 10;
	/**
	 * AddMessage keeps appending to this and onCreate shows it. Nothing clears it.
	 */
	public static String Message = "";
	public static boolean IsWifi = true;
	public static boolean Is3G = true;
	public static boolean IsSaveImage = false;
	public static boolean IsJokeCartoons = true;	
	public static boolean IsJokeText = true;
	
	public CheckBox checkIsWifi;
	public CheckBox checkIs3G;
	public CheckBox checkIsSaveImage;
	public CheckBox checkIsJokeText;
	public CheckBox checkIsJokeCartoons;	
	public RadioButton radioIsEnglish;
	public RadioButton radioIsArabic;
	public RadioButton radioIsFrench;
	public SeekBar seekSizeFont;	
	public TextView textTest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);		
		if (Build.VERSION.SDK_INT > 10){
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}	
		AwGlobal.SetLayoutLang ( this, R.id.layoutMain );
		checkIsWifi = (CheckBox)findViewById(R.id.checkIsWifi);
		checkIs3G = (CheckBox)findViewById(R.id.checkIs3G);
		checkIsSaveImage = (CheckBox)findViewById(R.id.checkIsSaveImage);	
		radioIsEnglish = (RadioButton)findViewById(R.id.radioIsEnglish);
		radioIsArabic = (RadioButton)findViewById(R.id.radioIsArabic);	
		radioIsFrench = (RadioButton)findViewById(R.id.radioIsFrench);	
		seekSizeFont = (SeekBar)findViewById(R.id.seekSizeFont);
		textTest = (TextView)findViewById(R.id.textTest);				
		checkIsJokeText = (CheckBox)findViewById(R.id.checkIsJokeText);
		checkIsJokeCartoons = (CheckBox)findViewById(R.id.checkIsJokeCartoons);

		// Set View
		radioIsEnglish.setChecked(Setting.IndexLang == 0);
		radioIsArabic.setChecked(Setting.IndexLang == 1);
		radioIsFrench.setChecked(Setting.IndexLang == 2);
		
		// Builds whose default language is not Arabic hide the Arabic choice.
		if (TypeApp.DefIndexLang != 1)
			radioIsArabic.setVisibility(View.GONE);		
		checkIsWifi.setChecked(Setting.IsWifi);
		checkIs3G.setChecked(Setting.Is3G);
		checkIsSaveImage.setChecked(Setting.IsSaveImage);
		checkIsJokeText.setChecked(Setting.IsJokeText);
		checkIsJokeCartoons.setChecked(Setting.IsJokeCartoons);	
		// The user can toggle cartoons only when the build offers both text and cartoons;
		// otherwise the box shows the stored value but cannot change.
		checkIsJokeCartoons.setEnabled(TypeApp.IsCartoons & TypeApp.IsText);
		seekSizeFont.setProgress(Setting.SizeFont);
		// Uses the same sum as onProgressChanged, so the sample matches the stored size before any
		// drag.
		textTest.setTextSize(Setting.SizeFont + Setting.AddSizeFont);
		seekSizeFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// This is a preview only; SizeFont changes when WriteSetting reads the seek bar on
				// leaving.
				textTest.setTextSize(Setting.AddSizeFont + progress);				
			}
		});	
		TextView textMessage = (TextView)findViewById(R.id.textMessage);
		textMessage.setText(Setting.Message);
	}	
	
	/**
	 * Each message is wrapped in newlines, so AddMessage("a") then AddMessage("b") gives
	 * "\na\n\nb\n", with a blank line between them.
	 */
	public static void AddMessage (String message){
		Message += "\n" + message + "\n";
	}	
	public static void AddMessage (String id,String message){
		Message += "\n" + id + ":" + message + "\n";
	}
	
	
	/**
	 * Reads only the language; ReloadSetting restores the rest. The current IndexLang is the
	 * fallback when nothing was saved.
	 */
	public static void ReloadRegister(Activity a){
		SharedPreferences myPrefs = a.getSharedPreferences(a.getString(R.string.app_name), Activity.MODE_PRIVATE);
		Setting.IndexLang = myPrefs.getInt("IndexLang", Setting.IndexLang);
	}
	
	public boolean WriteRegister(){
		// French wins, then Arabic, and anything else, all unchecked included, becomes English.
		if (radioIsFrench.isChecked())
			Setting.IndexLang = 2;			
		else if (radioIsArabic.isChecked())
			Setting.IndexLang = 1;
		else 
			Setting.IndexLang = 0;
		SharedPreferences myPrefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
		SharedPreferences.Editor e = myPrefs.edit();		
		e.putInt("IndexLang", Setting.IndexLang);	
		// commit writes synchronously, so the value is stored before the screen closes.
		e.commit();		
		return true;
	}	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {          
       // super.finish skips this class's finish override, so WriteSetting runs once on this path,
       // not twice.
       WriteSetting();
       super.finish();
       return super.onOptionsItemSelected(item);
    }  
    
    public static String GetVersion (){    	
    	return GetStr ("Version", "");
	}
    public static void SetVersion (String ver ){
    	SetStr ("Version", ver);
    }

    public static int GetUpdateNumber (){
    	return GetInt("UpdateNumber", 0);
	}
    
    public static String GetNameUser (){
    	return GetStr ("NameUser", "");
	}
    public static int GetUpdatePartNumber (){
    	return GetInt("UpdatePartNumber", 0);
	}
    public static void SetUpdateNumber (int ver ){
    	SetInt ("UpdateNumber", ver);
    }
    public static void SetNameUser (String ver ){
    	SetStr ("NameUser", ver);
    }
    
    public static void SetUpdatePartNumber (int ver ){
    	SetInt ("UpdatePartNumber", ver);
    }

    // Doubles single quotes so the text stays inside the SQL string literal
    private static String EscapeSql (String s){
    	return s == null ? null : s.replace("'", "''");
    }

    /**
     * Reads the Name column of the Options row whose key matches, passing defaultValue to
     * AwGlobal.con as the fallback.
     */
    public static String GetStr (String key , String defaultValue ){    	
    	return  AwGlobal.con.GetValueStr( "Options", "Name", "key = '" + EscapeSql(key)  + "'", defaultValue );		
	}
    public static int GetInt (String key , int defaultValue ){    	
    	return  AwGlobal.con.GetValueInt( "Options", "Name", "key = '" + EscapeSql(key)  + "'", defaultValue );		
	}  
    public static Boolean GetBool (String key , Boolean defaultValue){    	
    	return  AwGlobal.con.GetValueBool( "Options", "Name", "key = '" + EscapeSql(key)  + "'", defaultValue );		
	}
    
    /**
     * Deleting before inserting keeps one row per key. Example: SetStr("Version", "2") removes any
     * Version row, then inserts key Version with Name 2.
     */
    public static void SetStr (String key, String value ){
    	String sql = " delete from Options where key = '" + EscapeSql(key)  + "'";
    	AwGlobal.con.Execute(sql);
    	sql = " insert into Options ( key, Name) values ('" + EscapeSql(key) + "' , '" + EscapeSql(value) + "')";
		AwGlobal.con.Execute(sql);
    }
    
    /**
     * Stored as decimal text, which GetInt reads back from the same row.
     */
    public  static void SetInt (String key, int value ){
    	SetStr(key, Integer.toString(value));
    }
    
    public static void SetBool (String key, Boolean value ){
    	SetStr(key, Boolean.toString(value));
    }
    
    /**
     * Restores these six values only. Each falls back to the field's present value, so a missing
     * row keeps the default.
     */
    public static void ReloadSetting (){    	
    	Setting.Is3G = GetBool("Is3G", Setting.Is3G);
    	Setting.IsWifi = GetBool("IsWifi", Setting.IsWifi);
    	Setting.IsSaveImage = GetBool("IsSaveImage", Setting.IsSaveImage);
    	Setting.SizeFont = GetInt("SizeFont", Setting.SizeFont);
    	Setting.IsJokeText = GetBool("IsJokeText", Setting.IsJokeText);
    	Setting.IsJokeCartoons = GetBool("IsJokeCartoons", Setting.IsJokeCartoons);
	}
    public void  WriteSetting(){    	
    	// The statics are updated before saving, so the rest of the app sees the new values at
    	// once.
    	Setting.Is3G = checkIs3G.isChecked();
    	Setting.IsWifi = checkIsWifi.isChecked();
    	Setting.IsSaveImage = checkIsSaveImage.isChecked();
    	Setting.SizeFont = seekSizeFont.getProgress();
    	Setting.IsJokeText = checkIsJokeText.isChecked();
    	Setting.IsJokeCartoons = checkIsJokeCartoons.isChecked();
    	SetBool("Is3G", Setting.Is3G);
    	SetBool("IsWifi", Setting.IsWifi);
    	SetBool("IsSaveImage", Setting.IsSaveImage);
    	SetBool("IsJokeText", Setting.IsJokeText);
    	SetBool("IsJokeCartoons", Setting.IsJokeCartoons);
    	SetInt("SizeFont", Setting.SizeFont);    	
    	// Only the language goes to SharedPreferences, not the Options table.
    	WriteRegister();
	}
    
    @Override
    public void finish() {
    	WriteSetting();
    	super.finish();
    }
}
