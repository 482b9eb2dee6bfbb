/*
 * Registers a recent-search suggestions provider; it publishes its authority in a shared static
 * field before setting up query-only suggestion storage.
 */
package com.jalneno.global;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Search provider
 * 
 */
public class SearchProvider extends SearchRecentSuggestionsProvider {

    public SearchProvider()
    {
        FextApplication.searchAuthority = "com.jalneno.gr" + ".SearchProvider";
        setupSuggestions(FextApplication.searchAuthority, DATABASE_MODE_QUERIES);
    }
}
