/*
 * Starts Main in Robolectric, makes it visible, and prints its title, each tab's label, and each
 * row of the three lists as the text of its text views.
 */
package com.callano.jokesfree;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Not a test: the README's start command. Starts Main in Robolectric and prints what its screen
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		// visible() attaches the activity's window, so the views are laid out as on a device.
		Main main = Robolectric.buildActivity(Main.class).setup().visible().get();
		System.out.println("== " + main.getTitle());
		// Robolectric's TabHost keeps the tabs' specs instead of drawing their indicators.
		TabHost tabs = main.findViewById(R.id.tab_host);
		for (String tag : new String[] {"Parts", "Texts", "Cartoons"}) {
			System.out.println("[" + Shadows.shadowOf(Shadows.shadowOf(tabs).getSpecByTag(tag)).getIndicatorLabel() + "]");
		}
		for (int id : new int[] {R.id.listParts, R.id.listTexts, R.id.listCartoons}) {
			ListView list = main.findViewById(id);
			ListAdapter adapter = list.getAdapter();
			// Prints the list's resource name, such as listParts, as the section header.
			System.out.println("-- " + main.getResources().getResourceEntryName(id));
			// A disabled tab has a null adapter, and only its header is printed.
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				System.out.println("  " + Text(adapter.getView(i, null, list)));
			}
		}
	}

	/**
	 * Walks the view tree depth first and joins each TextView's text with a trailing space. Other
	 * views that are not groups add nothing.
	 */
	private static String Text(View v) {
		if (v instanceof TextView) return ((TextView) v).getText().toString() + " ";
		String s = "";
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += Text(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}
}
