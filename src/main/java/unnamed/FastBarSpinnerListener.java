/*
 * Turns the chosen order label into a zero-based insert position for the fast bar and stores it in
 * the dialog's fastBarOrder, which addToFastBar reads.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class FastBarSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ShortcutEditDialog owner;

    FastBarSpinnerListener(ShortcutEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
        String selectedValue = "" + adapter.getItemAtPosition(position);
        if (selectedValue.equalsIgnoreCase("first")) {
            this.owner.fastBarOrder = 0;
        } else if (selectedValue.equalsIgnoreCase("last")) {
            this.owner.fastBarOrder = CmapApplication.fastBarScuCatalog.size();
        } else {
            // Numeric labels start at 2, so the label "2" becomes index 1; "last" maps to the
            // catalog's current size.
            this.owner.fastBarOrder = Integer.parseInt(selectedValue) - 1;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
