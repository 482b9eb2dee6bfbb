/*
 * A stand-in for the app's content server (which can't be had): a small in-process HTTP server on
 * 127.0.0.1 and a free port, answering the endpoints the app calls from the plain data files in
 * stubs/standin/server/data/. Started by the tests' AppDriver and by the Launcher.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The HTTP side (requests, replies, routing) and the accessors tests read the server's state with.
 * The answers themselves are worked out by {@link Accounts} (users, sessions, settings, passwords)
 * and {@link Content} (catalogue, pages, files, report wizard, places, directions, posts).
 */
public final class StandInServer {

	private static StandInServer instance;

	final File data;
	private final HttpServer http;
	final String hostPort;
	private final AtomicInteger inFlight = new AtomicInteger();
	private volatile long lastRequest;
	private final Map<String, Integer> hits = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
	final List<String> analytics = new ArrayList<String>();
	final Map<String, String> configOverrides = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	final Accounts accounts = new Accounts(this);
	final Content content = new Content(this);

	/** Starts the server once (per class loader) and loads its data. */
	public static synchronized StandInServer start() {
		if (instance == null) {
			try {
				instance = new StandInServer();
			} catch (IOException e) {
				throw new IllegalStateException("stand-in server did not start", e);
			}
		}
		return instance;
	}

