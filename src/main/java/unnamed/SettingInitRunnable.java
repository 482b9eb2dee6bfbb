/*
 * Builds the settings screen. It creates a fresh preference screen and stores it on the activity,
 * then runs the account, locale, country, push and storage builders in that order. Afterwards it
 * attaches the stored screen, adds preferences and hides the progress view.
 */
package unnamed;

import android.view.View;

import mc.bluewave.cmap.activities.Setting;

public class SettingInitRunnable implements Runnable {
    final Setting setting;

    public SettingInitRunnable(final Setting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        Setting.setScreen(setting, setting.getPreferenceManager().createPreferenceScreen(setting));
        Setting.runBuildAccountPreferences(setting);
        Setting.runBuildLocalePreferences(setting);
        Setting.runBuildCountryPreferences(setting);
        Setting.runBuildPushPreferences(setting);
        Setting.runBuildStoragePreferences(setting);

        // The screen is read back from the activity only after the builders, so it is attached
        // once they have all run.
        setting.setPreferenceScreen(Setting.getScreen(setting));
        Setting.runAddPreferences(setting);
        setting.findViewById(ViewIds.progress).setVisibility(View.GONE);

    }
}
