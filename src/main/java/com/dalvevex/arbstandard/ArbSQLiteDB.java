/*
 * Wraps one named SQLite database reached through a Context, with helpers that build and run SQL,
 * read single values, run scripts from raw resources and copy the database file to and from
 * external storage. Open must be called before any query helper, because they all use the public
 * connection con that it sets, and Close releases it. Most helpers catch their exceptions, pass
 * the message with a numbered error text to ArbSetting.AddMessage, and return a default, false or
 * 0 instead of throwing. The typed getters go through GetValue, which builds a one-column select
 * and hands it to GetValueSQL, and then parse the string result.
 */
package com.dalvevex.arbstandard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ArbSQLiteDB {
	
	/**
	 * Supplies the database opener, raw resources, toasts and the package name used in backup
	 * paths.
	 */
	private Context activity;
	/**
	 * Used as the name given to openOrCreateDatabase and as the file name under the databases
	 * directory in BackupDB, RestoreDB and ExampleDB.
	 */
	private String DataBase = "";
	static public String GuidNull = "00000000-0000-0000-0000-000000000000";

	public ArbSQLiteDB(Context pcontext, String pDatabase) {

		activity = pcontext;
		DataBase = pDatabase;
	}

	/**
	 * Stays null until Open succeeds, so a helper called earlier fails inside its try and returns
	 * its default.
	 */
	public SQLiteDatabase con = null;

	public boolean Open() {
		try {
			// CREATE_IF_NECESSARY creates an empty database when the file is missing instead of
			// failing.
			con = activity.openOrCreateDatabase(DataBase,
					SQLiteDatabase.CREATE_IF_NECESSARY, null);
			return true;
		} catch (Exception e) {
			ArbSetting.AddMessage("Error ArbStandard 001: " + e.getMessage());
			return false;
		}
	}

	public boolean Close() {
		try {
			con.close();
			return true;
		} catch (Exception e) {
			ArbSetting.AddMessage("Error ArbStandard 002: " + e.getMessage());
			return false;
		}
	}

	public int GetCount(String ptable, String pWhere) {
		try {
			int vReturn = 0;
			String vSQL = " select Count(*) as Num from " + ptable;
			// An empty pWhere counts the whole table; otherwise it is pasted in as raw SQL, so
			// GetCount("Items", "Qty > 0") runs " select Count(*) as Num from Items where Qty >
			// 0".
			if (!pWhere.equals(""))
				vSQL = vSQL + " where " + pWhere;
			Cursor q = con.rawQuery(vSQL, null);
			q.moveToFirst();
			if (!q.isAfterLast()) {
				// The count is read as text and parsed, and the alias Num is what lets
				// getColumnIndex find it.
				vReturn = Integer.parseInt(q
						.getString(q.getColumnIndex("Num")));
			}
			q.close();
			return vReturn;
		} catch (Exception e) {
			ArbSetting.AddMessage("Error ArbStandard 003: " + e.getMessage());
			return 0;
		}
	}

	public String GetValueSQL(String pSQL, String pField, String pDefault) {
		try {
			Cursor q = con.rawQuery(pSQL, null);
			try {
				q.moveToFirst();
				// A NULL value gives the default, as a missing row does.
				if (!q.isAfterLast() && !q.isNull(q.getColumnIndex(pField))) {
					return q.getString(q.getColumnIndex(pField));
				}
			} finally {
				q.close();
			}
		} catch (Exception e) {
			ArbSetting.AddMessage("Error ArbStandard 011: " + e.getMessage());
		}
		return pDefault;
	}

	public float GetFloatSQL(String pSQL, String pField, float pDefault) {
		try {
			Cursor q = con.rawQuery(pSQL, null);
			try {
				q.moveToFirst();
				// Only a missing row yields pDefault here; unlike GetValueSQL, a NULL column is
				// not checked.
				if (!q.isAfterLast()) {
					return q.getFloat(q.getColumnIndex(pField));
				}
			} finally {
				q.close();
			}
		} catch (Exception e) {
			ArbSetting.AddMessage("Error ArbStandard 004: " + e.getMessage());
		}
		return pDefault;
	}

	public String GetValue(String ptable, String pField, String pWhere,
			String pDefault) {
		try {
			// The result column then carries the name pField, which GetValueSQL uses to find it.
			// For example, ("Users", "Name", "ID = 3") gives " select [Name] from Users where ID =
			// 3", and only the first row is read.
			String vSQL = " select [" + pField + "] from " + ptable;
			if (!pWhere.equals(""))
				vSQL = vSQL + " where " + pWhere;
			return GetValueSQL(vSQL, pField, pDefault);

		} catch (Exception e) {
			ArbSetting.AddMessage("Error ArbStandard 005: " + e.getMessage());
		}
		return pDefault;
	}

	public String GetValueStr(String ptable, String pField, String pWhere,
			String pDefault) {
		return GetValue(ptable, pField, pWhere, pDefault);
	}

	public String GetValueGuid(String ptable, String pField, String pWhere) {
		return GetValue(ptable, pField, pWhere, GuidNull);
	}

	public int GetValueInt(String ptable, String pField, String pWhere,
			int pDefault) {
		// The empty default makes a missing row, NULL or empty text all keep pDefault. "42" gives
		// 42, while "4.5" fails to parse, logs 006 and also keeps pDefault.
		String vVal = GetValue(ptable, pField, pWhere, "");
		if (!vVal.equals("")) {
			try {
				pDefault = Integer.parseInt(vVal);
			} catch (Exception e) {
				ArbSetting.AddMessage("Error ArbStandard 006: " + e.getMessage());
			}
		}
		return pDefault;

	}

	public float GetValueFloat(String ptable, String pField, String pWhere,
			float pDefault) {

		String vVal = GetValue(ptable, pField, pWhere, "");
		if (!vVal.equals("")) {
			try {
				pDefault = Float.parseFloat(vVal);
			} catch (Exception e) {
				ArbSetting.AddMessage("Error ArbStandard 007: " + e.getMessage());
			}
		}

		return pDefault;

	}

	public Boolean GetValueBool(String ptable, String pField, String pWhere,
			Boolean pDefault) {
		String vVal = GetValue(ptable, pField, pWhere, "");
		if (!vVal.equals("")) {
			try {
				// parseBoolean gives true only for "true" in any letter case, so a stored "1"
				// reads as false.
				pDefault = Boolean.parseBoolean(vVal);
			} catch (Exception e) {
				ArbSetting.AddMessage("Error ArbStandard 008: " + e.getMessage());
			}
		}

		return pDefault;

	}

	public boolean Execute(String pSQL) {

		try {
			// execSQL runs a single statement, which is why ExecuteFile splits scripts before
			// calling this.
			con.execSQL(pSQL);

			return true;
		} catch (Exception e) {
			ArbSetting.AddMessage("Error ArbStandard 009: " + e.getMessage());
		}
		return false;
	}

	public boolean ExecuteFile(int pRid) {

		// Runs a raw SQL script whose statements are separated by "GO" lines; the last one needs no
		// "GO" after it. Returns false when a statement fails.
		InputStream inputStream = activity.getResources().openRawResource(pRid);
		InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader buffreader = new BufferedReader(inputreader);
		String line;
		String SQLe = "";
		boolean vReturn = true;
		try {
			while ((line = buffreader.readLine()) != null) {
				// The line must be exactly "GO", so " GO" or "go" stays inside the statement.
				// Execute is placed left of && so every chunk still runs after an earlier one
				// fails.
				if (line.equals("GO")) {
					vReturn = Execute(SQLe) && vReturn;
					SQLe = "";
				} else
					SQLe += line + "\n";
			}
			// Text after the last GO runs too, while whitespace-only leftovers such as blank
			// trailing lines are skipped.
			if (!SQLe.trim().equals(""))
				vReturn = Execute(SQLe) && vReturn;
			inputStream.close();
			buffreader.close();
			return vReturn;
		} catch (IOException e) {
			ArbSetting.AddMessage("Error ArbStandard 010: " + e.getMessage());
			e.printStackTrace();
			return false;
		}

	}
	
	public void BackupDB(String pDir) {
		//copy the database from the data directory to external storage
		pDir += "Backup//";
	    try {
	        File sd = Environment.getExternalStorageDirectory();
	        File data = Environment.getDataDirectory();

	        // When external storage is not writable, nothing is copied and no message is shown.
	        if (sd.canWrite()) {
	        	 //BackupDir
	    		ArbDir.CreateDirctory(pDir);
	            // This path is resolved under Environment.getDataDirectory(), giving
	            // data/<package>/databases/<DataBase> beneath it.
	            String currentDBPath = "//data//" + activity.getPackageName() + "//databases//" + DataBase;
	            String backupDBPath =  pDir + DataBase;
	            File currentDB = new File(data, currentDBPath);
	            File backupDB = new File(sd, backupDBPath);
  		        		        
	            // The success toast appears only when CopyFile reports true; a false result passes
	            // silently.
	            if (ArbFile.CopyFile( currentDB,backupDB,activity ) ) {
	            	 Toast.makeText(activity, "تم عملية النسخ بنجاح", Toast.LENGTH_SHORT).show();
	            }
	         
	        }
	    } catch (Exception e) {
	    	 Toast.makeText(activity, "حدث خطأ في النسخ", Toast.LENGTH_SHORT).show();
	    	 ArbSetting.AddMessage("Backup E " + e.getMessage() );
	    }
	}
	
	public boolean RestoreDB(String pDir) {
		//copy the backup from external storage back to the data directory
		boolean vReturn = false;
		pDir += "Backup//";
	    try {
	        File sd = Environment.getExternalStorageDirectory();
	        File data = Environment.getDataDirectory();

	        if (sd.canWrite()) {
	        	 //BackupDir
	    		ArbDir.CreateDirctory(pDir);
	            String currentDBPath = "//data//" + activity.getPackageName() + "//databases//" + DataBase;
	            String restoreDBPath =  pDir + DataBase;
	            File currentDB = new File(data, currentDBPath);
	            File restoreDB = new File(sd, restoreDBPath);
  		        		        
	            // The backup is copied over the live database file, and the method returns true
	            // only when CopyFile reports success.
	            if (ArbFile.CopyFile( restoreDB,currentDB,activity ))  {
	            	Toast.makeText(activity, "تم عملية الاستعادة بنجاح", Toast.LENGTH_SHORT).show();
	            	vReturn = true;
	            }
	            
	        }
	    } catch (Exception e) {
	    	 Toast.makeText(activity, "حدث خطأ في الاستعادة", Toast.LENGTH_SHORT).show();
	    	 ArbSetting.AddMessage("Restore E " + e.getMessage() );
	    	
	    }
	    return vReturn;
	}
	
	public boolean ExampleDB(String pDir,int pRid) {
		//replace the database with a raw resource
		boolean vReturn = false;
		pDir += "Backup//";
	    try {
	        File sd = Environment.getExternalStorageDirectory();
	        File data = Environment.getDataDirectory();

	        if (sd.canWrite()) {
	        	 //BackupDir
	    		ArbDir.CreateDirctory(pDir);
	            String currentDBPath = "//data//" + activity.getPackageName() + "//databases//" + DataBase;
	            File currentDB = new File(data, currentDBPath);
  		        		        
	            InputStream myFile = activity.getResources().openRawResource(pRid);
	            
	            // The raw resource's bytes replace the database file, and the same
	            // external-storage check gates this step even though the target is internal.
	            if (ArbFile.CopyFileStream( myFile ,currentDB))  {
	            	Toast.makeText(activity, "تم عملية انشاء قاعدة بيانات جديد", Toast.LENGTH_SHORT).show();
	            	vReturn = true;
	            }
	            
	        }
	    } catch (Exception e) {
	    	 Toast.makeText(activity, "حدث خطأ في انشاء قاعدة البيانات", Toast.LENGTH_SHORT).show();
	    	 ArbSetting.AddMessage("Restore E " + e.getMessage() );
	    	
	    }
	    return vReturn;
	}


}
