/*
 * Test helpers that reset the static settings, start Main through its full lifecycle, and read or
 * write database rows directly.
 */
package com.callano.jokesfree;

import com.dalvevex.arblanguage.ArbLang;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The app keeps its state in static fields, which outlive a test: each test starts from the
 * defaults.
 */
class Fixture {
	static void reset() {
		Setting.IsWifi = true;
		Setting.Is3G = true;
		Setting.IsSaveImage = false;
		Setting.IsJokeText = true;
		Setting.IsJokeCartoons = true;
		Setting.SizeFont = 10;
		Setting.Message = "";
		AdapterParagraph.IsNonViewer = false;
		// A new 1000-slot bitmap cache, so no test sees images loaded by an earlier test.
		AwGlobal.BitmapField = new AwGlobal.TBitmapField[1000];
		// The tests expect HoldLang to keep exactly this value after visiting every screen.
		ArbLang.HoldLang = "\n";
	}

	static ActivityController<Main> start() {
		// setup runs create, start and resume, so onResume has already filled the texts and
		// cartoons tabs.
		return Robolectric.buildActivity(Main.class).setup();
	}

	static void addRow(int id, int number, int part, String title, int isImage) {
		// Each description is "About " plus the title, which the share test checks.
		AwGlobal.con.con.execSQL("insert into data (ID, Number, PartID, Title, Description, IsImage) values (?, ?, ?, ?, ?, ?)",
				new Object[] {id, number, part, title, "About " + title, isImage});
	}

	static int count(String table) {
		// An empty condition counts every row of the table.
		return AwGlobal.con.GetCount(table, "");
	}
}
