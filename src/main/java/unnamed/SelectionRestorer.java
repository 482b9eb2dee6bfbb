/*
 * Delayed task that re-selects the picker's saved environment position.
 */
package unnamed;

class SelectionRestorer implements ReadyCallback
{
	final EnvironmentPicker owner;

	SelectionRestorer(EnvironmentPicker parent)
	{
		owner = parent;
	}

	@Override
	public void onReady()
	{
		owner.spinner.setSelection(owner.environmentIndex, true);
	}
}
