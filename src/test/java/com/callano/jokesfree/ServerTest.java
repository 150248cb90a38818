/*
 * Runs the network paths against a local JokesServer. Each test copies the seed data from
 * stubs/server/data into a temporary folder, starts the server, and sends Java's plain-HTTP
 * traffic to it through the proxy properties. Requests to the configured host therefore reach the
 * local server. The helpers count a tab's rows and fill and submit the send dialog.
 */
package com.callano.jokesfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import jokesserver.JokesServer;

/**
 * The server jobs against the stand-in in stubs/, reached through Java's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private JokesServer server;
	private File data;
	private Main main;

	@Before
	public void setUp() throws Exception {
		Fixture.reset();
		data = folder.newFolder("data");
		Path from = Paths.get("stubs/server/data");
		// Files.walk lists each folder before its contents, so folders exist before their files
		// are copied.
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path to = data.toPath().resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) Files.createDirectories(to);
				else Files.copy(p, to);
			}
		}
		server = new JokesServer(0, data);
		// With http.proxyHost set, HttpURLConnection sends every plain-HTTP request to this host
		// and port, whatever host the URL names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getPort()));
		main = Fixture.start().get();
	}

	@After
	public void tearDown() {
		server.stop();
		// The properties are cleared, so later test classes connect directly.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private int count(int listId) {
		return ((ListView) main.findViewById(listId)).getAdapter().getCount();
	}

	private Dialog openAdd(String description) {
		// Opens the send dialog, which appears only while a network is active.
		AwGlobal.AddMessage();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editTitle)).setText("Sent");
		((EditText) dialog.findViewById(R.id.editDescription)).setText(description);
		((EditText) dialog.findViewById(R.id.editName)).setText("Sami");
		dialog.findViewById(R.id.buttonOK).performClick();
		return dialog;
	}

	@Test
	public void syncFetchesPartsAndRowsThenOnlyWhatIsNew() {
		main.Sync();
		// The seed data adds one part and six rows, 4 texts and 2 cartoons. The highest part id is
		// 15 and the highest Number is 6.
		assertEquals(TypeApp.Part.length + 1, count(R.id.listParts));
		assertEquals(4, count(R.id.listTexts));
		assertEquals(2, count(R.id.listCartoons));
		assertEquals(15, Setting.GetUpdatePartNumber());
		assertEquals(6, Setting.GetUpdateNumber());
		ListView texts = main.findViewById(R.id.listTexts);
		assertEquals("The wrong answer", ((TextView) texts.getAdapter().getView(0, null, texts).findViewById(R.id.textTitle)).getText());

		// The next sync asks only for rows after 6, so row 1 is not fetched again. The 5 rows left
		// plus the new row 7 make 6.
		AwGlobal.con.Execute("delete from data where ID = 1");
		assertTrue(new Network(main).AddMesssage("New", "Just sent\nover two lines", "Sami"));
		main.Sync();
		assertEquals(6, Fixture.count("data"));
		// A line break in the description survives the form encoding and the splitting into
		// fields.
		assertEquals("Just sent\nover two lines", AwGlobal.con.GetValueStr("data", "Description", "ID = 7", ""));
		assertEquals(7, Setting.GetUpdateNumber());
	}

	@Test
	public void sendingNeedsAConnection() {
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Offline, no dialog opens, a toast in the default language shows instead, and Sync stores
		// nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		AwGlobal.AddMessage();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("يرجى التأكد من إعدادات الاتصال", ShadowToast.getTextOfLatestToast());
		main.Sync();
		assertEquals(0, Fixture.count("data"));
	}

	@Test
	public void emptyDescriptionIsRefused() {
		// With an empty description the dialog stays open, a toast appears, and the description
		// label turns blue.
		Dialog dialog = openAdd("");
		assertTrue(dialog.isShowing());
		assertEquals("يرجى التأكد من الحقول", ShadowToast.getTextOfLatestToast());
		assertEquals(Color.BLUE, ((TextView) dialog.findViewById(R.id.textDescription)).getCurrentTextColor());
	}

	@Test
	public void sentJokeReachesTheServer() throws Exception {
		// An Arabic description checks that the text keeps its UTF-8 form all the way to the
		// server's jokes.txt, where the fields are separated by tabs.
		Dialog dialog = openAdd("نكتة جديدة");
		assertFalse(dialog.isShowing());
		// The sender's name is kept for the next time.
		assertEquals("Sami", Setting.GetNameUser());
		assertTrue(new String(Files.readAllBytes(new File(data, "jokes.txt").toPath()), "UTF-8").contains("\tSent\tنكتة جديدة\tSami"));
	}

	@Test
	public void failedSendKeepsTheDialog() {
		// With the server stopped, the request fails; the dialog stays open and shows an error
		// toast.
		server.stop();
		Dialog dialog = openAdd("A joke");
		assertTrue(dialog.isShowing());
		assertEquals("حدث خطأ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedCartoonIsTriedOnceMoreOnly() throws Exception {
		// Removing image 5 makes its download fail.
		Files.delete(new File(data, "images/jokes/5.jpg").toPath());
		main.Sync();
		ListView cartoons = main.findViewById(R.id.listCartoons);
		for (int tries = 1; tries <= 2; tries++) {
			cartoons.getAdapter().getView(0, null, cartoons);
			// Waits up to about 5 seconds for each attempt to log Mes005. The number of parts
			// after the split is one more than the number of times it was logged.
			for (int i = 0; i < 500 && Setting.Message.split(AwMessage.Mes005, -1).length <= tries; i++) {
				Thread.sleep(10);
			}
			assertEquals(tries + 1, Setting.Message.split(AwMessage.Mes005, -1).length);
			// Runs the work posted to the main thread, so the failure is recorded before the next
			// bind.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The failed retry stays marked, so the next bind shows the hourglass and fetches no more.
		boolean marked = false;
		for (AwGlobal.TBitmapField entry : AwGlobal.BitmapField) {
			if (entry != null && entry.ID == 5) {
				marked = entry.Retry;
			}
		}
		assertTrue(marked);
	}

	@Test
	public void cartoonIsDownloadedSavedAndReadBack() throws Exception {
		Setting.IsSaveImage = true;
		main.Sync();
		ListView cartoons = main.findViewById(R.id.listCartoons);
		ImageView image = cartoons.getAdapter().getView(0, null, cartoons).findViewById(R.id.imageView);
		// The hourglass shows while the download runs.
		assertEquals(R.drawable.hourglass, shadowOf(image.getDrawable()).getCreatedFromResId());
		File saved = new File(Environment.getExternalStorageDirectory(), TypeApp.DefPath + "5.jpg");
		// Polls for up to about 5 seconds, running the main looper so the downloaded bitmap is
		// applied and saved.
		for (int i = 0; i < 500 && !saved.exists(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(saved.exists());
		image = cartoons.getAdapter().getView(0, null, cartoons).findViewById(R.id.imageView);
		// The second bind shows the downloaded 64-pixel-wide image.
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		// With the server stopped and the cache emptied, the image can only come from the saved
		// file.
		server.stop();
		AwGlobal.BitmapField = new AwGlobal.TBitmapField[1000];
		image = cartoons.getAdapter().getView(0, null, cartoons).findViewById(R.id.imageView);
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}
}
