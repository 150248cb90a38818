/*
 * Builds a seven-entry menu and shows it in a dialog straight from the constructor. Each entry
 * pairs a fixed action ID with a translated label, and the click handler dispatches on that ID
 * rather than on list position, so the order of entries can change without breaking any action.
 * The dialog closes after any click on a filled entry.
 */
package com.callano.jokesfree;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class AppMenu {
	private Activity activity;
	/**
	 * These are action IDs, not positions; the menu lists Add first even though AddID is 6.
	 */
	private final int SyncID = 0;
	private final int MoreAppID = 1;
	private final int AboutID = 2;
	private final int ExitID = 3;
	private final int SettingID = 4;
	private final int NonviewerID = 5;
	private final int AddID = 6;
	/**
	 * The value 25 only sizes the Row array, because field initialisers run in order; the
	 * constructor then resets it to the number of entries filled.
	 */
	private int PageCount = 25;
	public TRow[] Row = new TRow[PageCount];

	public class TRow {
		public int ID;
		public String Text;
		
		public TRow(int id, String s) {
			ID = id;
			Text = s;
		}
	}
	
	public class AdapterMenu extends BaseAdapter {
		public int getCount() {
			return PageCount;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		private class WordView {
			TextView textName;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater in = activity.getLayoutInflater();
			WordView v;
			// convertView is null here, sometimes. When it is null, we must create it.
			if (convertView == null) {
				v = new WordView();
				convertView = in.inflate(R.layout.word_menu, null);
				v.textName = (TextView) convertView.findViewById(R.id.textName);
				convertView.setTag(v);
			}
			else {
				// Otherwise, we can get our holder back from the convertView's tag
				v = (WordView) convertView.getTag();
			}
			if (Row[position] != null) {
				v.textName.setText(Row[position].Text);
			}
			else {
				v.textName.setText("");
			}
			return convertView;
		}
	}

	public AppMenu(Activity a) {
		int j = 0;
		activity = a;
		Row[j] = new TRow(AddID, AwGlobal.lang.getLang("Add"));
		j = j + 1;
		// The label names the opposite of the current filter: "Non viewer" while all rows are
		// shown, "Show All" while only unviewed ones are.
		if (!AdapterParagraph.IsNonViewer){
			Row[j] = new TRow(NonviewerID, AwGlobal.lang.getLang("Non viewer"));
		}
		else{
			Row[j] = new TRow(NonviewerID, AwGlobal.lang.getLang("Show All"));
		}
		j = j + 1;
		Row[j] = new TRow(SyncID, AwGlobal.lang.getLang("Sync"));
		j = j + 1;
		Row[j] = new TRow(SettingID, AwGlobal.lang.getLang("Setting"));
		j = j + 1;
		Row[j] = new TRow(MoreAppID, AwGlobal.lang.getLang("More App"));
		j = j + 1;
		Row[j] = new TRow(AboutID, AwGlobal.lang.getLang("About"));
		j = j + 1;
		Row[j] = new TRow(ExitID, AwGlobal.lang.getLang("Exit"));
		// j ends at 6 after seven entries, so the adapter reports 7 rows.
		PageCount = j + 1;			
		ShowChapter();
	}
	
	public boolean ShowChapter() {
		final Dialog dialog = new Dialog(activity);
		// The layout must contain a ListView with the id listArbSearch.
		dialog.setContentView(R.layout.list_menu);
		dialog.setTitle(AwGlobal.lang.getLang("Menu"));
		dialog.setCanceledOnTouchOutside(true);
		
		AdapterMenu adapter = new AdapterMenu();
		ListView listView = (ListView) dialog.findViewById(R.id.listArbSearch);
		listView.setAdapter(adapter);
		listView.setClickable(true);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	  if (Row[position] != null) {
        		  if (Row[position].ID == NonviewerID) {
        			  // Toggles the shared filter that AdapterParagraph's query reads, then calls
        			  // UpdateTexts and UpdateCartoons on the activity.
        			  AdapterParagraph.IsNonViewer = !AdapterParagraph.IsNonViewer;
        			  AwGlobal.Act.UpdateTexts();
        			  AwGlobal.Act.UpdateCartoons();
        		  }
        		  else if (Row[position].ID == AddID) {
        			  AwGlobal.AddMessage();
        		  }
        		  else if (Row[position].ID == SyncID) {
        			  AwGlobal.Act.Sync();
        		  }
        		  else if (Row[position].ID == SettingID) {
        			  AwGlobal.Act.ShowSetting();
        		  }
        		  else if (Row[position].ID == MoreAppID) {
        			  AwGlobal.Act.MoreApp();
        		  }
        		  else if (Row[position].ID == AboutID) {
        			  AwGlobal.Act.About();
        		  }
        		  else if (Row[position].ID == ExitID) {
        			  AwGlobal.Act.CloseAll();
        		  }
        		  dialog.dismiss();
        	  }
          }
       });
		dialog.show();
		// Returns true in every case; show does not wait for the user to pick an entry.
		return true;
	}

}
