/*
 * Maps a command URL to a CommandCallback and runs it. createStrategy tests the URL against each
 * command name in turn with AppUtils.matches and returns the first match. It returns null when
 * nothing matches or when a Throwable is thrown, which is reported as a HIGH-priority crash and
 * logged. dispatch calls the callback's onTransfer. It opens the URL externally instead when no
 * callback matches, when the callback's canProceed is true but no network is available, or when
 * anything throws.
 */
package unnamed;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.CrashReport.Priority;

public class CommandDispatcher {
	
	
	public static CommandCallback createStrategy(AppPreferences settings,ItemCache cache, String url) {
		
		CommandCallback result = null;
		
		try {
			
			if (AppUtils.matches(url, "cmd:resetApp", true)) {
				
				result = new ResetAppCommand (settings,cache);
				
			} else if (AppUtils.matches(url, "cmd:authenticate", true)) {					
				
				result = new SessionExpiredCommand ();
					
			} else if (AppUtils.matches(url, "cmd:login", true)) {					
				
				result = new ClearCacheCommand (settings);
				
			} else if (AppUtils.matches(url, "cmd:mustupdateprofile", true)) {
				
				result =  new MustUpdateProfileCommand (settings);
					
			} else if (AppUtils.matches(url, "cmd:mustchangepassword", true)) {
				
				result =  new MustChangePasswordCommand (settings);			
				
			} else if (AppUtils.matches(url, "cmd:refreshprofile", true)) { 
				
				// Both refreshprofile and externalauthenticationvalidated create a ReloadCommand.
				result = new ReloadCommand (settings);
				
			} else if (AppUtils.matches(url, "cmd:externalauthenticationvalidated", true)) { 
				
				result = new ReloadCommand (settings);
				
			} else if (AppUtils.matches(url, "cmd:logoff", true)) {
				
				result = new LogoffCommand (settings);
						
			} else if (AppUtils.matches(url, "cmd:geolocation", true)) {					
				
				result = new GeolocationCommand (settings);
				
			} else if (AppUtils.matches(url, "cmd:getCameraMedia", true)) {
				
				result = new GetCameraMediaCommand(settings);		
				
			} else if (AppUtils.matches(url, "cmd:postdata", true)) { 
				
				result = new DefaultPostDataCommand (settings);
	
			} else if (AppUtils.matches(url, "cmd:callme", true)) { 
				
				result = new PhoneCallCommand (settings);
	
			} else if (AppUtils.matches(url, "cmd:goToStartPage", true)) {
				
				// goToStartPage creates a LogoutCommand, which is a different callback from the
				// LogoffCommand used for cmd:logoff.
				result = new LogoutCommand (settings,cache);
			     					
			} else if (AppUtils.matches(url, "cmd:goToLauncher", true)) {
				
				result = new GoToLauncherCommand(cache);				
				
			} else if (AppUtils.matches(url, "cmd:launchCatalogItem", true)) {
				
				result = new LaunchItemCommand (settings,cache);
				
			} else if (AppUtils.matches(url, "cmd:OpenURL", true)) {					
								
				result = new OpenUrlCommand (settings);
				
			} else if (AppUtils.matches(url, "cmd:sendemail", true)) {	
								
				result = new EmailSendCommand (settings);					
										
			} else if (AppUtils.matches(url, "cmd:refreshcatalognotif", true)) {
				
				result = new NotificationsCommand (settings);							
			} else if (AppUtils.matches(url, "cmd:refreshTagUser", true)) {
				
				result = new UserTagRefreshCommand(settings, cache);			
										
			} else if (AppUtils.matches(url, "cmd:back", true)) {
				
				result = new BackCommand (settings);	
			}  


		} catch (Throwable e) {
			CmapApplication.reportCrash(e, Priority.HIGH);
			AppUtils.logError("[Command-Strategy]","Error -->" + e.getMessage());
		}

		return result;
	}
	
	public static void dispatch (AppPreferences settings,ItemCache cache,CmdTransferObject tp)
	{		
		try {
			
			CommandCallback op = createStrategy (settings, cache,tp.url());    
			
			if (op != null) {
				// canProceed false marks commands that run offline. For example, cmd:back reaches
				// onTransfer with no network, while cmd:postdata offline is opened with
				// openExternalUrl.
				if (NetworkUtils.isNetworkAvailable(tp.cxt()) || !op.canProceed())
					op.onTransfer(tp);
				else
					AppUtils.openExternalUrl(tp.cxt(), settings, tp.url(), null);					
			} else {
				AppUtils.openExternalUrl(tp.cxt(), settings, tp.url(), null);				
				
			}

		} catch (Throwable e) {
			// This also catches Throwables from onTransfer, so a command that fails part-way falls
			// back to opening the URL externally.
			AppUtils.openExternalUrl(tp.cxt(), settings, tp.url(), null);
		}
	}
	
	
	
}
