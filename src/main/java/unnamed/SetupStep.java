/*
 * Base class for a setup screen. It binds the shared splash and selection views, themes them from
 * CmapApplication values, and switches between selection and loading states. It holds the
 * selection state that subclasses and their listeners read and write directly. bindViews must run
 * before applyTheme or showLoading, because both use the bound views. onShow and onReady do
 * nothing here and are for subclasses to override.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SetupStep
{
	protected AppPreferences settings;
	private ProgressBar progressBar;
	private TextView titleView;
	private TextView statusView;
	/**
	 * Saved range that EnvironmentPicker parses to replay a selection.
	 */
	public String domain;
	/**
	 * Must be true for onReady in EnvironmentPicker to replay the domain.
	 */
	public boolean restoreEnabled = false;
	/**
	 * Set once a restore has run, so the domain replay happens at most once.
	 */
	public boolean restored = false;
	protected View splashView;
	protected View selectionView;
	/**
	 * Set by non-silent user picks; EnvironmentPicker.reset only acts when it is true.
	 */
	protected boolean changed = false;
	/**
	 * This index and environmentIndex below are spinner positions, where 0 is the prompt entry.
	 */
	public int licenseIndex = 0;
	public int environmentIndex = 0;
	protected final Activity activity;

	public SetupStep(Activity activity, AppPreferences session)
	{
		this.activity = activity;
		settings = session;
	}

	public void bindViews()
	{
		splashView = activity.findViewById(ViewIds.splash);
		selectionView = activity.findViewById(ViewIds.selectionContainer);
		titleView = (TextView) activity.findViewById(ViewIds.countryTitle);
		progressBar = (ProgressBar) activity.findViewById(ViewIds.progressbar);
		statusView = (TextView) activity.findViewById(ViewIds.splashtext);
	}

	protected void applyTheme(int titleSize)
	{
		splashView.setBackgroundColor(CmapApplication.setupBackgroundColor);
		// sessionKey, when set, replaces the localized default title.
		final String title = AppUtils.isEmpty(CmapApplication.sessionKey) ? AppUtils.getLocalizedText(activity,
				settings, "L_DomainChoose_Text") : CmapApplication.sessionKey;
		ViewStyler.setTextWithSize(titleView, title, CmapApplication.setupTitleColor,
				activity.getResources().getDimensionPixelSize(titleSize));
		if (!AppUtils.isEmpty(CmapApplication.sessionValue))
			titleView.setTypeface(TypefaceCache.loadTypeface(activity, CmapApplication.sessionValue));
		// A selectionBackgroundRes of -1 or below keeps the current background.
		if (CmapApplication.selectionBackgroundRes > -1)
			selectionView.setBackgroundResource(CmapApplication.selectionBackgroundRes);
		// Showing the selection hides the progress bar and status text, the reverse of
		// showLoading.
		selectionView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		statusView.setVisibility(View.GONE);
	}

	public void onShow(boolean isFirst)
	{

	}

	public void showLoading()
	{
		// The session is cleared before the loading state is shown.
		AppUtils.clearSession(activity, settings);
		titleView.setVisibility(View.GONE);
		statusView.setTextColor(CmapApplication.hintColor);
		statusView.setText(AppUtils.getLocalizedText(activity, settings, "L_Initializing_Text"));
		statusView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Clears both indices and reports an empty environment to the activity, so the earlier choice
	 * is dropped there too.
	 */
	public boolean reset()
	{
		changed = false;
		environmentIndex = 0;
		licenseIndex = 0;
		if (activity instanceof SetupCallback)
			((SetupCallback) activity).onEnvironmentSelected("", "");
		return true;
	}

	public void onReady()
	{

	}
}
