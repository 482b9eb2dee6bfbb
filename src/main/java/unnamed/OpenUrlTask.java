/*
 * Syncs cookies for the web view's context in onPreExecute. The background step returns false
 * without doing anything. onPostExecute then loads the command's URL into the transfer's web view.
 */
package unnamed;

import android.os.AsyncTask;

class OpenUrlTask extends AsyncTask<Void, Void, Boolean> {
	final OpenUrlCommand owner;
	
	OpenUrlTask(OpenUrlCommand openUrlCommand) {
		owner=openUrlCommand;
	}
	
	@Override
	protected void onPreExecute() {
		NetworkUtils.syncCookies(owner.transfer.web().getContext());
		super.onPreExecute();
	}
			
	/**
	 * Hook that doInBackground delegates to; it always returns false.
	 */
	protected Boolean runInBackground (Void... arg0) {
		return false;
	}
	
	protected void loadPage (Boolean bool) {
		owner.transfer.web().loadUrl(owner.command.getUrl());
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		
		return runInBackground(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		loadPage(result);
	}
}