	private StandInServer() throws IOException {
		String dir = System.getProperty("standin.data", "stubs/standin/server/data");
		File found = new File(dir).getAbsoluteFile();
		if (!found.isDirectory() && System.getProperty("basedir") != null) found = new File(System.getProperty("basedir"), dir);
		data = found;
		if (!new File(data, "config.xml").isFile()) throw new IOException("no data in " + data);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "standin-http");
			t.setDaemon(true);
			return t;
		}));
		http.createContext("/", this::handle);
		http.start();
		hostPort = "127.0.0.1:" + http.getAddress().getPort();
		reset();
	}

	// ---- Accessors for tests ----

	/** The server's root (the first licence's first environment), ending with "/". */
	public String baseUrl() { return "http://" + hostPort + "/"; }

	/** The licence list the app downloads first: the value for CmapApplication.cacheKey. */
	public String licenceListUrl() { return baseUrl() + "AvailableCountries.xml"; }

	/** Reloads every data file and forgets sessions, changes, posts, uploads, hits and overrides. */
	public synchronized void reset() {
		hits.clear();
		analytics.clear();
		configOverrides.clear();
		accounts.load();
		content.load();
	}

	/** Requests answered for one endpoint, by its file name (e.g. "MobilityConfig.asp"). */
	public synchronized int hits(String name) { return hits.getOrDefault(name, 0); }
	/** Requests being answered now, and the time (ms) the last one began or ended. */
	public int inFlight() { return inFlight.get(); }
	public long lastRequestMillis() { return lastRequest; }

	/** Serves another value for a MobilityConfig.asp key (also the Android block's Version). */
	public synchronized void setConfig(String key, String value) { configOverrides.put(key, value); }
	/** The minimum app version MobilityConfig.asp announces (data: 1.0). */
	public void setMinimumVersion(String version) { setConfig("Version", version); }

	public synchronized String password(String login) { return accounts.user(login).password; }
	public synchronized Map<String, String> settings(String login) { return new TreeMap<String, String>(accounts.user(login).settings); }
	public synchronized String language(String login) { return accounts.user(login).productLang + "/" + accounts.user(login).dataLang; }
	public synchronized List<String> tags(String login) { return new ArrayList<String>(accounts.user(login).tags); }
	public synchronized void setTag(String login, String code, boolean on) {
		if (on) accounts.user(login).tags.add(code); else accounts.user(login).tags.remove(code);
	}
	public synchronized String pushToken(String login) { return accounts.user(login).pushToken; }
	/** Ends every session: the next protected request answers cmd:authenticate. */
	public synchronized void expireSessions() { accounts.sessions.clear(); }
	public synchronized int unread(String login) { return content.unreadTotal(login); }
	/** Form posts received (cmd:postdata, callme, media upload): field name to value, plus "_path" and "_user". */
	public synchronized List<Map<String, String>> posts() { return new ArrayList<Map<String, String>>(content.posts); }
	/** Files received by media uploads, stored under a temporary folder. */
	public synchronized List<File> uploads() { return new ArrayList<File>(content.uploads); }
	/** Query strings of the analytics hits received. */
	public synchronized List<String> analyticsHits() { return new ArrayList<String>(analytics); }
	/** A server label (activportalmessage.asp), e.g. label("EN", "L_ConnectB_Text"). */
	public synchronized String label(String languageId, String key) { return content.label(languageId, key); }

	// ---- HTTP ----

	/** One request: its path's last segment (lower case), the environment base, fields and cookies. */
	static final class Request {
		String method, name, base;
		final Map<String, String> query = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		final Map<String, String> form = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		final Map<String, String> cookies = new HashMap<String, String>();
		final Map<String, byte[]> files = new java.util.LinkedHashMap<String, byte[]>();
		final Map<String, String> fileNames = new HashMap<String, String>();
		String folder; // the path segment before the name ("images", "icons", ...)

		String param(String key) {
			String v = query.get(key);
			return v != null ? v : form.get(key);
		}
		boolean post() { return "POST".equals(method); }
	}

	/** A reply: status, content type, body and cookies to set. */
	static final class Reply {
		int status = 200;
		String type;
		byte[] body;
		final List<String> cookies = new ArrayList<String>();

		Reply(String type, byte[] body) { this.type = type; this.body = body; }
		static Reply xml(String s) { return new Reply("text/xml; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
		static Reply html(String s) { return new Reply("text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
		static Reply notFound(String what) {
			Reply r = html("<html><body>Not found: " + Xml.esc(what) + "</body></html>");
			r.status = 404;
			return r;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		inFlight.incrementAndGet();
		lastRequest = System.currentTimeMillis();
		Reply reply;
		try {
			Request r = parse(ex);
			synchronized (this) {
				hits.merge(r.name, 1, Integer::sum);
				reply = route(r);
			}
		} catch (Throwable t) {
			reply = Reply.html("<html><body>Stand-in server failure: " + Xml.esc(String.valueOf(t)) + "</body></html>");
			reply.status = 500;
		}
		try {
			ex.getResponseHeaders().add("Content-Type", reply.type);
			for (String c : reply.cookies) ex.getResponseHeaders().add("Set-Cookie", c);
			ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(reply.body);
			}
		} finally {
			ex.close();
			lastRequest = System.currentTimeMillis();
			inFlight.decrementAndGet();
		}
	}

	private Reply route(Request r) {
		switch (r.name) {
		case "availablecountries.xml": return Reply.xml(fill(read("licences.xml"), r));
		case "mobilityconfig.asp": return Reply.xml(content.config(r));
		case "activportalmessage.asp": return Reply.xml(content.labels(r.param("Language")));
		case "mobilityauthentication.asp": return accounts.authenticate(r, false);
		case "mobilityauthenticationexternal.asp": return accounts.authenticate(r, true);
		case "login.asp": return accounts.webLogin(r);
		case "hit.xitif":
			analytics.add(String.valueOf(r.param("s")) + "|" + r.query);
			return new Reply("image/gif", new byte[0]);
		case "directions": case "directions.asp": case "json": return content.directions(r);
		default: break;
		}
		if ("images".equalsIgnoreCase(r.folder) || "icons".equalsIgnoreCase(r.folder)) return content.staticFile(r.folder.toLowerCase(), r.name);
		if (r.post() && !accounts.tokenOk(r)) return Reply.xml(Xml.error("FORM-TOKEN", r.name, "The form token is missing or wrong", "Request refused", false));
		if (r.name.equals("mobilityprovider.asp") && "mustchangepassword".equalsIgnoreCase(r.param("cmd")) && r.param("Login") != null)
			return accounts.changePassword(r, null);
		Accounts.User u = accounts.sessionUser(r);
		if (u == null) return Reply.html(Accounts.AUTHENTICATE_PAGE);
		switch (r.name) {
		case "mobilitysetting.asp": return accounts.settings(r, u);
		case "mobilityprovider.asp": return provider(r, u);
		case "catalogitemmobile.asp": return Reply.xml(fill(read("catalog.xml"), r));
		case "mobilitycatalognotif.asp": return Reply.xml(content.notifications(u.login));
		case "dcview.asp": return content.document(r, u, r.param("documentid"));
		case "dashboard.asp": return content.document(r, u, r.param("dashboardid"));
		case "executemobilityreport.asp": return content.report(r, u);
		case "geolocationprovider.asp": return content.geo(r);
		case "postdata.asp": case "mediaupload.asp": return content.store(r, u);
		default: return Reply.notFound(r.name);
		}
	}

	private Reply provider(Request r, Accounts.User u) {
		String cmd = String.valueOf(r.param("cmd")).toLowerCase();
		switch (cmd) {
		case "getpolicies": return Reply.xml(accounts.policyXml());
		case "getnotificationcount":
			return Reply.xml("<Notifications><Result>" + content.unreadTotal(u.login) + "</Result></Notifications>");
		case "refreshtaguser": return Reply.xml(accounts.tagsXml(u, content.tagCodes()));
		case "wantchangepassword": case "mustchangepassword": return accounts.changePassword(r, u);
		case "updateprofile": return content.document(r, u, "profile_form");
		default: return Reply.xml(Xml.error("CMD", "MobilityProvider.asp", "Unknown command " + cmd, "Request refused", false));
		}
	}

	private Request parse(HttpExchange ex) throws IOException {
		Request r = new Request();
		r.method = ex.getRequestMethod().toUpperCase();
		String path = ex.getRequestURI().getRawPath();
		int slash = path.lastIndexOf('/');
		r.name = URLDecoder.decode(path.substring(slash + 1), "UTF-8").toLowerCase();
		String dir = path.substring(0, slash + 1);
		r.base = "http://" + hostPort + dir;
		String[] segs = dir.split("/");
		r.folder = segs.length == 0 ? "" : segs[segs.length - 1];
		if (r.folder.equals("images") || r.folder.equals("icons")) r.base = "http://" + hostPort + dir.substring(0, dir.length() - r.folder.length() - 1);
		decodeForm(ex.getRequestURI().getRawQuery(), r.query);
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null)
			for (String c : cookie.split(";")) {
				int eq = c.indexOf('=');
				if (eq > 0) r.cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
			}
		byte[] body = readAll(ex.getRequestBody());
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/")) Multipart.parse(body, type, r);
		else if (body.length > 0) decodeForm(new String(body, StandardCharsets.UTF_8), r.form);
		return r;
	}

	private static void decodeForm(String s, Map<String, String> into) throws IOException {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		return out.toByteArray();
	}

	// ---- Data files ----

	File file(String relative) { return new File(data, relative); }

	String read(String relative) {
		try {
			return new String(Files.readAllBytes(file(relative).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("stand-in data file " + relative, e);
		}
	}

	/** Puts the environment's own address in place of {server} and {hostport}. */
	String fill(String text, Request r) {
		return text.replace("{server}", r.base).replace("{hostport}", hostPort);
	}
}
