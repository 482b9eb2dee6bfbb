/*
 * Relays network replies to a LanguageSettingsPicker: it hides the picker's progress, reads the
 * "RESPONSE" string and routes it by the static mode, 0 to handleSettingsResponse and 1 to
 * handleAuthResponse; any other mode is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LanguageHandler extends Handler {

	final LanguageSettingsPicker owner;

	LanguageHandler(LanguageSettingsPicker owner, Looper looper)
	{
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message)
	{
		owner.hideProgress();
		String response;
		response = message.getData().getString("RESPONSE");
		AppUtils.logInfo("Response:", " " + response);
		switch (LanguageSettingsPicker.mode)
		{
			case 0:
				owner.handleSettingsResponse(response);
				break;
			case 1:
				owner.handleAuthResponse(response);
				break;
			default:
				break;
		}
	}
}
