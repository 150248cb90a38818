package com.callano.jokesfree;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * Talks to the content server, the host that AwGlobal.GetURLString names. Text goes both ways in
 * UTF-8, and the server's fields are separated by AwGlobal.CodeLine.
 */
public class Network {

	/**
	 * Takes the caller's activity, as AwGlobal passes it; the requests need nothing from it.
	 */
	public Network(Activity a) {
	}

	/**
	 * Sends a joke; true when the server took it.
	 */
	public boolean AddMesssage(String Title, String Description, String Name) {
		try {
			String form = "title=" + URLEncoder.encode(Title, "UTF-8")
					+ "&description=" + URLEncoder.encode(Description, "UTF-8")
					+ "&name=" + URLEncoder.encode(Name, "UTF-8");
			return Request("/add/" + TypeApp.TableName, form) != null;
		} catch (Exception ex) {
			Setting.AddMessage(AwMessage.Mes006, ex.getMessage());
			return false;
		}
	}

	/**
	 * Stores the parts above UpdatePartNumber and the rows of TypeApp.TableName above UpdateNumber,
	 * then moves both numbers on. False when the server could not be read.
	 */
	public boolean Sync() {
		int last = Setting.GetUpdatePartNumber();
		String[] f = Fields(Request("/parts/" + TypeApp.TableName + "?after=" + last, null));
		if (f == null) return false;
		for (int i = 0; i + 1 < f.length; i += 2) {
			int id = Integer.parseInt(f[i]);
			AwGlobal.con.con.execSQL("insert or replace into parts (id, Name) values (?, ?)", new Object[] {id, f[i + 1]});
			last = Math.max(last, id);
		}
		Setting.SetUpdatePartNumber(last);

		last = Setting.GetUpdateNumber();
		f = Fields(Request("/rows/" + TypeApp.TableName + "?after=" + last, null));
		if (f == null) return false;
		for (int i = 0; i + 5 < f.length; i += 6) {
			int number = Integer.parseInt(f[i + 1]);
			AwGlobal.con.con.execSQL("insert or replace into data (ID, Number, PartID, Title, Description, IsImage) values (?, ?, ?, ?, ?, ?)",
					new Object[] {Integer.parseInt(f[i]), number, Integer.parseInt(f[i + 2]), f[i + 3], f[i + 4], Integer.parseInt(f[i + 5])});
			last = Math.max(last, number);
		}
		Setting.SetUpdateNumber(last);
		return true;
	}

	private static String[] Fields(String reply) {
		return reply == null ? null : reply.split(Pattern.quote(AwGlobal.CodeLine), -1);
	}

	/**
	 * GET, or POST of the given form, to path on the server; the reply's text, or null when the
	 * request failed. It runs in a worker thread that this waits for, because Android rejects
	 * network access on the main thread.
	 */
	private String Request(final String path, final String form) {
		final String[] reply = new String[1];
		Thread t = new Thread() {
			public void run() {
				try {
					URL url = new URL(new URL(AwGlobal.GetURLString(0)), path);
					HttpURLConnection http = (HttpURLConnection) url.openConnection();
					if (form != null) {
						http.setDoOutput(true);
						http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = http.getOutputStream();
						out.write(form.getBytes("UTF-8"));
						out.close();
					}
					if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = http.getInputStream();
						ByteArrayOutputStream body = new ByteArrayOutputStream();
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) > 0) {
							body.write(buf, 0, n);
						}
						in.close();
						reply[0] = body.toString("UTF-8");
					}
					http.disconnect();
				} catch (Exception ex) {
					Setting.AddMessage(AwMessage.Mes008, ex.getMessage());
				}
			}
		};
		t.start();
		try {
			t.join();
		} catch (InterruptedException ex) {
			Setting.AddMessage(AwMessage.Mes008, ex.getMessage());
		}
		return reply[0];
	}
}
