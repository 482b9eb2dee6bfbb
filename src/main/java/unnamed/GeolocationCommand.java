package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;
import mc.bluewave.cmap.models.location.GeoCommand;

/**
 * The Class GeolocationCommand.
 */
public class GeolocationCommand implements CommandCallback {
	/** The main screen. */
           private AppPreferences mainScreen;

           /** The context. */
           private Context context;

           /** The fragment holding main geolocation view. */
           private Fragment fragment;

           /** The flag that defines if NAV command. */
           private boolean isNav = false;

          /**
           * The Constructor.
           *
           * @param mainScreen the main screen
           */
           public GeolocationCommand(AppPreferences mainScreen){
                    this.mainScreen = mainScreen;
           }

	/**
	 * Submits the command Data.
	 *
	 * @param transfer the transfer object
	 */
	private void submitData(CmdTransferObject transfer){
          // Location state is reset and a fresh geo command is created before parsing the
          // parameters.
          LocationUtils.resetLocationState(mainScreen);

          String params = transfer.cmdParameters();

          CmapApplication.geoCommand = new GeoCommand();

          // Empty parameters leave the geo command at its defaults.
          if(!params.equals(""))
               CommandParser.parseGeolocationCommand(context, params);

          //Saving geo command in session
  	  if(CmapApplication.geoCommand != null)
                    mainScreen.saveGeoCommand();

          // Outside a navigation command, the screen navigates back before opening the geolocation
          // fragment.
          if(!isNav)
            AppUtils.navigateBack(fragment);

          AppUtils.openFragment(context, fragment);
	}

	@Override
	public boolean canProceed() {
		return true;
	}

	@Override
	public void onTransfer(CmdTransferObject transfer) {
       this.context = transfer.cxt();
		this.fragment = transfer.fragment();
		// Context, fragment and nav flag must be set before submitData reads them.
		this.isNav = transfer.isNav();

		submitData(transfer);
	}


	@Override
	public void onCommandReady(Command cmd) {
		// do nothing
	}
}
