package unnamed;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;

import mc.bluewave.cmap.models.Environment;
import mc.bluewave.cmap.models.License;

/**
 * The default setup step: a list of the licences, then of the chosen licence's environments.
 * Picking an environment (or a licence that has only one) ends the step with it; Back returns
 * from the environments to the licences.
 */
public class CountryListPicker extends SetupStep implements AdapterView.OnItemClickListener, View.OnClickListener
{
	License license;
	private ListView listView;
	private View headerView;
	private ImageButton backButton;

	public CountryListPicker(Activity activity, AppPreferences session)
	{
		super(activity, session);
	}

	@Override
	public void bindViews()
	{
		super.bindViews();
		headerView = activity.findViewById(ViewIds.header);
		listView = (ListView) activity.findViewById(ViewIds.list);
		listView.setOnItemClickListener(this);
		backButton = (ImageButton) activity.findViewById(ViewIds.back);
		backButton.setOnClickListener(this);
	}

	@Override
	public void showLoading()
	{
		super.showLoading();
		headerView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
	}

	/**
	 * With a single licence its environments are listed at once; otherwise the licences, or the
	 * environments of a licence chosen before the screen was recreated.
	 */
	@Override
	public void onShow(boolean isFirst)
	{
		try
		{
			if (isFirst)
				showEnvironments(CmapApplication.licenses.get(0), false);
			else if (licenseIndex > 0)
				showEnvironments(CmapApplication.licenses.get(licenseIndex - 1), true);
			else
				showLicenses();
			applyTheme(DimenIds.txt_vvvlarge);
			listView.setVisibility(View.VISIBLE);
			onReady();
		}
		catch (Exception ex)
		{
			AppUtils.logError("[Environments]", ex.getMessage());
			if (activity instanceof SetupCallback)
				((SetupCallback) activity).onFinished(true);
		}
	}

	private void showLicenses()
	{
		license = null;
		listView.setAdapter(new ItemListAdapter<License>(activity, settings, CmapApplication.licenses, "list-licences"));
		backButton.setVisibility(View.GONE);
	}

	private void showEnvironments(License chosen, boolean canGoBack)
	{
		license = chosen;
		listView.setAdapter(new ItemListAdapter<Environment>(activity, settings, chosen.getEnvironments(), "list-environments"));
		backButton.setVisibility(canGoBack ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (license == null)
		{
			License chosen = CmapApplication.licenses.get(position);
			licenseIndex = position + 1;
			changed = true;
			// A licence with a single environment needs no second choice.
			if (chosen.getEnvironments() != null && chosen.getEnvironments().size() == 1)
				select(chosen.getEnvironments().get(0), 1);
			else
				showEnvironments(chosen, CmapApplication.licenses.size() > 1);
		}
		else
		{
			select(license.getEnvironments().get(position), position + 1);
		}
	}

	private void select(Environment environment, int index)
	{
		environmentIndex = index;
		if (activity instanceof SetupCallback)
		{
			((SetupCallback) activity).onEnvironmentSelected(environment.mLabel, environment.mUrl);
			((SetupCallback) activity).onFinished(false);
		}
	}

	@Override
	public void onClick(View view)
	{
		reset();
	}

	/**
	 * From the environments back to the licences; false when there was nothing to go back from.
	 */
	@Override
	public boolean reset()
	{
		if (!changed)
			return false;
		super.reset();
		showLicenses();
		return true;
	}

	/**
	 * Once, when the device's country is known: opens the licence holding an environment of that
	 * country and scrolls to it.
	 */
	@Override
	public void onReady()
	{
		if (!AppUtils.isEmpty(domain) && restoreEnabled && !restored && license == null && CmapApplication.licenses != null)
		{
			Pair<Integer, Integer> pair = AppUtils.parseDomainRange(domain);
			if (pair != null)
			{
				licenseIndex = pair.first + 1;
				changed = true;
				showEnvironments(CmapApplication.licenses.get(pair.first), CmapApplication.licenses.size() > 1);
				listView.setSelection(pair.second);
			}
			restored = true;
		}
	}
}
