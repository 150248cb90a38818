/*
 * Robolectric tests that drive ArbSQLiteDB, ArbDBSearchEdit and ArbLang against a small Items
 * table. Setup swaps the database's connection for one from Cursors, so every cursor made during a
 * test is recorded. After each test, any of those cursors still open fails it. The tests cover
 * turning typed text into a GUID, the search dialog and its icon, lookups with defaults, script
 * files, database copies and saving untranslated phrases.
 */
package com.dalvevex.arbstandard;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.callano.jokesfree.R;
import com.dalvevex.arblanguage.ArbLang;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * The in-house libraries' public calls that the app itself does not make.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	private Activity activity;
	private ArbSQLiteDB db;
	private ArbDBSearchEdit edit;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		db = new ArbSQLiteDB(activity, "Items.db");
		// Must come before the first Execute so that every query goes through the recording
		// connection; Cursors.open also clears the cursors kept from the previous test.
		db.con = Cursors.open(activity, "Items.db");
		db.Execute("create table Items (Number integer, Code text, Name text, GUID text, Hold text)");
		db.Execute("insert into Items values (1, 'A1', 'Tea', 'g1', 'h1')");
		db.Execute("insert into Items values (2, 'B2', 'Green Tea', 'g2', 'h2')");
		db.Execute("insert into Items values (3, 'C3', 'Coffee', 'g3', 'h3')");
		// The edit looks rows up in Items and reads its hold value from the Hold column, using the
		// db filled just above.
		edit = new ArbDBSearchEdit(activity);
		edit.db_tableName = "Items";
		edit.db_holdField = "Hold";
		edit.Execute(activity, db, 0);
	}

	@After
	public void everyCursorIsClosed() {
		Cursors.assertAllClosed();
	}

	/**
	 * Typing is enough to trigger the lookup; getGUID returns the row the edit settled on.
	 */
	private String resolve(String text) {
		edit.setText(text);
		return edit.getGUID();
	}

	@Test
	public void searchEditResolvesCodeNameAndPart() {
		// A code match rewrites the text as Code-Name, so "A1" becomes "A1-Tea".
		assertEquals("g1", resolve("A1"));
		assertEquals("A1-Tea", edit.getText().toString());
		assertEquals("h1", edit.getHold());
		assertEquals("g2", resolve("B2-Green Tea"));
		// "Tea" gives g1, not the g2 of "Green Tea", which also contains it; "Coff", a leading
		// part of a name, still finds Coffee.
		assertEquals("g1", resolve("Tea"));
		assertEquals("g3", resolve("Coff"));
		assertEquals("C3-Coffee", edit.getText().toString());
		assertEquals(Color.BLACK, edit.getCurrentTextColor());

		// A miss gives GuidNull and an empty hold, and the text turns red instead of black.
		assertEquals(ArbSQLiteDB.GuidNull, resolve("Milk"));
		assertEquals("", edit.getHold());
		assertEquals(Color.RED, edit.getCurrentTextColor());
	}

	@Test
	public void enterOnAMissOpensTheSearchDialog() {
		// The trailing newline acts as Enter; on a miss the dialog opens with no rows.
		edit.setText("Milk\n");
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.listArbSearch);
		assertEquals(0, list.getAdapter().getCount());

		((EditText) dialog.findViewById(R.id.editArbSearch)).setText("Tea");
		// Two names contain "Tea"; the plain "Tea" row is at position 1, and clicking it closes
		// the dialog and fills the edit.
		assertEquals(2, list.getAdapter().getCount());
		TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.textArbName);
		assertEquals("Tea", name.getText());
		list.performItemClick(null, 1, 1);
		assertFalse(dialog.isShowing());
		assertEquals("A1-Tea", edit.getText().toString());
		assertEquals("g1", edit.getGUID());

		// A search that matches nothing shows no rows, not the previous search's.
		edit.ShowDialog("Tea");
		dialog = ShadowDialog.getLatestDialog();
		list = dialog.findViewById(R.id.listArbSearch);
		((EditText) dialog.findViewById(R.id.editArbSearch)).setText("Milk");
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void searchIconOpensTheDialog() {
		edit.setText("Coffee");
		// Touch points are the field's own: away from the parent's edge, a tap on the text opens nothing.
		edit.layout(300, 0, 700, 50);
		// With the field laid out from 300 to 700, x = 200 lies inside the field but away from its
		// left edge, so no dialog opens; x = 1 at the edge does.
		edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 1, 0));
		assertNull(ShadowDialog.getLatestDialog());
		edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(1, ((ListView) dialog.findViewById(R.id.listArbSearch)).getAdapter().getCount());
	}

	@Test
	public void lookupsGiveTheValueOrTheDefault() {
		// Row 4 has NULL Code and Hold, so the Code lookup below falls back to its default of 7.
		db.Execute("insert into Items values (4, NULL, 'Water', 'g4', NULL)");
		// An empty filter counts every row, which is 4 here.
		assertEquals(4, db.GetCount("Items", ""));
		assertEquals(2, db.GetValueInt("Items", "Number", "GUID = 'g2'", 0));
		assertEquals(-1, db.GetValueInt("Items", "Number", "GUID = 'none'", -1));
		assertEquals(7, db.GetValueInt("Items", "Code", "GUID = 'g4'", 7));
		assertEquals(3f, db.GetFloatSQL("select Number from Items where GUID = 'g3'", "Number", 0f), 0f);
	}

	@Test
	public void scriptRunsStatementsOverSeveralLinesAndTheLastWithoutGo() {
		String script = "create table\nA (ID integer)\nGO\ncreate table B (ID integer)";
		// Every raw resource read through this context returns the script, so ExecuteFile(0) runs
		// it whatever the id.
		Context context = new ContextWrapper(activity) {
			@Override
			public Resources getResources() {
				Resources res = activity.getResources();
				return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
					@Override
					public InputStream openRawResource(int id) {
						return new ByteArrayInputStream(script.getBytes());
					}
				};
			}
		};
		ArbSQLiteDB scripted = new ArbSQLiteDB(context, "Script.db");
		scripted.Open();
		assertTrue(scripted.ExecuteFile(0));
		assertTrue(scripted.Execute("insert into A values (1)"));
		assertTrue(scripted.Execute("insert into B values (1)"));
	}

	@Test
	public void backupRestoreAndExampleCopyTheDatabase() throws Exception {
		// Where a device keeps the database: the data folder, which surefire points at target/.
		File current = new File(Environment.getDataDirectory(), "data/" + activity.getPackageName() + "/databases/Items.db");
		current.getParentFile().mkdirs();
		Files.copy(activity.getDatabasePath("Items.db").toPath(), current.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		byte[] original = Files.readAllBytes(current.toPath());

		db.BackupDB("//ExampleMaker//");
		File backup = new File(Environment.getExternalStorageDirectory(), "ExampleMaker/Backup/Items.db");
		assertArrayEquals(original, Files.readAllBytes(backup.toPath()));

		// The backup is overwritten with marker bytes so the restore can be checked by content.
		Files.write(backup.toPath(), new byte[] {1, 2, 3});
		assertTrue(db.RestoreDB("//ExampleMaker//"));
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(current.toPath()));

		assertTrue(db.ExampleDB("//ExampleMaker//", R.raw.tables));
		try (InputStream raw = activity.getResources().openRawResource(R.raw.tables)) {
			assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(current.toPath()));
		}
	}

	@Test
	public void saveLangWritesUntranslatedPhrases() throws Exception {
		// Per the assertion, the saved file holds this hold string, then the missing phrase in
		// lower case, then a line break.
		ArbLang.HoldLang = "\n";
		ArbLang lang = new ArbLang(activity);
		lang.Load(R.raw.lang_en, R.raw.lang_ar, R.raw.lang_fr, ArbLang.TConvertType.EngToArb);
		assertEquals("إضافة", lang.getLang("Add"));
		lang.getLang("Not There");
		lang.SaveLang(activity);
		File temp = new File(Environment.getExternalStorageDirectory(), "temp.txt");
		assertEquals("\nnot there\n", new String(Files.readAllBytes(temp.toPath()), "UTF-8"));
	}
}
