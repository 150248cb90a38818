/*
 * Translates UI texts between English, Arabic and Latin through one static table, where row n
 * pairs line n of up to three raw text resources. Load sets the default direction and fills the
 * table. Each lookup scans rows from 0 up to the first empty slot. Unmatched texts are returned
 * and collected in HoldLang for SaveLang to write out.
 */
package com.dalvevex.arblanguage;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ArbLang {

	public enum TConvertType{
		None
		,EngToArb
		,EngToLat
		,ArbToEng
		,ArbToLat
		,LatToEng
		,LatToArb
	}
	public class TFieldLanguage{
		public String Arabic			= "";
		public String English			= "";
		public String Latin				= "";
		public String EnglishLower		= "";
		public String LatinLower		= "";
	}
	
	public	Context	 activity; 
	/**
	 * Used by the one-argument LangToLang and getLang. It stays null until Load runs, and a switch
	 * on null throws NullPointerException.
	 */
	public	TConvertType defType;

	public String LangToLang(String s){return LangToLang(defType,s);}
	public String getLang(String s){return LangToLang(defType,s);}
	/**
	 * None returns s untrimmed, while every other direction trims first. ArbToLat is served by
	 * ArbToFre.
	 */
	public String LangToLang(TConvertType cType,String s){
		String Rtn = s;
		switch (cType) {
			case None:	Rtn = s;break;
			case EngToArb:	Rtn = EngToArb(s);break;
			case EngToLat:	Rtn = EngToLat(s);break;					
			case ArbToEng:	Rtn = ArbToEng(s);break;
			case ArbToLat:	Rtn = ArbToFre(s);break;				
			case LatToEng:	Rtn = LatToEng(s);break;
			case LatToArb:	Rtn = LatToArb(s);break;				
		}
		return Rtn;
	}

	/**
	 * Shared by every instance. Lookups stop at the first null, so filled rows must run
	 * contiguously from 0.
	 */
	public static TFieldLanguage [] field;
	static {
		field = new TFieldLanguage[5000];
	}

	
	/**
	 * Starts with a newline so each stored text sits between two newlines, which AddNotLang's
	 * whole-line search relies on.
	 */
	public static String HoldLang = "\n";
	// Remembers texts that have no translation, one per line
	public void AddNotLang (String s){
		if (!(s.trim().equals(""))) {
			// Example: with "\nSave\n", adding "Sav" searches for "\nSav\n", finds nothing and
			// appends. Adding "Save" again is skipped.
			if (HoldLang.indexOf("\n"+s+"\n")<0) {
				HoldLang += s+"\n";
			}
		}
	}
	/**
	 * When Arabic entries are duplicated, the earliest row wins. A miss returns the trimmed input.
	 */
	public String ArbToEng(String s){
		String r = s.trim();
		for (int i = 0; ; i++) {
			if (field[i]==null)break;
			if (field[i].Arabic.equals(r)) {
				r = field[i].English;
				return r;
			}
		}
		AddNotLang(r);
		return r;
	}
	public String ArbToFre(String s){
		String r = s.trim();
		for (int i = 0; ; i++) {
			if (field[i]==null)break;
			if (field[i].Arabic.equals(r)) {
				r = field[i].Latin;
				return r;
			}
		}
		AddNotLang(r);
		return r;
	}
	public String LatToEng(String s){
		String r = s.trim();
		for (int i = 0; ; i++) {
			if (field[i]==null)break;
			if (field[i].Latin.equals(r)) {
				r = field[i].English;
				return r;
			}
		}
		AddNotLang(r);
		return r;
	}
	public String LatToArb(String s){
		String r = s.trim();
		for (int i = 0; ; i++) {
			if (field[i]==null)break;
			if (field[i].Latin.equals(r)) {
				r = field[i].Arabic;
				return r;
			}
		}
		AddNotLang(r);
		return r;
	}
	public String EngToArb(String s){
		// Matches against the lowercased column, so "SAVE " finds a row loaded as "Save". A miss
		// returns and records "save".
		String r = s.toLowerCase().trim();
		for (int i = 0; ; i++) {
			if (field[i]==null)break;
			if (field[i].EnglishLower.equals(r)) {
				r = field[i].Arabic;
				return r;
			}
		}
		AddNotLang(r);
		return r;
	}
	public String EngToLat(String s){
		String r = s.trim();
		for (int i = 0; ; i++) {
			if (field[i]==null)break;
			if (field[i].English.toUpperCase().equals(r.toUpperCase())) {
				r = field[i].Latin;
				return r;
			}
		}
		AddNotLang(r);
		return r;
	}

	
	public ArbLang(Context iActivity){
		this.activity = iActivity;
	}

	public void Load(int Eng,int Arb,TConvertType cType) { 
		Load(Eng,Arb,0,cType);
	}
	/**
	 * Line n of each file fills row n of the English, Arabic and Latin columns, so the files must
	 * list their entries in the same order. An id of 0 or less leaves that column empty.
	 */
	public void Load(int Eng,int Arb,int Lat,TConvertType cType) { 
		defType = cType;
		LoadFile(Eng,0);
		LoadFile(Arb,1);
		LoadFile(Lat,2);
	}

	public void LoadFile(int iRawId,int iType) { 
		try {
			if (iRawId>0) {
				int Index=-1;
				InputStream inputStream = activity.getResources().openRawResource(iRawId);
				BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
				try {
					for (;;) {
						String l = r.readLine();
						if (l==null)break;
						++Index;
						// The first line starts with a marker character that is skipped
						if (Index == 0) {
							l = l.substring(1, l.length());
						}
						if (field[Index]==null) {
							field[Index] = new TFieldLanguage();
						}
						if (iType == 0) {
							field[Index].English 		= l.trim();
							field[Index].EnglishLower 	= l.toLowerCase().trim();
						}else if (iType == 1) {
							field[Index].Arabic = l.trim();
						}else if (iType == 2) {
							field[Index].Latin 			= l.trim();
							field[Index].LatinLower 	= l.toLowerCase().trim();
						}
					}
				} finally {
					r.close();
					inputStream.close();
				}
			}
		} catch (Exception e) {
			// Any read error, including a file longer than the table, stops loading and is only
			// shown as a toast; the file is closed either way.
			Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();			
		}
	}

	public void SaveLang(Activity a) {
		// Skipped when only the leading newline is held. Otherwise temp.txt at the external
		// storage root is overwritten with every recorded text.
		if (!HoldLang.trim().equals("")) {
			try {

				File root = Environment.getExternalStorageDirectory();				
				File file = new File(root, "temp.txt");
				FileWriter writer = new FileWriter(file);
				writer.append(HoldLang);
				writer.flush();
				writer.close();
				
				Toast.makeText(a, "Save Lang\n"+HoldLang,Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(a, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
