/*
 * Rewrites every Button and TextView label in a view tree into the language chosen by an ArbLang.
 * SetLayoutLang stores the translator and starts the walk. The SetElement overloads recurse into
 * container types, and each descends only into the child types it tests for. Errors inside any
 * container are swallowed, which ends that container's walk.
 */
package com.dalvevex.arblanguage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

public class ArbLangActivity extends Activity {
	public ArbLang lang;
	private LinearLayout layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creates a translator whose default direction stays null until Load is called on it.
		// SetLayoutLang may replace it.
		lang = new ArbLang(this);
	}

	public void SetLayoutLang(ArbLang L,LinearLayout l) {
		lang 	= L;
		layout = l;
		SetElement(layout);
	}
	public String getLang(String s){return lang.LangToLang(s);}
	public String getLang(ArbLang.TConvertType cType,String s){return lang.LangToLang(cType,s);}

	/**
	 * Only LinearLayout children of the scroll view are visited.
	 */
	public void SetElement(ScrollView scroll) {
		try {
            int cTab  =	scroll.getChildCount();
            for(int i = 0; i < cTab; i++)
            {
                View v = scroll.getChildAt(i);
                if (v instanceof LinearLayout)  {
					LinearLayout xTab = (LinearLayout)v;
					SetElement(xTab);
				}
            }
		} catch (Exception e) {
		}
	}
	public void SetElement(TabHost tab) {
		try {
            int cTab  =	tab.getChildCount();
            for(int i = 0; i < cTab; i++)
            {
                View v = tab.getChildAt(i);
                if (v instanceof TabWidget)  {
					TabWidget xTab = (TabWidget)v;
					SetElement(xTab);
				}
                // The standard tab layout holds the tab widget and the content in one linear layout.
                else if (v instanceof LinearLayout)  {
					LinearLayout xTab = (LinearLayout)v;
					SetElement(xTab);
				}
                if (v instanceof FrameLayout)  {
					FrameLayout xTab = (FrameLayout)v;
					SetElement(xTab);
				}
            }
		} catch (Exception e) {
		}
	}
	public void SetElement(TabWidget tab) {
		try {
            int cTab  =	tab.getChildCount();
            for(int i = 0; i < cTab; i++)
            {
                View v = tab.getChildAt(i);
                // Only FrameLayout children of the tab strip are visited, so a label placed
                // directly in it is left as is.
                if (v instanceof FrameLayout)  {
					FrameLayout xTab = (FrameLayout)v;
					SetElement(xTab);
				}
            }
		} catch (Exception e) {
		}
	}
	public void SetElement(FrameLayout frame){
		try {
            int cTab  =	frame.getChildCount();
            for(int i = 0; i < cTab; i++)
            {
                View v = frame.getChildAt(i);
                if (v instanceof LinearLayout)  {
					LinearLayout xTab = (LinearLayout)v;
					SetElement(xTab);
				}
            }
		} catch (Exception e) {
		}
	}
	/**
	 * Walking the same tree twice translates the labels again, starting from their already
	 * translated text.
	 */
	public void SetElement(LinearLayout layout){
		try {
            int cTab  =	layout.getChildCount();
            for(int i = 0; i < cTab; i++)
            {
                View v = layout.getChildAt(i);
                // TabHost is tested before FrameLayout, and TabWidget before LinearLayout, because
                // each is a subclass of the later type and would otherwise take the wrong
                // overload.
                if (v instanceof TabHost)  {
					TabHost xTab = (TabHost)v;
					SetElement(xTab);
				}
                else if (v instanceof FrameLayout)  {
					FrameLayout xTab = (FrameLayout)v;
					SetElement(xTab);
				}
                else if (v instanceof TabWidget)  {
					TabWidget xTab = (TabWidget)v;
					SetElement(xTab);
				}
                else if (v instanceof ScrollView)  {
					ScrollView xTab = (ScrollView)v;
					SetElement(xTab);
				}
                else if (v instanceof LinearLayout)  {
					LinearLayout xTab = (LinearLayout)v;
					SetElement(xTab);
				}
                else if (v instanceof Button)  {
					Button xTab = (Button)v;
					String S = xTab.getText().toString();
					xTab.setText(lang.LangToLang(S));
				}
                else if (v instanceof TextView)  {
					TextView xTab = (TextView)v;
					String S = xTab.getText().toString();
					xTab.setText(lang.LangToLang(S));
				}
            }
		} catch (Exception e) {
		}
	}
}
