/*
 * Builds the category list and shows it in a ListView. It first adds one row per TypeApp.Part
 * entry, with a drawable looked up by name, then adds extra categories read from the parts table.
 * Clicking a row stores its ID and title in Paragraph's static fields before opening the Paragraph
 * screen.
 */
package com.callano.jokesfree;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class AdapterPart extends BaseAdapter {
	private Activity activity;
	private int RowCount = 0;
	public AwGlobal.TRow[] Row = new AwGlobal.TRow[1000];

	public AdapterPart(Activity a, ListView list) {
		int i = -1;
		try {
			while (true) {
				i = i + 1;
				// Static parts take IDs equal to their index; PartShow supplies the shown title
				// and must be at least as long as Part.
				if (i >= TypeApp.Part.length) break;
				Row[i] = new AwGlobal.TRow();
				Row[i].ID = i;
				Row[i].Title = TypeApp.PartShow[i];
				// getIdentifier returns 0 when no matching part_ drawable exists, and getView then
				// falls back to PartImageID.
				Row[i].ImageID = a.getResources().getIdentifier("part_" + TypeApp.Part[i], "drawable", a.getApplicationInfo().packageName);
			}
			
			// Resumes after the last static row and fetches only database parts with larger ids.
			// For example, with three static parts, rows 0 to 2 are static and the query asks for
			// id > 2, so the first database row lands at index 3.
			i = TypeApp.Part.length - 1;
			String sql = "select id, Name from parts ";
			sql = sql + " where (id > " + Integer.toString(i) + ") ";
			sql = sql + " order by id";
			Cursor c = AwGlobal.con.con.rawQuery(sql, null);
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				i = i + 1;
				Row[i] = new AwGlobal.TRow();
				Row[i].ID = c.getInt(c.getColumnIndex("id"));
				Row[i].Title = c.getString(c.getColumnIndex("Name"));
				Row[i].ImageID = TypeApp.PartImageID;
			    c.moveToNext();
			}
			c.close();
			activity = a;
			RowCount = i + 1;
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				        	  // The listener reads the Row array at click time, so list positions
				        	  // must match the order built above.
				        	  Paragraph.PartID = Row[position].ID;
				        	  Paragraph.Title = Row[position].Title;
				        	  AwGlobal.Act.startActivity(new Intent(AwGlobal.Act, Paragraph.class));
				          }
				       });
		}
		catch (Exception ex) {
			Setting.AddMessage(AwMessage.Mes003, ex.getMessage());
		}
	}

	public int getCount() {
		return RowCount;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	private class WordView {
		TextView textName;
		ImageView imageView;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater in = activity.getLayoutInflater();
		WordView v;
		// convertView is null here, sometimes. When it is null, we must create it.
		if (convertView == null) {
			v = new WordView();
			convertView = in.inflate(R.layout.word_part, null);
			v.textName = (TextView) convertView.findViewById(R.id.textName);
			v.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			if (TypeApp.IsRight) {
				v.textName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}
			convertView.setTag(v);
		}
		else {
			// Otherwise, we can get our holder back from the convertView's tag
			v = (WordView) convertView.getTag();
		}
		if (Row[position] != null) {
			v.textName.setText(Row[position].Title);
			if (Row[position].ImageID != 0) {
				v.imageView.setImageResource(Row[position].ImageID);
			}
			else {
				v.imageView.setImageResource(TypeApp.PartImageID);
			}
		}
		else {
			v.textName.setText("");
		}
		return convertView;
	}

}
