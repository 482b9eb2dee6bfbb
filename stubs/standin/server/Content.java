/*
 * Part of the stand-in for the app's content server (see StandInServer): configuration, labels,
 * catalogue notifications, pages and files, the report wizard, places, directions and the posts
 * and uploads of the app's commands, all from stubs/standin/server/data/.
 */
package standin.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Request;

final class Content {

	private final StandInServer server;
	private Document config, labels, reports, geo;
	/** Unread documents: login, then URLSuffix, then count. */
	private final Map<String, Map<String, Integer>> unread = new TreeMap<String, Map<String, Integer>>(String.CASE_INSENSITIVE_ORDER);
	/** Report wizard runs by session user and report: the answers given so far, by criterion. */
	private final Map<String, Map<String, Answer>> runs = new LinkedHashMap<String, Map<String, Answer>>();
	final List<Map<String, String>> posts = new ArrayList<Map<String, String>>();
	final List<File> uploads = new ArrayList<File>();
	private File uploadDir;

	private static final class Answer {
		boolean ignore;
		String operator;
		final List<String> values = new ArrayList<String>();
	}

	Content(StandInServer server) { this.server = server; }

	void load() {
		config = Xml.parse(server.read("config.xml"));
		labels = Xml.parse(server.read("labels.xml"));
		reports = Xml.parse(server.read("reports.xml"));
		geo = Xml.parse(server.read("geo.xml"));
		unread.clear();
		for (Element n : Xml.all(Xml.parse(server.read("notifications.xml")).getDocumentElement(), "Notification"))
			unread.computeIfAbsent(n.getAttribute("Login"), k -> new LinkedHashMap<String, Integer>())
					.put(n.getAttribute("URLSuffix"), Integer.parseInt(n.getAttribute("Count")));
		runs.clear();
		posts.clear();
		uploads.clear();
		try {
			uploadDir = Files.createTempDirectory("standin-uploads").toFile();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- Configuration and labels ----

	/** A MobilityConfig.asp value as served (a test's override first), "" when absent. */
	String configValue(String key) {
		if (server.configOverrides.containsKey(key)) return server.configOverrides.get(key);
		for (Element add : Xml.all(config.getDocumentElement(), "add"))
			if (add.getAttribute("key").equalsIgnoreCase(key)) return add.getAttribute("value");
		return "";
	}

	/** MobilityConfig.asp: the data's keys in their places, with a test's overrides applied. */
	String config(Request r) {
		StringBuilder sb = new StringBuilder("<Configuration>");
		Set<String> done = new HashSet<String>();
		for (Element e : Xml.children(config.getDocumentElement(), null)) {
			if (e.getNodeName().equalsIgnoreCase("Android")) {
				sb.append("<Android PRS_URL=\"").append(Xml.esc(e.getAttribute("PRS_URL"))).append("\">");
				for (Element add : Xml.children(e, "add")) sb.append(entry(add.getAttribute("key"), done));
				sb.append("</Android>");
			} else {
				sb.append(entry(e.getAttribute("key"), done));
			}
		}
		for (Map.Entry<String, String> o : server.configOverrides.entrySet())
			if (!done.contains(o.getKey().toLowerCase(Locale.ROOT))) sb.append(Xml.empty("add", "key", o.getKey(), "value", o.getValue()));
		return server.fill(sb.append("</Configuration>").toString(), r);
	}

	private String entry(String key, Set<String> done) {
		done.add(key.toLowerCase(Locale.ROOT));
		return Xml.empty("add", "key", key, "value", configValue(key));
	}

	/** activportalmessage.asp: the labels of one language (the first language when unknown). */
	String labels(String languageId) {
		List<Element> langs = Xml.children(labels.getDocumentElement(), "Language");
		Element chosen = langs.get(0);
		for (Element l : langs) if (l.getAttribute("ID").equalsIgnoreCase(languageId)) chosen = l;
		StringBuilder sb = new StringBuilder("<Strings>");
		for (Element x : Xml.children(chosen, "x")) sb.append("<x _locID=\"").append(x.getAttribute("_locID")).append("\">")
				.append(Xml.esc(x.getTextContent())).append("</x>");
		return sb.append("</Strings>").toString();
	}

	String label(String languageId, String key) {
		for (Element l : Xml.children(labels.getDocumentElement(), "Language"))
			if (l.getAttribute("ID").equalsIgnoreCase(languageId))
				for (Element x : Xml.children(l, "x")) if (x.getAttribute("_locID").equals(key)) return x.getTextContent();
		return null;
	}

	/** The tag codes the catalogue's rules name. */
	Set<String> tagCodes() {
		Set<String> codes = new LinkedHashSet<String>();
		for (Element rule : Xml.all(Xml.parse(server.read("catalog.xml")).getDocumentElement(), "TagRule"))
			codes.add(rule.getAttribute("Code"));
		return codes;
	}

	// ---- Notifications, pages and files ----

	String notifications(String login) {
		StringBuilder sb = new StringBuilder("<Notifications>");
		for (Map.Entry<String, Integer> e : unread.getOrDefault(login, new LinkedHashMap<String, Integer>()).entrySet())
			sb.append(Xml.empty("Notification", "URLSuffix", e.getKey(), "Count", String.valueOf(e.getValue())));
		return sb.append("</Notifications>").toString();
	}

	int unreadTotal(String login) {
		int n = 0;
		for (int c : unread.getOrDefault(login, new LinkedHashMap<String, Integer>()).values()) n += c;
		return n;
	}

	/**
	 * dcview.asp / dashboard.asp: the report result (DocQualifier=DOCQ1_MOBILITY), a page of
	 * data/pages (which marks it read for the user), or a file of data/files.
	 */
	Reply document(Request r, Accounts.User u, String id) {
		if (id == null || id.contains("..")) return Reply.notFound(String.valueOf(id));
		if ("DOCQ1_MOBILITY".equalsIgnoreCase(r.param("DocQualifier"))) return reportResult(u, id);
		File page = server.file("pages/" + id + ".html");
		if (page.isFile()) {
			Map<String, Integer> mine = unread.get(u.login);
			if (mine != null) mine.replace(id, 0);
			String html = server.read("pages/" + id + ".html").replace("{user}", Xml.esc(u.fullName))
					.replace("{unread}", String.valueOf(unreadTotal(u.login)));
			return Reply.html(server.fill(html, r));
		}
		File dir = server.file("files/" + id).getParentFile();
		String base = new File(id).getName();
		File[] found = dir.listFiles((d, n) -> n.startsWith(base + "."));
		if (found == null || found.length == 0) return Reply.notFound(id);
		return fileReply(found[0]);
	}

	/** Config images (ImageFolderUrl) and catalogue icons. */
	Reply staticFile(String folder, String name) {
		File f = server.file(folder + "/" + name);
		return f.isFile() && !name.contains("..") ? fileReply(f) : Reply.notFound(folder + "/" + name);
	}

	private static Reply fileReply(File f) {
		String n = f.getName().toLowerCase(Locale.ROOT);
		String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") ? "image/jpeg" : n.endsWith(".mp4") ? "video/mp4"
				: n.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
		try {
			return new Reply(type, Files.readAllBytes(f.toPath()));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** postdata.asp / mediaupload.asp: keeps the fields and stores the files under a temporary folder. */
	Reply store(Request r, Accounts.User u) {
		Map<String, String> fields = new LinkedHashMap<String, String>(r.form);
		fields.remove(configValue("FormTokenName"));
		fields.putAll(r.query);
		fields.put("_path", r.name);
		fields.put("_user", u.login);
		posts.add(fields);
		int n = 0;
		for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
			File out = new File(uploadDir, u.login + "_" + uploads.size() + "_" + new File(r.fileNames.get(f.getKey())).getName());
			try {
				Files.write(out.toPath(), f.getValue());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			uploads.add(out);
			n++;
		}
		return Reply.html("<html><body>Received " + (fields.size() - 2) + " fields and " + n + " files from "
				+ Xml.esc(u.fullName) + "</body></html>");
	}

	// ---- Report wizard ----

	private Element reportOf(String suffix) {
		for (Element rep : Xml.all(reports.getDocumentElement(), "Report"))
			if (rep.getAttribute("URLSuffix").equalsIgnoreCase(suffix)) return rep;
		return null;
	}

	/**
	 * ExecuteMobilityReport.asp: Cmd 3 starts over, 0 records the answer in xmlProps and moves on,
	 * 1 goes back before IdCriteria, 2 shows IdCriteria again. Past the last criterion the answer is
	 * an empty CriterionList (the app then shows the result page).
	 */
	Reply report(Request r, Accounts.User u) {
		String suffix = String.valueOf(r.param("URLSuffix"));
		Element rep = reportOf(suffix);
		if (rep == null) return Reply.xml(Xml.error("REPORT-404", "ExecuteMobilityReport.asp", "No report " + suffix, "Report", false));
		List<Element> criteria = Xml.children(rep, "Criterion");
		Map<String, Answer> answers = runs.computeIfAbsent(u.login + "|" + suffix, k -> new LinkedHashMap<String, Answer>());
		int cmd = Integer.parseInt(String.valueOf(r.param("Cmd")).trim());
		int step;
		if (cmd == 3) {
			answers.clear();
			step = 0;
		} else if (cmd == 0) {
			Element given = Xml.all(Xml.parse(r.param("xmlProps")).getDocumentElement(), "Criterion").get(0);
			Answer a = new Answer();
			a.ignore = "1".equals(given.getAttribute("Ignore")) || "true".equalsIgnoreCase(given.getAttribute("Ignore"));
			a.operator = given.getAttribute("Operator");
			for (Element v : Xml.all(given, "Value")) a.values.add(v.getTextContent().trim());
			answers.put(given.getAttribute("IDCriterion"), a);
			step = position(criteria, given.getAttribute("IDCriterion")) + 1;
		} else {
			step = position(criteria, String.valueOf(r.param("IdCriteria"))) - (cmd == 1 ? 1 : 0);
			step = Math.max(0, step);
		}
		for (int i = step; i < criteria.size(); i++) answers.remove(criteria.get(i).getAttribute("IDCriterion"));
		if (step >= criteria.size()) return Reply.xml("<CriterionList/>");
		Element c = criteria.get(step);
		String id = c.getAttribute("IDCriterion");
		StringBuilder sb = new StringBuilder("<CriterionList Count=\"" + criteria.size() + "\">");
		sb.append("<Criterion IDCriterion=\"").append(id).append("\" Label=\"").append(Xml.esc(c.getAttribute("Label")))
				.append("\" Comments=\"").append(Xml.esc(c.getAttribute("Comments"))).append("\" Operator=\"")
				.append(Xml.esc(c.getAttribute("Operator"))).append("\" Order=\"").append(step).append("\">")
				.append(Xml.empty("Presentation", "Type", c.getAttribute("Presentation")))
				.append(Xml.empty("Object", "IDObject", id, "Type", c.getAttribute("Type")));
		if (!"1".equals(c.getAttribute("Presentation"))) {
			Set<String> choices = new LinkedHashSet<String>();
			for (Element row : rows(rep, criteria, answers, step)) choices.add(row.getAttribute(c.getAttribute("Column")));
			for (String choice : choices) sb.append(Xml.empty("row", "O" + id, choice));
		}
		sb.append("</Criterion><CriterionExecuted>");
		for (int i = 0; i < step; i++) sb.append(Xml.empty("Criterion", "IDCriterion", criteria.get(i).getAttribute("IDCriterion")));
		return Reply.xml(sb.append("</CriterionExecuted></CriterionList>").toString());
	}

	private static int position(List<Element> criteria, String id) {
		for (int i = 0; i < criteria.size(); i++) if (criteria.get(i).getAttribute("IDCriterion").equals(id.trim())) return i;
		return 0;
	}

	/** The rows the answers to the first `upTo` criteria let through. */
	private static List<Element> rows(Element rep, List<Element> criteria, Map<String, Answer> answers, int upTo) {
		List<Element> out = new ArrayList<Element>();
		rows:
		for (Element row : Xml.children(rep, "Row")) {
			for (int i = 0; i < upTo && i < criteria.size(); i++) {
				Element c = criteria.get(i);
				Answer a = answers.get(c.getAttribute("IDCriterion"));
				if (a != null && !a.ignore && !matches(row.getAttribute(c.getAttribute("Column")), c.getAttribute("Type"), a)) continue rows;
			}
			out.add(row);
		}
		return out;
	}

	private static boolean matches(String cell, String type, Answer a) {
		List<String> values = new ArrayList<String>();
		for (String v : a.values) if (!v.isEmpty()) values.add(v.replace("T00:00:00", ""));
		if (values.isEmpty()) return true;
		String op = a.operator == null ? "=" : a.operator.trim().toUpperCase(Locale.ROOT);
		String v = values.get(0);
		switch (op) {
		case ">=": return compare(cell, v, type) >= 0;
		case "<=": return compare(cell, v, type) <= 0;
		case ">": return compare(cell, v, type) > 0;
		case "<": return compare(cell, v, type) < 0;
		case "<>": case "NOT IN": return !values.contains(cell);
		case "LIKE": case "CONTAINS": return cell.toLowerCase(Locale.ROOT).contains(v.toLowerCase(Locale.ROOT));
		case "NOT LIKE": return !cell.toLowerCase(Locale.ROOT).contains(v.toLowerCase(Locale.ROOT));
		case "STARTS WITH": return cell.toLowerCase(Locale.ROOT).startsWith(v.toLowerCase(Locale.ROOT));
		case "ENDS WITH": return cell.toLowerCase(Locale.ROOT).endsWith(v.toLowerCase(Locale.ROOT));
		default: return values.contains(cell);
		}
	}

	private static int compare(String cell, String value, String type) {
		if ("NUM".equalsIgnoreCase(type)) return Double.compare(Double.parseDouble(cell), Double.parseDouble(value.replace(',', '.')));
		if ("DATE".equalsIgnoreCase(type)) return dateKey(cell).compareTo(dateKey(value));
		return cell.compareToIgnoreCase(value);
	}

	/** "2024-3-5" and "2024-03-05" both become "2024-03-05". */
	private static String dateKey(String d) {
		String[] p = d.split("-");
		return p.length < 3 ? d : String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2].substring(0, Math.min(2, p[2].length()))));
	}

	/** The result page of the user's run: the rows every answer lets through, and the totals. */
	private Reply reportResult(Accounts.User u, String suffix) {
		Element rep = reportOf(suffix);
		if (rep == null) return Reply.notFound(suffix);
		List<Element> criteria = Xml.children(rep, "Criterion");
		Map<String, Answer> answers = runs.getOrDefault(u.login + "|" + suffix, new LinkedHashMap<String, Answer>());
		String[] cols = rep.getAttribute("Columns").split(",");
		StringBuilder sb = new StringBuilder("<html><body><h1>").append(Xml.esc(rep.getAttribute("Title"))).append("</h1><p>");
		for (Element c : criteria) {
			Answer a = answers.get(c.getAttribute("IDCriterion"));
			if (a != null && !a.ignore && !String.join("", a.values).isEmpty())
				sb.append(Xml.esc(c.getAttribute("Label") + " " + a.operator + " " + String.join(", ", a.values))).append("<br/>");
		}
		sb.append("</p><table><tr>");
		for (String col : cols) sb.append("<th>").append(Xml.esc(col)).append("</th>");
		sb.append("</tr>");
		List<Element> rows = rows(rep, criteria, answers, criteria.size());
		double total = 0;
		for (Element row : rows) {
			sb.append("<tr>");
			for (String col : cols) sb.append("<td>").append(Xml.esc(row.getAttribute(col))).append("</td>");
			sb.append("</tr>");
			total += Double.parseDouble(row.getAttribute(cols[cols.length - 1]));
		}
		sb.append("</table><p>").append(rows.size()).append(" rows, ").append(cols[cols.length - 1]).append(" total ")
				.append(String.format(Locale.ROOT, "%.0f", total)).append("</p></body></html>");
		return Reply.html(sb.toString());
	}

	// ---- Places and directions ----

	/**
	 * geolocationprovider.asp: cmd=getcategories (ID=-1 all, else the tree under ID), cmd=getimage
	 * (IMAG_ID), any other cmd searches places: by category (ID/IDs/Categories, comma-separated,
	 * with their sub-categories), within Distance km of Latitude/Longitude, and by text (Search).
	 */
	Reply geo(Request r) {
		String cmd = String.valueOf(r.param("cmd"));
		Element root = geo.getDocumentElement();
		List<Element> cats = Xml.all(root, "Cat");
		if (cmd.equalsIgnoreCase("getcategories")) {
			String id = r.param("ID") == null ? "-1" : r.param("ID");
			Set<String> under = descendants(cats, id);
			StringBuilder sb = new StringBuilder("<Categories>");
			for (Element c : cats) if (id.equals("-1") || under.contains(c.getAttribute("Id"))) sb.append(Xml.copy(c, "Cat"));
			return Reply.xml(sb.append("</Categories>").toString());
		}
		if (cmd.equalsIgnoreCase("getimage")) {
			for (Element img : Xml.all(root, "Image"))
				if (img.getAttribute("Id").equals(r.param("IMAG_ID"))) return staticFile("geo", img.getAttribute("File"));
			return Reply.notFound("image " + r.param("IMAG_ID"));
		}
		String ids = first(r, "ID", "IDs", "Categories", "CategoryIds");
		Set<String> wanted = new HashSet<String>();
		if (ids != null && !ids.trim().isEmpty() && !ids.trim().equals("-1"))
			for (String id : ids.split("[,;]")) {
				wanted.add(id.trim());
				wanted.addAll(descendants(cats, id.trim()));
			}
		String lat = first(r, "Latitude", "lat"), lng = first(r, "Longitude", "lng"), dist = first(r, "Distance", "Radius");
		String text = first(r, "Search", "Keyword", "q");
		StringBuilder sb = new StringBuilder("<InterestPlaces>");
		places:
		for (Element p : Xml.all(root, "P")) {
			if (!wanted.isEmpty()) {
				boolean in = false;
				for (String c : p.getAttribute("Cat").split(",")) in |= wanted.contains(c.trim());
				if (!in) continue places;
			}
			if (lat != null && lng != null && dist != null && !dist.isEmpty()
					&& km(d(lat), d(lng), d(p.getAttribute("Latitude")), d(p.getAttribute("Longitude"))) > d(dist)) continue;
			if (text != null && !text.isEmpty() && !(p.getAttribute("Label") + " " + p.getAttribute("Address") + " "
					+ p.getAttribute("Description")).toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) continue;
			sb.append(Xml.copy(p, "P", "Cat"));
		}
		return Reply.xml(sb.append("</InterestPlaces>").toString());
	}

	private static String first(Request r, String... keys) {
		for (String k : keys) if (r.param(k) != null) return r.param(k);
		return null;
	}

	private static Set<String> descendants(List<Element> cats, String id) {
		Set<String> out = new HashSet<String>();
		for (boolean grew = true; grew; ) {
			grew = false;
			for (Element c : cats)
				if ((c.getAttribute("IDParent").equals(id) || out.contains(c.getAttribute("IDParent"))) && out.add(c.getAttribute("Id"))) grew = true;
		}
		return out;
	}

	private static double d(String s) { return Double.parseDouble(s.trim().replace(',', '.')); }

	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/**
	 * directions?origin=LAT,LNG&destination=LAT,LNG&mode=driving|walking|bicycling|transit: a route in
	 * the shape of the usual directions web service, worked out as the straight line between the two
	 * points (distance, duration at the mode's speed, two steps, encoded polyline). Known places give
	 * their address.
	 */
	Reply directions(Request r) {
		double[] from = point(r.param("origin")), to = point(r.param("destination"));
		if (from == null || to == null) return json("{\"status\":\"INVALID_REQUEST\",\"routes\":[]}");
		String mode = r.param("mode") == null ? "driving" : r.param("mode").toLowerCase(Locale.ROOT);
		double speed = mode.equals("walking") ? 5 : mode.equals("bicycling") ? 15 : mode.equals("transit") ? 25 : 50;
		double dist = km(from[0], from[1], to[0], to[1]);
		double[] mid = {(from[0] + to[0]) / 2, (from[1] + to[1]) / 2};
		String toName = address(to);
		String steps = step(dist / 2, speed, "Head towards <b>" + esc(toName) + "</b>") + ","
				+ step(dist / 2, speed, "Arrive at <b>" + esc(toName) + "</b>");
		String leg = "{\"start_address\":\"" + esc(address(from)) + "\",\"end_address\":\"" + esc(toName) + "\","
				+ "\"distance\":" + distance(dist) + ",\"duration\":" + duration(dist, speed) + ",\"steps\":[" + steps + "]}";
		return json("{\"status\":\"OK\",\"routes\":[{\"legs\":[" + leg + "],\"overview_polyline\":{\"points\":\""
				+ esc(polyline(from, mid, to)) + "\"}}]}");
	}

	private static Reply json(String s) { return new Reply("application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }

	private static String esc(String s) { return s.replace("\\", "\\\\").replace("\"", "\\\""); }

	private static double[] point(String s) {
		try {
			String[] p = s.split(",");
			return new double[] {d(p[0]), d(p[1])};
		} catch (RuntimeException e) {
			return null;
		}
	}

	private String address(double[] at) {
		for (Element p : Xml.all(geo.getDocumentElement(), "P"))
			if (km(at[0], at[1], d(p.getAttribute("Latitude")), d(p.getAttribute("Longitude"))) < 0.05) return p.getAttribute("Address");
		return String.format(Locale.ROOT, "%.5f,%.5f", at[0], at[1]);
	}

	private static String step(double km, double speed, String html) {
		return "{\"distance\":" + distance(km) + ",\"duration\":" + duration(km, speed) + ",\"html_instructions\":\"" + html + "\"}";
	}

	private static String distance(double km) {
		return "{\"text\":\"" + (km < 1 ? Math.round(km * 1000) + " m" : String.format(Locale.ROOT, "%.1f km", km)) + "\",\"value\":" + Math.round(km * 1000) + "}";
	}

	private static String duration(double km, double speed) {
		long min = Math.max(1, Math.round(km / speed * 60));
		return "{\"text\":\"" + (min < 60 ? min + " mins" : (min / 60) + " h " + (min % 60) + " mins") + "\",\"value\":" + min * 60 + "}";
	}

	/** The encoded-polyline form of the points (5 decimals, zig-zag, 5-bit chunks). */
	private static String polyline(double[]... points) {
		StringBuilder sb = new StringBuilder();
		long lastLat = 0, lastLng = 0;
		for (double[] p : points) {
			long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
			encode(lat - lastLat, sb);
			encode(lng - lastLng, sb);
			lastLat = lat;
			lastLng = lng;
		}
		return sb.toString();
	}

	private static void encode(long v, StringBuilder sb) {
		v = v < 0 ? ~(v << 1) : v << 1;
		while (v >= 0x20) {
			sb.append((char) ((0x20 | (v & 0x1f)) + 63));
			v >>= 5;
		}
		sb.append((char) (v + 63));
	}
}
