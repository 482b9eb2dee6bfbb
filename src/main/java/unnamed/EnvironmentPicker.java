/*
 * Drives a two-level spinner on the setup screen: first a license list, then the chosen license's
 * environments. Each list starts with a prompt entry, so spinner position p maps to list item p-1.
 * Selections go through EnvironmentSelectedListener, which updates the indices and license kept
 * here and in SetupStep. The activity is told through SetupCallback. A saved selection is replayed
 * by delayed tasks: SelectionRestorer re-selects environmentIndex, while SpinnerRestoreTask and
 * SpinnerSelectTask replay a range parsed from domain. bindViews must run before onShow, because
 * onShow and the other methods use the bound views.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import mc.bluewave.cmap.models.Environment;
import mc.bluewave.cmap.models.License;
import android.util.Pair;
import com.jalneno.gr.R;

public class EnvironmentPicker extends SetupStep implements View.OnClickListener
{
	/**
	 * License whose environments are listed, or null while the license list is shown; buildOptions
	 * sets it.
	 */
	License license;
	private View headerView;
	Spinner spinner;
	Button doneButton;
	ImageButton backButton;

	public EnvironmentPicker(Activity activity, AppPreferences session)
	{
		super(activity, session);
	}

	/**
	 * The spinner is enabled only when it has more than the prompt entry, so a list with no real
	 * option stays disabled.
	 */
	void fillSpinner(Spinner spinner, List<String> options)
	{
		final ArrayAdapter<String> adapter = new FirstItemDisabledAdapter(this, activity, R.layout.simple_spinner_item_black,
				options);
		adapter.setDropDownViewResource(android.R.layout.select_dialog_item);
		spinner.setAdapter(adapter);
		spinner.setEnabled(adapter.getCount() > 1);
	}

	/**
	 * Returns the spinner entries with a prompt at index 0, and sets license as a side effect.
	 */
	List<String> buildOptions(boolean hasUniqueLicense, int licenseIndex)
	{
		final ArrayList<String> options = new ArrayList<>();
		if (hasUniqueLicense)
		{
			// A single license skips the license list and goes straight to its environments.
			license = CmapApplication.licenses.get(0);
			options.add("" + activity.getText(LocalizedStringIds.L_SelectEnvironment_Text));
			final List<Environment> environments = license.getEnvironments();
			for (Environment e : environments)
				options.add(e.mLabel);
		}
		else
		{
			// licenseIndex is a spinner position, so position 2 selects licenses.get(1).
			if (licenseIndex > 0)
			{
				license = CmapApplication.licenses.get(licenseIndex - 1);
				options.add("" + activity.getText(LocalizedStringIds.L_SelectEnvironment_Text));
				final List<Environment> environments = license.getEnvironments();
				for (Environment e : environments)
					options.add(e.mLabel);
			}
			else
			{
				// Position 0 or below means no license is chosen yet, so the license list is shown
				// instead.
				license = null;
				options.add("" + activity.getText(LocalizedStringIds.L_SelectLicense_Text));
				for (License l : CmapApplication.licenses)
					options.add(l.getLabel());
			}
		}
		return options;
	}

	/**
	 * The isFirst flag goes both to buildOptions as its single-license switch and to the listener
	 * as its silent flag.
	 */
	private void loadOptions(boolean isFirst)
	{
		try
		{
			final List<String> options = buildOptions(isFirst, licenseIndex);
			fillSpinner(spinner, options);
			spinner.setOnItemSelectedListener(new EnvironmentSelectedListener(this, isFirst));
			spinner.setVisibility(View.VISIBLE);
			applyTheme(DimenIds.txt_vvvlarge);
			// Marking restored here makes onReady skip the domain-based restore when an
			// environment index is already kept.
			if (environmentIndex > 0)
				restored = true;
			// onReady must follow the restored update above, since it reads that flag.
			onReady();
		}
		catch (Exception ex)
		{
			AppUtils.logError("[Environments]", ex.getMessage());
			// Any failure while building the list ends setup through onFinished(true).
			if (activity instanceof SetupCallback)
				((SetupCallback) activity).onFinished(true);
		}
	}

	@Override
	public void bindViews()
	{
		super.bindViews();
		headerView = activity.findViewById(ViewIds.header);
		spinner = (Spinner) activity.findViewById(ViewIds.countrySpinner);
		doneButton = (Button) activity.findViewById(ViewIds.btDone);
		// The done button gets a custom typeface only when pendingValue is non-empty.
		if (!AppUtils.isEmpty(CmapApplication.pendingValue))
			doneButton.setTypeface(TypefaceCache.loadTypeface(activity, CmapApplication.pendingValue));
		doneButton.setOnClickListener(this);
		backButton = (ImageButton) activity.findViewById(ViewIds.back);
		// The back button's background comes from createEnabledDrawable, given one orange gradient
		// and one gradient of zeros.
		final Drawable drawable = ViewStyler.createEnabledDrawable(
				ViewStyler.createGradient(Color.parseColor("#F5821E"), Color.parseColor("#FF8000")),
				ViewStyler.createGradient(0, 0));
		backButton.setBackground(drawable);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void applyTheme(int size)
	{
		super.applyTheme(size);
		if (CmapApplication.navigationEnabled)
		{
			headerView.setVisibility(View.VISIBLE);
			// A navigationIconRes of -1 or below leaves the header icon unchanged.
			if (CmapApplication.navigationIconRes > -1)
			{
				headerView.setVisibility(View.VISIBLE);
				((ImageView) activity.findViewById(ViewIds.icon)).setImageResource(CmapApplication.navigationIconRes);
			}
		}

	}

	@Override
	public void onShow(boolean isFirst)
	{
		loadOptions(isFirst);
		// The selection is re-applied after 100 ms, once the new adapter is in place.
		if (environmentIndex > 0)
			AppUtils.runDelayed(activity, new SelectionRestorer(this), 100);
	}

	@Override
	public void showLoading()
	{
		super.showLoading();
		headerView.setVisibility(View.GONE);
		spinner.setVisibility(View.GONE);
		doneButton.setVisibility(View.GONE);
	}

	@Override
	public boolean reset()
	{
		// Acts only after a user change. It rebuilds the license list, because buildOptions(false,
		// 0) clears license, and returns whether anything was reset.
		boolean hasChange = false;
		if (changed)
		{
			super.reset();
			fillSpinner(spinner, buildOptions(false, 0));
			if (backButton.isShown())
				backButton.setVisibility(View.GONE);
			hasChange = true;
		}
		return hasChange;
	}

	@Override
	public void onReady()
	{
		// Replays a saved domain range once, when restoring is enabled and no earlier restore has
		// run.
		if (!AppUtils.isEmpty(domain) && restoreEnabled && !restored)
		{
			Pair<Integer, Integer> pair = AppUtils.parseDomainRange(domain);
			if (pair != null)
				AppUtils.runDelayed(activity, new SpinnerRestoreTask(this, pair), 100);
		}
	}

	@Override
	public void onClick(View view)
	{
		// Back resets the picker; done ends setup through onFinished(false).
		if (view.getId() == backButton.getId())
			reset();
		else if (view.getId() == doneButton.getId())
		{
			if (activity instanceof SetupCallback)
				((SetupCallback) activity).onFinished(false);
		}
	}
}
