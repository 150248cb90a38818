package com.dalvevex.arbstandard;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a database that keeps every cursor it makes, so that a test can see each one closed.
 */
public class Cursors {
	private static final List<Cursor> made = new ArrayList<>();

	public static SQLiteDatabase open(Context context, String name) {
		made.clear();
		return context.openOrCreateDatabase(name, Context.MODE_PRIVATE, (db, driver, table, query) -> {
			Cursor c = new SQLiteCursor(driver, table, query);
			made.add(c);
			return c;
		});
	}

	public static void assertAllClosed() {
		for (Cursor c : made) {
			assertTrue("a cursor was left open", c.isClosed());
		}
	}
}
