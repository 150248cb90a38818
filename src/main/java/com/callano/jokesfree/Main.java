/*
 * Starts the app by setting shared global state in a fixed order, then builds three tabs whose
 * lists read the local database. The parts list is always filled. The texts and cartoons lists get
 * an adapter only when both the build type and the user's settings allow them. onResume rebuilds
 * those two lists, so they show settings changed elsewhere. Sync rebuilds all three after a pull
 * from the server. Any options item opens AppMenu; the public action methods are plain one-step
 * actions for that menu.
 */
package com.callano.jokesfree;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TabHost;

import com.callano.arwstandard.ArwAbout;
import com.dalvevex.arblanguage.ArbLangActivity;
import com.dalvevex.arbstandard.ArbInternet;

/**
 * The launcher: tabs of parts, texts and cartoons; its one options entry opens AppMenu.
 */
public class Main extends ArbLangActivity {
	private ListView listParts;
	private ListView listTexts;
	private ListView listCartoons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores this activity in the shared static state before any of the global helpers below
		// run.
		AwGlobal.Act = this;
		TypeApp.StartTypeApp(this);
		// StartTypeApp sets the build's default language, so the stored choice is read after it.
		Setting.ReloadRegister(this);
		// Loads the phrases for the chosen language, so it has to follow ReloadRegister.
		// SetLayoutLang and the tab labels below translate through these phrases.
		AwGlobal.LoadFileLang(this);
		AwGlobal.OpenConnection(null);
		Setting.ReloadSetting();
		setContentView(R.layout.main);
		AwGlobal.SetLayoutLang(this, R.id.layoutMain);

		TabHost tabs = (TabHost) findViewById(R.id.tab_host);
		// A TabHost found by id must be set up before addTab, or adding a tab fails.
		tabs.setup();
		AddTab(tabs, "Parts", R.id.tabParts);
		AddTab(tabs, "Texts", R.id.tabTexts);
		AddTab(tabs, "Cartoons", R.id.tabCartoons);
		listParts = (ListView) findViewById(R.id.listParts);
		listTexts = (ListView) findViewById(R.id.listTexts);
		listCartoons = (ListView) findViewById(R.id.listCartoons);
		// Only the parts list is filled here; onResume, which runs after onCreate, fills texts and
		// cartoons.
		listParts.setAdapter(new AdapterPart(this, listParts));
	}

	private void AddTab(TabHost tabs, String name, int content) {
		// The tab tag stays the untranslated name, so it can be looked up by that tag; only the
		// indicator is translated.
		tabs.addTab(tabs.newTabSpec(name).setIndicator(AwGlobal.lang.getLang(name)).setContent(content));
	}

	/**
	 * Refills both tabs here, so that a change made in Setting shows on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		UpdateTexts();
		UpdateCartoons();
	}

	public void UpdateTexts() {
		// The string is a row filter passed to the adapter, and IsImage = 0 picks text rows. A
		// null adapter empties the tab when either flag is off.
		listTexts.setAdapter(TypeApp.IsText && Setting.IsJokeText ? new AdapterParagraph(this, " (IsImage = 0) ", listTexts) : null);
	}

	public void UpdateCartoons() {
		listCartoons.setAdapter(TypeApp.IsCartoons && Setting.IsJokeCartoons ? new AdapterParagraph(this, " (IsImage = 1) ", listCartoons) : null);
	}

	public void Sync() {
		// Without a network it only shows a message, and leaves every list as it was.
		if (!ArbInternet.IsInternet(this)) {
			AwGlobal.Mes(AwGlobal.lang.getLang("Please make sure your connection settings"));
			return;
		}
		// The lists are rebuilt even after a failure, because Network.Sync may already have stored
		// the parts before the rows request failed.
		if (!new Network(this).Sync()) {
			AwGlobal.Mes(AwGlobal.lang.getLang("Error occurred"));
		}
		listParts.setAdapter(new AdapterPart(this, listParts));
		UpdateTexts();
		UpdateCartoons();
	}

	public void ShowSetting() {
		startActivity(new Intent(this, Setting.class));
	}

	public void MoreApp() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Callano")));
	}

	public void About() {
		new ArwAbout().Execute(this);
	}

	public void CloseAll() {
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The single item is always on the action bar and is labelled in the current language.
		menu.add(AwGlobal.lang.getLang("Menu")).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The item is not checked; any selection opens the menu.
		new AppMenu(this);
		return true;
	}
}
