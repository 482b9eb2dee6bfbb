package com.jalneno.global;

import com.jalneno.gr.R;

import unnamed.CmapApplication;

/**
 * Main application context. contains some parameters Those parameters are set
 * as static variables that can be globally accessible via class name.
 * 
 */
public class FextApplication extends CmapApplication {

	/**
	 * Runs once per process, before any activity; the values set here are static and read globally
	 * by other classes.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Assigned only after super.onCreate() so these values are the ones left in place.
		pushSenderId = "YOUR_SENDER_ID";
		
		/*
		 * This is the URL used by the app to get data for country/language error.
		 * The URL returns an XML with list of available languages and name of each country
		 */
		cacheKey = "https://www.fleet.example/Mobile/GR/AvailableCountries.prod.xml"; 

		/*
		 * Password-based encryption algorithm.
		 */
		userAgent = "PBEWithMD5AndDES";

		cacheName = "PBEWithMD5AndDES"; 
		/*
		 * Drawables used by the app.
		 */

		homeScreen = R.drawable.fext_home;
		dashboardScreen = R.drawable.fext_launcher;
		logoImageRes = R.drawable.fext_logo_light;
		splashImageRes = R.drawable.fext_sp_screen;

		// Resolved from resources at runtime, so it must run after the application context exists.
		setupTitleColor 		= getResources().getColor(R.color.orange);
	}
}
