/*
 * Switches the dialog's single order spinner and its buttons between fast-bar and launcher modes
 * when the destination radio changes; any other id is ignored.
 */
package unnamed;

import android.widget.RadioGroup;

class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ShortcutEditDialog owner;

    RadioCheckedListener(ShortcutEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == ViewIds.infastBar) {
            this.owner.showFastBarOrder();
        } else if (checkedId == ViewIds.inLuancher) {
            this.owner.showLauncherOrder();
        }
    }
}
