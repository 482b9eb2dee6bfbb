/*
 * Fetches the user's tag rules from the server and redraws the UI when they changed. onTransfer
 * records the context and activity, shows a dialog, copies the current tags, posts
 * cmd=refreshtaguser through a handler that delivers the reply to onMessage, and reloads the
 * content fragment without waiting for the reply. onMessage hides the dialog; on "User_Tags_OK"
 * the current user compares its tags with the copy, and if they changed refreshMainLayout reloads
 * the catalogs and redraws.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import mc.bluewave.cmap.activities.Main_Entry;
import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;
import mc.bluewave.cmap.models.NameValuePair;

public class UserTagRefreshCommand implements CommandCallback, MessageListener {

	private LoadingDialog progressDialog;
	private BackgroundWorker task;
	/**
	 * Package-private, like appState and navigator, so MainLayoutCallback can read them.
	 */
	Activity activity;
	AppPreferences appState;
	ItemCache navigator;
	private CmdTransferObject transferObject;
	private Handler handler;
	/**
	 * Copied before the request and never reset, so with no tagged user it stays null or keeps an
	 * earlier copy.
	 */
	private ArrayList<String> userTags;

	public UserTagRefreshCommand(AppPreferences appState, ItemCache navigator)
	{
		this.appState = appState;
		this.navigator = navigator;
	}

	@Override
	public boolean canProceed()
	{
		return true;
	}

	private void refreshMainLayout()
	{
		ItemCache cache = new ItemCache(transferObject.cxt());
		cache.reloadCatalogs();
		// On the Main_Entry home screen the layout is redrawn in place; anywhere else a fresh
		// launch intent is started.
		if (activity instanceof Main_Entry && ((Main_Entry) activity).isHomeScreen)
		{
			AppUtils.runOnActivity(new MainLayoutCallback(this), activity);
		}
		else
		{
			AppUtils.startIntent(transferObject.cxt(), AppUtils.buildLaunchIntent(transferObject.cxt(), appState, navigator));
		}
		AppUtils.logDebug("[Main Layout]", "rePainted !");
	}

	private void dismissProgress()
	{
		// Errors from dismiss are swallowed so that stopTask still runs.
		try
		{
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
		}
		catch (Throwable e)
		{
		}
		AppUtils.stopTask(task);
	}

	private void reloadDocument()
	{
		// If activity is not a Main_Entry the cast throws and the reload is skipped silently.
		try
		{
			((Main_Entry) activity).refreshContentFragment();
			AppUtils.logDebug("[current document]", "reLoaded !");
		}
		catch (Throwable e)
		{
		}
	}

	private Handler getHandler()
	{
		if (handler == null)
		{
			handler = HandlerFactory.createHandler(this);
		}
		return handler;
	}

	@Override
	public void onMessage(Message message)
	{
		String response = message.getData().getString("RESPONSE");
		AppUtils.logWarning("[User Tag Rules]", "" + response);
		dismissProgress();
		// Matching is case-sensitive; any reply other than these two only dismisses the dialog.
		if (response.equals("User_Tags_OK"))
		{
			if (CmapApplication.currentUser._UserTagRuleChanged(userTags))
			{
				refreshMainLayout();
			}
		}
		else if (response.equals("CONN_KO"))
		{
			AppUtils.showConnectionError(transferObject.cxt(), appState);
		}
	}

	@Override
	public void onTransfer(CmdTransferObject trans)
	{
		transferObject = trans;
		activity = AppUtils.getActivity(trans.cxt());
		CmapApplication.flagTwo = true;

		progressDialog = new LoadingDialog(trans.cxt(), appState);
		progressDialog.show();

		if (CmapApplication.currentUser != null && CmapApplication.currentUser._HasTags())
		{
			userTags = new ArrayList<String>(CmapApplication.currentUser.Tags());
		}

		ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new NameValuePair("cmd", "refreshtaguser"));
		NetworkUtils tmpNetwork = new NetworkUtils(trans.cxt());
		task = tmpNetwork.executeRequest(getHandler(), "User_Tag", CmapApplication.domainUrl + "MobilityProvider.asp", tmpNetwork.buildFormBody("User_Tag", data), null, null);
		reloadDocument();
	}

	@Override
	public void onCommandReady(Command command)
	{
	}

}
