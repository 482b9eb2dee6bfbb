/*
 * Second replay step, which selects environment pair.second + 1, with +1 skipping the prompt
 * entry.
 */
package unnamed;

class SpinnerSelectTask implements ReadyCallback
{
	final SpinnerRestoreTask parent;

	SpinnerSelectTask(SpinnerRestoreTask parent)
	{
		this.parent = parent;
	}

	@Override
	public void onReady()
	{
		parent.owner.spinner.setSelection((int) parent.pair.second + 1, true);
	}
}
