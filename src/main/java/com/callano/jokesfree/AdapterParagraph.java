/*
 * Loads joke rows from the local SQLite tables into an in-memory array once, in the constructor,
 * and serves them to a ListView as rows with a title, text and an optional image. Each row is
 * marked viewed when it is first bound. The favourite and share icons carry the row position as a
 * tag, so the two click listeners can find their row in the same array. The static IsNonViewer
 * flag limits the query to rows not yet viewed, so a change to it only affects adapters built
 * afterwards.
 */
package com.callano.jokesfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

public class AdapterParagraph extends BaseAdapter  {
	private Activity activity;
	private int RowCount = 0;
	/**
	 * Filled from index 0 up; only the first RowCount entries are set.
	 */
	public AwGlobal.TRow[] Row = new AwGlobal.TRow[100000];
	public static boolean IsNonViewer = false;
	private ListView listView;

	public class fav_clicker implements View.OnClickListener {
		public void onClick(View v){
			// The tag is the list position set in getView, refreshed on every bind so that
			// recycled icons point at their current row.
			int pos = (Integer) v.getTag(); 
			if (pos >= 0) {
				AwGlobal.SetFAV(Row[pos].ID);
				// Flips the in-memory flag to match the SetFAV call, then redraws the visible rows
				// so the background colour changes at once.
				Row[pos].IsFav = !Row[pos].IsFav;
				listView.invalidateViews();
			}
		}
	}

