package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The Class AnalyticsTracker.
 */
public class AnalyticsTracker {
    /** The tracker. */
    static AnalyticsBackend tracker;       //Universal tracker

    /**
     * Join path.
     *
     * @param page the page
     * @param action the action
     * @return the string
     */
    public static String joinPath(String page, String action){
           // Returns "" when both page and action are blank.
           String tag = "";

           if ( !AppUtils.isBlank(page) ){
               // When the page already ends with the action, nothing is appended and "" is
               // returned. Example: page "A", action "B" gives "A::B".
               if(!page.endsWith(action)){
                   StringBuilder  jointTag = new StringBuilder(page);
                   if(!page.equals(""))
                       jointTag.append("::");

                   tag = jointTag.append(action).toString();
               }
           }else if(!AppUtils.isBlank(action))
               tag = action;

           return tag;
    }

    /**
     * Tracks the home page once.
     *
     * @param context the application context
     * @param mainScreen the main screen
     */
    public static void trackHome(Context context, AppPreferences mainScreen){
        // The home page is sent once per run; HomeTrackTask sets the flag after sending.
        if(!CmapApplication.homeTracked)
            track(context, mainScreen, new HomeTrackTask(mainScreen));
    }

    /**
     * Initializes the tracker and posts the task when a tracker is available.
     *
     * @param context the application context
     * @param mainScreen the main screen
     */
    private static void track(Context context, AppPreferences mainScreen, ReadyCallback task){
        // The tracker is rebuilt before each send so config changes take effect; with analytics
        // disabled no task is posted.
        initTracker(context, mainScreen);

        if(tracker!=null) {
            BackgroundWorker worker = new BackgroundWorker(new TaskRunnable(task));
            worker.postTask();
            // The thread ends once the task has run.
            worker.quitSafely();
        }
    }

    /**
     * Send tag to xiti by page.
     *
     * @param url the url invoked by user
     */
    public static void trackPage(Context context, AppPreferences mainScreen, String url){
        track(context, mainScreen, new PageTrackTask(url));
    }

    /**
     * Send tag to Xiti.
     *
     * @param page the url page
     * @param action the url action
     */
    public static void trackAction(Context context, AppPreferences mainScreen, String page, String action){
        track(context, mainScreen, new ActionTrackTask(page, action));
    }

    /**
     * Send list of tags to Xiti.
     *
     * @param tags the tags
     * @param input the input
     */
    public static void trackList(Context context, AppPreferences mainScreen, ArrayList<String> tags, String input){
        if(!AppUtils.isListEmpty(tags))
            track(context, mainScreen, new GeolocationListTask(input, tags));
    }


    /**
     * Send tags to Xiti by geolocation request.
     *
     * @param mainScreen the main screen
     */
    public static void trackGeolocation(Context context, AppPreferences mainScreen){
        track(context, mainScreen, new GeolocationSelectionTask(mainScreen));
    }

    /**
     * Send tag to Xiti.
     *
     * @param context the context
     * @param mainScreen the main screen
     * @param tag the tag
     */
    public static void trackGeolocationItem(Context context, AppPreferences mainScreen, String tag){
    	if(!AppUtils.isBlank(tag))
    		track(context, mainScreen, new GeolocationItemTask(tag));
    }

    /**
     * Flush.
     *
     * @param context the context
     * @param mainScreen the main screen
     */
    public static void flush(Context context, AppPreferences mainScreen){
         track(context, mainScreen, new FlushTask());
    }

    /**
     * Init tracking provider.
     *
     * @param context the context
     * @param mainScreen the main screen
     */
    private static void initTracker(Context context, AppPreferences mainScreen){
        // A null session falls back to the shared instance.
        mainScreen = mainScreen == null ? AppPreferences.getInstance(context) : mainScreen;
        mainScreen.getApplicationConfig();

        if(!CmapApplication.applicationConfig.isAnalyticsEnabled())
            tracker = null;
        else if(tracker == null || CmapApplication.analyticsConfigChanged)
        switch(CmapApplication.applicationConfig.getAnalyticsProvider())
        {
          // "xiti" is the only provider handled; any other value disables tracking.
          case "xiti":
              tracker = new XitiTracker(context.getApplicationContext(), mainScreen);
          break;

          default:
              tracker = null;
          break;
        }

        // The change flag is cleared in every case, including when analytics is disabled.
        CmapApplication.analyticsConfigChanged = false;
    }


}
