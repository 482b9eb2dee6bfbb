/*
 * Bundles what a command needs from the page that triggered it: the top Activity, the fragment,
 * the WebView, the decoded command URL and the document's url, version and tag. A completion
 * callback can be attached after construction through setMethodsWrapper.
 */
package mc.bluewave.cmap.models;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import unnamed.AppUtils;

public class CmdTransferObject {
	
	private String url;
	private Context context;
	private boolean nav;
	private Fragment fragment;
	private WebView web;
	public MethodsWrapper methodWrp;
	public String documentUrl;
    public String documentVersion;
    public String documentTag="";
    public boolean isHeaderVisible = true;
    
    
    /**
     * raw_url is decoded as UTF-8 and kept as url, while the separate url argument is stored
     * unchanged as documentUrl.
     */
    public CmdTransferObject(Context cxt,Fragment frag,WebView webview,String raw_url,boolean isNav
    		,String url,String version,String tag)
    {
    	// Keeps the top activity that shows the page: commands use it as an Activity.
    	context = AppUtils.rootActivity(cxt);
    	this.fragment = frag;
    	this.web = webview;
    	this.url = AppUtils.decodeUrl(raw_url, "UTF-8");
        this.documentUrl = url;
        this.documentTag = tag;
        this.documentVersion = version;
        this.nav = isNav;
    	
    }
	
	public String url()
	{
		return url;
	}
	
	/**
	 * Returns the URL from its first "{" onward, so "cmd?{\"a\":1}" gives "{\"a\":1}". Without a
	 * "{", indexOf gives -1, substring throws, and the empty string is returned.
	 */
	public String cmdParameters()
	{
		String result = "";
		try
		{
			result = url.substring(url.indexOf("{"));
			
		}
		catch (Exception ex) {
		}
		
		return result;
	}
	
	public Context cxt()
	{
		return context;
	}

	public Fragment fragment()
	{
		return fragment;
	}
	
	public WebView web()
	{
		return web;
	}
	
	public String documentTag()
	{
		return documentTag;
	}

	public void setMethodsWrapper(MethodsWrapper wrapper)
	{
		this.methodWrp = wrapper;
	}


    public  boolean isNav()
    {
       return nav;
    }

	/*
	*
	* Callback invoked when a command has finished.
	* 
	*/

	public interface MethodsWrapper
	{
		void onFinish();
	}
}
