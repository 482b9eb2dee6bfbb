/*
 * Delayed replay of a saved domain range. If the license list is showing, it selects license
 * pair.first + 1, then schedules SpinnerSelectTask to pick environment pair.second + 1 once the
 * list is rebuilt.
 */
package unnamed;

import android.util.Pair;

class SpinnerRestoreTask implements ReadyCallback
{
	final EnvironmentPicker owner;
	final Pair pair;

	SpinnerRestoreTask(EnvironmentPicker parent, Pair pair)
	{
		owner = parent;
		this.pair = pair;
	}

	@Override
	public void onReady()
	{
		// Skips replay when the spinner is hidden or a choice is already complete, but still marks
		// the restore as done.
		if (owner.spinner.isShown() && !owner.doneButton.isShown())
		{
			if (owner.license == null)
				owner.spinner.setSelection((int) pair.first + 1, true);
			AppUtils.runDelayed(owner.activity, new SpinnerSelectTask(this), 100);
		}
		owner.restored = true;
	}
}
