// Stand-in for the app's content server, which can't be had here. A small program on Java's
// built-in HTTP server that serves, from the files of its data folder:
//   GET  /parts/<table>?after=N        the parts with an id above N
//   GET  /rows/<table>?after=N         the rows with a Number above N
//   GET  /images/<table>/<id>.jpg      a row's picture
//   POST /add/<table>                  a sent joke (title, description, name), stored as a new row
// Replies are UTF-8; fields are separated by the app's AwGlobal.CodeLine. The app reaches it only
// through Java's proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=PORT), never by address.
// Start: java stubs/server/jokesserver/JokesServer.java [PORT] [DATA-FOLDER]
// (defaults 8080 and stubs/server/data; sent jokes are written into that folder).
package jokesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JokesServer {
	public static final String CodeLine = "%^#@&^*";

	private final File data;
	private final HttpServer server;

	public JokesServer(int port, File data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
		JokesServer s = new JokesServer(port, data);
		System.out.println("Content server stand-in on 127.0.0.1:" + s.getPort() + ", data in " + data);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			// A proxied request carries the whole URL; only its path and query matter here.
			String[] path = ex.getRequestURI().getPath().split("/");
			String query = ex.getRequestURI().getRawQuery();
			if (path.length < 3 || !path[2].matches("[a-z_]+")) {
				reply(ex, 404, new byte[0]);
			} else if (path[1].equals("parts")) {
				reply(ex, 200, join(read(path[2] + "_parts.txt"), 0, after(query), new int[] {0, 1}));
			} else if (path[1].equals("rows")) {
				reply(ex, 200, join(read(path[2] + ".txt"), 1, after(query), new int[] {0, 1, 2, 4, 5, 3}));
			} else if (path[1].equals("images") && path.length == 4 && path[3].matches("\\d+\\.jpg")) {
				File img = new File(data, "images/" + path[2] + "/" + path[3]);
				if (img.isFile()) {
					reply(ex, 200, Files.readAllBytes(img.toPath()));
				} else {
					reply(ex, 404, new byte[0]);
				}
			} else if (path[1].equals("add") && ex.getRequestMethod().equals("POST")) {
				Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				String description = form.getOrDefault("description", "");
				if (description.isEmpty()) {
					reply(ex, 400, new byte[0]);
				} else {
					add(path[2], form.getOrDefault("title", ""), description, form.getOrDefault("name", ""));
					reply(ex, 200, "OK".getBytes(StandardCharsets.UTF_8));
				}
			} else {
				reply(ex, 404, new byte[0]);
			}
		} catch (RuntimeException e) {
			reply(ex, 500, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
		ex.close();
	}

	private static int after(String query) {
		if (query != null) {
			for (String p : query.split("&")) {
				if (p.startsWith("after=")) {
					return Integer.parseInt(p.substring(6));
				}
			}
		}
		return 0;
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<>();
		for (String p : body.split("&")) {
			int eq = p.indexOf('=');
			if (eq > 0) {
				form.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	/**
	 * A data file holds a record a line, its fields separated by tabs; in text, a tab, a line
	 * break and a backslash are written \t, \n and \\.
	 */
	private synchronized List<String[]> read(String name) throws IOException {
		File f = new File(data, name);
		List<String[]> records = new ArrayList<>();
		if (f.isFile()) {
			for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
				if (!line.isEmpty()) {
					String[] r = line.split("\t", -1);
					for (int i = 0; i < r.length; i++) {
						r[i] = unescape(r[i]);
					}
					records.add(r);
				}
			}
		}
		return records;
	}

	/**
	 * Joins the given fields of every record whose key field is above after, in key order.
	 */
	private static byte[] join(List<String[]> records, int key, int after, int[] fields) {
		records.sort((a, b) -> Integer.compare(Integer.parseInt(a[key]), Integer.parseInt(b[key])));
		StringBuilder sb = new StringBuilder();
		for (String[] r : records) {
			if (Integer.parseInt(r[key]) > after) {
				for (int f : fields) {
					if (sb.length() > 0) {
						sb.append(CodeLine);
					}
					sb.append(r[f]);
				}
			}
		}
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Rows are ID, Number, PartID, IsImage, Title, Description, Name. A sent joke takes the next
	 * ID and Number, part 0 and no image.
	 */
	private synchronized void add(String table, String title, String description, String name) throws IOException {
		int id = 0;
		int number = 0;
		for (String[] r : read(table + ".txt")) {
			id = Math.max(id, Integer.parseInt(r[0]));
			number = Math.max(number, Integer.parseInt(r[1]));
		}
		String line = (id + 1) + "\t" + (number + 1) + "\t0\t0\t" + escape(title) + "\t" + escape(description) + "\t" + escape(name) + "\n";
		Files.write(new File(data, table + ".txt").toPath(), line.getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	private static String escape(String s) {
		return s.replace("\\", "\\\\").replace("\t", "\\t").replace("\r", "").replace("\n", "\\n");
	}

	private static String unescape(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				char n = s.charAt(++i);
				sb.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
