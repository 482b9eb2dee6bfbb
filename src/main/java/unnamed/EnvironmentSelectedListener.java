/*
 * Reacts to spinner picks for EnvironmentPicker. On the license list, a pick rebuilds the spinner
 * with that license's environments. On the environment list, a pick reports the label and URL to
 * the activity and shows the done button. Choosing the prompt clears the matching index.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;


class EnvironmentSelectedListener implements AdapterView.OnItemSelectedListener
{
	final EnvironmentPicker owner;
	/**
	 * Set from isFirst. When set, a pick neither marks the picker changed nor shows the back
	 * button.
	 */
	final boolean silent;

	EnvironmentSelectedListener(EnvironmentPicker parent, boolean isSilent)
	{
		owner = parent;
		silent = isSilent;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// Position 0 is the prompt entry, not a real option.
		if (position > 0)
		{
			if (owner.license != null)
			{
				// Position 3 stores index 3 and reports environment 2 of the license.
				owner.environmentIndex = position;
				if (owner.activity instanceof SetupCallback)
				{
					((SetupCallback) owner.activity).onEnvironmentSelected(
							owner.license.getEnvironments().get(position - 1).mLabel,
							owner.license.getEnvironments().get(position - 1).mUrl);
					owner.doneButton.setVisibility(View.VISIBLE);
				}
				// A non-silent pick shows back only when navigation is enabled, but always marks
				// the picker changed.
				if (!silent && !owner.backButton.isShown())
				{
					if (CmapApplication.navigationEnabled)
						owner.backButton.setVisibility(View.VISIBLE);
					owner.changed = true;
				}
			}
			else
			{
				// Rebuilding with this position sets owner.license, so the next pick on the same
				// spinner is read as an environment.
				owner.licenseIndex = position;
				owner.fillSpinner(owner.spinner, owner.buildOptions(false, position));
				if (!silent)
				{
					if (CmapApplication.navigationEnabled)
						owner.backButton.setVisibility(View.VISIBLE);
					owner.changed = true;
				}
			}
		}
		else
		{
			// Which index is cleared depends on whether a license is currently chosen.
			if (owner.license != null)
				owner.environmentIndex = 0;
			else
				owner.licenseIndex = 0;
			if (owner.doneButton.isShown())
				owner.doneButton.setVisibility(View.GONE);

		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		owner.doneButton.setVisibility(View.GONE);
	}
};
