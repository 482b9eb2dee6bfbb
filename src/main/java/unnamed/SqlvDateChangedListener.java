/*
 * Reacts to each date change by handing the picker itself to updateDateValue. The year, month and
 * day passed to the callback are not forwarded.
 */
package unnamed;

import android.widget.DatePicker;

import mc.bluewave.cmap.activities.SQLv_Activity;

public class SqlvDateChangedListener implements DatePicker.OnDateChangedListener {
    final SQLv_Activity activity;

    public SqlvDateChangedListener(final SQLv_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(final DatePicker view, final int year,
                              final int monthOfYear, final int dayOfMonth) {
        SQLv_Activity.updateDateValue(activity, view);

    }
}
