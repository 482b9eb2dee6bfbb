package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * The Class XitiTracker.
 */
public class XitiTracker implements AnalyticsBackend {
	/** The tag. */
	private Tracker xitiTag=null;

	/** The sub domain. */
	private String subDomain="";

	/** The site id. */
	private String clientKey = "";

	/** The sub site id. */
    private String subSiteId = "";

    /**
	 * Instantiates a new xiti tracker.
	 *
	 * @param context the context
	 * @param mainScreen the main screen
	 */
	public XitiTracker(Context context, AppPreferences mainScreen){
		// Any setup error is logged and swallowed, leaving the tag object possibly unset.
		try{
			mainScreen.getBaseUrl();
			mainScreen.getApplicationConfig();

			subDomain = CmapApplication.applicationConfig.getAnalyticsSubDomain();
			clientKey = CmapApplication.applicationConfig.getAnalyticsClientKey();
            subSiteId = CmapApplication.applicationConfig.getAnalyticsSubSiteId();

			AppUtils.logDebug("[XitiTagger]", "mSubDomain " + subDomain);
			AppUtils.logDebug("[XitiTagger]", "mSiteId " + clientKey);
			AppUtils.logDebug("[XitiTagger]", "mSubSiteId " + subSiteId);

			xitiTag = Tracker.getInstance(context, subDomain, clientKey, subSiteId);
			// Secure mode follows the scheme of the configured domain URL.
			xitiTag.setSecure(CmapApplication.domainUrl.startsWith("https"));
			// Hits are stored offline until flushed.
			xitiTag.setOfflineMode(OfflineMode.OfflineModeRequired);
		}catch(Exception e){
			Log.e("[XitiTagger]", "Initalize Error", e);
		}
    }

	/*
     * (non-Javadoc)
     * @see unnamed.AnalyticsBackend#flush()
     */
    @Override
    public void flush() {
    	if(this.xitiTag == null){
    		return;
    	}
    	int count = this.xitiTag.getOfflineCount();

    	AppUtils.logDebug("[XitiTagger]", String.format("Xiti Offline: %s", count));
    	// Only flushes when hits are stored.
    	if(count>0)
    	{
			xitiTag.flush();
    	}
    }

    /*
     * (non-Javadoc)
     * @see unnamed.AnalyticsBackend#trackPage(java.lang.String)
     */
    @Override
    public void trackPage(String tag){
        sendTag(tag, "page", subSiteId);
    }

    /*
     * (non-Javadoc)
     * @see unnamed.AnalyticsBackend#trackEvent(java.lang.String, java.lang.String)
     */
    @Override
    public void trackEvent(String input, String prefix){
         sendTag(input, prefix, subSiteId);
    }

    /**
     * Sends a page tag or an action tag to Xiti.
     *
     * @param tag the tag
     * @param action "page" or the name of an action type
     * @param subsiteId the sub site id
     */
    public void sendTag(String tag, String action, String subsiteId){
         if(!AppUtils.isBlank(tag)){
           XitiEvent event = new XitiEvent();

                // "page" sends a page hit; any other value must name an ActionType.
                if(action.equals("page")){
                   event.setPage(tag);
                   event.build();
               }else
                  try{
                     // An unknown action name throws IllegalArgumentException and the event is not
                     // built.
                     event.setAction(subsiteId, tag, ActionType.valueOf(action));
                     event.build();
                  }
                   catch(IllegalArgumentException exp){}

             // The tag is recorded as the last URL even when the event was not built.
             CmapApplication.lastUrl = tag;

             AppUtils.logInfo("[XitiTagger]", String.format("tag sent --> %s", tag));
         }
     }
}
