/*
 * Fills a Hashtable with crash context: a numeric priority, the app domain, the last URL with an
 * optional suffix, and the OS name and release. build writes into the table it was given and
 * clears the shared navigation suffix.
 */
package mc.bluewave.cmap.models;

import android.os.Build;

import java.util.Hashtable;

import unnamed.AppUtils;
import unnamed.CmapApplication;

public class CrashReport {
	public Priority level;
    private Hashtable<String,String> keystore;
    private static final String PRIORITY = "PRIORITY_LEVEL";
    private static final String DOMAIN  = "DOMAIN";
    private static final String NAVIGATION = "ROOT_DOCUMENT_NAVIGATION";
    private static final String SYSTEM = "OPERATING_SYSTEM";
    private static final String VERSION = "SYSTEM_VERSION";
	
    public CrashReport(Hashtable ktable)
    {
    	keystore = ktable;
    	level = Priority.IMMEDIATE;
    }
    
    /**
     * Maps priorities to 1 through 4 in rising order, so HIGH gives 3. A null p would throw at the
     * switch, which build avoids.
     */
    private int Level(Priority p)
    {
    	int result = 1;
    	switch(p)
    	{
    		case LOW :
    		{result = 1; break;}
    		
    		case NORMAL:
    		{ result = 2; break;}
    		
    		case HIGH:
    		{result = 3; break;}
    		
    		case IMMEDIATE:
    		{result = 4; break;}
    	}
    	
    	return result;
    }
    
    public void priority(Priority level)
    {
    	this.level = level;
    }
    
    /**
     * A null level is reported as NORMAL (2), while a new report starts at IMMEDIATE (4).
     */
    public Hashtable build()
    {
    	if(keystore == null)
    		keystore = new Hashtable<>();
    	keystore.put(PRIORITY, String.valueOf(Level(level == null ? Priority.NORMAL: level)));
    	keystore.put(DOMAIN, AppUtils.isNullOrEmpty(CmapApplication.domainUrl) ? "":CmapApplication.domainUrl);
    	// With lastUrl "doc" and suffix "s" the entry is "doc::s". With no lastUrl it is "HOME"
    	// and the suffix is dropped.
    	keystore.put(NAVIGATION, AppUtils.isNullOrEmpty(CmapApplication.lastUrl) ?
    			"HOME" : (CmapApplication.lastUrl + (
    			AppUtils.isNullOrEmpty(CmapApplication.navigationSuffix) ? ""
    					: "::" + CmapApplication.navigationSuffix)));
    		CmapApplication.navigationSuffix = null;
    	keystore.put(SYSTEM, "Android");
    	keystore.put(VERSION, Build.VERSION.RELEASE);
    	return keystore;
    }

	public enum Priority {LOW,NORMAL,HIGH,IMMEDIATE}
}