	public class share_clicker implements View.OnClickListener {
		public void onClick(View v){
			try {
				int pos = (Integer) v.getTag(); 
				if (pos >= 0) {
					if (Row[pos].IsImage) {
						shareImage(pos);
					}
					else {
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						sharingIntent.putExtra(Intent.EXTRA_TEXT, Row[pos].Description);
						AwGlobal.Act.startActivity(Intent.createChooser(sharingIntent,"Share Text")); 
					}
				}
			}
			catch (Exception e) {
				// Failures are reported through Setting.AddMessage rather than thrown out of the
				// click.
				Setting.AddMessage(AwMessage.Mes001, e.getMessage());
			}
		}
	}

	
	public AdapterParagraph(Activity a, String where, ListView list) {
		int i = -1;
		listView = list;
		Cursor c = null;
		try {
			// Favourites join on data.ID but views join on data.Number; a missing match gives 0
			// through COALESCE, which becomes false in the flags below.
			String sql = "select data.ID, data.Number, Title, Description, IsImage, "
			+ "COALESCE(fav.ID, 0) as FavID, COALESCE(view.ID, 0) as ViewID "
			+ "from data ";
			sql = sql + " left join fav on data.ID = fav.ID ";
			sql = sql + " left join view on data.Number = view.ID ";
			// This always-true seed lets each optional filter start with "and". The caller's where
			// text is appended as raw SQL, and an empty string adds no condition.
			sql = sql + " where (1 = 1) ";
			if (IsNonViewer) {
				sql = sql + " and (COALESCE(view.ID, 0) = 0) ";
			}
			if (!where.equals("")) {
				sql = sql + " and " + where;
			}
			// Newest numbers come first, so index 0 holds the highest Number.
			sql = sql + " order by Number DESC";
			c = AwGlobal.con.con.rawQuery(sql, null);
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				i = i + 1;
				Row[i] = new AwGlobal.TRow();
				Row[i].ID = c.getInt(c.getColumnIndex("ID"));
				Row[i].Number = c.getInt(c.getColumnIndex("Number"));
				Row[i].Title = c.getString(c.getColumnIndex("Title"));
				Row[i].Description = c.getString(c.getColumnIndex("Description"));
				Row[i].IsFav = (c.getInt(c.getColumnIndex("FavID")) != 0);
				Row[i].IsView = (c.getInt(c.getColumnIndex("ViewID")) != 0);
				Row[i].IsImage = (c.getInt(c.getColumnIndex("IsImage")) != 0);
				c.moveToNext();
			}
			activity = a;
			// Set only after the whole cursor has been read; if any row throws, the catch leaves
			// RowCount at 0.
			RowCount = i + 1;
		}
		catch (Exception ex) {
			Setting.AddMessage(AwMessage.Mes003, ex.getMessage());
		}
		finally {
			if (c != null) {
				c.close();
			}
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
		TextView textTitle;
		TextView textDescription;
		ImageView imageView;
		ImageView imageFAV;
		ImageView imageShare;
		LinearLayout layoutDescription;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater in = activity.getLayoutInflater();
		WordView v;
		// convertView is null here, sometimes. When it is null, we must create it.
		if (convertView == null) {
			v = new WordView();
			convertView = in.inflate(R.layout.word_paragraph, null);
			v.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
			v.textDescription = (TextView) convertView.findViewById(R.id.textDescription);
			v.textDescription.setTextSize(Setting.AddSizeFont + Setting.SizeFont);
			v.layoutDescription = (LinearLayout) convertView.findViewById(R.id.layoutDescription);
			
			v.imageView = (ImageView) convertView.findViewById(R.id.imageView);

			v.imageFAV = (ImageView) convertView.findViewById(R.id.imageFAV);
			v.imageFAV.setTag(position);
			v.imageFAV.setOnClickListener(new fav_clicker());
			
			v.imageShare = (ImageView) convertView.findViewById(R.id.imageShare);
			v.imageShare.setTag(position);
			v.imageShare.setOnClickListener(new share_clicker());
			
			if (TypeApp.IsRight) {
				v.textTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				v.textDescription.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}
			convertView.setTag(v);
		}
		else {
			// Otherwise, we can get our holder back from the convertView's tag
			v = (WordView) convertView.getTag();
		}
		if (Row[position] != null) {
			v.textTitle.setText(Row[position].Title);
			v.textDescription.setText(Row[position].Description);
			// Favourites get a light green background and a black title. Other rows get white,
			// with a blue title only if the row was viewed before this bind. For example, an
			// unseen row shows black on its first bind, is then marked viewed, and shows blue when
			// it is redrawn.
			if (Row[position].IsFav) {
				v.layoutDescription.setBackgroundColor(0xFFF2FCE1);
				v.textTitle.setTextColor(Color.BLACK);
			}
			else {
				v.layoutDescription.setBackgroundColor(0xFFFFFFFF);
				if (Row[position].IsView) {
					v.textTitle.setTextColor(Color.BLUE);
				}
				else {
					v.textTitle.setTextColor(Color.BLACK);
				}
			}
			v.imageShare.setTag(position);
			v.imageFAV.setTag(position);
			// Marks the row viewed on its first display, keyed by Number to match the view join,
			// so later binds skip the call.
			if (!Row[position].IsView) {
				Row[position].IsView = true;
				AwGlobal.SetView(Row[position].Number);
			}
			// The image shows only for image rows while the cartoons setting is on; GetURLImage
			// also receives this adapter.
			if (Row[position].IsImage && Setting.IsJokeCartoons) {
				v.imageView.setVisibility(View.VISIBLE);
				AwGlobal.GetURLImage(v.imageView, Row[position].ID, this);
			}
			else {
				v.imageView.setVisibility(View.GONE);
			}
		}
		else {
			v.textTitle.setText("");
			v.textDescription.setText("");
			v.imageView.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Inserts the bitmap into the device media store and returns the returned content string
	 * parsed as a Uri.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
	  return Uri.parse(path);
	}
	
	public void shareImage(int pos) {
		// Finds the cached bitmap whose ID matches the row. The first match ends the search
		// whether or not it is enabled, and without an enabled match nothing is shared.
		for(int i = 0; i < AwGlobal.BitmapField.length; i++) {
			if (AwGlobal.BitmapField[i] != null) {
				if (AwGlobal.BitmapField[i].ID == Row[pos].ID) {
					if (AwGlobal.BitmapField[i].Enable) {
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("image/jpeg");
						share.putExtra(Intent.EXTRA_STREAM, getImageUri(AwGlobal.Act, AwGlobal.BitmapField[i].Bmp));
						AwGlobal.Act.startActivity(Intent.createChooser(share, "Share Image"));
					}
					break;
				}
			}
		}
	}

}
