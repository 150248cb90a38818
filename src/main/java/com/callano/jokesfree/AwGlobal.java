/*
 * Holds app-wide static state (the main activity, the database connection, the language table and
 * a 1000-slot image cache) plus helpers shared by the screens. Showing an image goes GetURLImage,
 * then the cache, then LoadImage from external storage, then DownloadImage, whose thread calls
 * SetURLImage to fetch into the cache and then, on the UI thread, SaveImage and an adapter
 * refresh. Cache slots are claimed under the AwGlobal class lock, which download threads and
 * LoadImage share, and at most 8 downloads are counted at once. Act must be set before the toast,
 * dialog and download helpers run, and con must be open before SetFAV or SetView.
 */
package com.callano.jokesfree;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevex.arblanguage.ArbLang;
import com.dalvevex.arblanguage.ArbLangActivity;
import com.dalvevex.arbstandard.ArbDir;
import com.dalvevex.arbstandard.ArbImage;
import com.dalvevex.arbstandard.ArbInternet;
import com.dalvevex.arbstandard.ArbSQLiteDB;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class AwGlobal {

    /**
     * Fallback context for the database, owner of toasts and dialogs, and the activity that
     * download results are posted back through.
     */
    public static Main Act = null;
    /**
     * Replaced by each OpenConnection call.
     */
    public static ArbSQLiteDB con = null;
    /**
     * Serves as both the database name and the schema version marker that OpenConnection compares
     * against.
     */
    public static String DataBase = "Data.12";
    public static String CodeLine = "%^#@&^*";

    public static ArbLang lang = null;

    /**
     * Slots fill from index 0 upward and null marks a free slot; lookups are linear scans matching
     * TBitmapField.ID.
     */
    public static TBitmapField[] BitmapField = new TBitmapField[1000];

    public static boolean connectionEnd = true;
    /**
     * Number of SetURLImage downloads in progress; read and changed only under the AwGlobal class
     * lock.
     */
    private static int CountDownload = 0;

    /**
     * A non-null context overrides Act. If the version Setting reports differs, for example
     * "Data.11" against "Data.12", the tables script runs and "Data.12" is stored, so the next
     * call skips it. Returns true whenever Open succeeds, and the toast shows only when no context
     * was passed.
     */
    public static boolean OpenConnection(Context context) {
        boolean res = false;

        Context dbContext = Act;
        if (context != null) {
            dbContext = context;
        }

        con = new ArbSQLiteDB(dbContext, DataBase);
        if (con.Open()) {
            String ver = Setting.GetVersion();
            if (!ver.equals(DataBase)) {
                if (context == null) {
                    Mes(" Start Setting ");
                }
                con.ExecuteFile(R.raw.tables);
                Setting.SetVersion(DataBase);
            }
            res = true;
        }

        return res;
    }

    /**
     * The view with this id must be a LinearLayout, or the cast throws.
     */
    public static void SetLayoutLang(ArbLangActivity act, int id) {
        LinearLayout ll;
        ll = (LinearLayout) act.findViewById(id);
        act.SetLayoutLang(lang, ll);
    }

    /**
     * The three raw resources are found by name at run time; IndexLang 1 gives EngToArb, 2 or more
     * gives EngToLat, and 0 or below gives None.
     */
    public static void LoadFileLang(Context context){

        lang = new ArbLang(context);

        int En = context.getResources().getIdentifier("lang_en", "raw", context.getApplicationInfo().packageName);
        int Ar = context.getResources().getIdentifier("lang_ar", "raw", context.getApplicationInfo().packageName);
        int Fr = context.getResources().getIdentifier("lang_fr", "raw", context.getApplicationInfo().packageName);

        if (Setting.IndexLang >= 2) {
            lang.Load(En, Ar, Fr, ArbLang.TConvertType.EngToLat);
        } else if (Setting.IndexLang == 1) {
            lang.Load(En, Ar, Fr, ArbLang.TConvertType.EngToArb);
        } else {
            lang.Load(En, Ar, Fr, ArbLang.TConvertType.None);
        }
    }

    public static void Mes(String Ms) {
        Toast.makeText(Act, Ms, Toast.LENGTH_SHORT).show();
    }

    public static void MesErro(String ico, String mes) {
        Toast.makeText(Act, ico + ":" + mes, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a resource name, for example type "icon" and id "Big Smile" gives "icon_big_smile";
     * an empty type uses the id alone. folder is the resource type, and getIdentifier returns 0
     * when nothing matches.
     */
    public static int TextToID(Context con, String type, String id, String folder) {
        String ss;
        
        if (type.equals("")) {
            ss = id;
        } else {
            ss = type + "_" + id;
        }
        
        ss = ss.replace("-", "_").replace(" ", "_").trim().toLowerCase();
        return con.getResources().getIdentifier(ss, folder, con.getApplicationInfo().packageName);
    }

    /**
     * Uses an enabled cached entry at once. An entry without a bitmap but with Retry set shows the
     * hourglass and stops. Otherwise it tries disk, then a download.
     */
    public static void GetURLImage(ImageView mImage, int id, AdapterParagraph adapter) {
        try {
            for (int r = 0; r < AwGlobal.BitmapField.length; r++) {
                if (AwGlobal.BitmapField[r] != null && AwGlobal.BitmapField[r].ID == id) {
                    if (AwGlobal.BitmapField[r].Enable) {
                        mImage.setImageBitmap(AwGlobal.BitmapField[r].Bmp);
                        return;
                    } else if (AwGlobal.BitmapField[r].Retry) {
                        mImage.setImageResource(R.drawable.hourglass);
                        return;
                    }
                    // An earlier attempt left this entry without a bitmap, so marking it lets
                    // exactly one more load attempt through.
                    AwGlobal.BitmapField[r].Retry = true;
                }
            }
        } catch (Exception ex) {
            Setting.AddMessage(AwMessage.Mes004, ex.getMessage());
        }

        // The hourglass stays as a placeholder; without internet nothing more happens until the
        // next call.
        if (!LoadImage(mImage, id)) {
            mImage.setImageResource(R.drawable.hourglass);
            if (ArbInternet.IsInternet(Act)) {
                DownloadImage(mImage, id, adapter);
            }
        }
    }

    /**
     * Only runs when image saving is on. For id 42 it reads DefPath + "42.jpg" under external
     * storage into the id's slot or the first free one, replacing any entry there with a fresh one
     * whose Retry is false. Returns true once the file existed and decoding and display did not
     * throw.
     */
    public static boolean LoadImage(ImageView mImage, int id) {
        boolean res = false;

        if (Setting.IsSaveImage) {
            try {
                File sdCardDir = Environment.getExternalStorageDirectory();
                String fnImg = sdCardDir.getAbsolutePath() + TypeApp.DefPath + Integer.toString(id) + ".jpg";
                File file = new File(fnImg);
                if (file.exists()) {
                    int r = 0;
                    // Claimed under the lock that download threads claim slots under.
                    synchronized (AwGlobal.class) {
                        for (r = 0; r < AwGlobal.BitmapField.length; r++) {
                            if (AwGlobal.BitmapField[r] == null || AwGlobal.BitmapField[r].ID == id) {
                                break;
                            }
                        }

                        AwGlobal.BitmapField[r] = new AwGlobal.TBitmapField();
                        AwGlobal.BitmapField[r].ID = id;
                    }
                    AwGlobal.BitmapField[r].Bmp = BitmapFactory.decodeFile(fnImg);
                    AwGlobal.BitmapField[r].Enable = true;
                    mImage.setImageBitmap(AwGlobal.BitmapField[r].Bmp);

                    res = true;
                }
            } catch (Exception ex) {
                Setting.AddMessage(AwMessage.Mes010, ex.getMessage());
            }
        }

        return res;
    }

    /**
     * r is the slot SetURLImage returned, and -1 means nothing was downloaded, so nothing is
     * saved.
     */
    public static void SaveImage(int r, int id) {
        if (r >= 0 && Setting.IsSaveImage) {
            try {
                ArbDir.CreateDirctory(TypeApp.DefPath);
                ArbImage.SaveBitmap(AwGlobal.BitmapField[r].Bmp, TypeApp.DefPath + Integer.toString(id));
            } catch (Exception ex) {
                Setting.AddMessage(AwMessage.Mes009, ex.getMessage());
            }
        }
    }

    /**
     * The fetch runs off the main thread, where Android forbids network access. The results are
     * then handed to the UI thread to save the file and refresh the adapter, so the list rebinds
     * and GetURLImage finds the cached entry.
     */
    public static void DownloadImage(final ImageView mImage, final int id, final AdapterParagraph adapter) {
        Thread t = new Thread() {
            public void run() {
                try {
                    int interval = 1;
                    sleep(interval);

                    final int r = AwGlobal.SetURLImage(id);


                    sleep(interval);

                    AwGlobal.Act.runOnUiThread(new Runnable() {
                        public void run() {

                            // Also runs when r is -1, which SaveImage ignores.
                            SaveImage(r, id);

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                } catch (Exception ex) {
                    Setting.AddMessage(AwMessage.Mes007, ex.getMessage());
                }
            }

        };

        t.start();
    }

    /**
     * For id 7 the path ends in "/images/" + TableName + "/7.jpg".
     */
    public static String GetURLString(int id) {
        return "http://android.jokes-app.example/images/" + TypeApp.TableName + "/" + Integer.toString(id) + ".jpg";
    }

    /**
     * Returns the slot index, or -1 when 8 downloads are already running (no entry is made, so a
     * later call tries again) or when anything throws.
     */
    public static int SetURLImage(int id) {
        int r = -1;
        try {

            // Download threads run at once, so the count is checked and moved under a lock.
            boolean full;
            synchronized (AwGlobal.class) {
                full = CountDownload >= 8;
                if (!full) {
                    CountDownload++;
                }
            }
            if (full) {
                r = -1;
            } else {
                try {
                    String URL = GetURLString(id);
                    URL img_url = new URL(URL);

                    // The slot is claimed before decoding. If decoding throws, the entry stays
                    // with Enable false, which GetURLImage treats as retryable once; an entry that
                    // this id already has is kept, so a failed retry stays marked Retry.
                    synchronized (AwGlobal.class) {
                        for (r = 0; r < AwGlobal.BitmapField.length; r++) {
                            if (AwGlobal.BitmapField[r] == null || AwGlobal.BitmapField[r].ID == id) {
                                break;
                            }
                        }

                        if (AwGlobal.BitmapField[r] == null) {
                            AwGlobal.BitmapField[r] = new AwGlobal.TBitmapField();
                            AwGlobal.BitmapField[r].ID = id;
                        }
                    }
                    // The stream is closed in the finally block even if decoding throws.
                    InputStream in = img_url.openConnection().getInputStream();
                    try {
                        AwGlobal.BitmapField[r].Bmp = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    // Enable is set only after decoding returns, so a throw leaves the entry
                    // retryable.
                    AwGlobal.BitmapField[r].Enable = true;
                } finally {
                    synchronized (AwGlobal.class) {
                        CountDownload--;
                    }
                }
            }
        } catch (Exception ex) {
            Setting.AddMessage(AwMessage.Mes005, ex.getMessage());
            // The caller then skips saving, even if a slot was already claimed.
            r = -1;
        }

        return r;
    }

    /**
     * Toggles a favourite. GetValueInt returns the default 0 when no row matches, so an existing
     * row is deleted and a missing one is inserted; id 0 always takes the delete branch.
     */
    public static void SetFAV(int id) {
        String sql;

        int i = AwGlobal.con.GetValueInt("fav", "ID", "ID = " + Integer.toString(id), 0);
        if (i == id) {
            sql = " delete from fav where ID = " + Integer.toString(id);
            AwGlobal.con.Execute(sql);
        } else {
            sql = " insert into fav (ID) values (" + Integer.toString(id) + ")";
            AwGlobal.con.Execute(sql);
        }
    }

    /**
     * Records only the first view of an id, so repeated calls add no rows.
     */
    public static void SetView(int id) {
        String sql;

        int i = AwGlobal.con.GetValueInt("view", "ID", "ID = " + Integer.toString(id), 0);
        if (i != id) {
            sql = " insert into view (ID) values (" + Integer.toString(id) + ")";
            AwGlobal.con.Execute(sql);
        }
    }

    /**
     * Shared by AddMessage and Message_clicker; each AddMessage call replaces them, so clicks act
     * on the most recently opened dialog.
     */
    private static Dialog dialogMessage = null;

    private static TextView textDescription = null;
    private static EditText editName = null;
    private static EditText editTitle = null;
    private static EditText editDescription = null;

    /**
     * Checks for internet before building the dialog and prefills the name with the saved user
     * name.
     */
    public static void AddMessage() {
        if (!ArbInternet.IsInternet(Act)) {
            AwGlobal.Mes(AwGlobal.lang.getLang("Please make sure your connection settings"));
            return;
        }

        dialogMessage = new Dialog(AwGlobal.Act);
        dialogMessage.setContentView(R.layout.dialog_message);
        dialogMessage.setTitle(AwGlobal.lang.getLang("Add"));
        dialogMessage.setCanceledOnTouchOutside(true);

        textDescription  = (TextView) dialogMessage.findViewById(R.id.textDescription);

        editTitle = (EditText) dialogMessage.findViewById(R.id.editTitle);
        editName = (EditText) dialogMessage.findViewById(R.id.editName);
        editName.setText(Setting.GetNameUser());
        editDescription = (EditText) dialogMessage.findViewById(R.id.editDescription);

        Button buttonOK = (Button) dialogMessage.findViewById(R.id.buttonOK);
        // Tags 1 and 0 let one listener class tell OK from Cancel.
        buttonOK.setTag(1);
        buttonOK.setOnClickListener(new Message_clicker());

        Button buttonCancel = (Button) dialogMessage.findViewById(R.id.buttonCancel);
        buttonCancel.setTag(0);
        buttonCancel.setOnClickListener(new Message_clicker());

        dialogMessage.show();
    }

    static class Message_clicker implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Tag 1 is OK; any other tag just closes the dialog.
            if (((Integer) v.getTag()) == 1) {

                if (!ArbInternet.IsInternet(Act)) {
                    AwGlobal.Mes(AwGlobal.lang.getLang("Please make sure your connection settings"));
                    return;
                }

                String Title = editTitle.getText().toString();
                String Name = editName.getText().toString();
                String Description = editDescription.getText().toString();
                // The name is saved even when the submission is later rejected.
                Setting.SetNameUser(editName.getText().toString());

                Network network = new Network(Act);

                // Only the description is required. A failed send keeps the dialog open, and an
                // empty description turns its label blue.
                if (!Description.equals("")) {
                    if (network.AddMesssage(Title, Description, Name)) {
                        dialogMessage.cancel();
                    } else {
                        AwGlobal.Mes(AwGlobal.lang.getLang("Error occurred"));
                    }
                } else {
                    AwGlobal.Mes(AwGlobal.lang.getLang("Please make sure the fields"));
                    textDescription.setTextColor(Color.BLUE);
                }
            } else {
                dialogMessage.cancel();
            }
        }
    }


    /**
     * Plain holder for one item, with zero, empty or false defaults.
     */
    public static class TRow {
        public int ID = 0;
        public int Number = 0;
        public String Title = "";
        public String Description = "";
        public boolean IsFav = false;
        public boolean IsView = false;
        public boolean IsImage = false;
        public int ImageID = 0;
    }

    /**
     * Enable becomes true once Bmp has been assigned; Retry marks an entry that has had its one
     * extra load attempt.
     */
    public static class TBitmapField {
        public boolean Enable = false;
        public int ID = 0;
        public Bitmap Bmp = null;
        public boolean Retry = false;
    }

}
