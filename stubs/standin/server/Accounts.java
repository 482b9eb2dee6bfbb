/*
 * Part of the stand-in for the app's content server (see StandInServer): the users it holds
 * (data/users.xml), sign-in with a session cookie, the user context, settings, password change
 * with its policy, tags and push tokens.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Request;

final class Accounts {

	/** What a protected endpoint answers without a valid session. */
	static final String AUTHENTICATE_PAGE = "<html><body><a href=\"cmd:authenticate\">Your session has ended: sign in again</a></body></html>";
	private static final String[] SETTING_NAMES = {"Currency", "DateFormat", "VolumeUnit", "DistanceUnit",
			"DecimalSeparator", "GroupingSeparator", "DataSeparator", "Language", "DataLanguage"};

	static final class User {
		String login, password, fullName, productLang, dataLang, startMode, pushToken;
		boolean mustChangePassword;
		final List<String> rights = new ArrayList<String>();
		final Set<String> tags = new LinkedHashSet<String>();
		final Map<String, String> settings = new LinkedHashMap<String, String>();
	}

	private static final class Session {
		final String login;
		long lastSeen = System.currentTimeMillis();
		Session(String login) { this.login = login; }
	}

	private final StandInServer server;
	private final Map<String, User> users = new TreeMap<String, User>(String.CASE_INSENSITIVE_ORDER);
	final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
	private long sessionMillis;
	private int minLength, minDigits, minUpper;
	private Document settingLists, languages;

	Accounts(StandInServer server) { this.server = server; }

	void load() {
		users.clear();
		sessions.clear();
		Element root = Xml.parse(server.read("users.xml")).getDocumentElement();
		sessionMillis = Long.parseLong(root.getAttribute("SessionMinutes")) * 60000L;
		Element policy = Xml.children(root, "PasswordPolicy").get(0);
		minLength = Integer.parseInt(policy.getAttribute("MinLength"));
		minDigits = Integer.parseInt(policy.getAttribute("MinDigits"));
		minUpper = Integer.parseInt(policy.getAttribute("MinUpperCase"));
		for (Element e : Xml.children(root, "User")) {
			User u = new User();
			u.login = e.getAttribute("Login");
			u.password = e.getAttribute("Password");
			u.fullName = e.getAttribute("FullName");
			u.productLang = e.getAttribute("ProductLang");
			u.dataLang = e.getAttribute("DataLang");
			u.startMode = e.getAttribute("StartMode");
			u.mustChangePassword = "1".equals(e.getAttribute("MustChangePassword"));
			for (Element r : Xml.children(e, "Right")) u.rights.add(r.getTextContent().trim());
			for (Element t : Xml.children(e, "Tag")) u.tags.add(t.getAttribute("Code"));
			for (Element s : Xml.children(e, "Setting")) u.settings.put(s.getAttribute("Name"), s.getAttribute("Value"));
			users.put(u.login, u);
		}
		settingLists = Xml.parse(server.read("settings.xml"));
		languages = Xml.parse(server.read("languages.xml"));
	}

	User user(String login) {
		User u = users.get(login);
		if (u == null) throw new IllegalArgumentException("the stand-in server holds no user " + login);
		return u;
	}

	/** Every POST carries the form token MobilityConfig.asp announced. */
	boolean tokenOk(Request r) {
		String name = server.content.configValue("FormTokenName");
		return name.isEmpty() || server.content.configValue("FormTokenValue").equals(r.form.get(name));
	}

	/** The user of the request's session cookie, if the session is still alive (and then renewed). */
	User sessionUser(Request r) {
		String id = r.cookies.get("CMAPSESSION");
		if (id == null && r.cookies.containsKey("APAL")) id = r.cookies.get("APAL").replace("token.", "");
		Session s = id == null ? null : sessions.get(id);
		if (s == null) return null;
		if (System.currentTimeMillis() - s.lastSeen > sessionMillis) {
			sessions.remove(id);
			return null;
		}
		s.lastSeen = System.currentTimeMillis();
		return users.get(s.login);
	}

	private void openSession(User u, Reply reply) {
		String id = UUID.randomUUID().toString().replace("-", "");
		sessions.put(id, new Session(u.login));
		reply.cookies.add("CMAPSESSION=" + id + "; Path=/");
		reply.cookies.add("APAL=token." + id + "; Path=/");
	}

	/**
	 * MobilityAuthentication.asp: with userName/passWord it checks them and opens a session; without
	 * them (external sign-in, push token) it needs the session a web sign-in opened. Answers the
	 * user context, a refusal, or cmd:authenticate. A mobilitypushtoken is stored for the user. A GET
	 * (the web and external modes open these pages in a browser) gets the sign-in page.
	 */
	Reply authenticate(Request r, boolean external) {
		if (!r.post()) return webLogin(r);
		if (!tokenOk(r)) return Reply.xml(Xml.error("FORM-TOKEN", r.name, "The form token is missing or wrong", "Request refused", false));
		String login = r.param("userName");
		User u;
		Reply reply = Reply.xml("");
		if (login != null && !external) {
			u = users.get(login);
			if (u == null || !u.password.equals(r.param("passWord")))
				return Reply.xml(Xml.error("AUTH-401", r.name, "Wrong login or password", "Sign-in refused", false));
			openSession(u, reply);
		} else {
			u = sessionUser(r);
			if (u == null) return Reply.html(AUTHENTICATE_PAGE);
		}
		if (u.mustChangePassword)
			return Reply.xml(Xml.error("AUTH-EXPIRED", r.name, "The password of " + u.login + " has expired", "Password expired", true));
		String token = r.param("mobilitypushtoken");
		if (token != null && !token.isEmpty()) u.pushToken = token;
		reply.body = userContext(u).getBytes(java.nio.charset.StandardCharsets.UTF_8);
		return reply;
	}

	/** The user context (rights, tags, settings) the app's UserSettingsHandler reads; empty values are left out. */
	private String userContext(User u) {
		StringBuilder sb = new StringBuilder("<UserContext>");
		add(sb, "userFullName", u.fullName);
		add(sb, "userName", u.login);
		add(sb, "userProductLang", u.productLang);
		add(sb, "userDataLang", u.dataLang);
		add(sb, "UserDistantUnit", u.settings.get("DistanceUnit"));
		add(sb, "UserVolumeUnit", u.settings.get("VolumeUnit"));
		add(sb, "UserTransfertDateFormat", u.settings.get("DateFormat"));
		add(sb, "UserTransfertDecimalSeparator", u.settings.get("DecimalSeparator"));
		add(sb, "UserTransfertGroupingSeparator", u.settings.get("GroupingSeparator"));
		add(sb, "UserTransfertDataSeparator", u.settings.get("DataSeparator"));
		add(sb, "UserCurrency", u.settings.get("Currency"));
		add(sb, "MobilityStartMode", u.startMode);
		sb.append("<Rights>");
		for (String right : u.rights) add(sb, "Right", right);
		sb.append("</Rights><Tags>");
		for (String tag : u.tags) sb.append(Xml.empty("Tag", "Code", tag, "Value", "1"));
		return sb.append("</Tags></UserContext>").toString();
	}

	private static void add(StringBuilder sb, String name, String value) {
		if (value != null && !value.isEmpty()) sb.append(Xml.text(name, value));
	}

	/** login.asp: the web sign-in page; a good POST opens a session and hands back to the app. */
	Reply webLogin(Request r) {
		String error = "";
		if (r.post()) {
			User u = users.get(String.valueOf(r.param("login")));
			if (u != null && u.password.equals(r.param("password"))) {
				Reply reply = Reply.html("<html><body><a href=\"cmd:externalauthenticationvalidated\">Signed in as "
						+ Xml.esc(u.fullName) + "</a></body></html>");
				openSession(u, reply);
				return reply;
			}
			error = "<p>Wrong login or password</p>";
		}
		return Reply.html("<html><body>" + error + "<form method=\"post\" action=\"login.asp\">"
				+ "<input name=\"login\"/><input name=\"password\" type=\"password\"/><input type=\"submit\" value=\"Sign in\"/>"
				+ "</form></body></html>");
	}

	/** MobilitySetting.asp: GET the lists or the languages; POST a setting, checked against the lists. */
	Reply settings(Request r, User u) {
		if (!r.post()) {
			boolean langs = "languagelist".equalsIgnoreCase(r.param("cmd"));
			return Reply.xml(server.read(langs ? "languages.xml" : "settings.xml"));
		}
		int saved = 0;
		for (String name : SETTING_NAMES) {
			String value = r.form.get(name);
			if (value == null) continue;
			if (!allowed(name, value))
				return Reply.xml(Xml.error("SET-VALUE", "MobilitySetting.asp", name + " cannot be " + value, "Setting refused", false));
			if (name.equals("Language")) u.productLang = value;
			else if (name.equals("DataLanguage")) u.dataLang = value;
			else u.settings.put(name, value);
			saved++;
		}
		if (saved == 0) return Reply.xml(Xml.error("SET-NONE", "MobilitySetting.asp", "No setting in the request", "Setting refused", false));
		return Reply.xml(Xml.empty("SettingsSaved", "Count", String.valueOf(saved)));
	}

	private boolean allowed(String name, String value) {
		switch (name) {
		case "Language": return hasAttribute(languages, "CultureCode", "LAN_ID", value);
		case "DataLanguage": return hasAttribute(languages, "CultureCode", "CCO_ID", value);
		case "DateFormat": return hasAttribute(settingLists, "ObjectFormat", "Format", value);
		case "Currency": case "VolumeUnit": case "DistanceUnit":
			for (Element e : Xml.all(settingLists.getDocumentElement(), name))
				if (e.getTextContent().trim().equals(value)) return true;
			return false;
		default: return value.length() <= 1;
		}
	}

	private static boolean hasAttribute(Document d, String element, String attr, String value) {
		for (Element e : Xml.all(d.getDocumentElement(), element))
			if (e.getAttribute(attr).equalsIgnoreCase(value)) return true;
		return false;
	}

	/** getpolicies: the policy's numbers and one readable rule each. */
	String policyXml() {
		return "<Policies MinLength=\"" + minLength + "\" MinDigits=\"" + minDigits + "\" MinUpperCase=\"" + minUpper + "\">"
				+ Xml.text("Rule", "At least " + minLength + " characters")
				+ Xml.text("Rule", "At least " + minDigits + " digit" + (minDigits == 1 ? "" : "s"))
				+ Xml.text("Rule", "At least " + minUpper + " capital letter" + (minUpper == 1 ? "" : "s"))
				+ "</Policies>";
	}

	/**
	 * Password change: the signed-in user (wantchangepassword), or the Login given with an expired
	 * password (mustchangepassword). Checks the old password, the confirmation and the policy.
	 */
	Reply changePassword(Request r, User signedIn) {
		User u = signedIn != null ? signedIn : users.get(String.valueOf(r.param("Login")));
		String old = r.param("OldPassword"), neu = String.valueOf(r.param("NewPassword"));
		String why = null;
		if (u == null || !u.password.equals(old)) why = "The current password is wrong";
		else if (!neu.equals(r.param("ConfirmPassword"))) why = "The new passwords differ";
		else if (neu.equals(old)) why = "The new password must differ from the current one";
		else if (neu.length() < minLength || count(neu, true) < minDigits || count(neu, false) < minUpper)
			why = "The new password does not follow the policy: " + minLength + " characters, " + minDigits
					+ " digit, " + minUpper + " capital letter";
		if (why != null) return Reply.xml(Xml.error("PWD-REFUSED", "MobilityProvider.asp", why, "Password not changed", false));
		u.password = neu;
		u.mustChangePassword = false;
		return Reply.xml("<Result>OK</Result>");
	}

	private static int count(String s, boolean digits) {
		int n = 0;
		for (char c : s.toCharArray()) if (digits ? Character.isDigit(c) : Character.isUpperCase(c)) n++;
		return n;
	}

	/** refreshtaguser: every tag code the server knows, Value 1 when the user has it, blank when not. */
	String tagsXml(User u, Set<String> knownCodes) {
		Set<String> codes = new LinkedHashSet<String>(knownCodes);
		for (User other : users.values()) codes.addAll(other.tags);
		StringBuilder sb = new StringBuilder("<Tags>");
		for (String code : codes) sb.append(Xml.empty("Tag", "Code", code, "Value", u.tags.contains(code) ? "1" : ""));
		return sb.append("</Tags>").toString();
	}
}
