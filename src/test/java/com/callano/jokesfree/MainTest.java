/*
 * Robolectric tests of Main and the screens it opens. Each test resets the static state, starts a
 * new Main, and removes the active network, so cartoon rows never reach a server. The helpers read
 * a tab's list by id, read a row's title from a newly bound view, and work AppMenu by tapping a
 * row whose label matches a translated phrase.
 */
package com.callano.jokesfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalvevex.arblanguage.ArbLang;
import com.dalvevex.arbstandard.Cursors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private ActivityController<Main> controller;
	private Main main;

	@Before
	public void setUp() {
		Fixture.reset();
		controller = Fixture.start();
		main = controller.get();
		// Offline, so that image rows do not try the real server; ServerTest covers downloads.
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private ListView list(int id) {
		return main.findViewById(id);
	}

	private String title(ListAdapter adapter, int position) {
		// A null convertView makes the adapter inflate a new row on each call.
		return ((TextView) adapter.getView(position, null, null).findViewById(R.id.textTitle)).getText().toString();
	}

	/** Opens AppMenu as its options entry does, and taps the row with that label. */
	private Dialog menu(String label) {
		// Any options item opens AppMenu, so a blank menu item is enough.
		main.onOptionsItemSelected(new RoboMenuItem());
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView rows = dialog.findViewById(R.id.listArbSearch);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			// The labels are compared after translation, so callers pass the untranslated phrase.
			if (((TextView) row).getText().toString().equals(AwGlobal.lang.getLang(label))) {
				// Fires the list's item-click listener as a tap would, with the position as the
				// id.
				rows.performItemClick(row, i, i);
				return dialog;
			}
		}
		throw new AssertionError("no menu row " + label);
	}

	@Test
	public void firstStartMakesTablesAndListsTheParts() {
		// The first start records the current database version.
		assertEquals(AwGlobal.DataBase, Setting.GetVersion());
		assertEquals(0, Fixture.count("data"));
		ListView parts = list(R.id.listParts);
		// Before any rows are added, the list holds exactly the fixed parts of the build type.
		assertEquals(TypeApp.Part.length, parts.getAdapter().getCount());
		// The first fixed part's name is shown in the default language.
		assertEquals("عربية", ((TextView) parts.getAdapter().getView(0, null, parts).findViewById(R.id.textName)).getText());

		// Rows of the parts table come after the fixed parts; ids among theirs are not read.
		AwGlobal.con.Execute("insert into parts (id, Name) values (3, 'Old')");
		AwGlobal.con.Execute("insert into parts (id, Name) values (15, 'School')");
		// recreate runs onCreate again, so the parts adapter is rebuilt from the table.
		controller.recreate();
		main = controller.get();
		parts = list(R.id.listParts);
		assertEquals(TypeApp.Part.length + 1, parts.getAdapter().getCount());
		// The added part appears at position 15, the same number as its id.
		assertEquals("School", ((TextView) parts.getAdapter().getView(15, null, parts).findViewById(R.id.textName)).getText());
		assertEquals("//ExampleMaker//Jokes//", TypeApp.DefPath);
	}

	@Test
	public void partOpensItsJokesNewestFirst() {
		// Number sets the order. The rows fall in parts 2, 1 and 0, and in part 20, which no list
		// entry uses.
		Fixture.addRow(1, 1, 2, "old", 0);
		Fixture.addRow(2, 3, 2, "new", 0);
		Fixture.addRow(3, 2, 2, "drawn", 1);
		Fixture.addRow(4, 4, 1, "other part", 0);
		Fixture.addRow(5, 5, 20, "unknown part", 0);
		Fixture.addRow(6, 6, 0, "part zero", 0);
		ListView parts = list(R.id.listParts);
		// Tapping position 2 starts Paragraph, which is built here from the intent Main sent.
		parts.performItemClick(null, 2, 2);
		Paragraph paragraph = Robolectric.buildActivity(Paragraph.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(TypeApp.PartShow[2], paragraph.getTitle());
		ListAdapter rows = ((ListView) paragraph.findViewById(R.id.listParagraph)).getAdapter();
		// Part 2 has three rows, shown by Number from highest to lowest: 3 (new), 2 (drawn), 1
		// (old).
		assertEquals(3, rows.getCount());
		assertEquals("new", title(rows, 0));
		assertEquals("drawn", title(rows, 1));
		assertEquals("old", title(rows, 2));
		// The home button finishes the screen.
		paragraph.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(paragraph.isFinishing());

		Setting.IsJokeCartoons = false;
		// Position 0 gathers part 0 and part 20, but not part 1, listed newest first: 6 (part
		// zero), then 5 (unknown part).
		parts.performItemClick(null, 0, 0);
		paragraph = Robolectric.buildActivity(Paragraph.class, shadowOf(main).getNextStartedActivity()).setup().get();
		rows = ((ListView) paragraph.findViewById(R.id.listParagraph)).getAdapter();
		assertEquals(2, rows.getCount());
		assertEquals("part zero", title(rows, 0));
		assertEquals("unknown part", title(rows, 1));

		// With cartoons turned off, part 2 loses its drawn row, which leaves 2.
		parts.performItemClick(null, 2, 2);
		paragraph = Robolectric.buildActivity(Paragraph.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(2, ((ListView) paragraph.findViewById(R.id.listParagraph)).getAdapter().getCount());
	}

	@Test
	public void textsAndCartoonsTabsFollowTheSettings() {
		// Reopens the shared database through Cursors, so that assertAllClosed at the end can
		// check every cursor the adapters opened.
		AwGlobal.con.con.close();
		AwGlobal.con.con = Cursors.open(main, AwGlobal.DataBase);
		Fixture.addRow(1, 1, 2, "text", 0);
		Fixture.addRow(2, 2, 3, "cartoon", 1);
		main.UpdateTexts();
		main.UpdateCartoons();
		// The texts tab holds only the IsImage = 0 row.
		assertEquals(1, list(R.id.listTexts).getAdapter().getCount());
		assertEquals("text", title(list(R.id.listTexts).getAdapter(), 0));
		assertEquals("cartoon", title(list(R.id.listCartoons).getAdapter(), 0));

		Setting.IsJokeText = false;
		Setting.IsJokeCartoons = false;
		main.UpdateTexts();
		main.UpdateCartoons();
		// With both flags off, each update sets a null adapter.
		assertNull(list(R.id.listTexts).getAdapter());
		assertNull(list(R.id.listCartoons).getAdapter());
		Cursors.assertAllClosed();
	}

	@Test
	public void shownRowsAreViewedAndNonViewerHidesThem() {
		Fixture.addRow(1, 1, 2, "seen", 0);
		Fixture.addRow(2, 2, 2, "unseen", 0);
		main.UpdateTexts();
		ListAdapter texts = list(R.id.listTexts).getAdapter();
		// Newest comes first, so position 1 is the older "seen" row. Binding it records one view.
		View row = texts.getView(1, null, list(R.id.listTexts));
		assertEquals(1, Fixture.count("view"));
		assertEquals(Color.BLACK, ((TextView) row.findViewById(R.id.textTitle)).getCurrentTextColor());

		// Choosing Non viewer closes the menu, sets the flag and rebuilds the texts tab with only
		// the rows that have no view.
		Dialog dialog = menu("Non viewer");
		assertFalse(dialog.isShowing());
		assertTrue(AdapterParagraph.IsNonViewer);
		assertEquals(1, list(R.id.listTexts).getAdapter().getCount());
		assertEquals("unseen", title(list(R.id.listTexts).getAdapter(), 0));
		main.onOptionsItemSelected(new RoboMenuItem());
		ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.listArbSearch);
		// While the filter is on, the menu's second row offers Show All.
		assertEquals(AwGlobal.lang.getLang("Show All"), ((TextView) rows.getAdapter().getView(1, null, rows)).getText());
	}

	@Test
	public void starTogglesFavourite() {
		Fixture.addRow(7, 1, 2, "joke", 0);
		main.UpdateTexts();
		ListView texts = list(R.id.listTexts);
		View row = texts.getAdapter().getView(0, null, texts);
		// A tap on the star stores the row's ID, 7, in the fav table.
		row.findViewById(R.id.imageFAV).performClick();
		assertEquals(7, AwGlobal.con.GetValueInt("fav", "ID", "", 0));
		// Binding again into the same view shows the favourite background colour.
		row = texts.getAdapter().getView(0, row, texts);
		assertEquals(0xFFF2FCE1, ((ColorDrawable) row.findViewById(R.id.layoutDescription).getBackground()).getColor());
		row.findViewById(R.id.imageFAV).performClick();
		// A second tap removes the favourite, and the background returns to white.
		assertEquals(0, Fixture.count("fav"));
		row = texts.getAdapter().getView(0, row, texts);
		assertEquals(0xFFFFFFFF, ((ColorDrawable) row.findViewById(R.id.layoutDescription).getBackground()).getColor());
	}

	@Test
	public void shareSendsTheTextOrTheCartoon() {
		Fixture.addRow(1, 1, 2, "joke", 0);
		Fixture.addRow(2, 2, 2, "cartoon", 1);
		main.UpdateTexts();
		ListView texts = list(R.id.listTexts);
		texts.getAdapter().getView(0, null, texts).findViewById(R.id.imageShare).performClick();
		// Sharing starts a chooser that wraps the send intent in EXTRA_INTENT, and the shared text
		// is the row's description.
		Intent sent = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("About joke", sent.getStringExtra(Intent.EXTRA_TEXT));

		// Puts row 2's bitmap in the cache first, so the cartoon can be shared offline without a
		// download.
		AwGlobal.BitmapField[0] = new AwGlobal.TBitmapField();
		AwGlobal.BitmapField[0].ID = 2;
		AwGlobal.BitmapField[0].Bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		AwGlobal.BitmapField[0].Enable = true;
		main.UpdateCartoons();
		ListView cartoons = list(R.id.listCartoons);
		cartoons.getAdapter().getView(0, null, cartoons).findViewById(R.id.imageShare).performClick();
		sent = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// A cartoon is sent as a JPEG stream, not as text.
		assertEquals("image/jpeg", sent.getType());
		assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void menuListsItsActionsAndClosesAfterOne() {
		main.onOptionsItemSelected(new RoboMenuItem());
		ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.listArbSearch);
		// The menu has seven rows, and the first is labelled in the default language.
		assertEquals(7, rows.getAdapter().getCount());
		assertEquals("إضافة", ((TextView) rows.getAdapter().getView(0, null, rows)).getText());
		// Choosing a row closes the dialog before it starts that row's action.
		Dialog dialog = menu("Setting");
		assertFalse(dialog.isShowing());
		assertEquals(Setting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsAreSavedAndReadBackOnTheNextStart() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		// A fresh settings screen has the default language selected.
		assertTrue(((RadioButton) setting.findViewById(R.id.radioIsArabic)).isChecked());
		((CheckBox) setting.findViewById(R.id.checkIsWifi)).setChecked(false);
		((CheckBox) setting.findViewById(R.id.checkIsSaveImage)).setChecked(true);
		((CheckBox) setting.findViewById(R.id.checkIsJokeCartoons)).setChecked(false);
		((SeekBar) setting.findViewById(R.id.seekSizeFont)).setProgress(14);
		((RadioButton) setting.findViewById(R.id.radioIsFrench)).setChecked(true);
		setting.finish();

		// The statics go back to their defaults, so the asserts below pass only if the next start
		// reads the saved values.
		Fixture.reset();
		main = Fixture.start().get();
		assertFalse(Setting.IsWifi);
		assertTrue(Setting.IsSaveImage);
		assertFalse(Setting.IsJokeCartoons);
		assertTrue(Setting.IsJokeText);
		assertEquals(14, Setting.SizeFont);
		// Choosing French gives IndexLang 2.
		assertEquals(2, Setting.IndexLang);
	}

	@Test
	public void languageIsArabicUnlessAnotherWasChosen() {
		TabHost tabs = main.findViewById(R.id.tab_host);
		// The tab labels use the default language when no choice is stored.
		assertEquals("أقسام", shadowOf(shadowOf(tabs).getSpecByTag("Parts")).getIndicatorLabel());
		// Every phrase of the screens and the menu has a line in the language files.
		new AppMenu(main);
		Robolectric.buildActivity(Setting.class).setup();
		Paragraph.PartID = 1;
		Robolectric.buildActivity(Paragraph.class).setup();
		// Opening all these screens leaves HoldLang at the value reset gave it.
		assertEquals("\n", ArbLang.HoldLang);
		// In the standard tab layout the tab host's one child holds the content, which is translated too.
		TextView label = new TextView(main);
		label.setText("Exit");
		LinearLayout page = new LinearLayout(main);
		page.addView(label);
		((FrameLayout) main.findViewById(android.R.id.tabcontent)).addView(page);
		AwGlobal.SetLayoutLang(main, R.id.layoutMain);
		// SetLayoutLang reached the label added inside tabcontent and translated it.
		assertEquals("خروج", label.getText().toString());

		// Stores language index 0 in the app's preferences; the next start shows the untranslated
		// labels.
		main.getSharedPreferences(main.getString(R.string.app_name), 0).edit().putInt("IndexLang", 0).commit();
		main = Fixture.start().get();
		tabs = main.findViewById(R.id.tab_host);
		assertEquals("Parts", shadowOf(shadowOf(tabs).getSpecByTag("Parts")).getIndicatorLabel());
		// Index 2 gives the French labels.
		main.getSharedPreferences(main.getString(R.string.app_name), 0).edit().putInt("IndexLang", 2).commit();
		main = Fixture.start().get();
		tabs = main.findViewById(R.id.tab_host);
		assertEquals("Parties", shadowOf(shadowOf(tabs).getSpecByTag("Parts")).getIndicatorLabel());
	}

	@Test
	public void aboutShowsTheVersion() {
		menu("About");
		Dialog about = ShadowDialog.getLatestDialog();
		// The About dialog shows the app's version.
		assertEquals("Version: 1.0", ((TextView) about.findViewById(R.id.textVersion)).getText());
	}

	@Test
	public void moreAppOpensTheStore() {
		menu("More App");
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The store search is opened with a market URI.
		assertEquals(Uri.parse("market://search?q=pub:Callano"), intent.getData());
	}

	@Test
	public void exitClosesMain() {
		menu("Exit");
		// Exit finishes Main.
		assertTrue(main.isFinishing());
	}
}
