/*
 * Array adapter for the picker spinner that shows the prompt entry at position 0 disabled in the
 * drop-down list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

class FirstItemDisabledAdapter extends ArrayAdapter<String>
{
	final EnvironmentPicker owner;

	FirstItemDisabledAdapter(EnvironmentPicker parent, Context context, int textViewResourceId, List<String> objects)
	{
		super(context, textViewResourceId, objects);
		owner = parent;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		// Passing null instead of convertView builds a fresh row, so a recycled row cannot keep
		// the disabled state.
		View view = super.getDropDownView(position, null, parent);
		if (position == 0)
			view.setEnabled(false);
		return view;
	}
}
