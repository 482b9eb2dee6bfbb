/*
 * Parses a user-context XML reply with SAX and applies it to the application's static user state,
 * all within the constructor. Before parsing, it records the previous user name and CCO_ID, keeps
 * the previous user's tags and replaces currentUser with a fresh User. After parsing, it saves
 * language, user and credentials, then either logs out or clears cookies, flags a user change,
 * checks tag rules and stores a non-anonymous name. Any Throwable is reported as a high-priority
 * crash and logged, and the steps after it are skipped.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import mc.bluewave.cmap.models.CrashReport.Priority;
import mc.bluewave.cmap.models.LN_Key;
import mc.bluewave.cmap.models.User;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Parser class for UserContext server response.
 *
 */
public class UserContextParser {
	private AppPreferences session;
	private String populatedCCO_ID = "";
	private String populatedUserName = "";
	private ArrayList<String> tags;
	private Context context;

	public UserContextParser(Context ctx, AppPreferences session, String source) {
		try {
			this.context = ctx;
			this.session = session;
			this.session.getUser();
			if (CmapApplication.currentUser != null) {
				populatedUserName = CmapApplication.currentUser.getUserName();
			}
			if ((CmapApplication.lnKey.getCCO_ID() != null)) {
				populatedCCO_ID = CmapApplication.lnKey.getCCO_ID();
			}

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// external entities are not resolved where the reader supports turning them off
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {}
			reader.setContentHandler(new UserSettingsHandler(this));
			// Must run after the previous user name is read above and before parsing, since it
			// replaces currentUser.
			updateUserData();

			InputSource is = new InputSource(AppUtils.toInputStream(source));
			reader.parse(is);

			applyLanguage();
			navigateAfterParse();

			// detectUserChange must precede checkTagRules, which skips its work whenever
			// userSwitched is set.
			detectUserChange();
			checkTagRules();
			storeUserName();
		} catch (Throwable e) {
			CmapApplication.reportCrash(e, Priority.HIGH);
			AppUtils.logError("[User-Context Parser]", "Error -->" + e.getMessage());
		}
	}

	private void navigateAfterParse() {
		// A non-anonymous user with logout allowed is logged out, unless skipNextLogout is set;
		// that flag is then consumed once. In all other cases only the cookies are cleared.
		if ((!PushRegistrar.isAnonymousUser()) && (!CmapApplication.logoutDisabled)) {
			if (CmapApplication.skipNextLogout) {
				CmapApplication.skipNextLogout = false;
			}else{
				NetworkUtils.logout(context, session);
			}
		} else {
			session.clearCookies();
		}
	}
	
	/**
	 * Sets userChanged when the given CCO_ID differs, ignoring case, from the one captured at
	 * construction; it never clears the flag.
	 */
	final void markUserChanged(String new_CCO_ID){
		if(!CmapApplication.userChanged && !populatedCCO_ID.equalsIgnoreCase(new_CCO_ID)){
			CmapApplication.userChanged = true;
		}
	}
	/**
	 * Keeps the tags of the previous user and starts a new user with an empty language key.
	 */
	private void updateUserData(){
		// Tags are kept only when the previous user has some; otherwise tags stays null and is
		// passed as null to _UserTagRuleChanged.
		if(CmapApplication.currentUser != null && CmapApplication.currentUser._HasTags()){
			tags = CmapApplication.currentUser.Tags();
		}
		CmapApplication.currentUser = new User();
		
		CmapApplication.currentUser.setLanguage(new LN_Key());
	}
	
	private void checkTagRules() {
		try{
			if (!(CmapApplication.userSwitched)){
				// A tag-rule change resets user state and rebuilds the launch intent. Otherwise
				// the side menu's user view is refreshed, but only when it is configured, loaded
				// and its views exist.
				if(CmapApplication.currentUser._UserTagRuleChanged(tags)){
					CmapApplication.tagRulesChanged = true;
					AppUtils.resetUserState();
					CmapApplication.launchIntent = AppUtils.buildLaunchIntent(context, session, new ItemCache(context));
				}else if(CmapApplication.applicationConfig.isSideMenuDisplayUser()&& CmapApplication.sideMenuLoaded && CmapApplication.headerButton != null && CmapApplication.actionsContentView != null){
					SideMenuLoader.refreshUserAsync(context, session, true, false);	
				}
			}
		}catch(Exception e){}
	}

	private void applyLanguage() {
		// The language key is saved only when the parsed user has a language; the user is saved
		// either way.
		if (CmapApplication.currentUser.getLanguage() != null) {
			CmapApplication.lnKey = CmapApplication.currentUser.getLanguage();
			this.session.saveLanguageKey();
		}
		session.saveUser();
		applyUserName();
	}

	private void applyUserName() {
		CmapApplication.loginName = CmapApplication.currentUser.getUserName();
		session.saveCredentials();
	}

	private void detectUserChange() {
		try{
			if (!CmapApplication.userChanged
					&& (!this.populatedUserName.equalsIgnoreCase(CmapApplication.currentUser.getUserName()))) {
				CmapApplication.userChanged = true;
				CmapApplication.userSwitched = true;
				CmapApplication.userDataSynced = false;
			} else {
				CmapApplication.userSwitched = false;
			}	
		}catch(Exception e){}
	}
	
	private void storeUserName() {
		try{
			// Names that PushRegistrar treats as anonymous are not saved.
			if(!PushRegistrar.isAnonymous(CmapApplication.currentUser.getUserName())){
				AppUtils.saveUserName(session, CmapApplication.currentUser.getUserName());	
			}	
		}catch(Exception e){}
	}
}
