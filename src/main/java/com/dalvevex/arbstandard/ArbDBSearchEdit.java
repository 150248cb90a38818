/*
 * A text field that resolves what the user typed to one row of a configurable SQLite table and
 * keeps that row's GUID and optional hold value. Execute must supply the activity and database
 * first; until then CheckValue treats every lookup as empty. CheckValue tries three lookups in
 * turn: exact code or "code-name", then exact name, then name substring. On a match it rewrites
 * the text as "code-name"; otherwise it either marks the text red or, when validating, opens a
 * search dialog. The dialog's list is rebuilt by SetAdapter on each edit, and picking a row writes
 * it back and runs CheckValue again.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

public class ArbDBSearchEdit extends EditText {
	/**
	 * Drawn at the left edge; its intrinsic width also sets how wide the tap area that opens the
	 * search dialog is.
	 */
	private Drawable imgSearchButton = getResources().getDrawable(R.drawable.arb_search);
	
	/**
	 * Column and table names go straight into the SQL text; an empty column name drops that column
	 * from GetField and from the steps that test for it, and an empty table name disables lookup.
	 */
	public String db_tableName="";
	public String db_numberField="Number";
	public String db_guidField="GUID";
	public String db_codeField="Code";
	public String db_nameField="Name";
	public String db_holdField="";
	/**
	 * Appended verbatim after " and ", so it must be a complete SQL condition on the table.
	 */
	public String db_where="";
	
	private ArbSQLiteDB col=null;
	private Activity ActivityMain;
	
	private Dialog dialogSearch; 
	private EditText editSearch;
    private ListView listSearch;
    /**
     * Holds the last matched row's GUID, or ArbSQLiteDB.GuidNull when the text is unresolved.
     */
    private String GUID = ArbSQLiteDB.GuidNull;
    private String hold ="";
	
	/**
	 * Stops afterTextChanged from re-entering itself, since the setText calls it makes fire the
	 * watcher again.
	 */
	private boolean enableCheck=true;
	public int ModeReport = 0;
	
	public String getName() {
		return getText().toString();
	}
	
	/**
	 * Runs CheckValue(false) first so the result follows the current text; this can also rewrite
	 * the text or turn it red.
	 */
	public String getGUID() {
		CheckValue(false);
		return GUID;
	}
	
	public String getHold() {
		CheckValue(false);
		return hold;
	}

	/**
	 * Builds the select list in the order number, code, name, guid, hold, skipping empty names;
	 * with the defaults and no hold field it yields "Number , Code , Name , GUID".
	 */
	private String GetField() {
		String GetField ="";
		if (!db_numberField.equals("")) {
			if (!GetField.equals("")) {
				GetField = GetField + " , ";
			}
			GetField = GetField + db_numberField;
		}
		if (!db_codeField.equals("")) {
			if (!GetField.equals("")) {
				GetField = GetField + " , ";
			}
			GetField = GetField + db_codeField;
		}
		if (!db_nameField.equals("")) {
			if (!GetField.equals("")) {
				GetField = GetField + " , ";
			}
			GetField =  GetField + db_nameField;
		}
		if (!db_guidField.equals("")) {
			if (!GetField.equals("")) {
				GetField = GetField + " , ";
			}
			GetField =  GetField + db_guidField;
		}
		if (!db_holdField.equals("")) {
			if (!GetField.equals("")) {
				GetField = GetField + " , ";
			}
			GetField =  GetField + db_holdField;
		}
		return GetField;
	}

	/**
	 * Calls setText only when the text differs, which avoids firing the text watchers for no
	 * change.
	 */
	public void setTextCheck(String TextCheck) {
		try {
			if (!this.getText().toString().equals(TextCheck)) {
				setText(TextCheck);
			}
		}
		catch (Exception e) {
			ArbSetting.AddMessage("Error ArbStandard 013: " + e.getMessage());
		}
	}
	
	public void CheckValue(boolean validate) {
		boolean thisCheck= false;
		String tolSearch= this.getText().toString().trim();
		
		// With no database, no table or blank input there is nothing to look up, so the previous
		// match is cleared.
		if ((col==null)||(db_tableName.equals(""))||(tolSearch.equals(""))) {
			GUID = ArbSQLiteDB.GuidNull;
			hold = "";
			setTextColor(Color.BLACK);
		}
		else {
			try  {
				String GetField= GetField();
				//(1) Search By Code, or by "Code-Name"
				if (!db_codeField.equals("")) {
					String sql = " SELECT " + GetField + " from " + db_tableName;
					sql = sql + " where ((" + db_codeField + " = ?)" ;
					// SQLite's || concatenation lets a typed "12-Apple" match a row with Code 12
					// and Name Apple, which is the exact form this method writes back.
					sql = sql + " or (" + db_codeField + " || '-' || " + db_nameField + " = ?)) ";
					if (!db_where.equals("")) sql = sql + " and " + db_where;
					
					Cursor c = col.con.rawQuery(sql,new String[] { tolSearch, tolSearch });
					// Only the first returned row is used, so text matching several rows resolves
					// to whichever SQLite returns first.
					c.moveToFirst();
					
					if (!c.isAfterLast()) {
						String thisVal="";
						if (!db_codeField.equals("")) thisVal = c.getString(c.getColumnIndex(db_codeField));
						
						// With an empty code no hyphen is added, so the shown value is just the
						// name.
						if (!thisVal.equals("")) thisVal = thisVal + "-";
						if (!db_nameField.equals("")) thisVal = thisVal + c.getString(c.getColumnIndex(db_nameField));
						GUID = c.getString(c.getColumnIndex(db_guidField));
						if (!db_holdField.equals("")) hold = c.getString(c.getColumnIndex(db_holdField));
						setTextCheck(thisVal);
						thisCheck = true;
					}
					c.close();
				}

				//(2) Search By Name
				if (!thisCheck) {
					String sql = " SELECT " + GetField + " from " + db_tableName;
					sql = sql + " where (" + db_nameField + " = ?)";
					if (!db_where.equals("")) sql = sql + " and " + db_where;
					
					Cursor c = col.con.rawQuery(sql,new String[] { tolSearch });
					c.moveToFirst();
					
					if (!c.isAfterLast()) {
						String thisVal="";
						if (!db_codeField.equals("")) thisVal = c.getString(c.getColumnIndex(db_codeField));
						
						if (!thisVal.equals("")) thisVal = thisVal + "-";
						if (!db_nameField.equals("")) thisVal = thisVal + c.getString(c.getColumnIndex(db_nameField));
						GUID = c.getString(c.getColumnIndex(db_guidField));
						if (!db_holdField.equals("")) hold = c.getString(c.getColumnIndex(db_holdField));
						setTextCheck(thisVal);
						thisCheck = true;
					}
					c.close();
				}
				
				//(3) Search By Name Like

				if (!thisCheck) {
					String sql = " SELECT " + GetField + " from " + db_tableName;
					// Last resort: any name containing the typed text; the first row returned
					// wins.
					sql = sql + " where (" + db_nameField + " LIKE '%' || ? || '%')";
					if (!db_where.equals("")) sql = sql + " and " + db_where;
					
					Cursor c = col.con.rawQuery(sql,new String[] { tolSearch });
					c.moveToFirst();
					
					if (!c.isAfterLast()) {
						String thisVal="";
						if (!db_codeField.equals("")) thisVal = c.getString(c.getColumnIndex(db_codeField));
						
						if (!thisVal.equals("")) thisVal = thisVal + "-";
						if (!db_nameField.equals("")) thisVal = thisVal + c.getString(c.getColumnIndex(db_nameField));
						GUID = c.getString(c.getColumnIndex(db_guidField));
						if (!db_holdField.equals("")) hold = c.getString(c.getColumnIndex(db_holdField));
						setTextCheck(thisVal);
						thisCheck = true;
					}
					c.close();
				}
				
				//(4) No match
				if (!thisCheck) {
					// When validating, the dialog opens and GUID and hold keep their earlier
					// values until a row is picked.
					if (validate) {
						ShowDialog(tolSearch);
						setTextColor(Color.BLACK);
					}
					else {
						// Red text marks an entry that matched no row; the trimmed input is kept.
						GUID = ArbSQLiteDB.GuidNull;
						hold = "";
						setText(tolSearch);
						setTextColor(Color.RED);
					}
				}
				else {
					setTextColor(Color.BLACK);
				}
			}
			catch (Exception e) {
				// A failed lookup leaves no row's values behind.
				GUID = ArbSQLiteDB.GuidNull;
				hold = "";
				ArbSetting.AddMessage("Error ArbStandard 012: " + e.getMessage());
			}
		}
	}
	
	/**
	 * Builds a fresh dialog on every call using the activity given to Execute; it always returns
	 * true.
	 */
	public boolean ShowDialog(String tolSearch) {
		dialogSearch = new Dialog(ActivityMain);
		dialogSearch.setContentView(R.layout.arb_search_table);
		dialogSearch.setTitle("نافذة البحث");

		editSearch = (EditText) dialogSearch.findViewById(R.id.editArbSearch);
		editSearch.setText(tolSearch);
	    listSearch = (ListView) dialogSearch.findViewById(R.id.listArbSearch );
		
        editSearch.addTextChangedListener(new TextWatcher() {
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			// Each edit in the dialog's box re-runs the search and replaces the list.
			public void afterTextChanged(Editable s) {
				SetAdapter(editSearch.getText().toString());
			}
		});
		dialogSearch.setCanceledOnTouchOutside(true);

		// Fills the list once before showing so the first view reflects the text passed in.
		SetAdapter(tolSearch);
		
		dialogSearch.show();
		
		return true;
	}
	
	/**
	 * Replaced with a right-sized array by every SetAdapter call.
	 */
	public ArRow[] arRow = new ArRow[100000];
	/**
	 * Counts the matches first so arRow can be sized to them, then fills it in name order.
	 */
	public void SetAdapter(String tolSearch) {
        try  {
            // A row matches when its name contains the text, its code contains it, or "code-name"
            // equals it; args holds one value per placeholder, so one or three.
            String sqlMain = " where ( (" + db_nameField + " LIKE '%' || ? || '%') "; 
            String[] args = new String[] { tolSearch };
            if (!db_codeField.equals("")) {
            	sqlMain = sqlMain + " or (" + db_codeField + " LIKE '%' || ? || '%') "; 
                sqlMain = sqlMain + " or (" + db_codeField + " || '-' || " + db_nameField + " = ?) "; 
                args = new String[] { tolSearch, tolSearch, tolSearch };
            }
            sqlMain = sqlMain + " ) ";
			if (!db_where.equals("")) sqlMain = sqlMain + " and " + db_where;
			
        	// A count query runs first so the result array can be sized before the rows are read.
        	String sql = " SELECT count(*) as Number from " + db_tableName;
        	int iRow = 0;
        	sql = sql + sqlMain;
            
            Cursor c = col.con.rawQuery(sql,args);
            c.moveToFirst();
            
            if (!c.isAfterLast()) {
        		iRow = Integer.parseInt(c.getString(c.getColumnIndex("Number")));
            }
            c.close();
            // Sized anew on every search, with an empty last slot, so no match shows no rows.
            arRow = new ArRow[iRow + 1];
            
            // For example, 3 matches give an array of length 4 whose index 3 stays null.
            if (iRow > 0) {
	        	
	        	String GetField=GetField();
	        	
				sql = " SELECT " + GetField + " from " + db_tableName;
				sql = sql + sqlMain;

				sql = sql + " order by " + db_nameField;
				c = col.con.rawQuery(sql,args);
				
		        int iNumber= -1;
		        int iNextNumber= 0;
		        String icode= "";
		        String iname= "";
		        String iguid= "";
	        	
				c.moveToFirst();
				
			    while (c.isAfterLast() == false) {
			    	iguid=c.getString(c.getColumnIndex(db_guidField));
			    	// Uses the stored number when a number column is set; otherwise rows are
			    	// numbered 1, 2, 3 in name order.
			    	if (!db_numberField.equals("")) {
			    		iNextNumber=Integer.parseInt(c.getString(c.getColumnIndex(db_numberField)));
			    	}
			    	else {
			    		iNextNumber = iNextNumber + 1;
			    	}
			    	
			    	if (db_codeField.equals("")) {
				    	icode= "";
			    	}
			    	else {
				    	icode=c.getString(c.getColumnIndex(db_codeField));
			    	}
			    	iname=c.getString(c.getColumnIndex(db_nameField));
			    	
			    	// Append row to list
		    		iNumber++;
			    	arRow[iNumber] = new ArRow();
		    		arRow[iNumber].setRow(iNextNumber,icode,iname,iguid);
		    		if (!db_holdField.equals("")) {
		    			arRow[iNumber].setHold( c.getString(c.getColumnIndex(db_holdField)));
		    		}
			    	
		         c.moveToNext();
			   }
			    c.close();
            }
        }
        catch (Exception e) {
        	// On error the adapter is still built from whatever arRow holds at that point.
        	Toast.makeText(ActivityMain," Error "+ db_tableName + db_codeField + " " + e.getMessage(),Toast.LENGTH_LONG).show();
        }
				
		ArbAdapterSearch adapters = new ArbAdapterSearch(dialogSearch, arRow, ModeReport);
		listSearch.setAdapter(adapters);
		// A non-null first slot means at least one match; only then is a click handler installed.
		if (arRow[0] != null) {
			ListView list = (ListView)dialogSearch.findViewById(R.id.listArbSearch);
	        list.setAdapter(adapters);
	        list.setClickable(true);
	        list.setCacheColorHint(Color.TRANSPARENT);
	        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
						// Skips the trailing empty slot.
						if (arRow[position] != null) {
							// Writes the code when present so CheckValue's first step resolves it
							// exactly; otherwise the name serves the exact-name step.
							if (arRow[position].getCode().equals("")) {
								setText(arRow[position].getName());
							}
							else {
								setText(arRow[position].getCode());
							}
							
							CheckValue(false);
							
							dialogSearch.dismiss();
						}
				}
			});
		}

	}
	
	/**
	 * Must run before any lookup or dialog, since it supplies the database and the activity the
	 * dialog needs.
	 */
	public void Execute(Activity actMain,ArbSQLiteDB newCol,int ArbModeReport) {
		col=newCol;
		ActivityMain=actMain;
		ModeReport=ArbModeReport;
	}
	
	/**
	 * Empty override: typeface changes made through this method have no effect.
	 */
	@Override
    public void setTypeface(Typeface tf, int style) {
    }

	public ArbDBSearchEdit(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    init();
	}

	public ArbDBSearchEdit(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    init();
	}

	public ArbDBSearchEdit(Context context) {
	    super(context);
	    init();
	}


	/**
	 * Restores the left icon while keeping the top, right and bottom drawables; it runs on every
	 * text change.
	 */
	void handleSearchButton() {
	    setCompoundDrawables( imgSearchButton , getCompoundDrawables()[1] , getCompoundDrawables()[2] , getCompoundDrawables()[3] );

	}

	void init() {
		// Bounds must be set here because setCompoundDrawables draws a drawable using its own
		// bounds.
		imgSearchButton.setBounds(0, 0, imgSearchButton.getIntrinsicWidth(), imgSearchButton.getIntrinsicHeight());
	    handleSearchButton();
	    this.setOnTouchListener(new OnTouchListener() {

	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            // Returning false in both cases lets the field still handle the touch for focus
	            // and cursor.
	            if (event.getAction() == MotionEvent.ACTION_UP) {
		            // Tap on the left search icon opens the search dialog
		            if (event.getX() < getPaddingLeft() + imgSearchButton.getIntrinsicWidth()) {
                		ShowDialog(ArbDBSearchEdit.this.getText().toString().trim());
                		setTextColor(Color.BLACK);
	                    return false;
	                }
	            }
	            return false;
	        }
	    });
	    this.addTextChangedListener(new TextWatcher() {

	        @Override
	        public void onTextChanged(CharSequence s, int start, int before, int count) {
	            ArbDBSearchEdit.this.handleSearchButton();
	        }

	        public void afterTextChanged(android.text.Editable s) {
        		// A typed newline acts as Enter: the text is trimmed, which removes the newline,
        		// and a validating lookup runs.
        		if (ArbDBSearchEdit.this.getText().toString().indexOf("\n") >= 0) {
        			if (enableCheck) {
        				// Cleared before setText, and restored in finally even if the lookup
        				// throws, so the nested watcher call skips this block.
        				enableCheck = false;
        				try {
			        		setText(ArbDBSearchEdit.this.getText().toString().trim());
        					CheckValue(true);
        				}
        				finally {
        					enableCheck=true;
        				}
        			}
			    }
	        };

	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	        }
	    });

	}
	
	/**
	 * One search result as handed to ArbAdapterSearch and read back on click.
	 */
	public static class ArRow {
		private int _number= 0;
		private String _name= "";
		private String _code= "";
		private String _guid= ArbSQLiteDB.GuidNull;
		private String _hold= "";

		public void setId(int number) { _number=number; }
		public int getNumber() { return _number; }
		
		public void setName(String name) { _name=name; }
		public String getName() { return _name; }
		
		public void setCode(String code) { _code=code; }
		public String getCode() { return _code; }

		public void setGuid(String guid) { _guid=guid; }
		public String getGuid() { return _guid; }

		public void setHold(String hold) { _hold=hold; }
		public String getHold() { return _hold; }

		/**
		 * For example, code "12" and name "Apple" give "12-Apple"; an empty code or IncludeCode
		 * false gives just "Apple".
		 */
		public String getShow(boolean IncludeCode) {
			if (IncludeCode) {
				if (!_code.equals("")) {
					return _code + "-" + _name;
				}
				else {
					return _name;
				}
			}
			else {
				return _name;
			}
		}
		
		/**
		 * Sets every field except hold, which SetAdapter fills separately with setHold.
		 */
		public void setRow(int number, String code, String name, String guid) {
			_number=number;
			_code = code;
			_name=name;
			_guid=guid;
		}
		
	}	
}
