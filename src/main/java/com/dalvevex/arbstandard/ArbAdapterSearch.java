/*
 * Adapts a fixed-size array of search rows to a list, counting only the filled entries at the
 * front, so a partly used array shows without its empty tail. Each row shows its code and name in
 * one of three layouts, which ModeReport picks once in the constructor.
 */
package com.dalvevex.arbstandard;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapter of the search dialog's list: the rows up to the first empty slot, each shown in the
 * arb_list_search layout that ModeReport picks (0, 1 or 2).
 */
public class ArbAdapterSearch extends BaseAdapter {
	private Dialog dialog;
	private ArbDBSearchEdit.ArRow[] arRow;
	private int RowCount = 0;
	private int layout;

	public ArbAdapterSearch(Dialog d, ArbDBSearchEdit.ArRow[] rows, int ModeReport) {
		dialog = d;
		arRow = rows;
		// Counting stops at the first null, so any rows after a gap are hidden. An empty array, or
		// a null first entry, gives 0 rows.
		while (RowCount < rows.length && rows[RowCount] != null) {
			RowCount++;
		}
		// Any other mode, including negative values, falls back to layout 0.
		if (ModeReport == 1) {
			layout = R.layout.arb_list_search_1;
		} else if (ModeReport == 2) {
			layout = R.layout.arb_list_search_2;
		} else {
			layout = R.layout.arb_list_search_0;
		}
	}

	public int getCount() {
		return RowCount;
	}

	public Object getItem(int position) {
		return arRow[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The layout is fixed for each adapter, so a recycled view always has both text
			// fields.
			convertView = LayoutInflater.from(dialog.getContext()).inflate(layout, parent, false);
		}
		((TextView) convertView.findViewById(R.id.textArbCode)).setText(arRow[position].getCode());
		((TextView) convertView.findViewById(R.id.textArbName)).setText(arRow[position].getName());
		return convertView;
	}
}
