/*
 * Turns the chosen order label into a zero-based insert position for the launcher and stores it in
 * the dialog's launcherOrder, which addToLauncher reads.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class LauncherSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ShortcutEditDialog owner;

    LauncherSpinnerListener(ShortcutEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
        String selectedValue = "" + adapter.getItemAtPosition(position);
        if (selectedValue.equalsIgnoreCase("first")) {
            this.owner.launcherOrder = 0;
        } else if (selectedValue.equalsIgnoreCase("last")) {
            this.owner.launcherOrder = CmapApplication.launcherScuCatalog.size();
        } else {
            // Labels other than first and last are the numbers 2, 3 and so on, so the label "3"
            // gives index 2; "last" maps to the current catalog size.
            this.owner.launcherOrder = Integer.parseInt(selectedValue) - 1;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
